/*
 * Shows each PcApp as a tile with its name and 3x4 box art, and passes clicks on a tile to the
 * listener given to the adapter. Each ViewHolder's bind sets the title, starts the image load in
 * the adapter's coroutine scope on the IO dispatcher, and attaches click and focus listeners.
 * Focus changes go to setFocusEffect, which animates the tile between unfocused and focused. Each
 * holder keeps its own last focus state and running animator.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup

import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.ItemPcAppBinding
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.model.database.entities.ImageAspectRatio
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.ui.custom.setBoxArtImage
import com.daltanor.bianca.ui.landing.applyFocusEffect
import com.daltanor.bianca.ui.landing.findFocusRect

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

/**
 * Displays the [PcApp]s of a computer as box art tiles and reports clicks to [OnItemClickListener]
 */
class PcAppAdapter(
    private val ioDispatcher: CoroutineDispatcher,
    private val lifeCycleScope: CoroutineScope,
    private val listener: OnItemClickListener
) : BaseDataAdapter<PcApp>() {
    fun interface OnItemClickListener {
        fun onClicked(pcApp: PcApp)
    }

    /**
     * Looked up once per adapter and shared by every holder for loading box art.
     */
    private var boxArtImageProvider: INeuronMediaManager = globalSingletonEntryPoint().neuronMediaManager()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(createBinding(parent))
    }

    private fun createBinding(parent: ViewGroup) = ItemPcAppBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )

    inner class ViewHolder(private val binding: ItemPcAppBinding) :
        BaseDataViewHolder(binding) {

        private var isLastEffectFocused: Boolean? = null

        // 8% scale
        private val maxFocusScale = 0.08f

        // 8% scale
        private val maxFocusIndicatorScale = 0.08f
        private var focusAnimator: Animator? = null

        override fun bind(data: PcApp, position: Int) {
            binding.tvBoxTitle.text = data.name
            // The empty lambdas mean image load results are not acted on here.
            boxArtImageProvider.setBoxArtImage(binding.ivBoxArt,
                data,
                lifeCycleScope,
                ioDispatcher,
                ImageAspectRatio.AspectRatio3X4, {}, {})
            itemView.isFocusable = true
            // Listeners are set again on every bind, so a reused holder reports the item it
            // currently shows.
            itemView.setOnClickListener {
                listener.onClicked(data)
            }
            itemView.setOnFocusChangeListener { _, focus ->
                setFocusEffect(focus)
            }
        }

        private fun setFocusEffect(focus: Boolean) {
            Timber.v("setFocusEffect: focus=$focus isLastEffectFocused=$isLastEffectFocused")
            // Starts as null, so the first focus event always runs, and repeated events with the
            // same value are ignored.
            if (isLastEffectFocused == focus) {
                return
            }

            isLastEffectFocused = focus
            focusAnimator?.cancel()
            val container = binding.itemLayout
            // The new state is already recorded, so if no focus rect is found, a repeat event with
            // the same value will not try again.
            val indicator = container.findFocusRect() ?: return
            indicator.visible()
            // Starting from the indicator's current alpha lets a cancelled animation resume from
            // where it stopped instead of jumping.
            focusAnimator = ValueAnimator.ofFloat(
                indicator.alpha,
                if (focus) 1f else 0f
            ).apply {
                addUpdateListener {
                    val value = it.animatedValue as Float
                    // At value 0.5 the scale argument is 0.08 * 0.5 = 0.04.
                    container.applyFocusEffect(
                        value,
                        maxFocusScale * value
                    )
                }
                duration = 200L
                start()
            }
        }
    }
}
