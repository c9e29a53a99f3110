/*
 * Binds the avatar image and the two account text views of the m3_preference_razer_id layout.
 * inflate attaches that layout to a required parent, which becomes the root. bind finds the three
 * children in the order avatar, account, account summary and aborts with the name of the first one
 * absent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltanor.bianca.R;


public final class M3PreferenceRazerIdBinding implements ViewBinding {
  private final View rootView;

  public final SimpleDraweeView imgRazerIdAvatar;

  public final TextView tvRazerIdAccount;

  public final TextView tvRazerIdAccountSummary;

  private M3PreferenceRazerIdBinding(View rootView, SimpleDraweeView imgRazerIdAvatar,
      TextView tvRazerIdAccount, TextView tvRazerIdAccountSummary) {
    this.rootView = rootView;
    this.imgRazerIdAvatar = imgRazerIdAvatar;
    this.tvRazerIdAccount = tvRazerIdAccount;
    this.tvRazerIdAccountSummary = tvRazerIdAccountSummary;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * i moves forward one ID before each lookup. For example, an avatar and account line with no
   * summary leaves i at R.id.tv_razer_id_account_summary.
   */
  public static M3PreferenceRazerIdBinding bind(View view) {
    int i = R.id.img_razer_id_avatar;
    // The avatar is cast to the Fresco SimpleDraweeView type, so the layout must declare that
    // class, or a subclass, under this ID.
    SimpleDraweeView imgRazerIdAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.img_razer_id_avatar);
    if (imgRazerIdAvatar!=null) {
      i = R.id.tv_razer_id_account;
      TextView tvRazerIdAccount = (TextView) ViewBindings.findChildViewById(view, R.id.tv_razer_id_account);
      if (tvRazerIdAccount!=null) {
        i = R.id.tv_razer_id_account_summary;
        TextView tvRazerIdAccountSummary = (TextView) ViewBindings.findChildViewById(view, R.id.tv_razer_id_account_summary);
        if (tvRazerIdAccountSummary!=null)
          return new M3PreferenceRazerIdBinding(view, imgRazerIdAvatar, tvRazerIdAccount, tvRazerIdAccountSummary);
      }
    }
    // This line is reached only through a null lookup. The constructor is never called with a
    // missing view.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3PreferenceRazerIdBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent==null)
      throw new NullPointerException("parent");
    // Attaching to parent here is why the binding holds no separate inflated root.
    inflater.inflate(R.layout.m3_preference_razer_id, parent);
    return bind(parent);
  }
}
