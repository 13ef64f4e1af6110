/*
 * Shows a progress dialog whose circular indicator creeps upward on a timer until showContent
 * swaps it for the content text. The compact flag picks the smaller layout and survives recreation
 * through the saved state. Ticking runs only between onResume and onPause. onResume starts the
 * animation and posts the first tick, each tick posts the next, and onPause or showContent removes
 * all pending ticks.
 */
package com.hy.five.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hy.five.R;
import com.hy.five.view.CircularProgressView;

import app.fragment.BaseFragment;

public class ProgressDialogFragment extends BaseFragment {

    public Unbinder unbinder;

    @BindView(R.id.progress_view)
    public CircularProgressView progressView;

    @BindView(R.id.content_tv)
    public TextView contentTv;

    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;

    @BindView(R.id.bottom_tv)
    public TextView bottomTv;

    public boolean compact;

    /**
     * The no-argument form used on recreation starts non-compact; onCreate then restores the saved
     * value.
     */
    public ProgressDialogFragment() {
        this(false);
    }

    public ProgressDialogFragment(boolean compact) {
        this.compact = compact;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // When the key is absent, the current value is kept.
            compact = savedInstanceState.getBoolean("compact", compact);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("compact", compact);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = compact ? R.layout.fragment_progress_box_2 : R.layout.fragment_progress_box;
        View view = inflater.inflate(layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWindow();
        // The inherited content goes to the bottom label, while contentTv keeps its layout text
        // until showContent reveals it.
        bottomTv.setText(content);
        progressView.setProgress(0f);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick adds 10 while the value is below the maximum, and it always reschedules
            // itself, so the loop keeps running at the maximum until removed. With a maximum of
            // 100 and a start at 0, the bar fills on the tenth tick, about 100 + 9 × 200 = 1900 ms
            // after resume.
            if (msg.what == 0) {  // 每200毫秒 数值+10
                if (progressView.getProgress() < progressView.getMaxProgress())
                    progressView.setProgress(progressView.getProgress() + 10f);
                sendEmptyMessageDelayed(0, 200);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        progressView.startAnimation();
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        progressView.stopAnimation();
        // A null token removes every pending message, which ends the loop.
        handler.removeCallbacksAndMessages(null);
    }

    public void showContent() {
        // Stops the loop so it no longer moves the bar that is about to be hidden.
        handler.removeCallbacksAndMessages(null);
        progressView.setVisibility(View.INVISIBLE);
        bottomTv.setVisibility(View.INVISIBLE);
        contentTv.setVisibility(View.VISIBLE);
    }

}
