/*
 * Closed set of Chrome custom tab events; a when over it needs no else for these three subclasses.
 */
package com.daltanor.bianca.manager

import android.os.Bundle

/**
 * State from Chrome custom tab.
 * */
sealed class CustomTabState {
    class BottomBarScrollStateChanged(val hidden: Boolean?) : CustomTabState()

    class PostMessage(val message: String, val extras: Bundle?) : CustomTabState()

    class UnknownStateChanged(val name: String, val args: Bundle?) : CustomTabState()
}
