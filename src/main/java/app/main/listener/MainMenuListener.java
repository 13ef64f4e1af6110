/*
 * Dispatches a menu action on the main screen. The raw action is mapped through
 * ActionCodes.ordinal, and the case for that index calls into the activity, its settings or its
 * MainPresenter; then the tip sound plays and the menu closes. The presenter's cameraMode2 is the
 * shared mode state that several cases read and set before calling applyFollowState. Many cases
 * check settings.isHkDrone first and do something different for that drone type. Only the two
 * early returns skip the closing sound and the menu hide.
 */
package app.main.listener;

import android.view.View;

import com.hy.five.R;
import com.hy.five.fragment.CheckDelayFragment;
import com.hy.five.ui.main.view.MainActivity;
import com.umeng.analytics.MobclickAgent;

import app.common.SoundEffectPlayer;
import app.folder.ui.ActionDialogFragment;
import app.gl.frame.CameraInfo;
import app.main.presenter.ConfirmClickListener;
import app.main.presenter.DelayListener;
import app.main.presenter.FollowClickListener;
import app.main.presenter.MainPresenter;
import app.main.presenter.ModeClickListener;
import app.main.presenter.StopClickListener;
import app.main.view.MainView;
import app.menu.MenuActionListener;
import app.util.ActionCodes;
import app.util.AppUtils;

public class MainMenuListener implements MenuActionListener {
    public final MainActivity activity;

    public MainMenuListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onMenuAction(int action) {
        // Case labels are indices from ActionCodes.ordinal, not raw action values. Paired labels
        // such as 5/22 and 6/23 share one handler.
        int code = ActionCodes.ordinal(action);

        switch (code) {
            case 1:
                // Returning here skips the sound and the menu hide, so the menu stays open behind
                // the toast. The similar check under cases 11 and 17 only breaks, so there the
                // menu closes.
                if (activity.backImgEnabled) {
                    AppUtils.showToastRes(activity, R.string.new_quit_third_play);
                    return;
                } else {
                    activity.showMvArLayout(true);
                }
                break;

            case 2:
                activity.presenter.setRecordingMode(true);
                break;

            case 3: {
                MainPresenter presenter = activity.presenter;
                // Mode 3 is entered only when connected, in the default mode, with controller
                // state 0 and the accessory channel ready. Otherwise the action does nothing but
                // still plays the sound and closes the menu.
                if (presenter.deviceHandle.isConnected() && presenter.cameraMode2 == presenter.getStreamState()
                        && presenter.getCameraController().getProgress() == 0 && presenter.appConfig.ready) {
                    int mode = presenter.cameraMode2;
                    // Choosing mode 3 while already in mode 3 changes nothing.
                    if (mode != 3) {
                        // Cancel a pending countdown before switching to mode 3
                        if (mode == 1 && presenter.messageHandler.hasMessages(34)) {
                            presenter.messageHandler.removeMessages(34);
                            ((MainView) presenter.view).setCountdownVisible(false);
                        }
                        // cameraMode2 is set before applyFollowState runs, so it already sees mode
                        // 3.
                        MobclickAgent.onEvent(presenter.context, "event7");
                        presenter.cameraMode2 = 3;
                        presenter.applyFollowState(3);
                        presenter.getEffectQueue().effectMode = 1;
                        ((MainView) presenter.view).getDelayPanel().setVisibility(View.GONE);
                        ((MainView) presenter.view).setRecordButtonEnabled(false);
                        // The follow-up dialog appears only when this bit is set in function.
                        if ((presenter.currentMedia.function & 0x200000) != 0) {
                            ActionDialogFragment dialog = ActionDialogFragment.newInstance(presenter.context,
                                    R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                            dialog.clickListener = new ConfirmClickListener(presenter);
                            dialog.setText2(presenter.context.getString(R.string.vr_eptz_open), R.id.content_tv);
                            dialog.showDialog();
                        }
                    }
                }
                break;
            }

            case 4:
                // With delay recording on, a second tap within one second returns early, so it
                // neither stops recording again nor plays the sound or closes the menu. With it
                // off, only KY and YT drones stop the controller, and other drones get no action.
                if (activity.settings.isDelayRecord()) {
                    if (AppUtils.isWithinOneSecond()) return;
                    activity.presenter.stopRecording();
                } else if (activity.settings.getDrone().equals("KY") || activity.settings.getDrone()
                        .equals("YT")) {
                    activity.presenter.getCameraController().stop();
                }
                break;

            case 5:
            case 22:
                // Only a VISIBLE layout is hidden; INVISIBLE and GONE both count as hidden, so the
                // layout becomes visible.
                activity.setScaleLayoutVisible(activity.scaleLayout.getVisibility() != View.VISIBLE);
                break;

            case 6:
            case 23: {
                // Priority is HK drone, then gesture mode, then the follow-mode flow, so the
                // gesture photo toggle never runs on an HK drone.
                if (activity.settings.isHkDrone()) activity.presenter.showAdjustDialog();
                else if (activity.newMenuView.showGesture)
                    activity.setGestureTakePhotoState(!activity.gestureTakePhotoIv.isSelected(),
                            true);
                else {
                    MainPresenter presenter = activity.presenter;
                    // Any stabilization setting above 0 blocks follow mode with a toast.
                    if (presenter.settings.getStabilitation() > 0) {
                        ((MainView) presenter.view).showToast(R.string.stabilitation_main_tips);
                    } else if (presenter.cameraMode2 != 7) {
                        // Outside mode 7 a follow-mode dialog is shown, with its portrait or
                        // landscape layout chosen from the view's orientation.
                        ActionDialogFragment dialog = ActionDialogFragment.newInstance(presenter.context,
                                ((MainView) presenter.view).isPortrait() ? R.layout.dialog_follow_mode_port : R.layout.dialog_follow_mode,
                                new int[]{R.id.cancel_tv, R.id.submit_tv});
                        dialog.clickListener = new FollowClickListener(presenter);
                        dialog.showDialog();
                    } else {
                        // The assignment runs before applyFollowState, so cameraMode2 holds the
                        // default mode when it is applied.
                        presenter.applyFollowState(presenter.cameraMode2 = presenter.getStreamState());
                    }
                }
                break;
            }

            case 8:
            case 24: {
                // For HK drones this action only plays the sound and closes the menu.
                if (!activity.settings.isHkDrone()) {
                    // The new gesture record state is the opposite of gestureRecordIv's current
                    // selected state.
                    if (activity.newMenuView.showGesture) activity.setGestureRecordState(
                            !activity.gestureRecordIv.isSelected(), true);
                    else {
                        MainPresenter presenter = activity.presenter;
                        if (presenter.settings.getStabilitation() > 0) {
                            ((MainView) presenter.view).showToast(R.string.stabilitation_main_tips);
                        } else if (presenter.cameraMode2 != 5) {
                            // Outside mode 5 the orbit dialog is shown in the layout that matches
                            // the orientation, with ModeClickListener set as its click listener.
                            ActionDialogFragment dialog = ActionDialogFragment.newInstance(presenter.context,
                                    ((MainView) presenter.view).isPortrait() ? R.layout.dialog_orbit_mode_port : R.layout.dialog_orbit_mode,
                                    new int[]{R.id.cancel_tv, R.id.submit_tv});
                            dialog.clickListener = new ModeClickListener(presenter);
                            dialog.showDialog();
                        } else {
                            // Leaving mode 5 always goes to mode 1, not to getStreamState as the
                            // mode 7 branch does.
                            presenter.cameraMode2 = 1;
                            presenter.applyFollowState(1);
                        }
                    }
                }
                break;
            }

            case 9:
            case 14:
                // An HK drone swaps the roles: here it opens the play dialog. Cases 7 and 13 reset
                // the gimbal on it and open the play dialog otherwise.
                if (activity.settings.isHkDrone()) activity.presenter.showPlayDialog();
                else activity.presenter.showAdjustDialog();
                break;

            case 10:
            case 15: {
                MainPresenter presenter = activity.presenter;
                // Progress 4 ends the case with no dialog, but it is a break and not a return, so
                // the sound still plays and the menu closes.
                if (presenter.getCameraController().getProgress() == 4) {
                    break;
                }
                // Order matters: an open delay panel is closed first. Then low battery and no GPS
                // fix get their own toasts. The dialog opens only when none of these apply.
                if (((MainView) presenter.view).getDelayPanel().getVisibility() == View.VISIBLE) {
                    ((MainView) presenter.view).setDelayPanelVisible(false);
                } else if (presenter.getCameraController().hasPermission()) {
                    ((MainView) presenter.view).showToast(R.string.low_bat_cannot_open);
                } else if (!presenter.getCameraController().isValid()) {
                    ((MainView) presenter.view).showToast(R.string.not_accurate_cannot_open2);
                } else {
                    ActionDialogFragment dialog = ActionDialogFragment.newInstance(presenter.context,
                            ((MainView) presenter.view).isPortrait() ? R.layout.dialog_stop_route_port : R.layout.dialog_stop_route,
                            new int[]{R.id.cancel_tv, R.id.submit_tv});
                    dialog.clickListener = new StopClickListener(presenter);
                    dialog.showDialog();
                }
                break;
            }

            case 11:
            case 17: {
                if (activity.settings.isHkDrone()) activity.presenter.resetCamera();
                else if (activity.backImgEnabled)
                    AppUtils.showToastRes(activity, R.string.new_quit_third_play);
                else {
                    MainPresenter presenter = activity.presenter;
                    CameraInfo cameraInfo = presenter.currentMedia;
                    // With no current media, or with all three function checks failing, nothing
                    // happens beyond the sound and the menu close.
                    if (cameraInfo != null && (cameraInfo.hasFunction10000000() || presenter.currentMedia.hasFunction20000000()
                            || AppUtils.isTypeOp0Sub109(presenter.currentMedia))) {
                        // When data is ready, the default mode is applied directly. Otherwise a
                        // CheckDelayFragment is shown with a DelayListener bound to the presenter.
                        if (presenter.dataReady) {
                            presenter.applyFollowState(presenter.getStreamState());
                        } else {
                            CheckDelayFragment fragment = new CheckDelayFragment();
                            fragment.listener = new DelayListener(presenter);
                            ((MainView) presenter.view).showDialogFragment(fragment);
                        }
                    }
                }
                break;
            }

            case 7:
            case 13:
                if (activity.settings.isHkDrone()) activity.presenter.resetGimbal();
                else activity.presenter.showPlayDialog();
                break;

            case 12:
            case 21:
                if (activity.settings.isHkDrone()) activity.presenter.toggleCamera();
                else if (activity.menuView.showStuntFly || activity.newMenuView.showStuntFly)
                    activity.presenter.showMoreMenu();
                break;

            case 16:
                activity.presenter.startDefaultRecord();
                break;

            case 18:
                // The landscape delay image supplies the current state only when neither
                // backImgEnabled nor isPortrait holds; otherwise the portrait image does. The new
                // mode is the opposite of that state.
                if (!activity.backImgEnabled && !activity.isPortrait)
                    activity.setDelayTakeMode(!activity.delayTakeImg.isSelected(), true);
                else activity.setDelayTakeMode(!activity.delayTakeImgPort.isSelected(), true);
                break;

            case 19: {
                // Flips the stored delay-record setting. For example, with it off the new state is
                // true, so menu item 19 is flagged 1 and the close image becomes visible before
                // the setting is saved.
                boolean delayCloseState = !activity.settings.isDelayRecord();
                activity.newMenuView.itemPressedFlags[19] = delayCloseState ? 1 : 0;
                activity.delayCloseImg.setVisibility(
                        delayCloseState ? View.VISIBLE : View.GONE);
                activity.settings.setDelayRecord(delayCloseState);
                break;
            }

            case 20:
                // The compound assignment flips the field and passes its new value, so false
                // becomes true and setCruiseControl receives true.
                activity.setCruiseControl(activity.cruiseControlActive ^= true);
                break;

            // Unknown codes still reach the sound and menu close below.
            default:
                break;
        }

        // Runs after every case that breaks; only the returns in cases 1 and 4 skip it.
        SoundEffectPlayer soundPoolHelper = activity.soundPoolHelper;
        soundPoolHelper.playSound(soundPoolHelper.soundTip);
        activity.setMenuLayoutVisible(false);
    }
}
