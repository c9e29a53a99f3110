/*
 * Holds one Razer ID account's profile; only razerUuid and name are required non-null, every other
 * field may be null.
 */
package com.daltanor.bianca.manager.inter

data class RazerIdAccountData constructor(
	val razerUuid: String,
	val displayRazerId: String?,
	val userRegisteredDate: Long?,
	val name: RazerIdUserName,
	val primaryEmail: RazerIdVerifiableString?,
	val firstPhoneNum: RazerIdVerifiableString?,
	val avatarUrl: String?,
)
