/*
 * Handles button clicks in the launch screen's consent dialog, choosing the action by the clicked
 * id. The two checkboxes toggle their selected state and store it in activity.settings as policy
 * or privacy consent. The two text links each open a tip dialog with one agree button. The privacy
 * button and the agree-and-go button close the dialog and continue startup through
 * checkPermissions or startModelCopy. Every click, including unknown ids, ends with the click
 * sound.
 */
package launch.ui;

import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.launch.LaunchActivity;

import app.common.SoundEffectPlayer;
import app.folder.ui.ActionDialogFragment;

/**
 * 启动页面按钮监听插件
 */
public class LaunchClickListener implements ActionDialogFragment.ButtonClickListener {
    public final LaunchActivity activity;

    public LaunchClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(View v, int dialogId, ActionDialogFragment dialog) {
        switch (dialogId) {
            case R.id.cb_policy:
                v.setSelected(!v.isSelected());
                // The state is flipped first and then read back, so the stored consent always
                // matches what the checkbox now shows.
                activity.settings.setPolicy(v.isSelected());
                break;
            case R.id.btn_privacy:
                dialog.dismiss();
                // Only the stored privacy consent decides the path: with it, startup goes to the
                // permission check; without it, straight to model copying. Policy consent is not
                // consulted here.
                if (activity.settings.isPrivacy()) {
                    activity.checkPermissions();
                } else {
                    activity.startModelCopy();
                }
                break;
            case R.id.tv2_policy:
                // The listener assigned to this tip dialog only plays the click sound and
                // dismisses it; it records no consent.
                ActionDialogFragment dialog1 = ActionDialogFragment.newInstance(activity, R.layout.entity_action_select_tip, new int[]{R.id.btn_agree_and_go});
                dialog1.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View v, int dialogId, ActionDialogFragment dialog) {
                        SoundEffectPlayer soundPoolHelper = activity.soundPoolHelper;
                        soundPoolHelper.playSound(soundPoolHelper.clickSound);
                        dialog.dismiss();
                    }
                };
                // setText2 places each string into the tip layout's text view with the given id,
                // so the two calls fill the agree and disagree tip lines.
                dialog1.setText2(activity.getString(R.string.action_red_policy_tip),R.id.tv2_agree_tip);
                dialog1.setText2(activity.getString(R.string.action_policy_tip),R.id.tv2_disagree_tip);
                dialog1.showDialog();
                break;
            case R.id.tv2_privacy:
                ActionDialogFragment dialog2 = ActionDialogFragment.newInstance(activity, R.layout.entity_action_select_tip, new int[]{R.id.btn_agree_and_go});
                dialog2.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View v, int dialogId, ActionDialogFragment dialog) {
                        SoundEffectPlayer soundPoolHelper = activity.soundPoolHelper;
                        soundPoolHelper.playSound(soundPoolHelper.clickSound);
                        dialog.dismiss();
                    }
                };
                dialog2.setText2(activity.getString(R.string.action_red_privacy_tip),R.id.tv2_agree_tip);
                dialog2.setText2(activity.getString(R.string.action_privacy_tip),R.id.tv2_disagree_tip);
                dialog2.showDialog();
                break;
            case R.id.cb_privacy:
                v.setSelected(!v.isSelected());
                activity.settings.setPrivacy(v.isSelected());
                break;
            // Stores both consents at once, whatever the checkboxes showed, then goes directly to
            // the permission check.
            case R.id.btn_agree_and_go:
                activity.settings.setPolicy(true);
                activity.settings.setPrivacy(true);
                dialog.dismiss();
                activity.checkPermissions();
                break;
            default:
                break;

        }
        // Sits after the switch, so it runs for every id, including those that fall to default.
        SoundEffectPlayer soundPoolHelper = activity.soundPoolHelper;
        soundPoolHelper.playSound(soundPoolHelper.clickSound);
    }
}
