/*
 * Exposes a list of KeyboardNavi grids as one FocusableHorizontalNodes row.
 */
package com.daltanor.bianca.ui.remap

import com.daltanor.bianca.model.focusable.FocusableHorizontalNodes

class Groups(
    val groups: List<KeyboardNavi>

) : FocusableHorizontalNodes(groups)
