package com.daltanor.bianca.record

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.OutputStream

/**
 * Closing can flush buffered bytes and block, so it runs on the IO dispatcher.
 */
suspend fun closeCaptureStream(stream: OutputStream) = withContext(Dispatchers.IO) {
    stream.close()
}
