/*
 * Base activity that builds a banner ad, adds it to a LinearLayout in the subclass's layout, and
 * passes pause, resume and destroy on to it. Subclasses must call ConfigurarPropaganda after
 * setContentView, because it finds the layout by id. Until that call adView stays null, and the
 * lifecycle methods skip it.
 */
package com.misatra.advertise;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public abstract class BaseBannerActivity extends Activity {
	public static final String LOG_TAG="FAGNER_ADVERTISE_LOG";
	private AdView adView;
	
	protected void ConfigurarPropaganda(int idLayout){
		ConfigurarPropaganda(idLayout, false);
	}
	
	/**
	 * When attachFirst is true the banner goes in at index 0, above the existing children;
	 * otherwise it is appended. The view with idLayout must be a LinearLayout or the cast fails.
	 */
	protected void ConfigurarPropaganda(int idLayout, boolean attachFirst){
		String IDBanner = getResources().getString(R.string.ad_banner_unit_id);
		 
		// Create the adView
		adView=new AdView(this);
		adView.setAdUnitId(IDBanner);
		adView.setAdSize(AdSize.BANNER);

		// Lookup your layout and add it to the layout:
		LinearLayout layout = (LinearLayout)findViewById(idLayout);
		if (attachFirst)
			layout.addView(adView,0);
		else
			layout.addView(adView);

		// Start loading the ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	
	@Override
	public void onDestroy() {
		Log.d(LOG_TAG, this.getClass().getName() + " DESTROYNG");
	    if (adView != null)
	    	adView.destroy();
	    super.onDestroy();
	}
	
	@Override
    public void onPause() {
		Log.d(LOG_TAG, this.getClass().getName() + " PAUSING");
        if (adView != null)
        	adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs before the ad resumes, the reverse of onPause, where the ad pauses
        // before super.
        super.onResume();
		Log.d(LOG_TAG, this.getClass().getName() + " RESUMED");
        if (adView != null)
            adView.resume();
    }
}
