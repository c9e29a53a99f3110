/*
 * Runs suspend work behind the tagged loading overlay of LoadingLayoutHelper and toasts the
 * message of a failed Result. A picker dialog helper is also included here. runCatchingForResult
 * turns thrown exceptions into Result.Error and delegates to runForResult. runForResult shows
 * loading, runs the task on Dispatchers.Default and then hides the same tag.
 */
package com.daltanor.bianca.ui.settings.dev

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <R> LoadingLayoutHelper.runCatchingForResult(
    tag: String, task: suspend () -> R
): Result<R> = runForResult(tag) {
    try {
        Result.Success(task(),)
    } catch (e: Exception) {
        // Any Exception is caught here, including CancellationException, so a cancelled task also
        // ends as Result.Error and shows a toast.
        Result.Error(e,)
    }
}

suspend fun <R> LoadingLayoutHelper.runForResult(
    tag: String, task: suspend () -> Result<R>
): Result<R> {
    showLoading(tag,)
    return withContext(Dispatchers.Default,) {
        try {
            task().also {
                if (it.isError) {
                    toast(it.errorOrNull()?.message.orEmpty())
                }
            }
        } finally {
            // Hiding the overlay sits in finally, so the tag is cleared even when the task throws
            // or is cancelled.
            hideLoading(tag,)
        }
    }
}

fun <K> Activity.showItemsDialog(
    title: String, items: List<K>, transform: (K) -> String = { k:K -> k.toString() }, onItemClicked: (K, dialog: DialogInterface) -> Unit,
): AlertDialog = AlertDialog.Builder(this, R.style.DeveloperAlertDialog,).apply {
    setTitle(title,)
    setItems(items.map(transform,).toTypedArray(),) { dialog, index ->
        items.getOrNull(index,)?.let {
            // The clicked index maps back into items, and getOrNull ignores an index that is out
            // of range.
            onItemClicked(it, dialog,)
        }
    }
}.show()
