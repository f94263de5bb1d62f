/*
 * Drives the Bible reader from the dictionary and through its go-to screen under Robolectric,
 * using a small fixed set of books. Each test starts from a freshly built dictionary, reaches the
 * reader by the drawer, a verse link, the menu key or a direct launch, and checks the reference on
 * the go-to button together with which verse row is checked. Go-to results are not returned by the
 * framework here. finishGoto takes the finished go-to's result code and intent and hands them to
 * the reader by hand. Only after that do the reader's checks run.
 */
package com.renleza.eastondic;

import static com.renleza.eastondic.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renleza.eastondic.ac.GotoActivity;
import com.renleza.eastondic.drawer_dictionary.DrawerDictionaryActivity;
import com.renleza.eastondic.storage.Prefkey;
import com.renleza.eastondic.widget.LeftDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import yuku.afw.storage.Preferences;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Rebuilt before every test, so no test sees another's navigation.
     */
    DrawerDictionaryActivity dictionary;

    @Before
    public void open() {
        // Runs each AsyncTask's background work at once on the calling thread, so loaded data is
        // in place when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dictionary = Robolectric.buildActivity(DrawerDictionaryActivity.class).setup().get();
    }

    private static void assertShows(IsiActivity reader, String reference, int markedVerse) {
        assertEquals(reference, ((TextView) reader.findViewById(R.id.bGoto)).getText().toString());
        // The checked position is zero-based, so verse 3 is row 2, and 0 expects -1, meaning no
        // row is checked.
        assertEquals(markedVerse - 1, ((ListView) reader.findViewById(R.id.lsText)).getCheckedItemPosition());
    }

    @Test
    public void drawerOpensTheBibleAtTheFirstChapter() {
        dictionary.findViewById(R.id.menuBible).performClick();
        IsiActivity reader = next(dictionary, IsiActivity.class);
        assertShows(reader, "Genesis 1", 0);
        // Genesis 1 in the test data has four verses.
        assertEquals(4, ((ListView) reader.findViewById(R.id.lsText)).getAdapter().getCount());
    }

    @Test
    public void verseLinkOpensTheReaderAtThatVerseByBookName() {
        WebView webView = page(dictionary, 19).findViewById(R.id.webviewVerse);
        // Dictionary page 19 holds this verse link.
        assertTrue(html(page(dictionary, 19)).contains("href=\"b:3 2:1,2\""));
        // True means the page's client handles the link itself rather than letting the WebView
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "b:3 2:1,2"));
        IsiActivity reader = next(dictionary, IsiActivity.class);
        assertShows(reader, "Mark 2", 1);
        // A row reads as the verse number, two spaces, then the text.
        assertEquals("1  Some days later Jesus comes back to Capernaum.",
                ((ListView) reader.findViewById(R.id.lsText)).getAdapter().getItem(0));
    }

    @Test
    public void menuKeyTogglesTheDrawerThatLeadsBackToTheDictionary() {
        IsiActivity reader = Robolectric.buildActivity(IsiActivity.class).setup().get();
        LeftDrawer leftDrawer = reader.findViewById(R.id.leftDrawer);
        DrawerLayout drawer = (DrawerLayout) leftDrawer.getParent();
        // The reader must consume the menu key, returning true.
        assertTrue(reader.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        // The drawer's slide only completes once settle steps it.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(leftDrawer));
        reader.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(leftDrawer));
        reader.findViewById(R.id.menuDictionary).performClick();
        next(reader, DrawerDictionaryActivity.class);
    }

    /** Opens go-to from the reader; the result, once chosen, goes back to the reader. */
    private static GotoActivity openGoto(IsiActivity reader) {
        reader.findViewById(R.id.bGoto).performClick();
        GotoActivity gotoActivity = next(reader, GotoActivity.class);
        // Runs what is already queued on the main looper, without moving the clock on.
        idle(0);
        return gotoActivity;
    }

    private static void finishGoto(IsiActivity reader, GotoActivity gotoActivity) {
        assertTrue(gotoActivity.isFinishing());
        // The Intent passed is only the request's target; the code and data come from what go-to
        // set before finishing.
        shadowOf(reader).receiveResult(new Intent(reader, GotoActivity.class), shadowOf(gotoActivity).getResultCode(), shadowOf(gotoActivity).getResultIntent());
    }

    private static void pickFromLatestDialog(int position) {
        // Picks an item from whichever AlertDialog was shown last, book or verse list alike.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
    }

    @Test
    public void goToAnotherBookChapterAndVerse() {
        // Encodes book 41, chapter 2, verse 0 as (41 << 16) | (2 << 8) = 2687488; verse 0 marks no
        // verse.
        IsiActivity reader = Robolectric.buildActivity(IsiActivity.class, IsiActivity.jumpToVerse(Ari.encode(41, 2, 0))).setup().get();
        GotoActivity gotoActivity = openGoto(reader);
        TextView label = gotoActivity.findViewById(R.id.lChapterSelectedBook);
        RecyclerView grid = gotoActivity.findViewById(R.id.gridChapter);
        assertEquals("Mark", label.getText().toString());
        // Mark has two chapters here.
        assertEquals(2, grid.getAdapter().getItemCount());

        label.performClick();
        AlertDialog books = ShadowAlertDialog.getLatestAlertDialog();
        // The book list holds all four test books.
        assertEquals(4, books.getListView().getAdapter().getCount());
        pickFromLatestDialog(0);
        assertEquals("Genesis", label.getText().toString());
        // Picking Genesis swaps the grid to its three chapters.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Lets the grid lay out new items so the view holder lookup below finds one.
        idle(0);
        // Position 2 is chapter 3, which opens a verse list titled with book and chapter.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Genesis 3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Item 1 is verse 2, so row 1 ends up checked.
        pickFromLatestDialog(1);
        finishGoto(reader, gotoActivity);
        assertShows(reader, "Genesis 3", 2);
    }

    @Test
    public void oneChapterBookGoesStraightToItsVerses() {
        IsiActivity reader = Robolectric.buildActivity(IsiActivity.class).setup().get();
        GotoActivity gotoActivity = openGoto(reader);
        gotoActivity.findViewById(R.id.lChapterSelectedBook).performClick();
        // Item 3 is Jude, which has one chapter, so the verse list opens with no chapter step.
        pickFromLatestDialog(3);
        assertEquals("Jude 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Item 2 is verse 3.
        pickFromLatestDialog(2);
        finishGoto(reader, gotoActivity);
        assertShows(reader, "Jude 1", 3);
    }

    @Test
    public void withoutAskingForVerseAChapterFinishesAtOnce() {
        // With this preference off, a chapter tap ends go-to without asking for a verse.
        Preferences.setBoolean(Prefkey.gotoAskForVerse, false);
        IsiActivity reader = Robolectric.buildActivity(IsiActivity.class).setup().get();
        GotoActivity gotoActivity = openGoto(reader);
        ((RecyclerView) gotoActivity.findViewById(R.id.gridChapter)).findViewHolderForAdapterPosition(1).itemView.performClick();
        finishGoto(reader, gotoActivity);
        // Position 1 was chapter 2; no verse was chosen, so no row is checked.
        assertShows(reader, "Genesis 2", 0);
    }
}
