/*
 * Binds the widget layout, exposing its RelativeLayout root both through getRoot and as main,
 * along with the one required Button. inflate inflates the layout without attaching it, optionally
 * adds it to a parent, then calls bind.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final Button widgetOpenGate;

  private WidgetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout main,
      @NonNull Button widgetOpenGate) {
    this.rootView = rootView;
    this.main = main;
    this.widgetOpenGate = widgetOpenGate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent contributes only layout params. addView runs only when attachToParent is true,
    // and the parent must be non-null then.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast sits inside the block but before the lookup, so a root of another type throws
      // ClassCastException before widgetOpenGate is checked. main is the same object as rootView.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.widgetOpenGate;
      Button widgetOpenGate = ViewBindings.findChildViewById(rootView, id);
      if (widgetOpenGate == null) {
        break missingId;
      }

      return new WidgetBinding((RelativeLayout) rootView, main, widgetOpenGate);
    }
    // With a single lookup, reaching this point means widgetOpenGate was not found, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
