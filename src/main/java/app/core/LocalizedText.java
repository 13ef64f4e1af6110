/*
 * Keeps a Context and an optional Callback2, and its static localize returns whatever the
 * StorageManager singleton's copyAssetToInternal gives for the path.
 */
package app.core;

import android.content.Context;

import app.util2.StorageManager;

public class LocalizedText {
    public LocalizedText.Callback2 callback;

    public Context context;

    public LocalizedText(Context context) {
        this.context = context;
    }

    public static String localize(Context context, String filePath) {
        return StorageManager.getInstance(context).copyAssetToInternal(filePath);
    }


    public interface Callback2 {
        void onResult(int resourcesCode);
    }
}
