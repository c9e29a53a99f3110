/*
 * Supplies one object that satisfies many callback and provider interfaces at once, mostly with
 * empty bodies, fixed return values or methods that throw IllegalStateException. A few methods do
 * real work: creating and recycling bitmaps, giving a MediaMetadataRetriever a file descriptor,
 * clearing a list, turning profile installer result codes into log lines and collapsing repeated
 * stack-trace frames. The companion object adds factories that read a calendar item style, create
 * navigation back-stack entries with random ids and open HTTP GET connections. Instances have no
 * fields, so their methods can be called in any order.
 */
package com.google.firebase.heartbeatinfo

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaDrmException
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log

import androidx.appcompat.view.menu.n
import androidx.appcompat.view.menu.z
import androidx.compose.runtime.v0
import androidx.compose.ui.node.o0
import androidx.lifecycle.w
import androidx.navigation.s

import com.bumptech.glide.load.resource.bitmap.c0
import com.bumptech.glide.load.resource.bitmap.p
import com.bumptech.glide.manager.m
import com.google.android.exoplayer2.drm.v
import com.google.android.exoplayer2.drm.x
import com.google.android.exoplayer2.extractor.u

import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.UUID

open class DummyCompatBridge() : z,
    androidx.profileinstaller.e,
    androidx.sqlite.db.b,
    com.bumptech.glide.load.engine.bitmap_recycle.b,
    p,
    c0,
    m,
    com.bumptech.glide.util.pool.c,
    x,
    com.google.android.exoplayer2.extractor.ogg.g,
    com.google.android.gms.dynamite.b,
    com.google.firebase.crashlytics.internal.analytics.a,
    com.google.firebase.crashlytics.internal.metadata.a,
    com.google.firebase.crashlytics.internal.stacktrace.a {
    /**
     * Result code 7 maps to 6, and every other code, 6 included, maps to 3.
     */
    fun mapResultCode(resultCode: Int): Int {
        return if (resultCode == 7) 6 else 3
    }

    override fun A(range: ByteArray, bytes: ByteArray): ByteArray {
        throw IllegalStateException()
    }

    override fun B(bytes: ByteArray) {
        throw IllegalStateException()
    }

    override fun C(context: Context, name: String): Int {
        return com.google.android.gms.dynamite.d.a(context, name)
    }

    override fun D(bytes: ByteArray, entries: List<*>?, type: Int, parameters: HashMap<*, *>?): v {
        throw IllegalStateException()
    }

    override fun E(): Int {
        return 1
    }

    override fun F(item: n): Boolean {
        return false
    }

    /**
     * Firebase Analytics is not available, so the event is only noted in the debug log.
     *
     * @param parameters (ignored)
     */
    override fun G(parameters: Bundle) {
        // The message is written only when the FirebaseCrashlytics tag is loggable at DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null as Throwable?
            )
        }
    }

    override fun I() {
    }

    override fun H(value: Long, name: String) {
    }

    override fun J(value: Long) {
    }

    override fun K(name: String, data: ByteArray): Boolean {
        throw IllegalStateException()
    }

    override fun a(percentage: Int) {
    }

    override fun b() {
    }

    override fun c(bitmap: Bitmap, b: com.bumptech.glide.load.engine.bitmap_recycle.b) {
    }

    override fun d(menu: n, b: Boolean) {
    }

    /**
     * Codes 6, 7 and 8 are logged at error level with payload attached as the Throwable; all other
     * codes go to the debug log, and a code with no label, such as 9, logs an empty message.
     */
    override fun e(resultCode: Int, payload: Serializable?) {
        var message = ""
        when (resultCode) {
            1 -> message = "RESULT_INSTALL_SUCCESS"
            2 -> message = "RESULT_ALREADY_INSTALLED"
            3 -> message = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> message = "RESULT_NOT_WRITABLE"
            5 -> message = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> message = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> message = "RESULT_IO_EXCEPTION"
            8 -> message = "RESULT_PARSE_EXCEPTION"
            10 -> message = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> message = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, payload as Throwable?)
        }
    }

    override fun f(networkCache: com.airbnb.lottie.network.b) {
    }

    companion object {
        /**
         * Static field that Java code reaches as DummyCompatBridge.instance; it starts as null.
         */
        @JvmField
        var instance: DummyCompatBridge? = null

        @JvmStatic
        fun fromStyleResource(context: Context, calendarItemStyle: Int): DummyCompatBridge {
            // The message and the result of the non-zero check on calendarItemStyle are passed to
            // dynamite.e.h before any attribute is read.
            com.google.android.gms.dynamite.e.h(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                calendarItemStyle != 0
            )
            val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(
                calendarItemStyle,
                com.google.android.material.a.w
            )
            // Attribute indices 0, 2, 1 and 3 supply left, top, right and bottom in that order; an
            // attribute that is not set gives 0.
            val left: Int = obtainStyledAttributes.getDimensionPixelOffset(0, 0)
            val top: Int = obtainStyledAttributes.getDimensionPixelOffset(2, 0)
            val right: Int = obtainStyledAttributes.getDimensionPixelOffset(1, 0)
            val bottom: Int = obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            com.bumptech.glide.f.r(context, obtainStyledAttributes, 4)
            com.bumptech.glide.f.r(context, obtainStyledAttributes, 9)
            com.bumptech.glide.f.r(context, obtainStyledAttributes, 7)
            obtainStyledAttributes.getDimensionPixelSize(8, 0)
            com.google.android.material.shape.m.a(
                context,
                obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0),
                com.google.android.material.shape.a(0)
            ).a()
            // Recycling hands the TypedArray back to the system, so it has to come after the last
            // read above.
            obtainStyledAttributes.recycle()
            // The object is built with variant 0, which behaves like the no-argument constructor,
            // and the rect values are passed to dynamite.e.j one by one.
            val style = DummyCompatBridge(0)
            com.google.android.gms.dynamite.e.j(rect.left)
            com.google.android.gms.dynamite.e.j(rect.top)
            com.google.android.gms.dynamite.e.j(rect.right)
            com.google.android.gms.dynamite.e.j(rect.bottom)
            return style
        }

        @JvmStatic
        fun createEntry(
            context: Context?,
            destination: androidx.navigation.x,
            args: Bundle?,
            hostLifecycleState: w,
            provider: s?
        ): androidx.navigation.j {
            // A new random UUID on each call gives every created entry a distinct id.
            val id = UUID.randomUUID().toString()
            return androidx.navigation.j(context, destination, args, hostLifecycleState, provider, id, null)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(url: String): coil.disk.i {
            // A malformed url throws MalformedURLException and a failed connect throws
            // IOException; a URL whose connection is not an HttpURLConnection fails the cast with
            // ClassCastException.
            val connection =
                URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return coil.disk.i(1, connection)
        }
    }

    override fun g(bytes: ByteArray): Map<*, *>? {
        throw IllegalStateException()
    }

    /**
     * Width or height of zero or less makes Bitmap.createBitmap throw IllegalArgumentException; z
     * below behaves the same way.
     */
    override fun i(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun j(): String? {
        return null
    }

    override fun k(input: com.google.android.exoplayer2.extractor.h): Long {
        return -1L
    }

    /**
     * After recycle the bitmap's pixels are released, so callers must not draw or read it again.
     */
    override fun l(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun m(): com.google.android.exoplayer2.drm.w {
        throw IllegalStateException()
    }

    /**
     * Fields of the configuration are cast to their expected types; a field of another type throws
     * ClassCastException before the helper is built.
     */
    override fun n(configuration: v0): androidx.sqlite.db.c {
        val name = configuration.d as String?
        val callback = configuration.e_2 as o0
        val context = configuration.c_2 as Context
        val flag = configuration.b
        return androidx.sqlite.db.framework.j(context, name, callback, flag)
    }

    override fun o() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /** Collapses repeated runs of frames, keeping at most ten copies of each run. */
    @Suppress("UNCHECKED_CAST")
    override fun p(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last seen at the start of a step; frames
        // inside a skipped repeat are never recorded.
        val lastIndexes = HashMap<StackTraceElement, Int>()
        // Cannot overflow: each pass writes at most as many frames as it consumes.
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var size = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastIndexes[element]
            var lastIndex = index
            var repeated = false
            if (previousIndex != null) {
                // The gap back to the previous sighting is the length of the candidate run, and
                // the bounds check keeps the comparison from reading past the end.
                val distance = index - previousIndex
                if (index + distance <= elements.size) {
                    var offset = 0
                    while (offset < distance && elements[previousIndex + offset] == elements[index + offset]) {
                        offset++
                    }
                    // Example: for fifteen copies of frame X, X at 0 is kept, and each later X
                    // matches with distance 1 and is copied while repeatCount is below 10, so
                    // indices 1 to 9 are kept and 10 to 14 are skipped, leaving 10 frames.
                    if (offset >= distance) {
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, trimmed, size, distance)
                            size += distance
                            repeatCount++
                        }
                        lastIndex = index + distance - 1
                        repeated = true
                    }
                }
            }
            // A frame that does not start a repeat resets the count, so a later repeat of another
            // run counts from one again.
            if (!repeated) {
                trimmed[size] = elements[index]
                size++
                repeatCount = 1
            }
            lastIndexes[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(trimmed, 0, result, 0, size)
        // When nothing was removed, the original array is returned rather than the copy.
        return if (size < elements.size) result as Array<StackTraceElement> else elements
    }

    override fun q(bytes: ByteArray): com.google.android.exoplayer2.decoder.b {
        throw IllegalStateException()
    }

    override fun r(context: Context, s: String, b: Boolean): Int {
        return com.google.android.gms.dynamite.d.d(context, s, b)
    }

    override fun release() {
    }

    @Throws(MediaDrmException::class)
    override fun s(): ByteArray {
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    override fun t(bytes: ByteArray, range: ByteArray) {
        throw IllegalStateException()
    }

    override fun u() {
    }

    /**
     * fd must be a ParcelFileDescriptor; any other type throws ClassCastException.
     */
    override fun v(mediaMetadataRetriever: MediaMetadataRetriever, fd: Any) {
        mediaMetadataRetriever.setDataSource((fd as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * A null list throws NullPointerException through the non-null assertion.
     */
    override fun w(list: Any) {
        (list as MutableList<*>?)!!.clear()
    }

    override fun x(mediaKeyResponse: ByteArray) {
    }

    override fun y(): u {
        return com.google.android.exoplayer2.extractor.p(-9223372036854775807L)
    }

    override fun z(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Delegates to the primary constructor, so variant has no effect on the instance.
     */
    constructor(variant: Int) : this()
}
