/*
 * Shows a grid of PC apps in a focusable adapter, with a desktop card layout for desktop entries
 * and a box-art card layout for everything else. setData stores the grid, the controller flag and
 * the starting focus position, passes the items to the base adapter, then starts collecting the
 * grid's focus events. The view holders bind the title, favorite icon and image. Their clicks
 * first record the position on the stored grid, then report through sendAction. Images load either
 * from a remote URL or through the box-art provider, which runs on the owner's lifecycleScope with
 * ioDispatcher.
 */
package com.daltanor.bianca.ui.pcmoregame.adapter

import com.daltanor.bianca.common.extension.PlaceholderBuilder
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import coil.dispose
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getBlurHashDrawable
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.imgSizeReqThumbnail
import com.daltanor.bianca.common.extension.invisible
import com.daltanor.bianca.common.extension.isLowTierDevice
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.setImageDrawableRes
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIfAndSetup
import com.daltanor.bianca.common.ui.focusable.FocusableAdapter
import com.daltanor.bianca.databinding.ItemPcMoreGameBinding
import com.daltanor.bianca.databinding.ItemPcMoreGameDesktopBinding
import com.daltanor.bianca.model.database.entities.ImageAspectRatio
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.ui.custom.BoxArtImageProvider
import com.daltanor.bianca.ui.custom.setBoxArtImage
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.ui.landing.getBackgroundUi
import com.daltanor.bianca.ui.pcmoregame.behavior.PcMoreGamesAction
import com.daltanor.bianca.ui.pcmoregame.model.PcGameGrid
import com.daltanor.bianca.ui.pcmoregame.model.PcGameItem

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * When owner is null, focus events are not observed and box-art images are not loaded. When
 * boxArtImageProvider is null, box-art loading is skipped as well.
 */
class PcMoreGamesAdapter(
    private val sendAction: (PcMoreGamesAction) -> Unit,
    private val boxArtImageProvider: BoxArtImageProvider? = null,
    private val ioDispatcher: CoroutineDispatcher,
    private val owner: LifecycleOwner?
) : FocusableAdapter<PcGameItem>(){

    /**
     * Last grid passed to setData, or null before the first call; view holders read its
     * currentFocusPosition and call setPosition on it.
     */
    var _page: PcGameGrid ? = null
    /**
     * With a controller the favorite icon appears only on favorites; without one it appears on
     * every item.
     */
    private var _hasController = false
    /**
     * Seeded from the grid in setData, then overwritten by each Focused event.
     */
    var focusPosition = 0
    /**
     * _page is assigned before the items are handed over, so binds that follow compare against the
     * new grid's focus position. observeFocusEvent comes last and replaces any collector from an
     * earlier grid.
     */
    fun setData(gameGrid: PcGameGrid, hasController : Boolean){
        focusPosition = gameGrid.currentFocusPosition
        _hasController = hasController
        _page = gameGrid
        setData(gameGrid.items)
        observeFocusEvent(gameGrid)
    }
    /**
     * Null when there is no owner; callers then return without starting a box-art load.
     */
    private fun getViewParentScope() : CoroutineScope? {
        return owner?.lifecycleScope
    }
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FocusableDataViewHolder {
        // viewType comes from getItemViewType: TYPE_DESKTOP (0) inflates the desktop card, and any
        // other value inflates the game card.
        val view = if(viewType == TYPE_DESKTOP){
            DesktopViewHolder(ItemPcMoreGameDesktopBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }else {
            PcGameViewHolder(ItemPcMoreGameBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return view
    }

    /**
     * Shared remote-image loading for holders that supply an image view plus an error overlay made
     * of a container, background and text.
     */
    interface ImageViewHolder{
        val gameImage: ImageView
        val imageErrorContainer: ViewGroup
        val imageErrorBackground: View
        val imageErrorText: TextView
        /**
         * Hides the error overlay and preloads its text before loading. If the load fails, onError
         * shows the overlay and clears the image, so the app name appears in place of art.
         */
        fun ImageView.setImage(
            errorText: String,
            uri: Uri?,
            featuredImageBlurHash: String?,
            contentDescription: String
        ) {
            imageErrorContainer.gone()
            imageErrorBackground.gone()
            imageErrorText.text = errorText
            // Requests a thumbnail-sized image derived from the view's resources.
            val imageSize = resources.imgSizeReqThumbnail()
            loadRemoteImage(
                uri = uri,
                imgSizeReq = imageSize,
                // Low tier devices get a static frame; others a shimmer or the blur hash preview
                loadingPlaceholder = if (context.isLowTierDevice()) R.drawable.bg_white_shimmer_frame0
                else PlaceholderBuilder { _: String, showShimmer: Boolean ->
                    (if (!showShimmer) featuredImageBlurHash?.let { this@setImage.getBlurHashDrawable(it) } else null)
                        ?: R.drawable.bg_white_shimmer
                },
                errorPlaceholder = null,
                onError = {
                    imageErrorContainer.visible()
                    imageErrorBackground.visible()
                    gameImage.setImageDrawableRes(null)
                }
            )
            this.contentDescription = contentDescription
        }
    }
    /**
     * Binds a non-desktop app: its image, title, focus indicator and favorite toggle.
     */
    inner class PcGameViewHolder(private val binding: ItemPcMoreGameBinding): FocusableDataViewHolder(binding), ImageViewHolder {
        val checkFavorite = binding.ivFavorite
        private val root: ViewGroup = binding.root
        override val gameImage: ImageView = binding.preview

        override val imageErrorText: TextView = binding.layoutImageError.tvImageError
        override val imageErrorContainer: ViewGroup = binding.layoutImageError.parent
        override val imageErrorBackground: View = binding.blurBgView

        override fun bind(data: PcGameItem, position: Int) {
            setupPcGameView(data.pcApp)
            binding.root.setOnClickListener {
                handleItemClick(this@PcMoreGamesAdapter, position, data)
            }
            binding.title.text = data.pcApp.name
            // Only the grid's currentFocusPosition shows the indicator; while _page is null no
            // item matches, so none is focused.
            setFocus(position == _page?.currentFocusPosition)
            // For example, with a controller and a non-favorite item the condition is false and
            // the setup block does not run. isSelected mirrors the favorite state so the icon
            // shows it.
            checkFavorite.visibleIfAndSetup(!_hasController || data.isFavorite){
                checkFavorite.visible()
                it.isSelected = data.isFavorite
                it.setOnClickListener {
                    handleFavoriteClick(this@PcMoreGamesAdapter, position, data)
                }
            }
        }
        private fun handleItemClick(
            adapter: PcMoreGamesAdapter, position: Int, item: PcGameItem,
        ) {
            // The grid's position is updated before the action is sent, so the grid already points
            // at the clicked item.
            adapter._page?.setPosition(position)
            sendAction(PcMoreGamesAction.ClickPcGame(item.pcApp))
        }
        private fun handleFavoriteClick(
            adapter: PcMoreGamesAdapter, position: Int, item: PcGameItem,
        ) {
            // Records the position, reports the item as focused, then sends ControllerInput.X, in
            // that order.
            adapter._page?.setPosition(position)
            sendAction(PcMoreGamesAction.FocusedItem(item))
            sendAction(PcMoreGamesAction.ControllerAction(ControllerInput.X))
        }

        /**
         * dispose cancels any request still running from this view's previous binding, so an old
         * image cannot land on the new item.
         */
        private fun setPcAppImage(pcApp: PcApp) {
            gameImage.dispose()
            gameImage.visibility = View.VISIBLE
            imageErrorContainer.gone()
            imageErrorBackground.gone()
            imageErrorText.text = pcApp.name
            gameImage.contentDescription = pcApp.name

            // Passed only to the box-art path; the URL path uses the onError inside setImage.
            val imageError = fun(_: Throwable) {
                imageErrorContainer.visible()
                imageErrorBackground.visible()
                gameImage.setImageDrawableRes(null)
                imageErrorText.text = pcApp.name
            }
            val httpImageUrl = pcApp.httpImageUrl
            // A URL is loaded directly with no blur-hash preview. Otherwise the box-art provider
            // is used, guided by the app's guessed aspect ratio.
            if (httpImageUrl != null) {
                gameImage.setImage(
                    pcApp.name,
                    httpImageUrl.toUriOrNull(),
                    null,
                    pcApp.name
                )
            } else {
                // Without a provider or a lifecycle scope the method returns here, leaving the
                // image view visible but cleared by dispose.
                val provider = boxArtImageProvider ?: return
                val scope = getViewParentScope() ?: return
                provider.setBoxArtImage(
                    gameImage,
                    pcApp,
                    scope,
                    ioDispatcher,
                    pcApp.guessImageAspectRatio,
                    imageError
                ) {}
            }
        }
        private fun setupPcGameView(pcApp: PcApp) {
            root.visibility = View.VISIBLE
            setPcAppImage( pcApp)
        }

        /**
         * Alpha toggles the indicator without changing layout.
         */
        override fun setFocus(hasFocus: Boolean) {
            binding.focusIndicator.alpha = if(hasFocus) 1f else 0f
        }
    }
    /**
     * Binds a desktop entry, whose card shows a solid color, a remote wallpaper or box art as its
     * background.
     */
    inner class  DesktopViewHolder(private val binding: ItemPcMoreGameDesktopBinding) : FocusableDataViewHolder(binding){
        private val root: ViewGroup = binding.root
        val checkFavorite = binding.ivFavorite
        private val ivDesktopWallpaper: ImageView = binding.ivDesktopWallpaper
        private val ivDesktopSolidColor: ImageView = binding.ivDesktopSolidColor
        /**
         * Background load failures are ignored; the view keeps whatever it showed.
         */
        private val onDesktopBackgroundError = fun(_: Throwable) {}
        override fun bind(data: PcGameItem, position: Int) {
            // Unlike PcGameViewHolder, this holder also runs the base class bind.
            super.bind(data, position)
            binding.root.setOnClickListener {
                handleItemClick(this@PcMoreGamesAdapter, position, data)
            }
            binding.title.text = data.pcApp.name
            setFocus(position == _page?.currentFocusPosition)
            checkFavorite.visibleIfAndSetup(!_hasController || data.isFavorite){
                checkFavorite.visible()
                it.isSelected = data.isFavorite
                it.setOnClickListener {
                    handleFavoriteClick(this@PcMoreGamesAdapter, position, data)
                }
            }
            val backgroundUi = data.pcApp.getBackgroundUi()
            // Each branch shows one background view and hides the other. The fallback branch uses
            // gone, so neither view takes space.
            when(backgroundUi){
                is BackgroundUi.SolidColor -> {
                    ivDesktopWallpaper.invisible()
                    ivDesktopSolidColor.visible()
                    ivDesktopSolidColor.setBackgroundColor(backgroundUi.color)
                }
                is BackgroundUi.RemoteWallpaper ->  {
                    ivDesktopSolidColor.invisible()
                    backgroundUi.url.toUriOrNull()?.let { uri ->
                        ivDesktopWallpaper.visible()
                        // Cancels a load left over from a recycled binding before starting the new
                        // one.
                        ivDesktopWallpaper.dispose()
                        ivDesktopWallpaper.loadRemoteImage(
                            uri = uri,
                            imgSizeReq = itemView.resources.imgSizeReqThumbnail(),
                            loadingPlaceholder =  if(itemView.context.isLowTierDevice()) R.drawable.bg_white_shimmer_frame0 else R.drawable.bg_white_shimmer,
                            errorPlaceholder = null,
                            onError = onDesktopBackgroundError
                        )
                        ivDesktopWallpaper.contentDescription = data.pcApp.name
                    }
                }
                is BackgroundUi.BoxArtWallpaper -> {
                    // Box art here is always requested at 16:9, whatever the app's guessed ratio.
                    ivDesktopSolidColor.invisible()
                    ivDesktopWallpaper.visible()
                    (boxArtImageProvider ?: return).setBoxArtImage(
                        ivDesktopWallpaper,
                        data.pcApp,
                        getViewParentScope()?: return,
                        ioDispatcher,
                        ImageAspectRatio.AspectRatio16X9,
                        onDesktopBackgroundError
                    ) {}
                }
                else -> {
                    ivDesktopWallpaper.gone()
                    ivDesktopSolidColor.gone()
                }
            }
        }
        private fun handleItemClick(
            adapter: PcMoreGamesAdapter, position: Int, item: PcGameItem,
        ) {
            adapter._page?.setPosition(position)
            sendAction(PcMoreGamesAction.ClickPcGame(item.pcApp))
        }
        private fun handleFavoriteClick(
            adapter: PcMoreGamesAdapter, position: Int, item: PcGameItem,
        ) {
            adapter._page?.setPosition(position)
            sendAction(PcMoreGamesAction.FocusedItem(item))
            sendAction(PcMoreGamesAction.ControllerAction(ControllerInput.X))
        }

        override fun setFocus(hasFocus: Boolean) {
            binding.focusIndicator.alpha = if(hasFocus) 1f else 0f
        }
    }
    companion object {
        /**
         * Values returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val TYPE_DESKTOP = 0
        const val TYPE_PCGAME = 1
    }

    /**
     * Holds the current focus collector so the next setData can cancel it; only the latest grid's
     * events then move focus.
     */
    private var focusJob: Job? = null
    private fun observeFocusEvent(grid: PcGameGrid) {
        val owner = owner ?: return
        focusJob?.cancel()
        focusJob = owner.lifecycleScope.launch {
            // collectLatest drops handling of an event that is still running when a newer one
            // arrives. forceTakeContent reads each event's payload.
            grid.focusEvent.collectLatest { event ->
                when(val payload = event.forceTakeContent()) {
                    is FocusState.Focused -> {
                        // The focus indicator is updated before the node type is checked, so even
                        // a non-PcGameItem node still gets it.
                        focusPosition = payload.position
                        notifyFocusChange(payload.position, true)
                        // Nodes that are not PcGameItem are not reported as focused.
                        val item = payload.node as? PcGameItem ?: return@collectLatest
                        sendAction(PcMoreGamesAction.FocusedItem(item))
                    }
                    is FocusState.Unfocused -> {
                        notifyFocusChange(payload.position, false)
                    }
                }
            }
        }
    }
    /**
     * Apps with isDesktop set get the desktop layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        return if(!item.pcApp.isDesktop)
            TYPE_PCGAME
        else
            TYPE_DESKTOP
    }
    /**
     * Rebinds the first item whose packageName matches. indexOfFirst gives -1 when nothing
     * matches, and then no item is notified.
     */
    fun refreshGame(pkg : String) {
        val position = data.indexOfFirst { it.pcApp.packageName == pkg }
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }
}
