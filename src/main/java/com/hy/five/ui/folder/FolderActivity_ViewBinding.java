/*
 * Connects a FolderActivity to its layout: it looks up each view by id under the source view,
 * stores it in the matching activity field, and attaches debounced click listeners that all call
 * the activity's onViewClicked(View). Twenty-one clickable views are also held in this object's
 * own fields so that unbind can detach their listeners. Twelve more views, such as the toolbar,
 * tabs, pager, layouts, guideline and labels, are only assigned. unbind may be called once: it
 * nulls all thirty-three activity fields, then detaches and drops every listener.
 */
package com.hy.five.ui.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hy.five.R;

public class FolderActivity_ViewBinding implements Unbinder {
  /**
   * Receives the bound views; nulling it in unbind makes any later unbind call throw.
   */
  public FolderActivity target;

  /**
   * This field and the twenty that follow keep an untyped reference to each clickable view, so
   * unbind can call setOnClickListener(null) on it after the activity's typed field is gone.
   */
  public View backImgView;

  public View photoTvView;

  public View videoTvView;

  public View createTvView;

  public View selectAllImgView;

  public View deleteImgView;

  public View cancelImgView;

  public View createNextTvView;

  public View selectIvView;

  public View selectAllTvView;

  public View deleteTvView;

  public View cancelTvView;

  public View createBackTvView;

  public View selectBackTvView;

  public View p720ImgView;

  public View p720TvView;

  public View k2ImgView;

  public View k2TvView;

  public View cancelCreateImgView;

  public View cancelCreateTvView;

  public View sdIvView;

  @UiThread
  public FolderActivity_ViewBinding(final FolderActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views go through findRequiredView and then castView, so one View instance fills
    // the typed field, hosts the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // As with every listener below, this forwards to the shared onViewClicked(View), so the
    // activity tells the buttons apart by the clicked view's id. The debouncing base class drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_tv, "field 'photoTv' and method 'onViewClicked'");
    target.photoTv = Utils.castView(view, R.id.photo_tv, "field 'photoTv'", TextView.class);
    photoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tv, "field 'videoTv' and method 'onViewClicked'");
    target.videoTv = Utils.castView(view, R.id.video_tv, "field 'videoTv'", TextView.class);
    videoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Although the field name ends in Tv, the cast requires this view to be a LinearLayout; a
    // TextView at this id would make binding fail.
    view = Utils.findRequiredView(source, R.id.create_tv, "field 'createTv' and method 'onViewClicked'");
    target.createTv = Utils.castView(view, R.id.create_tv, "field 'createTv'", LinearLayout.class);
    createTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The select-all, delete and cancel images get the same debounced forwarding as the text
    // views.
    view = Utils.findRequiredView(source, R.id.select_all_img, "field 'selectAllImg' and method 'onViewClicked'");
    target.selectAllImg = Utils.castView(view, R.id.select_all_img, "field 'selectAllImg'", ImageView.class);
    selectAllImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.delete_img, "field 'deleteImg'", ImageView.class);
    deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'cancelImg' and method 'onViewClicked'");
    target.cancelImg = Utils.castView(view, R.id.cancel_img, "field 'cancelImg'", ImageView.class);
    cancelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Toolbar, TabLayout and ViewPager are only assigned; connecting the tabs to the pager is left
    // to the activity.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The count label has no listener, so it appears only in the field-clearing part of unbind.
    target.createNumTv = Utils.findRequiredViewAsType(source, R.id.create_num_tv, "field 'createNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_next_tv, "field 'createNextTv' and method 'onViewClicked'");
    target.createNextTv = Utils.castView(view, R.id.create_next_tv, "field 'createNextTv'", TextView.class);
    createNextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_iv, "field 'selectIv' and method 'onViewClicked'");
    target.selectIv = Utils.castView(view, R.id.select_iv, "field 'selectIv'", ImageView.class);
    selectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv' and method 'onViewClicked'");
    target.selectAllTv = Utils.castView(view, R.id.select_all_tv, "field 'selectAllTv'", TextView.class);
    selectAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each ConstraintLayout container here is bound for reference only, while the text views
    // inside it carry the listeners.
    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", ConstraintLayout.class);
    // The id name cancel_tv is also used in CreateAddActivity's binding, but each lookup is
    // limited to its own source view, so the two do not clash.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancelLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.create_back_tv, "field 'createBackTv' and method 'onViewClicked'");
    target.createBackTv = Utils.castView(view, R.id.create_back_tv, "field 'createBackTv'", TextView.class);
    createBackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_back_tv, "field 'selectBackTv' and method 'onViewClicked'");
    target.selectBackTv = Utils.castView(view, R.id.select_back_tv, "field 'selectBackTv'", TextView.class);
    selectBackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The image and the label of the p720 option are both clickable and reach the same handler, so
    // the activity has to treat a click on either one as choosing that option.
    view = Utils.findRequiredView(source, R.id.p720_img, "field 'p720Img' and method 'onViewClicked'");
    target.p720Img = Utils.castView(view, R.id.p720_img, "field 'p720Img'", ImageView.class);
    p720ImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.p720_tv, "field 'p720Tv' and method 'onViewClicked'");
    target.p720Tv = Utils.castView(view, R.id.p720_tv, "field 'p720Tv'", TextView.class);
    p720TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.p720Layout = Utils.findRequiredViewAsType(source, R.id.p720_layout, "field 'p720Layout'", ConstraintLayout.class);
    // The k2 image and label pair is wired the same way as the p720 pair, and its ConstraintLayout
    // is bound without a listener.
    view = Utils.findRequiredView(source, R.id.k2_img, "field 'k2Img' and method 'onViewClicked'");
    target.k2Img = Utils.castView(view, R.id.k2_img, "field 'k2Img'", ImageView.class);
    k2ImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.k2_tv, "field 'k2Tv' and method 'onViewClicked'");
    target.k2Tv = Utils.castView(view, R.id.k2_tv, "field 'k2Tv'", TextView.class);
    k2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.k2Layout = Utils.findRequiredViewAsType(source, R.id.k2_layout, "field 'k2Layout'", ConstraintLayout.class);
    // The guideline is looked up with a Guideline type check, so the id must name a Guideline
    // widget.
    target.centerLine = Utils.findRequiredViewAsType(source, R.id.center_line, "field 'centerLine'", Guideline.class);
    // The cancel-create image and label form another clickable pair inside the layout bound at the
    // end of this group.
    view = Utils.findRequiredView(source, R.id.cancel_create_img, "field 'cancelCreateImg' and method 'onViewClicked'");
    target.cancelCreateImg = Utils.castView(view, R.id.cancel_create_img, "field 'cancelCreateImg'", ImageView.class);
    cancelCreateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_create_tv, "field 'cancelCreateTv' and method 'onViewClicked'");
    target.cancelCreateTv = Utils.castView(view, R.id.cancel_create_tv, "field 'cancelCreateTv'", TextView.class);
    cancelCreateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cancelCreateLayout = Utils.findRequiredViewAsType(source, R.id.cancel_create_layout, "field 'cancelCreateLayout'", ConstraintLayout.class);
    // sdIv is the last clickable view; hotTv after it is display-only.
    view = Utils.findRequiredView(source, R.id.sd_iv, "field 'sdIv' and method 'onViewClicked'");
    target.sdIv = Utils.castView(view, R.id.sd_iv, "field 'sdIv'", ImageView.class);
    sdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.hotTv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'hotTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding counts as spent even if a later step throws.
    this.target = null;

    // All thirty-three activity fields are set to null, so activity code that runs after unbind
    // must not touch them.
    target.backImg = null;
    target.photoTv = null;
    target.videoTv = null;
    target.createTv = null;
    target.selectAllImg = null;
    target.deleteImg = null;
    target.cancelImg = null;
    target.toolBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.createNumTv = null;
    target.createNextTv = null;
    target.selectIv = null;
    target.selectAllTv = null;
    target.selectAllLayout = null;
    target.deleteTv = null;
    target.deleteLayout = null;
    target.cancelTv = null;
    target.cancelLayout = null;
    target.createBackTv = null;
    target.selectBackTv = null;
    target.p720Img = null;
    target.p720Tv = null;
    target.p720Layout = null;
    target.k2Img = null;
    target.k2Tv = null;
    target.k2Layout = null;
    target.centerLine = null;
    target.cancelCreateImg = null;
    target.cancelCreateTv = null;
    target.cancelCreateLayout = null;
    target.sdIv = null;
    target.hotTv = null;

    // Each listener holds the activity, so detaching it stops the view from keeping the activity
    // reachable; the view reference is then dropped.
    backImgView.setOnClickListener(null);
    backImgView = null;
    photoTvView.setOnClickListener(null);
    photoTvView = null;
    videoTvView.setOnClickListener(null);
    videoTvView = null;
    createTvView.setOnClickListener(null);
    createTvView = null;
    selectAllImgView.setOnClickListener(null);
    selectAllImgView = null;
    deleteImgView.setOnClickListener(null);
    deleteImgView = null;
    cancelImgView.setOnClickListener(null);
    cancelImgView = null;
    createNextTvView.setOnClickListener(null);
    createNextTvView = null;
    selectIvView.setOnClickListener(null);
    selectIvView = null;
    selectAllTvView.setOnClickListener(null);
    selectAllTvView = null;
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    createBackTvView.setOnClickListener(null);
    createBackTvView = null;
    selectBackTvView.setOnClickListener(null);
    selectBackTvView = null;
    p720ImgView.setOnClickListener(null);
    p720ImgView = null;
    p720TvView.setOnClickListener(null);
    p720TvView = null;
    k2ImgView.setOnClickListener(null);
    k2ImgView = null;
    k2TvView.setOnClickListener(null);
    k2TvView = null;
    cancelCreateImgView.setOnClickListener(null);
    cancelCreateImgView = null;
    cancelCreateTvView.setOnClickListener(null);
    cancelCreateTvView = null;
    sdIvView.setOnClickListener(null);
    sdIvView = null;
  }
}
