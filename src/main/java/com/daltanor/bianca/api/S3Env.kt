/*
 * Lists the S3 asset environments with their endpoints and builds endpoint-relative firmware paths
 * from folder-name constants. Firmware and release-notes paths are grouped per product pid into
 * FirmwareUrls entries, exposed through firmwareUrlList. find maps an environment name to its
 * entry.
 */
package com.daltanor.bianca.api

import com.daltanor.bianca.dfu.usb.model.FirmwareUrls
import com.daltanor.bianca.model.RazerProducts

/**
 * Each endpoint ends with a slash, and the relative paths below start without one.
 */
private const val PRODUCT_URL = "https://mobileapp-assets.company.example/"
private const val STAGING_URL = "https://mobileapp-assets-staging.company.example/"
private const val DEV_URL = "https://mobileapp-assets-dev.company.example/"

/**
 *  The S3 asset environments
 */
enum class S3Env(val value: String, val endPoint: String) {

    Prod("prod", PRODUCT_URL),
    Staging("staging", STAGING_URL),
    Dev("dev", DEV_URL),
    /**
     * Testing shares the dev endpoint, so only its value string sets it apart from Dev.
     */
    Testing("testing", DEV_URL)
    ;

    companion object {

        /**
         *  The folder name of the firmware
         */
        const val FOLDER_NAME_KISHIV2 = "BiancaFw"
        const val FOLDER_NAME_DENISE = "Denise"
        const val FOLDER_NAME_DENISE_V2 = "DeniseV2"
        const val FOLDER_NAME_T1 = "T1"
        const val FOLDER_NAME_T2 = "T2"
        /**
         * In the map, this folder holds the path for the KISHI_V2_TIER2_NEW pid.
         */
        const val FOLDER_NAME_T2_PID_1819 = "T2_PID_1819"
        const val FOLDER_NAME_T1_XL = "T1_XL"

        /**
         * A bare file name with no product folder; every map entry uses it as its release-notes
         * path.
         */
        const val FILE_NAME_FIRMWARE_RELEASE_NOTES = "firmware_release_note.json"
        const val FILE_NAME_INTERHAPTICS_ENCODER_PARAMS = "sensa_profile.json"
        /**
         * Relative paths are built as folder/tier/file; for example, this one gives
         * Denise/T1/firmware_update.json.
         */
        private const val FILE_NAME_FIRMWARE_DENISE_UPDATE_JSON_URL = "${FOLDER_NAME_DENISE}/${FOLDER_NAME_T1}/firmware_update.json"
        private const val FILE_NAME_FIRMWARE_DENISE_V2_UPDATE_JSON_URL_T1 = "${FOLDER_NAME_DENISE_V2}/${FOLDER_NAME_T1}/firmware_update.json"
        private const val FILE_NAME_FIRMWARE_DENISE_V2_UPDATE_JSON_URL_TIER2 = "${FOLDER_NAME_DENISE_V2}/${FOLDER_NAME_T1_XL}/firmware_update.json"

        /**
         * The tier-1 and tier-2 Kishi paths use firmware_update_v3.json, while the PID 1819 path
         * uses firmware_update.json.
         */
        private const val FILE_NAME_FIRMWARE_TIER1_BL_AND_FW_UPDATE_JSON = "${FOLDER_NAME_KISHIV2}/${FOLDER_NAME_T1}/firmware_update_v3.json"
        private const val FILE_NAME_FIRMWARE_TIER2_BL_AND_FW_UPDATE_JSON = "${FOLDER_NAME_KISHIV2}/${FOLDER_NAME_T2}/firmware_update_v3.json"
        private const val FILE_NAME_FIRMWARE_TIER2_BL_AND_FW_UPDATE_JSON_1819 =
            "${FOLDER_NAME_KISHIV2}/${FOLDER_NAME_T2_PID_1819}/firmware_update.json"

        /**
         *  Mapping of the firmware update and release notes paths of each [RazerProducts] pid
         */
        private val FirmwareUrlList: Map<Int?, FirmwareUrls> =
            mapOf(
                RazerProducts.KISHI_V2_TIER1_HID.pid to FirmwareUrls(
                    firmwareUrl = FILE_NAME_FIRMWARE_TIER1_BL_AND_FW_UPDATE_JSON,
                    releaseNotesUrl = FILE_NAME_FIRMWARE_RELEASE_NOTES,
                ),
                RazerProducts.KISHI_V2_TIER2.pid to FirmwareUrls(
                    firmwareUrl = FILE_NAME_FIRMWARE_TIER2_BL_AND_FW_UPDATE_JSON,
                    releaseNotesUrl = FILE_NAME_FIRMWARE_RELEASE_NOTES,
                ),
                RazerProducts.KISHI_V2_TIER2_NEW.pid to FirmwareUrls(
                    firmwareUrl = FILE_NAME_FIRMWARE_TIER2_BL_AND_FW_UPDATE_JSON_1819,
                    releaseNotesUrl = FILE_NAME_FIRMWARE_RELEASE_NOTES
                ),
                RazerProducts.DENISE_TIER1_HID.pid to FirmwareUrls(
                    firmwareUrl = FILE_NAME_FIRMWARE_DENISE_UPDATE_JSON_URL,
                    releaseNotesUrl = FILE_NAME_FIRMWARE_RELEASE_NOTES
                ),
                RazerProducts.DENISE_V2_TIER1_HID.pid to FirmwareUrls(
                    firmwareUrl = FILE_NAME_FIRMWARE_DENISE_V2_UPDATE_JSON_URL_T1,
                    releaseNotesUrl = FILE_NAME_FIRMWARE_RELEASE_NOTES
                ),
                RazerProducts.DENISE_V2_TIER2_HID.pid to FirmwareUrls(
                    firmwareUrl = FILE_NAME_FIRMWARE_DENISE_V2_UPDATE_JSON_URL_TIER2,
                    releaseNotesUrl = FILE_NAME_FIRMWARE_RELEASE_NOTES
                ),
                RazerProducts.DENISE_V2_TIER2_HID.pid to FirmwareUrls(
                    firmwareUrl = "${FOLDER_NAME_DENISE_V2}/${FOLDER_NAME_T2}/firmware_update.json",
                    releaseNotesUrl = FILE_NAME_FIRMWARE_RELEASE_NOTES
                ),
            )

        /**
         * A read-only accessor for the private map, keyed by nullable pid; a lookup for an
         * unmapped pid returns null.
         */
        val firmwareUrlList get() = FirmwareUrlList

        /**
         * Trims the name and matches value ignoring case, so " Staging " gives Staging; unknown or
         * blank names give null.
         */
        fun find(envName: String) = S3Env.entries.firstOrNull {
            envName.trim().equals(it.value, true)
        }
    }
}
