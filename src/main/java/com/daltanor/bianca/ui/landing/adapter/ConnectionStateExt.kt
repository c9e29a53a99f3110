/*
 * Turns a nullable ConnectionState into a TextView's visibility, text, text color and leading
 * icon. The TextView extension always uses setConnectionStateAsExplicitNew, which hides the view
 * when ONLINE and shows text only for CONNECTING and OFFLINE. setConnectionStateAsExplicit instead
 * shows ONLINE and OFFLINE as tinted pills. Both hide the view for null or any state they don't
 * match.
 */
package com.daltanor.bianca.ui.landing.adapter

import android.content.res.ColorStateList
import android.widget.TextView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.ui.landing.behavior.ConnectionState

/**
 * Callers of this extension get the ONLINE-hidden behavior, not the pill styling below.
 */
fun TextView.setConnectionState(connectionState: ConnectionState?) {
    setConnectionStateAsExplicitNew(this, connectionState)
}

fun setConnectionStateAsExplicit(tvConnectionState: TextView, connectionState: ConnectionState?) {
    // CONNECTING, null and any other state fall to else and hide the view.
    when (connectionState) {
        ConnectionState.ONLINE -> {
            tvConnectionState.apply {
                setBackgroundResource(R.drawable.bg_connection_state)
                visible()
                // The tint recolors the shared bg_connection_state drawable, so one background
                // serves both states: white here, dark_jungle_green for OFFLINE.
                backgroundTintList = ColorStateList.valueOf(R.color.white.getColorExt())
                setTextColor(R.color.black.getColorExt())
                text = R.string.discovery_state_pc_online.getStringExt()
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_online_state, 0, 0, 0)
            }
        }
        ConnectionState.OFFLINE -> {
            tvConnectionState.apply {
                setBackgroundResource(R.drawable.bg_connection_state)
                visible()
                backgroundTintList = ColorStateList.valueOf(R.color.dark_jungle_green.getColorExt())
                setTextColor(R.color.white.getColorExt())
                text = R.string.discovery_state_pc_offline.getStringExt()
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_offline_state, 0, 0, 0)
            }
        }
        else -> tvConnectionState.gone()
    }
}

fun setConnectionStateAsExplicitNew(tvConnectionState: TextView, connectionState: ConnectionState?) {
    when (connectionState) {
        ConnectionState.ONLINE -> {
            // Only visibility changes, so the text, padding and icon from an earlier bind stay on
            // the view until the next visible state overwrites them.
            tvConnectionState.gone()
        }
        ConnectionState.CONNECTING -> {
            tvConnectionState.apply {
                visible()
                setTextColor(R.color.white.getColorExt())
                text = R.string.discovery_state_pc_connecting.getStringExt()
                // Padding and icon are cleared so a view last bound as OFFLINE doesn't keep its
                // icon or gap.
                compoundDrawablePadding = 0
                setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            }
        }
        ConnectionState.OFFLINE -> {
            tvConnectionState.apply {
                visible()
                setTextColor(R.color.white.getColorExt())
                text = R.string.discovery_state_pc_offline.getStringExt()
                // The gap between icon and text is read in pixels from the _10dp dimension
                // resource.
                compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen._10dp)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_offline_state, 0, 0, 0)
            }
        }
        else -> tvConnectionState.gone()
    }
}
