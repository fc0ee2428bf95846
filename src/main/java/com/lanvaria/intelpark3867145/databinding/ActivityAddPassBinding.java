/*
 * Holds typed references to the views of the activity_add_pass layout, so callers can use them
 * without doing their own id lookups. The inflate overloads build the layout from
 * R.layout.activity_add_pass and pass its root to bind. bind looks up each id in a fixed order and
 * either returns a fully populated instance or throws an exception naming the first id it could
 * not find. Instances cannot change afterwards: every field is final and is set once by the
 * private constructor, which only bind calls. getRoot returns the root ConstraintLayout, which is
 * the same object stored in container.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. Each instance
 * belongs to one inflated view tree and holds strong references to its views for as long as the
 * binding itself is referenced.
 */
public final class ActivityAddPassBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. It is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null once an instance exists, because bind throws rather than
   * construct a binding with a gap. This field has an AppCompat type, so the layout must produce
   * an AppCompatAutoCompleteTextView or a subclass at this id. A plain AutoCompleteTextView would
   * fail the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView autoTextObjects;

  @NonNull
  public final AppCompatButton btnMain;

  @NonNull
  public final ConstraintLayout clCollapsedNumber;

  @NonNull
  public final ConstraintLayout clCollapsedPhone;

  @NonNull
  public final ConstraintLayout clDateEnd;

  @NonNull
  public final ConstraintLayout clDateStart;

  @NonNull
  public final ConstraintLayout clNumber;

  @NonNull
  public final ConstraintLayout clObjects;

  @NonNull
  public final ConstraintLayout clPhone;

  /**
   * Not looked up by id: bind stores the root view itself here. container and getRoot() are
   * therefore the same ConstraintLayout, and changes made through either one affect the other.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Each field's declared class is a constraint on the layout. ViewBindings.findChildViewById is
   * generic, so a view of an unrelated class at the matching id fails with a ClassCastException at
   * the assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final EditText editTextNumber;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final ImageView imageAddress;

  @NonNull
  public final ImageView imageContacts;

  @NonNull
  public final ImageView imageCountPassagesMinus;

  @NonNull
  public final ImageView imageCountPassagesPlus;

  @NonNull
  public final ImageView imageDropdown;

  @NonNull
  public final ImageView imageEndCalendar;

  @NonNull
  public final ImageView imageEndCancel;

  @NonNull
  public final ImageView imageNumberDropdown;

  @NonNull
  public final ImageView imagePhoneDropdown;

  @NonNull
  public final ImageView imageStartCalendar;

  @NonNull
  public final ImageView imageStartCancel;

  @NonNull
  public final LinearLayout llChoosePeriod;

  /**
   * Declared as an ImageView, so whatever the layout places at the progress id must be an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView progress;

  @NonNull
  public final RelativeLayout rlMonth;

  @NonNull
  public final RelativeLayout rlNumberDropdown;

  @NonNull
  public final RelativeLayout rlPhoneDropdown;

  @NonNull
  public final RelativeLayout rlToday;

  @NonNull
  public final RelativeLayout rlTomorrow;

  @NonNull
  public final RelativeLayout rlWeek;

  @NonNull
  public final TextView textCountPassages;

  @NonNull
  public final TextView textCountPassagesLabel;

  @NonNull
  public final TextView textCountPassagesTemp;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textEndHint;

  @NonNull
  public final TextView textEndTemp;

  @NonNull
  public final TextView textMonth;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView textNumberDesc;

  @NonNull
  public final TextView textNumberLabel;

  @NonNull
  public final TextView textObjects;

  @NonNull
  public final TextView textPhoneDesc;

  @NonNull
  public final TextView textPhoneLabel;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textStartHint;

  @NonNull
  public final TextView textStartTemp;

  @NonNull
  public final TextView textToday;

  @NonNull
  public final TextView textTomorrow;

  @NonNull
  public final TextView textWeek;

  /**
   * The divider fields are declared as plain View, so any view class at these ids passes the
   * lookup. Only a missing id can make them fail.
   */
  @NonNull
  public final View viewEditTextNumberDivider;

  @NonNull
  public final View viewEditTextPhoneDivider;

  @NonNull
  public final View viewNumberDividerBottom;

  @NonNull
  public final View viewPhoneDividerBottom;

  @NonNull
  public final View viewPhoneDividerTop;

  /**
   * Private, so bind is the only way to create an instance and every instance has passed all of
   * bind's null checks. The constructor stores its arguments without checking them. Many
   * neighbouring parameters share a type, for example the run of TextViews, so swapping two
   * arguments in the call from bind would still compile and would quietly wire the wrong view to a
   * field. The argument order in bind must match this parameter list exactly.
   */
  private ActivityAddPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatAutoCompleteTextView autoTextObjects, @NonNull AppCompatButton btnMain,
      @NonNull ConstraintLayout clCollapsedNumber, @NonNull ConstraintLayout clCollapsedPhone,
      @NonNull ConstraintLayout clDateEnd, @NonNull ConstraintLayout clDateStart,
      @NonNull ConstraintLayout clNumber, @NonNull ConstraintLayout clObjects,
      @NonNull ConstraintLayout clPhone, @NonNull ConstraintLayout container,
      @NonNull EditText editTextNumber, @NonNull EditText editTextPhone,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull ImageView imageAddress,
      @NonNull ImageView imageContacts, @NonNull ImageView imageCountPassagesMinus,
      @NonNull ImageView imageCountPassagesPlus, @NonNull ImageView imageDropdown,
      @NonNull ImageView imageEndCalendar, @NonNull ImageView imageEndCancel,
      @NonNull ImageView imageNumberDropdown, @NonNull ImageView imagePhoneDropdown,
      @NonNull ImageView imageStartCalendar, @NonNull ImageView imageStartCancel,
      @NonNull LinearLayout llChoosePeriod, @NonNull ImageView progress,
      @NonNull RelativeLayout rlMonth, @NonNull RelativeLayout rlNumberDropdown,
      @NonNull RelativeLayout rlPhoneDropdown, @NonNull RelativeLayout rlToday,
      @NonNull RelativeLayout rlTomorrow, @NonNull RelativeLayout rlWeek,
      @NonNull TextView textCountPassages, @NonNull TextView textCountPassagesLabel,
      @NonNull TextView textCountPassagesTemp, @NonNull TextView textEndDate,
      @NonNull TextView textEndHint, @NonNull TextView textEndTemp, @NonNull TextView textMonth,
      @NonNull TextView textNote, @NonNull TextView textNumberDesc,
      @NonNull TextView textNumberLabel, @NonNull TextView textObjects,
      @NonNull TextView textPhoneDesc, @NonNull TextView textPhoneLabel,
      @NonNull TextView textStartDate, @NonNull TextView textStartHint,
      @NonNull TextView textStartTemp, @NonNull TextView textToday,
      @NonNull TextView textTomorrow, @NonNull TextView textWeek,
      @NonNull View viewEditTextNumberDivider, @NonNull View viewEditTextPhoneDivider,
      @NonNull View viewNumberDividerBottom, @NonNull View viewPhoneDividerBottom,
      @NonNull View viewPhoneDividerTop) {
    // rootView and container receive the same object from bind: the cast root and the container
    // local.
    this.rootView = rootView;
    this.autoTextObjects = autoTextObjects;
    this.btnMain = btnMain;
    this.clCollapsedNumber = clCollapsedNumber;
    this.clCollapsedPhone = clCollapsedPhone;
    this.clDateEnd = clDateEnd;
    this.clDateStart = clDateStart;
    this.clNumber = clNumber;
    this.clObjects = clObjects;
    this.clPhone = clPhone;
    this.container = container;
    this.editTextNumber = editTextNumber;
    this.editTextPhone = editTextPhone;
    this.horizontalScroll = horizontalScroll;
    this.imageAddress = imageAddress;
    this.imageContacts = imageContacts;
    this.imageCountPassagesMinus = imageCountPassagesMinus;
    this.imageCountPassagesPlus = imageCountPassagesPlus;
    this.imageDropdown = imageDropdown;
    this.imageEndCalendar = imageEndCalendar;
    this.imageEndCancel = imageEndCancel;
    this.imageNumberDropdown = imageNumberDropdown;
    this.imagePhoneDropdown = imagePhoneDropdown;
    this.imageStartCalendar = imageStartCalendar;
    this.imageStartCancel = imageStartCancel;
    this.llChoosePeriod = llChoosePeriod;
    this.progress = progress;
    this.rlMonth = rlMonth;
    this.rlNumberDropdown = rlNumberDropdown;
    this.rlPhoneDropdown = rlPhoneDropdown;
    this.rlToday = rlToday;
    this.rlTomorrow = rlTomorrow;
    this.rlWeek = rlWeek;
    // The TextView assignments depend on the argument order in bind's constructor call. A mismatch
    // here would not be caught by the compiler.
    this.textCountPassages = textCountPassages;
    this.textCountPassagesLabel = textCountPassagesLabel;
    this.textCountPassagesTemp = textCountPassagesTemp;
    this.textEndDate = textEndDate;
    this.textEndHint = textEndHint;
    this.textEndTemp = textEndTemp;
    this.textMonth = textMonth;
    this.textNote = textNote;
    this.textNumberDesc = textNumberDesc;
    this.textNumberLabel = textNumberLabel;
    this.textObjects = textObjects;
    this.textPhoneDesc = textPhoneDesc;
    this.textPhoneLabel = textPhoneLabel;
    this.textStartDate = textStartDate;
    this.textStartHint = textStartHint;
    this.textStartTemp = textStartTemp;
    this.textToday = textToday;
    this.textTomorrow = textTomorrow;
    this.textWeek = textWeek;
    this.viewEditTextNumberDivider = viewEditTextNumberDivider;
    this.viewEditTextPhoneDivider = viewEditTextPhoneDivider;
    this.viewNumberDividerBottom = viewNumberDividerBottom;
    this.viewPhoneDividerBottom = viewPhoneDividerBottom;
    this.viewPhoneDividerTop = viewPhoneDividerTop;
  }

  /**
   * Returns the stored root without any lookup or allocation, so repeated calls give the identical
   * ConstraintLayout that is also held in container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The returned root therefore has no layout
   * parameters taken from a parent, and the caller is responsible for placing it in a hierarchy.
   */
  @NonNull
  public static ActivityAddPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view tree on every call and binds it. Two calls yield two independent bindings
   * over two separate trees.
   */
  @NonNull
  public static ActivityAddPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested. The parent is only used by
    // LayoutInflater to create layout parameters, and the actual attachment is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_add_pass, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The view is added before bind runs, so it stays attached even if bind
    // then throws for a missing id.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id in the inflated layout surfaces here as the NullPointerException thrown by
    // bind.
    return bind(root);
  }

  /**
   * Expects rootView to be a ConstraintLayout that contains a view of the right class for each id
   * below. The activity_add_pass root meets this, but any tree that does also works. Views are
   * resolved in the same order the fields are declared.
   */
  @NonNull
  public static ActivityAddPassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A labelled block acts as a single error exit. On success, the return at the end leaves from
    // inside the block. Any break jumps past the return to the error reporting below, with id
    // still set to the lookup that failed.
    missingId: {
      // This is the first lookup. If the layout lacked auto_text_objects, the block would be left
      // here and that id would be reported, without checking any other view.
      id = R.id.auto_text_objects;
      AppCompatAutoCompleteTextView autoTextObjects = ViewBindings.findChildViewById(rootView, id);
      if (autoTextObjects == null) {
        break missingId;
      }

      id = R.id.btn_main;
      AppCompatButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.cl_collapsed_number;
      ConstraintLayout clCollapsedNumber = ViewBindings.findChildViewById(rootView, id);
      if (clCollapsedNumber == null) {
        break missingId;
      }

      id = R.id.cl_collapsed_phone;
      ConstraintLayout clCollapsedPhone = ViewBindings.findChildViewById(rootView, id);
      if (clCollapsedPhone == null) {
        break missingId;
      }

      id = R.id.cl_date_end;
      ConstraintLayout clDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (clDateEnd == null) {
        break missingId;
      }

      id = R.id.cl_date_start;
      ConstraintLayout clDateStart = ViewBindings.findChildViewById(rootView, id);
      if (clDateStart == null) {
        break missingId;
      }

      id = R.id.cl_number;
      ConstraintLayout clNumber = ViewBindings.findChildViewById(rootView, id);
      if (clNumber == null) {
        break missingId;
      }

      id = R.id.cl_objects;
      ConstraintLayout clObjects = ViewBindings.findChildViewById(rootView, id);
      if (clObjects == null) {
        break missingId;
      }

      id = R.id.cl_phone;
      ConstraintLayout clPhone = ViewBindings.findChildViewById(rootView, id);
      if (clPhone == null) {
        break missingId;
      }

      // The cast happens only after the nine lookups above succeed. For a root that is not a
      // ConstraintLayout, a missing cl_phone is therefore reported as a missing view, while with
      // all nine present a ClassCastException is thrown here instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.edit_text_number;
      EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      id = R.id.edit_text_phone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.image_address;
      ImageView imageAddress = ViewBindings.findChildViewById(rootView, id);
      if (imageAddress == null) {
        break missingId;
      }

      id = R.id.image_contacts;
      ImageView imageContacts = ViewBindings.findChildViewById(rootView, id);
      if (imageContacts == null) {
        break missingId;
      }

      id = R.id.image_count_passages_minus;
      ImageView imageCountPassagesMinus = ViewBindings.findChildViewById(rootView, id);
      if (imageCountPassagesMinus == null) {
        break missingId;
      }

      id = R.id.image_count_passages_plus;
      ImageView imageCountPassagesPlus = ViewBindings.findChildViewById(rootView, id);
      if (imageCountPassagesPlus == null) {
        break missingId;
      }

      id = R.id.image_dropdown;
      ImageView imageDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imageDropdown == null) {
        break missingId;
      }

      id = R.id.image_end_calendar;
      ImageView imageEndCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageEndCalendar == null) {
        break missingId;
      }

      id = R.id.image_end_cancel;
      ImageView imageEndCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageEndCancel == null) {
        break missingId;
      }

      id = R.id.image_number_dropdown;
      ImageView imageNumberDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imageNumberDropdown == null) {
        break missingId;
      }

      id = R.id.image_phone_dropdown;
      ImageView imagePhoneDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoneDropdown == null) {
        break missingId;
      }

      id = R.id.image_start_calendar;
      ImageView imageStartCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageStartCalendar == null) {
        break missingId;
      }

      id = R.id.image_start_cancel;
      ImageView imageStartCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageStartCancel == null) {
        break missingId;
      }

      id = R.id.ll_choose_period;
      LinearLayout llChoosePeriod = ViewBindings.findChildViewById(rootView, id);
      if (llChoosePeriod == null) {
        break missingId;
      }

      // Same pattern as the other lookups: the id is stored first, so a failure can be named. The
      // expected class is ImageView.
      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_month;
      RelativeLayout rlMonth = ViewBindings.findChildViewById(rootView, id);
      if (rlMonth == null) {
        break missingId;
      }

      id = R.id.rl_number_dropdown;
      RelativeLayout rlNumberDropdown = ViewBindings.findChildViewById(rootView, id);
      if (rlNumberDropdown == null) {
        break missingId;
      }

      id = R.id.rl_phone_dropdown;
      RelativeLayout rlPhoneDropdown = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneDropdown == null) {
        break missingId;
      }

      id = R.id.rl_today;
      RelativeLayout rlToday = ViewBindings.findChildViewById(rootView, id);
      if (rlToday == null) {
        break missingId;
      }

      id = R.id.rl_tomorrow;
      RelativeLayout rlTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (rlTomorrow == null) {
        break missingId;
      }

      id = R.id.rl_week;
      RelativeLayout rlWeek = ViewBindings.findChildViewById(rootView, id);
      if (rlWeek == null) {
        break missingId;
      }

      id = R.id.text_count_passages;
      TextView textCountPassages = ViewBindings.findChildViewById(rootView, id);
      if (textCountPassages == null) {
        break missingId;
      }

      id = R.id.text_count_passages_label;
      TextView textCountPassagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCountPassagesLabel == null) {
        break missingId;
      }

      id = R.id.text_count_passages_temp;
      TextView textCountPassagesTemp = ViewBindings.findChildViewById(rootView, id);
      if (textCountPassagesTemp == null) {
        break missingId;
      }

      id = R.id.text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_end_hint;
      TextView textEndHint = ViewBindings.findChildViewById(rootView, id);
      if (textEndHint == null) {
        break missingId;
      }

      id = R.id.text_end_temp;
      TextView textEndTemp = ViewBindings.findChildViewById(rootView, id);
      if (textEndTemp == null) {
        break missingId;
      }

      id = R.id.text_month;
      TextView textMonth = ViewBindings.findChildViewById(rootView, id);
      if (textMonth == null) {
        break missingId;
      }

      id = R.id.text_note;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.text_number_desc;
      TextView textNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (textNumberDesc == null) {
        break missingId;
      }

      id = R.id.text_number_label;
      TextView textNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (textNumberLabel == null) {
        break missingId;
      }

      id = R.id.text_objects;
      TextView textObjects = ViewBindings.findChildViewById(rootView, id);
      if (textObjects == null) {
        break missingId;
      }

      id = R.id.text_phone_desc;
      TextView textPhoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneDesc == null) {
        break missingId;
      }

      id = R.id.text_phone_label;
      TextView textPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneLabel == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_start_hint;
      TextView textStartHint = ViewBindings.findChildViewById(rootView, id);
      if (textStartHint == null) {
        break missingId;
      }

      id = R.id.text_start_temp;
      TextView textStartTemp = ViewBindings.findChildViewById(rootView, id);
      if (textStartTemp == null) {
        break missingId;
      }

      id = R.id.text_today;
      TextView textToday = ViewBindings.findChildViewById(rootView, id);
      if (textToday == null) {
        break missingId;
      }

      id = R.id.text_tomorrow;
      TextView textTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (textTomorrow == null) {
        break missingId;
      }

      id = R.id.text_week;
      TextView textWeek = ViewBindings.findChildViewById(rootView, id);
      if (textWeek == null) {
        break missingId;
      }

      // The last five lookups ask for plain View, so for these ids only absence can cause a
      // failure, never a class mismatch.
      id = R.id.view_edit_text_number_divider;
      View viewEditTextNumberDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewEditTextNumberDivider == null) {
        break missingId;
      }

      id = R.id.view_edit_text_phone_divider;
      View viewEditTextPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewEditTextPhoneDivider == null) {
        break missingId;
      }

      id = R.id.view_number_divider_bottom;
      View viewNumberDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewNumberDividerBottom == null) {
        break missingId;
      }

      id = R.id.view_phone_divider_bottom;
      View viewPhoneDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneDividerBottom == null) {
        break missingId;
      }

      id = R.id.view_phone_divider_top;
      View viewPhoneDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneDividerTop == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, the same cast already done for
      // container. It cannot fail here, because the earlier cast has already succeeded.
      return new ActivityAddPassBinding((ConstraintLayout) rootView, autoTextObjects, btnMain,
          clCollapsedNumber, clCollapsedPhone, clDateEnd, clDateStart, clNumber, clObjects, clPhone,
          container, editTextNumber, editTextPhone, horizontalScroll, imageAddress, imageContacts,
          imageCountPassagesMinus, imageCountPassagesPlus, imageDropdown, imageEndCalendar,
          imageEndCancel, imageNumberDropdown, imagePhoneDropdown, imageStartCalendar,
          imageStartCancel, llChoosePeriod, progress, rlMonth, rlNumberDropdown, rlPhoneDropdown,
          rlToday, rlTomorrow, rlWeek, textCountPassages, textCountPassagesLabel,
          textCountPassagesTemp, textEndDate, textEndHint, textEndTemp, textMonth, textNote,
          textNumberDesc, textNumberLabel, textObjects, textPhoneDesc, textPhoneLabel,
          textStartDate, textStartHint, textStartTemp, textToday, textTomorrow, textWeek,
          viewEditTextNumberDivider, viewEditTextPhoneDivider, viewNumberDividerBottom,
          viewPhoneDividerBottom, viewPhoneDividerTop);
    }
    // id holds the first id, in lookup order, that came back null, not every missing one. For
    // example, if both rl_week and text_note were absent, only rl_week is reported, because it is
    // checked earlier. getResourceName gives the qualified form package:type/entry, so the message
    // shows the resource name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partial binding. They also cannot tell this case apart from other null errors without
    // reading the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
