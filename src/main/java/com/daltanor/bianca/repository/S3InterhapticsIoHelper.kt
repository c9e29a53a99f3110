/*
 * Stores fetched Interhaptics encoder parameters per product with a fresh timestamp, and reads
 * that timestamp back to decide whether another fetch is due, so the two functions share state
 * through SettingPref.
 */
package com.daltanor.bianca.repository

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.InterhapticsEncoderParams
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.now
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object S3InterhapticsIoHelper {

    /**
     * On Success, saves a copy stamped with now(), which is the timestamp the staleness check
     * reads; on Error, only logs, so the old timestamp stays.
     */
    fun Result<InterhapticsEncoderParams>.handleInterhapticsEncoderParams(razerProducts: RazerProducts) {
        if (this is Result.Success) {
            SettingPref.setProductProp(razerProducts) { productProps ->
                productProps.copy(interhapticsEncoderParams = data.copy(lastUpdateTimeInMillis = now()))
            }
            Timber.d("Parameters of Interhaptics encoder are updated!\n${this.data}")
        } else if (this is Result.Error) {
            Timber.w("Failed to fetch parameters of Interhaptics encoder!! ${this.exception}")
        }
    }

    fun timeToUpdateInterhapticsEncoderParams(razerProducts: RazerProducts): Boolean {
        // No stored parameters or no timestamp yields true, so a first fetch always proceeds.
        return SettingPref.getProductProp(razerProducts).interhapticsEncoderParams?.lastUpdateTimeInMillis?.let { lastUpdateTimeInMillis ->
            val durationDays = (System.currentTimeMillis() - lastUpdateTimeInMillis).toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.DAYS)
            // Example: 36 hours gives 1 day, which is not above 1, so false; 48 hours gives 2, so
            // true.
            durationDays > 1
        } ?: true
    }
}
