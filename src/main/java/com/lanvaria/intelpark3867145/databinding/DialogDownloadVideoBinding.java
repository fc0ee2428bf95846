/*
 * Binds the dialog_download_video layout and exposes its 22 required child views as public final
 * fields alongside the ConstraintLayout root. The children include two AppCompatSpinners, a
 * Material LinearProgressIndicator, LinearLayout, ConstraintLayout and FrameLayout containers, and
 * many TextViews. Either inflate overload produces the root and hands it to bind. bind looks up
 * every child in alphabetical-by-ID order and constructs the binding only when all 22 are found.
 * Otherwise it throws NullPointerException naming the first ID that was missing, so no caller ever
 * sees a binding with a null field.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanvaria.intelpark3867145.R;

public final class DialogDownloadVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final FrameLayout flBtnCancel;

  @NonNull
  public final FrameLayout flBtnDownload;

  @NonNull
  public final LinearLayout llChoosingDuration;

  /**
   * llDateEnd, llDateStart, llTimeEnd and llTimeStart are ConstraintLayout, while
   * llChoosingDuration and llDownloading are LinearLayout. The assignments in bind enforce these
   * exact classes, or subclasses, at runtime.
   */
  @NonNull
  public final ConstraintLayout llDateEnd;

  @NonNull
  public final ConstraintLayout llDateStart;

  @NonNull
  public final LinearLayout llDownloading;

  @NonNull
  public final ConstraintLayout llTimeEnd;

  @NonNull
  public final ConstraintLayout llTimeStart;

  @NonNull
  public final LinearProgressIndicator progressDownload;

  @NonNull
  public final RelativeLayout rlBtnClose;

  @NonNull
  public final AppCompatSpinner spinnerTimeEnd;

  @NonNull
  public final AppCompatSpinner spinnerTimeStart;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textVideoName;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvDownloadMb;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvDownloadTitle;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The 23 parameters follow the field order with rootView first.
   */
  private DialogDownloadVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardRoot, @NonNull FrameLayout flBtnCancel,
      @NonNull FrameLayout flBtnDownload, @NonNull LinearLayout llChoosingDuration,
      @NonNull ConstraintLayout llDateEnd, @NonNull ConstraintLayout llDateStart,
      @NonNull LinearLayout llDownloading, @NonNull ConstraintLayout llTimeEnd,
      @NonNull ConstraintLayout llTimeStart, @NonNull LinearProgressIndicator progressDownload,
      @NonNull RelativeLayout rlBtnClose, @NonNull AppCompatSpinner spinnerTimeEnd,
      @NonNull AppCompatSpinner spinnerTimeStart, @NonNull TextView textTitle,
      @NonNull TextView textVideoName, @NonNull TextView tvDateEnd, @NonNull TextView tvDateStart,
      @NonNull TextView tvDownloadMb, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvDownloadTitle, @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeStart) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.flBtnCancel = flBtnCancel;
    this.flBtnDownload = flBtnDownload;
    this.llChoosingDuration = llChoosingDuration;
    this.llDateEnd = llDateEnd;
    this.llDateStart = llDateStart;
    this.llDownloading = llDownloading;
    this.llTimeEnd = llTimeEnd;
    this.llTimeStart = llTimeStart;
    this.progressDownload = progressDownload;
    this.rlBtnClose = rlBtnClose;
    this.spinnerTimeEnd = spinnerTimeEnd;
    this.spinnerTimeStart = spinnerTimeStart;
    this.textTitle = textTitle;
    this.textVideoName = textVideoName;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.tvDownloadMb = tvDownloadMb;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvDownloadTitle = tvDownloadTitle;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The inflated root gets no layout params from
    // a container, and the caller is responsible for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflater returns the new root itself. When attachToParent
    // is true, the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_download_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child is reported even though the root may
    // already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static DialogDownloadVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    // The labeled block lets each failed lookup jump straight past the return to the error path,
    // with id still holding the failed ID. With 22 checks in sequence, if both tv_date_end and
    // tv_time_start were absent, tv_date_end would be reported because it is checked first.
    missingId: {
      id = R.id.card_root;
      LinearLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.fl_btn_cancel;
      FrameLayout flBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (flBtnCancel == null) {
        break missingId;
      }

      id = R.id.fl_btn_download;
      FrameLayout flBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (flBtnDownload == null) {
        break missingId;
      }

      id = R.id.ll_choosing_duration;
      LinearLayout llChoosingDuration = ViewBindings.findChildViewById(rootView, id);
      if (llChoosingDuration == null) {
        break missingId;
      }

      id = R.id.ll_date_end;
      ConstraintLayout llDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (llDateEnd == null) {
        break missingId;
      }

      id = R.id.ll_date_start;
      ConstraintLayout llDateStart = ViewBindings.findChildViewById(rootView, id);
      if (llDateStart == null) {
        break missingId;
      }

      id = R.id.ll_downloading;
      LinearLayout llDownloading = ViewBindings.findChildViewById(rootView, id);
      if (llDownloading == null) {
        break missingId;
      }

      id = R.id.ll_time_end;
      ConstraintLayout llTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (llTimeEnd == null) {
        break missingId;
      }

      id = R.id.ll_time_start;
      ConstraintLayout llTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (llTimeStart == null) {
        break missingId;
      }

      id = R.id.progress_download;
      // The result of the generic lookup is cast to the declared type at this assignment. A wrong
      // class fails here rather than at the null check below.
      LinearProgressIndicator progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.rl_btn_close;
      RelativeLayout rlBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnClose == null) {
        break missingId;
      }

      id = R.id.spinner_time_end;
      AppCompatSpinner spinnerTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeEnd == null) {
        break missingId;
      }

      id = R.id.spinner_time_start;
      AppCompatSpinner spinnerTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeStart == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_video_name;
      TextView textVideoName = ViewBindings.findChildViewById(rootView, id);
      if (textVideoName == null) {
        break missingId;
      }

      id = R.id.tv_date_end;
      TextView tvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = R.id.tv_date_start;
      TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = R.id.tv_download_mb;
      TextView tvDownloadMb = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadMb == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_download_title;
      TextView tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all 22 lookups. A missing child is therefore
      // reported before a root of the wrong type raises ClassCastException.
      return new DialogDownloadVideoBinding((ConstraintLayout) rootView, cardRoot, flBtnCancel,
          flBtnDownload, llChoosingDuration, llDateEnd, llDateStart, llDownloading, llTimeEnd,
          llTimeStart, progressDownload, rlBtnClose, spinnerTimeEnd, spinnerTimeStart, textTitle,
          textVideoName, tvDateEnd, tvDateStart, tvDownloadMb, tvDownloadProgress, tvDownloadTitle,
          tvTimeEnd, tvTimeStart);
    }
    // Converts the numeric ID into its resource name in package:type/name form, for example one
    // ending in id/spinner_time_end, so the exception points to the layout entry rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
