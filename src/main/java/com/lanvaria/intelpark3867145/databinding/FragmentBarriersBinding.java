/*
 * Binds fragment_barriers and exposes six required children of its ConstraintLayout root: two
 * ImageViews, a RecyclerView, a LinearLayout, a ProgressBar and a TextView. Callers get an
 * instance from either inflate overload, both of which end in bind, or call bind directly on an
 * already inflated root. bind checks the children in a fixed order and throws NullPointerException
 * naming the first missing ID instead of returning a partly filled binding.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class FragmentBarriersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final RecyclerView itemsRV;

  @NonNull
  public final LinearLayout llBarrierOpening;

  /**
   * FragmentAccountBinding.progress resolves the same R.id.progress constant. Each bind searches
   * only beneath its own root, so the two layouts do not interfere, and both require an ImageView
   * there.
   */
  @NonNull
  public final ImageView progress;

  /**
   * A ProgressBar, unlike the ImageView progress field, so progress_circular must be a ProgressBar
   * or a subclass.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textNotify;

  private FragmentBarriersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageDone, @NonNull RecyclerView itemsRV,
      @NonNull LinearLayout llBarrierOpening, @NonNull ImageView progress,
      @NonNull ProgressBar progressCircular, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.imageDone = imageDone;
    this.itemsRV = itemsRV;
    this.llBarrierOpening = llBarrierOpening;
    this.progress = progress;
    this.progressCircular = progressCircular;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarriersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind gets the new root, then attaches manually when
    // asked. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_barriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarriersBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.image_done;
      ImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      // A RecyclerView is required at itemsRV; a view of another class fails the assignment before
      // the null check.
      id = R.id.itemsRV;
      RecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      id = R.id.ll_barrier_opening;
      LinearLayout llBarrierOpening = ViewBindings.findChildViewById(rootView, id);
      if (llBarrierOpening == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_notify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is deferred until all six lookups pass, so missing children
      // are reported ahead of a wrong root type.
      return new FragmentBarriersBinding((ConstraintLayout) rootView, imageDone, itemsRV,
          llBarrierOpening, progress, progressCircular, textNotify);
    }
    // id still holds the ID whose lookup failed, so if both image_done and text_notify are absent,
    // the message names image_done because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
