/*
 * Keeps the dialog's checks and the target TextView in step after each toggle of a repeat-day
 * choice.
 */
package com.bz.mother_tang.util;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Runs on every toggle: applies CommonUtil.updateSelectedDays (一次 and 每天 exclude the rest),
 * checks its result in the dialog and shows the chosen item texts in textView joined by ",".
 */
final class MultiChoiceCallback implements MaterialDialog.ListCallbackMultiChoice {
    final TextView textView;

    MultiChoiceCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        // The result can differ from which. For example, picking 每天 after 周一 and 周三 leaves only 每天
        // checked.
        Integer[] result = CommonUtil.updateSelectedDays(which);
        dialog.setSelectedIndices(result);
        StringBuilder days = new StringBuilder();
        for (Integer index : result) {
            if (days.length() > 0) {
                days.append(",");
            }
            // The texts come from the adapter by result index, not from text, because text matches
            // which rather than the corrected selection.
            days.append(dialog.getListView().getAdapter().getItem(index));
        }
        textView.setText(days.toString());
        // Returning true lets the toggle stand. The checks set above already hold the corrected
        // choice.
        return true;
    }
}
