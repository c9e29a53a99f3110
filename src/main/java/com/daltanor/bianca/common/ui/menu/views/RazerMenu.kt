/*
 * A fading overlay menu: a blurred, tinted background with a vertical list of rows on top. It
 * builds both views in code and pins each one to all four edges of the layout. setupItems fills
 * the list from a SortAndFilterMenuState and wraps the click callback, so a choice reports its
 * value and then fades the menu out. show and hide animate alpha through a single shared animator,
 * which also blocks clicks while a fade runs.
 */
package com.daltanor.bianca.common.ui.menu.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.preciseDpFromIdRes
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView
import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import kotlin.math.abs

@SuppressLint("Recycle")
abstract class RazerMenu<T> : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other two constructors delegate here, so every instance builds its child views before
     * any method can use them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
        : super(context, attrs, defStyle) {

        initView(context)
    }

    /**
     * Set in initView during construction, so setupItems can assign to it at any time afterwards.
     */
    private lateinit var itemsLayout: RecyclerView
    private var adapter: MenuItemsAdapter<T>? = null

    /**
     * Holds the most recent fade. The next show or hide ends it first, and row clicks check
     * whether it is still running.
     */
    private var animator: ObjectAnimator? = null

    /**
     * Clones the layout's current constraints and connects all four sides of the child with the
     * given id to the parent. With the default margins of 0, the child spans the whole layout.
     */
    private fun applyLayoutConstraint(
        id: Int,
        marginVertical: Int = 0,
        marginHorizontal: Int = 0
    ) {
        ConstraintSet().apply {
            clone(this@RazerMenu)
            connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, marginHorizontal)
            connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, marginVertical)
            connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, marginHorizontal)
            connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginVertical)
            applyTo(this@RazerMenu)
        }
    }

    private fun generateBackground(context: Context): ClipRealtimeBlurView =
        ClipRealtimeBlurView(context).apply {
            id = R.id.background
            setBlurRadius(preciseDpFromIdRes(R.dimen._50dp))
            setOverlayColor(getColorExt(R.color.auroMetalSaurus_20))
            background = getDrawableEx(R.drawable.bg_menu)
            // A size of 0 by 0 means "match constraints", so the background takes its size from
            // the four edges connected later.
            layoutParams = LayoutParams(0, 0)
        }

    private fun generateRecyclerView(context: Context): RecyclerView =
        RecyclerView(context, null).apply {
            id = R.id.list
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(context)
        }

    /**
     * The alpha gap is truncated to a whole number before it is multiplied by 200. For example,
     * from alpha 1 to 0 the gap is 1.0, which gives 200 ms; from alpha 0.4 to 0 the gap is 0.4,
     * which truncates to 0 and gives 0 ms.
     */
    private fun getAnimationDuration(toAlpha: Float): Long =
        abs(toAlpha - alpha).toLong() * 200

    /**
     * The background is added first, so it is drawn beneath the list. Each view is added before
     * its constraints are applied, because ConstraintSet.applyTo only changes children already in
     * the layout.
     */
    private fun initView(context: Context) {
        val background = generateBackground(context).also {
            addView(it)
        }

        applyLayoutConstraint(background.id)

        itemsLayout = generateRecyclerView(context).also {
            addView(it)
        }

        // Gives the list 10dp margins at the top and bottom. Its horizontal margins stay 0.
        applyLayoutConstraint(itemsLayout.id, dpFromIdRes(R.dimen._10dp))
    }

    fun hide() {
        // Ending the previous fade jumps it to its final alpha, so the new fade starts from a
        // settled value.
        animator?.end()

        ObjectAnimator.ofFloat(this, ALPHA, alpha, 0f).apply {
            duration = getAnimationDuration(0f)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        // Runs when the fade finishes. It also runs when a later show or hide
                        // calls end() on this animator.
                        visibility = GONE
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                }
            )
            animator = this
            start()
        }
    }

    /**
     * Builds a fresh adapter from the state, so the marked row is state.currentType at the time of
     * the call. A click made while a fade runs is ignored. Otherwise the value is reported first
     * and the menu then fades out.
     */
    fun setupItems(state: SortAndFilterMenuState<T>, clickAction: (T) -> Unit) {
        adapter = MenuItemsAdapter(state) {
            if (animator?.isRunning == true) {
                return@MenuItemsAdapter
            }
            clickAction(it)

            hide()
        }

        itemsLayout.adapter = adapter
    }

    fun show() {
        animator?.end()
        // Set after end(), because ending a running hide fires its end listener, which sets GONE.
        // That GONE would otherwise override this VISIBLE.
        visibility = VISIBLE

        // Unlike hide, this fade attaches no listener. The menu is already visible before the fade
        // starts.
        ObjectAnimator.ofFloat(this, ALPHA, alpha, 1f).apply {
            duration = getAnimationDuration(1f)
            animator = this
            start()
        }
    }
}
