/*
 * Event that carries a preview URL, which may be null.
 */
package com.daltanor.bianca.ui.detail.model

class EventMoveToPreview(val url: String?)
