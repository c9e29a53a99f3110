/*
 * Warning-level exception, with a fixed message, for an image load that was cancelled.
 */
package com.daltanor.bianca.ui.landing.adapter

import com.daltanor.bianca.error.WarningException

class LoadImageCancelledException : WarningException("Image loading cancelled")
