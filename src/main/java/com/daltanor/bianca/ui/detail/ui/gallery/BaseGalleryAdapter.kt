/*
 * Holds a gallery's items for a RecyclerView and, for looping, pads the list with a copy of the
 * last item in front and a copy of the first item behind. setData builds that padded list.
 * realCount reports the number of real items and getItemCount the padded size. onBindViewHolder
 * turns each padded position back into a real index before it calls onBindGalleryViewHolder, and
 * attach and detach events are passed on to the holder.
 */
package com.daltanor.bianca.ui.detail.ui.gallery

import androidx.recyclerview.widget.RecyclerView

abstract class BaseGalleryAdapter<T, out VH : BaseGalleryViewHolder<*>> :
    RecyclerView.Adapter<@UnsafeVariance VH>() {

    private var canInfinite = false
    private val items = mutableListOf<T>()
    private var increaseCount: Int = 2

    abstract fun onBindGalleryViewHolder(holder: @UnsafeVariance VH, data: T, position: Int)

    override fun onBindViewHolder(holder: @UnsafeVariance VH, position: Int) {
        // Maps a padded position to its real index. For example, three items a, b, c are padded to
        // [c, a, b, c, a], so position 0 gives 2, position 4 gives 0 and position 2 gives 1. The
        // data passed is still the padded entry, items[position].
        val realPos = if (!canInfinite) {
            position
        }else if (position == 0){
            items.size - 3
        }else if (position == items.size - 1){
            0
        }else{
            position - 1
        }
        onBindGalleryViewHolder(holder, items[position], realPos)
    }

    override fun onViewAttachedToWindow(holder: @UnsafeVariance VH) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: @UnsafeVariance VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }

    val data: List<T>
        get() = items

    /*
    * The count would increase two element, one start and the other end
    * */
    override fun getItemCount(): Int = if (realCount > 1) realCount + increaseCount else realCount

    val realCount: Int
        get() = items.size - if (canInfinite)increaseCount else 0

    fun setData(datas: List<T>?) {
        // Null or empty input leaves the current items and flags untouched.
        if (!datas.isNullOrEmpty()) {
            items.clear()
            items.addAll(datas)
            canInfinite = false
            // Wrap the list with the last element at the start and the first element at the end
            if (datas.size > 1&& increaseCount > 0) {
                canInfinite = true
                items.add(0, datas.last())
                items.add(datas.first())
            }
            notifyDataSetChanged()
        }
    }

    /*
    * The count which increase the data element
    * */
    fun setIncreaseCount(increaseCount: Int) {
        this.increaseCount = increaseCount
    }
}
