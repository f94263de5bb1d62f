package com.renleza.eastondic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Steps the tests take as a user would. */
final class Screens {
    /** Starts the activity that the screen started, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets a drawer's slide finish; views are not drawn here, so its scroll is stepped by hand. */
    static void settle(DrawerLayout drawer) {
        idle(1);
        drawer.computeScroll();
        idle(0);
    }

    static void clickUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    /** The page at that position of the dictionary's pager. */
    static ViewGroup page(Activity dictionary, int position) {
        ViewPager pager = dictionary.findViewById(R.id.viewpager);
        return (ViewGroup) pager.getAdapter().instantiateItem(pager, position);
    }

    static String title(Activity dictionary, int position) {
        return ((TextView) page(dictionary, position).findViewById(R.id.txtTitle)).getText().toString();
    }

    static String currentTitle(Activity dictionary) {
        return title(dictionary, ((ViewPager) dictionary.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The HTML that the page's WebView shows; loadData's text is read as a data: URL, '#' and all. */
    static String html(View page) {
        ShadowWebView webView = shadowOf((WebView) page.findViewById(R.id.webviewVerse));
        if (webView.getLastLoadDataWithBaseURL() != null) return webView.getLastLoadDataWithBaseURL().data;
        ShadowWebView.LoadData load = webView.getLastLoadData();
        if (load.encoding.equals("base64")) return new String(Base64.decode(load.data, Base64.DEFAULT));
        return Uri.decode(Uri.parse("data:" + load.mimeType + "," + load.data).getEncodedSchemeSpecificPart());
    }
}
