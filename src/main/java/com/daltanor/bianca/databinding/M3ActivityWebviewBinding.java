/*
 * Gives typed access to the views of the m3_activity_webview layout: a WebView, two progress
 * indicators, an error area with a message and a reload button, and an included toolbar. The
 * inflate methods build the layout and hand its root to bind. bind looks up the eight ids in turn,
 * wraps the toolbar in M3MaterialToolbarBinding, and calls the private constructor only if all are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.daltanor.bianca.R;


public final class M3ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnReload;

  @NonNull
  public final ConstraintLayout errorLayout;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id; it is bound here like
   * any view, so it must be present in the layout.
   */
  @NonNull
  public final Group groupErrorMessage;

  @NonNull
  public final CircularProgressIndicator indeterminateProgressBar;

  @NonNull
  public final LinearProgressIndicator progressBar;

  /**
   * Nested binding for the included toolbar layout, not a view.
   */
  @NonNull
  public final M3MaterialToolbarBinding toolbar;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final WebView webView;

  private M3ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnReload, @NonNull ConstraintLayout errorLayout,
      @NonNull Group groupErrorMessage,
      @NonNull CircularProgressIndicator indeterminateProgressBar,
      @NonNull LinearProgressIndicator progressBar, @NonNull M3MaterialToolbarBinding toolbar,
      @NonNull TextView tvErrorMessage, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.errorLayout = errorLayout;
    this.groupErrorMessage = groupErrorMessage;
    this.indeterminateProgressBar = indeterminateProgressBar;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvErrorMessage = tvErrorMessage;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.m3_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out with id naming the view just tried; for example, a missing
    // progressBar leaves id at R.id.progressBar, and the message reports that name.
    missingId: {
      id = R.id.btn_reload;
      MaterialButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.group_error_message;
      Group groupErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupErrorMessage == null) {
        break missingId;
      }

      id = R.id.indeterminateProgressBar;
      CircularProgressIndicator indeterminateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it roots an included layout; M3MaterialToolbarBinding.bind
      // then checks its children and may throw before tv_error_message and webView are looked up.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; otherwise this cast throws.
      return new M3ActivityWebviewBinding((ConstraintLayout) rootView, btnReload, errorLayout,
          groupErrorMessage, indeterminateProgressBar, progressBar, binding_toolbar,
          tvErrorMessage, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
