package com.daltanor.bianca.model

/** Video formats the PC host can encode, as Neuron reports them in JSON (read with Gson). */
data class VideoFormatMetaData(
    val isAvcSupported: Boolean = false,
    val isHevcSupported: Boolean = false,
    val isAV1Supported: Boolean = false,
)
