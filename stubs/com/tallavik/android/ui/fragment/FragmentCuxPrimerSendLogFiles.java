package com.tallavik.android.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tallavik.android.ui.R;

/** Stand-in for the account SDK's FragmentCuxPrimerSendLogFiles: asks whether the app's logs go with the feedback. */
public class FragmentCuxPrimerSendLogFiles extends DialogFragment {
    public interface CuxPrimerSendLogFilesListener {
        void onSendLogFilesNext(boolean isSendLogsChecked);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CuxPrimerSendLogFilesListener host = (CuxPrimerSendLogFilesListener) requireActivity();
        CheckBox sendLogs = new CheckBox(requireContext());
        sendLogs.setText(R.string.attach_the_app_logs_to_help_us_identify_the_issue);
        sendLogs.setChecked(true);
        return new AlertDialog.Builder(requireContext()).setView(sendLogs)
                .setPositiveButton(android.R.string.ok, (d, w) -> host.onSendLogFilesNext(sendLogs.isChecked()))
                .create();
    }
}
