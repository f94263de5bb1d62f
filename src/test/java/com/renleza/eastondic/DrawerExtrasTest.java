/*
 * Robolectric tests of the dictionary screen's drawer extras and exit flow: sharing, the support
 * mail address, the offline case, the one-time pro notice, the two-press back exit, and the rate
 * prompt with its Later steps and star dialog. The SharedPref field reads the same preferences the
 * screen writes, so tests set and check the prompt's times through it. backPrompt and rateDialog
 * open a fresh screen and press back to reach the prompt.
 */
package com.renleza.eastondic;

import static com.renleza.eastondic.Screens.idle;
import static com.renleza.eastondic.Screens.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renleza.eastondic.drawer_dictionary.DrawerDictionaryActivity;
import com.renleza.eastondic.drawer_dictionary.RateUsDialog;
import com.renleza.eastondic.util.SharedPref;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerExtrasTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPref pref = new SharedPref(context);

    @Before
    public void inlineTasks() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static DrawerDictionaryActivity open() {
        return Robolectric.buildActivity(DrawerDictionaryActivity.class).setup().get();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesTheStoreLink() {
        DrawerDictionaryActivity activity = open();
        activity.findViewById(R.id.menuShareApp).performClick();
        Intent share = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending of the shared text is checked, where it carries the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renleza.eastondic"));
    }

    @Test
    public void supportEmailFromRemoteConfigOpensMail() {
        DrawerDictionaryActivity activity = open();
        TextView email = activity.findViewById(R.id.txtEmailAddress);
        assertEquals(View.VISIBLE, email.getVisibility());
        assertEquals("help@eastondic.example", email.getText().toString());
        email.performClick();
        Intent mail = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto query is percent-encoded, "@" becoming %40 and spaces %20; only its start is
        // matched.
        assertTrue(mail.getData().toString().startsWith("mailto:?to=help%40eastondic.example&subject=Bible%20Dictionary%20(V.1%20)"));
    }

    @Test
    public void withoutNetworkThereIsNoAddress() {
        // With the active network removed before the screen opens, the screen takes its offline
        // path at once: a toast, the address hidden, and a click that starts nothing.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DrawerDictionaryActivity activity = open();
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        TextView email = activity.findViewById(R.id.txtEmailAddress);
        assertEquals(View.GONE, email.getVisibility());
        email.performClick();
        assertEquals("Something is wrong!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void proVersionNoticeShowsOnce() {
        open();
        // Without the pro package installed, the dialog shown at start has no txtOkay button, so
        // no notice appeared.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtOkay));
        PackageInfo pro = new PackageInfo();
        pro.packageName = context.getString(R.string.pro_version_package);
        // Installing a package named by the pro_version_package string makes the next open show
        // the notice.
        shadowOf(context.getPackageManager()).installPackage(pro);
        open();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.txtOkay).performClick();
        assertFalse(notice.isShowing());
        open();
        // After Okay, the third open shows no new notice: of all dialogs shown, only one has
        // txtOkay.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(R.id.txtOkay) != null).count());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnTheSecondPressWithinTwoSeconds() {
        DrawerDictionaryActivity activity = open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The first back press only closes the drawer, so no press time is stored yet.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0, pref.getAppInstallationTime());

        activity.onBackPressed();
        assertEquals("Press back button again to exit.", ShadowToast.getTextOfLatestToast());
        // The second press stores the time of the first real back press, which the rate prompt
        // later counts its day from, and shows the exit toast.
        assertTrue(pref.getAppInstallationTime() > 0);
        // The press after idle(3) does not exit, but the one right after it does, because it falls
        // within two seconds of the press before.
        idle(3);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Presses back on a new dictionary screen; the rate prompt, when it shows. */
    private MaterialDialog backPrompt() {
        // Compares against the dialog shown before, so an older dialog is not taken for a new
        // prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        open().onBackPressed();
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest instanceof MaterialDialog ? (MaterialDialog) latest : null;
    }

    @Test
    public void ratePromptFromADayAfterTheFirstBackAndEachLaterStep() {
        long now = System.currentTimeMillis();
        // One minute short of a day since the first back press is too early, so no prompt shows.
        pref.setAppInstallationTime(now - DAY + 60_000);
        assertNull(backPrompt());
        pref.setAppInstallationTime(now - DAY - 60_000);
        // Each Later press moves to the next step, 7, then 14, then 60 days; the prompt stays away
        // until that time, and setting the time just past lets the next round show it.
        for (int days : new int[]{7, 14, 60}) {
            MaterialDialog prompt = backPrompt();
            // The prompt can't be dismissed by back or an outside touch; only its buttons close
            // it.
            assertFalse(shadowOf(prompt).isCancelable());
            prompt.getActionButton(DialogAction.NEGATIVE).performClick();
            assertEquals(days, pref.getLaterDays());
            // The next time is checked as now + days * DAY within a minute, since now was read
            // before the prompt.
            assertEquals(now + days * DAY, pref.getLaterrateDialogTime(), 60_000);
            assertNull(backPrompt());
            pref.setLaterrateDialogTime(now - 1);
        }
        // A Later after the 60-day step turns the prompt off for good.
        backPrompt().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(pref.isRateUsDialogOpen());
        assertNull(backPrompt());
    }

    private RateUsDialog rateDialog() {
        // Two days since the first back press, so the first press shows the prompt, and its
        // positive button opens the star dialog.
        pref.setAppInstallationTime(System.currentTimeMillis() - 2 * DAY);
        backPrompt().getActionButton(DialogAction.POSITIVE).performClick();
        return (RateUsDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps child stars - 1 of the bar, so rate(dialog, 4) taps the fourth star.
     */
    private static void rate(Dialog dialog, int stars) {
        ((BaseRatingBar) dialog.findViewById(R.id.ratingBar)).getChildAt(stars - 1).performClick();
    }

    private static int mood(Dialog dialog) {
        // Identifies the face by the resource id its drawable was created from.
        return shadowOf(((ImageView) dialog.findViewById(R.id.easyGifView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rateDialogOffersTheStoreAboveThreeStars() {
        RateUsDialog dialog = rateDialog();
        // Four stars show the happy face and the submit button; submit closes the dialog, turns
        // the prompt off and opens the store page for this package.
        rate(dialog, 4);
        assertEquals(R.drawable.happy_face, mood(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.feedbackButton).getVisibility());
        dialog.findViewById(R.id.submitButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(pref.isRateUsDialogOpen());
        assertEquals("market://details?id=com.renleza.eastondic",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogOffersFeedbackAtThreeStars() {
        RateUsDialog dialog = rateDialog();
        rate(dialog, 4);
        // Stepping down from 4 to 3 checks that the face and buttons switch back, not just their
        // first state.
        rate(dialog, 3);
        assertEquals(R.drawable.sad_fae, mood(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.submitButton).getVisibility());
        dialog.findViewById(R.id.feedbackButton).performClick();
        assertFalse(pref.isRateUsDialogOpen());
        assertEquals("message/rfc822", chosen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getType());
    }

    @Test
    public void rateDialogClosesOnCancelButNotOnBack() {
        RateUsDialog dialog = rateDialog();
        // Back leaves the dialog open; Cancel closes it and leaves the prompt enabled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(pref.isRateUsDialogOpen());
    }
}
