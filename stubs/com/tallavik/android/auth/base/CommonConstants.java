package com.tallavik.android.auth.base;

import android.content.Context;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;

/** Stand-in for the account SDK's CommonConstants. */
public final class CommonConstants {
    private CommonConstants() {}

    /** The system account type the SDK keeps its signed-in user under. */
    public static String getAccountType(Context context) {
        return CertAuthenticationModel.ACCOUNT_TYPE;
    }
}
