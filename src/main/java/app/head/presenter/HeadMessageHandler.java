/*
 * Consumes head-screen messages as a Handler.Callback. Codes -2 to -8 write fixed status texts to
 * the view's log, and -7 and -8 append data from obj. Code -12 reacts to a tether state carried as
 * a Boolean in obj. A false state, when the view reports tethering enabled, opens a dialog that
 * can jump to the system tether settings. A true state restarts the UDP server. Every message,
 * including unknown codes, returns true, so each one counts as handled.
 */
package app.head.presenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import app.folder.ui.ActionDialogFragment;
import app.net.HeartbeatInfo;
import app.udp.UdpServer;
import head.HeadView;
import com.hy.five.R;

public class HeadMessageHandler implements Handler.Callback {

    public final HeadPresenter presenter;

    public HeadMessageHandler(HeadPresenter headPresenter) {
        this.presenter = headPresenter;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
                ((HeadView) presenter.view).logMessage("USB设备未连接");
                break;
            case -3:
                ((HeadView) presenter.view).logMessage("USB设备断开连接");
                break;
            case -4:
                ((HeadView) presenter.view).logMessage("权限获取异常");
                break;
            case -5:
                ((HeadView) presenter.view).logMessage("USB设备型号不匹配");
                break;
            case -6:
                ((HeadView) presenter.view).logMessage("USB设备成功连接");
                break;
            case -7:
                ((HeadView) presenter.view).logMessage("USB设备状态刷新：" + (String) msg.obj);
                break;
            case -8:
                // Here obj must be a HeartbeatInfo; a null obj throws NullPointerException when
                // toString is called.
                HeartbeatInfo heartbeatInfo = (HeartbeatInfo) msg.obj;
                ((HeadView) presenter.view).logMessage("接收到 心跳"+heartbeatInfo.toString());
                break;
            case -12:
                // Unboxing needs obj to be a non-null Boolean; a null obj throws
                // NullPointerException.
                boolean enable = (boolean) msg.obj;
                if (!enable) {
                    if (((HeadView) presenter.view).isTetherEnabled()) {
                        ActionDialogFragment tetherDialog = ActionDialogFragment.newInstance(presenter.context, R.layout.dialog_set_hotspot,
                                new int[]{R.id.start_record, R.id.dialog_cancel, R.id.dialog_ok});
                        tetherDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                            @Override
                            public void onDialogClick(View v, int id, ActionDialogFragment dialog) {
                                // Only start_record leaves the app, opening TetherSettings in the
                                // system settings package by explicit component. The cancel and ok
                                // buttons fall through to the sound and dismiss.
                                if (id == R.id.start_record) {
                                    ComponentName componentName = new ComponentName("com.android.settings",
                                            "com.android.settings.TetherSettings");
                                    Intent intent = new Intent();
                                    intent.setComponent(componentName);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Log.i("HeadPresenter", "------------start setting app");
                                    presenter.context.startActivity(intent);
                                }
                                presenter.soundPlayer.playSound(presenter.soundPlayer.soundTip);
                                dialog.dismiss();
                            }
                        };
                        tetherDialog.setText2(presenter.context.getString(R.string.tether_start), R.id.start_record);
                        tetherDialog.setText2(presenter.context.getString(R.string.tether_cancel), R.id.dialog_cancel);
                        tetherDialog.showDialog();
                    }
                } else if (enable) {
                    // The old server is shut down and cleared on this thread right away, so
                    // udpServer stays null until the posted Runnable runs.
                    if (presenter.udpServer != null) {
                        presenter.udpServer.shutdown();
                        presenter.udpServer = null;
                    }
                    ((HeadView) presenter.view).postToUi(new Runnable() {
                        @Override
                        public void run() {
                            // Creation runs through postToUi, and the new server gets the
                            // presenter's context and udpListener.
                            presenter.udpServer = new UdpServer(presenter.context, presenter.udpListener);
                            presenter.udpServer.start();
                        }
                    });
                }
                break;
            default:
                break;
        }
        return true;
    }
}
