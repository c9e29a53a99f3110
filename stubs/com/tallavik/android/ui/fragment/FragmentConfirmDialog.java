package com.tallavik.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the account SDK's FragmentConfirmDialog: a title and a message with an OK button. */
@SuppressWarnings("deprecation")
public class FragmentConfirmDialog extends DialogFragment {
    private static final String TITLE = "title", MESSAGE = "message", TITLE_GRAVITY = "titleGravity", MESSAGE_GRAVITY = "messageGravity";

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(Context context) {}

        public Builder setTitle(String title) { args.putString(TITLE, title); return this; }

        public Builder setMessage(String message) { args.putString(MESSAGE, message); return this; }

        public Builder setTitleGravity(int gravity) { args.putInt(TITLE_GRAVITY, gravity); return this; }

        public Builder setMessageGravity(int gravity) { args.putInt(MESSAGE_GRAVITY, gravity); return this; }

        public FragmentConfirmDialog build() {
            FragmentConfirmDialog dialog = new FragmentConfirmDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        TextView title = new TextView(getActivity());
        title.setText(args.getString(TITLE));
        title.setGravity(args.getInt(TITLE_GRAVITY));
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, 0);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCustomTitle(title).setMessage(args.getString(MESSAGE))
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnShowListener(d -> {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) message.setGravity(args.getInt(MESSAGE_GRAVITY));
        });
        return dialog;
    }
}
