/*
 * Binds the item_account_place layout, whose root is a LinearLayout, to its address and balance
 * TextViews. inflate creates the view tree and hands it to bind. bind finds both TextViews under
 * the root and throws a NullPointerException naming the first one that is absent, so a returned
 * binding holds both.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class ItemAccountPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textBalance;

  private ItemAccountPlaceBinding(@NonNull LinearLayout rootView, @NonNull TextView textAddress, @NonNull TextView textBalance) {
    this.rootView = rootView;
    this.textAddress = textAddress;
    this.textBalance = textBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but is not attached by the
    // inflater. Attachment happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountPlaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_balance;
      TextView textBalance = ViewBindings.findChildViewById(rootView, id);
      if (textBalance == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of any other type throws ClassCastException instead
      // of building the binding.
      return new ItemAccountPlaceBinding((LinearLayout) rootView, textAddress, textBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
