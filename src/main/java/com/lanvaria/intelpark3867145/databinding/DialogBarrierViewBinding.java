/*
 * Gives typed access to the views of the dialog_barrier_view layout. Its root is a
 * CoordinatorLayout, and its required children include a media3 PlayerView, a PhotoView and a
 * ZoomLayout. The inflate overloads create the tree from the layout resource and delegate to bind.
 * bind resolves six children by ID in a fixed order and then builds an immutable binding. If any
 * child is absent, bind throws NullPointerException with the resource name of the first missing ID
 * rather than returning a partial object.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanvaria.intelpark3867145.R;
import com.otaliastudios.zoom.ZoomLayout;

public final class DialogBarrierViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iconBackArrow;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout rlBtnBack;

  @NonNull
  public final ZoomLayout zoomLayout;

  private DialogBarrierViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView iconBackArrow,
      @NonNull PhotoView photoView, @NonNull PlayerView playerView,
      @NonNull RelativeLayout rlBtnBack, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.iconBackArrow = iconBackArrow;
    this.photoView = photoView;
    this.playerView = playerView;
    this.rlBtnBack = rlBtnBack;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBarrierViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent and does not attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBarrierViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching is done explicitly below, because
    // an inflate call that attached would return the parent instead of the new root that bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_barrier_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarrierViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.icon_back_arrow;
      ImageView iconBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconBackArrow == null) {
        break missingId;
      }

      id = R.id.photo_view;
      // Each lookup is assigned to a concrete type. A view with this ID but of an unrelated class
      // fails with ClassCastException instead of being reported as missing.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rl_btn_back;
      RelativeLayout rlBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnBack == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout last, after every child lookup has succeeded. A
      // non-CoordinatorLayout root therefore surfaces only when all six children exist.
      return new DialogBarrierViewBinding((CoordinatorLayout) rootView, frameLayout, iconBackArrow,
          photoView, playerView, rlBtnBack, zoomLayout);
    }
    // Only the break path gets here. The message carries the full resource name of the ID left in
    // id, for example one ending in id/player_view when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
