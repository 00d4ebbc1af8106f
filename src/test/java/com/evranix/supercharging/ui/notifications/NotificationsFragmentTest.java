/*
 * Tests the settings fragment inside MainActivity. The switches are written to the "sharedPrefs"
 * preferences when the screen stops and read back when a new screen is built. Switches with no
 * saved value keep their layout state. Star taps abandoned by leaving the screen must neither
 * crash nor start anything. The rating card and native ad checks are shared with displaytask
 * through RatingAndAdChecks.
 */
package com.evranix.supercharging.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Switch;

import com.evranix.supercharging.MainActivity;
import com.evranix.supercharging.R;
import com.evranix.supercharging.RatingAndAdChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    /**
     * The order matches the keys in the persistence test index by index, so wifiswitch goes with
     * switch2 and autosyncswitch with switch7.
     */
    private static final int[] SWITCHES = {R.id.wifiswitch, R.id.vibateswitch, R.id.brightnessswitch, R.id.autosyncswitch};

    @Test
    public void switchesAreSavedOnStopAndShownAgainInANewScreen() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ((Switch) first.get().findViewById(R.id.wifiswitch)).setChecked(true);
        ((Switch) first.get().findViewById(R.id.brightnessswitch)).setChecked(true);
        // Saving is expected on stop, so the preferences are read only after pause and stop.
        first.pause().stop();

        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        String[] keys = {"switch2", "switch3", "switch5", "switch7"};
        boolean[] expected = {true, false, true, false};
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < keys.length; i++) {
            // The default is the opposite of the expected value, so a key that was never written
            // fails the assert instead of passing by chance.
            assertEquals(keys[i], expected[i], saved.getBoolean(keys[i], !expected[i]));
            assertEquals(keys[i], expected[i], ((Switch) second.findViewById(SWITCHES[i])).isChecked());
        }
    }

    @Test
    public void unsavedSwitchesStayAsTheLayoutMadeThem() {
        // commit writes synchronously, so switch3 is stored before the screen reads it. No other
        // key is saved.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("switch3", true).commit();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((Switch) screen.findViewById(R.id.vibateswitch)).isChecked());
        // Wi-Fi has no saved value, so it is expected to stay unchecked as the layout makes it.
        assertFalse(((Switch) screen.findViewById(R.id.wifiswitch)).isChecked());
    }

    @Test
    public void ratingCardOpensStoreOrMailDraft() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        RatingAndAdChecks.starsTintAndOpenStoreOrMail(screen.findViewById(R.id.ratingcontainer), "feedback@mail.example");
    }

    @Test
    public void ratingCardFallsBackWithoutStoreOrMailApp() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        RatingAndAdChecks.fallBackWithoutStoreOrMailApp(screen.findViewById(R.id.ratingcontainer));
    }

    @Test
    public void leavingWithinTheStarDelayOpensNothingAndCrashesNothing() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The list can be written from worker threads while the test thread reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on star worker threads would not fail the test by themselves, so they are
        // collected here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Only down events are sent, on two stars in quick succession. The screen is then
            // destroyed before the half-second star delay ends.
            controller.get().findViewById(R.id.stars5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            controller.get().findViewById(R.id.star4).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            controller.pause().stop().destroy();
            // Sleeping one second outlasts the star delay. Idling then runs anything the workers
            // posted to the main thread.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The previous handler is restored even if a step throws, so later tests see the usual
            // behaviour.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(List.of(), crashes);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void nativeAdReplacesShimmerAndANewerAdDestroysTheOlder() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // The fragment is found by its container id. requireView throws if the fragment has no
        // view yet.
        NotificationsFragment fragment = (NotificationsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.settings);
        RatingAndAdChecks.adFillsAreaAndNewerDestroysOlder(fragment.requireView(), fragment::createNativeAd);
    }
}
