/*
 * Connects AvatarChangeActivity's fields to views found under the given root, and routes clicks on
 * the back image, deregister text and logout text to onViewClicked. Required views must exist in
 * the layout or the constructor fails. Optional ones (recycler view, tab layout, view pager) are
 * left null when absent. unbind works once: it nulls the activity's view fields, detaches the
 * three click listeners and drops its references, and a second call throws IllegalStateException.
 */
package com.hy.five.ui.center.avatar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hy.five.R;

public class AvatarChangeActivity_ViewBinding implements Unbinder {
  public AvatarChangeActivity target;

  /**
   * Held so unbind can remove the back image's click listener; the next two fields do the same for
   * the deregister and logout texts.
   */
  public View view2131296367;

  public View view2131296565;

  public View view2131297169;

  @UiThread
  public AvatarChangeActivity_ViewBinding(final AvatarChangeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing id produces a
    // failure message that points at both.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    view2131296367 = view;
    // A debouncing listener drops a repeated click that arrives before the current one is handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userNameImg = Utils.findRequiredViewAsType(source, R.id.user_name_img, "field 'userNameImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deregister_tv, "field 'deregisterTv' and method 'onViewClicked'");
    target.deregisterTv = Utils.castView(view, R.id.deregister_tv, "field 'deregisterTv'", TextView.class);
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_tv, "field 'outTv' and method 'onViewClicked'");
    target.outTv = Utils.castView(view, R.id.out_tv, "field 'outTv'", TextView.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups return null instead of failing when the id is absent, which is why the
    // activity marks these fields @Nullable.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarChangeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.avatarImg = null;
    target.userNameTv = null;
    target.userNameImg = null;
    target.deregisterTv = null;
    target.outTv = null;
    target.recyclerView = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops their references to the activity.
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
  }
}
