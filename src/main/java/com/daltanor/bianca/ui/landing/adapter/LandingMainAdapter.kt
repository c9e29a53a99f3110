/*
 * Turns a LandingPage into a vertical list of rows, each row holding its own horizontal
 * RecyclerView of LandingItems. setData stores the page and box-art provider, re-registers focus
 * listening and hands the rows to the base adapter. getItemViewType maps each row class to one of
 * three holders. Binding a holder installs a fresh LandingItemAdapter and then the row's own
 * content. Focus and scroll callbacks flow back through setFocus, the scroll-state hooks and
 * onUnhandledFocusEvent, which refresh the row footer and forward a FocusAction to eventHandler,
 * while item state updates arrive as payloads and are routed to the matching row holders.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.animation.Animator
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Event
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.fadeToAnimatorForAll
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.hasPositiveArea
import com.daltanor.bianca.common.extension.isWebViewInstalledAndEnabled
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.common.extension.setAlphaForAll
import com.daltanor.bianca.common.extension.setImageDrawableRes
import com.daltanor.bianca.common.ui.SpanMeta
import com.daltanor.bianca.common.ui.focusable.FocusableAdapter
import com.daltanor.bianca.common.ui.focusable.FocusableNodeHelper
import com.daltanor.bianca.common.ui.focusable.FocusableRowAdapter
import com.daltanor.bianca.common.ui.joinAsSpannableString
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.manager.VideoPlayerViewManager
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.custom.BoxArtImageProvider
import com.daltanor.bianca.ui.landing.LandingMainAdapterHelper
import com.daltanor.bianca.ui.landing.LandingViewState
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.behavior.LandingUIState
import com.daltanor.bianca.ui.landing.getViewHolders
import com.daltanor.bianca.ui.landing.model.LandingItem
import com.daltanor.bianca.ui.landing.model.LandingPage
import com.daltanor.bianca.ui.landing.model.LandingRow
import com.daltanor.bianca.ui.landing.resetScaleForChildren
import com.daltanor.bianca.ui.landing.ui.LandingRowRecyclerView
import com.daltanor.bianca.ui.landing.ui.LandingVerticalRecyclerView
import com.daltanor.bianca.util.getSystemBarInsets
import com.daltanor.bianca.util.setPaddingPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Abstract because hasLandingPageFocus must be supplied by a subclass. mainRootView is read only
 * for its system bar insets in calculateRowStartMarginPx, and eventHandler receives every
 * LandingAction the row holders raise through wrappedEventHandler.
 */
abstract class LandingMainAdapter(
    private val mainRootView: View,
    override val hapticsManager: IHapticsManager,
    internal val eventHandler: (LandingAction) -> Unit
) : FocusableRowAdapter<LandingRow>(), FocusableNodeHelper, LandingMainAdapterHelper {

    /**
     * Created only in onAttachedToRecyclerView when WebView is installed and enabled, and null
     * otherwise. Each LandingItemAdapter built in setupAdapter receives whatever value it holds at
     * that moment.
     */
    private var videoPlayerViewManager: VideoPlayerViewManager? = null
    /**
     * Set by setData before the rows are handed to the base adapter, so each row adapter created
     * during that binding sees the current provider.
     */
    private var boxArtImageProvider: BoxArtImageProvider? = null
    /**
     * Current page. Its currentFocusPosition decides which row is bound as focused and which row
     * is exempt from the unfocused effect in applyUnfocusedRowEffect.
     */
    var landingPage: LandingPage? = null
        private set
    /**
     * Last item reported by onUnhandledFocusEvent in any row. It is shared by all holders, so
     * setFocus reuses it for a footer refresh only when that item's id exists in the holder's own
     * row.
     */
    private var lastFocusedItem: LandingItem? = null
    /**
     * When false, a footer leaves the app name blank if the item tile already shows it.
     */
    var isAllowDuplicateAppNameDisplay = true

    override var focusJob: Job? = null
    /**
     * Bold and regular faces for the two spans of the PC row title, created on first use and
     * reused for every bind.
     */
    private val sansSerifBold: Typeface by lazy {
        Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }
    private val sansSerifRegular: Typeface by lazy {
        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    }
    override var focusListeners: LinkedHashSet<(Event<FocusState>) -> Unit> = linkedSetOf()
    override var focusableNode: FocusableNode? = null

    // Shared pool for the item view holders of all rows
    private val viewPool = RecyclerView.RecycledViewPool().apply {
        // Caps how many recycled item views of each item view type the pool keeps. Every row
        // recycler is given this same pool in setupAdapter, so item views move between rows
        // instead of each row inflating its own.
        setMaxRecycledViews(3, 100)
        setMaxRecycledViews(7, 20)
        setMaxRecycledViews(1, 20)
        setMaxRecycledViews(4, 3)
        setMaxRecycledViews(5, 20)
        setMaxRecycledViews(6, 12)
    }
    override val viewState: LandingViewState = LandingViewState()

    /**
     * With no payload the row is fully rebound. Otherwise the base partial bind runs and only the
     * first LandingItemState among the payloads is applied to a LandingRowViewHolder; any further
     * states in the same list are not applied.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder<LandingRow>,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
            payloads.filterIsInstance<LandingUIState.LandingItemState>()
                .firstOrNull()
                ?.let { landingItemState ->
                    if (holder is LandingRowViewHolder) {
                        holder.updateLandingItemState(landingItemState)
                    }
                }
        }
    }

    /**
     * Whether the landing page itself holds focus. LandingRowViewHolder.setFocus ANDs it with the
     * row's own focus, so while it is false no such row is shown as focused.
     */
    abstract fun hasLandingPageFocus(): Boolean

    // View types as returned by getItemViewType()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandingRowViewHolder {
        // Any type other than the three produced by getItemViewType throws, so a new row type
        // needs both a mapping there and a holder here.
        return when (viewType) {
                TYPE_ROW_DISCOVERY_GAMES_TILES -> DiscoveryGamesViewHolder(parent)
                TYPE_ROW_GENRES -> GenresViewHolder(parent)
                TYPE_ROW_PLAYABLE_GAMES_TILES -> PlayableGamesViewHolder(parent)

            else -> throw IllegalArgumentException("viewType $viewType not supported")
        }
    }

    /**
     * Favorites, my-games, NeuronSetup and PC rows share the playable-games holder, and discovery
     * rows get their own. Genre rows, any other row class, and an out-of-range position (where
     * getOrNull returns null) all fall back to the genres holder.
     */
    override fun getItemViewType(position: Int): Int {
        val landingRow = data.getOrNull(position)

        return when {
            landingRow is LandingRow.FavoritesRow -> {
                TYPE_ROW_PLAYABLE_GAMES_TILES
            }

            landingRow is LandingRow.MyGamesRow -> {
                TYPE_ROW_PLAYABLE_GAMES_TILES
            }

            landingRow is LandingRow.DiscoveryRow -> {
                TYPE_ROW_DISCOVERY_GAMES_TILES
            }

            landingRow is LandingRow.NeuronSetupRow -> {
                TYPE_ROW_PLAYABLE_GAMES_TILES
            }

            landingRow is LandingRow.GenreRow -> {
                TYPE_ROW_GENRES
            }

            landingRow is LandingRow.PCGamesRow -> {
                TYPE_ROW_PLAYABLE_GAMES_TILES
            }

            else -> {
                TYPE_ROW_GENRES
            }
        }
    }

    /**
     * Scope of the current lifecycle owner. When no owner is set it is null, and the delayed
     * footer retry in updateFooterForLandingItem is skipped.
     */
    override val viewParentScope: CoroutineScope?
        get() = lifecycleOwner?.lifecycleScope

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Video playback needs WebView, so without it no manager is created and pauseVideo does
        // nothing.
        if (recyclerView.context.isWebViewInstalledAndEnabled()) {
            videoPlayerViewManager = VideoPlayerViewManager(recyclerView.context)
        }
    }

    fun pauseVideo() {
        videoPlayerViewManager?.pause()
    }

    /**
     * Page and provider are stored first so the rows bound by the final setData call see them.
     * Focus listening is unregistered before registering again so that only the listener for the
     * new page stays in place.
     */
    fun setData(pageData: LandingPage, boxArtImageProvider: BoxArtImageProvider) {
        landingPage = pageData
        this.boxArtImageProvider = boxArtImageProvider
        clearLandingAnimations()
        unregisterFocusEventChange()
        registerFocusEventChange(pageData, { event: Event<FocusState> -> onFocusEvent(event) })
        setData(pageData.items)
    }

    /**
     * Sends the state as a change payload to every row whose hasMutableLandingItems is true.
     * onBindViewHolder then routes it to that row holder without a full rebind.
     */
    fun updateLandingItemState(state: LandingUIState.LandingItemState) {
        data.forEachIndexed { index, landingRow ->
            if (landingRow.hasMutableLandingItems) {
                Timber.v("updateLandingItemState: notifyItemChanged for ${landingRow::class.simpleName}")
                notifyItemChanged(index, state)
            }
        }
    }

    /**
     * Linear search by equality over every row and item. It returns the first match with its row
     * index, row count, column index and that row's item count; for example, the third item of the
     * second of five rows holding eight items gives (1, 5, 2, 8). Returns null when no item is
     * equal.
     */
    override fun findItemLocation(landingItem: LandingItem): LandingViewState.LandingItemLocation? {
        data.forEachIndexed { rowIndex, landingRow ->
            landingRow.items.forEachIndexed { colIndex, item ->
                if (item == landingItem) {
                    return LandingViewState.LandingItemLocation(
                        rowIndex,
                        data.size,
                        colIndex,
                        landingRow.items.size
                    )
                }
            }
        }
        return null
    }

    override fun onVerticallyScrollStateIdle(
        verticalRecyclerView: LandingVerticalRecyclerView,
        landingRow: LandingRow,
    ) {
        // The helper's default runs first, then every bound row is re-dimmed according to the page
        // focus position.
        super<LandingMainAdapterHelper>.onVerticallyScrollStateIdle(verticalRecyclerView, landingRow)

        applyUnfocusedEffect()
    }

    private fun applyUnfocusedEffect() {
        // Nothing to do while the adapter is not attached to a RecyclerView.
        val recyclerView = adapterRecyclerView ?: return
        recyclerView.getViewHolders()
            .forEach { pair ->
                val viewHolder = pair.first
                if (viewHolder is LandingRowViewHolder) {
                    Timber.v(
                        "applyUnfocusedRowEffect(): setUnfocusedRowEffect: ${viewHolder.rowData?.rowId}"
                    )

                    // Each visible row holder is compared with the page's focus position through
                    // its own binding adapter position.
                    viewHolder.rowRecyclerView.applyUnfocusedRowEffect(viewHolder.bindingAdapterPosition)
                }
            }
    }

    /**
     * Forwards the position of a Focused or Unfocused state to notifyFocusChange with true or
     * false; any other state is ignored.
     */
    private fun onFocusEvent(event: Event<FocusState>) {
        val focusState = event.peepContent()
        if (focusState is FocusState.Focused) {
            notifyFocusChange(focusState.position, true)
        } else if (focusState is FocusState.Unfocused) {
            notifyFocusChange(focusState.position, false)
        }
    }

    /**
     * Passes 1.0 for the row at the page's focus position and 0 for every other row. With no page
     * the nullable comparison is always false, so every row gets 0.
     */
    fun LandingRowRecyclerView.applyUnfocusedRowEffect(
        position: Int,
    ) {
        val isFocusedRow = landingPage?.currentFocusPosition == position

        Timber.v("applyUnfocusedRowEffect: setUnfocusedRowEffect: position=${getTag(R.id.position)}")
        setUnfocusedRowEffect(if (isFocusedRow) 1.0f else 0f)
    }

    /**
     * Resolves an item's view in four steps: from row id to row position, to the row holder at
     * that layout position, to its item adapter, then to the item's column. Each missing link
     * throws, so callers wrap it in runCatching as startPressEffect does.
     */
    @Throws(RuntimeException::class)
    fun findViewByLandingItemId(rowId: String, landingItemId: String): View {
        Timber.v("findViewByRowItem: $rowId + $landingItemId")

        val recyclerView = adapterRecyclerView ?: run {
            throw IllegalStateException("LandingMainAdapter not attached")
        }

        val (position, landingRow) = findItem { row -> row.rowId == rowId } ?: run {
            throw IllegalStateException("Item not found in any row")
        }

        // Uses the layout position, so the row must already be laid out. The cast to
        // LandingMainViewHolder accepts any row holder kind.
        val rowViewHolder = recyclerView.findViewHolderForLayoutPosition(position) as? LandingMainViewHolder ?: run {
            throw IllegalStateException("Viewholder not available for position")
        }

        val adapter = rowViewHolder.rowRecyclerView.adapter as? FocusableAdapter<*> ?: run {
            throw IllegalStateException("Adapter not available in Viewholder")
        }

        // indexOfFirst returns -1 when no item has the id; takeIf turns that into null, which
        // leads to the exception below.
        val colIndex = landingRow.items.indexOfFirst { item ->
            item.id == landingItemId
        }.takeIf { it >= 0 } ?: run {
            throw IllegalStateException("Col index is -1")
        }

        return adapter.adapterRecyclerView?.findViewHolderForAdapterPosition(colIndex)?.itemView ?: run {
            throw IllegalArgumentException("View not found")
        }
    }

    /**
     * Lookup failures are logged as warnings and swallowed. The press effect then runs only for a
     * found view with positive area, through the overload that takes the view.
     */
    fun startPressEffect(context: Context, rowId: String, landingItemId: String, durationMs: Long) {
        runCatching {
            findViewByLandingItemId(rowId, landingItemId)
        }.doOnError { error ->
            Timber.w(error, "startPressEffect: landingItemId=$landingItemId")
        }.getOrNull()?.let { view ->
            // Check has valid size
            if (view.hasPositiveArea()) {
                startPressEffect(context, view, durationMs)
            }
        }
    }

    /**
     * Returns false when detached or when the attached recycler is not a
     * LandingVerticalRecyclerView, since isScrolling is then null.
     */
    override fun isScrollingVertically(): Boolean {
        val isScrolling = adapterRecyclerView.run {
            (this as? LandingVerticalRecyclerView)?.isScrollingVertically()
        }

        return isScrolling == true
    }

    /**
     * Start inset for row content. If the left system bar inset plus the item spacing exceeds the
     * first-item space, that sum is used; otherwise the larger of the first-item space and the
     * page title margin. For example, with inset 48, spacing 16, first space 40 and title margin
     * 56 the result is 64, and with inset 0 it is max(40, 56) = 56.
     */
    fun calculateRowStartMarginPx(): Float {
        val pageTitleStartMargin = dimenResToPx(R.dimen.landing_page_title_start_margin)
        val marginLeftRecyclerViewPx = dimenResToPx(R.dimen.landing_page_row_item_space)
        val firstItemLeftPx = dimenResToPx(R.dimen.landing_page_first_space)
        val safeInsetLeftPx = mainRootView.getSystemBarInsets()?.left ?: 0

        val detectedLeftPx = safeInsetLeftPx + marginLeftRecyclerViewPx

        return when {
            detectedLeftPx > firstItemLeftPx -> detectedLeftPx
            else -> {
                max(firstItemLeftPx, pageTitleStartMargin)
            }
        }
    }

    /**
     * Holder for discovery rows: the header is always shown, the footer shows only the item title,
     * and item state updates are ignored.
     */
    inner class DiscoveryGamesViewHolder(parent: ViewGroup) : LandingRowViewHolder(parent) {

        /**
         * The dim effect and position tag are applied for any row, but content is bound only for a
         * DiscoveryRow.
         */
        override fun bindLandingRow(data: LandingRow, position: Int) {
            rowRecyclerView.applyUnfocusedRowEffect(position)

            rowRecyclerView.setTag(R.id.position, position)

            when (data) {
                is LandingRow.DiscoveryRow -> bind(data, position)
                else -> {}
            }
        }

        /**
         * Both status texts are hidden before the new data is shown. The Xbox indicator appears
         * only for rows flagged isXbox; passing null clears the icon left over from a recycled
         * holder.
         */
        private fun bind(data: LandingRow.DiscoveryRow, position: Int) {
            rowData = data
            tvBottomFooterState.gone()
            tvTopTitleState.gone()

            getAdapter()?.setData(data)

            rowTitle.setTextWithEllipsis(data.title)
            rowIcon.setImageDrawableRes(
                if (data.isXbox) {
                    R.drawable.ic_xbox_indicator
                } else {
                    null
                }
            )
        }

        /**
         * Shows the game or article title unless duplicates are disallowed and the tile already
         * shows the name. Any other item type gets an empty name.
         */
        override fun updateFooter(item: LandingItem, isAppNameAlreadyDisplayed: Boolean) {
            tvBottomFooterState.gone()
            gameName.text = if (this@LandingMainAdapter.isAllowDuplicateAppNameDisplay || !isAppNameAlreadyDisplayed) {
                when (item) {
                    is LandingItem.RemoteGame -> {
                        item.game.name
                    }
                    is LandingItem.ArticleTile -> {
                        item.title
                    }
                    else -> {
                        ""
                    }
                }
            } else {
                ""
            }
        }

        override fun hasHeader(): Boolean = true

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            // No op
        }
    }

    /**
     * Open for subclassing. Header and footer start hidden, and later bind and setFocus calls
     * decide their visibility.
     */
    open inner class PlayableGamesViewHolder(parent: ViewGroup) : LandingRowViewHolder(parent) {

        init {
            setHeaderVisible(false)
            setFooterVisible(false)
        }

        /**
         * Dispatches by row class to the matching overload; all four playable row types share this
         * holder.
         */
        override fun bindLandingRow(data: LandingRow, position: Int) {
            tvTopTitleState.gone()
            tvBottomFooterState.gone()
            rowRecyclerView.applyUnfocusedRowEffect(position)

            rowRecyclerView.setTag(R.id.position, position)

            when (data) {
                is LandingRow.MyGamesRow -> bind(data, position)
                is LandingRow.FavoritesRow -> bind(data, position)
                is LandingRow.NeuronSetupRow -> bind(data, position)
                is LandingRow.PCGamesRow -> bind(data, position)
                else -> {}
            }
        }

        private fun bind(data: LandingRow.MyGamesRow, position: Int) {
            getAdapter()?.setData(data)
            rowTitle.text = data.title

            rowIcon.setImageDrawableRes(null)
        }

        private fun bind(data: LandingRow.FavoritesRow, position: Int) {
            getAdapter()?.setData(data)

            // The title comes from a string resource rather than from the row data.
            rowTitle.setTextWithEllipsis(R.string.title_favorites.getStringExt())
            rowIcon.setImageDrawableRes(null)
        }

        private fun bind(data: LandingRow.NeuronSetupRow, position: Int) {
            getAdapter()?.setData(data)

            rowTitle.setTextWithEllipsis(data.title)
            rowIcon.setImageDrawableRes(null)
        }

        /**
         * The title shows a bold prefix and the computer name in regular weight. The footer text
         * receives the connection state only when the row holds nothing but the unavailable
         * placeholder, and null otherwise.
         */
        private fun bind(data: LandingRow.PCGamesRow, position: Int) {
            tvTopTitleState.gone()

            getAdapter()?.setData(data)

            rowTitle.text = joinAsSpannableString(
                SpanMeta(
                    text = R.string.pc_row_title_prefix.getStringExt(),
                    typeFace = sansSerifBold
                ),
                SpanMeta(
                    text = " ${data.computerName}",
                    typeFace = sansSerifRegular
                )
            )

            tvBottomFooterState.setConnectionState(
                (data.connectionState).takeIf { data.isOnlyHasPcUnavailable }
            )
            rowIcon.setImageDrawableRes(null)
        }

        /**
         * Resolves a display name for each item type, trimming the PC app name, and blanks it when
         * duplicates are disallowed and the tile already shows the name. The label is reassigned
         * only when the text changes, so repeated calls for the same item leave the view untouched
         * and log only real changes.
         */
        override fun updateFooter(item: LandingItem, isAppNameAlreadyDisplayed: Boolean) {
            tvBottomFooterState.gone()

            val appName = when (item) {
                is LandingItem.RemoteGame -> {
                    item.game.name
                }

                is LandingItem.LocalGame -> {
                    item.game.name
                }

                is LandingItem.NeuronSetup -> {
                    item.name
                }

                is LandingItem.MyPcGame -> {
                    item.pcApp.name.trim()
                }

                is LandingItem.InstallingGame -> {
                    item.name
                }

                else -> {
                    ""
                }
            }

            val newGameName = if (this@LandingMainAdapter.isAllowDuplicateAppNameDisplay || !isAppNameAlreadyDisplayed) {
                appName
            } else {
                ""
            }

            val gameNameString = gameName.text.toString()

            if (gameNameString != newGameName) {
                val logMessage = "updateFooter: " +
                    gameNameString + " --> " + newGameName +
                    " (isAppNameAlreadyDisplayed=" + isAppNameAlreadyDisplayed + ')'
                Timber.v(logMessage)

                gameName.text = newGameName
            }

            // An unavailable PC tile shows its connection state in the footer text, which was
            // hidden at the start of this method.
            if (item is LandingItem.PcUnavailable) {
                tvBottomFooterState.setConnectionState(item.connectionState)
            }
        }

        /**
         * Favorites rows always show the header. Other rows hide it when they contain the
         * NoGameHint item, matched by id.
         */
        override fun hasHeader(): Boolean {
            return when {
                this.rowData is LandingRow.FavoritesRow -> {
                    true
                }

                this.rowData?.items?.find { landingItem ->
                    landingItem.id == LandingItem.NoGameHint.id
                } != null -> false

                else -> true
            }
        }

        /**
         * Passes the state to the item adapter and scrolls back to the row's focus position.
         * Status texts are re-applied only when the state's package name matches the focused game
         * item; for a PC row the footer text then shows the connection state only if the row holds
         * just the unavailable placeholder.
         */
        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            getAdapter()?.updateLandingItemState(state)

            Timber.v("updateLandingItemState: (${this::class.java.simpleName} > ${getAdapter()?.javaClass?.simpleName}) ${state}")

            rowData?.let { landingRow ->
                val position = landingRow.currentFocusPosition

                rowRecyclerView.scrollToPosition(position)

                /*
                 * Check if currently focused item state needs to be updated
                 */
                if (state.packageName == (landingRow.focusedChildNode as? LandingItem.GameItem)?.packageName) {
                    if (landingRow is LandingRow.PCGamesRow) {
                        tvTopTitleState.gone()

                        tvBottomFooterState.setConnectionState(
                            (landingRow.connectionState).takeIf { landingRow.isOnlyHasPcUnavailable }
                        )
                    } else {
                        tvTopTitleState.gone()
                        tvBottomFooterState.gone()
                    }
                }
            }
        }
    }

    /**
     * Holder for genre rows: the header is always shown, the footer name text is never set, and
     * item state updates are ignored.
     */
    inner class GenresViewHolder(parent: ViewGroup) : LandingRowViewHolder(parent) {

        override fun bindLandingRow(data: LandingRow, position: Int) {
            rowRecyclerView.applyUnfocusedRowEffect(position)

            rowRecyclerView.setTag(R.id.position, position)

            when (data) {
                is LandingRow.GenreRow -> bind(data, position)
                else -> {}
            }
        }

        private fun bind(data: LandingRow.GenreRow, position: Int) {
            tvTopTitleState.gone()
            tvBottomFooterState.gone()

            getAdapter()?.setData(data)

            rowTitle.text = data.title
            rowIcon.setImageDrawableRes(
                if (data.isXbox) {
                    R.drawable.ic_xbox_indicator
                } else {
                    null
                }
            )
        }

        override fun updateFooter(item: LandingItem, isAppNameAlreadyDisplayed: Boolean) {
            tvBottomFooterState.gone()
        }

        override fun hasHeader(): Boolean = true

        override fun updateLandingItemState(state: LandingUIState.LandingItemState) {
            // No op
        }
    }

    /**
     * Base row holder that owns the focus visuals. Whenever setFocus runs, it dims or restores the
     * row title, status text and icon and toggles the row recycler's unfocused effect.
     */
    abstract inner class LandingMainViewHolder : FocusableRowAdapter<LandingRow>.FocusableRowViewHolder {

        constructor(parent: ViewGroup, layoutId: Int) : super(parent, layoutId)
        constructor(binding: ViewBinding) : super(binding)

        abstract val rowTitle: TextView

        abstract val rowIcon: ImageView

        /**
         * LandingRowViewHolder implements this by passing the action to the adapter's
         * onFocusItemPartiallyChanged.
         */
        abstract fun onPartialFocusAction(action: LandingAction.PartialFocusAction)

        private fun updateFocusEffect(
            hasFocus: Boolean,
            recyclerView: RecyclerView,
            vararg otherViews: View
        ) {
            // The first row is never drawn dimmed while the landing page lacks focus, so it keeps
            // full brightness when focus is elsewhere on screen.
            var isDrawUnfocusedRowEffect = hasFocus.not()

            if (bindingAdapterPosition == 0 && !this@LandingMainAdapter.hasLandingPageFocus()) {
                if (isDrawUnfocusedRowEffect) {
                    isDrawUnfocusedRowEffect = false
                }
            }

            (recyclerView as? LandingRowRecyclerView)?.apply {
                this.isDrawUnfocusedRowEffect = isDrawUnfocusedRowEffect

                Timber.v(
                    "updateFocusEffect: isDrawUnfocusedRowEffect=${this.isDrawUnfocusedRowEffect} at position ${getTag(R.id.position)}"
                )

                // When focus is lost, the scale of every child is reset, since the predicate
                // accepts all children.
                if (!hasFocus) {
                    // Reset the scale of the row's children
                    resetScaleForChildren { _, _ -> true }
                }
            }

            // Dimmed elements drop to 0.4 alpha. For text this becomes an alpha component of
            // round(255 × 0.4) = 102 on the default text colour.
            val unfocusAlpha = if (!isDrawUnfocusedRowEffect) 1.0F else 0.4F

            otherViews.forEach { view ->
                when (view) {
                    is TextView -> {
                        view.apply {
                            // Text fades through its colour rather than view alpha, so only the
                            // glyphs fade. View alpha is also set when a left compound drawable
                            // exists, so that the icon fades as well.
                            val textAlpha = (255 * unfocusAlpha).roundToInt()

                            setTextColor(ColorUtils.setAlphaComponent(textColors.defaultColor, textAlpha))

                            val drawables = view.compoundDrawables

                            if (drawables.getOrNull(0) != null) {
                                view.alpha = unfocusAlpha
                            }
                        }
                    }

                    else -> {
                        view.alpha = unfocusAlpha
                    }
                }
            }
        }

        abstract val rowTitleStateText: TextView

        /**
         * Base focus state is applied first, then the dim effect for the row's recycler, title,
         * status text and icon.
         */
        override fun setFocus(focus: Boolean) {
            super.setFocus(focus)

            updateFocusEffect(
                focus,
                rowRecyclerView,
                rowTitle,
                rowTitleStateText,
                rowIcon
            )
        }

        /**
         * Lazily wraps the adapter's eventHandler. setupAdapter passes it to each new
         * LandingItemAdapter so item events reach eventHandler.
         */
        val wrappedEventHandler: (LandingAction) -> Unit by lazy {
            { action: LandingAction -> this@LandingMainAdapter.eventHandler(action) }
        }
    }

    /**
     * Row holder that inflates layout_landing_game_row. Subclasses bind the row content, while
     * this class handles padding, item adapter setup, header and footer visibility, and the footer
     * text.
     */
    abstract inner class LandingRowViewHolder(
        parent: ViewGroup
    ) : LandingMainViewHolder(parent, R.layout.layout_landing_game_row) {

        abstract fun bindLandingRow(data: LandingRow, position: Int)

        override fun bind(data: LandingRow, position: Int) {
            // Order matters. The base bind runs first, then padding and a new item adapter, then
            // rowData, then subclass binding, and only then header visibility and focus, because
            // hasHeader and setFocus read rowData. Every bind replaces the item adapter.
            super.bind(data, position)

            setupRecyclerView()
            rowData = data

            /* Start binding here */
            bindLandingRow(data, position)
            setHeaderVisible(this.hasHeader())
            // A row is bound as focused only when its position equals the page's focus position;
            // with no page it is bound unfocused.
            setFocus(this@LandingMainAdapter.landingPage?.currentFocusPosition == position)
        }

        abstract fun updateFooter(item: LandingItem, isAppNameAlreadyDisplayed: Boolean)

        /**
         * Refreshes the footer for the row's focused child with no retry delay, so nothing is
         * scheduled if that child's view is not bound.
         */
        fun updateFooterForFocusedViewHolder(
            someViewHolder: LandingItemAdapter.LandingItemViewHolder
        ) {
            (rowData?.focusedChildNode as? LandingItem)?.also { landingItem ->
                updateFooterForLandingItem(
                    landingItem,
                    0
                )
            }
        }

        /**
         * Finds the item's column by id and asks that item holder whether its tile already shows
         * the app name; non-image holders count as not showing it. If no holder is found, one
         * retry runs after retryDelayMs on viewParentScope, and it passes 0 so it cannot
         * reschedule itself.
         */
        fun updateFooterForLandingItem(
            landingItem: LandingItem,
            retryDelayMs: Long = 100L,
        ) {
            val position = rowData?.items?.indexOfFirst { item ->
                item.id == landingItem.id
            }

            val viewHolder = position?.let {
                rowRecyclerView.findViewHolderForAdapterPosition(it)
            }

            if (viewHolder != null) {
                if (viewHolder is LandingItemAdapter.ImageViewHolder) {
                    updateFooter(landingItem, viewHolder.isAppNameTextShown())
                } else {
                    updateFooter(landingItem, false)
                }
            } else {
                if (retryDelayMs > 0) {
                    viewParentScope?.launch {
                        // The item view may not be laid out yet, retry once after a delay
                        delay(retryDelayMs)
                        updateFooterForLandingItem(landingItem, 0L)
                    }
                }
            }
        }

        abstract fun updateLandingItemState(state: LandingUIState.LandingItemState)

        /**
         * Null until setupAdapter has installed a LandingItemAdapter.
         */
        fun getAdapter() = rowRecyclerView.adapter as? LandingItemAdapter

        override val rowRecyclerView: LandingRowRecyclerView by lazy {
            itemView.findViewById(R.id.row_recyclerview)
        }

        val tvBottomFooterState by lazy {
            itemView.findViewById<TextView>(R.id.tv_bottom_footer_state)
        }

        val tvTopTitleState by lazy {
            itemView.findViewById<TextView>(R.id.tv_top_title_state)
        }

        private val clRowTitle by lazy {
            itemView.findViewById<ConstraintLayout>(R.id.cl_row_title)
        }

        override val rowTitle: TextView by lazy {
            itemView.findViewById(R.id.tv_game_row_title)
        }

        /**
         * Resolves the same view id as tvTopTitleState, so both names refer to one TextView.
         */
        override val rowTitleStateText: TextView by lazy {
            itemView.findViewById(R.id.tv_top_title_state)
        }

        val gameName: TextView by lazy {
            itemView.findViewById(R.id.tv_game_name)
        }

        override val rowIcon: AppCompatImageView by lazy {
            itemView.findViewById(R.id.row_icon)
        }

        private val headerGroup by lazy {
            itemView.findViewById<Group>(R.id.header_group)
        }

        private val footerGroup by lazy {
            itemView.findViewById<Group>(R.id.footer_group)
        }

        fun isHeaderVisible(): Boolean {
            return headerGroup.visibility == View.VISIBLE
        }

        /**
         * Hidden groups use INVISIBLE rather than GONE, so they keep their space and showing or
         * hiding them does not shift the row layout.
         */
        fun setHeaderVisible(isVisible: Boolean) {
            headerGroup.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        fun isFooterVisible(): Boolean {
            return footerGroup.visibility == View.VISIBLE
        }

        fun setFooterVisible(isVisible: Boolean) {
            footerGroup.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        override var rowData: LandingRow? = null

        /**
         * @return true if the row header should be shown
         */
        abstract fun hasHeader(): Boolean

        /**
         * Applies the computed start margin to the recycler's first-item space, the game name and
         * the title block, then installs a new item adapter. A failure in setFirstSpacePx is only
         * logged, so the rest still runs.
         */
        private fun setupRecyclerView() {
            val startPaddingPx = calculateRowStartMarginPx()

            Timber.v("setupRecyclerView:setStartMargin: calculateRowStartMarginPx=$startPaddingPx")

            runCatching {
                rowRecyclerView.setFirstSpacePx(startPaddingPx)
            }.logWarningOnError()

            gameName.setPaddingPx(startPaddingPx)
            clRowTitle.setPaddingPx(startPaddingPx)

            setupAdapter()
        }

        /**
         * Every row recycler shares viewPool. The new adapter gets the current video manager and
         * box-art provider, with Dispatchers.Default passed as its dispatcher, and sends footer
         * requests for its focused holder back to this row holder.
         */
        open fun setupAdapter() {
            val wrappedEventHandler = this.wrappedEventHandler

            rowRecyclerView.apply {
                setRecycledViewPool(viewPool)

                this.adapter = object : LandingItemAdapter(
                    wrappedEventHandler,
                    this@LandingMainAdapter.lifecycleOwner,
                    Dispatchers.Default,
                    videoPlayerViewManager,
                    boxArtImageProvider
                ) {
                    override fun updateFooter(focusedViewHolder: LandingItemAdapter.LandingItemViewHolder) {
                        updateFooterForFocusedViewHolder(focusedViewHolder)
                    }
                }
            }
        }

        override fun onPartialFocusAction(action: LandingAction.PartialFocusAction) {
            this@LandingMainAdapter.onFocusItemPartiallyChanged(action)
        }

        override fun setFocus(focus: Boolean) {
            // The row counts as focused only while the landing page also has focus, and super
            // applies the dim effect with this combined value. The footer shows only for a focused
            // row that has a header; when shown, it is made fully opaque and refreshed for the
            // last focused item, but only if that item belongs to this row.
            val shouldFocus = focus && hasLandingPageFocus()
            super.setFocus(shouldFocus)

            Timber.v("setFocus: ${rowData?.rowId} _focus=$shouldFocus")

            setFooterVisible(shouldFocus && hasHeader())

            if (isFooterVisible()) {
                footerGroup.setAlphaForAll(1F)
            }

            if (footerGroup.visibility == View.VISIBLE) {
                val landingItem = lastFocusedItem
                if (landingItem != null && rowData?.items?.any { it.id == landingItem.id } == true) {
                    updateFooterForLandingItem(landingItem)
                }
            }
        }

        /**
         * When horizontal scrolling stops, the footer fades in and is refreshed, and the adapter
         * is told the row's focus position. Dragging and settling hide the footer at once.
         */
        override fun onScrollIdle() {
            super.onScrollIdle()

            Timber.v("onScrollIdle")

            showFooter()

            rowData?.let { rowData ->
                val focusPosition = rowData.currentFocusPosition
                this@LandingMainAdapter.onHorizontallyScrollIdle(rowRecyclerView, focusPosition)
            }
        }

        override fun onScrollDragging() {
            Timber.v("onScrollDragging")

            hideFooter()
        }

        override fun onScrollSettling() {
            Timber.v("onScrollSettling")

            hideFooter()
        }

        /**
         * Handles item focus that was not consumed elsewhere: it refreshes the footer, emits a
         * FocusAction and remembers the item for later setFocus calls.
         */
        override fun onUnhandledFocusEvent(focusedState: FocusState.Focused) {
            val landingItem = focusedState.node as? LandingItem ?: return

            updateFooterForLandingItem(landingItem)

            wrappedEventHandler.invoke(
                LandingAction.FocusAction(landingItem)
            )

            lastFocusedItem = landingItem
        }

        private fun hideFooter() {
            // Cancels any running fade first so that it cannot bring the footer back after it is
            // hidden.
            footerAnimator?.cancel()
            footerGroup.setAlphaForAll(0F)
        }

        private fun showFooter() {
            // Any earlier fade is cancelled and replaced. The new animator is kept so hideFooter
            // can stop it.
            footerAnimator?.cancel()

            footerAnimator = footerGroup.fadeToAnimatorForAll(1F).also {
                it.start()
            }

            (rowData?.focusedChildNode as? LandingItem)?.let { landingItem ->
                updateFooterForLandingItem(landingItem)
            }
        }

        private var footerAnimator: Animator? = null
    }

}

/**
 * Cuts text longer than maxLength to maxLength - 1 characters plus an ellipsis, so the result is
 * exactly maxLength long; a 60-character title becomes 49 characters and the ellipsis, 50 in all.
 * Null becomes empty text.
 */
private fun TextView.setTextWithEllipsis(text: String?, maxLength: Int = 50) {
    this.text = if (text != null && text.length > maxLength) {
        text.substring(0, maxLength - 1) + "\u2026"
    } else {
        text ?: ""
    }
}
