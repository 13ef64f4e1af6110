/*
 * Connects DevelopersActivity's fields to views under the given root, and routes clicks on the
 * close image and the four command buttons to onClick. All seven views are required, so a layout
 * missing any of these ids makes the constructor fail. unbind nulls the activity's view fields,
 * removes the five click listeners and drops its references; a second call throws
 * IllegalStateException.
 */
package com.hy.five.ui.developers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class DevelopersActivity_ViewBinding implements Unbinder {
  public DevelopersActivity target;

  /**
   * Clickable views, one field per listener, held so unbind can detach them.
   */
  public View view2131296489;

  public View view2131296400;

  public View view2131296401;

  public View view2131296402;

  public View view2131296403;

  @UiThread
  public DevelopersActivity_ViewBinding(final DevelopersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_developers, "field 'closeDevelopers' and method 'onClick'");
    target.closeDevelopers = Utils.castView(view, R.id.close_developers, "field 'closeDevelopers'", ImageView.class);
    view2131296489 = view;
    // A debouncing listener drops a repeated tap that arrives before the previous one is handled,
    // so a quick double tap on a command button does not send its command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn146, "field 'btn146' and method 'onClick'");
    target.btn146 = Utils.castView(view, R.id.btn146, "field 'btn146'", Button.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn146Set, "field 'btn146Set' and method 'onClick'");
    target.btn146Set = Utils.castView(view, R.id.btn146Set, "field 'btn146Set'", Button.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn246, "field 'btn246' and method 'onClick'");
    target.btn246 = Utils.castView(view, R.id.btn246, "field 'btn246'", Button.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn246Set, "field 'btn246Set' and method 'onClick'");
    target.btn246Set = Utils.castView(view, R.id.btn246Set, "field 'btn246Set'", Button.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.developersLayout = Utils.findRequiredViewAsType(source, R.id.developers_layout, "field 'developersLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.closeDevelopers = null;
    target.btn146 = null;
    target.btn146Set = null;
    target.btn246 = null;
    target.btn246Set = null;
    target.recyclerView = null;
    target.developersLayout = null;

    // Detaching the listeners releases their references to the activity.
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
