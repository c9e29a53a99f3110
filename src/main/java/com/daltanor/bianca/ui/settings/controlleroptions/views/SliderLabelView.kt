package com.daltanor.bianca.ui.settings.controlleroptions.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.daltanor.bianca.R
import java.util.Locale

/**
 * This class is to handle the positioning of labels in slider
 */

class SliderLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var myConstraintSet: ConstraintSet? = null

    /**
     * Method to add a text view to the parent layout
     */
    private fun addTextViewToParent(text: String): AppCompatTextView {
        // Each call adds one new label to this layout and returns it; the caller sets its
        // horizontal position.
        val textView =
            AppCompatTextView(context, null)
        textView.setTextAppearance(R.style.Widget_Bianca_Settings_TickText)
        textView.text = text
        textView.id = View.generateViewId()  //Adding ID is necessary for connecting them to other views by constraints
        addView(textView)
        /**
         * All text views will always be WRAP CONTENT. This is set programmatically here
         */
        myConstraintSet?.constrainWidth(textView.id, ConstraintSet.WRAP_CONTENT)
        myConstraintSet?.constrainHeight(textView.id, ConstraintSet.WRAP_CONTENT)
        myConstraintSet?.connect(textView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        myConstraintSet?.connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        return textView
    }

    /**
     * Method to add the necessary number of textviews to represent the labels inside the ConstraintView and position them accordingly
     */
    private fun addViewsAndSetConstraints(arrayOfString: Array<String>, parentViewWidth: Int) {
        // Cloning keeps the constraints of children already present; the set must exist before
        // labels are added, since each add writes into it.
        myConstraintSet = ConstraintSet()
        myConstraintSet?.clone(this)
        arrayOfString.forEachIndexed { index, string ->
            val textViewAdded = addTextViewToParent(string)

            // Index 0 is matched first, so a single label stays at the start.
            when (index) {
                0 -> {
                    myConstraintSet?.setMargin(textViewAdded.id, ConstraintSet.START, 0)
                }

                arrayOfString.size - 1 -> {
                    // Last label ends at the right edge, e.g. width 600 and text width 48.7 give
                    // 551, since toInt truncates.
                    val startDistance =
                        (parentViewWidth - calculateTextWidth(textViewAdded)).toInt()
                    myConstraintSet?.setMargin(textViewAdded.id, ConstraintSet.START, startDistance)
                }

                else -> {
                    // Other labels are centred on steps of width / 6, e.g. width 600, index 2,
                    // text width 41 give 200 - 20 = 180.
                    val startDistance =
                        ((parentViewWidth / 6) * index) - calculateTextWidth(textViewAdded).toInt() / 2
                    myConstraintSet?.setMargin(textViewAdded.id, ConstraintSet.START, startDistance)
                }
            }
        }
        // Applied once, after every label is placed; an empty array adds no labels.
        myConstraintSet?.applyTo(this)
    }

    /**
     * Method to calculate the width of the text shown by the given textView.
     */
    private fun calculateTextWidth(textView: TextView): Float {
        // Measures the upper-case form when the label is shown in caps; Locale.ROOT keeps the
        // result independent of the device locale.
        val text = if (textView.isAllCaps) {
            textView.text.toString().uppercase(Locale.ROOT)
        } else {
            textView.text.toString()
        }
        val paint = Paint()
        paint.textSize = textView.textSize
        return paint.measureText(text)
    }

    fun setLabels(texts: Array<String>) {

        /**
         * The reason for adding onGlobalLayoutListener is that we have to wait till this ConstraintLayout is created successfully before extracting its width
         */
        val listener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the layout pass caused by adding labels doesn't run this again
                // and add them twice.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = this@SliderLabelView.width
                addViewsAndSetConstraints(texts, width)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
}
