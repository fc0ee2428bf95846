/*
 * Inflates or binds the item_pass layout and holds typed references to its CardView root and
 * twenty required children: one ConstraintLayout, five ImageViews, five LinearLayouts and nine
 * TextViews. inflate inflates the layout without attaching it, optionally adds it to a parent, and
 * passes the view to bind. bind resolves the ids one at a time in alphabetical order of id name
 * and passes all twenty to the private constructor. If any lookup fails, it throws and names the
 * first missing id in that order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class ItemPassBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clButtons;

  @NonNull
  public final ImageView imageAddress;

  @NonNull
  public final ImageView imageRemove;

  @NonNull
  public final ImageView imageRemoveSmall;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageShareSmall;

  @NonNull
  public final LinearLayout llBarrierCode;

  @NonNull
  public final LinearLayout llGuestNumber;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llPassagesLeft;

  @NonNull
  public final LinearLayout llPlate;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textBarrierCode;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textGuestNumber;

  @NonNull
  public final TextView textPassagesLeft;

  @NonNull
  public final TextView textPlate;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textStartTime;

  /**
   * The arguments are positional and must stay in the same order as the call at the end of bind.
   * Several share a type, such as textStartDate and textEndDate. Swapping two of those would still
   * compile but would leave a field pointing at the wrong view.
   */
  private ItemPassBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clButtons,
      @NonNull ImageView imageAddress, @NonNull ImageView imageRemove,
      @NonNull ImageView imageRemoveSmall, @NonNull ImageView imageShare,
      @NonNull ImageView imageShareSmall, @NonNull LinearLayout llBarrierCode,
      @NonNull LinearLayout llGuestNumber, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llPassagesLeft, @NonNull LinearLayout llPlate,
      @NonNull TextView textAddress, @NonNull TextView textBarrierCode,
      @NonNull TextView textEndDate, @NonNull TextView textEndTime,
      @NonNull TextView textGuestNumber, @NonNull TextView textPassagesLeft,
      @NonNull TextView textPlate, @NonNull TextView textStartDate,
      @NonNull TextView textStartTime) {
    this.rootView = rootView;
    this.clButtons = clButtons;
    this.imageAddress = imageAddress;
    this.imageRemove = imageRemove;
    this.imageRemoveSmall = imageRemoveSmall;
    this.imageShare = imageShare;
    this.imageShareSmall = imageShareSmall;
    this.llBarrierCode = llBarrierCode;
    this.llGuestNumber = llGuestNumber;
    this.llInfo = llInfo;
    this.llPassagesLeft = llPassagesLeft;
    this.llPlate = llPlate;
    this.textAddress = textAddress;
    this.textBarrierCode = textBarrierCode;
    this.textEndDate = textEndDate;
    this.textEndTime = textEndTime;
    this.textGuestNumber = textGuestNumber;
    this.textPassagesLeft = textPassagesLeft;
    this.textPlate = textPlate;
    this.textStartDate = textStartDate;
    this.textStartTime = textStartTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attachToRoot is false. attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The lookups run in alphabetical order of id name. For example, if both ll_plate and
    // text_address are absent, the break happens at ll_plate and only that id is reported.
    missingId: {
      id = R.id.cl_buttons;
      ConstraintLayout clButtons = ViewBindings.findChildViewById(rootView, id);
      if (clButtons == null) {
        break missingId;
      }

      id = R.id.image_address;
      ImageView imageAddress = ViewBindings.findChildViewById(rootView, id);
      if (imageAddress == null) {
        break missingId;
      }

      id = R.id.image_remove;
      ImageView imageRemove = ViewBindings.findChildViewById(rootView, id);
      if (imageRemove == null) {
        break missingId;
      }

      // The remove and share icons each come in a normal and a small variant, and all four are
      // separate required ids. Taking any one of them out of the layout makes bind throw.
      id = R.id.image_remove_small;
      ImageView imageRemoveSmall = ViewBindings.findChildViewById(rootView, id);
      if (imageRemoveSmall == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.image_share_small;
      ImageView imageShareSmall = ViewBindings.findChildViewById(rootView, id);
      if (imageShareSmall == null) {
        break missingId;
      }

      // The five LinearLayouts are looked up with the same generic call. A layout that puts one of
      // these ids on another view type fails with ClassCastException at the assignment, not with
      // the missing-id message.
      id = R.id.ll_barrier_code;
      LinearLayout llBarrierCode = ViewBindings.findChildViewById(rootView, id);
      if (llBarrierCode == null) {
        break missingId;
      }

      id = R.id.ll_guest_number;
      LinearLayout llGuestNumber = ViewBindings.findChildViewById(rootView, id);
      if (llGuestNumber == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_passages_left;
      LinearLayout llPassagesLeft = ViewBindings.findChildViewById(rootView, id);
      if (llPassagesLeft == null) {
        break missingId;
      }

      id = R.id.ll_plate;
      LinearLayout llPlate = ViewBindings.findChildViewById(rootView, id);
      if (llPlate == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_barrier_code;
      TextView textBarrierCode = ViewBindings.findChildViewById(rootView, id);
      if (textBarrierCode == null) {
        break missingId;
      }

      id = R.id.text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_end_time;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.text_guest_number;
      TextView textGuestNumber = ViewBindings.findChildViewById(rootView, id);
      if (textGuestNumber == null) {
        break missingId;
      }

      id = R.id.text_passages_left;
      TextView textPassagesLeft = ViewBindings.findChildViewById(rootView, id);
      if (textPassagesLeft == null) {
        break missingId;
      }

      id = R.id.text_plate;
      TextView textPlate = ViewBindings.findChildViewById(rootView, id);
      if (textPlate == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_start_time;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      // The CardView cast runs only after all twenty lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ItemPassBinding((CardView) rootView, clButtons, imageAddress, imageRemove,
          imageRemoveSmall, imageShare, imageShareSmall, llBarrierCode, llGuestNumber, llInfo,
          llPassagesLeft, llPlate, textAddress, textBarrierCode, textEndDate, textEndTime,
          textGuestNumber, textPassagesLeft, textPlate, textStartDate, textStartTime);
    }
    // getResourceName gives the package:type/entry form, so a missing text_start_time produces a
    // message ending in id/text_start_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
