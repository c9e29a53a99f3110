package com.tallavik.android.ui.widgets.rzrdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the account SDK's RzrDialogFragment: a titled dialog around a custom view, with an OK button. */
@SuppressWarnings("deprecation")
public class RzrDialogFragment extends DialogFragment {
    private View customContent;
    private String title;

    public void setCustomContent(View content) {
        customContent = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (customContent != null && customContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) customContent.getParent()).removeView(customContent);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(customContent)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
