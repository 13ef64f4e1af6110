/*
 * Connects a LoginActivity to an inflated view tree: the constructor finds each required view by
 * id, casts it into the matching activity field, and for clickable views installs a debouncing
 * listener that forwards to onViewClicked. Each view given a listener is also kept in a field
 * here, so unbind can detach those listeners and null the activity's view fields. The constructor
 * needs the layout to already exist, and unbind may run only once per binding.
 */
package com.hy.five.ui.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as released.
   */
  public LoginActivity target;

  public View backImgView;

  public View loginTvView;

  public View registerTvView;

  public View forgotPasswordTvView;

  public View qqImgView;

  public View wechatImgView;

  public View weiboImgView;

  public View readSelectImgView;

  public View userTermsTvView;

  public View loginTypeRightImgView;

  public View loginTypeRightTvView;

  /**
   * Holds privacy_agreement_tv, which has no activity field, so it is kept here only to clear its
   * listener later.
   */
  public View infoView;

  /**
   * Holds visitor_tv, kept for the same reason.
   */
  public View backView;

  /**
   * source is the root searched for ids; a missing id or a view of the wrong class throws using
   * the description string, so whichever layout is inflated must contain every id listed here.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One reused local holds each looked-up view while it is cast, stored and given its listener.
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops any click that arrives before its posted re-enable runs on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no listener cleanup in
    // unbind.
    target.phoneEmailEt = Utils.findRequiredViewAsType(source, R.id.phoneEmailEt, "field 'phoneEmailEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTv, "field 'registerTv' and method 'onViewClicked'");
    target.registerTv = Utils.castView(view, R.id.registerTv, "field 'registerTv'", TextView.class);
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordTv, "field 'forgotPasswordTv' and method 'onViewClicked'");
    target.forgotPasswordTv = Utils.castView(view, R.id.forgotPasswordTv, "field 'forgotPasswordTv'", TextView.class);
    forgotPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqImg, "field 'qqImg' and method 'onViewClicked'");
    target.qqImg = Utils.castView(view, R.id.qqImg, "field 'qqImg'", ImageView.class);
    qqImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatImg, "field 'wechatImg' and method 'onViewClicked'");
    target.wechatImg = Utils.castView(view, R.id.wechatImg, "field 'wechatImg'", ImageView.class);
    wechatImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weiboImg, "field 'weiboImg' and method 'onViewClicked'");
    target.weiboImg = Utils.castView(view, R.id.weiboImg, "field 'weiboImg'", ImageView.class);
    weiboImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readSelectImg, "field 'readSelectImg' and method 'onViewClicked'");
    target.readSelectImg = Utils.castView(view, R.id.readSelectImg, "field 'readSelectImg'", ImageView.class);
    readSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.readSelectTv = Utils.findRequiredViewAsType(source, R.id.readSelectTv, "field 'readSelectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userTermsTv, "field 'userTermsTv' and method 'onViewClicked'");
    target.userTermsTv = Utils.castView(view, R.id.userTermsTv, "field 'userTermsTv'", TextView.class);
    userTermsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTypeRightImg, "field 'loginTypeRightImg' and method 'onViewClicked'");
    target.loginTypeRightImg = Utils.castView(view, R.id.loginTypeRightImg, "field 'loginTypeRightImg'", ImageView.class);
    loginTypeRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTypeRightTv, "field 'loginTypeRightTv' and method 'onViewClicked'");
    target.loginTypeRightTv = Utils.castView(view, R.id.loginTypeRightTv, "field 'loginTypeRightTv'", TextView.class);
    loginTypeRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginTypeTv = Utils.findRequiredViewAsType(source, R.id.loginTypeTv, "field 'loginTypeTv'", TextView.class);
    // Bound only for its click method, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.privacy_agreement_tv, "method 'onViewClicked'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visitor_tv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes everything the constructor attached; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above instead of touching
    // released views.
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.backImg = null;
    target.phoneEmailEt = null;
    target.passwordEt = null;
    target.loginTv = null;
    target.registerTv = null;
    target.forgotPasswordTv = null;
    target.qqImg = null;
    target.wechatImg = null;
    target.weiboImg = null;
    target.readSelectImg = null;
    target.readSelectTv = null;
    target.userTermsTv = null;
    target.loginTypeRightImg = null;
    target.loginTypeRightTv = null;
    target.loginTypeTv = null;

    // Each listener is removed before its reference is dropped, because every listener captures
    // the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    forgotPasswordTvView.setOnClickListener(null);
    forgotPasswordTvView = null;
    qqImgView.setOnClickListener(null);
    qqImgView = null;
    wechatImgView.setOnClickListener(null);
    wechatImgView = null;
    weiboImgView.setOnClickListener(null);
    weiboImgView = null;
    readSelectImgView.setOnClickListener(null);
    readSelectImgView = null;
    userTermsTvView.setOnClickListener(null);
    userTermsTvView = null;
    loginTypeRightImgView.setOnClickListener(null);
    loginTypeRightImgView = null;
    loginTypeRightTvView.setOnClickListener(null);
    loginTypeRightTvView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
