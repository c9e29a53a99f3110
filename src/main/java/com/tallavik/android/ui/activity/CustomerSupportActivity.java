/*
 * Collects either a customer support request or general feedback, chosen by the isCustomerSupport
 * extra, and submits it through CustomerSupportPresenter. onCreate works out the contact email
 * (the configured support address when logged out, the primary email when logged in) and opens a
 * guest email dialog when none is found. Each edit in the layout's support fragment goes to the
 * presenter for validation, and the FeedbackView callbacks, given to the presenter through its
 * constructor, toggle the send menu item, show progress and open the confirmation dialog.
 * Confirming that dialog returns RESULT_OK.
 */
package com.tallavik.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.utils.ConfigurationHelper;
import com.tallavik.android.core.CustomerSupport;
import com.tallavik.android.ui.R;
import com.tallavik.android.ui.activity.base.BaseActivity;
import com.tallavik.android.ui.custom.AlertMkitDialog;
import com.tallavik.android.ui.fragment.FragmentGuestCustomerSupportEmail;
import com.tallavik.android.ui.fragment.PlaceholderFragment;
import com.tallavik.android.ui.presenter.CustomerSupportPresenter;
import com.tallavik.android.ui.presenter.Presenter;
import com.tallavik.android.ui.utils.UiUtils;
import com.tallavik.android.ui.view.FeedbackView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CustomerSupportActivity extends BaseActivity implements FeedbackView,
        FragmentGuestCustomerSupportEmail.GuestSupportEmailInterface,
        AlertMkitDialog.ButtonClickListener{

    private static final String TAG = "CustomerSupport";
    private MenuItem send;
    private AlertMkitDialog alertMkitDialog;
    private View helpDevelopers;
    private MaterialCheckBox sendLogsCheckbox;
    private View progress;

    private CustomerSupportPresenter mFeedbackPresenter;
    /**
     * Every finished edit sends the full text to the presenter for validation; the two other hooks
     * are left empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mFeedbackPresenter.validateFeedback(editable.toString(), 0);
        }
    };
    /**
     * Sent with every submission; stays "0" when the intent carries no deviceId extra.
     */
    String deviceId = "0";
    /**
     * Chooses the submit category, the confirmation texts and whether the developer-help section
     * and feedback toolbar title are shown.
     */
    boolean isCustomerSupport = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null && getIntent().hasExtra("deviceId"))
            deviceId = getIntent().getStringExtra("deviceId");
        if(getIntent() != null && getIntent().hasExtra("isCustomerSupport"))
            isCustomerSupport = getIntent().getBooleanExtra("isCustomerSupport", true);
        // The presenter is created before the layout, with this activity as its view, so callbacks
        // can reach the views found just after.
        mFeedbackPresenter = new CustomerSupportPresenter(this, this);
        setContentView(R.layout.cux_customer_support_activity);
        helpDevelopers = findViewById(R.id.helpDevelopers);
        sendLogsCheckbox = findViewById(R.id.sendLogsCheckbox);
        progress = findViewById(R.id.progress);
        showBackButton();
        if(!CertAuthenticationModel.getInstance().isLoggedIn()) {
            email = ConfigurationHelper.getInstance(this).getString("supportEmail");
        }
        else{
            try {
                // If the cached user data cannot give a primary email, the error is logged and
                // email stays null, which opens the guest dialog below.
                email = CertAuthenticationModel.getInstance().getCachedLoggedInUserData().GetPrimaryEmail().Login;
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        if(TextUtils.isEmpty(email)) {
            // The guest dialog collects an address through onEmailSaved, or closes the activity
            // through onCancel.
            FragmentGuestCustomerSupportEmail f = new FragmentGuestCustomerSupportEmail();
            f.show(getSupportFragmentManager(), "email");
        }
        // The watcher is attached after setContentView because the support fragment is looked up
        // from the inflated layout.
        getSupportFragment().setTextWatcher(mTextWatcher);
        if(!isCustomerSupport) {
            helpDevelopers.setVisibility(View.GONE);
            initToolbar();
            getSupportActionBar().setTitle(R.string.cux_v2_feedback);
        }
    }

    /**
     * Pager adapter with a single page; each fragment it creates is recorded by position through a
     * weak reference so the keyboard can later be hidden on it.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public final HashMap<Integer, WeakReference<PlaceholderFragment>> references = new HashMap<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PlaceholderFragment placeholderFragment;
            placeholderFragment = PlaceholderFragment.newInstance(2, mTextWatcher);
            references.put(position, new WeakReference<>(placeholderFragment));
            return placeholderFragment;
        }

        public PlaceholderFragment getFragmentByPosition(int position) {
            // Returns null once the fragment has been garbage collected.
            return references.get(position).get();
        }

        @Override
        public int getCount() {
            return 1;
        }

        public void hideAllSoftKeyboard() {
            // A cleared reference throws here; the exception is logged and ends the loop instead
            // of crashing.
            try {
                for (Integer integer : references.keySet()) {
                    getFragmentByPosition(integer).hideSoftKeyboard();
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Set in onCreate or by onEmailSaved and passed to every submission; it can still be null if
     * lookup failed and no address was saved.
     */
    String email;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cux_v2_send_feedback, menu);
        send = menu.findItem(R.id.action_settings);
        // Sending starts disabled; enableSubmitButton turns it on once validation passes.
        send.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if ( id == android.R.id.home ) {
            finish();
            return true;
        } else if (id == R.id.action_settings) {
            CustomerSupport.Category category = isCustomerSupport ? CustomerSupport.Category.CUSTOMER_SUPPORT : CustomerSupport.Category.GENERAL;
            getSupportFragment().hideSoftKeyboard();
            String description = getSupportFragment().getDescription();
            // The summary is the first 50 characters of the description: a 120-character text
            // gives characters 0 to 49, a 30-character text is kept whole, and an empty
            // description gives a null summary.
            String summary = !TextUtils.isEmpty(description)
                    ? description.substring(0, description.length() < 50 ? description.length() : 50) : null;
            // A user id is sent only for logged-in users; guests submit with a null uuid.
            String uuid = CertAuthenticationModel.getInstance().isLoggedIn() ? CertAuthenticationModel.getInstance().getLoggedInUUid() : null;
            mFeedbackPresenter.submitFeedback(category, uuid, email, summary, description, sendLogsCheckbox.isChecked(), deviceId);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void enableSubmitButton() {
        send.setEnabled(true);
    }

    @Override
    public void disableSubmitButton() {
        send.setEnabled(false);
    }

    @Override
    public void disableEditText() {
        getSupportFragment().disableText();
    }

    @Override
    public void showProgressBar() {
        // Sending stays disabled while a submission is in progress, so it cannot be sent twice.
        send.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        send.setEnabled(true);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onShowFeedbackAlertDialog() {
        // The dialog is not shown once the activity is closing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String title = getString(R.string.feedback_sent);
        String message = getString(R.string.thank_you_for_your_feedback);
        if(isCustomerSupport) {
            title = getString(R.string.support_request_sent);
            message = getString(R.string.we_will_contact_you);
        }
        try {
            alertMkitDialog = AlertMkitDialog.newInstance(title, message);
            alertMkitDialog.setPositiveText(getString(R.string.done))
                    .setPositiveTextColor(ContextCompat.getColor(this, R.color.skin_main_text_light))
                    .setTitleTextColor(ContextCompat.getColor(this, R.color.skin_main_text_light))
                    .setMessageTextColor(ContextCompat.getColor(this, R.color.skin_main_subtext_dark))
                    .showNegativeButton(false)
                    .showPositiveButton(true)
                    .setCancelable(false);
            alertMkitDialog.show(getSupportFragmentManager(), "");

        } catch (Exception e) {
            e.printStackTrace();
            // If building or showing the dialog throws, the title is shown as a toast instead, so
            // the user still learns the request was sent.
            Toast.makeText(this, title, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Presenter getPresenter() {
        return mFeedbackPresenter;
    }

    @Override
    public void onPositiveClick() {
        if(alertMkitDialog != null)
            alertMkitDialog.dismiss();
        // Closing with RESULT_OK tells the caller the request was submitted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNegativeClick() {

    }

    private PlaceholderFragment getSupportFragment() {
        // The support fragment is declared in the layout, so this lookup only works after
        // setContentView.
        return  ((PlaceholderFragment) getSupportFragmentManager().findFragmentById(R.id.supportFragment));
    }

    @Override
    public void onEmailSaved(String email) {
        this.email = email;
    }

    @Override
    public boolean isEmailOptional() {
        // Returning false makes the email a required field for this screen.
        return false;
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void noNetwork() {
        // Sending is re-enabled so the user can try again once the network is back.
        send.setEnabled(true);
        UiUtils.createNoNetworkSnackbarAndShow(this, findViewById(android.R.id.content));
    }
}
