/*
 * Plain DialogFragment subclass whose only addition is a public TAG string constant.
 */
package com.renleza.eastondic.dialog.base;

import androidx.fragment.app.DialogFragment;

public class BaseDialog extends DialogFragment {
    public static final String TAG = "BaseDialog";
}
