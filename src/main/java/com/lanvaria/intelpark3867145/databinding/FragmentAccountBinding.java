/*
 * Binds fragment_account and gives typed fields for seven required children of its
 * ConstraintLayout root: two ImageViews, a RecyclerView, a SwitchCompat, two TextViews and a plain
 * View. The no-parent inflate overload feeds the three-argument one, which inflates, optionally
 * attaches and then hands the root to bind. bind resolves the children in a fixed order and
 * constructs the binding only once all are present. Otherwise it throws NullPointerException with
 * the resource name of the first missing ID.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final RecyclerView placesRV;

  /**
   * This is an ImageView, so bind requires the view at R.id.progress in this layout to be an
   * ImageView or a subclass.
   */
  @NonNull
  public final ImageView progress;

  @NonNull
  public final SwitchCompat switchLongPress;

  @NonNull
  public final TextView textLongPress;

  @NonNull
  public final TextView textPhone;

  /**
   * Declared as plain View, so any view class at view_divider satisfies bind and only its presence
   * is checked.
   */
  @NonNull
  public final View viewDivider;

  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageRefresh, @NonNull RecyclerView placesRV, @NonNull ImageView progress,
      @NonNull SwitchCompat switchLongPress, @NonNull TextView textLongPress,
      @NonNull TextView textPhone, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageRefresh = imageRefresh;
    this.placesRV = placesRV;
    this.progress = progress;
    this.switchLongPress = switchLongPress;
    this.textLongPress = textLongPress;
    this.textPhone = textPhone;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflater returns the new root. Any attaching is done
    // by hand afterwards, and a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.image_refresh;
      ImageView imageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageRefresh == null) {
        break missingId;
      }

      id = R.id.placesRV;
      RecyclerView placesRV = ViewBindings.findChildViewById(rootView, id);
      if (placesRV == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.switch_long_press;
      // SwitchCompat is required here; a framework Switch at this ID would fail the assignment
      // with ClassCastException.
      SwitchCompat switchLongPress = ViewBindings.findChildViewById(rootView, id);
      if (switchLongPress == null) {
        break missingId;
      }

      id = R.id.text_long_press;
      TextView textLongPress = ViewBindings.findChildViewById(rootView, id);
      if (textLongPress == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes only after all seven children are found, so a
      // missing child is reported before a wrong root type.
      return new FragmentAccountBinding((ConstraintLayout) rootView, imageRefresh, placesRV,
          progress, switchLongPress, textLongPress, textPhone, viewDivider);
    }
    // Reached only by a break. For example, if placesRV were absent, id would still hold
    // R.id.placesRV and the message would end in id/placesRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
