/*
 * Shows a detection dialog that animates a circular progress view until showContent swaps it for a
 * message and a submit button. A handler loop adds 10 progress every 200 ms while the fragment is
 * resumed, and both onPause and showContent clear it. Submitting dismisses the dialog and clears
 * the activity's detectionFragment reference through the listener.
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
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hy.five.R;
import com.hy.five.ui.main.view.MainActivityListener;
import com.hy.five.view.CircularProgressView;

import app.fragment.BaseFragment;

public class DetectionFragment extends BaseFragment {
    public interface Listener {

    }
    /**
     * Must be a MainActivityListener when set; onViewClicked casts it to one.
     */
    public Listener listener;

    @BindView(R.id.progressView)
    public CircularProgressView progressView;
    @BindView(R.id.content_tv)
    public TextView contentTv;
    @BindView(R.id.submit_tv)
    public TextView submitTv;
    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R.id.bottom_tv)
    public TextView bottomTv;
    public Unbinder unbinder;

    public Handler progressHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Adds 10 while below the maximum and reposts itself every 200 ms until its
                    // messages are removed.
                    if (progressView.getProgress() < progressView.getMaxProgress())
                        progressView.setProgress(progressView.getProgress() + 10);
                    sendEmptyMessageDelayed(0, 200);
                    break;
                default:
                    break;
            }
        };
    };

    public void setStatusText(@StringRes int id) {
        // Status goes to bottomTv while it is shown, and to contentTv once showContent has hidden
        // it.
        if (bottomTv.getVisibility() == View.VISIBLE) {
            bottomTv.setText(id);
        } else {
            contentTv.setText(id);
        }
    }

    public void showContent() {
        // Stops the progress loop before hiding the progress view, so no tick updates a hidden
        // view.
        progressHandler.removeCallbacksAndMessages(null);
        progressView.setVisibility(View.INVISIBLE);
        bottomTv.setVisibility(View.INVISIBLE);
        contentTv.setVisibility(View.VISIBLE);
        submitTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_detection, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWindow();
        // content is inherited and shown in the bottom text until showContent hides it.
        bottomTv.setText(content);

        progressView.setProgress(0);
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
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        progressView.resumeAnimation();
        progressHandler.sendEmptyMessageDelayed(0, 100);
    }

    @OnClick(R.id.submit_tv)
    public void onViewClicked() {
        dismiss();
        // The dialog dismisses itself first; when a listener is set, the activity's reference to
        // this fragment is then cleared.
        if (listener != null) {
            ((MainActivityListener) listener).activity.detectionFragment = null;
        }
    }

}
