/*
 * Shows one game's details, passed in as JSON in the launching intent, and plays its trailer in an
 * embedded YouTube player. onCreate builds the views and the player first, then parses the extra;
 * a missing extra or a null parse result finishes the activity. Text fields are filled straight
 * from the parsed GameDetail, while an InitUi action goes to GameDetailViewModel, whose uiState
 * and navigateTarget flows drive the bottom bar, the gallery and navigation. Controller input and
 * button clicks are forwarded to the view model as actions rather than handled here. Entering
 * fullscreen moves the single player view into videoContainer and rewires the control bar's
 * callbacks, and leaving fullscreen wires them back.
 */
package com.daltanor.bianca.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.imgSizeReqThumbnail
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.openInBrowser
import com.daltanor.bianca.common.extension.removeFromParent
import com.daltanor.bianca.common.extension.getScreenHeight
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.databinding.ActivityGameDetailBinding
import com.daltanor.bianca.manager.youtube.player.utils.checkMute
import com.daltanor.bianca.manager.youtube.player.utils.setupPlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.daltanor.bianca.manager.youtube.ui.FullscreenEvent
import com.daltanor.bianca.manager.youtube.ui.RazerControlBar
import com.daltanor.bianca.manager.youtube.ui.VideoControlEvent
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.detail.model.GameDetail
import com.daltanor.bianca.ui.detail.model.GameDetailAction
import com.daltanor.bianca.ui.detail.model.NavigateTarget
import com.daltanor.bianca.ui.detail.model.Preview
import com.daltanor.bianca.ui.detail.ui.GameGalleryAdapter
import com.daltanor.bianca.ui.detail.ui.interfaces.PageChanged
import com.daltanor.bianca.ui.screenshot.GameScreenshotActivityContract
import com.daltanor.bianca.ui.screenshot.GameScreenshotActivityData
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.putJsonObject
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class GameDetailActivity : Hilt_GameDetailActivity() {

    private lateinit var binding: ActivityGameDetailBinding

    private val viewModel: GameDetailViewModel by viewModels()
    /**
     * A plain field, not saved in instance state, so a recreated activity starts at false and
     * builds the genre text and gallery again.
     */
    private var isInitDone = false

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the result API requires. The screenshot screen returns a scroll position; a null result
     * leaves the gallery where it is.
     */
    private val activityLauncher = registerForActivityResult(
        GameScreenshotActivityContract(),
    ) { scrollPos ->
        scrollPos?.let { binding.gallery.moveToImage(it) }
    }

    /**
     * One player view serves both the gallery adapter and the fullscreen container. Both lateinit
     * fields are set in setupPlayerView, so it must run before parseCategoryGameData or bind touch
     * them.
     */
    private lateinit var youTubePlayerView: YouTubePlayerView
    private lateinit var razerControlBar: RazerControlBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.scrollView.setFocusable(View.NOT_FOCUSABLE)
        fitSystemWindows(false, true)

        // Order matters: the player and control bar must exist before parseCategoryGameData loads
        // the video and before any state can reach setupPreviews.
        setupToolbar()
        setupPlayerView()
        setupClick()

        setInputTag(TAG)

        parseCategoryGameData(intent)
    }

    override fun onResume() {
        super.onResume()
        fitSystemWindows(false, true)
    }

    private fun setupPlayerView() {
        youTubePlayerView = YouTubePlayerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        razerControlBar = RazerControlBar(this)

        // The view is initialized by hand below, which it refuses while automatic initialization
        // is on.
        youTubePlayerView.enableAutomaticInitialization = false
        // The control bar's callback is passed to initialize before the bar is attached as the
        // custom UI.
        youTubePlayerView.initialize(razerControlBar.getVideoCallback())
        youTubePlayerView.setCustomPlayerUi(razerControlBar)

        // Pauses playback whenever the activity is paused or stopped, and releases the player when
        // the activity is destroyed.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    youTubePlayerView.setupPlayer { player ->
                        player.pause()
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    youTubePlayerView.release()
                }

                else -> Unit
            }
        })

        // Starts in the non-fullscreen state: the container is hidden, the bar is wired to enter
        // fullscreen, and FullScreenVideoMode(false) reaches the view model before InitUi does.
        hideFullscreenVideo()
    }

    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        // Only the press of START is consumed; its ACTION_UP still goes through normal dispatch.
        if (ke.action == KeyEvent.ACTION_DOWN && ke.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            return true
        }
        return super.dispatchKeyEvent(ke)
    }

    override fun onInput(input: ControllerInput) {
        Timber.d("input : %s", input)
        // The view model decides what each input means; any resulting navigation comes back
        // through navigateTarget and handle.
        sendAction(GameDetailAction.ControllerInputAction(input))
    }

    /**
     * Runs once per onCreate. The static fields are set immediately; the two collectors then run
     * only while the activity is at least STARTED, and collectLatest cancels a handler still
     * running when a newer value arrives.
     */
    private fun observeGameData(
        name: String,
        developer: String,
        desc: String,
        squareImageUrl: String,
        price: String,
    ) {
        binding.textGameName.text = name
        binding.textGameDeveloper.text = developer
        binding.textGameDescription.text = desc

        // Only the exact string "0" counts as free; "4.99" or "0.00" goes through the game_price
        // format.
        binding.textGamePrice.text = if (price == "0") {
            getString(R.string.free)
        } else {
            getString(R.string.game_price).format(price)
        }

        binding.imageGameCover.loadRemoteImage(
            squareImageUrl.toUriOrNull(),
            resources.imgSizeReqThumbnail()
        )

        lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(lifecycle)
                .collectLatest { state ->
                    if (state is GameDetailUiState.HasDetail) {
                        bind(state)
                    }
                }
        }
        lifecycleScope.launch {
            viewModel.navigateTarget
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    handle(it)
                }
        }
    }

    private fun setupToolbar() {
        binding.ivBack.setOnClickListener(GameDetailActivityClickListener(this, 0))
    }

    fun onToolbarBackClick(view: View) {
        finish()
    }

    private fun bind(state: GameDetailUiState.HasDetail) {
        // Updated on every HasDetail state, unlike the one-time setup below.
        binding.bottomBar.root.visibleIf(state.hasController)

        // Genre and gallery are set from the first HasDetail state only; later states just toggle
        // the bottom bar.
        if (!isInitDone) {
            binding.textGameGenre.text = state.genre?.title
            setupPreviews(state.gameGallery.previews)
            isInitDone = true
        }
    }

    private fun setupClick() {
        binding.btnGooglePlay.setOnClickListener(GameDetailActivityClickListener(this, 1))
        binding.bottomBar.btnA.setOnClickListener(GameDetailActivityClickListener(this, 2))
        binding.bottomBar.btnY.setOnClickListener(GameDetailActivityClickListener(this, 3))
    }

    fun onBottomYClick(view: View) {
        sendAction(GameDetailAction.ControllerInputAction(ControllerInput.Y))
    }

    fun onYInputClick(view: View) {
        sendAction(GameDetailAction.ControllerInputAction(ControllerInput.Y))
    }

    fun onBottomAClick(view: View) {
        sendAction(GameDetailAction.ControllerInputAction(ControllerInput.A))
    }

    /**
     * The start position and URL list travel to the screenshot screen; the position it returns is
     * applied by activityLauncher.
     */
    private fun goToScreenshotPage(position: Int, imageUrls: List<String>) {
        val intent = GameScreenshotActivityData().apply {
            initPos = position
            urls = imageUrls.toTypedArray()
        }
        activityLauncher.launch(intent)
    }

    private fun handle(target: NavigateTarget) {
        // Maps each navigation target from the view model to a view or activity operation; targets
        // not listed fall to the else branch and do nothing.
        when (target) {
            is NavigateTarget.Preview -> goToScreenshotPage(target.position, target.imageUrls)
            is NavigateTarget.YoutubeFullscreenVideo -> {
                showFullscreenVideo()
            }

            NavigateTarget.ExitFullScreen -> {
                hideFullscreenVideo()
            }

            is NavigateTarget.GooglePlay -> target.uri.openInBrowser(this)
            is NavigateTarget.Finish -> finish()
            is NavigateTarget.Scroll -> scrollVertical(target.dy)
            else -> Unit
        }
    }

    private fun scrollVertical(dy: Int) {
        binding.scrollView.smoothScrollBy(0, dy)
    }

    /**
     * Returning right after finish() keeps the player, text fields and view model from being set
     * up with no data.
     */
    private fun parseCategoryGameData(intent: Intent) {
        val gameDetail = intent
            .getStringExtra(EXTRA_GAME_APP_DETAIL)
            ?.let { defaultJson.fromJson(it, GameDetail::class.java) }
        if (gameDetail == null) {
            finish()
            return
        }

        observeGameData(
            name = gameDetail.name,
            developer = gameDetail.developer,
            desc = gameDetail.description,
            squareImageUrl = gameDetail.squareImageUrl,
            price = gameDetail.price
        )

        // The video loads only when the detail has a non-empty id; mute state is checked first,
        // and playback starts at 0 seconds.
        val videoId = gameDetail.videoId
        if (!videoId.isNullOrEmpty()) {
            youTubePlayerView.setupPlayer { player ->
                player.checkMute()
                player.loadVideo(gameDetail.videoId, 0f)
            }
        }

        Timber.tag(TAG).d("game id : %s", gameDetail.appId)
        Timber.tag(TAG).d("game package name : %s", gameDetail.packageName)
        Timber.tag(TAG).d("store url : %s", gameDetail.url)
        Timber.tag(TAG).d("game name : %s", gameDetail.name)
        Timber.tag(TAG).d("game developer : %s", gameDetail.developer)
        Timber.tag(TAG).d("genreId : %s", gameDetail.genreId)
        gameDetail.otherImageUrls.forEach { url ->
            Timber.tag(TAG).d("featured images : %s", url)
        }

        // Sent last, after the text fields are set, the video is queued and the collectors are
        // launched.
        sendAction(GameDetailAction.InitUi(gameDetail, getScreenHeight()))
    }

    private fun sendAction(action: GameDetailAction) {
        viewModel.sendAction(action)
    }

    /**
     * Rewires the control bar for fullscreen: mute toggles the player, an Exit event returns to
     * the inline view, and seek, play and pause events are forwarded to the player.
     */
    private fun showFullscreenVideo() {
        razerControlBar.setMuteAction { enable ->
            youTubePlayerView.setupPlayer { player ->
                if (enable) player.unMute() else player.mute()
            }
        }
        razerControlBar.setFullscreenAction(true) { event ->
            if (event is FullscreenEvent.Exit) hideFullscreenVideo()
        }

        razerControlBar.setControlBarEventHandler { event ->
            youTubePlayerView.setupPlayer { player ->
                when (event) {
                    is VideoControlEvent.SeekTo -> player.seekTo(event.second)
                    VideoControlEvent.Play -> player.play()
                    VideoControlEvent.Pause -> player.pause()
                }
            }
        }

        razerControlBar.show()
        binding.videoContainer.visibility = View.VISIBLE
        // A view can have only one parent, so the player is detached from wherever it sits before
        // addView, which would otherwise throw IllegalStateException.
        youTubePlayerView.removeFromParent()

        binding.videoContainer.addView(youTubePlayerView)
        youTubePlayerView.setupPlayer {
            it.play()
        }
        youTubePlayerView.enterFullScreen()
        sendAction(GameDetailAction.FullScreenVideoMode(true))
    }

    /**
     * Mirror of showFullscreenVideo. The container is hidden and an Enter event leads back to
     * fullscreen.
     */
    private fun hideFullscreenVideo() {
        binding.videoContainer.visibility = View.GONE

        razerControlBar.setMuteAction { enable ->
            youTubePlayerView.setupPlayer { player ->
                if (enable) player.unMute() else player.mute()
            }
        }

        razerControlBar.setFullscreenAction(false) { event ->
            if (event is FullscreenEvent.Enter) showFullscreenVideo()
        }

        // Clearing the handler stops seek, play and pause events from being forwarded while not in
        // fullscreen.
        razerControlBar.setControlBarEventHandler(null)
        razerControlBar.show()
        youTubePlayerView.exitFullScreen()
        sendAction(GameDetailAction.FullScreenVideoMode(false))
    }

    private fun setupPreviews(previews: List<Preview>) {
        binding.gallery.setIndicator(binding.indicator)
        // The adapter gets the shared player view and sendAction, so preview items send their own
        // actions to the view model.
        val galleryAdapter = GameGalleryAdapter(youTubePlayerView, ::sendAction)
        galleryAdapter.setData(previews)
        binding.gallery.setAdapter(galleryAdapter)
        // Every page change is reported as MoveToPreview, keeping the view model's preview
        // position in step with the gallery.
        binding.gallery.setOnPageChanged(object : PageChanged {
            override fun onPageSelected(position: Int) {
                sendAction(GameDetailAction.MoveToPreview(position))
            }
        })
    }

    companion object {
        const val TAG = "GameDetailActivity"
        const val EXTRA_GAME_APP_DETAIL = "game_detail"

        /**
         * Serializes the detail as JSON under EXTRA_GAME_APP_DETAIL, the key parseCategoryGameData
         * reads back.
         */
        fun start(activity: Activity, detail: GameDetail) {
            val bundle = Bundle().apply {
                putJsonObject(EXTRA_GAME_APP_DETAIL, detail)
            }
            activity.launch(GameDetailActivity::class.java, bundle)
        }
    }
}
