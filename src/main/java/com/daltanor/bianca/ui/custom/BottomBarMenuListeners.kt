/*
 * Fans bottom bar menu events out to a set of listeners that the implementer supplies. Callers add
 * or remove entries, and each of the three event callbacks is passed on to every listener in turn.
 */
package com.daltanor.bianca.ui.custom

import com.daltanor.bianca.common.logAndRecordException

/**
 * Lets notification of bottom bar menu events be sent to multiple [BottomBarMenuListener]
 */
interface BottomBarMenuListeners : BottomBarMenuListener {
  /**
   * Because this is a set, adding the same listener twice keeps one entry, so that listener gets
   * each event once.
   */
  var bottomBarMenuListeners: MutableSet<BottomBarMenuListener>

  fun addBottomBarMenuListener(listener: BottomBarMenuListener) {
    bottomBarMenuListeners.add(listener)
  }

  fun removeBottomBarMenuListener(listener: BottomBarMenuListener) {
    bottomBarMenuListeners.remove(listener)
  }

  private fun invokeForAllListeners(func: (BottomBarMenuListener) -> Unit) {
    bottomBarMenuListeners.forEach {
      // Each listener runs inside runCatching, so an exception from one is logged and recorded and
      // the remaining listeners are still called.
      runCatching { func(it) }
        .onFailure {
          it.logAndRecordException()
        }
    }
  }

  override fun onBottomBarMenuDismiss(menuId: String) {
    invokeForAllListeners {
      it.onBottomBarMenuDismiss(menuId)
    }
  }

  override fun onBottomBarMenuCancel(menuId: String) {
    invokeForAllListeners {
      it.onBottomBarMenuCancel(menuId)
    }
  }

  override fun onBottomBarMenuItemCheckedOrClicked(
    menuId: String,
    item: BottomBarMenuItem,
    checked: Boolean?
  ) {
    invokeForAllListeners {
      it.onBottomBarMenuItemCheckedOrClicked(menuId, item, checked)
    }
  }

  fun removeAllBottomBarMenuListener() {
    bottomBarMenuListeners.clear()
  }
}
