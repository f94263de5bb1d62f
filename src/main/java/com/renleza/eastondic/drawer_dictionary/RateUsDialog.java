/*
 * Shows a rating dialog whose layout follows the chosen stars. Above three stars it shows a happy
 * animation and a button that opens the app's store page. Otherwise it shows a sad animation and a
 * button that opens an email chooser for feedback. Both actions first call
 * SharedPref.setRateUsDialogOpen, the setter the main activity also calls at the last Later step,
 * and then dismiss the dialog. Cancel only dismisses, and the back key is ignored, so one of the
 * three buttons must close the dialog.
 */
package com.renleza.eastondic.drawer_dictionary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ShareCompat;

import com.renleza.eastondic.R;
import com.renleza.eastondic.util.SharedPref;
import com.medialablk.easygifview.EasyGifView;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

public final class RateUsDialog extends Dialog {

    /**
     * Must be an Activity, because sendFeedback casts it to build the share intent.
     */
    private Context mContext;
    private EasyGifView easyGifView;

    public RateUsDialog(Context context) {
        super(context);

        this.mContext = context;
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_us_dialog);
        getWindow().setBackgroundDrawableResource(R.drawable.round_rect_shape1);

        initializeComp();
    }

    private void initializeComp() {
        easyGifView = findViewById(R.id.easyGifView);
        // The dialog starts in the unhappy state; which button is visible at first comes from the
        // layout.
        loadMood(R.drawable.sad_fae);

        final TextView messageLabel = findViewById(R.id.messageLabel);
        messageLabel.setText("We have realized you were not happy with the app. Help us improve.");

        final TextView submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToPlaystore();
                dismiss();
            }
        });

        final TextView feedbackButton = findViewById(R.id.feedbackButton);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
                dismiss();
            }
        });

        TextView cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ScaleRatingBar ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // Exactly 3.0 counts as unhappy: 3.5 shows the store button and 3.0 shows the
                // feedback button.
                if (rating > 3.0) {
                    loadMood(R.drawable.happy_face);
                    submitButton.setVisibility(View.VISIBLE);
                    feedbackButton.setVisibility(View.GONE);
                    messageLabel.setText("Tap the number of stars to rate it on the play store.");
                } else {
                    messageLabel.setText("We have realized you were not happy with the app. Help us improve.");
                    loadMood(R.drawable.sad_fae);
                    submitButton.setVisibility(View.GONE);
                    feedbackButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadMood(int resId) {
        easyGifView.setGifFromResource(resId);
    }

    private void neverShowRateDialog() {
        new SharedPref(mContext).setRateUsDialogOpen();
    }

    private void sendFeedback() {
        neverShowRateDialog();
        // ShareCompat.IntentBuilder.from needs an Activity, hence the cast of the stored context.
        ShareCompat.IntentBuilder.from((Activity) mContext)
                .setType("message/rfc822")
                .addEmailTo("feedback@mail.example")
                .setSubject("")
                .setText("")
                .setChooserTitle("Feedback")
                .startChooser();
    }

    private void sendToPlaystore() {
        neverShowRateDialog();
        final String PACKAGE_NAME = mContext.getPackageName();
        try {
            // Falls back to the web store page when no app handles the market scheme.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
        } catch (ActivityNotFoundException ex) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
