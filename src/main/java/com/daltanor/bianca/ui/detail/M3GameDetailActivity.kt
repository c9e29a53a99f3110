/*
 * Shows one game's detail screen from a GameDetail passed as JSON in the intent, filling in the
 * name, price, cover and a YouTube trailer, and forwards clicks and controller input to
 * GameDetailViewModel as GameDetailAction values. The view model answers through two flows:
 * uiState feeds bind(), and navigateTarget feeds handle(), which opens screenshots, switches the
 * video in or out of fullscreen, scrolls, opens the store link or finishes. A single lazily built
 * YouTubePlayerView is shared by the gallery adapter and the fullscreen container, and a lifecycle
 * observer pauses and releases it. While download progress is shown, a screen-on wake lock may be
 * held; hideProgress and onStop release it.
 */
package com.daltanor.bianca.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.launchForResult
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.imgSizeReqThumbnail
import com.daltanor.bianca.common.extension.removeFromParent
import com.daltanor.bianca.common.extension.getScreenHeight
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.control.acquireScreenOn
import com.daltanor.bianca.common.ui.control.releaseSafely
import com.daltanor.bianca.databinding.M3ActivityGameDetailBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.manager.youtube.player.utils.YouTubePlayerUtils
import com.daltanor.bianca.manager.youtube.player.utils.checkMute
import com.daltanor.bianca.manager.youtube.player.utils.controlBar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.daltanor.bianca.manager.youtube.ui.FullscreenEvent
import com.daltanor.bianca.manager.youtube.ui.RazerControlBar
import com.daltanor.bianca.manager.youtube.ui.VideoControlEvent
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.appinstall.AppInstallViewHelper
import com.daltanor.bianca.ui.detail.model.EventMoveToPreview
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.ui.detail.model.GameDetailAction
import com.daltanor.bianca.ui.detail.model.NavigateTarget
import com.daltanor.bianca.ui.detail.ui.GameGalleryAdapter1
import com.daltanor.bianca.ui.screenshot.GameScreenshotActivityContract
import com.daltanor.bianca.ui.screenshot.GameScreenshotActivityData
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.putJsonObject
import com.daltanor.bianca.util.setMarginLeftRight
import com.daltanor.bianca.util.setPaddingPx
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@AndroidEntryPoint
class M3GameDetailActivity :
    Hilt_M3GameDetailActivity(),
    AppInstallViewHelper,
    DynamicThemeActivity {
    companion object {
        const val TAG = "GameDetailActivity"
        const val EXTRA_GAME_APP_DETAIL = "game_detail"

        /**
         * Stores the detail as JSON under EXTRA_GAME_APP_DETAIL, where the gameDetail getter reads
         * it back. Launching through the caller's launcher sends this screen's result back to that
         * caller.
         */
        fun startForResult(
            activity: Activity,
            appInstallResultLauncher: ActivityResultLauncher<Intent>,
            detail: GameDetail,
        ) {
            val extras = Bundle().apply {
                putJsonObject(EXTRA_GAME_APP_DETAIL, detail)
            }
            activity.launchForResult(M3GameDetailActivity::class.java, appInstallResultLauncher, extras)
        }
    }

    override val helperScope get() = lifecycleScope

    /**
     * Parses the extra again on every read, so each access returns a new object. It is null when
     * the extra is absent.
     */
    private val gameDetail: GameDetail?
        get() = intent.getStringExtra(EXTRA_GAME_APP_DETAIL)?.let {
            defaultJson.fromJson(it, GameDetail::class.java)
        }

    /**
     * Null until setupRecyclerView installs the adapter, or if the adapter is of another type.
     */
    private val gameGalleryAdapter: GameGalleryAdapter1? get() {
        return binding.rvGallery.adapter as? GameGalleryAdapter1
    }

    private lateinit var binding: M3ActivityGameDetailBinding
    private val viewModel by viewModels<GameDetailViewModel>()

    /**
     * Held only while download progress is on screen; see showProgress.
     */
    private var screenOnLock: PowerManager.WakeLock? = null

    override val isRegisterSystemBarInsetsChange: Boolean
        get() = true
    override var selfForegroundCount: Int = 0

    /**
     * First touched by hideFullscreenVideo in onCreate, through razerControlBar, so the player and
     * its lifecycle observer are created before setupRecyclerView hands this view to the adapter.
     */
    private val youTubePlayerView by lazy { createYouTubePlayerView() }

    /**
     * The cast throws if controlBar returns anything other than a RazerControlBar.
     */
    private val razerControlBar by lazy { youTubePlayerView.controlBar as RazerControlBar }

    // The screenshot page result is not used
    private val activityLauncher =
        registerForActivityResult(GameScreenshotActivityContract()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = M3ActivityGameDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keeps the scroll containers themselves from taking controller focus.
        binding.scrollView.isFocusable = false
        binding.scrollViewGameDetailTitle.isFocusable = false

        setupToolbar()
        hideProgress()
        // Puts the control bar into its inline, non-fullscreen setup and hides the video
        // container. This also sends FullScreenVideoMode(false) to the view model, before InitUi
        // is sent.
        hideFullscreenVideo()
        setupRecyclerView(youTubePlayerView)
        setupClick()

        setInputTag(TAG)

        val inputGameAppDetail = gameDetail
        // Views and click handlers are already wired by this point; without a detail the screen
        // closes before InitUi is sent and before it subscribes to EventBus.
        if (inputGameAppDetail == null) {
            finish()
            return
        }

        // Logs a copy with the image list emptied, so the log shows only the count rather than
        // every URL.
        Timber.d("$TAG: ${inputGameAppDetail.copy(otherImageUrls = emptyList())} " +
            "with otherImageUrls.size=${inputGameAppDetail.otherImageUrls.size}")

        setupGameViews(inputGameAppDetail)

        observeViewModel()

        // The view model receives the screen height along with the detail; its replies arrive
        // through the flows that observeViewModel collects.
        sendAction(
            GameDetailAction.InitUi(inputGameAppDetail, getScreenHeight()),
        )

        // Balanced by the unregister call in onDestroy; onEvent receives events only after this
        // point.
        EventBus.getDefault().register(this)
    }

    /**
     * The same left inset is used for both the left and right margins. The top inset becomes top
     * padding, so content is not drawn under the status bar.
     */
    override fun onSystemBarInsetsChanged(insets: Insets) {
        // move view's margin, padding
        Timber.v("onSystemBarInsetsChanged: insets=$insets")
        binding.scrollViewGameDetailTitle.setMarginLeftRight(insets.left.toFloat())
        binding.scrollViewGameDetailTitle.setPaddingPx(topPx = insets.top.toFloat())
        binding.toolbarContainer.setMarginLeftRight(insets.left.toFloat())
        binding.toolbarContainer.setPaddingPx(topPx = insets.top.toFloat())
        binding.scrollView.setPaddingPx(topPx = insets.top.toFloat())
    }

    override fun onResume() {
        super.onResume()
        window.fitSystemWindows(false, true)
        // Runs on every resume, so the background is set again whenever the screen comes back.
        ThemeManager.setWindowBackground(window, true, getColor(R.color.manage_games_background))
    }

    override fun onStop() {
        super.onStop()
        // Lets the screen turn off once the activity is no longer visible. showProgress acquires
        // the lock again only while the app is in the foreground.
        screenOnLock?.releaseSafely()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread. The URL's gallery position is -1 when there is no adapter or the
     * URL is not found. Because the elvis operator binds tighter than the comparison, a missing
     * adapter makes the bound 0. Example: 5 items with the URL at 2 sends MoveToPreview(2) and
     * scrolls the gallery to 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun onEvent(event: EventMoveToPreview) {
        if (event.url == null) return
        val index = gameGalleryAdapter?.getItemPosition(event.url) ?: -1
        if (index >= 0 && index < binding.rvGallery.adapter?.itemCount ?: 0) {
            viewModel.sendAction(GameDetailAction.MoveToPreview(index))
            binding.rvGallery.smoothScrollToPosition(index)
        }
    }

    /**
     * Every controller input is forwarded unchanged; the view model decides what each one does.
     */
    override fun onInput(input: ControllerInput) {
        Timber.d("input : %s", input)
        when (input) {
            else -> {
                sendAction(GameDetailAction.ControllerInputAction(input))
            }
        }
    }

    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        // Consumes only the key-down of START, so that press does nothing here; its key-up still
        // goes through normal dispatch.
        if (ke.action == KeyEvent.ACTION_DOWN && ke.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            return true
        } else {
            return super.dispatchKeyEvent(ke)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.root.apply {
            setNavigationContentDescription(getString(R.string.option_home))
            setNavigationOnClickListener(M3GameDetailActivityClickListener(this@M3GameDetailActivity, 0))
            setDescendantsUnfocusableUntilLayout()
        }
    }

    private fun setupGameViews(gameDetail: GameDetail) {
        binding.textGameName.text = gameDetail.name
        binding.textGameDeveloper.text = gameDetail.developer
        binding.textGameDescription.text = gameDetail.description
        // The string "0" shows the free label. Any other value goes into the game_price format;
        // for example, "4.99" is inserted as the format argument.
        binding.textGamePrice.text = gameDetail.price.let {
            if (it == "0") {
                getString(R.string.free)
            } else {
                String.format(
                    getString(R.string.game_price),
                    it,
                )
            }
        }

        binding.imageGameCover.apply {
            loadRemoteImage(
                gameDetail.squareImageUrl.toUriOrNull(),
                this@M3GameDetailActivity.resources.imgSizeReqThumbnail(),
            )
        }

        // The trailer loads only when there is a video id. It starts at 0 seconds, and checkMute
        // runs before the load.
        if (!gameDetail.videoId.isNullOrEmpty()) {
            YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                it.checkMute()
                it.loadVideo(gameDetail.videoId, 0f)
            }
        }
    }

    private fun setupRecyclerView(youTubePlayerView: YouTubePlayerView) {
        // The adapter gets the shared player view and routes its actions through sendAction.
        binding.rvGallery.adapter = GameGalleryAdapter1(
            this,
            youTubePlayerView,
            ::sendAction,
        )
    }

    /**
     * Automatic initialization is turned off so the player can be initialized with the control
     * bar's callback, which is then set as its custom UI. The observer added here ties pausing and
     * release to this activity's lifecycle.
     */
    private fun createYouTubePlayerView(): YouTubePlayerView {
        val playerView = YouTubePlayerView(this)
        playerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        val controlBar = RazerControlBar(this)
        playerView.enableAutomaticInitialization = false
        playerView.initialize(controlBar.getVideoCallback())
        playerView.setCustomPlayerUi(controlBar)
        lifecycle.addObserver(LifecycleEventObserver { owner, event ->
            onPlayerLifecycleEvent(playerView, owner, event)
        })
        return playerView
    }

    /**
     * The bottom bar and its A/Y labels appear only when a controller is present. A null genre
     * clears the genre text.
     */
    fun bind(hasDetail: GameDetailUiState.HasDetail) {
        binding.bottomBar.root.visibleIf(hasDetail.hasController)
        if (hasDetail.hasController) {
            binding.bottomBar.btnA.setText(getString(R.string.button_to_full_screen))
            binding.bottomBar.btnA.visible()
            binding.bottomBar.btnY.apply {
                text = getString(R.string.button_to_google_play)
                switcher.gone()
                visible()
            }
        }
        binding.textGameGenre.text = hasDetail.genre?.title
        gameGalleryAdapter?.setData(hasDetail.gameGallery, binding.rvGallery)
    }

    /**
     * flowWithLifecycle collects only while the activity is at least STARTED. collectLatest
     * cancels the handling of an earlier value when a new one arrives.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.uiState.flowWithLifecycle(lifecycle).collectLatest {
                when (it) {
                    is GameDetailUiState.HasDetail -> {
                        bind(it)
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            viewModel.navigateTarget.flowWithLifecycle(lifecycle).collectLatest { target ->
                handle(target)
            }
        }
        observeAppInstallHelper(viewModel.appInstallHelper)
    }

    fun handle(target: NavigateTarget) {
        when (target) {
            is NavigateTarget.Preview -> {
                goToScreenshotPage(target.position, target.imageUrls)
            }
            is NavigateTarget.YoutubeFullscreenVideo -> {
                showFullscreenVideo()
            }
            is NavigateTarget.Finish -> {
                // Uses the two-argument finish when the package name is known; otherwise it falls
                // back to a plain finish().
                gameDetail?.packageName?.let {
                    finish(target.didStartInstall, it)
                } ?: finish()
            }
            is NavigateTarget.GooglePlay -> {
                // Ignored when the intent carries no detail.
                gameDetail?.let {
                    openBrowserForAppDownload(
                        target.uri,
                        it.packageName,
                        it.name,
                    )
                }
            }
            is NavigateTarget.Scroll -> {
                scrollVertical(target.dy)
            }
            NavigateTarget.ExitFullScreen -> {
                hideFullscreenVideo()
            }

            is NavigateTarget.FocusOn -> {
                binding.rvGallery.scrollToPosition(target.position)
            }
        }
    }

    /**
     * Inline mode: the Enter event opens fullscreen, and the handler for seek, play and pause
     * events is cleared, so those bar events are not sent to the player. The player view is left
     * in whichever parent it has.
     */
    @Suppress("DEPRECATION")
    private fun hideFullscreenVideo() {
        binding.videoContainer.visibility = View.GONE
        razerControlBar.apply {
            setMuteAction { enable ->
                YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                    if (enable) {
                        it.unMute()
                    } else {
                        it.mute()
                    }
                }
            }
            setFullscreenAction(false) { event ->
                if (event is FullscreenEvent.Enter) {
                    showFullscreenVideo()
                }
            }
            setControlBarEventHandler(null)
            show()
        }
        youTubePlayerView.exitFullScreen()
        sendAction(GameDetailAction.FullScreenVideoMode(false))
    }

    /**
     * Fullscreen mode: the bar's Exit event returns to inline mode, and its seek, play and pause
     * events drive the player directly.
     */
    @Suppress("DEPRECATION")
    private fun showFullscreenVideo() {
        razerControlBar.apply {
            setMuteAction { enable ->
                YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                    if (enable) {
                        it.unMute()
                    } else {
                        it.mute()
                    }
                }
            }
            setFullscreenAction(true) { event ->
                if (event is FullscreenEvent.Exit) {
                    hideFullscreenVideo()
                }
            }
            setControlBarEventHandler { event ->
                YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                    when (event) {
                        is VideoControlEvent.SeekTo -> {
                            it.seekTo(event.second)
                        }
                        is VideoControlEvent.Play -> {
                            it.play()
                        }
                        is VideoControlEvent.Pause -> {
                            it.pause()
                        }
                        else -> {
                            // Ignore
                        }
                    }
                }
            }
            show()
        }
        binding.videoContainer.visibility = View.VISIBLE
        // A View can have only one parent, so it must be detached from the gallery before addView,
        // which would otherwise throw.
        youTubePlayerView.removeFromParent()
        binding.videoContainer.addView(youTubePlayerView)

        // Starts playback, switches the player view to fullscreen, then tells the view model.
        YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
            it.play()
        }
        youTubePlayerView.enterFullScreen()
        sendAction(GameDetailAction.FullScreenVideoMode(true))
    }

    private fun setupClick() {
        binding.bottomBar.apply {
            btnA.setOnClickListener(M3GameDetailActivityClickListener(this@M3GameDetailActivity, 2))
            btnY.setOnClickListener(M3GameDetailActivityClickListener(this@M3GameDetailActivity, 1))
        }
        binding.btnGooglePlay.setOnClickListener(M3GameDetailActivityClickListener(this, 3))
    }

    fun sendAction(action: GameDetailAction) {
        viewModel.sendAction(action)
    }

    private fun scrollVertical(dy: Int) {
        binding.scrollView.smoothScrollBy(0, dy)
    }

    /**
     * Opens the screenshot viewer at the given position; its result is discarded.
     */
    private fun goToScreenshotPage(position: Int, imageUrls: List<String>) {
        activityLauncher.launch(
            GameScreenshotActivityData().apply {
                initPos = position
                urls = imageUrls.toTypedArray()
            },
            null,
        )
    }

    /**
     * Resets the bar to 0 without animation, so the next showProgress starts clean, and releases
     * the wake lock.
     */
    override fun hideProgress() {
        binding.progressBarBackground.gone()
        binding.progressBar.gone()
        binding.tvProgressText.gone()
        binding.progressBar.setProgress(0, false)
        screenOnLock?.releaseSafely()
    }

    /**
     * The progress value is a fraction. At or below 0.01, or at or above 0.99, the bar is
     * indeterminate and the text is hidden. For example, 0.5 shows 50 with animation, while 0.995
     * shows the indeterminate bar.
     */
    override fun showProgress(progress: Float) {
        binding.progressBarBackground.visible()
        binding.progressBar.visible()
        if (progress <= 0.01 || progress >= 0.99) {
            binding.tvProgressText.gone()
            binding.progressBar.setIndicatorColor(getColor(R.color.accent))
            binding.progressBar.isIndeterminate = true
        } else {
            binding.tvProgressText.visible()
            binding.progressBar.setIndicatorColor(getColor(R.color.accent))
            binding.progressBar.isIndeterminate = false
            binding.progressBar.setProgress((progress * 100).roundToInt(), true)
        }

        // The nullable foreground flag must be exactly true. The lock is acquired only when none
        // is held, so repeated progress updates do not stack acquisitions.
        if (BiancaApplication.inForeground == true) {
            if (screenOnLock?.isHeld != true) {
                screenOnLock = acquireScreenOn("waiting_download")
            }
        }
    }
}

/**
 * The top-level handlers take the activity explicitly; the Y handlers both send the same Y input.
 */
fun onToolbarNavigationClick(activity: M3GameDetailActivity, view: View) = activity.finish()

fun onBottomAClick(activity: M3GameDetailActivity, view: View) = activity.sendAction(GameDetailAction.ControllerInputAction(ControllerInput.A))

fun onBottomYClick(activity: M3GameDetailActivity, view: View) = activity.sendAction(GameDetailAction.ControllerInputAction(ControllerInput.Y))

fun onYButtonClick(activity: M3GameDetailActivity, view: View) = activity.sendAction(GameDetailAction.ControllerInputAction(ControllerInput.Y))

/**
 * Pauses the shared player when the activity pauses or stops, and releases it on destroy; no other
 * lifecycle event affects it.
 */
private fun onPlayerLifecycleEvent(
    youTubePlayerView: YouTubePlayerView,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    when (event) {
        Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
            YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                it.pause()
            }
        }
        Lifecycle.Event.ON_DESTROY -> {
            youTubePlayerView.release()
        }
        else -> {
            // ignored
        }
    }
}
