package com.hy.five.ui.setting;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.adapter.AreaAdapter;
import com.hy.five.adapter.DropDownAdapter;
import com.hy.five.adapter.LanguageAdapter;
import com.hy.five.ui.BaseActivity;
import com.hy.five.view.SettingItemView;

import app.support.StringUtils;
import app.setting.listener.BandItemClickListener;
import app.setting.listener.DropDownSelectListener;
import app.setting.listener.LanguageSelectListener;
import app.setting.listener.SettingClickListener;
import app.util2.FileUtils2;
import app.util2.StorageManager;
import app.folder.ui.ActionDialogFragment;
import language.AppLanguage;
import language.LocaleStrings;
import app.common.AppPreferences;
import app.gl.frame.CameraInfo;
import app.util.AppUtils;
import app.command.CountryCodes;
import app.locale.LocaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SettingActivity extends BaseActivity {

    public AppPreferences settingsManager;
    public boolean isDomesticRegion =false;
    @BindView(R.id.attitudeCardView)
    public CardView attitudeCardView;
    @BindView(R.id.attitudeImg)
    public ImageView attitudeImg;
    @BindView(R.id.attitudeTv)
    public TextView attitudeTv;
    @BindView(R.id.backImg)
    public ImageView backImg;
    @BindView(R.id.bandRvLayout)
    public LinearLayout bandRvLayout;
    public AreaAdapter bandAdapter;
    @BindView(R.id.bandSelectImg)
    public ImageView bandSelectImg;
    @BindView(R.id.bandSelectLayout)
    public ConstraintLayout bandSelectLayout;
    @BindView(R.id.bandSelectRv)
    public RecyclerView bandSelectRv;
    @BindView(R.id.bandSelectTv)
    public TextView bandSelectTv;
    @BindView(R.id.bandTips1)
    public TextView bandTips1;
    @BindView(R.id.bandTips2)
    public TextView bandTips2;
    @BindView(R.id.bandTipsLayout)
    public ConstraintLayout bandTipsLayout;
    @BindView(R.id.bandTipsTitle1)
    public TextView bandTipsTitle1;
    @BindView(R.id.bandTipsTitle2)
    public TextView bandTipsTitle2;
    @BindView(R.id.bandTv)
    public TextView bandTv;
    public CameraInfo deviceInfo;
    @BindView(R.id.cacheMusicImg)
    public ImageView cacheMusicImg;
    @BindView(R.id.cacheMusicTv)
    public TextView cacheMusicTv;
    @BindView(R.id.cachePhotoImg)
    public ImageView cachePhotoImg;
    @BindView(R.id.cachePhotoTv)
    public TextView cachePhotoTv;
    @BindView(R.id.cacheRecordImg)
    public ImageView cacheRecordImg;
    @BindView(R.id.cacheRecordTv)
    public TextView cacheRecordTv;
    @BindView(R.id.cacheSystemImg)
    public ImageView cacheSystemImg;
    @BindView(R.id.cacheSystemTv)
    public TextView cacheSystemTv;
    @BindView(R.id.cacheVideoImg)
    public ImageView cacheVideoImg;
    @BindView(R.id.cacheVideoTv)
    public TextView cacheVideoTv;
    public File videoCacheFile;
    public File photoCacheFile;
    public File musicCacheFile;
    public File systemCacheFile;
    public File recordCacheFile;
    public String[][] bandOptions;
    @BindView(R.id.languageChooseTv)
    public TextView languageChooseTv;
    @BindView(R.id.languageImg)
    public ImageView languageImg;
    @BindView(R.id.languageListCardView)
    public CardView languageListCardView;
    @BindView(R.id.languageListRV)
    public RecyclerView languageListRV;
    public LanguageAdapter languageAdapter;
    @BindView(R.id.line_h_12)
    public Guideline lineH12;
    @BindView(R.id.line_h_15)
    public Guideline lineH15;
    @BindView(R.id.line_h_93)
    public Guideline lineH93;
    @BindView(R.id.line_s_v_85_2)
    public Guideline lineSV852;
    @BindView(R.id.line_v_0_2)
    public Guideline lineV02;
    @BindView(R.id.line_v_3_8)
    public Guideline lineV38;
    @BindView(R.id.line_v_4_1)
    public Guideline lineV41;
    @BindView(R.id.line_v_9_7)
    public Guideline lineV97;
    @Nullable
    @BindView(R.id.menuCardView)
    public CardView menuCardView;
    @BindView(R.id.rightCardView)
    public CardView rightCardView;
    @BindView(R.id.scacheMusicImg)
    public ImageView scacheMusicImg;
    @BindView(R.id.scachePhotoImg)
    public ImageView scachePhotoImg;
    @BindView(R.id.scacheRecordImg)
    public ImageView scacheRecordImg;
    @BindView(R.id.scacheSystemImg)
    public ImageView scacheSystemImg;
    @BindView(R.id.scacheVideoImg)
    public ImageView scacheVideoImg;
    @BindView(R.id.screenImg)
    public ImageView screenImg;
    @BindView(R.id.sensorScreenImg)
    public ImageView sensorScreenImg;
    @Nullable
    @BindView(R.id.settingBandImg)
    public ImageView settingBandImg;
    @Nullable
    @BindView(R.id.settingBandLine)
    public ImageView settingBandLine;
    @Nullable
    @BindView(R.id.settingBandSiv)
    public SettingItemView settingBandSiv;
    @Nullable
    @BindView(R.id.settingBandTv)
    public TextView settingBandTv;
    @BindView(R.id.settingBondLayout)
    public ConstraintLayout settingBondLayout;
    @Nullable
    @BindView(R.id.settingCacheImg)
    public ImageView settingCacheImg;
    @BindView(R.id.settingCacheLayout)
    public ConstraintLayout settingCacheLayout;
    @Nullable
    @BindView(R.id.settingCacheSiv)
    public SettingItemView settingCacheSiv;
    @Nullable
    @BindView(R.id.settingCacheTv)
    public TextView settingCacheTv;
    @Nullable
    @BindView(R.id.settingOtherImg)
    public ImageView settingOtherImg;
    @BindView(R.id.settingOtherLayout)
    public NestedScrollView settingOtherLayout;
    @Nullable
    @BindView(R.id.settingOtherSiv)
    public SettingItemView settingOtherSiv;
    @Nullable
    @BindView(R.id.settingOtherTv)
    public TextView settingOtherTv;
    @Nullable
    @BindView(R.id.settingStyleImg)
    public ImageView settingStyleImg;
    @BindView(R.id.settingStyleLayout)
    public ConstraintLayout settingStyleLayout;
    @Nullable
    @BindView(R.id.settingStyleSiv)
    public SettingItemView settingStyleSiv;
    @Nullable
    @BindView(R.id.settingStyleTv)
    public TextView settingStyleTv;
    @Nullable
    @BindView(R.id.settingVersionImg)
    public ImageView settingVersionImg;
    @BindView(R.id.settingVersionLayout)
    public ConstraintLayout settingVersionLayout;
    @Nullable
    @BindView(R.id.settingVersionSiv)
    public SettingItemView settingVersionSiv;
    @Nullable
    @BindView(R.id.settingVersionTv)
    public TextView settingVersionTv;
    @BindView(R.id.soundImg)
    public ImageView soundImg;
    @BindView(R.id.soundTv)
    public TextView soundTv;
    @Nullable
    @BindView(R.id.style1Img)
    public ImageView style1Img;
    @Nullable
    @BindView(R.id.style1Tv)
    public TextView style1Tv;
    @Nullable
    @BindView(R.id.style2Img)
    public ImageView style2Img;
    @Nullable
    @BindView(R.id.style2Tv)
    public TextView style2Tv;
    @Nullable
    @BindView(R.id.style3Img)
    public ImageView style3Img;
    @Nullable
    @BindView(R.id.style3Tv)
    public TextView style3Tv;
    @Nullable
    @BindView(R.id.style4Img)
    public ImageView style4Img;
    @Nullable
    @BindView(R.id.style4Tv)
    public TextView style4Tv;
    @BindView(R.id.styleImg)
    public ImageView styleImg;
    @BindView(R.id.styleRvLayout)
    public LinearLayout styleRvLayout;
    @BindView(R.id.styleSelectImg)
    public ImageView styleSelectImg;
    @BindView(R.id.styleSelectLayout)
    public ConstraintLayout styleSelectLayout;
    @BindView(R.id.styleSelectRv)
    public RecyclerView styleSelectRv;
    @BindView(R.id.styleSelectTv)
    public TextView styleSelectTv;
    public String[] styleNames ;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.versionAppTv)
    public TextView versionAppTv;
    @BindView(R.id.versionImg)
    public ImageView versionImg;
    @BindView(R.id.versionNumberTv)
    public TextView versionNumberTv;
    @BindView(R.id.voiceCantoneseImg)
    public ImageView voiceCantoneseImg;
    @BindView(R.id.voiceCantoneseTv)
    public TextView voiceCantoneseTv;
    @BindView(R.id.voiceChineseImg)
    public ImageView voiceChineseImg;
    @BindView(R.id.voiceChineseTv)
    public TextView voiceChineseTv;
    @BindView(R.id.voiceEnglishImg)
    public ImageView voiceEnglishImg;
    @BindView(R.id.voiceEnglishTv)
    public TextView voiceEnglishTv;
    @BindView(R.id.voiceTipBottomImg)
    public ImageView voiceTipBottomImg;
    @BindView(R.id.voiceTipCardView)
    public CardView voiceTipCardView;
    @BindView(R.id.voiceTipImg)
    public ImageView voiceTipImg;
    @BindView(R.id.voiceTipLayout)
    public ConstraintLayout voiceTipLayout;
    @BindView(R.id.voiceTipTv)
    public TextView voiceTipTv;
    public static final int initialIndex = 0;
    /**
     * Holds 0 for the portrait top menu or one of the SETTING_ constants 1 to 5. In portrait it
     * can also hold a larger value, which onBackPressed folds with %10.
     */
    public int selectedMenu =SETTING_OTHER;
    public boolean screenPortrait;
    public boolean sensorScreenMode;
    /**
     * voiceTipOpen and voiceTipType are written to preferences in onDestroy, not on each click.
     */
    public boolean voiceTipOpen = false;
    public int voiceTipType =0;


    @OnClick({R.id.backImg, R.id.bandTv, R.id.bandSelectLayout,R.id.styleSelectLayout, R.id.cacheVideoImg, R.id.cachePhotoImg, R.id.cacheMusicImg, R.id.cacheRecordImg, R.id.cacheSystemImg,R.id.soundImg,
            R.id.attitudeImg, R.id.languageChooseTv, R.id.languageImg, R.id.voiceTipImg, R.id.screenImg,
            R.id.voiceChineseImg, R.id.voiceChineseTv, R.id.voiceCantoneseImg, R.id.voiceCantoneseTv, R.id.voiceEnglishTv, R.id.voiceEnglishImg,
        R.id.sensorScreenImg})



    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attitudeImg: {
                // The new value is the inverse of the icon's selected state. updateAttitudeIcon
                // must therefore keep setSelected in step with the stored flag, or the next tap
                // toggles the wrong way.
                boolean attitudeOpen = !attitudeImg.isSelected();
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("KEY_ATTITUDE_OPEN", attitudeOpen);
                editor.commit();
                updateAttitudeIcon();
            }
            break;
            case R.id.backImg: {
                onBackPressed();
            }
            break;
            case R.id.bandSelectLayout: {
                // With no camera info, or with bit 19 (0x80000) clear, the tap is ignored and the
                // list keeps its current visibility.
                if (deviceInfo != null){
                    // function flag that enables band selection
                    boolean netConn = ((deviceInfo.function & 0x80000) !=0);
                    if(netConn){}else return;
                }else return;

                // INVISIBLE keeps the list's space in the layout, unlike GONE.
                if (bandRvLayout.getVisibility() == View.VISIBLE) {
                    bandRvLayout.setVisibility(View.INVISIBLE);
                } else {
                    bandRvLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.styleSelectLayout: {
                if (styleRvLayout.getVisibility() == View.VISIBLE) {
                    styleRvLayout.setVisibility(View.INVISIBLE);
                } else {
                    // Closing is always allowed, but the list is not opened when
                    // isCommandTypeA(deviceInfo) is true.
                    if(AppUtils.isCommandTypeA(deviceInfo)){}else
                    styleRvLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.cacheVideoImg: {
                ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(this, R.layout.dialog_delete_confirm, new int[]{R.id.btnCancel, R.id.btnConfirm});
                // Both buttons reach dismiss after the switch. Only Confirm deletes the video
                // cache, and it then refreshes every size label, not just this one.
                actionDialogFragment.clickListener = (view2, id, parentFragment) -> {
                    switch (id) {
                        case R.id.btnCancel: {

                        }
                        break;
                        case R.id.btnConfirm: {
                            FileUtils2.deleteRecursively(videoCacheFile);
                            refreshCacheSizes();

                        }
                        break;
                    }
                    parentFragment.dismiss();
                };
                actionDialogFragment.setText2(getString(R.string.dialog_delete_confirm), R.id.tvLabel);
                actionDialogFragment.showDialog();
            }
            break;
            case R.id.cachePhotoImg: {
                // Same dialog flow as the video entry, acting on photoCacheFile.
                ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(this, R.layout.dialog_delete_confirm, new int[]{R.id.btnCancel, R.id.btnConfirm});
                actionDialogFragment.clickListener = (view2, id, parentFragment) -> {
                    switch (id) {
                        case R.id.btnCancel: {

                        }
                        break;
                        case R.id.btnConfirm: {
                            FileUtils2.deleteRecursively(photoCacheFile);
                            refreshCacheSizes();
                        }
                        break;
                    }
                    parentFragment.dismiss();
                };
                actionDialogFragment.setText2(getString(R.string.dialog_delete_confirm), R.id.tvLabel);
                actionDialogFragment.showDialog();
            }
            break;
            case R.id.cacheMusicImg: {
                ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(this, R.layout.dialog_delete_confirm, new int[]{R.id.btnCancel, R.id.btnConfirm});
                actionDialogFragment.clickListener = (view2, id, parentFragment) -> {
                    switch (id) {
                        case R.id.btnCancel: {

                        }
                        break;
                        case R.id.btnConfirm: {
                            FileUtils2.deleteRecursively(musicCacheFile);
                            refreshCacheSizes();
                        }
                        break;
                    }
                    parentFragment.dismiss();
                };
                actionDialogFragment.setText2(getString(R.string.dialog_delete_confirm), R.id.tvLabel);
                actionDialogFragment.showDialog();
            }
            break;
            case R.id.cacheRecordImg: {
                ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(this, R.layout.dialog_delete_confirm, new int[]{R.id.btnCancel, R.id.btnConfirm});
                actionDialogFragment.clickListener = (view2, id, parentFragment) -> {
                    switch (id) {
                        case R.id.btnCancel: {

                        }
                        break;
                        case R.id.btnConfirm: {
                            FileUtils2.deleteRecursively(recordCacheFile);
                            refreshCacheSizes();
                        }
                        break;
                    }
                    parentFragment.dismiss();
                };
                actionDialogFragment.setText2(getString(R.string.dialog_delete_confirm), R.id.tvLabel);
                actionDialogFragment.showDialog();
            }
            break;
            case R.id.cacheSystemImg: {
                ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(this, R.layout.dialog_delete_confirm, new int[]{R.id.btnCancel, R.id.btnConfirm});
                actionDialogFragment.clickListener = (view2, id, parentFragment) -> {
                    switch (id) {
                        case R.id.btnCancel: {

                        }
                        break;
                        case R.id.btnConfirm: {
                            FileUtils2.deleteRecursively(systemCacheFile);
                            refreshCacheSizes();
                        }
                        break;
                    }
                    parentFragment.dismiss();
                };
                actionDialogFragment.setText2(getString(R.string.dialog_delete_confirm), R.id.tvLabel);
                actionDialogFragment.showDialog();
            }
            break;
            case R.id.soundImg: {
                // Same rule as the attitude switch: the toggle reads soundImg's selected state,
                // which updateSoundIcon sets from KEY_SOUND_OPEN with a default of true.
                boolean soundOpen = !soundImg.isSelected();
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("KEY_SOUND_OPEN", soundOpen);
                editor.commit();
                updateSoundIcon();
            }
            break;
            case R.id.languageChooseTv:
            case R.id.languageImg: {
                if (languageListCardView.getVisibility() == View.VISIBLE) {
                    languageListCardView.setVisibility(View.INVISIBLE);
                    languageImg.setImageResource(R.drawable.ico_active_component_icon_arrow_down);

                } else {
                    languageListCardView.setVisibility(View.VISIBLE);
                    languageImg.setImageResource(R.drawable.ico_active_component_icon_arrow_up);
                }
            }
            break;
            case R.id.voiceChineseTv:
            case R.id.voiceChineseImg: {
                    voiceTipType = 0;
                    updateVoiceIcons();
            }
            break;
            case R.id.voiceCantoneseTv:
            case R.id.voiceCantoneseImg: {
                    voiceTipType = 1;
                    updateVoiceIcons();
            }
            break;
            case R.id.voiceEnglishTv:
            case R.id.voiceEnglishImg: {
                    voiceTipType = 2;
                    updateVoiceIcons();
            }
            break;
            case R.id.voiceTipImg: {
                voiceTipOpen = !voiceTipOpen;
                voiceTipImg.setImageResource(voiceTipOpen ? R.drawable.sel_setting_on_off : R.drawable.sel_setting_on_off_no);
                break;
            }
            // Unlike the voice tip, screen orientation and sensor mode are written to preferences
            // immediately on each toggle.
            case R.id.screenImg :{
                screenPortrait = !screenPortrait;
                screenImg.setImageResource(screenPortrait?R.drawable.sel_setting_on_off:R.drawable.sel_setting_on_off_no);
                StringUtils.putBoolean(AppPreferences.preferences, "KEY_SCREEN_PORTRAIT", screenPortrait);
                break;
            }
            case R.id.sensorScreenImg :{
                sensorScreenMode = !sensorScreenMode;
                sensorScreenImg.setImageResource(sensorScreenMode?R.drawable.sel_setting_on_off:R.drawable.sel_setting_on_off_no);
                StringUtils.putBoolean(AppPreferences.preferences, "KEY_SENSOR_SCREEN_MODE", sensorScreenMode);
                break;
            }
        }
    }
    /**
     * Rebuilds all five File fields on each call, so the delete handlers always act on the most
     * recently computed paths. onCreate calls this before any cache icon can be tapped. Index 0 of
     * getPhotoOrVideoPath feeds the video entry and index 1 the photo entry.
     */
    public final void refreshCacheSizes() {
        StorageManager storageManager = StorageManager.getInstance(this);
        videoCacheFile = new File(StorageManager.getPhotoOrVideoPath(0));
        photoCacheFile = new File(StorageManager.getPhotoOrVideoPath(1));
        musicCacheFile = new File(storageManager.getMusicPath());
        systemCacheFile = new File(StorageManager.getDbPath());
        // The record entry is a single database file, so its size is its own length rather than
        // FileUtils2.getSize.
        recordCacheFile = getDatabasePath("flyInfo.db");
        if (videoCacheFile.exists()) {
            cacheVideoTv.setText(getString(R.string.setting_cache_video, formatSize(FileUtils2.getSize(videoCacheFile))));
        } else {
            cacheVideoTv.setText(getString(R.string.setting_cache_video, "0KB"));
        }
        if (photoCacheFile.exists()) {
            cachePhotoTv.setText(getString(R.string.setting_cache_photo, formatSize(FileUtils2.getSize(photoCacheFile))));
        } else {
            cachePhotoTv.setText(getString(R.string.setting_cache_photo, "0KB"));
        }
        if (musicCacheFile.exists()) {
            cacheMusicTv.setText(getString(R.string.setting_cache_music, formatSize(FileUtils2.getSize(musicCacheFile))));
        } else {
            cacheMusicTv.setText(getString(R.string.setting_cache_music, "0KB"));
        }
        if (systemCacheFile.exists()) {
            cacheSystemTv.setText(getString(R.string.setting_cache_system, formatSize(FileUtils2.getSize(systemCacheFile))));
        } else {
            cacheSystemTv.setText(getString(R.string.setting_cache_system, "0KB"));
        }
        if (recordCacheFile.exists()) {
            cacheRecordTv.setText(getString(R.string.setting_cache_record, formatSize(recordCacheFile.length())));
        } else {
            cacheRecordTv.setText(getString(R.string.setting_cache_record, "0KB"));
        }
    }

    /**
     * The thresholds are strict, so exactly 1048576 bytes prints "1024.0KB" and 1572864 bytes
     * prints "1.5MB". 0 bytes prints "0.0KB", unlike the "0KB" used for a missing path.
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    public final String formatSize(long size) {
        String result;
        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, and the comparison is made
        // against the long size.
        if (size > 1024 * 1024 * 1024) {
            result = String.format("%.1f", size / (1024f * 1024 * 1024));
            result += "GB";
        } else if (size > 1024 * 1024) {
            result = String.format("%.1f", size / (1024f * 1024));
            result += "MB";
        } else {
            result = String.format("%.1f", size / 1024f);
            result += "KB";
        }
        return result;
    }

    /**
     * This single listener serves every menu row and style row wired in onCreate.
     */
    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener clickListener = new SettingClickListener(this);
    /**
     * Column 1 of a bandOptions row is the display name, and any name without "2.4G" gets the
     * "(5G)" suffix. index must be a valid row.
     */
    public final void showBandName(int index) {
        String bandName = bandOptions[index][1];
        if (!bandName.contains("2.4G")) {
            bandName = StringUtils.appendSuffix(bandName,"(5G)");
        }
        bandSelectTv.setText(bandName);
    }
    /**
     * Shows the panel for selectedMenu. Portrait hides every panel and both cards, then shows
     * either one panel with the right card and its title, or the menu card for 0. The selected
     * argument is ignored there. Landscape touches only the current menu's panel and item, showing
     * it for true and hiding it for false. In portrait a selectedMenu outside 0 to 5 leaves
     * everything hidden.
     */
    public final void updateSettingVisibility(boolean selected) {
        int visible = selected ? View.VISIBLE : View.INVISIBLE;
        // The portrait branch dereferences menuCardView, and the landscape branch dereferences the
        // @Nullable item views, so each layout must contain the views its branch uses.
        if (isPortrait) {
            settingBondLayout.setVisibility(View.GONE);
            settingStyleLayout.setVisibility(View.GONE);
            settingVersionLayout.setVisibility(View.GONE);
            settingOtherLayout.setVisibility(View.GONE);
            settingCacheLayout.setVisibility(View.GONE);
            menuCardView.setVisibility(View.GONE);
            rightCardView.setVisibility(View.GONE);
            switch (selectedMenu) {
                case SETTING_OTHER:{
                    settingOtherLayout.setVisibility(View.VISIBLE);
                    rightCardView.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.setting_other_setting);
                }
                break;
                case SETTING_CACHE:{
                    settingCacheLayout.setVisibility(View.VISIBLE);
                    rightCardView.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.setting_cache);
                }
                break;
                case SETTING_VERSION:{
                    settingVersionLayout.setVisibility(View.VISIBLE);
                    rightCardView.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.setting_version);
                }
                break;
                case SETTING_BAND:{
                    settingBondLayout.setVisibility(View.VISIBLE);
                    rightCardView.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.setting_band);
                }
                break;
                case SETTING_STYLE:{
                    settingStyleLayout.setVisibility(View.VISIBLE);
                    rightCardView.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.setting_style);
                }
                break;
                case 0:{
                    menuCardView.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.seetting);
                }
                break;
            }
        } else {
            switch (selectedMenu) {
                case SETTING_OTHER:{
                    settingOtherSiv.setItemSelected(selected);
                    settingOtherLayout.setVisibility(visible);
                    // Unlike the other menus, SETTING_OTHER hides the right card while its panel
                    // is shown and brings the card back when deselected.
                    rightCardView.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
                }
                break;
                case SETTING_CACHE:{
                    settingCacheSiv.setItemSelected(selected);
                    settingCacheLayout.setVisibility(visible);
                    rightCardView.setVisibility(View.VISIBLE);
                }
                break;
                case SETTING_VERSION:{
                    settingVersionSiv.setItemSelected(selected);
                    settingVersionLayout.setVisibility(visible);
                    rightCardView.setVisibility(View.VISIBLE);
                }
                break;
                case SETTING_BAND:{
                    settingBandSiv.setItemSelected(selected);
                    settingBondLayout.setVisibility(visible);
                    rightCardView.setVisibility(View.VISIBLE);
                }
                break;
                case SETTING_STYLE:{
                    settingStyleSiv.setItemSelected(selected);
                    settingStyleLayout.setVisibility(visible);
                    rightCardView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
    public final void selectMenu(int menu){
        // Portrait always redraws, because its branch hides everything and shows only the current
        // menu, so repeating a selection is harmless.
        if (isPortrait) {
            selectedMenu = menu;
            updateSettingVisibility(true);
        } else {
            // Order matters here. The old panel is hidden with false while selectedMenu still
            // names it, and only then is the new one shown. Choosing the menu that is already
            // selected does nothing.
            if (selectedMenu != menu) {
                updateSettingVisibility(false);
                selectedMenu = menu;
                updateSettingVisibility(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In portrait, back walks up one level at a time: from a value above 5, then from a menu 1
        // to 5, then to the top menu 0. It leaves the activity only from 0. Landscape always
        // leaves.
        if (isPortrait) {
            // A value above 5 is folded back with %10 to one of the menu constants 1 to 5, so 24
            // returns to 4 (SETTING_OTHER) and 13 to 3 (SETTING_CACHE). The next back press then
            // reaches the step below.
            if(selectedMenu >5 ) {
                selectedMenu=selectedMenu%10;
                updateSettingVisibility(true);
                return;
            }
            // 0 is the top-level menu list, drawn by the case 0 branch of updateSettingVisibility.
            if(selectedMenu !=0) {
                selectedMenu=0;
                updateSettingVisibility(true);
                return;
            }
        }
        super.onBackPressed();
    }

    public final void updateAttitudeIcon() {
        if (settingsManager.isAttitudeOpen()) {
            attitudeImg.setSelected(true);
            attitudeImg.setImageResource(R.drawable.sel_setting_on_off);
        } else {
            attitudeImg.setSelected(false);
            attitudeImg.setImageResource(R.drawable.sel_setting_on_off_no);
        }
    }

    public final void updateSoundIcon() {
        if (AppPreferences.preferences.getBoolean("KEY_SOUND_OPEN", true)) {
            soundImg.setSelected(true);
            soundImg.setImageResource(R.drawable.sel_setting_on_off);
        } else {
            soundImg.setSelected(false);
            soundImg.setImageResource(R.drawable.sel_setting_on_off_no);
        }
    }
    /**
     * In portrait, 2, 3 and 4 mark the matching style row, any other value marks row 1, and the
     * value is also saved as the style id. In landscape the value indexes styleNames, so it must
     * be 0 to 3. There, 1 to 3 pick the style 2 to 4 icons and everything else shows the style 1
     * icon.
     */
    public final void updateStyleIcons(int styleValue) {
        if(isPortrait){
            style1Img.setImageResource(R.mipmap.ic_select_no);
            style2Img.setImageResource(R.mipmap.ic_select_no);
            style3Img.setImageResource(R.mipmap.ic_select_no);
            style4Img.setImageResource(R.mipmap.ic_select_no);
            switch (styleValue) {
                case 4:
                    style4Img.setImageResource(R.mipmap.ic_select);
                    break;
                case 3:
                    style3Img.setImageResource(R.mipmap.ic_select);
                    break;
                case 2:
                    style2Img.setImageResource(R.mipmap.ic_select);
                    break;
                default:
                    style1Img.setImageResource(R.mipmap.ic_select);
                    break;
            }
            AppPreferences.getInstance(this).setStyleId(styleValue);
        }else {
            styleSelectTv.setText(styleNames[styleValue]);
            switch (styleValue){
                case 1:{
                    styleImg.setImageResource(R.drawable.ico_settings_style_2);
                }
                break;
                case 2:{
                    styleImg.setImageResource(R.drawable.ico_settings_style_3);
                }
                break;
                case 3:{
                    styleImg.setImageResource(R.drawable.ico_settings_style_4);
                }
                break;
                default:{
                    styleImg.setImageResource(R.drawable.ico_settings_style_1);
                }
                break;
            }
        }
    }
    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_settting;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_settting_p;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        settingsManager =  AppPreferences.getInstance(SettingActivity.this);
        deviceInfo =  AppPreferences.getInstance(this).getCameraInfo();
        isDomesticRegion = LocaleHelper.isDomestic(this);
        // The region decides which band table is listed. Each row holds a hex code in column 0 and
        // a name in column 1, as onResume and showBandName read them.
        bandOptions = isDomesticRegion ? CountryCodes.countryNamesZh : CountryCodes.countryCodes;
        versionAppTv.setText(getString(R.string.setting_app_version, AppUtils.getAppVersionName(this)));
        versionNumberTv.setText(getString(R.string.setting_fw_version, settingsManager.getFwVersion()));
        bandAdapter = new AreaAdapter(bandOptions);
        bandAdapter.listener = new BandItemClickListener(this);
        bandSelectRv.setLayoutManager(new LinearLayoutManager(SettingActivity.this));
        bandSelectRv.setHasFixedSize(true);
        bandSelectRv.setNestedScrollingEnabled(false);
        bandSelectRv.setAdapter(bandAdapter);
        styleNames = new String[]{
                getResources().getString(R.string.style1),getResources().getString(R.string.style2),
                getResources().getString(R.string.style3),getResources().getString(R.string.style4)
        };
        DropDownAdapter dropDownAdapter =new DropDownAdapter(Arrays.asList(styleNames), this, new DropDownSelectListener(this));
        int styleIndex = AppPreferences.getInstance(this).getStyleId();
        // A stored 4 would index past the four-entry styleNames array in landscape, so it is
        // rewritten to 0 and saved before use.
        if(styleIndex == 4){
           styleIndex= 0;
            AppPreferences.getInstance(this).setStyleId(styleIndex);
         }
        dropDownAdapter.selectedPosition = styleIndex;
        updateStyleIcons(styleIndex);
        styleSelectRv.setLayoutManager(new LinearLayoutManager(SettingActivity.this));
        styleSelectRv.setAdapter(dropDownAdapter);
        titleTv.setText(R.string.seetting);
        refreshCacheSizes();
        updateSoundIcon();
        updateAttitudeIcon();
        voiceTipOpen = settingsManager.isVoiceTipOpen();
        voiceTipImg.setImageResource(voiceTipOpen ? R.drawable.sel_setting_on_off : R.drawable.sel_setting_on_off_no);
        voiceTipType = settingsManager.getVoiceTipType();
        updateVoiceIcons();
        ArrayList<AppLanguage> languageList = new ArrayList<>();
        String language2 = settingsManager.getLanguage2();
        int selectedLanguage2= 0;

        boolean empty = TextUtils.isEmpty(language2);
        if(empty){
            languageChooseTv.setText(R.string.language_auto);
        }
        AppLanguage[] languages = AppLanguage.values();
        // Only the first eight AppLanguage values are listed, so the enum must have at least
        // eight. An empty stored language shows the automatic label and keeps position 0.
        // Otherwise AUTO is never matched, and the entry whose locale language code equals the
        // stored string becomes the selection.
        for(int i=0;i<8;i++){
            AppLanguage language = languages[i];
            languageList.add(language);
            if(empty|| language.equals(AppLanguage.AUTO)){
                continue;
            }
            if(0 == language.locale.getLanguage().compareTo(language2)){
                languageChooseTv.setText(language.nameResId);
                // The ordinal can serve as the adapter position because the list is filled in enum
                // order starting at index 0.
                selectedLanguage2 = language.ordinal();
            }
        }
        languageAdapter = new LanguageAdapter(languageList, this, new LanguageSelectListener(this));
        languageAdapter.selectedPosition = selectedLanguage2;
        languageListRV.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        languageListRV.setItemAnimator(null);
        languageListRV.setAdapter(languageAdapter);
        // The attitude switch is hidden when getDrone returns "KY" or "YT".
        if(settingsManager.getDrone().equals("KY") ||settingsManager.getDrone().equals("YT")){
            attitudeCardView.setVisibility(View.GONE);
        }
        // The switch starts from the orientation the activity is actually in, not from the stored
        // KEY_SCREEN_PORTRAIT value.
        screenPortrait = isPortrait;
        sensorScreenMode = AppPreferences.preferences.getBoolean("KEY_SENSOR_SCREEN_MODE", false);
        screenImg.setImageResource(screenPortrait?R.drawable.sel_setting_on_off:R.drawable.sel_setting_on_off_no);
        sensorScreenImg.setImageResource(sensorScreenMode?R.drawable.sel_setting_on_off:R.drawable.sel_setting_on_off_no);

        // Portrait wires the text and image of each menu row plus the four style rows, while
        // landscape wires only the SettingItemViews. These are @Nullable bindings, so each set is
        // used only in the orientation whose branch wires it.
        if (isPortrait) {
            settingBandTv.setOnClickListener(clickListener);
            settingBandImg.setOnClickListener(clickListener);
            settingStyleTv.setOnClickListener(clickListener);
            settingStyleImg.setOnClickListener(clickListener);
            settingCacheImg.setOnClickListener(clickListener);
            settingCacheTv.setOnClickListener(clickListener);
            settingOtherTv.setOnClickListener(clickListener);
            settingOtherImg.setOnClickListener(clickListener);
            settingVersionTv.setOnClickListener(clickListener);
            settingVersionImg.setOnClickListener(clickListener);
            style1Tv.setOnClickListener(clickListener);
            style1Img.setOnClickListener(clickListener);
            style2Tv.setOnClickListener(clickListener);
            style2Img.setOnClickListener(clickListener);
            style3Tv.setOnClickListener(clickListener);
            style3Img.setOnClickListener(clickListener);
            style4Tv.setOnClickListener(clickListener);
            style4Img.setOnClickListener(clickListener);
        } else {
            settingBandSiv.setOnClickListener(clickListener);
            settingStyleSiv.setOnClickListener(clickListener);
            settingCacheSiv.setOnClickListener(clickListener);
            settingOtherSiv.setOnClickListener(clickListener);
            settingVersionSiv.setOnClickListener(clickListener);
        }
        if(deviceInfo != null){
            // function flag that enables band selection
            boolean netConn = ((deviceInfo.function & 0x80000)!=0);
            // When band selection is supported, the band menu becomes the starting menu and its
            // entry and divider are shown. Landscape then draws that panel, while portrait keeps
            // its initial layout until a menu is chosen.
            if(netConn){
                selectedMenu = SETTING_BAND;
                if (isPortrait) {
                    settingBandTv.setVisibility(View.VISIBLE);
                    settingBandImg.setVisibility(View.VISIBLE);
                }else {
                    settingBandSiv.setVisibility(View.VISIBLE);
                    updateSettingVisibility(true);
                }
                // settingBandLine is used in both orientations, so both layouts must contain it.
                settingBandLine.setVisibility(View.VISIBLE);
            }else if (!isPortrait) {
                updateSettingVisibility(true);
            }
        }else if (!isPortrait) {
            updateSettingVisibility(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The voice type and the voice-tip switch live only in fields while the screen is open.
        // They are saved here, and only when they differ from the stored value. The voice set is
        // reloaded only when the type changed.
        if(voiceTipType != settingsManager.getVoiceTipType()){
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putInt("KEY_VOICE_TIP_TYPE", voiceTipType);
            editor.commit();
            // voiceTipType indexes LocaleStrings.values(), so it must be a valid ordinal there.
            // The clicks above only ever set 0, 1 or 2.
            soundPoolHelper.loadVoice( LocaleStrings.values()[voiceTipType].strings);
        }
        if (voiceTipOpen != settingsManager.isVoiceTipOpen())
            StringUtils.putBoolean(AppPreferences.preferences, "KEY_VOICE_TIP_OPEN", voiceTipOpen);
    }

    /**
     * Types 0, 1 and 2 mark Chinese, Cantonese and English. Any other value leaves all three icons
     * as they were.
     */
    public final void updateVoiceIcons() {
        switch (voiceTipType){
            case 1:{
                voiceChineseImg.setImageResource(R.mipmap.ic_select_no);
                voiceCantoneseImg.setImageResource(R.mipmap.ic_select);
                voiceEnglishImg.setImageResource(R.mipmap.ic_select_no);
            }
            break;
            case 2:{
                voiceChineseImg.setImageResource(R.mipmap.ic_select_no);
                voiceCantoneseImg.setImageResource(R.mipmap.ic_select_no);
                voiceEnglishImg.setImageResource(R.mipmap.ic_select);
            }
            break;
            case 0:{
                voiceChineseImg.setImageResource(R.mipmap.ic_select);
                voiceCantoneseImg.setImageResource(R.mipmap.ic_select_no);
                voiceEnglishImg.setImageResource(R.mipmap.ic_select_no);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without camera info, the band name and the list selection are left as the layout has
        // them.
        if(deviceInfo == null)
            return ;
        int selection = 0;
        // deviceInfo.region is matched against column 0 parsed as hex, so a row starting "1A"
        // matches region 26. With no match, the first row is selected. A column 0 entry that is
        // not hex makes parseInt throw NumberFormatException.
        int rate_Band = deviceInfo.region;
        for (int i = 0; i < bandOptions.length; i++) {
            if (rate_Band == Integer.parseInt(bandOptions[i][0], 16)) {
                selection = i;
                break;
            }
        }
        showBandName(selection);
        bandAdapter.selectedPosition = selection;
        bandAdapter.notifyDataSetChanged();
    }

    final static int SETTING_BAND = 1;
    final static int SETTING_STYLE = 2;
    final static int SETTING_CACHE = 3;
    final static int SETTING_OTHER = 4;
    final static int SETTING_VERSION = 5;

}
