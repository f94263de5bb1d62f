/*
 * Shows the verse numbers of one book and chapter in a grid and opens the matching dictionary
 * entry when a number is tapped. The book and chapter arrive as the "bookname" and "chapter"
 * intent extras. onCreate sets up the toolbar and banner, then starts GetVerseList, which reads
 * the list from DictionaryDatabase off the main thread. Its onPostExecute fills the grid and
 * attaches the click listener. A tap starts GetVerseText, which turns book, chapter and position
 * into a row id and launches DrawerDictionaryActivity with it. onResume recolours the action bar
 * and status bar from the stored theme colour.
 */
package com.renleza.eastondic.drawer_dictionary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.renleza.eastondic.R;
import com.renleza.eastondic.ac.base.BaseActivity;
import com.renleza.eastondic.adapters.AdapterBookNameList;
import com.renleza.eastondic.storage.DictionaryDatabase;
import com.renleza.eastondic.util.AdMobUtils;

import java.util.ArrayList;

import yuku.afw.V;

public class VerseListActivity extends BaseActivity {
    GridView gridVerse;
    /**
     * Set once in setupUI and then read by both background tasks as query keys, so they must be
     * set before either task starts.
     */
    String chapterId, strBookName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_verse);
        setupUI();
    }

    private void setupUI() {
        // Both extras must be supplied by the caller; they stay strings and are passed unchanged
        // to the database queries.
        strBookName = getIntent().getExtras().getString("bookname");
        chapterId = getIntent().getExtras().getString("chapter");

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        // Book and chapter joined by a space, so book "Ruth" with chapter "2" gives the title
        // "Ruth 2".
        setTitle(strBookName + " " + chapterId);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> {
            navigateUp();
        });

        AdMobUtils.loadBannerAdd(this);
        gridVerse = findViewById(R.id.gridVerse);
        // The grid stays empty until GetVerseList finishes and sets its adapter in onPostExecute.
        new GetVerseList().execute();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a theme colour changed on another screen shows when the user
        // returns here. The stored "ThemeColour" string falls back to the default_theme_color
        // resource and must be a format Color.parseColor accepts, such as "#RRGGBB".
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));

        }
    }

    class GetVerseList extends AsyncTask<Void, Void, Void> {
        ArrayList<String> dataVerseName = new ArrayList<>();
        /**
         * Built when the task is constructed, which happens on the UI thread in setupUI.
         */
        ProgressDialog pDialog = new ProgressDialog(VerseListActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            DictionaryDatabase myDbHelper = new DictionaryDatabase(VerseListActivity.this);
            myDbHelper.openDataBase();
            // Replaces the initial empty list; a null result leaves the grid without an adapter,
            // as checked in onPostExecute.
            dataVerseName = myDbHelper.getVerseList(strBookName,chapterId);
            myDbHelper.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            if (dataVerseName != null) {
                gridVerse.setAdapter(new AdapterBookNameList(VerseListActivity.this, dataVerseName));

            }

            // The listener is attached only after loading, so taps cannot start a lookup before
            // the verse list exists.
            gridVerse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The zero-based grid position is passed as a string, so the first cell sends
                    // "0".
                    new GetVerseText(position + "").execute();

                }
            });

        }
    }

    /**
     * Resolves a tapped grid position to a database row id, then opens the dictionary screen at
     * that row.
     */
    class GetVerseText extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog = new ProgressDialog(VerseListActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        String position;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that
         * order.
         */
        int rowId;
        public GetVerseText(String position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            DictionaryDatabase myDbHelper = new DictionaryDatabase(VerseListActivity.this);
            myDbHelper.openDataBase();
            rowId = myDbHelper.getRowIdFromInfo(strBookName,chapterId,position);
            myDbHelper.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while this activity is not finishing, but the next
            // activity is started in either case.
            if (!isFinishing()) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing DrawerDictionaryActivity in the task is
            // brought forward and the activities above it, this one included, are removed rather
            // than a new copy being stacked.
            startActivity(new Intent(VerseListActivity.this, DrawerDictionaryActivity.class).putExtra("rowid",rowId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        }
    }


}
