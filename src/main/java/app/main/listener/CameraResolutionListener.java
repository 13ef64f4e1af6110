/*
 * Turns a wheel selection into camera settings. The selected index picks a CameraStyleInfo. When
 * the effect queue exists and the new phoneCamera differs, the current camera is released and the
 * phone camera preview is started through the presenter's CameraHelper and its front or back
 * CameraConfig. The presenter's frameSizeValue holds the shared state: its phoneCamera is updated
 * before the release, and its cameraStyle is written last on every path except the early return.
 */
package app.main.listener;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.main.view.MainActivity;
import com.pl.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

import app.camera.CameraConfig;
import app.camera.CameraHelper;
import app.camera.CameraHelper.CameraCallback;
import app.camera.SurfaceHolderCallback;
import app.camera.TextureSurfaceListener;
import app.gl.frame.CameraStyleInfo;
import app.main.presenter.CameraStateListener;
import app.main.presenter.MainPresenter;
import app.util.AppUtils;

/**
 * Only a does any work; b ignores its arguments.
 */
public class CameraResolutionListener implements WheelView.f_2 {
    public final MainActivity activity;

    public CameraResolutionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int selectedIndex, String item) {

    }

    @Override
    public void a(int selectedIndex, String item) {
        MainPresenter presenter = activity.presenter;
        CameraStyleInfo styleInfo;
        // Indices 0 to 2 and 4 to 6 each map to a fixed CameraStyleInfo. Index 3 and any index
        // outside that set get the all-zero value from the final else.
        if (selectedIndex == 0) {
            styleInfo = new CameraStyleInfo(4, 2, 0);
        } else if (selectedIndex == 1) {
            styleInfo = new CameraStyleInfo(2, 2, 0);
        } else if (selectedIndex == 2) {
            styleInfo = new CameraStyleInfo(1, 2, 0);
        } else if (selectedIndex == 4) {
            styleInfo = new CameraStyleInfo(1, 1, 0);
        } else if (selectedIndex == 5) {
            styleInfo = new CameraStyleInfo(2, 1, 0);
        } else if (selectedIndex == 6) {
            styleInfo = new CameraStyleInfo(4, 1, 0);
        } else {
            styleInfo = new CameraStyleInfo(0, 0, 0);
        }
        // With no effect queue the camera is left alone, but cameraStyle is still copied at the
        // end.
        if (presenter.getEffectQueue() != null) {
            final CameraStyleInfo styleInfo2 = presenter.frameSizeValue;
            // The camera is released and restarted only when phoneCamera changes. The return below
            // fires before the stored value is updated, so the current camera is kept.
            if (styleInfo.phoneCamera != styleInfo2.phoneCamera) {
                // Switching to a phone camera is refused while frameAdapter has a nonzero selected
                // position, and this return also skips the final cameraStyle write.
                if (styleInfo.phoneCamera != 0 && presenter.frameAdapter.selectedPosition != 0) {
                    AppUtils.showToastRes(presenter.context, R.string.camera_tip);
                    return;
                }
                // Stored even when the new value is 0. In that case the camera is only released
                // and no preview starts.
                styleInfo2.phoneCamera = styleInfo.phoneCamera;
                presenter.releaseCamera();
                if (styleInfo.phoneCamera != 0) {
                    final boolean isPhoneCameraFront = styleInfo.phoneCamera == 2;
                    MobclickAgent.onEvent(presenter.context, "event43");
                    // The helper is built only once, and isPhoneCameraFront is passed only at that
                    // point; later switches leave the existing helper's useBackCamera untouched.
                    if (presenter.deviceInfo == null) {
                        (presenter.deviceInfo = new CameraHelper(presenter.context, null,
                                null, isPhoneCameraFront)).stateListener = new CameraStateListener(presenter);
                    }
                    CameraHelper cameraHelper = presenter.deviceInfo;
                    Context context = presenter.context;
                    // Start the phone camera preview
                    Log.d("camera_util", "camera start preview.");
                    // The CameraManager is fetched on first use and cached on the helper.
                    if (cameraHelper.cameraManager == null) {
                        cameraHelper.cameraManager = (CameraManager) context.getSystemService("camera");
                    }
                    cameraHelper.currentCameraIndex = -1;
                    // The config key follows the helper's useBackCamera flag, not
                    // isPhoneCameraFront. With no stored config or no preview callback, nothing
                    // starts.
                    CameraConfig config = cameraHelper.cameraConfigs.get(cameraHelper.useBackCamera ? "CAMERA_BACK" : "CAMERA_FRONT");
                    Log.d("camera_util", "camera start preview.config:" + config);
                    if (config != null) {
                        CameraConfig.PreviewCallback callback = config.previewCallback;
                        if (callback != null) {
                            // Without a preview view, the callback is told at once that the config
                            // is ready.
                            View previewView = config.previewView;
                            if (previewView != null) {
                                int previewType = config.previewType;
                                // Type 0 is a TextureView and type 1 a SurfaceView; any other type
                                // starts nothing. A ready surface gets onPreviewReady at once.
                                // Otherwise a listener or holder callback is attached, so the
                                // preview starts when the surface appears.
                                if (previewType == 0) {
                                    TextureView textureView = (TextureView) previewView;
                                    if (textureView.isAvailable()) {
                                        ((CameraCallback) config.previewCallback).onPreviewReady(config);
                                    } else {
                                        textureView.setSurfaceTextureListener(new TextureSurfaceListener(config));
                                    }
                                } else if (previewType == 1) {
                                    if (((SurfaceView) previewView).getHolder().getSurface().isValid()) {
                                        ((CameraCallback) config.previewCallback).onPreviewReady(config);
                                    } else {
                                        ((SurfaceView) config.previewView).getHolder().addCallback(new SurfaceHolderCallback(config));
                                    }
                                }
                            } else {
                                ((CameraCallback) callback).onPreviewReady(config);
                            }
                        }
                    }
                }
                // Split mode is reset only when the phone camera changed and the new cameraStyle
                // is 0.
                if (styleInfo.cameraStyle == 0) {
                    presenter.getEffectQueue().splitMode = 0;
                }
            }
        }
        // Reached on every path except the refused switch, including when the effect queue is
        // null.
        presenter.frameSizeValue.cameraStyle = styleInfo.cameraStyle;
    }
}
