/*
 * A full-screen dialog fragment that shows a game's option switches over a blurred screenshot of
 * the activity that opened it. `create` captures the screen, JPEG-encodes it and packs it into the
 * arguments along with the game data, tile type and tile position. The fragment reads those
 * arguments back lazily. `onViewCreated` builds the toolbar, system bars, game tile and left
 * panel, then fills up to three switch rows from the view model's options flow. `onResume` fades
 * in the blurred background and slides the options panel in. The B button, the navigation icon and
 * the left panel all run the slide-out before dismissing, and `dismiss` reports the game's package
 * to the activity if it implements `GameOptionsListener`.
 */
package com.daltanor.bianca.ui.gameoptions

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.daltanor.bianca.R
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.setupSwitch
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.fadeOnStart
import com.daltanor.bianca.common.extension.getContentRootView
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.globalVisibleRect
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.screenCapture
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.dismissSafely
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.hideStatusBar
import com.daltanor.bianca.common.ui.showNavigationBarsOnly
import com.daltanor.bianca.databinding.M3FragmentGameOptionsBinding
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.m3.settings.isUseWhiteSystemBarIcons
import com.daltanor.bianca.m3.settings.setNavigationBarIconColor
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.ui.custom.setSquareImageFromGameData
import com.daltanor.bianca.ui.landing.blur
import com.daltanor.bianca.ui.landing.common.ButtonHint
import com.daltanor.bianca.ui.landing.common.getLabelText
import com.daltanor.bianca.util.LazyWithReset
import com.daltanor.bianca.util.getSystemBarInsets
import com.daltanor.bianca.util.setMarginLeftRight
import com.daltanor.bianca.util.setMarginPx

import dagger.hilt.android.AndroidEntryPoint

import java.io.ByteArrayOutputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@AndroidEntryPoint
class M3GameOptionsFragment : Hilt_M3GameOptionsFragment() {

    companion object {
        val tag = "M3GameOptionsFragment"

        private const val EXTRA_GAME_IMAGE_TYPE = "EXTRA_GAME_IMAGE_TYPE"
        private const val EXTRA_GAME_DATA = "EXTRA_GAME_DATA"
        private const val EXTRA_GAME_IMAGE_POS = "EXTRA_GAME_IMAGE_POS"
        private const val EXTRA_BACKGROUND_BITMAP_DATA = "EXTRA_BACKGROUND_BITMAP_DATA"
        private const val EXTRA_THEME_ID = "EXTRA_THEME_ID"

        /**
         * The capture runs on the main dispatcher and the encoding on IO, so callers may suspend
         * from any dispatcher. The returned fragment already carries every argument it reads
         * later.
         */
        suspend fun create(
            activity: Activity,
            type: GameImageType,
            gameImagePos: Point?,
            gameData: GameData
        ): M3GameOptionsFragment {
            return M3GameOptionsFragment().apply {
                val bitmap = withContext(Dispatchers.Main) {
                    activity.screenCapture(true)
                }
                // The stream is closed by `use` only after `toByteArray` has copied the JPEG bytes
                // (quality 85) out of it.
                val bs = ByteArrayOutputStream().use { stream ->
                    withContext(Dispatchers.IO) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
                        stream.toByteArray()
                    }
                }

                // The image type is stored by enum name and matched back case-insensitively by
                // `gameImageType`.
                arguments = bundleOf(
                    EXTRA_GAME_DATA to gameData,
                    EXTRA_GAME_IMAGE_TYPE to type.name,
                    EXTRA_BACKGROUND_BITMAP_DATA to bs,
                    EXTRA_GAME_IMAGE_POS to gameImagePos,
                    EXTRA_THEME_ID to themeId
                )
            }
        }
    }

    enum class GameImageType {
        LandingItemGame, ManageGamesItem;

        companion object {
            val default = LandingItemGame
        }
    }

    /**
     * A missing or unrecognised name falls back to `LandingItemGame`.
     */
    private val gameImageType by lazy {
        val value = arguments?.getString(EXTRA_GAME_IMAGE_TYPE) ?: return@lazy GameImageType.default
        GameImageType.entries.find { it.name.equals(value, ignoreCase = true) } ?: GameImageType.default
    }

    /**
     * A stored 0 is treated as no theme and yields null.
     */
    private val themeId by lazy {
        (arguments?.getInt(EXTRA_THEME_ID, 0) ?: 0).takeIf { it != 0 }
    }

    /**
     * Decodes the screenshot bytes on first access. It is null when the bytes are absent or cannot
     * be decoded. `onDestroyView` recycles the decoded bitmap.
     */
    private val backgroundBitmap by LazyWithReset {
        arguments?.getByteArray(EXTRA_BACKGROUND_BITMAP_DATA)?.let { data ->
            BitmapFactory.decodeByteArray(data, 0, data.size)
        }
    }
    /**
     * Only the release of the B button is consumed. The matching press and every other key return
     * false and go to the dialog's default handling.
     */
    private val onKeyListener = DialogInterface.OnKeyListener { _, keyCode, event ->
        var handled = false
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            dismissWithAnimation()
            handled = true
        }

        handled
    }

    private var _binding: M3FragmentGameOptionsBinding? = null
    /**
     * Throws if used before `onCreateView` assigns `_binding`.
     */
    private val binding get() = _binding!!

    /**
     * The three rows are filled in this fixed order by `setupItems`, so any hint past the third
     * has no row.
     */
    private val actionBindings by lazy {
        listOf(binding.row0ItemSettingAction, binding.row1ItemSettingAction, binding.row2ItemSettingAction)
    }
    private val mainGroup: List<View> by lazy {
        actionBindings.map { it.root }
    }

    /**
     * Re-read from the arguments on every access, using the typed `getParcelable` from Tiramisu
     * on. Throws `IllegalStateException` when the game data is missing.
     */
    private val gameData: GameData
        get() {
            val args = arguments ?: Bundle()
            val data = if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                args.getParcelable(EXTRA_GAME_DATA, GameData::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable(EXTRA_GAME_DATA) as? GameData
            }
            return data ?: error("Missing EXTRA_GAME_DATA")
        }

    /**
     * Null when no position was passed; the tile then keeps its layout margins.
     */
    private val gameImagePos: Point?
        get() {
            val args = arguments ?: Bundle()
            return if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                args.getParcelable(EXTRA_GAME_IMAGE_POS, Point::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable(EXTRA_GAME_IMAGE_POS) as? Point
            }
        }

    private val viewModel by viewModels<GameOptionsViewModel>()

    /**
     * Hint types other than these three get a null icon.
     */
    private fun ButtonHint.getIcon() = when (this) {
        is ButtonHint.AutoControllerInputMode -> getDrawableEx(R.drawable.m3_ic_controller_circle_outline)
        is ButtonHint.VirtualController -> getDrawableEx(R.drawable.m3_ic_virtual_controller_circle_outline)
        is ButtonHint.AudioHaptics -> getDrawableEx(R.drawable.m3_ic_audio_haptics_circle_outline)
        else -> null
    }

    // Shows the game tile for the current image type, placed at the position passed in the arguments
    private fun setupGameImage() = runCatching {
        // Every tile variant is hidden first so that only the one matching `gameImageType` becomes
        // visible.
        binding.clGameImageContainer.forEach { view ->
            view.gone()
        }
        val data = requireNotNull(gameData) { "gameData is null" }
        when (gameImageType) {
            GameImageType.LandingItemGame -> binding.landingPageLauncherGameIconContainer.run {
                visible()
                // A negative coordinate leaves that axis at its layout value. For example,
                // `Point(-1, 240)` sets only a 240px top margin.
                gameImagePos?.let { pos ->
                    if (pos.y > -1) {
                        setMarginPx(
                            topPx = pos.y.toFloat()
                        )
                    }

                    if (pos.x > -1) {
                        setMarginLeftRight(
                            pos.x.toFloat()
                        )
                    }
                }

                binding.ivLandingPageLauncherGame.setSquareImageFromGameData(data)
            }

            GameImageType.ManageGamesItem -> binding.manageGameTileContainer.run {
                visible()
                val topMarginPx = binding.toolbar.root.run {
                    globalVisibleRect().bottom + dpFromIdRes(R.dimen.manage_game_row_decoration)
                }
                Timber.v("setupGameImage: topMarginPx=$topMarginPx rect=${binding.toolbar.root.globalVisibleRect()}")

                gameImagePos?.let { pos ->
                    if (pos.y > -1) {
                        setMarginPx(
                            topPx = pos.y.toFloat()
                        )
                    }

                    if (pos.x > -1) {
                        setMarginLeftRight(
                            pos.x.toFloat()
                        )
                    }
                }
                binding.ivManageGamesLauncherGame.setSquareImageFromGameData(data)
            }
        }
    }.doOnError {
        it.logAndRecordException()
    }

    private fun setupToolbar() = binding.toolbar.root.run {
        (gameData.customDisplayName ?: gameData.localName ?: "").apply {
            title = this
        }
        setNavigationContentDescription(getString(R.string.option_home))
        setNavigationOnClickListener {
            dismissWithAnimation()
        }
        setDescendantsUnfocusableUntilLayout()
    }

    private fun animateScrollView() {
        // `onResume` can call this again, so a slide-in still running is cancelled before a new
        // one starts.
        slideAnimation?.let { currentAnimation ->
            if (currentAnimation.hasStarted() && !currentAnimation.hasEnded()) {
                currentAnimation.cancel()
            }
        }
        binding.scrollViewGameOptions.visible()
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
        binding.scrollViewGameOptions.startAnimation(slideAnimation)
    }
    /**
     * Holds the latest slide-in so a repeated call can cancel it.
     */
    private var slideAnimation: Animation? = null
    /**
     * Only the end of the scroll view's slide-out dismisses the dialog. The left panel, background
     * and dim overlay fade to transparent over 300 ms alongside it.
     */
    private fun dismissWithAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_right)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                dismissSafely()
            }
        })
        binding.scrollViewGameOptions.startAnimation(animation)
        binding.layoutLeftGameOptions.animate().alpha(0f).setDuration(300).start()
        binding.ivBackground.animate().alpha(0f).setDuration(300).start()
        binding.dimOverlay.animate().alpha(0f).setDuration(300).start()
    }

    /**
     * Tapping the area beside the options dismisses the dialog. It is not focusable, so controller
     * focus stays among the option rows.
     */
    private fun setupLeftGamePanel() = binding.layoutLeftGameOptions.run {
        setOnClickListener {
            dismissWithAnimation()
        }
        isFocusable = false
    }

    /**
     * Returns without changes when the fragment has no context. Otherwise the background starts
     * fully transparent and fades to opaque over the blurred screenshot.
     */
    private fun setupBackgroundAndAnimate() {
        val ctx = context ?: return
        binding.ivBackground.alpha = 0f
        val blurredBitmap = backgroundBitmap?.let {
            it.blur(ctx, radiusDp = 12)
        }
        binding.ivBackground.background = BitmapDrawable(resources, blurredBitmap)
        binding.ivBackground.fadeOnStart(1.0f).start()
    }

    private fun setupSystemBars() {
        val rootActivityView = activity?.getContentRootView()
        rootActivityView?.let { rootView ->
            val insets = rootView.getSystemBarInsets()
            insets?.let {
                Timber.v("setupSystemBars: insets=$it")
                // The toolbar is pushed in by the left and top system bar insets so it clears the
                // bars.
                binding.toolbar.root.setMarginPx(
                    it.left.toFloat(),
                    it.top.toFloat()
                )
                // For example, a root height of 1080 gives 235px. With a 40px top inset, the
                // option list's top padding becomes 275px.
                val toolbarHeight = (rootView.height * 0.2173913f).roundToInt() // 10dp out of 46dp for the toolbar
                binding.scrollViewGameOptions.setPadding(
                    0,
                    toolbarHeight + it.top,
                    it.right,
                    it.bottom
                )
            }
        }
        // The window is laid out with the status bar hidden and only the navigation bars shown.
        // Their icon colour follows the current theme mode.
        dialog?.window?.run {
            fitSystemWindows(false, true)
            hideStatusBar()
            setNavigationBarIconColor(
                ThemeManager.readThemeMode().isUseWhiteSystemBarIcons()
            )
            showNavigationBarsOnly()
        }
    }

    /**
     * Each hint takes the next unused row in order. With two hints, rows 0 and 1 are set up and
     * row 2 stays gone. Once all three rows are taken, `removeFirstOrNull` returns null and later
     * hints are skipped. A null `checked` shows as off. Each toggle is forwarded with the package
     * name to the activity if it implements `GameOptionsListener`.
     */
    private fun setupItems(gameOptions: GameOptions) = runCatching {
        actionBindings.forEach { it.root.gone() }
        val adapterList = actionBindings.toMutableList()
        Timber.v("setupItems: gameOptions=$gameOptions")
        gameOptions.buttonHints.forEach { hint ->
            adapterList.removeFirstOrNull()?.let { binding ->
                binding.setupSwitch(
                    icon = hint.getIcon(),
                    title = hint.getLabelText(requireContext()),
                    isChecked = hint.checked == true
                ) { _, checked ->
                    (activity as? GameOptionsListener)?.onGameOptionsCheckedOrClicked(
                        gameOptions.packageName,
                        hint,
                        checked
                    )
                }
            }
        }
        // Corners are recomputed over all three row roots after the rows have been shown or
        // hidden.
        mainGroup.updateCorners()
        Timber.v("setupItems: done")
    }.doOnError()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the returned root becomes the dialog's content.
        _binding = M3FragmentGameOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The screenshot bitmap is released together with the view that displayed it.
        backgroundBitmap?.recycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is taken from the current theme mode each time the fragment is created, before
        // the dialog is built.
        setStyle(STYLE_NORMAL, ThemeManager.readThemeMode().getThemeId(true, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The options stay hidden until `animateScrollView` reveals them in `onResume`.
        binding.scrollViewGameOptions.gone()
        // The view model receives the game before the options flow is collected.
        viewModel.onViewCreated(gameData)
        setupToolbar()
        setupSystemBars()
        setupGameImage()
        setupLeftGamePanel()
        // Null emissions are ignored. Each non-null `GameOptions` rebuilds all rows from scratch.
        lifecycleScope.launch {
            viewModel.gameOptionsFlow.collect {
                it?.let { options -> setupItems(options) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in `onStart`, when the dialog exists, so the B button is handled while the dialog is
        // visible.
        dialog?.setOnKeyListener(onKeyListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the system bar layout, background fade and slide-in are all
        // applied again after returning to the dialog.
        setupSystemBars()
        setupBackgroundAndAnimate()
        animateScrollView()
    }

    override fun dismiss() {
        super.dismiss()
        (activity as? GameOptionsListener)?.onGameOptionsDismiss(gameData.packageName)
    }
}
