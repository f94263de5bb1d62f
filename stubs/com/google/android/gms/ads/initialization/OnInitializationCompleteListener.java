// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here; there is no ad server).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
