// Stand-in for the ad service's banner view: the service is not rebuilt here. It shows no ad and
// logs each call under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "banner load " + adUnitId);
    }

    public void pause() {
        Log.d("Ads", "banner pause");
    }

    public void resume() {
        Log.d("Ads", "banner resume");
    }

    public void destroy() {
        Log.d("Ads", "banner destroy");
    }
}
