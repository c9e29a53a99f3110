/*
 * Gson-mapped title and scheduled start time, each kept as a plain string.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class Snippet(
  @SerializedName("title")
  val title: String,
  @SerializedName("scheduledStartTime")
  val scheduledStartTime: String
)
