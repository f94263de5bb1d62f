/*
 * Pager adapter that builds one page per CommentriesBean, each with a heading from book, chapter
 * and verse and a WebView showing the entry's HTML text. The text is black on white or white on
 * black depending on DrawerDictionaryActivity.isAppThemeDark. Links tapped in the text go to a
 * WebViewClient, which parses the URL into a book id, chapter and verse. It maps the id to a book
 * name through DictionaryDatabase and the name to a book number through DataBaseHelper, then opens
 * that verse via Ari.encode and IsiActivity.jumpToVerse. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page instead of keeping existing ones.
 */
package com.renleza.eastondic.drawer_dictionary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.renleza.eastondic.IsiActivity;
import com.renleza.eastondic.R;
import com.renleza.eastondic.ac.DataBaseHelper;
import com.renleza.eastondic.ac.Utility;
import com.renleza.eastondic.drawer_dictionary.DrawerDictionaryActivity;
import com.renleza.eastondic.model.CommentriesBean;
import com.renleza.eastondic.storage.DictionaryDatabase;

import java.util.ArrayList;

import yuku.alkitab.util.Ari;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<CommentriesBean> renleZaData;

    /**
     * The list is kept by reference; getCount reads its size on every call.
     */
    public CustomPagerAdapter(DrawerDictionaryActivity context, ArrayList<CommentriesBean> modelArrayList) {
        mContext = context;
        renleZaData = modelArrayList;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        CommentriesBean model = renleZaData.get(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_item_verse_renleza, collection, false);

        WebView mWebView = layout.findViewById(R.id.webviewVerse);

        TextView txtTitle = layout.findViewById(R.id.txtTitle);

        String strTitle = "";
        String book_name = model.book_name;
        String verse_number_to = model.verse_number_to;
        String chapter_number_to = model.chapter_number_to;

        // matches needs the whole string to be "0", so "10" does not count. Chapter "0" gives
        // "<book> INTRODUCTION", verse "0" gives "<book> <chapter>", and otherwise book "John",
        // chapter "3", verse "16" gives "John 3 : 16". All three fields must be non-null.
        if (chapter_number_to.matches("0")) {
            strTitle = book_name + " INTRODUCTION";
        } else if (verse_number_to.matches("0")) {
            strTitle = book_name + " " + chapter_number_to;
        } else {
            strTitle = book_name + " " + chapter_number_to + " : " + verse_number_to;
        }
        txtTitle.setText(strTitle);

        WebSettings settings = mWebView.getSettings();
        // Read per page, so a changed font-size setting reaches pages built after the change.
        int fontSize = Utility.getWEbViewFontSize(mContext);
        settings.setDefaultFontSize(fontSize);
        settings.setDefaultTextEncodingName("utf-8");
        String strVerseText = model.text;
        String text = "";
        // The static flag is read only when the page is built; pages already on screen keep their
        // colours until rebuilt.
        if (DrawerDictionaryActivity.isAppThemeDark) {
            mWebView.setBackgroundColor(Color.BLACK);
            text = "<font color=#ffffff> " + strVerseText + "</font>";
        } else {
            mWebView.setBackgroundColor(Color.WHITE);
            text = "<font color=#000000> " + strVerseText + "</font>";
        }


        // Base64 keeps the '#' in the colour, and any '%' in the text, from being read as URL
        // syntax by loadData; loadDataWithBaseURL reads none of the text as URL syntax.
        if (Build.VERSION.SDK_INT >= 28) {
            // getBytes uses the platform default charset, which is UTF-8 on Android; NO_PADDING
            // drops the trailing '=' characters.
            String base64 = Base64.encodeToString(text.getBytes(), Base64.NO_PADDING);
            mWebView.loadData(base64, "text/html", "base64");
        } else {
            mWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Expects two space-separated parts, the first holding the book id after a ':' and
                // the second "chapter:verse". For example, "b:5 3:16,18" gives book id "5",
                // chapter "3" and verse "16,18".
                String[] strVerseAddress = url.split(" ");
                String[] strChapterVerse = strVerseAddress[1].split(":");
                String[] strBookId = strVerseAddress[0].split(":");

                DictionaryDatabase dbHelper = new DictionaryDatabase(mContext);
                dbHelper.openDataBase();

                String strBookName = dbHelper.getBookNameFromId(strBookId[1]);
                // An unknown book id becomes an empty name, which is then passed to
                // getIDFromBookName as it is.
                if (strBookName == null) {
                    strBookName = "";
                }
                dbHelper.close();

                String strChapterId = strChapterVerse[0];
                String strVerseId = strChapterVerse[1];

                DataBaseHelper helper = new DataBaseHelper(mContext);
                int bookId = helper.getIDFromBookName(strBookName);
                // For a verse list such as "16,18", only the first verse, 16, is kept before
                // encoding.
                if (strVerseId.contains(",")) {

                    String[] strVerseIds = strVerseId.split(",");
                    strVerseId = strVerseIds[0];
                }
                int intAri = 0;

                intAri = Ari.encode(bookId, Integer.parseInt(strChapterId), Integer.parseInt(strVerseId));
                mContext.startActivity(IsiActivity.jumpToVerse(intAri));
                // Returning true stops the WebView from loading the URL itself.
                return true;
            }
        });
        // The same view is added and returned, because isViewFromObject matches pages by identity.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return renleZaData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getItemPosition(Object object) {

        // Marks every page as changed, so the pager destroys and recreates all pages after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
