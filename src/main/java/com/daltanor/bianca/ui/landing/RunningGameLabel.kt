/*
 * Formats a computer as name(runningGameId), e.g. Office(42), for logging.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.ComputerDetails

internal fun runningGameLabel(computer: ComputerDetails): CharSequence = """${computer.name}(${computer.runningGameId})"""
