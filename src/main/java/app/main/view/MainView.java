/*
 * Describes the main screen to the code that drives it. Setters push flight, camera, recording,
 * battery, map and route state into views, and accessors expose its layouts, steering and rocker
 * views and render threads; queries include isRecording and isBleConnected. None of the methods
 * has a default body, so an implementing class supplies every one as well as
 * OrientationProvider's. The map click listeners reach it by casting presenter.view to MainView
 * and calling resetUi.
 */
package app.main.view;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.ar.render.ArRenderer;
import app.ar.render.RenderThread;
import app.bridge.handler.OrientationProvider;
import app.gl.frame.ChannelModel;

import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVFilterAdapter;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.adapter.MVSplitScreenAdapter;
import com.hy.five.fragment.CheckDelayFragment;
import com.hy.five.view.MainLeftSteerView;
import com.hy.five.view.MainRightSteerView;
import com.hy.five.view.RockerControlSuperView;

import java.util.List;

/**
 * Extending OrientationProvider lets the same screen object be passed wherever an
 * OrientationProvider is expected.
 */
public interface MainView extends OrientationProvider {

    void showToast(int resId);

    void setStatusText(String text);
    void setDualSetting(boolean isOn, boolean isOff);
    void setInfoText(String text);
    void showNoSignal();
    void setBatteryLevel(int battery);
    void dismissDialog();
    void showMap();
    void hideMap();
    void setBatteryIcon(int resId);
    void setTempWarning(boolean isHot);
    void setConnectedState(boolean isConnected);
    void setWifiName(String name);
    /**
     * setControlsVisibility and setControlsState take the same three booleans in the same order,
     * and Java cannot catch two swapped flags, so callers must keep the declared order.
     */
    void setControlsVisibility(boolean visible, boolean interactive, boolean visible2);

    void setRockerPosition(float left, float top, float right, float bottom);

    void setControlsState(boolean visible, boolean interactive, boolean visible2);
    void setStabilized(boolean isOn);

    void setPreviewEnabled(boolean enabled);

    void setCountdownValue(int seconds);

    void setDelay(int delayTime);

    void updateRecordState(boolean isRecording, boolean needResetTimer, int recordTime);

    void clearFilter();
    void setFilterName(String name);
    void setPageIndex(int page);

    void previewStart(View view);
    void setVersionText(String local, String device);

    void setZoomLevel(int level);
    void setRecordingIndicator(boolean show);
    void setSessionCount(int count);
    void setZoomVisible(boolean visible);

    void setSpeedLevel(int speed);
    void setDeviceLabel(String name);
    void setSurfaceSize(boolean horizontal, int width, int height);
    void setDualPreview(boolean showLeft, boolean showRight);
    void setAudioEnabled(boolean enabled);
    void hideControls();
    void setToolbarVisibility(boolean show, boolean showDivider, boolean showSub, boolean showMore);
    void setVolume(int volume);
    void setRecordLight(boolean hasStorage);
    void setCameraMode(int mode);
    void hidePanel();


    void setStreamQuality(int quality);
    void setOrientationIndex(int index);
    void setFocusMode(int mode);
    void setLightMode(int mode);
    void setLabel(String label);
    void setNightMode(boolean enabled);
    void setFps(int fps);
    void setFileName(String name);
    void setSensorEnabled(boolean enabled);
    void setTitleText(String text);
    void setMirror(boolean flipped);
    void setPerspective(int mode);
    void setHudVisible(boolean visible);
    void setCameraRunning(boolean running);
    void setFlipped(boolean flipped);
    void setSplitMode(boolean enabled);
    void setZoomScale(float scale, float duration);
    void setRecording(boolean recording);
    void setFlashOn(boolean on);
    void setMusicIndex(int index);
    void setBackVisible(boolean visible);
    void setMapVisible(boolean visible);
    void setWayPoints(List<ChannelModel> points, int count);
    /**
     * An int array is passed by reference, so the implementation sees the caller's array itself,
     * and later writes to it by either side are visible to the other.
     */
    void setMarkerColors(int[] colors);
    void setStatusVisible(boolean visible);
    void resetData();
    void refreshView();
    void setCompassAngle(float angle, float rotation);
    void setPlanName(String name);
    void setRecordButtonEnabled(boolean enabled);
    void setDebugVisible(boolean visible);
    void setSelectedItem(int index);
    void setTabIndex(int index);
    void setLocationVisible(boolean visible);
    void setFrameIndex(int index);
    void setFrameRate(int rate);
    void showCheckDelayFragment(CheckDelayFragment fragment);
    void setGpsEnabled(boolean enabled);
    void setAutoMode(boolean auto);
    void setMusicVolume(int volume);
    void setLocked(boolean locked);
    void setDeviceName(String name);
    boolean isInitialized();
    void setFollowMode(boolean follow);
    void setUrl(String url);
    /**
     * Both map click listeners call this right after setPickingRoute(false), when a tap finds the
     * route already holding maxPoints points.
     */
    void resetUi();
    void setAddress(String address);
    void resetPlayback();
    MainLeftSteerView getLeftSteerView();
    MainRightSteerView getRightSteerView();
    void hideSettings();
    void setStopConfirmed(boolean confirmed);
    void setSignalLevel(int count);
    void setFileList(List<String> fileNames, int selectedIndex);
    void clearMarkers();
    void setMenuVisible(boolean visible);
    void showPanel();
    RockerControlSuperView getRockerView();
    boolean isRecording();
    void resetFilter();
    void setSubtitle(String subtitle);
    void showRouteDialog();
    void dismissRouteDialog();
    @Override
    boolean isPortrait();
    void showFocusAt(int focusIndex, Point point);
    void stopRecording();
    void showLoading();
    void hideLoading();
    void showPlaylist(List<String> files, int selectedIndex);
    void setMessage(String text);
    boolean isBleConnected();

    ImageView getPreviewImage();
    ConstraintLayout getContainer();
    ConstraintLayout getPreviewContainer();
    ConstraintLayout getLeftLayout();
    ConstraintLayout getRightLayout();
    RenderThread getPreviewState();
    void updateLocationLabel(String text, float xAxis, float yAxis);
    /**
     * previewSize is an array and so is shared with the caller rather than copied by the call.
     */
    View createPreviewView(ArRenderer renderer, AndroidApplicationConfiguration previewConfig, int[] previewSize);

    void setFrameAdapter(MVFrameAdapter adapter1);
    void setSplitScreenAdapter(MVSplitScreenAdapter adapter1);
    void setFilterAdapter(MVFilterAdapter adapter1);
    void setArAdapter(MVARAdapter adapter1);
    void setTouchListener(View.OnTouchListener listener);
    void setPreviewSizeXY(int width, int height);
    ViewGroup.LayoutParams getPreviewLayoutParams();

    void showControls();
    void refreshLayout();
    void resetSettings();
    void updateStatus();
    boolean isPreviewing();
    void setPanelVisible(boolean visible, boolean animate);
    void setTrackingEnabled(boolean enabled);
    void setGestureEnabled(boolean enabled);
    void setWifiConnected(boolean connected);
    void setGridVisible(boolean visible);
    void setBrightness(int brightness);
    void setExposure(int exposure);
    void setResolution(int resolution);
    void setHintText(String text);

    // Further calls of the presenter, the map module, the adapters and the menu listeners.
    void appendLog(String text);
    void applyNoviceMode(boolean novice, boolean showTips, boolean animate);
    void clearTips();
    void dismissLoading();
    View getDelayPanel();
    RockerControlSuperView getJoystickView();
    /**
     * The three map containers MainMapModule is built with: the map itself, its toolbar and the
     * small overlay it shrinks into.
     */
    ConstraintLayout getMapView();
    ConstraintLayout getMapContainer();
    ConstraintLayout getMapOverlay();
    View getMenuLayout();
    RenderThread getRenderEngine();
    void hideNetworkWarning();
    void hidePreviewImage();
    void hideProgress();
    void hideRecordIndicator();
    void hideWarning();
    boolean isFullScreen();
    boolean isLandscape();
    boolean isMapVisible();
    boolean isPanelVisible();
    boolean isRotated();
    boolean isTouchControlMode();
    boolean isVideoMode();
    void onParamsReady();
    void onWifiConfigFailed();
    void refreshControls();
    /**
     * This overload is chosen over refreshControls() by argument count at compile time.
     */
    void refreshControls(boolean enabled, boolean limited);
    void refreshFeatureState();
    void refreshHeader();
    void refreshViews();
    void removePreview();
    void resetControls();
    void resetObstacleView();
    void resetRecordUi();
    void setAdaptiveBitRate(boolean enabled, boolean send);
    void setAdvancedButtonsVisible(boolean visible);
    void setAdvancedMenuVisible(boolean visible);
    void setAdvancedPanelVisible(boolean visible);
    void setAltitude(float altitude, float verticalSpeed);
    void setAvoidanceWarning(boolean show);
    void setBatteryState(int state);
    void setBatteryVoltage(int voltage);
    void setBinocularObstacle(boolean enabled, boolean supported, boolean send);
    void setBitrateText(String text);
    void setCalibrationMode(boolean calibrating);
    void setCapturing(boolean capturing);
    void setCardInfo(int free, int total);
    void setControlsEnabled(boolean enabled);
    void setCountdownVisible(boolean visible);
    void setCpuTemperature(String text);
    void setDebugInfo(String text);
    void setDelayPanelVisible(boolean visible);
    void setDepthMode(int mode);
    void setDepthValue(int value);
    void setDepthValues(int[] values);
    void setDialVisible(boolean visible);
    void setDistance(float distance, float speed);
    void setDownloading(boolean downloading, boolean done);
    void setElapsedText(String text);
    void setFilterIcon(int resId);
    void setFilterList(List<String> items, int selected);
    void setFirmwareText(String text);
    void setFirmwareVersion(String version);
    void setFlightMode(int mode);
    void setGpsState(int state);
    void setGyroVisible(boolean visible);
    void setLanded(boolean landed);
    void setLevel(int level);
    void setLimitedMode(boolean limited);
    void setLiveIndicator(boolean live);
    void setLoadingVisible(boolean visible);
    void setLockVisible(boolean visible);
    void setMapEnlargedUi(boolean enlarged);
    void setMiniMode(boolean mini);
    void setModeSwitchVisible(boolean visible);
    void setMusicEnabled(boolean enabled);
    void setMusicInfo(String text);
    void setMusicName(String name);
    void setObstacleIndicators(boolean front, boolean left, boolean back, boolean right);
    void setObstacleStopped(boolean stopped);
    void setObstacleWarning(boolean warning);
    void setParamList(List<String> items, int selected);
    void setPickingRouteUi(boolean picking);
    void setPortrait(boolean portrait);
    void setPortraitMode(boolean portraitMode);
    void setPreviewTouchListener(View.OnTouchListener listener);
    void setQhdBadge(boolean show);
    void setRecordTime(String text);
    void setRemoteBattery(int level);
    void setRemoteSignal(int level);
    void setRotated(boolean rotated);
    void setRotationEnabled(boolean enabled);
    void setSdInfo(String info);
    void setSportMode(boolean sport);
    void setStatusIcon(int resId);
    void setStreamParams(boolean lowLatency, int bufferMs, int timeoutMs);
    void setTakeoffEnabled(boolean enabled);
    void setTwoKFpsMode(boolean selected, boolean send);
    void setTwoKReady(boolean ready);
    void setVideoMode(int mode);
    void setVolumeLevel(int resId);
    void setWaiting(boolean waiting);
    void setZoom(int zoom);
    void showAppTip(String text);
    void showAppVersion(String version);
    void showCameraSettings();
    void showChannelList(List<ChannelModel> channels, int selected);
    void showDepthHint();
    void showDialogFragment(DialogFragment fragment);
    void showErrorRes(int resId);
    void showFollowView(boolean show);
    void showGimbalControl();
    void showHelpDialog();
    void showHint(int resId);
    void showLog(String text);
    /**
     * An int argument selects this overload and a String selects the next; a char or short
     * argument widens to int and also lands here.
     */
    void showMessage(int resId);
    void showMessage(String text);
    void showNetworkWarning(int resId);
    void showNotReadyTip();
    void showNotice(String text);
    void showPhotoCountdown(int step);
    void showPreviewImage();
    void showProgress(String text);
    void showStreamTip(int resId);
    void showStreamWidth(int width);
    void showTrackView(boolean show, boolean fullPreview);
    void showVersionInfo(String text);
    void showWarning(String text);
    void updateCameraInfo(boolean hasGimbal, boolean hasZoom, int csi);
    void updateCropMode(int focusIndex);
    void updateDialogText(String title, String text);
    void updateFollowState(int state);
    /**
     * droneHeading is an int and phoneHeading a float: an int phone heading converts to float on
     * its own, but a float drone heading needs an explicit cast.
     */
    void updateHeading(int droneHeading, float phoneHeading);
    void updateLayout();
    void updateRecordButtons(boolean recording, boolean enabled);
    void updateRecordTime(int seconds);
    void updateStatusBar();
    void zoomBy(int step);
    void setPhotoTip(String tip);
    void setPhotoState(int state);
    void setPhotoIcon(int resId);
    void setIdleState(boolean idle);
    void switchTo(int page);

    void setArSelected(boolean selected);

    void onPreviewClicked();

    void onControlPanelTouched();
}
