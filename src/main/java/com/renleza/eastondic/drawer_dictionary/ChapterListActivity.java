/*
 * Lists the chapter entries for the book named in the launching intent and routes each tap to the
 * next screen. setupUI reads "bookname", titles the toolbar with it, and runs GetChapterName. That
 * task queries the chapters off the UI thread and binds them to the grid through
 * AdapterBookNameList. Position 0 looks up a row id and opens DrawerDictionaryActivity. Every
 * other position opens VerseListActivity with the book and the position as the chapter. onResume
 * applies the saved theme colour in the same way as the book list screen.
 */
package com.renleza.eastondic.drawer_dictionary;

import android.app.ProgressDialog;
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

public class ChapterListActivity extends BaseActivity {
    String strBookName;
    GridView gridChapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chapter);
        setupUI();
    }

    private void setupUI() {
        // getExtras() is null when the intent carries no extras, so this screen must be started
        // with a "bookname" extra, as BookNameActivity does, or this line throws.
        strBookName = getIntent().getExtras().getString("bookname");

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(strBookName);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUp();
            }
        });

        AdMobUtils.loadBannerAdd(this);

        gridChapter = findViewById(R.id.gridChapter);
        // strBookName is set above before execute, because doInBackground reads it to query the
        // chapters.
        new GetChapterName().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();


        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }

    }

    class GetChapterName extends AsyncTask<Void, Void, Void> {

        /**
         * Built at task construction on the UI thread, before onPreExecute shows it.
         */
        ProgressDialog pDialog = new ProgressDialog(ChapterListActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        ArrayList<String> datachapterName = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            DictionaryDatabase dbHelper = new DictionaryDatabase(ChapterListActivity.this);
            dbHelper.openDataBase();
            // The query is filtered by the book name taken from the intent.
            datachapterName = dbHelper.getChapterList(strBookName);
            dbHelper.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (datachapterName != null) {
                gridChapter.setAdapter(new AdapterBookNameList(ChapterListActivity.this, datachapterName));
            }

            gridChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The first cell does not lead to a verse list. Here i + "" is "0", so the
                    // lookup is getRowIdFromInfo(book, "0", "0"), and the resulting row id is
                    // passed to the dictionary drawer.
                    if (i == 0) {
                        // This lookup opens and closes the database synchronously on the UI thread
                        // inside the click handler.
                        DictionaryDatabase dbHelper = new DictionaryDatabase(ChapterListActivity.this);
                        dbHelper.openDataBase();
                        int rowId = dbHelper.getRowIdFromInfo(strBookName, i + "", "0");
                        dbHelper.close();

                        // With FLAG_ACTIVITY_CLEAR_TOP, if a DrawerDictionaryActivity is already
                        // in the task, the activities above it are finished and that instance is
                        // brought to the front.
                        startActivity(new Intent(ChapterListActivity.this, DrawerDictionaryActivity.class).putExtra("rowid", rowId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    } else {
                        // The chapter is the grid position as text, not the label shown in the
                        // cell. For example, tapping the third cell (i = 2) sends "2".
                        startActivity(new Intent(ChapterListActivity.this, VerseListActivity.class).putExtra("bookname", strBookName).putExtra("chapter", "" + i));
                    }
                }
            });
        }
    }
}
