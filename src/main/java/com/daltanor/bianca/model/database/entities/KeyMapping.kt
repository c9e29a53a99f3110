/*
 * Pairs a package name with two mutable integer fields, m1 and m2.
 */
package com.daltanor.bianca.model.database.entities

data class KeyMapping(val packageName: String, var m1: Int, var m2: Int)
