/*
 * Shows the main dictionary screen: a navigation drawer with theme, share, feedback and other
 * links, and a ViewPager whose pages come from the static renleZaData list. GetVerse fills that
 * list by reading DictionaryDatabase on a background thread. When the launching intent carries a
 * rowid, the list already in memory is shown and paged to that row. Theme and font size live in
 * shared preferences; changing them recreates the activity or refreshes the pager. Back presses
 * run a small state machine over SharedPref values that chooses between a rate prompt and a
 * press-twice-to-exit flow.
 */
package com.renleza.eastondic.drawer_dictionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renleza.eastondic.App;
import com.renleza.eastondic.IsiActivity;
import com.renleza.eastondic.R;
import com.renleza.eastondic.ac.Utility;
import com.renleza.eastondic.drawer_dictionary.adapter.CustomPagerAdapter;
import com.renleza.eastondic.model.CommentriesBean;
import com.renleza.eastondic.storage.DictionaryDatabase;
import com.renleza.eastondic.util.AdMobUtils;
import com.renleza.eastondic.util.ShareMediaUtil;
import com.renleza.eastondic.util.SharedPref;

import java.util.ArrayList;
import java.util.Calendar;

public class DrawerDictionaryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the theme flag read by setCustomTheme on each create, mirroring the is_apptheme_dark
     * preference.
     */
    public static boolean isAppThemeDark ;
    /**
     * Preferences file holding is_apptheme_dark; onResume reads its colour from a different file,
     * "MyPref".
     */
    public static String MY_PREFS_NAME = "AAP_THEME";
    SharedPreferences prefs;
    /**
     * True only during the 2000 ms after the first exit press; closeApp finishes the activity if
     * it is called again in that window.
     */
    boolean isBackPress = false;
    /**
     * Static, so the loaded rows outlive this activity instance and the rowid path can page into
     * them without another database read.
     */
    public static ArrayList<CommentriesBean> renleZaData = new ArrayList<>();

    TextView txtBookName;
    ViewPager viewpager;
    TextView txtEmailAddress;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so that the inflated views pick up its
        // attributes.
        setCustomTheme();
        setContentView(R.layout.activity_main_dictionary);
        getTheme().applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.app_name));
        AdMobUtils.loadBannerAdd(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        txtEmailAddress = findViewById(R.id.txtEmailAddress);
        navigationView = findViewById(R.id.nav_view);

        txtBookName = findViewById(R.id.txtBookName);
        viewpager = findViewById(R.id.viewpager);

        txtBookName.setOnClickListener(this);

        // This branch does not query the database and relies on an earlier load; if renleZaData is
        // still empty, setDataAdapter does nothing and the pager stays empty.
        if (getIntent().hasExtra("rowid")) {
            setDataAdapter(true, getIntent().getExtras().getInt("rowid"));
        } else {
            new GetVerse().execute();
        }

        navigationView.setItemIconTintList(null);
        findViewById(R.id.menuDayNight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                boolean isAppThemeDark = prefs.getBoolean("is_apptheme_dark", false);
                SharedPreferences.Editor editor = prefs.edit();
                if(isAppThemeDark)
                    editor.putBoolean("is_apptheme_dark", false);
                else
                    editor.putBoolean("is_apptheme_dark", true);
                // commit writes synchronously, so the restarted instance reads the flipped value
                // in setCustomTheme.
                editor.commit();
                // Finishing and restarting with the same intent applies the new theme and keeps
                // any rowid extra.
                finish();
                startActivity(getIntent());
                drawer.closeDrawer(Gravity.START);
            }
        });

        findViewById(R.id.menuBible).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DrawerDictionaryActivity.this, IsiActivity.class));
                drawer.closeDrawer(Gravity.START);
            }
        });

        findViewById(R.id.menuShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String StartingText = "Hey check out this app at: https://play.google.com/store/apps/details?id=" + getPackageName();
                ShareMediaUtil.shareOnOtherSocialMedia(DrawerDictionaryActivity.this, StartingText, false);

                drawer.closeDrawer(Gravity.START);
            }
        });

        txtEmailAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedbackForEmailAddress();
            }
        });

        // True when the package named by pro_version_package is installed; the dialog then appears
        // only while the Utility check allows it.
        boolean isUninstalledProduct = isProVersionInstall(getResources().getString(R.string.pro_version_package));
        if (isUninstalledProduct && !Utility.isShowUninstallDialog(this)) {
            showUninstallDialog();
        }

        GetEmailAddressFromFirebase();
    }

    /**
     * Stays empty until the remote config fetch succeeds; sendFeedbackForEmailAddress treats empty
     * as not ready.
     */
    String supportEmail = "";
    private void GetEmailAddressFromFirebase() {
        // When offline there is no fetch, so the address view keeps its layout visibility and
        // supportEmail stays empty.
        if(Utility.isConnectingToInternet(this)) {
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                                // Reads the address under the key named by the
                                // firebase_key_support_email resource, then makes the drawer entry
                                // visible with it.
                                supportEmail = firebaseRemoteConfig.getString(getResources().getString(R.string.firebase_key_support_email));
                                txtEmailAddress.setVisibility(View.VISIBLE);
                                txtEmailAddress.setText(supportEmail);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(getApplicationContext(), "Something is wrong!", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendFeedbackForEmailAddress() {
        // Empty means the remote config fetch has not succeeded, so a toast is shown instead of an
        // email.
        if(supportEmail.length() > 0) {
            String version = String.valueOf(App.getVersionCode());
            String title = this.getResources().getString(R.string.app_name) + " (V." + version + " )";
            String message = "\n\n\n\n\n * Please don't delete user data it's for our use. Please write your feedback above.*\n\n" + title;
            // Builds a mailto URI carrying to, subject and body query parameters; the body leaves
            // blank lines above a footer holding the title, e.g. version code 12 gives "AppName
            // (V.12 )".
            Uri uri = Uri.parse("mailto:" + supportEmail)
                    .buildUpon()
                    .appendQueryParameter("to", supportEmail)
                    .appendQueryParameter("subject", title)
                    .appendQueryParameter("body", message)
                    .build();

            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(Intent.createChooser(emailIntent, "open with.."));
        } else {
            Toast.makeText(getApplicationContext(), "Something is wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_renleza, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.menuFontSize) {
            openFontSizeDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openFontSizeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_text_size);

        SeekBar sbTextsize = dialog.findViewById(R.id.sbTextSize);
        final TextView txtTextsize = dialog.findViewById(R.id.txtTextsize);

        // The seek bar position is the font size minus 15, so a stored size of 18 places the thumb
        // at 3.
        sbTextsize.setProgress(Utility.getWEbViewFontSize(this) - 15);
        txtTextsize.setText(String.format(getResources().getString(R.string.textsize), "" + Utility.getWEbViewFontSize(this)));

        sbTextsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reverses the offset: progress 5 gives size 20. The size is saved on every
                // change, with no confirm step.
                int fontSize = progress + 15;
                String textsize_text = String.format(getResources().getString(R.string.textsize), "" + fontSize);
                txtTextsize.setText(textsize_text);
                Utility.setWEbViewFontSize(DrawerDictionaryActivity.this, fontSize);
                // notifyDataSetChanged makes the pager rebuild its pages with the new size.
                if(viewpager != null && viewpager.getAdapter() != null)
                    viewpager.getAdapter().notifyDataSetChanged();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only txtBookName registers this activity as its click listener.
        switch (view.getId()) {
            case R.id.txtBookName:
                startActivity(new Intent(this, BookNameActivity.class));
                break;
        }
    }

    class GetVerse extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task is constructed, which happens on the UI thread in onCreate.
         */
        ProgressDialog pDialog = new ProgressDialog(DrawerDictionaryActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread and replaces the whole static list with the database result.
            DictionaryDatabase dbAccessobj = new DictionaryDatabase(DrawerDictionaryActivity.this);
            dbAccessobj.openDataBase();
            renleZaData = dbAccessobj.getAllRenleZaVerseData();
            dbAccessobj.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissing is skipped once the activity is finishing.
            if (!DrawerDictionaryActivity.this.isFinishing()) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
            // Always false here, so the pager opens on its first page.
            setDataAdapter(false, 0);
        }
    }

    private void setDataAdapter(boolean setPosition, int rowid){
        // A null or empty list leaves the pager without an adapter.
        if(renleZaData != null && renleZaData.size() > 0) {
            viewpager.setAdapter(new CustomPagerAdapter(DrawerDictionaryActivity.this, renleZaData));
            if (setPosition) {
                System.out.println("=== rowid : " + rowid);
                // rowid counts from 1 and pager indexes from 0, so rowid 5 opens page 4.
                viewpager.setCurrentItem(rowid - 1);
            }
        }
    }

    private void setDrawableSize(int res_id, Drawable mDrawable) {
        // Bounds are half the intrinsic size: a 48×48 drawable gets 24×24, with the fractions
        // truncated by the int cast.
        mDrawable.setBounds(0, 0, (int) (mDrawable.getIntrinsicWidth() * 0.5),
                (int) (mDrawable.getIntrinsicHeight() * 0.5));
        // getDrawable returns the wrapped drawable, so the button receives the half-size drawable;
        // setCompoundDrawables uses the bounds already set.
        ScaleDrawable mScaleDrawable = new ScaleDrawable(mDrawable, Gravity.NO_GRAVITY, 20, 20);
        Button button = findViewById(res_id);
        button.setCompoundDrawables(mScaleDrawable.getDrawable(), null, null, null);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, giving false;
     * otherwise true.
     */
    private boolean isProVersionInstall(String targetPackage) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private void showUninstallDialog() {
        // The Utility mark is set before the dialog is built, so it is recorded even if the dialog
        // is never dismissed.
        Utility.setUninstallDialog(this);

        final Dialog dialog = new Dialog(DrawerDictionaryActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the shape in dialog_uninstall show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_uninstall);

        dialog.findViewById(R.id.txtOkay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void showExitDialog() {
        String MESSAGE_EXIT = "Want To Exit? God's word is worth more than 5 (*****). Please Rate It 5* for the good News to spread on Google. GBY";
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(MESSAGE_EXIT);
        builder.setPositiveButton("Exit App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("Rate App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String PACKAGE_NAME = getPackageName();
                // The market scheme opens the store app; if no app handles it,
                // ActivityNotFoundException switches to the web store page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
                }
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        builder.show();
    }

    private void setCustomTheme() {
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        isAppThemeDark = prefs.getBoolean("is_apptheme_dark", false);
        if(isAppThemeDark)
            setTheme(R.style.DarkTheme);
        else
            setTheme(R.style.LightTheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours come from the "MyPref" file under ThemeColour, falling back to the
        // default_theme_color string, and are parsed on every resume.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        // The drawer and status bar colours are applied only when an action bar exists.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(
                    Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));

            navigationView.setBackgroundDrawable(new ColorDrawable(
                    Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));

            getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first and consumes the back press.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            // Zero means no time was recorded yet; the first back press records the current time
            // and goes straight to the exit flow.
            if(new SharedPref(this).getAppInstallationTime() == 0){
                Calendar calendar = Calendar.getInstance();
                new SharedPref(this).setAppInstallationTime(calendar.getTimeInMillis());
                closeApp();
            } else {
                long appInstallTime = new SharedPref(this).getAppInstallationTime();
                Calendar calendar = Calendar.getInstance();
                long current_time = calendar.getTimeInMillis();
                long diff = current_time - appInstallTime;

                // The division is done in long before the float conversion, so whole days are
                // truncated: 36 hours gives 1, and 23 hours gives 0 with no prompt.
                float days = diff / (24 * 60 * 60 * 1000);
                if (days >= 1) {
                    // The rate prompt is considered only while this SharedPref flag returns true.
                    if (new SharedPref(this).isRateUsDialogOpen()) {
                        // laterDays 0 shows the prompt at once; 7, 14 and 60 wait for the time
                        // stored by rateUsLater; any other value goes straight to closeApp.
                        int laterDays = new SharedPref(this).getLaterDays();
                        if (laterDays == 0) {
                            showExitDialog2();
                        } else if (laterDays == 7) {
                            checkTimediff();
                        } else if (laterDays == 14) {
                            checkTimediff();
                        } else if (laterDays == 60) {
                            checkTimediff();
                        } else {
                            closeApp();
                        }
                    } else
                        closeApp();
                } else
                    closeApp();

            }
        }
    }

    private void checkTimediff() {
        // The stored time is the moment Later was pressed plus the delay, so a positive difference
        // means the delay has passed; a stored 0 makes any current time qualify.
        long diff = Calendar.getInstance().getTimeInMillis() - new SharedPref(this).getLaterrateDialogTime();
        if (diff > 0) {
            showExitDialog2();
        } else {
            closeApp();
        }
    }

    private void showExitDialog2() {
        // The prompt cannot be cancelled by touch or back, so the user must choose Rate us or
        // Later.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.app_name))
                .content("Enjoying this app? Would you like to drop in your feedback?")
                .positiveText("Rate us")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        RateUsDialog rateUsDialog = new RateUsDialog(DrawerDictionaryActivity.this);
                        rateUsDialog.show();
                    }
                }).negativeText("Later")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        rateUsLater();
                    }
                }).canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    private void closeApp() {
        // A second call inside the window finishes the activity; the first only warns and arms the
        // window.
        if (isBackPress) {
            finish();
            return;
        }

        Toast.makeText(this, "Press back button again to exit.", Toast.LENGTH_SHORT).show();
        isBackPress = true;
        // The Handler clears the flag after 2000 ms, so a press after that starts the warning
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBackPress) {
                    isBackPress = false;
                }
            }
        }, 2000);
    }

    private void rateUsLater() {
        Calendar calendar = Calendar.getInstance();
        long time = 0;
        long current_time = calendar.getTimeInMillis();
        long total_time = 0;

        // Each Later step moves the schedule forward through 0, 7, 14 and 60 days.
        int laterDays = new SharedPref(this).getLaterDays();
        if (laterDays == 0) {
            new SharedPref(this).setLaterDays(7);
            // 7 days is 604,800,000 ms, which fits in an int, so plain int arithmetic is enough.
            total_time = 24 * 60 * 60 * 7 * 1000;
            time = current_time + total_time;
        } else if (laterDays == 7) {
            new SharedPref(this).setLaterDays(14);
            total_time = 24 * 60 * 60 * 14 * 1000;
            time = current_time + total_time;
        } else if (laterDays == 14) {
            new SharedPref(this).setLaterDays(60);
            // 60 days is 5,184,000,000 ms, above the int maximum of 2,147,483,647; the L suffix
            // keeps the product in long.
            total_time = 24 * 60 * 60 * 60 * 1000L;
            time = current_time + total_time;
        } else if (laterDays == 60) {
            // At the last step setRateUsDialogOpen is called instead, laterDays stays 60 and time
            // stays 0.
            new SharedPref(this).setRateUsDialogOpen();
        }

        // Written on every path, so after the 60-day step the stored time is 0.
        new SharedPref(this).setLaterrateDialogTime(time);

        // Later also continues the exit flow, so the first Later shows the toast and arms the
        // double press.
        closeApp();
    }

    /**
     * Builds an explicit intent from the application context in App, so callers need no activity
     * of their own.
     */
    public static Intent createIntent() {
        return new Intent(App.context, DrawerDictionaryActivity.class);
    }
}
