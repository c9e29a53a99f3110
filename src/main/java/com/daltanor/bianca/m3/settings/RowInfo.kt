/*
 * Base row state; rows start available, and subclasses add their own fields.
 */
package com.daltanor.bianca.m3.settings

open class RowInfo {
    var isAvailable: Boolean = true
}
