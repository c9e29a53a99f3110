/*
 * Drives a profile screen that picks one of two layouts in onCreate, based on whether
 * CertAuthenticationModel holds an authenticated certificate: a guest layout with upgrade,
 * feedback, FAQ, about and support links, or a signed-in layout with an avatar header, a recycler
 * of nav items that subclasses fill through createNavItems, and an optional banner. In the
 * signed-in layout, user data flows from the model's cached user data into setImage, the nickname
 * view and the abstract onUserDataLoaded. It is refreshed on resume, 2 s after onCreate, and when
 * the pubsub listener reports profile or email changes. A collapsing app bar drives
 * swipe-to-dismiss by setting or clearing the swipe layout's drag edge, while pause, fragment
 * attach, resume and the web view clear or restore it. Background work runs on GlobalScope, and
 * view updates are posted back to Dispatchers.Main.
 */
package com.tallavik.android.ui.activity.profilenav

import android.accounts.Account
import android.app.LoaderManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.appbar.AppBarLayout
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.core.CopException
import com.tallavik.android.core.InvalidTokenException
import com.tallavik.android.core.NotLoggedInException
import com.tallavik.android.core.UserDataV7
import com.tallavik.android.ui.R
import com.tallavik.android.ui.UiCore
import com.tallavik.android.ui.activity.ProfileBase
import com.tallavik.android.ui.activity.WebLogin
import com.tallavik.android.ui.activity.account.AccountActivity
import com.tallavik.android.ui.activity.profilenav.databinding.ProfileNavItem
import com.tallavik.android.ui.base.IntentFactory
import com.tallavik.android.ui.components.SwipeBackLayoutMod
import com.tallavik.android.ui.presenter.Presenter
import com.tallavik.android.auth.services.ProfilePubsubListener
import com.tallavik.android.ui.widgets.navbar.AppBarStateChangeListener

import java.io.Serializable

import jp.wasabeef.fresco.processors.BlurPostprocessor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Subclasses supply the nav items, the guest link handlers, the user-data callback and cleanup for
 * an unauthorized session. This class implements the profile-change callbacks it receives once
 * registered with ProfilePubsubListener.
 */
abstract class ProfileNavActivity : ProfileBase(), ProfilePubsubListener.IProfileChange {

    companion object {
        private const val TAG = "ProfileNavActivity"

        private const val FILECHOOSER_RESULTCODE = 1
    }

    //region Views

    private var profile_nav_header_background: SimpleDraweeView? = null
    private var profile_nav_header_avatar: SimpleDraweeView? = null
    private var profile_nav_header_razer_id: AppCompatTextView? = null
    private var profile_nav_header_camera_button: View? = null
    /**
     * Holds the primary email's Login value; onCreate sets it to GONE but still fills its text.
     */
    internal var profile_nav_header_nickname: AppCompatTextView? = null
    private var profile_nav_recycler: RecyclerView? = null

    private var mAppBarLayout: AppBarLayout? = null
    private var mAppBarTitle: AppCompatTextView? = null
    private var mSwipeBackLayout: SwipeBackLayoutMod? = null
    private var banner: View? = null
    private var stickyBanner: View? = null
    private var mCloseButton: ImageView? = null
    private var bannerClose: ImageView? = null
    private var stickyBannerClose: ImageView? = null
    private var bannerText: AppCompatTextView? = null
    private var stickyBannerText: AppCompatTextView? = null
    private var nestedBanner: NestedScrollView? = null
    private var parentScroll: View? = null
    /**
     * True between showBanner and hideBanner; the app bar listener reads it to decide whether to
     * show the sticky copy when the bar collapses. JvmName gives Java callers a getter named
     * hasBanner.
     */
    @get:JvmName("hasBanner")
    var hasBanner = false
    private var mAdapter: ProfileNavAdapter? = null
    private var gotoRazerID: View? = null
    private var back: View? = null
    //endregion

    private var mUserData: UserDataV7? = null

    var home: MenuItem? = null

    /**
     * Resolved in onCreate from the intent extra, falling back to UiCore's default; it stays null,
     * with an error logged, if neither supplies a class.
     */
    protected var mAccountClass: Class<out AccountActivity>? = null
    private var mLoaderManager: LoaderManager? = null

    private var hasBeenLoaded = false
    private var expandedHeight = 0

    /**
     * Delays the re-arming of swipe-to-dismiss until the app bar has rested at offset 0 for 500
     * ms; see mAppBarStateChangeListener.
     */
    private val listenToSwipeToDismis = Handler()
    /**
     * Edge most recently chosen by the app bar logic; onBackPressed and every onResume after the
     * first put it back after other code cleared the edge.
     */
    private var lastDragEdge: SwipeBackLayoutMod.DragEdge? = null

    /**
     * Called when the app bar reports COLLAPSED.
     */
    fun disableSwipeClose(){
        mSwipeBackLayout!!.dragEdge = null
    }

    /**
     * Called when the app bar reports EXPANDED.
     */
    fun enableSwipeClose(){
        mSwipeBackLayout!!.dragEdge = SwipeBackLayoutMod.DragEdge.TOP
    }

    /**
     * Also records TOP in lastDragEdge, so later restores set the same edge as this one.
     */
    private val listenToSwipeToDisimissRunnable = Runnable {
        lastDragEdge = SwipeBackLayoutMod.DragEdge.TOP
        mSwipeBackLayout!!.dragEdge = lastDragEdge
    }

    /**
     * Registered in onCreate only when okayToRunPubsub is true. Each broadcast on the listener's
     * filter adds this activity as a profile-change observer, provided the listener singleton
     * exists at that moment.
     */
    var pubsubServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ProfilePubsubListener.getInstance() != null) {
                ProfilePubsubListener.getInstance().addProfileChangeObserver(this@ProfileNavActivity)
            }
        }
    }


    abstract fun guestAboutClicked()

    abstract fun guestFaqClicked()

    /**
     * Clears hasBanner at once, even when animating, so a collapse during the 200 ms fade will not
     * bring the sticky copy back. Each copy fades only if it is visible and is set to GONE when
     * its fade ends, because an AlphaAnimation alone does not change a view's visibility.
     */
    fun hideBanner(animate: Boolean) {
        // Banner views are bound only in the signed-in layout, so guests return before any of the
        // !! accesses below.
        if (!isAuthenticateduser)
            return

        hasBanner = false
        if (!animate) {
            banner!!.visibility = View.GONE
            stickyBanner!!.visibility = View.GONE
        } else {

            if (stickyBanner!!.visibility == View.VISIBLE) {
                val anim = AlphaAnimation(1f, 0f)
                anim.duration = 200
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        stickyBanner!!.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                })
                stickyBanner!!.startAnimation(anim)

            }
            if (banner!!.visibility == View.VISIBLE) {
                val anim = AlphaAnimation(1f, 0f)
                anim.duration = 200
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        banner!!.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                })
                banner!!.startAnimation(anim)
            }
        }
    }

    /**
     * super.onCreate can attach restored fragments before mSwipeBackLayout is bound, hence the
     * null check. Later, onResume or onBackPressed restore lastDragEdge.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (mSwipeBackLayout != null){
            mSwipeBackLayout!!.dragEdge = null
        }
    }

    /**
     * onCreate registration and onDestroy unregistration both use this check, so they pair up only
     * while it gives the same answer at both points; isAuthenticateduser is fixed in onCreate.
     */
    private fun okayToRunPubsub(): Boolean {
        return requiresProfilePubsub() && isAuthenticateduser
    }

    override fun getPresenter(): Presenter<*>? {
        return null
    }

    private val profileUpdateHandler = Handler()
    /**
     * Runs on the main handler. It first pushes the cached user data to onUserDataLoaded, then
     * reads andSaveLoggedInUserData on the IO dispatcher and discards the result. A
     * NotLoggedInException from the cached read triggers userUnauthorized_cleanup_time on Main.
     */
    private val profileUpdateRunnable = Runnable {
        try {
            onUserDataLoaded(CertAuthenticationModel.getInstance().cachedLoggedInUserData)
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    CertAuthenticationModel.getInstance().andSaveLoggedInUserData
                    println()
                } catch (e: CopException) {
                    // Matched by substring, so this branch depends on the wording of the exception
                    // message. Other CopExceptions and all other exceptions fall through silently.
                    if (e.message!!.contains("certificate is revoked") || e.message!!.contains(
                            "unauthorized"
                        )
                    ) {
                        withContext(Dispatchers.Main) {
                            userUnauthorized_cleanup_time()
                        }
                        return@launch
                    }
                } catch (ignored: Exception) {
                }
            }
        } catch (e: NotLoggedInException) {
            Log.e(TAG, Log.getStackTraceString(e))
            Log.e("exceptionCaught", "exception:" + e.message)
            GlobalScope.launch(Dispatchers.Main) {
                userUnauthorized_cleanup_time()
            }
        }
    }

    /**
     * Debounces the refresh: removing the pending run before reposting means a burst of adds
     * collapses into one run. For example, adds at 0, 30 and 60 ms give a single run at 160 ms.
     */
    fun addItem(item: ProfileNavItem) {
        if (!isAuthenticateduser)
            return

        mAdapter!!.addItem(item)
        profileUpdateHandler.removeCallbacks(profileUpdateRunnable)
        profileUpdateHandler.postDelayed(profileUpdateRunnable, 100)
    }

    fun removeItemById(id: Int) {
        if (!isAuthenticateduser)
            return

        // getItemPositionById signals an unknown ID with -1.
        val position = mAdapter!!.getItemPositionById(id)
        if (position == -1) {
            return // item has not been added yet
        }

        mAdapter!!.removeItem(position)
    }

    /**
     * Unlike addItem, this posts without removing the pending run, so each call schedules its own
     * refresh 100 ms later.
     */
    fun addItemAt(position: Int, item: ProfileNavItem) {
        if (!isAuthenticateduser)
            return

        mAdapter!!.addItemAt(position, item)
        profileUpdateHandler.postDelayed(profileUpdateRunnable, 100)
    }

    fun getItemById(itemId: Int): ProfileNavItem {
        return mAdapter!!.getItemById(itemId)
    }

    /**
     * Looks the recycler up by ID rather than using the field. It returns null both for unknown
     * IDs and for rows that are not currently laid out, since findViewHolderForAdapterPosition
     * only finds bound holders.
     */
    fun getViewHolderByItemId(itemId: Int): RecyclerView.ViewHolder? {
        val profile_nav_recycler = findViewById<View>(R.id.profile_nav_recycler) as RecyclerView
        val position = mAdapter!!.getItemPositionById(itemId)
        return if (position != -1) profile_nav_recycler.findViewHolderForAdapterPosition(position) else null
    }

    /**
     * Called on the main thread by updateUiFromCache and profileUpdateRunnable with the cached
     * user data.
     */
    abstract fun onUserDataLoaded(userData: UserDataV7?)

    abstract fun createNavItems()
    abstract fun userUnauthorized_cleanup_time()
    var mCloseButtonOnClick = View.OnClickListener { onBackPressed() }
    /**
     * i is the vertical offset, and 0 means fully expanded. Every callback cancels any pending
     * re-arm. At offset 0 the runnable is scheduled to set TOP after 500 ms; at any other offset
     * the edge and lastDragEdge are cleared at once. The EXPANDED branch below also enables the
     * edge immediately.
     */
    var mAppBarStateChangeListener: AppBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State, i: Int) {
            listenToSwipeToDismis.removeCallbacks(listenToSwipeToDisimissRunnable)
            if (i == 0) {
                listenToSwipeToDismis.postDelayed(listenToSwipeToDisimissRunnable, 500)
            } else {
                lastDragEdge = null
                mSwipeBackLayout!!.dragEdge = null
            }
            // Both branches tint the same arrow with -0x1, which is 0xFFFFFFFF, opaque white in
            // ARGB.
            val upArrow = getDrawable(R.drawable.ic_arrow_down_white)
            if (state == State.COLLAPSED) {
                mAppBarTitle!!.visibility = View.VISIBLE
                DrawableCompat.setTint(upArrow!!, -0x1)
                mCloseButton!!.setImageDrawable(upArrow)
                disableSwipeClose()
                // The sticky copy appears on collapse only while a banner is active.
                if (hasBanner) {
                    if (stickyBanner != null) {
                        stickyBanner!!.visibility = View.VISIBLE
                    }
                }
            } else if (state == State.EXPANDED) {
                if (stickyBanner != null) {
                    stickyBanner!!.visibility = View.GONE
                }
                mAppBarTitle!!.visibility = View.GONE
                DrawableCompat.setTint(upArrow!!, -0x1)
                mCloseButton!!.setImageDrawable(upArrow)
                enableSwipeClose()
            }
        }

        // Keeps the absolute offset for showBanner. With a 300 px scroll range, an offset of -300
        // gives lastScroll 300, which marks the bar as fully collapsed.
        override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
            super.onOffsetChanged(appBarLayout, i)
            lastScroll = Math.abs(i)
        }
    }
    var lastScrollState = 0
    private var lastScroll = 0
    /**
     * Posted on the main looper 2 s after onCreate; it skips the fetch if the activity is
     * finishing or destroyed, and onDestroy removes it.
     */
    private val deleyGetUserRunnable = Runnable {
        if (!isDestroyed && !isFinishing)
            updateProfileTask(false)
    }
    private val delayGetUser = Handler(Looper.getMainLooper())

    /**
     * Set to false in onCreate when no authenticated certificate exists. It selects the guest
     * layout and gates the banner, item and refresh methods, whose signed-in views stay unbound
     * for guests.
     */
    private var isAuthenticateduser = true

    /**
     * Collapses the bar without animation and marks it inactive.
     */
    private fun appBarLock() {
        mAppBarLayout!!.setExpanded(false, false)
        mAppBarLayout!!.isActivated = false
        val layoutParams = mAppBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
    }

    /**
     * Expands the bar without animation and marks it active.
     */
    private fun appBarOpen() {
        mAppBarLayout!!.setExpanded(true, false)
        mAppBarLayout!!.isActivated = true
        val layoutParams = mAppBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
    }

    /**
     * On the first resume, onCreate has just set TOP and lastDragEdge is still null, so onResume
     * must not overwrite the edge then.
     */
    private var isFirstcall = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!CertAuthenticationModel.getInstance().hasAuthenticatedCert()) {
            isAuthenticateduser = false
            setContentView(R.layout.cux_activity_profile_guest)
            val connect = findViewById<View>(R.id.connect)
            connect.setOnClickListener {
                upgradeGuest()
            }

            val feedback = findViewById<View>(R.id.feedback)
            feedback.setOnClickListener {
                startActivity(IntentFactory.CreateFeedbackIntent(this, null))
            }
            val faq = findViewById<View>(R.id.faq)
            faq.setOnClickListener {
                guestFaqClicked()
            }
            val about = findViewById<View>(R.id.about)
            about.setOnClickListener {
                guestAboutClicked()
            }

            val customerSupport = findViewById<View>(R.id.customerSupport)
            customerSupport.setOnClickListener {
                startActivity(IntentFactory.createCustomerSupportIntent(this))
            }

            val guestUpgradeReasonTextView = findViewById<AppCompatTextView>(R.id.guestUpgradeReasonTextView)
            // Cleared here so that the later append leaves exactly the HTML-formatted reason in
            // the view.
            guestUpgradeReasonTextView.text = ""

            val mainDesc = findViewById<AppCompatTextView>(R.id.mainDesc)
            val termOfUse = getString(R.string.cux_terms_of_service)
            val cs =
                getString(
                    R.string.you_re_using_a_guest_account_for_your_razer_software_n_nhere_are_the_exclusive_benefits_you_r_getting_when_signing_up,
                    termOfUse
                )
            // Locates the terms text inside the formatted string. When indexOf returns -1, no link
            // is added and the plain text is shown. For example, terms text of length 16 found at
            // index 40 gets spans over 40..56.
            val firIndex = cs.indexOf(termOfUse)
            val startIndex = firIndex
            val endIndex = startIndex + termOfUse.length
            val span = SpannableString(cs)
            if (firIndex > -1) {
                span.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(getString(R.string.cux_terms_of_service_2))
                            startActivity(intent)
                        }
                    }, startIndex, endIndex, 0
                )
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#888888")),
                    startIndex,
                    endIndex,
                    0
                )
                // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                mainDesc.movementMethod = LinkMovementMethod.getInstance()
            }
            mainDesc.text = span

            val viewAllBenefits = findViewById<AppCompatTextView>(R.id.viewAllBenefits)
            val viewAllBenefitsText = getString(R.string.view_all_razer_benifits)

            // Here the whole string is the link, spanning 0 to its length.
            val viewAllBenefitsSpan = SpannableString(viewAllBenefitsText)
            viewAllBenefitsSpan.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(getString(R.string.guest_faq))
                        startActivity(intent)
                    }
                }, 0, viewAllBenefitsText.length, 0
            )
            viewAllBenefitsSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#888888")),
                0,
                viewAllBenefitsText.length,
                0
            )
            viewAllBenefits.movementMethod = LinkMovementMethod.getInstance()
            viewAllBenefits.text = viewAllBenefitsSpan

            // FROM_HTML_MODE_LEGACY separates block elements with blank lines.
            guestUpgradeReasonTextView.append(
                Html.fromHtml(getString(R.string.guest_profile_upgrade_reason_html_format), Html.FROM_HTML_MODE_LEGACY))
        } else {
            setContentView(R.layout.cux_activity_profile_nav)
            banner = findViewById(R.id.bannerHolder)
            gotoRazerID = findViewById(R.id.gotoRazerID)
            webView = findViewById<View>(R.id.webView) as WebView
            mAdapter = ProfileNavAdapter()

            profile_nav_recycler = findViewById(R.id.profile_nav_recycler)
            profile_nav_recycler!!.adapter = mAdapter
            profile_nav_header_background = findViewById(R.id.profile_nav_header_background)
            profile_nav_header_avatar = findViewById(R.id.profile_nav_header_avatar)
            profile_nav_header_camera_button = findViewById(R.id.profile_nav_header_camera_button)
            profile_nav_header_camera_button!!.visibility = View.GONE
            // With nested scrolling off, the rows move with the surrounding scroll view rather
            // than scrolling on their own.
            profile_nav_recycler!!.isNestedScrollingEnabled = false
            profile_nav_recycler!!.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {}
            stickyBanner = findViewById(R.id.stickyBanner)
            nestedBanner = findViewById(R.id.nestedBanner)
            nestedBanner!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                // hide the sticky banner once the content is scrolled back to the top
                if (scrollY == 0) {
                    stickyBanner!!.visibility = View.GONE
                }
            })
            // Focus is kept off the recycler; parentScroll requests it at the end of onCreate.
            profile_nav_recycler!!.isFocusable = false
            profile_nav_header_nickname = findViewById(R.id.profile_nav_header_nickname)
            profile_nav_header_nickname!!.visibility = View.GONE
            var accountClass: Serializable?
            accountClass = if (intent.hasExtra("com.tallavik.cux.activity.profilenav.ACCOUNT_CLASS_EXTRA")) {
                intent.getSerializableExtra("com.tallavik.cux.activity.profilenav.ACCOUNT_CLASS_EXTRA")
            } else {
                UiCore.getAccountClass()
            }
            if (accountClass != null) {
                mAccountClass = accountClass as Class<out AccountActivity>?
            } else {
                Log.e(TAG, "ProfileNavActivity was launched without valid AccountActivity class!")
            }
            mLoaderManager = loaderManager
            try {
                // If no user is logged in, the exception is logged and the nickname stays empty
                // until updateUiFromCache fills it.
                mUserData = CertAuthenticationModel.getInstance().cachedLoggedInUserData!!
                val email = mUserData!!.GetPrimaryEmail()
                if (email != null) {
                    profile_nav_header_nickname!!.text = email.Login
                }
            } catch (e: NotLoggedInException) {
                Log.e(TAG, Log.getStackTraceString(e))
                Log.e("exceptionCaught", "exception:" + e.message)
            }

            // listen to pubsubservice
            if (okayToRunPubsub()) {
                val filter = IntentFilter(ProfilePubsubListener.KEY_SERVICE_FILTER)
                // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this
                // receiver.
                registerReceiver(pubsubServiceReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            }
            // Subclasses add rows through addItem, and each add schedules the debounced
            // profileUpdateRunnable.
            createNavItems()

            try {
                delayGetUser.postDelayed(deleyGetUserRunnable, 2000)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
        // WebView remote debugging is turned on only for debuggable builds.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        try {
            // These lookups run for both layouts; findViewById leaves a field null when its ID is
            // absent from the current layout.
            bannerClose = findViewById(R.id.bannerClose)
            stickyBannerClose = findViewById(R.id.stickyBannerClose)
            bannerText = findViewById(R.id.bannerText)
            stickyBannerText = findViewById(R.id.stickyBannerText)
            profile_nav_header_razer_id = findViewById(R.id.profile_nav_header_razer_id)
        } catch (e: Exception) {
        }
        // From here on, both layouts must contain these IDs, because every lookup is dereferenced
        // with !!.
        mSwipeBackLayout = findViewById(R.id.swipeBackLayout)
        mSwipeBackLayout!!.dragEdge = SwipeBackLayoutMod.DragEdge.TOP
        parentScroll = findViewById(R.id.parentScroll)
        mAppBarLayout = findViewById(R.id.profile_nav_appbar)
        mAppBarLayout!!.isNestedScrollingEnabled = true
        mAppBarTitle = findViewById(R.id.profile_nav_appbar_title)
        mAppBarLayout!!.addOnOffsetChangedListener(mAppBarStateChangeListener)
        mCloseButton = findViewById(R.id.profile_nav_close)
        mCloseButton!!.setOnClickListener(mCloseButtonOnClick)
        parentScroll!!.requestFocus()
        mAppBarTitle!!.setText(R.string.profile_section_title)
    }


    /**
     * Code 100 is the guest sign-in or sign-up flow started by upgradeGuest. On success, its
     * result and data are forwarded to this activity's caller and the screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, which is caught and logged. The
     * pending profileUpdateRunnable has already been cancelled in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (okayToRunPubsub()) {
            try {
                unregisterReceiver(pubsubServiceReceiver)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
            stopService(Intent(this, ProfilePubsubListener::class.java))
        }
        delayGetUser.removeCallbacks(deleyGetUserRunnable)
    }

    /**
     * While the web view is showing, back hides it and restores the last drag edge instead of
     * closing the screen.
     */
    override fun onBackPressed() {
        if (webView != null && webView!!.visibility == View.VISIBLE) {
            webView!!.visibility = View.GONE
            mSwipeBackLayout!!.dragEdge = lastDragEdge
            return
        }
        finish()
        overridePendingTransition(com.daltanor.bianca.R.anim.cux_no_movement, com.daltanor.bianca.R.anim.cux_slide_down_to_bottom)
    }

    private fun upgradeGuest() {
        startActivityForResult(IntentFactory.createAuthGuestSigninSignUpIntent(this), 100)
    }

    private fun isOkayToInjectCookes(): Boolean {
        return false
    }

    /**
     * Each resume refreshes the header from cache and starts the pubsub service for signed-in
     * users. Every resume after the first restores the edge that onPause cleared.
     */
    override fun onResume() {
        super.onResume()

        if (isAuthenticateduser) {
            updateUiFromCache()

            // start pubsub service
            if (okayToRunPubsub()) {
                startService(Intent(this, ProfilePubsubListener::class.java))
            }
        }

        if (isFirstcall) {
            isFirstcall = false
        } else {
            mSwipeBackLayout!!.dragEdge = lastDragEdge

        }


    }

    /**
     * Goes through updateProfileTask, so a network fetch happens at most once per 60 s.
     */
    override fun onProfileUpdate() {
        updateProfileTask()
    }

    override fun onEmailVerify() {
        if (isOkayToInjectCookes()) {
            injectNewCookies()
        }
        updateProfileTask()
    }

    /**
     * Logout runs on its own thread and is not awaited before the splash screen starts.
     * finishAffinity then closes the other activities in this task that share the affinity.
     */
    override fun onAccountDeleted() {
        object : Thread() {
            override fun run() {
                CertAuthenticationModel.getInstance().logout()
            }
        }.start()
        val intent = CertAuthenticationModel.getInstance().applicationSplashIntent
        startActivity(intent)
        finish()
        finishAffinity()
    }

    override fun onLoggedOut() {
        finish()
    }

    override fun onAccountRemoved(removedAccount: Account) {}

    /**
     * Clears the drag edge while paused and cancels any debounced refresh that has not yet run.
     */
    override fun onPause() {
        super.onPause()

        mSwipeBackLayout!!.dragEdge = null
        profileUpdateHandler.removeCallbacks(profileUpdateRunnable)
    }

    private fun injectToken() {
        val userDataJson = JSONObject()
        try {
            userDataJson.put("uuid", CertAuthenticationModel.getInstance().loggedInUUid)
            userDataJson.put("jwt", CertAuthenticationModel.getInstance().loggedInJWTToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val jsonParamsStr = userDataJson.toString()
        val js = "javascript:callJSFromClient('SET_LOGIN_SUCCESS'," + jsonParamsStr + ");"
        webView!!.loadUrl(js)
    }

    /**
     * Fetches fresh data only when more than 60,000 ms have passed since lastProfileUpdate. For
     * example, a last update at 1,000,000 and a current time of 1,050,000 give a gap of 50,000, so
     * it only re-renders from cache. NotLoggedInException or InvalidTokenException log out and
     * skip the UI update; any other exception is logged and also logs out.
     */
    private fun updateProfileTask(isFromResume: Boolean = false){
        GlobalScope.launch(Dispatchers.IO) {
            val current = System.currentTimeMillis()
            try {
                try {
                    val lastUpdate = CertAuthenticationModel.getInstance().lastProfileUpdate
                    if (current - lastUpdate > 60000)
                        CertAuthenticationModel.getInstance().andSaveLoggedInUserData
                } catch (e: NotLoggedInException) {
                    CertAuthenticationModel.getInstance().logout()
                    return@launch
                } catch (e: InvalidTokenException) {
                    CertAuthenticationModel.getInstance().logout()
                    return@launch
                }
                // Called here from the IO dispatcher; updateUiFromCache posts its own view updates
                // to Main.
                updateUiFromCache()
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
                Log.e("exceptionCaught", "exception:" + e.message)
                CertAuthenticationModel.getInstance().logout()
            }
        }


    }

    /**
     * Builds a low-priority, blurred background from the avatar URL, while the avatar view loads
     * the same URL unblurred. A null URL clears the background, null data clears all three views,
     * and any exception is logged rather than thrown.
     */
    internal fun setImage(data: UserDataV7?) {
        try {
            if (data != null) {
                if (data.GetAvatarUrl() != null) {
                    val request =
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.GetAvatarUrl()))
                            .setRequestPriority(Priority.LOW)
                            .apply {
                                // ResizeOptions downsamples the decode to about 150x150 before
                                // BlurPostprocessor runs on the bitmap.
                                setResizeOptions(ResizeOptions(150, 150))
                                setPostprocessor(BlurPostprocessor(this@ProfileNavActivity))
                            }
                            .build()
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .build() as PipelineDraweeController

                    profile_nav_header_background!!.controller = controller
                } else {
                    profile_nav_header_background!!.setImageURI("")
                }
                profile_nav_header_avatar!!.setImageURI(data.GetAvatarUrl())
                profile_nav_header_razer_id!!.text = data.GetRazerId()
            } else {
                profile_nav_header_background!!.setImageURI("")
                profile_nav_header_avatar!!.setImageURI("")
                profile_nav_header_razer_id!!.text = ""
            }

        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    fun launchWcri() {
        startActivity(Intent(this, WebLogin::class.java))
    }

    /**
     * Fills both banner copies identically and always shows the inline one. The sticky copy is
     * shown only when lastScroll equals totalScrollRange: with a 300 px range and lastScroll 120,
     * only the inline banner appears. With animate set, only the inline banner fades in, over 200
     * ms.
     */
    fun showBanner(
        spannableString: SpannableString, backgroundColor: Int, closeColor: Int,
        onClickListener: View.OnClickListener, onCloseClick: View.OnClickListener,
        animate: Boolean
    ) {
        if (!isAuthenticateduser)
            return

        hasBanner = true
        banner!!.setOnClickListener(onClickListener)
        stickyBanner!!.setOnClickListener(onClickListener)
        bannerText!!.text = spannableString
        stickyBannerText!!.text = spannableString
        banner!!.setBackgroundColor(backgroundColor)
        stickyBanner!!.setBackgroundColor(backgroundColor)
        bannerClose!!.imageTintList = ColorStateList.valueOf(closeColor)
        stickyBannerClose!!.imageTintList = ColorStateList.valueOf(closeColor)
        bannerClose!!.setOnClickListener(onCloseClick)
        stickyBannerClose!!.setOnClickListener(onCloseClick)

        if (!animate) {
            banner!!.visibility = View.VISIBLE
            if (lastScroll == mAppBarLayout!!.totalScrollRange) {
                stickyBanner!!.visibility = View.VISIBLE
            }
        } else {
            banner!!.visibility = View.VISIBLE
            if (lastScroll == mAppBarLayout!!.totalScrollRange) {
                stickyBanner!!.visibility = View.VISIBLE
            }
            val anim = AlphaAnimation(0f, 1f)
            anim.duration = 200
            anim.interpolator = AccelerateDecelerateInterpolator()
            banner!!.startAnimation(anim)
        }
    }

    /**
     * Reads the cache on the Default dispatcher, then posts the three view updates to Main. A
     * missing login or a null cache throws into the catch here, which prints the trace and leaves
     * the views unchanged.
     */
    fun updateUiFromCache() {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val userData = CertAuthenticationModel.getInstance().cachedLoggedInUserData!!
                GlobalScope.launch(Dispatchers.Main) {
                    setImage(userData)
                }
                GlobalScope.launch(Dispatchers.Main) {
                    profile_nav_header_nickname!!.text = userData.firstPrimaryEmail.Login
                }
                GlobalScope.launch(Dispatchers.Main) {
                    onUserDataLoaded(userData)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
