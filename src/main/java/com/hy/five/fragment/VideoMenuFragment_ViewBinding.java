/*
 * Connects VideoMenuFragment's annotated fields and onClick to the views under a given root. The
 * constructor looks up the views for twelve fields by id. It attaches a debouncing listener that
 * forwards to onClick on the six clickable views, and keeps those six so unbind can detach them.
 * Every lookup is required except videoView, which may be absent and is then left null. unbind
 * nulls all the fields and listeners and can succeed only once per instance.
 */
package com.hy.five.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class VideoMenuFragment_ViewBinding implements Unbinder {
  public VideoMenuFragment target;

  /**
   * The six clickable views, held only so unbind can remove their listeners.
   */
  public View delayRecordView;
  public View delayTakeView;
  public View portraitView;
  public View configView1;
  public View configView2;
  public View configView3;

  /**
   * Must run on the UI thread; a layout missing any required id throws here, so both submenu
   * layouts need every bound id except videoView.
   */
  @UiThread
  public VideoMenuFragment_ViewBinding(final VideoMenuFragment target, View source) {
    this.target = target;

    target.delayRecordTv = Utils.findRequiredViewAsType(source, R.id.delayRecordTv, "field 'delayRecordTv'", TextView.class);
    // Clickable views are found as a plain View, cast into the field and remembered for unbind.
    View view = Utils.findRequiredView(source, R.id.delayRecordIv, "field 'delayRecordIv' and method 'onClick'");
    target.delayRecordIv = Utils.castView(view, R.id.delayRecordIv, "field 'delayRecordIv'", ImageView.class);
    delayRecordView = view;
    // Each listener drops a repeat click that arrives before the previous one is handled and
    // passes the rest to onClick, which dispatches by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.delayTakeTv = Utils.findRequiredViewAsType(source, R.id.delayTakeTv, "field 'delayTakeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delayTakeImg, "field 'delayTakeImg' and method 'onClick'");
    target.delayTakeImg = Utils.castView(view, R.id.delayTakeImg, "field 'delayTakeImg'", ImageView.class);
    delayTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.portraitTv = Utils.findRequiredViewAsType(source, R.id.portraitTv, "field 'portraitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.portraitIv, "field 'portraitIv' and method 'onClick'");
    target.portraitIv = Utils.castView(view, R.id.portraitIv, "field 'portraitIv'", ImageView.class);
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This optional lookup returns null instead of throwing when the id is absent, which is why
    // the fragment guards every use of videoView.
    target.videoView = Utils.findOptionalViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.portIv = Utils.findRequiredViewAsType(source, R.id.portIv, "field 'portIv'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ConstraintLayout.class);
    // The three count buttons are wired the same way, and all of them report to the same onClick.
    view = Utils.findRequiredView(source, R.id.configTv1, "field 'configTv1' and method 'onClick'");
    target.configTv1 = Utils.castView(view, R.id.configTv1, "field 'configTv1'", TextView.class);
    configView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.configTv2, "field 'configTv2' and method 'onClick'");
    target.configTv2 = Utils.castView(view, R.id.configTv2, "field 'configTv2'", TextView.class);
    configView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.configTv3, "field 'configTv3' and method 'onClick'");
    target.configTv3 = Utils.castView(view, R.id.configTv3, "field 'configTv3'", TextView.class);
    configView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMenuFragment target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field, videoView included, leaves the fragment with no references to the
    // destroyed views.
    target.delayRecordTv = null;
    target.delayRecordIv = null;
    target.delayTakeTv = null;
    target.delayTakeImg = null;
    target.portraitTv = null;
    target.portraitIv = null;
    target.videoView = null;
    target.portIv = null;
    target.mainLayout = null;
    target.configTv1 = null;
    target.configTv2 = null;
    target.configTv3 = null;

    // Detaching removes each anonymous listener's hold on the fragment; these views are non-null
    // here because construction would have thrown if any were missing.
    delayRecordView.setOnClickListener(null);
    delayRecordView = null;
    delayTakeView.setOnClickListener(null);
    delayTakeView = null;
    portraitView.setOnClickListener(null);
    portraitView = null;
    configView1.setOnClickListener(null);
    configView1 = null;
    configView2.setOnClickListener(null);
    configView2 = null;
    configView3.setOnClickListener(null);
    configView3 = null;
  }
}
