/*
 * Shows one verse chosen by the date: getVerseOfDay maps today to an ari, which is split into
 * book, chapter and verse to build the reference and look up the text.
 */
package com.renleza.eastondic.ac;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renleza.eastondic.R;
import com.renleza.eastondic.S;
import com.renleza.eastondic.ac.base.BaseActivity;

import java.util.Calendar;

import yuku.afw.V;
import yuku.alkitab.util.Ari;

/**
 * A verse for today from the Bible data, with its reference, and a back arrow that leaves.
 */
public class DailyBibleVerseActivityWithBackButton extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_verse);
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        // Calendar.getInstance() is in the device's zone, and getVerseOfDay adds the zone and
        // daylight offsets, so the verse changes at local midnight.
        int ari = S.activeVersion.getVerseOfDay(Calendar.getInstance());
        int bookId = Ari.toBook(ari), chapter = Ari.toChapter(ari), verse = Ari.toVerse(ari);
        TextView lReference = V.get(this, R.id.lReference);
        TextView lVerse = V.get(this, R.id.lVerse);
        lReference.setText(S.activeVersion.getBook(bookId).shortName + " " + chapter + ":" + verse);
        // The list is 0-based and the verse 1-based, so verse 3 is read from index 2.
        lVerse.setText(S.activeVersion.getVerses(bookId, chapter).get(verse - 1));
    }
}
