/*
 * Decoder choices pairing a settings value string with a display string resource.
 */
package com.daltanor.bianca.model

import androidx.annotation.StringRes
import com.daltanor.bianca.R

enum class VideoFormat(val neuronSettingValueString: String, @StringRes val displayStringRes: Int) {
    Auto("auto", R.string.video_decoder_auto),
    AVC_H264("neverh265", R.string.video_decoder_AVC),
    HEVC_H265("forceh265", R.string.video_decoder_HEVC),
    AV1("forceav1", R.string.video_decoder_AV1);

    companion object {
        val default: VideoFormat = Auto
        /**
         * setOf keeps insertion order, so Auto comes first, then AV1, HEVC and AVC, unlike
         * declaration order.
         */
        val displayOrder: Set<VideoFormat> = setOf(default, AV1, HEVC_H265, AVC_H264)
    }
}
