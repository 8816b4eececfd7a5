// Stand-in for the ad service's banner view: the service is not rebuilt here. It shows no ad and
// logs each call under the tag "Ads"; it takes its ad size's room on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    /**
     * Defaults to BANNER here; the real AdView has no default size.
     */
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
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
