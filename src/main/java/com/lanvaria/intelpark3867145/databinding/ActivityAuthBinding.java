/*
 * Wraps the views of the activity_auth layout in one object whose fields hold each required child,
 * so callers reach them without their own id lookups. Either inflate overload builds the view tree
 * and hands its root to bind, which looks up every child by id and either returns a complete
 * binding or throws; bind can also be called directly on a tree inflated elsewhere. The root must
 * be a ConstraintLayout, and the container field and getRoot both return that same root object.
 * All fields are final and set once in the private constructor, so a binding never changes which
 * views it points to.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.lanvaria.intelpark3867145.R;

public final class ActivityAuthBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMain;

  /**
   * Not looked up by id: bind fills it with the root itself cast to ConstraintLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final ConstraintLayout frameEt;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout llEnteredPhone;

  @NonNull
  public final LinearLayout llEtPhone;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final RelativeLayout rlPinView;

  @NonNull
  public final TextView textChangePhone;

  @NonNull
  public final TextView textCounterTime;

  @NonNull
  public final TextView textEnteredPhone;

  @NonNull
  public final TextView textReplyGetCode;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityAuthBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnMain,
      @NonNull ConstraintLayout container, @NonNull EditText editTextPhone,
      @NonNull ConstraintLayout frameEt, @NonNull ImageView imageLogo,
      @NonNull LinearLayout llEnteredPhone, @NonNull LinearLayout llEtPhone,
      @NonNull PinView pinView, @NonNull ImageView progress, @NonNull RelativeLayout rlPinView,
      @NonNull TextView textChangePhone, @NonNull TextView textCounterTime,
      @NonNull TextView textEnteredPhone, @NonNull TextView textReplyGetCode) {
    this.rootView = rootView;
    this.btnMain = btnMain;
    this.container = container;
    this.editTextPhone = editTextPhone;
    this.frameEt = frameEt;
    this.imageLogo = imageLogo;
    this.llEnteredPhone = llEnteredPhone;
    this.llEtPhone = llEtPhone;
    this.pinView = pinView;
    this.progress = progress;
    this.rlPinView = rlPinView;
    this.textChangePhone = textChangePhone;
    this.textCounterTime = textCounterTime;
    this.textEnteredPhone = textEnteredPhone;
    this.textReplyGetCode = textReplyGetCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves it unattached; the caller places getRoot where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root from it, while false
    // keeps the inflater from attaching; attaching, when asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw;
    // lookups run in a fixed order, so if edit_text_phone and pin_view were both absent the
    // message would name edit_text_phone, the earlier one.
    missingId: {
      id = R.id.btn_main;
      AppCompatButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, when the root is some
      // other view type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.edit_text_phone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.frame_et;
      ConstraintLayout frameEt = ViewBindings.findChildViewById(rootView, id);
      if (frameEt == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.ll_entered_phone;
      LinearLayout llEnteredPhone = ViewBindings.findChildViewById(rootView, id);
      if (llEnteredPhone == null) {
        break missingId;
      }

      id = R.id.ll_et_phone;
      LinearLayout llEtPhone = ViewBindings.findChildViewById(rootView, id);
      if (llEtPhone == null) {
        break missingId;
      }

      id = R.id.pin_view;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_pin_view;
      RelativeLayout rlPinView = ViewBindings.findChildViewById(rootView, id);
      if (rlPinView == null) {
        break missingId;
      }

      id = R.id.text_change_phone;
      TextView textChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (textChangePhone == null) {
        break missingId;
      }

      id = R.id.text_counter_time;
      TextView textCounterTime = ViewBindings.findChildViewById(rootView, id);
      if (textCounterTime == null) {
        break missingId;
      }

      id = R.id.text_entered_phone;
      TextView textEnteredPhone = ViewBindings.findChildViewById(rootView, id);
      if (textEnteredPhone == null) {
        break missingId;
      }

      id = R.id.text_reply_get_code;
      TextView textReplyGetCode = ViewBindings.findChildViewById(rootView, id);
      if (textReplyGetCode == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the root is passed twice, as the
      // private root and as container.
      return new ActivityAuthBinding((ConstraintLayout) rootView, btnMain, container,
          editTextPhone, frameEt, imageLogo, llEnteredPhone, llEtPhone, pinView, progress,
          rlPinView, textChangePhone, textCounterTime, textEnteredPhone, textReplyGetCode);
    }
    // Turns the numeric id into a name such as com.lanvaria.intelpark3867145:id/pin_view for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of a partial binding, so any binding that exists has every field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
