/*
 * Names display target options as string constants visible only in this file.
 */
package com.daltanor.bianca.model

private const val PC_DISPLAY = "PcDisplay"
private const val VIRTUAL_DISPLAY = "VirtualDisplay"
private const val PHONE_ONLY_DISPLAY = "PhoneOnlyDisplay"

private const val SEPARATE_DISPLAY = "SeparateDisplay"
