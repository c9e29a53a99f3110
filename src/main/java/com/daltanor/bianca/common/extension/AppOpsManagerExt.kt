/*
 * Checks an app-op without throwing, using the unsafe-prefixed call on Android Q and later and the
 * older call below that.
 */
package com.daltanor.bianca.common.extension

import android.app.AppOpsManager
import android.os.Build
import com.daltanor.bianca.common.isAboveOrEqual

fun AppOpsManager.checkOpNoThrowExt(op: String, uid: Int, packageName: String) =
  if (isAboveOrEqual(Build.VERSION_CODES.Q)) unsafeCheckOpNoThrow(op, uid, packageName)
  else checkOpNoThrow(op, uid, packageName)
