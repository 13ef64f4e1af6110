/*
 * Drives the app's settings screen in two layouts: a portrait one that switches between a menu
 * list and one panel at a time, and a landscape one that shows a menu beside the selected panel.
 * onCreate binds the views, loads stored preferences and device info through AppPreferences,
 * builds the band, style and language lists, and picks the first panel. From then on selectedMenu
 * records which panel is open, and selectMenu, updateSettingVisibility and onBackPressed move
 * between panels through it. onViewClicked handles the switches and cache deletion; most switches
 * are written to shared preferences at once, but the voice tip switch and voice type stay in
 * fields until onDestroy saves them. onResume matches the device's region code against the band
 * list to show the current band.
 */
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

import app.util.StringUtils;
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

    /**
     * Preference wrapper set in onCreate. onDestroy compares its getters with the in-memory fields
     * to decide what to write back.
     */
    public AppPreferences settingsManager;
    /**
     * Set from LocaleHelper.isDomestic in onCreate and used only to choose which table fills
     * bandOptions.
     */
    public boolean isDomesticRegion =false;
    @BindView(R.id.attitude_card_view)
    public CardView attitudeCardView;
    @BindView(R.id.attitude_img)
    public ImageView attitudeImg;
    @BindView(R.id.attitude_tv)
    public TextView attitudeTv;
    @BindView(R.id.back_img)
    public ImageView backImg;
    @BindView(R.id.band_rv_layout)
    public LinearLayout bandRvLayout;
    /**
     * Adapter over bandOptions. onResume moves its selectedPosition to the row whose code matches
     * the device region.
     */
    public AreaAdapter bandAdapter;
    @BindView(R.id.band_select_img)
    public ImageView bandSelectImg;
    @BindView(R.id.band_select_layout)
    public ConstraintLayout bandSelectLayout;
    @BindView(R.id.band_select_rv)
    public RecyclerView bandSelectRv;
    @BindView(R.id.band_select_tv)
    public TextView bandSelectTv;
    @BindView(R.id.band_tips_1)
    public TextView bandTips1;
    @BindView(R.id.band_tips_2)
    public TextView bandTips2;
    @BindView(R.id.band_tips_layout)
    public ConstraintLayout bandTipsLayout;
    @BindView(R.id.band_tips_title_1)
    public TextView bandTipsTitle1;
    @BindView(R.id.band_tips_title_2)
    public TextView bandTipsTitle2;
    @BindView(R.id.band_tv)
    public TextView bandTv;
    /**
     * Camera info read from AppPreferences. It may be null; then the band list cannot be opened
     * and onResume returns without touching the band label.
     */
    public CameraInfo deviceInfo;
    @BindView(R.id.cache_music_img)
    public ImageView cacheMusicImg;
    @BindView(R.id.cache_music_tv)
    public TextView cacheMusicTv;
    @BindView(R.id.cache_photo_img)
    public ImageView cachePhotoImg;
    @BindView(R.id.cache_photo_tv)
    public TextView cachePhotoTv;
    @BindView(R.id.cache_record_img)
    public ImageView cacheRecordImg;
    @BindView(R.id.cache_record_tv)
    public TextView cacheRecordTv;
    @BindView(R.id.cache_system_img)
    public ImageView cacheSystemImg;
    @BindView(R.id.cache_system_tv)
    public TextView cacheSystemTv;
    @BindView(R.id.cache_video_img)
    public ImageView cacheVideoImg;
    @BindView(R.id.cache_video_tv)
    public TextView cacheVideoTv;
    /**
     * These handles are rebuilt on every refreshCacheSizes call. The delete dialogs in
     * onViewClicked read them, so they must be set before a dialog can be confirmed, which the
     * call in onCreate ensures.
     */
    public File videoCacheFile;
    public File photoCacheFile;
    public File musicCacheFile;
    public File systemCacheFile;
    public File recordCacheFile;
    /**
     * Each row holds a region code as hexadecimal text in [0] and a display name in [1], as read
     * by onResume and showBandName.
     */
    public String[][] bandOptions;
    @BindView(R.id.language_choose_tv)
    public TextView languageChooseTv;
    @BindView(R.id.language_img)
    public ImageView languageImg;
    @BindView(R.id.language_list_card_view)
    public CardView languageListCardView;
    @BindView(R.id.language_list_rv)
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
    @BindView(R.id.line_v_02)
    public Guideline lineV02;
    @BindView(R.id.line_v_38)
    public Guideline lineV38;
    @BindView(R.id.line_v_41)
    public Guideline lineV41;
    @BindView(R.id.line_v_97)
    public Guideline lineV97;
    @Nullable
    @BindView(R.id.menu_card_view)
    public CardView menuCardView;
    @BindView(R.id.right_card_view)
    public CardView rightCardView;
    @BindView(R.id.scache_music_img)
    public ImageView scacheMusicImg;
    @BindView(R.id.scache_photo_img)
    public ImageView scachePhotoImg;
    @BindView(R.id.scache_record_img)
    public ImageView scacheRecordImg;
    @BindView(R.id.scache_system_img)
    public ImageView scacheSystemImg;
    @BindView(R.id.scache_video_img)
    public ImageView scacheVideoImg;
    @BindView(R.id.screen_img)
    public ImageView screenImg;
    @BindView(R.id.sensor_screen_img)
    public ImageView sensorScreenImg;
    @Nullable
    @BindView(R.id.setting_band_img)
    public ImageView settingBandImg;
    @Nullable
    @BindView(R.id.setting_band_line)
    public ImageView settingBandLine;
    @Nullable
    @BindView(R.id.setting_band_siv)
    public SettingItemView settingBandSiv;
    @Nullable
    @BindView(R.id.setting_band_tv)
    public TextView settingBandTv;
    @BindView(R.id.setting_bond_layout)
    public ConstraintLayout settingBondLayout;
    @Nullable
    @BindView(R.id.setting_cache_img)
    public ImageView settingCacheImg;
    @BindView(R.id.setting_cache_layout)
    public ConstraintLayout settingCacheLayout;
    @Nullable
    @BindView(R.id.setting_cache_siv)
    public SettingItemView settingCacheSiv;
    @Nullable
    @BindView(R.id.setting_cache_tv)
    public TextView settingCacheTv;
    @Nullable
    @BindView(R.id.setting_other_img)
    public ImageView settingOtherImg;
    @BindView(R.id.setting_other_layout)
    public NestedScrollView settingOtherLayout;
    @Nullable
    @BindView(R.id.setting_other_siv)
    public SettingItemView settingOtherSiv;
    @Nullable
    @BindView(R.id.setting_other_tv)
    public TextView settingOtherTv;
    @Nullable
    @BindView(R.id.setting_style_img)
    public ImageView settingStyleImg;
    @BindView(R.id.setting_style_layout)
    public ConstraintLayout settingStyleLayout;
    @Nullable
    @BindView(R.id.setting_style_siv)
    public SettingItemView settingStyleSiv;
    @Nullable
    @BindView(R.id.setting_style_tv)
    public TextView settingStyleTv;
    @Nullable
    @BindView(R.id.setting_version_img)
    public ImageView settingVersionImg;
    @BindView(R.id.setting_version_layout)
    public ConstraintLayout settingVersionLayout;
    @Nullable
    @BindView(R.id.setting_version_siv)
    public SettingItemView settingVersionSiv;
    @Nullable
    @BindView(R.id.setting_version_tv)
    public TextView settingVersionTv;
    @BindView(R.id.sound_img)
    public ImageView soundImg;
    @BindView(R.id.sound_tv)
    public TextView soundTv;
    @Nullable
    @BindView(R.id.style_1_img)
    public ImageView style1Img;
    @Nullable
    @BindView(R.id.style_1_tv)
    public TextView style1Tv;
    @Nullable
    @BindView(R.id.style_2_img)
    public ImageView style2Img;
    @Nullable
    @BindView(R.id.style_2_tv)
    public TextView style2Tv;
    @Nullable
    @BindView(R.id.style_3_img)
    public ImageView style3Img;
    @Nullable
    @BindView(R.id.style_3_tv)
    public TextView style3Tv;
    @Nullable
    @BindView(R.id.style_4_img)
    public ImageView style4Img;
    @Nullable
    @BindView(R.id.style_4_tv)
    public TextView style4Tv;
    @BindView(R.id.style_img)
    public ImageView styleImg;
    @BindView(R.id.style_rv_layout)
    public LinearLayout styleRvLayout;
    @BindView(R.id.style_select_img)
    public ImageView styleSelectImg;
    @BindView(R.id.style_select_layout)
    public ConstraintLayout styleSelectLayout;
    @BindView(R.id.style_select_rv)
    public RecyclerView styleSelectRv;
    @BindView(R.id.style_select_tv)
    public TextView styleSelectTv;
    /**
     * Four localized style names filled in onCreate. Landscape code indexes this array directly
     * with the style id, so valid ids there are 0 to 3.
     */
    public String[] styleNames ;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.version_app_tv)
    public TextView versionAppTv;
    @BindView(R.id.version_img)
    public ImageView versionImg;
    @BindView(R.id.version_number_tv)
    public TextView versionNumberTv;
    @BindView(R.id.voice_cantonese_img)
    public ImageView voiceCantoneseImg;
    @BindView(R.id.voice_cantonese_tv)
    public TextView voiceCantoneseTv;
    @BindView(R.id.voice_chinese_img)
    public ImageView voiceChineseImg;
    @BindView(R.id.voice_chinese_tv)
    public TextView voiceChineseTv;
    @BindView(R.id.voice_english_img)
    public ImageView voiceEnglishImg;
    @BindView(R.id.voice_english_tv)
    public TextView voiceEnglishTv;
    @BindView(R.id.voice_tip_bottom_img)
    public ImageView voiceTipBottomImg;
    @BindView(R.id.voice_tip_card_view)
    public CardView voiceTipCardView;
    @BindView(R.id.voice_tip_img)
    public ImageView voiceTipImg;
    @BindView(R.id.voice_tip_layout)
    public ConstraintLayout voiceTipLayout;
    @BindView(R.id.voice_tip_tv)
    public TextView voiceTipTv;
    public static final int initialIndex = 0;
    /**
     * Id of the open panel: one of the SETTING_ constants, or 0 for the portrait menu list. It
     * starts as SETTING_OTHER, so landscape opens that panel unless onCreate switches to the band
     * panel.
     */
    public int selectedMenu =SETTING_OTHER;
    /**
     * Initialized from the current orientation in onCreate, not from the stored key, then flipped
     * and saved by the screen switch.
     */
    public boolean screenPortrait;
    public boolean sensorScreenMode;
    /**
     * In-memory copies of the voice tip switch and voice type. Clicks change only these fields;
     * onDestroy writes each back when it differs from the stored value.
     */
    public boolean voiceTipOpen = false;
    /**
     * Values 0, 1 and 2 select the Chinese, Cantonese and English images in updateVoiceIcons, and
     * the same value indexes LocaleStrings in onDestroy.
     */
    public int voiceTipType =0;


    /**
     * Single handler for every listed id; ButterKnife attaches it during the bind in onCreate.
     */
    @OnClick({R.id.back_img, R.id.band_tv, R.id.band_select_layout,R.id.style_select_layout, R.id.cache_video_img, R.id.cache_photo_img, R.id.cache_music_img, R.id.cache_record_img, R.id.cache_system_img,R.id.sound_img,
            R.id.attitude_img, R.id.language_choose_tv, R.id.language_img, R.id.voice_tip_img, R.id.screen_img,
            R.id.voice_chinese_img, R.id.voice_chinese_tv, R.id.voice_cantonese_img, R.id.voice_cantonese_tv, R.id.voice_english_tv, R.id.voice_english_img,
        R.id.sensor_screen_img})



    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attitude_img: {
                // The new value is the inverse of the icon's selected state rather than a fresh
                // read of the preference. updateAttitudeIcon then re-reads the stored value and
                // resets both the state and the image, which keeps the icon in step for the next
                // click.
                boolean attitudeOpen = !attitudeImg.isSelected();
                SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                editor.putBoolean("KEY_ATTITUDE_OPEN", attitudeOpen);
                // commit writes synchronously, so updateAttitudeIcon on the next line already
                // reads the new value.
                editor.commit();
                updateAttitudeIcon();
            }
            break;
            case R.id.back_img: {
                onBackPressed();
            }
            break;
            case R.id.band_select_layout: {
                // The band list opens only when device info exists and bit 0x80000 of its function
                // word is set. Otherwise the click returns without changing anything.
                if (deviceInfo != null){
                    // function flag that enables band selection
                    boolean netConn = ((deviceInfo.function & 0x80000) !=0);
                    if(netConn){}else return;
                }else return;

                // INVISIBLE rather than GONE keeps the list's space in the layout while it is
                // hidden.
                if (bandRvLayout.getVisibility() == View.VISIBLE) {
                    bandRvLayout.setVisibility(View.INVISIBLE);
                } else {
                    bandRvLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.style_select_layout: {
                if (styleRvLayout.getVisibility() == View.VISIBLE) {
                    styleRvLayout.setVisibility(View.INVISIBLE);
                } else {
                    // Closing is always allowed. Opening is skipped when
                    // AppUtils.isTypeOp0Sub101Group(deviceInfo) returns true, so for that device
                    // group the style list never opens from here.
                    if(AppUtils.isTypeOp0Sub101Group(deviceInfo)){}else
                    styleRvLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.cache_video_img: {
                // Asks for confirmation before deleting; the dialog's clickListener receives the
                // id of the tapped button. The next four cache cases repeat this block and differ
                // only in which File they delete.
                ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(this, R.layout.dialog_delete_confirm, new int[]{R.id.btnCancel, R.id.btnConfirm});
                actionDialogFragment.clickListener = (view2, id, parentFragment) -> {
                    switch (id) {
                        case R.id.btnCancel: {

                        }
                        break;
                        case R.id.btnConfirm: {
                            // After the video cache is deleted, refreshCacheSizes rebuilds all
                            // five File objects and relabels every entry. A deleted path that no
                            // longer exists then shows "0KB".
                            FileUtils2.deleteRecursively(videoCacheFile);
                            refreshCacheSizes();

                        }
                        break;
                    }
                    // Runs for both buttons, so cancel and confirm both close the dialog.
                    parentFragment.dismiss();
                };
                actionDialogFragment.setText2(getString(R.string.dialog_delete_confirm), R.id.tvLabel);
                actionDialogFragment.showDialog();
            }
            break;
            case R.id.cache_photo_img: {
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
            case R.id.cache_music_img: {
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
            case R.id.cache_record_img: {
                ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(this, R.layout.dialog_delete_confirm, new int[]{R.id.btnCancel, R.id.btnConfirm});
                actionDialogFragment.clickListener = (view2, id, parentFragment) -> {
                    switch (id) {
                        case R.id.btnCancel: {

                        }
                        break;
                        case R.id.btnConfirm: {
                            // The record entry is the single app database file, removed through
                            // the same helper used for the directories.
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
            case R.id.cache_system_img: {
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
            case R.id.sound_img: {
                // Uses the same inverse-of-icon pattern as the attitude switch. updateSoundIcon
                // reads the key with a default of true, so sound counts as on until it is first
                // turned off.
                boolean soundOpen = !soundImg.isSelected();
                SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                editor.putBoolean("KEY_SOUND_OPEN", soundOpen);
                editor.commit();
                updateSoundIcon();
            }
            break;
            case R.id.language_choose_tv:
            case R.id.language_img: {
                // The label and the arrow both toggle the language drop-down, and the arrow icon
                // flips to match its state.
                if (languageListCardView.getVisibility() == View.VISIBLE) {
                    languageListCardView.setVisibility(View.INVISIBLE);
                    languageImg.setImageResource(R.drawable.ico_active_component_icon_arrow_down);

                } else {
                    languageListCardView.setVisibility(View.VISIBLE);
                    languageImg.setImageResource(R.drawable.ico_active_component_icon_arrow_up);
                }
            }
            break;
            case R.id.voice_chinese_tv:
            case R.id.voice_chinese_img: {
                    // Only the field and the icons change here. The choice reaches storage and the
                    // sound pack in onDestroy.
                    voiceTipType = 0;
                    updateVoiceIcons();
            }
            break;
            case R.id.voice_cantonese_tv:
            case R.id.voice_cantonese_img: {
                    voiceTipType = 1;
                    updateVoiceIcons();
            }
            break;
            case R.id.voice_english_tv:
            case R.id.voice_english_img: {
                    voiceTipType = 2;
                    updateVoiceIcons();
            }
            break;
            case R.id.voice_tip_img: {
                // Not saved here; onDestroy saves it when it differs from
                // settingsManager.isVoiceTipOpen().
                voiceTipOpen = !voiceTipOpen;
                voiceTipImg.setImageResource(voiceTipOpen ? R.drawable.sel_setting_on_off : R.drawable.sel_setting_on_off_no);
                break;
            }
            case R.id.screen_img :{
                // Saved immediately, unlike the voice tip switch. onCreate never reads this key
                // back; it starts the switch from the current orientation instead.
                screenPortrait = !screenPortrait;
                screenImg.setImageResource(screenPortrait?R.drawable.sel_setting_on_off:R.drawable.sel_setting_on_off_no);
                StringUtils.putBoolean(AppPreferences.prefs, "KEY_SCREEN_PORTRAIT", screenPortrait);
                break;
            }
            case R.id.sensor_screen_img :{
                // Saved immediately; onCreate reads the same key back with a default of false.
                sensorScreenMode = !sensorScreenMode;
                sensorScreenImg.setImageResource(sensorScreenMode?R.drawable.sel_setting_on_off:R.drawable.sel_setting_on_off_no);
                StringUtils.putBoolean(AppPreferences.prefs, "KEY_SENSOR_SCREEN_MODE", sensorScreenMode);
                break;
            }
        }
    }
    /**
     * Recomputes the five cache labels. Each path is rebuilt from StorageManager, or from the app
     * database directory, on every call, so later deletions act on fresh handles. A path that does
     * not exist is shown as "0KB" rather than measured.
     */
    public final void refreshCacheSizes() {
        StorageManager storageManager = StorageManager.getInstance(this);
        // Argument 0 gives the path stored as the video cache and argument 1 the path stored as
        // the photo cache.
        videoCacheFile = new File(StorageManager.getPhotoOrVideoPath(0));
        photoCacheFile = new File(StorageManager.getPhotoOrVideoPath(1));
        musicCacheFile = new File(storageManager.getMusicPath());
        systemCacheFile = new File(StorageManager.getDbPath());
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
        // The record entry is one file, so its own length is used instead of FileUtils2.getSize.
        if (recordCacheFile.exists()) {
            cacheRecordTv.setText(getString(R.string.setting_cache_record, formatSize(recordCacheFile.length())));
        } else {
            cacheRecordTv.setText(getString(R.string.setting_cache_record, "0KB"));
        }
    }

    /**
     * Picks the largest unit that the size strictly exceeds and prints one decimal place.
     * Examples: 1536 bytes gives 1.5KB, 5,242,880 gives 5.0MB, and exactly 1,048,576 is not above
     * the MB bound, so it prints 1024.0KB. Sizes under 1024 still print in KB, so 512 gives 0.5KB.
     * String.format uses the default locale, so the decimal mark can be a comma.
     */
    public final String formatSize(long size) {
        String result;
        // 1024 * 1024 * 1024 is 1,073,741,824, which fits in an int, and the comparison widens it
        // to long. Dividing by a float constant keeps the fractional part of the quotient.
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

    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener clickListener = new SettingClickListener(this);
    /**
     * index must be a valid row of bandOptions; onResume passes the matched row or 0. A name
     * without "2.4G" gets "(5G)" appended, while a name containing that marker is shown unchanged.
     */
    public final void showBandName(int index) {
        String bandName = bandOptions[index][1];
        if (!bandName.contains("2.4G")) {
            bandName = StringUtils.concat(bandName,"(5G)");
        }
        bandSelectTv.setText(bandName);
    }
    /**
     * Applies selectedMenu to the panels. In portrait it first hides every panel, the menu card
     * and the right card, then shows only the panel for selectedMenu with its title, so the
     * selected argument has no effect there. A portrait id with no case, such as one above 5,
     * leaves everything hidden. In landscape only the current menu's panel and item view change,
     * so callers must clear the old panel before changing selectedMenu.
     */
    public final void updateSettingVisibility(boolean selected) {
        int visible = selected ? View.VISIBLE : View.INVISIBLE;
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
                // 0 is the portrait menu list: the menu card is shown under the main title and no
                // panel is shown.
                case 0:{
                    menuCardView.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.seetting);
                }
                break;
            }
        } else {
            switch (selectedMenu) {
                // The other-settings panel takes the right card's place: the card is hidden while
                // this panel is selected and shown again when it is deselected. The remaining
                // panels keep the right card visible.
                case SETTING_OTHER:{
                    settingOtherSiv.setSelectedState(selected);
                    settingOtherLayout.setVisibility(visible);
                    rightCardView.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
                }
                break;
                case SETTING_CACHE:{
                    settingCacheSiv.setSelectedState(selected);
                    settingCacheLayout.setVisibility(visible);
                    rightCardView.setVisibility(View.VISIBLE);
                }
                break;
                case SETTING_VERSION:{
                    settingVersionSiv.setSelectedState(selected);
                    settingVersionLayout.setVisibility(visible);
                    rightCardView.setVisibility(View.VISIBLE);
                }
                break;
                case SETTING_BAND:{
                    settingBandSiv.setSelectedState(selected);
                    settingBondLayout.setVisibility(visible);
                    rightCardView.setVisibility(View.VISIBLE);
                }
                break;
                case SETTING_STYLE:{
                    settingStyleSiv.setSelectedState(selected);
                    settingStyleLayout.setVisibility(visible);
                    rightCardView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
    /**
     * Portrait always redraws, since updateSettingVisibility hides everything else first.
     * Landscape does nothing when the menu is already open. Otherwise it hides the old panel while
     * selectedMenu still names it, then switches and shows the new one; done in the other order,
     * the old panel would stay visible.
     */
    public final void selectMenu(int menu){
        if (isPortrait) {
            selectedMenu = menu;
            updateSettingVisibility(true);
        } else {
            if (selectedMenu != menu) {
                updateSettingVisibility(false);
                selectedMenu = menu;
                updateSettingVisibility(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isPortrait) {
            if(selectedMenu >5 ) {
                selectedMenu=selectedMenu%10;
                updateSettingVisibility(true);
                return;
            }
            if(selectedMenu !=0) {
                selectedMenu=0;
                updateSettingVisibility(true);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Shows the attitude switch as stored through settingsManager and sets the image's selected
     * state, which the next click inverts.
     */
    public final void updateAttitudeIcon() {
        if (settingsManager.isAttitudeOpen()) {
            attitudeImg.setSelected(true);
            attitudeImg.setImageResource(R.drawable.sel_setting_on_off);
        } else {
            attitudeImg.setSelected(false);
            attitudeImg.setImageResource(R.drawable.sel_setting_on_off_no);
        }
    }

    /**
     * Mirrors the sound key into the icon; an absent key counts as on.
     */
    public final void updateSoundIcon() {
        if (AppPreferences.prefs.getBoolean("KEY_SOUND_OPEN", true)) {
            soundImg.setSelected(true);
            soundImg.setImageResource(R.drawable.sel_setting_on_off);
        } else {
            soundImg.setSelected(false);
            soundImg.setImageResource(R.drawable.sel_setting_on_off_no);
        }
    }
    /**
     * Portrait takes ids 1 to 4: it marks the matching row, marks the first row for any other
     * value (including 0), and saves whatever value was passed. Landscape takes indexes 0 to 3: it
     * takes the name from styleNames, picks the first icon for 0 or any unmatched value, and saves
     * nothing.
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
        // Layout id for landscape; getLayoutResIDPort returns the portrait one.
        return R.layout.activity_settting;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_settting_p;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before any bound field is used below.
        ButterKnife.bind(this);
        settingsManager =  AppPreferences.getInstance(SettingActivity.this);
        deviceInfo =  AppPreferences.getInstance(this).getCameraInfo();
        isDomesticRegion = LocaleHelper.isDomestic(this);
        // The region decides which band table appears. The band adapter and onResume both read
        // bandOptions, so it is set before them.
        bandOptions = isDomesticRegion ? CountryCodes.countryNamesZh : CountryCodes.countryCodes;
        // The app and firmware version labels are filled once here and are not refreshed later.
        versionAppTv.setText(getString(R.string.setting_app_version, AppUtils.getAppVersionName(this)));
        versionNumberTv.setText(getString(R.string.setting_fw_version, settingsManager.getFwVersion()));
        bandAdapter = new AreaAdapter(bandOptions);
        bandAdapter.listener = new BandItemClickListener(this);
        bandSelectRv.setLayoutManager(new LinearLayoutManager(SettingActivity.this));
        bandSelectRv.setHasFixedSize(true);
        // With nested scrolling off, the enclosing scroll container does the scrolling for this
        // list.
        bandSelectRv.setNestedScrollingEnabled(false);
        bandSelectRv.setAdapter(bandAdapter);
        styleNames = new String[]{
                getResources().getString(R.string.style1),getResources().getString(R.string.style2),
                getResources().getString(R.string.style3),getResources().getString(R.string.style4)
        };
        DropDownAdapter dropDownAdapter =new DropDownAdapter(Arrays.asList(styleNames), this, new DropDownSelectListener(this));
        // The stored style id serves both as the drop-down position and as the argument to
        // updateStyleIcons.
        int styleIndex = AppPreferences.getInstance(this).getStyleId();
        // A stored 4 would index past the four-entry styleNames array in landscape, so there it is
        // rewritten to 0 and saved before use.
        if(!isPortrait && styleIndex == 4){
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
        // Only the first eight AppLanguage values are listed, added in ordinal order from 0. Each
        // entry's ordinal therefore equals its adapter position, so selectedLanguage2 can use the
        // ordinal directly. The loop needs at least eight values to exist.
        ArrayList<AppLanguage> languageList = new ArrayList<>();
        String language2 = settingsManager.getLanguage2();
        int selectedLanguage2= 0;

        // With no stored language the label reads auto and the selection stays at position 0; the
        // loop then only fills the list.
        boolean empty = TextUtils.isEmpty(language2);
        if(empty){
            languageChooseTv.setText(R.string.language_auto);
        }
        AppLanguage[] languages = AppLanguage.values();
        for(int i=0;i<8;i++){
            AppLanguage language = languages[i];
            languageList.add(language);
            if(empty|| language.equals(AppLanguage.AUTO)){
                continue;
            }
            // Matches the locale's language code against the stored string, skipping AUTO. If
            // nothing matches, the label keeps its layout text and position 0 stays selected.
            if(0 == language.locale.getLanguage().compareTo(language2)){
                languageChooseTv.setText(language.nameResId);
                selectedLanguage2 = language.ordinal();
            }
        }
        languageAdapter = new LanguageAdapter(languageList, this, new LanguageSelectListener(this));
        languageAdapter.selectedPosition = selectedLanguage2;
        languageListRV.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // A null item animator means rows redraw without change animations when the selection
        // moves.
        languageListRV.setItemAnimator(null);
        languageListRV.setAdapter(languageAdapter);
        // The attitude card is hidden when getDrone() returns either of these two codes.
        if(settingsManager.getDrone().equals("KY") ||settingsManager.getDrone().equals("YT")){
            attitudeCardView.setVisibility(View.GONE);
        }
        // The screen switch starts from the orientation actually in use; the sensor switch starts
        // from its stored key.
        screenPortrait = isPortrait;
        sensorScreenMode = AppPreferences.prefs.getBoolean("KEY_SENSOR_SCREEN_MODE", false);
        screenImg.setImageResource(screenPortrait?R.drawable.sel_setting_on_off:R.drawable.sel_setting_on_off_no);
        sensorScreenImg.setImageResource(sensorScreenMode?R.drawable.sel_setting_on_off:R.drawable.sel_setting_on_off_no);

        // Portrait has a separate label view and icon view for each menu entry and style row, all
        // wired to the shared listener. Landscape uses one SettingItemView per menu entry.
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
        // The band entries are made visible only when device info reports the band bit, and the
        // band panel then becomes the starting one. In landscape, updateSettingVisibility(true)
        // opens whichever panel selectedMenu holds: SETTING_BAND or the default SETTING_OTHER.
        if(deviceInfo != null){
            // function flag that enables band selection
            boolean netConn = ((deviceInfo.function & 0x80000)!=0);
            if(netConn){
                selectedMenu = SETTING_BAND;
                if (isPortrait) {
                    settingBandTv.setVisibility(View.VISIBLE);
                    settingBandImg.setVisibility(View.VISIBLE);
                }else {
                    settingBandSiv.setVisibility(View.VISIBLE);
                    updateSettingVisibility(true);
                }
                settingBandLine.setVisibility(View.VISIBLE);
            }else if (!isPortrait) {
                updateSettingVisibility(true);
            }
        }else if (!isPortrait) {
            updateSettingVisibility(true);
        }
        // Portrait always starts on the menu list, overriding the band choice above, so the first
        // back press closes the activity.
        if (isPortrait) {
            selectedMenu = 0;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The voice type is written and the sound pack reloaded only when the type changed, with
        // LocaleStrings indexed by the type (0 to 2). commit finishes writing before the reload
        // starts.
        if(voiceTipType != settingsManager.getVoiceTipType()){
            SharedPreferences.Editor editor = AppPreferences.prefs.edit();
            editor.putInt("KEY_VOICE_TIP_TYPE", voiceTipType);
            editor.commit();
            soundPoolHelper.loadPackSounds(LocaleStrings.values()[voiceTipType].strings);
        }
        // The voice tip switch is written only if it differs from the stored value.
        if (voiceTipOpen != settingsManager.isVoiceTipOpen())
            StringUtils.putBoolean(AppPreferences.prefs, "KEY_VOICE_TIP_OPEN", voiceTipOpen);
    }

    /**
     * Marks exactly one of the three voice images for types 0 to 2; any other type leaves the
     * images as they were.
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
        // Runs on every resume so the band label follows deviceInfo.region; without device info
        // nothing changes.
        super.onResume();
        if(deviceInfo == null)
            return ;
        int selection = 0;
        int rate_Band = deviceInfo.region;
        // Each row's code is parsed as hexadecimal, so region 0x10 matches a row whose code is
        // "10". The first match wins; if no row matches, the first row is shown and selected.
        for (int i = 0; i < bandOptions.length; i++) {
            if (rate_Band == Integer.parseInt(bandOptions[i][0], 16)) {
                selection = i;
                break;
            }
        }
        showBandName(selection);
        bandAdapter.selectedPosition = selection;
        // Redraws every row so the mark on the previously selected row is cleared.
        bandAdapter.notifyDataSetChanged();
    }

    /**
     * Panel ids stored in selectedMenu. 0 is not among them and stands for the portrait menu list.
     */
    final static int SETTING_BAND = 1;
    final static int SETTING_STYLE = 2;
    final static int SETTING_CACHE = 3;
    final static int SETTING_OTHER = 4;
    final static int SETTING_VERSION = 5;

}
