/*
 * Binds the summary, title and rate text views of the m3_preference_polling_rate layout. inflate
 * adds that layout into a required parent and binds the parent as the root. bind checks the three
 * children in the order summary, title, tv_rate and stops at the first gap.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3PreferencePollingRateBinding implements ViewBinding {
  private final View rootView;

  public final TextView summary;

  public final TextView title;

  public final TextView tvRate;

  private M3PreferencePollingRateBinding(View rootView, TextView summary,
      TextView title, TextView tvRate) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
    this.tvRate = tvRate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static M3PreferencePollingRateBinding bind(View view) {
    // With summary and title found but tv_rate missing, the nested checks fall through with i set
    // to R.id.tv_rate.
    int i = R.id.summary;
    TextView summary = (TextView) ViewBindings.findChildViewById(view, R.id.summary);
    if (summary!=null) {
      i = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
      if (title!=null) {
        i = R.id.tv_rate;
        TextView tvRate = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rate);
        if (tvRate!=null)
          return new M3PreferencePollingRateBinding(view, summary, title, tvRate);
      }
    }
    // This line runs only after a failed lookup. getResourceName turns the int ID into its full
    // package:type/entry name for the exception message.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3PreferencePollingRateBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected before inflating because the layout's views need somewhere to
    // attach and the parent is the root.
    if (parent==null)
      throw new NullPointerException("parent");
    inflater.inflate(R.layout.m3_preference_polling_rate, parent);
    return bind(parent);
  }
}
