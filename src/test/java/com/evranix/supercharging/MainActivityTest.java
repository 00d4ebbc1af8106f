/*
 * Checks that the manifest's launch intent resolves to MainActivity and that its layout includes
 * the settings fragment's Wi-Fi switch and rating card. It also checks that the Battery saver
 * button starts displaytask.
 */
package com.evranix.supercharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsSettingsAndOpensBatterySaver() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // The activity is built from the real launch intent, so it is created the same way the
        // launcher would create it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Switch wifi = activity.findViewById(R.id.wifiswitch);
        assertEquals("Wi-Fi", wifi.getText().toString());
        assertNotNull(activity.findViewById(R.id.ratingcontainer));

        activity.findViewById(R.id.battery_saver).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(displaytask.class.getName(), started.getComponent().getClassName());
        // Building displaytask from exactly the intent MainActivity sent makes any failure in its
        // startup fail this test.
        Robolectric.buildActivity(displaytask.class, started).setup();
    }
}
