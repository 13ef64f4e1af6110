/*
 * Shows an update dialog that switches between a message state and a download-progress state.
 * onCreateView inflates dialog_update, binds the views through ButterKnife, fills bottomTv from
 * content and posts a ProgressUpdater, built from this fragment and a new handler, to run 200 ms
 * later. Clicking downloadTv swaps the message views for the progress views. showContentState
 * switches back to the message, leaving submitTv as the only action because it never re-shows
 * downloadTv or cancelTv. The binding made in onCreateView is released in onDestroyView, so the
 * bound view fields are only usable in between.
 */
package com.hy.five.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.hy.five.view.CircularProgressView;

import app.fragment.BaseFragment;
import app.folder.ui.ProgressUpdater;

public class UpdateDialogFragment extends BaseFragment
{

    public Thread refreshThread;
    public Unbinder unbinder;
    @BindView(R.id.progressView)
    public CircularProgressView progressView;
    @BindView(R.id.contentTv)
    public TextView contentTv;
    @BindView(R.id.submitTv)
    public TextView submitTv;
    @BindView(R.id.cancelTv)
    public TextView cancelTv;
    @BindView(R.id.downloadTv)
    public TextView downloadTv;
    @BindView(R.id.bottomTv)
    public TextView bottomTv;
    @BindView(R.id.progressCenterTv)
    public TextView progressCenterTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_update, container, false);
        // Binding must come before bottomTv is written, since the view fields stay null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this, inflate);
        initWindow();
        bottomTv.setText(content);
        // Stops a refresh thread still running from an earlier view before the new updater is
        // posted.
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
        // With no argument the Handler uses the calling thread's looper, here the main thread, so
        // the posted updater runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new ProgressUpdater(this,handler), 200);
        return inflate;
    }

    /**
     * Fills the resource's format placeholder with number; for example a resource of "%d%%" with
     * 40 gives "40%".
     */
    public void formatBottomText(int id, int number) {
        String format = String.format(getResources().getString(id), number);
        bottomTv.setText(format);
    }

    /**
     * Hides the progress views and shows the message and submit button; downloadTv and cancelTv
     * keep their current visibility, so after a download click they stay invisible.
     */
    public void showContentState() {
        progressView.setVisibility(View.INVISIBLE);
        bottomTv.setVisibility(View.INVISIBLE);
        progressCenterTv.setVisibility(View.INVISIBLE);
        contentTv.setVisibility(View.VISIBLE);
        submitTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Submit and cancel both just dismiss; download keeps the dialog open and switches it to the
     * progress state, hiding the message and all three buttons.
     */
    @OnClick({R.id.submitTv, R.id.cancelTv, R.id.downloadTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submitTv:
                dismiss();
                break;
            case R.id.cancelTv:
                dismiss();
                break;
            case R.id.downloadTv:
                progressCenterTv.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                bottomTv.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.INVISIBLE);
                submitTv.setVisibility(View.INVISIBLE);
                downloadTv.setVisibility(View.INVISIBLE);
                cancelTv.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
