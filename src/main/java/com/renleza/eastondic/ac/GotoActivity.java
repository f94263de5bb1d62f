/*
 * Picks a place for the reader and returns it. A ChapterFragment is shown for the book and chapter
 * of the ari it is started with. Choosing a book swaps the fragment's book, and choosing a chapter
 * leads to a verse-list dialog. Each completed choice ends in onGotoFinished, which returns the
 * ari with RESULT_OK and closes the screen.
 */
package com.renleza.eastondic.ac;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.renleza.eastondic.IsiActivity;
import com.renleza.eastondic.S;
import com.renleza.eastondic.ac.base.BaseActivity;
import com.renleza.eastondic.fr.ChapterFragment;
import com.renleza.eastondic.fr.base.BaseGotoFragment;
import com.renleza.eastondic.storage.Prefkey;

import yuku.afw.storage.Preferences;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * Go to: the chapter grid of the reader's book, the books behind its label, then (with
 * gotoAskForVerse on) the chapter's verses. The place chosen goes back to the reader as an ari.
 */
public class GotoActivity extends BaseActivity implements ChapterFragment.ChapterPageEventHandler, BaseGotoFragment.GotoFinishListener {
    ChapterFragment chapterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager restores the fragment under its tag, so a new
        // one is added only on the first create; otherwise two would stack.
        chapterFragment = (ChapterFragment) getSupportFragmentManager().findFragmentByTag(ChapterFragment.TAG);
        if (chapterFragment == null) {
            int ari = getIntent().getIntExtra(IsiActivity.EXTRA_ari, 0);
            chapterFragment = new ChapterFragment();
            chapterFragment.setArguments(ChapterFragment.createArgs(Ari.toBook(ari), Ari.toChapter(ari)));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, chapterFragment, ChapterFragment.TAG).commit();
        }
    }

    @Override
    public void onChapterSelected(Book selectedBook, int chapter) {
        if (Preferences.getBoolean(Prefkey.gotoAskForVerse, true)) {
            askForVerse(selectedBook, chapter);
        }
    }

    @Override
    public void transitionChapterToBook() {
        Book[] books = S.activeVersion.getConsecutiveBooks();
        String[] names = new String[books.length];
        for (int i = 0; i < books.length; i++) {
            names[i] = books[i].shortName;
        }
        // The dialog rows follow getConsecutiveBooks order, so row index which maps straight back
        // to books[which]; the picked book is shown from chapter 1.
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> chapterFragment.displayChapter(books[which], 1))
                .show();
    }

    /** A one-chapter book skips the grid and goes on with that chapter. */
    @Override
    public void onSingleChapterSelected(Book selectedBook, int chapter) {
        if (Preferences.getBoolean(Prefkey.gotoAskForVerse, true)) {
            askForVerse(selectedBook, chapter);
        } else {
            // Verse 0 returns the chapter with no verse marked; the 3 passed as gotoTabUsed is not
            // read by onGotoFinished.
            onGotoFinished(3, selectedBook.bookId, chapter, 0);
        }
    }

    private void askForVerse(Book book, int chapter) {
        // Only the count of the chapter's verses is needed: a 4-verse chapter gives rows "1" to
        // "4", and row which maps to verse which + 1.
        String[] verses = new String[S.activeVersion.getVerses(book.bookId, chapter).size()];
        for (int i = 0; i < verses.length; i++) {
            verses[i] = String.valueOf(i + 1);
        }
        new AlertDialog.Builder(this)
                .setTitle(book.shortName + " " + chapter)
                .setItems(verses, (dialog, which) -> onGotoFinished(3, book.bookId, chapter, which + 1))
                .show();
    }

    @Override
    public void onGotoFinished(int gotoTabUsed, int bookId, int chapter_1, int verse_1) {
        setResult(RESULT_OK, new Intent().putExtra(IsiActivity.EXTRA_ari, Ari.encode(bookId, chapter_1, verse_1)));
        finish();
    }
}
