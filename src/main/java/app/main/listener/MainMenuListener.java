package app.main.listener;

import android.view.View;

import com.hy.five.R;
import com.hy.five.fragment.CheckDelayFragment;
import com.hy.five.ui.main.view.MainActivity;
import com.umeng.analytics.MobclickAgent;

import app.common.SoundEffectPlayer;
import app.folder.ui.ActionDialogFragment;
import app.gl.frame.CameraInfo;
import app.main.presenter.CheckDelayListener;
import app.main.presenter.DelayDialogListener;
import app.main.presenter.LandingDialogListener;
import app.main.presenter.MainPresenter;
import app.main.presenter.RecordDialogListener;
import app.main.presenter.TakeOffDialogListener;
import app.main.view.MainView;
import app.menu.MenuActionListener;
import app.util.ActionCodes;
import app.util.AppUtils;

/**
 * Routes menu actions by index. Unless a case returns early, every action ends with the click
 * sound and hides the menu, including unmatched and no-op indices.
 */
public class MainMenuListener implements MenuActionListener {
    public final MainActivity activity;

    public MainMenuListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onMenuAction(int action) {
        // Case labels are indices from ActionCodes.toIndex, not raw action values. Paired labels
        // such as 5/22 and 6/23 share one handler.
        int code = ActionCodes.toIndex(action);

        switch (code) {
            case 1:
                // Returning here skips the click sound and the menu hide, so the menu stays open
                // behind the toast.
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
                // state 0 and the device ready. Otherwise the action does nothing but still plays
                // the sound and closes the menu.
                if (presenter.isConnected() && presenter.currentMode == presenter.getDefaultMode()
                        && presenter.getCameraController().getState() == 0 && presenter.deviceStatus.ready) {
                    int mode = presenter.currentMode;
                    // Already in mode 3: no change.
                    if (mode != 3) {
                        // Cancel a pending countdown before switching to mode 3
                        if (mode == 1 && presenter.handler.hasMessages(34)) {
                            presenter.handler.removeMessages(34);
                            ((MainView) presenter.view).setCountdownVisible(false);
                        }
                        // currentMode is set before applyMode runs, so applyMode already sees mode
                        // 3.
                        MobclickAgent.onEvent(presenter.context, "event7");
                        presenter.currentMode = 3;
                        presenter.applyMode(3);
                        presenter.getEffectQueue().previewMode = 1;
                        ((MainView) presenter.view).getDelayPanel().setVisibility(View.GONE);
                        ((MainView) presenter.view).setRecordButtonEnabled(false);
                        // The follow-up dialog appears only when this bit is set in featureFlags.
                        if ((presenter.cameraInfo.featureFlags & 0x200000) != 0) {
                            ActionDialogFragment dialog = ActionDialogFragment.create(presenter.context,
                                    2131492965, new int[]{2131296454, 2131297544});
                            dialog.listener = new DelayDialogListener(presenter);
                            dialog.setText(presenter.context.getString(2131821621), 2131296520);
                            dialog.show();
                        }
                    }
                }
                break;
            }

            case 4:
                if (activity.settings.isStopRecordEnabled()) {
                    // When this check is true the stop is skipped, and so are the click sound and
                    // the menu hide.
                    if (AppUtils.isWithinOneSecond()) return;
                    activity.presenter.stopRecording();
                } else if (activity.settings.getDeviceModel().equals("KY") || activity.settings.getDeviceModel()
                        .equals("YT")) {
                    activity.presenter.getCameraController().switchMode();
                }
                break;

            case 5:
            case 22:
                // INVISIBLE counts as hidden too, so any state other than VISIBLE turns the layout
                // on.
                activity.setScaleLayoutVisible(activity.scaleLayout.getVisibility() != View.VISIBLE);
                break;

            case 6:
            case 23: {
                if (activity.settings.isAlternateLayout()) activity.presenter.showAdjustDialog();
                else if (activity.newMenuView.gestureMode)
                    activity.setGestureTakePhotoState(!activity.gestureTakePhotoIv.isSelected(),
                            true);
                else {
                    MainPresenter presenter = activity.presenter;
                    // Pending tasks block any mode change. Only the toast is shown.
                    if (presenter.taskManager.getPendingCount() > 0) {
                        ((MainView) presenter.view).showToast(2131821499);
                    } else if (presenter.currentMode != 7) {
                        ActionDialogFragment dialog = ActionDialogFragment.create(presenter.context,
                                ((MainView) presenter.view).isPortrait() ? 2131492982 : 2131492981,
                                new int[]{2131296454, 2131297544});
                        dialog.listener = new TakeOffDialogListener(presenter);
                        dialog.show();
                    } else {
                        // The assignment runs before applyMode, so currentMode holds the default
                        // mode when it is applied.
                        presenter.applyMode(presenter.currentMode = presenter.getDefaultMode());
                    }
                }
                break;
            }

            case 8:
            case 24: {
                // In the alternate layout this action only plays the sound and closes the menu.
                if (!activity.settings.isAlternateLayout()) {
                    if (activity.newMenuView.gestureMode) activity.setGestureRecordState(
                            !activity.gestureRecordIv.isSelected(), true);
                    else {
                        MainPresenter presenter = activity.presenter;
                        if (presenter.taskManager.getPendingCount() > 0) {
                            ((MainView) presenter.view).showToast(2131821499);
                        } else if (presenter.currentMode != 5) {
                            ActionDialogFragment dialog = ActionDialogFragment.create(presenter.context,
                                    ((MainView) presenter.view).isPortrait() ? 2131492984 : 2131492983,
                                    new int[]{2131296454, 2131297544});
                            dialog.listener = new RecordDialogListener(presenter);
                            dialog.show();
                        } else {
                            // Leaving mode 5 always goes to mode 1, not to getDefaultMode as the
                            // mode 7 branch does.
                            presenter.currentMode = 1;
                            presenter.applyMode(1);
                        }
                    }
                }
                break;
            }

            case 9:
            case 14:
                if (activity.settings.isAlternateLayout()) activity.presenter.showPlayDialog();
                else activity.presenter.showAdjustDialog();
                break;

            case 10:
            case 15: {
                MainPresenter presenter = activity.presenter;
                // In controller state 4 the action is ignored, but the sound and menu hide still
                // run.
                if (presenter.getCameraController().getState() == 4) {
                    break;
                }
                // Order matters: an open delay panel is closed first. Then busy and unavailable
                // get their own toasts. The dialog opens only when none of these apply.
                if (((MainView) presenter.view).getDelayPanel().getVisibility() == View.VISIBLE) {
                    ((MainView) presenter.view).setDelayPanelVisible(false);
                } else if (presenter.getCameraController().isBusy()) {
                    ((MainView) presenter.view).showToast(2131820928);
                } else if (!presenter.getCameraController().isAvailable()) {
                    ((MainView) presenter.view).showToast(2131821112);
                } else {
                    ActionDialogFragment dialog = ActionDialogFragment.create(presenter.context,
                            ((MainView) presenter.view).isPortrait() ? 2131492986 : 2131492985,
                            new int[]{2131296454, 2131297544});
                    dialog.listener = new LandingDialogListener(presenter);
                    dialog.show();
                }
                break;
            }

            case 11:
            case 17: {
                if (activity.settings.isAlternateLayout()) activity.presenter.resetCamera();
                else if (activity.backImgEnabled)
                    AppUtils.showToastRes(activity, R.string.new_quit_third_play);
                else {
                    MainPresenter presenter = activity.presenter;
                    CameraInfo cameraInfo = presenter.cameraInfo;
                    // With a null cameraInfo, or a camera that supports none of the delay
                    // features, nothing happens.
                    if (cameraInfo != null && (cameraInfo.supportsDelayShot() || presenter.cameraInfo.supportsDelayRecord()
                            || AppUtils.isDelayDevice(presenter.cameraInfo))) {
                        // Once delayChecked is set, the check fragment is skipped and the default
                        // mode is applied directly.
                        if (presenter.delayChecked) {
                            presenter.applyMode(presenter.getDefaultMode());
                        } else {
                            CheckDelayFragment fragment = new CheckDelayFragment();
                            fragment.listener = new CheckDelayListener(presenter);
                            ((MainView) presenter.view).showDialogFragment(fragment);
                        }
                    }
                }
                break;
            }

            case 7:
            case 13:
                if (activity.settings.isAlternateLayout()) activity.presenter.resetGimbal();
                else activity.presenter.showPlayDialog();
                break;

            case 12:
            case 21:
                if (activity.settings.isAlternateLayout()) activity.presenter.toggleCamera();
                else if (activity.menuView.showing || activity.newMenuView.expanded)
                    activity.presenter.showMoreMenu();
                break;

            case 16:
                activity.presenter.startDefaultRecord();
                break;

            case 18:
                // Only landscape without backImgEnabled uses delayTakeImg. Every other case
                // toggles from the portrait image's state.
                if (!activity.backImgEnabled && !activity.isPortrait)
                    activity.setDelayTakeMode(!activity.delayTakeImg.isSelected(), true);
                else activity.setDelayTakeMode(!activity.delayTakeImgPort.isSelected(), true);
                break;

            case 19: {
                // The new state is the inverse of the stored setting. It updates the menu state
                // slot 19, the icon and the setting, in that order.
                boolean delayCloseState = !activity.settings.isDelayCloseEnabled();
                activity.newMenuView.functionStates[19] = delayCloseState ? 1 : 0;
                activity.delayCloseImg.setVisibility(
                        delayCloseState ? View.VISIBLE : View.GONE);
                activity.settings.setDelayCloseEnabled(delayCloseState);
                break;
            }

            case 20:
                // `^= true` flips the field and passes the flipped value on.
                activity.setCruiseControl(activity.cruiseControlActive ^= true);
                break;

            default:
                break;
        }

        // This is reached by every case that does not return, including default.
        SoundEffectPlayer soundPoolHelper = activity.soundPoolHelper;
        soundPoolHelper.play(soundPoolHelper.clickSoundId);
        activity.setMenuLayoutVisible(false);
    }
}
