/*
 * Shows a progress dialog whose circular view advances through a self-rescheduling handler loop
 * while the fragment is resumed, with a percentage in the text below. onResume starts the loop and
 * onPause removes every pending message, so progress moves only while the fragment is resumed.
 */
package com.hy.five.fragment;

import android.annotation.SuppressLint;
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

public class CreateAddDialogFragment extends BaseFragment {
    @BindView(R.id.progressView)
    public CircularProgressView progressView;
    @BindView(R.id.content_tv)
    public TextView contentTv;
    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R.id.bottom_tv)
    public TextView bottomTv;
    public Unbinder unbinder;
    /**
     * Divisor for message 1; the percent shown is step * 100 / durationSteps + 1.
     */
    public int durationSteps;

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Adds 10 while below the maximum, then always reposts itself 200 ms later, so the
                // loop runs until onPause removes it.
                case 0:
                    if (progressView.getProgress() < progressView.getMaxProgress())
                        progressView.setProgress(progressView.getProgress() + 10);
                    sendEmptyMessageDelayed(0, 200);
                    break;
                case 1:
                    // msg.obj must be an Integer; for example, obj 49 with durationSteps 100 gives
                    // 4900 / 100 + 1 = 50, shown as 50.
                    float fraction = (Integer) msg.obj * 100f / durationSteps + 1f;
                    showPercent((int) fraction);
                    break;
                default:
                    break;
            }
        };
    };

    public void showPercent(int percent) {
        // Writes to the bound contentTv, so it is usable only between onCreateView and
        // onDestroyView.
        String percentStr = String.format(getResources().getString(R.string.download_background_progress), percent);
        contentTv.setText(percentStr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWindow();
        // content is inherited from BaseFragment and shown in the bottom text.
        bottomTv.setText(content);

        progressView.setProgress(0);
        showPercent(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        progressView.pauseAnimation();
        // This also drops any queued percent message, not just the progress tick; onResume
        // restarts only the tick.
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        progressView.resumeAnimation();
        progressHandler.sendEmptyMessageDelayed(0, 100);
    }
}
