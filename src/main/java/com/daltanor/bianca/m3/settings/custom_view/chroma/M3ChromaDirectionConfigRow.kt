/*
 * Shows a pair of chroma direction buttons, left-to-right and right-to-left, and highlights the
 * one in use. A tap on either button first repaints both through setInUseDirection and then passes
 * the direction to the listener, if one is registered. setInUseDirection is also how the row is
 * set from outside; called that way it only repaints and never fires the listener. The listener is
 * held in a single slot, so setting a new one replaces the old, and removeDirectionChangeListener
 * clears it.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.google.android.material.color.MaterialColors
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.M3ChromaDirectionConfigRowBinding
import com.daltanor.bianca.model.chroma.DirectionSupported.Direction

class M3ChromaDirectionConfigRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: M3ChromaDirectionConfigRowBinding = M3ChromaDirectionConfigRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Theme colors for the highlighted and plain states; red is used only when the theme does not
     * define the attribute.
     */
    private var colorInUse = MaterialColors.getColor(context, R.attr.colorPrimary, Color.RED)
    private var colorDefault = MaterialColors.getColor(context, R.attr.colorOnSurface, Color.RED)
    private var directionChangeListener: ((Direction) -> Unit)? = null

    /**
     * Last direction passed to setInUseDirection; null until the first call.
     */
    private var inUseDirection: Direction? = null

    init {
        binding.directionRightToLeft.setOnClickListener {
            val direction = Direction.RIGHT_TO_LEFT
            setInUseDirection(Direction.RIGHT_TO_LEFT)
            directionChangeListener?.invoke(direction)
        }
        binding.directionLeftToRight.setOnClickListener {
            val direction = Direction.LEFT_TO_RIGHT
            setInUseDirection(Direction.LEFT_TO_RIGHT)
            directionChangeListener?.invoke(direction)
        }
    }

    /**
     * Loads the rounded button background and tints it with the in-use or plain color; returns
     * null if the drawable cannot be loaded.
     */
    private fun getButtonBgDrawable(inUse: Boolean): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_chroma_effect_white)
        drawable?.setTint(if (inUse) colorInUse else colorDefault)
        return drawable
    }

    private fun getButtonIconDrawable(direction: Direction, inUse: Boolean): Drawable? {
        val icon = when (direction) {
            Direction.LEFT_TO_RIGHT -> R.drawable.ic_chroma_direction_to_right
            Direction.RIGHT_TO_LEFT -> R.drawable.ic_chroma_direction_to_left
        }
        val drawable = ContextCompat.getDrawable(context, icon)
        drawable?.setTint(if (inUse) colorInUse else colorDefault)
        return drawable
    }

    fun removeDirectionChangeListener() {
        directionChangeListener = null
    }

    fun setDirectionChangeListener(listener: (Direction) -> Unit) {
        this.directionChangeListener = listener
    }

    fun setInUseDirection(direction: Direction) {
        inUseDirection = direction

        // Each branch tints the background and icon of both views, so exactly one button shows the
        // in-use color and the other is reset, whatever state came before.
        when(direction){
            Direction.LEFT_TO_RIGHT -> {
                val leftToRightView = binding.leftToRightImageView
                leftToRightView.backgroundTintList = ColorStateList.valueOf(colorInUse)
                leftToRightView.imageTintList = ColorStateList.valueOf(colorInUse)
                val rightToLeftView = binding.rightToLeftImageView
                rightToLeftView.backgroundTintList = ColorStateList.valueOf(colorDefault)
                rightToLeftView.imageTintList = ColorStateList.valueOf(colorDefault)
            }
            Direction.RIGHT_TO_LEFT -> {
                val leftToRightView = binding.leftToRightImageView
                leftToRightView.backgroundTintList = ColorStateList.valueOf(colorDefault)
                leftToRightView.imageTintList = ColorStateList.valueOf(colorDefault)
                val rightToLeftView = binding.rightToLeftImageView
                rightToLeftView.backgroundTintList = ColorStateList.valueOf(colorInUse)
                rightToLeftView.imageTintList = ColorStateList.valueOf(colorInUse)
            }
            else -> {}
        }
    }
}
