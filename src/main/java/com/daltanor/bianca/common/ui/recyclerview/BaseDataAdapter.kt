/*
 * Keeps its own list of items behind a RecyclerView adapter and passes each holder's attach,
 * detach and recycle callbacks on to BaseViewHolder. setData replaces the whole list and asks for
 * a full rebind. onBindViewHolder looks the item up by position, lets the holder bind it, then
 * calls the optional onBindListener. The hosting RecyclerView is stored in adapterRecyclerView
 * when the adapter is attached.
 */
package com.daltanor.bianca.common.ui.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.daltanor.bianca.ui.landing.resetFocusEffect

/**
 *
 * 通过传递[T]类型列表，给到视图适配器，实现显示视图提供数据
 *
 */
abstract class BaseDataAdapter<T : Any> : RecyclerView.Adapter<BaseViewHolder<T>> {
    private val items: MutableList<T> = mutableListOf()
    var adapterRecyclerView: RecyclerView? = null

    /**
     * The live list, so it changes after setData; subclasses that add or remove rows through it
     * notify the change themselves. Use copyItems for a snapshot.
     */
    val data: MutableList<T>
        get() = items

    var onBindListener: (OnBindListener<T>)? = null

    constructor()

    /**
     * The elements are copied into the adapter's own list, so later changes to dataList itself do
     * not reach the adapter.
     */
    constructor(dataList: List<T>) : this() {
        items.addAll(dataList)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<T>) {
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<T>) {
        holder.onDetached()
    }

    override fun onViewRecycled(holder: BaseViewHolder<T>) {
        holder.onRecycled()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        adapterRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // The reset runs before the lookup, so a reused view is reset even when its position has
        // no item.
        holder.itemView.resetFocusEffect()
        // Positions without an item are skipped
        val data = items.getOrNull(position) ?: return
        holder.bind(data, position)
        // The listener runs after holder.bind, so it sees a view the holder has already filled.
        onBindListener?.onBind(holder.itemView, data, position)
    }

    fun getItem(position: Int): T? {
        return items.getOrNull(position)
    }

    fun copyItems(): List<T> {
        return items.toList()
    }

    /**
     * A null list keeps the current items and sends no notification, while an empty list clears
     * every row.
     */
    open fun setData(dataList: List<T>?) {
        if (dataList != null) {
            items.clear()
            items.addAll(dataList)
            notifyDataSetChanged()
        }
    }

    /**
     * Gives the index and item of the first match, or null when none matches; for items [a, b, c]
     * and a predicate matching b, it returns (1, b).
     */
    fun findItem(predicate: (T) -> Boolean): Pair<Int, T>? {
        return items.indexOfFirst(predicate).takeIf { it >= 0 }?.let { res ->
            items.getOrNull(res)?.let { res to it }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Being inner, these holders can reach the adapter's members.
     */
    abstract inner class BaseDataViewHolder : BaseViewHolder<T> {
        constructor(parent: ViewGroup, layoutId: Int) : super(parent, layoutId) {}
        constructor(binding: ViewBinding) : super(binding) {}
    }

    fun interface OnBindListener<T> {
        fun onBind(v: View, item: T, position: Int)
    }
}
