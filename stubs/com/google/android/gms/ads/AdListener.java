// Stand-in for the ad service's AdListener: the service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * The real AdListener also has load, open and failure callbacks.
 */
public class AdListener {
    public void onAdClosed() {
    }
}
