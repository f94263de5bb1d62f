/*
 * Small helpers over one private preferences file named Utility, which holds whether the pro
 * version notice was shown and the entries' text size, plus a check for an active network
 * connection.
 */
package com.renleza.eastondic.ac;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("Utility", Context.MODE_PRIVATE);
    }

    /** True once the pro version notice has been shown. */
    public static boolean isShowUninstallDialog(Context context) {
        return prefs(context).getBoolean("uninstall_dialog_shown", false);
    }

    public static void setUninstallDialog(Context context) {
        // apply() writes to disk in the background, but the new value can be read at once from the
        // same preferences.
        prefs(context).edit().putBoolean("uninstall_dialog_shown", true).apply();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the call gives null, and that counts as not connected.
        return network != null && network.isConnected();
    }

    /** The entries' text size; 18 until one is chosen. */
    public static int getWEbViewFontSize(Context context) {
        return prefs(context).getInt("webview_font_size", 18);
    }

    public static void setWEbViewFontSize(Context context, int fontSize) {
        prefs(context).edit().putInt("webview_font_size", fontSize).apply();
    }
}
