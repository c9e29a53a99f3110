package com.daltanor.bianca.ui.landing.adapter

import android.widget.TextView
import com.daltanor.bianca.R

/** Factory function providing [TextView] with [R.id.tv_game_name] from [holder]. */
private class GameNameProvider(private val holder: LandingMainAdapter.LandingRowViewHolder) :
    () -> TextView {
    /**
     * Each call searches itemView again; tv_game_name must exist in this layout.
     */
    override fun invoke(): TextView = holder.itemView.findViewById(R.id.tv_game_name)
}
