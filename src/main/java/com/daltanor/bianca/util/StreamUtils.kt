/*
 * Copies an input stream into an existing file in 1024-byte chunks and reports the byte count as a
 * Result, failing without writing anything when the file is missing.
 */
package com.daltanor.bianca.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

fun InputStream.readAndWriteTo(outputStream: OutputStream, bufferSize: Int): Result<Long> {
  val buffer = ByteArray(bufferSize)
  var totalBytes = 0L
  while (true) {
    // Read or write exceptions propagate to the caller rather than becoming a failed Result.
    val size = read(buffer)
    if (size == -1) break
    outputStream.write(buffer, 0, size)
    totalBytes += size
  }
  outputStream.flush()
  return Result.success(totalBytes)
}

fun InputStream.writeToFile(file: File): Result<Long> {
  return if (file.exists()) {
    FileOutputStream(file).use { outputStream ->
      this.readAndWriteTo(outputStream, 1024)
    }
  } else {
    Result.failure(IOException("File does not exist " + file.name))
  }
}
