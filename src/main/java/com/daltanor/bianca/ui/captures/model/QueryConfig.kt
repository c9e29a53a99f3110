/*
 * Builds MediaStore query parameters for image or video captures: the content URI, the column
 * projection, a LIKE selection with one folder-pattern argument, and a sort order. Each subtype
 * picks its URI, columns and folder pattern. The base class derives the selection from the Android
 * version and the sort order from the chosen GalleryOrder.
 */
package com.daltanor.bianca.ui.captures.model

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.daltanor.bianca.common.isAboveOrEqual

sealed class QueryConfig(
    val uri: Uri,
    val projection: Array<String>,
    val selectionArgs: Array<String>,
    val orderType: GalleryOrder
) {
    /**
     * Sort clause for the query. ByGame orders rows by bucket (album) name from A to Z, and ByDate
     * puts the most recently added first.
     */
    val sortOrder = when (orderType) {
        GalleryOrder.ByGame -> "${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME} ASC"
        GalleryOrder.ByDate -> "${MediaStore.MediaColumns.DATE_ADDED} DESC"
    }

    /**
     * From Android Q on, the folder is matched on RELATIVE_PATH, for example
     * Pictures/NexusScreenShots%. Before Q it is matched on the absolute DATA path, so
     * selectionArgs must use the same form, with a trailing % that matches any longer path.
     */
    val selection = if (isAboveOrEqual(Build.VERSION_CODES.Q)) {
        "${MediaStore.MediaColumns.RELATIVE_PATH} LIKE? "
    } else {
        "${MediaStore.MediaColumns.DATA} LIKE ? "
    }

    /**
     * Before Q the projection adds the DATA column, and from Q on it adds OWNER_PACKAGE_NAME
     * instead.
     */
    class Image(orderType: GalleryOrder) : QueryConfig(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        if(isAboveOrEqual(Build.VERSION_CODES.Q))arrayOf(
            MediaStore.Images.Media.OWNER_PACKAGE_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media._ID
            ) else arrayOf(
             MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            ),
        if(isAboveOrEqual(Build.VERSION_CODES.Q)) arrayOf(
            "${Environment.DIRECTORY_PICTURES}/NexusScreenShots%"
        ) else arrayOf(
            "${Environment.getExternalStorageDirectory().path}/${Environment.DIRECTORY_PICTURES}/NexusScreenShots%"
        ),
        orderType
    )

    class Video(orderType: GalleryOrder) : QueryConfig(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        arrayOf(
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DURATION,
        ),
        if(isAboveOrEqual(Build.VERSION_CODES.Q)) arrayOf(
            "${Environment.DIRECTORY_DCIM}/NexusScreenRecord%",
        ) else  arrayOf(
            "${Environment.getExternalStorageDirectory().path}/${Environment.DIRECTORY_DCIM}/NexusScreenRecord%"
        ),
        orderType
    )
}
