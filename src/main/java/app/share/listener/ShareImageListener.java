/*
 * Observes image loads for the share screen without handling them: both callbacks return false, so
 * Glide goes on with its normal target updates for success and failure.
 */
package app.share.listener;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hy.five.ui.share.ShareActivity;

/**
 * ShareImageListener — image load listener for ShareActivity; consumes neither callback.
 */
public class ShareImageListener implements RequestListener {
    /**
     * The activity argument is not stored.
     */
    public ShareImageListener(ShareActivity activity) {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes a Drawable resource; any other type throws ClassCastException here.
        Drawable ssImg = (Drawable) resource;
        return false;
    }
}
