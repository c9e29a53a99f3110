package com.daltanor.bianca.util

import com.google.gson.Gson

private val sharedJson: Gson by lazy { Gson() }

/** The app's shared Gson instance for parsing and writing server JSON. */
fun getDefaultJson(): Gson = sharedJson
