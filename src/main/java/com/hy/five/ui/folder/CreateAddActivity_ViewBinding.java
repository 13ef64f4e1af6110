/*
 * Binds the views of a CreateAddActivity layout to the activity's fields, routes clicks on four
 * text views to its onViewClicked handler, and undoes both in unbind. The constructor looks up
 * each view by resource id under the given source view, checks its type, and writes it into the
 * activity's fields, so the layout must already be in place when it runs. Each clickable view is
 * also held in a field of this object, because its listener holds the activity and unbind must
 * detach it. A binding can be unbound once; after unbind clears target, a second call throws.
 */
package com.hy.five.ui.folder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;
import com.hy.five.view.MVStoryboardBar;

public class CreateAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the bound views; unbind sets this to null, which also marks the
   * binding as spent.
   */
  public CreateAddActivity target;

  /**
   * Holds the same object as target.cancelTv, so unbind can still remove the click listener after
   * it has cleared the activity's field; the other three *View fields serve the same purpose.
   */
  public View cancelTvView;

  public View saveTvView;

  public View mvStoryboardTvView;

  public View mvCutToTvView;

  @UiThread
  public CreateAddActivity_ViewBinding(final CreateAddActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up untyped first, because the same View object serves as the
    // typed activity field, the listener's host and the field kept for unbind.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // All four listeners call the single onViewClicked(View), so the activity has to branch on the
    // clicked view's id. The debouncing base class drops rapid repeat clicks before doClick is
    // reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are found and type-checked in one call and are not kept here,
    // because unbind only has to null them in the activity.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", FrameLayout.class);
    target.mvVLine0 = Utils.findRequiredViewAsType(source, R.id.mv_v_line0, "field 'mvVLine0'", Guideline.class);
    target.mvVLine1 = Utils.findRequiredViewAsType(source, R.id.mv_v_line1, "field 'mvVLine1'", Guideline.class);
    target.mvHLine = Utils.findRequiredViewAsType(source, R.id.mv_h_line, "field 'mvHLine'", Guideline.class);
    target.mvStoryboardBar = Utils.findRequiredViewAsType(source, R.id.mv_storyboard_bar, "field 'mvStoryboardBar'", MVStoryboardBar.class);
    target.mvH2Line = Utils.findRequiredViewAsType(source, R.id.mv_h2_line, "field 'mvH2Line'", Guideline.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", FrameLayout.class);
    // The storyboard and cut-to labels follow the same pattern as cancel and save, and their
    // clicks reach the same handler.
    view = Utils.findRequiredView(source, R.id.mv_storyboard_tv, "field 'mvStoryboardTv' and method 'onViewClicked'");
    target.mvStoryboardTv = Utils.castView(view, R.id.mv_storyboard_tv, "field 'mvStoryboardTv'", TextView.class);
    mvStoryboardTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_cut_to_tv, "field 'mvCutToTv' and method 'onViewClicked'");
    target.mvCutToTv = Utils.castView(view, R.id.mv_cut_to_tv, "field 'mvCutToTv'", TextView.class);
    mvCutToTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.centerBottomView = Utils.findRequiredViewAsType(source, R.id.center_bottom_view, "field 'centerBottomView'", FrameLayout.class);
    // The two RecyclerViews are only looked up here; setting their adapters and layout managers is
    // left to the activity.
    target.mvStoryboardView = Utils.findRequiredViewAsType(source, R.id.mv_storyboard_view, "field 'mvStoryboardView'", RecyclerView.class);
    target.mvCutToView = Utils.findRequiredViewAsType(source, R.id.mv_cut_to_view, "field 'mvCutToView'", RecyclerView.class);
    target.mvStoryboardBottomView = Utils.findRequiredViewAsType(source, R.id.mv_storyboard_bottom_view, "field 'mvStoryboardBottomView'", FrameLayout.class);
    target.mvCutBottomView = Utils.findRequiredViewAsType(source, R.id.mv_cut_bottom_view, "field 'mvCutBottomView'", FrameLayout.class);
    target.classicalTipsHandImg = Utils.findRequiredViewAsType(source, R.id.classical_tips_hand_img, "field 'classicalTipsHandImg'", ImageView.class);
    target.tipsBgImg = Utils.findRequiredViewAsType(source, R.id.tips_bg_img, "field 'tipsBgImg'", ImageView.class);
    target.classicalTipsHandTv = Utils.findRequiredViewAsType(source, R.id.classical_tips_hand_tv, "field 'classicalTipsHandTv'", TextView.class);
    target.mainBgImg = Utils.findRequiredViewAsType(source, R.id.main_bg_img, "field 'mainBgImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so a later call fails fast even if this one stops
    // partway through.
    this.target = null;

    // Clearing the activity's view fields drops its references to the view tree; any activity code
    // that reads them after unbind gets null.
    target.cancelTv = null;
    target.saveTv = null;
    target.mainLayout = null;
    target.mvVLine0 = null;
    target.mvVLine1 = null;
    target.mvHLine = null;
    target.mvStoryboardBar = null;
    target.mvH2Line = null;
    target.centerView = null;
    target.mvStoryboardTv = null;
    target.mvCutToTv = null;
    target.centerBottomView = null;
    target.mvStoryboardView = null;
    target.mvCutToView = null;
    target.mvStoryboardBottomView = null;
    target.mvCutBottomView = null;
    target.classicalTipsHandImg = null;
    target.tipsBgImg = null;
    target.classicalTipsHandTv = null;
    target.mainBgImg = null;

    // Each anonymous listener holds the activity, so removing it breaks the view-to-activity link
    // before the reference here is dropped.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    mvStoryboardTvView.setOnClickListener(null);
    mvStoryboardTvView = null;
    mvCutToTvView.setOnClickListener(null);
    mvCutToTvView = null;
  }
}
