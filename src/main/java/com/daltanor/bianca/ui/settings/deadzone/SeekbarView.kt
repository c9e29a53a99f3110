/*
 * A FrameLayout that inflates the deadzone seekbar layout into itself and attaches a listener to
 * its seekbar. That listener only logs progress and touch start and stop. Child views are reached
 * through findCachedView, which keeps each successful lookup in a map keyed by id.
 */
package com.daltanor.bianca.ui.settings.deadzone

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.daltanor.bianca.R

class SeekbarView: FrameLayout {
    private val viewCache = mutableMapOf<Int, View>()


    /**
     * Uses INVISIBLE rather than GONE, so a hidden view keeps its space in the layout.
     */
    fun setVisibleIf(view: View, cond: Boolean) {
        view.visibility = if (cond) View.VISIBLE else View.INVISIBLE
    }

    constructor (context: Context, attrs: AttributeSet?): super(context, attrs, 0, 0) {
        val layout = View.inflate(context, R.layout.layout_deadzone_seekbar, null)
        addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The non-null cast throws if the inflated layout has no deadzone_seekbar child.
        val seekBar = findCachedView(R.id.deadzone_seekbar) as AppCompatSeekBar
        seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                Log.d("DEBUG", "p: $progress,$fromUser")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                Log.d("DEBUG", "start")

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Log.d("DEBUG", "stop")

            }
        })
    }

    // Looks up a child view once and caches it by id
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return skips getOrPut's insert. A missing id is therefore not cached
            // and is looked up again on the next call.
            findViewById(id) ?: return null
        }
    }
}
