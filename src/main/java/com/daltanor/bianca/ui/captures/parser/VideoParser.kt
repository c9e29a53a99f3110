/*
 * Follows the same query-and-map flow as the image parser, but against the video MediaStore
 * columns, and each row yields a VideoItem carrying its content URI, bucket display name and
 * duration read as a long. With ByGame ordering, a Header precedes each run of rows sharing a
 * bucket name, relying on the configured sort order to keep those rows adjacent. The cursor is
 * closed by use on the Q-and-above path, and closed unread below Q, where the result is empty.
 */
package com.daltanor.bianca.ui.captures.parser

import android.content.ContentResolver
import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.ui.captures.model.CaptureItem
import com.daltanor.bianca.ui.captures.model.GalleryOrder
import com.daltanor.bianca.ui.captures.model.QueryConfig
import timber.log.Timber

class VideoParser(
        config: QueryConfig.Video,
        private val contentResolver: ContentResolver
) : QueryParser<QueryConfig.Video>(config) {
    override fun query(): List<CaptureItem> {
        val cursor = contentResolver.query(
                config.uri, config.projection, config.selection,
                config.selectionArgs, config.sortOrder)

        val list: MutableList<CaptureItem> = mutableListOf()
        val isAboveQ = isAboveOrEqual(Build.VERSION_CODES.Q)
        if (isAboveQ) {
            // A null cursor from the resolver is logged and yields an empty list instead of an
            // exception.
            if (cursor == null) {
                Timber.e("Cursor is null!")
                return list
            }
            cursor.use { cursor ->
                // Cache column indices.
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                // getColumnIndexOrThrow throws IllegalArgumentException if this column is absent,
                // so the config's projection must include DURATION along with _ID and the bucket
                // name.
                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val gameNameColumn = cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME)

                var tempHeader = ""

                while (cursor.moveToNext()) {
                    // Get values of columns for a given video.
                    val id = cursor.getLong(idColumn)
                    val duration = cursor.getLong(durationColumn)
                    val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                    val gameName = cursor.getString(gameNameColumn)

                    if (config.orderType == GalleryOrder.ByGame && tempHeader != gameName) {
                        list += CaptureItem.Header(gameName)
                        tempHeader = gameName
                    }

                    list += CaptureItem.VideoItem(uri, gameName, duration)
                }
            }
        } else {
            cursor?.close()
        }

        return list
    }
}
