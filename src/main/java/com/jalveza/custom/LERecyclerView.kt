/*
 * Compound view that inflates a layout containing a RecyclerView together with empty, error and
 * progress views. It exposes the RecyclerView and a retry callback. During init it builds the
 * empty and error binding objects by hand, looking up required child IDs, and then applies XML
 * attributes through private properties. Each of those properties' setters shows or hides its
 * target view depending on the value. The bindings must be assigned before the attribute block
 * runs, because every setter touches them.
 */
package com.jalveza.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalveza.databinding.EmptyViewBinding
import com.jalveza.databinding.ErrorViewBinding
import com.jalveza.utils.onClick
import com.daltanor.bianca.R

class LERecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    val recyclerView: RecyclerView
    private val errorBinding: ErrorViewBinding
    private val emptyBinding: EmptyViewBinding

    init {
        // Inflated with attachToRoot false and then added explicitly, so customLayout refers to
        // the inflated root and not to this view.
        val customLayout =
            LayoutInflater.from(context).inflate(R.layout.custom_recycler_layout, this, false)
        addView(customLayout)

        val emptyView: View = customLayout.findRequiredView(R.id.custom_empty_view)
        emptyBinding = EmptyViewBinding(
            emptyView as ConstraintLayout,
            emptyView.findRequiredView(R.id.emptyDescription),
            emptyView.findRequiredView(R.id.emptyImage),
            emptyView.findRequiredView(R.id.emptyTitle),
        )

        val errorView: View = customLayout.findRequiredView(R.id.custom_error_view)
        errorBinding = ErrorViewBinding(
            errorView as ConstraintLayout,
            errorView.findRequiredView(R.id.emptyDescription),
            errorView.findRequiredView(R.id.emptyImage),
            errorView.findRequiredView(R.id.emptyTitle),
            errorView.findRequiredView(R.id.errorButton),
        )

        val progressView: View = customLayout.findRequiredView(R.id.custom_progress_view)
        progressView.findRequiredView<RazerDottedProgressBar>(R.id.dottedProgress)

        recyclerView = customLayout.findRequiredView(R.id.custom_recycler_view)

        // The numbers are positions in the LERecyclerView styleable array. A missing string
        // becomes empty and hides its view; a missing icon becomes -1 and hides its image. recycle
        // runs in finally, so the TypedArray is released even if a read throws.
        attrs?.let { context.obtainStyledAttributes(it, R.styleable.LERecyclerView) }?.apply {
            try {
                errorText = getString(4).orEmpty()
                errorIcon = getResourceId(3, -1)
                emptyText = getString(2).orEmpty()
                emptyDes = getString(0).orEmpty()
                emptyIcon = getResourceId(1, -1)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Looks up a child by ID and throws a NullPointerException naming the resource when it is
     * absent. T is inferred from the assignment target.
     */
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * This and the similar properties are declared after init, so their initializers run after
     * init has applied the attributes. An initializer writes only the backing field and does not
     * call the setter, so the views keep the state init gave them.
     */
    private var errorText = ""
        set(value) {
            field = value
            // An empty string hides the title; any other text shows it and sets the text. For
            // example, an errorText of "" leaves emptyTitle GONE.
            if (value.isNullOrEmpty()) {
                errorBinding.emptyTitle.visibility = View.GONE
            } else {
                errorBinding.emptyTitle.visibility = View.VISIBLE
                errorBinding.emptyTitle.text = value
            }
        }

    private var emptyDes = ""
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                emptyBinding.emptyDescription.visibility = View.GONE
            } else {
                emptyBinding.emptyDescription.visibility = View.VISIBLE
                emptyBinding.emptyDescription.text = value
            }
        }

    private var errorDesText = ""
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                errorBinding.emptyDescription.visibility = View.GONE
            } else {
                errorBinding.emptyDescription.visibility = View.VISIBLE
                errorBinding.emptyDescription.text = value
            }
        }

    private var errorBtText = ""
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                errorBinding.errorButton.visibility = View.GONE
            } else {
                errorBinding.errorButton.visibility = View.VISIBLE
                errorBinding.errorButton.text = value
            }
        }

    /**
     * Both -1 (the attribute default) and 0 (no resource) hide the image. Any other value is shown
     * as a drawable resource.
     */
    private var errorIcon: Int? = -1
        set(value) {
            field = value
            if (value != -1 && value != 0) {
                errorBinding.emptyImage.visibility = View.VISIBLE
                errorBinding.emptyImage.setImageResource(value!!)
            } else {
                errorBinding.emptyImage.visibility = View.GONE
            }
        }

    private var emptyText = ""
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                emptyBinding.emptyTitle.visibility = View.GONE
            } else {
                emptyBinding.emptyTitle.visibility = View.VISIBLE
                emptyBinding.emptyTitle.text = value
            }
        }

    private var emptyIcon: Int? = -1
        set(value) {
            field = value
            if (value != -1 && value != 0) {
                emptyBinding.emptyImage.visibility = View.VISIBLE
                emptyBinding.emptyImage.setImageResource(value!!)
            } else {
                emptyBinding.emptyImage.visibility = View.GONE
            }
        }

    /**
     * The callback runs when the error view's button is clicked, via the onClick helper.
     */
    fun setOnRetryClickListener(callback: () -> Unit) {
        errorBinding.errorButton.onClick { callback() }
    }
}
