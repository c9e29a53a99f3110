/*
 * Shows the account screen for a signed-in user as a list of items: an editable ID row, a link to
 * view the account, sign-out and a bottom spacer. onCreate starts two loaders. A successful
 * nickname loader result restarts one more loader, and loaded user data fills in the ID row's
 * subtitle. Clicks start coroutines in lifecycleScope, and manager calls for logout and URL
 * authentication run on the injected IO dispatcher. The loading overlay is shown while logout and
 * ID edits run. The prompt dialog is held in a field so a new click, or onPause, dismisses the one
 * already open.
 */
package com.daltanor.bianca.ui.razerid

import android.content.Loader
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.bigdata.model.Category
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.ui.BasePromptDialog
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.analytics.ScreenView
import com.daltanor.bianca.ui.custom.dismissSafely
import com.tallavik.android.auth.model.SynapseAuthenticationModel
import com.tallavik.android.core.UserDataV7
import com.tallavik.android.ui.activity.account.AccountAdapter
import com.tallavik.android.ui.activity.account.databinding.AccountItemSpacer
import com.tallavik.android.ui.activity.account.databinding.AccountItemSubtitle
import com.tallavik.android.ui.base.IntentFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class RazerIdLoggedInItemsActivity : Hilt_RazerIdLoggedInItemsActivity(), ScreenView {

    /**
     * Used by logout and URL authentication so those manager calls leave the main thread; the ID
     * edit call does not use it.
     */
    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var razerIdManager: IRazerIdManager

    @Inject
    lateinit var analyticsManager: IAnalyticsManager

    /**
     * Looked up on first use, which comes inside wrapWithLoading after the layout has been set, so
     * findViewById can find the view.
     */
    private val loadingLayout : View by lazy { findViewById(R.id.razer_id_loading_layout) }

    /**
     * Keeps only the latest prompt dialog; it is dismissed before a new one is built and again in
     * onPause.
     */
    private var editRazerIdAlertDialog: AppCompatDialog? = null

    override fun requiresProfilePubsub() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a black window background before the list is drawn.
        window.setBackgroundDrawableResource(R.color.black)
        // Sends this screen as a ScreenView event, using the event properties overridden at the
        // bottom of the class.
        analyticsManager.send(this)
        // Both loaders report back through onLoadFinished; only the nickname loader gets handling
        // of its own there.
        mLoaderManager.initLoader(LOADER_ID_NICKNAME, null, this)
        mLoaderManager.initLoader(LOADER_SET_USERDATA, null, this)
    }

    /**
     * Any request for the base account layout is given this screen's own layout instead; every
     * other resource id passes through unchanged.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(
            when (layoutResID) {
                R.layout.cux_activity_account -> R.layout.activity_razer_id_logged_in_items
                else -> layoutResID
            }
        )
    }

    override fun onCreateItems() {
        updateItems()
    }

    override fun onUserDataLoaded(userDataV7: UserDataV7) {
        // Safe call: if the ID item has not been added yet, the loaded value is dropped and not
        // stored anywhere.
        getItemById(ACCOUNT_ITEM_EDIT_RAZER_ID)?.setSubText(SpannableString.valueOf(userDataV7.GetRazerId()))
    }

    /**
     * Opens the confirm-email screen whatever value newEmail holds.
     */
    override fun onEmailUpdated(newEmail: String?) {
        startActivity(IntentFactory.createConfirmEmailScreenIntent(this))
    }

    /**
     * Items appear in the order they are added: ID row, view account, sign out, spacer.
     */
    private fun updateItems() {
        addItem(createAccountItemEditRazerId())
        addItem(
            AccountItemSubtitle(
                this,
                R.string.cux_edit_your_account,
                R.string.cux_access_your_account_on_razer_id,
                ACCOUNT_ITEM_VIEW_ACCOUNT,
                { launchEditAccountIntent() }
            )
        )
        addItem(
            AccountItemSubtitle(
                this,
                R.string.cux_v4_sign_out,
                0,
                ACCOUNT_ITEM_LOGOUT,
                {
                    // lifecycleScope cancels this work if the activity is destroyed mid-logout.
                    lifecycleScope.launch {
                        wrapWithLoading("logout") {
                            // doOnError only logs the failure, and the result is still returned
                            // and checked below.
                            val result = withContext(ioDispatcher) {
                                razerIdManager.logout(true).doOnError {
                                    logAndRecordException(it)
                                }
                            }
                            // Success closes the screen. On failure a toast is shown only when the
                            // error carries a non-null message.
                            if (result.isSuccess) {
                                finish()
                            } else {
                                result.errorOrNull()?.message?.let { message ->
                                    toast(message)
                                }
                            }
                        }
                    }
                }
            )
        )
        addItem(
            AccountItemSpacer(
                this,
                R.dimen.account_item_spacer_bottom
            )
        )
    }

    /**
     * Wrapped in a ContextThemeWrapper so the row uses the theme id from ThemeManager's current
     * mode and not the activity theme.
     */
    private fun createAccountItemEditRazerId() = AccountItemSubtitle(
        ContextThemeWrapper(
            this,
            ThemeManager.readThemeMode().getThemeId(false, false)
        ),
        R.string.account_razerid,
        0,
        ACCOUNT_ITEM_EDIT_RAZER_ID,
        { lifecycleScope.launch { onEditRazerIdClicked() } }
    )

    private fun getRecyclerView() = findViewById<RecyclerView>(R.id.account_recycler)

    /**
     * Returns null when the recycler view is missing or its adapter is not an AccountAdapter.
     */
    private fun getAccountAdapter(): AccountAdapter? {
        val recyclerView = getRecyclerView()
        return recyclerView?.adapter as? AccountAdapter
    }

    private fun getAccountSwipeRefresh(): SwipeRefreshLayout = findViewById(R.id.account_swipe_refresh)

    override fun onLoadFinished(loader: Loader<Any>, data: Any?) {
        when (loader.id) {
            LOADER_ID_NICKNAME -> processLoaderStatus(data)
        }

        super.onLoadFinished(loader, data)
    }

    private fun processLoaderStatus(data: Any?) {
        // Data that is not a Status, including null, is ignored.
        val status = data as? SynapseAuthenticationModel.Status ?: return

        // Only an OK code restarts loader 600; any other code leaves loaders as they are.
        if (status.code == SynapseAuthenticationModel.Code.OK) {
            mLoaderManager.restartLoader(600, null, this)
        }
    }

    private fun launchEditAccountIntent() {
        lifecycleScope.launch {
            val authUrl = withContext(ioDispatcher) {
                // getOrNull turns any failure into null, and null sends the user to the browser
                // below.
                razerIdManager.authenticateUrl(RAZER_ID_ACCOUNT_URL).getOrNull()
            }
            if (authUrl != null) {
                M3RazerViewProfileActivity.start(this@RazerIdLoggedInItemsActivity)
            } else {
                openBrowser(RAZER_ID_ACCOUNT_URL)
            }
        }
    }

    /**
     * Suspends while the status is fetched, so the dialog opens only once the current display ID,
     * if any, is known.
     */
    private suspend fun onEditRazerIdClicked() {
        val status = razerIdManager.getStatus().getOrNull()
        // A failed status call or a status that is not LoggedIn leaves the prompt without default
        // text.
        val loggedInStatus = status as? RazerIdStatus.LoggedIn
        editRazerIdAlertDialog?.dismissSafely()
        editRazerIdAlertDialog = BasePromptDialog.newInstance(
            ContextThemeWrapper(
                this,
                ThemeManager.readThemeMode().getThemeId(false, false)
            ),
            title = getString(R.string.account_razerid),
            isCancelable = true,
            hint = getString(R.string.cux_v5_razer_id_hint),
            defaultPromptText = loggedInStatus?.accountData?.displayRazerId,
            listener = object : BasePromptDialog.BasePromptDialogClickListener {
                override fun onPositiveClick(userInput: String?) {
                    // Null or empty input is dropped without calling the manager.
                    if (userInput.isNullOrEmpty()) return
                    lifecycleScope.launch {
                        wrapWithLoading("onEditRazerIdClicked") {
                            // Runs in lifecycleScope's own context with no switch to ioDispatcher,
                            // unlike the logout call.
                            val result = razerIdManager.setDisplayRazerId(userInput).doOnError {
                                logAndRecordException(it)
                            }
                            if (result.isSuccess) {
                                // On success the base class's profile update handling runs. On
                                // failure the message, if present, is toasted.
                                onProfileUpdate()
                            } else {
                                result.errorOrNull()?.message?.let { message ->
                                    toast(message)
                                }
                            }
                        }
                    }
                }
            }
        ).also { it.show() }
    }

    /**
     * Shows the overlay on Main, runs the task, then hides the overlay in finally, so it is hidden
     * again whether the task returns or throws, and the task's value is passed back.
     */
    private suspend fun <K> wrapWithLoading(
        tag: String,
        task: suspend () -> K
    ): K {
        return try {
            withContext(Dispatchers.Main) {
                loadingLayout.visible()
            }
            task()
        } finally {
            withContext(Dispatchers.Main) {
                loadingLayout.gone()
            }
        }
    }

    override fun requiresRazerIdWebCookieInjection() = true

    /**
     * Dismisses any open prompt so it does not outlive the paused screen.
     */
    override fun onPause() {
        super.onPause()
        editRazerIdAlertDialog?.dismissSafely()
    }

    companion object {

        /**
         * Public constants, so code outside this class can use the same account addresses.
         */
        const val RAZER_ID_DELETE_URL = "https://account.vendor.example/account/delete"
        const val RAZER_ID_ACCOUNT_URL = "https://account.vendor.example/account"

        /**
         * Loader ids are matched against loader.id in onLoadFinished, so each must differ from the
         * others.
         */
        private const val LOADER_ID_NICKNAME  = 700
        private const val LOADER_SET_USERDATA = 703
        /**
         * Item ids let getItemById find a row later; the edit row's id is public.
         */
        const val ACCOUNT_ITEM_EDIT_RAZER_ID = 0
        private const val ACCOUNT_ITEM_VIEW_ACCOUNT = 126
        private const val ACCOUNT_ITEM_LOGOUT = 200
        const val SHOW_VIEW_ACCOUNT = true
    }

    /**
     * This and the overrides below each return ScreenView's default value, spelled out with
     * super<ScreenView> so the analytics event sent in onCreate takes its values from the
     * interface.
     */
    override val eventCategory: Category
        get() = super<ScreenView>.eventCategory

    override val eventAction: String
        get() = super<ScreenView>.eventAction

    override val eventLabel: String?
        get() = super<ScreenView>.eventLabel

    override val eventValue: Any?
        get() = super<ScreenView>.eventValue

    override val eventDimension: Any?
        get() = super<ScreenView>.eventDimension

    override val eventTimestamp: Long?
        get() = super<ScreenView>.eventTimestamp

    override val eventUuid: String?
        get() = super<ScreenView>.eventUuid

    override val analyticsScreenName: String
        get() = super<ScreenView>.analyticsScreenName

    override val analyticsScreenClassName: String
        get() = super<ScreenView>.analyticsScreenClassName

    override val isEventWithControllerProps: Boolean
        get() = super<ScreenView>.isEventWithControllerProps

    override val isEventWithUserProps: Boolean
        get() = super<ScreenView>.isEventWithUserProps

}
