/*
 * Stores the logged-in UUID from CertAuthenticationModel in the uuiCache() file as UTF-8, then
 * sets read, write and execute permission on it for the owner.
 */
package com.tallavik.android.auth.services

import com.tallavik.android.auth.certificate.CertAuthenticationModel

import org.apache.commons.io.FileUtils

fun saveUuiCache(impl: WebAuthNImpl) {
    val fileToBeCreated = impl.uuiCache()

    // Failures while writing the file or setting its permissions are printed, not rethrown, so the
    // caller gets no signal.
    try {
        // Write the logged-in user's UUID into the cache file
        FileUtils.writeStringToFile(
            impl.uuiCache(),
            CertAuthenticationModel.getInstance().loggedInUUid,
            Charsets.UTF_8
        )
        fileToBeCreated.setReadable(true)
        fileToBeCreated.setWritable(true)
        fileToBeCreated.setExecutable(true)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        println("")
    }
}
