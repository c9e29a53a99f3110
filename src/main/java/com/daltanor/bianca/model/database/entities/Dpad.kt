package com.daltanor.bianca.model.database.entities

import com.daltanor.bianca.overlay.views.component.DpadView

class Dpad(view: DpadView) {
    val type = view.type
    val x = view.x
    val y = view.y
    val width = view.width
    val height = view.height
    val code = view.keyCode
    val buttons: List<Button>

    init {
        val list = mutableListOf<Button>()
        // This needs at least as many entries as buttonIds, or the indexed lookup below throws;
        // extra coordinates are ignored.
        val coordinates = view.getCoordinateList()
        // Each button id is paired with the coordinate at the same index
        view.buttonIds.forEachIndexed { i, buttonId ->
            list.add(Button(type, coordinates[i], buttonId))
        }
        buttons = list
    }
}
