/*
 * Routes taps on the centre screen's four entry views to the flight recorder, feedback, settings
 * or system log screen. For each one, the portrait or landscape activity is chosen from the
 * parent's isPortrait flag at the moment of the tap, then started from the parent.
 */
package app.center.ui;

import android.content.Intent;
import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.center.CenterActivity;
import com.hy.five.ui.feedback.FeedbackActivity;
import com.hy.five.ui.feedback.FeedbackPortActivity;
import com.hy.five.ui.recorder.FlyRecorderActivity;
import com.hy.five.ui.recorder.FlyRecorderPortActivity;
import com.hy.five.ui.setting.SettingActivity;
import com.hy.five.ui.setting.SettingPortActivity;
import com.hy.five.ui.systemLog.SystemLogActivity;
import com.hy.five.ui.systemLog.SystemLogPortActivity;

public final class CenterClickListener implements View.OnClickListener {

    public final CenterActivity centerActivity;

    public CenterClickListener(CenterActivity centerActivity) {
        this.centerActivity = centerActivity;
    }

    @Override
    public final void onClick(View view) {
        CenterActivity parent = centerActivity;
        Class targetClass;
        // Ids not listed here fall through the switch, and the tap does nothing.
        switch (view.getId()) {
            case R.id.flyRecord_go_img:
                // With isPortrait true, a tap on flyRecord_go_img opens FlyRecorderPortActivity,
                // otherwise FlyRecorderActivity; the other three cases follow the same pattern.
                targetClass = parent.isPortrait ? FlyRecorderPortActivity.class : FlyRecorderActivity.class;
                parent.startActivity(new Intent(parent, targetClass));
                return;
            case R.id.feedbackRegister_go_img:
                targetClass = parent.isPortrait ? FeedbackPortActivity.class : FeedbackActivity.class;
                parent.startActivity(new Intent(parent, targetClass));
                return;
            case R.id.setting_go_img:
                targetClass = parent.isPortrait ? SettingPortActivity.class : SettingActivity.class;
                parent.startActivity(new Intent(parent, targetClass));
                return;
            case R.id.systemLog_go_img:
                targetClass = parent.isPortrait ? SystemLogPortActivity.class : SystemLogActivity.class;
                parent.startActivity(new Intent(parent, targetClass));
                return;
        }
    }
}
