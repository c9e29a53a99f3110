/*
 * Shows one game's detail screen, built from a GameDetail that arrives as JSON in the launching
 * intent, and drives it through GameDetailViewModel. Button clicks and controller input become
 * GameDetailAction values sent to the view model. The activity collects uiState to fill the
 * gallery and genre, and collects navigateTarget to scroll, open the store, preview screenshots or
 * finish. A single lazily created YouTubePlayerView is shared with the gallery adapter and moved
 * into videoContainer for fullscreen. A screen-on wake lock is kept while install progress is
 * shown and released when progress is hidden or the activity stops.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.imgSizeReqThumbnail
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.removeFromParent
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.getScreenHeight
import com.daltanor.bianca.common.extension.launchForResult
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.control.acquireScreenOn
import com.daltanor.bianca.common.ui.control.releaseSafely
import com.daltanor.bianca.databinding.ActivityGameDetailNewBinding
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
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@AndroidEntryPoint
class GameDetailActivity1 : Hilt_GameDetailActivity1(), AppInstallViewHelper {

    /**
     * Assigned at the start of onCreate; every view helper below reads it, so none may run before
     * that point.
     */
    private lateinit var binding: ActivityGameDetailNewBinding
    /**
     * Acquired by showProgress, released by hideProgress and onStop; stays null until the first
     * progress update.
     */
    private var screenOnLock: PowerManager.WakeLock? = null

    override var selfForegroundCount: Int = 0

    private val viewModel: GameDetailViewModel by viewModels()

    /**
     * First touched during onCreate through hideFullscreenVideo (via razerControlBar), so the
     * player and its lifecycle observer exist before setupRecyclerView hands the view to the
     * adapter.
     */
    private val youTubePlayerView: YouTubePlayerView by lazy {
        createYouTubePlayerView()
    }

    private val razerControlBar: RazerControlBar by lazy {
        // Relies on the RazerControlBar installed as custom UI in createYouTubePlayerView; any
        // other control bar type here would throw ClassCastException.
        youTubePlayerView.controlBar as RazerControlBar
    }

    /**
     * The screenshot screen's result is ignored; the launcher is only used to open it.
     */
    private val activityLauncher = registerForActivityResult(GameScreenshotActivityContract()) {}

    override val helperScope: LifecycleCoroutineScope
        get() = lifecycleScope

    /**
     * Re-parses the intent extra on every read rather than caching, and yields null when the extra
     * is absent.
     */
    private val gameDetail: GameDetail?
        get() = intent.getStringExtra(EXTRA_GAME_APP_DETAIL)?.let {
            defaultJson.fromJson(it, GameDetail::class.java)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGameDetailNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These views are kept out of focus traversal; vertical scrolling is driven by
        // NavigateTarget.Scroll instead.
        binding.scrollView.setFocusable(View.NOT_FOCUSABLE)
        binding.scrollViewGameDetailTitle.setFocusable(View.NOT_FOCUSABLE)
        binding.ivBack.setFocusable(View.NOT_FOCUSABLE)

        fitSystemWindows(isLayoutNoLimits = true)

        setupToolbar()
        hideProgress()
        // This runs before the game check, so the first action the view model receives is
        // FullScreenVideoMode(false), ahead of InitUi.
        hideFullscreenVideo()
        setupRecyclerView(youTubePlayerView)
        setupClick()
        setInputTag(TAG)

        val game = gameDetail

        // A missing detail ends the screen immediately, and the return skips view setup, observers
        // and EventBus registration.
        if (game == null) {
            finish()

            return
        }

        // Logs a copy with the image list emptied so a long URL list shows up only as its count.
        Timber.d("${TAG}: ${game.copy(otherImageUrls = emptyList())} with otherImageUrls.size=${game.otherImageUrls.size}")

        setupGameViews(game)
        observeViewModel()

        sendAction(GameDetailAction.InitUi(game, getScreenHeight()))

        // Registered last, so onEvent can only arrive once the gallery adapter and observers
        // exist.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()

        fitSystemWindows(isLayoutNoLimits = true)
    }

    override fun onStop() {
        super.onStop()

        // Releases the wake lock whenever the screen leaves view, even if a download is still in
        // progress.
        screenOnLock?.releaseSafely()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        // Only the START press is swallowed; its ACTION_UP and every other key still reach the
        // default dispatch.
        if (ke.action == KeyEvent.ACTION_DOWN && ke.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            return true
        }

        return super.dispatchKeyEvent(ke)
    }

    override fun onInput(input: ControllerInput) {
        Timber.d("input : %s", input)

        // Controller buttons go to the view model untouched; it decides the resulting navigation.
        sendAction(GameDetailAction.ControllerInputAction(input))
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // flowWithLifecycle collects only while at least STARTED, and collectLatest drops an
            // unfinished bind when a newer state arrives; states other than HasDetail are ignored.
            viewModel.uiState
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    if (it is GameDetailUiState.HasDetail) {
                        bind(it)
                    }
                }
        }

        lifecycleScope.launch {
            // Navigation events are handled only while STARTED, so anything the view model emits
            // while stopped waits for collection to resume.
            viewModel
                .navigateTarget
                .flowWithLifecycle(lifecycle)
                .collectLatest { handle(it) }
        }

        observeAppInstallHelper(viewModel.appInstallHelper)
    }

    internal fun sendAction(action: GameDetailAction) {
        viewModel.sendAction(action)
    }

    private fun setupToolbar() {
        binding.ivBack.setOnClickListener { sendAction(GameDetailAction.ClickBack) }
    }

    private fun setupClick() {
        // The store button behaves exactly like the Y button, so both paths share the view model's
        // Y handling.
        binding.btnGooglePlay.setOnClickListener { sendAction(GameDetailAction.ControllerInputAction(ControllerInput.Y)) }
        binding.bottomBar.btnA.setOnClickListener { sendAction(GameDetailAction.ControllerInputAction(ControllerInput.A)) }
        binding.bottomBar.btnY.setOnClickListener { sendAction(GameDetailAction.ControllerInputAction(ControllerInput.Y)) }
    }

    private fun createYouTubePlayerView(): YouTubePlayerView {
        return YouTubePlayerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val controlBar = RazerControlBar(this@GameDetailActivity1)

            // The control bar's callback is passed at initialization, before the bar is installed
            // as the custom UI. Initializing by hand is refused while automatic initialization is on.
            enableAutomaticInitialization = false
            initialize(controlBar.getVideoCallback())
            setCustomPlayerUi(controlBar)

            // Pause the player when the screen goes to background, free it when the screen is gone.
            this@GameDetailActivity1.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    // Both pause and stop pause playback, so the video also halts when the
                    // activity is only partly hidden.
                    Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                        YouTubePlayerUtils.setupPlayer(this) { it.pause() }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        // Frees the player when the activity is destroyed, so the view is never
                        // reused across activity instances.
                        release()
                    }

                    else -> Unit
                }
            })
        }
    }

    private fun setupGameViews(game: GameDetail) {
        binding.textGameName.text = game.name
        binding.textGameDeveloper.text = game.developer
        binding.textGameDescription.text = game.description

        // Exact string match: "0" shows the free label, while a value like "0.00" falls through to
        // the formatted price.
        binding.textGamePrice.text = if (game.price == "0") {
            getString(R.string.free)
        } else {
            getString(R.string.game_price).format(game.price)
        }

        binding.imageGameCover.loadRemoteImage(
            uri = game.squareImageUrl.toUriOrNull(),
            imgSizeReq = resources.imgSizeReqThumbnail()
        )

        // Without a video id the player is never loaded, though it still exists and is given to
        // the gallery adapter.
        if (!game.videoId.isNullOrEmpty()) {
            YouTubePlayerUtils.setupPlayer(youTubePlayerView) { playerYouTube ->
                playerYouTube.checkMute()

                // Playback always starts from the beginning of the video.
                playerYouTube.loadVideo(videoId = game.videoId, startSeconds = 0.0f)
            }
        }
    }

    private val recyclerView: GameGalleryRecyclerView
        get() = binding.rvGallery

    /**
     * A safe cast, so code using it does nothing when the adapter is missing or of another type.
     */
    private val gameGalleryAdapter: GameGalleryAdapter1?
        get() = recyclerView.adapter as? GameGalleryAdapter1

    private fun setupRecyclerView(youTubePlayerView: YouTubePlayerView) {
        // The adapter receives the shared player view and reports gallery events straight into
        // sendAction.
        recyclerView.adapter = GameGalleryAdapter1(
            viewLifecycleOwner = this,
            youTubePlayerView = youTubePlayerView,
            eventHandler = ::sendAction
        )

    }

    private fun goToScreenshotPage(position: Int, imageUrls: List<String>) {
        activityLauncher.launch(
            GameScreenshotActivityData().apply {
                initPos = position
                // The launch data carries an array, so the list is copied once per launch.
                urls = imageUrls.toTypedArray()
            },
            null
        )
    }

    private fun scrollVertical(dy: Int) {
        binding.scrollView.smoothScrollBy(0, dy)
    }

    internal fun handle(target: NavigateTarget) {
        when (target) {
            is NavigateTarget.Scroll -> scrollVertical(target.dy)
            is NavigateTarget.FocusOn -> binding.rvGallery.scrollToPosition(target.position)
            is NavigateTarget.GooglePlay -> gameDetail?.let {
                openBrowserForAppDownload(target.uri, it.packageName, it.name)
            }

            is NavigateTarget.YoutubeFullscreenVideo -> {
                showFullscreenVideo()
            }

            NavigateTarget.ExitFullScreen -> {
                hideFullscreenVideo()
            }

            is NavigateTarget.Finish -> {
                // Passes the install flag and package back when the package is known, otherwise
                // finishes plainly.
                gameDetail?.packageName?.let {
                    finish(target.didStartInstall, it)
                } ?: finish()
            }

            is NavigateTarget.Preview -> goToScreenshotPage(target.position, target.imageUrls)
        }
    }

    override fun showProgress(progress: Float) {
        binding.progressBarBackground.visible()
        binding.progressBar.visible()

        // Progress is a fraction; values within 1% of either end show an indeterminate bar with no
        // text, e.g. 0.005 or 0.995, while 0.426 shows "43%" with the bar at 43.
        if (progress <= 0.01 || progress >= 0.99) {
            binding.tvProgressText.gone()

            binding.progressBar.setIndicatorColor(getColor(R.color.accent))
            binding.progressBar.isIndeterminate = true
        } else {
            binding.tvProgressText.visible()
            binding.tvProgressText.text = "${(progress * 100).roundToInt()}%"

            binding.progressBar.setIndicatorColor(getColor(R.color.accent))
            binding.progressBar.isIndeterminate = false
            binding.progressBar.setProgress((progress * 100).roundToInt(), true)
        }

        if (BiancaApplication.inForeground) {
            // Acquires only in the foreground and only when no held lock exists, so repeated
            // progress updates never stack locks.
            if (screenOnLock == null || !screenOnLock!!.isHeld) {
                screenOnLock = acquireScreenOn("waiting_download")
            }
        }
    }

    override fun hideProgress() {
        binding.progressBarBackground.gone()
        binding.progressBar.gone()
        binding.tvProgressText.gone()

        // Reset without animation so the next showProgress starts from zero instead of animating
        // down.
        binding.progressBar.setProgress(0, false)

        screenOnLock?.releaseSafely()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMoveToPreview) {
        // Yields -1 when the event has no URL or the adapter is missing; the range check below
        // rejects that and any position past the item count.
        val itemPosition = event.url?.let { gameGalleryAdapter?.getItemPosition(it) } ?: -1

        if (itemPosition >= 0 && itemPosition < (binding.rvGallery.adapter?.itemCount ?: 0)) {
            // The view model learns the new preview position first, then the list animates to it.
            viewModel.sendAction(GameDetailAction.MoveToPreview(itemPosition))
            binding.rvGallery.smoothScrollToPosition(itemPosition)
        }
    }

    /**
     * Rewires the shared control bar for fullscreen: mute toggles the player, an Exit event
     * returns to inline mode, and seek/play/pause commands go to the player.
     */
    private fun showFullscreenVideo() {
        razerControlBar.setMuteAction { enable ->
            YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                if (enable) {
                    it.unMute()
                } else {
                    it.mute()
                }
            }
        }
        razerControlBar.setFullscreenAction(isFullscreen = true) {
            if (it is FullscreenEvent.Exit) {
                hideFullscreenVideo()
            }
        }
        razerControlBar.setControlBarEventHandler { event ->
            YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                when (event) {
                    is VideoControlEvent.SeekTo -> {
                        it.seekTo(event.second)
                    }

                    VideoControlEvent.Play -> {
                        it.play()
                    }

                    VideoControlEvent.Pause -> it.pause()
                }
            }
        }
        razerControlBar.show()

        binding.videoContainer.visibility = View.VISIBLE
        // A view can have only one parent, so it is detached from wherever it sits before being
        // added here; addView would otherwise throw IllegalStateException.
        youTubePlayerView.removeFromParent()
        binding.videoContainer.addView(youTubePlayerView)

        YouTubePlayerUtils.setupPlayer(youTubePlayerView) { it.play() }
        youTubePlayerView.enterFullScreen()
        // The view model is told after the player has entered fullscreen, so its input handling
        // can follow the new mode.
        sendAction(GameDetailAction.FullScreenVideoMode(isFullScreen = true))
    }

    /**
     * Inverse of showFullscreenVideo: the bar now offers Enter, which reopens fullscreen, and its
     * seek/play/pause handler is cleared.
     */
    private fun hideFullscreenVideo() {
        binding.videoContainer.visibility = View.GONE
        razerControlBar.setMuteAction { enable ->
            YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                if (enable) {
                    it.unMute()
                } else {
                    it.mute()
                }
            }
        }
        razerControlBar.setFullscreenAction(isFullscreen = false) {
            if (it is FullscreenEvent.Enter) {
                showFullscreenVideo()
            }
        }
        razerControlBar.setControlBarEventHandler(null)
        razerControlBar.show()

        youTubePlayerView.exitFullScreen()
        sendAction(GameDetailAction.FullScreenVideoMode(isFullScreen = false))
    }

    internal fun bind(data: GameDetailUiState.HasDetail) {
        // The bottom button bar is shown only when the state reports a controller.
        binding.bottomBar.root.visibleIf(data.hasController)
        binding.textGameGenre.text = data.genre?.title

        // The adapter also receives the list view itself along with the new gallery items.
        gameGalleryAdapter?.setData(data.gameGallery, recyclerView)
    }

    companion object {
        const val EXTRA_GAME_APP_DETAIL = "game_detail"
        const val TAG = "GameDetailActivity"

        /**
         * Serializes the detail as JSON under the same key the gameDetail getter reads, and routes
         * the result through the given launcher.
         */
        fun startForResult(
            activity: Activity,
            appInstallResultLauncher: ActivityResultLauncher<Intent>,
            detail: GameDetail
        ) {
            activity.launchForResult(GameDetailActivity1::class.java, appInstallResultLauncher, bundle = Bundle().apply {
                putJsonObject(EXTRA_GAME_APP_DETAIL, detail)
            })
        }

    }

}
