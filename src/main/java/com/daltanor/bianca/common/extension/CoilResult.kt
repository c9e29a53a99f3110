/*
 * Models the outcome of a Coil image load as success, error or cancellation, each with its source
 * Uri; a cancellation may carry the result before it.
 */
package com.daltanor.bianca.common.extension

import android.net.Uri
import coil.decode.DataSource

sealed class CoilResult(val uri: Uri?) {

    class Success(
        uri: Uri?,
        val isSampled: Boolean,
        val dataSource: DataSource,
    ) : CoilResult(uri)

    class Error(
        uri: Uri?,
        val error: Throwable,
    ) : CoilResult(uri)

    class Cancel(
        uri: Uri?,
        val previousResult: CoilResult?
    ) : CoilResult(uri)
}
