/*
 * Keeps app box art in two tiers: in-memory LruCaches chosen by requested height, and files in a
 * cache folder named by an MD5 hex of each app's file cache key. getBoxArtOrThrow tries memory,
 * then the file, and otherwise starts or joins a download on a three-thread dispatcher. It then
 * decodes the file, sampled and center-cropped to the requested size, and stores the result in
 * memory. Downloads use the app's HTTP image URL when set, else the host API, and report each
 * outcome on downloadFlow. currentlyDownloading keeps one job per file key, so concurrent requests
 * share it; each write first trims the folder and re-encodes large files as JPEG.
 */
package com.daltanor.bianca.neuron.api

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.LruCache
import android.util.Size
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.hasPositiveArea
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.model.App
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.util.MD5
import com.daltanor.bianca.util.convertToHex
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toSizeString
import com.daltanor.bianca.util.writeToFile
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import android.graphics.BitmapFactory
import android.graphics.RectF
import androidx.core.util.component1
import androidx.core.util.component2
import com.daltanor.bianca.model.database.entities.ImageAspectRatio
import com.daltanor.bianca.util.toDateTimeString
import kotlin.math.abs
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Shared state is the three memory caches, the cache folder, the download map and two locks;
 * getBoxArtOrThrow and onNewAppFetched take readCacheMutex before checking or starting downloads.
 */
class NeuronMediaManager(
    val context: Context,
    val globalScope: CoroutineScope,
    val streamingManager: IStreamingManager,
    val discoveryComputerRepository: IDiscoveryComputerRepository
) : INeuronMediaManager {

    companion object {
        /**
         * Byte threshold for trimming; at or above it every allowed tmp file is deleted, and every
         * allowed other file too if the total still exceeds half (25,000,000 bytes).
         */
        const val maxBitmapCacheFolderSize = 50_000_000
    }

    /**
     * Epoch ms of the last trimming pass; passes within 5 seconds of it return 0 at once, and the
     * initial 0 lets the first call run.
     */
    private var lastMaintainCacheFolderAt: Long = 0

    /**
     * The tier depends on height only: 1080 or more picks the 6-entry cache, 640 to 1079 the
     * 15-entry one, anything lower the 30-entry one; e.g. 1920x720 lands in medium.
     */
    private fun bitmapCache(desiredSize: Size): LruCache<String, Bitmap> {
        return when {
            desiredSize.height >= 1080 -> largeBitmapCache
            desiredSize.height >= 640 -> mediumBitmapCache
            else -> smallBitmapCache
        }
    }

    /**
     * Written by whichever download job fails, for any app; getBoxArtOrThrow reads its message
     * when the file is still absent after joining.
     */
    private var lastDownloadError: Throwable? = null

    /**
     * No replay or buffer, so emit suspends the download coroutine until every current collector
     * takes the result, and returns at once when nobody collects.
     */
    private val _downloadFlow = MutableSharedFlow<DownloadResult>()

    override val downloadFlow: SharedFlow<DownloadResult> = _downloadFlow.asSharedFlow()

    /**
     * downloadScope is built during construction, so this pool of three threads exists from the
     * start and at most three download coroutines run at a time.
     */
    private val downloaderDispatcher by lazy {
        val executor: ExecutorService = Executors.newFixedThreadPool(3)
        executor.asCoroutineDispatcher()
    }
    /**
     * Logs failures not caught inside a download; the SupervisorJob keeps one failed child from
     * cancelling the other downloads.
     */
    private val errorExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        Timber.e(throwable)
    }
    private val supervisorJob = SupervisorJob()
    private val downloadScope = CoroutineScope(downloaderDispatcher + supervisorJob + errorExceptionHandler)

    /**
     * Capacities are entry counts, not bytes, and keys include the size, so one app can hold an
     * entry per requested size.
     */
    private val smallBitmapCache = LruCache<String, Bitmap>(30)
    private val mediumBitmapCache = LruCache<String, Bitmap>(15)
    private val largeBitmapCache = LruCache<String, Bitmap>(6)

    /**
     * File cache key to its running job; set right after launch and removed both in the job's
     * finally and in invokeOnCompletion.
     */
    private val currentlyDownloading: MutableMap<String, Job> = ConcurrentHashMap()

    /**
     * Created on first access inside Context.cacheDir, which Android may clear when storage runs
     * low.
     */
    private val cacheFileFolder: File by lazy {
        File(context.cacheDir, "box_art_cache").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * Held across a whole getBoxArtOrThrow call, including the join on a download, so box-art
     * lookups run one at a time.
     */
    private val readCacheMutex = Mutex()

    /**
     * One permit, so only one thread trims the folder at a time; tryAcquire below waits at most 2
     * seconds for it.
     */
    private val maintainCacheSemaphore = Semaphore(1)

    /**
     * The name ignores the requested size, so every size of an app shares one file; slideshow
     * backgrounds get .tmp, which trimming deletes first, and all others get .png.
     */
    private fun getCacheFilename(pcApp: PcApp): String {
        val cacheKey = pcApp.getFileCacheKey()
        return requireNotNull(cacheKey.MD5()?.convertToHex(false).let { id ->
            if (pcApp.desktopBackgroundType == "slideshow") {
                "$id.tmp"
            } else {
                "$id.png"
            }
        })
    }

    private fun getCacheFile(pcApp: PcApp): File {
        return File(cacheFileFolder, getCacheFilename(pcApp))
    }

    /**
     * Throws IllegalArgumentException with "No host <id>" when the streaming manager has no host
     * for that id.
     */
    private suspend fun getNeuronApi(serverId: String): INeuronApi {
        return requireNotNull(streamingManager.getNeuronHost(serverId)) { "No host $serverId" }.api
    }

    private fun inBitmapCache(pcApp: PcApp, desiredSize: Size): Boolean {
        return bitmapCache(desiredSize)[pcApp.getBitmapCacheKey(desiredSize)] != null
    }

    /**
     * An empty file counts as a miss, which matters because downloads create the file before
     * writing any bytes.
     */
    private fun inFileCache(pcApp: PcApp): Boolean {
        return getCacheFile(pcApp).let { file ->
            file.exists() && file.length() > 0
        }
    }

    /**
     * Keyed without size, so requests for one app at different sizes share a single download.
     */
    private fun isDownloading(pcApp: PcApp): Boolean =
        currentlyDownloading.containsKey(pcApp.getFileCacheKey())

    /**
     * The host lookup runs first, so an unknown host throws even when the bitmap is already in
     * memory.
     */
    override suspend fun getBoxArtOrThrow(desiredSize: Size, pcApp: PcApp): Bitmap {
        val api = getNeuronApi(pcApp.computerUuid)
        val cache = bitmapCache(desiredSize)
        val bitmapCacheKey = pcApp.getBitmapCacheKey(desiredSize)
        val fileCacheKey = pcApp.getFileCacheKey()

        val tag = "getBoxArt(${pcApp.appId})"

        Timber.v("$tag: ${pcApp.name} cacheKey is ${pcApp.getCacheKey(null)}")

        return readCacheMutex.withLock {
            // A return from inside the inline withLock lambda returns from getBoxArtOrThrow and
            // still releases the mutex.
            cache[bitmapCacheKey]?.let { image ->
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag already in bitmap cache")
                return image
            }

            // Only a log line; inFileCache is evaluated again for the decision below.
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag ${pcApp.name} image file ${getCacheFilename(pcApp)} (${if (inFileCache(pcApp)) "hit" else "miss"})")

            // Download box art if not in cache
            if (!inFileCache(pcApp) || isDownloading(pcApp)) {

                // A job counts only while active; a finished job still registered is ignored here.
                val existingJob = currentlyDownloading[fileCacheKey]?.takeIf { it.isActive }
                // With no active job, a new download starts, and downloadAndSaveToFile cancels any
                // inactive job still registered under the key.
                val job = if (isDownloading(pcApp) && existingJob != null) {
                    Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag Existing job exist. Waiting for it to finish")
                    existingJob
                } else {
                    Timber.i("$tag Download box art for ${pcApp.name}")
                    downloadAndSaveToFile(api, pcApp)
                }

                // join returns normally whether the download succeeded, failed or was cancelled,
                // so success is judged by the file check below.
                job.join()

            } else {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag ${pcApp.name} image file ${getCacheFilename(pcApp)} is already cached")
                // The file exists with content and nothing is downloading, so it is decoded
                // directly without network access.
                return getBoxArtOrThrow_getBitmapFromFileCache(
                    pcApp = pcApp,
                    desiredSize = desiredSize,
                    bitmapCacheKey = bitmapCacheKey,
                    fileCacheKey = fileCacheKey,
                    tag = tag,
                    cache = cache
                )
            }

            Timber.i("$tag download completed")

            // E.g. when the host returns the placeholder image, the job deletes the file, so this
            // throws IOException carrying that job's message.
            if (!inFileCache(pcApp)) {
                val errorMsg = lastDownloadError?.message ?: "File is NOT in file cache after download!!?"
                Timber.w(errorMsg)
                throw IOException(errorMsg)
            }

            Timber.i("$tag file is now in file cache")
            getBoxArtOrThrow_getBitmapFromFileCache(
                pcApp = pcApp,
                desiredSize = desiredSize,
                bitmapCacheKey = bitmapCacheKey,
                fileCacheKey = fileCacheKey,
                tag = tag,
                cache = cache
            )
        }
    }

    /**
     * Decode errors propagate, so nothing is cached on failure; on success the tier cache passed
     * in gets the bitmap.
     */
    private fun getBoxArtOrThrow_getBitmapFromFileCache(
        pcApp: PcApp,
        desiredSize: Size,
        bitmapCacheKey: String,
        fileCacheKey: String,
        tag: String,
        cache: LruCache<String, Bitmap>
    ): Bitmap {
        return getCacheFile(pcApp).toBitmap(
            desiredSize = desiredSize,
            bitmapCacheKey = bitmapCacheKey,
            fileCacheKey = fileCacheKey
        ).also {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag converted file to bitmap(${it.width}x${it.height}) and adding it to bitmap cache. bitmapCacheKey=$bitmapCacheKey")
            cache.put(bitmapCacheKey, it)
        }
    }

    /**
     * Reads the whole file into memory, then decodes it with power-of-two sampling and a center
     * crop to the desired aspect.
     */
    private fun File.toBitmap(
        desiredSize: Size,
        bitmapCacheKey: String,
        fileCacheKey: String,
        maxWidth: Int = 1920,
        maxHeight: Int = 1080
    ): Bitmap {
        // Only scale to the desired size when it has a usable area
        val size = desiredSize.takeIf { it.hasPositiveArea() }
        // A zero or negative desired size becomes null above, which decodes the image at full size
        // without cropping.
        Timber.v("toBitmap: converting $absolutePath size ${length().toSizeString()} to bitmap. desiredSize=$desiredSize")
        return try {
            // Errors are logged with both cache keys and rethrown unchanged to getBoxArtOrThrow's
            // caller.
            FileInputStream(this).use { it.readBytes() }.toBitmap(size)
        } catch (e: Throwable) {
            Timber.w("toBitmap: error ${e.message} on file ${Uri.fromFile(this)}, bitmapCacheKey=$bitmapCacheKey, fileCacheKey=$fileCacheKey")
            throw e
        }
    }

    /**
     * Returns as soon as the job is launched; callers that need the file must join the returned
     * Job.
     */
    private fun downloadAndSaveToFile(api: INeuronApi, pcApp: PcApp): Job {
        val tag = "downloadAndSaveToFile(${pcApp.computerUuid}:${pcApp.name}@${api.reachableAddress})"
        val fileCacheKey = pcApp.getFileCacheKey()
        val startAt = now()
        val cacheFile = getCacheFile(pcApp)

        // Any job already registered for the same key is cancelled, so only the newest job writes
        // to the shared file path.
        val existingJob = currentlyDownloading[fileCacheKey]
        if (existingJob != null) {
            Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag cancelling existing job")
            existingJob.cancel()
        }

        val job = downloadScope.launch {

            try {
                // The empty file exists before data arrives, but inFileCache still reports a miss
                // until it has length.
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile()
                }

                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag Getting stream for getBoxArt (file.exists=${cacheFile.exists()})")

                // With an image URL the bytes come straight from that URL; no online check or
                // placeholder check applies on this path.
                val fileSize = pcApp.httpImageUrl?.let { httpImageUrl ->
                    val imageStream = URL(httpImageUrl).openStream()
                    Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag saving to file ${Uri.fromFile(cacheFile)}")
                    imageStream.use { writeImageDataToFile(inputStream = it, file = cacheFile) }
                } ?: run {
                    // requireNotNull throws IllegalArgumentException for a missing computer id,
                    // and an offline host fails fast with the localized warning as message.
                    val computerUuid = requireNotNull(pcApp.computerUuid)
                    if (!discoveryComputerRepository.isComputerOnline(computerUuid)) {
                        val errorMessage = getStringExt(R.string.warning_could_not_connect_to_host)
                        throw IllegalArgumentException("$errorMessage")
                    }

                    // DigestInputStream hashes bytes as they are read, so the digest covers
                    // exactly the downloaded bytes, before any resize rewrites the file.
                    val md = MessageDigest.getInstance("MD5")
                    val boxArtStream = DigestInputStream(BufferedInputStream(api.getBoxArt(pcApp.appId)), md)

                    Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag saving to file ${Uri.fromFile(cacheFile)}")
                    boxArtStream.use {
                        writeImageDataToFile(inputStream = it, file = cacheFile)
                    }.also { _ ->
                        val md5String = runCatching { md.digest().convertToHex() }.getOrNull()
                        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag file size is ${cacheFile.length()} bytes (${cacheFile.length().toSizeString()}) md5String = ${md5String}")

                        // MD5 of the placeholder image, which must not be cached
                        if (md5String == "59745f1e7bbf3fe5654a83cde6790c62") {
                            // The thrown IOException reaches the catch below, which records it,
                            // deletes again and emits a failure.
                            Timber.w("$tag placeholder image found. App will not cache")
                            cacheFile.delete()
                            throw IOException("Unable to find appasset ${pcApp.appId}")
                        }
                    }
                }

                // A failed write Result is rethrown so it takes the same catch path as other
                // errors.
                fileSize.exceptionOrNull()?.let { throw it }

                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag Took ${now() - startAt}ms ${fileSize.getOrNull() ?: -1L} bytes copied file.exists=${cacheFile.exists()} ${cacheFile.length().toSizeString()} ${Uri.fromFile(cacheFile)}")
                // Success carries the Result from writeImageDataToFile: bytes written, or the size
                // after resizing.
                _downloadFlow.emit(DownloadResult(pcApp, fileSize))
            } catch (e: Throwable) {
                Timber.e(e)
                // Recorded for getBoxArtOrThrow, which reports it when the file is missing after
                // its join.
                lastDownloadError = e
                // A cancelled job leaves the file in place, as the replacing job writes to the
                // same path.
                if (e !is CancellationException) {
                    cacheFile.delete()
                }
                _downloadFlow.emit(DownloadResult(pcApp, Result.failure(e)))
            } finally {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("$tag remove downloading job")
                currentlyDownloading.remove(fileCacheKey)
            }
        }

        // Registered after launch; invokeOnCompletion removes the entry only while it still points
        // at this job, so a replacement registered later stays in the map.
        currentlyDownloading[fileCacheKey] = job
        job.invokeOnCompletion {
            // Remove the job from the currentlyDownloading map
            if (currentlyDownloading[fileCacheKey] == job) {
                currentlyDownloading.remove(fileCacheKey)
            }
        }

        return job
    }

    /**
     * Memory lookup only, with no file or network access and no locking; returns null on a miss.
     */
    override fun getCachedBoxArt(desiredSize: Size, pcApp: PcApp): Bitmap? {
        val cacheKey = pcApp.getBitmapCacheKey(desiredSize)
        val bitmap = bitmapCache(desiredSize).get(cacheKey)
        Timber.v("getCachedBoxArt: ${pcApp.name} (${if (bitmap == null) "miss" else "hit"}) cacheKey is ${cacheKey}")
        return bitmap
    }

    /**
     * @return Bytes written, or the new file size if the image was resized
     */
    private fun writeImageDataToFile(inputStream: InputStream, file: File): Result<Long> {
        // Trims before writing, and the predicate keeps the file about to be written from being
        // deleted.
        maintainCacheFolderSize(isAllowToDelete = { it != file })

        // Files over 500,000 bytes are decoded sampled toward 1920x1080, center-cropped to 16:9,
        // and rewritten in place as JPEG quality 85, keeping their name; the return inside also
        // exits the function with the new length.
        return inputStream.writeToFile(file).also {
            Timber.v("writeImageDataToFile: original file ${file.name} of ${file.length().toSizeString()}")

            if (file.length() > 500_000) {
                Timber.v("writeImageDataToFile: resizing original file ${file.name}")
                val bitmap = file.readBytes().toBitmap(Size(1920, 1080))

                try {
                    FileOutputStream(file).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos)
                    }
                } finally {
                    // The resized bitmap serves only for encoding and is never cached, so its
                    // pixels are freed right after compressing.
                    bitmap.recycle()
                }

                Timber.v("writeImageDataToFile: After resize, file is ${file.length().toSizeString()}")
                return Result.success(file.length())
            }
        }
    }

    /**
     * Deletes the oldest files in the cache folder, tmp files first, once the folder has reached its size limit.
     *
     * @param isAllowToDelete Whether the given file may be deleted.
     *
     * @return Size in bytes freed
     */
    private fun maintainCacheFolderSize(isAllowToDelete: (file: File) -> Boolean = { false }): Result<Long> = runCatching {
        // runCatching turns every failure, including a missed permit or unreadable folder, into
        // Result.failure; the only caller ignores the result.
        now().let { startAt ->
            if (now() - lastMaintainCacheFolderAt < 5.seconds.inWholeMilliseconds) {
                Timber.v("maintainCacheFolderSize: Last maintain was ${now() - lastMaintainCacheFolderAt}ms ago")
                // This early exit happens before the try, so the timestamp is not refreshed and no
                // permit is touched.
                return@let 0L
            }

            // On timeout the throw happens inside the try, so finally still stamps the time and
            // only releases a permit actually taken.
            val acquired = maintainCacheSemaphore.tryAcquire(2000, TimeUnit.MILLISECONDS)

            try {
                if (!acquired) {
                    throw IllegalArgumentException("Cannot get permit to clear cache")
                }

                // listFiles returns null when the folder is missing or unreadable, reported here
                // as failure.
                val files = cacheFileFolder.listFiles() ?: throw IllegalArgumentException("Unable to get file list")

                var sizeSavedBytes = 0L
                // Example: 60,000,000 bytes with 8,000,000 in tmp files; the tmp files go first,
                // leaving 52,000,000, which still exceeds 25,000,000, so every allowed other file
                // is deleted too.
                var totalSizeBytes = files.sumOf { it.length() }

                // Is cache folder size within limit?
                if (totalSizeBytes < maxBitmapCacheFolderSize) {
                    Timber.v("maintainCacheFolderSize: Total cache size is only ${totalSizeBytes.toSizeString()}")
                    return@let 0L
                } else {
                    Timber.v("maintainCacheFolderSize: ${files.size} files (${totalSizeBytes.toSizeString()}) in ${cacheFileFolder.absolutePath}")

                    // First clean up all "tmp" files, which are the slideshow images
                    val tmpFiles = files.filter { it.name.endsWith(".tmp") }.toSet()

                    Timber.v("maintainCacheFolderSize: Clearing tmp files first")

                    // Oldest modification time first; the loop does not stop early, so every
                    // allowed tmp file is deleted.
                    tmpFiles.sortedBy { it.lastModified() }.forEach { file ->
                        val sizeBytes = file.length()

                        // With the default predicate nothing may be deleted, so only callers
                        // passing their own predicate free space.
                        if (!isAllowToDelete(file)) {
                            return@forEach
                        }

                        // Sizes count only when the delete succeeds, so files already gone are not
                        // added to the freed total.
                        if (file.exists() && file.delete()) {
                            Timber.v("maintainCacheFolderSize: deleted file ${file.name} ${sizeBytes.toSizeString()}")
                            sizeSavedBytes += sizeBytes
                            totalSizeBytes -= sizeBytes
                        }
                    }

                    // If still above half the limit, clear the other images, oldest first
                    if (totalSizeBytes > maxBitmapCacheFolderSize / 2) {
                        Timber.v("maintainCacheFolderSize: Clearing other files by creation date")

                        // Non-tmp files oldest first; this loop also runs through the whole list
                        // rather than stopping at the half-limit.
                        files.filter { !tmpFiles.contains(it) }.sortedBy { it.lastModified() }.forEach { file ->
                            val sizeBytes = file.length()

                            if (!isAllowToDelete(file)) {
                                return@forEach
                            }

                            if (file.exists() && file.delete()) {
                                Timber.v("maintainCacheFolderSize: deleted file ${file.name} ${sizeBytes.toSizeString()}")
                                sizeSavedBytes += sizeBytes
                                totalSizeBytes -= sizeBytes
                            }
                        }
                    }

                    Timber.v("maintainCacheFolderSize: Success. Freed ${sizeSavedBytes.toSizeString()}")
                }

                sizeSavedBytes
            } finally {
                Timber.i("maintainCacheFolderSize: Completed (took ${now() - startAt}ms)")
                // Stamped even after failures or an under-limit pass, so the next 5 seconds of
                // calls are skipped.
                lastMaintainCacheFolderAt = now()
                if (acquired) {
                    maintainCacheSemaphore.release()
                }
            }
        }
    }

    override fun onNewAppFetched(api: INeuronApi, apps: List<App>) {
        // Without a computer id on the API nothing is queued.
        val computerUuid = api.computerUuid ?: return

        // Download app if it doesn't exist in cache
        globalScope.launch {
            // Runs on globalScope under readCacheMutex, so the cache and download checks cannot
            // interleave with a getBoxArtOrThrow call.
            readCacheMutex.withLock {
                Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("onNewAppFetched processing ${apps.size} apps")
                // De-duplicate the app list to avoid downloading and caching duplicate apps
                apps.associateBy { it.idInt ?: -1 }.forEach { (appId, app) ->
                    val pcApp = PcApp(computerUuid, -1, app)

                    // associateBy maps every app without an id to -1, keeping only the last one,
                    // and that entry is skipped here.
                    if (appId == -1) return@forEach

                    val inFileCache = inFileCache(pcApp)
                    val isDownloading = isDownloading(pcApp)

                    // Apps already cached with content, or with a download registered, start
                    // nothing new.
                    if (inFileCache || isDownloading) return@forEach

                    Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("onNewAppFetched appId=$appId, inFileCache=$inFileCache, isDownloading=$isDownloading")
                    // Jobs are started but not joined, so the mutex is released as soon as all of
                    // them are queued.
                    downloadAndSaveToFile(api, pcApp)
                }
            }
        }
    }
}


// Calculates the largest sampling rate that is a power of 2 such that the
// decoded Bitmap is still at least as large as the scaled dimensions.
//
// For example, if scaledWidth x scaledHeight is 113 x 83, then the sampling
// rate will be 1, which means no scaling takes place. However, if
// scaledWidth x scaledHeight is 113 x 57, then the sampling rate will be 2.
//
// We only decode a Bitmap by skipping pixels if the Bitmap is at least twice
// as large as scaledWidth x scaledHeight.

private fun calculateInSampleSize(desiredSize: Size, options: BitmapFactory.Options): Int {
    // Size destructures into width and height through the androidx component functions.
    val (reqWidth, reqHeight) = desiredSize
    val height: Int = options.outHeight
    val width: Int = options.outWidth
    var inSampleSize = 1
    // A source no larger than the request in both dimensions keeps a sample size of 1.
    if (height > reqHeight || width > reqWidth) {

        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Example: a 1000x800 source for 200x200 gives halves 500x400; 500/1 and 400/1 pass,
        // giving 2, then 250 and 200 pass, giving 4, then 125 fails, so the decode is 250x200.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * Includes the requested size, so each size of an app has its own memory-cache entry.
 */
fun PcApp.getBitmapCacheKey(desiredSize: Size): String {
    return getCacheKey(desiredSize)
}

/**
 * Builds "name=value" pairs joined by "&"; null values appear as the text null, so a missing
 * custom path or background type still yields a stable key.
 */
fun PcApp.getCacheKey(desiredSize: Size?): String {
    val keyData: MutableList<Pair<String, Any?>> = mutableListOf(
        "computerUuid" to computerUuid,
        "appId" to appId
    )
    // An empty path is treated the same as none.
    keyData += "customImagePath" to (customImagePath?.takeIf { it.isNotEmpty() })

    val bgType = desktopBackgroundType?.takeIf { it.isNotEmpty() }
    keyData += "background_type" to bgType

    // A missing or non-positive wallpaper timestamp falls back to the current time, so spotlight
    // keys change each day and slideshow keys each minute, forcing a new file name and download.
    val timestamp = (desktopWallpaperTimestamp?.takeIf { it > 0 } ?: now())
    // Other or missing background types add no timestamp, so their key changes only with the id
    // fields, path and type.
    when (bgType) {
        "picture", "solidcolor" -> {
            // use only an image itself
        }
        "spotlight" -> {
            // use only date
            keyData += "timestamp" to timestamp.toDateTimeString("yyyy-MM-dd")
        }
        "slideshow" -> {
            // use only time
            keyData += "timestamp" to timestamp.toDateTimeString("HH:mm")
        }
    }


    if (desiredSize != null) {
        // Example suffix: size=1920x1080.
        keyData += "size" to "${desiredSize.width}x${desiredSize.height}" // append size
    }
    return keyData.joinToString(separator = "&") { (name, value) -> "${name}=${value}" }
}

/**
 * Without the size, so all sizes of an app share one cached file and one download.
 */
fun PcApp.getFileCacheKey(): String {
    return getCacheKey(null)
}

/**
 * Guards the aspect-ratio division in toBitmap against a zero height.
 */
private fun Bitmap.hasSize(): Boolean {
    return (width > 0 && height > 0)
}

/**
 * Cuts the centered region with the target aspect ratio; the result is never larger than the
 * source.
 */
fun Bitmap.sizeToFit(tag: String, aspectRatio: ImageAspectRatio): Bitmap {
    val mWidth = this.width.toFloat()
    val mHeight = this.height.toFloat()

    val cropRect: RectF
    // Square keeps the shorter side: 1600x900 gives a 900x900 crop starting at x=350.
    if (aspectRatio == ImageAspectRatio.Square) {
        if (mWidth > mHeight) {
            // Landscape
            val x = (mWidth - mHeight) / 2
            cropRect = RectF(x, 0.0f, mHeight + x, mHeight)
        } else {
            // Portrait
            cropRect = RectF(0.0f, 0.0f, mWidth, mWidth)
        }
    } else {
        // toBitmap passes the desired width and height here, so the ratio equals the requested
        // size's ratio.
        val widthRatio = aspectRatio.w * 1.0f / aspectRatio.h
        val heightRatio = aspectRatio.h * 1.0f / aspectRatio.w

        // Wider than the target ratio trims the sides, otherwise the top and bottom.
        if (this.width > this.height * widthRatio) {
            // Landscape
            val w = mHeight * widthRatio
            val x = (mWidth - w) / 2
            cropRect = RectF(x, 0.0f, w + x, mHeight)
        } else {
            // Portrait
            val h = mWidth * heightRatio
            // Example: 2000x1500 to 16:9 gives h=1125 and y=187.5, rounded to 188 below, cropping
            // 2000x1125.
            val y = (mHeight - h) / 2
            cropRect = RectF(0.0f, y, mWidth, h + y)
        }
    }
    Timber.v(tag + ": bitmap " + mWidth.roundToInt() + "x" + mHeight.roundToInt() +
            " resize to (" + cropRect.top.roundToInt() + "," + cropRect.left.roundToInt() + ") of " +
            cropRect.width().roundToInt() + "x" + cropRect.height().roundToInt()
    )

    // Left and top are rounded separately from width and height, which keeps the crop inside the
    // source in cases like the one above, since 188+1125 ≤ 1500.
    return Bitmap.createBitmap(this,
            cropRect.left.roundToInt(), cropRect.top.roundToInt(),
            cropRect.width().roundToInt(), cropRect.height().roundToInt()
    )
}


// Decodes image and scales it to reduce memory consumption
fun ByteArray.toBitmap(desiredSize: Size? = null,
                       isCenterCropToSize: Boolean = true
): Bitmap {
    // Without a desired size, default options decode at full size.
    val options = BitmapFactory.Options()
    val originalSize: Size?
    if (desiredSize != null) {
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeByteArray(this, 0,
                this.size, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(desiredSize, options)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // These are still the source dimensions from the bounds pass, kept only for logging.
        originalSize = Size(options.outWidth, options.outHeight)
    } else {
        originalSize = null
    }
    // A null decode, for bytes BitmapFactory cannot read, becomes IllegalArgumentException with
    // the byte count.
    var resultBitmap = BitmapFactory.decodeByteArray(this, 0, this.size, options)
            ?: throw IllegalArgumentException("Can't convert byte array of size ${this.size}")
    // The result is only sampled by a power of two, so it can stay larger than the desired size;
    // only the aspect ratio is adjusted.
    if (desiredSize != null && resultBitmap.hasSize()) {
        val ratioBitmap = resultBitmap.width * 1.0f / resultBitmap.height
        val ratioDesired = desiredSize.width * 1.0f / desiredSize.height
        Timber.v("toBitmap: originalSize=$originalSize resultBitmap=${resultBitmap.width}x${resultBitmap.height}, desiredSize=${desiredSize.width}x${desiredSize.height}")
        // A 0.01 tolerance treats near-equal ratios as equal: 1920x1080 against 1280x720 is not
        // cropped, while 4:3 against 16:9 differs by about 0.44 and is.
        if (isCenterCropToSize && abs(ratioBitmap - ratioDesired) > 0.01) {
            Timber.v("toBitmap: cropping")
            resultBitmap = resultBitmap.sizeToFit("toBitmap", ImageAspectRatio.Custom(desiredSize.width, desiredSize.height))
        } else {
            Timber.v("toBitmap: no need to crop (isCenterCropToSize=$isCenterCropToSize)")
        }
    }
    Timber.v("toBitmap: result: desiredSize=$desiredSize, result=${resultBitmap.width}x${resultBitmap.height}")
    return resultBitmap
}
