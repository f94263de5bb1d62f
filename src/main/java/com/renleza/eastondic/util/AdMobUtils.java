/*
 * Loads a banner ad into the screen's adView, using the unit id from string resources.
 */
package com.renleza.eastondic.util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renleza.eastondic.R;

public class AdMobUtils {
    /** Loads a banner into the screen's adView. */
    public static void loadBannerAdd(Activity activity) {
        // The screen's layout must have an adView, or the next line fails on null.
        AdView adView = activity.findViewById(R.id.adView);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
