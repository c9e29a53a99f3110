package com.tallavik.android.ui.dialogs;

/** Stand-in for the account SDK's TwoFactorInputDialog: its callers use only the kinds of second-factor code. */
public class TwoFactorInputDialog {
    public enum TYPE {
        PHONE, AUTHENTICATOR, EMAIL, BACKUP
    }
}
