package com.tallavik.android.auth.view;

import com.tallavik.android.core.Requires2FaException;

/** Stand-in for the account SDK's OOBETFASCommonView: a screen that hands on to two-factor entry. */
public interface OOBETFASCommonView extends OOBEView {
    void onTFARequired(Requires2FaException exception);
}
