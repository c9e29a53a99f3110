/*
 * Lets list items report their validity so that filterValidOnly can drop the invalid ones.
 */
package com.daltanor.bianca.model.database.entities

interface HasValidationCheck {
    val isValid: Boolean
}
