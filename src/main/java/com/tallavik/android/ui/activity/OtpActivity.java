/*
 * Collects a one-time two-factor code in a row of single-character fields, one per child of the
 * input holder, and hands the result back to the calling activity. onCreate checks that the user
 * is logged in and wires the fields, the resend link, the next button and the method chooser. A
 * blocking cover stays up until the presenter calls initialized with the account's methods, which
 * picks the primary type, masks the email address and phone number, and sets the instructions.
 * Typing moves focus forward through CustomTextWatcher, and a paste spreads its digits over the
 * visible fields while the static ignoreChanges flag holds the watchers back. Next sends the
 * joined code to OtpPresenter, and otpSuccess returns it as the "otp" extra with RESULT_OK;
 * resends are spaced one minute apart, except for email.
 */
package com.tallavik.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import android.util.Log;
import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.presenter.OOBEPresenter;
import com.tallavik.android.auth.presenter.OtpPresenter;
import com.tallavik.android.auth.view.OTPView;
import com.tallavik.android.core.Requires2FaException;
import com.tallavik.android.core.models.RequireTFA;
import com.tallavik.android.ui.R;
import com.tallavik.android.ui.components.CuxV2AccentedButton;
import com.tallavik.android.ui.dialogs.BackupCodeFragment;
import com.tallavik.android.ui.dialogs.TwoFactorInputDialog;
import com.tallavik.android.ui.dialogs.TwoFactorRecoveryDialog;
import com.tallavik.android.ui.fragment.FragmentConfirmDialog;
import com.tallavik.android.ui.utils.UiUtils;
import com.tallavik.android.ui.view.PastableAppCompatEditText;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the OTPView for OtpPresenter, which drives it through the callbacks below (initialized,
 * resendSuccess, otpSuccess, limitExeception and the backup switches). It also receives paste and
 * delete-on-empty events from its fields and results from the recovery and backup-code dialogs.
 */
public class OtpActivity extends BgCustomizableActivity implements
        TwoFactorRecoveryDialog.RecoveryResultListener,
        PastableAppCompatEditText.PasteListener, BackupCodeFragment.OnBackupCodeListener, OTPView {

    /**
     * Static, so it is shared by every instance. onPaste sets it and clears it 200 ms later, and
     * while it is true each CustomTextWatcher returns at once.
     */
    private static boolean ignoreChanges = false;
    protected static final int REQUEST_CODE_CONTACT_PERMISSION_SIGNIN = 100;
    protected static String KEY_DATA = "KEY_DATA";
    protected static String KEY_EXCEPTION_DATA = "KEY_EXCEPTION_DATA";
    protected static String KEY_LINK_KEY = "linkkey";
    protected String transactionId, phone, email;
    protected String authId;
    protected int remainingCodes;
    /**
     * Time in milliseconds of the last code request, which starts the 60-second wait in
     * resendOrWarnUser. The starting value of 0 lies far in the past, so a first request is never
     * held back.
     */
    long lastResendRequest = 0;
    /**
     * Which kind of code is being entered. It is set by initialized from the item marked primary,
     * and later by magicCodeRecoveryMode, backupSMS and backupAuth; most handlers branch on it
     * with type.equals.
     */
    private TwoFactorInputDialog.TYPE type;
    private TwoFactorInputDialog.TYPE initialType;
    private ViewGroup tfaInputHolder;
    /**
     * One field per child of tfaInputHolder, in layout order. Each field's index matches its slot
     * in this array.
     */
    private PastableAppCompatEditText[] codes;
    private AppCompatTextView instructions;
    private AppCompatTextView resend;
    private View resendProgress;
    CuxV2AccentedButton next, chooseAdifferentMethod;
    private OtpPresenter otpPresenter;
    private Requires2FaException mException;
    private Handler totpHandler = new Handler(Looper.getMainLooper());
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    BackupCodeFragment backupCodeFragment;
    private AppCompatCheckBox dontask;
    private View cover;
    /**
     * Created with no looper argument while the activity is being built, so it posts to the main
     * thread that constructs the activity.
     */
    private Handler acceptChangesHandler = new Handler();
    private boolean hasBackupAuth = false;
    private String backupAuthID = null;
    private boolean hasBackupSMS = false;
    private String backupPhoneID = null;
    /**
     * Both paddings are captured once, on the first setupView call, and then reused on every
     * switch between code types.
     */
    private Integer adjustedPadding = null, initialPadding = null;

    /**
     * These static accessors let the anonymous listeners and CustomTextWatcher reach the private
     * state of a given instance.
     */
    public static String getBackupAuthID(OtpActivity otpActivity) {
        return otpActivity.backupAuthID;
    }

    public static String getBackupPhoneID(OtpActivity otpActivity) {
        return otpActivity.backupPhoneID;
    }

    public static PastableAppCompatEditText[] getCodes(OtpActivity otpActivity) {
        return otpActivity.codes;
    }

    public static boolean hasBackupAuth(OtpActivity otpActivity) {
        return otpActivity.hasBackupAuth;
    }

    public static boolean hasBackupSMS(OtpActivity otpActivity) {
        return otpActivity.hasBackupSMS;
    }

    public static FragmentConfirmDialog getConfirmDialog(OtpActivity otpActivity) {
        return otpActivity.mconfirmDialog;
    }

    private FragmentConfirmDialog mconfirmDialog;

    private boolean fromBackupCode = false;

    public static OtpPresenter getOtpPresenter(OtpActivity otpActivity) {
        return otpActivity.otpPresenter;
    }

    public static TwoFactorInputDialog.TYPE getType(OtpActivity otpActivity) {
        return otpActivity.type;
    }

    public static void triggerCheckLength(OtpActivity otpActivity) {
        otpActivity.checkLength();
    }

    public enum TYPE {
        PHONE, AUTHENTICATOR
    }

    /**
     * Dismisses the confirm dialog only while the activity is neither finishing nor destroyed, and
     * only if that dialog is showing.
     */
    private Runnable closeGenerateBackupCode = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()
                    && !isDestroyed())
                if (getConfirmDialog(OtpActivity.this) != null && getConfirmDialog(OtpActivity.this).isVisible())
                    getConfirmDialog(OtpActivity.this).dismiss();
        }
    };

    /**
     * Drops any pending post of closeGenerateBackupCode so that it cannot run after onDestroy.
     */
    private void cleanupTotpHandler() {
        totpHandler.removeCallbacks(closeGenerateBackupCode);
    }

    /**
     * Next is enabled once the visible fields hold at least six characters in total. With five
     * fields filled it stays off; with six it turns on, and that threshold applies to backup codes
     * too.
     */
    private void checkLength() {
        next.setEnabled(getCode().length() > 5);
    }

    /**
     * Hides the soft keyboard through each field's window token in turn.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int i = 0; i < codes.length; i++) {
            imm.hideSoftInputFromWindow(codes[i].getWindowToken(), 0);
        }
    }

    /**
     * Builds the launch intent. e is cast to Serializable for putExtra, so a non-null exception
     * must be Serializable, or a ClassCastException is thrown here.
     */
    public static Intent createAuthenticatorUi(Context context, RequireTFA data, String linkKey, Requires2FaException e) {
        Intent intent = new Intent(context, OtpActivity.class);
        intent.putExtra(KEY_DATA, data);
        intent.putExtra(KEY_LINK_KEY, linkKey);
        intent.putExtra(KEY_EXCEPTION_DATA, (Serializable) e);
        return intent;
    }

    /**
     * Example: the last request was 45 s ago, so diff is 15000, d is 15 and the plural toast
     * appears. At 59.5 s, diff is 500, d truncates to 0 and a new code is requested. EMAIL skips
     * the wait entirely.
     */
    private void resendOrWarnUser() {
        // seconds left of the one-minute wait between code requests
        long diff = (60 * 1000) - (System.currentTimeMillis() - lastResendRequest);
        int d = (int) (diff / 1000);
        if (d > 0 && !type.equals(TwoFactorInputDialog.TYPE.EMAIL)) {
            // A wait of exactly one second uses the singular string.
            if (d == 1)
                Toast.makeText(OtpActivity.this, getString(R.string.cux_you_may_request_a_new_code_after_singular, "" + d), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(OtpActivity.this, getString(R.string.cux_you_may_request_a_new_code_after_plural, "" + d), Toast.LENGTH_SHORT).show();
        } else {
            otpPresenter.requestForOtpCode(true);
        }
    }

    public static void triggerCloseKeyboard(OtpActivity otpActivity) {
        otpActivity.closeKeyboard();
    }

    private void sendPin() {
        otpPresenter.sendPin(getCode());
    }

    /**
     * Example: a top padding of 40 keeps initialPadding at 40 and gives an adjustedPadding of 28.
     * The null guards matter because after a switch to BACKUP, codes[0] already carries 28, and
     * recomputing would shrink it to 19.
     */
    private void setupView() {
        int padding = codes[0].getPaddingTop();
        if (initialPadding == null)
            initialPadding = padding;
        if (adjustedPadding == null)
            adjustedPadding = (int) (padding * 0.7f);

        // For backup codes every field ends up visible, with the tighter padding.
        if (type.equals(TwoFactorInputDialog.TYPE.BACKUP)) {
            for (int i = 0; i < codes.length; i++) {
                codes[i].setVisibility(View.VISIBLE);
                codes[i].setPaddingRelative(0, adjustedPadding, 0, adjustedPadding);
                if (type.equals(TwoFactorInputDialog.TYPE.BACKUP) && i < 6) {
                    codes[i].setVisibility(View.VISIBLE);
                } else {
                    codes[i].setVisibility(View.VISIBLE);
                }
            }
        } else {
            // regular codes use only the first six fields
            for (int i = 0; i < codes.length; i++) {
                codes[i].setPaddingRelative(0, initialPadding, 0, initialPadding);
                if (i < 6)
                    codes[i].setVisibility(View.VISIBLE);
                else
                    codes[i].setVisibility(View.GONE);
            }
        }
    }

    public static void triggerResendOrWarn(OtpActivity otpActivity) {
        otpActivity.resendOrWarnUser();
    }

    public static void triggerSendPin(OtpActivity otpActivity) {
        otpActivity.sendPin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100 finishes this activity with RESULT_OK, whatever
        // resultCode the child returned.
        switch (requestCode) {
            case REQUEST_CODE_CONTACT_PERMISSION_SIGNIN:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so otpPresenter is already set if the
        // base class asks getPresenters for it during its own onCreate.
        otpPresenter = new OtpPresenter(this, this);
        super.onCreate(savedInstanceState);
        // Ends with RESULT_CANCELED before any layout is inflated. The return stops the view
        // wiring below from running.
        if (!CertAuthenticationModel.getInstance().isLoggedIn()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.cux_v2_activity_tfainput);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        dontask = findViewById(R.id.dontask);
        dontask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox tint switches to the accent colour when checked and back to the
                // dark text colour when unchecked.
                if (isChecked)
                    buttonView.setButtonTintList(ColorStateList.valueOf(getColor(R.color.accent)));
                else
                    buttonView.setButtonTintList(ColorStateList.valueOf(getColor(R.color.cux_v7_light_text_color_dark)));
            }
        });
        cover = findViewById(R.id.cover);
        cover.setVisibility(View.VISIBLE);
        // The cover consumes every touch, so nothing can be tapped until initialized hides it.
        cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        instructions = findViewById(R.id.instructions);
        tfaInputHolder = findViewById(R.id.tfaInputHolder);
        int childC = tfaInputHolder.getChildCount();
        codes = new PastableAppCompatEditText[childC];
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Compares the height-to-width ratio against 1.7. For example, 1080x1920 gives 1.78 and
        // keeps the layout height, while 1080x1800 gives 1.67 and gets the taller minimum-height
        // dimension.
        final boolean isVeryWide = (float) point.y / point.x < 1.7f;
        for (int i = 0; i < childC; i++) {
            // Every child of the holder must be a PastableAppCompatEditText, or this cast fails.
            // The index lets each field report its position in paste and delete callbacks.
            codes[i] = (PastableAppCompatEditText) tfaInputHolder.getChildAt(i);
            codes[i].index = i;
            codes[i].setFocusableInTouchMode(true);
            codes[i].addTextChangedListener(new CustomTextWatcher(i));
            codes[i].setPasteListener(this);
            codes[i].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    System.out.print("");
                    // Returning false leaves the key event to the field's normal handling.
                    return false;
                }
            });
            if (isVeryWide) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) codes[i].getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.wide_screen_item_min_height);
                codes[i].setLayoutParams(layoutParams);
            }
        }
        this.phone = "";
        resend = findViewById(R.id.resendCode);
        resendProgress = findViewById(R.id.resendProgress);
        SpannableString content = new SpannableString(getString(R.string.cux_v2_resend_code));
        // The underline spans the whole resend label.
        content.setSpan(new UnderlineSpan(), 0, getString(R.string.cux_v2_resend_code).length(), 0);
        resend.setText(content);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks unless the link is fully visible.
                if (v.getVisibility() != View.VISIBLE)
                    return;
                triggerCloseKeyboard(OtpActivity.this);
                triggerResendOrWarn(OtpActivity.this);
            }
        });
        next = findViewById(R.id.next);
        next.whiteProgress();
        next.setEnabled(false);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSendPin(OtpActivity.this);
            }
        });
        chooseAdifferentMethod = findViewById(R.id.chooseAdifferentMethod);
        chooseAdifferentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoFactorRecoveryDialog dialog;
                // The recovery dialog follows the current type. For PHONE it offers the
                // authenticator when a backup authenticator exists or authId is set, and for
                // AUTHENTICATOR it offers SMS on the same terms. Any other type, such as EMAIL or
                // BACKUP, gets the backup variant with every identifier.
                if (getType(OtpActivity.this).equals(TwoFactorInputDialog.TYPE.PHONE)) {
                    dialog = TwoFactorRecoveryDialog.createDialogForSMS(transactionId, phone, email, remainingCodes, hasBackupAuth(OtpActivity.this) || authId != null, getBackupAuthID(OtpActivity.this));
                } else if (getType(OtpActivity.this).equals(TwoFactorInputDialog.TYPE.AUTHENTICATOR)) {
                    dialog = TwoFactorRecoveryDialog.createDialogForAuthenticator(authId, email, remainingCodes, hasBackupSMS(OtpActivity.this) || transactionId != null, getBackupPhoneID(OtpActivity.this));
                } else {
                    dialog = TwoFactorRecoveryDialog.createDialogForBackup(authId, transactionId, email, phone, remainingCodes, getBackupPhoneID(OtpActivity.this), getBackupAuthID(OtpActivity.this));
                }
                // The activity listens for the dialog's recovery result.
                dialog.setmRecoveryResultListener(OtpActivity.this);
                dialog.show(getFragmentManager(), "recover");
            }
        });
        setLoginRequired(false);
        showBackButton();
    }

    /**
     * Called for the field at index when delete is pressed while it is empty; focus moves back to
     * the previous field and clears it if it has text. Clearing fires that field's watcher with
     * empty text, which only rechecks the length. For index 0, codes[-1] throws, and the catch
     * logs it without moving focus.
     */
    @Override
    public void onDeletePressAndEmpty(int index) {
        try {
            if (TextUtils.isEmpty(codes[index - 1].getText().toString())) {
                codes[index - 1].requestFocus();
                codes[index - 1].requestFocusFromTouch();
                // setSelection(1) needs one character to be present. On an empty field it throws,
                // and the catch logs it after focus has already moved.
                codes[index - 1].setSelection(1);
            } else {
                codes[index - 1].setText("");
                codes[index - 1].requestFocus();
                codes[index - 1].requestFocusFromTouch();
                codes[index - 1].setSelection(1);
            }
            System.out.print("");
        } catch (Exception e) {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the confirm dialog is still showing at destroy, the result is set to RESULT_OK.
        if (getConfirmDialog(this) != null && getConfirmDialog(this).isVisible()) {
            setResult(RESULT_OK);
            finish();
        }
        cleanupTotpHandler();
    }

    @Override
    public void initializing() {
        System.out.print("");
    }

    /**
     * Each item carries a "type" and, optionally, "primary". The value of "primary" is compared as
     * a string, so both a JSON number 1 and a string "1" mark the primary method. If several items
     * are primary, the last one wins.
     */
    @Override
    public void initialized(List<JSONObject> list) {
        for (JSONObject item : list) {
            try {

                String type = item.getString("type");
                if (type.equalsIgnoreCase("authenticator")) {
                    if (item.has("primary") && item.get("primary").toString().equalsIgnoreCase("1"))
                        this.type = TwoFactorInputDialog.TYPE.AUTHENTICATOR;

                } else if (type.equalsIgnoreCase("email")) {
                    if (item.has("primary") && item.get("primary").toString().equalsIgnoreCase("1"))
                        this.type = TwoFactorInputDialog.TYPE.EMAIL;
                    this.email = item.getString("name");
                    // mask the address for display
                    email = this.email.substring(0, 1) + "********@******" + this.email.substring(Math.max(this.email.indexOf("@") + 1, this.email.indexOf(".", this.email.indexOf("@")) - 3), this.email.length());
                } else if (type.equalsIgnoreCase("phone")) {
                    if (item.has("primary") && item.get("primary").toString().equalsIgnoreCase("1"))
                        this.type = TwoFactorInputDialog.TYPE.PHONE;
                    // Example: "5551234567" becomes "*******4567". A name shorter than four
                    // characters makes substring throw a StringIndexOutOfBoundsException, which
                    // this catch does not handle.
                    this.phone = item.getString("name");
                    // show only the last four digits
                    phone = "*******" + this.phone.substring(this.phone.length() - 4, this.phone.length());
                }
            } catch (JSONException e) {
                // A bad item is logged and skipped, and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        if (this.type.equals(TwoFactorInputDialog.TYPE.AUTHENTICATOR)) {
            instructions.setText(R.string.cux_tfa_enter_the_code_generated_by_your_mobile_authenticator);
            // Only the phone path starts the resend clock, so the first SMS resend is held back
            // for a full minute after the screen opens.
            otpPresenter.setAuthenticatortype();
        } else if (this.type.equals(TwoFactorInputDialog.TYPE.PHONE)) {
            instructions.setText(getString(R.string.cux_tfa_code_sent_to, phone));
            otpPresenter.setSmsType();
            lastResendRequest = System.currentTimeMillis();
            resend.setVisibility(View.VISIBLE);
        } else if (this.type.equals(TwoFactorInputDialog.TYPE.EMAIL)) {
            instructions.setText(getString(R.string.profile_verification_email_sent) + " :" + email);
            resend.setVisibility(View.VISIBLE);
            // Email has no alternative method, so the chooser is hidden.
            chooseAdifferentMethod.setVisibility(View.GONE);
            otpPresenter.setEmailType();
        }
        // With a single configured method there is nothing to switch to.
        if (list.size() == 1)
            chooseAdifferentMethod.setVisibility(View.GONE);
        cover.setVisibility(View.GONE);
    }


    @Override
    public void onDialogDismised() {

    }

    @Override
    public OOBEPresenter[] getPresenters() {
        return new OOBEPresenter[]{otpPresenter};
    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void generalError(String errorMessage) {

    }

    @Override
    public void noNetwork() {
        UiUtils.createNoNetworkSnackbarAndShow(this, findViewById(android.R.id.content));
    }

    @Override
    public void noNetworkRetry(final int actionId) {
        // The persistent snackbar's retry hands the same actionId back to the presenter.
        UiUtils.createNoNetworkSnackbarPersistentWithRetry(this, findViewById(android.R.id.content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpPresenter.retryLastAction(actionId);
            }
        }).show();
    }

    @Override
    public void unauthorized() {

    }

    @Override
    public synchronized void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void resendSuccess(boolean success) {
        if (success) {
            String message = getString(R.string.cux_v3_a_new_code_has_been_sent);
            // Every "." in the string becomes a colon, a line break, the masked destination and
            // blank lines. For email, every "2" is then replaced with "3".
            message = message.replace(".", ":\n" + (type.equals(TwoFactorInputDialog.TYPE.EMAIL) ? email : phone) + "\n\n\n");
            if (type.equals(TwoFactorInputDialog.TYPE.EMAIL))
                message = message.replace("2", "3");

            new FragmentConfirmDialog.Builder(this)
                    .setTitle(getString(type.equals(TwoFactorInputDialog.TYPE.EMAIL) ? R.string.profile_verification_email_sent : R.string.cux_v3_sms_sent))
                    .setMessage(message)
                    .setTitleGravity(Gravity.CENTER)
                    .setMessageGravity(Gravity.LEFT)
                    .build()
                    .show(getFragmentManager(), "werwe");
        }
        // Whether or not the send worked, the link is restored and the one-minute clock restarts
        // from now.
        resend.setEnabled(true);
        resend.setVisibility(View.VISIBLE);
        resendProgress.setVisibility(View.GONE);
        lastResendRequest = System.currentTimeMillis();
    }

    @Override
    public void resendShowProgress() {
        resendProgress.setVisibility(View.VISIBLE);
        resend.setVisibility(View.INVISIBLE);
    }

    @Override
    public void resendHideProgress() {
        resendProgress.setVisibility(View.GONE);
        resend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTFAFailedInvalidCode() {
        hideProgress();
        String message = getString(R.string.cux_v7_you_have_entered_an_invalid_code);
        new FragmentConfirmDialog.Builder(this)
                .setTitle(getString(R.string.cux_v7_authentication_alert))
                .setMessage(message)
                .setTitleGravity(Gravity.CENTER)
                .setMessageGravity(Gravity.LEFT)
                .build()
                .show(getFragmentManager(), "232");
    }

    @Override
    public void resendSMSSuccessFul(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public void otpSuccess(String otp) {
        // The caller reads the code from the "otp" extra.
        Intent tfaResult = new Intent();
        tfaResult.putExtra("otp", otp);
        setResult(RESULT_OK, tfaResult);
        finish();
    }

    @Override
    public void limitExeception(int wait_time) {
        // Backdates the clock so that the remaining wait equals wait_time. With wait_time 20,
        // lastResendRequest becomes now minus 40000, and the resendOrWarnUser call below shows
        // "20". A wait_time of 0 gives d = 0, so a new code is requested at once.
        lastResendRequest = System.currentTimeMillis() - (1 * 60 - wait_time) * 1000;
        resend.setEnabled(true);
        resend.setVisibility(View.VISIBLE);
        resendProgress.setVisibility(View.GONE);
        if (!type.equals(TwoFactorInputDialog.TYPE.EMAIL))
            resendOrWarnUser();
    }

    @Override
    public void showProgress() {
        showProgress(R.string.cux_generic_label_please_wait, com.facebook.login.R.string.com_facebook_loading, false);
    }

    public static boolean isIgnoreChanges() {
        return ignoreChanges;
    }

    /**
     * Example: "12-34 56" reduces to "123456". Each visible field takes the character at its own
     * index. With a short paste such as "1234", charAt(4) throws and the loop stops, leaving the
     * later fields unchanged. Each filled field takes focus itself, because the watchers' focus
     * jumps are suppressed.
     */
    @Override
    public void onPaste(String buffer) {
        // keep only the digits of the pasted text
        StringBuffer finalBuffer = new StringBuffer();
        for (int i = 0; i < buffer.length(); i++) {
            if (TextUtils.isDigitsOnly("" + buffer.charAt(i))) {
                finalBuffer.append(buffer.charAt(i));
            }
        }
        String finalString = finalBuffer.toString();
        int childC = tfaInputHolder.getChildCount();
        ignoreChanges = true;
        for (int i = 0; i < childC; i++) {
            try {
                if (codes[i].getVisibility() != View.VISIBLE)
                    continue;
                codes[i].setText("" + finalString.charAt(i));
                codes[i].requestFocusFromTouch();
                codes[i].requestFocus();
                codes[i].setSelection(1);

            } catch (Exception e) {
                Log.e("exceptionCaught", "exception:" + e.getMessage());
                break;
            }
        }
        // ignoreChanges clears 200 ms later, after the text-change callbacks from the setText
        // calls above have run.
        acceptChangesHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearIgnoreChanges();
            }
        }, 200);
        // The length is checked straight away, because the suppressed watchers did not do it.
        checkLength();
    }


    public static void clearIgnoreChanges() {
        ignoreChanges = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins only the visible fields, so text left in fields that are GONE is not sent.
     */
    public String getCode() {
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].getVisibility() == View.VISIBLE)
                builder.append(codes[i].getText().toString());
        }
        return builder.toString();
    }

    /**
     * Each field gets its own watcher, which remembers that field's index in codes.
     */
    public class CustomTextWatcher implements TextWatcher {

        private int mIndex;

        public CustomTextWatcher(int index) {
            mIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.print("");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While a paste is being applied, neither the focus jump nor the length check runs.
            if (isIgnoreChanges())
                return;
            if (!TextUtils.isEmpty(s.toString())) {
                // move focus to the next field; the last field has none
                try {
                    getCodes(OtpActivity.this)[mIndex + 1].requestFocus();

                    // An empty next field gets its cursor at the start. A filled one has its
                    // single character selected, so the next keystroke overwrites it.
                    if (TextUtils.isEmpty(getCodes(OtpActivity.this)[mIndex + 1].getText())) {
                        getCodes(OtpActivity.this)[mIndex + 1].setSelection(0);

                    } else {
                        getCodes(OtpActivity.this)[mIndex + 1].setSelection(0, 1);
                    }
                } catch (Exception e) {

                }
            }
            // The length is rechecked after every edit, including deletions, so Next turns off as
            // soon as a character is removed.
            triggerCheckLength(OtpActivity.this);

        }
    }

    @Override
    public void emailRecoverySent() {

    }

    @Override
    public void magicCodeRecoveryMode() {
        // Backup codes use every field, with tighter padding, and there is no code to resend.
        this.type = TwoFactorInputDialog.TYPE.BACKUP;
        instructions.setText(R.string.cux_tfa_enter_a_backup_code_generated);
        setupView();
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(8);
        resend.setVisibility(View.GONE);
    }

    @Override
    public void backupSMS(String transactionID) {
        // Reuses the masked phone number that initialized stored.
        instructions.setText(String.format(getString(R.string.cux_tfa_code_sent_to), this.phone));
        resend.setVisibility(View.VISIBLE);
        // A transaction id that is already set is kept, and the one passed in is used only when
        // none exists.
        if (this.transactionId == null) {
            this.transactionId = transactionID;
        }
        // The wait check runs before type changes to PHONE, so it still reads the previous type.
        // If that type was EMAIL, the wait is skipped.
        resendOrWarnUser();
        this.type = TwoFactorInputDialog.TYPE.PHONE;
        setupView();

    }

    @Override
    public void backupAuth(String authID) {
        instructions.setText(R.string.cux_tfa_enter_the_code_generated_by_your_mobile_authenticator);
        resend.setVisibility(View.GONE);
        // An existing authId is kept, and authenticator mode goes back to six fields with no
        // resend link.
        if (this.authId == null)
            this.authId = authID;
        this.type = TwoFactorInputDialog.TYPE.AUTHENTICATOR;
        setupView();

    }
}
