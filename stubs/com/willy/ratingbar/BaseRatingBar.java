// Stand-in for the willy rating bar library, which no registry serves: five stars; a tap on one
// sets the rating to it and tells the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= 5; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(32);
            final int rating = i;
            star.setOnClickListener(v -> setRating(rating));
            addView(star);
        }
        setRating(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void setRating(int rating) {
        for (int i = 0; i < 5; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? 0xffffb300 : Color.LTGRAY);
        }
        if (listener != null) listener.onRatingChange(this, rating);
    }
}
