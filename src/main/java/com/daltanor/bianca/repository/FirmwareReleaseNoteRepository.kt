/*
 * Stores firmware release notes for each controller pid, vid and build type, and serves them
 * newest first. addReleaseNotes replaces every stored note for the attached controller and
 * buildType with the given list, after turning each locale's HTML content into plain text.
 * getReleaseNotes reads the notes for a given pid and vid. When none are stored and a RazerDevice
 * is attached, it builds one placeholder note from a string resource and the controller's reported
 * or fallback firmware version.
 */
package com.daltanor.bianca.repository

import androidx.core.text.HtmlCompat
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Locale
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.dfu.usb.model.ReleaseNote
import com.daltanor.bianca.dfu.usb.model.ReleaseNotePerLocale
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.dao.FirmwareReleaseNoteDao
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.DeniseDevice
import com.daltanor.bianca.model.device.KishiV2T1Device
import com.daltanor.bianca.model.device.KishiV2T2Device

class FirmwareReleaseNoteRepository(
        private val releaseNoteDao: FirmwareReleaseNoteDao,
        private val controllerManager: IControllerManager
) {
    //staging builds keep their release notes apart from production ones
    private val buildType = if (BuildConfig.STAGING)
        "build_type_staging"
    else
        "build_type_prod"

    /**
     * Fallback version for the placeholder note, chosen by the attached controller's type and the
     * staging flag; any other controller type gives an empty string.
     */
    private fun getInitialVersion(): String {
        return when (controllerManager.attachedController) {
            is KishiV2T1Device -> {
                if(BuildConfig.STAGING)
                    KISHI_V2_T1_INITIAL_VERSION_STAGING
                else
                    KISHI_V2_T1_INITIAL_VERSION_PROD
            }
            is KishiV2T2Device -> {
                if (BuildConfig.STAGING)
                    KISHI_V2_T2_INITIAL_VERSION_STAGING
                else
                    KISHI_V2_T2_INITIAL_VERSION_PROD
            }
            is DeniseDevice -> {
                if(BuildConfig.STAGING)
                    "?.?.?.?"
                else
                    "?.?"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Splits both strings on dots and compares them part by part, numerically when both parts
     * parse as Long and as strings otherwise; a missing part counts as empty and null counts as an
     * empty string. Example: "1.10" vs "1.9" compares 10 with 9, so the result is positive. "1.0"
     * vs "1.0.5" compares "" with "5", which is negative, so the longer version ranks newer.
     */
    private fun compareVersions(a: String?, b: String?): Int {
        val pa = a.orEmpty().split('.')
        val pb = b.orEmpty().split('.')
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i) ?: ""
            val y = pb.getOrNull(i) ?: ""
            val nx = x.toLongOrNull()
            val ny = y.toLongOrNull()
            val c = if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y)
            if (c != 0) return c
        }
        return 0
    }

    /**
     * Empty content becomes the default-notes string resource; any other content is parsed as HTML
     * in legacy mode and flattened to plain text without tags.
     */
    private fun processReleaseNote(origReleaseNote: String): String {
        return if (origReleaseNote.isEmpty()) {
            getStringExt(R.string.release_notes_default)
        } else {
            HtmlCompat.fromHtml(origReleaseNote, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }
    }

    /**
     * Builds a new list in the same order, keeping each locale and running its content through
     * processReleaseNote.
     */
    private fun processReleaseNotes(releaseNoteList: List<ReleaseNotePerLocale>): List<ReleaseNotePerLocale> {
        val retList = ArrayList<ReleaseNotePerLocale>()
        releaseNoteList.forEach { currentItem ->
            currentItem?.let {
                retList.add(
                    ReleaseNotePerLocale(
                       it.locale,
                       processReleaseNote(currentItem.content)
                    )
                )
            }
        }
        return retList
    }

    /**
     * Returns without touching the database unless the attached controller is a RazerDevice, whose
     * product pid and vid key the stored rows.
     */
    suspend fun addReleaseNotes(releaseNoteList: List<ReleaseNote>) {
        val currentController = controllerManager.attachedController
        if (currentController !is ControllerDevice.RazerDevice)
            return

        val pid = currentController.product.pid
        val vid = currentController.product.vid

        // Deletes the existing rows for this controller and build type first, so the stored set
        // matches the new list instead of piling up; an empty list leaves nothing stored.
        releaseNoteDao.deleteByControllerAndType(
            pid = pid,
            vid = vid,
            buildType = buildType
        )

        releaseNoteList.forEach { afwReleaseNote ->
            afwReleaseNote?.let {
                val processedLocaleList = processReleaseNotes(it.localizedReleaseNotes)
                FirmwareReleaseNote(
                    firmwareVersion = it.version,
                    pid = pid,
                    vid = vid,
                    localizedReleaseNotes = processedLocaleList,
                    buildType = buildType
                ).also { firmwareReleaseNote ->
                    releaseNoteDao.insertAll(firmwareReleaseNote)
                }
            }
        }
    }

    /**
     * Rows are read for the pid and vid passed in, but whether a placeholder is built depends on
     * the controller attached now.
     */
    suspend fun getReleaseNotes(pid: Int, vid: Int) : List<FirmwareReleaseNote> {
        val fwReleaseNoteList = releaseNoteDao.getAll(pid, vid, buildType)
        val currentController = controllerManager.attachedController

        // With no stored notes and a RazerDevice attached, returns one synthetic note in the app's
        // current locale. With no notes and any other controller, the empty list falls through to
        // the sort below.
        return if (fwReleaseNoteList.isEmpty() && currentController is ControllerDevice.RazerDevice) {
            val currentLocale = Locale.appLocale.languageTag
            val initialReleaseNote = getStringExt(R.string.release_notes_initial)

            val localizedReleaseNote = ReleaseNotePerLocale(
                locale = currentLocale,
                content =  initialReleaseNote,
            )
            listOf(
                FirmwareReleaseNote(
                    firmwareVersion = currentController.firmwareVersionStr.value
                        ?: getInitialVersion(),
                    pid = pid,
                    vid = vid,
                    localizedReleaseNotes = listOf(localizedReleaseNote),
                    buildType = buildType
                )
            )
        } else {
            // Newest first, comparing firmwareVersion part by part, numerically where possible.
            fwReleaseNoteList.sortedWith { a, b -> compareVersions(b.firmwareVersion, a.firmwareVersion) }
        }
    }
}
