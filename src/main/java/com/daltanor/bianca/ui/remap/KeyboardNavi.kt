/*
 * Wraps a list of KeyData entries as a FocusableGridNodes grid, built from span and that key list.
 */
package com.daltanor.bianca.ui.remap

import com.daltanor.bianca.model.focusable.FocusableGridNodes

class KeyboardNavi(val span: Int, val keys: List<KeyData>) :

    FocusableGridNodes(span, keys)
