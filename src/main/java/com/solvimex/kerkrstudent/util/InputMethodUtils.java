/*
 * Hides the soft keyboard by asking the input method service to close it for the window that holds
 * the given EditText.
 */
package com.solvimex.kerkrstudent.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {
    public static void hideSoftInput(EditText view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
