/*
 * Robolectric tests of the dictionary screen over the bundled data. Each test starts from a
 * freshly set-up DrawerDictionaryActivity with AsyncTask work run inline. The tests check the
 * entry pager, the book, chapter and verse finder screens, the font size dialog and the day/night
 * toggle through views and the Screens helpers.
 */
package com.renleza.eastondic;

import static com.renleza.eastondic.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renleza.eastondic.ac.Utility;
import com.renleza.eastondic.drawer_dictionary.BookNameActivity;
import com.renleza.eastondic.drawer_dictionary.ChapterListActivity;
import com.renleza.eastondic.drawer_dictionary.DrawerDictionaryActivity;
import com.renleza.eastondic.drawer_dictionary.VerseListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    DrawerDictionaryActivity dictionary;

    @Before
    public void open() {
        // Runs AsyncTask work at once, so it finishes during setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dictionary = Robolectric.buildActivity(DrawerDictionaryActivity.class).setup().get();
    }

    @Test
    public void readsEveryEntryWithItsTitleAndText() {
        // 21 pages, one per entry: page 0 is the book's introduction (chapter 0), page 1 the whole
        // of chapter 1 (verse 0), and page 3 verse 2.
        assertEquals(21, ((ViewPager) dictionary.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Genesis INTRODUCTION", title(dictionary, 0));
        assertEquals("Genesis 1", title(dictionary, 1));
        assertEquals("Genesis 1 : 2", title(dictionary, 3));
        assertEquals("Mark 2 : 2", title(dictionary, 20));
        assertTrue(html(page(dictionary, 0)).contains("<font color=#000000> <p>Genesis, the book of beginnings"));
        assertEquals(View.GONE, dictionary.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void pagesKeepTheirWholeTextBelowApi28() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set by reflection to take the below-28 path, and restored in finally so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            assertTrue(html(page(dictionary, 0)).contains("<font color=#000000> <p>Genesis, the book of beginnings"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void findsAnEntryByBookChapterAndVerse() {
        dictionary.findViewById(R.id.txtBookName).performClick();
        BookNameActivity books = next(dictionary, BookNameActivity.class);
        GridView bookGrid = books.findViewById(R.id.gridBookName);
        // The test data has 3 books; position 1 is the second, whose titles read Ruth.
        assertEquals(3, bookGrid.getAdapter().getCount());
        bookGrid.performItemClick(null, 1, 1);

        ChapterListActivity chapters = next(books, ChapterListActivity.class);
        GridView chapterGrid = chapters.findViewById(R.id.gridChapter);
        assertEquals(3, chapterGrid.getAdapter().getCount());
        // Chapter row 0 is the introduction and opens the pager at it directly; row 2 is chapter 2
        // and leads to its verse grid.
        chapterGrid.performItemClick(null, 0, 0);
        assertEquals("Ruth INTRODUCTION", currentTitle(next(chapters, DrawerDictionaryActivity.class)));
        chapterGrid.performItemClick(null, 2, 2);

        VerseListActivity verses = next(chapters, VerseListActivity.class);
        GridView verseGrid = verses.findViewById(R.id.gridVerse);
        assertEquals("Ruth 2", verses.getTitle().toString());
        assertEquals(3, verseGrid.getAdapter().getCount());
        // Verse row 0 is the chapter's own entry, so its title carries no verse; row 2 is verse 2.
        verseGrid.performItemClick(null, 0, 0);
        idle(0);
        assertEquals("Ruth 2", currentTitle(next(verses, DrawerDictionaryActivity.class)));
        verseGrid.performItemClick(null, 2, 2);
        idle(0);
        assertEquals("Ruth 2 : 2", currentTitle(next(verses, DrawerDictionaryActivity.class)));

        for (Activity screen : new Activity[]{books, chapters, verses}) {
            assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        }
        clickUp(verses);
        assertTrue(verses.isFinishing());
    }

    @Test
    public void fontSizeIsSavedAndThePagesRedraw() {
        Shadows.shadowOf(dictionary).clickMenuItem(R.id.menuFontSize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.sbTextSize);
        // The bar starts at 3 for the default size 18, and moving it to 4 saves 19, so the saved
        // size is progress + 15.
        assertEquals(3, bar.getProgress());
        bar.setProgress(4);
        assertEquals(19, Utility.getWEbViewFontSize(dictionary));
        assertEquals("Text size: 19", ((TextView) dialog.findViewById(R.id.txtTextsize)).getText().toString());
        WebView shown = dictionary.findViewById(R.id.viewpager).findViewById(R.id.webviewVerse);
        // The shown page's WebView takes the new size without a restart.
        assertEquals(19, shown.getSettings().getDefaultFontSize());
    }

    @Test
    public void dayNightFlipsTheThemeAndRestarts() {
        // The toggle finishes the screen and starts a new one in the other theme; isAppThemeDark
        // is static, so flipping it back at the end leaves the light theme for later tests.
        dictionary.findViewById(R.id.menuDayNight).performClick();
        assertTrue(dictionary.isFinishing());
        DrawerDictionaryActivity night = next(dictionary, DrawerDictionaryActivity.class);
        assertTrue(DrawerDictionaryActivity.isAppThemeDark);
        // Night pages begin with a different font wrapper than the day page checked in the first
        // test.
        assertTrue(html(page(night, 0)).startsWith("<font color=#ffffff>"));
        night.findViewById(R.id.menuDayNight).performClick();
        next(night, DrawerDictionaryActivity.class);
        assertFalse(DrawerDictionaryActivity.isAppThemeDark);
    }
}
