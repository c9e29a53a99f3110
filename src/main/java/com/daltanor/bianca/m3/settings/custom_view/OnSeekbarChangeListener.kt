/*
 * Callback contract for seek bar progress, flagging whether the user moved it.
 */
package com.daltanor.bianca.m3.settings.custom_view

interface OnSeekbarChangeListener {
    fun onProgressChanged(progress: Int, fromUser: Boolean)
}
