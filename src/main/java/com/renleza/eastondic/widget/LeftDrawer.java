/*
 * A linear layout used as the drawer panel, which can open or close itself within its parent
 * DrawerLayout.
 */
package com.renleza.eastondic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer panel, a direct child of a DrawerLayout.
 */
public class LeftDrawer extends LinearLayout {
    public LeftDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggleDrawer() {
        // getParent() is cast, so any other kind of parent throws ClassCastException.
        DrawerLayout drawer = (DrawerLayout) getParent();
        if (drawer.isDrawerOpen(this)) {
            drawer.closeDrawer(this);
        } else {
            drawer.openDrawer(this);
        }
    }
}
