/*
 * Inflates or binds the item_camera layout and holds typed references to its CardView root and six
 * required child views. Either call inflate, which inflates the layout, optionally adds it to a
 * parent and then calls bind, or call bind on a view that is already inflated. bind looks up each
 * child id in a fixed order and builds the holder only when every one is found; otherwise it
 * throws.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class ItemCameraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView videoView;

  private ItemCameraBinding(@NonNull CardView rootView, @NonNull LinearLayout cardRoot,
      @NonNull ImageView imageInfo, @NonNull ImageView progress, @NonNull TextView textAddress,
      @NonNull TextView textTitle, @NonNull ImageView videoView) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.imageInfo = imageInfo;
    this.progress = progress;
    this.textAddress = textAddress;
    this.textTitle = textTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater uses it only to build layout
    // params and does not add the view. The add happens in the next step, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The labeled block works as a forward jump. Its last statement returns, so control reaches
    // the code after the block only through a break, and id then holds the lookup that failed.
    missingId: {
      id = R.id.card_root;
      LinearLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.image_info;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      id = R.id.video_view;
      ImageView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to CardView only after all six children are found, so a root of another
      // type throws ClassCastException here rather than the missing-id error.
      return new ItemCameraBinding((CardView) rootView, cardRoot, imageInfo, progress, textAddress,
          textTitle, videoView);
    }
    // getResourceName returns the package:type/entry form, so a missing image_info gives a message
    // ending in something like package:id/image_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
