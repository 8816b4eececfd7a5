// Stand-in for the ad service's interstitial: the service is not rebuilt here. A request loads an
// ad at once; showing it uses it up and closes it, as a closed ad does. Each call is logged under
// the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "interstitial load " + adUnitId);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs even when nothing is loaded; the real show then does nothing.
     */
    public void show() {
        Log.d("Ads", "interstitial show " + adUnitId);
        loaded = false;
        listener.onAdClosed();
    }
}
