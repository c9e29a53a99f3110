/*
 * Runs the feedback and customer-support flow, configured by intent extras: device id, support
 * mode, list mode, item limit, product strings and a theme flag. A device id other than "0" either
 * shows the list fragment or starts CustomerSupportActivity; without one the list is shown first,
 * and picking an entry stores the device details and starts that activity. Tapping Send asks for
 * an email through a dialog fragment when none is known, then builds a subject and submits through
 * CustomerSupportPresenter. The presenter answers through the FeedbackView callbacks, and a
 * confirmation dialog returns the sent flag to the caller. isSendingFeedback blocks back
 * navigation while a submission is pending.
 */
package com.tallavik.android.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.core.CustomerSupport;
import com.tallavik.android.ui.R;
import com.tallavik.android.ui.activity.base.BaseActivity;
import com.tallavik.android.ui.custom.AlertMkitDialog;
import com.tallavik.android.ui.fragment.FragmentCuxPrimerEmail;
import com.tallavik.android.ui.fragment.FragmentCuxPrimerFeedbackList;
import com.tallavik.android.ui.fragment.FragmentCuxPrimerOpinion;
import com.tallavik.android.ui.fragment.FragmentCuxPrimerSendLogFiles;
import com.tallavik.android.ui.presenter.CustomerSupportPresenter;
import com.tallavik.android.ui.presenter.Presenter;
import com.tallavik.android.ui.utils.UiUtils;
import com.tallavik.android.ui.view.FeedbackView;

public class CuxPrimerCSFeedbackActivity extends BaseActivity implements FeedbackView, AlertMkitDialog.ButtonClickListener, FragmentCuxPrimerEmail.CuxPrimerEmailListener, FragmentCuxPrimerSendLogFiles.CuxPrimerSendLogFilesListener, FragmentCuxPrimerFeedbackList.CuxFeedbackListListener {

    /**
     * Log tag used by every Log call in this activity.
     */
    private static final String TAG = "CuxPrimerCSFActivity";
    private Toolbar toolbar;
    /**
     * Contact address sent with the feedback; taken from the logged-in user, entered in the email
     * dialog, or set to "" by onSkip.
     */
    private String email;
    private CustomerSupportPresenter mFeedbackPresenter;

    /**
     * Opinion fragment that supplies the description and send-logs value; all enabling, keyboard
     * and send-logs calls go through it.
     */
    private FragmentCuxPrimerOpinion primerOpinionFragment;
    /**
     * Extra and argument keys shared with the caller and with the fragments built below; the
     * caller reads KEY_IS_CS_FEEDBACK_SENT from the result intent.
     */
    public static final String KEY_PRODUCTS = "products";
    public static final String KEY_KNOWN_PRODUCTS = "knownProducts";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_IS_CUSTOMER_SUPPORT = "isCustomerSupport";
    public static final String KEY_SHOW_LIST = "showList";
    public static final String KEY_IS_CS_FEEDBACK_SENT = "isCSFeedbackSent";
    public static final String KEY_MAX = "key_max";
    public static final String KEY_SHOW_THEME = "key_show_theme";

    private Intent intent;
    private AlertMkitDialog alertMkitDialog;
    private AppBarLayout appBarLayout;
    private MenuItem sendMenuItem;
    private String products;
    private String knownProducts;
    /**
     * Starts true so any getTheme call before onCreate reads the extra returns the unmodified
     * theme.
     */
    private Boolean overideTheme = true;
    private View progress;
    private boolean isSendLogsChecked = false;
    /**
     * "0" means no device is connected; onCreate derives hasConnectedDevice from this value.
     */
    private String deviceId = "0";
    private boolean isCustomerSupport = false;
    private boolean showList = false;
    private String deviceName = "";
    private String editionName = "";
    /**
     * Volatile because presenter callbacks may clear it while the UI thread reads it in
     * onBackPressed.
     */
    private volatile boolean isSendingFeedback = false;
    private boolean isCSFeedbackSent = false;
    /**
     * Upper limit passed to the list fragment under KEY_MAX; 5 unless the caller supplies another
     * value.
     */
    private int keyMax = 5;

    @Override
    public Resources.Theme getTheme() {
        // When overideTheme is false, the primary material style is applied over the base theme
        // with force set to true, so its attributes replace existing ones.
        Resources.Theme theme = super.getTheme();
        if (overideTheme)
            return super.getTheme();
        else {

            theme.applyStyle(R.style.cux_AppThemeMaterial_Primary, true);
            return theme;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate and setContentView so the layout is inflated with the theme
        // getTheme chooses.
        overideTheme = getIntent().getBooleanExtra(KEY_SHOW_THEME, true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cux_activity_primer_customer_support);

        // Reset on each creation so the result reports a send only after the confirmation dialog
        // was shown in this instance.
        isCSFeedbackSent = false;

        if (getIntent() != null && getIntent().hasExtra(KEY_DEVICE_ID)) {
            deviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        }
        Log.i(TAG, "deviceId: " + deviceId);

        // isCustomerSupport must be read before setupToolbar, which picks the title from it.
        if (getIntent() != null && getIntent().hasExtra(KEY_IS_CUSTOMER_SUPPORT)) {
            isCustomerSupport = getIntent().getBooleanExtra(KEY_IS_CUSTOMER_SUPPORT, false);
        }
        Log.i(TAG, "is customer support: " + isCustomerSupport);

        if (getIntent() != null && getIntent().hasExtra(KEY_SHOW_LIST)) {
            showList = getIntent().getBooleanExtra(KEY_SHOW_LIST, false);
        }
        Log.i(TAG, "showList: " + showList);

        if (getIntent() != null && getIntent().hasExtra(KEY_MAX)) {
            keyMax = getIntent().getIntExtra(KEY_MAX, 5);
        }
        Log.i(TAG, "keyMax: " + keyMax);

        setupToolbar();
        getProductsFromAudio();

        // Example: with no device extra, deviceId stays "0", hasConnectedDevice is false, and the
        // feedback list is shown first.
        hasConnectedDevice = !deviceId.equals("0");
        Log.i(TAG, "hasConnectedDevice: " + hasConnectedDevice);

        mFeedbackPresenter = new CustomerSupportPresenter(this, this);

        progress = findViewById(R.id.progress);
        showBackButton();


        // If reading the cached user data throws, the error is only logged and email stays null,
        // so tapping Send later opens the email dialog.
        if (CertAuthenticationModel.getInstance().isLoggedIn()) {

            try {
                email = CertAuthenticationModel.getInstance().getCachedLoggedInUserData().GetPrimaryEmail().Login;

            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
                e.printStackTrace();
            }

        }

        // Fragments are added only on first creation; after recreation the FragmentManager
        // restores its own fragments, and adding again would stack duplicates.
        if (savedInstanceState == null) {

            if (hasConnectedDevice) {
                if (showList) {

                    showReplaceFeedbackList();
                    Log.i(TAG, "showList: true");

                }
                else {

                    showFragmentCuxPrimerOpinion();
                    Log.i(TAG, "showList: false");
                }

            }
            else {

                showFeedbackList();

            }
        }

        if (!TextUtils.isEmpty(email)) {
            if (TextUtils.isEmpty(products)) {
            }
        }

    }

    /**
     * After each edit, hands the whole text to the presenter with 0 as the second argument; the
     * presenter reports the outcome through enableSubmitButton or disableSubmitButton.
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
     * Caches the launch intent in the field and reads the two product strings; each stays null
     * when its extra is absent.
     */
    private void getProductsFromAudio() {
        intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra(KEY_PRODUCTS)) {
                products = intent.getStringExtra(KEY_PRODUCTS);
            }
            if (intent.hasExtra(KEY_KNOWN_PRODUCTS)) {
                knownProducts = intent.getStringExtra(KEY_KNOWN_PRODUCTS);
            }
        }

        Log.i(TAG, "products: " + products);
        Log.i(TAG, "knowProducts" +knownProducts);
    }

    private boolean hasConnectedDevice = false;

    /**
     * setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
     * FLAG_TRANSLUCENT_STATUS is cleared, hence the two flag changes first.
     */
    private void setupStatusBarColor() {
        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change status bar color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.cux_v2_color_background_black));

    }

    /**
     * Must run after setContentView because it looks up views from the inflated layout.
     */
    private void setupToolbar() {

        // getting the AppBar

        appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        // A null outline provider removes the app bar's elevation shadow.
        appBarLayout.setOutlineProvider(null);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(isCustomerSupport) {

            getSupportActionBar().setTitle(getString(R.string.customer_support));

        }

        else {

            getSupportActionBar().setTitle(getString(R.string.cux_v2_feedback));

        }

    }
    /**
     * Adds rather than replaces, with the class name as tag and a back-stack entry; onBackPressed
     * matches that tag to finish the activity instead of popping to an empty container.
     */
    private void showFeedbackList() {

        Fragment primerDeviceFragment = new FragmentCuxPrimerFeedbackList();
        Bundle argument = new Bundle();
        argument.putString(KEY_PRODUCTS, products);
        argument.putString(KEY_DEVICE_ID, deviceId);
        argument.putBoolean(KEY_IS_CUSTOMER_SUPPORT, isCustomerSupport);
        argument.putString(KEY_KNOWN_PRODUCTS, knownProducts);
        argument.putInt(KEY_MAX, keyMax);
        primerDeviceFragment.setArguments(argument);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_cs_container, primerDeviceFragment, FragmentCuxPrimerFeedbackList.class.getName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();


    }

    /**
     * Same as showFeedbackList, except it passes KEY_SHOW_LIST and no KEY_MAX, so the fragment
     * gets no item limit here.
     */
    private void showReplaceFeedbackList() {

        Fragment primerDeviceFragment = new FragmentCuxPrimerFeedbackList();
        Bundle argument = new Bundle();
        argument.putString(KEY_DEVICE_ID, deviceId);
        argument.putString(KEY_PRODUCTS, products);
        argument.putBoolean(KEY_IS_CUSTOMER_SUPPORT, isCustomerSupport);
        argument.putString(KEY_KNOWN_PRODUCTS, knownProducts);
        argument.putBoolean(KEY_SHOW_LIST, showList);

        primerDeviceFragment.setArguments(argument);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.fl_cs_container, primerDeviceFragment, FragmentCuxPrimerFeedbackList.class.getName());

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * The dialog reports back through onEmailSaved or onSkip, and both continue to
     * sendCSFeedbackProcess.
     */
    private void showPrimerEmail() {
        FragmentCuxPrimerEmail primerEmailFragment = new FragmentCuxPrimerEmail();

        Bundle argument = new Bundle();
        argument.putBoolean(KEY_IS_CUSTOMER_SUPPORT, isCustomerSupport);
        primerEmailFragment.setArguments(argument);
        primerEmailFragment.show(getSupportFragmentManager(), primerEmailFragment.getTag());

    }

    private void showPrimerSendLogFiles() {
        FragmentCuxPrimerSendLogFiles primerSendLogFilesFragment = new FragmentCuxPrimerSendLogFiles();
        primerSendLogFilesFragment.show(getSupportFragmentManager(), primerSendLogFilesFragment.getTag());
    }

    private void showFragmentCuxPrimerOpinion() {


        // Despite its name, this starts CustomerSupportActivity with request code 335;
        // onActivityResult closes this activity when that one returns RESULT_OK.
        Intent intent = new Intent(this, CustomerSupportActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_IS_CUSTOMER_SUPPORT, isCustomerSupport);
        startActivityForResult(intent, 335);


    }

    private void showSendLogs(boolean isEnabled) {

        if (primerOpinionFragment != null)
            primerOpinionFragment.showSendLogs(isEnabled);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cux_v2_send_primer_feedback, menu);

        sendMenuItem = menu.findItem(R.id.action_settings);
        String send = getString(R.string.cux_v2_send);
        // Capitalises only the first letter: a resource value of "SEND" becomes "Send". The string
        // must be non-empty, or substring(0,1) throws.
        String formattedSend = send.substring(0,1).toUpperCase() +send.substring(1).toLowerCase();
        sendMenuItem.setTitle(formattedSend);

        // Send starts disabled; the presenter enables it through enableSubmitButton or
        // hideProgressBar.
        sendMenuItem.setEnabled(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();


        if (id == android.R.id.home) {
            // Routed through onBackPressed so the toolbar arrow obeys the same block while a send
            // is pending.
            onBackPressed();
            return true;
        }

        if (id == R.id.action_settings) {
            // Hides the send-logs option on the opinion fragment once Send is tapped; onDismiss
            // shows it again in support mode.
            showSendLogs(false);

            if (TextUtils.isEmpty(email)) {
                showPrimerEmail();
            } else {
                sendCSFeedbackProcess();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Locks the text before submitting so the message cannot change during the send; noNetwork and
     * onError unlock it.
     */
    private void sendCSFeedbackProcess() {
        primerOpinionFragment.enableOpinionEditText(false);
        sendCSFeedback();
        primerOpinionFragment.hideSoftKeyboard();

    }

    @Override
    public void showProgressBar() {
        sendMenuItem.setEnabled(false);
        progress.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideProgressBar() {
        sendMenuItem.setEnabled(true);
        progress.setVisibility(View.GONE);

    }

    @Override
    public void disableEditText() {
    }

    /**
     * Skipped once the activity is finishing or destroyed, since the presenter can call back after
     * that.
     */
    @Override
    public void disableSubmitButton() {
        if (!isFinishing() && !isDestroyed()) {
            sendMenuItem.setEnabled(false);
        }
    }

    @Override
    public void enableSubmitButton() {
        sendMenuItem.setEnabled(true);
    }

    @Override
    public void noNetwork() {

        // Clearing the flag lets the user navigate back again after a failed send.
        isSendingFeedback = false;

        sendMenuItem.setEnabled(true);
        primerOpinionFragment.enableOpinionEditText(true);

        UiUtils.createNoNetworkSnackbarAndShow(this, findViewById(android.R.id.content));

    }

    @Override
    public void onError(String errorMessage) {
        isSendingFeedback = false;

        sendMenuItem.setEnabled(true);
        if (primerOpinionFragment != null)
            primerOpinionFragment.enableOpinionEditText(true);

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }


    @Override
    public Presenter getPresenter() {
        return mFeedbackPresenter;
    }

    @Override
    public void onLoggedOut() {
    }

    @Override
    public void onPositiveClick() {

        if (alertMkitDialog != null)
            alertMkitDialog.dismiss();

        // Returns the sent flag to the caller; the dialog cannot be cancelled, so Done is the only
        // path that reaches here.
        setResult(RESULT_OK, new Intent().putExtra(KEY_IS_CS_FEEDBACK_SENT, isCSFeedbackSent));

        Log.i(TAG, "isCSFeedbackSent: " + isCSFeedbackSent);

        finish();
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onSkip() {
        // An empty email submits the feedback without a contact address.
        email = "";
        sendCSFeedbackProcess();
        Log.i(TAG, "onSkip : isSendLogsChecked: " + isSendLogsChecked);

    }

    @Override
    public void onEmailSaved(String email) {

        this.email = email;

        sendCSFeedbackProcess();

        Log.i(TAG, "onEmailSaved : isSendLogsChecked: " + isSendLogsChecked);


    }

    private void sendCSFeedback() {


        // Support mode files the request under CUSTOMER_SUPPORT, otherwise under GENERAL.
        CustomerSupport.Category category;

        if (isCustomerSupport)
            category = CustomerSupport.Category.CUSTOMER_SUPPORT;
        else
            category = CustomerSupport.Category.GENERAL;

        String appName = getAppName();

        Log.i(TAG, "appName: " + appName);

        // Example: app "Foo", device "X1", edition "Pro" gives "[Foo] : X1 Pro"; with no device
        // picked both names are "", leaving "[Foo] :  ".
        String contactSubject = "[" + appName + "] : " + deviceName + " " + editionName;

        Log.i(TAG, "title: " + contactSubject);

        String contactMessage = primerOpinionFragment.getDescription();

        boolean isLogsSend = primerOpinionFragment.getSendLogsValue();

        // Stays null when no user is logged in, so the presenter receives no gateway id.
        String gatewayID = null;

        if (CertAuthenticationModel.getInstance().isLoggedIn()) {
            gatewayID = CertAuthenticationModel.getInstance().getLoggedInUUid();
        }

        mFeedbackPresenter.submitFeedback(category,
                gatewayID,
                email,
                contactSubject,
                contactMessage,
                isLogsSend,
                deviceId);

        // Set after submitting; onShowFeedbackAlertDialog, noNetwork or onError clear it again.
        isSendingFeedback = true;

    }

    @Override
    public void onPrimaryFeedbackListNext(final String deviceId, String deviceName, String editionName) {

        Log.i(TAG, "onPrimaryFeedbackListNext: isCustomerSupport: " + isCustomerSupport);

        // Stored so the next send uses the chosen device in the subject and as the device id.
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.editionName = editionName;

        Log.i(TAG, "onFeedbackDeviceNext: deviceId: " + deviceId);
        Log.i(TAG, "onFeedbackDeviceNext: deviceName: " + deviceName);
        Log.i(TAG, "onFeedbackDeviceNext: editionName: " + editionName);

        showFragmentCuxPrimerOpinion();

    }

    private String getAppName() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes of 0 means the manifest label is a literal string held in nonLocalizedLabel
        // rather than a resource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getString(stringId);
    }

    @Override
    public void onSendLogFilesNext(boolean isSendLogsChecked) {
        // The email dialog is shown before the choice is recorded; both happen in the same call,
        // so nothing reads the old value in between.
        showPrimerEmail();
        this.isSendLogsChecked = isSendLogsChecked;

    }

    @Override
    public void onDismiss() {

        // Shows the send-logs option again after the dialog closes, only in support mode.
        if (isCustomerSupport)
            showSendLogs(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 335 matches the request code from showFragmentCuxPrimerOpinion; any other result, such
        // as the user backing out, keeps this activity open.
        if (resultCode == RESULT_OK && requestCode == 335) {

            finish();
        }

    }

    @Override
    public void onShowFeedbackAlertDialog() {

        try {

            if (!isFinishing() && !isDestroyed()) {

                String feedbackSent = getString(R.string.feedback_sent);
                String thankYou = getString(R.string.thank_you_for_your_feedback);

                // Support mode swaps both texts for the support-request wording.
                if (isCustomerSupport) {
                    feedbackSent = getString(R.string.support_request_sent);
                    thankYou = getString(R.string.we_will_contact_you);
                }

                alertMkitDialog = AlertMkitDialog.newInstance(feedbackSent, thankYou);

                alertMkitDialog.setPositiveText(getString(R.string.done))
                        .setPositiveTextColor(ContextCompat.getColor(this, R.color.skin_main_text_light))
                        .setTitleTextColor(ContextCompat.getColor(this, R.color.skin_main_text_light))
                        .setMessageTextColor(ContextCompat.getColor(this, R.color.skin_main_subtext_dark))
                        .showNegativeButton(false)
                        .showPositiveButton(true)
                        .setCancelable(false);

                // The dialog is non-cancelable and has no negative button, so it closes only
                // through onPositiveClick.
                alertMkitDialog.show(getSupportFragmentManager(), "");

                isSendingFeedback = false;

                // Set only after the dialog is shown; the fallback path below leaves it false.
                isCSFeedbackSent = true;
            }

        } catch (Exception e) {
            // If building or showing the dialog throws, a toast confirms the send instead and back
            // navigation is unblocked.
            Log.e(TAG, Log.getStackTraceString(e));
            isSendingFeedback = false;
            Toast.makeText(this, getString(isCustomerSupport ? R.string.support_request_sent : R.string.feedback_sent), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Back is ignored entirely while a submission is pending.
        if (isSendingFeedback)
            return;

        if (primerOpinionFragment != null)
            primerOpinionFragment.hideSoftKeyboard();

        FragmentManager fm = getSupportFragmentManager();

        // With one back-stack entry and a single fragment, popping would leave an empty container,
        // so a list or opinion fragment ends the activity instead.
        if (fm.getBackStackEntryCount() > 0) {

            if (fm.getFragments().size() == 1) {


                String fragmentTag = fm.getFragments().get(0).getTag();

                if (fragmentTag.equals(FragmentCuxPrimerFeedbackList.class.getName())) {
                    finish();
                    return;
                }



                if (fragmentTag.equals(FragmentCuxPrimerOpinion.class.getName())) {
                    finish();
                    return;
                }

            }

            // Any other case pops the top transaction, returning to the previous fragment.
            fm.popBackStack();

        } else {

            super.onBackPressed();
        }


    }

}
