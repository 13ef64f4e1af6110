/*
 * Shows a confirmation dialog with the base class's content text and cancel and submit buttons. A
 * caller registers a GalleryDialogListener through setDialogListener. Either button dismisses the
 * dialog first and then calls the matching listener method, if a listener is set.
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

import app.fragment.BaseFragment;

public class GalleryDialogFragment extends BaseFragment {

    public GalleryDialogListener listener;
    public Unbinder unbinder;


    @BindView(R.id.content_tv)
    public TextView contentTv;

    @BindView(R.id.cancel_tv)
    public TextView cancelTv;

    @BindView(R.id.submit_tv)
    public TextView submitTv;


    @Override
    public void setDialogListener(DialogListener callback) {
        // Other DialogListener types are ignored and leave any earlier listener in place; with no
        // listener, the buttons only dismiss.
        if (callback instanceof GalleryDialogListener) {
            this.listener = (GalleryDialogListener) callback;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_box, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWindow();
        // content is read once here, so changing it later does not update the label.
        contentTv.setText(content);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        // In both branches dismiss runs before the callback.
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                if (listener != null) listener.onCancel();
                break;
            case R.id.submit_tv:
                dismiss();
                if (listener != null) listener.onSubmit();
                break;
        }
    }

    /**
     * Callback for the two buttons; it extends DialogListener so it can be passed through
     * setDialogListener.
     */
    public interface GalleryDialogListener extends DialogListener {

        void onSubmit();

        void onCancel();
    }
}
