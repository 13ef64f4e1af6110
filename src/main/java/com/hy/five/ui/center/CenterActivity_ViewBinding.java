/*
 * Connects CenterActivity to its inflated views through ButterKnife. The constructor looks up each
 * id in source, stores the typed view in the matching public field of the target, and gives
 * thirteen clickable views a listener that forwards to target.onViewClicked. Those clickable views
 * are also kept in this object's own fields so unbind can detach their listeners later. unbind may
 * be called at most once: it clears every field it set on the target, then removes the listeners
 * and forgets the views.
 */
package com.hy.five.ui.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class CenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a second unbind is detected.
   */
  public CenterActivity target;

  /**
   * Each of these thirteen fields keeps one clickable view only so that unbind can clear its click
   * listener; the constructor assigns them and unbind nulls them.
   */
  public View backClickView;

  public View settingTextView;

  public View settingIconView;

  public View flyRecordTextView;

  public View flyRecordIconView;

  public View feedbackTextView;

  public View feedbackIconView;

  public View systemLogTextView;

  public View systemLogIconView;

  public View avatarClickView;

  public View userNameTextView;

  public View userNameIconView;

  public View titleClickView;

  /**
   * Must run on the UI thread. A required id missing from source, or a view of the wrong class,
   * makes findRequiredView or castView throw with the quoted field and method names in the
   * message, so every layout this activity inflates must contain all required ids.
   */
  @UiThread
  public CenterActivity_ViewBinding(CenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found as a plain View, cast into the target field,
    // saved for unbind and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backClickView = view;
    // ButterKnife keeps the debounce flag static, so after one click every bound view ignores
    // further clicks until the main thread re-enables it; very fast repeated taps, such as on the
    // title, may count only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, whose id lets onViewClicked choose the screen to open.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no field here, since
    // unbind only has to clear their target field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_tv, "field 'settingTv' and method 'onViewClicked'");
    target.settingTv = Utils.castView(view, R.id.setting_tv, "field 'settingTv'", TextView.class);
    settingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_img, "field 'settingImg' and method 'onViewClicked'");
    target.settingImg = Utils.castView(view, R.id.setting_img, "field 'settingImg'", ImageView.class);
    settingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flyRecord_tv, "field 'flyRecordTv' and method 'onViewClicked'");
    target.flyRecordTv = Utils.castView(view, R.id.flyRecord_tv, "field 'flyRecordTv'", TextView.class);
    flyRecordTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flyRecord_img, "field 'flyRecordImg' and method 'onViewClicked'");
    target.flyRecordImg = Utils.castView(view, R.id.flyRecord_img, "field 'flyRecordImg'", ImageView.class);
    flyRecordIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackRegister_tv, "field 'feedbackRegisterTv' and method 'onViewClicked'");
    target.feedbackRegisterTv = Utils.castView(view, R.id.feedbackRegister_tv, "field 'feedbackRegisterTv'", TextView.class);
    feedbackTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackRegister_img, "field 'feedbackRegisterImg' and method 'onViewClicked'");
    target.feedbackRegisterImg = Utils.castView(view, R.id.feedbackRegister_img, "field 'feedbackRegisterImg'", ImageView.class);
    feedbackIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.systemLog_tv, "field 'systemLogTv' and method 'onViewClicked'");
    target.systemLogTv = Utils.castView(view, R.id.systemLog_tv, "field 'systemLogTv'", TextView.class);
    systemLogTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.systemLog_img, "field 'systemLogImg' and method 'onViewClicked'");
    target.systemLogImg = Utils.castView(view, R.id.systemLog_img, "field 'systemLogImg'", ImageView.class);
    systemLogIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guidelines are required bindings too, so each of these ids must exist in every layout
    // this activity inflates.
    target.lineV02 = Utils.findRequiredViewAsType(source, R.id.lineV02, "field 'lineV02'", Guideline.class);
    target.lineV38 = Utils.findRequiredViewAsType(source, R.id.lineV3_8, "field 'lineV38'", Guideline.class);
    target.lineV41 = Utils.findRequiredViewAsType(source, R.id.lineV4_1, "field 'lineV41'", Guideline.class);
    target.lineV97 = Utils.findRequiredViewAsType(source, R.id.lineV9_7, "field 'lineV97'", Guideline.class);
    target.lineCV36 = Utils.findRequiredViewAsType(source, R.id.lineCV36, "field 'lineCV36'", Guideline.class);
    target.lineCV10 = Utils.findRequiredViewAsType(source, R.id.lineCV1_0, "field 'lineCV10'", Guideline.class);
    target.lineCV90 = Utils.findRequiredViewAsType(source, R.id.lineCV9_0, "field 'lineCV90'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'avatarImg' and method 'onViewClicked'");
    target.avatarImg = Utils.castView(view, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userName_tv, "field 'userNameTv' and method 'onViewClicked'");
    target.userNameTv = Utils.castView(view, R.id.userName_tv, "field 'userNameTv'", TextView.class);
    userNameTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userName_img, "field 'userNameImg' and method 'onViewClicked'");
    target.userNameImg = Utils.castView(view, R.id.userName_img, "field 'userNameImg'", ImageView.class);
    userNameIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names and ids differ here: line64Img, which onResume shows for drones other than KY,
    // comes from R.id.line60_img.
    target.line40Img = Utils.findRequiredViewAsType(source, R.id.line30_img, "field 'line40Img'", ImageView.class);
    target.line52Img = Utils.findRequiredViewAsType(source, R.id.line50_img, "field 'line52Img'", ImageView.class);
    target.line64Img = Utils.findRequiredViewAsType(source, R.id.line60_img, "field 'line64Img'", ImageView.class);
    target.line78Img = Utils.findRequiredViewAsType(source, R.id.line70_img, "field 'line78Img'", ImageView.class);
    target.lineCH88 = Utils.findRequiredViewAsType(source, R.id.lineCH88, "field 'lineCH88'", Guideline.class);
    target.shoppingBarImg = Utils.findRequiredViewAsType(source, R.id.shoppingBar_img, "field 'shoppingBarImg'", ImageView.class);
    target.functionDevelopingTv = Utils.findRequiredViewAsType(source, R.id.functionDeveloping_tv, "field 'functionDevelopingTv'", TextView.class);
    target.stayTunedTv = Utils.findRequiredViewAsType(source, R.id.stayTuned_tv, "field 'stayTunedTv'", TextView.class);
    target.lineH12 = Utils.findRequiredViewAsType(source, R.id.lineH12, "field 'lineH12'", Guideline.class);
    target.lineH15 = Utils.findRequiredViewAsType(source, R.id.lineH15, "field 'lineH15'", Guideline.class);
    target.lineH93 = Utils.findRequiredViewAsType(source, R.id.lineH9_3, "field 'lineH93'", Guideline.class);
    // viewPager and itemLayout are required even when no carousel list is stored, in which case
    // onCreate leaves them without an adapter or dots.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
    // R.id.title is both the carousel caption that selectPage writes to and the tap target that
    // counts toward opening the EPTZ update screen.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Optional lookups return null instead of throwing when the id is absent, which is why these
    // fields carry @Nullable in CenterActivity and why a layout may omit these four arrows.
    target.settingGoImg = Utils.findOptionalViewAsType(source, R.id.setting_go_img, "field 'settingGoImg'", ImageView.class);
    target.flyRecordGoImg = Utils.findOptionalViewAsType(source, R.id.flyRecord_go_img, "field 'flyRecordGoImg'", ImageView.class);
    target.feedbackRegisterGoImg = Utils.findOptionalViewAsType(source, R.id.feedbackRegister_go_img, "field 'feedbackRegisterGoImg'", ImageView.class);
    target.systemLogGoImg = Utils.findOptionalViewAsType(source, R.id.systemLog_go_img, "field 'systemLogGoImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call, while the local copy is still used
    // below.
    this.target = null;

    // Every field set in the constructor is nulled, the optional ones too even if they were
    // already null, so the activity holds no view references after unbinding.
    target.backImg = null;
    target.titleTv = null;
    target.settingTv = null;
    target.settingImg = null;
    target.flyRecordTv = null;
    target.flyRecordImg = null;
    target.feedbackRegisterTv = null;
    target.feedbackRegisterImg = null;
    target.systemLogTv = null;
    target.systemLogImg = null;
    target.lineV02 = null;
    target.lineV38 = null;
    target.lineV41 = null;
    target.lineV97 = null;
    target.lineCV36 = null;
    target.lineCV10 = null;
    target.lineCV90 = null;
    target.avatarImg = null;
    target.userNameTv = null;
    target.userNameImg = null;
    target.line40Img = null;
    target.line52Img = null;
    target.line64Img = null;
    target.line78Img = null;
    target.lineCH88 = null;
    target.shoppingBarImg = null;
    target.functionDevelopingTv = null;
    target.stayTunedTv = null;
    target.lineH12 = null;
    target.lineH15 = null;
    target.lineH93 = null;
    target.viewPager = null;
    target.itemLayout = null;
    target.title = null;
    target.settingGoImg = null;
    target.flyRecordGoImg = null;
    target.feedbackRegisterGoImg = null;
    target.systemLogGoImg = null;

    // Each listener is detached before its saved view is dropped, so the views no longer call back
    // into the activity; these fields are non-null here because the constructor either set all
    // thirteen or threw.
    backClickView.setOnClickListener(null);
    backClickView = null;
    settingTextView.setOnClickListener(null);
    settingTextView = null;
    settingIconView.setOnClickListener(null);
    settingIconView = null;
    flyRecordTextView.setOnClickListener(null);
    flyRecordTextView = null;
    flyRecordIconView.setOnClickListener(null);
    flyRecordIconView = null;
    feedbackTextView.setOnClickListener(null);
    feedbackTextView = null;
    feedbackIconView.setOnClickListener(null);
    feedbackIconView = null;
    systemLogTextView.setOnClickListener(null);
    systemLogTextView = null;
    systemLogIconView.setOnClickListener(null);
    systemLogIconView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    userNameTextView.setOnClickListener(null);
    userNameTextView = null;
    userNameIconView.setOnClickListener(null);
    userNameIconView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;
  }
}
