// Stand-in for the AppLovin MAX ad SDK, which no registry serves. No network is asked: loadAd
// hands a plain MaxNativeAdView to the listener on the main thread a second after it returns, as
// an answer from the network would come; destroy(ad) lets go of that ad's view, and destroy()
// drops a load that has not answered yet.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {

    private final Context context;
    private MaxNativeAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadedAd ad = new LoadedAd(new MaxNativeAdView(context));
                listener.onNativeAdLoaded(ad.view, ad);
            }
        }, 1000);
    }

    public void destroy(MaxAd ad) {
        ((LoadedAd) ad).view.removeAllViews();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private static class LoadedAd implements MaxAd {
        final MaxNativeAdView view;

        LoadedAd(MaxNativeAdView view) {
            this.view = view;
        }
    }
}
