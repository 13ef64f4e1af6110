/*
 * Butter Knife view binder for MVMusicFragment3. The constructor looks up each required view in
 * source and stores it in the matching target field. For clickable views it also attaches a
 * debouncing listener that forwards to target.onViewClicked. The eight clickable views are also
 * kept in this class so unbind can detach their listeners. Construct it on the UI thread once the
 * fragment's layout exists, and call unbind once when the views go away; unbind nulls every target
 * field the constructor set, then the listeners, and a second call throws.
 */
package com.hy.five.mv2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class MVMusicFragment3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared signal.
   */
  public MVMusicFragment3 target;

  /**
   * These view fields are kept apart from the target fields so each listener can still be detached
   * after the target fields are nulled.
   */
  public View backImgView;

  public View avatarImgView;

  public View userNameTvView;

  public View userNameImgView;

  public View breakNetTvView;

  public View reloadTvView;

  public View loginTvView;

  /**
   * Holds search_img, which has no field on the target and is bound only for its click.
   */
  public View clickView;

  @UiThread
  public MVMusicFragment3_ViewBinding(final MVMusicFragment3 target, View source) {
    this.target = target;

    // Reused for each clickable view, so it is copied into its own field before the next lookup
    // overwrites it.
    View view;
    // findRequiredView throws when the id is absent from source, and the description appears in
    // the message; the constructor then stops partway, leaving earlier fields and listeners set.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView, so a change of view type in the layout
    // fails here rather than when the field is used.
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener suppresses rapid repeat clicks; every handler passes the clicked
    // view, so the single onViewClicked tells the eight views apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step and needs no stored reference here.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'avatarImg' and method 'onViewClicked'");
    target.avatarImg = Utils.castView(view, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
    avatarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv' and method 'onViewClicked'");
    target.userNameTv = Utils.castView(view, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    userNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_img, "field 'userNameImg' and method 'onViewClicked'");
    target.userNameImg = Utils.castView(view, R.id.user_name_img, "field 'userNameImg'", ImageView.class);
    userNameImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line40Img = Utils.findRequiredViewAsType(source, R.id.line_40_img, "field 'line40Img'", ImageView.class);
    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.left_recycler_view, "field 'leftRecyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", ConstraintLayout.class);
    target.breakNetImg = Utils.findRequiredViewAsType(source, R.id.break_net_img, "field 'breakNetImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.break_net_tv, "field 'breakNetTv' and method 'onViewClicked'");
    target.breakNetTv = Utils.castView(view, R.id.break_net_tv, "field 'breakNetTv'", TextView.class);
    breakNetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_tv, "field 'reloadTv' and method 'onViewClicked'");
    target.reloadTv = Utils.castView(view, R.id.reload_tv, "field 'reloadTv'", TextView.class);
    reloadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.breakNetLayout = Utils.findRequiredViewAsType(source, R.id.break_net_layout, "field 'breakNetLayout'", ConstraintLayout.class);
    target.noDownloadImg = Utils.findRequiredViewAsType(source, R.id.no_download_img, "field 'noDownloadImg'", ImageView.class);
    target.noDownloadLayout = Utils.findRequiredViewAsType(source, R.id.no_download_layout, "field 'noDownloadLayout'", ConstraintLayout.class);
    target.connectingLayout = Utils.findRequiredViewAsType(source, R.id.connecting_layout, "field 'connectingLayout'", ConstraintLayout.class);
    target.noLoginImg = Utils.findRequiredViewAsType(source, R.id.no_login_img, "field 'noLoginImg'", ImageView.class);
    target.noLoginTv = Utils.findRequiredViewAsType(source, R.id.no_login_tv, "field 'noLoginTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noLoginLayout = Utils.findRequiredViewAsType(source, R.id.no_login_layout, "field 'noLoginLayout'", ConstraintLayout.class);
    target.noCollectImg = Utils.findRequiredViewAsType(source, R.id.no_collect_img, "field 'noCollectImg'", ImageView.class);
    target.noCollectLayout = Utils.findRequiredViewAsType(source, R.id.no_collect_layout, "field 'noCollectLayout'", ConstraintLayout.class);
    target.rightRecyclerView = Utils.findRequiredViewAsType(source, R.id.right_recycler_view, "field 'rightRecyclerView'", RecyclerView.class);
    // Only a method is bound to this id, so there is no cast and no target assignment.
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the target's fields are nulled.
    MVMusicFragment3 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing here first means any later call hits the guard, even if a step below throws.
    this.target = null;

    // Nulling all 23 fields the constructor set lets the fragment release its views, because a
    // fragment can outlive its view hierarchy.
    target.backImg = null;
    target.titleTv = null;
    target.avatarImg = null;
    target.userNameTv = null;
    target.userNameImg = null;
    target.line40Img = null;
    target.leftRecyclerView = null;
    target.searchEt = null;
    target.searchLayout = null;
    target.breakNetImg = null;
    target.breakNetTv = null;
    target.reloadTv = null;
    target.breakNetLayout = null;
    target.noDownloadImg = null;
    target.noDownloadLayout = null;
    target.connectingLayout = null;
    target.noLoginImg = null;
    target.noLoginTv = null;
    target.loginTv = null;
    target.noLoginLayout = null;
    target.noCollectImg = null;
    target.noCollectLayout = null;
    target.rightRecyclerView = null;

    // The listeners capture target, so they are removed before the references are dropped;
    // otherwise a surviving view could still call onViewClicked on the fragment.
    backImgView.setOnClickListener(null);
    backImgView = null;
    avatarImgView.setOnClickListener(null);
    avatarImgView = null;
    userNameTvView.setOnClickListener(null);
    userNameTvView = null;
    userNameImgView.setOnClickListener(null);
    userNameImgView = null;
    breakNetTvView.setOnClickListener(null);
    breakNetTvView = null;
    reloadTvView.setOnClickListener(null);
    reloadTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
