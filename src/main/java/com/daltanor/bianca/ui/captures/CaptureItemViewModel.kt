/*
 * Loads screenshots or recordings from MediaStore and lets the user select, share, delete and
 * reorder them, reporting each result to the UI as a CaptureState event. Actions from sendAction
 * pass through a shared flow to one collector, which handles each one while holding itemsLock. The
 * content observer also reloads under that lock, so only one holder of the lock changes the items
 * list at a time. The current category and order decide which parser and URI are used. Deleting
 * goes through a confirm dialog, then a system delete request or direct resolver deletes.
 */
package com.daltanor.bianca.ui.captures

import android.app.Application
import android.app.RecoverableSecurityException
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.captures.behavior.CaptureAction
import com.daltanor.bianca.ui.captures.behavior.CaptureState
import com.daltanor.bianca.ui.captures.model.CaptureItem
import com.daltanor.bianca.ui.captures.model.Category
import com.daltanor.bianca.ui.captures.model.GalleryOrder
import com.daltanor.bianca.ui.captures.model.QueryConfig
import com.daltanor.bianca.ui.captures.parser.ImageParser
import com.daltanor.bianca.ui.captures.parser.QueryParser
import com.daltanor.bianca.ui.captures.parser.VideoParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Handle logic for the screenshot&recording screen
 * need application to access context
 */
class CaptureItemViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val application: Application
) : ViewModel() {

    /**
     * Flipped by selectOrDeselectAll; queryStorage leaves it unchanged, so the next toggle flips
     * from its last value whatever the reloaded items hold.
     */
    private var selectAll = false

    private val isVideo get() = currentCategory == Category.Video

    /**
     * With no replay, an action emitted while nothing is collecting is dropped, which is why
     * handleAction subscribes before init emits.
     */
    private val actionFlow = MutableSharedFlow<CaptureAction>()
    /**
     * No replay either, so a UI collector only sees states emitted after it subscribes.
     */
    private val _stateFlow = MutableSharedFlow<CaptureState>()
    val stateFlow = _stateFlow.asSharedFlow()

    /**
     * Guarded by itemsLock; UpdateItems hands this same list instance to the UI.
     */
    private val items = mutableListOf<CaptureItem>()
    private val itemsLock = Mutex()
    private var order = GalleryOrder.ByGame
    private var currentCategory: Category = Category.Video

    /**
     * Rebuilt on every read from the current category and order; ChangeCategory reads it only for
     * its uri.
     */
    private val config: QueryConfig
        get() = if (isVideo) QueryConfig.Video(order) else QueryConfig.Image(order)

    /**
     * A new parser is built on every read, so each query uses the category and order current at
     * that moment.
     */
    private val parse: QueryParser<*>
        get() = if (isVideo) VideoParser(
            QueryConfig.Video(order),
            application.contentResolver
        )
        else ImageParser(
            QueryConfig.Image(order),
            application.contentResolver
        )

    /**
     * Built with a null handler; each change notice launches a full reload on ioDispatcher and
     * waits for itemsLock, so it cannot interleave with an action.
     */
    private val contentObserver: ContentObserver =
        object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                Timber.i("boolean value is $selfChange")
                viewModelScope.launch(ioDispatcher) {
                    itemsLock.withLock { queryStorage() }
                }
            }
        }

    // control change select all or deselect all
    private suspend fun ControllerInput.handle() {
        // X toggles selection of all items and Y flips the sort order; every other input is
        // ignored.
        when (this) {
            ControllerInput.X -> selectOrDeselectAll()
            ControllerInput.Y -> {
                Timber.i("Change order")
                changeOrder()
            }
            else -> {}
        }
    }

    private fun handleAction() {
        // Undispatched, so the collector subscribes before init emits the first action.
        viewModelScope.launch(ioDispatcher, CoroutineStart.UNDISPATCHED) {
            actionFlow.collect {
                // Every action runs while holding the lock, so each handler sees and leaves the
                // list in a consistent state.
                itemsLock.withLock {
                when (it) {
                    CaptureAction.ClickSelectAll -> {
                        selectOrDeselectAll()
                    }
                    is CaptureAction.SelectItem -> {
                        // The item's flag is not changed here; the handler only checks whether any
                        // item is now selected to decide if the menu shows.
                        val selected = items.any { item ->
                            item.selected
                        }
                        updateState(CaptureState.SelectedItemsMenu(isSelected = selected))
                    }
                    CaptureAction.ClickShare -> {
                        prepareShare()
                    }
                    is CaptureAction.ClickDelete -> {
                        prepareDelete(it.launcher)
                    }
                    is CaptureAction.StartDelete -> {
                        startDelete(it.launcher)
                    }
                    CaptureAction.StartDeleteOverR -> {
                        deleteOverR()
                    }
                    is CaptureAction.ChangeCategory -> {
                        // The category must be set first, because config and parse both read it
                        // when the observer is re-registered and the list is reloaded.
                        currentCategory = it.category
                        unregisterContentObserver()
                        registerContentObserver(config.uri)
                        queryStorage()
                    }
                    is CaptureAction.ControlInput -> {
                        it.input.handle()
                    }
                    CaptureAction.ChangeOrder -> {
                        changeOrder()
                    }
                    else -> {}
                }
                }
            }
        }
    }

    /**
     * Keeps list order and drops headers, leaving only media URIs.
     */
    private fun getSelectedUris() = items.filter {
        it.selected
    }.mapNotNull {
        when (it) {
            is CaptureItem.Header -> null
            is CaptureItem.ImageItem -> it.uri
            is CaptureItem.VideoItem -> it.uri
        }
    }

    private suspend fun queryStorage() {
        // A single parser is built and queried, and its result fully replaces the list.
        val items = parse.query()
        this.items.clear()
        this.items.addAll(items)

        // The menu is reset to unselected before the new list is sent.
        updateState(CaptureState.SelectedItemsMenu(isSelected = false))
        updateState(CaptureState.UpdateItems(this.items))
    }

    private fun registerContentObserver(uri: Uri) {
        application.contentResolver.registerContentObserver(
            uri,
            true,
            contentObserver
        )
    }

    private fun unregisterContentObserver() {
        application.contentResolver.unregisterContentObserver(contentObserver)
    }

    private suspend fun updateState(state: CaptureState) {
        _stateFlow.emit(state)
    }

    private suspend fun changeOrder() {
        // There are only two orders, so each call alternates between them.
        order = when (order) {
            GalleryOrder.ByGame -> GalleryOrder.ByDate
            GalleryOrder.ByDate -> GalleryOrder.ByGame
        }
        val orderText = when (order) {
            GalleryOrder.ByGame -> R.string.order_most
            GalleryOrder.ByDate -> R.string.order_game
        }.getStringExt()

        updateState(CaptureState.OrderChanged(orderText))
        queryStorage()
    }

    /**
     * Removes the selected entries from the list only; no resolver call is made here.
     */
    private suspend fun deleteOverR() {
        items.removeIf {
            it.selected
        }
        deleteUnusedHeader()
        updateState(CaptureState.SelectedItemsMenu(isSelected = false))
        updateState(CaptureState.UpdateItems(this.items))
    }

    // drops headers directly followed by another header and a trailing header
    private fun deleteUnusedHeader() {
        // A list of zero or one item is left unchanged, even if it is a lone header.
        if (items.size < 2) return
        val headerClean = mutableListOf<CaptureItem>()
        var index = 0
        // index always trails the loop variable by one, so each pair is compared once. For [H1, A,
        // H2, H3, B, H4], H2 is dropped because H3 follows it. The final H4 is dropped after the
        // loop, giving [H1, A, H3, B].
        for (it in 1 until items.size) {
            if (items[index] !is CaptureItem.Header || items[it] !is CaptureItem.Header) {
                headerClean.add(items[index])
            }
            index++
        }
        if (items[index] !is CaptureItem.Header) {
            headerClean.add(items[index])
        }
        items.clear()
        items.addAll(headerClean)
    }

    /**
     * Deletes each selected media item through the resolver, one at a time.
     */
    private suspend fun delete(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        val selectedItems = items.filter {
            it.selected
        }

        selectedItems.forEach { item ->
            try {
                val result = when (item) {
                    is CaptureItem.VideoItem -> {
                        application.contentResolver.delete(item.uri, null, null)
                    }
                    is CaptureItem.ImageItem -> {
                        application.contentResolver.delete(item.uri, null, null)
                    }
                    else -> 0
                }
                // Only items the resolver reports as deleted leave the list. Items that threw stay
                // listed until a later reload.
                if (result > 0) {
                    // Update screen
                    items.remove(item)
                }
            } catch (securityException: SecurityException) {
                // From API 29, a non-recoverable SecurityException is rethrown as
                // RuntimeException. Below API 29 the exception is caught and the item is skipped.
                if (isAboveOrEqual(Build.VERSION_CODES.Q)) {
                    val recoverableSecurityException =
                        securityException as? RecoverableSecurityException
                            ?: throw RuntimeException(securityException.message, securityException)

                    // Each recoverable failure launches its own system prompt through the
                    // launcher.
                    val sender = recoverableSecurityException.userAction.actionIntent.intentSender
                    launcher.launch(IntentSenderRequest.Builder(sender).build())
                }
            }
        }

        // Headers are cleaned and the list is republished even if nothing was removed.
        deleteUnusedHeader()
        updateState(CaptureState.SelectedItemsMenu(isSelected = false))
        updateState(CaptureState.UpdateItems(this.items))
    }

    private suspend fun selectOrDeselectAll() {
        selectAll = !selectAll
        items.forEach {
            // Headers are skipped, so their selected flag never changes here.
            if (it is CaptureItem.ImageItem || it is CaptureItem.VideoItem) {
                it.selected = selectAll
            }
        }
        updateState(CaptureState.SelectedItemsMenu(isSelected = selectAll))
        updateState(
            CaptureState.SelectAllChange(
                if (selectAll) {
                    // After selecting all, the button offers to deselect, and the reverse.
                    R.string.deselect_all.getStringExt()
                } else {
                    R.string.select_all.getStringExt()
                }
            )
        )
    }

    private suspend fun prepareShare() {
        val uris = getSelectedUris().toTypedArray()
        // The MIME type comes from the current category, not from the items themselves.
        updateState(CaptureState.ShareItems(uris = uris, type = if (isVideo) "video/mp4" else "image/jpeg"))
    }

    private suspend fun prepareDelete(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // A non-empty list shows the confirm dialog. An empty list goes straight to startDelete,
        // which then has nothing selected to remove.
        if (items.isNotEmpty()) {
            updateState(
                CaptureState.ShowDeleteConfirmDialog(
                    title = if (isVideo) R.string.delete_video_clips_title.getStringExt() else R.string.delete_image_title.getStringExt(),
                    des = if (isVideo) R.string.delete_video_clips_msg.getStringExt() else R.string.delete_image_msg.getStringExt()
                )
            )
        } else startDelete(launcher)
    }

    /** False when the app may write every selected item itself, so there is nothing to ask the system for. */
    private fun sendDeleteRequest(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        val contentResolver = application.contentResolver
        val urisToModify = getSelectedUris().filter {
            // Outside an incoming binder call these return this process's own ids, so the check
            // asks whether the app itself can write the URI.
            application.checkUriPermission(it, Binder.getCallingPid(), Binder.getCallingUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED
        }
        if (urisToModify.isEmpty()) return false
        // The system shows its own confirmation, and the outcome comes back through the launcher.
        val pendingIntent = MediaStore.createDeleteRequest(contentResolver, urisToModify)
        launcher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
        return true
    }

    private suspend fun startDelete(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // MediaStore.createDeleteRequest exists only from API 30. Older versions, and items the app
        // may write itself (its own captures), delete through the resolver directly.
        if (!isAboveOrEqual(Build.VERSION_CODES.R) || !sendDeleteRequest(launcher)) {
            delete(launcher)
        }
    }

    override fun onCleared() {
        // Stops change notices once the view model is gone.
        unregisterContentObserver()
    }

    fun sendAction(action: CaptureAction) {
        // Returns at once; the emit suspends in its own coroutine until the collector takes the
        // action.
        viewModelScope.launch(ioDispatcher) {
            actionFlow.emit(action)
        }
    }

    init {
        // The collector must be running before the first emit below, or the initial action would
        // be lost.
        handleAction()
        viewModelScope.launch(ioDispatcher) {
            // The first ChangeCategory registers the observer and loads the video list.
            actionFlow.emit(CaptureAction.ChangeCategory(Category.Video))
        }
    }
}
