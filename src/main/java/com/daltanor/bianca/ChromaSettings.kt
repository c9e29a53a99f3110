package com.daltanor.bianca

import androidx.lifecycle.MutableLiveData

/**
 * The four corner colours (ARGB) of the controller's Chroma lighting, as last set, for the
 * developer tools' floating colour overlay to show.
 */
object ChromaSettings {
    val upperLeftColor = MutableLiveData<Int>()
    val upperRightColor = MutableLiveData<Int>()
    val bottomLeftColor = MutableLiveData<Int>()
    val bottomRightColor = MutableLiveData<Int>()
}
