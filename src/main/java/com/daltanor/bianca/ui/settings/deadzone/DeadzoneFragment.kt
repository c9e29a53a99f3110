/*
 * Inflates the deadzone settings layout, confirms that its five required child views exist, and
 * wires its single button to open DeadZoneActivity through the host activity. onCreateView must
 * succeed first, since it stores the binding that onViewCreated reads. onDestroyView clears that
 * binding so the view tree is not held after the view is gone.
 */
package com.daltanor.bianca.ui.settings.deadzone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.jalveza.custom.RazerButton
import com.jalveza.utils.ViewUtils
import androidx.viewbinding.ViewBindings
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.FragmentDeadzoneBinding
import com.daltanor.bianca.common.extension.launch

/**
 * Deadzone settings fragment
 *
 * Its button opens DeadzoneActivity.
 */
class DeadzoneFragment: Fragment() {
    /**
     * Non-null only between onCreateView returning and onDestroyView. Reading it outside that
     * window with !! throws.
     */
    private var binding: FragmentDeadzoneBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_deadzone, container, false)
        // Every required child view must be present; the first missing one is reported
        var missingId = R.id.button
        val button: RazerButton? = ViewBindings.findChildViewById(view, R.id.button)
        if (button != null) {
            missingId = R.id.description
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.description) != null) {
                missingId = R.id.guideline_begin
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_begin) != null) {
                    missingId = R.id.guideline_end
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_end) != null) {
                        missingId = R.id.title
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) != null) {
                            // The cast throws ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            val root = view as ConstraintLayout
                            // Only the root and the button go into the binding. The description,
                            // guidelines and title are checked for presence but not kept.
                            binding = FragmentDeadzoneBinding(root, button)
                            return root
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the error
        // names the view whose check failed rather than a bare number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setOnClickAction(binding!!.button) {
            // Runs on each click. requireActivity throws IllegalStateException if the fragment is
            // no longer attached at that moment.
            requireActivity().launch(DeadZoneActivity::class.java, null)
        }
    }
}
