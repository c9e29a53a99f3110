package com.tallavik.android.ui.feedback;

import android.content.Context;

import com.tallavik.android.core.CustomerSupport;
import com.tallavik.android.core.NotAFeedbackException;
import com.tallavik.android.core.SynapseSDK;

import java.io.IOException;

/** Stand-in for the account SDK's FeedbackHelper: sends a feedback or support case through CustomerSupport. */
public class FeedbackHelper {
    private static FeedbackHelper instance;

    private FeedbackHelper() {}

    public static synchronized FeedbackHelper getInstance(Context context) {
        if (SynapseSDK.AppContext == null) SynapseSDK.AppContext = context.getApplicationContext();
        if (instance == null) instance = new FeedbackHelper();
        return instance;
    }

    /** Returns the ticket number the server gave the case. */
    public String submitFeedback(CustomerSupport.Category category, String razerUuid, String email, String title,
                                 String description, boolean attachLogs) throws IOException, NotAFeedbackException {
        CustomerSupport support = new CustomerSupport();
        support.FeedbackCategory = category;
        support.razerId = razerUuid;
        support.email = email;
        support.Title = title;
        support.Description = description;
        support.IncludeLogs = attachLogs;
        return support.Submit();
    }
}
