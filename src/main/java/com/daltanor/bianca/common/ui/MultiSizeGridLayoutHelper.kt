package com.daltanor.bianca.common.ui

import android.graphics.Rect
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dpToPx
import com.daltanor.bianca.common.extension.getScreenWidth
import com.daltanor.bianca.common.extension.pxToDp
import com.daltanor.bianca.common.extension.setOnlyPadding
import com.daltanor.bianca.common.ui.recyclerview.removeItemDecorationByFilter
import kotlin.math.abs
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Returns the Greatest Common Divisor.
 */
fun gcd(
    a: Int,
    b: Int,
): Int {
    var x = abs(a)
    var y = abs(b)
    var t: Int
    while (y != 0) {
        t = x % y
        x = y
        y = t
    }
    return x
}

/**
 * Returns the Least Common Multiple.
 */
fun lcm(
    a: Int,
    b: Int,
): Long {
    // Also avoids dividing by gcd(0, 0), which is 0.
    if (a == 0 || b == 0) {
        return 0;
    }

    // Multiplying as Long keeps large products from overflowing Int. Example: lcm(4, 6) = 24 / 2 =
    // 12.
    return abs(a * b.toLong()) / gcd(a, b)
}

/**
 * Returns the Least Common Multiple of all numbers.
 */
fun calculateLcm(numbers: List<Int>): Long {
    if (numbers.isEmpty()) {
        return 0
    }
    var result: Long = numbers[0].toLong()
    for (i in 1 until numbers.size) {
        result = lcm(result.toInt(), numbers[i])
    }
    return result
}

/**
 * [MultiSizeGridLayoutHelper] helps your [RecyclerView] to display different adapter items with different sizes in a grid layout.
 *
 * - Consecutive adapter items of the same [GridType] are grouped into rows of at most the max cells per row of that type.
 * - The horizontal padding of the [recyclerView] is adjusted to minimize the unused width of the rows.
 * - Header rows are aligned horizontally with the row that follows them.
 */
abstract class MultiSizeGridLayoutHelper<T : GridType>(
    val recyclerView: RecyclerView,
    /** The set of supported [GridType]. */
    val supportedTypes: Set<T>
) {
    /** Stores the initial padding. */
    private val initialStartPaddingPx = recyclerView.paddingStart

    /** Stores the initial padding. */
    private val initialEndPaddingPx = recyclerView.paddingEnd

    /** Range of padding deltas in dp tried by adjustForBestPadding. */
    var adjustForBestPaddingDpRange: Int = 64

    /** The span count used to display the table. */
    private var gridSpanCount: GridSpanCount = calculateGridSpanCount(
        availableWidth = calculateAvailableWidth()
    )

    init {
        // The layout manager is not assigned yet, so only the stored count changes here. The new
        // GridLayoutManager below reads its span count from that stored value.
        applyGridSpanCount(gridSpanCount = gridSpanCount)

        //  Apply layout manager to recycler view
        recyclerView.layoutManager =
            GridLayoutManager(/* context = */ recyclerView.context,
                /* spanCount = */
                gridSpanCount.spanCount
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Span sizes come from the table held by the current TableItemDecoration.
                        // Before the first table is built, or for a position the table lacks,
                        // every item spans 1.
                        return getTable()?.rows?.flatMap { it.cells }
                            ?.firstOrNull { it.adapterPosition == position }?.spanSize ?: 1
                    }
                }
            }

        //  Build the grid table once the view is laid out
        recyclerView.viewTreeObserverSupported().runOnceOnGlobalLayout(recyclerView) { updateLayout() }

        //  Disable item animations
        recyclerView.itemAnimator = null
    }

    /** Tries padding deltas within [paddingRangeDp] and applies the one with the smallest average extra width. */
    private fun adjustForBestPadding(paddingRangeDp: Int = adjustForBestPaddingDpRange) {
        // With a range of 0 no delta is tried and the padding is left as it is.
        if (paddingRangeDp == 0) {
            Timber.w("adjustForBestPadding: adjustForBestPaddingDpRange is 0")
            return
        }

        var paddingDeltaDp = 0
        var minAvgExtraWidthPx = Int.MAX_VALUE

        repeat(paddingRangeDp) { repeatCount ->
            val tempPaddingDeltaDp = repeatCount.toFloat().dpToPx().roundToInt()
            Timber.v("adjustForBestPadding: Trying paddingDeltaDp is ${repeatCount}dp")
            // The initial paddings are used, not the current ones, so repeated layouts don't stack
            // earlier deltas. The delta is added to both sides, so the width shrinks by twice the
            // delta.
            val tempAvailableWidthPx =
                calculateAvailableWidth(minusPadding = false) - (initialStartPaddingPx + initialEndPaddingPx) - (tempPaddingDeltaDp * 2)

            val tempGridSpanCount = calculateGridSpanCount(availableWidth = tempAvailableWidthPx)
            Timber.v("adjustForBestPadding: gridSpanCount=$tempGridSpanCount")
            val tempRows = createGridRows(
                availableWidth = tempAvailableWidthPx,
                gridSpanCount = tempGridSpanCount
            )
            Timber.v("adjustForBestPadding: tempRows.size=${tempRows.size}")

            val types = tempRows.map { row -> row.getType() }
            // Every type starts as null so it is measured only once, from its first non-header
            // row. Header types stay null and drop out of the average.
            val lookup = types.map { type -> Pair<T, GridWidthUsage?>(type, null) }.toMap().toMutableMap()
            tempRows.forEach { row ->
                val type: T = row.getType()
                if (lookup[type] == null && !type.isHeader()) {
                    val gridWidthUsage = getGridWidthUsage(
                        gridRow = row,
                        availableWidth = tempAvailableWidthPx,
                        gridSpanCount = tempGridSpanCount
                    )
                    Timber.v("adjustForBestPadding: at paddingDeltaDp=${repeatCount}dp, type $type extraWidthPx is ${gridWidthUsage.extraWidthPx}px")
                    lookup[type] = gridWidthUsage
                }
            }

            // Each type counts once, however many rows it has. With no measurable rows the average
            // is NaN, so this delta is never chosen and the delta stays 0 if that holds for every
            // try.
            val agg = lookup.values.filterNotNull().map { it.extraWidthPx }.average()
            //  no measurable rows: keep the current best
            val avgExtraWidthPx = if (agg.isNaN()) Int.MAX_VALUE else agg.roundToInt()

            // The comparison is strict, so on a tie the smaller padding delta tried earlier wins.
            if (avgExtraWidthPx < minAvgExtraWidthPx) {
                Timber.v("adjustForBestPadding: avgExtraWidth=${avgExtraWidthPx.pxToDp()}dp when paddingDeltaDp is ${repeatCount}dp")
                minAvgExtraWidthPx = avgExtraWidthPx
                paddingDeltaDp = tempPaddingDeltaDp
            }
        }

        // paddingDeltaDp holds pixels, so this converts it to dp for the log only.
        val paddingDeltaDpDeltaDp = paddingDeltaDp.pxToDp()
        Timber.d("adjustForBestPadding: best paddingDeltaDp is ${paddingDeltaDpDeltaDp}dp with a min avg extra width of ${minAvgExtraWidthPx.pxToDp()}dp")

        // This must run before the available width is recalculated, because
        // calculateAvailableWidth reads the padding set here.
        recyclerView.setOnlyPadding(
            start = initialStartPaddingPx + paddingDeltaDp,
            end = initialEndPaddingPx + paddingDeltaDp
        )
    }

    /**
     * Aligns the first cell of each header row horizontally with the first cell of the following [GridRow].
     */
    private fun alignHeaders(rows: List<GridRow>): List<GridRow> {
        val alignedRows = ArrayList<GridRow>()
        rows.forEachIndexed { index, row0 ->
            var row = row0
            // The row is always kept. If there is no cell, no next row (a header at the end) or an
            // empty next row, the row stays unchanged and only a warning is logged.
            try {
                val firstCell = row.cells.firstOrNull()
                    ?: throw IllegalStateException("Row $index has no cell")

                val itemType = getItemType(adapterPosition = firstCell.adapterPosition)
                if (itemType.isHeader()) {
                    val rowNext = rows.getOrNull(index + 1)
                        ?: throw IllegalStateException("Row $index has no next row to match horizontal offset")
                    val cellNext = rowNext.cells.firstOrNull()
                        ?: throw IllegalStateException("Next row has no cell")
                    // Both side insets of the header's first cell take the next row's first left
                    // inset, so the header starts where that row's content starts. Top and bottom
                    // are kept.
                    val updatedInsets = Insets.of(
                        cellNext.insets.left,
                        firstCell.insets.top,
                        cellNext.insets.left,
                        firstCell.insets.bottom
                    )
                    val cells = row.cells.toMutableList().apply {
                        replaceAll { cell ->
                            if (cell == firstCell) cell.copy(insets = updatedInsets)
                            else cell
                        }
                    }
                    row = row.copy(cells = cells)
                }
            } catch (e: Throwable) {
                Timber.w(e.message)
            } finally {
                alignedRows.add(row)
            }
        }
        return alignedRows
    }

    /** Applies new [gridSpanCount] to [GridLayoutManager]. */
    private fun applyGridSpanCount(
        gridSpanCount: GridSpanCount
    ) {
        // The field is set even when no GridLayoutManager is attached. The safe cast then turns
        // the span update into a no-op.
        this@MultiSizeGridLayoutHelper.gridSpanCount = gridSpanCount
        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
        gridLayoutManager?.spanCount = gridSpanCount.spanCount
    }

    /** Calculates and returns the available width to display in the [recyclerView]. */
    private fun calculateAvailableWidth(
        minusPadding: Boolean = true
    ) = recyclerView.run {
        val totalPadding = paddingStart + paddingEnd
        val defaultWidth = defaultRecyclerViewWidth()
        // Before layout the width is 0, so the screen width minus the start and end margins stands
        // in.
        val layoutWidth = width.takeIf { it > 0 } ?: defaultWidth
        layoutWidth - if (minusPadding) totalPadding else 0
    }

    /** Create [spanCount] and [maxCellsPerRow] for the given [GridType]. */
    @Suppress("UsePropertyAccessSyntax")
    private fun calculateGridSpanCount(availableWidth: Int): GridSpanCount {
        val maxCellsPerRow: Map<T, Int> =
            supportedTypes.associateWithTo(destination = mutableMapOf()) { type ->
                //  add one spacing since the last cell has no trailing spacing
                val totalWidth = type.run { availableWidth + horizontalSpacingPx }
                // Adding one spacing to both sides turns n*w + (n-1)*s <= W into n <= (W+s)/(w+s).
                // For example, W=1000, w=300 and s=20 give 1020/320 = 3 cells, and 3*300 + 2*20 =
                // 940 fits.
                val requiredWidth = type.run { size().width + horizontalSpacingPx }

                //  calculate the max cells per row, min=1
                val maxItemsInRow = maxOf(1, totalWidth / requiredWidth)
                maxItemsInRow
            }

        //  span count is the least common multiple of all max cells per row
        val spanCount =
            calculateLcm(maxCellsPerRow.values.toList()).toInt()

        return GridSpanCount(spanCount = spanCount, maxCellsPerRow = maxCellsPerRow)
    }

    /** Updates the given last cell to adjust the unit span and available width. */
    private fun consumeUnusedSpanAndWidth(
        cells: List<GridCell>,
        availableWidthPx: Int,
        gridSpanCount: GridSpanCount
    ): List<GridCell> {
        val list = cells.toMutableList()

        val possibleWidthPx = availableWidthPx
        val requiredWidthPx = list.sumOf { it.insets.left + it.width + it.insets.right }

        val rowSpanSizeSum = list.sumOf { it.spanSize }

        val lastCell = list.lastOrNull() ?: throw IllegalStateException("Row has no last cell?")
        Timber.v("consumeUnusedSpanAndWidth: rowSpanSizeSum=$rowSpanSizeSum")

        // Adjust span size of last one to consume the unused span.
        val unusedSpanSize = gridSpanCount.spanCount - rowSpanSizeSum
        // This is the width not taken by cells and their insets, including integer-division
        // remainders. It is added to the last cell's right inset.
        val unusedWidthPx = possibleWidthPx - requiredWidthPx
        val newInsets = Insets.add(lastCell.insets, Insets.of(0, 0, unusedWidthPx, 0))
        Timber.v(
            "consumeUnusedSpanAndWidth: Last cell modification at ${lastCell.adapterPosition}, " +
                "unusedSpanSize=$unusedSpanSize, unusedWidthPx=$unusedWidthPx"
        )
        Timber.v("consumeUnusedSpanAndWidth: Before $lastCell")
        val newCell = lastCell.copy(
            spanSize = lastCell.spanSize + unusedSpanSize,
            insets = newInsets
        )
        Timber.v("consumeUnusedSpanAndWidth: After $newCell")
        list[list.lastIndex] = newCell

        return list.toList()
    }

    open fun defaultRecyclerViewWidth(): Int = run {
        val screenWidth = getScreenWidth()
        val layoutParams = recyclerView.layoutParams
        val min = 0
        // Only MarginLayoutParams carry margins. Any other layout params count as zero margin.
        val start = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: min
        val end = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: min
        val margin = start + end
        screenWidth - margin
    }

    /** Groups consecutive adapter items of the same type into rows. */
    private fun createGridRows(
        availableWidth: Int,
        gridSpanCount: GridSpanCount
    ): List<GridRow> {
        Timber.v("createGridRows: ${"-".repeat(n = 100)}")

        // Without an adapter no rows are built.
        val adapterSize = recyclerView.adapter?.itemCount ?: 0
        val gridRows = mutableListOf<GridRow>()

        Timber.v("createGridRows: availableWidth=$availableWidth adapterSize=$adapterSize gridSpanCount=$gridSpanCount")

        var adapterPosition = 0
        var rowPosition = 0
        while (adapterPosition < adapterSize) {
            //  adapter positions of the new row
            val gridAdapterItems = mutableListOf<Int>()

            //  get new type
            val type = getItemType(adapterPosition = adapterPosition)
            // Cell width is capped at the available width so one oversized cell cannot exceed the
            // row.
            val cellSize = type.size().run size@{
                Size(/* width = */
                    this@size.width.coerceAtMost(availableWidth),
                    /* height = */ this@size.height
                )
            }

            //  get max cells per row of this type
            val maxCellsPerRow = gridSpanCount.getMaxCellsPerRow(type = type)
            Timber.v("createGridRows: pos=$adapterPosition, type=$type, cellSize=$cellSize, maxCellsPerRow=$maxCellsPerRow")

            //  add more adapter items if the types are the same
            var nextType: T?
            do {
                //  add adapter item under current type and move to the next adapter position
                gridAdapterItems.add(adapterPosition)
                // A row ends when the type changes, the adapter runs out, or the row reaches
                // maxCellsPerRow. The first item is always added, so a row holds at least one
                // item.
                adapterPosition++

                //  find next type
                nextType = if (adapterPosition < adapterSize) {
                    getItemType(adapterPosition = adapterPosition)
                } else null
            } while (nextType != null && (nextType == type && gridAdapterItems.size != maxCellsPerRow))
            //  check if there are any items in this row
            if (gridAdapterItems.isEmpty()) {
                Timber.e("createGridRows: new row is empty")
                break
            }

            val gridTable = spreadToFit(
                adapterRow = rowPosition,
                type = type,
                availableWidth = availableWidth,
                adapterPositions = gridAdapterItems,
                cellSize = cellSize,
                gridSpanCount = gridSpanCount
            )
            Timber.v("createGridRows: ${gridTable.cells.size} cells created for row $rowPosition")
            gridRows.add(gridTable)
            rowPosition++
        }

        return gridRows.toList()
    }

    /** Returns the [recyclerView] layout manager as [GridLayoutManager]. */
    private fun getGridLayoutManager() = recyclerView.layoutManager as? GridLayoutManager

    /** Returns how much of [availableWidth] a full row of the type of [gridRow] uses. */
    private fun getGridWidthUsage(
        gridRow: GridRow,
        availableWidth: Int,
        gridSpanCount: GridSpanCount
    ) = gridRow.getType().run {
        val maxWidthCells = gridSpanCount.getMaxCellsPerRow(type = this)
        // n cells have n-1 gaps between them.
        val horizontalSpacing = horizontalSpacingPx * (maxWidthCells - 1)
        val cellsWidth = size().width * maxWidthCells
        val minWidthRequired = cellsWidth + horizontalSpacing

        // This goes negative when one cell alone is wider than the width, because the maximum was
        // forced to 1.
        val extraWidth = availableWidth - minWidthRequired
        if (extraWidth < 0) {
            Timber.e("getGridWidthUsage: Illegal argument: availableWidth=${availableWidth}, minWidthRequiredPx=${minWidthRequired}")
        }

        GridWidthUsage(
            availableWidthPx = availableWidth,
            minWidthRequiredPx = minWidthRequired,
            extraWidthPx = extraWidth
        )
    }

    /**
     * Returns a pair containing the left and right horizontal spacing based on where the cell is positioned.
     */
    private fun getHorizontalSpacingForCell(
        horizontalSpacingPx: Int,
        cellColumnIndex: Int,
        maxCellsPerRow: Int
    ): Pair<Int, Int> {
        // Column c gets c*s/n on the start side and (n-1-c)*s/n on the end side. Adjacent cells
        // then sum to s, and every cell loses the same (n-1)*s/n. For example, n=3 and s=30 give
        // (0,20), (10,10) and (20,0).
        val spacingPerCell = 1.0f * horizontalSpacingPx / maxCellsPerRow
        val start = (/* col */ cellColumnIndex * spacingPerCell).roundToInt()
        val end =
            (spacingPerCell * (maxCellsPerRow - 1 - /* col */cellColumnIndex)).roundToInt()
        return start to end
    }

    abstract fun getItemType(adapterPosition: Int): T

    /** Returns the [GridTable] or null. */
    private fun getTable(): GridTable? {
        val recyclerView = recyclerView
        val decorations = (0 until recyclerView.itemDecorationCount).map { index ->
            recyclerView.getItemDecorationAt(index)
        }
        val decoration = decorations.filterIsInstance<TableItemDecoration>().firstOrNull()
        return decoration?.table
    }

    /** Gets [T] from given [GridRow]. */
    private fun GridRow.getType() = getItemType(adapterPosition = cells.first().adapterPosition)

    /** Builds a row of cells for [adapterPositions], spreading the extra width as horizontal spacing. */
    private fun spreadToFit(
        adapterRow: Int,
        type: T,
        availableWidth: Int,
        adapterPositions: List<Int>,
        cellSize: Size,
        gridSpanCount: GridSpanCount
    ): GridRow {
        //  get total max cells
        val maxCellsPerRow = gridSpanCount.getMaxCellsPerRow(type = type)
        //  subtract from available width the total width of all cells in this grid
        val expandAvailableWidth = availableWidth - (cellSize.width * maxCellsPerRow)
        //  subtract from available width the total space of all horizontal spacings between the cells
        val expandAvailableWidthHorizontalDeltaExtra =
            expandAvailableWidth - (type.horizontalSpacingPx * (maxCellsPerRow - 1))
        val cellSpanSize = gridSpanCount.getSpanSizeForType(type = type)
        Timber.v("spreadToFit: new row (${type::class.java.simpleName}) from ${adapterPositions.firstOrNull()} to ${adapterPositions.lastOrNull()}")
        Timber.v("spreadToFit: cellSpanSize=$cellSpanSize, extraWidth=$expandAvailableWidthHorizontalDeltaExtra")

        // Only the first row gets top spacing. Every row has bottom spacing, so rows are one
        // vertical spacing apart.
        val topSpacing = if (adapterRow == 0) type.verticalSpacingPx else 0
        val cells = mutableListOf<GridCell>()

        // Extra width is shared among the n-1 gaps. For example, W=1000, w=300, n=3 and s=20 give
        // an extra of 1000-900-40 = 60, so each gap becomes 20+30 = 50px. A single-cell row gets
        // (0,0) from getHorizontalSpacingForCell, so its extra reaches it only through the
        // last-cell right inset.
        val baseHorizontalSpacingPx =
            type.horizontalSpacingPx + if (maxCellsPerRow > 1) {
                expandAvailableWidthHorizontalDeltaExtra / (maxCellsPerRow - 1)
            } else expandAvailableWidthHorizontalDeltaExtra
        Timber.v("spreadToFit: horizontalSpacingPx=$baseHorizontalSpacingPx (${baseHorizontalSpacingPx.pxToDp()}dp)")

        // Set spacing of cell in this row
        adapterPositions.forEachIndexed { cellColumnIndex, cellAdapterPosition ->
            val bottomSpacing = type.verticalSpacingPx
            val (startSpacing, endSpacing) = getHorizontalSpacingForCell(
                horizontalSpacingPx = baseHorizontalSpacingPx,
                cellColumnIndex = cellColumnIndex,
                maxCellsPerRow = maxCellsPerRow
            )
            Timber.v("spreadToFit: columnAdapterPosition=$cellAdapterPosition (${startSpacing.pxToDp()}dp + ${endSpacing.pxToDp()}dp)")
            val cell = GridCell(
                adapterPosition = cellAdapterPosition,
                width = cellSize.width,
                height = cellSize.height,
                spanSize = cellSpanSize,
                insets = Insets.of(
                    startSpacing,
                    topSpacing,
                    endSpacing,
                    bottomSpacing
                )
            )
            cells.add(cell)
            Timber.v("spreadToFit: Adding cell $cell col $cellColumnIndex to row $adapterRow")
        }

        val newCells = consumeUnusedSpanAndWidth(
            cells = cells,
            availableWidthPx = availableWidth,
            gridSpanCount = gridSpanCount
        )
        return GridRow(
            cells = newCells
        )
    }

    /** Updates the [GridTable] to visualize the given adapter items. */
    private fun updateGridTable() {
        Timber.v("updateGridTable: ${"=".repeat(n = 100)}")
        Timber.v("updateGridTable: adjustForBestPadding")
        // The padding must be set first, because the width, span count and rows below all derive
        // from it.
        adjustForBestPadding()

        //  available width for all decorations
        val availableWidth = calculateAvailableWidth()

        //  define grid span
        Timber.v("updateGridTable: calculateGridSpanCount")
        val gridSpanCount = calculateGridSpanCount(availableWidth = availableWidth)
        Timber.v("updateGridTable: gridSpanCount=$gridSpanCount")
        applyGridSpanCount(gridSpanCount = gridSpanCount)

        //  update table
        Timber.v("updateGridTable: createGridRows")
        val rows = createGridRows(
            availableWidth = availableWidth,
            gridSpanCount = gridSpanCount
        )

        //  align all headers
        Timber.d("updateGridTable: alignHeaders")
        val alignedRows = alignHeaders(rows).toMutableList()

        val dummyTable = GridTable(
            rows = alignedRows
        )
        recyclerView.setBackgroundResource(R.drawable.bg_dummy1_rect)
        //  clear old decorations
        recyclerView.removeItemDecorationByFilter { true }
        recyclerView.addItemDecoration(TableItemDecoration(table = dummyTable))

        Timber.d("updateGridTable: gridSpanCount=${gridSpanCount} availableWidth=${calculateAvailableWidth()}")
    }

    fun updateLayout(notifyDataSetChanged: Boolean = true) {
        updateGridTable()

        if (notifyDataSetChanged) {
            // Item offsets and span sizes are cached per bound view. Rebinding makes them read the
            // new table.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Stores the relation between max cells per row and grid adapter type.
     */
    inner class GridSpanCount(
        /** The span count used by the [GridLayoutManager]. */
        val spanCount: Int,

        /** The max cells per row of each type. */
        val maxCellsPerRow: Map<T, Int>
    ) {
        /** Returns the max cells per row of the given [type]. */
        fun getMaxCellsPerRow(type: T) = maxCellsPerRow[type] ?: 1

        /** The span size used per cell for the [GridLayoutManager]. */
        fun getSpanSizeForType(type: T) = if (getMaxCellsPerRow(type = type) == 1) {
            // A type shown one per row takes the layout manager's whole span count.
            getGridLayoutManager()?.spanCount ?: 1
        } else spanCount / getMaxCellsPerRow(type = type)

        override fun toString() = buildString {
            append("GridSpanCount(")
            append("spanCount=")
            append(spanCount)
            append(",")
            append("maxCellsPerRow=")
            append(maxCellsPerRow.entries.joinToString { (key, value) -> "(k=$key,v=$value)" })
            append(")")
        }
    }

    data class GridWidthUsage(
        val availableWidthPx: Int,
        val minWidthRequiredPx: Int,
        val extraWidthPx: Int
    )

    /** Applies the cell insets of [table] as item offsets. */
    internal inner class TableItemDecoration(
        val table: GridTable
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            //  Get the adapter position
            val adapterPosition = parent.getChildAdapterPosition(view).takeIf { index -> index > -1 }
            if (adapterPosition != null) {
                // Positions missing from the table keep the default offsets.
                val cell = table.getCellOrNull(adapterPosition = adapterPosition) ?: return
                outRect.left += cell.insets.left
                outRect.top += cell.insets.top
                outRect.right += cell.insets.right
                outRect.bottom += cell.insets.bottom
            }
        }
    }
}
