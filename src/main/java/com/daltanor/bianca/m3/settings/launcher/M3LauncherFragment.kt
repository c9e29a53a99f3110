/*
 * Builds the launcher settings screen from a fixed set of rows, each shown as a clickable row or a
 * switch inside one rounded group. Each setup method wires the row's input to the view model and
 * observes view-model LiveData to push stored state back into the switch, subtitle or visibility.
 * Rows whose visibility comes from LiveData trigger a corner recomputation over the whole group.
 * The binding exists only between onCreateView and onDestroyView, so the row setup runs from
 * onViewStateRestored, when the view is present. The virtual-controller row reads and writes
 * SettingPref directly instead of going through the view model.
 */
package com.daltanor.bianca.m3.settings.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.common.setupSwitch
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.common.extension.PermissionStatus
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.foregroundToast
import com.daltanor.bianca.common.extension.getContentRootView
import com.daltanor.bianca.common.extension.getPostNotificationPermissionStatus
import com.daltanor.bianca.common.extension.isAndroidHapticFeedbackEnable
import com.daltanor.bianca.common.extension.requestNotificationEnableForApp
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3FragmentLauncherBinding
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.m3.settings.custom_view.M3SingleChoiceAlertDialog
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.isSamsungDevice
import com.daltanor.bianca.util.now
import timber.log.Timber

class M3LauncherFragment : Hilt_M3LauncherFragment(), SettingsStackFragment {
    private var _binding: M3FragmentLauncherBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so binding-dependent code must
     * run only while the view exists.
     */
    private val binding get() = _binding!!
    private val viewModel: M3LauncherViewModel by viewModels()
    /**
     * Time of the last haptics reminder, compared with now() to throttle reminders; it starts at
     * zero and is only updated when a reminder is actually shown.
     */
    private var lastRemindTimeMs = 0L

    /**
     * Built on each access from the current binding. updateCorners receives
     * the rows in this order.
     */
    private val launcherSettingsPill: List<ConstraintLayout>
        get() = listOf(
            binding.rowLauncherBackground.root,
            binding.rowShowReceivedMessage.root,
            binding.rowXboxCloudGaming.root,
            binding.rowControllerDetection.root,
            binding.rowAutoPlayGameTrailers.root,
            binding.rowInterfaceHaptics.root,
            binding.rowShowArticles.root,
            binding.rowPreferenceAlwaysAllowVirtualController.root,
        )

    private fun printLog(msg: String) {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("AAA [M3LauncherFragment] $msg")
    }

    private fun setupLauncherBackgroundRow() {
        // The subtitle is read once from the view model here, and the observer below replaces it
        // whenever the stored option changes.
        binding.rowLauncherBackground.setupClickableRowWithEndIcon(
            title = getString(R.string.launcher_background),
            subtitle = getString(viewModel.getSelectedBackgroundOption().titleResId),
            onClickListener = { showChooseLauncherBackgroundDialog() },
        )

        viewModel.launcherBackgroundLiveData.observe(viewLifecycleOwner) {
            binding.rowLauncherBackground.run {
                tvSubtitle.setText(getString(it.titleResId))
            }
        }
    }

    private fun showChooseLauncherBackgroundDialog() {
        // The dialog pre-selects the current option and hands the chosen option to the view model;
        // this method never edits the row itself.
        M3SingleChoiceAlertDialog(
            context = requireActivity(),
            titleId = R.string.launcher_background,
            onSelected = { viewModel.setLauncherBackgroundMode(it) },
            nameResList = BackgroundOption.getDisplayTitleIds(),
            options = BackgroundOption.getDisplayBackgroundOptions(),
            defaultOption = viewModel.getSelectedBackgroundOption(),
            cancelButtonTextId = R.string.cancel,
            confirmButtonTextId = R.string.ok,
        ).show()
    }

    private fun setupShowReceivedMessageRow() {
        // The preference is saved in every case; the notification prompt is only an extra step
        // when turning the switch on. For example, checked=true with notifications already enabled
        // skips the prompt, and checked=false never checks the status at all.
        binding.rowShowReceivedMessage.setupSwitch(
            title = getString(R.string.xbox_show_received_message),
            subtitle = getString(R.string.xbox_show_received_message_desc),
            onCheckedChangeListener = { _, checked ->
                val status = requireActivity().getPostNotificationPermissionStatus()
                // check notification permission setting, only if the user is intended to turn on the switch
                if (checked &&
                    !requireContext().areNotificationsEnabled() && // its not enabled and
                    (status == PermissionStatus.PreviouslyDenied || status == PermissionStatus.ProceedToAsk)
                ) {
                    // request to enable notification
                    requireActivity().requestNotificationEnableForApp()
                }
                viewModel.setShowReceivedMessageConfiguration(checked)
            },
        )
        // Keeps the switch aligned with the stored value held by the view model rather than with
        // the last tap.
        viewModel.showReceivedMessageLiveData.observe(viewLifecycleOwner) { checked: Boolean -> binding.rowShowReceivedMessage.switchAction.isChecked = checked }
    }

    private fun setupXboxCloudGamingRow() {
        binding.rowXboxCloudGaming.setupSwitch(title = getString(R.string.xbox_cloud_gaming), subtitle = getString(R.string.xbox_cloud_gaming_desc)) { _: CompoundButton?, isChecked: Boolean ->
            viewModel.setXboxCloudGamingConfiguration(
                isChecked,
            )
        }
        // The row can be hidden when the feature is not available, which changes the set of
        // visible rows, so corners are recomputed on every emission.
        viewModel.xboxCloudGamingInfoLiveData.observe(viewLifecycleOwner) {
            binding.rowXboxCloudGaming.root.visibleIf(it.isAvailable)
            binding.rowXboxCloudGaming.switchAction.isChecked = it.isChecked
            updateAllCorners()
        }
    }

    private fun setupControllerDetectionRow() {
        binding.rowControllerDetection.setupSwitch(title = getString(R.string.controller_detection), subtitle = getString(R.string.show_icon_if_a_controller_is_not_detected)) { _: CompoundButton?, isChecked: Boolean ->
            viewModel.setControllerDetectionConfiguration(
                isChecked,
            )
        }
        viewModel.controllerDetectionLiveData.observe(viewLifecycleOwner) { binding.rowControllerDetection.switchAction.isChecked = it }
    }

    private fun setupAutoplayGameTrailerRow() {
        binding.rowAutoPlayGameTrailers.setupSwitch(title = getString(R.string.autoplay_trailers), subtitle = getString(R.string.autoplay_trailers_desc)) { _: CompoundButton?, isChecked: Boolean ->
            viewModel.setAutoPlayGameTrailerConfiguration(
                isChecked,
            )
        }
        // Same pattern as the cloud gaming row: availability drives visibility, and the corners
        // are redrawn afterwards.
        viewModel.autoplayGameTrailerInfoLiveData.observe(viewLifecycleOwner) {
            binding.rowAutoPlayGameTrailers.root.visibleIf(it.isAvailable)
            binding.rowAutoPlayGameTrailers.switchAction.isChecked = it.isChecked
            updateAllCorners()
        }
    }

    private fun setupInterfaceHapticsRow() {
        binding.rowInterfaceHaptics.setupSwitch(title = getString(R.string.interface_haptics), subtitle = getString(R.string.interface_haptics_desc)) { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                // When the fragment has no context, null == false evaluates to false, so no
                // reminder is attempted.
                val hapticFeedbackSettingDisabled = context?.isAndroidHapticFeedbackEnable() == false

                // Example: a reminder shown at 10000 ms suppresses another one at 11500 ms (the
                // gap of 1500 is not over 2000), but allows one at 12100 ms.
                if (hapticFeedbackSettingDisabled && (now() - lastRemindTimeMs) > 2000L) {
                    // The haptic feedback setting in Android Settings is disabled, remind user to enable it.
                    // To avoid repeatedly showing the reminder message, we only show it if it has not been shown
                    // for more than 2 seconds.
                    activity?.getContentRootView()?.let { view ->
                        view.context.foregroundToast(
                            view,
                            if (isSamsungDevice()) {
                                R.string.haptics_touch_feedback_enable_message_samsung
                            } else {
                                R.string.haptics_touch_feedback_enable_message
                            },
                        )
                    } ?: toast(
                        getString(
                            if (isSamsungDevice()) {
                                R.string.haptics_touch_feedback_enable_message_samsung
                            } else {
                                R.string.haptics_touch_feedback_enable_message
                            },
                        ),
                    )
                    // Set only after a reminder is shown, so suppressed attempts do not extend the
                    // throttle window.
                    lastRemindTimeMs = now()
                }
            }
            // Runs for both on and off, regardless of whether a reminder was shown.
            viewModel.setInterfaceHapticsConfiguration(isChecked)
        }
        viewModel.interfaceHapticsLiveData.observe(viewLifecycleOwner) { binding.rowInterfaceHaptics.switchAction.isChecked = it }
    }

    private fun setupShowArticlesRow() {
        binding.rowShowArticles.setupSwitch(title = getString(R.string.show_articles_title), subtitle = getString(R.string.show_articles_desc)) { _: CompoundButton?, isChecked: Boolean ->
            viewModel.setArticlesConfiguration(
                isChecked,
            )
        }
        // Visibility again follows availability, and corners are recomputed because this row may
        // appear or disappear.
        viewModel.articlesConfigLiveData.observe(viewLifecycleOwner) {
            binding.rowShowArticles.root.visibleIf(it.isAvailable)
            binding.rowShowArticles.switchAction.isChecked = it.isChecked
            updateAllCorners()
        }
    }

    private fun setupVirtualControllerOption() {
        // The initial state is read from SettingPref when the row is set up, and there is no
        // observer, so a change made elsewhere shows only after the rows are set up again.
        binding.rowPreferenceAlwaysAllowVirtualController.setupSwitch(title = getString(R.string.always_allow_virtual_controller), subtitle = getString(R.string.always_allow_virtual_controller_desc), isChecked = SettingPref.isAlwaysAllowVirtualController) { _: CompoundButton?, isChecked: Boolean ->
            SettingPref.isAlwaysAllowVirtualController = isChecked
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework attaches the returned view to the
        // container itself.
        _binding = M3FragmentLauncherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super lets the view be released; any later access through
        // binding throws.
        _binding = null
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Row setup runs after super restores the view state, and observers are bound to
        // viewLifecycleOwner, so each new view gets fresh listeners that are removed along with
        // it.
        super.onViewStateRestored(savedInstanceState)
        // setup rows
        setupLauncherBackgroundRow()
        setupShowReceivedMessageRow()
        setupXboxCloudGamingRow()
        setupControllerDetectionRow()
        setupAutoplayGameTrailerRow()
        setupInterfaceHapticsRow()
        setupShowArticlesRow()
        setupVirtualControllerOption()
        // Final pass over all rows so that the corners are correct even before any LiveData
        // observer has delivered a value.
        updateAllCorners()
    }

    override fun getFragmentTitle(): String {
        return getString(R.string.settings_tab_launcher)
    }

    /**
     * The getter rebuilds the row list from the current binding on each call, so this must only be
     * called while the view exists.
     */
    internal fun updateAllCorners() {
        launcherSettingsPill.updateCorners()
    }
}
