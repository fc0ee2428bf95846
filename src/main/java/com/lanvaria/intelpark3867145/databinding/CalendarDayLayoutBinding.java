/*
 * Binds the calendar_day_layout tree. inflate builds it from the layout resource, and bind
 * collects the three required children plus the root into a binding whose fields are all non-null.
 * The root also serves as the frame field, so frame and getRoot() refer to the same FrameLayout. A
 * missing child id makes bind throw a NullPointerException naming that id.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final View exFourRoundBgView;

  @NonNull
  public final View exFourRoundBgViewTemp;

  /**
   * Same object as rootView, because bind assigns the root here, so no lookup for this field can
   * fail.
   */
  @NonNull
  public final FrameLayout frame;

  private CalendarDayLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView calendarDayText, @NonNull View exFourRoundBgView,
      @NonNull View exFourRoundBgViewTemp, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.calendarDayText = calendarDayText;
    this.exFourRoundBgView = exFourRoundBgView;
    this.exFourRoundBgViewTemp = exFourRoundBgViewTemp;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens below when requested, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in the order calendarDayText, exFourRoundBgView,
      // exFourRoundBgViewTemp, and the first absent one is the id reported.
      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.exFourRoundBgView;
      View exFourRoundBgView = ViewBindings.findChildViewById(rootView, id);
      if (exFourRoundBgView == null) {
        break missingId;
      }

      id = R.id.exFourRoundBgViewTemp;
      View exFourRoundBgViewTemp = ViewBindings.findChildViewById(rootView, id);
      if (exFourRoundBgViewTemp == null) {
        break missingId;
      }

      // The root itself is the frame, so this cast throws a ClassCastException if the layout's top
      // element is not a FrameLayout.
      FrameLayout frame = (FrameLayout) rootView;

      return new CalendarDayLayoutBinding((FrameLayout) rootView, calendarDayText, exFourRoundBgView,
          exFourRoundBgViewTemp, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
