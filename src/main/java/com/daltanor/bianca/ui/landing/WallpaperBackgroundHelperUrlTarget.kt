/*
 * Coil target that writes load results into two shared references: success fills imgResult, while
 * an error puts a solid colour drawable into img.
 */
package com.daltanor.bianca.ui.landing

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import coil.target.Target
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import kotlin.jvm.internal.Ref

class WallpaperBackgroundHelperUrlTarget(
    private val img: Ref.ObjectRef<Drawable?>,
    private val imgResult: Ref.ObjectRef<Drawable?>
) : Target {
    override fun onStart(placeholder: Drawable?) {
        // Empty
    }

    override fun onError(error: Drawable?) {
        // On failure imgResult stays unchanged; only img gets the dark_jungle_green fallback.
        img.element = ColorDrawable(
            getColorExt(
                R.color.dark_jungle_green
            )
        )
    }

    override fun onSuccess(result: Drawable) {
        // Only this callback sets imgResult, so it stays null until a load succeeds.
        imgResult.element = result
    }
}
