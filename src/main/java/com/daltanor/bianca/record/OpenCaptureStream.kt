package com.daltanor.bianca.record

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.OutputStream
import java.nio.file.Files

/**
 * Opens on the IO dispatcher because file opening blocks. With no open options the file is created
 * or truncated. The caller must close the stream, for example with closeCaptureStream.
 */
suspend fun openCaptureStream(output: File): OutputStream = withContext(Dispatchers.IO) {
    Files.newOutputStream(output.toPath())
}
