/*
 * Offers two direction options, left to right and right to left, inside a scroll view and
 * highlights the chosen one. A click on either option first updates the highlight through
 * setSelectedDirection and then notifies the listener set with setDirectionChangeListener. Calling
 * setSelectedDirection directly changes only the visuals and does not notify.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.CellDirectionConfigBinding
import com.daltanor.bianca.model.chroma.DirectionSupported.Direction

class DirectionConfigCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private val binding = CellDirectionConfigBinding.inflate(LayoutInflater.from(context), this, true)

    private var directionChangeListener: ((Direction) -> Unit)? = null

    /**
     * Both options are made focusable so they can take focus as well as clicks.
     */
    init {
        binding.directionLeftToRight.isFocusable = true
        binding.directionLeftToRight.setOnClickListener{
            setSelectedDirection(Direction.LEFT_TO_RIGHT)
            directionChangeListener?.invoke(Direction.LEFT_TO_RIGHT)
        }
        binding.directionRightToLeft.isFocusable = true
        binding.directionRightToLeft.setOnClickListener {
            setSelectedDirection(Direction.RIGHT_TO_LEFT)
            directionChangeListener?.invoke(Direction.RIGHT_TO_LEFT)
        }
    }

    fun setDirectionChangeListener(listener: (Direction) -> Unit) {
        directionChangeListener = listener
    }

    fun setSelectedDirection(direction: Direction) {
        // Both images are reset to the white background and tint first, so the previous choice is
        // cleared before the new one is marked.
        binding.rightToLeftImageView.apply {
            setBackgroundResource(R.drawable.bg_chroma_effect_white)
            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
        }
        binding.leftToRightImageView.apply {
            setBackgroundResource(R.drawable.bg_chroma_effect_white)
            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
        }


        // Only the matching image turns green, and any other Direction value leaves both white.
        when (direction) {
            Direction.RIGHT_TO_LEFT -> binding.rightToLeftImageView.apply {
                setBackgroundResource(R.drawable.bg_chroma_effect_green)
                setColorFilter(ContextCompat.getColor(context, R.color.limeGreen), PorterDuff.Mode.SRC_IN)
            }
            Direction.LEFT_TO_RIGHT ->
                binding.leftToRightImageView.apply {
                setBackgroundResource(R.drawable.bg_chroma_effect_green)
                setColorFilter(ContextCompat.getColor(context, R.color.limeGreen), PorterDuff.Mode.SRC_IN)
            }
            else -> {}
        }
    }
}
