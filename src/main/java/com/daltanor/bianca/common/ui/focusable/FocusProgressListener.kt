/*
 * Callback that receives a view's focus progress for its adapter position.
 */
package com.daltanor.bianca.common.ui.focusable

import android.view.View

/**
 * 專注進度的監聽接口，用以更新效果
 */
interface FocusProgressListener {
    fun setFocusProgress(position: Int, view: View, focusProgress: Float)
}
