/*
 * Binds the widget_gates_item layout, holding its FrameLayout root and one required TextView.
 * inflate inflates the layout without attaching it, optionally adds it to a parent, and passes it
 * to bind, which checks that single id.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class WidgetGatesItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView widgetGateName;

  private WidgetGatesItemBinding(@NonNull FrameLayout rootView, @NonNull TextView widgetGateName) {
    this.rootView = rootView;
    this.widgetGateName = widgetGateName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.widget_gates_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGatesItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // There is only one lookup, so whenever the exception below fires, it names widgetGateName.
    missingId: {
      id = R.id.widgetGateName;
      TextView widgetGateName = ViewBindings.findChildViewById(rootView, id);
      if (widgetGateName == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup succeeds, so a root of another type throws
      // ClassCastException here, not the missing-id error.
      return new WidgetGatesItemBinding((FrameLayout) rootView, widgetGateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
