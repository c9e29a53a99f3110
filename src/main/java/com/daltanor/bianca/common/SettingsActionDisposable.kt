/*
 * Wraps a shared dialog reference as a Disposable; disposing dismisses whichever dialog the
 * reference holds at that moment, and does nothing when it holds null.
 */
package com.daltanor.bianca.common

import androidx.appcompat.app.AlertDialog
import com.daltanor.bianca.ui.custom.dismissSafely
import kotlin.jvm.internal.Ref

class SettingsActionDisposable(private val source: Ref.ObjectRef<AlertDialog?>) : Disposable {
    override fun dispose() {
        source.element?.dismissSafely()
    }

}
