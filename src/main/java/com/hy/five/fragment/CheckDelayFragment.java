/*
 * Shows a confirmation dialog whose submit button starts disabled with a countdown label, which a
 * CountdownTask on a java.util.Timer ticks once a second. Submitting pushes settings into the
 * MainPresenter held by the DelayListener before dismissing. Tearing down the view stops the timer
 * and clears pending handler work before unbinding.
 */
package com.hy.five.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hy.five.R;

import app.fragment.BaseFragment;
import app.folder.ui.CountdownTask;
import app.main.presenter.MainPresenter;
import app.main.presenter.DelayListener;
import app.main.view.MainView;

import java.util.Timer;
import java.util.TimerTask;

public class CheckDelayFragment extends BaseFragment {

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.content_tv)
    public TextView contentTv;
    @BindView(R.id.submit_tv)
    public TextView submitTv;
    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    public Unbinder unbinder;

    public interface Listener {

    }
    /**
     * Expected to be a DelayListener; onViewClicked casts it to one.
     */
    public Listener listener;

    @Override
    public void setDialogListener(DialogListener dialogListener) {
        // This dialog does not use a dialog listener.
    }

    /**
     * Seeds the label; for example, 3 shows "3s" before the first tick.
     */
    public int countdownSeconds = 3;
    /**
     * Created in onCreateView, so it is bound to the main thread's looper.
     */
    public Handler handler;
    public TimerTask countdownTask;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_check_delay, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWindow();

        handler = new Handler();

        submitTv.setEnabled(false);
        submitTv.setText(countdownSeconds + "s");
        countdownTask = new CountdownTask(this);
        timer = new Timer();
        // The first tick runs after 1000 ms and then every 1000 ms, on the Timer's own background
        // thread rather than the UI thread.
        timer.schedule(countdownTask, 1000, 1000);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the countdown ends with the view it counts on, a tick already posted with it
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops anything still queued on the handler; unbind runs last so the views are nulled
        // only after the timer and handler are stopped.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @OnClick({R.id.submit_tv, R.id.constraintLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_tv:
                if (listener != null) {
                    // Throws ClassCastException if the listener is some other Listener
                    // implementation.
                    MainPresenter presenter = ((DelayListener)this.listener).presenter;
                    presenter.dataReady = true;
                    presenter.joystickX = 0;
                    presenter.applyFollowState(9);

                    ((DelayListener) listener).presenter.getCameraController().setVerbose(true);
                    if (((DelayListener) listener).presenter.autoMode) {
                        ((DelayListener) listener).presenter.leftRockerListener.sensitivity = 0.4f;
                        ((DelayListener) listener).presenter.rightRockerListener.sensitivity = 0.4f;
                    }

                    ((MainView) (((DelayListener) listener).presenter.view)).refreshControls(true, !((DelayListener) listener).presenter.settings.isControl());
                }
                // Dismisses even when no listener is set; in that case the presenter updates are
                // skipped.
                dismiss();
                break;
            case R.id.constraintLayout:
                // A tap on the background layout is handled but does nothing, so the dialog stays
                // open.
                break;
        }
    }
}
