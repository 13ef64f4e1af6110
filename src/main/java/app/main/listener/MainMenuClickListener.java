/*
 * Dispatches taps on the main screen's menu views by view id, mostly to presenter actions or to
 * the activity's setting menus. Several entries behave differently when settings.isHkDrone() is
 * true. Three entries first check that the camera controller is valid, then ask for confirmation
 * in an ActionDialogFragment before acting. A guard ahead of the switch drops the click whenever
 * AppUtils.isWithinOneSecond() returns true.
 */
package app.main.listener;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.main.view.MainActivity;

import org.libsdl.app.SDLActivity;

import app.folder.ui.ActionDialogFragment;
import app.util.AppUtils;

/**
 * 主页面点击监听
 */
public class MainMenuClickListener implements View.OnClickListener {

	public final MainActivity activity;

	public MainMenuClickListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {

		if (AppUtils.isWithinOneSecond()) {
			return;
		}

		switch (v.getId ()) {
			case R.id.menu_fanhangzhong1_img:
				activity.presenter.showExitDialog ();
				break;

			// For HK drones this entry and menu_play_right_img trade roles: this one
			// resets the gimbal and the right image opens play instead of adjust.
			case R.id.menu_play_tv:
				if (activity.settings.isHkDrone()) {
					activity.presenter.resetGimbal ();
				} else {
					activity.presenter.showPlayDialog ();
				}
				break;
			case R.id.menu_set_tv:
				activity.presenter.showAdjustDialog ();
				break;
			case R.id.menu_reboot_tv:
				// Without a valid controller a tip is shown and no dialog opens; reset position
				// and R.id.menu_hk_chongtian_img use the same guard.
				if (! activity.presenter.getCameraController().isValid()) {
					activity.setVolumeLevel(R.string.not_accurate_cannot_open2);
					return;
				}
				ActionDialogFragment fragment1 = ActionDialogFragment.newInstance(SDLActivity.getContext(), R.layout.dialog_action_tip,
						new int[]{R.id.cancel_tv, R.id.submit_tv});
				// Only submit_tv triggers resetCamera. For any other id the tip sound still plays
				// and the dialog is dismissed.
				fragment1.clickListener = new ActionDialogFragment.ButtonClickListener() {
					@Override
					public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
						if (id == R.id.submit_tv) {
							activity.presenter.resetCamera ();
						}
						activity.soundPoolHelper.playSound(activity.soundPoolHelper.soundTip);
						fragment.dismiss();
					}
				};
				fragment1.setText2(SDLActivity.getContext().getString(R.string.far_fly_tips), R.id.content_tv);
				fragment1.showDialog();
				break;
			case R.id.menu_reset_pos_tv:
				if (! activity.presenter.getCameraController().isValid()) {
					activity.setVolumeLevel(R.string.not_accurate_cannot_open2);
					return;
				}
				ActionDialogFragment fragment2 = ActionDialogFragment.newInstance(SDLActivity.getContext(), R.layout.dialog_action_tip,
						new int[]{R.id.cancel_tv, R.id.submit_tv});
				// Same confirmation flow as the reboot entry, but submit resets the gimbal
				// instead.
				fragment2.clickListener = new ActionDialogFragment.ButtonClickListener() {
					@Override
					public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
						if (id == R.id.submit_tv) {
							activity.presenter.resetGimbal ();
						}
						activity.soundPoolHelper.playSound(activity.soundPoolHelper.soundTip);
						fragment.dismiss();
					}
				};
				fragment2.setText2(SDLActivity.getContext().getString(R.string.spira_fly_tips), R.id.content_tv);
				fragment2.showDialog();
				break;
			// Counterpart of menu_play_tv: HK drones open play here, and other drones open adjust.
			case R.id.menu_play_right_img:
				if (activity.settings.isHkDrone()) {
					activity.presenter.showPlayDialog ();
				} else {
					activity.presenter.showAdjustDialog ();
				}
				break;

			case R.id.menu_hk_chongtian_img:
				if (! activity.presenter.getCameraController().isValid()) {
					activity.setVolumeLevel(R.string.not_accurate_cannot_open2);
					return;
				}
				ActionDialogFragment fragment3 = ActionDialogFragment.newInstance(SDLActivity.getContext(), R.layout.dialog_action_tip,
						new int[]{R.id.cancel_tv, R.id.submit_tv});
				// Submit here toggles the camera. Any other id only plays the sound and closes the
				// dialog.
				fragment3.clickListener = new ActionDialogFragment.ButtonClickListener() {
					@Override
					public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
						if (id == R.id.submit_tv) {
							activity.presenter.toggleCamera ();
						}
						activity.soundPoolHelper.playSound(activity.soundPoolHelper.soundTip);
						fragment.dismiss();
					}
				};
				fragment3.setText2(SDLActivity.getContext().getString(R.string.sky_fly_tips), R.id.content_tv);
				fragment3.showDialog();
				break;

			// 更多
			case R.id.menu_key_feixingtexiao_img:
				// HK drones toggle the camera directly, with no dialog. For other drones the more
				// menu opens only when menuView or newMenuView has showStuntFly set; when both are
				// false the click is ignored.
				if (activity.settings.isHkDrone()) {
					activity.presenter.toggleCamera ();
				} else if (! activity.menuView.showStuntFly && ! activity.newMenuView.showStuntFly) {
					return;
				} else {
					activity.presenter.showMoreMenu ();
				}
				break;

			case R.id.menu_key_jiguangbizhang_img:
				// Calls stop() on the camera controller directly, with no validity check or
				// confirmation, unlike the entries that reset.
				activity.presenter.getCameraController().stop();
				break;

			case R.id.menu_hk_sport_img:
				activity.presenter.stopRecording ();
				break;

			// 主页面横竖屏
			case R.id.menu_hk_shuping_img:
			case R.id.menu_shuping_img:
				// Both orientation ids land here. The drone type decides whether the HK image or
				// the standard image has its selected state flipped, but landscape is requested in
				// every case, whichever way the image was toggled.
				if (activity.settings.isHkDrone()) {
					activity.menuHkShupingImg.setSelected (!activity.menuHkShupingImg.isSelected ());
				} else {
					activity.menuShupingImg.setSelected (!activity.menuShupingImg.isSelected ());
				}
				activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			// 格式化
			case R.id.menu_format_card_img:
				// The format image's selected state drives presenter.isFormatting: each tap flips
				// it, so an unselected image becomes selected and isFormatting becomes true.
				activity.extraImg2.setSelected (! activity.extraImg2.isSelected ());
				activity.presenter.isFormatting = activity.extraImg2.isSelected ();
				break;
			case R.id.menu_set_img:
				// The five setting entries map in order to showSettingMenu indices 1 through 5.
				activity.showSettingMenu(1);
				break;
			case R.id.menu_set_radio_img:
				activity.showSettingMenu(2);
				break;
			case R.id.menu_set_debug_img:
				activity.showSettingMenu(3);
				break;
			case R.id.menu_function_img:
				activity.showSettingMenu(4);
				break;
			case R.id.menu_more_img:
				activity.showSettingMenu(5);
				break;
			default:
				break;
		}
	}
}
