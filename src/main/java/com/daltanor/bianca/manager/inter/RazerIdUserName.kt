/*
 * Razer ID account name whose first and last parts both default to null.
 */
package com.daltanor.bianca.manager.inter

data class RazerIdUserName constructor(
	val firstName: String? = null,
	val lastName: String? = null,
)
