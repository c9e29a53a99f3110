/*
 * Runs a screen that offers to download and install an app, driven by the navigation targets that
 * NeuronInstallerViewModel emits. onCreate must inflate the binding before observe and initUi,
 * because the loading properties and click handlers read it. It starts in a loading view and sends
 * OnCreate, then waits. The collected targets show the download page, request permissions, open a
 * browser download or finish. Install progress callbacks swap between a "downloading" loading view
 * and the download page, then report completion back to the view model.
 */
package com.daltanor.bianca.ui.neuron.installer

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.launchForResult
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutContainerHelper
import com.daltanor.bianca.databinding.ActivityNeuronInstallerBinding
import com.daltanor.bianca.ui.appinstall.AppInstallViewHelper
import com.daltanor.bianca.ui.permissions.MultiPermissionsHelper
import com.daltanor.bianca.ui.permissions.PermissionReason
import com.daltanor.bianca.ui.permissions.PermissionRequest
import com.daltanor.bianca.ui.permissions.PermissionResponse
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class NeuronInstallerActivity : Hilt_NeuronInstallerActivity(), AppInstallViewHelper,
	LoadingLayoutContainerHelper {

	/**
	 * This captures lifecycleScope once at construction, while loadingLayoutScope reads it again
	 * on each access.
	 */
	override val helperScope: LifecycleCoroutineScope = lifecycleScope
	override val loadingViewTags: MutableSet<String> = mutableSetOf()
	override val loadingLayoutContainer: ConstraintLayout
		get() = binding.loadingLayoutContainer
	override val loadingLayoutScope: LifecycleCoroutineScope
		get() = lifecycleScope
	override val loadingResources: Resources
		get() = resources
	override var loadingLayoutAnimator: Animator? = null
	override var selfForegroundCount: Int = 0

	private lateinit var binding: ActivityNeuronInstallerBinding

	private val viewModel by viewModels<NeuronInstallerViewModel>()

	private fun hideDownloadPage() {
		binding.downloadLayout.gone()
	}

	/**
	 * The loading container is shown before OnCreate is sent, so the screen stays in loading until
	 * the view model emits a target such as ShowDownloadPage.
	 */
	private fun initUi() {
		binding.btnPositive.setOnClickListener {
			lifecycleScope.launch {
				viewModel.sendAction(NeuronInstallerAction.OnDownloadClicked)
			}
		}
		binding.btnNegative.setOnClickListener {
			finish()
		}
		loadingLayoutContainer.visible()
		viewModel.sendAction(NeuronInstallerAction.OnCreate(streamClientPackageName))
	}

	/**
	 * This is read from the container's visibility, so it also reports true while the please-wait
	 * view from handle is showing.
	 */
	private val isShowingLoading get() = binding.loadingLayoutContainer.isVisible

	private fun observe() {
		lifecycleScope.launch {
			// The collection runs for the activity's lifetime. Because handle suspends inside
			// collect, later targets wait until the permission request has finished.
			viewModel.navigateTarget.collect {
				when (it) {
					is NeuronInstallerNavigateTarget.Finish ->
						finish(it.didStartInstall, streamClientPackageName)

					is NeuronInstallerNavigateTarget.ShowDownloadPage -> showDownloadPage()

					is NeuronInstallerNavigateTarget.RequestPermissions -> handle(it)

					is NeuronInstallerNavigateTarget.OpenBrowserForAppDownload ->
						openBrowserForAppDownload(
							it.uri,
							it.appPackageName,
							it.appName
						)

					else -> {
					}
				}
			}
		}
	}

	private fun onBackClicked() {
		finish()
	}

	/**
	 * This is recomputed on every access, and it falls back to a fixed package name when the
	 * utility finds no installed package.
	 */
	private val streamClientPackageName: String
		get() = NeuronUtil.getInstalledNeuronPackageName(this) ?: "com.daltanor.neuron"


	private fun showDownloadPage() {
		hideLoading()
		binding.downloadLayout.visible()
	}

	private fun showLoadingAsDownload() {
		hideDownloadPage()
		showLoading(
			tag = "downloading",
			title = getString(R.string.downloading_title),
			subtitle = getString(R.string.downloading_subtitle)
		)
	}

	private fun showLoadingAsPleaseWait() {
		hideDownloadPage()
		showLoading(
			tag = "loading",
			title = getString(R.string.please_wait)
		)
	}

	/**
	 * The please-wait view covers the download page during the request, and the finally block
	 * hides it even if the request throws or is cancelled.
	 */
	private suspend fun handle(navigateTarget: NeuronInstallerNavigateTarget.RequestPermissions) {
		try {
			// Switch to a loading view right away while permissions are requested.
			showLoadingAsPleaseWait()

			val permissions = navigateTarget.missingPermissions

			val userResponse = MultiPermissionsHelper.requestPermissions(
				this@NeuronInstallerActivity,
				"neuron-install",
				30000L,
				true,
				*permissions.map {
					PermissionRequest(it, PermissionReason.ManageOverlayForAdvancedFunctionality)
				}.toTypedArray()
			)
			// A failed request counts as a denial of every missing permission. For example, if two
			// permissions were missing and the call failed, the view model gets
			// PermissionResponse(false, both).
			val permissionsResponse =
				userResponse.getOrNull() ?: PermissionResponse(false, permissions.toSet())

			viewModel.sendAction(NeuronInstallerAction.OnPermissionResponse(permissionsResponse))
		} finally {
			hideLoading()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Timber.v("onCreate")

		binding = ActivityNeuronInstallerBinding.inflate(layoutInflater)
		Timber.v("hideNavigationBars")
		fitSystemWindows(isLayoutNoLimits = true)
		Timber.v("setContentView")
		setContentView(binding.root)
		onBackPressedDispatcher.addCallback {
			onBackClicked()
		}

		// RESULT_OK with the launching intent is set up front, so finishing through back or the
		// negative button still returns OK to the caller.
		setResult(Activity.RESULT_OK, intent)
		observe()
		observeAppInstallHelper(viewModel.appInstallHelper)

		initUi()
	}

	/**
	 * Only the first progress call, made while no loading view is visible, hides the download page
	 * and shows the "downloading" view. Later calls only update the progress.
	 */
	override fun showProgress(progress: Float) {
		if (!isShowingLoading) {
			showLoadingAsDownload()
		}
		showLoadingProgress(progress)
	}

	/**
	 * Once progress ends, the install state is checked again. If the app is installed, the view
	 * model is notified; otherwise the download page returns so the user can retry.
	 */
	override fun hideProgress() {
		hideLoadingProgress()
		super.hideProgress()
		if (NeuronUtil.isNeuronInstalled(this)) {
			viewModel.sendAction(NeuronInstallerAction.NeuronInstalled)
		} else {
			showDownloadPage()
		}
	}

	companion object {
		/**
		 * This starts the activity through the caller's launcher, so its result reaches that
		 * launcher's callback. The bundle defaults to an empty one.
		 */
		fun startForResult(
			activity: Activity,
			appInstallResultLauncher: ActivityResultLauncher<Intent>,
			bundle: Bundle = Bundle()
		) {
			Timber.d("startForResult: bundle=$bundle")
			activity.launchForResult(
				NeuronInstallerActivity::class.java,
				appInstallResultLauncher,
				bundle
			)

		}

	}

}
