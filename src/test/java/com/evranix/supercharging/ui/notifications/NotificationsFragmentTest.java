package com.evranix.supercharging.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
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

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    private static final int[] SWITCHES = {R.id.wifiswitch, R.id.vibateswitch, R.id.brightnessswitch, R.id.autosyncswitch};

    @Test
    public void switchesAreSavedOnStopAndShownAgainInANewScreen() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ((Switch) first.get().findViewById(R.id.wifiswitch)).setChecked(true);
        ((Switch) first.get().findViewById(R.id.brightnessswitch)).setChecked(true);
        first.pause().stop();

        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        String[] keys = {"switch2", "switch3", "switch5", "switch7"};
        boolean[] expected = {true, false, true, false};
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], expected[i], saved.getBoolean(keys[i], !expected[i]));
            assertEquals(keys[i], expected[i], ((Switch) second.findViewById(SWITCHES[i])).isChecked());
        }
    }

    @Test
    public void unsavedSwitchesStayAsTheLayoutMadeThem() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("switch3", true).commit();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((Switch) screen.findViewById(R.id.vibateswitch)).isChecked());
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
    public void nativeAdReplacesShimmerAndANewerAdDestroysTheOlder() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        NotificationsFragment fragment = (NotificationsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.settings);
        RatingAndAdChecks.adFillsAreaAndNewerDestroysOlder(fragment.requireView(), fragment::createNativeAd);
    }
}
