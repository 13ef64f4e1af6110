/*
 * Connects FeedbackActivity's view fields and click handling to an inflated layout, and undoes
 * this on unbind. The constructor looks up each view under rootView. Required lookups throw if a
 * view is missing or has the wrong type, while the top background uses findViewById and may stay
 * null, as its Nullable field allows. The back, send and add-photo views get debounced listeners
 * that forward to activity.onClick, and they are kept so unbind can detach them.
 */
package com.hy.five.ui.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

import com.hy.five.view.ImageLinearLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public FeedbackActivity activity;

  /**
   * Kept only so unbind can remove the click listeners attached here.
   */
  public View backImgView;
  public View sendView;
  public View addPhotoView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity activity, View rootView) {
    this.activity = activity;

    activity.topBg = rootView.findViewById(R.id.view_port_bg);

    View view = Utils.findRequiredView(rootView, R.id.fly_back_img, "field 'backImg' and method 'onClick'");
    activity.backImg = Utils.castView(view, R.id.fly_back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });

    activity.title = Utils.findRequiredViewAsType(rootView, R.id.title, "field 'title'", TextView.class);

    view = Utils.findRequiredView(rootView, R.id.fly_send, "field 'send' and method 'onClick'");
    activity.send = Utils.castView(view, R.id.fly_send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });

    activity.photo1Iv = Utils.findRequiredViewAsType(rootView, R.id.fly_photo1, "field 'photo1Iv'", ImageView.class);
    activity.photo2Iv = Utils.findRequiredViewAsType(rootView, R.id.fly_photo2, "field 'photo2Iv'", ImageView.class);
    activity.photo3Iv = Utils.findRequiredViewAsType(rootView, R.id.fly_photo3, "field 'photo3Iv'", ImageView.class);

    view = Utils.findRequiredView(rootView, R.id.fly_add_photo, "field 'addPhotoIv' and method 'onClick'");
    activity.addPhotoIv = Utils.castView(view, R.id.fly_add_photo, "field 'addPhotoIv'", ImageView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });

    activity.contentEt = Utils.findRequiredViewAsType(rootView, R.id.fly_content, "field 'contentEt'", EditText.class);

    activity.nameEt = Utils.findRequiredViewAsType(rootView, R.id.fly_name, "field 'nameEt'", EditText.class);

    activity.emailEt = Utils.findRequiredViewAsType(rootView, R.id.fly_email, "field 'emailEt'", EditText.class);

    activity.numTv = Utils.findRequiredViewAsType(rootView, R.id.fly_num, "field 'numTv'", TextView.class);

    activity.nameTv = Utils.findRequiredViewAsType(rootView, R.id.fly_name_tip, "field 'nameTv'", ImageLinearLayout.class);

    activity.emailTv = Utils.findRequiredViewAsType(rootView, R.id.fly_email_tip, "field 'emailTv'", ImageLinearLayout.class);

    activity.contentTv = Utils.findRequiredViewAsType(rootView, R.id.fly_content_tip, "field 'contentTv'", ImageLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.activity;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.topBg = null;
    target.backImg = null;
    target.title = null;
    target.send = null;
    target.photo1Iv = null;
    target.photo2Iv = null;
    target.photo3Iv = null;
    target.addPhotoIv = null;
    target.contentEt = null;
    target.nameEt = null;
    target.emailEt = null;
    target.numTv = null;
    target.nameTv = null;
    target.emailTv = null;
    target.contentTv = null;

    // Removing the listeners drops the references that the views hold to the activity through
    // them.
    backImgView.setOnClickListener(null);
    backImgView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
