/*
 * Binds the activity_sorting layout: inflate builds the tree, and bind fetches a button, a
 * RecyclerView and an ImageView by id, throws on the first one missing, and wraps them with the
 * root. The root must be a ConstraintLayout and doubles as the container field.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class ActivitySortingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMain;

  /**
   * Not an id lookup: bind stores the cast root here, so it is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound from the itemsRV id; bind only checks that the view exists and sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView itemsRV;

  @NonNull
  public final ImageView progress;

  private ActivitySortingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnMain, @NonNull ConstraintLayout container,
      @NonNull RecyclerView itemsRV, @NonNull ImageView progress) {
    this.rootView = rootView;
    this.btnMain = btnMain;
    this.container = container;
    this.itemsRV = itemsRV;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortingBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw; because btn_main is checked first, a layout missing both
    // btn_main and progress reports btn_main.
    missingId: {
      id = R.id.btn_main;
      AppCompatButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.itemsRV;
      RecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ActivitySortingBinding((ConstraintLayout) rootView, btnMain, container, itemsRV,
          progress);
    }
    // The value left in id is the lookup that failed, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
