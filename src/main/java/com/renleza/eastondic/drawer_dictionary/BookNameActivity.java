/*
 * Shows the dictionary's book names in a grid and opens the chapter list for the tapped book.
 * onCreate sets up the toolbar and the banner ad, then starts GetBookName. That task shows a
 * progress dialog, reads the names on a background thread, and then fills the grid and attaches
 * the click listener on the UI thread. onResume recolours the action bar and status bar from the
 * saved theme colour each time the screen comes to the front.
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

public class BookNameActivity extends BaseActivity {
    GridView gridBookName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_book_name);
        setupUI();
    }

    private void setupUI() {

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.app_name);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUp();
            }
        });

        AdMobUtils.loadBannerAdd(this);

        gridBookName = findViewById(R.id.gridBookName);

        // The task is started only after gridBookName is assigned, because onPostExecute uses it
        // without a null check.
        new GetBookName().execute();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The colour comes from "ThemeColour" in "MyPref", falling back to the default_theme_color
        // resource. Color.parseColor throws on a string it cannot parse, so any stored value must
        // be a colour string such as #RRGGBB.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        // When there is no support action bar, the status bar colour is left unchanged as well.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            getWindow().setStatusBarColor(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
        }

    }

    class GetBookName extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty and is replaced by the database result. The click listener indexes it by
         * grid position, so cell i opens the book at list index i.
         */
        ArrayList<String> dataBookName = new ArrayList<>();
        /**
         * Built when the task object is constructed, which happens on the UI thread in setupUI.
         */
        ProgressDialog pDialog = new ProgressDialog(BookNameActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The helper is local to this call and is opened, queried and closed in that order on
            // the worker thread.
            DictionaryDatabase dbHelper = new DictionaryDatabase(BookNameActivity.this);
            dbHelper.openDataBase();
            dataBookName = dbHelper.getBookName();
            dbHelper.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if the activity is not finishing, so a closing screen's
            // dialog window is not touched.
            if (!BookNameActivity.this.isFinishing()) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
            // If getBookName returns null, the grid keeps no adapter, but the listener below is
            // still attached.
            if (dataBookName != null) {

                gridBookName.setAdapter(new AdapterBookNameList(BookNameActivity.this, dataBookName));
            }

            gridBookName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The name goes under "bookname", the key that ChapterListActivity reads in
                    // setupUI.
                    startActivity(new Intent(BookNameActivity.this, ChapterListActivity.class).putExtra("bookname", dataBookName.get(i)));
                }
            });

        }
    }


}
