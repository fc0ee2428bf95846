/*
 * Binds the item_barrier_sorting layout, whose root is a ConstraintLayout, to one ImageView and
 * two TextViews held as final fields. inflate builds the tree, attaches it if asked, and then
 * calls bind. bind resolves the three children in order and either builds the binding or throws a
 * NullPointerException naming the first view that was not found.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class ItemBarrierSortingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDrag;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textTitle;

  private ItemBarrierSortingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageDrag, @NonNull TextView textAddress, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageDrag = imageDrag;
    this.textAddress = textAddress;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarrierSortingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays detached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarrierSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_barrier_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarrierSortingBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the failed lookup. image_drag is checked first, so if it is absent
    // the text views are never looked up.
    missingId: {
      id = R.id.image_drag;
      ImageView imageDrag = ViewBindings.findChildViewById(rootView, id);
      if (imageDrag == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemBarrierSortingBinding((ConstraintLayout) rootView, imageDrag, textAddress, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
