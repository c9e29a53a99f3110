/*
 * Fetches one product's firmware files from StandInServer through S3Api, with the server set to
 * publish 1.3.0.12. The manifest is parsed with Gson, and its relativeUrl is used to fetch the
 * binary. The release notes are then parsed as an array of ReleaseNote, and each file must match
 * the published version.
 */
package com.daltanor.bianca.api

import com.daltanor.bianca.api.address.S3Api
import com.daltanor.bianca.dfu.model.FirmwareManifest
import com.daltanor.bianca.dfu.usb.model.ReleaseNote
import com.daltanor.bianca.model.RazerProducts
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import standin.server.StandInServer

/** A controller's firmware manifest, release notes and binary from the asset server, through S3Api and S3Env. */
@RunWith(RobolectricTestRunner::class)
class S3FirmwareServerTest {
    private val server = StandInServer.start().apply { firmwareVersion = "1.3.0.12" }
    private val s3Api = Retrofit.Builder().baseUrl(S3Env.Prod.endPoint).client(OkHttpClient()).build().create(S3Api::class.java)
    /**
     * getValue throws if S3Env has no URL entry for this product id.
     */
    private val urls = S3Env.firmwareUrlList.getValue(RazerProducts.DENISE_TIER1_HID.pid)

    @Test
    fun manifestNamesTheBinaryThatEndsWithItsVersion() = runBlocking {
        val manifest = Gson().fromJson(s3Api.getManifestAsync(urls.manifestUrl).body()!!.string(), FirmwareManifest::class.java)
        assertEquals(1_030_012, manifest.getFirmwareVersionNumber())

        // relativeUrl goes with its slashes escaped ("/{relativeUrl}"), as the asset server accepts it
        val binary = s3Api.getFirmwareAsync(manifest.relativeUrl).body()!!.bytes()
        // The binary's last four bytes hold the version as the bytes 1, 3, 0, 12.
        assertArrayEquals(byteArrayOf(1, 3, 0, 12), binary.copyOfRange(binary.size - 4, binary.size))

        val notes = Gson().fromJson(s3Api.getReleaseNotesAsync(urls.releaseNoteUrl).body()!!.string(), Array<ReleaseNote>::class.java)
        assertEquals("1.3.0.12", notes.single().version)
    }
}
