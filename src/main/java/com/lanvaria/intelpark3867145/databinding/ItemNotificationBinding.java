/*
 * Inflates or binds the item_notification layout and keeps typed references to its CardView root
 * and seven required children, among them a RelativeLayout and four TextViews. inflate inflates
 * the layout without attaching it, adds it to the parent only on request, and then calls bind.
 * bind checks the ids in a fixed order and constructs the holder only after every lookup succeeds.
 * Otherwise it throws, naming the first id it could not find.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final ImageView imageAddress;

  @NonNull
  public final RelativeLayout rlLabelNew;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textTitle;

  private ItemNotificationBinding(@NonNull CardView rootView, @NonNull LinearLayout cardRoot,
      @NonNull ImageView imageAddress, @NonNull RelativeLayout rlLabelNew,
      @NonNull TextView textAddress, @NonNull TextView textBody, @NonNull TextView textDate,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.imageAddress = imageAddress;
    this.rlLabelNew = rlLabelNew;
    this.textAddress = textAddress;
    this.textBody = textBody;
    this.textDate = textDate;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent contributes only layout params. With
    // attachToParent true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Every break leaves the block with id still set to the lookup that failed. The final return
    // is the only other way out, so the code after the block runs only on failure.
    missingId: {
      id = R.id.card_root;
      LinearLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.image_address;
      ImageView imageAddress = ViewBindings.findChildViewById(rootView, id);
      if (imageAddress == null) {
        break missingId;
      }

      id = R.id.rl_label_new;
      // findChildViewById is generic and the result is cast to the declared type at this
      // assignment. If the layout gives rl_label_new to a view that is not a RelativeLayout, this
      // throws ClassCastException instead of the missing-id error.
      RelativeLayout rlLabelNew = ViewBindings.findChildViewById(rootView, id);
      if (rlLabelNew == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_body;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all seven lookups succeed, so a root of the wrong
      // type fails here rather than earlier.
      return new ItemNotificationBinding((CardView) rootView, cardRoot, imageAddress, rlLabelNew,
          textAddress, textBody, textDate, textTitle);
    }
    // The message uses the full resource name, for example one ending in id/text_body when only
    // the body view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
