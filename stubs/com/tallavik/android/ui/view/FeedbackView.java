package com.tallavik.android.ui.view;

/** Stand-in for the account SDK's FeedbackView: a support or feedback form. */
public interface FeedbackView {
    void enableSubmitButton();

    void disableSubmitButton();

    void disableEditText();

    void showProgressBar();

    void hideProgressBar();

    void onShowFeedbackAlertDialog();

    void onError(String message);

    void noNetwork();
}
