/*
 * Binds the m3_activity_submit_text layout: a ConstraintLayout root with an input field, an action
 * button, a sending view, a barrier, an email FrameLayout, two included email sub-layouts and an
 * included toolbar, the includes each wrapped in their own binding. bind tests the IDs in order
 * and records only the integer ID of the first absent view, resolving its resource name once at
 * the end before throwing; the only success path returns from the innermost branch. Both inflate
 * overloads delegate to bind, so a binding exists only when every required view was found.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.daltanor.bianca.R;


public final class M3ActivitySubmitTextBinding implements ViewBinding {
    public final Barrier barrier;
    public final MaterialButton buttonAction;
    public final ConstraintLayout clFeedback;
    public final FrameLayout emailView;
    public final M3FragmentEmailForCustomerSupportBinding emailViewForCustomerSupport;
    public final M3FragmentEmailForFeedbackBinding emailViewForFeedback;
    public final TextInputEditText etMainInput;
    private final ConstraintLayout rootView;
    public final ConstraintLayout sendingView;
    public final M3MaterialToolbarBinding toolbar;
    public final View toolbarTitleStart;

    public static M3ActivitySubmitTextBinding bind(View view) {
        String resourceName;
        // Holds the ID of the first missing view, so the resource-name lookup happens in one place
        // after the chain instead of in every branch.
        int missingId;
        Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, R.id.barrier);
        if(barrier == null) {
            missingId = R.id.barrier;
        } else {
            MaterialButton buttonAction = (MaterialButton)ViewBindings.findChildViewById(view, R.id.button_action);
            if(buttonAction == null) {
                missingId = R.id.button_action;
            } else {
                // The root is cast before the remaining lookups and later fills both rootView and
                // clFeedback, so a root that is not a ConstraintLayout throws ClassCastException
                // once barrier and button_action are found.
                ConstraintLayout root = (ConstraintLayout)view;
                FrameLayout emailView = (FrameLayout)ViewBindings.findChildViewById(view, R.id.email_view);
                if(emailView == null) {
                    missingId = R.id.email_view;
                } else {
                    // emailSubView is reused: it first holds the customer-support view, then,
                    // after that is bound, it is reassigned to the feedback view.
                    View emailSubView = ViewBindings.findChildViewById(view, R.id.email_view_for_customer_support);
                    if(emailSubView == null) {
                        missingId = R.id.email_view_for_customer_support;
                    } else {
                        // The nested binding is built right away, before email_view_for_feedback
                        // is checked, so that work has already run if a later lookup fails.
                        M3FragmentEmailForCustomerSupportBinding emailViewForCustomerSupport = M3FragmentEmailForCustomerSupportBinding.bind(emailSubView);
                        emailSubView = ViewBindings.findChildViewById(view, R.id.email_view_for_feedback);
                        if(emailSubView == null) {
                            missingId = R.id.email_view_for_feedback;
                        } else {
                            M3FragmentEmailForFeedbackBinding emailViewForFeedback = M3FragmentEmailForFeedbackBinding.bind(emailSubView);
                            TextInputEditText etMainInput = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.et_main_input);
                            if(etMainInput == null) {
                                missingId = R.id.et_main_input;
                            } else {
                                ConstraintLayout sendingView = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.sending_view);
                                if(sendingView == null) {
                                    missingId = R.id.sending_view;
                                } else {
                                    View toolbarSubView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if(toolbarSubView == null) {
                                        missingId = R.id.toolbar;
                                    } else {
                                        M3MaterialToolbarBinding toolbar = M3MaterialToolbarBinding.bind(toolbarSubView);
                                        // toolbarSubView is reused for toolbar_title_start, which
                                        // is stored as a plain View rather than wrapped in a
                                        // binding.
                                        toolbarSubView = ViewBindings.findChildViewById(view, R.id.toolbar_title_start);
                                        if(toolbarSubView != null) {
                                            // root appears twice, once as rootView and once as the
                                            // public clFeedback field, so both refer to the same
                                            // object.
                                            return new M3ActivitySubmitTextBinding(root, barrier, buttonAction, root, emailView, emailViewForCustomerSupport, emailViewForFeedback, etMainInput, sendingView, toolbar, toolbarSubView);
                                        }

                                        // Only this last lookup sets missingId after its check
                                        // instead of in an if branch, because its success path has
                                        // already returned above.
                                        missingId = R.id.toolbar_title_start;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The ID from whichever branch failed is turned into its package-qualified name in the
        // form package:type/entry, so a missing et_main_input yields that entry's name under the
        // app package.
        resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static M3ActivitySubmitTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static M3ActivitySubmitTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches manually only when asked; a true attachToParent needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.m3_activity_submit_text, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private M3ActivitySubmitTextBinding(ConstraintLayout rootView, Barrier barrier, MaterialButton buttonAction,
            ConstraintLayout clFeedback, FrameLayout emailView,
            M3FragmentEmailForCustomerSupportBinding emailViewForCustomerSupport,
            M3FragmentEmailForFeedbackBinding emailViewForFeedback, TextInputEditText etMainInput,
            ConstraintLayout sendingView, M3MaterialToolbarBinding toolbar, View toolbarTitleStart) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.buttonAction = buttonAction;
        this.clFeedback = clFeedback;
        this.emailView = emailView;
        this.emailViewForCustomerSupport = emailViewForCustomerSupport;
        this.emailViewForFeedback = emailViewForFeedback;
        this.etMainInput = etMainInput;
        this.sendingView = sendingView;
        this.toolbar = toolbar;
        this.toolbarTitleStart = toolbarTitleStart;
    }
}
