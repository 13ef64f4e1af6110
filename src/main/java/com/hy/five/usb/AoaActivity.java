/*
 * Acts as a pass-through activity that starts LaunchActivity only when the application tracks no
 * live activities, marking the application ready first. It always finishes itself at once.
 */
package com.hy.five.usb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.hy.five.HyApplication;
import com.hy.five.ui.launch.LaunchActivity;

public class AoaActivity extends Activity {
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty activities list means no UI is running, so the launch path is needed; otherwise
        // existing screens are left as they are.
        boolean bAlive = HyApplication.instance.activities.size() > 0;
        Log.i(TAG, "onCreate " + bAlive);
        if (!bAlive) {
            HyApplication.instance.ready = true;
            startActivity(new Intent(this, LaunchActivity.class));
        }
        // finish runs on both branches, so this activity never stays on screen.
        finish();
    }

    @Override public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    private static final String TAG = "AoaActivity";
}
