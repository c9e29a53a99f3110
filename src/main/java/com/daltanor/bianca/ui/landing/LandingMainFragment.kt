/*
 * Drives the landing screen. On view creation it starts collecting the view model's state flows,
 * builds the vertical list adapter with callbacks that forward to the view model or navigator, and
 * rebuilds the dynamic color background helper for the new view. Button-hint states set up the
 * bottom bar and item states go to the adapter. onResume starts a collector that feeds
 * backgroundHelperFlow into handleBackgroundColors and resumes the idle and color helpers; onPause
 * cancels that collector and pauses them. Focus events from the landing tree clear the adapter's
 * haptics state when a page loses focus.
 */
package com.daltanor.bianca.ui.landing

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.common.ViewIdleHelper
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.databinding.FragmentLandingMainBinding
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.landing.adapter.LandingMainAdapter
import com.daltanor.bianca.ui.landing.behavior.LandingState
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.model.LandingTree
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeader
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

// @formatter:off
class LandingMainFragment : BaseVMBindingFragment<LandingViewModel,
        FragmentLandingMainBinding>(FragmentLandingMainBinding::inflate) {

    /**
     * Used by adapter callbacks to open the launch guide route and the trial hub.
     */
    @Inject
    internal lateinit var navigator: MainNavigator

    override val viewModel: LandingViewModel by viewModels()
    override val viewBindingClass = FragmentLandingMainBinding::class.java

    /**
     * Backing field for the getter below; it is null until first use and is reset for each new
     * view.
     */
    private var _dynamicColorBackgroundHelper: DynamicColorBackgroundHelper? = null

    /**
     * Made on first use for each view, because binding exists only once the view is created; the
     * first use is setup() in onViewCreated, which drops the previous view's helper first. The !!
     * throws if the layout has no colorBlurLayout.
     */
    private val dynamicColorBackgroundHelper get() = _dynamicColorBackgroundHelper ?:
        object : DynamicColorBackgroundHelper(
            this@LandingMainFragment,
            binding.colorBlurLayout!!,
            binding.imgVwDynamicBg.resources!!,
        ) {
            override fun isHostReady(): Boolean = isAdded
        }.also { _dynamicColorBackgroundHelper = it }

    /**
     * Created in setupRv; the handlers use safe calls, so they do nothing while it is null.
     */
    var landingMainAdapter: LandingMainAdapter? = null

    private val idleHelper by lazy { ViewIdleHelper() }

    /**
     * Holds the running collection of backgroundHelperFlow so that onResume and onPause can cancel
     * it, which keeps at most one collector alive.
     */
    private var backgroundCollectJob: Job? = null

    /**
     * replay = 1 keeps the latest state, so a collector started in onResume gets it at once; the
     * unbounded extra buffer means emitters never suspend.
     */
    private val backgroundHelperFlow =
        MutableSharedFlow<LandingBackground.BackgroundState>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Initialization is not synchronized, so two threads reading it first at the same time could
     * each build one; the lambda reports whether the fragment is still added.
     */
    @get:VisibleForTesting
    val background: LandingBackground by lazy(LazyThreadSafetyMode.NONE) { LandingBackground.shared(this) { isAdded } }

    private val landingFloatingHeaderHelper = object {
        val landingFloatingHeaderView by lazy {
            binding.landingHeader.getFragment<LandingFloatingHeader>()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Flows are collected in the view lifecycle scope, so these collections end when the view
        // is destroyed and start again for the next view.
        this@LandingMainFragment.viewModel.observeThis()
        this@LandingMainFragment.viewModel.calculateHashControllers()
        setupRv(this@LandingMainFragment.viewModel)

        // Clearing the field makes the getter build a fresh helper bound to this view's binding
        // rather than reuse one tied to an earlier view.
        _dynamicColorBackgroundHelper = null
        dynamicColorBackgroundHelper.setup()

        registerObservers(this@LandingMainFragment.viewModel)

        // Idle tracking restarts for each new view and again in onResume, and stops in onPause.
        idleHelper.startIdle()
    }

    private fun registerObservers(viewModel: LandingViewModel) {
        viewModel.tree.bind()
    }

    private fun LandingTree.bind() {
        // Launched in the fragment's lifecycleScope, so this collection runs until the fragment
        // itself is destroyed.
        lifecycleScope.launch {
            focusEvent.collect { event ->
                when (val focus = event.peepContent()) {
                    is FocusState.Unfocused -> {
                        // Only a page losing focus resets haptics; focus changes on other node
                        // types and Focused events are ignored.
                        if (focus.node is LandingPage) {
                            landingMainAdapter?.clearHapticsState()
                        }
                    }
                    is FocusState.Focused -> {}
                }
            }
        }
    }

    private fun LandingPage.bind() {
        lifecycleScope.launch {
            focusEvent.collect { e ->
                val row = (e.peepContent() as? FocusState.Focused)
                    ?.node as? LandingRow
                if (row != null) {
                    landingMainAdapter?.onFocusRowChanged(binding.verticalRecyclerView, row)
                }
            }
        }
    }

    // Start ----

    override fun onPause() {
        // The helper is paused before the background collector is cancelled and before
        // super.onPause runs.
        dynamicColorBackgroundHelper.onPause()
        backgroundCollectJob?.cancel()
        backgroundCollectJob = null
        idleHelper.stopIdle()
        super.onPause()
    }

    override fun onResume() {
        // Cancels any earlier collector first so that repeated resumes never leave two collectors
        // applying backgrounds.
        backgroundCollectJob?.cancel()
        backgroundCollectJob = lifecycleScope.launch {
            backgroundHelperFlow.collect { state ->
                handleBackgroundColors(state)
            }
        }

        // Resumed after the collector starts, so a replayed background state may already have been
        // applied.
        dynamicColorBackgroundHelper.onResume()
        idleHelper.startIdle()
        super.onResume()
    }

    // Setup ----
    private fun setupRv(vm: LandingViewModel) {
        // With no extra view cache and no item animator, off-screen rows are not kept and change
        // animations are not run.
        binding.verticalRecyclerView.setItemViewCacheSize(0)
        binding.verticalRecyclerView.itemAnimator = null
        // Each callback forwards a user action to the view model or navigator; scroll, section and
        // more-page actions also call turnOffWhenScroll on the idle helper.
        landingMainAdapter = LandingMainAdapter(binding.verticalRecyclerView, requireContext(), object : LandingCallback {
                override fun saveItemEventSection(title: String) {
                    idleHelper.turnOffWhenScroll()
                    viewModel.onReportItemEventSection(title)
                }

                override fun saveItemEvent(title: String, subTitle: String) {
                    viewModel.onReportItemEvent(title, subTitle)
                }

                override fun onScrollClick(page: Int) {
                    idleHelper.turnOffWhenScroll()
                    // Only the MAPPING page triggers a view model call; other pages only reach the
                    // idle helper.
                    if (page == LandingCallbackPage.MAPPING) {
                        viewModel.onMappingMoreClick()
                    }
                }

                override fun onClickMorePage(pageFocusItem: LandingMorePage) {
                    idleHelper.turnOffWhenScroll()
                    viewModel.onMorePageGlideClick(pageFocusItem)
                }

                override fun onGlideItemClick(glideItem: LandingGlideItem) {
                    viewModel.onGlideItemClick(glideItem)
                }

                override fun onRecentGameItemClick(recentItem: LandingRecentGameItem) {
                    viewModel.onRecentGameItemClick(recentItem)
                }

                override fun onSupportBenefitItemClick(item: LandingSupportBenefitGlideItem) {
                    viewModel.onSupportBenefitGlideItemClick(item)
                }

                override fun onRecentGamesLaunchGuideOpen(mode: LandingControllerGuideModeState) {
                    // The guide mode is turned into a route and handed straight to the navigator,
                    // without passing through the view model.
                    navigator.nav(mode.toLandingGuideRoute())
                }

                override fun onOpenDualRumbleSettings() {
                    viewModel.onOpenDualRumbleSettings()
                }
            })
            .apply {
                // Stable ids let the list match items by id across updates.
                setHasStableIds(true)
                createController = {
                    viewModel.onCreateControllerClicked()
                }
                updateDashboardLayout = {
                    vm.updateAndUndoneDashboardLayout()
                }
                routeToIapPage = {
                    vm.routeToIapPage()
                }
                onTrialHubGearClicked = {
                    navigator.onNavigationToTrialHub()
                }
                routeToPlanRecommendation = {
                    vm.routeToPlanRecommendation()
                }
                onStoreBrowseMoreClicked = {
                    vm.onStoreBrowseMoreClicked()
                }
            }
        // The !! holds because the adapter was assigned just above.
        binding.verticalRecyclerView.attachAdapterWithSpool(lifecycleScope, landingMainAdapter!!)

        // Expose the view model to data binding
        binding.viewModel = vm
    }

    private fun LandingViewModel.observeThis() {
        viewLifecycleOwner.lifecycleScope.launch {
            stateFlow.collect { state ->
                handle(state)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            itemStateFlow.collect { state ->
                handle(state)
            }
        }
    }

    // Handler ----

    private fun handle(state: LandingState) {
        if (state is LandingState.ButtonHints) {
            // Other LandingState values are ignored; the controller is read from the view model at
            // the moment the state arrives.
            state.handle(viewModel.controller)
        }
    }

    private fun handle(state: LandingUIState.LandingItemState) {
        landingMainAdapter?.submitItemState(state)
    }

    private fun LandingState.ButtonHints.handle(controller: ControllerDevice?) {
        // The bar itself is always shown; each button inside is shown only when its label id is
        // positive.
        binding.bottomBar.root.visibleIfAndSetup(true) {
            // The Y button appears only for a RazerDevice controller and is hidden for any other
            // controller or null.
            if (controller is ControllerDevice.RazerDevice) {
                binding.bottomBar.btnY.visibleIfAndSetup(buttonY.labelId > 0) {
                    switcherButton.text = getString(buttonY.labelId)
                    // A null checked value hides the switch; otherwise the switch is shown and
                    // checked only when the value is true.
                    if (buttonY.checked != null) {
                        switcher.visible()
                        switcher.isChecked = buttonY.checked == true
                        // Skips the toggle animation so the switch shows its new state
                        // immediately.
                        switcher.jumpDrawablesToCurrentState()
                    } else {
                        switcher.gone()
                    }
                }
            } else {
                binding.bottomBar.btnY.visibleIf(false)
            }
            binding.bottomBar.btnA.visibleIfAndSetup(buttonA.labelId > 0) {
                text = getString(buttonA.labelId)
            }
            binding.bottomBar.btnX.visibleIfAndSetup(buttonX.labelId > 0) {
                text = getString(buttonX.labelId)
            }
        }
    }

    // @formatter:on
    fun handleBackgroundColors(state: LandingBackground.BackgroundState) {
        // The background is applied to the image view first, so the helper then receives the
        // target that is now active.
        background.applyTo(state, binding.imgVwDynamicBg)
        dynamicColorBackgroundHelper.setBackground(background.activeTarget)
    }

    // @formatter:off
}
// @formatter:on
