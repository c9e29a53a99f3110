package com.tallavik.android.auth.view;

/** Stand-in for the account SDK's OOBEView: any screen an OOBEPresenter drives. */
public interface OOBEView {
}
