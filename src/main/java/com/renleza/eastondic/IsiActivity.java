/*
 * Shows one chapter of the active version as a numbered verse list. The start place comes from an
 * ari extra. The title button hands the current book and chapter to the go-to screen. The ari that
 * screen returns is fed through display() again, which also records bookId and chapter for the
 * next go-to. A drawer item opens the dictionary.
 */
package com.renleza.eastondic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renleza.eastondic.ac.GotoActivity;
import com.renleza.eastondic.ac.base.BaseLeftDrawerActivity;
import com.renleza.eastondic.drawer_dictionary.DrawerDictionaryActivity;
import com.renleza.eastondic.widget.LeftDrawer;

import java.util.ArrayList;

import yuku.afw.V;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * The Bible reader: the verses of one chapter of the active version, the verse asked for marked.
 */
public class IsiActivity extends BaseLeftDrawerActivity {
    public static final String EXTRA_ari = "ari";
    private static final int REQUEST_GOTO = 1;

    LeftDrawer leftDrawer;
    TextView bGoto;
    ListView lsText;
    /**
     * The place now shown; display() sets it and the go-to button reads it.
     */
    int bookId, chapter;

    /**
     * Opens the reader at that verse; without an ari, at the first book's first chapter.
     */
    public static Intent jumpToVerse(int ari) {
        return new Intent(App.context, IsiActivity.class).putExtra(EXTRA_ari, ari);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi);
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        leftDrawer = V.get(this, R.id.leftDrawer);
        lsText = V.get(this, R.id.lsText);
        bGoto = V.get(this, R.id.bGoto);

        // The current place is encoded with verse 0; REQUEST_GOTO lets onActivityResult pick out
        // the reply.
        bGoto.setOnClickListener(v -> startActivityForResult(new Intent(this, GotoActivity.class)
                .putExtra(EXTRA_ari, Ari.encode(bookId, chapter, 0)), REQUEST_GOTO));
        V.get(this, R.id.menuDictionary).setOnClickListener(v -> {
            startActivity(DrawerDictionaryActivity.createIntent());
            leftDrawer.toggleDrawer();
        });

        int ari = getIntent().getIntExtra(EXTRA_ari, 0);
        // An ari of 0 means no extra was given, so the first book from getConsecutiveBooks (the
        // lowest id) is shown at chapter 1 with no verse marked.
        if (ari == 0) {
            display(S.activeVersion.getConsecutiveBooks()[0].bookId, 1, 0);
        } else {
            display(Ari.toBook(ari), Ari.toChapter(ari), Ari.toVerse(ari));
        }
    }

    /** Shows the chapter; a verse above 0 is marked and scrolled to. */
    void display(int bookId, int chapter, int verse) {
        this.bookId = bookId;
        this.chapter = chapter;
        Book book = S.activeVersion.getBook(bookId);
        bGoto.setText(book.shortName + " " + chapter);

        ArrayList<String> verses = S.activeVersion.getVerses(bookId, chapter);
        // Prefixes the 1-based verse number: the third text becomes "3" and two spaces before the
        // text.
        for (int i = 0; i < verses.size(); i++) {
            verses.set(i, (i + 1) + "  " + verses.get(i));
        }
        lsText.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, verses));
        // The verse is 1-based and list rows are 0-based, so verse 5 checks and scrolls to row 4;
        // the activated layout makes the checked row look marked.
        if (verse > 0) {
            lsText.setItemChecked(verse - 1, true);
            lsText.setSelection(verse - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOTO && resultCode == RESULT_OK) {
            // GotoActivity returns RESULT_OK only through onGotoFinished, which always puts an
            // ari; a verse part of 0 leaves no row marked.
            int ari = data.getIntExtra(EXTRA_ari, 0);
            display(Ari.toBook(ari), Ari.toChapter(ari), Ari.toVerse(ari));
        }
    }

    @Override
    protected LeftDrawer getLeftDrawer() {
        return leftDrawer;
    }
}
