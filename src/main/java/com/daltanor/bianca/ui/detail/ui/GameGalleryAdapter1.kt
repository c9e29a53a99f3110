/*
 * RecyclerView adapter for a game detail gallery that shows image and YouTube video previews,
 * tracks which item is focused and draws scale and mask focus effects as the list scrolls. setData
 * submits the previews, then onBindData stores the GameGallery, scrolls to its focus position,
 * attaches the scroll listener and subscribes to the gallery's focus events. A single
 * YouTubePlayerView is shared by all video holders and is moved into whichever holder attaches,
 * gains focus or regains it after fullscreen. When scrolling stops, the snapped position becomes
 * the gallery's focus position, and triggerRedraw nudges the list so the effects are recomputed.
 */
package com.daltanor.bianca.ui.detail.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.daltanor.bianca.common.Event
import com.daltanor.bianca.common.extension.ImgSizeReq
import com.daltanor.bianca.common.extension.fadeToAnimator
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.hasPositiveArea
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.removeFromParent
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.focusable.FocusProgressListener
import com.daltanor.bianca.common.ui.focusable.FocusableAdapter
import com.daltanor.bianca.common.ui.focusable.FocusableNodeHelper
import com.daltanor.bianca.common.ui.focusable.FocusableRecyclerView
import com.daltanor.bianca.databinding.ItemGameGalleryBinding
import com.daltanor.bianca.databinding.ItemGameVideoBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.daltanor.bianca.manager.youtube.player.utils.YouTubePlayerUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.detail.model.GameDetailAction
import com.daltanor.bianca.ui.detail.model.GameGallery
import com.daltanor.bianca.ui.detail.model.Preview
import com.daltanor.bianca.ui.landing.applyFocusEffect
import com.daltanor.bianca.ui.landing.findFocusRect
import com.daltanor.bianca.ui.landing.findMask
import com.daltanor.bianca.ui.landing.resetScaleForChildren
import kotlinx.coroutines.Job
import timber.log.Timber

class GameGalleryAdapter1(
	private val viewLifecycleOwner: LifecycleOwner,
	private val youTubePlayerView: YouTubePlayerView,
	private val eventHandler: (GameDetailAction) -> Unit
) : FocusableAdapter<Preview>(), FocusableNodeHelper, FocusProgressListener {
	/**
	 * View-type codes returned by getItemViewType; onCreateViewHolder builds a video holder only
	 * for TYPE_YOUTUBE_VIDEO and an image holder for any other code.
	 */
	private val TYPE_IMAGE = 2
	private val TYPE_YOUTUBE_VIDEO = 4

	override var focusJob: Job? = null
	/**
	 * Holds GameGallery.empty until setData runs; holders and onScrollIdle read its
	 * currentFocusPosition.
	 */
	private var gameGallery: GameGallery = GameGallery.empty
	override var focusableNode: FocusableNode? = null
	override var focusListeners: LinkedHashSet<(Event<FocusState>) -> Unit> = linkedSetOf()

	override val viewParentScope get() = viewLifecycleOwner.lifecycleScope

	/**
	 * Base holder that remembers the last bound Preview so setFocus can use it after bind, and
	 * whose setFocus and onDetach do nothing unless a subclass overrides them.
	 */
	abstract inner class GameGalleryViewHolder(
		binding: ViewBinding,
	) : FocusableDataViewHolder(binding) {

		var bindedItem: Preview? = null

		override fun bind(data: Preview, position: Int) {
			super.bind(data, position)
			bindedItem = data
		}

		open fun onDetach() {
		}
		override fun setFocus(focus : Boolean){

		}
	}

	inner class ImageHolder(
		private val binding: ItemGameGalleryBinding,
	) : GameGalleryViewHolder(binding) {
		override fun bind(data: Preview, position: Int) {
			super.bind(data, position)

			// Anything other than an Image returns before the image is loaded or the click
			// listener is set.
			val item = data as? Preview.Image ?: return
			binding.preview.apply {
				loadRemoteImage(item.url.toUriOrNull(), ImgSizeReq.Max)
			}

			binding.root.setOnClickListener { eventHandler(GameDetailAction.ClickItem(data)) }
		}
	}


	inner class YoutubeVideoHolder(
		private val binding: ItemGameVideoBinding
	) : GameGalleryViewHolder(binding) {

		override fun bind(data: Preview, position: Int) {
			super.bind(data, position)

			// Anything other than a YoutubeVideo returns early, so neither the keyframe nor the
			// focus state is updated.
			val item = data as? Preview.YoutubeVideo ?: return

			val image = item.keyframeUrl?.toUriOrNull()

			Timber.v("videoPreview" + "imageUri $image")
			binding.videoPreview.clearAnimation()
			if (image != null) {
				binding.videoPreview.apply {
					visible()
					loadRemoteImage(
						image
					)
					// The keyframe covers the player for 1000 ms and then fades toward alpha 0
					// over another 1000 ms, with View.GONE passed as its end visibility.
					fadeToAnimator(0f, View.GONE).apply {
						startDelay = 1000L
						duration = 1000L
					}.start()
				}
			} else {
				binding.videoPreview.gone()
			}
			// Rebinds caused by notifyItemChanged pass through here, so focus is applied again
			// whenever this position matches the gallery's focus position.
			val isCurrent = gameGallery.currentFocusPosition == position

			setFocus(isCurrent)
		}

		/**
		 * When fullscreen ends, the shared player goes back into this holder's container. It plays
		 * only if this holder's adapter position is the focused one and pauses otherwise.
		 */
		private val fullScreenListener = object : YouTubePlayerFullScreenListener {
			override fun onYouTubePlayerEnterFullScreen() {
			}

			override fun onYouTubePlayerExitFullScreen() {
				youTubePlayerView.removeFromParent()
				binding.videoContainer.addView(youTubePlayerView)
				YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
					if (gameGallery.currentFocusPosition == bindingAdapterPosition) {
						it.play()
					} else {
						it.pause()
					}
				}
				triggerRedraw()
			}
		}

		/**
		 * A View can have only one parent, so the shared player is removed from its old holder
		 * before it is added here. It stays where it is while fullscreen.
		 */
		override fun onAttached() {
			youTubePlayerView.addFullScreenListener(fullScreenListener)
			if (!youTubePlayerView.isFullScreen()) {
				youTubePlayerView.removeFromParent()
				binding.videoContainer.addView(youTubePlayerView)
			}
		}

		/**
		 * The listener is removed so a detached holder no longer pulls the player back when
		 * fullscreen ends.
		 */
		override fun onDetach() {
			binding.videoPreview.clearAnimation()
			youTubePlayerView.removeFullScreenListener(fullScreenListener)
		}

		/**
		 * Losing focus shows the keyframe again at full alpha, if there is one. Gaining focus,
		 * outside fullscreen, moves the shared player here and starts playback.
		 */
		override fun setFocus(focus: Boolean) {
			super.setFocus(focus)
			val item = bindedItem as? Preview.YoutubeVideo ?: return
			if (!focus) {
				val image = item.keyframeUrl?.toUriOrNull()
				if (image != null) {
					binding.videoPreview.apply {
						visible()
						alpha = 1f
					}
				}
			}
			if (focus && !youTubePlayerView.isFullScreen()) {
				youTubePlayerView.removeFromParent()
				binding.videoContainer.addView(youTubePlayerView)
				YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
					it.play()
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGalleryViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			TYPE_YOUTUBE_VIDEO -> ItemGameVideoBinding.inflate(inflater, parent, false).let {
				YoutubeVideoHolder(it)
			}

			else -> ItemGameGalleryBinding.inflate(inflater, parent, false).let {
				ImageHolder(it)
			}
		}
	}

	/**
	 * A position with no item, where getOrNull returns null, is treated as an image.
	 */
	override fun getItemViewType(position: Int): Int {
		val type = data.getOrNull(position)
		return when (type) {
			is Preview.YoutubeVideo -> TYPE_YOUTUBE_VIDEO
			is Preview.Image -> TYPE_IMAGE
			null -> TYPE_IMAGE
		}
	}

	/**
	 * The position last marked as focused, so it can be rebound as unfocused when focus moves.
	 */
	private var lastFocusPosition: Int? = null

	/**
	 * The old subscription is dropped first so events from an earlier gallery stop arriving. The
	 * scroll listener is removed before it is added so repeated calls never register it twice.
	 */
	private fun onBindData(
		gameGallery: GameGallery,
		focusableRecyclerView: FocusableRecyclerView
	) {
		unregisterFocusEventChange()
		this.gameGallery = gameGallery
		focusableRecyclerView.setChildrenFocusProgress(true)
		focusableRecyclerView.scrollToPosition(gameGallery.currentFocusPosition)
		focusableRecyclerView.removeOnScrollListener(onScrollListener)
		focusableRecyclerView.addOnScrollListener(onScrollListener)

		registerFocusEventChange(gameGallery, {
			// Each Event is consumed only once, and any state other than Focused is ignored.
			val event = it.getContentIfNotHandled() as? FocusState.Focused
				?: return@registerFocusEventChange
			onUnhandledFocusEvent(event)
			focusableRecyclerView.smoothScrollToPosition(event.position)
			eventHandler(GameDetailAction.FocusPreview(event.position, event.node as Preview))
		})

	}

	/**
	 * Both positions are clamped into the current range, so with 5 items a position of 7 becomes
	 * 4. An empty list throws here because coerceIn rejects an empty range. The previous and new
	 * positions are both rebound so their holders update their focus.
	 */
	fun onUnhandledFocusEvent(focusedState: FocusState.Focused) {
		val position = focusedState.position.coerceIn(0 until itemCount)
		lastFocusPosition?.let { notifyItemChanged(it.coerceIn(0 until itemCount)) }
		lastFocusPosition = position
		notifyItemChanged(position)
	}

	val focusableRecyclerView: FocusableRecyclerView?
		get() = adapterRecyclerView as? FocusableRecyclerView

	fun setData(
		gameGallery: GameGallery,
		focusableRecyclerView: FocusableRecyclerView
	) {
		// Previews are submitted before onBindData so that scrollToPosition targets items that
		// already exist.
		setData(gameGallery.previews)
		onBindData(gameGallery, focusableRecyclerView)
	}

	/**
	 * Returns the index of the first Image with this URL, or -1 if there is none. Videos never
	 * match.
	 */
	fun getItemPosition(url: String): Int {
		return gameGallery.previews.indexOfFirst { (it as? Preview.Image)?.url == url }
	}

	/**
	 * Delegates explicitly to FocusableNodeHelper's implementation of the subscription methods.
	 */
	override fun unregisterFocusEventChange() {
		super<FocusableNodeHelper>.unregisterFocusEventChange()
	}

	override fun registerFocusEventChange(
		node: FocusableNode,
		vararg listener: (Event<FocusState>) -> Unit
	) {
		super<FocusableNodeHelper>.registerFocusEventChange(node,*listener)
	}


	/**
	 * Turns scroll-state changes into the three hooks below, of which only onScrollIdle does any
	 * work.
	 */
	private val onScrollListener = object : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			when (newState) {
				RecyclerView.SCROLL_STATE_IDLE -> {
					onScrollIdle()
				}

				RecyclerView.SCROLL_STATE_DRAGGING -> {
					onScrollDragging()
				}

				RecyclerView.SCROLL_STATE_SETTLING -> {
					onScrollSettling()
				}
			}
		}
	}

	/**
	 * If the snapped item differs from the focus, it becomes the new focus and the list is
	 * redrawn, so focus 2 with snap 3 gives setPosition(3). If it matches, every child except the
	 * focused one has its scale reset.
	 */
	fun onScrollIdle() {
		val rv = focusableRecyclerView ?: return
		rv.snapViewPosition?.let { snapViewPosition ->
			val currentFocusPosition = gameGallery.currentFocusPosition
			rv.smoothScrollToPosition(snapViewPosition)
			if (currentFocusPosition != snapViewPosition) {
				gameGallery.setPosition(snapViewPosition)
				triggerRedraw()
			} else {
				rv.resetScaleForChildren { _, position ->
					position != currentFocusPosition
				}
			}
		}
	}

	// Nudges the list by one pixel and back so the focus effects get redrawn.
	fun triggerRedraw() {
		adapterRecyclerView?.scrollBy(1, 0)
		adapterRecyclerView?.scrollBy(-1, 0)
	}

	fun onScrollDragging() {

	}

	fun onScrollSettling() {

	}

	/**
	 * Views with no area are skipped, which also avoids dividing by a zero width. The mask alpha
	 * is 1 minus the progress, and the scale is 0.074 times height over width times the progress.
	 * A 300×400 view at progress 0.5 gets 0.074 × 0.75 × 0.5 = 0.02775.
	 */
	override fun setFocusProgress(position: Int, view: View, focusProgress: Float) {
		Timber.v("setFocusProgress: position=$position, focusProgress=$focusProgress")
		if (!view.hasPositiveArea()) return
		if (focusProgress <= 0f) {
			view.findFocusRect()?.alpha = 0f
		}

		view.findMask()?.alpha = 1 - focusProgress

		val maxScale = 0.074f
		val ratio = maxScale * (1f * view.height / view.width)
		val scale = ratio * focusProgress
		view.clearAnimation()
		view.applyFocusEffect(
			focusProgress,
			scale
		)
		// Only an exact progress of 1 tells the containing holder it has focus, which starts video
		// playback in a video holder.
		if (focusProgress == 1.0f) {
			(adapterRecyclerView?.findContainingViewHolder(view) as? GameGalleryViewHolder)?.setFocus(
				true
			)
		}
	}
}
