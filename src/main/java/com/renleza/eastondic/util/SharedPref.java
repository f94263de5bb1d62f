package com.renleza.eastondic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the rate prompt keeps across launches.
 */
public class SharedPref {
    private final SharedPreferences prefs;

    public SharedPref(Context context) {
        prefs = context.getSharedPreferences("RateUs", Context.MODE_PRIVATE);
    }

    /** The time of the first back press ever, 0 before it. */
    public long getAppInstallationTime() {
        return prefs.getLong("first_back_press_time", 0);
    }

    public void setAppInstallationTime(long time) {
        prefs.edit().putLong("first_back_press_time", time).apply();
    }

    /** The last "Later" step: 0, 7, 14 or 60 days. */
    public int getLaterDays() {
        return prefs.getInt("later_days", 0);
    }

    public void setLaterDays(int days) {
        prefs.edit().putInt("later_days", days).apply();
    }

    /** When the prompt may show again after "Later". */
    public long getLaterrateDialogTime() {
        return prefs.getLong("later_time", 0);
    }

    public void setLaterrateDialogTime(long time) {
        prefs.edit().putLong("later_time", time).apply();
    }

    /** True until setRateUsDialogOpen() records that the prompt is never to show again. */
    public boolean isRateUsDialogOpen() {
        return prefs.getBoolean("rate_us_dialog_open", true);
    }

    public void setRateUsDialogOpen() {
        prefs.edit().putBoolean("rate_us_dialog_open", false).apply();
    }
}
