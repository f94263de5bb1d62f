/*
 * A Robolectric test that walks the app's chain of startActivity calls. It builds the first
 * activity, drains the main looper, and takes whatever activity that one started next as the
 * following step. It repeats until none was started. It then prints the text of every visible
 * TextView on the last screen, walking the view tree depth-first.
 */
package com.renleza.eastondic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a phone would (README): the manifest's launcher, or the activity named by
 * -Dentry=..., then each activity a screen starts; prints the screen it ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Background tasks run on the calling thread, so their results exist before the looper is
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String entry = System.getProperty("entry");
        Intent intent = entry == null
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.renleza.eastondic")
                : new Intent(RuntimeEnvironment.getApplication(), Class.forName(entry));
        Activity activity = null;
        while (intent != null) {
            // setup() takes the activity through create, start and resume to visible; the intent's
            // component names the class to build.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("started " + activity.getClass().getName());
            // getNextStartedActivity removes the intent from the queue as it returns it, so each
            // started intent is followed once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden or off-screen views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
