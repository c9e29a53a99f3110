package com.daltanor.bianca.repository

import com.google.gson.reflect.TypeToken
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.toRzResult
import com.daltanor.bianca.dfu.usb.model.FirmwareManifest
import com.daltanor.bianca.dfu.usb.model.ReleaseNote
import com.daltanor.bianca.util.defaultJson
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Turns the asset server's successful responses into what the firmware flow uses: the binary
 * written to the app's files, and the manifest and release notes parsed. A body that cannot be
 * read or parsed gives Result.Error.
 */
class S3FirmwareIOHelper {

    /**
     * Writes the firmware binary to [FIRMWARE_FILE_NAME] in the app's files, replacing any earlier
     * download, and gives its path.
     */
    fun saveFirmwareFile(response: Response<ResponseBody>): Result<String> = runCatching {
        val body = response.body() ?: throw IllegalStateException("Empty firmware response")
        val file = File(BiancaApplication.appContext.filesDir, FIRMWARE_FILE_NAME)
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file.absolutePath
    }.toRzResult()

    fun saveFirmwareManifest(response: Response<ResponseBody>): Result<FirmwareManifest> = runCatching {
        defaultJson.fromJson(bodyText(response), FirmwareManifest::class.java)
            ?: throw IllegalStateException("Empty firmware manifest")
    }.toRzResult()

    fun parseReleaseNotes(response: Response<ResponseBody>): Result<List<ReleaseNote>> = runCatching {
        val type = object : TypeToken<List<ReleaseNote>>() {}.type
        defaultJson.fromJson<List<ReleaseNote>>(bodyText(response), type).orEmpty()
    }.toRzResult()

    private fun bodyText(response: Response<ResponseBody>): String =
        response.body()?.string() ?: throw IllegalStateException("Empty response")

    companion object {
        const val FIRMWARE_FILE_NAME = "firmware.bin"
    }
}
