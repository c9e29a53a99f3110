/*
 * Shows the virtual controller settings screen, whose switch reads and writes
 * SettingPref.isAlwaysAllowVirtualController. onCreateView checks that nine required child views
 * exist and then binds from the root. onViewCreated sets the switch from the stored value,
 * attaches its listener and registers a global layout listener on the scroll view. The binding
 * lives between onCreateView and onDestroyView and is set to null there.
 */
package com.daltanor.bianca.ui.settings.virtualcontroller

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.FragmentVirtualControllerBinding
import com.daltanor.bianca.model.pref.SettingPref

class VirtualControllerFragment: Fragment() {
    /**
     * Non-null from onCreateView until onDestroyView. onViewCreated reads it with !!, which relies
     * on onCreateView having returned normally.
     */
    private var binding: FragmentVirtualControllerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_virtual_controller, container, false)
        // Every required child view must be present; the first missing one is reported
        var missingId = R.id.guideline_begin
        // missingId is updated before each check, so a failed lookup leaves that view's id for the
        // error message.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_begin) != null) {
            missingId = R.id.guideline_end
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_end) != null) {
                missingId = R.id.scroll_view
                val scrollView: ScrollView? = ViewBindings.findChildViewById(view, R.id.scroll_view)
                if (scrollView != null) {
                    missingId = R.id.virtual_controller_desc1
                    val desc1: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.virtual_controller_desc1)
                    if (desc1 != null) {
                        missingId = R.id.virtual_controller_desc2
                        val desc2: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.virtual_controller_desc2)
                        if (desc2 != null) {
                            missingId = R.id.virtual_controller_desc3
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.virtual_controller_desc3) != null) {
                                missingId = R.id.virtual_controller_note
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.virtual_controller_note) != null) {
                                    missingId = R.id.virtual_controller_switch
                                    val controllerSwitch: SwitchCompat? = ViewBindings.findChildViewById(view, R.id.virtual_controller_switch)
                                    if (controllerSwitch != null) {
                                        missingId = R.id.virtual_controller_title
                                        val title: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.virtual_controller_title)
                                        if (title != null) {
                                            // The binding is created from the root view alone. The
                                            // cast throws ClassCastException if the layout root is
                                            // not a ConstraintLayout.
                                            binding = FragmentVirtualControllerBinding.bind(view as ConstraintLayout)
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view but the note exists, the checks stop there and the message
        // names virtual_controller_note with its package and type.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the listener is attached, so loading the stored value does not write it back.
        binding!!.virtualControllerSwitch.isChecked = SettingPref.isAlwaysAllowVirtualController
        // Each toggle saves the new value immediately, with no separate confirm step.
        binding!!.virtualControllerSwitch.setOnCheckedChangeListener { _, isChecked ->
            SettingPref.isAlwaysAllowVirtualController = isChecked
        }

        // A global layout listener fires on every layout pass of the view tree, not only the
        // first. It reads binding, so it does nothing once the view has been destroyed.
        binding!!.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            val scrollView = binding?.scrollView ?: return@addOnGlobalLayoutListener
            val rect = Rect()
            // getHitRect fills rect with the scroll view's bounds in its parent's coordinates.
            scrollView.getHitRect(rect)

            // canScrollVertically(1) reports whether the content can still move downward.
            scrollView.canScrollVertically(1)
        }
    }
}
