/*
 * Holds typed references to the views of the dialog_barrier_info layout so callers need no
 * repeated ID lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds five required children and only then wraps them in an instance. A missing child aborts
 * with a NullPointerException naming its resource. All fields are final and set once by the
 * private constructor, which only bind calls.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class DialogBarrierInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final ImageView imagePhone;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textCopy;

  @NonNull
  public final TextView textPhone;

  private DialogBarrierInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardRoot, @NonNull ImageView imagePhone, @NonNull TextView textClose,
      @NonNull TextView textCopy, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.imagePhone = imagePhone;
    this.textClose = textClose;
    this.textCopy = textCopy;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBarrierInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBarrierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so bind receives the
    // inflated root rather than the parent. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_barrier_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarrierInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.card_root;
      LinearLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.image_phone;
      ImageView imagePhone = ViewBindings.findChildViewById(rootView, id);
      if (imagePhone == null) {
        break missingId;
      }

      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.text_copy;
      TextView textCopy = ViewBindings.findChildViewById(rootView, id);
      if (textCopy == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, so a missing child is
      // reported before a wrong root type can raise ClassCastException.
      return new DialogBarrierInfoBinding((ConstraintLayout) rootView, cardRoot, imagePhone,
          textClose, textCopy, textPhone);
    }
    // Reached only through a break, where id still holds the ID whose lookup failed.
    // getResourceName turns it into its package:type/name form, for example one ending in
    // id/image_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
