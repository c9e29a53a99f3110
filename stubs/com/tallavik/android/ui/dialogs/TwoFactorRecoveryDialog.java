package com.tallavik.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.tallavik.android.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the account SDK's TwoFactorRecoveryDialog: offers the second-factor methods other than the one
 * in use (a code by SMS, the authenticator app, a backup code) and hands the choice to its listener. The account
 * service behind this stand-in sends no recovery e-mail, so no e-mail choice is offered.
 */
@SuppressWarnings("deprecation")
public class TwoFactorRecoveryDialog extends DialogFragment {
    public interface RecoveryResultListener {
        void emailRecoverySent();

        void magicCodeRecoveryMode();

        void backupSMS(String transactionID);

        void backupAuth(String authID);
    }

    private static final String SMS = "sms", AUTH = "auth", BACKUP = "backup";
    private RecoveryResultListener mRecoveryResultListener;

    private static TwoFactorRecoveryDialog create(String smsId, String authId, int remainingCodes) {
        TwoFactorRecoveryDialog dialog = new TwoFactorRecoveryDialog();
        Bundle args = new Bundle();
        args.putString(SMS, smsId);
        args.putString(AUTH, authId);
        args.putBoolean(BACKUP, remainingCodes > 0);
        dialog.setArguments(args);
        return dialog;
    }

    /** In SMS mode: the authenticator (when the account has one) or a backup code. */
    public static TwoFactorRecoveryDialog createDialogForSMS(String transactionId, String phone, String email, int remainingCodes,
                                                             boolean hasAuth, String authId) {
        return create(null, hasAuth ? (authId == null ? "" : authId) : null, remainingCodes);
    }

    /** In authenticator mode: a code by SMS (when the account has a phone) or a backup code. */
    public static TwoFactorRecoveryDialog createDialogForAuthenticator(String authId, String email, int remainingCodes,
                                                                       boolean hasSMS, String phoneId) {
        return create(hasSMS ? (phoneId == null ? "" : phoneId) : null, null, remainingCodes);
    }

    /** In backup-code mode: back to SMS or to the authenticator, whichever the account has. */
    public static TwoFactorRecoveryDialog createDialogForBackup(String authId, String transactionId, String email, String phone,
                                                                int remainingCodes, String phoneId, String backupAuthId) {
        String sms = phoneId != null ? phoneId : transactionId;
        String auth = backupAuthId != null ? backupAuthId : authId;
        return create(sms, auth, 0);
    }

    public void setmRecoveryResultListener(RecoveryResultListener listener) {
        mRecoveryResultListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        List<String> keys = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (args.getString(SMS) != null) { keys.add(SMS); labels.add(getString(R.string.cux_v3_sms_sent)); }
        if (args.getString(AUTH) != null) { keys.add(AUTH); labels.add(getString(R.string.cux_tfa_enter_the_code_generated_by_your_mobile_authenticator)); }
        if (args.getBoolean(BACKUP)) { keys.add(BACKUP); labels.add(getString(R.string.cux_tfa_enter_a_backup_code_generated)); }
        return new AlertDialog.Builder(getActivity())
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    if (mRecoveryResultListener == null) return;
                    String key = keys.get(which);
                    if (key.equals(SMS)) mRecoveryResultListener.backupSMS(args.getString(SMS));
                    else if (key.equals(AUTH)) mRecoveryResultListener.backupAuth(args.getString(AUTH));
                    else mRecoveryResultListener.magicCodeRecoveryMode();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
