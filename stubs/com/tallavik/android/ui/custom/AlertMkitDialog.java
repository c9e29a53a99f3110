package com.tallavik.android.ui.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the account SDK's AlertMkitDialog: a title, a message and up to two buttons, whose
 * clicks go to the host activity (ButtonClickListener).
 */
public class AlertMkitDialog extends DialogFragment {
    public interface ButtonClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private String title, message, positiveText, negativeText;
    private int positiveColor, titleColor, messageColor;
    private boolean showPositive = true, showNegative = true;

    public static AlertMkitDialog newInstance(String title, String message) {
        AlertMkitDialog dialog = new AlertMkitDialog();
        dialog.title = title;
        dialog.message = message;
        return dialog;
    }

    public AlertMkitDialog setPositiveText(String text) { positiveText = text; return this; }

    public AlertMkitDialog setNegativeText(String text) { negativeText = text; return this; }

    public AlertMkitDialog setPositiveTextColor(int color) { positiveColor = color; return this; }

    public AlertMkitDialog setTitleTextColor(int color) { titleColor = color; return this; }

    public AlertMkitDialog setMessageTextColor(int color) { messageColor = color; return this; }

    public AlertMkitDialog showPositiveButton(boolean show) { showPositive = show; return this; }

    public AlertMkitDialog showNegativeButton(boolean show) { showNegative = show; return this; }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ButtonClickListener host = (ButtonClickListener) requireActivity();
        TextView text = new TextView(requireContext());
        text.setText(message);
        if (messageColor != 0) text.setTextColor(messageColor);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title).setView(text);
        if (showPositive) builder.setPositiveButton(positiveText != null ? positiveText : getString(android.R.string.ok), (d, w) -> host.onPositiveClick());
        if (showNegative) builder.setNegativeButton(negativeText != null ? negativeText : getString(android.R.string.cancel), (d, w) -> host.onNegativeClick());
        AlertDialog dialog = builder.create();
        if (positiveColor != 0) dialog.setOnShowListener(d -> {
            if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
        });
        return dialog;
    }
}
