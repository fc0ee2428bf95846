/*
 * Maps the item_barrier layout, which has a CardView root, to eight typed child views: two inner
 * ConstraintLayouts, three ImageViews, a RelativeLayout and two TextViews. inflate inflates the
 * layout without attaching it, attaches it by hand if asked, and passes the root to bind; bind can
 * also be used alone on a root inflated elsewhere. Every field is resolved once in bind and then
 * fixed, so users of the binding read views from the fields rather than searching the tree again.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class ItemBarrierBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot; all other fields are found beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final ConstraintLayout clVideocamOff;

  @NonNull
  public final ImageView imageCamera;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final ImageView imageVideocamOff;

  @NonNull
  public final RelativeLayout rlBtnOpen;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textTitle;

  private ItemBarrierBinding(@NonNull CardView rootView, @NonNull ConstraintLayout cardRoot, @NonNull ConstraintLayout clVideocamOff, @NonNull ImageView imageCamera, @NonNull ImageView imageInfo, @NonNull ImageView imageVideocamOff, @NonNull RelativeLayout rlBtnOpen, @NonNull TextView textAddress, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.clVideocamOff = clVideocamOff;
    this.imageCamera = imageCamera;
    this.imageInfo = imageInfo;
    this.imageVideocamOff = imageVideocamOff;
    this.rlBtnOpen = rlBtnOpen;
    this.textAddress = textAddress;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarrierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The inflater itself never attaches, because false is passed.
    View root = inflater.inflate(R.layout.item_barrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarrierBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last lookup attempted, so the error names the view that stopped the search.
    // Lookups run in field order and stop at the first miss, so a layout missing both image_info
    // and text_title reports image_info.
    missingId: {
      id = R.id.card_root;
      ConstraintLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.cl_videocam_off;
      ConstraintLayout clVideocamOff = ViewBindings.findChildViewById(rootView, id);
      if (clVideocamOff == null) {
        break missingId;
      }

      id = R.id.image_camera;
      ImageView imageCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageCamera == null) {
        break missingId;
      }

      id = R.id.image_info;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.image_videocam_off;
      ImageView imageVideocamOff = ViewBindings.findChildViewById(rootView, id);
      if (imageVideocamOff == null) {
        break missingId;
      }

      id = R.id.rl_btn_open;
      RelativeLayout rlBtnOpen = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnOpen == null) {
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

      // The cast to CardView throws ClassCastException if bind is given a root of another type.
      return new ItemBarrierBinding((CardView) rootView, cardRoot, clVideocamOff, imageCamera, imageInfo, imageVideocamOff, rlBtnOpen, textAddress, textTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
