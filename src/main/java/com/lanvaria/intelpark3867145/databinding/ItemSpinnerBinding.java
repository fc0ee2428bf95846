/*
 * Wraps the item_spinner layout, whose root is a single TextView exposed both by getRoot and as
 * textPostfix. bind does no child lookups and only checks for null and casts.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvaria.intelpark3867145.R;

public final class ItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textPostfix;

  private ItemSpinnerBinding(@NonNull TextView rootView, @NonNull TextView textPostfix) {
    this.rootView = rootView;
    this.textPostfix = textPostfix;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the view is added
    // afterwards, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    // A null root fails here with message "rootView" rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-TextView root throws ClassCastException. textPostfix and rootView refer to the same
    // object.
    TextView textPostfix = (TextView) rootView;

    return new ItemSpinnerBinding((TextView) rootView, textPostfix);
  }
}
