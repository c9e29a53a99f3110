/*
 * Checks how fetched haptics encoder parameters are stored in SettingPref.
 * handleInterhapticsEncoderParams stores a Success under the product's name.
 * timeToUpdateInterhapticsEncoderParams decides from the stored timestamp whether a fetch is due.
 * A Success stamps a time, so the first test compares with lastUpdateTimeInMillis cleared. An
 * Error leaves the stored entry and its time as they were.
 */
package com.daltanor.bianca.model.pref

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.InterhapticsEncoderParams
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.repository.S3InterhapticsIoHelper
import com.daltanor.bianca.repository.S3InterhapticsIoHelper.handleInterhapticsEncoderParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stored settings (SettingPref's per-product haptics encoder parameters) written and read back through the app's classes. */
@RunWith(RobolectricTestRunner::class)
class StoredSettingsTest {
    private val params = InterhapticsEncoderParams.default.copy(id = "standin-7", volume = 0.8)

    @Test
    fun fetchedEncoderParamsAreStoredPerProductName() {
        // Nothing is stored yet, so a fetch is due.
        assertTrue(S3InterhapticsIoHelper.timeToUpdateInterhapticsEncoderParams(RazerProducts.DENISE_TIER1_HID))

        Result.Success(params).handleInterhapticsEncoderParams(RazerProducts.DENISE_TIER1_HID)

        // Both input modes of one controller share its name, so they share the stored entry.
        val stored = SettingPref.getProductProp(RazerProducts.DENISE_TIER1_XINPUT).interhapticsEncoderParams!!
        // Storing set lastUpdateTimeInMillis, so it is cleared before comparing with what was
        // fetched.
        assertEquals(params, stored.copy(lastUpdateTimeInMillis = null))
        assertFalse(S3InterhapticsIoHelper.timeToUpdateInterhapticsEncoderParams(RazerProducts.DENISE_TIER1_HID))
        // Another product's entry stays empty.
        assertNull(SettingPref.getProductProp(RazerProducts.ESTHER).interhapticsEncoderParams)
    }

    @Test
    fun paramsStoredTwoDaysAgoAreDueAndAFailedFetchKeepsThem() {
        // 2 × 24 × 3600 × 1000 = 172,800,000 ms before now.
        val twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L
        SettingPref.setProductProp(RazerProducts.ESTHER) { it.copy(params.copy(lastUpdateTimeInMillis = twoDaysAgo)) }

        assertTrue(S3InterhapticsIoHelper.timeToUpdateInterhapticsEncoderParams(RazerProducts.ESTHER))
        Result.Error(Exception("offline")).handleInterhapticsEncoderParams(RazerProducts.ESTHER)
        // The failed fetch keeps the two-day-old time, so the entry stays due.
        assertEquals(twoDaysAgo, SettingPref.getProductProp(RazerProducts.ESTHER).interhapticsEncoderParams!!.lastUpdateTimeInMillis)
    }
}
