/*
 * Shows a settings screen with four toggle switches, a five-star rating row and a native ad slot.
 * onCreateView inflates the layout, starts the shimmer placeholder, begins loading the ad and
 * attaches the star listeners. Switch states go to SharedPreferences in onStop and are read back
 * in onResume, so a switch keeps its position after the fragment is stopped and resumed. Touching
 * a star tints the row up to that star. After half a second on a background thread, five stars
 * opens the app's store page and fewer stars open a mail composer.
 */
package com.evranix.supercharging.ui.notifications;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.evranix.supercharging.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class NotificationsFragment extends Fragment {

    /**
     * View references filled in onCreateView; only the wifi, vibrate, brightness and autosync
     * switches are looked up, so the others stay null.
     */
    private Switch switchautocync, switchwifi, switchbluetooth, switchautorotae,
            switchbrightness, switchvibrate;
    /**
     * Values read from preferences in loadData and pushed onto the switches in updateViews; they
     * hold the state only between those two calls.
     */
    private boolean bleutoothOnOff, wifiOnOff, autorotateOnOff, brightnessOnOff, vabrateOnOff,
            autocyncOnOff;
    /**
     * Name of the private SharedPreferences file read in loadData and written in saveData.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    /**
     * Preference keys; saveData and loadData must use the same key for each switch, or a saved
     * state will not come back on the right toggle.
     */
    public static final String SWITCH1 = "switch1";
    public static final String SWITCH2 = "switch2";
    public static final String SWITCH3 = "switch3";
    public static final String SWITCH4 = "switch4";
    public static final String SWITCH5 = "switch5";
    public static final String SWITCH6 = "switch6";
    public static final String SWITCH7 = "switch7";
    public static final String SWITCH8 = "switch7";
    private int f;
    /**
     * Request code passed with the Bluetooth permission request; a result callback would match on
     * this value, 4350.
     */
    static int requestCode = 4350;
    private NotificationsViewModel notificationsViewModel;
    /**
     * Star images ordered from five down to one, plus the close button and the card that holds the
     * whole rating row.
     */
    ImageView _5star, _4star, _3star, _2star, _1star, closerating;
    CardView ratingcontainer;
    private final String TAG = "MainActivity";
    // native ad
    private ColorDrawable mainBackgroundColor;
    /**
     * Created in createNativeAd and destroyed in onDestroy; nativeAd holds the last loaded ad so
     * it can be released before a newer one replaces it.
     */
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    FrameLayout nativeAdContainer;
    String id_adunit;
    String nat2;
    TextView ads_loading_txt;
    ShimmerFrameLayout shimmer;

    /**
     * Permissions needed for Bluetooth on Android 12
     */
    final String[] ANDROID_12_BLE_PERMISSIONS=new String[]{
            android.Manifest.permission.BLUETOOTH_SCAN,
            android.Manifest.permission.BLUETOOTH_CONNECT,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        shimmer = root.findViewById(R.id.shimmer_view_container);
        // The shimmer runs as a placeholder until onNativeAdLoaded hides it; if the load fails it
        // keeps running.
        shimmer.startShimmer();

        ads_loading_txt = root.findViewById(R.id.ads_loading_txt);

        /*************** Native Ad   **************/

        nativeAdContainer = root.findViewById(R.id.native_ad_layout);
        // Loading starts here, before the switches are looked up; the listener only touches the ad
        // container, shimmer and loading text, which are already assigned.
        createNativeAd();

        // Only four switches are bound here, and these are the ones saveData, loadData and
        // updateViews use.
        switchwifi = root.findViewById(R.id.wifiswitch);
        switchvibrate = root.findViewById(R.id.vibateswitch);
        switchbrightness = root.findViewById(R.id.brightnessswitch);
        switchautocync = root.findViewById(R.id.autosyncswitch);

        // These views must be assigned before ratingbar runs, since every listener tints all five
        // stars through these fields.
        _5star = root.findViewById(R.id.stars5);
        _4star = root.findViewById(R.id.star4);
        _3star = root.findViewById(R.id.star3);
        _2star = root.findViewById(R.id.star2);
        _1star = root.findViewById(R.id.star1);
        closerating = root.findViewById(R.id.closerating);
        ratingcontainer = root.findViewById(R.id.ratingcontainer);

        // set rating bar listeners

        ratingbar();

        // The switches are not set from preferences here; onResume does that after the view
        // exists.
        return root;
    }

    /**
     * Writes the checked state of each bound switch under its key: wifi to SWITCH2, vibrate to
     * SWITCH3, brightness to SWITCH5, autosync to SWITCH7.
     */
    public void saveData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SWITCH2, switchwifi.isChecked());
        editor.putBoolean(SWITCH3, switchvibrate.isChecked());
        editor.putBoolean(SWITCH5, switchbrightness.isChecked());
        editor.putBoolean(SWITCH7, switchautocync.isChecked());

        // apply commits to memory at once and writes to disk in the background, so onStop does not
        // block on file I/O.
        editor.apply();
    }

    /**
     * Reads each stored state, using the switch's current checked state as the fallback when the
     * key is absent. On a first run with no saved data and the wifi switch unchecked by the
     * layout, wifiOnOff comes back false and the switch stays unchecked.
     */
    public void loadData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        wifiOnOff = sharedPreferences.getBoolean(SWITCH2, switchwifi.isChecked());
        vabrateOnOff = sharedPreferences.getBoolean(SWITCH3, switchvibrate.isChecked());
        brightnessOnOff = sharedPreferences.getBoolean(SWITCH5, switchbrightness.isChecked());
        autocyncOnOff = sharedPreferences.getBoolean(SWITCH7, switchautocync.isChecked());
    }

    /**
     * Must run after loadData, since it copies the fields that loadData just filled onto the
     * switches.
     */
    public void updateViews() {
        switchwifi.setChecked(wifiOnOff);
        switchvibrate.setChecked(vabrateOnOff);
        switchbrightness.setChecked(brightnessOnOff);
        switchautocync.setChecked(autocyncOnOff);
    }

    /**
     * Asks for scan, connect and fine-location permissions on Android 12 (API 31) and later; on
     * older versions it does nothing.
     */
    private void requestBlePermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(getActivity(), ANDROID_12_BLE_PERMISSIONS, requestCode);
        }
    }


    /**
     * Each star listener tints the stars from one up to the touched star yellow and the rest grey,
     * then starts a thread on the down event that waits 500 ms and opens the store page for five
     * stars or a mail composer for one to four.
     */
    public void ratingbar(){
        _5star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Tinting runs on every touch event of the gesture, not only the down event, so
                // the row stays yellow while the finger moves or lifts.
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                //short delay before opening the Play Store
                Thread thread = new Thread() {

                    @Override
                    public void run() {
                        try {
                            // The pause runs on the worker thread so the user sees the new tint
                            // before the store screen covers it; the UI thread is not blocked.
                            sleep(500);
                            // The fragment may be detached during the 500 ms wait; starting an
                            // activity from a detached fragment would throw, so the thread just
                            // ends.
                            if (!isAdded()) {
                                return;
                            }

                            // The market scheme is handled by a store app if one is installed;
                            // otherwise startActivity throws ActivityNotFoundException and the web
                            // URL below is used.
                            final Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store screen out of the back stack once the
                            // user leaves it, and NEW_DOCUMENT with MULTIPLE_TASK opens it in its
                            // own task, separate from this app.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                            try {
                                //when the user has play store
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                //when user has no play store  open web version of store

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                            }

                        } catch (InterruptedException e) {
                            // An interrupted sleep skips the intent entirely, so nothing opens for
                            // that touch.
                            e.printStackTrace();
                        }

                    }
                };
                // A new Thread object is built for every event, but only the down event starts
                // one, so a single tap opens the target once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thread.start();
                }


                // onTouch runs for each event of a touch, so only the down event starts the thread.
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        // Four stars greys out only the fifth star and sends the user to a mail composer instead
        // of the store.
        _4star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(500);
                            if (!isAdded()) {
                                return;
                            }

                            // ACTION_SENDTO with a mailto URI matches only mail apps, so other
                            // share targets are not offered.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@mail.example"));


                            // With no mail app installed, startActivity throws and the catch shows
                            // a toast with an address to write to.
                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException anfe) {
                                // The toast is posted to the UI thread because this code runs on
                                // the worker thread, where showing a toast directly would fail.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "please send us your feedback at support@mail.example", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                };
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thread.start();
                }


                return false;
            }
        });
        // Three stars greys out the fourth and fifth stars; the delay, mail intent and fallback
        // toast are the same as for four stars.
        _3star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));


                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(500);
                            if (!isAdded()) {
                                return;
                            }
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@mail.example"));


                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException anfe) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "please send us your feedback at support@mail.example", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                };
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thread.start();
                }


                return false;
            }
        });

        // Two stars greys out the third through fifth stars and then follows the same mail path.
        _2star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(500);
                            if (!isAdded()) {
                                return;
                            }
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@mail.example"));


                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException anfe) {
                                // if user have no mail client
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "please send us your feedback at support@mail.example", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                };
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thread.start();
                }


                return false;
            }
        });

        // One star starts its thread before tinting, unlike the others; tinting still finishes on
        // the UI thread well within the 500 ms delay.
        _1star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(500);
                            if (!isAdded()) {
                                return;
                            }

                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + "feedback@mail.example"));



                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException anfe) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "please send us your feedback at support@mail.example", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                };
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thread.start();
                }


                // Only the first star stays yellow; stars two through five turn grey.
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));


                return false;
            }
        });


        // Hiding the card with GONE removes it from layout so the space is reclaimed; the rating
        // state is not saved, so a new view shows it again.
        closerating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //this will close rating container
                ratingcontainer.setVisibility(View.GONE);


            }
        });

    }

    /**
     * Restores switch positions each time the fragment becomes visible, including after returning
     * from the store or mail app.
     */
    @Override
    public void onResume() {
        super.onResume();
        // loadData must come before updateViews, since updateViews reads the fields loadData sets.
        loadData();
        updateViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop records the switches whenever the fragment leaves the screen, so the
        // next onResume sees the latest states.
        saveData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loaded ad is released first, then the loader itself; nativeAd is null when no ad
        // ever loaded, and then only the loader is destroyed.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Builds the loader, installs a listener that puts each loaded ad view into the container, and
     * starts one load request.
     */
    void createNativeAd() {
        // requireActivity throws if the fragment is not attached; called from onCreateView it
        // always has an activity.
        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", requireActivity());
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // A second load callback would otherwise leave the earlier ad unreleased once
                // nativeAd is overwritten.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Keep the ad so it can be destroyed when a new one loads
                nativeAd = ad;
                // Clearing the container first keeps a single ad view in it even when a later ad
                // arrives.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
                // Once an ad is shown, the loading text and shimmer placeholder are hidden, since
                // the ad view now fills the slot.
                ads_loading_txt.setVisibility(View.GONE);
                shimmer.hideShimmer();
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }

            // A failed load changes nothing, so the loading text and shimmer stay on screen and no
            // retry is made.
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }
        });
        // The result arrives later through the listener above, so the fields it uses must be set
        // before the callback fires.
        nativeAdLoader.loadAd();

    }
}
