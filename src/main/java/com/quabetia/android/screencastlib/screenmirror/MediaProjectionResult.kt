/*
 * Pairs a projection permission result code with its optional returned Intent.
 */
package com.quabetia.android.screencastlib.screenmirror

import android.content.Intent

data class MediaProjectionResult(val resultCode: Int, val data: Intent?)
