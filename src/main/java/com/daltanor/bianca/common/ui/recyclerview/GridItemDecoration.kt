/*
 * Puts half the spacing on every side of each item, so two neighbours add up to the whole gap;
 * space 10 gives 5 per side, but an odd 9 gives 4 + 4 = 8.
 */
package com.daltanor.bianca.common.ui.recyclerview

/**
 *
 * Grid视图项间距装饰
 *
 */
class GridItemDecoration : BaseMarginItemDecoration {
    constructor(space: Int) : super(space / 2, space / 2, space / 2, space / 2)
    constructor(rowSpacing: Int, columnSpacing: Int) : super(
        columnSpacing / 2,
        rowSpacing / 2,
        columnSpacing / 2,
        rowSpacing / 2,
    )
}
