/*
 * Runs the sign-in and sign-up screen, which moves between a page of entry buttons and one form
 * that serves three modes: sign in, sign up and password recovery. A null currentMode means the
 * button page is showing. animateOutSignUpSignHolder enters a mode and animateInSignUpSignHolder
 * returns to the buttons. Text watchers and a focus listener check each field as it is edited, and
 * checkForEmailAndPass decides whether the submit button is enabled. On submit, go hands the work
 * to the presenter for the current mode. The presenters report back through the view callbacks in
 * this class, which hide progress, show errors or move on to the next screen.
 */
package com.tallavik.android.ui.activity

import android.Manifest
import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.facebook.login.LoginManager
import com.google.android.material.snackbar.Snackbar
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.certificate.CertCreateAccountPresenter
import com.tallavik.android.auth.certificate.CertSSIFacebookPresenter
import com.tallavik.android.auth.certificate.CertSSIGooglePresenter
import com.tallavik.android.auth.certificate.CertSSITwitchPresenter
import com.tallavik.android.auth.model.ModelCache
import com.tallavik.android.auth.model.PasswordRuleModel
import com.tallavik.android.auth.model.RazerRemoteConfiguration
import com.tallavik.android.auth.model.SynapseAuthenticationModel
import com.tallavik.android.auth.presenter.OOBECreateAccountPresenter
import com.tallavik.android.auth.presenter.OOBEPresenter
import com.tallavik.android.auth.services.TOSGetIntentService
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiCreateAccountView
import com.tallavik.android.auth.view.OOBEiSSIView
import com.tallavik.android.ui.R
import com.tallavik.android.ui.base.IntentFactory
import com.tallavik.android.ui.content_provider.RazerContentTokenProvider
import com.tallavik.android.ui.presenter.ForgotPasswordPresenter
import com.tallavik.android.ui.presenter.Presenter
import com.tallavik.android.ui.utils.LoginUtils
import com.tallavik.android.ui.utils.UiUtils
import com.tallavik.android.ui.view.ForgotPasswordView
import com.tallavik.android.ui.widgets.rzrdialog.RzrDialogFragment

import java.io.IOException
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is the view for the login, create-account, social sign-in and forgot-password
 * presenters. Many views and helpers used here, such as email, password, mLoginPresenter, hasSSI
 * and snackBar, are inherited from CuxV4StartActivity.
 */
class StartActivityV4 : CuxV4StartActivity(), OOBEiSSIView, OOBEiCreateAccountView, ForgotPasswordView {
    /**
     * SIGNUP, SIGNIN and FORGET_PASSWORD each pick a form layout in animateOutSignUpSignHolder and
     * a presenter call in go.
     */
    enum class MODE {
        SIGNUP, SIGNIN, FORGET_PASSWORD, UPGRADE
    }

    /**
     * Null means the button page is showing. onBackPressed, checkForEmailAndPass, go and
     * toggleSignInOrSignUP each branch on this value, so it must change together with the visible
     * layout.
     */
    var currentMode: MODE? = null
    var mCreateAccountPresenter: CertCreateAccountPresenter? = null
    /**
     * Starts true so the first onResume after creation skips the login-state redirect. That resume
     * sets it to false, so every later resume checks the certificate state.
     */
    var fromCreate = true
    private var mForgotPasswordPresenter: ForgotPasswordPresenter? = null
    private var mAuthModel: SynapseAuthenticationModel? = null
    private var langCode6391: String? = null
    /**
     * Set once in onCreate from the display height. The slide distances use 40% of it: on a 2000
     * px tall screen the button holder and page title travel 800 px.
     */
    private var screenHeight = 0
    /**
     * Together with finalRazerIdHeight, caches a holder's height the first time it measures
     * non-zero. A value of 0 means the view had not been laid out when getAnimatedComponentheights
     * last ran.
     */
    var finalNewsLetterHeight = 0
    var finalRazerIdHeight = 0
    @Volatile
    internal var razerIdChecked = true
    /**
     * Holds only the most recent availability-check coroutine. checkRazerIdRunnable cancels it if
     * it is still active before it launches a new one.
     */
    private var lastRazerIdCheckTask: Job? = null
    private var mNavigatingHome = false
    private var imm: InputMethodManager? = null
    /**
     * Screen coordinates of the view that opened the Twitch web view. The circular reveal opens
     * from this point and later closes back to it. If the login starts without a view, the last
     * stored point is used, which is (0, 0) until one is recorded.
     */
    var webViewOrigin = IntArray(2)
    private var showGuest = false
    /**
     * This value and lastSSIAccessToken go into the saved instance state and are read back from it
     * in onCreate.
     */
    private var lastSSIProvider: String? = null
    private var lastSSIAccessToken: String? = null
    private var prefilledEmail: String? = null
    private var mGetIntent: Intent? = null
    private var mHandler: Handler? = null
    /**
     * Radius of the circular reveal, so the web view covers the whole screen. onCreate replaces
     * the initial value with the larger screen side, so a 1080 x 2340 display gives 2340.
     */
    private var maxWidthOrHeight = 9999f
    var razerIDCheckUrl: String? = null
    private var mSsiFacebook: CertSSIFacebookPresenter? = null
    private var mSsiGoogle: CertSSIGooglePresenter? = null
    private var mssiTwitch: CertSSITwitchPresenter? = null
    /**
     * The password, account and social presenters are built before super.onCreate, so
     * getPresenters returns them from then on instead of nulls. Fields, listeners and delayed
     * actions are set up after that call, once the inherited views are available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mForgotPasswordPresenter = ForgotPasswordPresenter(this, this)
        mCreateAccountPresenter = CertCreateAccountPresenter(this, this)
        mssiTwitch = CertSSITwitchPresenter(this, this)
        // The Facebook presenter is created only when a Facebook id is configured. If the
        // presenter's classes are missing at runtime, NoClassDefFoundError is caught. The error is
        // only logged when no id is set, and turned into a startup failure when one is.
        try {
            if (!TextUtils.isEmpty(
                    ConfigurationHelper.getInstance(this)
                        .getString("KEY_STRING_FACEBOOK_ID")
                )
            ) {
                mSsiFacebook = CertSSIFacebookPresenter(this, this)
            }
        } catch (e: NoClassDefFoundError) {
            Log.e(TAG, Log.getStackTraceString(e))
            Log.e("exceptionCaught", "exception:" + e.message)
            if (!TextUtils.isEmpty(
                    ConfigurationHelper.getInstance(this)
                        .getString("KEY_STRING_FACEBOOK_ID")
                )
            ) {
                throw RuntimeException("You have set Facebookid but did not import authssifacebook sdk. please import the sdk or remove the facebookid in BaseAuthConfig")
            }
        }
        // Same pattern as the Facebook block, keyed on the Google id. With no Google id,
        // mSsiGoogle stays null.
        try {
            if (!TextUtils.isEmpty(
                    ConfigurationHelper.getInstance(this)
                        .getString("KEY_STRING_GOOGLE_ID")
                )
            ) {
                mSsiGoogle = CertSSIGooglePresenter(this, this)
            }
        } catch (e: NoClassDefFoundError) {
            Log.e(TAG, Log.getStackTraceString(e))
            Log.e("exceptionCaught", "exception:" + e.message)
            if (!TextUtils.isEmpty(
                    ConfigurationHelper.getInstance(this)
                        .getString("KEY_STRING_GOOGLE_ID")
                )
            ) {
                throw RuntimeException("You have set Googleid but did not import authssigoogle sdk. please import the sdk or remove the googleid in BaseAuthConfig")
            }
        }
        // Every reference below to email, password, razerId and the other inherited views comes
        // after this call.
        super.onCreate(savedInstanceState)
        // A configuration flag picks the staging or production ID-check host. The query prefix is
        // appended so that only the ID text needs to be added to razerIDCheckUrl.
        razerIDCheckUrl = if (ConfigurationHelper.getInstance(this)
                .getBoolean("KEY_BOOLEAN_USE_TEST_SERVER")
        ) "https://staging.id-check.example" else "https://id-check.example"
        razerIDCheckUrl += "/check?rzrid="
        // Restores the typed fields and the last social provider and token after the activity is
        // recreated. The keys match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            email.setText(savedInstanceState.getString("email"))
            password.setText(savedInstanceState.getString("password"))
            razerId.setText(savedInstanceState.getString("razerid"))
            lastSSIAccessToken = savedInstanceState.getString("lastSSIAccessToken")
            lastSSIProvider = savedInstanceState.getString("lastSSIProvider")
        }
        screenHeight = window.windowManager.defaultDisplay.height
        val width = window.windowManager.defaultDisplay.width
        // An "email" extra overrides any restored email. It also triggers the delayed switch to
        // sign-in mode further down.
        if (intent != null && intent.hasExtra("email")) {
            prefilledEmail = intent.getStringExtra("email")
            email.setText(prefilledEmail)
        }
        surfaceView = findViewById<View>(R.id.surfaceView) as SurfaceView
        surfaceView.getHolder().addCallback(this)
        // Whichever screen side is longer becomes the reveal radius used by startTwitchLogin and
        // onKeyDown.
        maxWidthOrHeight = Math.max(width, screenHeight).toFloat()
        parent.setOnClickListener { closeKeyboard() }
        mGetIntent = intent
        mHandler = Handler(mainLooper)
        // Defaults to 1 when the extra is absent. The field is in the companion object, so the
        // value is shared by every instance of this activity.
        mRequestedFieldFlags = mGetIntent!!.getIntExtra(
            "com.tallavik.cux.base.IntentFactory.FIELD_REQUEST_FLAGS_EXTRA",
            1
        )
        // A positive resource id replaces the default app title. A value of 0 or less leaves it
        // unchanged.
        if (ConfigurationHelper.getInstance(this)
                .getInt("KEY_INT_TITLE_RESOURCE") > 0
        ) {
            appTitle.setText(
                ConfigurationHelper.getInstance(this)
                    .getInt("KEY_INT_TITLE_RESOURCE")
            )
        }
        // With skip enabled, the guest button shows. During an anonymous upgrade it cancels and
        // finishes instead of calling onSkip, and it gets the upgrade label. Otherwise the button
        // stays INVISIBLE, which keeps its layout space.
        if (ConfigurationHelper.getInstance(this)
                .getBoolean("KEY_BOOLEAN_HAS_SKIP")
        ) {
            continueAsGuest.setVisibility(View.VISIBLE)
            continueAsGuest.setOnClickListener {
                if (anonUpgrade) {
                    setResult(RESULT_CANCELED)
                    finish()
                } else {
                    onSkip()
                }
            }
            if (anonUpgrade) continueAsGuest.setText(R.string.cux_label_continue_as_guest)
            showGuest = true
        } else continueAsGuest.setVisibility(View.INVISIBLE)
        // Sets a cancelled result with a failed-login intent up front. Any exit that does not set
        // its own result, such as back on the button page or the guest-cancel path, reports
        // cancellation.
        setResult(
            RESULT_CANCELED,
            IntentFactory.CreateLoginResultIntent(false, null, null)
        )
        mAuthModel = ModelCache.getInstance(this).authenticationModel
        setLoginRequired(false)
        // Sign in uses the GO action on the keyboard, so the password field's editor action can
        // submit the form. Sign up uses NEXT.
        signIn.setOnClickListener {
            password.imeOptions = EditorInfo.IME_ACTION_GO
            animateOutSignUpSignHolder(MODE.SIGNIN)
        }
        ssiSignup.setOnClickListener { animateOutSignUpSignHolder(MODE.SIGNUP) }
        signUp.setOnClickListener {
            password.imeOptions = EditorInfo.IME_ACTION_NEXT
            animateOutSignUpSignHolder(MODE.SIGNUP)
        }
        // Asks for RECEIVE_SMS with request code 1 only when the shasTFA flag is set and the
        // permission is not yet granted.
        if (IntentFactory.shasTFA && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECEIVE_SMS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECEIVE_SMS),
                1
            )
        }
        actual_signup_signin.setOnClickListener { v -> submitRequest(v) }
        password.addTextChangedListener(mPasswordTextWacher)
        password.onFocusChangeListener = focuChangeListener
        // GO is handled only while the submit button is enabled. In sign-up mode it moves focus to
        // the Razer ID field instead of submitting. Returning true consumes the action, and any
        // other action falls through to default handling.
        password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO && actual_signup_signin.isEnabled) {
                if (currentMode == MODE.SIGNUP) {
                    razerId.requestFocus()
                } else {
                    submitRequest(actual_signup_signin)
                }
                true
            } else {
                false
            }
        }
        email.addTextChangedListener(emailTextWatcher)
        email.onFocusChangeListener = focuChangeListener
        // NEXT moves focus to the password field. Returning false still lets the system run its
        // default NEXT behaviour.
        email.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                password.requestFocus()
            }
            false
        }
        razerId.addTextChangedListener(razerIdTextWatcher)
        razerId.onFocusChangeListener = focuChangeListener
        gotoSigninOrSignupText.setOnClickListener { toggleSignInOrSignUP() }
        if (hasSSI()) {
            termsOfConditionOutside.visibility = View.GONE
        }
        // Checks visibility because the link stays clickable while it fades. A tap during recovery
        // mode, when animateHide has left it INVISIBLE, is ignored.
        forgetPass.setOnClickListener {
            if (forgetPass.visibility == View.VISIBLE) {
                animateOutSignUpSignHolder(MODE.FORGET_PASSWORD)
            }
        }
        // With a prefilled email, the form opens in sign-in mode one second after creation. The
        // action is skipped if the activity is finishing or destroyed by then, and any exception
        // during the animation is only logged.
        if (prefilledEmail != null) Handler().postDelayed({
            if (!isFinishing && !isDestroyed) {
                try {
                    animateOutSignUpSignHolder(MODE.SIGNIN)
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                }
            }
        }, 1000)
        // A "provider" extra starts that social login after 300 ms. The Google and Facebook
        // branches need the matching presenter, which exists only when its id was configured
        // above. Twitch goes through startTwitchLogin with no origin view.
        if (intent.hasExtra("provider")) {
            Handler().postDelayed({
                if (!isFinishing && !isDestroyed) {
                    val provider = intent.getStringExtra("provider")
                    if ("google" == provider) {
                        mSsiGoogle!!.startGoogleLogin()
                    } else if ("facebook" == provider) {
                        mSsiFacebook!!.startFacebookLogin()
                    } else if ("twitch" == provider) {
                        startTwitchLogin(null)
                    }
                }
            }, 300)
        }
        val afm = getSystemService(
            AutofillManager::class.java
        )
    }

    /**
     * Inside a mode, back resets the password meter and animates to the button page. From recovery
     * mode it returns to the sign-in form instead, as animateInSignUpSignHolder handles that case.
     * On the button page it finishes with a cancelled result. While the Twitch web view is visible
     * it does nothing, as onKeyDown handles the back key first.
     */
    override fun onBackPressed() {
        if (currentMode != null) {
            resetPasswordMeter()
            animateInSignUpSignHolder()
        } else if (webView == null || webView.getVisibility() != View.VISIBLE) {
            setResult(
                RESULT_CANCELED,
                IntentFactory.CreateLoginResultIntent(false, null, null)
            )
            finish()
        }
    }

    override fun onCreateAccountStart() {
        showProgress(
            R.string.cux_generic_label_please_wait,
            R.string.cux_create_account_label_creating_account, false
        )
    }

    override fun onEmailInvalid() {
        onCreateAccountFailedInvalidEmail()
    }

    override fun onNonSDKSSI(oauth2Reply: String?) {}
    override fun onSSITokenAquired(
        provider: String,
        accessToken: String,
        openId: String?,
        unionId: String?
    ): Boolean {
        return false
    }

    /**
     * A social account that clashes with an existing account opens the link-account screen with
     * the email, avatar, Razer ID and link key, using request code 64. Its result goes through the
     * inherited onActivityResult.
     */
    override fun onSSIConflict(
        linkKey: String,
        email: String,
        razerId: String?,
        avatarUrl: String?
    ) {
        hideProgress()
        startActivityForResult(
            CuxV2ActivityLinkAccount.createIntent(this, email, avatarUrl, razerId, linkKey),
            64
        )
    }

    override fun getPresenter(): Presenter<*>? {
        return null
    }

    /**
     * Entries for providers whose ids are not configured are null.
     */
    override fun getPresenters(): Array<OOBEPresenter<*>?> {
        return arrayOf(
            mLoginPresenter, mSsiGoogle, mSsiFacebook,
            mCreateAccountPresenter, mssiTwitch
        )
    }

    override fun getEmail(): String {
        return email.text.toString()
    }

    override fun getRazerid(): String {
        return razerId.text.toString()
    }

    override fun getPassword(): String {
        return password.text.toString()
    }

    override fun getSSILinkKey(): String {
        return ""
    }

    override fun enableSendEmailButton(enable: Boolean) {
        actual_signup_signin.setEnabled(enable)
    }

    /**
     * When a content-provider token request is pending, this stops after hiding progress.
     * Otherwise the GDPR contact-permission screen opens with request code 100.
     */
    override fun onCreateAccountSuccess() {
        hideProgress()
        if (hasPendingContentProvider()) return
        startActivityForResult(
            Intent(this@StartActivityV4, ContactPermissionGDPR::class.java), 100
        )
    }

    /**
     * Checks the current password text against the rules in OOBECreateAccountPresenter each time
     * it is called.
     */
    override fun getPasswordRules(): Array<PasswordRuleModel> {
        return OOBECreateAccountPresenter.Companion.checkRules(this, getPassword())
    }

    /**
     * The account exists but still needs email verification. A toast tells the user to verify, and
     * the form switches to sign-in so they can log in once verified.
     */
    override fun onCreatedButNeedVerification() {
        hideProgress()
        Toast.makeText(
            this,
            R.string.cux_v5_click_on_the_verification_link_in_the_email_to_verify_your_email_address,
            Toast.LENGTH_SHORT
        ).show()
        toggleSignInOrSignUP()
        Log.e(
            "unverified",
            "should not happen. please inform morgan"
        )
    }

    /**
     * Errors must be enabled on the layout before the message is set, or it may not show. The
     * availability indicator is hidden so it does not sit next to the error.
     */
    override fun onCreateAccountFailedRazerIdWithInvalidChars() {
        textInputLayoutRazerId.setErrorEnabled(true)
        textInputLayoutRazerId!!.error =
            getString(R.string.cux_razer_id_can_only_contain)
        razerIdCheck.visibility = View.GONE
        hideProgress()
    }

    override fun onCreateAccountFailedInvalidEmail() {
        textInputLayoutEmail!!.error =
            getString(R.string.cux_toast_text_error_invalid_email)
        hideProgress()
    }

    override fun onCreateAccountFailedEmailTaken() {
        textInputLayoutEmail!!.error =
            getString(R.string.cux_v4_email_already_in_use)
        razerIdCheck.visibility = View.GONE
        hideProgress()
    }

    override fun onCreateAccountFailedRazerIdTaken() {
        textInputLayoutRazerId.setErrorEnabled(true)
        textInputLayoutRazerId!!.error =
            getString(R.string.cux_v4_razerid_notavailable)
        razerIdCheck.visibility = View.GONE
        hideProgress()
    }

    /**
     * A null server error is passed through to snackBar as is.
     */
    override fun onCreateAccountFailedGeneral(serverError: String?) {
        snackBar(serverError)
        hideProgress()
    }


    /**
     * The stored language is the bare language code, except for Chinese, where the lowercase
     * country is appended. For example, Chinese in Taiwan gives "zh-tw". After that the submit
     * button is re-evaluated against the current fields.
     */
    override fun onResume() {
        super.onResume()
        val language = Locale.getDefault().language
        langCode6391 = language
        if (language != null) {
            if (language.lowercase(Locale.getDefault()) == "zh") {
                langCode6391 = langCode6391 + "-" + Locale.getDefault().country.lowercase(
                    Locale.getDefault()
                )
            }
        }
        checkForEmailAndPass()
        // Only resumes after the first one check login state. The condition is loggedIn ||
        // (!appAllowed && hasActiveCert): logged in without an active cert, or holding a cert this
        // app may not use, goes to the SSO screen. During an anonymous upgrade, an allowed app
        // with an active cert instead returns RESULT_OK. Both branches can run on the same resume.
        if (fromCreate) fromCreate = false else {
            val loggedIn =
                CertAuthenticationModel.getInstance().isLoggedInAndNoActiveAuthCert
            val appAllowed =
                CertAuthenticationModel.getInstance().isAppAllowedToUseThisApp
            val hasActiveCert =
                CertAuthenticationModel.getInstance().hasActiveAuthenticatedCert()
            if (loggedIn || !appAllowed && hasActiveCert) {
                baseGotoSsoScreen()
                finish()
            }
            if (anonUpgrade && appAllowed && hasActiveCert) {
                setResult(RESULT_OK)
                finish()
            }
        }
        // While the content provider is waiting on an authentication, the guest route is taken
        // away.
        if (RazerContentTokenProvider.getProviderInstance() != null && RazerContentTokenProvider.getProviderInstance().pendingAuth) {
            continueAsGuest.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // The inherited layout listener is attached 800 ms after each start.
        Handler().postDelayed({ attachLayoutListener() }, 800)
        val overlay = this.overlay
        if (overlay != null) {
            overlay.setOnClickListener { closeKeyboard() }
        }
    }

    /**
     * Runs only when a field loses focus in sign-up mode, so errors appear after the user leaves a
     * field rather than while typing. An empty field never gets an error. A Razer ID of 1–4
     * characters and a password of 1–7 characters are flagged. For example, "abc" as the password
     * shows the error and hides the strength meter, while an 8-character password clears it.
     */
    private val focuChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
        if (!hasFocus && MODE.SIGNUP == currentMode) {
            if (v.id == email.id) {
                if (email != null && email.length() > 0 && !mLoginPresenter.isEmailValid()) {
                    textInputLayoutEmail.error =
                        getString(R.string.cux_toast_text_error_invalid_email)
                }
            } else if (v.id == razerId.id) {
                val len = razerId.length()
                if (len > 0 && len < 5) {
                    textInputLayoutRazerId.setErrorEnabled(true)
                    textInputLayoutRazerId.error =
                        getString(R.string.cux_v4_razer_id_must_be_between)
                    razerIdCheck.visibility = View.GONE
                }
            } else if (v.id == password.id) {
                val len = password.length()
                if (len > 0 && len < 8) {
                    passwordError.visibility = View.VISIBLE
                    mStrengthMeterTv.visibility = View.GONE
                } else {
                    passwordError.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Clears the email error once the address becomes valid but never sets one. Invalid addresses
     * are flagged only by the focus listener. Every edit re-evaluates the submit button.
     */
    private val emailTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (mLoginPresenter.isEmailValid()) {
                clearEmailError()
            }
            checkEmailPass()
        }
    }
    /**
     * Every password edit hides the too-short error and brings back the strength meter, which the
     * focus listener may have hidden.
     */
    private val mPasswordTextWacher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            checkEmailPass()
            clearPasswordError()
            mStrengthMeterTv.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Posted to mHandler, so this runs on the main thread. Any check still running is cancelled
     * and the field error is cleared, then a new check runs on Dispatchers.IO. It uses
     * GlobalScope, so the job is not tied to this activity's lifecycle.
     */
    private val checkRazerIdRunnable: CheckRazerIdRunnable =
        object : CheckRazerIdRunnable() {
            override fun run() {
                if (lastRazerIdCheckTask != null && lastRazerIdCheckTask!!.isActive) {
                    lastRazerIdCheckTask!!.cancel(CancellationException("canceled by concurrent request"))
                    lastRazerIdCheckTask = null
                    if (textInputLayoutRazerId != null) {
                        clearRazerIdError(true)
                    }
                }
                lastRazerIdCheckTask = GlobalScope.launch(Dispatchers.IO) {
                    checkRazerId_()
                }
            }
        }
    /**
     * Debounces the availability check. Each edit removes the pending runnable, and only text of 5
     * or more characters schedules a new one 300 ms later. Typing "gamer" quickly therefore runs a
     * single check, 300 ms after the last key. Shorter text hides the indicator and re-evaluates
     * the button instead.
     */
    private val razerIdTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            clearRazerIdError(true)
            mHandler!!.removeCallbacks(checkRazerIdRunnable)

            // do not check if length is not valid
            if (s.toString().length >= 5) {
                checkRazerIdRunnable.razerIdText = s.toString()
                mHandler!!.postDelayed(checkRazerIdRunnable, 300)
            } else {
                checkEmailPass()
                razerIdCheck.visibility = View.GONE
            }
        }
    }

    /**
     * Turning errors off and on again removes the old message view from the layout. The final
     * enabled state is whatever enableError asks for.
     */
    fun clearRazerIdError(enableError: Boolean) {
        textInputLayoutRazerId.setErrorEnabled(false)
        textInputLayoutRazerId.error = null
        textInputLayoutRazerId.setErrorEnabled(enableError)
    }

    /**
     * Re-evaluates the submit button. In sign-up mode it also refreshes the password strength
     * meter from the current text.
     */
    fun checkEmailPass() {
        checkForEmailAndPass()
        if (currentMode != null && currentMode == MODE.SIGNUP) passwordCheck(
            password.text.toString()
        )
    }

    /**
     * Enables the submit button only when the email matches the platform address pattern. Recovery
     * mode needs nothing else. Sign-in and the button page also need at least 8 password
     * characters and razerIdChecked. Sign-up adds a Razer ID of 5 or more characters, no error on
     * the EditText itself, a hidden progress spinner and razerIdChecked. Any path that does not
     * return disables the button. For example, in sign-up a valid email, an 8-character password
     * and the ID "abcd" leave it disabled.
     */
    fun checkForEmailAndPass() {
        val str = email.text.toString()
        if (!TextUtils.isEmpty(str) && Patterns.EMAIL_ADDRESS.matcher(str)
                .matches()
        ) {
            if (currentMode != null && currentMode == MODE.FORGET_PASSWORD) {
                actual_signup_signin.setEnabled(true)
                return
            }
            if (password.text!!.length > 7) {
                if (currentMode == null || MODE.SIGNIN == currentMode) {
                    if (razerIdChecked) {
                        actual_signup_signin.setEnabled(true)
                        return
                    }
                } else if (MODE.SIGNUP == currentMode) {
                    if (razerId.text!!.length > 4) {
                        if (razerId.error == null) {
                            if (razerIdProgress.visibility == View.GONE) {
                                if (razerIdChecked) {
                                    actual_signup_signin.setEnabled(true)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        actual_signup_signin.setEnabled(false)
    }

    private fun clearEmailError() {
        textInputLayoutEmail.setErrorEnabled(false)
        textInputLayoutEmail.error = null
    }

    private fun clearPasswordError() {
        passwordError.visibility = View.GONE
    }

    /**
     * Submits for the current mode. On the button page nothing is sent, though the keyboard is
     * still closed.
     */
    private fun go(v: View?) {
        closeKeyboard()
        if (currentMode == null) {
            return
        }
        if (currentMode == MODE.SIGNIN) {
            mLoginPresenter.loginStart()
        } else if (currentMode == MODE.SIGNUP) {
            mCreateAccountPresenter!!.createAccountStart()
        } else if (currentMode == MODE.FORGET_PASSWORD) {
            mForgotPasswordPresenter!!.onSendReminderMail()
        }
    }

    private fun removeErrors() {
        clearRazerIdError(true)
        clearEmailError()
        clearPasswordError()
    }

    /**
     * Each height is cached only while it is still 0. Calling this repeatedly during the entrance
     * animation keeps the first non-zero measurement and ignores later sizes.
     */
    private fun getAnimatedComponentheights() {
        if (finalNewsLetterHeight == 0) {
            finalNewsLetterHeight = forgetPassHolder.height
        }
        if (finalRazerIdHeight == 0) {
            finalRazerIdHeight = razerIdHolder.height
        }
    }

    /**
     * Reverses animateOutSignUpSignHolder. From recovery mode it only restores the sign-in form
     * and returns, so back from recovery lands on sign-in. Otherwise the buttons slide down into
     * place while the fields, email and recovery link sink 400 px and fade out, and the page title
     * slides up. currentMode is cleared only after the mode-specific layout tweaks have read it.
     */
    private fun animateInSignUpSignHolder() {

        removeErrors()
        if (MODE.FORGET_PASSWORD == currentMode) {
            currentMode = MODE.SIGNIN
            password.imeOptions = EditorInfo.IME_ACTION_GO
            exitFromForgetPassword()
            loseEditTextFocus()
            checkForEmailAndPass()
            return
        }
        // 40% of the screen height. The buttons start this far above their place, and the page
        // title moves this far up.
        val half = screenHeight * 0.4f

        // fade elements in
        val buttonHolderAnimation = AnimationSet(true)
        buttonHolderAnimation.interpolator = AccelerateDecelerateInterpolator()
        buttonHolderAnimation.duration = 300
        val buttonHolderAlphaAnimation = AlphaAnimation(0f, 1f)
        val buttonHolderTranslateAnimation =
            TranslateAnimation(0f, 0f, -half, 0f)
        buttonHolderAnimation.addAnimation(buttonHolderAlphaAnimation)
        buttonHolderAnimation.addAnimation(buttonHolderTranslateAnimation)
        buttonHolderAnimation.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                buttonHolder.visibility = View.VISIBLE
            }
        })
        buttonHolder.startAnimation(buttonHolderAnimation)
        if (customAnimationHolder != null) {
            val customAnimationHolderAl = AlphaAnimation(0f, 1f)
            customAnimationHolderAl.duration = 300
            customAnimationHolderAl.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {
                    customAnimationHolder.visibility = View.VISIBLE
                }
            })
            customAnimationHolder.startAnimation(customAnimationHolderAl)
        }
        if (hasSSI()) {
            val ssiHolder = AlphaAnimation(0f, 1f)
            val ssiHolderTranslate = TranslateAnimation(
                0f, 0f,
                400f, 0f
            )
            val ssiHolderBu = AnimationSet(true)
            ssiHolderBu.interpolator = AccelerateDecelerateInterpolator()
            ssiHolderBu.duration = 300
            ssiHolderBu.addAnimation(ssiHolder)
            ssiHolderBu.addAnimation(ssiHolderTranslate)
            bottomElement.startAnimation(ssiHolderBu)
            ssiHolderBu.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {
                    bottomElement.visibility = View.VISIBLE
                }
            })
        }
        // The fields leave with a 100 ms start offset, after the button holder has begun to
        // appear.
        val passAnimation = AnimationSet(true)
        passAnimation.duration = 300
        passAnimation.interpolator = DecelerateInterpolator()
        passAnimation.startOffset = 100
        val passwordHolderAlphaAnimation = AlphaAnimation(1f, 0f)
        val passwordHolderTranslateAnimation =
            TranslateAnimation(0f, 0f, 0f, 400f)
        passAnimation.addAnimation(passwordHolderAlphaAnimation)
        passAnimation.addAnimation(passwordHolderTranslateAnimation)
        passwordHolder.startAnimation(passAnimation)
        val razerAnimation = AnimationSet(true)
        razerAnimation.duration = 300
        razerAnimation.interpolator = DecelerateInterpolator()
        razerAnimation.startOffset = 100
        val razerIdHolderAA = AlphaAnimation(1f, 0f)
        val razerIdHolderTA = TranslateAnimation(0f, 0f, 0f, 400f)
        razerAnimation.addAnimation(razerIdHolderAA)
        razerAnimation.addAnimation(razerIdHolderTA)
        razerIdHolder.startAnimation(razerAnimation)
        val sinkAnimation = AnimationSet(true)
        sinkAnimation.duration = 300
        sinkAnimation.interpolator = DecelerateInterpolator()
        sinkAnimation.startOffset = 100
        val energyHolderAA = AlphaAnimation(1f, 0f)
        val energyHolderTA = TranslateAnimation(0f, 0f, 0f, 400f)
        sinkAnimation.addAnimation(energyHolderAA)
        sinkAnimation.addAnimation(energyHolderTA)
        // This animation's listener, attached below, hides the whole edit-text holder when the
        // email field finishes sinking.
        textInputLayoutEmail.startAnimation(sinkAnimation)
        val fpHolder = AlphaAnimation(1f, 0f)
        fpHolder.duration = 300
        fpHolder.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                forgetPassHolder.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        forgetPassHolder.startAnimation(fpHolder)
        // Fixes the Razer ID holder's height for the mode being left: wrap content after sign-up,
        // 0 after sign-in.
        if (currentMode == MODE.SIGNUP) {
            val layoutParams = razerIdHolder.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            razerIdHolder.layoutParams = layoutParams
        } else if (currentMode == MODE.SIGNIN) {
            val layoutParams = razerIdHolder.layoutParams
            layoutParams.height = 0
            razerIdHolder.layoutParams = layoutParams
        }
        sinkAnimation.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                editTextHolder.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })

        // The app title block fades back in after a 500 ms offset, once the fields are mostly
        // gone.
        val paml = AlphaAnimation(0f, 1f)
        paml.interpolator = AccelerateDecelerateInterpolator()
        paml.duration = 300
        paml.startOffset = 500
        paml.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                (appTitle.parent as View).visibility = View.VISIBLE
            }
        })
        (appTitle.parent as View).startAnimation(paml)
        val nameAM =
            TranslateAnimation(0f, 0f, 0f, -half)
        nameAM.duration = 400
        nameAM.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                pageTitle.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        pageTitle.startAnimation(nameAM)
        val office = AlphaAnimation(1f, 0f)
        office.interpolator = AccelerateDecelerateInterpolator()
        val shrinkBack = AnimationSet(true)
        shrinkBack.interpolator = AccelerateDecelerateInterpolator()
        shrinkBack.duration = 300
        shrinkBack.addAnimation(office)
        shrinkBack.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                actual_signup_signin.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        actual_signup_signin.startAnimation(shrinkBack)
        // Shrinks the button's background over 300 ms with no delay, alongside its fade-out.
        actual_signup_signin.animateShrinkBackground(300, 0)
        val gotoSignIn = AlphaAnimation(1f, 0f)
        gotoSignIn.duration = 300
        gotoSignIn.interpolator = AccelerateDecelerateInterpolator()
        gotoSignIn.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                gotoSigninOrSignupText.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        gotoSigninOrSignupText.startAnimation(gotoSignIn)
        if (currentMode == MODE.SIGNUP) {
            hasSSI()
        }
        currentMode = null
        // The guest button returns only when skip was enabled in onCreate.
        if (showGuest) {
            val continueAsGuestA = AlphaAnimation(0f, 1f)
            continueAsGuestA.duration = 200
            continueAsGuestA.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {
                    continueAsGuest.visibility = View.VISIBLE
                }
            })
            continueAsGuest.startAnimation(continueAsGuestA)
        }
        // Without social sign-in, the terms text outside the form is shown again on the button
        // page. With social sign-in it stays hidden, as onCreate set it.
        if (!hasSSI()) {
            val ssi = AlphaAnimation(0f, 1f)
            ssi.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {
                    termsOfConditionOutside.visibility = View.VISIBLE
                }
            })
            ssi.duration = 300
            ssi.interpolator = AccelerateDecelerateInterpolator()
            termsOfConditionOutside.startAnimation(ssi)
        }
    }

    /**
     * Sets currentMode first so checkForEmailAndPass and the later branches use the new mode.
     * Sign-up preloads the terms, shows the Razer ID holder and routes focus from email to Razer
     * ID. Sign-in collapses that holder to height 0 and routes focus from email to password.
     * Recovery mode only swaps labels and views, with none of the large entrance animation.
     */
    private fun animateOutSignUpSignHolder(newMode: MODE) {
        loseEditTextFocus()
        currentMode = newMode
        getAnimatedComponentheights()
        checkForEmailAndPass()
        if (newMode == MODE.SIGNUP) {
            preloadTOSForSignup()
            textInputLayoutPassword.hint =
                getString(R.string.cux_v5_password_hint)
            forgetPass.visibility = View.GONE
            email.nextFocusRightId = razerId.id
            email.nextFocusDownId = razerId.id
            val layoutParams = razerIdHolder.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            razerIdHolder.layoutParams = layoutParams

            if (!hasSSI()) {
                termsOfConditionOutside.visibility = View.GONE
            }
            actual_signup_signin.setText(R.string.cux_gdpr_start)
            pageTitle.text = getString(R.string.join_razer)
            LoginUtils.setupSwitchScreen(
                gotoSigninOrSignupText,
                getString(R.string.cux_gdpr_already_have_an_account)
            )
        } else if (newMode == MODE.SIGNIN) {
            email.nextFocusRightId = password.id
            email.nextFocusDownId = password.id
            textInputLayoutPassword.hint = getString(R.string.cux_label_password)
            newsletter.visibility = View.GONE
            forgetPass.visibility = View.VISIBLE
            val layoutParams = razerIdHolder.layoutParams
            layoutParams.height = 0
            razerIdHolder.layoutParams = layoutParams
            if (!hasSSI()) {
                termsOfConditionOutside.visibility = View.GONE
            }
            actual_signup_signin.setText(getString(R.string.cux_v2_signin_caps))
            getAnimatedComponentheights()
            pageTitle.text = getString(R.string.cux_v2_signin_caps)
            LoginUtils.setupSwitchScreen(
                gotoSigninOrSignupText, getString(
                    if (anonUpgrade) R.string.cux_want_to_create_an_account else R.string.cux_label_create_account
                )
            )
        } else if (MODE.FORGET_PASSWORD == currentMode) {
            checkForEmailAndPass()
            switchToForgetPassword()
        }
        // Shared entrance for sign-in and sign-up. The app title fades over 300 ms, and the page
        // title slides in from 40% of the screen height after 300 ms. The buttons fade upward
        // while the fields rise 400 px, starting 100 ms in. The submit button and recovery link
        // fade in from 700 ms.
        if (currentMode == MODE.SIGNUP || currentMode == MODE.SIGNIN) {
            val fpHolder = AlphaAnimation(0f, 1f)
            fpHolder.startOffset = 700
            fpHolder.duration = 600
            fpHolder.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {
                    forgetPassHolder.visibility = View.VISIBLE
                    getAnimatedComponentheights()
                }
            })
            forgetPassHolder.startAnimation(fpHolder)
            getAnimatedComponentheights()
            val half = screenHeight * 0.4f

            // fade out
            val alphaMagic = AlphaAnimation(1f, 0f)
            alphaMagic.interpolator = AccelerateDecelerateInterpolator()
            alphaMagic.duration = 300
            alphaMagic.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    (appTitle.parent as View).visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            })
            (appTitle.parent as View).startAnimation(alphaMagic)
            val nameAM =
                TranslateAnimation(0f, 0f, -half, 0f)
            nameAM.startOffset = 300
            nameAM.duration = 400
            nameAM.interpolator = AccelerateDecelerateInterpolator()
            nameAM.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {
                    pageTitle.visibility = View.VISIBLE
                }
            })
            pageTitle.startAnimation(nameAM)
            if (customAnimationHolder != null) {
                val customAnimationHolderA = AlphaAnimation(1f, 0f)
                customAnimationHolderA.duration = 300
                customAnimationHolderA.setAnimationListener(object : AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        customAnimationHolder.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationStart(animation: Animation) {}
                })
                customAnimationHolder.startAnimation(customAnimationHolderA)
            }
            val officeMirror = AlphaAnimation(0f, 1f)
            officeMirror.duration = 500
            officeMirror.startOffset = 300
            officeMirror.interpolator = AccelerateDecelerateInterpolator()
            officeMirror.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {
                    gotoSigninOrSignupText.visibility = View.VISIBLE
                }
            })
            gotoSigninOrSignupText.startAnimation(officeMirror)
            val grow = AlphaAnimation(0f, 1f)
            grow.duration = 500
            grow.startOffset = 700
            grow.interpolator = AccelerateDecelerateInterpolator()
            grow.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {
                    actual_signup_signin.visibility = View.VISIBLE
                }
            })
            actual_signup_signin.startAnimation(grow)
            actual_signup_signin.animateGrowBackground(500, 700)
            if (hasSSI()) {
                val ssiHolder = AlphaAnimation(1f, 0f)
                val ssiHolderTranslate = TranslateAnimation(
                    0f, 0f,
                    0f, 400f
                )
                val ssiHolderBu = AnimationSet(true)
                ssiHolderBu.interpolator = AccelerateDecelerateInterpolator()
                ssiHolderBu.duration = 300
                ssiHolderBu.addAnimation(ssiHolder)
                ssiHolderBu.addAnimation(ssiHolderTranslate)
                bottomElement.startAnimation(ssiHolderBu)
                ssiHolderBu.setAnimationListener(object : AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        bottomElement.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationStart(animation: Animation) {}
                })
            }
            if (showGuest) {
                val continueAsGuestA = AlphaAnimation(1f, 0f)
                continueAsGuestA.duration = 200
                continueAsGuestA.setAnimationListener(object : AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        continueAsGuest.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationStart(animation: Animation) {}
                })
                continueAsGuest.startAnimation(continueAsGuestA)
            }
            val buttonHolderAnimation = AnimationSet(true)
            buttonHolderAnimation.interpolator = AccelerateDecelerateInterpolator()
            buttonHolderAnimation.duration = 300
            val buttonHolderAlphaAnimation = AlphaAnimation(1f, 0f)
            val buttonHolderTranslateAnimation =
                TranslateAnimation(0f, 0f, 0f, -half)
            buttonHolderAnimation.addAnimation(buttonHolderAlphaAnimation)
            buttonHolderAnimation.addAnimation(buttonHolderTranslateAnimation)
            buttonHolderAnimation.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    buttonHolder.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            })
            buttonHolder.startAnimation(buttonHolderAnimation)

            // The holder must be visible before the field animations start, because
            // animateInSignUpSignHolder leaves it INVISIBLE.
            editTextHolder.visibility = View.VISIBLE
            val sinkAnimation = AnimationSet(true)
            sinkAnimation.duration = 600
            sinkAnimation.interpolator = DecelerateInterpolator()
            sinkAnimation.startOffset = 100
            val energyHolderAA = AlphaAnimation(0f, 1f)
            val energyHolderTA = TranslateAnimation(0f, 0f, 400f, 0f)
            sinkAnimation.addAnimation(energyHolderAA)
            sinkAnimation.addAnimation(energyHolderTA)
            razerIdHolder.startAnimation(sinkAnimation)
            sinkAnimation.setAnimationListener(object : AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // In sign-up mode, a password that is already typed gets its strength meter
                    // drawn once the fields have arrived.
                    if (currentMode != null && currentMode == MODE.SIGNUP) passwordCheck(
                        password.text.toString()
                    )
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            })
            val pigrimAnimation = AnimationSet(true)
            pigrimAnimation.duration = 600
            pigrimAnimation.interpolator = DecelerateInterpolator()
            pigrimAnimation.startOffset = 100
            val passwordHolderA = AlphaAnimation(0f, 1f)
            // Extra dp offsets stagger the fields. In sign-up the password starts 40 dp lower and
            // the email 80 dp lower. In sign-in only the email gets an extra 40 dp.
            val passwordHolderT = TranslateAnimation(
                0f, 0f,
                400f + UiUtils.dpToPixel(
                    if (newMode == MODE.SIGNUP) 40 else 0
                ), 0f
            )
            pigrimAnimation.addAnimation(passwordHolderA)
            pigrimAnimation.addAnimation(passwordHolderT)
            passwordHolder.startAnimation(pigrimAnimation)
            val orangutanAnimation = AnimationSet(true)
            orangutanAnimation.duration = 600
            orangutanAnimation.interpolator = DecelerateInterpolator()
            orangutanAnimation.startOffset = 100
            val emailOA = AlphaAnimation(0f, 1f)
            val emailOT = TranslateAnimation(
                0f, 0f,
                400f + UiUtils.dpToPixel(
                    if (newMode == MODE.SIGNIN) 40 else 80
                ), 0f
            )
            orangutanAnimation.addAnimation(emailOA)
            orangutanAnimation.addAnimation(emailOT)
            textInputLayoutEmail.startAnimation(orangutanAnimation)
        }
    }

    /**
     * ADJUST_NOTHING stops the keyboard from resizing the window while the recovery instructions
     * show. The title and submit label both become the uppercase recovery text, and the switch
     * link becomes the FAQ link, which toggleSignInOrSignUP opens as a web page.
     */
    private fun switchToForgetPassword() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        val pageTitle = getString(R.string.password_recovery).uppercase(
            Locale.getDefault()
        )
        hideShowPagetTitle(pageTitle)
        val switchLabel = getString(R.string.password_recovery).uppercase(
            Locale.getDefault()
        )
        hideShowActualButton(switchLabel)
        animateHide(forgetPass)
        animateHide(passwordHolder)
        gotoSigninOrSignupText.setText(R.string.cux_FAQ)
        animateShow(forgetPassInstructions)
        resetPasswordMeter()
    }

    /**
     * Does nothing on the button page. In recovery mode the switch link opens the FAQ page instead
     * of changing mode. Otherwise the submit button fades out for 500 ms, and then the mode flips
     * between sign-in and sign-up and the new form animates in.
     */
    private fun toggleSignInOrSignUP() {
        if (currentMode == null) return
        if (currentMode == MODE.SIGNUP) {
            resetPasswordMeter()
        }
        if (currentMode == MODE.FORGET_PASSWORD) {
            startActivity(
                IntentFactory.CreateWebViewIntent(
                    this, null,
                    getString(R.string.cux_FAQ), "https://support.example/software/account"
                )
            )
            return
        }
        removeErrors()
        val trans = AlphaAnimation(1f, 0f)
        trans.duration = 500
        trans.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                currentMode = if (currentMode == MODE.SIGNUP) MODE.SIGNIN else MODE.SIGNUP
                animateOutSignUpSignHolder(currentMode!!)
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        actual_signup_signin.startAnimation(trans)
    }

    /**
     * Fades the title out for 150 ms, swaps the text while it is invisible, then fades it back in
     * for 150 ms, so the old and new text are never seen mid-change.
     */
    private fun hideShowPagetTitle(newPageTitle: String) {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 150
        animation.interpolator = DecelerateInterpolator()
        animation.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                pageTitle.text = newPageTitle
                val fadeIn = AlphaAnimation(0f, 1f)
                fadeIn.duration = 150
                pageTitle.startAnimation(fadeIn)
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        pageTitle.startAnimation(animation)
    }

    /**
     * Same swap as hideShowPagetTitle, applied to the submit button label, with 300 ms for each
     * half.
     */
    private fun hideShowActualButton(newLabel: String) {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 300
        animation.interpolator = AccelerateInterpolator()
        animation.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                actual_signup_signin.text = newLabel
                val fadeIn = AlphaAnimation(0f, 1f)
                fadeIn.interpolator = DecelerateInterpolator()
                fadeIn.duration = 300
                actual_signup_signin.startAnimation(fadeIn)
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        actual_signup_signin.startAnimation(animation)
    }

    /**
     * Wires the social buttons after their layout is inflated. Twitch also needs a web view, and
     * if there is none hasTwitch is reset to false and the button hidden. QQ is hidden in every
     * case. Errors when starting Facebook or Google are logged, not shown.
     */
    public override fun ssiInflated() {
        super.ssiInflated()
        if (hasTwitch && webView != null) {
            twitch.setOnClickListener { v -> startTwitchLogin(v) }
        } else {
            hasTwitch = false
            twitch.visibility = View.GONE
        }
        if (hasFacebook) {
            facebookLoginButton.setOnClickListener {
                try {
                    mSsiFacebook!!.startFacebookLogin()
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                    Log.e("EXCEPTION", "exceptionCaught:" + e.message)
                }
            }
        } else {
            facebookLoginButton.visibility = View.GONE
        }
        qqLoginButton.visibility = View.GONE
        if (hasGoogle) {
            googleLoginButton.setOnClickListener {
                try {
                    mSsiGoogle!!.startGoogleLogin()
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                    Log.e("exception", "ExceptionCaught" + e.message)
                }
            }
        } else {
            googleLoginButton.visibility = View.GONE
        }
        if (!hasWechat) {
            wechatLoginButton.visibility = View.GONE
        }
    }

    private val wechatBroadcastRecevier: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {}
        }

    /**
     * A running terms service that already has a result is stopped and started again, and flagged
     * as running at once so the second check does not start it a second time. A service that is
     * not running is simply started. A service that is running with no result yet is left alone.
     */
    private fun preloadTOSForSignup() {
        if (TOSGetIntentService.isRunning
            && TOSGetIntentService.getLastResult() != null
        ) {
            stopService(Intent(this, TOSGetIntentService::class.java))
            startService(TOSGetIntentService.create(this, null))
            TOSGetIntentService.isRunning = true
        }
        if (!TOSGetIntentService.isRunning) startService(
            TOSGetIntentService.create(
                this,
                null
            )
        )
    }

    public override fun userNotFound() {
        snackBar(R.string.cux_v7_user_not_found)
    }

    override fun onWechatStart() {}
    override fun onGoogleStart() {}
    override fun onTwitchStart() {}
    override fun onFacebookStart() {}
    override fun onPasswordInvalid() {}

    /**
     * The reset-sent message uses 10 sp text. It is shown only if the snackbar's inner text view
     * is found and is an AppCompatTextView; otherwise the exception is swallowed and no message
     * appears.
     */
    public override fun resetLinkSent() {
        val sb = Snackbar.make(
            findViewById<View>(android.R.id.content), R.string.cux_forget_password_toast_text_sent_activity_forgot_password,
            Snackbar.LENGTH_LONG
        )
        val sbView = sb.view
        try {
            val innerTV =
                sbView.findViewById<View>(com.daltanor.bianca.R.id.snackbar_text) as AppCompatTextView
            innerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            sb.show()
        } catch (e: Exception) {
        }
    }

    public override fun resetLinkFailed() {
        snackBar(R.string.cux_forget_password_toast_text_error_send_activity_forgot_password)
    }

    /**
     * Hides progress before handing off to the inherited no-network handling.
     */
    public override fun noNetwork() {
        hideProgress()
        onNoNetwork()
    }

    override fun onSSISuccess() {
        onLoginSuccess()
    }

    override fun onSSIStart() {
        onLoginStart()
    }

    override fun onSSIFailedUserDeclined() {
        hideProgress()
    }

    override fun onSSIFailedUnverifiedProvider() {
        hideProgress()
        snackBar(R.string.cux_you_have_not_verified)
    }

    override fun onSSIFailedToGetTwitchAccount() {
        hideProgress()
        snackBar("Failed to get your twitch account.")
    }

    override fun onSSIFailedToGetWechatAccount() {
        hideProgress()
        snackBar("Failed to get your twitch Wechat account.")
    }

    override fun onSSIFailedToGetGoogleAccount() {
        hideProgress()
    }

    override fun onSSIFailedFacebookAppNotPublishedPublicly() {
        hideProgress()
        snackBar("Facebook app not published publicly")
    }

    /**
     * Logs out of the Facebook SDK session, ignoring any failure, then explains in a dialog that
     * the email address could not be read from the provider.
     */
    override fun onSSIFailedEmailNotPresent() {
        hideProgress()
        // try to sign out of facebook
        try {
            LoginManager.Companion.getInstance().logOut()
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
        // Show dialog informing user that the email could not be retrieved.
        val builder =
            RzrDialogFragment()
        val customContent: TextView =
            AppCompatTextView(this, null)
        customContent.setText(getString(R.string.cux_v5_sorry_but_cannot_retreive_email))
        builder.setCustomContent(customContent)
        builder.setTitle(getString(R.string.unable_to_retrieve_email))
        builder.show(fragmentManager, "unable_to_retrieve_email")
    }

    override fun onSSIFailedGeneral(serverError: String?) {
        hideProgress()
        snackBar(serverError)
    }

    override fun onLoggedOut() {}

    /**
     * Opens an email chooser whose body is the gathered logs.
     */
    override fun onLogsGathered(logs: String) {
        hideProgress()
        print("")
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "jordan.lee@mail.example", null)
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, "You are so cool jordan but there is a bug")
        intent.putExtra(Intent.EXTRA_TEXT, logs)
        startActivity(Intent.createChooser(intent, "Send email..."))
    }

    /**
     * Shows the web view with a circular reveal from the tapped view's position, or from the last
     * stored origin when view is null. All cookies and the web history are cleared, so the Twitch
     * login page starts with no stored session. Failures while clearing cookies are logged and do
     * not stop the login.
     */
    private fun startTwitchLogin(view: View?) {
        webView.setVisibility(View.VISIBLE)
        if (view != null) {
            view.getLocationOnScreen(webViewOrigin)
        }
        val anim: Animator = ViewAnimationUtils.createCircularReveal(
            webView,
            webViewOrigin[0], webViewOrigin[1], 0f, maxWidthOrHeight
        )
        playPause.setVisibility(View.GONE)
        anim.start()
        try {
            CookieSyncManager.createInstance(this)
            CookieManager.getInstance().removeAllCookie()
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
        webView.clearHistory()
        mssiTwitch!!.startTwitchLogin(webView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Saves the three typed fields and the last social provider and token under the keys onCreate
     * reads back.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("email", email.text.toString())
        savedInstanceState.putString("password", password.text.toString())
        savedInstanceState.putString("razerid", razerId.text.toString())
        savedInstanceState.putString("lastSSIProvider", lastSSIProvider)
        savedInstanceState.putString("lastSSIAccessToken", lastSSIAccessToken)
    }

    /**
     * Undoes switchToForgetPassword. It restores keyboard resizing, puts back the sign-in title,
     * submit label and switch-link text, and brings back the recovery link and password field.
     */
    private fun exitFromForgetPassword() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val pageTitle = getString(R.string.cux_v2_signin_caps).uppercase(
            Locale.getDefault()
        )
        hideShowPagetTitle(pageTitle)
        gotoSigninOrSignupText.setText(
            if (anonUpgrade) R.string.cux_want_to_create_an_account else R.string.cux_label_create_account
        )
        val switchLabel = getString(R.string.cux_v2_signin_caps)
        hideShowActualButton(switchLabel)
        animateHide(forgetPassInstructions)
        animateShow(forgetPass)
        animateShow(passwordHolder)
    }

    /**
     * While the Twitch web view is visible, back closes it with a reverse circular reveal to
     * webViewOrigin and sets it to GONE at the end. The play/pause control returns if the video
     * frame is showing. The key is consumed, so onBackPressed is not called.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.getVisibility() == View.VISIBLE) {
                if (surfaceFrameLayout.getVisibility() == View.VISIBLE) playPause.setVisibility(
                    View.VISIBLE
                )
                val anim: Animator = ViewAnimationUtils.createCircularReveal(
                    webView,
                    webViewOrigin[0], webViewOrigin[1], maxWidthOrHeight, 0f
                )
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        webView.setVisibility(View.GONE)
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                })
                anim.start()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun playbackStopped() {}
    /**
     * The input manager is fetched on first use and cached. The keyboard is dismissed for each
     * field's window, and then focus moves to the parent so no field keeps it.
     */
    private fun closeKeyboard() {
        if (imm == null) {
            imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        }
        imm!!.hideSoftInputFromWindow(email.windowToken, 0)
        imm!!.hideSoftInputFromWindow(password.windowToken, 0)
        imm!!.hideSoftInputFromWindow(razerId.windowToken, 0)
        parent.requestFocus()
    }

    /**
     * Sets VISIBLE at both start and end, so the view is visible throughout the fade.
     */
    private fun animateShow(toShow: View) {
        val show = AlphaAnimation(0f, 1f)
        show.duration = 300
        show.interpolator = AccelerateInterpolator()
        show.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                toShow.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                toShow.visibility = View.VISIBLE
            }
        })
        toShow.startAnimation(show)
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's layout space, so the rest of the form
     * does not jump.
     */
    private fun animateHide(toHide: View) {
        val hide = AlphaAnimation(1f, 0f)
        hide.duration = 300
        hide.interpolator = AccelerateInterpolator()
        hide.setAnimationListener(object : AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                toHide.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        toHide.startAnimation(hide)
    }

    override fun onPause() {
        super.onPause()
        closeKeyboard()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Opens the landing page through the Razer ID intent and finishes this activity.
     */
    fun fingerEnd() {
        // open the main screen
        startActivity(
            IntentFactory.CreateRazerIdIntent(
                this,
                IntentFactory.getLandingPageIntent(
                    this
                )
            )
        )
        finish()
        return
    }

    /**
     * Without a certificate, progress shows on the main thread while an anonymous certificate is
     * generated and saved on an IO thread. Then the landing page opens and this activity finishes.
     * An IOException shows the no-network handling, and any other failure shows its message. With
     * a certificate, the landing page opens with the guest flag, and if there is no landing intent
     * the activity just finishes.
     */
    fun onSkip() {
        // check if there's a cert
        if (!CertAuthenticationModel.getInstance().isCertLoggedIn) {
            GlobalScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    onLoginStart()
                }
                try {
                    CertAuthenticationModel.getInstance().generateAonCertAndSave()
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        startActivity(
                            IntentFactory.CreateRazerIdIntent(
                                this@StartActivityV4,
                                IntentFactory.getLandingPageIntent(
                                    this@StartActivityV4
                                )
                            )
                        )
                        finish()
                    }
                } catch (ex: Exception) {
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        if (ex is IOException) noNetwork() else snackBar(ex.message)
                    }
                }
            }
        } else {
            // open the main screen
            val intent = IntentFactory.getLandingPageIntent(this)
            if (intent != null) {
                intent.putExtra(
                    "com.tallavik.cux.base.IntentFactory.IS_GUEST_USER",
                    true
                )
                startActivity(intent)
            } else {
                finish()
            }
        }
    }

    /**
     * mRequestedFieldFlags lives here, so it is static and shared by every instance. It starts at
     * 1 and is overwritten from the intent in each onCreate.
     */
    companion object {
        val TAG = StartActivityV4::class.java.simpleName
        private var mRequestedFieldFlags: Int = 0

        init {
            mRequestedFieldFlags = 1
        }
    }

    /**
     * Starts a login and dismisses the keyboard for the email and password fields only.
     */
    private fun loginStart(view: View) {
        mLoginPresenter.loginStart()
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(email.windowToken, 0)
        imm.hideSoftInputFromWindow(password.windowToken, 0)
    }

    /**
     * The email is lowercased before it is matched. In the debuggable case, choosing the first
     * option passes true and the second false, keyed by the lowercased email with the fixed domain
     * removed, and the activity then finishes. Every other input goes through go.
     */
    private fun submitRequest(view: View?) {
        val fakeEmail = email.text.toString()
        val fake = fakeEmail.lowercase(Locale.getDefault())
        // The testers' settings-override dialog opens only in a debuggable build.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 &&
            fake.contains("@qa.example") && password.text.toString() == "11111111") {
            val selectionDialog =
                AlertDialog.Builder(this@StartActivityV4)
            val options: Array<CharSequence> =
                arrayOf("Enable", "Disable")
            val listener =
                DialogInterface.OnClickListener { _, which ->
                    RazerRemoteConfiguration.overrideSettings(fake.replace("@qa.example", ""), which == 0)
                    finish()
                }
            selectionDialog
                .setItems(options, listener)
                .setCancelable(true)
            selectionDialog.create().show()
        } else {
            go(view)
        }
    }

    abstract inner class CheckRazerIdRunnable : Runnable {
        @Volatile
        var razerIdText: String? = null
    }
}
