/*
 * Shows a short toast with the generic please-wait string, using this activity as the context.
 */
package com.tallavik.android.ui.activity

import android.widget.Toast
import com.tallavik.android.ui.R

internal suspend fun StartActivityV4.showPleaseWait() {
    Toast.makeText(this, this.getString(R.string.cux_generic_label_please_wait), Toast.LENGTH_SHORT).show()
}
