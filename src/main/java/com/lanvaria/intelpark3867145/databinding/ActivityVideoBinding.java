/*
 * Holds typed references to the views of the activity_video layout, including a media3 PlayerView,
 * a TimelineView, a ZoomLayout, a seek bar, image views and text views, so callers can use them
 * without repeated findViewById calls. Both inflate overloads build the tree from
 * R.layout.activity_video and pass its root to bind. bind looks up each of the 42 child ids in a
 * fixed order and hands the results, with the root, to the private constructor. A binding is
 * created only when every lookup returns a view; otherwise bind throws a NullPointerException
 * naming the first missing id. Every field is final and set once.
 */
package com.lanvaria.intelpark3867145.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvaria.intelpark3867145.R;
import com.lanvaria.intelpark3867145.views.horizontalpicker.HorizontalPicker;
import com.lanvaria.intelpark3867145.views.segmentedControl.SegmentedControlView;
import com.otaliastudios.zoom.ZoomLayout;

import ru.intelpark.widget.TimelineView;

public final class ActivityVideoBinding implements ViewBinding {
  /**
   * The same view object that bind received, kept private and exposed only through getRoot; bind
   * casts it to ConstraintLayout, so a layout whose top element has another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null by construction, because bind reaches the constructor only
   * after every lookup has returned a view, so callers need no null checks.
   */
  @NonNull
  public final ConstraintLayout clArchiveContainer;

  @NonNull
  public final ConstraintLayout clCalendarHeader;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final HorizontalPicker datePicker;

  @NonNull
  public final FrameLayout flCalendarNext;

  @NonNull
  public final FrameLayout flCalendarPrev;

  @NonNull
  public final FrameLayout flChooseDate;

  @NonNull
  public final FrameLayout flCurrentTime;

  @NonNull
  public final FrameLayout flFrame;

  @NonNull
  public final FrameLayout flVideoEmpty;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivBtnCollapse;

  @NonNull
  public final ImageView ivBtnPause;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivBtnScreenshot;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final LinearLayout llBtnBack;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llZoom;

  @NonNull
  public final PlayerView playerView;

  /**
   * Typed ImageView because bind assigns whatever view carries R.id.progress to an ImageView
   * variable; a layout element of another class would fail at that assignment.
   */
  @NonNull
  public final ImageView progress;

  @NonNull
  public final RelativeLayout rlBtnDownload;

  @NonNull
  public final RelativeLayout rlBtnExpand;

  @NonNull
  public final RelativeLayout rlBtnScreenshot;

  @NonNull
  public final RelativeLayout rlBtnSpeed;

  @NonNull
  public final RelativeLayout rlZoomMinus;

  @NonNull
  public final RelativeLayout rlZoomPlus;

  @NonNull
  public final SegmentedControlView scv;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final FrameLayout timelineContainer;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvCurrentTimeVideo;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View fields: bind requires these ids to exist but checks for no subtype, so any view
   * class in the layout is accepted.
   */
  @NonNull
  public final View viewCircleAccent;

  @NonNull
  public final View viewWhiteTransparentLeft;

  @NonNull
  public final View viewWhiteTransparentRight;

  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Private, so instances come only from bind; the arguments arrive in the same order as the
   * lookups in bind and are stored unchanged.
   */
  private ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clArchiveContainer, @NonNull ConstraintLayout clCalendarHeader,
      @NonNull ConstraintLayout clHeader, @NonNull HorizontalPicker datePicker,
      @NonNull FrameLayout flCalendarNext, @NonNull FrameLayout flCalendarPrev,
      @NonNull FrameLayout flChooseDate, @NonNull FrameLayout flCurrentTime,
      @NonNull FrameLayout flFrame, @NonNull FrameLayout flVideoEmpty,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivBtnCollapse,
      @NonNull ImageView ivBtnPause, @NonNull ImageView ivBtnPlay,
      @NonNull ImageView ivBtnScreenshot, @NonNull ImageView ivDownload,
      @NonNull ImageView ivExpand, @NonNull ImageView ivScreenshot, @NonNull ImageView ivSpeed,
      @NonNull LinearLayout llBtnBack, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llZoom, @NonNull PlayerView playerView, @NonNull ImageView progress,
      @NonNull RelativeLayout rlBtnDownload, @NonNull RelativeLayout rlBtnExpand,
      @NonNull RelativeLayout rlBtnScreenshot, @NonNull RelativeLayout rlBtnSpeed,
      @NonNull RelativeLayout rlZoomMinus, @NonNull RelativeLayout rlZoomPlus,
      @NonNull SegmentedControlView scv, @NonNull AppCompatSeekBar seekBar,
      @NonNull TimelineView timeline, @NonNull FrameLayout timelineContainer,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvCurrentTimeVideo,
      @NonNull TextView tvMonth, @NonNull TextView tvTitle, @NonNull View viewCircleAccent,
      @NonNull View viewWhiteTransparentLeft, @NonNull View viewWhiteTransparentRight,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.clArchiveContainer = clArchiveContainer;
    this.clCalendarHeader = clCalendarHeader;
    this.clHeader = clHeader;
    this.datePicker = datePicker;
    this.flCalendarNext = flCalendarNext;
    this.flCalendarPrev = flCalendarPrev;
    this.flChooseDate = flChooseDate;
    this.flCurrentTime = flCurrentTime;
    this.flFrame = flFrame;
    this.flVideoEmpty = flVideoEmpty;
    this.frameLayout = frameLayout;
    this.ivBtnCollapse = ivBtnCollapse;
    this.ivBtnPause = ivBtnPause;
    this.ivBtnPlay = ivBtnPlay;
    this.ivBtnScreenshot = ivBtnScreenshot;
    this.ivDownload = ivDownload;
    this.ivExpand = ivExpand;
    this.ivScreenshot = ivScreenshot;
    this.ivSpeed = ivSpeed;
    this.llBtnBack = llBtnBack;
    this.llButtons = llButtons;
    this.llZoom = llZoom;
    this.playerView = playerView;
    this.progress = progress;
    this.rlBtnDownload = rlBtnDownload;
    this.rlBtnExpand = rlBtnExpand;
    this.rlBtnScreenshot = rlBtnScreenshot;
    this.rlBtnSpeed = rlBtnSpeed;
    this.rlZoomMinus = rlZoomMinus;
    this.rlZoomPlus = rlZoomPlus;
    this.scv = scv;
    this.seekBar = seekBar;
    this.timeline = timeline;
    this.timelineContainer = timelineContainer;
    this.tvCurrentTime = tvCurrentTime;
    this.tvCurrentTimeVideo = tvCurrentTimeVideo;
    this.tvMonth = tvMonth;
    this.tvTitle = tvTitle;
    this.viewCircleAccent = viewCircleAccent;
    this.viewWhiteTransparentLeft = viewWhiteTransparentLeft;
    this.viewWhiteTransparentRight = viewWhiteTransparentRight;
    this.zoomLayout = zoomLayout;
  }

  /**
   * Returns the object bind received, already typed as ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no LayoutParams are built from the root's layout attributes and
   * the view is left detached.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for that parent
    // type while leaving the attach step to the code below; the returned value is then the
    // inflated root itself, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent throws a
    // NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing id still throws even though root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source, not only from inflate; it must be a ConstraintLayout that
   * contains all 42 ids, or this method throws.
   */
  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A successful run returns from inside this labeled block, so the statements after it run only
    // after a break has left id set to the id that failed.
    missingId: {
      // The lookup order decides the error message. For example, if both iv_btn_play and seek_bar
      // are absent, iv_btn_play is checked first, so its name is the one reported.
      id = R.id.cl_archive_container;
      // findChildViewById returns null when no view with this id is found under rootView. A view
      // of the wrong class is not reported here; it fails with a ClassCastException at the typed
      // assignment.
      ConstraintLayout clArchiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (clArchiveContainer == null) {
        break missingId;
      }

      id = R.id.cl_calendar_header;
      ConstraintLayout clCalendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarHeader == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.date_picker;
      HorizontalPicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.fl_calendar_next;
      FrameLayout flCalendarNext = ViewBindings.findChildViewById(rootView, id);
      if (flCalendarNext == null) {
        break missingId;
      }

      id = R.id.fl_calendar_prev;
      FrameLayout flCalendarPrev = ViewBindings.findChildViewById(rootView, id);
      if (flCalendarPrev == null) {
        break missingId;
      }

      id = R.id.fl_choose_date;
      FrameLayout flChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (flChooseDate == null) {
        break missingId;
      }

      id = R.id.fl_current_time;
      FrameLayout flCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (flCurrentTime == null) {
        break missingId;
      }

      id = R.id.fl_frame;
      FrameLayout flFrame = ViewBindings.findChildViewById(rootView, id);
      if (flFrame == null) {
        break missingId;
      }

      id = R.id.fl_video_empty;
      FrameLayout flVideoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flVideoEmpty == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_btn_collapse;
      ImageView ivBtnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCollapse == null) {
        break missingId;
      }

      id = R.id.iv_btn_pause;
      ImageView ivBtnPause = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPause == null) {
        break missingId;
      }

      id = R.id.iv_btn_play;
      ImageView ivBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlay == null) {
        break missingId;
      }

      id = R.id.iv_btn_screenshot;
      ImageView ivBtnScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.ll_btn_back;
      LinearLayout llBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (llBtnBack == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ll_zoom;
      LinearLayout llZoom = ViewBindings.findChildViewById(rootView, id);
      if (llZoom == null) {
        break missingId;
      }

      // The PlayerView is required like every other view, so a layout without player_view makes
      // bind throw instead of returning a binding with a null player.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_btn_download;
      RelativeLayout rlBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnDownload == null) {
        break missingId;
      }

      id = R.id.rl_btn_expand;
      RelativeLayout rlBtnExpand = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnExpand == null) {
        break missingId;
      }

      id = R.id.rl_btn_screenshot;
      RelativeLayout rlBtnScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnScreenshot == null) {
        break missingId;
      }

      id = R.id.rl_btn_speed;
      RelativeLayout rlBtnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnSpeed == null) {
        break missingId;
      }

      id = R.id.rl_zoom_minus;
      RelativeLayout rlZoomMinus = ViewBindings.findChildViewById(rootView, id);
      if (rlZoomMinus == null) {
        break missingId;
      }

      id = R.id.rl_zoom_plus;
      RelativeLayout rlZoomPlus = ViewBindings.findChildViewById(rootView, id);
      if (rlZoomPlus == null) {
        break missingId;
      }

      id = R.id.scv;
      SegmentedControlView scv = ViewBindings.findChildViewById(rootView, id);
      if (scv == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // TimelineView comes from a separate widget package but is looked up the same way as the
      // platform views; only its presence and its type are checked.
      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.timeline_container;
      FrameLayout timelineContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineContainer == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_current_time_video;
      TextView tvCurrentTimeVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTimeVideo == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_circle_accent;
      View viewCircleAccent = ViewBindings.findChildViewById(rootView, id);
      if (viewCircleAccent == null) {
        break missingId;
      }

      id = R.id.view_white_transparent_left;
      View viewWhiteTransparentLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteTransparentLeft == null) {
        break missingId;
      }

      id = R.id.view_white_transparent_right;
      View viewWhiteTransparentRight = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteTransparentRight == null) {
        break missingId;
      }

      // This is the last of the 42 lookups, so reaching the return below means every constructor
      // argument is non-null.
      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is cast only after all children were found, so a root that is not a
      // ConstraintLayout fails here rather than at an earlier lookup.
      return new ActivityVideoBinding((ConstraintLayout) rootView, clArchiveContainer,
          clCalendarHeader, clHeader, datePicker, flCalendarNext, flCalendarPrev, flChooseDate,
          flCurrentTime, flFrame, flVideoEmpty, frameLayout, ivBtnCollapse, ivBtnPause, ivBtnPlay,
          ivBtnScreenshot, ivDownload, ivExpand, ivScreenshot, ivSpeed, llBtnBack, llButtons,
          llZoom, playerView, progress, rlBtnDownload, rlBtnExpand, rlBtnScreenshot, rlBtnSpeed,
          rlZoomMinus, rlZoomPlus, scv, seekBar, timeline, timelineContainer, tvCurrentTime,
          tvCurrentTimeVideo, tvMonth, tvTitle, viewCircleAccent, viewWhiteTransparentLeft,
          viewWhiteTransparentRight, zoomLayout);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into its full
    // package:type/entry name, so the message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. For example, if tv_title were absent,
    // the text would end with the resource name of R.id.tv_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
