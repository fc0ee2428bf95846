/*
 * Binds the activity_main layout, with twenty-one children fetched by id plus the root. inflate
 * builds the tree and hands the root to bind; bind casts the root first, then checks each child in
 * turn and throws on the first one missing, so a returned binding has all twenty-two public fields
 * non-null. By name the views fall into groups: five navigation_ RelativeLayouts, five
 * iv_navigation_ ImageViews and five tv_navigation_ TextViews sharing the suffixes account,
 * barriers, cameras, notifications and passes, alongside a pager, a fragment holder, a floating
 * button and a notify-count pair. All fields are final, and the root is shared by rootView,
 * container and getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvaria.intelpark3867145.R;
import com.lanvaria.intelpark3867145.utils.CustomViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast in bind; it is the only field filled without an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * FloatingActionButton comes from the Material components library, so the layout must declare
   * that type under floating_action_button for the typed assignment in bind to succeed.
   */
  @NonNull
  public final FloatingActionButton floatingActionButton;

  /**
   * Fetched like the others; bind only checks that it exists, not what it contains.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * First of five ImageViews sharing the iv_navigation_ prefix; each is looked up and checked on
   * its own, so a layout missing any one of them makes bind throw.
   */
  @NonNull
  public final ImageView ivNavigationAccount;

  @NonNull
  public final ImageView ivNavigationBarriers;

  @NonNull
  public final ImageView ivNavigationCameras;

  @NonNull
  public final ImageView ivNavigationNotifications;

  @NonNull
  public final ImageView ivNavigationPasses;

  /**
   * CustomViewPager is a class from this app's utils package; bind requires a view of that class
   * under main_view_pager.
   */
  @NonNull
  public final CustomViewPager mainViewPager;

  @NonNull
  public final LinearLayout navView;

  /**
   * First of five RelativeLayouts named navigation_ plus a suffix; the suffixes match those of the
   * iv_navigation_ and tv_navigation_ fields.
   */
  @NonNull
  public final RelativeLayout navigationAccount;

  @NonNull
  public final RelativeLayout navigationBarriers;

  @NonNull
  public final RelativeLayout navigationCameras;

  @NonNull
  public final RelativeLayout navigationNotifications;

  @NonNull
  public final RelativeLayout navigationPasses;

  /**
   * rl_notify_count and tv_count_notify are separate lookups; bind does not check how the two sit
   * in the tree.
   */
  @NonNull
  public final RelativeLayout rlNotifyCount;

  @NonNull
  public final TextView tvCountNotify;

  @NonNull
  public final TextView tvNavigationAccount;

  @NonNull
  public final TextView tvNavigationBarriers;

  @NonNull
  public final TextView tvNavigationCameras;

  @NonNull
  public final TextView tvNavigationNotifications;

  @NonNull
  public final TextView tvNavigationPasses;

  /**
   * Private, with one parameter per field in declaration order; bind is the only caller and passes
   * arguments in that same order, so adding a view means adding it in both places.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FloatingActionButton floatingActionButton,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivNavigationAccount,
      @NonNull ImageView ivNavigationBarriers, @NonNull ImageView ivNavigationCameras,
      @NonNull ImageView ivNavigationNotifications, @NonNull ImageView ivNavigationPasses,
      @NonNull CustomViewPager mainViewPager, @NonNull LinearLayout navView,
      @NonNull RelativeLayout navigationAccount, @NonNull RelativeLayout navigationBarriers,
      @NonNull RelativeLayout navigationCameras, @NonNull RelativeLayout navigationNotifications,
      @NonNull RelativeLayout navigationPasses, @NonNull RelativeLayout rlNotifyCount,
      @NonNull TextView tvCountNotify, @NonNull TextView tvNavigationAccount,
      @NonNull TextView tvNavigationBarriers, @NonNull TextView tvNavigationCameras,
      @NonNull TextView tvNavigationNotifications, @NonNull TextView tvNavigationPasses) {
    this.rootView = rootView;
    this.container = container;
    this.floatingActionButton = floatingActionButton;
    this.fragmentContainer = fragmentContainer;
    this.ivNavigationAccount = ivNavigationAccount;
    this.ivNavigationBarriers = ivNavigationBarriers;
    this.ivNavigationCameras = ivNavigationCameras;
    this.ivNavigationNotifications = ivNavigationNotifications;
    this.ivNavigationPasses = ivNavigationPasses;
    this.mainViewPager = mainViewPager;
    this.navView = navView;
    this.navigationAccount = navigationAccount;
    this.navigationBarriers = navigationBarriers;
    this.navigationCameras = navigationCameras;
    this.navigationNotifications = navigationNotifications;
    this.navigationPasses = navigationPasses;
    this.rlNotifyCount = rlNotifyCount;
    this.tvCountNotify = tvCountNotify;
    this.tvNavigationAccount = tvNavigationAccount;
    this.tvNavigationBarriers = tvNavigationBarriers;
    this.tvNavigationCameras = tvNavigationCameras;
    this.tvNavigationNotifications = tvNavigationNotifications;
    this.tvNavigationPasses = tvNavigationPasses;
  }

  /**
   * Returns the same root object as the container field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built detached, and the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate, so a layout missing any required id fails here rather than later
    // at first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at the throw it holds the id that came back null.
    int id;
    // Any null lookup breaks out to the throw; the label shares its name with the string built
    // after the block, but labels and local variables live in separate namespaces, so the two do
    // not clash.
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_navigation_account;
      ImageView ivNavigationAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationAccount == null) {
        break missingId;
      }

      id = R.id.iv_navigation_barriers;
      ImageView ivNavigationBarriers = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationBarriers == null) {
        break missingId;
      }

      id = R.id.iv_navigation_cameras;
      ImageView ivNavigationCameras = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationCameras == null) {
        break missingId;
      }

      id = R.id.iv_navigation_notifications;
      ImageView ivNavigationNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationNotifications == null) {
        break missingId;
      }

      id = R.id.iv_navigation_passes;
      ImageView ivNavigationPasses = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationPasses == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      CustomViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.nav_view;
      LinearLayout navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.navigation_account;
      RelativeLayout navigationAccount = ViewBindings.findChildViewById(rootView, id);
      if (navigationAccount == null) {
        break missingId;
      }

      id = R.id.navigation_barriers;
      RelativeLayout navigationBarriers = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarriers == null) {
        break missingId;
      }

      id = R.id.navigation_cameras;
      RelativeLayout navigationCameras = ViewBindings.findChildViewById(rootView, id);
      if (navigationCameras == null) {
        break missingId;
      }

      id = R.id.navigation_notifications;
      RelativeLayout navigationNotifications = ViewBindings.findChildViewById(rootView, id);
      if (navigationNotifications == null) {
        break missingId;
      }

      id = R.id.navigation_passes;
      RelativeLayout navigationPasses = ViewBindings.findChildViewById(rootView, id);
      if (navigationPasses == null) {
        break missingId;
      }

      id = R.id.rl_notify_count;
      RelativeLayout rlNotifyCount = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifyCount == null) {
        break missingId;
      }

      // Looked up after rl_notify_count; if both were missing, the message would name
      // rl_notify_count.
      id = R.id.tv_count_notify;
      TextView tvCountNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvCountNotify == null) {
        break missingId;
      }

      id = R.id.tv_navigation_account;
      TextView tvNavigationAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationAccount == null) {
        break missingId;
      }

      id = R.id.tv_navigation_barriers;
      TextView tvNavigationBarriers = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationBarriers == null) {
        break missingId;
      }

      id = R.id.tv_navigation_cameras;
      TextView tvNavigationCameras = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationCameras == null) {
        break missingId;
      }

      id = R.id.tv_navigation_notifications;
      TextView tvNavigationNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationNotifications == null) {
        break missingId;
      }

      id = R.id.tv_navigation_passes;
      TextView tvNavigationPasses = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationPasses == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; rootView is passed twice, once as the
      // private root and once as container.
      return new ActivityMainBinding((ConstraintLayout) rootView, container, floatingActionButton,
          fragmentContainer, ivNavigationAccount, ivNavigationBarriers, ivNavigationCameras,
          ivNavigationNotifications, ivNavigationPasses, mainViewPager, navView, navigationAccount,
          navigationBarriers, navigationCameras, navigationNotifications, navigationPasses,
          rlNotifyCount, tvCountNotify, tvNavigationAccount, tvNavigationBarriers,
          tvNavigationCameras, tvNavigationNotifications, tvNavigationPasses);
    }
    // Converts the saved id to its full resource name, for example
    // com.lanvaria.intelpark3867145:id/nav_view if nav_view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException instead of returning null, so callers need no
    // null checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
