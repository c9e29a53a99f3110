/*
 * Gives typed access to the views of the activity_manual_pairing layout: an add button, two
 * TextInputEditText fields, two TextInputLayouts, a ConstraintLayout container and an included
 * toolbar. inflate creates the view tree and hands it to bind, which resolves the seven required
 * children in order. bind either returns a fully populated instance or throws an exception naming
 * the first id it could not find. Every field is final, so an instance never changes after
 * construction.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;


public final class ActivityManualPairingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btnAdd;

  /**
   * etIpAddress and tilIpAddress are looked up separately by their own ids, so the layout must
   * give each of them an id for bind to succeed.
   */
  @NonNull
  public final TextInputEditText etIpAddress;

  @NonNull
  public final TextInputEditText etPort;

  @NonNull
  public final ConstraintLayout loadingLayoutContainer;

  @NonNull
  public final TextInputLayout tilIpAddress;

  @NonNull
  public final TextInputLayout tilPort;

  /**
   * The included toolbar, exposed as its nested binding rather than as a View.
   */
  @NonNull
  public final LayoutSimpleToolbarBinding toolbar;

  private ActivityManualPairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RazerButton btnAdd, @NonNull TextInputEditText etIpAddress,
      @NonNull TextInputEditText etPort, @NonNull ConstraintLayout loadingLayoutContainer,
      @NonNull TextInputLayout tilIpAddress, @NonNull TextInputLayout tilPort,
      @NonNull LayoutSimpleToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etIpAddress = etIpAddress;
    this.etPort = etPort;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.tilIpAddress = tilIpAddress;
    this.tilPort = tilPort;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so nothing is attached.
   */
  @NonNull
  public static ActivityManualPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; attaching happens afterwards through
   * addView, so attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityManualPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manual_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualPairingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so the code after this block knows which view was absent.
    // For example, if et_port is missing, id equals R.id.et_port when the break fires, and btn_add
    // and et_ip_address were already found.
    missingId: {
      id = R.id.btn_add;
      RazerButton btnAdd = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.et_ip_address;
      TextInputEditText etIpAddress = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.et_port;
      TextInputEditText etPort = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.til_ip_address;
      TextInputLayout tilIpAddress = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilIpAddress == null) {
        break missingId;
      }

      id = R.id.til_port;
      TextInputLayout tilPort = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilPort == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Wrapped by LayoutSimpleToolbarBinding only after the null check below, so that bind call
      // never receives null.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSimpleToolbarBinding bindingToolbar = LayoutSimpleToolbarBinding.bind(toolbar);

      return new ActivityManualPairingBinding((ConstraintLayout) rootView, btnAdd, etIpAddress,
          etPort, loadingLayoutContainer, tilIpAddress, tilPort, bindingToolbar);
    }
    // Only reached via a break; builds the error message from the resource name of the last id
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
