package com.daltanor.bianca.common.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.tasks.await
import com.google.android.play.core.review.ReviewManagerFactory
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getContentRootView
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.model.analytics.ScreenView
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toSystemBarInsets
import timber.log.Timber

/**
 * Base for other activities.
 * @property [lastSystemBarInsetsApplied] last system bar insets
 * @property [isRegisterSystemBarInsetsChange] flag whether to listen to system bar insets change,
 * after listening, it will call the [onSystemBarInsetsChanged] lifecycle.
 */
abstract class BaseActivity : AppCompatActivity(), ScreenView {
    private var createdAt: Long? = null
    private var lastSystemBarInsetsApplied: Insets? = null
    open val isIgnoreForegroundHelper = false
    open val isRegisterSystemBarInsetsChange = false
    open var tag: String? = null

    /**
     * Age since created.
     */
    fun age(): Long? = createdAt?.let { now() - it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here also skips setting createdAt, so age() stays null when there is no
        // content root view.
        val contentRootView = getContentRootView() ?: return
        if (isRegisterSystemBarInsetsChange) {
            ViewCompat.setOnApplyWindowInsetsListener(contentRootView) { _, insets ->
                insets.toSystemBarInsets().let { systemBarInsets ->
                    if (lastSystemBarInsetsApplied != systemBarInsets) {
                        lastSystemBarInsetsApplied = systemBarInsets
                        Timber.v("onSystemBarInsetsChanged: ${insets.toSystemBarInsets()}")
                        onSystemBarInsetsChanged(systemBarInsets)
                    }
                    // Insets are consumed even when unchanged, so child views of the content root
                    // never receive them.
                    WindowInsetsCompat.CONSUMED
                }
            }
        }
        // Set after super.onCreate, so age() is null during any earlier callback.
        createdAt = now()
    }

    /**
     * Lifecycle when [WindowInsetsCompat] is changed.
     *
     * @param  insets the system bar insets
     */
    open fun onSystemBarInsetsChanged(insets: Insets) {
    }

    fun setInputTag(tag: String) {
        this.tag = tag
    }

    open suspend fun requestReview() {
        Timber.v("requestReview: ReviewManagerFactory.create")
        val manager = ReviewManagerFactory.create(applicationContext ?: this)
        val reviewInfo = manager.requestReviewFlow().await()
        // Recorded once review info is obtained; if requestReview() throws, neither timestamp is
        // written.
        UserPref.lastRequestReviewLaunchedAt = System.currentTimeMillis()
        Timber.v("requestReview: review info obtained and launch. Requesting app review")
        debugToast("Requesting app review")
        manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener {
            Timber.v("requestReview: Completed")
            UserPref.lastRequestReviewCompletedAt = System.currentTimeMillis()
        }
    }

    /**
     * A convenience method to show [androidx.fragment.app.DialogFragment]
     * if fragment manager has not saved state or not destroyed.
     *
     * @param dialogFragment dialog fragment to open
     * @param tag the fragment tag to use
     *
     * @return [Boolean] whether fragment has been shown
     */
    @Suppress("WeakerAccess")
    open fun showDialogFragment(dialogFragment: DialogFragment, tag: String): Boolean {
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // the dialog is skipped and false returned.
        if (supportFragmentManager.let { it.isDestroyed || it.isStateSaved }) {
            Timber.e(
                "showDialogFragment:($tag) supportFragmentManager isDestroyed or " +
                        "isStateSaved"
            )
            return false
        }
        dialogFragment.show(supportFragmentManager, tag)
        // Runs the show transaction now so the dialog is added when this returns; failures here
        // are only logged.
        executePendingFragmentTransactions()
        return true
    }

    fun showUsbFailToast() {
        toast(getString(R.string.usb_fail_message))
    }
}
