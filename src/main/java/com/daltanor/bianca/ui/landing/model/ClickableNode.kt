package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.model.focusable.FocusableNode

/**
 * a widget that is clickable
 */
open class ClickableNode : FocusableNode(null, clickable = true)
