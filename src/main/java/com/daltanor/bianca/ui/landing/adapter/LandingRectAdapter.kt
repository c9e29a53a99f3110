/*
 * Drives one scrolling row of landing tiles: genre buttons, remote games, article tiles and a
 * "more games" button, each shown by its own view holder chosen from the item type. Focus events
 * from the row decide whether a single shared trailer player view is moved into the focused game's
 * tile or taken back out. The adapter's lifecycle observer pauses that player on pause or stop,
 * tears its web view down on destroy, and rereads the unfocused-item setting on resume. Scroll
 * progress reaches each holder, which fades its mask and forwards progress events to the event
 * handler. Game images load with a shimmer placeholder while loading, otherwise a placeholder
 * decoded from the game's BlurHash.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Event
import com.daltanor.bianca.common.extension.PlaceholderLoader
import com.daltanor.bianca.common.extension.blurHashEnabled
import com.daltanor.bianca.common.extension.detachFromParent
import com.daltanor.bianca.common.extension.dimenFloat
import com.daltanor.bianca.common.extension.getFormattedString
import com.daltanor.bianca.common.extension.getViewSize
import com.daltanor.bianca.common.extension.hideView
import com.daltanor.bianca.common.extension.imageTargetSize
import com.daltanor.bianca.common.extension.isValidSize
import com.daltanor.bianca.common.extension.loadImageWithPlaceholder
import com.daltanor.bianca.common.extension.setDrawable
import com.daltanor.bianca.common.extension.showView
import com.daltanor.bianca.common.ui.focusable.FocusObserver
import com.daltanor.bianca.common.ui.focusable.FocusableAdapter
import com.daltanor.bianca.common.ui.recyclerview.RecyclerViewHolder
import com.daltanor.bianca.manager.TrailerPlayerManager
import com.daltanor.bianca.manager.youtube.player.utils.withYouTubePlayer
import com.daltanor.bianca.model.database.entities.GameImageType
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.landing.behavior.LandingEvent
import com.daltanor.bianca.ui.landing.behavior.LandingPayload
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.tencent.wxop.stat.common.k
import java.lang.ref.WeakReference
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlinx.coroutines.j1
import kotlinx.coroutines.launch
import kotlinx.coroutines.y1

class LandingRectAdapter(
    private val eventHandler: (LandingEvent) -> Unit,
    private val lifecycleOwner: LifecycleOwner?,
    private val playerManager: TrailerPlayerManager?
) : FocusableAdapter<LandingItem>(), FocusObserver {

    /**
     * Stores whatever setJob receives and is handed back unchanged by getJob.
     */
    private var job: j1? = null
    private var trailerJob: y1? = null
    /**
     * Set only when a remote game that has a playable video gains focus. It is cleared on unfocus
     * and when a holder that still contains the player view is recycled.
     */
    private var focusState: FocusState? = null
    private var animator: ValueAnimator? = null
    /**
     * Read once at construction and again on every ON_RESUME, so a setting changed while the
     * screen was paused applies from the next scroll progress.
     */
    private var unfocusedItemEffectEnabled: Boolean = SettingPref.isUnfocusedItemEffectEnabled

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    // Pause and stop are handled the same way, and both pause the trailer through
                    // the manager.
                    Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                        trailerJob?.e(null)
                        playerManager?.pauseTrailer()
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        // The web view is detached from its parent, emptied and destroyed before
                        // the player itself is released.
                        playerManager?.let { manager ->
                            val legacyPlayerView = manager.youTubePlayerView.legacyPlayerView
                            legacyPlayerView.removeView(legacyPlayerView.playerWebView)
                            legacyPlayerView.playerWebView.removeAllViews()
                            legacyPlayerView.playerWebView.destroy()
                            try {
                                legacyPlayerView.context.unregisterReceiver(legacyPlayerView.receiver)
                            } catch (e: Exception) {
                                // The receiver may not be registered
                            }
                            manager.player.release()
                        }
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        unfocusedItemEffectEnabled = SettingPref.isUnfocusedItemEffectEnabled
                    }

                    else -> Unit
                }
            }
        })
    }

    override fun setJob(job: y1?) {
        this.job = job
    }

    override fun getJob(): j1? = job
    override var _listeners: LinkedHashSet<(Event<FocusState>) -> Unit> = LinkedHashSet()
    /**
     * Without a lifecycle owner there is no scope, and this returns null.
     */
    override fun getLifecycleScope(): LifecycleCoroutineScopeImpl? =
        lifecycleOwner?.let { com.google.firebase.a.b0(it) }

    override fun onFocusCleared() {}

    /**
     * Codes 3 and 7 both get the media holder and 4 gets the button holder. Anything else,
     * including genre buttons that fall through to 5, gets the genre holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is LandingItem.MoreGameButton -> 4
            item is LandingItem.RemoteGame -> 3
            item is LandingItem.ArticleTile -> 7
            else -> 5
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: List<Any>) {
        // An empty payload list means a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
            // Only the first LandingPayload counts, and payloads of other types are ignored.
            val payload = payloads.filterIsInstance<LandingPayload>().firstOrNull()
            if (payload != null && holder is BaseViewHolder) {
            }
        }
    }

    /**
     * Pauses the trailer and hides the player view if one exists. It runs after every unfocus.
     */
    fun resetPlayback() {
        playerManager?.pauseTrailer()
        playerManager?.let {
            val view = it.playerView
            if (view != null) {
                animator?.cancel()
                view.hideView()
            }
        }
        // The one-pixel scroll there and back leaves the row's offset unchanged while still making
        // the RecyclerView dispatch scroll events.
        recyclerView?.apply {
            scrollBy(1, 0)
            scrollBy(-1, 0)
        }
    }

    fun bindRow(row: LandingRow) {
        // Focus is cleared before the new row is bound, so no focus from the previous row carries
        // over. Focus events are then routed to onFocusEvent before the items are submitted.
        clearFocus()
        bindFocusRow(row, ::onFocusEvent)
        submitItems(row.items)
    }

    private fun onFocusEvent(event: Event<FocusState>) {
        val state = event.content
        if (state is FocusState.Focused) {
            // Focus on anything other than a remote game returns at once, and focusState is left
            // as it was.
            val game = (state.node as? LandingItem.RemoteGame)?.game ?: return
            // A game qualifies if it is an Xbox game with a non-empty video, or if it has a
            // non-empty videoId. For example, a non-Xbox game whose videoId is empty returns here.
            val hasXboxVideo = game.isXboxGame && !game.video.isNullOrEmpty()
            if (!hasXboxVideo && game.videoId.isNullOrEmpty()) return
            focusState = state
            // Autoplay needs both the setting and a lifecycle owner. Otherwise focusState is
            // recorded but no video is shown.
            if (SettingPref.autoplayTrailer && lifecycleOwner != null) {
                trailerJob?.e(null)
                trailerJob = com.google.firebase.a.b0(lifecycleOwner).launch {
                    setVideoVisible(state.position, true)
                }
            }
        } else if (state is FocusState.Unfocused) {
            // Unfocus hides the video at that position, forgets the focused state and resets
            // playback, in that order.
            setVideoVisible(state.position, false)
            focusState = null
            resetPlayback()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return when (viewType) {
            3, 7 -> RemoteLandingMediaViewHolder(parent)
            4 -> MoreGameButtonViewHolder(parent)
            else -> GenreViewHolder(parent)
        }
    }

    /**
     * Shared by all three holders: it remembers the bound item and applies the scroll-driven mask
     * and focus-indicator effects.
     */
    private abstract inner class BaseViewHolder(parent: ViewGroup, layoutRes: Int) :
        FocusableAdapter<LandingItem>.FocusableViewHolder(parent, layoutRes) {

        var item: LandingItem? = null
        abstract fun fetchMaskView(): View?
        abstract fun fetchFocusView(): View
        /**
         * Progress from the previous onScrollProgress call, passed along with each progress event.
         */
        private var lastProgress = 0f

        /**
         * Progress at or below zero hides the focus indicator, and nothing in this method shows it
         * again.
         */
        override fun onScrollProgress(position: Int, view: View, progress: Float) {
            if (progress <= 0f) {
                fetchFocusView().alpha = 0f
            }
            fetchMaskView()?.alpha = when {
                // The mask alpha scales the dimen value by the remaining distance. At progress
                // 0.25 it is 75% of that value, and at progress 1 it is zero.
                unfocusedItemEffectEnabled -> dimenFloat(R.dimen.landing_focused_row_unfocused_item_mask_alpha) * (1 - progress)
                else -> 0f
            }
            // Events start at 0.01 so that near-zero progress is not reported. lastProgress is
            // still updated below the threshold.
            if (progress >= .01f) {
                item?.let {
                    eventHandler(
                        LandingEvent.OnProgressChanged(
                            item = it,
                            progress = progress,
                            lastProgress = lastProgress,
                            view = WeakReference(itemView)
                        )
                    )
                }
            }
            lastProgress = progress
        }

        override fun bind(position: Int, data: LandingItem) {
            item = data
        }
    }

    private inner class GenreViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.item_landing_genre_button) {

        private val focusIndicator = itemView.findViewById<View>(R.id.focusIndicator)
        override fun fetchFocusView() = focusIndicator

        private val mask = itemView.findViewById<View>(R.id.mask)
        override fun fetchMaskView() = mask

        private val title = itemView.findViewById<TextView>(R.id.title)
        private val gamesAmount = itemView.findViewById<TextView>(R.id.gamesAmount)

        override fun bind(position: Int, data: LandingItem) {
            // A non-genre item returns before super.bind, so item keeps its earlier value and no
            // click listener is set.
            val genreItem = data as? LandingItem.GenreButton ?: return
            super.bind(position, data)
            val genre = genreItem.genre
            title.text = genre.title
            gamesAmount.text = getFormattedString(R.string.genre_game_amount, genre.gameIds.size)
            itemView.setOnClickListener {
                eventHandler(LandingEvent.OnGenreClicked(genreItem))
            }
        }
    }

    private inner class RemoteLandingMediaViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.item_landing_remote_media) {

        /**
         * Cleanup runs only if this holder still contains the player view. In that case it also
         * clears the adapter-wide focusState and pauses the player.
         */
        override fun onRecycled() {
            super.onRecycled()
            if (videoContainer.childCount > 0) {
                videoContainer.removeAllViews()
                focusState = null
                playerManager?.let {
                    withYouTubePlayer(it.youTubePlayerView) { player -> player.pause() }
                }
            }
        }

        override fun setVideoVisible(visible: Boolean) {
            super.setVideoVisible(visible)
            if (visible) {
                // The player view is detached from its current tile first, because a view with a
                // parent cannot be added to another ViewGroup.
                playerManager?.playerView?.detachFromParent()
                playerManager?.playerView?.let { videoContainer.addView(it) }
                playerManager?.playerView?.visibility = View.VISIBLE
            } else {
                videoContainer.removeView(playerManager?.playerView)
            }
        }

        private val focusIndicator = itemView.findViewById<View>(R.id.focusIndicator)
        override fun fetchFocusView() = focusIndicator

        private val mask = itemView.findViewById<View>(R.id.mask)
        override fun fetchMaskView() = mask

        private val root = itemView.findViewById<ViewGroup>(R.id.root)
        private val image = itemView.findViewById<ImageView>(R.id.sdv_game_image)
        private val videoContainer = itemView.findViewById<LinearLayout>(R.id.game_video_content)
        private val imageErrorBackground = itemView.findViewById<View>(R.id.blur_bg_image_error)
        private val errorText = itemView.findViewById<TextView>(R.id.tv_image_error)
        private val imageErrorLayout = itemView.findViewById<ViewGroup>(R.id.layout_image_error)

        /**
         * Shown on a failed load: it reveals the error layout, whose text was set before loading,
         * and clears the image.
         */
        private val onImageError: (Throwable) -> Unit = {
            imageErrorLayout.showView()
            imageErrorBackground.showView()
            image.setDrawable(null)
        }

        override fun bind(position: Int, data: LandingItem) {
            // Only remote games and article tiles are bound here. Any other type is logged and
            // keeps its previous item, image and click listener.
            when (data) {
                is LandingItem.RemoteGame -> {
                    super.bind(position, data)
                    image.loadImage(
                        errorText = data.game.name,
                        url = com.google.firebase.a.V0(data.game.gameImageUrl(GameImageType.Cover16By9)),
                        blurHash = data.game.featuredImageBlurHash,
                        contentDescription = data.game.name
                    )
                    root.setOnClickListener {
                        eventHandler(LandingEvent.OnPressed(data))
                    }
                }

                is LandingItem.ArticleTile -> {
                    super.bind(position, data)
                    image.loadImage(
                        errorText = data.title,
                        url = com.google.firebase.a.V0(data.featuredImage),
                        blurHash = null,
                        contentDescription = data.title
                    )
                    root.setOnClickListener {
                        eventHandler(LandingEvent.OnArticlePressed(data))
                    }
                }

                else -> {
                    timber.log.a.a_4.b("Unsupported LandingItem type: ${data.javaClass.simpleName}")
                }
            }
        }

        private fun ImageView.loadImage(
            errorText: String,
            url: Uri,
            blurHash: String?,
            contentDescription: String
        ) {
            // The error views are hidden before each load so that a recycled holder does not keep
            // showing an earlier failure.
            imageErrorLayout.hideView()
            imageErrorBackground.hideView()
            this@RemoteLandingMediaViewHolder.errorText.text = errorText
            loadImageWithPlaceholder(
                url = url,
                size = resources.imageTargetSize,
                placeholderLoader = BlurHashPlaceholderLoader(blurHash, this),
                onError = onImageError
            )

            this@loadImage.contentDescription = contentDescription
        }
    }

    private inner class MoreGameButtonViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.item_landing_more_game_button) {

        private val focusIndicator = itemView.findViewById<View>(R.id.focusIndicator)
        override fun fetchFocusView() = focusIndicator

        private val mask = itemView.findViewById<View>(R.id.mask)
        override fun fetchMaskView() = mask

        override fun bind(position: Int, data: LandingItem) {
            val buttonItem = data as? LandingItem.MoreGameButton ?: return
            super.bind(position, data)
            itemView.setOnClickListener {
                eventHandler(LandingEvent.OnViewAllClicked(buttonItem))
            }
        }
    }

    /**
     * Supplies the placeholder: a shimmer drawable while loading, and otherwise a drawable decoded
     * from the hash when one is given.
     */
    private class BlurHashPlaceholderLoader(private val blurHash: String?, private val view: View) : PlaceholderLoader {
        override fun loadPlaceholder(url: String?, isImageLoading: Boolean): Any? {
            return when {
                isImageLoading -> R.drawable.bg_white_shimmer
                blurHash != null -> {
                    // If this view has no valid size yet, the loop climbs through the parent views
                    // until one does, and it falls back to the view's own size if none does.
                    var targetSize = view.getViewSize()
                    var parent = view
                    while (!targetSize.isValidSize() && parent.parent is View) {
                        parent = parent.parent as View
                        targetSize = parent.getViewSize()
                    }
                    targetSize = targetSize.takeIf { it.isValidSize() } ?: view.getViewSize()
                    // Decoding needs the blur-hash switch on, a valid target size and a non-blank
                    // hash. Otherwise no placeholder is returned.
                    if (blurHashEnabled && targetSize.isValidSize() && !blurHash.isBlank()) {
                        val resources = view.resources
                        // The placeholder is decoded at a quarter of the target size
                        val width = (targetSize.width / 4).coerceAtLeast(1)
                        val height = (targetSize.height / 4).coerceAtLeast(1)
                        val pixels = decodeBlurHash(blurHash, width, height)
                        // A null pixel array gives a null bitmap, which is still wrapped in a
                        // BitmapDrawable.
                        val bitmap = pixels?.let { Bitmap.createBitmap(it, width, height, Bitmap.Config.ARGB_8888) }
                        BitmapDrawable(resources, bitmap)
                    } else {
                        null
                    }
                }

                else -> null
            }
        }

        /**
         * Decodes a BlurHash string into ARGB pixels, or returns null if the hash is malformed.
         */
        private fun decodeBlurHash(hash: String, width: Int, height: Int): IntArray? {
            val pixels = IntArray(width * height)
            // Six characters is the minimum checked: a size flag, a maximum-AC character and a
            // four-character first colour.
            if (hash.length < 6) return null
            val sizeFlag = com.vanniktech.blurhash.a.a(0, 1, hash)
            // The size flag holds both component counts. A flag of 21 gives numX = 21 % 9 + 1 = 4
            // and numY = 21 / 9 + 1 = 3.
            val numX = sizeFlag % 9 + 1
            val numY = sizeFlag / 9 + 1
            // Each component after the header takes two characters. With 4 × 3 components, the
            // hash must be 4·2·3 + 4 = 28 characters long.
            if (hash.length != numX * 2 * numY + 4) return null
            val maxAc = (com.vanniktech.blurhash.a.a(1, 2, hash) + 1) / 166f

            fun signedSquare(value: Float): Float =
                Math.copySign(abs(value).toDouble().pow(2.0).toFloat(), value)

            val colors = Array(numX * numY) { index ->
                if (index == 0) {
                    val value = com.vanniktech.blurhash.a.a(2, 6, hash)
                    floatArrayOf(
                        k.q0(value shr 16 and 0xff),
                        k.q0(value shr 8 and 0xff),
                        k.q0(value and 0xff)
                    )
                } else {
                    // Component index n is read from characters 2n+4 to 2n+6, so index 1 starts at
                    // character 6.
                    val start = index * 2 + 4
                    val value = com.vanniktech.blurhash.a.a(start, start + 2, hash)
                    val scaledMaxAc = 1.0f * maxAc
                    // The value is split into three base-19 digits. Each digit minus 9, divided by
                    // 9, falls between -1 and 1 and is then sign-squared and scaled by maxAc.
                    floatArrayOf(
                        signedSquare((value / 361 - 9) / 9f) * scaledMaxAc,
                        signedSquare((value / 19 % 19 - 9) / 9f) * scaledMaxAc,
                        signedSquare((value % 19 - 9) / 9f) * scaledMaxAc
                    )
                }
            }

            // The cosine tables are shared maps keyed by array size. Arrays of a new size are
            // created empty and filled inside the pixel loop below, while existing arrays are
            // reused as they are.
            val cosinesX = com.vanniktech.blurhash.b.a
            val cosXSize = width * numX
            val calculateCosX = !cosinesX.containsKey(cosXSize)
            val cosX = if (calculateCosX) {
                DoubleArray(cosXSize).also { cosinesX[cosXSize] = it }
            } else {
                cosinesX[cosXSize]!!
            }

            val cosinesY = com.vanniktech.blurhash.b.b
            val cosYSize = height * numY
            val calculateCosY = !cosinesY.containsKey(cosYSize)
            val cosY = if (calculateCosY) {
                DoubleArray(cosYSize).also { cosinesY[cosYSize] = it }
            } else {
                cosinesY[cosYSize]!!
            }

            // Each pixel sums every component weighted by cos(x·π·i/width)·cos(y·π·j/height).
            // Component 0 has a weight of 1 everywhere.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    var red = 0f
                    var green = 0f
                    var blue = 0f
                    for (j in 0 until numY) {
                        for (i in 0 until numX) {
                            val cosXIndex = numX * x + i
                            if (calculateCosX) {
                                cosX[cosXIndex] = cos(x * PI * i / width)
                            }
                            val cosXValue = cosX[cosXIndex]
                            val cosYIndex = numY * y + j
                            if (calculateCosY) {
                                cosY[cosYIndex] = cos(y * PI * j / height)
                            }
                            val basis = (cosY[cosYIndex] * cosXValue).toFloat()
                            val color = colors[j * numX + i]
                            red += color[0] * basis
                            green += color[1] * basis
                            blue += color[2] * basis
                        }
                    }
                    // The channels are packed as RGB, and alpha is forced to 0xff so every pixel
                    // is opaque.
                    pixels[width * y + x] = (k.a0(red) shl 16) or 0xff000000.toInt() or
                        (k.a0(green) shl 8) or k.a0(blue)
                }
            }
            return pixels
        }
    }

}
