/*
 * Binds gallery entries to image or video rows and keeps one shared YouTube player view inside an
 * attached video row. getItemViewType picks the row kind, onCreateViewHolder inflates the matching
 * binding, and each holder's bind fills it from its Preview. Focus changes scale rows through
 * setFocusEffect and, for video rows, play or pause the player. A video row moves the player into
 * its container on attach and when fullscreen ends, listening for fullscreen only while attached.
 */
package com.daltanor.bianca.ui.detail.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.common.extension.ImgSizeReq
import com.daltanor.bianca.common.extension.fadeToAnimator
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.removeFromParent
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.ItemGameGalleryBinding
import com.daltanor.bianca.databinding.ItemGameVideoBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.daltanor.bianca.manager.youtube.player.utils.YouTubePlayerUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.daltanor.bianca.ui.detail.model.GameDetailAction
import com.daltanor.bianca.ui.detail.model.Preview
import com.daltanor.bianca.ui.detail.ui.gallery.BaseGalleryAdapter
import com.daltanor.bianca.ui.detail.ui.gallery.BaseGalleryViewHolder
import com.daltanor.bianca.ui.landing.applyFocusEffect
import com.daltanor.bianca.ui.landing.findFocusRect

class GameGalleryAdapter(
    val youTubePlayerView: YouTubePlayerView,
    private val clickAction: (GameDetailAction) -> Unit,
) : BaseGalleryAdapter<Preview, BaseGalleryViewHolder<Preview>>() {
    /**
     * onCreateViewHolder treats any code other than TYPE_YOUTUBE_VIDEO as an image row.
     */
    private val TYPE_IMAGE = 2
    private val TYPE_YOUTUBE_VIDEO = 4

    override fun onBindGalleryViewHolder(holder: BaseGalleryViewHolder<Preview>, data: Preview, position: Int) {
        holder.bind(data, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseGalleryViewHolder<Preview> {
        return when (viewType) {
            TYPE_YOUTUBE_VIDEO -> YoutubeVideoHolder(
                ItemGameVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> ImageHolder(
                ItemGameGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position gives null and falls back to the image row type.
        return when (data.getOrNull(position)) {
            is Preview.YoutubeVideo -> return TYPE_YOUTUBE_VIDEO
            is Preview.Image -> return TYPE_IMAGE
            else -> TYPE_IMAGE
        }
    }

    /**
     * Returns the index of the first image whose URL equals imageURL; with no match the trailing
     * let yields 0, same as a match at the first position.
     */
    fun getItemPosition(imageURL: String): Int {
        return data.forEachIndexed { i, it ->
            if (it is Preview.Image && it.url == imageURL) {
                return i
            }
        }.let { 0 }
    }

    inner class ImageHolder(private val binding: ItemGameGalleryBinding) :
        BaseGalleryViewHolder<Preview>(binding.root) {
        override fun bind(data: Preview, position: Int) {
            // Data of another Preview kind returns before any image loads or click listener is
            // set.
            val item = data as? Preview.Image ?: return
            val imageUrl = item.url

            binding.preview.loadRemoteImage(imageUrl.toUriOrNull(), ImgSizeReq.Max)
            binding.root.setOnClickListener{
                clickAction(GameDetailAction.ClickItem(data))
            }
        }

        override fun onFocusChange(factor: Float) {
            setFocusEffect(binding.root, factor)
        }
    }

    inner class YoutubeVideoHolder(val binding: ItemGameVideoBinding) :
        BaseGalleryViewHolder<Preview>(binding.root) {

        override fun bind(data: Preview, position: Int) {
            val item = data as? Preview.YoutubeVideo ?: return
            val imageUrl = item.keyframeUrl?.toUriOrNull()
            // Stops an animation still running from an earlier bind of this recycled row.
            binding.videoPreview.clearAnimation()

            if (imageUrl != null) {
                binding.videoPreview.run {
                    visible()
                    loadRemoteImage(imageUrl)
                    // The keyframe stays shown for one second, then fades out over another second.
                    fadeToAnimator(0f, 8).apply {
                        startDelay = 1000L
                        duration = 1000L
                        start()
                    }
                }
            } else {
                binding.videoPreview.gone()
            }
        }

        private val fullScreenListener = object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {

            }

            // Moves the shared player back into this row, then plays only if the focus rect's
            // alpha exceeds 0.9: alpha 0.95 plays, 0.5 pauses.
            override fun onYouTubePlayerExitFullScreen() {
                youTubePlayerView.removeFromParent()
                binding.videoContainer.addView(youTubePlayerView)
                val hasFocus = binding.root.findFocusRect()?.alpha?.let {
                    it > 0.9f
                } ?: false
                YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                    if (hasFocus) it.play()
                    else it.pause()
                }
            }
        }

        override fun onAttached() {
            // Registered here and removed in onDetach, so only attached rows react to fullscreen
            // exit; while fullscreen the player is left in place.
            youTubePlayerView.addFullScreenListener(fullScreenListener)
            if (!youTubePlayerView.isFullScreen()) {
                youTubePlayerView.removeFromParent()
                binding.videoContainer.addView(youTubePlayerView)
            }
        }

        override fun onDetach() {
            binding.videoPreview.clearAnimation()
            youTubePlayerView.removeFullScreenListener(fullScreenListener)
        }

        override fun onFocusChange(factor: Float) {
            setFocusEffect(binding.root, factor)
            // Same 0.9 threshold as on fullscreen exit: factor 0.95 plays, 0.5 pauses.
            val hasFocus = factor > 0.9f

            YouTubePlayerUtils.setupPlayer(youTubePlayerView) {
                if (hasFocus) it.play()
                else it.pause()
            }
        }
    }

    private fun setFocusEffect(view: View, progress: Float) {
        // Second argument follows the aspect ratio: a view 160 wide and 90 high gives 90/160*0.074
        // ≈ 0.042.
        view.applyFocusEffect(progress, view.height * 1f / view.width * 0.074f)
    }
}
