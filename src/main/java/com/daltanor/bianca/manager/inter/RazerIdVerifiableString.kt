/*
 * A value paired with an optional verification flag, used for the account's email and phone
 * number.
 */
package com.daltanor.bianca.manager.inter

data class RazerIdVerifiableString constructor(
	val string: String,
	val isVerified: Boolean? = null,
)
