/*
 * Adapts one horizontal landing row of LandingItem values to RecyclerView tiles, choosing a view
 * type per item and binding images, text, status icons and click handlers that report to
 * eventHandler as LandingAction values. setData registers onFocusEvent with the row, and focus on
 * a remote game that has a trailer starts a delayed load into the shared videoPlayerViewManager.
 * When a rect tile gains focus, the player view moves into that tile's container, and a lifecycle
 * observer pauses or releases the player. Partial updates arrive as payloads: LandingItemState
 * values matched by packageName, or AdapterPayload image results that holders post back through
 * the adapter. Inner helper classes own groups of sub-views inside each item layout, so several
 * holder types share the same overlay, indicator and PC-state logic.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.animation.Animator
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Event
import com.daltanor.bianca.common.extension.CoilResult
import com.daltanor.bianca.common.extension.ancestors
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.enableCoilRetry
import com.daltanor.bianca.common.extension.fadeToAnimator
import com.daltanor.bianca.common.extension.coilRequestUri
import com.daltanor.bianca.common.extension.coilResult
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getFloatExt
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.imgSizeReqThumbnail
import com.daltanor.bianca.common.extension.isLowTierDevice
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.loadRemoteImageWithLoadingPlaceholder
import com.daltanor.bianca.common.extension.removeFromParent
import com.daltanor.bianca.common.extension.setImageDrawableRes
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.focusable.FocusableNodeHelper
import com.daltanor.bianca.common.ui.focusable.FocusableRowColumnAdapter
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder
import com.daltanor.bianca.common.ui.recyclerview.isItemViewFullyVisible
import com.daltanor.bianca.manager.VideoPlayerViewManager
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.GameImageType
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.ImageAspectRatio
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.custom.BoxArtImageProvider
import com.daltanor.bianca.ui.custom.setBoxArtImage
import com.daltanor.bianca.ui.custom.setSquareImageFromGameData
import com.daltanor.bianca.ui.landing.getBackgroundUi
import com.daltanor.bianca.ui.landing.behavior.ConnectionState
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.model.LandingSortable
import com.daltanor.bianca.ui.landing.ui.LandingRowRecyclerView
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Subclasses must supply updateFooter. A null owner means no lifecycle observer, no
 * viewParentScope and no trailer playback; a null videoPlayerViewManager or boxArtImageProvider
 * only skips trailers or box-art fallbacks.
 */
abstract class LandingItemAdapter(
        private val eventHandler: (LandingAction) -> Unit,
        private val owner: LifecycleOwner?,
        private val ioDispatcher: CoroutineDispatcher,
        private val videoPlayerViewManager: VideoPlayerViewManager? = null,
        private val boxArtImageProvider: BoxArtImageProvider? = null,
) : FocusableRowColumnAdapter<LandingItem>(), FocusableNodeHelper {
    /**
     * A LinkedHashSet keeps listeners in insertion order and ignores a second add of the same
     * instance.
     */
    override var focusListeners = LinkedHashSet<(Event<FocusState>) -> Unit>()
    override var focusJob: Job? = null
    override var focusableNode: FocusableNode? = null
    /**
     * Uses the owner's lifecycleScope, so coroutines launched through it are cancelled when the
     * owner is destroyed; it is null without an owner, and box-art loads then return early.
     */
    override val viewParentScope: CoroutineScope?
        get() = owner?.lifecycleScope
    /**
     * Holds the focus state whose trailer is pending or showing. playVideo compares it by identity
     * after its delay, and Unfocused events and onDetached clear it, which stops a stale start.
     */
    private var currentState: FocusState? = null
    /**
     * At most one delayed trailer start is pending; each playVideo call cancels the previous one,
     * and ON_PAUSE or ON_STOP cancels it too.
     */
    private var videoJob: Job? = null
    /**
     * Kept so pauseVideo can cancel a running fade-in before it hides the player view.
     */
    private var fadeAnimator: Animator? = null

    init {
        // Added once per adapter instance. Pause and stop cancel any pending start and pause
        // playback, destroy releases the player, and every other event is ignored.
        owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    videoJob?.cancel()
                    videoPlayerViewManager?.pause()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    videoPlayerViewManager?.release()
                }

                else -> Unit
            }
        })
    }

    /**
     * An empty payload list means a full rebind through the two-argument overload. Otherwise each
     * payload is routed by type: LandingItemState goes to the holder's updateLandingItemState, and
     * AdapterPayload goes to holders that implement AdapterPayloadHandler. updateFooter runs once
     * per payload, so a bind carrying two payloads refreshes the footer twice.
     */
    override fun onBindViewHolder(
            holder: BaseViewHolder<LandingItem>,
            position: Int,
            payloads: List<Any>
    ) {
        Timber.v("onBindViewHolder(with-payloads): position=$position payloads=$payloads holder=$holder")
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
            payloads.forEach { payload ->
                if (holder is LandingItemViewHolder && payload is LandingUIState.LandingItemState) {
                    holder.updateLandingItemState(payload)
                } else if (holder is AdapterPayloadHandler && payload is AdapterPayload) {
                    holder.handle(payload)
                }
                if (holder is LandingItemViewHolder) {
                    updateFooter(holder)
                }
            }
        }
    }

    /**
     * Must stay in step with getItemViewType. The favourites variants reuse the same holder
     * classes with isShowComputerName set, so they differ only by the computer name in the header.
     * An unknown type throws IllegalStateException through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandingItemViewHolder =
            when (viewType) {
                TYPE_NO_GAME_HINT -> NoGameHintViewHolder(parent)
                TYPE_LOCAL_GAME_SQUARE -> LocalGameViewHolder(parent)
                TYPE_MANAGE_GAMES -> ManageGamesViewHolder(parent)
                TYPE_REMOTE_GAME_RECT -> RemoteGameRectViewHolder(parent)
                TYPE_MORE_GAMES -> MoreGameViewHolder(parent)
                TYPE_GENRE -> GenreViewHolder(parent)
                TYPE_REMOTE_GAME_SQUARE -> RemoteGameSquareViewHolder(parent)
                TYPE_ARTICLE -> ArticleViewHolder(parent)
                TYPE_INSTALLING_GAME_SQUARE -> InstallingGameViewHolder(parent)
                TYPE_NEURON_SETUP -> NeuronSetupViewHolder(parent)

                TYPE_PC_GAME_16X9 -> PcApp16x9ViewHolder(parent)
                TYPE_PC_DESKTOP -> PcDesktopViewHolder(parent)
                TYPE_PC_GAME_188x105 -> PcApp188x105ViewHolder(parent)
                TYPE_PC_MORE_GAMES -> PcMoreGameViewHolder(parent)

                TYPE_FAV_PC_GAME_16X9 -> PcApp16x9ViewHolder(parent, isShowComputerName = true)
                TYPE_FAV_PC_DESKTOP -> PcDesktopViewHolder(parent, isShowComputerName = true)
                TYPE_FAV_PC_GAME_188x105 -> PcApp188x105ViewHolder(parent, isShowComputerName = true)

                TYPE_PC_UNAVAILABLE -> PcUnavailableViewHolder(parent)
                else -> error("Unsupported ItemViewType $viewType")
            }

    /**
     * Walks up the view's parents and returns the nearest LandingRowRecyclerView, or null when the
     * view is not inside one.
     */
    private fun View.hRecyclerView(): LandingRowRecyclerView? =
            ancestors().filterIsInstance<LandingRowRecyclerView>()
                    .firstOrNull()

    private fun View.scrollToPosition(position: Int) {
        hRecyclerView()?.smoothScrollToPosition(position)
    }

    /**
     * Clicks work in two steps. A click on any item that is not the leftmost fully visible one
     * requests focus from touch (only when that item is fully visible) and scrolls to it. Only a
     * click on the leftmost item runs onClick. Example: with positions 2 to 5 fully visible,
     * tapping 4 focuses it and scrolls, and tapping 2 runs onClick. The position is the one
     * captured at bind time.
     */
    private fun View.setOnClickListenerWithFocus(
            position: Int,
            onClick: View.OnClickListener,
    ) {
        // Lets the view take touch clicks and key focus whatever its layout declares.
        isClickable = true
        isFocusable = true
        setOnClickListener { v ->
            val hRecyclerView = hRecyclerView() ?: return@setOnClickListener
            val isFullyVisible = hRecyclerView.isItemViewFullyVisible(position)
            val leftMostAdapterPosition = hRecyclerView.findFirstFullyVisibleItemAdapterPosition()
            val isLeftMost = leftMostAdapterPosition == position
            Timber.v("setOnClickListenerWithFocus: leftMostAdapterPosition=$leftMostAdapterPosition position=$position" +
                    "  isItemViewFullyVisible=$isFullyVisible, isLeftMost=$isLeftMost")
            if (!isLeftMost) {
                if (isFullyVisible) {
                    this.requestFocusFromTouch()
                }
                this.scrollToPosition(position)
            } else {
                onClick.onClick(v)
            }
        }
    }


    /**
     * Base for every tile. Subclasses supply a focus indicator and a mask, and this class dims the
     * mask by focus progress, reports partial focus, and clears click and focus listeners on bind
     * and recycle.
     */
    abstract inner class LandingItemViewHolder : FocusableRowColumnViewHolder {
        constructor(parent: ViewGroup, @LayoutRes layoutId: Int) : super(parent, layoutId)
        constructor(binding: ViewBinding) : super(binding)

        abstract fun getFocusIndicator(): ImageView?
        abstract fun getMask(): View?
        fun setOfflineFocusIndicatorVisible(value: Boolean) {
            getFocusIndicator()?.let {
                val drawable = if (value) {
                    R.drawable.ic_focused_grey
                } else {
                    R.drawable.ic_focused_white
                }
                it.setImageResource(drawable)
                it.setTag(R.id.image_resource, drawable)
            }
        }

        /**
         * True only after setOfflineFocusIndicatorVisible(true); false when there is no indicator
         * or it was never set.
         */
        fun isOfflineFocusIndicatorVisible() =
                getFocusIndicator()?.getTag(R.id.image_resource) == R.drawable.ic_focused_grey

        /**
         * The previous progress is sent with each PartialFocusAction so receivers can tell the
         * direction of movement. Only setFocusProgress writes it, so it carries over across
         * rebinds of the same holder.
         */
        private var lastFocusProgress = 0f
        /**
         * Remembers the item from the last bind, because payload updates and partial-focus events
         * receive no item of their own.
         */
        var bindedItem: LandingItem? = null

        open fun updateLandingItemState(state: LandingUIState.LandingItemState) {
        }

        /**
         * The debug tag reads "rowId/name", with an empty name for items that are not
         * LandingSortable. Listeners are cleared here so a reused view does not keep the previous
         * item's handlers; subclasses attach their own after calling super.
         */
        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            itemView.setTag(R.id.debug_tag, "${data.rowId}/${(data as? LandingSortable)?.name ?: ""}")
            bindedItem = data
            clearViewListeners()

        }

        /**
         * The mask alpha is maxAlpha * (1 - progress). For example, if the dimen is 0.6 and the
         * progress is 0.25, the alpha is 0.45, and full focus gives 0. The indicator is only
         * forced to 0 at progress 0 or below, never raised here. A WeakReference stops the posted
         * action from keeping the item view reachable.
         */
        override fun setFocusProgress(position: Int, view: View, focusProgress: Float) {
            if (focusProgress <= 0) {
                getFocusIndicator()?.alpha = 0f
            }
            getMask()?.let {
                val maxAlpha = getFloatExt(R.dimen.landing_focused_row_unfocused_item_mask_alpha)
                it.alpha = maxAlpha * (1 - focusProgress)
            }
            if (LandingAction.isPartialFocus(focusProgress)) {
                bindedItem?.let { landingItem ->
                    eventHandler(
                            LandingAction.PartialFocusAction(
                                    landingItem,
                                    focusProgress,
                                    lastFocusProgress,
                                    WeakReference(itemView)
                            )
                    )
                }
            }
            lastFocusProgress = focusProgress
        }

        /**
         * Covers both itemView and its R.id.root child, since some holders attach the click to
         * root; listOfNotNull drops the child when the layout lacks it.
         */
        fun clearViewListeners() {
            listOfNotNull(
                    itemView,
                    itemView.findViewById<View?>(R.id.root),
            ).forEach {
                it.setOnFocusChangeListener(null)
                it.setOnClickListener(null)
            }
        }

        override fun onRecycled() {
            super.onRecycled()
            clearViewListeners()
        }
    }

    /**
     * The empty-row hint sends the same ClickManageLocalGames action as the manage button. The
     * click is attached to root, not itemView.
     */
    inner class NoGameHintViewHolder(parent: ViewGroup) :
            LandingItemViewHolder(parent, R.layout.layout_landing_launch_game_empty) {
        private val focusIndicator: ImageView? = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView? = focusIndicator
        private val root: ViewGroup = itemView.findViewById(R.id.root)
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            // Each holder ignores items of the wrong subtype after super.bind, leaving the view
            // with cleared listeners and no new content.
            if (data !is LandingItem.NoGameHint) return
            root.setOnClickListenerWithFocus(position) {
                eventHandler(
                        LandingAction.ClickManageLocalGames(data.rowId)
                )
            }
        }

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
        }
    }

    /**
     * Square tile for a game installed on the device; it refreshes its indicators from
     * LandingItemState payloads without reloading the image.
     */
    inner class LocalGameViewHolder(parent: ViewGroup) : LandingSquareViewHolder(parent) {
        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.LocalGame) return
            hideOverlayIcon()
            setupGameView(data.game)
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(LandingAction.ClickDeviceGame(data.rowId, data.game))
            }
        }

        private fun setupGameView(gameData: GameData) {
            itemView.visibility = View.VISIBLE
            gameImage.visibility = View.VISIBLE
            underImageLayoutHelper.setBackgroundVisible(false)
            // A null name becomes an empty string, and the same text also serves as the
            // accessibility description.
            gameNameText = gameData.name ?: ""
            itemView.contentDescription = gameNameText
            aboveImageLayoutHelper.showGameNameText()
            // The success callback hides the name text; the error callback shows the blurred
            // background with the name and posts an ImageError payload.
            gameImage.setSquareImageFromGameData(gameData, onImageSuccess = ::onImageSuccess, onImageError = ::onImageError)
            val withOverlay = gameData.withOverlay
            // Either haptics flag turns on the haptics icon, and a null launchOption counts as
            // false.
            val withHapticsOnController =
                    if (gameData.launchOption?.withHapticsOnController == true || gameData.launchOption?.withHapticsOnWirelessDevice == true) {
                        true
                    } else {
                        false
                    }
            updateIndicators(withOverlay, withHapticsOnController, gameData.withoutControllerSupport)
        }

        /**
         * The payload path uses only the state's flags; the bound game is read just for logging.
         * It applies the same either-haptics rule as bind.
         */
        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            val existingGameData = (bindedItem as? LandingItem.LocalGame)?.game
            Timber.v("updateLandingItemState: existingGameData=${existingGameData?.packageName}")
            updateIndicators(state.withOverlay, state.withHapticsOnController || state.withHapticsOnWirelessDevice, state.withoutControllerSupport)
        }

        private fun updateIndicators(withOverlay: Boolean, withHaptics: Boolean, withoutControllerSupport: Boolean) {
            // The third flag is always false for local games, so they show at most the overlay,
            // haptics and no-controller icons.
            indicatorsHelper.updateIndicators(withOverlay, withHaptics, false, withoutControllerSupport)
        }

    }

    /**
     * The blurred background sits under the image and is shown only for error views. INVISIBLE
     * keeps its layout space when it is hidden.
     */
    inner class UnderImageLayoutHelper(val itemView: View) {
        private val blurBackground: View by lazy { itemView.findViewById(R.id.blur_bg_view) }
        val isBackgroundVisible: Boolean get() = blurBackground.visibility == View.VISIBLE
        fun setBackgroundVisible(value: Boolean) {
            blurBackground.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Five indicator slots are filled left to right in a fixed priority order: showXboxIcon,
     * haptics, overlay, no-controller, then PC offline. Example: haptics and no-controller set
     * gives haptics in slot 1 and no-controller in slot 2, with slots 3 to 5 gone.
     */
    inner class IndicatorsHelper(val itemView: View) {
        val indicators: Array<ImageView> by lazy {
            arrayOf(
                    R.id.game_indicator_1,
                    R.id.game_indicator_2,
                    R.id.game_indicator_3,
                    R.id.game_indicator_4,
                    R.id.game_indicator_5,
            ).map {
                itemView.findViewById<ImageView>(it)
            }.toTypedArray()
        }

        fun updateIndicators(
                showOverlayIcon: Boolean = false,
                showHapticsIcon: Boolean = false,
                showXboxIcon: Boolean = false,
                showNoControllerSupportIcon: Boolean = false,
                showPcOfflineIcon: Boolean = false,
        ) {
            // Every slot is hidden first so icons from an earlier call disappear. The mutable copy
            // lets removeFirstOrNull use up slots without changing the cached array.
            val listIndicator = indicators.toMutableList()
            listIndicator.forEach {
                it.gone()
            }
            if (showXboxIcon) {
                listIndicator.removeFirstOrNull()?.let { imageView ->
                    imageView.setImageDrawableRes(R.drawable.ic_xbox_indicator)
                    imageView.visible()
                }
            }
            if (showHapticsIcon) {
                listIndicator.removeFirstOrNull()?.let { imageView ->
                    imageView.setImageDrawableRes(R.drawable.ic_haptics_indicator)
                    imageView.visible()
                }
            }
            if (showOverlayIcon) {
                listIndicator.removeFirstOrNull()?.let { imageView ->
                    imageView.setImageDrawableRes(R.drawable.ic_dpad_indicator)
                    imageView.visible()
                }
            }
            if (showNoControllerSupportIcon) {
                listIndicator.removeFirstOrNull()?.let { imageView ->
                    imageView.setImageDrawableRes(R.drawable.ic_no_controller_indicator)
                    imageView.visible()
                }
            }
            if (showPcOfflineIcon) {
                listIndicator.removeFirstOrNull()?.let { imageView ->
                    imageView.setImageDrawableRes(R.drawable.ic_pc_offline_indicator)
                    imageView.visible()
                }
            }
        }
    }

    /**
     * Uses the square item layout and satisfies ImageViewHolder by exposing its helpers and image
     * view, plus the outer adapter's scope, dispatcher and box-art provider. Helpers are created
     * lazily, on first use.
     */
    abstract inner class LandingSquareViewHolder : LandingItemViewHolder, ImageViewHolder {
        constructor(parent: ViewGroup) : super(parent, R.layout.item_landing_square)

        val indicatorsHelper: IndicatorsHelper by lazy {
            IndicatorsHelper(itemView)
        }
        override val aboveImageLayoutHelper: AboveImageLayoutHelper by lazy {
            AboveImageLayoutHelper(itemView)
        }
        override val underImageLayoutHelper: UnderImageLayoutHelper by lazy {
            UnderImageLayoutHelper(itemView)
        }

        private val focusIndicator: ImageView? = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView? = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask
        private val root: FrameLayout = itemView.findViewById(R.id.root)
        fun getRoot(): FrameLayout = root
        override val gameImage: ImageView = itemView.findViewById(R.id.iv_game_image)

        override val viewParentScope: CoroutineScope?
            get() = this@LandingItemAdapter.viewParentScope

        /**
         * Image results are posted back through the adapter at the holder's current
         * bindingAdapterPosition, not the position captured at bind.
         */
        override fun notifyItemChanged(payload: AdapterPayload) {
            this@LandingItemAdapter.notifyItemChangedAndRedraw(bindingAdapterPosition, payload)
        }

        /**
         * Adds a fade for the header and footer text on top of the base mask dimming; it runs only
         * when the layout has a mask.
         */
        override fun setFocusProgress(position: Int, view: View, focusProgress: Float) {
            super.setFocusProgress(position, view, focusProgress)
            getMask()?.let {
                val alpha = it.alpha
                aboveImageLayoutHelper.setFocusProgress(position, view, focusProgress)
            }
        }

        override val boxArtImageProvider: BoxArtImageProvider?
            get() = this@LandingItemAdapter.boxArtImageProvider

        override val ioDispatcher: CoroutineDispatcher
            get() = this@LandingItemAdapter.ioDispatcher

        fun hideOverlayIcon() {
            aboveImageLayoutHelper.hideOverlayIcon()
        }

    }

    /**
     * Button that sends ClickManageLocalGames for its row.
     */
    inner class ManageGamesViewHolder(parent: ViewGroup) :
            LandingItemViewHolder(parent, R.layout.item_manage_square) {
        private val root: FrameLayout = itemView.findViewById(R.id.root)
        private val focusIndicator: ImageView? = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView? = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.ManageGamesButton) return
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(
                        LandingAction.ClickManageLocalGames(
                                data.rowId
                        )
                )
            }
        }

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
        }
    }

    /**
     * Shows the genre title and its game count, formatted from genre.gameIds.size through a string
     * resource.
     */
    inner class GenreViewHolder(parent: ViewGroup) :
            LandingItemViewHolder(parent, R.layout.item_landing_genre_button) {
        private val focusIndicator: ImageView = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask
        private val title: TextView = itemView.findViewById(R.id.title)
        private val gamesAmount: TextView = itemView.findViewById(R.id.gamesAmount)

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.GenreButton) return
            bind(data.genre)
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(
                        LandingAction.ClickGenreButton(
                                data.rowId,
                                data.genre
                        )
                )
            }
        }

        /**
         * A private overload chosen by parameter type; it does not override the adapter bind.
         */
        private fun bind(genre: Genre) {
            itemView.contentDescription = genre.title
            title.text = genre.title
            gamesAmount.text = getStringExt(R.string.genre_game_amount, genre.gameIds.size)
        }
    }

    /**
     * Sends ClickMoreGames with the row and the item's playlistId.
     */
    inner class MoreGameViewHolder(parent: ViewGroup) :
            LandingItemViewHolder(parent, R.layout.item_landing_more_game_button) {
        private val focusIndicator: ImageView = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.MoreGameButton) return
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(
                        LandingAction.ClickMoreGames(
                                data.rowId,
                                data.playlistId
                        )
                )
            }
        }

    }

    /**
     * Uses the same layout as MoreGameViewHolder but sends ClickPcMoreGames with the computer
     * name.
     */
    inner class PcMoreGameViewHolder(parent: ViewGroup) :
            LandingItemViewHolder(parent, R.layout.item_landing_more_game_button) {
        private val focusIndicator: ImageView = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.PcMoreGameButton) return
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(
                        LandingAction.ClickPcMoreGames(
                                data.rowId,
                                data.computerName
                        )
                )
            }
        }

    }

    /**
     * Sends ClickNeuronSetupButton with the row and the item id; state payloads change nothing.
     */
    inner class NeuronSetupViewHolder(parent: ViewGroup) :
            LandingItemViewHolder(parent, R.layout.item_landing_neuron_setup_button) {
        private val focusIndicator: ImageView? = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView? = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask
        private val root: FrameLayout = itemView.findViewById(R.id.root)

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.NeuronSetup) return
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(
                        LandingAction.ClickNeuronSetupButton(
                                data.rowId,
                                data.id,
                        )
                )
            }
        }

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
        }
    }

    /**
     * Base for wide tiles. Besides image loading, it hosts the shared trailer player view inside
     * game_video_content while it holds focus.
     */
    open inner class LandingRectViewHolder : LandingItemViewHolder, ImageViewHolder {
        constructor(parent: ViewGroup, @LayoutRes layoutId: Int) : super(parent, layoutId)

        private val indicatorsHelper: IndicatorsHelper by lazy {
            IndicatorsHelper(itemView)
        }
        override val aboveImageLayoutHelper: AboveImageLayoutHelper by lazy {
            AboveImageLayoutHelper(itemView)
        }
        override val underImageLayoutHelper: UnderImageLayoutHelper by lazy {
            UnderImageLayoutHelper(itemView)
        }

        override val boxArtImageProvider: BoxArtImageProvider?
            get() = this@LandingItemAdapter.boxArtImageProvider

        private val focusIndicator: ImageView = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask
        override val gameImage: ImageView = itemView.findViewById(R.id.sdv_game_image)
        private val videoContainer: FrameLayout? = itemView.findViewById(R.id.game_video_content)

        override val ioDispatcher: CoroutineDispatcher
            get() = this@LandingItemAdapter.ioDispatcher

        override val viewParentScope: CoroutineScope?
            get() = this@LandingItemAdapter.viewParentScope

        override fun notifyItemChanged(payload: AdapterPayload) {
            this@LandingItemAdapter.notifyItemChangedAndRedraw(bindingAdapterPosition, payload)
        }

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
        }

        /**
         * An Android view can have only one parent, and addView throws if the child already has
         * one. So the player view is first removed from whichever tile held it, then added here.
         * Losing focus removes it only from this container.
         */
        override fun setFocus(focus: Boolean) {
            super.setFocus(focus)
            if (focus) {
                videoPlayerViewManager?.view?.removeFromParent()
                videoContainer?.addView(videoPlayerViewManager?.view)
                videoPlayerViewManager?.view?.visibility = View.VISIBLE
            } else {
                videoContainer?.removeView(videoPlayerViewManager?.view)
            }
        }

        /**
         * When a tile scrolls off while still holding the player view, the container is emptied.
         * Clearing currentState makes any pending playVideo abort at its identity check, and
         * setupPlayer is then called with an empty callback.
         */
        override fun onDetached() {
            super.onDetached()
            if ((videoContainer?.childCount ?: 0) > 0) {
                videoContainer?.removeAllViews()
                currentState = null
                videoPlayerViewManager?.setupPlayer { }
            }
        }

        /**
         * Same header and footer fade as the square tiles, applied when a mask exists.
         */
        override fun setFocusProgress(position: Int, view: View, focusProgress: Float) {
            super.setFocusProgress(position, view, focusProgress)
            getMask()?.let {
                val alpha = it.alpha
                aboveImageLayoutHelper.setFocusProgress(position, view, focusProgress)
            }
        }

        fun hideOverlayIcon() {
            aboveImageLayoutHelper.hideOverlayIcon()
        }
    }

    /**
     * The article title serves as both the accessibility text and the fallback name; no blur hash
     * is passed.
     */
    inner class ArticleViewHolder(parent: ViewGroup) :
            LandingRectViewHolder(parent, R.layout.item_landing_16x9) {
        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.ArticleTile) {
                Timber.e("Unsupported LandingItem type: ${data.javaClass.simpleName}")
                return
            }
            hideOverlayIcon()
            itemView.contentDescription = data.title
            setImage(data.title, data.featuredImage.toUriOrNull(), null)
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(LandingAction.ClickArticle(data.rowId, data.article))
            }
        }
    }

    /**
     * Loads the 16:9 cover with its blur hash as placeholder. The fallback text comes from
     * data.name, while the accessibility text comes from game.name.
     */
    inner class RemoteGameRectViewHolder(parent: ViewGroup) :
            LandingRectViewHolder(parent, R.layout.item_landing_16x9) {
        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.RemoteGame) {
                Timber.e("Unsupported LandingItem type: ${data.javaClass.simpleName}")
                return
            }
            hideOverlayIcon()
            val game = data.game
            itemView.contentDescription = game.name
            setImage(data.name, game.gameImageUrl(GameImageType.Cover16By9).toUriOrNull(), game.featuredImageBlurHash)
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(
                        LandingAction.ClickRemoteGame(data.rowId, data.game)
                )
            }
        }
    }

    /**
     * The PC helper is lazy so it captures aboveImageLayoutHelper and gameImage once they exist.
     */
    inner class PcApp16x9ViewHolder(
            parent: ViewGroup,
            val isShowComputerName: Boolean = false,
    ) : LandingRectViewHolder(parent, R.layout.item_landing_16x9) {
        private val pcAppViewHolderHelper: PcAppViewHolderHelper by lazy {
            PcAppViewHolderHelper(this@PcApp16x9ViewHolder, aboveImageLayoutHelper, isShowComputerName, gameImage)
        }

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.MyPcGame) {
                return
            }
            Timber.v("PcApp16x9ViewHolder.bind: ${(this@LandingItemAdapter.focusableNode as? LandingRow)?.javaClass?.simpleName}:${data.computerName}:${data.pcApp.name} -> ${data.connectionState}:isShowComputerName=$isShowComputerName")
            // setPcAppImage runs after setupPcState and shows the name text again, so after bind
            // the name is visible until image success hides it.
            pcAppViewHolderHelper.setupPcState(data, data.connectionState)
            itemView.contentDescription = data.pcApp.name
            itemView.visibility = View.VISIBLE
            setPcAppImage(data.pcApp)
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(LandingAction.ClickPcGame(data.rowId, data.pcApp))
            }
        }

        /**
         * Reapplies only the connection state from the payload to the bound item; the image is not
         * reloaded.
         */
        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            super.updateLandingItemState(state)
            val data = bindedItem as? LandingItem.MyPcGame ?: return
            pcAppViewHolderHelper.setupPcState(data, state.connectionState)
        }
    }

    /**
     * Tile for a computer that cannot list its apps. The computer uuid is stored as a view tag,
     * and the click reports both uuid and name.
     */
    inner class PcUnavailableViewHolder(parent: ViewGroup) :
            LandingItemViewHolder(parent, R.layout.item_landing_pc_unavailable) {
        private val focusIndicator: ImageView? = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView? = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.PcUnavailable) return
            itemView.contentDescription = data.computerName
            itemView.setTag(R.id.computer_uuid, data.computerDetails.uuid)
            val connectionState = data.connectionState
            aboveImageLayoutHelper.hideOverlayIcon()
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(LandingAction.ClickPcUnavailable(data.rowId, data.computerDetails.uuid, data.computerDetails.name))
            }
            // OFFLINE shows the dimmed overlay with the alert icon, CONNECTING shows it with the
            // spinner, and both hide the name. Other states change nothing here.
            when (connectionState) {
                ConnectionState.OFFLINE -> {
                    aboveImageLayoutHelper.offlineOverlayEffect.visible()
                    aboveImageLayoutHelper.setOverlayIconAsOffline()
                    aboveImageLayoutHelper.hideGameNameText()
                }

                ConnectionState.CONNECTING -> {
                    aboveImageLayoutHelper.offlineOverlayEffect.visible()
                    aboveImageLayoutHelper.setOverlayIconAsProgressBar()
                    aboveImageLayoutHelper.hideGameNameText()
                }

                else -> Unit
            }
        }

        /**
         * Lazy, so its lookups run on first use in bind even though it is declared after bind.
         */
        private val aboveImageLayoutHelper: AboveImageLayoutHelper by lazy {
            AboveImageLayoutHelper(itemView)
        }
    }

    /**
     * Install progress tile. Progress comes from the item on bind and from
     * trackingInfoLastProgress on payloads, and a null payload value leaves the bar unchanged.
     */
    inner class InstallingGameViewHolder(parent: ViewGroup) :
            LandingItemViewHolder(parent, R.layout.item_installing_games) {
        private val focusIndicator: ImageView? = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView? = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask
        private val root: FrameLayout = itemView.findViewById(R.id.root)
        private val progressBar: LinearProgressIndicator = itemView.findViewById(R.id.progress_bar)
        private val progressBarBackground: View = itemView.findViewById(R.id.progress_bar_background)
        private val tvProgressText: TextView = itemView.findViewById(R.id.tv_progress_text)
        private val gameImage: ImageView = itemView.findViewById(R.id.iv_game_image)

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.InstallingGame) return
            itemView.contentDescription = data.name
            itemView.visibility = View.VISIBLE
            showProgress(data.lastProgress)
            data.imageUrl?.let {
                // No image request is made when imageUrl is null.
                gameImage.loadRemoteImage(Uri.parse(it))
            }
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(LandingAction.ClickInstallingGame(data.rowId, data.packageName))
            }
        }

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            val lastProgress = state.trackingInfoLastProgress
            if (lastProgress != null) {
                showProgress(lastProgress)
            }
        }

        /**
         * Progress is a fraction from 0 to 1. The bar shows round(100 * p) with a floor of 3, so
         * it never looks empty: 0.5 gives 50 and 0.01 gives 3. At 0.001 or below, or at 0.99 or
         * above, the bar turns indeterminate and the text is hidden; for example, 0.995 is
         * indeterminate.
         */
        private fun showProgress(progress: Float) {
            progressBarBackground.visible()
            tvProgressText.setText(R.string.downloading)
            progressBar.visible()
            progressBar.progress = max(3, (100 * progress).roundToInt())
            if (progress <= 0.001 || progress >= 0.99) {
                tvProgressText.gone()
                progressBar.isIndeterminate = true
            } else {
                tvProgressText.visible()
                progressBar.isIndeterminate = false
            }
        }
    }

    /**
     * Only a focused RemoteGame with a trailer goes on: either the showXboxIcon-type game
     * (isXboxGame) with a non-empty video, or any game with a non-empty videoId. Example: a game
     * with a video but no videoId that is not isXboxGame returns early. currentState is stored
     * even when autoplay is off. Unfocus reports the loss, clears the state and pauses.
     */
    internal fun onFocusEvent(event: Event<FocusState>) {
        val state = event.peepContent()
        when (state) {
            is FocusState.Focused -> {
                val game = (state.node as? LandingItem.RemoteGame)?.game ?: return
                val video = game.video
                if ((!game.isXboxGame || video.isNullOrEmpty())
                        && game.videoId.isNullOrEmpty()) {
                    return
                }
                currentState = state
                if (SettingPref.autoplayTrailer) {
                    playVideo(state)
                }
            }

            is FocusState.Unfocused -> {
                notifyFocusChange(state.position, false)
                currentState = null
                pauseVideo()
            }

            else -> Unit
        }
    }

    /**
     * Also cancels the fade-in and hides the player view, then forces a redraw so the tile
     * repaints without it.
     */
    internal fun pauseVideo() {
        videoPlayerViewManager?.pause()
        videoPlayerViewManager?.view?.playerViewCancelFadeToGone()
        triggerRedraw()
    }

    /**
     * Runs on the owner's lifecycleScope. The one-second delay means focus that moves on quickly
     * never loads a video, because the later event replaces currentState and the identity check
     * drops the stale start. A successful start loads the game, reports focus, fades the view in
     * and redraws.
     */
    private fun playVideo(state: FocusState) {
        if (owner == null) return
        videoJob?.cancel()
        videoJob = owner.lifecycleScope.launch bodylaunch@{
            delay(1_000)
            val videoPlayerViewManager = videoPlayerViewManager ?: return@bodylaunch
            val data = (state.node as? LandingItem.RemoteGame)?.game ?: return@bodylaunch
            if (currentState !== state) {
                return@bodylaunch
            }
            videoPlayerViewManager.addPlayerErrorListener(LandingVideoPlayerErrorListener(this@LandingItemAdapter))
            videoPlayerViewManager.loadVideo(data)
            notifyFocusChange(state.position, true)
            videoPlayerViewManager.view?.playerViewFadeToVisible()
            triggerRedraw()
        }
    }

    private fun View.playerViewCancelFadeToGone() {
        fadeAnimator?.cancel()
        gone()
    }

    /**
     * Starts from alpha 0 and keeps the animator so pauseVideo can cancel it.
     */
    private fun View.playerViewFadeToVisible() {
        alpha = 0f
        visible()
        fadeAnimator = fadeToAnimator(1f)
            .also {
                it.start()
            }
    }

    /**
     * When branches are tried in order, so the square case for MyRemoteGame and FavoriteRemoteGame
     * wins over any later branch that also matches.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        return when (item) {
            is LandingItem.LocalGame -> TYPE_LOCAL_GAME_SQUARE
            is LandingItem.InstallingGame -> TYPE_INSTALLING_GAME_SQUARE
            is LandingItem.MyRemoteGame,
            is LandingItem.FavoriteRemoteGame -> TYPE_REMOTE_GAME_SQUARE
            is LandingItem.ManageGamesButton -> TYPE_MANAGE_GAMES
            is LandingItem.NoGameHint -> TYPE_NO_GAME_HINT
            is LandingItem.MoreGameButton -> TYPE_MORE_GAMES
            is LandingItem.RemoteGame -> TYPE_REMOTE_GAME_RECT
            is LandingItem.ArticleTile -> TYPE_ARTICLE
            is LandingItem.GenreButton -> TYPE_GENRE
            is LandingItem.MyPcGame -> {
                // A desktop always wins over aspect ratio, and unknown ratios fall back to 16x9.
                // The result depends on focusableNode, so the same item maps to a FAV type inside
                // a FavoritesRow.
                val aspectRatio = item.pcApp.guessImageAspectRatio
                when {
                    focusableNode is LandingRow.FavoritesRow -> {
                        when {
                            item.pcApp.isDesktop -> TYPE_FAV_PC_DESKTOP
                            aspectRatio == ImageAspectRatio.AspectRatio16X9 -> TYPE_FAV_PC_GAME_16X9
                            aspectRatio == ImageAspectRatio.AspectRatio188x105 -> TYPE_FAV_PC_GAME_188x105
                            else -> TYPE_FAV_PC_GAME_16X9
                        }
                    }

                    item.pcApp.isDesktop -> TYPE_PC_DESKTOP
                    aspectRatio == ImageAspectRatio.AspectRatio16X9 -> TYPE_PC_GAME_16X9
                    aspectRatio == ImageAspectRatio.AspectRatio188x105 -> TYPE_PC_GAME_188x105
                    else -> TYPE_PC_GAME_16X9
                }
            }

            is LandingItem.NeuronSetup -> TYPE_NEURON_SETUP
            is LandingItem.PcMoreGameButton  -> TYPE_PC_MORE_GAMES
            is LandingItem.PcUnavailable -> TYPE_PC_UNAVAILABLE
            else -> error("Unsupported ItemViewType for ${item.javaClass.simpleName}")
        }
    }

    /**
     * The focus registration moves to the new row before the items are replaced, so events from
     * the previous row stop reaching onFocusEvent.
     */
    fun setData(landingRow: LandingRow) {
        unregisterFocusEventChange()
        registerFocusEventChange(landingRow, ::onFocusEvent)
        setData(landingRow.items)
    }


    /**
     * Called from payload binding with the holder that received the payload.
     */
    abstract fun updateFooter(focusedViewHolder: LandingItemViewHolder)

    /**
     * Every index whose item's packageName matches gets the state as a payload, so duplicates all
     * update. Items that are not GameItem compare as null, so they match only a state whose
     * packageName is null.
     */
    fun updateLandingItemState(state: LandingUIState.LandingItemState) {
        data.forEachIndexed { index, landingItem ->
            val gameItem = (landingItem as? LandingItem.GameItem)
            if (gameItem?.packageName == state.packageName) {
                Timber.v("updateLandingItemState: item=${landingItem.javaClass.simpleName} found at index=$index ")
                notifyItemChanged(index, state)
            }
        }
    }

    /**
     * Image results travel as payloads, so the holder bound at that position applies them during a
     * payload bind; only ImageError is acted on.
     */
    sealed class AdapterPayload {
        class ImageError(val error: Throwable) : AdapterPayload()
        object ImageSuccess : AdapterPayload()
    }

    interface AdapterPayloadHandler {
        fun handle(payload: AdapterPayload)
    }


    /**
     * Owns the views drawn over the image: the overlay icon, the spinner, the two name text views,
     * and the header and footer. The name appears as a subtitle when an icon or spinner is
     * visible, and centred otherwise.
     */
    inner class AboveImageLayoutHelper(val itemView: View) {
        private val ivOverlayIcon: ImageView by lazy { itemView.findViewById(R.id.iv_overlay_icon) }
        internal val tvIconSubtitle: TextView by lazy { itemView.findViewById(R.id.tv_icon_subtitle) }
        internal val tvCenterText: TextView by lazy { itemView.findViewById(R.id.tv_center_text) }
        private val progressBarIndeterminate: ProgressBar by lazy { itemView.findViewById(R.id.progressbar_indeterminate) }
        private val tvItemFooter: TextView by lazy { itemView.findViewById(R.id.tv_item_footer) }
        private val tvItemHeader: TextView by lazy { itemView.findViewById(R.id.tv_item_header) }
        val offlineOverlayEffect = itemView.findViewById<ImageView>(R.id.iv_offline_overlay_effect)
        private val allAppNameTextViews: List<TextView> by lazy {
            listOf(tvCenterText, tvIconSubtitle)
        }

        fun getGameNameText(): String? = getVisibleAppNameTextView()?.text?.toString()
        val tvPcName: TextView get() = tvItemHeader
        /**
         * Writes both name views so the text survives switching between the centred and subtitle
         * positions.
         */
        fun setGameNameText(value: String?) {
            allAppNameTextViews.forEach {
                it.text = value
            }
        }

        /**
         * Header and footer alpha follow focus, clamped to 0 to 1, so 1.3 gives 1.
         */
        fun setFocusProgress(position: Int, view: View, focusProgress: Float) {
            tvItemFooter.alpha = focusProgress.coerceIn(0f, 1f)
            tvItemHeader.alpha = focusProgress.coerceIn(0f, 1f)
        }

        /**
         * Each overlay change below calls this afterwards, so the name position always matches the
         * current icon or spinner.
         */
        private fun updateGameNameTextPosition() {
            when {
                ivOverlayIcon.visibility == View.VISIBLE ||
                        progressBarIndeterminate.visibility == View.VISIBLE -> {
                    tvIconSubtitle.visible()
                    tvCenterText.gone()
                }

                else -> {
                    tvIconSubtitle.gone()
                    tvCenterText.visible()
                }
            }
        }

        fun hideOverlayIcon() {
            ivOverlayIcon.gone()
            progressBarIndeterminate.gone()
            updateGameNameTextPosition()
        }

        fun setOverlayIconAsPlay() {
            progressBarIndeterminate.gone()
            // Resetting the tint and alpha undoes any offline look left on a reused view.
            ivOverlayIcon.imageTintList = null
            ivOverlayIcon.alpha = 1f
            ivOverlayIcon.visible()
            ivOverlayIcon.setImageDrawableRes(R.drawable.ic_play_no_padding)
            updateGameNameTextPosition()
        }

        fun setOverlayIconAsMonitor() {
            progressBarIndeterminate.gone()
            ivOverlayIcon.imageTintList = null
            ivOverlayIcon.alpha = 1f
            ivOverlayIcon.visible()
            ivOverlayIcon.setImageDrawableRes(R.drawable.ic_m3_monitor_82dp)
            updateGameNameTextPosition()
        }

        fun setOverlayIconAsOffline() {
            progressBarIndeterminate.gone()
            // The offline icon is tinted white at 25% alpha.
            ivOverlayIcon.imageTintList = ColorStateList.valueOf(getColorExt(R.color.white))
            ivOverlayIcon.alpha = 0.25f
            ivOverlayIcon.visible()
            ivOverlayIcon.setImageDrawableRes(R.drawable.ic_alert_bordered_54dp_width)
            updateGameNameTextPosition()
        }

        /**
         * The spinner replaces the icon; the name moves to the subtitle position.
         */
        fun setOverlayIconAsProgressBar() {
            ivOverlayIcon.gone()
            progressBarIndeterminate.visible()
            updateGameNameTextPosition()
        }

        /**
         * The centred view is checked first. After hideGameNameText this returns null, so
         * getGameNameText gives null even though text remains set.
         */
        fun getVisibleAppNameTextView(): TextView? = allAppNameTextViews.firstOrNull { it.visibility == View.VISIBLE }

        fun hideGameNameText() = allAppNameTextViews.forEach {
            it.gone()
        }

        fun showGameNameText() = updateGameNameTextPosition()
    }

    /**
     * Shared state logic for PC tiles: it resets the overlay, header and dimming, then applies the
     * look for the given connection state.
     */
    inner class PcAppViewHolderHelper(
            val itemViewHolder: LandingItemViewHolder,
            val aboveImageLayoutHelper: AboveImageLayoutHelper,
            val isShowComputerName: Boolean,
            val gameImage: ImageView,
    ) {
        fun setupPcState(item: LandingItem.MyPcGame, connectionState: ConnectionState?) {
            // Every state here uses the white focus indicator.
            itemViewHolder.setOfflineFocusIndicatorVisible(false)
            val showComputerName = if (isShowComputerName) {
                item.computerName
            } else {
                null
            }
            val showConnectionStatus = when (connectionState) {
                ConnectionState.OFFLINE -> getStringExt(R.string.unavailable)
                else -> null
            }
            // Joins the computer name (shown only when isShowComputerName is set) and the
            // unavailable string for OFFLINE, adding " - " only when both are present. Either part
            // alone shows by itself; neither leaves an empty header, which is hidden.
            val text = "${showComputerName.orEmpty()}${if (showComputerName != null && showConnectionStatus != null) " - " else ""}${showConnectionStatus.orEmpty()}".trim()
            aboveImageLayoutHelper.tvPcName.text = text
            aboveImageLayoutHelper.tvPcName.visibleIf(text.isNotEmpty())
            // Resets icon, name and overlay effect before each state applies its own look.
            aboveImageLayoutHelper.hideOverlayIcon()
            aboveImageLayoutHelper.hideGameNameText()
            aboveImageLayoutHelper.offlineOverlayEffect.gone()
            when (connectionState) {
                ConnectionState.OFFLINE -> {
                    aboveImageLayoutHelper.offlineOverlayEffect.visible()
                    aboveImageLayoutHelper.setOverlayIconAsOffline()
                    // Offline dims both the overlay effect and the image to 0.4.
                    aboveImageLayoutHelper.offlineOverlayEffect.alpha = 0.4f
                    gameImage.alpha = 0.4f
                }

                ConnectionState.CONNECTING -> {
                    // Connecting clears the name and shows the spinner at the same 0.4 dimming.
                    aboveImageLayoutHelper.setGameNameText("")
                    aboveImageLayoutHelper.offlineOverlayEffect.visible()
                    aboveImageLayoutHelper.setOverlayIconAsProgressBar()
                    aboveImageLayoutHelper.hideGameNameText()
                    aboveImageLayoutHelper.offlineOverlayEffect.alpha = 0.4f
                    gameImage.alpha = 0.4f
                }

                else -> {
                    // Any other state, null included, restores full image opacity. A desktop gets
                    // the monitor icon with an empty name, a running app that is ONLINE gets the
                    // play icon, and otherwise the overlay stays hidden from the reset.
                    Timber.v("setupPcState: ${itemViewHolder::class.simpleName} ${item.pcApp.name} item.isRunning=${item.isRunning}")
                    gameImage.alpha = 1f
                    when {
                        item.pcApp.isDesktop -> {
                            aboveImageLayoutHelper.setGameNameText("")
                            aboveImageLayoutHelper.setOverlayIconAsMonitor()
                        }

                        item.isRunning && connectionState == ConnectionState.ONLINE -> {
                            aboveImageLayoutHelper.setOverlayIconAsPlay()
                        }
                    }
                }
            }
        }
    }

    /**
     * Desktop tile whose background comes from getBackgroundUi: a remote wallpaper, a solid
     * colour, box art, or nothing.
     */
    inner class PcDesktopViewHolder(parent: ViewGroup, val isShowComputerName: Boolean = false) : LandingItemViewHolder(parent, R.layout.item_landing_pc_desktop) {
        private val focusIndicator: ImageView? = itemView.findViewById(R.id.focusIndicator)
        override fun getFocusIndicator(): ImageView? = focusIndicator
        private val mask: View? = itemView.findViewById(R.id.mask)
        override fun getMask(): View? = mask
        private val root: FrameLayout = itemView.findViewById(R.id.root)

        internal val ivDesktopWallpaper: ImageView = itemView.findViewById(R.id.iv_desktop_wallpaper)
        private val ivDesktopSolidColor: ImageView = itemView.findViewById(R.id.iv_desktop_solid_color)

        internal val onDesktopBackgroundError: (Throwable) -> Unit = { t ->
            Timber.e(t)
        }

        internal val aboveImageLayoutHelper: AboveImageLayoutHelper by lazy {
            AboveImageLayoutHelper(itemView)
        }

        private fun getGameImage(): ImageView {
            return if (ivDesktopSolidColor.visibility == View.VISIBLE) {
                ivDesktopSolidColor
            } else {
                ivDesktopWallpaper
            }
        }

        private val pcAppViewHolderHelper: PcAppViewHolderHelper by lazy {
            // Passes the wallpaper view as the image, so PC-state dimming applies to the
            // wallpaper.
            PcAppViewHolderHelper(this@PcDesktopViewHolder, aboveImageLayoutHelper, isShowComputerName, ivDesktopWallpaper)
        }

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.MyPcGame) return
            val pcApp = data.pcApp
            // Binding a non-desktop item shows a debug toast and returns.
            if (!pcApp.isDesktop) {
                debugToast("Desktop app is not desktop")
                return
            }
            itemView.contentDescription = data.pcApp.name
            pcAppViewHolderHelper.setupPcState(data, data.connectionState)
            // The wallpaper is cleared only when the computer changes, so the same computer's
            // wallpaper stays on screen while it reloads.
            if (itemView.getTag(R.id.computer_uuid) != pcApp.computerUuid) {
                ivDesktopWallpaper.setImageDrawable(null)
            }
            itemView.setTag(R.id.computer_uuid, pcApp.computerUuid)
            Timber.v("PcDesktopViewHolder.bind: ${(this@LandingItemAdapter.focusableNode as? LandingRow)?.javaClass?.simpleName}:${data.computerName}:${data.pcApp.name} -> ${data.connectionState}:isShowComputerName=$isShowComputerName")
            // Both backgrounds are hidden first, and each branch shows at most one.
            ivDesktopSolidColor.gone()
            ivDesktopWallpaper.gone()
            val pcAppBackgroundUi = pcApp.getBackgroundUi()
            when(pcAppBackgroundUi) {
                is BackgroundUi.RemoteWallpaper -> {
                    // An unparsable URL ends bind here, with both backgrounds hidden and no click
                    // listener attached.
                    val uri = pcAppBackgroundUi.url.toUriOrNull() ?: return
                    ivDesktopWallpaper.visible()
                    ivDesktopWallpaper.enableCoilRetry()
                    val imgSize = itemView.resources.imgSizeReqThumbnail()
                    // Requests thumbnail size and uses a different shimmer placeholder on low-tier
                    // devices; success hides the name text.
                    val shimmerResource = if (itemView.context.isLowTierDevice()) R.drawable.bg_white_shimmer_frame0 else R.drawable.bg_white_shimmer
                    ivDesktopWallpaper.loadRemoteImage(uri, imgSize, shimmerResource, null,
                            onSuccess = { aboveImageLayoutHelper.hideGameNameText() },
                            onError = onDesktopBackgroundError)
                }
                is BackgroundUi.SolidColor -> {
                    ivDesktopWallpaper.gone()
                    ivDesktopSolidColor.visible()
                    ivDesktopSolidColor.setBackgroundColor(pcAppBackgroundUi.color)
                }
                is BackgroundUi.BoxArtWallpaper -> {
                    ivDesktopWallpaper.visible()
                    // Box art needs both the provider and the adapter scope; without either, bind
                    // ends here with the wallpaper visible but empty.
                    val boxArtImageProvider = this@LandingItemAdapter.boxArtImageProvider ?: return
                    val viewParentScope = this@LandingItemAdapter.viewParentScope ?: return
                    boxArtImageProvider.setBoxArtImage(ivDesktopWallpaper, pcApp, viewParentScope, ioDispatcher,
                            ImageAspectRatio.AspectRatio16X9, onDesktopBackgroundError,
                            aboveImageLayoutHelper::hideGameNameText)
                }

                else -> {
                    ivDesktopWallpaper.gone()
                    ivDesktopSolidColor.gone()
                }
            }
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(LandingAction.ClickPcGame(data.rowId, data.pcApp))
            }
        }

        /**
         * Same header and footer fade as the other PC tiles.
         */
        override fun setFocusProgress(position: Int, view: View, focusProgress: Float) {
            super.setFocusProgress(position, view, focusProgress)
            getMask()?.let {
                val alpha = it.alpha
                aboveImageLayoutHelper.setFocusProgress(position, view, focusProgress)
            }
        }

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            super.updateLandingItemState(state)
            val data = bindedItem as? LandingItem.MyPcGame ?: return
            pcAppViewHolderHelper.setupPcState(data, state.connectionState)
        }
    }

    /**
     * Same flow as PcApp16x9ViewHolder with the 188x105 layout.
     */
    inner class PcApp188x105ViewHolder(parent: ViewGroup, val isShowComputerName: Boolean = false) :
            LandingRectViewHolder(parent, R.layout.item_landing_188x105) {

        private val pcAppViewHolderHelper: PcAppViewHolderHelper by lazy {
            PcAppViewHolderHelper(this@PcApp188x105ViewHolder, aboveImageLayoutHelper, isShowComputerName, gameImage)
        }

        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.MyPcGame) return
            pcAppViewHolderHelper.setupPcState(data, data.connectionState)
            itemView.contentDescription = data.pcApp.name
            itemView.visibility = View.VISIBLE
            setPcAppImage(data.pcApp)
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(LandingAction.ClickPcGame(data.rowId, data.pcApp))
            }
        }

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            super.updateLandingItemState(state)
            val data = bindedItem as? LandingItem.MyPcGame ?: return
            pcAppViewHolderHelper.setupPcState(data, state.connectionState)
        }
    }

    /**
     * Square tile for a remote game: it loads the square image with its blur hash, and state
     * payloads are ignored.
     */
    inner class RemoteGameSquareViewHolder(parent: ViewGroup) :
            LandingSquareViewHolder(parent) {
        override fun bind(data: LandingItem, position: Int) {
            super.bind(data, position)
            if (data !is LandingItem.RemoteGame) {
                return
            }
            hideOverlayIcon()
            setupGameView(data.game)
            itemView.setOnClickListenerWithFocus(position) {
                eventHandler(LandingAction.ClickRemoteGame(data.rowId, data.game))
            }
        }

        private fun setupGameView(data: DiscoveryGame) {
            itemView.visibility = View.VISIBLE
            gameImage.visibility = View.VISIBLE
            itemView.contentDescription = data.name
            setImage(data.name, data.gameImageUrl(GameImageType.Square).toUriOrNull(), data.featuredImageBlurHash)
            updateIndicators(data.isXboxGame)
        }

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            //Ignore state
        }

        private fun updateIndicators(isXboxGame: Boolean) {
            // Only the third indicator flag, set from isXboxGame, can be on for these tiles.
            indicatorsHelper.updateIndicators(false, false, isXboxGame, false)
        }


    }


    /**
     * Negative positions are clamped to 0. Scrolling one pixel and back forces a layout pass, so
     * the changed tile repaints at once; without a RecyclerView only the notify happens.
     */
    private fun notifyItemChangedAndRedraw(position: Int, payload: Any?) {
        notifyItemChanged(position.coerceIn(0, itemCount), payload)
        adapterRecyclerView?.run {
            // force redraw
            scrollBy(1, 0)
            scrollBy(-1, 0)
        }
    }

    /**
     * Default image-loading flow shared by the square and rect holders. Implementers supply views,
     * helpers, scope, dispatcher and provider, and route payloads back through notifyItemChanged.
     */
    interface ImageViewHolder : AdapterPayloadHandler {

        val ioDispatcher: CoroutineDispatcher

        val aboveImageLayoutHelper: AboveImageLayoutHelper
        val underImageLayoutHelper: UnderImageLayoutHelper
        val gameImage: ImageView
        val viewParentScope: CoroutineScope?
        fun notifyItemChanged(payload: AdapterPayload)
        val boxArtImageProvider: BoxArtImageProvider?


        override fun handle(payload: AdapterPayload) {
            // Reapplies the error views when an ImageError payload reaches the holder now bound at
            // that position.
            when (payload) {
                is AdapterPayload.ImageError -> {
                    Timber.v("onImageError(${debugTag()}): ${payload.error.message}")
                    showErrorViews()

                }

                else -> Unit
            }
        }

        /**
         * Shows the error views at once and also posts an ImageError payload through the adapter.
         */
        fun onImageError(t: Throwable) {
            showErrorViews()
            notifyItemChanged(AdapterPayload.ImageError(t))
        }

        fun onImageSuccess() {
            aboveImageLayoutHelper.hideGameNameText()
        }

        /**
         * A cancelled load counts as an error only when the request had no earlier result or its
         * earlier result was an error; a previous success stays on screen.
         */
        private fun onImageCancel() {
            val currentResult = gameImage.coilResult
            val previousResult = (currentResult as? CoilResult.Cancel)?.previousResult
            val currentErrorText = gameNameText
            val previousResultUri = previousResult?.uri
            val currentUri = gameImage.coilRequestUri
            Timber.v("onImageCancel(${debugTag()}): currentErrorText=$currentErrorText previousResultUri=$previousResultUri currentUri=$currentUri")
            if (previousResult == null || previousResult is CoilResult.Error) {
                showErrorViews()
                onImageError(LoadImageCancelledException())
            }
        }

        private fun debugTag() = gameImage.getTag(R.id.debug_tag) as? String

        /**
         * Reads the visible name view, so it returns null while the name is hidden.
         */
        var gameNameText: String?
            get() = aboveImageLayoutHelper.getGameNameText()
            set(value) {
                aboveImageLayoutHelper.setGameNameText(value)
            }

        /**
         * True only when a name view is visible and its text is non-empty.
         */
        fun isAppNameTextShown(): Boolean {
            val appNameTextView = aboveImageLayoutHelper.getVisibleAppNameTextView()
            return appNameTextView?.text?.isNotEmpty() ?: false
        }

        /**
         * Error look: blurred background, the name shown, and no image.
         */
        private fun showErrorViews() {
            underImageLayoutHelper.setBackgroundVisible(true)
            aboveImageLayoutHelper.showGameNameText()
            gameImage.setImageDrawableRes(null)
        }

        /**
         * Resets to the loading look with the name shown, then loads with a placeholder built from
         * errorText and the blur hash. Success, error and cancel callbacks are routed to the
         * methods above.
         */
        fun setImage(errorText: String, uri: Uri?, featuredImageBlurHash: String?) {
            underImageLayoutHelper.setBackgroundVisible(false)
            aboveImageLayoutHelper.setGameNameText(errorText)
            aboveImageLayoutHelper.showGameNameText()
            gameImage.loadRemoteImageWithLoadingPlaceholder(errorText, uri, featuredImageBlurHash, {
                onImageSuccess()
            }, { ex ->
                onImageError(ex)
            }, {
                onImageCancel()
            })
        }

        /**
         * Uses the HTTP image URL when one is present, with retry enabled; otherwise it uses box
         * art. Without a provider or scope, the tile keeps only its name text.
         */
        fun setPcAppImage(pcApp: PcApp) {
            gameImage.visibility = View.VISIBLE
            underImageLayoutHelper.setBackgroundVisible(false)
            val pcAppName = pcApp.name ?: ""
            gameNameText = pcAppName
            gameImage.setTag(R.id.debug_tag, pcAppName)
            aboveImageLayoutHelper.showGameNameText()
            val path = pcApp.httpImageUrl
            if (path != null) {
                Timber.v("setPcAppImage(${debugTag()}): setImage $path")
                gameImage.enableCoilRetry()
                setImage(pcApp.name, path.toUriOrNull(), null)
            } else {
                Timber.v("setPcAppImage(${debugTag()}): setBoxArtImage ${pcApp.name} ${pcApp.appId}")
                val boxArtImageProvider = boxArtImageProvider ?: return
                val viewParentScope = viewParentScope ?: return
                boxArtImageProvider.setBoxArtImage(gameImage, pcApp, viewParentScope,
                        ioDispatcher, pcApp.guessImageAspectRatio, { ex ->
                    onImageError(ex)
                }) {
                    onImageSuccess()
                }
            }
        }


    }
}
