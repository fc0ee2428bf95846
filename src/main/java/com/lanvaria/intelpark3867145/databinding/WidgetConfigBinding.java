/*
 * Inflates or binds the widget_config layout and keeps typed references to its ConstraintLayout
 * root, one LinearLayout and two TextViews. inflate inflates the layout without attaching it, adds
 * it to the parent only on request, and calls bind. bind looks up the three ids in order and
 * throws, naming the first one that is absent.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class WidgetConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout WidgetlinLayout;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView widgetLoader;

  private WidgetConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout WidgetlinLayout, @NonNull TextView textView10,
      @NonNull TextView widgetLoader) {
    this.rootView = rootView;
    this.WidgetlinLayout = WidgetlinLayout;
    this.textView10 = textView10;
    this.widgetLoader = widgetLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConfigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The order is WidgetlinLayout, textView10, then widgetLoader. If textView10 and widgetLoader
    // are both absent, the break happens at textView10 and only that id is reported.
    missingId: {
      id = R.id.WidgetlinLayout;
      LinearLayout WidgetlinLayout = ViewBindings.findChildViewById(rootView, id);
      if (WidgetlinLayout == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.widgetLoader;
      TextView widgetLoader = ViewBindings.findChildViewById(rootView, id);
      if (widgetLoader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found, so a wrong
      // root type fails here with ClassCastException.
      return new WidgetConfigBinding((ConstraintLayout) rootView, WidgetlinLayout, textView10,
          widgetLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
