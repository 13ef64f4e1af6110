package app.base;

import android.app.Activity;
import android.content.Context;

import app.bridge.handler.OrientationProvider;

/**
 * Base of the screen presenters: holds the screen's view (the activity, seen through its view
 * interface) and the context the presenter was made with.
 */
public abstract class BasePresenter<V extends OrientationProvider> {
    public V view;
    public Context context;

    @SuppressWarnings("unchecked")
    public BasePresenter(OrientationProvider view, Context context) {
        this.view = (V) view;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The presenters are made by their activity with itself as the context.
     */
    public Activity getActivity() {
        return (Activity) context;
    }
}
