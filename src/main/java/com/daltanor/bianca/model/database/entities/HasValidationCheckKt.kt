/*
 * Keeps only items whose isValid is true, returning a new list in the original order.
 */
package com.daltanor.bianca.model.database.entities

fun <T : HasValidationCheck> List<T>.filterValidOnly() =
    filter(HasValidationCheck::isValid)
