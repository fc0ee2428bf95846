/*
 * Binds the activity_calendar layout: inflate builds the view tree and passes its root to bind,
 * which fetches nine named children by id, checks each, and wraps them with the root in final
 * fields. The first lookup that comes back null stops bind with an exception naming that id, so a
 * returned binding never holds a null view. The root must be a ConstraintLayout; it serves both as
 * getRoot and as the container field.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;
import com.kizitonwose.calendarview.CalendarView;

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id calendarView, written in camel case in the layout unlike the other ids, so
   * the field name matches the id unchanged.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clManyChooseHeader;

  /**
   * Same object as rootView: bind casts the root rather than looking it up, so no id is checked
   * for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llLabelsDays;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final TextView textDatesDivider;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textStartDate;

  /**
   * The type here must match the view the layout declares under view_divider, or the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout viewDivider;

  /**
   * Private; instances come only through bind after every lookup has succeeded.
   */
  private ActivityCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ConstraintLayout clManyChooseHeader,
      @NonNull ConstraintLayout container, @NonNull LinearLayout llLabelsDays,
      @NonNull RelativeLayout rlEdit, @NonNull TextView textDatesDivider,
      @NonNull TextView textEndDate, @NonNull TextView textLabel, @NonNull TextView textStartDate,
      @NonNull FrameLayout viewDivider) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.clManyChooseHeader = clManyChooseHeader;
    this.container = container;
    this.llLabelsDays = llLabelsDays;
    this.rlEdit = rlEdit;
    this.textDatesDivider = textDatesDivider;
    this.textEndDate = textEndDate;
    this.textLabel = textLabel;
    this.textStartDate = textStartDate;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only supplies layout params, and
    // the addView below does the attaching, which fails if the flag is true and the parent is
    // null.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below; lookups run in field order, so the first missing id
    // in that order is the one reported.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cl_many_choose_header;
      ConstraintLayout clManyChooseHeader = ViewBindings.findChildViewById(rootView, id);
      if (clManyChooseHeader == null) {
        break missingId;
      }

      // The root cast comes after the calendarView lookup, so a root of another type whose
      // calendarView is also missing reports the missing view rather than a cast error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ll_labels_days;
      LinearLayout llLabelsDays = ViewBindings.findChildViewById(rootView, id);
      if (llLabelsDays == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.text_dates_divider;
      TextView textDatesDivider = ViewBindings.findChildViewById(rootView, id);
      if (textDatesDivider == null) {
        break missingId;
      }

      id = R.id.text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.view_divider;
      FrameLayout viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ActivityCalendarBinding((ConstraintLayout) rootView, calendarView,
          clManyChooseHeader, container, llLabelsDays, rlEdit, textDatesDivider, textEndDate,
          textLabel, textStartDate, viewDivider);
    }
    // getResourceName turns the saved numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
