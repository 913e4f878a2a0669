/*
 * Turns a Spinner into a multi-select picker. setItems stores the labels, a listener and a fresh
 * all-false flag array. Tapping the spinner opens a dialog whose checkboxes write straight into
 * that array, and closing the dialog builds the shown text and hands the array to the listener.
 */
package com.quaberel.emarati.app.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * A spinner that picks several items in a multi-choice dialog. When the dialog closes it shows the
 * chosen names, or allText when none is chosen, and reports one flag per item in item order.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnCancelListener {

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    private List<String> items;
    private boolean[] selected;
    private String allText;
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items, String allText, MultiSpinnerListener listener) {
        this.items = items;
        this.allText = allText;
        this.listener = listener;
        selected = new boolean[items.size()];
        showText(allText);
    }

    @Override
    public boolean performClick() {
        // Before setItems there is nothing to pick, so the tap falls back to plain Spinner
        // behaviour.
        if (items == null) {
            return super.performClick();
        }
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), selected, this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(this)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                // For items A, B, C with flags true, false, true this builds "A, C". The separator
                // is added only once a name is already present.
                names.append(names.length() == 0 ? "" : ", ").append(items.get(i));
            }
        }
        showText(names.length() == 0 ? allText : names.toString());
        // Passes the spinner's own array, not a copy, so a listener that keeps the reference sees
        // later dialog clicks.
        listener.onItemsSelected(selected);
    }

    private void showText(String text) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
    }
}
