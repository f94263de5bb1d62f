/*
 * Shows a launch screen, tries to load and show one full-screen interstitial ad, and then opens
 * the daily verse activity with a back button. onCreate picks a splash theme by API level, stores
 * a preference flag, and on API 31 and above blocks drawing of the content with a pre-draw
 * listener. Once the ads SDK reports it is initialized, loadInterstitialId requests the ad. A
 * loaded ad lifts the draw block and is shown, and its dismissal or failure to show calls
 * openScreen. A failed load lifts the block and calls openScreen at once.
 */
package com.renleza.eastondic.ac.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.renleza.eastondic.R;
import com.renleza.eastondic.ac.DailyBibleVerseActivityWithBackButton;

import yuku.afw.storage.Preferences;

public class NotificationSplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 30 and below get the theme for older systems and 31 and above get the other one; the
        // same threshold decides the splash image and the draw block below.
        if (android.os.Build.VERSION.SDK_INT <= 30) {
            setTheme(R.style.Theme_App_Starting_below_12);
        } else {
            setTheme(R.style.Theme_App_Starting);
        }
        setContentView(R.layout.activity_splash_screen);
        // Writes true under the key taken from the string resource on every creation, before any
        // ad work starts.
        Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key),true);
        if (android.os.Build.VERSION.SDK_INT <= 30) {
            findViewById(R.id.imgSplash).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imgSplash).setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT > 30) {
            ViewTreeObserver content = findViewById(android.R.id.content).getViewTreeObserver();
            // The listener stays registered and cancels each frame, so this window draws nothing
            // until removePreDrawer runs on a load result.
            content.addOnPreDrawListener(preDrawListener);
        }
        // The ad request starts only inside this completion callback, never before the SDK is
        // initialized.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialId();

            }
        });
    }

    // Holds back drawing of the content until the ad is loaded or has failed
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            return false;
        }
    };
    private void removePreDrawer(){
        // Uses the same API check as registration, so removal is tried only where the listener was
        // added.
        if (Build.VERSION.SDK_INT > 30) {
            ViewTreeObserver content = findViewById(android.R.id.content).getViewTreeObserver();
            content.removeOnPreDrawListener(preDrawListener);
        }
    }
    private void loadInterstitialId() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.admob_intertestial_splash_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        // The block is lifted on both load outcomes; without this the window would
                        // stay blank.
                        removePreDrawer();
                        interstitialAd.show(NotificationSplashScreen.this);
                        setListener(interstitialAd);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        removePreDrawer();
                        openScreen();
                    }
                });
    }

    private void setListener(InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                openScreen();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                openScreen();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

    private void openScreen() {
        startActivity(new Intent(this, DailyBibleVerseActivityWithBackButton.class));
        // Finishing takes this screen off the back stack, so going back from the next activity
        // does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
