/*
 * Abstract hook that subclasses implement to build an MVModelInfo for an index and a width and
 * height.
 */
package app.fringe;

import android.content.Context;

import app.gl.frame.MVModelInfo;

public abstract class BaseFilterFactory {

    public abstract MVModelInfo createFilter(Context context, int i, int width, int height);
}
