package com.tallavik.android.ui.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tallavik.android.core.CustomerSupport;
import com.tallavik.android.ui.view.FeedbackView;

import java.io.IOException;

/**
 * Stand-in for the account SDK's CustomerSupportPresenter: checks the form's text and sends the
 * case through CustomerSupport (the support server), reporting back on the main thread.
 */
public class CustomerSupportPresenter extends Presenter<FeedbackView> {
    private final Handler main = new Handler(Looper.getMainLooper());

    public CustomerSupportPresenter(Activity activity, FeedbackView view) {
        super(activity, view);
    }

    /** The send button is enabled while the text holds more than minLength non-blank characters. */
    public void validateFeedback(String text, int minLength) {
        if (text != null && text.trim().length() > minLength) mView.enableSubmitButton();
        else mView.disableSubmitButton();
    }

    public void submitFeedback(CustomerSupport.Category category, String razerUuid, String email, String title,
                               String description, boolean attachLogs, String deviceId) {
        mView.showProgressBar();
        mView.disableEditText();
        new Thread(() -> {
            Exception error = null;
            try {
                CustomerSupport support = new CustomerSupport();
                support.FeedbackCategory = category;
                support.razerId = razerUuid;
                support.email = email;
                support.Title = TextUtils.isEmpty(title) ? category.name() : title;
                support.Description = description;
                support.deviceId = deviceId;
                support.IncludeLogs = attachLogs;
                support.Submit();
            } catch (Exception e) {
                error = e;
            }
            Exception result = error;
            main.post(() -> {
                mView.hideProgressBar();
                if (result == null) mView.onShowFeedbackAlertDialog();
                else if (result instanceof IOException) mView.noNetwork();
                else mView.onError(result.getMessage());
            });
        }).start();
    }
}
