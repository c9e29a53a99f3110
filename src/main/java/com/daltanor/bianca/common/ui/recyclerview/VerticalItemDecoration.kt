package com.daltanor.bianca.common.ui.recyclerview

/**
 *
 * Linear纵向视图项间距装饰
 *
 */
class VerticalItemDecoration(spaceSize: Int) : BaseMarginItemDecoration(0, 0, 0, spaceSize)
