/*
 * Checks the two launch paths and the daily verse screen under Robolectric. Each splash is built
 * and run through its lifecycle, then must finish itself, leave the interstitial preference set to
 * true, and start one expected screen, which is then built from the very intent the splash sent.
 * The daily verse test checks that the verse choice changes with the calendar day but not within
 * it. It then checks that the screen shows today's verse reference and text, and that the
 * toolbar's up button closes it.
 */
package com.renleza.eastondic;

import static com.renleza.eastondic.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.renleza.eastondic.ac.DailyBibleVerseActivityWithBackButton;
import com.renleza.eastondic.ac.base.NotificationSplashScreen;
import com.renleza.eastondic.ac.base.SplashScreen;
import com.renleza.eastondic.drawer_dictionary.DrawerDictionaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yuku.afw.storage.Preferences;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Shared by both splash tests; the preference is read with a false default, so the check fails
     * when the key was never written.
     */
    private static void assertLaunches(Class<? extends Activity> splash, Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        assertTrue(Preferences.getBoolean(activity.getString(R.string.pref_showInterstitial_key), false));
        // The splash must end itself rather than stay under the screen it opens.
        assertTrue(activity.isFinishing());
        // next fails unless the splash's last started intent names exactly this class.
        next(activity, screen);
    }

    @Test
    public void splashOpensTheDictionaryAfterTheAd() {
        assertLaunches(SplashScreen.class, DrawerDictionaryActivity.class);
    }

    @Test
    public void notificationSplashOpensTheDailyVerse() {
        assertLaunches(NotificationSplashScreen.class, DailyBibleVerseActivityWithBackButton.class);
    }

    @Test
    public void dailyVerseIsChosenByDateAndBackLeaves() {
        // Three times: 00:05 and 23:55 of one day, and 00:05 of the next, to probe both edges of a
        // day.
        Calendar morning = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 0, 5);
        Calendar evening = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 23, 55);
        Calendar nextDay = new GregorianCalendar(2026, Calendar.DECEMBER, 18, 0, 5);
        // Same day, 23 hours 50 minutes apart, must give one verse.
        assertEquals(S.activeVersion.getVerseOfDay(morning), S.activeVersion.getVerseOfDay(evening));
        // Ten minutes later but on another date must give a different verse.
        assertNotEquals(S.activeVersion.getVerseOfDay(morning), S.activeVersion.getVerseOfDay(nextDay));

        Activity daily = Robolectric.buildActivity(DailyBibleVerseActivityWithBackButton.class).setup().get();
        // Recomputed from the current clock, the same way the screen is expected to pick its
        // verse.
        int today = S.activeVersion.getVerseOfDay(Calendar.getInstance());
        // Ari unpacks book, chapter and verse from one int; the expected label is e.g. "Mark 2:1".
        String reference = S.activeVersion.getBook(Ari.toBook(today)).shortName + " " + Ari.toChapter(today) + ":" + Ari.toVerse(today);
        assertEquals(reference, ((TextView) daily.findViewById(R.id.lReference)).getText().toString());
        // getVerses returns a zero-based list, so verse 1 sits at index 0.
        assertEquals(S.activeVersion.getVerses(Ari.toBook(today), Ari.toChapter(today)).get(Ari.toVerse(today) - 1),
                ((TextView) daily.findViewById(R.id.lVerse)).getText().toString());
        // Clicks every ImageButton in the toolbar, which is taken as the up button.
        clickUp(daily);
        assertTrue(daily.isFinishing());
    }
}
