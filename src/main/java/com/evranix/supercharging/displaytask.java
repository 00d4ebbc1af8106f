/*
 * Shows whether GPS, Wi-Fi and Bluetooth are switched on, opens the matching system settings page
 * when a row is tapped, and hosts a native ad and a five-star rating card. onCreate binds the
 * views, starts the ad load, fills the three status rows and registers a battery and power
 * receiver. onResume refreshes the rows, so changes made in Settings show up when the user
 * returns. Each battery or power broadcast makes sure a background thread is running that posts
 * mah to the UI thread once a second until onDestroy interrupts it. Touching a star tints the
 * stars and, after a short delay on a worker thread, opens the store listing for five stars or an
 * email compose screen for fewer. Every activity launch goes through startActivityLogged.
 */
package com.evranix.supercharging;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity owns the receiver and the polling thread it starts, so onDestroy releases both. The
 * ad loader is created in onCreate and is also destroyed in onDestroy.
 */
public class displaytask extends AppCompatActivity {

    private final String TAG = "MainActivity";
    /**
     * Created in createNativeAd, which onCreate calls. onDestroy calls destroy on it with no null
     * check, so it must be assigned before the activity can be destroyed.
     */
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * The ad currently shown, or null until the first load succeeds. It is kept so the loader can
     * destroy it when a newer ad replaces it or when the activity ends.
     */
    private MaxAd nativeAd;
    private MaxAd loadedNativeAd;
    private ViewGroup nativeAdContainerView;
    String id_adunit;
    /**
     * The last GPS provider state read by CheckGpsStatus; it is refreshed on each onResume.
     */
    boolean gpsEnabled;
    protected ImageView wifiimage;
    /**
     * Shared by the three row click handlers. Each click overwrites it with its own settings
     * action before launching.
     */
    private Intent intent1;
    LocationManager locationManager;
    /**
     * context is the application context, which CheckGpsStatus uses to get the location service;
     * mcontext is this activity.
     */
    Context context, mcontext;
    int batteryPct, progpersentage;
    private TextView gpsstatus_txt, wifistatus_txt, bluetoothstatus_txt, currentcapacity, currentcapacitystatut, gpsdesable_btn, wifidesable_btn, bluetoothdesable_btn;
    private ImageView gpsimage, bluetoothimage;
    private LinearLayout wificlick, gpsclick, bluetoothclick;
    ShimmerFrameLayout shimmer;
    String inter, nat, fb_native1, desplaytaskbig_native, fb_nativebig, fb_inter_2, fb_inter2;
    TextView ads_loading_txt;
    FrameLayout nativeAdContainer;
    private MaxAdView adView;
    /**
     * The current polling thread from displaycurent. It is kept so a running thread is not
     * duplicated and so onDestroy can interrupt it.
     */
    private Thread pollThread;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_displaytask);
        context = getApplicationContext();
        mcontext = displaytask.this;
        // getSupportActionBar returns null when the theme provides no action bar, so these three
        // calls rely on the activity's theme supplying one.
        getSupportActionBar().setTitle("Battery saver");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        verifyInstallerId(this);
        // The shimmer, loading text and ad container are bound before createNativeAd is called,
        // because its load callback writes to all three.
        shimmer = findViewById(R.id.shimmer_view_container);
        shimmer.startShimmer();
        ads_loading_txt=findViewById(R.id.ads_loading_txt);
            nativeAdContainer = findViewById(R.id.native_ad_layout);
            createNativeAd();
                // The row views must be found before the three status checks below, which write to
                // them. A missing view would only surface as a printed stack trace inside those
                // methods' catch blocks.
                gpsclick = findViewById(R.id.gpsclick);
                wificlick = findViewById(R.id.wificlick);
                bluetoothclick = findViewById(R.id.bluetoothclick);
                gpsdesable_btn = findViewById(R.id.disablegps);
                wifidesable_btn = findViewById(R.id.disablewifi);
                bluetoothdesable_btn = findViewById(R.id.disablebluetooth);
                gpsstatus_txt = findViewById(R.id.gpstatus);
                gpsimage = findViewById(R.id.gpsimage);
                wifistatus_txt = findViewById(R.id.wifitatus);
                wifiimage = findViewById(R.id.wifiimage);
                bluetoothimage = findViewById(R.id.bleutoothimage);
                bluetoothstatus_txt = findViewById(R.id.bleutoothstatus);
                CheckGpsStatus();
                checkwifi();
                checkbluetooth();
                // Registering the receiver here is what lets battery broadcasts start the
                // once-a-second polling thread.
                loadBatterySection();
        ratingbar();

        // Each row opens the matching system settings screen. onResume re-runs the status checks
        // when the user comes back, so the row reflects any change made there.
        gpsclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityLogged(displaytask.this, intent1);
            }
        });
        wificlick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityLogged(displaytask.this, intent1);
            }
        });
        bluetoothclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent1 = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivityLogged(displaytask.this, intent1);
            }
        });

    }

    /**
     * Asks the package manager which package installed this app. Returns true only if that
     * installer is one of the two listed package names; a null installer gives false.
     */
    boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Reads whether the GPS provider is enabled and switches the row between two looks. Enabled
     * shows the status text plus a bordered disable button with 50 by 30 pixel padding. Disabled
     * puts the check drawable on the image and empties the button's text, background and padding,
     * so the button takes no visible space. Any exception is printed and leaves the row as it was.
     */
    public void CheckGpsStatus() {
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (gpsEnabled) {
                gpsstatus_txt.setText(R.string.gps_enable);
                gpsdesable_btn.setText(R.string.desable);
                gpsimage.setBackgroundResource(0);
                gpsdesable_btn.setBackground(getResources().getDrawable(R.drawable.colored_border));
                // Padding is set after the background because assigning a background drawable can
                // replace the view's padding with the drawable's own.
                gpsdesable_btn.setPadding( 50,30, 50,30); //left, top, right, bottom
            } else {
                gpsimage.setBackgroundResource(R.drawable.cheked);
                gpsstatus_txt.setText(R.string.gps_disable);
                gpsdesable_btn.setText(null);
                gpsdesable_btn.setBackgroundResource(0);
                gpsdesable_btn.setPadding( 0,0, 0,0); //left, top, right, bottom
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same two-state layout as CheckGpsStatus, driven by WifiManager.isWifiEnabled. Wi-Fi
     * that is on shows the disable button; Wi-Fi that is off shows the check mark.
     */
    private void checkwifi() {

        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

            if (wifiManager.isWifiEnabled()) {
                wifistatus_txt.setText(R.string.wifi_enable);
                wifidesable_btn.setText(R.string.desable);
                wifiimage.setBackgroundResource(0);
                wifidesable_btn.setBackgroundResource(R.drawable.colored_border);
                wifidesable_btn.setBackground(getResources().getDrawable(R.drawable.colored_border));
                wifidesable_btn.setPadding( 50,30, 50,30); //left, top, right, bottom
            } else {
                wifiimage.setBackgroundResource(R.drawable.cheked);

                wifistatus_txt.setText(R.string.wifi_disable);
                wifidesable_btn.setText(null);
                wifidesable_btn.setBackground(null);
                wifidesable_btn.setPadding( 0,0, 0,0); //left, top, right, bottom

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three cases. No adapter and a switched-off adapter both show the check mark with an
     * empty button and differ only in the status text. An enabled adapter shows the bordered
     * disable button.
     */
    private void checkbluetooth() {
        try{
            // getDefaultAdapter returns null on hardware without Bluetooth, which leads to the
            // first branch.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                bluetoothstatus_txt.setText("Device does not support Bluetooth");
                bluetoothimage.setBackgroundResource(R.drawable.cheked);
                bluetoothdesable_btn.setText(null);
                bluetoothdesable_btn.setBackground(null);
                bluetoothdesable_btn.setPadding( 0,0, 0,0); //left, top, right, bottom
            } else if (!mBluetoothAdapter.isEnabled()) {
                bluetoothimage.setBackgroundResource(R.drawable.cheked);
                bluetoothstatus_txt.setText(R.string.bluetooth_disable);
                bluetoothdesable_btn.setText(null);
                bluetoothdesable_btn.setBackground(null);
                bluetoothdesable_btn.setPadding(0, 0, 0, 0); //left, top, right, bottom
            } else {

                bluetoothimage.setBackground(null);
                bluetoothstatus_txt.setText(R.string.bleutooth_enable);
                bluetoothdesable_btn.setText(R.string.desable);
                bluetoothdesable_btn.setBackground(getResources().getDrawable(R.drawable.colored_border));
                bluetoothdesable_btn.setPadding( 50,30, 50,30); //left, top, right, bottom
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Reads the battery's instantaneous current through BatteryManager. The polling thread calls
     * it on the UI thread about once a second.
     */
    private void mah() {
        try {
            // BatteryManager.getIntProperty exists only from API 21, so older devices skip the
            // read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager mBatteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
                int n = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                int m = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers batteryInfoReceiver for power-connected, power-disconnected and battery-changed
     * broadcasts. ACTION_BATTERY_CHANGED is sticky, so registration delivers its last value right
     * away and polling starts without waiting for a new event. onDestroy unregisters the receiver.
     */
    private void loadBatterySection() {
        try {
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
            ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
            registerReceiver(batteryInfoReceiver, ifilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The thread loops until it is interrupted, posting mah to the UI thread about once per second
     * (1000 ms). While it runs no second one starts, and onDestroy interrupts it.
     */
    public void displaycurent() {
        // Battery broadcasts can arrive often, so a live thread is reused. A thread that has
        // finished or been interrupted is replaced by a new one.
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        pollThread = new Thread() {
            @Override
            public void run() {
                // The loop sleeps before each call, so the first mah call comes about one second
                // after the thread starts.
                while (!isInterrupted()) {
                    try {
                        Thread.sleep(1000);  //1000ms = 1 sec
                        // mah is posted to the UI thread rather than run on this worker thread.
                        displaytask.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mah();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Thread.sleep clears the interrupted flag when it throws, so interrupting
                        // again sets it back and the while condition ends the loop. Without this,
                        // an interrupt from onDestroy would be swallowed and polling would
                        // continue.
                        interrupt();
                    }
                }
            }
        };
        pollThread.start();
    }

    /**
     * Back closes this screen and starts MainActivity in its place.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivityLogged(this, new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Each battery or power broadcast calls displaycurent, which starts the polling thread unless
     * it already runs.
     */
    private final BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                displaycurent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tears down what onCreate set up: the receiver, the polling thread and the ad objects.
     */
    @Override
    protected void onDestroy() {

        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered,
        // for instance when registration in loadBatterySection failed. That is why the call is
        // wrapped.
        try {
            unregisterReceiver(batteryInfoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pollThread != null) {
            // interrupt ends the polling loop at its next sleep or loop check. It does not wait
            // for the thread to finish.
            pollThread.interrupt();
        }
        // The shown ad is destroyed before the loader itself.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();
        finish();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        CheckGpsStatus();
        checkwifi();
        checkbluetooth();
        super.onResume();
    }

    /**
     * Wires the five star images as a rating control and a close button that hides the rating
     * card. Touching star N tints stars 1 to N yellow and the rest grey. Five stars then opens the
     * store listing; any lower rating opens an email compose screen. Each launch runs on a new
     * worker thread after a 500 ms sleep, so the tint change is visible before the other screen
     * appears.
     */
    protected void ratingbar() {
        ImageView _5star=findViewById(R.id.stars5);
        ImageView _4star=findViewById(R.id.star4);
        ImageView _3star=findViewById(R.id.star3);
        ImageView _2star=findViewById(R.id.star2);
        ImageView _1star=findViewById(R.id.star1);
        _5star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                // A new Thread is built on every touch event, but it is only started for
                // ACTION_DOWN below.
                Thread thread = new Thread(){

                    public void run(){
                        try {
                            sleep(500);
                            // The market: scheme opens the store app. If no app handles it, the
                            // ActivityNotFoundException falls back to the store's web page for the
                            // same package name.
                            Uri uri = Uri.parse("market://details?id=" + displaytask.this.getApplicationContext().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store screen out of the back stack once the
                            // user leaves it. NEW_DOCUMENT together with MULTIPLE_TASK opens it as
                            // a separate task.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivityLogged(displaytask.this, goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivityLogged(displaytask.this, new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + displaytask.this.getApplicationContext().getPackageName())));
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    thread.start();
                }
                // onTouch runs for each MotionEvent of a touch, not just once per tap, so only the
                // down event starts the thread. Returning false leaves the event unconsumed, so the
                // view keeps handling it.
                return false;
            }

        });
        // Four stars: star 5 turns grey and stars 1 to 4 turn yellow, then an email compose screen
        // opens.
        _4star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                Thread thread = new Thread(){
                    public void run(){
                        try {
                            sleep(500);
                            String feedback="support@example.com";
                            // ACTION_SENDTO with a mailto: URI limits the handling apps to email
                            // clients and fills in the recipient.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + feedback));
                            try {
                                startActivityLogged(displaytask.this, emailIntent);
                            } catch (android.content.ActivityNotFoundException e) {
                                // Toasts must be shown from the UI thread
                                displaytask.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(displaytask.this, "please send us your feedback at contact@example.com",Toast.LENGTH_SHORT).show();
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
        // Three stars: stars 4 and 5 turn grey and stars 1 to 3 turn yellow. The launch path
        // matches the four-star handler.
        _3star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                Thread thread = new Thread(){
                    public void run(){
                        try {
                            sleep(500);
                            String feedback="support@example.com";
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + feedback));
                            try {
                                startActivityLogged(displaytask.this, emailIntent);
                            } catch (android.content.ActivityNotFoundException e) {
                                displaytask.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(displaytask.this, "please send us your feedback at contact@example.com",Toast.LENGTH_SHORT).show();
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
        // Two stars: only stars 1 and 2 turn yellow. The email path matches the handlers above.
        _2star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                Thread thread = new Thread(){
                    public void run(){
                        try {
                            sleep(500);
                            String feedback="support@example.com";
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + feedback));
                            try {
                                startActivityLogged(displaytask.this, emailIntent);
                            } catch (android.content.ActivityNotFoundException e) {
                                displaytask.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(displaytask.this, "please send us your feedback at team@example.com",Toast.LENGTH_SHORT).show();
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
        // One star: the thread is started before the tints are applied. This makes no visible
        // difference, because the thread sleeps 500 ms before launching.
        _1star.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Thread thread = new Thread(){
                    public void run(){
                        try {
                            sleep(500);
                            String feedback="support@example.com";
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + feedback));
                            try {
                                startActivityLogged(displaytask.this, emailIntent);
                            } catch (android.content.ActivityNotFoundException e) {
                                displaytask.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(displaytask.this, "please send us your feedback at contact@example.com",Toast.LENGTH_SHORT).show();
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
                _5star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _4star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _3star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _2star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_400)));
                _1star.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));

                return false;
            }

        });
        ImageView close=findViewById(R.id.closerating);
        CardView ratingcontainer=findViewById(R.id.ratingcontainer);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE, unlike INVISIBLE, also frees the card's space in the layout.
                ratingcontainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the native ad loader for this activity, attaches a listener and starts one load. On
     * success the listener swaps the ad view into nativeAdContainer and stops the loading
     * placeholder.
     */
    void createNativeAd()
    {
        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Cleanup if ad is already loaded
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup
                nativeAd = ad;

                // Add ad view to view.
                nativeAdContainer.removeAllViews();
                // The container was emptied just before this, so only the newest ad view is shown.
                nativeAdContainer.addView(nativeAdView);
                // Once an ad is in place, the loading text is hidden and the shimmer effect stops.
                ads_loading_txt.setVisibility(View.GONE);
                shimmer.hideShimmer();

            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
            {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });

        nativeAdLoader.loadAd();
    }

    /**
     * The single launch path for every intent in this class, including calls from the star worker
     * threads. It writes a fixed debug log line, returns without doing anything for a null intent,
     * and otherwise calls startActivity on the given activity. ActivityNotFoundException from
     * startActivity passes through to the caller, which the star handlers rely on for their
     * fallbacks.
     */
    public static void startActivityLogged(displaytask activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/evranix/supercharging/displaytask;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
