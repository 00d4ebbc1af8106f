/*
 * Holds static checks shared by the displaytask and settings fragment tests. Each check takes a
 * root view and finds what it needs by id. The stars act on worker threads after a delay, so
 * results are polled with await while the main looper runs. Every getNextStartedActivity call
 * takes one entry off the application's queue, so each touch must add exactly one start. The ad
 * check depends on the loader answering on the main looper one second after each request.
 */
package com.evranix.supercharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

/** The rating card's and the native ad area's checks, shared by the two screens that carry them. */
public final class RatingAndAdChecks {

    /**
     * This is the data expected when five stars are tapped and a handler exists. WEB is the
     * fallback when the store intent finds none.
     */
    private static final String STORE = "market://details?id=com.evranix.supercharging";
    private static final String WEB = "http://play.google.com/store/apps/details?id=com.evranix.supercharging";
    /**
     * The array is indexed by star number minus one. The fifth id is spelled stars5.
     */
    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.stars5};

    /** Each star tints itself and the lower stars yellow, the higher grey; five open the store, fewer a mail draft. */
    public static void starsTintAndOpenStoreOrMail(View card, String feedbackAddress) {
        Application app = RuntimeEnvironment.getApplication();
        // For example, after touching star 3, stars 1 to 3 must be yellow and 4 and 5 grey, and a
        // mail draft is started.
        for (int touched = 1; touched <= 5; touched++) {
            touch(card, touched);
            for (int star = 1; star <= 5; star++) {
                ImageView image = card.findViewById(STARS[star - 1]);
                assertEquals("star " + star + " after touching " + touched,
                        app.getColor(star <= touched ? R.color.yellow : R.color.grey_400),
                        image.getImageTintList().getDefaultColor());
            }
            // await takes the started intent off the queue, so the next touch's probe sees only
            // its own start.
            Intent started = await(() -> shadowOf(app).getNextStartedActivity());
            if (touched == 5) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(STORE, started.getDataString());
            } else {
                assertEquals(Intent.ACTION_SENDTO, started.getAction());
                assertEquals("mailto:" + feedbackAddress, started.getDataString());
            }
        }
        // Waiting past the half-second star delay and idling again makes sure no late duplicate
        // start comes from any earlier tap.
        pause(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("one tap opens one screen", shadowOf(app).getNextStartedActivity());
        card.findViewById(R.id.closerating).performClick();
        // The card is itself the ratingcontainer view, and findViewById also matches its own id,
        // so this checks that the card hides itself.
        assertEquals(View.GONE, card.findViewById(R.id.ratingcontainer).getVisibility());
    }

    /** Without a store app five stars open the web page; without a mail app fewer stars show a toast. */
    public static void fallBackWithoutStoreOrMailApp(View card) {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that no activity resolves throws. So the
        // store and mail intents fail, and the screen has to take its fallback.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web view intent is given a resolver, so it is the one start that can succeed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);

        touch(card, 5);
        assertEquals(WEB, await(() -> shadowOf(app).getNextStartedActivity()).getDataString());
        touch(card, 2);
        // Two stars lead to a mail intent, which no app handles here, so a toast with the feedback
        // text is expected instead.
        assertTrue(await(ShadowToast::getTextOfLatestToast).startsWith("please send us your feedback at "));
    }

    /** Until the loader answers, the shimmer runs and the loading text shows; then the ad fills the area. */
    public static void adFillsAreaAndNewerDestroysOlder(View screen, Runnable askForAnotherAd) {
        ShimmerFrameLayout shimmer = screen.findViewById(R.id.shimmer_view_container);
        ViewGroup ads = screen.findViewById(R.id.native_ad_layout);
        View loading = screen.findViewById(R.id.ads_loading_txt);
        assertTrue(shimmer.isShimmerVisible());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(0, ads.getChildCount());

        // Advancing the main looper by one second runs the loader's delayed answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ads.getChildCount());
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(shimmer.isShimmerVisible());

        // The first ad's view is kept so that, after the second answer, the check can show it was
        // emptied rather than only detached.
        ViewGroup first = (ViewGroup) ads.getChildAt(0);
        askForAnotherAd.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ads.getChildCount());
        assertNotSame(first, ads.getChildAt(0));
        // Destroying an ad removes its view's children, so zero children shows the older ad was
        // destroyed.
        assertEquals("the older ad is destroyed", 0, first.getChildCount());
    }

    /** A tap: the star gets its down and its up event. */
    private static void touch(View card, int star) {
        // The arguments are down time 0, event time 0, the action, x 0, y 0 and meta state 0. Both
        // events go to the same star as one tap.
        card.findViewById(STARS[star - 1]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        card.findViewById(STARS[star - 1]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The stars act on worker threads after half a second: waits a bounded time, running the main looper. */
    private static <T> T await(Supplier<T> probe) {
        // This is a five-second deadline. The probe is retried every 20 ms, and the main looper is
        // idled each time so work that worker threads posted back can run.
        long end = System.currentTimeMillis() + 5000;
        T value;
        // The first non-null value is returned. A probe such as getNextStartedActivity consumes
        // what it returns.
        while ((value = probe.get()) == null) {
            assertTrue("nothing came within 5 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            pause(20);
        }
        return value;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption becomes a test failure, so the helpers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
