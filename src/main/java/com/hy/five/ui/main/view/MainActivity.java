/*
 * Finds the flight screen's views, wires each control either to a listener class or to
 * MainPresenter, and then implements MainView so the presenter can push device state back into
 * those views. onCreate must find the views, wire the panels and only then build the presenter,
 * because the presenter reaches the map views and lists through this screen. onResume adds the
 * presenter as a device listener and onPause removes it. Most MainView methods change the
 * visibility, selection or text of a field, using the shared show helper. Public fields such as
 * recording, cameraMode, portraitMode and qualitySelector hold state that the listeners read.
 */
package com.hy.five.ui.main.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.FixedResolutionStrategy;
import com.hy.five.R;
import com.hy.five.adapter.DropDownAdapter;
import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVFilterAdapter;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.adapter.MVSplitScreenAdapter;
import com.hy.five.arBase.ARApplication;
import com.hy.five.fragment.CheckDelayFragment;
import com.hy.five.fragment.DetectionFragment;
import com.hy.five.fragment.VideoMenuFragment;
import com.hy.five.network.MusicInfo2ThreadService;
import com.hy.five.ui.folder.FolderActivity;
import com.hy.five.ui.folder.FolderPortActivity;
import com.hy.five.view.BandChartView;
import com.hy.five.view.CompassView;
import com.hy.five.view.HelperGridsView;
import com.hy.five.view.ImageNumberView;
import com.hy.five.view.MainLeftSteerView;
import com.hy.five.view.MainMenuView;
import com.hy.five.view.MainRightSteerView;
import com.hy.five.view.MainVerticalSeekBar;
import com.hy.five.view.NewMainMenuView;
import com.hy.five.view.QualityCountImage;
import com.hy.five.view.RockerControlSuperView;
import com.hy.five.view.VisionAVORectView;
import com.pl.wheelview.WheelView;

import app.ar.render.ArRenderer;
import app.ar.render.GlRenderer;
import app.ar.render.RenderThread;
import app.command.CommandCode;
import app.common.AppPreferences;
import app.folder.ui.VideoMenuDialogFragment;
import app.gl.frame.ChannelModel;
import app.gl.frame.CruiseConfig;
import app.main.listener.CameraResolutionListener;
import app.main.listener.DistanceSeekBarListener;
import app.main.listener.HeightDataSeekBarListener;
import app.main.listener.HeightSeekBarListener;
import app.main.listener.ImageAdjustListener;
import app.main.listener.MainMenuClickListener;
import app.main.listener.MainMenuListener;
import app.main.listener.QualityDragFinishListener;
import app.main.listener.RecordLongPressListener;
import app.main.listener.RecordStopClickListener;
import app.main.listener.SeekBarAdjustListener;
import app.main.listener.SeekBarPacketListener;
import app.main.listener.SharpnessSelectListener;
import app.main.listener.ShutterTouchListener;
import app.main.listener.StreamParamSelectListener;
import app.main.listener.ToggleViewLongClickListener;
import app.main.listener.VideoInfoItemListener;
import app.main.listener.WheelSelectListener;
import app.main.listener.ZoomTouchListener;
import app.main.presenter.MainPresenter;
import app.main.presenter.SyslogListener;
import app.main.view.MainView;
import app.music.MusicListenerHolder;
import app.udp.SyslogReceiver;
import app.util.AppUtils;
import app.util2.StorageManager;
import app.util2.TimeUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The flight and camera screen: live preview, telemetry, the shutter, the round menus and the
 * setting panels. The presenter drives it through MainView; the listeners of app.main.listener
 * reach its fields directly. MainPortActivity is the same screen started in portrait.
 */
public class MainActivity extends ARApplication implements MainView {

    /**
     * Host of the live menu (VideoMenuFragment): its handlers reach back here through this$0.
     */
    public static class Callback implements VideoMenuFragment.ParentCallback {
        public final MainActivity this$0;

        /**
         * A new Callback is built around the current activity each time the live menu opens, so
         * the dialog always reaches the screen that opened it.
         */
        public Callback(MainActivity activity) {
            this.this$0 = activity;
        }
    }

    /**
     * Listener of the channel chart; the chart itself sends the chosen channel through this$0.
     */
    public static class ChannelSelectListener implements BandChartView.OnSelectListener {
        /**
         * One instance is created in initPanels and set on bandChartView.
         */
        public final MainActivity this$0;

        public ChannelSelectListener(MainActivity activity) {
            this.this$0 = activity;
        }
    }

    /**
     * The image adjustment panel: which value the dial edits and the values last sent. The type
     * is a 1-based code: 1 exposure, 2 brightness, 3 contrast.
     */
    public static class QualitySelector {
        /**
         * Starts at 1, so the image panel first opens with the exposure label selected and the
         * dial editing exposure.
         */
        public int selectedType = 1;
        /**
         * The last known value of each type. showQualityType chooses one of them by selectedType,
         * so a new value appears on the dial only after it is stored here and showQualityType
         * runs. setExposure and setBrightness store their values here and then redraw.
         */
        public int aeValue;
        public int brightnessValue;
        public int contrastValue;
    }

    /**
     * Flight mode names for setFlightMode, by mode number.
     */
    private static final int[] FLIGHT_MODE_NAMES = {
            R.string.flight_mode_0, R.string.flight_mode_1, R.string.flight_mode_2,
            R.string.flight_mode_3, R.string.flight_mode_4, R.string.flight_mode_5,
            R.string.flight_mode_6, R.string.flight_mode_7, R.string.flight_mode_8};

    /**
     * Null until the MainPresenter constructor returns, which is what isInitialized reports;
     * onDestroy skips all of its cleanup while it is still null.
     */
    public MainPresenter presenter;
    /**
     * Assigned at the start of onCreate, before initPanels reads the saved switch states, limits
     * and compass style from it.
     */
    public AppPreferences settings;
    /**
     * The music service's binder, while the screen is bound to it.
     */
    public MusicInfo2ThreadService.Music2Binder musicBinder;
    /**
     * Bound in onCreate with BIND_AUTO_CREATE and unbound in onDestroy. The binder it stores is
     * handed to the music fragment when the music icon is tapped, so a tap that comes before the
     * connection passes null.
     */
    public final ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only while the service's onBind returns a Music2Binder; any other
            // binder type would throw a ClassCastException here.
            musicBinder = (MusicInfo2ThreadService.Music2Binder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away. Clearing the field means the music icon
            // hands on null rather than a binder whose process is gone.
            musicBinder = null;
        }
    };

    /**
     * True while a picture from the gallery covers the live preview.
     */
    public boolean backImgEnabled;
    /**
     * The vertical crop of the live picture, chosen in the live menu.
     */
    public boolean portraitMode;
    /**
     * Flipped with ^= by the cruise icon and then passed to setCruiseControl, so each tap
     * alternates on and off whatever the icon showed before.
     */
    public boolean cruiseControlActive;
    /**
     * Written only by setMapEnlargedUi. isFullScreen returns its inverse, and setPickingRouteUi
     * keeps the map toolbar visible while it is true.
     */
    public boolean mapEnlarged;
    /**
     * Kept equal to the last setRecording call and returned by isRecording.
     */
    public boolean recording;
    /**
     * Kept equal to the last setLocked call.
     */
    public boolean locked;
    /**
     * Set by setCameraMode. The value 1 is video: it selects the record-model icon and makes
     * isVideoMode true.
     */
    public int cameraMode;
    public int pageIndex;
    public String[] menuNames;
    public QualitySelector qualitySelector = new QualitySelector();
    public DetectionFragment detectionFragment;
    /**
     * The live preview view that previewStart added to previewFrame. It is null before that and
     * after removePreview, and isPreviewing tests exactly this.
     */
    public View previewView;
    /**
     * Created while the activity is constructed on the main thread, so showTip's delayed hide runs
     * on the UI thread. onDestroy clears it so no hide runs after the screen is gone.
     */
    public final Handler tipHandler = new Handler();

    // containers
    public ConstraintLayout mainLayout;
    public ConstraintLayout previewContainer;
    public FrameLayout previewFrame;
    public ImageView previewImage;
    public ConstraintLayout mapLayout;
    public ConstraintLayout mapToolbarLayout;
    public ConstraintLayout mapMiniLayout;
    public ImageView planeImg;
    public ConstraintLayout topLayout;
    public View bottomLayout;
    public ConstraintLayout leftLayout;
    public ConstraintLayout rightLayout;
    public View scaleLayout;
    public View eptzLayout;
    public View menuLayout;
    public View settingLayout;
    /**
     * Indexed by page minus one for showSettingMenu. setAdvancedPanelVisible depends on index 4
     * being the last page.
     */
    public View[] settingPages;
    public View mvArLayout;
    /**
     * The delay-shot card. delayRecordIv toggles it, and getDelayPanel hands it to other code.
     */
    public View delayPanel;
    public View loadingLayout;
    public View dangerLayout;
    public View connectTipsLayout;
    public View newHandLayout;
    public View sharpnessPanel;
    public View steamPanel;
    public View recordingPanel;
    public View falseColorLayout;
    public View cameraSettingLayout;
    public View twoKLayout;

    // status bar
    public TextView backImg;
    public TextView titleTv;
    public TextView deviceTv;
    public TextView infoTv;
    public TextView wifiTv;
    public ImageView wifiImg;
    public TextView signalTv;
    public ImageView batteryImg;
    public TextView batteryTv;
    public TextView voltageTv;
    public TextView remoteBatteryTv;
    public ImageView gpsIv;
    public TextView gpsTv;
    public ImageView geomagneticImg;
    public TextView geomagneticTv;
    public ImageView sdIv;
    public TextView sdTv;
    public TextView cpuTv;
    public TextView flyModelTv;
    public TextView timeTv;
    public ImageView recordDotImg;
    public TextView hdTv;
    public TextView liveTv;
    public ImageView statusImg;
    /**
     * Shown at start only when delay recording is saved as on.
     */
    public ImageView delayCloseImg;

    // telemetry
    public TextView heightValueTv;
    public TextView vSpeedValueTv;
    public TextView distanceValueTv;
    public TextView hSpeedValueTv;
    public TextView levelTv;
    public TextView speedGradeTv;
    public TextView sportTv;
    public TextView zoomTv;
    public CompassView compassView;

    // bottom bar
    public TextView shutterImg;
    public ImageView recordModelImg;
    public TextView gimbalUpTv;
    public TextView gimbalDownTv;
    public TextView galleryTv;
    public ImageView photoIconImg;
    public TextView photoTipTv;
    public TextView menuImg;
    public TextView mvImg;
    public TextView settingImg;
    public TextView delayRecordIv;
    public ImageView gestureRecordIv;
    public ImageView gestureTakePhotoIv;
    public ImageView cruiseImg;
    public TextView cruiseTv;
    /**
     * Holds cruiseDirections and cruiseSeekBar. cruiseTv opens and closes it.
     */
    public View cruisePanel;
    /**
     * Left stick up, down, left, right, then right stick up, down, left, right.
     */
    public TextView[] cruiseDirections;
    /**
     * Its progress is used as the percentage that every selected direction gets in
     * setCruiseControl.
     */
    public SeekBar cruiseSeekBar;
    public ImageView filterImg;
    public ImageView musicImg;
    public TextView musicNameTv;
    public ImageView followImg;
    public ImageView lockImg;
    public ImageView takeoffImg;
    public TextView rotateImg;
    public ImageView flipImg;
    public ImageView flashImg;
    public ImageView stabilizeImg;
    public ImageView gpsFollowImg;
    public ImageView dialImg;
    public ImageView gyroImg;
    /**
     * It and dialImg both show the KEY_MAX_SPEED preference. Only one of them is meant to be
     * visible, and setModeSwitchVisible and setDialVisible decide which.
     */
    public ImageView modeSwitchImg;
    public ImageView gimbalImg;
    public ImageView splitImg;
    public ImageView autoImg;
    public TextView landingTv;

    // preview overlays
    public HelperGridsView gridsView;
    public VisionAVORectView visionAvoRectView;
    public ImageNumberView countdownView;
    public ImageView focusImg;
    public TextView locationTv;
    public TextView tipTv;
    public TextView tipsTv;
    public TextView loadingTv;
    public TextView progressTv;
    public TextView connectTipsTv;
    public ImageView dangerTop;
    public ImageView dangerLeft;
    public ImageView dangerBottom;
    public ImageView dangerRight;
    public TextView obstacleWarningTv;
    public TextView avoidanceTv;
    public TextView obstacleStopTv;
    public ImageView depthMapImg;
    public TextView depthMapTv;
    public ImageView newHandImg;
    public TextView newHandTipsTv;
    public ScrollView logSv;
    public TextView logTv;
    public TextView debugTv;
    public TextView versionTv;
    public TextView firmwareTv;
    public TextView relayVersionTv;
    public TextView fileNameTv;
    public TextView urlTv;

    // menus
    public MainMenuView menuView;
    public NewMainMenuView newMenuView;
    public TextView menuShupingImg;
    public TextView menuHkShupingImg;
    public TextView extraImg2;

    // setting pages
    public TextView qualityExposureTv;
    public TextView qualityBrightnessTv;
    public TextView qualityContrastTv;
    /**
     * Shows the selected type's value from qualitySelector. It is set only through
     * showQualityType.
     */
    public QualityCountImage qualityCountImg;
    public TextView qualityCountTv;
    /**
     * Read by updateFalseColor and set by setLevel.
     */
    public QualityCountImage falseColorImg;
    public TextView falseColorTv;
    public TextView sharpnessTv;
    public RecyclerView sharpnessRv;
    public TextView steamParametersTv;
    public RecyclerView steamRv;
    public TextView recordingParametersTv;
    public RecyclerView recordingRv;
    public TextView videoInfoTv;
    public TextView adaptiveImg;
    public TextView avoidanceImg;
    public ImageView k2Img;
    public BandChartView bandChartView;
    /**
     * The maximum and starting position of this bar, and of the height bar below, come from
     * settings in initPanels.
     */
    public SeekBar distanceSeekBar;
    public TextView distanceTv;
    public SeekBar heightSeekBar;
    public TextView heightTv;
    public SeekBar heightDataSeekBar;
    public TextView heightDataTv;
    public WheelView cameraWheel;
    public WheelView phoneCameraWheel;
    public RecyclerView filterRv;
    public RecyclerView frameRv;
    public RecyclerView splitScreenRv;
    public RecyclerView arRv;

    // control views
    public MainVerticalSeekBar scaleSeekBar;
    public MainVerticalSeekBar eptzSeekBar;
    public TextView delayTakeImg;
    public TextView delayTakeImgPort;
    public TextView delayRecordConfigTv;
    /**
     * isTouchControlMode reports its visibility, and showControls and hideControls toggle it.
     * setRockerPosition moves it.
     */
    public RockerControlSuperView rockerView;
    public MainLeftSteerView steerLeftView;
    public MainRightSteerView steerRightView;

    /**
     * Landscape and portrait inflate different layouts. findViewById returns null for an id
     * missing from the current layout, and the later calls on that field would throw, so each id
     * in findViews must exist in both layouts.
     */
    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_main;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_main_port;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Must be set before initPanels, which reads the saved switches, limits and compass style
        // from it.
        settings = AppPreferences.getInstance(this);
        findViews();
        // Wires the listeners and applies the saved states before the presenter exists. Listeners
        // that reach presenter only touch it when tapped, so they work once onCreate has finished.
        initPanels();
        // The presenter builds the map module on the map views, so the views come first.
        presenter = new MainPresenter(this, this);
        // Runs after the constructor has returned, so the presenter field is already set when this
        // code calls back into the screen.
        presenter.initAdapters();
        presenter.initDevice();
        // Needs the presenter, because it calls applySpeedMode and reads the left stick's
        // sensitivity. Called any earlier, it would throw.
        showSpeedMode();
        presenter.startPrepareThread();
        // the device's log lines (UDP 1514) go to a file of the system logs and to the log page
        presenter.cameraName = StorageManager.getDbPath() + TimeUtils.formatFileName(System.currentTimeMillis()) + ".Log";
        // The receiver gets this screen and a SyslogListener around the presenter. onDestroy ends
        // its thread through the receiver's stopped flag and SyslogReceiver's static socket.
        presenter.syslogReceiver = new SyslogReceiver(this, new SyslogListener(presenter));
        // The receiver loops on its own thread, so the lines it reports must be moved to the UI
        // thread, which showLog does.
        new Thread(presenter.syslogReceiver).start();
        // the music library: its requests and downloads run in the music service; a track chosen
        // there comes back to the presenter
        if (MusicListenerHolder.instance == null) {
            MusicListenerHolder.instance = new MusicListenerHolder();
        }
        presenter.musicListeners = MusicListenerHolder.instance;
        // Paired with the removal in onDestroy. Without that removal the static holder would keep
        // referring to this presenter, and through it to this screen, after the screen is
        // destroyed.
        presenter.musicListeners.listeners.add(presenter);
        // Only starts the bind. The binder arrives later in onServiceConnected, so musicBinder can
        // still be null right after this line.
        bindService(new Intent(this, MusicInfo2ThreadService.class), musicConnection, BIND_AUTO_CREATE);
    }

    /**
     * While the screen is in front the presenter gets the device's replies, and the handshake
     * runs: its thread sends the engine's data every 2 s until the device's reply passes
     * (message 33).
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.deviceHandle.listeners.add(presenter);
        presenter.startTcpInitThread();
    }

    @Override
    public void onPause() {
        // The reverse of onResume: the handshake thread stops first, then the presenter stops
        // listening for device replies.
        presenter.stopTcpInitThread();
        presenter.deviceHandle.listeners.remove(presenter);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        tipHandler.removeCallbacksAndMessages(null);
        // Null only if onCreate failed before the presenter was built. Each step inside uses the
        // presenter's fields.
        if (presenter != null) {
            presenter.stopPreview();
            // Setting stopped ends the receiver's loop at its next check. Closing the static
            // socket also ends a receive that is waiting for a packet, so the thread does not stay
            // blocked.
            presenter.syslogReceiver.stopped = true;
            if (SyslogReceiver.socket != null) {
                SyslogReceiver.socket.close();
            }
            presenter.musicListeners.listeners.remove(presenter);
            // Paired with bindService at the end of onCreate. Unbinding a connection that is not
            // bound throws IllegalArgumentException, and a non-null presenter means onCreate got
            // past its construction.
            unbindService(musicConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost open layer first: the setting panel, then the round menu. Only
        // when neither is showing does it leave the screen.
        if (settingLayout.getVisibility() == View.VISIBLE) {
            showSettingMenu(0);
        } else if (menuLayout.getVisibility() == View.VISIBLE) {
            setMenuLayoutVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only looks the views up and wires nothing, so initPanels must follow. The groups below
     * follow the field groups declared above.
     */
    public final void findViews() {
        mainLayout = findViewById(R.id.main_layout);
        previewContainer = findViewById(R.id.video_layout);
        previewFrame = findViewById(R.id.frame);
        previewImage = findViewById(R.id.main_bg_img);
        mapLayout = findViewById(R.id.map_layout);
        mapToolbarLayout = findViewById(R.id.map_right_layout);
        mapMiniLayout = findViewById(R.id.map_position_layout);
        planeImg = findViewById(R.id.map_position_plane_img);
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        scaleLayout = findViewById(R.id.scale_layout);
        eptzLayout = findViewById(R.id.eptz_layout);
        menuLayout = findViewById(R.id.menu_layout);
        settingLayout = findViewById(R.id.setting_layout);
        // The order here is the page numbering of showSettingMenu: image, radio, log, flight
        // limits, more.
        settingPages = new View[]{findViewById(R.id.main_image_layout), findViewById(R.id.main_band_layout),
                findViewById(R.id.log_layout), findViewById(R.id.main_fly_layout), findViewById(R.id.main_other_layout)};
        mvArLayout = findViewById(R.id.mv_ar_layout);
        delayPanel = findViewById(R.id.delay_take_card_view);
        loadingLayout = findViewById(R.id.loading_layout);
        dangerLayout = findViewById(R.id.danger_layout);
        connectTipsLayout = findViewById(R.id.connect_tips_layout);
        newHandLayout = findViewById(R.id.new_hand_layout);
        sharpnessPanel = findViewById(R.id.sharpness_rv_layout);
        steamPanel = findViewById(R.id.steam_parameter_rv_layout);
        recordingPanel = findViewById(R.id.recording_parameter_rv_layout);
        falseColorLayout = findViewById(R.id.main_false_color_layout);
        cameraSettingLayout = findViewById(R.id.main_quality_layout);
        twoKLayout = findViewById(R.id.k2_layout);

        backImg = findViewById(R.id.back_img);
        titleTv = findViewById(R.id.tv_title);
        deviceTv = findViewById(R.id.drone_tv);
        infoTv = findViewById(R.id.info_tv);
        wifiTv = findViewById(R.id.drone_ssid_tv);
        wifiImg = findViewById(R.id.wifi_img);
        signalTv = findViewById(R.id.wifi_signal_tv);
        batteryImg = findViewById(R.id.battery_img);
        batteryTv = findViewById(R.id.battery_tv);
        voltageTv = findViewById(R.id.bat_tv);
        remoteBatteryTv = findViewById(R.id.remote_battery_tv);
        gpsIv = findViewById(R.id.gps_iv);
        gpsTv = findViewById(R.id.gps_tv);
        geomagneticImg = findViewById(R.id.geomagnetic_img);
        geomagneticTv = findViewById(R.id.geomagnetic_tv);
        sdIv = findViewById(R.id.sd_iv);
        sdTv = findViewById(R.id.sd_tv);
        cpuTv = findViewById(R.id.cpu_tv);
        flyModelTv = findViewById(R.id.fly_model_tv);
        timeTv = findViewById(R.id.time_tv);
        recordDotImg = findViewById(R.id.time_iv);
        hdTv = findViewById(R.id.hd_mode_tv);
        liveTv = findViewById(R.id.ipc_tv);
        statusImg = findViewById(R.id.mode_img);
        delayCloseImg = findViewById(R.id.delay_close_img);

        heightValueTv = findViewById(R.id.height_value_tv);
        vSpeedValueTv = findViewById(R.id.v_speed_value_tv);
        distanceValueTv = findViewById(R.id.distance_value_tv);
        hSpeedValueTv = findViewById(R.id.h_speed_value_tv);
        levelTv = findViewById(R.id.level_tv);
        speedGradeTv = findViewById(R.id.speed_grade_tv);
        sportTv = findViewById(R.id.sport_btn);
        zoomTv = findViewById(R.id.camera_scale_tv);
        compassView = findViewById(R.id.radar_view);

        shutterImg = findViewById(R.id.photo_record_img);
        recordModelImg = findViewById(R.id.record_model_img);
        gimbalUpTv = findViewById(R.id.gimbal_up_tv);
        gimbalDownTv = findViewById(R.id.gimbal_down_tv);
        galleryTv = findViewById(R.id.gallery_text);
        photoIconImg = findViewById(R.id.take_pic_img);
        photoTipTv = findViewById(R.id.take_pic_tv);
        menuImg = findViewById(R.id.menu_img);
        mvImg = findViewById(R.id.mv_img);
        settingImg = findViewById(R.id.setting_img);
        delayRecordIv = findViewById(R.id.delay_record_iv);
        gestureRecordIv = findViewById(R.id.gesture_record_iv);
        gestureTakePhotoIv = findViewById(R.id.gesture_take_photo_iv);
        cruiseImg = findViewById(R.id.main_cruise_control_img);
        cruiseTv = findViewById(R.id.main_cruise_control_tv);
        cruisePanel = findViewById(R.id.open_cruise_control_layout);
        // Opposite directions sit side by side: up with down, and left with right. The i ^ 1
        // pairing in initPanels and the fixed indexes in setCruiseControl both depend on this
        // order.
        cruiseDirections = new TextView[]{findViewById(R.id.open_left_top_img), findViewById(R.id.open_left_bottom_img),
                findViewById(R.id.open_left_left_img), findViewById(R.id.open_left_right_img),
                findViewById(R.id.open_right_top_img), findViewById(R.id.open_right_bottom_img),
                findViewById(R.id.open_right_left_img), findViewById(R.id.open_right_right_img)};
        cruiseSeekBar = findViewById(R.id.cruise_speed_seek_bar);
        filterImg = findViewById(R.id.mv_filter_img);
        musicImg = findViewById(R.id.music_img);
        musicNameTv = findViewById(R.id.music_name_tv);
        followImg = findViewById(R.id.h_follow_img);
        lockImg = findViewById(R.id.h_lock_img);
        takeoffImg = findViewById(R.id.h_up_img);
        rotateImg = findViewById(R.id.mv_rotate_img);
        flipImg = findViewById(R.id.image_flip_img);
        flashImg = findViewById(R.id.rgb_light_img);
        stabilizeImg = findViewById(R.id.image_correction_img);
        gpsFollowImg = findViewById(R.id.menu_gpsgensui_img);
        dialImg = findViewById(R.id.control_img);
        gyroImg = findViewById(R.id.attitude_img);
        modeSwitchImg = findViewById(R.id.switch_img);
        gimbalImg = findViewById(R.id.front_ptz_controller_img);
        splitImg = findViewById(R.id.screen_img);
        autoImg = findViewById(R.id.auto_img);
        landingTv = findViewById(R.id.landing_tips);

        gridsView = findViewById(R.id.helper_grids_view);
        visionAvoRectView = findViewById(R.id.vision_avo_rect_view);
        countdownView = findViewById(R.id.time_count_iv);
        focusImg = findViewById(R.id.center_img);
        locationTv = findViewById(R.id.tv_location);
        tipTv = findViewById(R.id.tip_tv);
        tipsTv = findViewById(R.id.tips_tv);
        loadingTv = findViewById(R.id.loading_tv);
        progressTv = findViewById(R.id.progress_center_tv);
        connectTipsTv = findViewById(R.id.connect_tips_tv);
        dangerTop = findViewById(R.id.danger_top);
        dangerLeft = findViewById(R.id.danger_left);
        dangerBottom = findViewById(R.id.danger_bottom);
        dangerRight = findViewById(R.id.danger_right);
        obstacleWarningTv = findViewById(R.id.oawarn_tips);
        avoidanceTv = findViewById(R.id.avo_tips0);
        obstacleStopTv = findViewById(R.id.avo_tips1);
        depthMapImg = findViewById(R.id.depth_map_img);
        depthMapTv = findViewById(R.id.depth_map_tv);
        newHandImg = findViewById(R.id.new_hand_img);
        newHandTipsTv = findViewById(R.id.new_hand_model_tips);
        logSv = findViewById(R.id.log_sv);
        logTv = findViewById(R.id.log_tv);
        debugTv = findViewById(R.id.debug_test_tv);
        versionTv = findViewById(R.id.version_app_number_tv);
        firmwareTv = findViewById(R.id.version_fly_number_tv);
        relayVersionTv = findViewById(R.id.version_rc_number_tv);
        fileNameTv = findViewById(R.id.mv_name_tv);
        urlTv = findViewById(R.id.path_title);

        menuView = findViewById(R.id.menu_view);
        newMenuView = findViewById(R.id.new_menu_view);
        menuShupingImg = findViewById(R.id.menu_shuping_img);
        menuHkShupingImg = findViewById(R.id.menu_hk_shuping_img);
        extraImg2 = findViewById(R.id.menu_format_card_img);

        qualityExposureTv = findViewById(R.id.quality_exposure_tv);
        qualityBrightnessTv = findViewById(R.id.quality_brightness_tv);
        qualityContrastTv = findViewById(R.id.quality_contrast_ratio_tv);
        qualityCountImg = findViewById(R.id.quality_count_img);
        qualityCountTv = findViewById(R.id.quality_count_tv);
        falseColorImg = findViewById(R.id.false_color_img);
        falseColorTv = findViewById(R.id.false_color_title);
        sharpnessTv = findViewById(R.id.sharpness_tv);
        sharpnessRv = findViewById(R.id.sharpness_select_rv);
        steamParametersTv = findViewById(R.id.steam_parameters_tv);
        steamRv = findViewById(R.id.steam_parameter_select_rv);
        recordingParametersTv = findViewById(R.id.recording_parameters_tv);
        recordingRv = findViewById(R.id.recording_parameter_select_rv);
        videoInfoTv = findViewById(R.id.video_info_tv);
        adaptiveImg = findViewById(R.id.adaptive_img);
        avoidanceImg = findViewById(R.id.avoidance_img);
        k2Img = findViewById(R.id.k2_img);
        bandChartView = findViewById(R.id.band_chart_view);
        distanceSeekBar = findViewById(R.id.distance_seek_bar);
        distanceTv = findViewById(R.id.distance_tv);
        heightSeekBar = findViewById(R.id.height_seek_bar);
        heightTv = findViewById(R.id.height_tv);
        heightDataSeekBar = findViewById(R.id.go_home_height_seek_bar);
        heightDataTv = findViewById(R.id.height_data_tv);
        cameraWheel = findViewById(R.id.camera_wheel);
        phoneCameraWheel = findViewById(R.id.phone_camera_wheel);
        filterRv = findViewById(R.id.mv_filter_view);
        frameRv = findViewById(R.id.mv_frame_view);
        splitScreenRv = findViewById(R.id.mv_split_screen_view);
        arRv = findViewById(R.id.mv_ar_view);

        scaleSeekBar = findViewById(R.id.camera_scale);
        eptzSeekBar = findViewById(R.id.eptz_seek_bar);
        delayTakeImg = findViewById(R.id.delay_take_img);
        delayTakeImgPort = findViewById(R.id.delay_take_img_port);
        delayRecordConfigTv = findViewById(R.id.delay_record_config_tv);
        rockerView = findViewById(R.id.rocker_super_view);
        steerLeftView = findViewById(R.id.steer_left_view);
        steerRightView = findViewById(R.id.steer_right_view);
    }

    /**
     * Wires the listeners of app.main.listener and the screen's own buttons, and fills the
     * pickers.
     */
    public final void initPanels() {
        // shutter: a tap runs the next action, a long press switches mode first
        shutterImg.setOnClickListener(new RecordStopClickListener(this));
        shutterImg.setOnLongClickListener(new RecordLongPressListener(this));
        // gimbal tilt while held
        gimbalUpTv.setOnTouchListener(new ShutterTouchListener(this));
        gimbalDownTv.setOnTouchListener(new ZoomTouchListener(this));
        topLayout.setOnLongClickListener(new ToggleViewLongClickListener(this));
        scaleSeekBar.setOnSeekBarChangeListener(new SeekBarAdjustListener(this));
        // Sets the EPTZ bar to return to its centre; its changes go out through
        // SeekBarPacketListener.
        eptzSeekBar.setResetCenter(true);
        eptzSeekBar.setOnSeekBarChangeListener(new SeekBarPacketListener(this));

        // One listener serves both round menus, so taps reach the same handlers whichever menu
        // setAdvancedMenuVisible shows.
        MainMenuListener menuListener = new MainMenuListener(this);
        menuView.setMenuOnClickListener(menuListener);
        newMenuView.menuOnClickListener = menuListener;
        // A new button in the menu layout only responds once its id is added to the array below.
        MainMenuClickListener menuClickListener = new MainMenuClickListener(this);
        for (int id : new int[]{R.id.menu_fanhangzhong1_img, R.id.menu_play_tv, R.id.menu_set_tv,
                R.id.menu_reboot_tv, R.id.menu_reset_pos_tv, R.id.menu_play_right_img,
                R.id.menu_hk_chongtian_img, R.id.menu_key_feixingtexiao_img,
                R.id.menu_key_jiguangbizhang_img, R.id.menu_hk_sport_img, R.id.menu_hk_shuping_img,
                R.id.menu_shuping_img, R.id.menu_format_card_img, R.id.menu_set_img,
                R.id.menu_set_radio_img, R.id.menu_set_debug_img, R.id.menu_function_img,
                R.id.menu_more_img}) {
            // The result of findViewById is used without a null check, so each id in the array
            // must exist in both the landscape and the portrait layout.
            findViewById(id).setOnClickListener(menuClickListener);
        }

        // image adjustment: the three type labels pick what the dial edits
        View.OnClickListener typeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the exposure and brightness labels maps to 3 (contrast), so
                // only the three labels may carry this listener.
                qualitySelector.selectedType = v == qualityExposureTv ? 1 : v == qualityBrightnessTv ? 2 : 3;
                // Moves the selection to the tapped label and puts that type's stored value on the
                // dial and in the count text.
                showQualityType();
            }
        };
        qualityExposureTv.setOnClickListener(typeListener);
        qualityBrightnessTv.setOnClickListener(typeListener);
        qualityContrastTv.setOnClickListener(typeListener);
        qualityCountImg.setOnSelectListener(new ImageAdjustListener(this));
        falseColorImg.setOnSelectListener(new QualityDragFinishListener(this));
        // Called once here so the exposure label starts selected and the dial shows aeValue, which
        // is still 0 because no device reply can have arrived before the presenter exists.
        showQualityType();

        // sharpness, stream and recording choices, each a label opening its list
        menuNames = new String[]{getString(R.string.sharpness_standard), getString(R.string.sharpness_high)};
        sharpnessRv.setLayoutManager(new LinearLayoutManager(this));
        sharpnessRv.setAdapter(new DropDownAdapter(Arrays.asList(menuNames), this, new SharpnessSelectListener(this)));
        sharpnessTv.setText(menuNames[0]);
        // Only 720p and 2K are offered until setParamList replaces the adapter with the device's
        // own list.
        List<String> streamItems = Arrays.asList(getString(R.string.stream_720p), getString(R.string.stream_2k));
        steamRv.setLayoutManager(new LinearLayoutManager(this));
        // The listener gets the same list object as the adapter, so a picked position maps to the
        // same string.
        steamRv.setAdapter(new DropDownAdapter(streamItems, this, new StreamParamSelectListener(this, streamItems)));
        steamParametersTv.setText(streamItems.get(0));
        // The recording list has no adapter yet; setFileList or setFilterList supplies one from
        // the device's data.
        recordingRv.setLayoutManager(new LinearLayoutManager(this));
        sharpnessTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label toggles only its own list, based on that list's current visibility;
                // the other lists stay as they are.
                updateSharpnessPanel(sharpnessPanel.getVisibility() != View.VISIBLE);
            }
        });
        steamParametersTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSteamPanel(steamPanel.getVisibility() != View.VISIBLE);
            }
        });
        recordingParametersTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRecordingPanel(recordingPanel.getVisibility() != View.VISIBLE);
            }
        });

        // flight limits: each bar shows its value beside it
        distanceSeekBar.setMax(settings.getMaxRadius());
        distanceSeekBar.setProgress(settings.getDefRadius());
        distanceSeekBar.setOnSeekBarChangeListener(new DistanceSeekBarListener(this));
        heightSeekBar.setMax(settings.getMaxHeight());
        heightSeekBar.setProgress(settings.getDefHeight());
        heightSeekBar.setOnSeekBarChangeListener(new HeightSeekBarListener(this));
        // The return-height bar shares the height maximum but gets no saved progress here, so it
        // starts at 0 until other code sets it.
        heightDataSeekBar.setMax(settings.getMaxHeight());
        heightDataSeekBar.setOnSeekBarChangeListener(new HeightDataSeekBarListener(this));

        // The wheel entries come from string arrays. setOrientationIndex, setPerspective and
        // updateCameraInfo later select an index in camera_perspectives.
        cameraWheel.setData(Arrays.asList(getResources().getStringArray(R.array.camera_perspectives)));
        cameraWheel.setOnSelectListener(new WheelSelectListener(this));
        phoneCameraWheel.setData(Arrays.asList(getResources().getStringArray(R.array.phone_camera_styles)));
        phoneCameraWheel.setOnSelectListener(new CameraResolutionListener(this));

        bandChartView.setOnSelectListener(new ChannelSelectListener(this));
        // All four lists scroll sideways. Their adapters arrive later through setFilterAdapter,
        // setFrameAdapter, setSplitScreenAdapter and setArAdapter.
        for (RecyclerView rv : new RecyclerView[]{filterRv, frameRv, splitScreenRv, arRv}) {
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the screen directly, skipping the layer-by-layer closing that
                // onBackPressed does.
                finish();
            }
        });
        // the route tools: taps on the map then add waypoints (MainMapModule), which the
        // aircraft gets on send; clear drops them (and ends a route flight)
        findViewById(R.id.iv_map_draw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.mapPresenter.setPickingRoute(true);
            }
        });
        findViewById(R.id.iv_map_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendMapPoints();
            }
        });
        findViewById(R.id.iv_map_clear_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.resumePlayback();
            }
        });
        menuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These toggles read the target's current visibility, so a panel hidden by some
                // other path opens again on the next tap.
                setMenuLayoutVisible(menuLayout.getVisibility() != View.VISIBLE);
            }
        });
        mvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMvArLayout(mvArLayout.getVisibility() != View.VISIBLE);
            }
        });
        settingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens page 1, the image page, when the panel is closed; otherwise passes 0,
                // which closes it.
                showSettingMenu(settingLayout.getVisibility() == View.VISIBLE ? 0 : 1);
            }
        });
        delayRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDelayPanelVisible(delayPanel.getVisibility() != View.VISIBLE);
            }
        });
        delayTakeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each delay icon flips from its own selected state, but setDelayTakeMode sets
                // both icons and saves the choice, so the landscape and portrait icons stay in
                // step.
                setDelayTakeMode(!delayTakeImg.isSelected(), true);
            }
        });
        delayTakeImgPort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDelayTakeMode(!delayTakeImgPort.isSelected(), true);
            }
        });
        // the live menu: delay recording, delayed capture and the vertical crop
        delayRecordConfigTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new dialog on each tap, given the current crop state and a Callback
                // around this screen.
                new VideoMenuDialogFragment(portraitMode, new Callback(MainActivity.this))
                        .show(getSupportFragmentManager(), VideoMenuDialogFragment.class.getSimpleName());
            }
        });
        adaptiveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes send as true, so the user's choice goes to the device. A call with send
                // false only updates the icon.
                setAdaptiveBitRate(!adaptiveImg.isSelected(), true);
            }
        });
        avoidanceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // supported is passed as true, so after a tap the icon stays visible whatever it
                // showed before.
                setBinocularObstacle(!avoidanceImg.isSelected(), true, true);
            }
        });
        // cruise control: the directions to hold, each pair up/down or left/right exclusive
        cruiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens or closes the direction panel. Nothing is sent until the cruise icon calls
                // setCruiseControl.
                show(cruisePanel, cruisePanel.getVisibility() != View.VISIBLE);
            }
        });
        // i ^ 1 pairs each index with its neighbour: 0 with 1, 2 with 3, 4 with 5 and 6 with 7, in
        // both directions. Turning one direction on therefore clears its opposite.
        for (int i = 0; i < cruiseDirections.length; i++) {
            final TextView direction = cruiseDirections[i];
            final TextView opposite = cruiseDirections[i ^ 1];
            direction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected direction deselects it, and the opposite is cleared in
                    // either case. The aircraft only gets the change at the next setCruiseControl.
                    direction.setSelected(!direction.isSelected());
                    opposite.setSelected(false);
                }
            });
        }
        musicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showMusicFragment(musicBinder);
            }
        });
        galleryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestPlay();
            }
        });
        rotateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleRotation();
            }
        });
        // take-off, or landing once flying, by sliding to unlock
        takeoffImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showSlideUnlock();
            }
        });
        // shown while the motors are locked: unlocks them
        lockImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.enableStreaming();
            }
        });

        // the control bar's switches: each shows its new state and passes it on as the
        // presenter's method of its name does (or, for the cruise and gesture icons, as the menu's
        // items of theirs do)
        View.OnClickListener switchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch takes the new state as the inverse of the tapped view's current
                // selection. The branches with a view setter update the icon before sending.
                boolean on = !v.isSelected();
                if (v == flipImg) {
                    // the device's picture flipped, sent as the image panel sends its values
                    setFlipped(on);
                    // The flip goes to the device as 1 for on and 0 for off, with the FLIP_SET
                    // command code.
                    AppUtils.submitResultDispatch(presenter.deviceHandle, CommandCode.FLIP_SET, on ? 1 : 0);
                } else if (v == flashImg) {
                    // the RGB lights white (the colour's top byte, their breathing, left 0), or off
                    setFlashOn(on);
                    presenter.setRgbLights(on ? 0xFFFFFF : 0);
                } else if (v == stabilizeImg) {
                    setStabilized(on);
                    presenter.setStabilize(on);
                } else if (v == autoImg) {
                    // automatic white balance
                    setAutoMode(on);
                    // 1 turns automatic white balance on and 0 turns it off; the icon is updated
                    // first.
                    presenter.setAutoAwb(on ? 1 : 0);
                } else if (v == followImg) {
                    // the presenter shows the new state (setFollowMode)
                    presenter.setFollowModel(on);
                } else if (v == gpsFollowImg) {
                    // follow the phone's GPS, confirmed in the presenter's dialog
                    presenter.showPlayDialog();
                } else if (v == modeSwitchImg || v == dialImg) {
                    // the speed mode: the sticks' full travel, or 75 % of it (the presenter shows
                    // the dial on platform 7, the switch on the others)
                    AppPreferences.prefs.edit().putBoolean("KEY_MAX_SPEED", on).apply();
                    // showSpeedMode reads KEY_MAX_SPEED again and selects both the switch and the
                    // dial from it, so both match whichever was tapped. apply() writes to disk
                    // later, but the in-memory value is already changed when it is read back.
                    showSpeedMode();
                } else if (v == cruiseImg) {
                    // cruiseControlActive ^= true flips the field and yields its new value. The
                    // local on is not used in this branch, so the state follows the field rather
                    // than the icon's selection.
                    setCruiseControl(cruiseControlActive ^= true);
                } else if (v == gestureRecordIv) {
                    // Passes save as true, so the new state is also stored in preferences.
                    setGestureRecordState(on, true);
                } else if (v == gestureTakePhotoIv) {
                    setGestureTakePhotoState(on, true);
                }
            }
        };
        // Only views in this array reach switchListener, so a view given a new branch above must
        // also be added here.
        for (View control : new View[]{flipImg, flashImg, stabilizeImg, autoImg, followImg, gpsFollowImg,
                modeSwitchImg, dialImg, cruiseImg, gestureRecordIv, gestureTakePhotoIv}) {
            control.setOnClickListener(switchListener);
        }

        // The saved states are applied after the listeners are set. setSelected does not fire
        // click listeners, so nothing is sent to the device at start.
        delayTakeImg.setSelected(settings.isDelayTake());
        delayTakeImgPort.setSelected(settings.isDelayTake());
        delayCloseImg.setVisibility(settings.isDelayRecord() ? View.VISIBLE : View.GONE);
        gestureRecordIv.setSelected(settings.isGestureVisionRecord());
        gestureTakePhotoIv.setSelected(settings.isGestureVisionTakePhoto());
        // Read before updateLayout, so the first layout already uses the saved vertical crop.
        portraitMode = settings.isPortrait();
        // the attitude shows while the settings' attitude switch is on; the compass is drawn in
        // the style chosen there
        show(gyroImg, settings.isAttitudeOpen());
        compassView.setStyle(settings.getStyleId());
        // Picks one of the two delay icons from the orientation, the crop and the gallery picture.
        updateLayout();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view gives up its space in the layout.
     */
    public final void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows text in the tip line for three seconds.
     */
    public final void showTip(CharSequence text) {
        tipTv.setText(text);
        tipTv.setVisibility(View.VISIBLE);
        // Removes any pending hide first, so a new tip gets its full three seconds instead of
        // disappearing with the previous tip's timer. This also drops anything else posted on
        // tipHandler.
        tipHandler.removeCallbacksAndMessages(null);
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipTv.setVisibility(View.GONE);
            }
        }, 3000L);
    }

    /**
     * Selects exactly one of the three type labels and shows that type's value. For example,
     * selectedType 2 with brightnessValue -1 selects the brightness label and shows -1 on the dial
     * and in the count text.
     */
    public final void showQualityType() {
        qualityExposureTv.setSelected(qualitySelector.selectedType == 1);
        qualityBrightnessTv.setSelected(qualitySelector.selectedType == 2);
        qualityContrastTv.setSelected(qualitySelector.selectedType == 3);
        // Any selectedType other than 1 or 2 reads contrastValue.
        int value = qualitySelector.selectedType == 1 ? qualitySelector.aeValue
                : qualitySelector.selectedType == 2 ? qualitySelector.brightnessValue : qualitySelector.contrastValue;
        // setProgress puts -4..4 on the dial's slots 0..8
        qualityCountImg.setProgress(value);
        // The quality_count string is filled with the raw value, which can be negative.
        qualityCountTv.setText(String.format(getString(R.string.quality_count), value));
    }

    // ---- members the listeners and the live menu call ----

    /**
     * Shows a tip from a string resource.
     */
    public void setVolumeLevel(int resId) {
        // The resource's text goes through showTip, so it shows for three seconds like any other
        // tip.
        showTip(getString(resId));
    }

    /**
     * Pages 1 to 5: image, radio, debug, flight limits, more. 0 closes the panel.
     */
    public void showSettingMenu(int page) {
        // Hides every page except index page - 1. Page 0 hides all five pages. A page above 5
        // matches none of them but still opens the empty panel, because settingLayout follows page
        // > 0.
        for (int i = 0; i < settingPages.length; i++) {
            show(settingPages[i], i == page - 1);
        }
        show(settingLayout, page > 0);
        if (page > 0) {
            // Opening any page closes the round menu, so the two are not shown together.
            setMenuLayoutVisible(false);
        }
        // the radio page shows the device's channel survey
        if (page == 2) {
            // Each visit to page 2 starts the presenter's worker again; the other pages start
            // nothing.
            MainPresenter.startWorkerThread(presenter);
        }
    }

    public void showMvArLayout(boolean visible) {
        show(mvArLayout, visible);
    }

    public void setScaleLayoutVisible(boolean visible) {
        show(scaleLayout, visible);
    }

    public void setMenuLayoutVisible(boolean visible) {
        show(menuLayout, visible);
    }

    /**
     * Both icons are set because updateLayout shows only one of them at a time. With save false
     * the icons change but KEY_DELAY_TAKE is left as it is.
     */
    public void setDelayTakeMode(boolean on, boolean save) {
        delayTakeImg.setSelected(on);
        delayTakeImgPort.setSelected(on);
        if (save) {
            AppPreferences.prefs.edit().putBoolean("KEY_DELAY_TAKE", on).apply();
        }
    }

    /**
     * With save false only the icon changes and preferences stay as they are; the same holds for
     * setGestureTakePhotoState.
     */
    public void setGestureRecordState(boolean on, boolean save) {
        gestureRecordIv.setSelected(on);
        if (save) {
            AppPreferences.prefs.edit().putBoolean("KEY_GESTUREVISON_RECORD", on).apply();
        }
    }

    public void setGestureTakePhotoState(boolean on, boolean save) {
        gestureTakePhotoIv.setSelected(on);
        if (save) {
            AppPreferences.prefs.edit().putBoolean("KEY_GESTUREVISON_TAKE_PHOTO", on).apply();
        }
    }

    /**
     * Holds the chosen directions at the chosen share of full deflection, or lets the sticks go.
     */
    public void setCruiseControl(boolean enabled) {
        // Every direction field is written, so an unselected direction sends 0. For example, up
        // and forward selected with the bar at 40 give ascend 40 and forward 40, and all others 0.
        // The config is built and sent even when enabled is false.
        cruiseImg.setSelected(enabled);
        int percent = cruiseSeekBar.getProgress();
        CruiseConfig config = new CruiseConfig();
        config.ascend = cruiseDirections[0].isSelected() ? percent : 0;
        config.descend = cruiseDirections[1].isSelected() ? percent : 0;
        config.leftYaw = cruiseDirections[2].isSelected() ? percent : 0;
        config.rightYaw = cruiseDirections[3].isSelected() ? percent : 0;
        config.forward = cruiseDirections[4].isSelected() ? percent : 0;
        config.backward = cruiseDirections[5].isSelected() ? percent : 0;
        config.leftFly = cruiseDirections[6].isSelected() ? percent : 0;
        config.rightFly = cruiseDirections[7].isSelected() ? percent : 0;
        presenter.setCruiseControl(enabled, config);
    }

    /**
     * Sends the false colour dial's value when asked and shows it. The device counts the styles
     * 1, 3, 4 ... (the presenter reads its reply back so), so dial 0 is style 1 and dial n style
     * n + 2.
     */
    public void updateFalseColor(boolean send) {
        int value = falseColorImg.getProgress();
        falseColorTv.setText(String.valueOf(value));
        if (send) {
            // Dial 0 sends style 1, dial 1 sends 3 and dial 3 sends 5. With send false only the
            // label changes.
            presenter.setPseudoColor(value == 0 ? 1 : value + 2);
        }
    }

    public void updateSharpnessPanel(boolean visible) {
        show(sharpnessPanel, visible);
    }

    public void updateSteamPanel(boolean visible) {
        show(steamPanel, visible);
    }

    public void updateRecordingPanel(boolean visible) {
        show(recordingPanel, visible);
    }

    /**
     * The speed mode kept in KEY_MAX_SPEED: the presenter sets the sticks' travel from it, the
     * mode switch, the dial and the speed grade show it.
     */
    public void showSpeedMode() {
        // Must run first, because the speed grade below reads the left stick sensitivity that
        // applySpeedMode sets.
        presenter.applySpeedMode();
        modeSwitchImg.setSelected(AppPreferences.prefs.getBoolean("KEY_MAX_SPEED", false));
        // The dial copies the switch, so both show the same mode.
        dialImg.setSelected(modeSwitchImg.isSelected());
        // The speed grade is the sensitivity times 100, rounded: 0.4 shows 40% and 0.75 shows 75%.
        setSpeedLevel(Math.round(presenter.leftRockerListener.sensitivity * 100));
    }

    // ---- MainView ----

    @Override
    public void showToast(int resId) {
        AppUtils.showToastRes(this, resId);
    }

    @Override
    public void setStatusText(String text) {
        infoTv.setText(text);
    }

    @Override
    public void setDualSetting(boolean isOn, boolean isOff) {
        // isOn selects the split icon and isOff disables it. Both can be true, giving an icon that
        // is selected but takes no taps.
        splitImg.setSelected(isOn);
        splitImg.setEnabled(!isOff);
    }

    @Override
    public void setInfoText(String text) {
        infoTv.setText(text);
    }

    @Override
    public void showNoSignal() {
        signalTv.setText(R.string.no_signal);
        // The wifi icon is deselected along with the text, so the link shows as down.
        wifiImg.setSelected(false);
    }

    @Override
    public void setBatteryLevel(int battery) {
        // The number is shown as given, so 87 becomes "87%"; no range is checked here.
        batteryTv.setText(battery + "%");
    }

    @Override
    public void dismissDialog() {
        // Hides loadingLayout, with the same effect as hideLoading, dismissLoading and
        // hideProgress.
        show(loadingLayout, false);
    }

    @Override
    public void showMap() {
        show(mapLayout, true);
    }

    @Override
    public void hideMap() {
        show(mapLayout, false);
    }

    @Override
    public void setBatteryIcon(int resId) {
        batteryImg.setImageResource(resId);
    }

    @Override
    public void setTempWarning(boolean isHot) {
        // Only the CPU label's colour changes here; setCpuTemperature sets its text.
        cpuTv.setTextColor(isHot ? Color.RED : Color.WHITE);
    }

    @Override
    public void setConnectedState(boolean isConnected) {
        wifiImg.setSelected(isConnected);
    }

    @Override
    public void setWifiName(String name) {
        wifiTv.setText(name);
    }

    @Override
    public void setControlsVisibility(boolean visible, boolean interactive, boolean visible2) {
        // Forwards the three flags unchanged to setControlsState.
        setControlsState(visible, interactive, visible2);
    }

    @Override
    public void setRockerPosition(float left, float top, float right, float bottom) {
        // Moves the rocker to left and top; its size stays as the layout made it.
        rockerView.setX(left);
        rockerView.setY(top);
    }

    @Override
    public void setControlsState(boolean visible, boolean interactive, boolean visible2) {
        // visible controls the left steer view and visible2 the right one; interactive applies to
        // both.
        show(steerLeftView, visible);
        show(steerRightView, visible2);
        steerLeftView.setCanTouch(interactive);
        steerRightView.setCanTouch(interactive);
    }

    @Override
    public void setStabilized(boolean isOn) {
        stabilizeImg.setSelected(isOn);
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
        previewFrame.setEnabled(enabled);
    }

    @Override
    public void setCountdownValue(int seconds) {
        countdownView.setNumber(seconds);
    }

    @Override
    public void setDelay(int delayTime) {
        delayRecordConfigTv.setText(String.valueOf(delayTime));
    }

    @Override
    public void updateRecordState(boolean isRecording, boolean needResetTimer, int recordTime) {
        setRecording(isRecording);
        // The record time is redrawn only when needResetTimer is set; otherwise the time label
        // keeps its text.
        if (needResetTimer) {
            updateRecordTime(recordTime);
        }
    }

    @Override
    public void clearFilter() {
        // Puts the filter-off icon back; resetFilter leads here too.
        setFilterIcon(R.drawable.ic_filter_off);
    }

    @Override
    public void setFilterName(String name) {
        // The filter's name shows as a three-second tip.
        showTip(name);
    }

    @Override
    public void setPageIndex(int page) {
        pageIndex = page;
    }

    @Override
    public void previewStart(View view) {
        // Kept so that removePreview can take the view out and isPreviewing can report it.
        previewView = view;
        previewFrame.addView(view);
        // Fades to full opacity over 300 ms; a view that is already opaque shows at once.
        view.animate().alpha(1f).setDuration(300L).start();
    }

    @Override
    public void setVersionText(String local, String device) {
        versionTv.setText(local);
        firmwareTv.setText(device);
    }

    @Override
    public void setZoomLevel(int level) {
        // A level of 2 shows "x2".
        zoomTv.setText("x" + level);
    }

    @Override
    public void setRecordingIndicator(boolean show) {
        show(recordDotImg, show);
    }

    @Override
    public void setSessionCount(int count) {
        levelTv.setText(String.valueOf(count));
    }

    @Override
    public void setZoomVisible(boolean visible) {
        show(scaleLayout, visible);
    }

    @Override
    public void setSpeedLevel(int speed) {
        speedGradeTv.setText(speed + "%");
    }

    @Override
    public void setDeviceLabel(String name) {
        deviceTv.setText(name);
    }

    @Override
    public void setSurfaceSize(boolean horizontal, int width, int height) {
        // Width and height swap when horizontal is false. setSurfaceSize(false, 1280, 720) makes
        // the frame 720 wide and 1280 high.
        setPreviewSizeXY(horizontal ? width : height, horizontal ? height : width);
    }

    @Override
    public void setDualPreview(boolean showLeft, boolean showRight) {
        show(leftLayout, showLeft);
        show(rightLayout, showRight);
    }

    /**
     * The screen has no sound switch: nothing sends its state, nor a command for it.
     */
    @Override
    public void setAudioEnabled(boolean enabled) {
    }

    @Override
    public void hideControls() {
        show(rockerView, false);
    }

    @Override
    public void setToolbarVisibility(boolean show, boolean showDivider, boolean showSub, boolean showMore) {
        // show controls the top bar, showSub the bottom bar and showMore the menu icon.
        show(topLayout, show);
        show(bottomLayout, showSub);
        show(menuImg, showMore);
    }

    /**
     * Nothing sends a volume to the screen (see setAudioEnabled).
     */
    @Override
    public void setVolume(int volume) {
    }

    @Override
    public void setRecordLight(boolean hasStorage) {
        sdIv.setSelected(hasStorage);
    }

    @Override
    public void setCameraMode(int mode) {
        cameraMode = mode;
        // Only mode 1 selects the record-model icon; any other value clears it.
        recordModelImg.setSelected(mode == 1);
    }

    @Override
    public void hidePanel() {
        showSettingMenu(0);
    }

    @Override
    public void setStreamQuality(int quality) {
        hdTv.setText(String.valueOf(quality));
    }

    @Override
    public void setOrientationIndex(int index) {
        cameraWheel.setDefault(index);
    }

    @Override
    public void setFocusMode(int mode) {
        // Any non-zero mode shows the focus mark.
        show(focusImg, mode != 0);
    }

    @Override
    public void setLightMode(int mode) {
        // The mode becomes the flash icon's drawable level.
        flashImg.setImageLevel(mode);
    }

    @Override
    public void setLabel(String label) {
        deviceTv.setText(label);
    }

    /**
     * The screen has no night switch: nothing sends its state, nor a command for it.
     */
    @Override
    public void setNightMode(boolean enabled) {
    }

    @Override
    public void setFps(int fps) {
        // 30 shows "30fps". setFrameRate writes the same label in the same way, so whichever runs
        // last decides what it shows.
        debugTv.setText(fps + "fps");
    }

    @Override
    public void setFileName(String name) {
        fileNameTv.setText(name);
    }

    @Override
    public void setSensorEnabled(boolean enabled) {
        gyroImg.setEnabled(enabled);
    }

    @Override
    public void setTitleText(String text) {
        titleTv.setText(text);
    }

    @Override
    public void setMirror(boolean flipped) {
        // Sets the same icon as setFlipped.
        flipImg.setSelected(flipped);
    }

    @Override
    public void setPerspective(int mode) {
        cameraWheel.setDefault(mode);
    }

    @Override
    public void setHudVisible(boolean visible) {
        show(topLayout, visible);
    }

    @Override
    public void setCameraRunning(boolean running) {
        show(previewFrame, running);
    }

    @Override
    public void setFlipped(boolean flipped) {
        flipImg.setSelected(flipped);
    }

    @Override
    public void setSplitMode(boolean enabled) {
        splitImg.setSelected(enabled);
    }

    @Override
    public void setZoomScale(float scale, float duration) {
        // One decimal place, so 1.5 shows "x1.5" and 2 shows "x2.0".
        zoomTv.setText(String.format("x%.1f", scale));
    }

    @Override
    public void setRecording(boolean recording) {
        // Keeps the field, the shutter's selection and the record dot together. setCapturing and
        // setRecordingIndicator each change one of these on their own.
        this.recording = recording;
        shutterImg.setSelected(recording);
        show(recordDotImg, recording);
    }

    @Override
    public void setFlashOn(boolean on) {
        flashImg.setSelected(on);
    }

    @Override
    public void setMusicIndex(int index) {
        // The index becomes the music icon's drawable level.
        musicImg.setImageLevel(index);
    }

    @Override
    public void setBackVisible(boolean visible) {
        show(backImg, visible);
    }

    @Override
    public void setMapVisible(boolean visible) {
        // The map and its toolbar show and hide together here, unlike setMapEnlargedUi, which
        // changes only the toolbar.
        show(mapLayout, visible);
        show(mapToolbarLayout, visible);
    }

    @Override
    public void setWayPoints(List<ChannelModel> points, int count) {
        showChannelList(points, count);
    }

    @Override
    public void setMarkerColors(int[] colors) {
        // Only the first colour is applied; an empty array leaves the background as it was.
        if (colors.length > 0) {
            mapMiniLayout.setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void setStatusVisible(boolean visible) {
        show(topLayout, visible);
    }

    @Override
    public void resetData() {
        // Each value shows the no_value placeholder until the next telemetry update.
        heightValueTv.setText(R.string.no_value);
        vSpeedValueTv.setText(R.string.no_value);
        distanceValueTv.setText(R.string.no_value);
        hSpeedValueTv.setText(R.string.no_value);
    }

    @Override
    public void refreshView() {
        mainLayout.invalidate();
    }

    @Override
    public void setCompassAngle(float angle, float rotation) {
        compassView.setAngle(angle);
        // rotation goes to View.setRotation and turns the whole compass view, in degrees.
        compassView.setRotation(rotation);
    }

    @Override
    public void setPlanName(String name) {
        titleTv.setText(name);
    }

    @Override
    public void setRecordButtonEnabled(boolean enabled) {
        shutterImg.setEnabled(enabled);
    }

    @Override
    public void setDebugVisible(boolean visible) {
        show(debugTv, visible);
    }

    @Override
    public void setSelectedItem(int index) {
        // The index is written into the chart and the chart is redrawn; no range check happens
        // here.
        bandChartView.selectedIndex = index;
        bandChartView.invalidate();
    }

    @Override
    public void setTabIndex(int index) {
        // The tab index is showSettingMenu's page number, so 0 closes the panel.
        showSettingMenu(index);
    }

    @Override
    public void setLocationVisible(boolean visible) {
        show(locationTv, visible);
    }

    @Override
    public void setFrameIndex(int index) {
        frameRv.scrollToPosition(index);
    }

    @Override
    public void setFrameRate(int rate) {
        debugTv.setText(rate + "fps");
    }

    @Override
    public void showCheckDelayFragment(CheckDelayFragment fragment) {
        showDialogFragment(fragment);
    }

    @Override
    public void setGpsEnabled(boolean enabled) {
        gpsIv.setEnabled(enabled);
    }

    @Override
    public void setAutoMode(boolean auto) {
        autoImg.setSelected(auto);
    }

    @Override
    public void setMusicVolume(int volume) {
        // Shares the music icon's drawable level with setMusicIndex, so whichever runs last
        // decides the image.
        musicImg.setImageLevel(volume);
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
        lockImg.setSelected(locked);
    }

    @Override
    public void setDeviceName(String name) {
        deviceTv.setText(name);
    }

    @Override
    public boolean isInitialized() {
        // False during MainPresenter's constructor, because the field is assigned only after the
        // constructor returns.
        return presenter != null;
    }

    @Override
    public void setFollowMode(boolean follow) {
        followImg.setSelected(follow);
    }

    @Override
    public void setUrl(String url) {
        urlTv.setText(url);
    }

    @Override
    public void resetUi() {
        // Clears the telemetry, then the record UI, then the steer views' vertical positions.
        resetData();
        resetRecordUi();
        resetControls();
    }

    @Override
    public void setAddress(String address) {
        locationTv.setText(address);
    }

    @Override
    public void resetPlayback() {
        // -1 hides the record time.
        setRecording(false);
        updateRecordTime(-1);
    }

    @Override
    public MainLeftSteerView getLeftSteerView() {
        return steerLeftView;
    }

    @Override
    public MainRightSteerView getRightSteerView() {
        return steerRightView;
    }

    @Override
    public void hideSettings() {
        showSettingMenu(0);
    }

    @Override
    public void setStopConfirmed(boolean confirmed) {
        obstacleStopTv.setSelected(confirmed);
    }

    /**
     * The satellites the drone's GPS sees.
     */
    @Override
    public void setSignalLevel(int count) {
        gpsTv.setText(String.valueOf(count));
    }

    @Override
    public void setFileList(List<String> fileNames, int selectedIndex) {
        // Builds a new adapter on each call. The label changes only for an index inside the list,
        // so -1 or a stale index keeps the old label while the list still updates.
        recordingRv.setAdapter(new DropDownAdapter(fileNames, this, new VideoInfoItemListener(this, fileNames)));
        if (selectedIndex >= 0 && selectedIndex < fileNames.size()) {
            recordingParametersTv.setText(fileNames.get(selectedIndex));
        }
    }

    @Override
    public void clearMarkers() {
        mapMiniLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setMenuVisible(boolean visible) {
        setMenuLayoutVisible(visible);
    }

    @Override
    public void showPanel() {
        // Opens page 1, the image page.
        showSettingMenu(1);
    }

    @Override
    public RockerControlSuperView getRockerView() {
        return rockerView;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void resetFilter() {
        clearFilter();
    }

    @Override
    public void setSubtitle(String subtitle) {
        infoTv.setText(subtitle);
    }

    @Override
    public void showRouteDialog() {
        // Applies the route-picking layout through setPickingRouteUi.
        setPickingRouteUi(true);
    }

    @Override
    public void dismissRouteDialog() {
        setPickingRouteUi(false);
    }

    @Override
    public void showFocusAt(int focusIndex, Point point) {
        // Centres the mark on the point: a mark 60 pixels wide at x 500 is placed at 470. Before
        // its first layout the mark's size is 0, so its corner lands on the point.
        focusImg.setX(point.x - focusImg.getWidth() / 2f);
        focusImg.setY(point.y - focusImg.getHeight() / 2f);
        show(focusImg, true);
    }

    @Override
    public void stopRecording() {
        setRecording(false);
    }

    @Override
    public void showLoading() {
        show(loadingLayout, true);
    }

    @Override
    public void hideLoading() {
        show(loadingLayout, false);
    }

    @Override
    public void showPlaylist(List<String> files, int selectedIndex) {
        // Fills the recording list and opens it in one step.
        setFileList(files, selectedIndex);
        updateRecordingPanel(true);
    }

    @Override
    public void setMessage(String text) {
        infoTv.setText(text);
    }

    @Override
    public boolean isBleConnected() {
        // Reads stickWorking behind two null checks, so it is false until both the presenter and
        // its model exist.
        return presenter != null && presenter.model != null && presenter.model.stickWorking;
    }

    @Override
    public ImageView getPreviewImage() {
        return previewImage;
    }

    @Override
    public ConstraintLayout getContainer() {
        return mainLayout;
    }

    @Override
    public ConstraintLayout getPreviewContainer() {
        return previewContainer;
    }

    @Override
    public ConstraintLayout getLeftLayout() {
        return leftLayout;
    }

    @Override
    public ConstraintLayout getRightLayout() {
        return rightLayout;
    }

    @Override
    public RenderThread getPreviewState() {
        // Null until createPreviewView has run, as getRenderEngine shows.
        return getRenderEngine();
    }

    @Override
    public void updateLocationLabel(String text, float xAxis, float yAxis) {
        locationTv.setText(text);
        locationTv.setX(xAxis);
        locationTv.setY(yAxis);
    }

    /**
     * Builds the GL preview that draws the decoded frames with the AR renderer. The sizes are the
     * codec width and height, then the view width and height. The render thread reads the
     * renderer through AppUtils.displayHost, which onResume set before this one existed.
     */
    @Override
    public View createPreviewView(ArRenderer renderer, AndroidApplicationConfiguration previewConfig, int[] previewSize) {
        // previewSize holds four ints, and indexes 2 and 3 fix the GL surface's resolution. For
        // example, {1280, 720, 1920, 1080} renders at 1920 × 1080. graphics is the base class's
        // field, which getRenderEngine reads.
        graphics = new GlRenderer(this, previewConfig, new FixedResolutionStrategy(previewSize[2], previewSize[3]), renderer);
        AppUtils.displayHost = graphics;
        return graphics.surfaceView;
    }

    @Override
    public void setFrameAdapter(MVFrameAdapter adapter1) {
        frameRv.setAdapter(adapter1);
    }

    @Override
    public void setSplitScreenAdapter(MVSplitScreenAdapter adapter1) {
        splitScreenRv.setAdapter(adapter1);
    }

    @Override
    public void setFilterAdapter(MVFilterAdapter adapter1) {
        filterRv.setAdapter(adapter1);
    }

    @Override
    public void setArAdapter(MVARAdapter adapter1) {
        arRv.setAdapter(adapter1);
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        // setPreviewTouchListener sets the same container's listener. A view holds one touch
        // listener, so the later of the two calls wins.
        previewContainer.setOnTouchListener(listener);
    }

    @Override
    public void setPreviewSizeXY(int width, int height) {
        // Reuses the frame's own layout params, so its constraints stay and only the width and
        // height change.
        ViewGroup.LayoutParams params = previewFrame.getLayoutParams();
        params.width = width;
        params.height = height;
        previewFrame.setLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams getPreviewLayoutParams() {
        return previewFrame.getLayoutParams();
    }

    @Override
    public void showControls() {
        show(rockerView, true);
    }

    @Override
    public void refreshLayout() {
        updateLayout();
    }

    @Override
    public void resetSettings() {
        // Closes the setting panel and all three drop-down lists.
        showSettingMenu(0);
        updateSharpnessPanel(false);
        updateSteamPanel(false);
        updateRecordingPanel(false);
    }

    @Override
    public void updateStatus() {
        updateStatusBar();
    }

    @Override
    public boolean isPreviewing() {
        return previewView != null;
    }

    @Override
    public void setPanelVisible(boolean visible, boolean animate) {
        // Shows or hides the whole setting layout without changing which page is visible, so
        // reopening it shows the last page.
        show(settingLayout, visible);
    }

    @Override
    public void setTrackingEnabled(boolean enabled) {
        show(visionAvoRectView, enabled);
    }

    @Override
    public void setGestureEnabled(boolean enabled) {
        // The gesture icons and the menu's gesture entries follow the same flag.
        show(gestureRecordIv, enabled);
        show(gestureTakePhotoIv, enabled);
        newMenuView.setShowGestureFun(enabled);
    }

    @Override
    public void setWifiConnected(boolean connected) {
        wifiImg.setSelected(connected);
    }

    @Override
    public void setGridVisible(boolean visible) {
        gridsView.setShowGrids(visible);
    }

    @Override
    public void setBrightness(int brightness) {
        // Stored first and then drawn; the dial changes only if brightness is the selected type.
        // setExposure works the same way for exposure.
        qualitySelector.brightnessValue = brightness;
        showQualityType();
    }

    @Override
    public void setExposure(int exposure) {
        qualitySelector.aeValue = exposure;
        showQualityType();
    }

    @Override
    public void setResolution(int resolution) {
        hdTv.setText(String.valueOf(resolution));
    }

    @Override
    public void setHintText(String text) {
        showTip(text);
    }

    @Override
    public void appendLog(String text) {
        logTv.append(text);
        logTv.append("\n");
        // The scroll is posted so it runs after the appended text has been laid out, and the view
        // reaches the real bottom.
        logSv.post(new Runnable() {
            @Override
            public void run() {
                logSv.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void applyNoviceMode(boolean novice, boolean showTips, boolean animate) {
        newHandImg.setSelected(novice);
        // The help layout shows only when novice and showTips are both true.
        show(newHandLayout, novice && showTips);
    }

    /**
     * The AR entry shows whether an AR model is on.
     */
    @Override
    public void setArSelected(boolean selected) {
        mvArLayout.setSelected(selected);
    }

    /**
     * A tap on the live view dismisses the tips over it.
     */
    @Override
    public void onPreviewClicked() {
        clearTips();
    }

    /**
     * Touching the live view closes the open setting panel.
     */
    @Override
    public void onControlPanelTouched() {
        setPanelVisible(false, false);
    }

    @Override
    public void clearTips() {
        // Hides all three tip lines. A pending showTip hide still runs later, but it only hides
        // tipTv again.
        show(tipTv, false);
        show(tipsTv, false);
        show(newHandTipsTv, false);
    }

    @Override
    public void dismissLoading() {
        show(loadingLayout, false);
    }

    @Override
    public View getDelayPanel() {
        return delayPanel;
    }

    @Override
    public RockerControlSuperView getJoystickView() {
        return rockerView;
    }

    @Override
    public ConstraintLayout getMapView() {
        return mapLayout;
    }

    @Override
    public ConstraintLayout getMapContainer() {
        return mapToolbarLayout;
    }

    @Override
    public ConstraintLayout getMapOverlay() {
        return mapMiniLayout;
    }

    @Override
    public View getMenuLayout() {
        return menuLayout;
    }

    /**
     * The render thread of the GL preview, or null before the preview exists.
     */
    @Override
    public RenderThread getRenderEngine() {
        return graphics == null ? null : graphics.surfaceView.glThread;
    }

    @Override
    public void hideNetworkWarning() {
        show(connectTipsLayout, false);
    }

    @Override
    public void hidePreviewImage() {
        // Clears the flag that updateLayout reads but does not call updateLayout, so the delay
        // icons change at the next layout refresh. showPreviewImage does the same with true.
        backImgEnabled = false;
        show(previewImage, false);
    }

    @Override
    public void hideProgress() {
        show(loadingLayout, false);
    }

    @Override
    public void hideRecordIndicator() {
        show(recordDotImg, false);
    }

    @Override
    public void hideWarning() {
        show(tipsTv, false);
    }

    @Override
    public boolean isFullScreen() {
        // True unless the map is enlarged.
        return !mapEnlarged;
    }

    /**
     * True while the vertical crop is shown on the landscape screen.
     */
    @Override
    public boolean isLandscape() {
        return portraitMode && !isPortrait;
    }

    @Override
    public boolean isMapVisible() {
        return mapLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isPanelVisible() {
        return settingLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isRotated() {
        return rotateImg.isSelected();
    }

    @Override
    public boolean isTouchControlMode() {
        // Touch control counts as on while the rocker is visible.
        return rockerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isVideoMode() {
        return cameraMode == 1;
    }

    @Override
    public void onParamsReady() {
        show(cameraSettingLayout, true);
    }

    @Override
    public void onWifiConfigFailed() {
        showNetworkWarning(R.string.wifi_config_failed);
    }

    @Override
    public void refreshControls() {
        steerLeftView.invalidate();
        steerRightView.invalidate();
    }

    @Override
    public void refreshControls(boolean enabled, boolean limited) {
        setControlsEnabled(enabled);
        // The novice tip label follows limited.
        show(newHandTipsTv, limited);
        // the touch check may have set the sticks' travel (0.4, novice)
        setSpeedLevel(Math.round(presenter.leftRockerListener.sensitivity * 100));
    }

    @Override
    public void refreshFeatureState() {
        // Reads the four saved switches again, so the icons match preference changes made
        // elsewhere.
        gestureRecordIv.setSelected(settings.isGestureVisionRecord());
        gestureTakePhotoIv.setSelected(settings.isGestureVisionTakePhoto());
        delayTakeImg.setSelected(settings.isDelayTake());
        delayTakeImgPort.setSelected(settings.isDelayTake());
    }

    @Override
    public void refreshHeader() {
        topLayout.invalidate();
    }

    @Override
    public void refreshViews() {
        updateLayout();
    }

    @Override
    public void removePreview() {
        // A second call finds previewView null and does nothing.
        if (previewView != null) {
            previewFrame.removeView(previewView);
            previewView = null;
        }
    }

    @Override
    public void resetControls() {
        steerLeftView.resetVertical();
        steerRightView.resetVertical();
    }

    @Override
    public void resetObstacleView() {
        // Turns off all four sides and the danger layout, then hides the stop notice.
        setObstacleIndicators(false, false, false, false);
        setObstacleStopped(false);
    }

    @Override
    public void resetRecordUi() {
        setRecording(false);
        updateRecordTime(-1);
        setRecordButtonEnabled(true);
    }

    /**
     * Shows the device's adaptive bitrate state; send passes a user's choice on to the device.
     */
    @Override
    public void setAdaptiveBitRate(boolean enabled, boolean send) {
        adaptiveImg.setSelected(enabled);
        if (send) {
            presenter.setAdaptiveBitRate(enabled, false);
        }
    }

    @Override
    public void setAdvancedButtonsVisible(boolean visible) {
        show(gestureRecordIv, visible);
        show(gestureTakePhotoIv, visible);
    }

    /**
     * The advanced menu is the round menu with the outer ring.
     */
    @Override
    public void setAdvancedMenuVisible(boolean visible) {
        // After this call exactly one of the two round menus is visible.
        show(newMenuView, visible);
        show(menuView, !visible);
    }

    @Override
    public void setAdvancedPanelVisible(boolean visible) {
        // Index 4 is the last page in findViews' order. This does not open settingLayout itself.
        show(settingPages[4], visible);
    }

    @Override
    public void setAltitude(float altitude, float verticalSpeed) {
        // One decimal place, so 12.34 shows "12.3m". String.format uses the default locale, so
        // some locales show a comma instead of a point.
        heightValueTv.setText(String.format("%.1fm", altitude));
        vSpeedValueTv.setText(String.format("%.1fm/s", verticalSpeed));
    }

    @Override
    public void setAvoidanceWarning(boolean show) {
        show(avoidanceTv, show);
    }

    /**
     * The device's low battery level: 0 none, 1 low, 2 and 3 critical.
     */
    @Override
    public void setBatteryState(int state) {
        // Any value of 0 or below counts as none, and any value above 1 as critical, so 5 also
        // shows red.
        batteryTv.setTextColor(state <= 0 ? Color.WHITE : state == 1 ? Color.YELLOW : Color.RED);
    }

    /**
     * The voltage in hundredths of a volt.
     */
    @Override
    public void setBatteryVoltage(int voltage) {
        // 1185 shows "11.85V".
        voltageTv.setText(String.format("%.2fV", voltage / 100f));
    }

    @Override
    public void setBinocularObstacle(boolean enabled, boolean supported, boolean send) {
        avoidanceImg.setSelected(enabled);
        // When unsupported, the icon is hidden even if enabled.
        show(avoidanceImg, supported);
        if (send) {
            presenter.setObstacleAvoidance(false, enabled);
        }
    }

    @Override
    public void setBitrateText(String text) {
        debugTv.setText(text);
    }

    /**
     * Shows the check dialog while calibrating, and its result page when calibration ends.
     */
    @Override
    public void setCalibrationMode(boolean calibrating) {
        if (calibrating) {
            // A new fragment each time calibration starts; it replaces the earlier reference.
            detectionFragment = new DetectionFragment();
            detectionFragment.listener = new MainActivityListener(this);
            Bundle arguments = new Bundle();
            arguments.putString("extra_dialog_title_key", getString(R.string.calibrating));
            // Not cancelable, so the user cannot dismiss the dialog during calibration.
            arguments.putBoolean("extra_dialog_cancelable", false);
            detectionFragment.setArguments(arguments);
            detectionFragment.show(getSupportFragmentManager(), DetectionFragment.class.getSimpleName());
        } else if (detectionFragment != null && detectionFragment.contentTv != null) {
            detectionFragment.contentTv.setText(R.string.calibration_finished);
            detectionFragment.showContent();
        }
    }

    @Override
    public void setCapturing(boolean capturing) {
        shutterImg.setSelected(capturing);
        // the photo countdown shows while it runs
        show(countdownView, capturing);
    }

    /**
     * Card sizes in megabytes.
     */
    @Override
    public void setCardInfo(int free, int total) {
        // Free 3072 and total 30720 show "3.0/30.0G". A total of 0 deselects the card icon.
        sdTv.setText(String.format("%.1f/%.1fG", free / 1024f, total / 1024f));
        sdIv.setSelected(total > 0);
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        // Every caller hands the controls to the user (the touch check passed, an op17/op21
        // camera set up, a recording started or, with false, stopped): after each the sticks and
        // the shutter take touches, so the user can fly, shoot and record again.
        steerLeftView.setCanTouch(true);
        steerRightView.setCanTouch(true);
        shutterImg.setEnabled(true);
    }

    @Override
    public void setCountdownVisible(boolean visible) {
        show(countdownView, visible);
    }

    @Override
    public void setCpuTemperature(String text) {
        cpuTv.setText(text);
    }

    @Override
    public void setDebugInfo(String text) {
        debugTv.setText(text);
    }

    @Override
    public void setDelayPanelVisible(boolean visible) {
        show(delayPanel, visible);
    }

    @Override
    public void setDepthMode(int mode) {
        // Any mode above 0 shows both the depth image and its value.
        show(depthMapImg, mode > 0);
        show(depthMapTv, mode > 0);
    }

    /**
     * A depth in millimetres.
     */
    @Override
    public void setDepthValue(int value) {
        // 1500 shows "1.5m".
        depthMapTv.setText(String.format("%.1fm", value / 1000f));
    }

    @Override
    public void setDepthValues(int[] values) {
        // The values are joined with " / ", so {1200, 3400} shows "1.2m / 3.4m". An empty array
        // clears the text.
        StringBuilder text = new StringBuilder();
        for (int value : values) {
            if (text.length() > 0) {
                text.append(" / ");
            }
            text.append(String.format("%.1fm", value / 1000f));
        }
        depthMapTv.setText(text);
    }

    @Override
    public void setDialVisible(boolean visible) {
        show(dialImg, visible);
    }

    @Override
    public void setDistance(float distance, float speed) {
        distanceValueTv.setText(String.format("%.1fm", distance));
        hSpeedValueTv.setText(String.format("%.1fm/s", speed));
        // The compass also gets the distance, which keeps it in step with the distance label.
        compassView.setDistance(distance);
    }

    @Override
    public void setDownloading(boolean downloading, boolean done) {
        // The loading layout shows only while downloading and not done; the text is set in every
        // case.
        show(loadingLayout, downloading && !done);
        loadingTv.setText(R.string.downloading);
    }

    @Override
    public void setElapsedText(String text) {
        timeTv.setText(text);
    }

    @Override
    public void setFilterIcon(int resId) {
        filterImg.setImageResource(resId);
    }

    /**
     * The resolutions the camera records in, and the index of the current one.
     */
    @Override
    public void setFilterList(List<String> items, int selected) {
        // Shares the recording list with setFileList, so the later of the two calls decides its
        // entries.
        setFileList(items, selected);
    }

    @Override
    public void setFirmwareText(String text) {
        firmwareTv.setText(text);
    }

    @Override
    public void setFirmwareVersion(String version) {
        firmwareTv.setText(version);
    }

    @Override
    public void setFlightMode(int mode) {
        // A mode outside 0 to 8 keeps the previous name on screen.
        if (mode >= 0 && mode < FLIGHT_MODE_NAMES.length) {
            flyModelTv.setText(FLIGHT_MODE_NAMES[mode]);
        }
    }

    /**
     * 0 no fix, 1 weak, 2 good, 3 no GPS on the device.
     */
    @Override
    public void setGpsState(int state) {
        // The state becomes the GPS icon's drawable level, and 3 hides the icon instead.
        gpsIv.setImageLevel(state);
        show(gpsIv, state != 3);
    }

    @Override
    public void setGyroVisible(boolean visible) {
        show(gyroImg, visible);
    }

    @Override
    public void setLanded(boolean landed) {
        // The landing tip shows whenever the drone is not landed.
        show(landingTv, !landed);
    }

    /**
     * The device's pseudo colour, as the false colour dial counts it (its reply to the dial's
     * choice).
     */
    @Override
    public void setLevel(int level) {
        falseColorImg.setProgress(level - 4);
        falseColorTv.setText(String.valueOf(level));
    }

    @Override
    public void setLimitedMode(boolean limited) {
        show(newHandTipsTv, limited);
    }

    @Override
    public void setLiveIndicator(boolean live) {
        show(liveTv, live);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        show(loadingLayout, visible);
    }

    @Override
    public void setLockVisible(boolean visible) {
        show(lockImg, visible);
    }

    /**
     * With the map enlarged the live picture moves into the small window.
     */
    @Override
    public void setMapEnlargedUi(boolean enlarged) {
        mapEnlarged = enlarged;
        // Only the map toolbar follows; the map itself keeps its visibility.
        show(mapToolbarLayout, enlarged);
    }

    @Override
    public void setMiniMode(boolean mini) {
        show(mapMiniLayout, mini);
        // every map's size change comes here (AMap's, Baidu's and Google's taps): the small main
        // map offers its route tools
        setMapEnlargedUi(!mini);
    }

    @Override
    public void setModeSwitchVisible(boolean visible) {
        show(modeSwitchImg, visible);
    }

    @Override
    public void setMusicEnabled(boolean enabled) {
        musicImg.setEnabled(enabled);
    }

    /**
     * The drone's battery as the flight controller reports it: a percentage or a voltage.
     */
    @Override
    public void setMusicInfo(String text) {
        batteryTv.setText(text);
    }

    @Override
    public void setMusicName(String name) {
        musicNameTv.setText(name);
    }

    @Override
    public void setObstacleIndicators(boolean front, boolean left, boolean back, boolean right) {
        show(dangerTop, front);
        show(dangerLeft, left);
        show(dangerBottom, back);
        show(dangerRight, right);
        show(dangerLayout, front || left || back || right);
    }

    @Override
    public void setObstacleStopped(boolean stopped) {
        show(obstacleStopTv, stopped);
    }

    @Override
    public void setObstacleWarning(boolean warning) {
        show(obstacleWarningTv, warning);
    }

    /**
     * The live stream choices, and the index of the current one.
     */
    @Override
    public void setParamList(List<String> items, int selected) {
        // A new adapter and listener share the same list, so a picked position maps to the same
        // string. An index outside the list keeps the old label.
        steamRv.setAdapter(new DropDownAdapter(items, this, new StreamParamSelectListener(this, items)));
        if (selected >= 0 && selected < items.size()) {
            steamParametersTv.setText(items.get(selected));
        }
    }

    @Override
    public void setPickingRouteUi(boolean picking) {
        show(bottomLayout, !picking);
        // Leaving route picking keeps the toolbar while the map is enlarged.
        show(mapToolbarLayout, picking || mapEnlarged);
    }

    @Override
    public void setPortrait(boolean portrait) {
        // isPortrait belongs to the base activity. Besides the layout, it decides which gallery
        // activity switchTo starts.
        isPortrait = portrait;
        updateLayout();
    }

    @Override
    public void setPortraitMode(boolean portraitMode) {
        this.portraitMode = portraitMode;
        updateLayout();
    }

    @Override
    public void setPreviewTouchListener(View.OnTouchListener listener) {
        previewContainer.setOnTouchListener(listener);
    }

    @Override
    public void setQhdBadge(boolean show) {
        show(hdTv, show);
    }

    @Override
    public void setRecordTime(String text) {
        timeTv.setText(text);
        show(timeTv, true);
    }

    /**
     * The icon of the magnetic interference's band (message 4481 carries its drawable).
     */
    @Override
    public void setRemoteBattery(int level) {
        geomagneticImg.setImageResource(level);
    }

    /**
     * The magnetic interference's value (message 4482).
     */
    @Override
    public void setRemoteSignal(int level) {
        geomagneticTv.setText(String.valueOf(level));
    }

    @Override
    public void setRotated(boolean rotated) {
        rotateImg.setSelected(rotated);
    }

    @Override
    public void setRotationEnabled(boolean enabled) {
        rotateImg.setSelected(enabled);
    }

    @Override
    public void setSdInfo(String info) {
        sdTv.setText(info);
    }

    @Override
    public void setSportMode(boolean sport) {
        show(sportTv, sport);
    }

    /**
     * -1 hides the icon.
     */
    @Override
    public void setStatusIcon(int resId) {
        // Only -1 hides the icon; any other value is used as a drawable id.
        if (resId == -1) {
            show(statusImg, false);
        } else {
            statusImg.setImageResource(resId);
            show(statusImg, true);
        }
    }

    @Override
    public void setStreamParams(boolean lowLatency, int bufferMs, int timeoutMs) {
        // Low latency with 200 and 3000 shows the low-latency string followed by " 200/3000".
        debugTv.setText(getString(lowLatency ? R.string.stream_low_latency : R.string.stream_long_range)
                + " " + bufferMs + "/" + timeoutMs);
    }

    @Override
    /**
     * false while the drone flies: the same button then lands it (showSlideUnlock).
     */
    public void setTakeoffEnabled(boolean enabled) {
        takeoffImg.setSelected(!enabled);
    }

    @Override
    public void setTwoKFpsMode(boolean selected, boolean send) {
        k2Img.setSelected(selected);
    }

    @Override
    public void setTwoKReady(boolean ready) {
        show(twoKLayout, ready);
    }

    /**
     * The remote control's battery, as the flight controller reports it (message 4624).
     */
    @Override
    public void setVideoMode(int mode) {
        remoteBatteryTv.setText(mode + "%");
    }

    @Override
    public void setWaiting(boolean waiting) {
        show(loadingLayout, waiting);
    }

    @Override
    public void setZoom(int zoom) {
        // setProgress clamps to the bar's range, but setZoomLevel shows the value as passed, so an
        // out-of-range zoom shows on the label but not on the bar.
        scaleSeekBar.setProgress(zoom);
        setZoomLevel(zoom);
    }

    @Override
    public void showAppTip(String text) {
        showTip(text);
    }

    @Override
    public void showAppVersion(String version) {
        versionTv.setText(version);
    }

    @Override
    public void showCameraSettings() {
        show(cameraSettingLayout, true);
    }

    /**
     * Shows the channels in the radio page; selected is the current channel's index or -1.
     */
    @Override
    public void showChannelList(List<ChannelModel> channels, int selected) {
        // Both fields are set before building, so the chart draws the new list with the new
        // selection.
        bandChartView.channels = channels;
        bandChartView.selectedIndex = selected;
        // A chart that has not been laid out yet has width 0 and is not built here; its data waits
        // in the fields.
        if (bandChartView.getWidth() > 0) {
            bandChartView.buildChart();
        }
        show(bandChartView, true);
    }

    @Override
    public void showDepthHint() {
        showTip(getString(R.string.depth_hint));
    }

    @Override
    public void showDialogFragment(DialogFragment fragment) {
        // The fragment's simple class name is used as its tag.
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    @Override
    public void showErrorRes(int resId) {
        showTip(getString(resId));
    }

    /**
     * Tracking ends (applyFollowState): the follow switch shows off and stays, so follow can be
     * turned on again.
     */
    @Override
    public void showFollowView(boolean show) {
        followImg.setSelected(show);
    }

    @Override
    public void showGimbalControl() {
        show(eptzLayout, true);
        show(gimbalImg, true);
    }

    @Override
    public void showHelpDialog() {
        show(newHandLayout, true);
    }

    @Override
    public void showHint(int resId) {
        showTip(getString(resId));
    }

    @Override
    public void showLog(final String text) {
        // the lines come on the receiver's thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appendLog(text);
            }
        });
    }

    @Override
    public void showMessage(int resId) {
        showTip(getString(resId));
    }

    @Override
    public void showMessage(String text) {
        showTip(text);
    }

    @Override
    public void showNetworkWarning(int resId) {
        connectTipsTv.setText(resId);
        show(connectTipsLayout, true);
    }

    @Override
    public void showNotReadyTip() {
        showTip(getString(R.string.device_not_ready));
    }

    /**
     * The relay's version (message 149, sent again each second) on a label of its own, beside
     * the other versions, so the tip line keeps its tips; without one (null, as the presenter
     * sends it before any arrived) the label keeps what it shows.
     */
    @Override
    public void showNotice(String text) {
        if (!TextUtils.isEmpty(text)) {
            relayVersionTv.setText(getString(R.string.remote_ver) + text);
        }
    }

    /**
     * Steps 1 to 3 of the photo countdown show 3, 2, 1.
     */
    @Override
    public void showPhotoCountdown(int step) {
        countdownView.setNumber(4 - step);
        show(countdownView, true);
    }

    @Override
    public void showPreviewImage() {
        backImgEnabled = true;
        show(previewImage, true);
    }

    @Override
    public void showProgress(String text) {
        loadingTv.setText(text);
        show(loadingLayout, true);
    }

    @Override
    public void showStreamTip(int resId) {
        showTip(getString(resId));
    }

    @Override
    public void showStreamWidth(int width) {
        hdTv.setText(String.valueOf(width));
    }

    @Override
    public void showTrackView(boolean show, boolean fullPreview) {
        // setFull runs before the view is shown, so the view appears with the right extent from
        // the start.
        visionAvoRectView.setFull(fullPreview);
        show(visionAvoRectView, show);
    }

    @Override
    public void showVersionInfo(String text) {
        firmwareTv.setText(text);
    }

    @Override
    public void showWarning(String text) {
        tipsTv.setText(text);
        show(tipsTv, true);
    }

    @Override
    public void updateCameraInfo(boolean hasGimbal, boolean hasZoom, int csi) {
        show(eptzLayout, hasGimbal);
        show(scaleLayout, hasZoom);
        // csi selects the camera wheel's entry.
        cameraWheel.setDefault(csi);
    }

    @Override
    public void updateCropMode(int focusIndex) {
        // A focusIndex of 0 deselects the split icon. Any other index selects it and also becomes
        // its drawable level.
        splitImg.setImageLevel(focusIndex);
        splitImg.setSelected(focusIndex != 0);
    }

    @Override
    public void updateDialogText(String title, String text) {
        loadingTv.setText(title);
        progressTv.setText(text);
        show(loadingLayout, true);
    }

    @Override
    public void updateFollowState(int state) {
        // Any non-zero state selects follow.
        followImg.setSelected(state != 0);
    }

    @Override
    public void updateHeading(int droneHeading, float phoneHeading) {
        compassView.setDroneAngle(droneHeading);
        compassView.setPhoneAngle(phoneHeading);
        // The aircraft's icon goes where its position falls on the map (sent after each position
        // and each move of the map), centred and turned to its heading.
        Point point = presenter.mapPresenter.getScreenLocation();
        // When getScreenLocation returns null, the aircraft icon stays where it was.
        if (point != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) planeImg.getLayoutParams();
            // The margins centre the icon: a 40 × 40 icon at point (300, 200) gets margins of 280
            // and 180.
            params.leftMargin = point.x - planeImg.getWidth() / 2;
            params.topMargin = point.y - planeImg.getHeight() / 2;
            planeImg.setLayoutParams(params);
            planeImg.setRotation(droneHeading);
            // Brought to the front after each move, so it stays above the map.
            planeImg.bringToFront();
        }
    }

    /**
     * Lays the screen out for the orientation and the vertical crop: the crop's own delay icon
     * replaces the landscape one.
     */
    @Override
    public void updateLayout() {
        // Any one of the portrait screen, the vertical crop or a gallery picture chooses the
        // portrait delay icon.
        boolean port = isPortrait || portraitMode || backImgEnabled;
        show(delayTakeImg, !port);
        show(delayTakeImgPort, port);
        mainLayout.requestLayout();
    }

    @Override
    public void updateRecordButtons(boolean recording, boolean enabled) {
        setRecording(recording);
        setRecordButtonEnabled(enabled);
    }

    /**
     * -1 hides the record time.
     */
    @Override
    public void updateRecordTime(int seconds) {
        // A negative value hides the label, and 125 shows "02:05". Minutes are not capped, so 6000
        // seconds show "100:00".
        if (seconds < 0) {
            show(timeTv, false);
        } else {
            timeTv.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            show(timeTv, true);
        }
    }

    @Override
    public void updateStatusBar() {
        show(topLayout, true);
    }

    @Override
    public void zoomBy(int step) {
        // Clamped to between 0 and the bar's maximum before setZoom. At 9 of 10, a step of 3 gives
        // 10 and a step of -20 gives 0.
        setZoom(Math.max(0, Math.min(scaleSeekBar.getMax(), scaleSeekBar.getProgress() + step)));
    }

    @Override
    public void setPhotoTip(String tip) {
        photoTipTv.setText(tip);
        // An empty tip hides the label. length() is called on tip, so null is not accepted.
        show(photoTipTv, tip.length() > 0);
    }

    /**
     * 0 not connected, 1 shooting refused (the tip tells why), 2 ready, 3 calibrating.
     */
    @Override
    public void setPhotoState(int state) {
        // Only state 2 enables the shutter; every other state disables it.
        shutterImg.setEnabled(state == 2);
    }

    @Override
    public void setPhotoIcon(int resId) {
        photoIconImg.setImageResource(resId);
    }

    /**
     * Back to idle after a delay mode: the shutter takes a new shot again.
     */
    @Override
    public void setIdleState(boolean idle) {
        setRecordButtonEnabled(idle);
        // Going idle also ends the recording state; going busy only disables the button.
        if (idle) {
            setRecording(false);
        }
    }

    /**
     * Page 2 is the gallery, where the device's and the phone's media are played back.
     */
    @Override
    public void switchTo(int page) {
        if (page == 2) {
            // Other pages do nothing here. The gallery activity started matches the current
            // orientation.
            startActivity(new Intent(this, isPortrait ? FolderPortActivity.class : FolderActivity.class));
        }
    }
}
