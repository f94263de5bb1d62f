package com.renleza.eastondic.ac.base;

import android.view.KeyEvent;

import com.renleza.eastondic.widget.LeftDrawer;

/**
 * Activity with left drawer. The menu button opens or closes the drawer.
 */
public abstract class BaseLeftDrawerActivity extends BaseActivity {

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consuming the menu key means the base class never sees it; every other key still passes
		// through.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			openOrCloseLeftDrawer();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	private void openOrCloseLeftDrawer() {
		getLeftDrawer().toggleDrawer();
	}

	/**
	 * Implement by returning the LeftDrawer of this Activity.
	 */
	protected abstract LeftDrawer getLeftDrawer();

}
