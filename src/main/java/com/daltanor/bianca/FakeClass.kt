/*
 * Holds a string id paired with an integer value as data.
 */
package com.daltanor.bianca

data class FakeClass(
  val id: String,
  val intValue: Int
)
