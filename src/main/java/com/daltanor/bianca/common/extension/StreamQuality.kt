/*
 * Bundles encoder parameters into fixed presets. Each preset sets a resolution and otherwise
 * inherits a 8*1024*1024 bitrate, 30 fps, keyframe interval 2, flexible YUV420 and
 * useGoogleEncoder.
 */
package com.daltanor.bianca.common.extension

import android.media.MediaCodecInfo
import android.util.Size

sealed class StreamQuality(
    val resolution: Size,
    val videoBitrate : Int = 8 * 1024 * 1024, // 8 MBit
    val videoFramerate : Int = 30,
    val keyframeInterval : Int = 2,
    val useGoogleEncoder : Boolean = true,
    val colorFormat : Int = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
) {
    /**
     * Real screen size is read once, on the object's first use.
     */
    object Origin : StreamQuality(
        Size(getRealWidth(), getRealHeight()),
    )

    object Normal : StreamQuality(Size(1280, 720))

    object High : StreamQuality(Size(1920, 1080))

    /**
     * Overrides surface color format, the non-Google encoder, 10*1024*1024 bitrate and keyframe
     * interval 30.
     */
    object SamsungS21OS12 : StreamQuality(
        Size(getRealWidth(), getRealHeight()),
        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
        useGoogleEncoder = false,
        videoBitrate = 10 * 1024 * 1024,
        videoFramerate = 30,
        keyframeInterval = 30
    )
}
