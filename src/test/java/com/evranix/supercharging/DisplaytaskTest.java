/*
 * Robolectric tests that drive displaytask through its lifecycle and check what it shows and
 * starts. The GPS, Wi-Fi and Bluetooth tests set the shadow service state, build the screen, then
 * change the state and run pause and resume. This expects each row to be redrawn when the screen
 * resumes. Each click then adds an intent to the application's started-activity queue, which the
 * asserts read back. The rating and ad tests hand displaytask's views to RatingAndAdChecks, which
 * NotificationsFragmentTest also uses.
 */
package com.evranix.supercharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DisplaytaskTest {

    /**
     * This is the Application the activities run in. Its shadow records started activities and
     * registered receivers, which is what most asserts read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, resume and makes the window visible, so the returned screen is
     * fully resumed.
     */
    private static displaytask open() {
        return Robolectric.buildActivity(displaytask.class).setup().get();
    }

    @Test
    public void titleUpArrowAndBack() {
        displaytask screen = open();
        ActionBar bar = screen.getSupportActionBar();
        assertEquals("Battery saver", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home/up only finishes the screen. The empty started-activity queue checked next shows it
        // opens nothing.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second instance is needed because the first has already finished. Back, unlike home,
        // is expected to start MainActivity as well as finish.
        displaytask other = open();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gpsRowFollowsGpsAndOpensLocationSettings() {
        LocationManager location = app.getSystemService(LocationManager.class);
        // The provider is enabled before the screen is built, so the first resume already sees GPS
        // on.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<displaytask> controller = Robolectric.buildActivity(displaytask.class).setup();
        displaytask screen = controller.get();
        assertRow(screen, R.id.gpstatus, R.id.disablegps, R.id.gpsimage, screen.getString(R.string.gps_enable), true);

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Nothing else tells the screen that GPS changed, so the row is expected to match the new
        // state only after it resumes again.
        controller.pause().resume();
        assertRow(screen, R.id.gpstatus, R.id.disablegps, R.id.gpsimage, screen.getString(R.string.gps_disable), false);

        screen.findViewById(R.id.gpsclick).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiRowFollowsWifiAndOpensWifiSettings() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        ActivityController<displaytask> controller = Robolectric.buildActivity(displaytask.class).setup();
        displaytask screen = controller.get();
        assertRow(screen, R.id.wifitatus, R.id.disablewifi, R.id.wifiimage, screen.getString(R.string.wifi_enable), true);

        wifi.setWifiEnabled(false);
        controller.pause().resume();
        assertRow(screen, R.id.wifitatus, R.id.disablewifi, R.id.wifiimage, screen.getString(R.string.wifi_disable), false);

        screen.findViewById(R.id.wificlick).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void bluetoothRowFollowsAdapterAndOpensBluetoothSettings() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<displaytask> controller = Robolectric.buildActivity(displaytask.class).setup();
        displaytask screen = controller.get();
        assertRow(screen, R.id.bleutoothstatus, R.id.disablebluetooth, R.id.bleutoothimage, screen.getString(R.string.bleutooth_enable), true);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        controller.pause().resume();
        assertRow(screen, R.id.bleutoothstatus, R.id.disablebluetooth, R.id.bleutoothimage, screen.getString(R.string.bluetooth_disable), false);

        // With Bluetooth reported as unsupported, the row is expected to show a fixed literal
        // message and to look like the off row.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        controller.pause().resume();
        assertRow(screen, R.id.bleutoothstatus, R.id.disablebluetooth, R.id.bleutoothimage, "Device does not support Bluetooth", false);

        // The click is expected to open Bluetooth settings even though the device reports no
        // Bluetooth support.
        screen.findViewById(R.id.bluetoothclick).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** On: the status, the bordered "disable" button with 50/30 px padding, no check mark. Off: the check mark and a collapsed button. */
    private static void assertRow(displaytask screen, int statusId, int buttonId, int imageId, String status, boolean on) {
        TextView button = screen.findViewById(buttonId);
        assertEquals(status, ((TextView) screen.findViewById(statusId)).getText().toString());
        // When off, the button is expected to be empty. For example, on=false expects text "",
        // background resource 0, padding 0 and the check mark image.
        assertEquals(on ? screen.getString(R.string.desable) : "", button.getText().toString());
        // Zero stands for no background at all, because resourceOf maps a null drawable to 0.
        assertEquals(on ? R.drawable.colored_border : 0, resourceOf(button.getBackground()));
        assertEquals(on ? 50 : 0, button.getPaddingLeft());
        assertEquals(on ? 30 : 0, button.getPaddingTop());
        assertEquals(on ? 0 : R.drawable.cheked, resourceOf(screen.findViewById(imageId).getBackground()));
    }

    /**
     * The result is the resource id that Robolectric recorded when the drawable was inflated, or 0
     * for null. This lets "no background" compare equal to an expected 0.
     */
    private static int resourceOf(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void batteryBroadcastsStartThePollUntilDestroyed() throws InterruptedException {
        ActivityController<displaytask> controller = Robolectric.buildActivity(displaytask.class).setup();
        BroadcastReceiver receiver = null;
        // The loop looks for the receiver whose filter includes the battery broadcast and checks
        // that the same filter also takes both power broadcasts. If several match, the last one is
        // kept.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            IntentFilter filter = registered.getIntentFilter();
            if (filter.hasAction(Intent.ACTION_BATTERY_CHANGED)) {
                assertTrue(filter.hasAction(Intent.ACTION_POWER_CONNECTED));
                assertTrue(filter.hasAction(Intent.ACTION_POWER_DISCONNECTED));
                receiver = registered.getBroadcastReceiver();
            }
        }
        assertNotNull(receiver);
        // Threads of this kind that already exist, for example ones left by an earlier test, are
        // set aside so only new ones are counted.
        Set<Thread> before = pollThreads();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Idling the main looper delivers the two queued broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
        Set<Thread> started = pollThreads();
        // The set difference holds only threads started by the two broadcasts. Two broadcasts must
        // yield exactly one.
        started.removeAll(before);
        assertEquals("one poll however many broadcasts", 1, started.size());

        controller.destroy();
        // After destroy, the receiver found earlier must no longer be among the registered ones.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertNotSame(receiver, registered.getBroadcastReceiver());
        }
        Thread poll = started.iterator().next();
        // The test waits up to five seconds, which is several of the poll's one-second periods,
        // for the thread to notice the screen is gone.
        poll.join(5000);
        assertFalse("the poll ends with the screen", poll.isAlive());
    }

    /** The threads that displaycurent starts, each polling the battery current once a second. */
    private static Set<Thread> pollThreads() {
        // A thread matches only if its runtime class is declared inside displaytask, such as an
        // anonymous Thread subclass. A plain Thread running a Runnable would not be found.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getEnclosingClass() == displaytask.class).collect(Collectors.toSet());
    }

    @Test
    public void installerCheckAcceptsOnlyTheTwoStores() {
        displaytask screen = open();
        PackageManager packages = app.getPackageManager();
        // A fresh install has no installer recorded, and the check must reject that case.
        assertFalse(screen.verifyInstallerId(app));
        // Each call replaces the recorded installer. Exactly the two names checked here must pass,
        // and any other name fails.
        packages.setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(screen.verifyInstallerId(app));
        packages.setInstallerPackageName(app.getPackageName(), "com.google.android.feedback");
        assertTrue(screen.verifyInstallerId(app));
        packages.setInstallerPackageName(app.getPackageName(), "com.example.store");
        assertFalse(screen.verifyInstallerId(app));
    }

    @Test
    public void ratingCardOpensStoreOrMailDraft() {
        // The address given is the one the check expects in the mailto data for ratings below
        // five.
        RatingAndAdChecks.starsTintAndOpenStoreOrMail(open().findViewById(R.id.ratingcontainer), "support@example.com");
    }

    @Test
    public void ratingCardFallsBackWithoutStoreOrMailApp() {
        RatingAndAdChecks.fallBackWithoutStoreOrMailApp(open().findViewById(R.id.ratingcontainer));
    }

    @Test
    public void nativeAdReplacesShimmerAndANewerAdDestroysTheOlder() {
        // The screen is built only up to resume. The ad loader answers one second after it is
        // asked, so the shimmer is still showing when the shared check begins.
        displaytask screen = Robolectric.buildActivity(displaytask.class).create().start().resume().get();
        // createNativeAd serves as the request for a second ad, whose answer must replace and
        // destroy the first.
        RatingAndAdChecks.adFillsAreaAndNewerDestroysOlder(screen.findViewById(android.R.id.content), screen::createNativeAd);
    }
}
