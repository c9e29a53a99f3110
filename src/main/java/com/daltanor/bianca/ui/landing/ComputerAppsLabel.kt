/*
 * Formats a computer's name with its app count looked up by uuid; a missing or null count prints
 * as null.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.ComputerDetails

internal fun computerAppsLabel(appsCounts: Map<String, Int?>, computer: ComputerDetails): CharSequence = """(${computer.name} -> ${appsCounts[computer.uuid]} apps)"""
