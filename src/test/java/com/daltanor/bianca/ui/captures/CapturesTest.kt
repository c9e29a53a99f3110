/*
 * Checks the captures gallery against an in-memory MediaStore. Before each test, MediaTable is
 * registered under MediaStore.AUTHORITY and seeded with one recording and three images. The
 * activity reads the data through the content resolver, so the rows inserted here and the rows the
 * screen deletes share the same SQLite tables. Each test opens the activity, switches category
 * through the category list and drives select, share and delete through their buttons, using
 * idleUntil to wait until the screen reflects each step.
 */
package com.daltanor.bianca.ui.captures

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.captures.adapter.CapturesAdapter
import com.daltanor.bianca.ui.captures.model.CaptureItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The captures gallery lists, filters, shares and deletes the screenshots and recordings in the MediaStore. */
@RunWith(RobolectricTestRunner::class)
class CapturesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var media: MediaTable

    /** The system's media provider as far as the gallery uses it: one table per collection. */
    class MediaTable : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance, and
         * therefore each test, starts from empty tables.
         */
        private val db = SQLiteDatabase.create(null)
        override fun onCreate(): Boolean {
            // Both tables share one schema: _ID plus exactly the columns that add writes.
            listOf("images", "video").forEach {
                db.execSQL("CREATE TABLE $it (${MediaColumns._ID} INTEGER PRIMARY KEY, ${MediaColumns.DISPLAY_NAME} TEXT, " +
                    "${MediaColumns.BUCKET_DISPLAY_NAME} TEXT, ${MediaColumns.RELATIVE_PATH} TEXT, ${MediaColumns.OWNER_PACKAGE_NAME} TEXT, " +
                    "${MediaColumns.DATE_ADDED} INTEGER, ${MediaColumns.DURATION} INTEGER)")
            }
            return true
        }
        private fun table(uri: Uri) = uri.pathSegments[1]
        /**
         * Selection, arguments and sort order go to SQLite unchanged, so the gallery's filters and
         * ordering are really applied.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query(table(uri), projection, selection, args, null, null, sort)
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = db.insert(table(uri), null, values)
            // Notifying the collection URI lets anything observing the collection reload after an
            // insert.
            context!!.contentResolver.notifyChange(uri, null)
            return ContentUris.withAppendedId(uri, id)
        }
        /**
         * Deletes by the id at the end of the item URI and ignores the selection given. A
         * collection URI without an id ends in media, which matches no integer _ID, so nothing is
         * deleted.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
            db.delete(table(uri), "${MediaColumns._ID}=?", arrayOf(uri.lastPathSegment)).also { context!!.contentResolver.notifyChange(uri, null) }
        /**
         * Updates change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /**
     * Each capture lives under path/game/ with the game as its bucket. DATE_ADDED is in seconds,
     * as MediaStore stores it, and the duration is 61 seconds in milliseconds. insert returns the
     * new row's URI.
     */
    private fun add(collection: Uri, path: String, game: String, name: String) = app.contentResolver.insert(collection, ContentValues().apply {
        put(MediaColumns.DISPLAY_NAME, name); put(MediaColumns.BUCKET_DISPLAY_NAME, game); put(MediaColumns.RELATIVE_PATH, "$path/$game/")
        put(MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000); put(MediaColumns.DURATION, 61_000)
    })!!

    @Before
    fun captures() {
        // setupContentProvider creates MediaTable, calls onCreate and registers it under the media
        // authority, so the app's content resolver reaches it.
        media = Robolectric.setupContentProvider(MediaTable::class.java, MediaStore.AUTHORITY)
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/NexusScreenRecord", "Racing Game", "r1.mp4")
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/NexusScreenShots", "Racing Game", "s1.png")
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/NexusScreenShots", "Puzzle", "s2.png")
        // The Camera photo lies outside the NexusScreenShots folder. The assertions below expect
        // it never to be listed and to survive the delete.
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Other", "Camera", "photo.png")
    }

    private fun open(): CapturesActivity = Robolectric.buildActivity(CapturesActivity::class.java, Intent(app, CapturesActivity::class.java)).setup().get()

    /**
     * One CaptureItem per adapter row, headers included, as the current category and its grouping
     * produced them.
     */
    private fun CapturesActivity.items(): List<CaptureItem> {
        val adapter = findViewById<RecyclerView>(R.id.rv_items).adapter as CapturesAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it)!! }
    }

    /**
     * Headers print as # plus their title and every other item as its name, so a whole list
     * compares as a single list of strings.
     */
    private fun List<CaptureItem>.names() = map {
        when (it) { is CaptureItem.Header -> "# ${it.title}"; is CaptureItem.ImageItem -> it.name; is CaptureItem.VideoItem -> it.name }
    }

    /**
     * Category position 0 is recordings and position 1 is screenshots. The click switches to
     * images and waits until at least one is listed.
     */
    private fun CapturesActivity.showImages() {
        val categories = findViewById<RecyclerView>(R.id.rv_category)
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { items().any { it is CaptureItem.ImageItem } }
    }

    @Test
    fun listsRecordingsThenScreenshotsByGameAndSharesTheSelected() {
        val activity = open()
        idleUntil { activity.items().isNotEmpty() }
        // The gallery opens on recordings: a header per game, then that game's one recording.
        assertEquals(listOf("# Racing Game", "Racing Game"), activity.items().names())

        activity.showImages()
        // Screenshots are grouped by game, Puzzle before Racing Game, and the Camera photo from
        // Pictures/Other is left out.
        assertEquals(listOf("# Puzzle", "Puzzle", "# Racing Game", "Racing Game"), activity.items().names())

        // The select key selects the listed captures, since the shared list below must equal every
        // listed image, and it brings up the share and delete icons.
        activity.findViewById<View>(R.id.btn_key_select).performClick()
        idleUntil { activity.findViewById<View>(R.id.iv_share).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.iv_share).performClick()
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("image/jpeg", send.type)
        val shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The streams must be the listed items' URIs in list order.
        assertEquals(activity.items().filterIsInstance<CaptureItem.ImageItem>().map { it.uri }, shared)
    }

    @Test
    fun recordingsAndScreenshotsCategoriesShowTheirOwnIcons() {
        val categories = open().findViewById<RecyclerView>(R.id.rv_category)
        // Reads the drawable resource that each of the first two category buttons was created
        // from, through Robolectric's drawable shadow.
        val icons = (0..1).map {
            val button = categories.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.bt_recycle_item)
            shadowOf(button.drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.ic_videoclips, R.drawable.ic_screenshots), icons)
    }

    @Test
    fun deleteRemovesTheAppsOwnCapturesAfterConfirming() {
        val activity = open()
        activity.showImages()
        activity.findViewById<View>(R.id.btn_key_select).performClick()
        idleUntil { activity.findViewById<View>(R.id.iv_delete).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.iv_delete).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        // The confirmation is an AppCompat AlertDialog, so its title view has appcompat's
        // alertTitle id.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.delete_image_title), confirm.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The app may write its own captures, so it deletes them without asking the system.
        idleUntil { activity.findViewById<View>(R.id.cl_empty).visibility == View.VISIBLE }
        // Exactly one image row remains, the Camera photo, so both app screenshots were removed
        // through MediaTable's delete by id; the recording in the video table is untouched.
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { assertEquals(1, it.count) }
    }
}
