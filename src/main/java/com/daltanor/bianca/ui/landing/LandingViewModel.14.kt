/*
 * Holds the landing screen's state as Kotlin flows inside a ViewModel whose dependencies Hilt
 * injects. Writable flows stay private and are handed out only as read-only StateFlow or
 * SharedFlow views, so outside code can observe but not emit. State flows always keep a current
 * value, while the shared flows carry one-off events.
 */
package com.daltanor.bianca.ui.landing

import android.content.Context
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.model.IControllerManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The four override properties supply members declared by the implemented interfaces, since
 * ViewModel itself has none of those names.
 */
@HiltViewModel
class LandingViewModel @Inject constructor(
    private val applicationContext: Context,
    private val landingPageRepository: LandingPageRepository,
    private val landingRepository: LandingRepository,
    private val settingsRepository: RootSettingsRepository,
    private val notificationTokenRepository: NotificationTokenRepository,
    private val isFeatureEnabledChecker: IsFeatureEnabledChecker,
    private val areNotificationsEnabledUseCase: AreNotificationsEnabledUseCase,
    private val consentManager: IConsentManager,
    private val channelRepository: ChannelRepository,
    private val getTokenVersionUseCase: GetTokenVersionUseCase,
    private val ftuRouteHandler: FtuRouteHandler,
    private val accountManager: IAccountManager,
    private val saveUserCookieUseCase: SaveUserCookieUseCase,
    override val featureFlags: IFeatureFlags,
    override val appSystemInfo: IAppSystemInfo,
    override val controllerManager: IControllerManager,
    override val joystickMapper: IJoystickMapper
) : ViewModel(), LaunchOptionViewModelHelper, IControllerManager.ControllerStateCallback {

    /**
     * Starts null until a country code is set.
     */
    private val currentCountryCode = MutableStateFlow<String?>(null)

    private val serialDisposable = SerialDisposable()

    private val stateFlow = MutableStateFlow(LandingState())

    /**
     * A default MutableSharedFlow has no replay, so a signal emitted before anyone collects never
     * reaches later collectors.
     */
    private val notificationBottomSheetMutableSharedFlow = MutableSharedFlow<Unit>()

    private val _isAccountLogin = MutableStateFlow(false)
    /**
     * Typing the mutable flow as StateFlow lets collectors read the login flag, false at first,
     * without a public setter.
     */
    val isAccountLogin: StateFlow<Boolean> = _isAccountLogin

    private val _toastMessages = MutableSharedFlow<String>()
    /**
     * asSharedFlow gives a read-only view; with no replay, only collectors active at emission see
     * a toast.
     */
    val toastMessages = _toastMessages.asSharedFlow()

    companion object

    data class LandingPageCreationState(
        val isShowXboxGamesOnLandingPage: Boolean,
        val showArticlesUpdatedAt: Long,
        val attachedProduct: String?,
        val region: String?,
        val currentCountry: String?,
        val isRemotePlayEnabled: Boolean
    ) {
        companion object {
            /**
             * Baseline value with both flags false, timestamp 0 and every string null.
             */
            val empty = LandingPageCreationState(false, 0L, null, null, null, false)
        }
    }
}
