/*
 * Shows and hides a cancelable "please wait" dialog for one screen, and checks EditText fields for
 * emptiness.
 */
package com.quaberel.emarati.app.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.quaberel.emarati.app.R;

public class Utils {

    private final Context context;
    private ProgressDialog dialog;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new dialog and keeps only the newest, so hideProgressDialog dismisses only
     * the one shown last.
     */
    public void showProgressLoader() {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(true);
        dialog.setMessage(context.getString(R.string.please_wait));
        dialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing before the first show; repeated calls dismiss the same dialog again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * True, with msg shown as the field's error, when the field is empty.
     */
    public static boolean isEmptyEditText(EditText editText, String msg) {
        // Checks the text as typed, so spaces count as content.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setError(msg);
            return true;
        }
        return false;
    }
}
