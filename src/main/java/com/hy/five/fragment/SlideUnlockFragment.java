/*
 * Shows a dialog with a title, a hint text and a slide-to-unlock control. The texts come from
 * title and contextText as set by the caller. When customText is true, they come from string
 * resources instead, and the slider label is replaced as well. Slider state changes go to a
 * SlideUnlockCallback built on this fragment, and the close button dismisses the dialog.
 */
package com.hy.five.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hy.five.R;
import com.hy.five.view.SlideUnlockView;

import app.fragment.BaseFragment;
import app.folder.ui.SlideUnlockCallback;

public class SlideUnlockFragment extends BaseFragment {

    public Unbinder unbinder;

    @BindView(R.id.tv_slide_title)
    public TextView tvSlideTitle;    // 标题

    @BindView(R.id.tv_slide_context)
    public TextView tvSlideContext;  // 解锁窗口提示

    @BindView(R.id.slideunlock)
    public SlideUnlockView slideunlock;   // 解锁滑块

    /**
     * setDialogListener below ignores its argument, so this field is set only by direct
     * assignment.
     */
    public SlideUnlockListener listener;
    public String title;
    public String contextText;
    public boolean customText = false;

    @Override
    public void setDialogListener(DialogListener callback) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slideunlockbt, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWindow();
        // customText overrides any title or contextText assigned before the view was created.
        if (customText) {
            slideunlock.setTextString(getString(R.string.duFri_open));
            this.title = getString(R.string.private_slide);
            this.contextText = getString(R.string.completing_look);
        }
        // A null title or context leaves the text from the layout in place.
        if (title != null)
            tvSlideTitle.setText(title);
        if (contextText != null)
            tvSlideContext.setText(contextText);

        // The callback receives the fragment itself; the setter name is spelled as SlideUnlockView
        // declares it.
        slideunlock
                .setStateChangeListenter(new SlideUnlockCallback(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_colse)
    public void onViewClicked(View view) {
        // Only the close button is routed to this method.
        if (view.getId() == R.id.btn_colse)
            dismiss();
    }

    public interface SlideUnlockListener {
        void onUnlocked();
    }
}
