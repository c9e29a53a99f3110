package com.tallavik.android.auth

import android.util.Base64

/**
 * URL-safe alphabet, no trailing '=', no line breaks; decoding needs these same flags, and both
 * encoders below give identical output.
 */
private const val BASE64_FLAG = Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE

/**
 * Decodes the receiver string from Base64 format
 */
fun String.decodeBase64(): ByteArray = android.util.Base64.decode(this, BASE64_FLAG)

/**
 * Converts the receiver byte array to a Base64 string
 */
fun ByteArray.toBase64String(): String = android.util.Base64.encodeToString(this, BASE64_FLAG)

/**
 * Converts the receiver byte array to a URL safe Base64 string
 */
fun ByteArray.toBase64URLSafe(): String = android.util.Base64.encodeToString(this, BASE64_FLAG)
