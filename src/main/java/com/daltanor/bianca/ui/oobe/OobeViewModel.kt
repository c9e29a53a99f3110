/*
 * Runs the first-run setup flow as a state machine over OobeState: a welcome screen shown when no
 * product is attached, legal terms, one permission summary per requested permission, intro
 * screens, and then LandingPage or, in setting mode, Finish. Button presses from sendAction,
 * controller changes from the registered callback, permission StateFlows and login status updates
 * from razerIdManager all feed nextOobeState with the current state, and emit publishes the result
 * to state. Side effects such as permission requests, sign-in and bringing the UI forward go out
 * through navigation. onViewCreated must run first, because it sets setting mode and starts the
 * first evaluation. Progress persists in OobePref and UserPref, and the companion filters
 * permissions without needing an instance.
 */
package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.BiancaApplication
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.canSelfForeground
import com.daltanor.bianca.common.extension.isDrawOverlaySupported
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.isBelowOrEqual
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.di.UnexpectedExceptionHandler
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.RazerProductGroup
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.model.device.interfaces.ConnectSupported
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.RazerButtonSupported
import com.daltanor.bianca.model.device.interfaces.RazerProductSupported
import com.daltanor.bianca.model.device.interfaces.VirtualControllerSupported
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.pref.OobePref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.overlay.RazerButton
import com.daltanor.bianca.repository.inter.IPermissionRepository
import com.daltanor.bianca.util.DisplayPopupFromBgPermissionUtils
import com.daltanor.bianca.util.LazyWithReset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * ioDispatcher and onUnexpectedError run the action and login collectors. globalScope sends the
 * completion analytics, so that send is not tied to viewModelScope.
 */
class OobeViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @UnexpectedExceptionHandler private val onUnexpectedError: CoroutineExceptionHandler,
    @GlobalCoroutineScope private val globalScope: CoroutineScope,
    private val permissionRepository: IPermissionRepository,
    private val controllerManager: IControllerManager,
    private val analyticsManager: IAnalyticsManager,
    private val razerIdManager: IRazerIdManager
) : ViewModel() {

    /**
     * Set only by onViewCreated. When true, every permission is listed, every intro is shown
     * whatever its completion, the legal gate is skipped, the end state is Finish, and no
     * completion analytics are sent.
     */
    private var isSettingMode = false
    /**
     * Once true, the gate in nextOobeState that keeps the user on WelcomeDeviceNotAttached while
     * no product is attached stops applying. onViewCreated sets it for returning users, and
     * pressing Y or A on the welcome screen sets it too.
     */
    private var isSkippedWelcomeDeviceNotAttached = false
    /**
     * While true, onResume returns without refreshing or re-evaluating the state.
     */
    internal var isRequestingXInputUsbDevicePermission = false
    /**
     * Passed to every WelcomeDeviceNotAttached state that nextOobeState builds.
     * createPermissionSummary has a separate local variable with the same name.
     */
    private var canGoBack = true

    internal val appContext: Context by lazy {
        BiancaApplication.appContext
    }

    /**
     * Snapshot of the permissions that are both missing and mandatory. It is computed on first
     * read and cached until reset, which happens only in transitToFirstPermissionSummary. Outside
     * setting mode, permissionRequestList is built from this snapshot, so a permission granted
     * mid-flow stays listed as granted. For example, if Notification and Overlay were missing when
     * the snapshot was taken, granting Overlay keeps both in the summary.
     */
    private val _initialMissingPermissions = LazyWithReset<List<OobePermission>> {
        Timber.v("initialMissingPermissions: ${"=".repeat(20)}")
        allOobePermissions.filter { permission ->
            val hasPermission = permission.hasPermission(appContext)
            val isMandatory = permission.isMandatory(attachedController)
            Timber.v("initialMissingPermissions: ${permission.name} -> $hasPermission (mandatory=$isMandatory)")

            !hasPermission && isMandatory
        }
    }

    private val initialMissingPermissions: List<OobePermission> by _initialMissingPermissions

    /**
     * No replay and no buffer, so emit suspends until the collector in observeUserAction takes the
     * value. sendAction therefore emits from its own coroutine so the caller is not held up.
     */
    private val actionFlow = MutableSharedFlow<OobeUserInput>()

    /**
     * There is no replay, so a subscriber that arrives later never sees earlier navigation events.
     * The logging collector in observeUserAction keeps at least one subscriber attached.
     */
    private val _navigation = MutableSharedFlow<NavigateTo>()

    val navigation by lazy { _navigation.asSharedFlow() }

    /**
     * The flow starts on WelcomeDeviceNotAttached(false). emit treats the current state being of
     * this type as having no real UI state yet.
     */
    private val mutableState = MutableStateFlow<OobeState>(OobeState.WelcomeDeviceNotAttached(false))

    val state by lazy { mutableState.asStateFlow() }

    /**
     * Holds the USB permission flag of the attached device so it can be observed alongside the
     * repository flows. The controller callback and onResume refresh it; re-emitting an equal
     * boolean notifies nobody.
     */
    private val _hasPermissionForAttachedRazerProductFlow = MutableStateFlow(hasPermissionForAttachedRazerProduct)

    /**
     * Registered in init and unregistered in onCleared. Each controller change rebuilds the intro
     * list, refreshes the USB permission flag and re-evaluates the current state with no user
     * input.
     */
    private val callback = object : IControllerManager.ControllerStateCallback {
        override fun onControllerChanged(controllerDevice: ControllerDevice) {
            viewModelScope.launch {
                Timber.v("onControllerChanged: $controllerDevice")
                // The cached intro list depends on the capability interfaces of the old
                // controller. Without this reset, nextIntro and prevIntro would walk a list that
                // no longer matches the attached device.
                _fullIntroStatesId.reset()
                _hasPermissionForAttachedRazerProductFlow.emit(hasPermissionForAttachedRazerProduct)
                handleAction(null)
            }
        }
    }

    /**
     * Ordered intro ids for the attached controller, cached until the controller callback resets
     * it. A controller implementing RazerButtonSupported but not ButtonMappingSupported gives
     * [PressOrHoldShareButton, PressNexusButton, Neuron]. A controller implementing neither gives
     * just [Neuron].
     */
    internal val _fullIntroStatesId = LazyWithReset<List<IntroStateId>> {
        buildList {
            if (attachedController is RazerButtonSupported) {
                add(IntroStateId.PressOrHoldShareButton)
                add(IntroStateId.PressNexusButton)
            }
            if (attachedController is ButtonMappingSupported) {
                add(IntroStateId.RemapControls)
            }
            // Neuron is appended last unconditionally, so its hasNextState is always false.
            add(IntroStateId.Neuron)
        }
    }

    private val fullIntroStatesId: List<IntroStateId> by _fullIntroStatesId

    /**
     * The action and permission collectors start before the controller callback is registered and
     * before login status updates are observed.
     */
    init {
        observeUserAction()
        observePermissions()
        controllerManager.registerControllerStateCallback(callback)
        observeRazerId()
    }

    /**
     * Outside setting mode, reaching LandingPage while the current state is not
     * WelcomeDeviceNotAttached sends the completion event. For example, LegalTerms to LandingPage
     * sends it, while going straight from the initial welcome state to LandingPage does not.
     */
    private suspend fun emit(state: OobeState) {
        val hasExistingUiState = mutableState.value !is OobeState.WelcomeDeviceNotAttached
        Timber.i(
            "OobeState.emit: $state hasExistingUiState=$hasExistingUiState"
        )

        if (!isSettingMode) {
            if (hasExistingUiState && state is OobeState.LandingPage) {
                Timber.i("OobeState.emit: calling sendOobeCompletedEvent")
                sendOobeCompletedEvent()
            }
        }

        // This is a StateFlow, so a state equal to the current one does not notify collectors.
        mutableState.emit(state)
    }

    /**
     * Null statuses are dropped. onRazerIdStatusChanged ignores every status unless the Neuron
     * intro is currently shown.
     */
    private fun observeRazerId() {
        viewModelScope.launch(context = ioDispatcher + onUnexpectedError) {
            razerIdManager.statusFlow.filterNotNull().collect { status ->
                onRazerIdStatusChanged(status)
            }
        }
    }

    /**
     * Starts one collector per permission StateFlow. Each collector reports the previous and new
     * values, so onPermissionChanged can tell a fresh grant from a repeated value. XInputUsbDevice
     * has no flow here, so it changes state only through user input and onResume.
     */
    private fun observePermissions() {
        listOf(
            OobePermission.Notification to permissionRepository.areNotificationsEnabled,
            OobePermission.Overlay to permissionRepository.hasOverlayPermission,
            OobePermission.AttachedUsbDevice to _hasPermissionForAttachedRazerProductFlow,
            OobePermission.UsageAccess to permissionRepository.hasUsageAccessPermission,
            OobePermission.RecordAudio to permissionRepository.hasRecordAudioPermission,
            OobePermission.WriteExternalStorage to permissionRepository.hasWriteExternalStoragePermission,
            OobePermission.DisplayPopupInBackground to permissionRepository.isDisplayPopupInBackgroundEnabled,
            OobePermission.AccessFineLocation to permissionRepository.hasAccessFineLocationPermission,
            OobePermission.BluetoothScanAndConnect to permissionRepository.hasBluetoothScanAndConnectPermission,
            OobePermission.BluetoothEnabled to permissionRepository.isBluetoothEnabled,
        ).forEach { (permission, stateFlow) ->
            viewModelScope.launch(context = ioDispatcher) {
                // StateFlow collection first delivers the current value. Seeding previouslyAllowed
                // with that value makes the first callback look like no transition, so it cannot
                // trigger SelfForeground.
                var previouslyAllowed = stateFlow.value
                stateFlow.collect { allowed ->
                    onPermissionChanged(permission, previouslyAllowed, allowed)
                    // The new value is stored after the call, so the next emission is compared
                    // with the value that was just handled.
                    previouslyAllowed = allowed
                }
            }
        }
    }

    /**
     * One collector handles user actions one at a time, in order, on the IO dispatcher. The second
     * collector only logs navigation events.
     */
    private fun observeUserAction() {
        viewModelScope.launch(context = ioDispatcher + onUnexpectedError) {
            actionFlow.collect { action ->
                handleAction(action)
            }
        }
        viewModelScope.launch {
            navigation.collect { navigateTo ->
                Timber.v("navigation: $navigateTo")
            }
        }
    }

    /**
     * Builds the summary for one focused permission. It lists each permission in
     * permissionRequestList with its current grant flag. Back is offered in setting mode, or when
     * the focus is past the first entry: with [Notification, Overlay], focusing Overlay (index 1)
     * shows B/Back, while Notification (index 0) or a permission not in the list (-1) does not.
     * The forward action is A/Continue when the focused permission is granted, otherwise Y/Skip.
     */
    private fun createPermissionSummary(permission: OobePermission): OobeState.PermissionSummary {
        val permissionList = permissionRequestList.map {
            it to OobeRequestPermissionState(it.hasPermission(appContext))
        }

        // The focused permission is matched by name rather than by equality.
        val canGoBack = isSettingMode || permissionList.indexOfFirst { it.first.name == permission.name } > 0
        val focus = OobeRequestFocusState(permission)
        val controller = attachedController
        val previous = if (canGoBack) OobeAction(RazerButton.B, OobeActionLabel.Back) else null
        val next = if (permission.hasPermission(appContext)) {
            OobeAction(RazerButton.A, OobeActionLabel.Continue)
        } else {
            OobeAction(RazerButton.Y, OobeActionLabel.Skip)
        }

        return OobeState.PermissionSummary(
            focus,
            permissionList,
            controller,
            listOfNotNull(previous, next)
        )
    }

    /**
     * Intros are shown only when some are pending, or in setting mode, and only if a product is
     * attached, setting mode is on, or at least one uncompleted intro has
     * isRazerProductAttachRequired false. If every pending intro needs a product and none is
     * attached, the flow goes straight to landingOrFinish.
     */
    private fun transitToIntroOrLanding(): OobeState {
        Timber.i("transitToIntroOrLanding: isShowIntroStates=${isShowIntroStates()}, attachedRazerProduct=$attachedRazerProduct")
        val canIntro = introStatesNotCompleted()
            .any { !it.isRazerProductAttachRequired }

        return if (isShowIntroStates() && (isSettingMode || isRazerProductAttached() || canIntro)) {
            firstIntro() ?: landingOrFinish()
        } else {
            landingOrFinish()
        }
    }

    /**
     * Setting mode starts at the first intro in the list; otherwise it starts at the first intro
     * not recorded in OobePref. It returns null when the list has no match.
     */
    private fun firstIntro(): IntroState? =
        fullIntroStatesId.firstOrNull { isSettingMode || !it.isCompleted() }?.toIntroState()

    /**
     * Returns null when the intro is no longer in the list (for example after a controller change)
     * or when it is the last one. Callers then fall back to landing or finish.
     */
    private fun nextIntro(intro: IntroState) = fullIntroStatesId.indexOf(intro.id)
        .takeIf {
            it > -1
        }?.let {
            fullIntroStatesId.getOrNull(it + 1)?.toIntroState()
        }

    /**
     * Returns null for the first intro or for an intro missing from the list. The back handler
     * then falls back to the last permission summary.
     */
    private fun prevIntro(intro: IntroState) = fullIntroStatesId.indexOf(intro.id)
        .takeIf {
            it > -1
        }?.let {
            fullIntroStatesId.getOrNull(it - 1)?.toIntroState()
        }

    /**
     * hasNextState defaults to whether this id is the last in the current list. The Neuron state
     * takes the latest login status and uses LoggedOut when none has arrived yet.
     */
    private fun IntroStateId.toIntroState(hasNextState: Boolean = this != fullIntroStatesId.lastOrNull()): IntroState =
        when (this) {
            IntroStateId.PressShareButton -> OobeState.PressShareButton(attachedController, hasNextState)
            IntroStateId.PressOrHoldShareButton -> OobeState.PressOrHoldShareButton(attachedController, hasNextState)
            IntroStateId.PressNexusButton -> OobeState.PressNexusButton(attachedController, hasNextState)
            IntroStateId.RemapControls -> OobeState.RemapControls(attachedController, hasNextState)
            IntroStateId.Neuron -> {
                val controller = attachedController
                val status = razerIdManager.statusFlow.value ?: RazerIdStatus.LoggedOut
                OobeState.Neuron(status, controller, hasNextState)
            }
        }

    /**
     * Completion is stored in OobePref by name, so this keeps the ids whose name is not in the
     * persisted collection.
     */
    private fun introStatesNotCompleted(): List<IntroStateId> {
        val completedIntroStates = OobePref.completedIntroStates
        return fullIntroStatesId.filter { it.name !in completedIntroStates }
    }

    private fun isAllIntroCompleted() = introStatesNotCompleted().isEmpty()

    private fun isShowIntroStates() = isSettingMode || !isAllIntroCompleted()

    /**
     * Legal terms are forced only outside setting mode and only until UserPref records that all
     * terms are accepted.
     */
    private fun isProceedToLegalTerms() = !UserPref.allLegalTermsAccepted && !isSettingMode

    private fun transitToLegalTerms(): OobeState {
        return OobeState.LegalTerms(attachedController)
    }

    /**
     * Stores the mode flags and then re-evaluates the current state with no input. For a returning
     * user with isWelcomeCompleted set and no device attached, the welcome gate is bypassed. In
     * setting mode the flag is not set here, so a session without a device stays on welcome until
     * A or Y is pressed.
     */
    fun onViewCreated(canGoBack: Boolean, isSettingMode: Boolean) {
        this.isSettingMode = isSettingMode
        this.canGoBack = canGoBack

        if (!isSettingMode && OobePref.isWelcomeCompleted) {
            isSkippedWelcomeDeviceNotAttached = true
        }

        Timber.v(
            "onViewCreated: isSettingMode=$isSettingMode, completedOobeStates=${OobePref.completedIntroStates}, canGoBack=$canGoBack, "
        )

        viewModelScope.launch {
            handleAction(null)
        }
    }

    /**
     * Refreshes the USB permission flag, which may drive onPermissionChanged through its
     * collector, then waits 500 ms before re-evaluating. currentState is read after the delay, so
     * any state emitted in the meantime is the one that gets re-evaluated.
     */
    fun onResume() {
        viewModelScope.launch {
            if (isRequestingXInputUsbDevicePermission) {
                return@launch
            }
            _hasPermissionForAttachedRazerProductFlow.emit(hasPermissionForAttachedRazerProduct)
            delay(500L)
            emit(nextOobeState(currentState))
        }
    }

    /**
     * Unregistering stops the controller manager from calling back into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        controllerManager.unregisterControllerStateCallback(callback)
    }

    /**
     * Runs on every permission summary evaluation. It starts a connection only for
     * ConnectSupported controllers whose permission flag is exactly true and that are not yet
     * connected; a null flag counts as no permission.
     */
    private fun attemptControllerAutoConnect() {
        val controller = controllerManager.razerController
        if (controller is ConnectSupported) {
            val product = controller.product
            Timber.v("attemptControllerAutoConnect: product=$product, razerController=$controller, hasPermission=${controller.getHasPermission()}, isConnected=${controller.isConnected()}")

            // decide from connect supported controller device
            if (controller.getHasPermission() == true && !controller.isConnected()) {
                controllerManager.startConnect(false, product.pid, product.vid)
            }
        }
    }

    fun sendAction(action: OobeUserInput) {
        viewModelScope.launch(context = ioDispatcher) {
            actionFlow.emit(action)
        }
    }

    /**
     * Reads the current state once and emits the computed successor. The action collector, the
     * controller callback and onViewCreated all go through this method.
     */
    internal suspend fun handleAction(action: OobeUserInput?) {
        val currentState = currentState
        val nextState = nextOobeState(currentState, userInput = action)
        emit(nextState)
    }

    /**
     * With no summary given, this starts from the first permission that can be shown. A null
     * result means no permission is left, and callers fall back to transitToIntroOrLanding.
     * missingOnly defaults to false, so granted permissions are visited in turn as well.
     */
    private fun nextPermissionSummary(
        summary: OobeState.PermissionSummary? = null,
        missingOnly: Boolean = false
    ) = nextOobePermission(summary?.focus?.permission, missingOnly)?.let { createPermissionSummary(it) }

    private fun previousPermissionSummary(
        summary: OobeState.PermissionSummary? = null
    ) = previousOobePermission(summary?.focus?.permission)?.let { createPermissionSummary(it) }

    /**
     * Pending acceptances are saved before the branch selection, so the gates below already see
     * them on the same call. The branches are checked in order: back in setting mode from welcome,
     * the no-product welcome gate, the legal gate, and then the branch for the current state type.
     */
    private suspend fun nextOobeState(
        initialState: OobeState,
        userInput: OobeUserInput? = null
    ): OobeState {
        Timber.v("nextOobeState: attachedController=${attachedController}")

        // Records the intro as completed in OobePref before moving on. It is called only from the
        // IntroState branch, which is what makes the cast hold.
        fun nextIntroOrLandingOrFinish(state: OobeState): OobeState {
            addCompletedOobeStatesToPref(state as IntroState)
            return nextIntro(state) ?: landingOrFinish()
        }

        // Only controller input carries a button. PermissionGrantDetected, RazerIdStatusChanged
        // and null all give null here.
        val controllerInput = (userInput as? OobeUserInput.OobeUserControllerInput)?.controllerInput
        val state = initialState

        // Because A or Y sets the skip flag before the gate below is checked, the welcome screen
        // can be left on the same call.
        if (state is OobeState.WelcomeDeviceNotAttached) {
            if (controllerInput == ControllerInput.Y || controllerInput == ControllerInput.A) {
                OobePref.isWelcomeCompleted = true
                isSkippedWelcomeDeviceNotAttached = true
            }
        } else if (state is OobeState.LegalTerms) {
            // After A is accepted here, isProceedToLegalTerms is false for this same call. Any
            // other input on LegalTerms keeps returning LegalTerms.
            if (controllerInput == ControllerInput.A) {
                UserPref.setAllLegalTermsAccepted(true)
            }
        }

        return when {
            // In setting mode, landingOrFinish is Finish, so B on the welcome screen closes the
            // flow.
            controllerInput == ControllerInput.B && state is OobeState.WelcomeDeviceNotAttached && isSettingMode -> {
                Timber.v("nextOobeState:(B+NotIntro+Settings)")
                landingOrFinish()
            }

            !isSkippedWelcomeDeviceNotAttached && !isRazerProductAttached() -> {
                Timber.v("nextOobeState:(!isRazerProductAttached) house device not attached. ")
                OobeState.WelcomeDeviceNotAttached(canGoBack)
            }

            // This gate applies whatever the current state is, so no permission or intro screen
            // can appear before the terms are accepted outside setting mode.
            isProceedToLegalTerms() -> {
                Timber.v("nextOobeState:(!allLegalTermsAccepted) Must accept legal stuff first")
                transitToLegalTerms()
            }

            // The summary is rebuilt for the same focus so the grant flags are current. A on a
            // missing permission requests it and stays put, while A on a granted one advances. Y
            // advances only past a missing permission. A detected grant advances. B goes to the
            // previous permission, or in setting mode to Finish. Any other input returns the
            // refreshed summary.
            state is OobeState.PermissionSummary -> {
                Timber.v("nextOobeState:(PermissionSummary) state=$state")
                val summaryState = state
                val focus = summaryState.focus

                attemptControllerAutoConnect()

                val refreshedState = createPermissionSummary(summaryState.focus.permission)
                // If the selected branch yields null because the list ran out, the elvis after
                // this expression falls back to transitToIntroOrLanding.
                when {
                    controllerInput == ControllerInput.A -> when {
                        // go to appropriate system permission or intro or landing/finish
                        !focus.permission.hasPermission(appContext) -> {
                            Timber.v("nextOobeState:(PermissionSummary) user allow")
                            if (focus.permission == OobePermission.XInputUsbDevice) {
                                // The request is recorded in SettingPref for that USB device, with
                                // wasXInputPermissionRequested set to true, before the system
                                // request is navigated to.
                                controllerManager.attachedController.getUsbDevice()?.let {
                                    SettingPref.setUsbDeviceProp(it) { prop ->
                                        Timber.v("setUsbDeviceProp: $prop")
                                        prop.copy(wasXInputPermissionRequested = true)
                                    }
                                }
                            }

                            Timber.v("nextOobeState:(PermissionSummary) request permission ${focus.permission}")

                            // The refreshed summary is kept as the state. The result of the
                            // request arrives later through the permission collectors or onResume.
                            _navigation.emit(NavigateTo.RequestPermission(focus.permission))
                            refreshedState
                        }

                        else -> nextPermissionSummary(summaryState)
                    }

                    controllerInput == ControllerInput.Y -> when {
                        summaryState.focus.permission.hasPermission(appContext) -> {
                            Timber.v("nextOobeState:(PermissionSummary) user skip for what???")
                            // The original state object is returned rather than the refreshed one.
                            state
                        }

                        else -> {
                            Timber.v("nextOobeState:(PermissionSummary) user skipped")
                            nextPermissionSummary(summaryState)
                        }
                    }

                    userInput == OobeUserInput.PermissionGrantDetected -> {
                        Timber.v("nextOobeState:(PermissionSummary) permission granted")
                        // Go to next permission or intro or landing

                        nextPermissionSummary(summaryState)
                    }

                    controllerInput == ControllerInput.B -> when {
                        // back press event
                        previousPermissionSummary(summaryState) != null -> previousPermissionSummary(summaryState)!!
                        isSettingMode -> landingOrFinish()
                        else -> state
                    }

                    else -> {
                        refreshedState
                    }
                }.also {
                    Timber.v("nextOobeState:(PermissionSummary) nextState=$it")
                } ?: transitToIntroOrLanding()
            }

            // Neuron advances on its own when a LoggedIn status arrives. A on Neuron while not
            // logged in opens sign-in and stays, and the later status update then advances through
            // onRazerIdStatusChanged. A on other intros advances. Y skips only Neuron, still
            // marking it completed. B goes to the previous intro, then to the last permission
            // summary, then to transitToIntroOrLanding.
            state is IntroState -> {
                Timber.v("nextOobeState:(IntroState) state=$state")
                if (state is OobeState.Neuron && userInput is OobeUserInput.RazerIdStatusChanged &&
                    userInput.razerIdStatus is RazerIdStatus.LoggedIn
                ) {
                    Timber.v("nextOobeState:(IntroState) user login go to next state")
                    nextIntroOrLandingOrFinish(state)
                } else when (controllerInput) {
                    ControllerInput.A -> {
                        if (state is OobeState.Neuron) {
                            if (razerIdManager.getStatus().getOrNull() !is RazerIdStatus.LoggedIn) {
                                _navigation.emit(NavigateTo.RazerIdSignIn)
                                state
                            } else {
                                nextIntroOrLandingOrFinish(state)
                            }
                        } else {
                            nextIntroOrLandingOrFinish(state)
                        }
                    }

                    ControllerInput.B -> {
                        Timber.v("nextOobeState:(IntroState) user pressed back")
                        // When permissionRequestList is empty, for example outside setting mode
                        // when nothing was missing, B on the first intro falls through to
                        // transitToIntroOrLanding. That call picks the first uncompleted intro
                        // again.
                        val lastPermission = permissionRequestList.lastOrNull()
                        prevIntro(state)?.also {
                            Timber.v("nextOobeState:(IntroState) go back to prevIntro $it")
                        } ?: lastPermission?.let { createPermissionSummary(it) }?.also {
                            Timber.v("nextOobeState:(IntroState) go back to lastPermissionSummary ${it.focus.permission.name}")
                        } ?: transitToIntroOrLanding().also {
                            Timber.v("nextOobeState:(IntroState) transitToIntroOrLanding")
                        }
                    }

                    ControllerInput.Y -> if (state is OobeState.Neuron) {
                        nextIntroOrLandingOrFinish(state)
                    } else {
                        state
                    }

                    else -> {
                        Timber.v("nextOobeState:(IntroState) keep state")
                        state
                    }
                }
            }

            // A, or a product being attached, starts the permission summaries. Y leaves for
            // landing or finish. With no product (reachable only once the welcome gate is
            // bypassed), the flow goes to permission summaries if any mandatory permission is
            // missing, otherwise to landing or finish.
            state is OobeState.WelcomeDeviceNotAttached -> {
                Timber.v("nextOobeState:(welcome) controllerInput=$controllerInput")
                when {
                    // go to permission List summary or intro or landing
                    controllerInput == ControllerInput.A || isRazerProductAttached() -> {
                        // start from beginning

                        OobePref.isWelcomeCompleted = true
                        Timber.v("nextOobeState:(welcome) starting flow from welcome. state=$state attachedRazerProduct=$attachedRazerProduct isSkippedWelcomeDeviceNotAttached=$isSkippedWelcomeDeviceNotAttached")
                        transitToFirstPermissionSummary()
                    }

                    // The legal gate is checked before this branch, so Y only reaches here once
                    // the terms are accepted or in setting mode.
                    controllerInput == ControllerInput.Y -> {
                        OobePref.isWelcomeCompleted = true
                        Timber.v("nextOobeState:(welcome) User pressed skip")
                        landingOrFinish()
                    }

                    !isRazerProductAttached() -> {
                        Timber.v("nextOobeState:(welcome) skip no-device warning")
                        // skip no-device warning and go to next permission or landing
                        if (isProceedToLegalTerms()) {
                            transitToLegalTerms()
                        } else if (!hasAllPermissions()) {
                            transitToFirstPermissionSummary()
                        } else {
                            landingOrFinish()
                        }
                    }

                    else -> {
                        Timber.v("nextOobeState:(welcome) keep state")
                        // stay at the same state
                        state
                    }
                }
            }

            else -> {
                // Every state not matched above restarts at the first permission summary. When
                // nothing is missing, that falls through to intro or landing, so re-evaluating
                // from LandingPage returns to a summary only if a mandatory permission is missing
                // again.
                Timber.v("nextOobeState:(starting flow) state=$state")
                transitToFirstPermissionSummary()
            }
        }
    }

    private fun isRazerProductAttached() = attachedRazerProduct != null

    private fun IntroStateId.isCompleted() = name in OobePref.completedIntroStates

    private fun IntroState.isCompleted() = id.isCompleted()

    /**
     * The addition reassigns the preference property, so its setter receives the whole updated
     * collection.
     */
    private fun addCompletedOobeStatesToPref(introState: IntroState) {
        OobePref.completedIntroStates += introState.name
    }

    /**
     * When the current permission is in the list at index i, this returns the first showable item
     * after i. A null or unlisted current permission yields the first showable item. With
     * [Notification, Overlay, UsageAccess] all showable, Overlay gives UsageAccess and UsageAccess
     * gives null.
     */
    private fun nextOobePermission(currentPermission: OobePermission? = null, missingOnly: Boolean): OobePermission? {
        val permissionRequestList = permissionRequestList
        val index = currentPermission?.let {
            permissionRequestList.indexOf(element = currentPermission)
        } ?: -1

        if (index > -1) {
            permissionRequestList.forEachIndexed { i, item ->
                if (item.isShowToUser(missingOnly) && (currentPermission == null || i > index)) {
                    Timber.v("nextMissingPermission: oobePermission=$item")
                    return item
                }
            }
            Timber.v("nextMissingPermission: all permission granted or skipped")
            return null
        } else {
            permissionRequestList.forEach { item ->
                if (item.isShowToUser(missingOnly)) {
                    return item
                }
            }
        }

        return null
    }

    /**
     * An AndroidPermission is shown only when its isRequestPermissionAllowed is true; every other
     * permission passes that check. With missingOnly set, the permission must also be ungranted
     * and mandatory for the attached controller.
     */
    fun OobePermission.isShowToUser(missingOnly: Boolean): Boolean =
        ((this as? OobePermission.AndroidPermission)?.isRequestPermissionAllowed ?: true) &&
            (!missingOnly || (!hasPermission(appContext) && isMandatory(attachedController)))

    /**
     * Steps back one index without checking isShowToUser. Index 0 gives null. A null or unlisted
     * current permission gives the first showable item.
     */
    private fun previousOobePermission(currentPermission: OobePermission? = null): OobePermission? {
        val permissionRequestList = permissionRequestList
        val index = currentPermission?.let {
            permissionRequestList.indexOf(element = currentPermission)
        } ?: -1

        return if (index > -1) {
            permissionRequestList.getOrNull(index - 1)
        } else {
            permissionRequestList.firstOrNull { it.isShowToUser(false) }
        }
    }

    /**
     * Reacts only when the user is on a permission summary focused on this permission. A change
     * from false to true brings the UI forward when the app can do so. The state is then
     * re-evaluated with PermissionGrantDetected when the permission is allowed, which advances, or
     * with no input otherwise, which refreshes the same summary.
     */
    internal suspend fun onPermissionChanged(
        permission: OobePermission,
        previouslyAllowed: Boolean,
        currentlyAllowed: Boolean
    ) {
        Timber.i(
            "onPermissionChanged:$permission $previouslyAllowed -> $currentlyAllowed (current is $currentState)"
        )
        if (!currentlyAllowed) {
            Timber.i(
                "Permission $permission not allowed."
            )
        }

        // Reading the state once keeps the type checks and the transition consistent with one
        // snapshot.
        val currentState = currentState
        if (currentState !is OobeState.PermissionSummary) {
            Timber.i(
                "Permission $permission changed while user is not in PermissionSummary"
            )

            return
        }

        if (currentState.focus.permission != permission) {
            Timber.i(
                "Permission $permission changed while user is not focused on $permission"
            )

            return
        }

        if (canSelfForeground && currentlyAllowed && !previouslyAllowed) {
            // Bring the UI back to the foreground
            Timber.i(
                "Self foreground the UI"
            )
            _navigation.emit(NavigateTo.SelfForeground)
        }

        // Refresh the UI to the next state.
        val nextState = nextOobeState(
            currentState,
            userInput = if (currentlyAllowed) OobeUserInput.PermissionGrantDetected else null
        )
        emit(nextState)
    }

    /**
     * Only the Neuron intro reacts. A LoggedIn status advances past it, and any other status falls
     * to the keep-state branch.
     */
    internal suspend fun onRazerIdStatusChanged(status: RazerIdStatus) {
        val currentState = currentState
        if (currentState !is OobeState.Neuron) {
            return
        }

        val nextState = nextOobeState(currentState, userInput = OobeUserInput.RazerIdStatusChanged(status))
        emit(nextState)
    }

    /**
     * The snapshot is reset so the summary list is rebuilt from current grants and the current
     * controller. If nothing can be shown, the flow falls through to intro or landing.
     */
    private fun transitToFirstPermissionSummary(): OobeState {
        // Reset missing permissions when first comes to PermissionSummary
        Timber.v("transitToFirstPermissionSummary: resetMissingPermissions")

        resetMissingPermissions()

        // Reading the property here recomputes the snapshot right away, for the log.
        Timber.v("transitToFirstPermissionSummary: ${initialMissingPermissions.joinToString { it.name }}")

        return nextPermissionSummary() ?: transitToIntroOrLanding()
    }

    private fun resetMissingPermissions() {
        _initialMissingPermissions.reset()
    }

    /**
     * The controller and completion flags are read now, before launching. The permission grants
     * are read when the coroutine runs, on globalScope.
     */
    private fun sendOobeCompletedEvent() {
        val controller = controllerManager.attachedController
        val isWelcomeCompleted = OobePref.isWelcomeCompleted
        val isIntroCompleted = isAllIntroCompleted()
        globalScope.launch {
            analyticsManager.send(
                AnalyticsEvent.OobeCompleted(
                    controller,
                    isWelcomeCompleted,
                    isIntroCompleted,
                    permissionRequestList.map { it to it.hasPermission(appContext) }
                )
            )
        }
    }

    private fun hasAllPermissions() = hasAllPermissions(appContext, permissionRequestList, attachedController)

    /**
     * Setting mode ends with Finish; the normal flow ends on LandingPage.
     */
    private fun landingOrFinish(): OobeState = if (isSettingMode) {
        OobeState.Finish
    } else {
        OobeState.LandingPage
    }

    /**
     * Rebuilt on each read from all permissions in setting mode, or from the snapshot otherwise,
     * and then pruned for the OS and the current controller. For example, a snapshot of
     * [Notification, Overlay, RecordAudio] with an attached product lacking hasAudioOutput becomes
     * [Notification, Overlay].
     */
    private val permissionRequestList: MutableList<OobePermission>
        get() {
            val oobePermission = if (isSettingMode) {
                allOobePermissions
            } else {
                initialMissingPermissions
            }.toMutableList()

            removeUnsupportedPermissions(oobePermission, appContext, attachedController)
            return oobePermission
        }

    private val attachedController: ControllerDevice
        get() = controllerManager.attachedController

    /**
     * Null when the controller is not RazerProductSupported or has no product.
     * isRazerProductAttached relies on this.
     */
    private val attachedRazerProduct: RazerProducts?
        get() = (attachedController as? RazerProductSupported)?.product

    /**
     * Only ControllerDevice.RazerDevice counts, and a null permission flag reads as false.
     */
    private val hasPermissionForAttachedRazerProduct: Boolean
        get() = (attachedController as? ControllerDevice.RazerDevice)?.getHasPermission() == true

    private val canSelfForeground: Boolean
        get() = appContext.canSelfForeground()

    private val currentState: OobeState
        get() = state.value

    companion object {
        /**
         * Because this constant is false, allOobePermissions never adds a Bluetooth entry, and
         * removeUnsupportedPermissionsForAndroid strips the Bluetooth and location permissions.
         */
        private const val isRequestBluetoothEnabled = false

        /**
         * Returns true when every supported mandatory permission is granted and all legal terms
         * are accepted. Welcome and intro progress are not checked.
         */
        fun hasNoPendingOobeContent(context: Context, attachedController: ControllerDevice): Boolean {
            allOobePermissions.toMutableList().apply {
                removeUnsupportedPermissions(this, context, attachedController)
                forEach { permission ->
                    Timber.v("canProceedToLandingOrFinish: ${permission.name} granted=${permission.hasPermission(context)} isMandatory=${permission.isMandatory(attachedController)}")
                }
                return hasAllPermissions(context, this, attachedController) && UserPref.allLegalTermsAccepted
            }
        }

        /**
         * Computed once per process, and its order is the order of the summaries.
         * DisplayPopupInBackground is included only when DisplayPopupFromBgPermissionUtils reports
         * it is needed. BluetoothEnabled is never added here.
         */
        private val allOobePermissions: List<OobePermission> by lazy {
            listOfNotNull(
                OobePermission.Notification,
                OobePermission.Overlay,
                OobePermission.AttachedUsbDevice,
                OobePermission.UsageAccess,
                OobePermission.RecordAudio,
                OobePermission.WriteExternalStorage,
                if (DisplayPopupFromBgPermissionUtils.isDisplayPopupFromBgPermissionNeeded()) OobePermission.DisplayPopupInBackground else null,
                OobePermission.XInputUsbDevice,

                if (isRequestBluetoothEnabled) {
                    if (isAboveOrEqual(Build.VERSION_CODES.S)) {
                        OobePermission.BluetoothScanAndConnect
                    } else {
                        OobePermission.AccessFineLocation
                    }
                } else {
                    null
                }
            )
        }

        /**
         * AttachedUsbDevice is mandatory only while a product is attached; every other permission
         * is mandatory.
         */
        private fun OobePermission.isMandatory(
            attachedController: ControllerDevice
        ): Boolean {
            val isRazerProductAttached = (attachedController as? RazerProductSupported)?.product != null
            return when (this) {
                OobePermission.AttachedUsbDevice -> isRazerProductAttached

                else -> {
                    true
                }
            }
        }

        /**
         * True when no permission is both missing and mandatory, which includes the empty list.
         */
        private fun hasAllPermissions(context: Context, permissions: List<OobePermission>, attachedController: ControllerDevice): Boolean {
            return permissions.none {
                !it.hasPermission(context) && it.isMandatory(attachedController)
            }
        }

        private fun removeUnsupportedPermissions(
            list: MutableList<OobePermission>,
            context: Context,
            attachedController: ControllerDevice
        ) {
            removeUnsupportedPermissionsForAndroid(list, context)
            removeUnsupportedPermissionsForController(list, attachedController)
        }

        /**
         * Removes what the OS state makes unnecessary. Under Build.VERSION_CODES.S_V2 and below,
         * Notification is dropped only when notifications are already enabled; on later versions
         * it stays and is shown as granted.
         */
        private fun removeUnsupportedPermissionsForAndroid(list: MutableList<OobePermission>, context: Context) {
            if (!DisplayPopupFromBgPermissionUtils.isDisplayPopupFromBgPermissionNeeded()) {
                list.remove(OobePermission.DisplayPopupInBackground)
            }

            if (!isRequestBluetoothEnabled) {
                if (isAboveOrEqual(Build.VERSION_CODES.S)) {
                    list.remove(OobePermission.AccessFineLocation)
                } else {
                    list.remove(OobePermission.BluetoothScanAndConnect)
                }

                list.remove(OobePermission.BluetoothEnabled)
            }

            if (isBelowOrEqual(Build.VERSION_CODES.S_V2) && context.areNotificationsEnabled()) {
                // Notifications are already enabled on Android 12L and below
                list.remove(OobePermission.Notification)
            }

            if (!context.isDrawOverlaySupported()) {
                list.remove(OobePermission.Overlay)
            }
        }

        /**
         * Iterates over a copy so that removing from list does not disturb the iteration, which on
         * a plain mutable list would throw ConcurrentModificationException.
         */
        private fun removeUnsupportedPermissionsForController(
            list: MutableList<OobePermission>,
            attachedController: ControllerDevice
        ) {
            val razerProduct = (attachedController as? RazerProductSupported)?.product

            list.toList().forEach { permission ->
                when (permission) {
                    OobePermission.XInputUsbDevice -> {
                        // runBlocking lets this non-suspending function wait for getUsbDevice and
                        // blocks the calling thread meanwhile. XInputUsbDevice is dropped when the
                        // controller has no USB device.
                        runBlocking {
                            if (attachedController.getUsbDevice() == null) {
                                list.remove(permission)
                            }
                        }
                    }

                    // Kept only for a ControllerDevice.RazerDevice whose product is
                    // connect-supported; every other controller type drops it.
                    OobePermission.AttachedUsbDevice -> {
                        when (attachedController) {
                            is ControllerDevice.RazerDevice -> {
                                if (!attachedController.product.isConnectSupported) {
                                    list.remove(permission)
                                }
                            }

                            else -> {
                                list.remove(permission)
                            }
                        }
                    }

                    // Kept when the controller implements at least one of these four capability
                    // interfaces.
                    OobePermission.UsageAccess -> {
                        if (attachedController !is VirtualControllerSupported &&
                            attachedController !is RazerButtonSupported &&
                            attachedController !is HapticSupported &&
                            attachedController !is ChromaSupported
                        ) {
                            list.remove(permission)
                        }
                    }

                    // Same idea as UsageAccess, but ChromaSupported alone is not enough to keep
                    // these two.
                    OobePermission.DisplayPopupInBackground, OobePermission.Overlay -> {
                        if (attachedController !is VirtualControllerSupported &&
                            attachedController !is RazerButtonSupported &&
                            attachedController !is HapticSupported
                        ) {
                            list.remove(permission)
                        }
                    }

                    // With no product attached, hasAudioOutput is false, so RecordAudio is
                    // removed.
                    OobePermission.RecordAudio -> {
                        val hasAudioOutput = razerProduct?.hasAudioOutput == true
                        if (!hasAudioOutput) {
                            list.remove(OobePermission.RecordAudio)
                        }
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }
}

/**
 * Every product but the wireless Esther is a USB device connected through ConnectSupported.
 */
private val RazerProducts.isConnectSupported: Boolean
    get() = group != RazerProductGroup.ESTHER

/**
 * The products whose devices play haptics from the phone's audio output.
 */
private val RazerProducts.hasAudioOutput: Boolean
    get() = group in setOf(
        RazerProductGroup.KISHI_V2_TIER1,
        RazerProductGroup.DENISE_TIER1,
        RazerProductGroup.DENISE_V2_TIER1,
        RazerProductGroup.DENISE_V2_TIER1_XL,
    )
