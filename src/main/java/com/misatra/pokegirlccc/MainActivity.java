/*
 * Start menu that opens the game or the gallery, shows the stored points each time it starts, and
 * shows an interstitial ad on some resumes. The ad is requested in onCreate and again after each
 * close. onResume counts down from 3 and shows the ad once the count reaches zero and an ad has
 * loaded.
 */
package com.misatra.pokegirlccc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	public static final String LOG_TAG = "POKEGIRL_LOG";
	
	/**
	 * Upper bound that UserDataGame uses when reading the entry list.
	 */
	public static final int MAX_POKEMON_NUMBER = 251;
	/**
	 * Resumes left before an interstitial may show. The count goes 3→2 on the first resume at
	 * launch, then 1, then 0, so the third resume is the first chance. If no ad is loaded at zero,
	 * the count keeps falling and the next resume that finds one loaded shows it.
	 */
	private int interstitialCountShow;
	private InterstitialAd interstitial;
	
	private void LoadScreen(){
		Button playButton = (Button) findViewById(R.id.playButton);
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(v.getContext(), GameActivity.class);
				startActivity(it);
			}
		});
		
		Button galleryButton = (Button) findViewById(R.id.galleryButton);
		galleryButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent it = new Intent(v.getContext(), GalleryActivity.class);
				startActivity(it);
			}
		});

		ImageView botaoVoltar = (ImageView) findViewById(R.id.botaoBack);
		botaoVoltar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MainActivity.this.finish();
			}
		});

	}
	
    private void RequestIntersticialAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startmenu);
		LoadScreen();
		String IDint = getResources().getString(R.string.ad_intersicial_unit_id);
		
		interstitialCountShow = 3;
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(IDint);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad once one is dismissed, so one is ready for a later resume.
                RequestIntersticialAds();
            }
        });
        RequestIntersticialAds();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		interstitialCountShow--;
		if (interstitialCountShow<=0 && interstitial.isLoaded()) {
			Log.d(MainActivity.LOG_TAG, this.getClass().getName() + "SHOWING ADS");
			interstitialCountShow = 3;
			interstitial.show();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Read in onStart so the label updates when the user returns from the game or the gallery.
		TextView pointsValue = (TextView) findViewById(R.id.pointsValue);
		UserDataGame.LoadPoints(pointsValue);
	}
}
