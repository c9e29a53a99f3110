/*
 * Maps stored computer details to their name as a top-level function.
 */
package com.daltanor.bianca.neuron

import com.daltanor.bianca.model.database.entities.ComputerDetails

internal fun computerName(it: ComputerDetails) = it.name
