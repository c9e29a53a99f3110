/*
 * Base holder that either inflates a layout resource or wraps a ViewBinding's root, then receives
 * its item through bind. BaseDataAdapter calls bind and the attach, detach and recycle hooks,
 * which do nothing unless a subclass overrides them.
 */
package com.daltanor.bianca.common.ui.recyclerview

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.daltanor.bianca.BiancaApplication

/**
 *
 * [RecyclerView.Adapter.onCreateViewHolder]
 * 根据设置的布局资源 [layoutId] 生命对应的视图和控制器
 * 之后可调用[bind]绑定[data]数据
 *
 */
abstract class BaseViewHolder<T : Any> : RecyclerView.ViewHolder {
    /**
     * attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
     * view itself.
     */
    constructor(parent: ViewGroup, @LayoutRes layoutId: Int) : super(
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    ) {
    }

    constructor(binding: ViewBinding) : super(binding.root) {}

    open fun bind(data: T, position: Int) {}

    fun resources(): Resources {
        // Falls back to the application's resources when the item view gives none.
        return itemView.resources ?: BiancaApplication.appContext.resources
    }

    open fun onAttached() {}

    open fun onDetached() {}

    open fun onRecycled() {}
}
