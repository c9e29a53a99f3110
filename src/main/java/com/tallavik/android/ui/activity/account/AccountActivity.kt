/*
 * Shows the signed-in user's account details as an editable list with a blurred header and avatar,
 * and pushes edits, profile-picture uploads and email-verification resends back out. Subclasses
 * fill the list through onCreateItems and addItem, and receive every fresh or changed UserDataV7
 * through onUserDataLoaded. Edit dialogs look up the AccountItemEditable at a position and pass
 * the new value to its listener. User data comes from loader 600, avatar uploads go through loader
 * 601, and push updates from ProfilePubsubListener trigger a background refetch. The
 * mLoaderManager and the views must be set in onCreate before onResume, the refresh gesture or any
 * loader callback touches them. The fromProfileUpdate and recentChange flags carry intent from a
 * crop or email-change result into the next onResume.
 */
package com.tallavik.android.ui.activity.account

import android.accounts.Account
import android.app.DatePickerDialog
import android.app.LoaderManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.Loader
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.certificate.UserDataJWTV7Loader
import com.tallavik.android.auth.model.SynapseAuthenticationModel
import com.tallavik.android.core.CopException
import com.tallavik.android.core.Gender
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.NotLoggedInException
import com.tallavik.android.core.UserDataV7
import com.tallavik.android.ui.R
import com.tallavik.android.ui.activity.ProfileBase
import com.tallavik.android.ui.activity.account.databinding.AccountItem
import com.tallavik.android.ui.activity.account.databinding.AccountItemEditable
import com.tallavik.android.ui.base.IntentFactory
import com.tallavik.android.ui.components.CuxV2AccentedButton
import com.tallavik.android.ui.loaders.SetProfilePictureLoader
import com.tallavik.android.ui.loaders.UserDataV7Loader
import com.tallavik.android.ui.presenter.Presenter
import com.tallavik.android.ui.presenter.VerifyAccountPresenter
import com.tallavik.android.auth.services.ProfilePubsubListener
import com.tallavik.android.ui.utils.Constants
import com.tallavik.android.ui.utils.ImageUtils
import com.tallavik.android.ui.utils.UiUtils
import com.tallavik.android.ui.view.VerifyAccountView
import com.tallavik.android.ui.widgets.navbar.AppBarStateChangeListener

import java.io.IOException
import java.util.Calendar
import java.util.Locale

import jp.wasabeef.fresco.processors.BlurPostprocessor

/**
 * Abstract base: a subclass supplies the rows in onCreateItems, renders data in onUserDataLoaded
 * and reacts to a changed address in onEmailUpdated.
 */
abstract class AccountActivity : ProfileBase(), LoaderManager.LoaderCallbacks<Any>, ProfilePubsubListener.IProfileChange, VerifyAccountView {
    private lateinit var mToolbar: Toolbar
    private lateinit var resendEmail: CuxV2AccentedButton
    private lateinit var resendUI: View
    private lateinit var verifyAccountPresenter: VerifyAccountPresenter
    private lateinit var account_recycler: RecyclerView
    private lateinit var account_swipe_refresh: SwipeRefreshLayout
    private lateinit var profile_nav_header_background: SimpleDraweeView
    /**
     * Nullable unlike the other views; the loader callbacks check it before hiding the spinner,
     * but the crop result unwraps it directly.
     */
    private var profile_nav_progress_iv: ImageView? = null
    private lateinit var profile_nav_header_avatar: SimpleDraweeView
    private lateinit var nav_header_avatar_wrapper: View
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: AccountAdapter
    private lateinit var delayedHandler: Handler
    protected lateinit var mLoaderManager: LoaderManager

    /**
     * A pull-to-refresh restarts the user-data loader with no arguments, so the FORCE_REFRESH
     * behaviour that onResume passes after an email change is not requested here.
     */
    var onRefreshListener: SwipeRefreshLayout.OnRefreshListener =
        object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mLoaderManager.restartLoader(LOADER_USER_DATA, null, this@AccountActivity)
            }
        }

    var mAppBarStateChangeListener: AppBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(
            appBarLayout1: AppBarLayout,
            state: AppBarStateChangeListener.State,
            verticalOffset: Int
        ) {
        }
    }

    /**
     * Last user data shown, taken either from the cached login in onResume or from a completed
     * UpdateProfileAndUiTastk.
     */
    private var mUserDataV7: UserDataV7? = null
    abstract fun onCreateItems()

    /**
     * No base presenter is used; email verification goes through verifyAccountPresenter, held
     * separately.
     */
    override fun getPresenter(): Presenter<*>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before the layout exists; it is only reached through the resend button click wired
        // at the end of onCreate, by which point resendEmail is bound.
        verifyAccountPresenter = VerifyAccountPresenter(this, this)
        setContentView(R.layout.cux_activity_account)
        delayedHandler = Handler()
        account_recycler = findViewById(R.id.account_recycler)
        account_swipe_refresh = findViewById(R.id.account_swipe_refresh)
        profile_nav_header_background = findViewById(R.id.profile_nav_header_background)
        profile_nav_progress_iv = findViewById(R.id.profile_nav_progress_iv)
        profile_nav_header_avatar = findViewById(R.id.profile_nav_header_avatar)
        nav_header_avatar_wrapper = findViewById(R.id.nav_header_avatar_wrapper)
        nav_header_avatar_wrapper.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onEditProfilePicture(v)
            }
        })
        // The adapter must be attached before onCreateItems runs, because addItem writes straight
        // into mAdapter.
        mAdapter = AccountAdapter()
        account_recycler.setAdapter(mAdapter)
        webView = findViewById(R.id.webView)
        resendUI = findViewById(R.id.resendUI)
        resendEmail = findViewById(R.id.resendEmail)
        mToolbar = findViewById(R.id.toolbar)
        mToolbar.setTitle(R.string.account_title)
        // Subclass rows are added here; each addItem also reschedules the debounced profile
        // refresh through profileUpdateHandler, which is already built as a field initializer.
        onCreateItems()
        findViewById<View>(R.id.profile_nav_header_nickname).visibility = View.GONE
        findViewById<View>(R.id.profile_nav_header_razer_id).visibility = View.INVISIBLE
        account_swipe_refresh.setOnRefreshListener(onRefreshListener)
        account_swipe_refresh.setSize(SwipeRefreshLayout.LARGE)
        account_swipe_refresh.setColorSchemeResources(R.color.accent)
        // Vertical scrolling of the list is switched by enableScrollingForRecycler, which returns
        // false unless a subclass overrides it.
        account_recycler.setLayoutManager(object : LinearLayoutManager(this@AccountActivity) {
            override fun canScrollVertically(): Boolean {
                return enableScrollingForRecycler()
            }
        })
        // Every later loader call (refresh, onResume, crop upload) uses this reference, so it must
        // be set before any of them can run.
        mLoaderManager = loaderManager
        // The resend-verification bar starts hidden and is shown only when the cached user's first
        // primary email is unverified; only NotLoggedInException is caught here.
        try {
            val supraUser = CertAuthenticationModel.getInstance().cachedLoggedInUserData
            if (!supraUser!!.firstPrimaryEmail!!.Verified) {
                resendUI.visibility = View.VISIBLE
            }
        } catch (e: NotLoggedInException) {
            Log.e(TAG, Log.getStackTraceString(e))
            Log.e("exceptionCaught", "exception:" + e.message)
        }
        resendEmail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                verifyAccountPresenter.onResendEmail()
            }
        })
    }

    /**
     * Supplies the address the presenter resends to: the login of the cached user's first primary
     * email, or null when no user is logged in.
     */
    override fun emailToResend(): String? {
        try {
            return CertAuthenticationModel.getInstance().cachedLoggedInUserData!!
                .firstPrimaryEmail!!.Login
        } catch (e: NotLoggedInException) {
            Log.e(TAG, Log.getStackTraceString(e))
            return null
        }
    }

    /**
     * Hook for subclasses; the layout manager asks it each time it checks whether it may scroll
     * vertically.
     */
    open fun enableScrollingForRecycler(): Boolean {
        return false
    }

    fun launchEmailUpdateScreen() {
        val intent = IntentFactory.createChangeEmailIntent(this, null, null)
        // The result comes back to onActivityResult under REQ_EMAIL_CHANGE, where a "newEmail"
        // extra sets recentChange.
        startActivityForResult(intent, REQ_EMAIL_CHANGE)
    }

    fun launchPasswordUpdateScreen() {
        startActivity(IntentFactory.createChangePasswordntent(this, null))
    }

    /**
     * Returns null if the id is unknown, or the row is not currently bound.
     */
    fun getViewHolderByItemId(itemId: Int): RecyclerView.ViewHolder? {
        val reccycler: RecyclerView? = account_recycler
        if (reccycler != null) {
            // getItemPositionById signals an unknown id with -1, which is checked before asking
            // the list for a holder.
            val pos = mAdapter.getItemPositionById(itemId)
            if (pos != -1) {
                return reccycler.findViewHolderForAdapterPosition(pos)
            }
        }
        return null
    }

    /**
     * Returns null when nothing is bound at that adapter position, for example a row scrolled off
     * screen.
     */
    fun getViewHolderByItemPosition(pos: Int): RecyclerView.ViewHolder? {
        val reccycler: RecyclerView? = account_recycler
        return reccycler?.findViewHolderForAdapterPosition(pos)
    }

    fun getItemById(itemId: Int): AccountItem? {
        return mAdapter.getItemById(itemId)
    }

    /**
     * Forwards position -1 to addItemAt, so appended rows also trigger the debounced refresh.
     */
    fun addItem(item: AccountItem) {
        addItemAt(item, -1)
    }

    /**
     * An id that is not in the adapter is ignored rather than treated as an error.
     */
    fun removeItemById(itemId: Int) {
        val pos = mAdapter.getItemPositionById(itemId)
        if (pos == -1) {
            return
        }
        mAdapter.removeItem(pos)
    }

    fun addItemAt(item: AccountItem, position: Int) {
        mAdapter.addItem(item, position)
        // Debounce: each insertion cancels the pending refresh and reposts it 100 ms later, so
        // five rows added in one onCreateItems call lead to a single refresh 100 ms after the last
        // one.
        profileUpdateHandler!!.removeCallbacks(profileUpdateRunnable!!)
        profileUpdateHandler!!.postDelayed(profileUpdateRunnable!!, 100)
    }

    /**
     * The shorter overloads all forward to the five-argument editString, filling the missing hint,
     * content or prefill with an empty string.
     */
    fun editString(field: String, position: Int) {
        editString(field, "", "", "", position)
    }

    /**
     * Same as addItemAt(item, position) with the arguments swapped.
     */
    fun addItemAt(position: Int, item: AccountItem) {
        addItemAt(item, position)
    }

    fun editString(field: String, prefill: String, position: Int) {
        editString(field, "", "", prefill, position)
    }

    fun editString(field: String, hint: String, content: String, position: Int) {
        editString(field, hint, content, "", position)
    }

    /**
     * The position is captured when the dialog opens and resolved only on Save, so the row at that
     * index must still be an AccountItemEditable then; otherwise the cast throws.
     */
    fun editString(
        field: String, hint: String?, content: String?, prefill: String?,
        position: Int
    ) {
        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_TEXT
        input.hint = hint
        input.setText(prefill)
        val dialogBuilder = MaterialDialog(this)
            .title(text = getString(R.string.account_dialog_set_title, field))
            .customView(view = input)
            .positiveButton(R.string.account_dialog_save) {
                val item = mAdapter.getItemByPosition(position) as AccountItemEditable
                try {
                    // The row's sub-text is updated locally before the listener is told, so the
                    // list shows the new value even if saving is slow; a failure here is only
                    // logged and the listener still runs.
                    item.setSubText(SpannableString.valueOf(input.text.toString()))
                } catch (ex: Exception) {
                    Log.e(TAG, Log.getStackTraceString(ex))
                }
                if (item.getListener() != null) {
                    item.getListener().onEditSave(input.text.toString())
                }
            }
            .negativeButton(R.string.account_dialog_cancel)
        // Only the four-argument overload passes real content; the others pass an empty string, so
        // no message line is added.
        if (content != null && !content.isEmpty()) {
            dialogBuilder.message(text = content)
        }
        dialogBuilder.show()
    }

    /**
     * Multiline variant for longer text; unlike editString it does not set the row's sub-text, it
     * only hands the text to the listener.
     */
    fun editLongString(title: String, position: Int) {
        val dialog = MaterialDialog(this)
            .title(text = getString(R.string.account_dialog_set_title, title))
            .customView(R.layout.cux_multiline_edittext, scrollable = true)
            .positiveButton(R.string.account_dialog_save) { dialog ->
                val editText = dialog.getCustomView().findViewById<EditText>(R.id.cux_dialog_multiline_edittext)
                if (editText != null) {
                    val item = mAdapter.getItemByPosition(position) as AccountItemEditable
                    if (item.getListener() != null) {
                        item.getListener().onEditSave(editText.text.toString())
                    }
                }
            }
            .negativeButton(R.string.account_dialog_cancel)
        dialog.show()
        // The custom view only exists once the dialog is built, so input type and the maximum
        // length from account_about_me_max_length are applied after show().
        val editText = dialog.getCustomView().findViewById<EditText>(R.id.cux_dialog_multiline_edittext)
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(resources.getInteger(R.integer.account_about_me_max_length))))
    }

    /**
     * The picker opens on today's date, while the maximum date set below is thirteen years
     * earlier.
     */
    fun editDate(position: Int) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val pd = DatePickerDialog(
            this, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
                    val item = mAdapter.getItemByPosition(position) as AccountItemEditable?
                    if (item != null) {
                        val calendar = Calendar.getInstance()
                        // Sets year, month and day on a Calendar that keeps the current time of
                        // day; month is zero-based, so picking 5 March 2005 arrives as month 2.
                        calendar[year, month] = day
                        if (item.getListener() != null) {
                            item.getListener().onEditSave(calendar.time)
                        }
                    }
                }
            }, year, month, day
        )
        // Latest selectable birth date is 13 years ago
        calendar.add(Calendar.YEAR, -13)
        // setMaxDate takes epoch milliseconds, hence calendar.time.time.
        pd.getDatePicker().setMaxDate(calendar.time.time)
        pd.show()
    }

    fun editGender(position: Int) {
        // Stays -1 if the user presses Save without tapping an option, which maps to a null gender
        // below.
        var selected = -1
        MaterialDialog(this)
            .title(R.string.account_dialog_gender)
            .listItemsSingleChoice(R.array.genders, waitForPositiveButton = false) { _, which, _ ->
                selected = which
            }
            .positiveButton(R.string.account_dialog_save) {
                val item = mAdapter.getItemByPosition(position) as AccountItemEditable?
                if (item != null) {
                    // Indices 0, 1 and 2 follow the order of R.array.genders; any other index
                    // yields null.
                    val gender = when (selected) {
                        0 -> Gender.male
                        1 -> Gender.female
                        2 -> Gender.human
                        else -> null
                    }
                    if (item.getListener() != null) {
                        item.getListener().onEditSave(gender)
                    }
                }
            }
            .negativeButton(R.string.account_dialog_cancel)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the crop screen leaves this flag set, so that single resume skips
        // reloading data and pubsub registration while the avatar upload runs.
        if (fromProfileUpdate) {
            fromProfileUpdate = false
            return
        }
        // After an email change the loader is restarted with FORCE_REFRESH; otherwise initLoader
        // reuses an existing loader and its last result.
        if (recentChange) {
            recentChange = false
            val loaderBundle = Bundle()
            loaderBundle.putSerializable("com.tallavik.cux.userdatav7loader.behavior",
                UserDataV7Loader.UserDataLoaderBehavior.FORCE_REFRESH)
            mLoaderManager.restartLoader(LOADER_USER_DATA, loaderBundle, this)
        } else {
            mLoaderManager.initLoader(LOADER_USER_DATA, null, this)
        }
        try {
            // The cached login is shown at once so the screen is filled before the loader
            // finishes.
            mUserDataV7 = CertAuthenticationModel.getInstance().cachedLoggedInUserData
            if (mUserDataV7 != null) {
                onUserDataLoaded(mUserDataV7!!)
            }
            // Starts the pubsub service, listens for its broadcast, and also tries to register as
            // observer after one second; any exception from that delayed attempt is ignored.
            if (requiresProfilePubsub()) {
                startService(Intent(this, ProfilePubsubListener::class.java))
                registerReceiver(pubsubServiceReceiver, IntentFilter(ProfilePubsubListener.KEY_SERVICE_FILTER),
                    RECEIVER_NOT_EXPORTED)
                delayedHandler.postDelayed(object : Runnable {
                    override fun run() {
                        try {
                            if (ProfilePubsubListener.getInstance() != null) {
                                ProfilePubsubListener.getInstance().addProfileChangeObserver(this@AccountActivity)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }, 1000)
            }
        } catch (e: NotLoggedInException) {
            Log.e(TAG, Log.getStackTraceString(e))
            Log.e("exceptionCaught", "exception:" + e.message)
        }
    }

    /**
     * Maps loader ids to loaders: 600 fetches user data, 601 uploads the bitmap stored under
     * KEY_PROFILE_PICTURE (null when no args), and any other id gets no loader.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Any>? {
        if (id != LOADER_USER_DATA) {
            if (id != LOADER_AVATAR_PROFILE_UPDATE) {
                return null
            }
            val bitmap = if (args != null) args.getParcelable<Bitmap>(KEY_PROFILE_PICTURE) else null
            return SetProfilePictureLoader(this, bitmap) as Loader<Any>
        }
        return UserDataJWTV7Loader(this) as Loader<Any>
    }

    override fun onLoaderReset(loader: Loader<Any>) {
    }

    override fun onLoadFinished(loader: Loader<Any>, data: Any?) {
        // Results that arrive while the activity is finishing or destroyed are dropped so no views
        // of a closing screen are touched.
        if (isFinishing || isDestroyed) {
            return
        }
        when (loader.getId()) {
            LOADER_USER_DATA -> {
                account_swipe_refresh.setRefreshing(false)
                if (data is UserDataV7) {
                    val userDataV7 = data
                    // Stored globally so the 700 branch below can redraw from it later.
                    Constants.cachedAccountData = userDataV7
                    onUserDataLoaded(userDataV7)
                    updatAvatar(userDataV7)
                    // The resend bar is only ever hidden here, never shown again, once the fresh
                    // data reports the email verified.
                    if (userDataV7.firstPrimaryEmail!!.Verified) {
                        resendUI.visibility = View.GONE
                    }
                    return
                }

                // Reached only when data is not UserDataV7; the success path has already returned
                // before this spinner cleanup.
                if (profile_nav_progress_iv != null) {
                    profile_nav_progress_iv!!.visibility = View.GONE
                    if (profile_nav_progress_iv!!.animation != null) {
                        profile_nav_progress_iv!!.animation.cancel()
                    }
                }
                // An IOException gets the no-network snackbar; any other exception shows its
                // message, or an empty text if it has none.
                if (data is Exception) {
                    if (data is IOException) {
                        runOnUiThread {
                            UiUtils.createNoNetworkSnackbarAndShow(this@AccountActivity,
                                findViewById<View>(android.R.id.content))
                        }
                    } else {
                        runOnUiThread {
                            Snackbar.make(findViewById<View>(android.R.id.content), data.message ?: "", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            LOADER_AVATAR_PROFILE_UPDATE -> {
                // oldAvatarUrl is cleared whatever the outcome, so a later failure cannot restore
                // a stale URL.
                val previousAvatarUrl = oldAvatarUrl
                oldAvatarUrl = null
                if (profile_nav_progress_iv != null) {
                    profile_nav_progress_iv!!.visibility = View.GONE
                    if (profile_nav_progress_iv!!.animation != null) {
                        profile_nav_progress_iv!!.animation.cancel()
                    }
                }
                if (data is Exception) {
                    // On failure the optimistic avatar set in the crop result is reverted to the
                    // URL saved before it.
                    restoreAvatarUrl(previousAvatarUrl)
                    if (data is IOException) {
                        runOnUiThread {
                            UiUtils.createNoNetworkSnackbarAndShow(this@AccountActivity, findViewById<View>(android.R.id.content))
                        }
                    } else {
                        runOnUiThread {
                            Snackbar.make(findViewById<View>(android.R.id.content), data.message ?: "", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            700 -> {
                // For a Status whose code is not OK, the last data from loader 600 is redrawn when
                // one has been stored.
                if (data != null && data is SynapseAuthenticationModel.Status && data.code !== SynapseAuthenticationModel.Code.OK) {
                    if (Constants.cachedAccountData != null) {
                        onUserDataLoaded(Constants.cachedAccountData!!)
                    }
                }
            }
        }
    }

    abstract fun onUserDataLoaded(userDataV7: UserDataV7)
    abstract fun onEmailUpdated(newEmail: String?)
    override fun onBackPressed() {
        // Back closes the inherited webView first and only leaves the screen when it is not
        // showing.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE)
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home button is handled here; it behaves exactly like Back.
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        onBackPressed()
        return true
    }

    fun onEditProfilePicture(view: View?) {
        // Crops to a fixed 1:1 square with guidelines; the result is handled by cropImage.
        val cropOptions = CropImageOptions()
        val contractOptions = CropImageContractOptions(null, cropOptions)
        cropOptions.guidelines = CropImageView.Guidelines.ON
        cropOptions.aspectRatioX = 1
        cropOptions.aspectRatioY = 1
        cropOptions.fixAspectRatio = true
        cropImage.launch(contractOptions, null)
    }

    /**
     * Distinct from REQ_SELECT_IMAGE (1) and REQ_SELECT_IMAGE_PERMISSION (2) in the companion
     * object.
     */
    private val REQ_EMAIL_CHANGE = 3
    /**
     * Set by the crop result and cleared by the next onResume.
     */
    private var fromProfileUpdate = false
    /**
     * Handles the crop result. Only when the result has no error is the image used. A null downscaled bitmap
     * returns before the spinner starts, so nothing changes.
     */
    private val cropImage =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.error == null) {
                val imageUri = result.uriContent
                val bitmap = ImageUtils.getDownScaledBitmap(this@AccountActivity, imageUri)
                if (bitmap == null) {
                    return@registerForActivityResult
                }
                val rotate = AnimationUtils.loadAnimation(this@AccountActivity, com.daltanor.bianca.R.anim.cux_profile_image_anim)
                profile_nav_progress_iv!!.visibility = View.VISIBLE
                profile_nav_progress_iv!!.startAnimation(rotate)
                // Makes the onResume that follows the crop screen return early, leaving loader 600
                // untouched while the upload is pending.
                fromProfileUpdate = true
                try {
                    val supraUser = CertAuthenticationModel.getInstance().cachedLoggedInUserData
                    // Optimistic update: the old URL is kept for restoreAvatarUrl, and the local
                    // crop URI becomes the avatar so header and list show the new picture at once.
                    oldAvatarUrl = supraUser!!.GetAvatarUrl()
                    supraUser.SetAvatarUrl(imageUri.toString())
                    updatAvatar(supraUser)
                    onUserDataLoaded(supraUser)
                } catch (e: NotLoggedInException) {
                    Log.e(TAG, Log.getStackTraceString(e))
                    Log.e("exceptionCaught", "exception:" + e.message)
                }
                val args = Bundle()
                args.putParcelable(KEY_PROFILE_PICTURE, bitmap)
                // restartLoader discards any earlier upload loader so the new bitmap in args is
                // the one sent.
                mLoaderManager.restartLoader(LOADER_AVATAR_PROFILE_UPDATE, args, this)
            }
        }
    /**
     * Set after a successful email change so the next onResume forces a data refresh.
     */
    protected var recentChange: Boolean = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery result path: the image is downscaled and uploaded through loader 601 without the
        // optimistic avatar swap or the fromProfileUpdate flag used in the crop flow.
        if (requestCode == REQ_SELECT_IMAGE && resultCode == RESULT_OK) {
            val bitmap = ImageUtils.getDownScaledBitmap(this@AccountActivity, Uri.parse(data!!.data!!.toString()))
            if (bitmap == null) {
                return
            }
            val rotate = AnimationUtils.loadAnimation(this@AccountActivity, com.daltanor.bianca.R.anim.cux_profile_image_anim)
            profile_nav_progress_iv!!.startAnimation(rotate)
            val args = Bundle()
            args.putParcelable(KEY_PROFILE_PICTURE, bitmap)
            mLoaderManager.restartLoader(LOADER_AVATAR_PROFILE_UPDATE, args, this)
        } else if (requestCode == REQ_EMAIL_CHANGE && resultCode == RESULT_OK) {
            // Only a result that carries a "newEmail" extra marks the data stale and notifies the
            // subclass.
            if (data != null && data.hasExtra("newEmail")) {
                val newEmail = data.getStringExtra("newEmail")
                recentChange = true
                onEmailUpdated(newEmail)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_SELECT_IMAGE_PERMISSION) {
            // An empty grantResults, as when the request is interrupted, counts as denied and
            // shows the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onEditProfilePicture(null)
            } else {
                Toast.makeText(this, R.string.profile_permission_request_toast, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Null user or empty avatar URL leaves both images unchanged.
     */
    private fun updatAvatar(supraUser: UserDataV7?) {
        if (supraUser == null || TextUtils.isEmpty(supraUser.GetAvatarUrl())) {
            return
        }
        val uri = Uri.parse(supraUser.GetAvatarUrl())
        // The header background loads the avatar at low priority, resized to 150 by 150 and
        // blurred; the avatar view itself loads the same URL unprocessed.
        val builder: ImageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            .setRequestPriority(Priority.LOW)
        builder.setResizeOptions(ResizeOptions(150, 150))
        builder.setPostprocessor(BlurPostprocessor(this))
        val request: ImageRequest = builder.build()
        val backgroundController = (Fresco
            .newDraweeControllerBuilder()
            .setImageRequest(request)
            .build() as PipelineDraweeController)
        profile_nav_header_background.controller = backgroundController
        profile_nav_header_avatar.setImageURI(supraUser.GetAvatarUrl())
    }

    /**
     * Reverts a failed upload: a null URL, a missing cached user or no login leaves everything as
     * it is; otherwise the URL is written back and the UI redrawn.
     */
    private fun restoreAvatarUrl(url: String?) {
        if (url == null) {
            return
        }
        try {
            val supraUser = CertAuthenticationModel.getInstance().cachedLoggedInUserData ?: return
            supraUser.SetAvatarUrl(url)
            updatAvatar(supraUser)
            onUserDataLoaded(supraUser)
        } catch (e: NotLoggedInException) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * Second path to observer registration: when the service broadcasts on KEY_SERVICE_FILTER, the
     * activity adds itself if the listener instance exists.
     */
    var pubsubServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ProfilePubsubListener.getInstance() != null) {
                ProfilePubsubListener.getInstance().addProfileChangeObserver(this@AccountActivity)
            }
        }
    }
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * activity.
     */
    private var profileUpdateHandler = Handler()
    /**
     * Body of the debounced refresh from addItemAt: redraws avatar and data from the cached login.
     */
    private var profileUpdateRunnable: Runnable? = object : Runnable {
        override fun run() {
            try {
                val supraUser = CertAuthenticationModel.getInstance().cachedLoggedInUserData
                updatAvatar(supraUser)
                onUserDataLoaded(supraUser!!)
            } catch (e: NotLoggedInException) {
                Log.e(TAG, Log.getStackTraceString(e))
                Log.e("exceptionCaught", "exception:" + e.message)
            }
        }
    }
    private var mServiceConnection: ServiceConnection? = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            ProfilePubsubListener.getInstance().addProfileChangeObserver(this@AccountActivity)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            ProfilePubsubListener.getInstance().removeProfileChangeObserver(this@AccountActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the delayed observer registration from onResume and any pending debounced
        // refresh so neither runs while paused.
        delayedHandler.removeCallbacksAndMessages(null)
        profileUpdateHandler!!.removeCallbacks(profileUpdateRunnable!!)
        if (requiresProfilePubsub()) {
            if (ProfilePubsubListener.getInstance() != null) {
                ProfilePubsubListener.getInstance().removeProfileChangeObserver(this)
            }
            try {
                // unbindService throws IllegalArgumentException when the connection is not bound;
                // that exception is swallowed.
                unbindService(mServiceConnection!!)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Pubsub callback: refetches the user on the thread pool instead of through the loader; the
     * result is applied in onPostExecute.
     */
    override fun onProfileUpdate() {
        UpdateProfileAndUiTastk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onEmailVerify() {
        // Cookies are injected before the refetch is started; the resend bar is hidden without
        // waiting for the result.
        injectNewCookies()
        UpdateProfileAndUiTastk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        resendUI.visibility = View.GONE
    }

    private val deleyGetUserRunnable: Runnable = object : Runnable {
        override fun run() {
            // Restarts the user-data loader only while the activity is still alive.
            if (!isDestroyed() && !isFinishing()) {
                mLoaderManager.restartLoader(LOADER_USER_DATA, null, this@AccountActivity)
            }
        }
    }
    private var delayGetUser = Handler(Looper.getMainLooper())
    /**
     * Holds the avatar URL from before an optimistic crop update; non-null only while that upload
     * is pending.
     */
    private var oldAvatarUrl: String? = null
    override fun onDestroy() {
        super.onDestroy()
        // The refresh listener is detached so a late gesture cannot call restartLoader on a
        // destroyed activity.
        account_swipe_refresh.setOnRefreshListener(null)
        account_swipe_refresh.setRefreshing(false)
        if (requiresProfilePubsub()) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; it is logged and ignored.
                unregisterReceiver(pubsubServiceReceiver)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
        delayGetUser.removeCallbacks(deleyGetUserRunnable)
        if (ProfilePubsubListener.getInstance() != null) {
            ProfilePubsubListener.getInstance().removeProfileChangeObserver(this)
        }
    }

    override fun onAccountDeleted() {
        // Logout runs on a plain background thread and is not awaited; the splash screen starts
        // immediately and finishAffinity closes every activity of this task.
        object : Thread() {
            override fun run() {
                super.run()
                CertAuthenticationModel.getInstance().logout()
            }
        }.start()
        startActivity(CertAuthenticationModel.getInstance().applicationSplashIntent)
        finish()
        finishAffinity()
    }

    override fun onLoggedOut() {
        print("")
        finish()
    }

    override fun onAccountRemoved(account: Account?) {
    }

    @Synchronized
    override fun showProgress(what: Int, arg1: Int, show: Boolean) {
        resendEmail.showProgress()
    }

    override fun hideProgress() {
        resendEmail.reset()
    }

    override fun verificationResent() {
        resendEmail.reset()
        Snackbar.make(
            findViewById<View>(android.R.id.content),
            R.string.cux_toast_text_sent_activity_verify_account, Snackbar.LENGTH_SHORT
        )
            .show()
    }

    override fun verificationResendFailed(e: Exception) {
        resendEmail.reset()
        if (e is IOException) {
            UiUtils.createNoNetworkSnackbarAndShow(this, findViewById<View>(android.R.id.content))
        } else {
            // Only the exact message "User is already verified." on a device whose language code
            // contains "en" gets the already-verified text; a German device ("de") gets the
            // generic error even for that message.
            if (e.message != null && e.message == "User is already verified.") {
                val currentLocale = Locale.getDefault().getLanguage().lowercase(Locale.getDefault())
                if (Locale.getDefault().getLanguage().lowercase(Locale.getDefault()).contains("en")) {
                    val stringId = R.string.email_has_bee_verified
                    Snackbar.make(findViewById<View>(android.R.id.content), stringId, Snackbar.LENGTH_SHORT).show()
                } else {
                    Snackbar.make(
                        findViewById<View>(android.R.id.content),
                        R.string.cux_toast_text_error_send_activity_verify_account, Snackbar.LENGTH_SHORT
                    )
                        .show()
                }
            } else {
                Snackbar.make(
                    findViewById<View>(android.R.id.content),
                    R.string.cux_toast_text_error_send_activity_verify_account, Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Returns whatever getAndSaveLoggedInUserData yields, or the caught exception as the result;
     * all four catch blocks behave the same.
     */
    inner class UpdateProfileAndUiTastk :
        AsyncTask<String?, String?, Any?>() {
        override fun doInBackground(vararg params: String?): Any? {
            try {
                return CertAuthenticationModel.getInstance()
                    .getAndSaveLoggedInUserData()
            } catch (ex: InvalidTokenException) {
                Log.e(TAG, Log.getStackTraceString(ex))
                Log.e("exceptionCaught", "exception:" + ex.message)
                return ex
            } catch (ex: IOException) {
                Log.e(TAG, Log.getStackTraceString(ex))
                Log.e("exceptionCaught", "exception:" + ex.message)
                return ex
            } catch (ex: CopException) {
                Log.e(TAG, Log.getStackTraceString(ex))
                Log.e("exceptionCaught", "exception:" + ex.message)
                return ex
            } catch (ex: Exception) {
                Log.e(TAG, Log.getStackTraceString(ex))
                Log.e("exceptionCaught", "exception:" + ex.message)
                return ex
            }
        }

        override fun onPostExecute(o: Any?) {
            super.onPostExecute(o)
            // Runs on the UI thread; only a UserDataV7 result updates the screen, and exceptions
            // are dropped.
            if (o != null && o is UserDataV7) {
                mUserDataV7 = o
                updatAvatar(mUserDataV7)
                onUserDataLoaded(mUserDataV7!!)
            } else if (o is InvalidTokenException) {
            }
        }
    }

    companion object {
        private const val TAG: String = "AccountActivity"

        /**
         * Loader ids share one LoaderManager namespace with the id 700 handled in onLoadFinished.
         */
        protected const val LOADER_USER_DATA: Int = 600
        protected const val LOADER_AVATAR_PROFILE_UPDATE: Int = 601

        /**
         * Bundle key carrying the downscaled bitmap from the crop or gallery result to
         * onCreateLoader.
         */
        private const val KEY_PROFILE_PICTURE: String = "profile_picture"
        private const val KEY_BITMAP_URL: String = "bitmap"
        private const val REQ_SELECT_IMAGE: Int = 1
        private const val REQ_SELECT_IMAGE_PERMISSION: Int = 2
    }
}
