/*
 * Binds one remote image per URL for the screenshot pager and routes a tap on any image to a
 * single shared listener.
 */
package com.daltanor.bianca.ui.screenshot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.ItemScreenshotBinding

class ScreenShotAdapter(urls: List<String>) : BaseDataAdapter<String>(urls) {
    /**
     * Stays null until setOnClickListener is called; taps are ignored until then.
     */
    private var onClickListener: ((View) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemScreenshotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemScreenshotBinding) :
        BaseDataViewHolder(binding) {
        override fun bind(data: String, position: Int) {
            binding.screenshot.apply {
                loadRemoteImage(data.toUriOrNull())
                // The listener is read at click time, so one set after binding still takes effect,
                // and a reused holder gets a fresh click handler.
                setOnClickListener {
                    this@ScreenShotAdapter.onClickListener?.invoke(it)
                }
                // Images are kept non-focusable, like the pager itself.
                focusable = View.NOT_FOCUSABLE
            }
        }
    }

    fun setOnClickListener(listener: (View) -> Unit) {
        this.onClickListener = listener
    }
}
