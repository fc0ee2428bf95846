/*
 * Binds the small dropdown_view_default layout, whose LinearLayout root is also exposed as llRoot
 * and which holds one required TextView. Both inflate overloads end in bind. bind fails with a
 * NullPointerException naming the ID if the text view is absent.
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

public final class DropdownViewDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView text;

  private DropdownViewDefaultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownViewDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownViewDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_view_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownViewDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llRoot is the root view itself, obtained by a cast rather than a lookup. It needs no null
      // check and is the same object that getRoot returns. This cast runs before the text lookup,
      // so a root that is not a LinearLayout throws ClassCastException before any missing-ID
      // report.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DropdownViewDefaultBinding((LinearLayout) rootView, llRoot, text);
    }
    // Only the missing text view can lead here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
