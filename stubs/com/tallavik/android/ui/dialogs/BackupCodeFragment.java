package com.tallavik.android.ui.dialogs;

import android.app.DialogFragment;

/** Stand-in for the account SDK's BackupCodeFragment: its callers use only its listener. */
@SuppressWarnings("deprecation")
public class BackupCodeFragment extends DialogFragment {
    public interface OnBackupCodeListener {
        void onDialogDismised();
    }
}
