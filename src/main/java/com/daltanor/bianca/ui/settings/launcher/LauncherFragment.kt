package com.daltanor.bianca.ui.settings.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.foregroundToast
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getContentRootView
import com.daltanor.bianca.common.extension.isAndroidHapticFeedbackEnable
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.FragmentLauncherBinding
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.pref.ArticlePref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.settings.extension.setupTopBottomViews
import com.daltanor.bianca.util.isSamsungDevice
import com.daltanor.bianca.util.now
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Settings screen for launcher options that loads each switch and radio button from SettingPref or
 * ArticlePref and writes user changes back. Some rows appear only when localConfig reports an
 * international build.
 */
class LauncherFragment : Hilt_LauncherFragment() {

    @Inject
    lateinit var localConfig: ILocalConfigManager

    private var _binding: FragmentLauncherBinding? = null
    /**
     * Non-null view of _binding. It throws if read before onCreateView or after onDestroyView, and
     * this includes reads from inside listeners and the coroutine.
     */
    private val binding get() = _binding!!
    /**
     * Tracks the background radio button that is currently checked. onCheckedChangedListener
     * clears it by hand before moving the selection to the newly checked button.
     */
    private lateinit var selectedBackgroundOption: RadioButton
    /**
     * Time of the last haptics reminder. It is used to allow at most one reminder per 2000 ms;
     * starting at 0 lets the first reminder through.
     */
    private var lastRemindTimeMs = 0L

    /**
     * Suspend, like the other setups that read localConfig, so it must run inside the coroutine
     * launched in onViewCreated.
     */
    private suspend fun setupXboxIfInternationBuild() {
        if (localConfig.isInternational()) {
            binding.switchXbox.apply {
                // The stored value is applied before the listener is attached, so this initial
                // state does not trigger a write back to SettingPref.
                isChecked = SettingPref.showXboxGameList
                setOnCheckedChangeListener { _, isChecked ->
                    SettingPref.showXboxGameList = isChecked
                }
                // The description turns white while the switch has focus and returns to manatee
                // gray when focus leaves. Every switch on this screen repeats this pattern.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // Set focused text color to white
                        binding.descriptionXbox.setTextColor(getColorExt(R.color.white))
                    } else {
                        // Default text color
                        binding.descriptionXbox.setTextColor(getColorExt(R.color.manatee_gray))
                    }
                }
            }
        } else {
            // Hides the whole Xbox row, both switch and description, outside international builds.
            binding.groupXbox.visibility = View.GONE
        }
    }

    private suspend fun setupShowArticlesIfInternational() {
        if (localConfig.isInternational()) {
            // Made visible explicitly because onViewCreated later reads this group's visibility to
            // choose the bottom view.
            binding.groupShowArticlesEnabled.visible()
            binding.switchShowArticlesEnabled.apply {
                isChecked = ArticlePref.isShowArticles
                setOnCheckedChangeListener { _, isChecked ->
                    ArticlePref.setShowArticles(isChecked)
                }
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        binding.descriptionShowArticlesEnabled.setTextColor(
                            getColorExt(
                                R.color.white
                            )
                        )
                    } else {
                        // Default text color
                        binding.descriptionShowArticlesEnabled.setTextColor(
                            getColorExt(
                                R.color.manatee_gray
                            )
                        )
                    }
                }
            }
        } else {
            // Hiding this group makes onViewCreated use the haptics switch as the bottom view
            // instead.
            binding.groupShowArticlesEnabled.gone()
        }
    }

    private fun setupControllerDetection() {
        binding.switchControllerDetection.apply {
            isChecked = SettingPref.controllerDetection
            setOnCheckedChangeListener { _, isChecked ->
                SettingPref.controllerDetection = isChecked
            }
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Set focused text color to white
                    binding.descriptionControllerDetection.setTextColor(
                        getColorExt(
                            R.color.white
                        )
                    )
                } else {
                    // Default text color
                    binding.descriptionControllerDetection.setTextColor(
                        getColorExt(
                            R.color.manatee_gray
                        )
                    )
                }
            }
        }
    }

    private suspend fun setupAutoplayGameTrailersIfInternationBuild() {
        if (localConfig.isInternational()) {
            binding.switchAutoPlayTrailers.apply {
                isChecked = SettingPref.autoplayTrailer
                setOnCheckedChangeListener { _, isChecked ->
                    SettingPref.autoplayTrailer = isChecked
                }
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // Set focused text color to white
                        binding.descriptionAutoPlayTrailers.setTextColor(
                            getColorExt(
                                R.color.white
                            )
                        )
                    } else {
                        // Default text color
                        binding.descriptionAutoPlayTrailers.setTextColor(
                            getColorExt(
                                R.color.manatee_gray
                            )
                        )
                    }
                }
            }
        } else {
            // Let focus skip the hidden autoplay switch
            binding.switchControllerDetection.nextFocusDownId =
                binding.switchAutoPlayTrailers.nextFocusDownId
            // The focus link above is redirected before the group is hidden, so focus moving down
            // from controller detection never lands on a gone view.
            binding.groupAutoPlayTrailers.visibility = View.GONE
        }
    }

    private fun setupInterfaceHaptics() {
        binding.switchInterfaceHapticsEnabled.apply {
            isChecked = SettingPref.isUIHapticsEnabled
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Only turning haptics on can show a reminder, and only while the fragment is
                    // attached to a context.
                    this@LauncherFragment.context?.let {
                        // The reminder shows only when the system haptic setting reports exactly
                        // false, not null, and more than 2000 ms have passed since the last
                        // reminder. Example: if the last reminder was at 4000 and the switch is
                        // turned on at 5000, the gap is 1000, so no toast appears.
                        if (it.isAndroidHapticFeedbackEnable() == false &&
                            (now() - lastRemindTimeMs > 2000)
                        ) {
                            // The reminder is shown as a foreground toast on the activity's
                            // content root when possible. The elvis branch runs only when the
                            // activity or its root is null, and then falls back to a plain toast
                            // with the same message.
                            val contentView = activity?.getContentRootView()
                            contentView?.apply {
                                context.foregroundToast(
                                    this,
                                    if (isSamsungDevice()) {
                                        // Samsung devices get their own message text.
                                        R.string.haptics_touch_feedback_enable_message_samsung
                                    } else {
                                        R.string.haptics_touch_feedback_enable_message
                                    }
                                )
                            } ?: toast(
                                getString(
                                    if (isSamsungDevice()) {
                                        R.string.haptics_touch_feedback_enable_message_samsung
                                    } else {
                                        R.string.haptics_touch_feedback_enable_message
                                    }
                                )
                            )
                            // The reminder time is updated after either kind of toast, which
                            // starts the 2000 ms quiet period.
                            lastRemindTimeMs = now()

                        }
                    }
                }
                // The preference is saved on every toggle, whether or not a reminder was shown.
                SettingPref.isUIHapticsEnabled = isChecked
            }
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Set focused text color to white
                    binding.descriptionInterfaceHapticsEnabled.setTextColor(
                        getColorExt(
                            R.color.white
                        )
                    )
                } else {
                    // Default text color
                    binding.descriptionInterfaceHapticsEnabled.setTextColor(
                        getColorExt(
                            R.color.manatee_gray
                        )
                    )
                }
            }
        }
    }

    private suspend fun setupBackgroundGroup() {
        // Maps the stored option to its radio button and checks it. Any other value leaves all
        // four buttons unchecked.
        when (SettingPref.backgroundOption) {
            BackgroundOption.DYNAMIC_COLOR -> {
                selectedBackgroundOption = binding.optionDynamic
                binding.optionDynamic.isChecked = true
            }

            BackgroundOption.BLACK -> {
                selectedBackgroundOption = binding.optionBlack
                binding.optionBlack.isChecked = true
            }

            BackgroundOption.GRAY -> {
                selectedBackgroundOption = binding.optionGray
                binding.optionGray.isChecked = true
            }

            BackgroundOption.WALLPAPER -> {
                selectedBackgroundOption = binding.optionWallpaper
                binding.optionWallpaper.isChecked = true
            }

            else -> {}
        }

        // Listeners are attached only after the initial check, so the isChecked assignments above
        // do not re-save the preference or clear another button.
        binding.optionDynamic.setOnCheckedChangeListener(onCheckedChangedListener)
        binding.optionBlack.setOnCheckedChangeListener(onCheckedChangedListener)
        binding.optionGray.setOnCheckedChangeListener(onCheckedChangedListener)
        binding.optionWallpaper.setOnCheckedChangeListener(onCheckedChangedListener)

        // The wallpaper option stays visible only when it is marked available and the build is
        // international; in every other case it is gone.
        binding.optionWallpaper.run {
            if (!SettingPref.isWallpaperBackgroundOptionAvailable) {
                gone()
            } else {
                if (localConfig.isInternational()) {
                    visible()
                } else {
                    gone()
                }
            }
        }
    }

    /**
     * Shared by all four background options. When a button becomes checked, it unchecks the
     * previous one, records the new one, and saves the matching enum. Unchecking the previous
     * button fires this listener again with isChecked false, and that call is ignored. Example:
     * with Black selected, checking Gray unchecks Black, sets selectedBackgroundOption to Gray,
     * and stores GRAY.
     */
    private val onCheckedChangedListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        if (isChecked) {
            selectedBackgroundOption.isChecked = false
            selectedBackgroundOption = compoundButton as RadioButton
            SettingPref.backgroundOption = when (compoundButton) {
                binding.optionDynamic -> BackgroundOption.DYNAMIC_COLOR
                binding.optionBlack -> BackgroundOption.BLACK
                binding.optionGray -> BackgroundOption.GRAY
                binding.optionWallpaper -> BackgroundOption.WALLPAPER
                else -> BackgroundOption.default
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the inflated view to its container up to the fragment
        // framework.
        _binding = FragmentLauncherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the fragment from holding views after they are
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed and stops touching binding. The setups run in order, one after another.
        viewLifecycleOwner.lifecycleScope.launch {
            setupBackgroundGroup()
            setupXboxIfInternationBuild()
            setupShowArticlesIfInternational()
            setupControllerDetection()
            setupAutoplayGameTrailersIfInternationBuild()
            setupInterfaceHaptics()

            // Runs last because it reads the visibility set by setupShowArticlesIfInternational.
            // The top view is the Dynamic option; the bottom view is the articles switch when that
            // row is shown, otherwise the haptics switch.
            binding.scrollView.setupTopBottomViews(
                binding.optionDynamic,
                if (binding.groupShowArticlesEnabled.visibility == View.VISIBLE) {
                    binding.switchShowArticlesEnabled
                } else {
                    binding.switchInterfaceHapticsEnabled
                }
            )
        }
    }
}
