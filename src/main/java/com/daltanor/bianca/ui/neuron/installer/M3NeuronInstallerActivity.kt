/*
 * Runs the Neuron install flow as a screen driven by NeuronInstallerViewModel. onCreate shows the
 * loading layout and sends OnCreate with the package name. The view model's navigate targets are
 * collected on activityScope by NavigateTargetCollector, which calls back into showDownloadPage,
 * handle and the finish and browser paths. Dialog clicks and install progress callbacks are turned
 * back into view model actions. activityScope is shared with both helper interfaces and is
 * cancelled in onDestroy. isDialogDismissedExplicitly separates dismissals made in code from
 * dismissals made by the user, so that only user dismissals finish the activity.
 */
package com.daltanor.bianca.ui.neuron.installer

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.finishWithFade
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.launchForResult
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.dismissSafely
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutContainerHelper
import com.daltanor.bianca.databinding.M3ActivityNeuronInstallerBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.ui.appinstall.AppInstallViewHelper
import com.daltanor.bianca.ui.permissions.MultiPermissionsHelper
import com.daltanor.bianca.ui.permissions.PermissionReason
import com.daltanor.bianca.ui.permissions.PermissionRequest
import com.daltanor.bianca.ui.permissions.PermissionResponse
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class M3NeuronInstallerActivity :
    Hilt_M3NeuronInstallerActivity(),
    AppInstallViewHelper,
    LoadingLayoutContainerHelper,
    M3NeuronInstallDialog.Listener,
    DynamicThemeActivity {

    private lateinit var binding: M3ActivityNeuronInstallerBinding

    // Note: DO NOT remove this
    private val activityScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Set by hideNeuronInstallDialog just before it dismisses the dialog, so the dismiss callback
     * does not call finish. Nothing sets it back to false, so it stays true once any hide has run.
     */
    private var isDialogDismissedExplicitly = false
    private val viewModel by viewModels<NeuronInstallerViewModel>()

    // DynamicThemeActivity implementations
    override val isThemeTransparentBackground: Boolean = true

    /**
     * Shares activityScope with the helper, so the helper's coroutines end when onDestroy cancels
     * it.
     */
    override val helperScope: CoroutineScope = activityScope

    override var loadingLayoutAnimator: Animator? = null

    override var selfForegroundCount: Int = 0

    override val loadingViewTags = mutableSetOf<String>()

    override val loadingLayoutScope: CoroutineScope
        get() = activityScope

    override val loadingResources: Resources
        get() = resources

    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.loadingLayoutContainer

    /**
     * Looked up by tag on each access, so it also finds a dialog fragment restored after
     * recreation. It is null when no fragment has that tag or the fragment is of another type.
     */
    private val neuronInstallDialog get() = supportFragmentManager.findFragmentByTag("M3NeuronInstallDialog") as? M3NeuronInstallDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i("onCreate")

        binding = M3ActivityNeuronInstallerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback { onBackClicked() }
        // Sets RESULT_OK with the launching intent up front, so every finish path, the back press
        // included, returns OK unless a later call replaces it.
        setResult(RESULT_OK, intent)

        // Collection starts before initUi sends OnCreate, so the collector is already in place
        // when the first action goes out.
        observe()
        observeAppInstallHelper(viewModel.appInstallHelper)

        initUi()
    }

    override fun onDestroy() {
        Timber.i("onDestroy")
        neuronInstallDialog?.dismissSafely()
        // Cancelling stops the navigate-target collector and any helper or loading coroutines
        // still running. The dialog is dismissed first.
        activityScope.cancel("Activity destroyed")
        super.onDestroy()
    }

    private fun initUi() {
        Timber.i("initUi")
        loadingLayoutContainer.visible()
        // The container was made visible just above, so isShowingLoading is true from the start.
        viewModel.sendAction(NeuronInstallerAction.OnCreate(streamClientPackageName))
    }

    private fun observe() {
        activityScope.launch {
            viewModel.navigateTarget.collect(NavigateTargetCollector(this@M3NeuronInstallerActivity))
        }
    }

    /**
     * Handles the system back press
     */
    private fun onBackClicked() {
        finishWithFade()
    }

    /**
     * Queries NeuronUtil again on every access. When no installed package is found, it falls back
     * to the fixed package name.
     */
    internal val streamClientPackageName
        get() = NeuronUtil.getInstalledNeuronPackageName(this@M3NeuronInstallerActivity)
            ?: "com.daltanor.neuron"

    /**
     * Called from the collector, so emission pauses until permissions are answered. Every missing
     * permission is requested with the overlay reason, and 30000L is passed as the third argument.
     * If the request yields no value, a denied response listing all missing permissions is sent
     * instead. For example, two missing permissions give PermissionResponse(false, both). The
     * finally block hides the loading layout even when the coroutine is cancelled.
     */
    internal suspend fun handle(navigateTarget: NeuronInstallerNavigateTarget.RequestPermissions) {
        try {
            showLoadingAsPleaseWait()
            val response = MultiPermissionsHelper.requestPermissions(
                this,
                "neuron-install",
                30000L,
                true,
                *navigateTarget.missingPermissions.map {
                    PermissionRequest(
                        it,
                        PermissionReason.ManageOverlayForAdvancedFunctionality
                    )
                }.toTypedArray()
            ).getOrNull() ?: PermissionResponse(
                false,
                navigateTarget.missingPermissions.toSet()
            )
            viewModel.sendAction(NeuronInstallerAction.OnPermissionResponse(response))
        } finally {
            hideLoading()
        }
    }

    /**
     * It will hide of showDownloadPage
     * @see showDownloadPage
     */
    private fun hideDownloadPage() {
        Timber.i("hideDownloadPage")
        binding.dialogBackground.gone()
        hideNeuronInstallDialog()
    }

    private fun hideNeuronInstallDialog() {
        isDialogDismissedExplicitly = true
        Timber.i("hideNeuronInstallDialog")
        neuronInstallDialog?.dismissSafely()
    }

    /**
     * Shows neuron download page to Download Neuron
     */
    internal fun showDownloadPage() {
        Timber.i("showDownloadPage")
        hideLoading()
        binding.dialogBackground.visible()
        showNeuronInstallDialog()
    }

    private fun showNeuronInstallDialog() {
        Timber.i("showNeuronInstallDialog")
        val dialog = neuronInstallDialog
        // Returns early so that a second fragment is not added under the same tag.
        if (dialog != null && dialog.isAdded) {
            Timber.i("showNeuronInstallDialog: already displayed")
            return
        }
        showDialogFragment(M3NeuronInstallDialog.create(false), "M3NeuronInstallDialog")
    }

    private fun showLoadingAsDownload() {
        Timber.i("showLoadingAsDownload")
        hideDownloadPage()
        showLoading(
            "downloading",
            getString(R.string.downloading_title),
            getString(R.string.downloading_subtitle)
        )
    }

    private fun showLoadingAsPleaseWait() {
        Timber.i("showLoadingAsPleaseWait")
        hideDownloadPage()
        showLoading("loading", getString(R.string.please_wait))
    }

    override fun onNeuronInstallDialogPositiveClicked(): Boolean {
        Timber.i("onNeuronInstallDialogPositiveClicked")
        // Only sends the action; the download itself starts from whatever target the view model
        // emits next.
        lifecycleScope.launch {
            viewModel.sendAction(NeuronInstallerAction.OnDownloadClicked)
        }
        return true
    }

    override fun onNeuronInstallDialogDismissed() {
        // Finishes only when the user closed the dialog, for example by tapping outside it.
        // Dismissals from hideNeuronInstallDialog set the flag and are skipped.
        if (!isFinishing && !isDialogDismissedExplicitly) {
            finish()
        }
    }

    override fun onNeuronInstallDialogNegativeClicked(): Boolean {
        Timber.i("onNeuronInstallDialogNegativeClicked")
        // hideDownloadPage sets the flag first, so the dismiss callback does not call finish on
        // top of finishWithFade.
        hideDownloadPage()
        finishWithFade()
        return true
    }

    /**
     * Runs when install progress ends. If Neuron is now installed, the view model is told;
     * otherwise the download page is shown again.
     */
    override fun hideProgress() {
        Timber.i("hideProgress")
        hideLoadingProgress()
        super<AppInstallViewHelper>.hideProgress()

        // Check for Neuron
        if (NeuronUtil.isNeuronInstalled(this@M3NeuronInstallerActivity)) {
            viewModel.sendAction(NeuronInstallerAction.NeuronInstalled)
        } else {
            showDownloadPage()
        }
    }

    /**
     * progress is a fraction, so 0.5 logs as 50.0%. The first update while no loading layout is
     * visible switches to the downloading layout.
     */
    override fun showProgress(progress: Float) {
        Timber.i("showProgress: ${100 * progress}%")
        if (!isShowingLoading()) {
            showLoadingAsDownload()
        }
        showLoadingProgress(progress)
    }

    /**
     * Uses the container's visibility to tell whether a loading layout is on screen.
     */
    private fun isShowingLoading() = binding.loadingLayoutContainer.isVisible

    companion object {
        fun startForResult(
            activity: Activity,
            appInstallResultLauncher: ActivityResultLauncher<Intent>,
            bundle: Bundle = bundleOf()
        ) {
            Timber.d("startForResult: bundle=$bundle")
            activity.launchForResult(
                M3NeuronInstallerActivity::class.java,
                appInstallResultLauncher,
                bundle
            )
            // Fades this screen in and gives the caller no exit animation.
            activity.overridePendingTransition(R.anim.quick_fade_in, 0)
        }
    }
}
