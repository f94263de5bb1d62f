package com.renleza.eastondic.util;

import android.app.Activity;
import android.content.Intent;

public class ShareMediaUtil {
    /** Offers the text, as HTML or plain text, to the apps that take it through the system chooser. */
    public static void shareOnOtherSocialMedia(Activity activity, String text, boolean isHtml) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(isHtml ? "text/html" : "text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
