/*
 * Binds the settings screen's views from an inflated layout into fields of a SettingActivity and
 * wires a set of them to one shared click handler, using ButterKnife's lookup helpers. The
 * constructor walks the layout once and assigns each field through a required or an optional
 * lookup. For each clickable view it also stores the view in a field of this class and attaches a
 * debouncing listener that forwards to target.onViewClicked. unbind reverses this: it nulls the
 * activity's bound fields, then detaches each stored listener, and it may run only once, because
 * the cleared target marks the binding as spent.
 */
package com.hy.five.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;
import com.hy.five.view.SettingItemView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and release all of its
 * view references with one unbind call; an instance stays tied to one target for its whole life.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to reach the activity's fields and
   * then sets it to null; that null is what makes a second unbind fail.
   */
  public SettingActivity target;

  /**
   * Each View field here mirrors one clickable activity field. It exists so unbind can still
   * remove the listener after the activity's own field has been nulled. Views bound without a
   * click handler get no such field.
   */
  public View backImgView;

  public View bandTvView;

  public View bandSelectLayoutView;

  public View styleSelectLayoutView;

  /**
   * The five cache fields hold the clickable cache_*_img views, not the scache_*_img views, which
   * are bound but take no clicks.
   */
  public View cacheVideoImgView;

  public View cachePhotoImgView;

  public View cacheMusicImgView;

  public View cacheRecordImgView;

  public View cacheSystemImgView;

  public View soundImgView;

  public View attitudeImgView;

  public View languageImgView;

  public View languageChooseTvView;

  public View voiceTipImgView;

  /**
   * For each voice language both the text and the image are clickable, so both are stored and both
   * route to the same handler, which has to tell them apart by the clicked view's id.
   */
  public View voiceChineseTvView;

  public View voiceChineseImgView;

  public View voiceCantoneseTvView;

  public View voiceCantoneseImgView;

  public View voiceEnglishTvView;

  public View voiceEnglishImgView;

  /**
   * screenImgView and sensorScreenImgView end the list of stored clickable views that unbind
   * detaches one by one.
   */
  public View screenImgView;

  public View sensorScreenImgView;

  /**
   * Must run on the main thread, with source being the root of the layout that holds these ids. If
   * a required id is missing, or the view has an incompatible type, the ButterKnife lookup throws
   * IllegalStateException naming the field from the description string. Construction then stops
   * partway, and the fields assigned before the failure stay set on the activity.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // One local serves every clickable binding: the assignment inside each castView call captures
    // the found view, so it can be stored and given a listener without a second lookup.
    View view;
    // findRequiredView locates the view and castView checks it against ImageView; the text "field
    // 'backImg' and method 'onViewClicked'" is used only in the exception message if either step
    // fails.
    target.backImg = Utils.castView(view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'"), R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable has run, and that
    // flag is shared by all its instances. A rapid double tap on any wired view therefore reaches
    // onViewClicked once. doClick passes the clicked view on, which is how the shared handler
    // tells the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that need no
    // listener; once this line returns, the field is not null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Optional lookups return null instead of throwing when the id is absent from source.
    // settingBandSiv through settingOtherSiv, and every other field bound this way, may therefore
    // be null, and the activity must check them before use.
    target.settingBandSiv = Utils.findOptionalViewAsType(source, R.id.setting_band_siv, "field 'settingBandSiv'", SettingItemView.class);
    target.settingStyleSiv = Utils.findOptionalViewAsType(source, R.id.setting_style_siv, "field 'settingStyleSiv'", SettingItemView.class);
    target.settingCacheSiv = Utils.findOptionalViewAsType(source, R.id.setting_cache_siv, "field 'settingCacheSiv'", SettingItemView.class);
    target.settingVersionSiv = Utils.findOptionalViewAsType(source, R.id.setting_version_siv, "field 'settingVersionSiv'", SettingItemView.class);
    target.settingOtherSiv = Utils.findOptionalViewAsType(source, R.id.setting_other_siv, "field 'settingOtherSiv'", SettingItemView.class);
    target.bandRvLayout = Utils.findRequiredViewAsType(source, R.id.band_rv_layout, "field 'bandRvLayout'", LinearLayout.class);
    target.bandTipsLayout = Utils.findRequiredViewAsType(source, R.id.band_tips_layout, "field 'bandTipsLayout'", ConstraintLayout.class);
    // Same pattern as backImg: the view goes to the activity's field, is kept in bandTvView for
    // unbind, and is wired to onViewClicked.
    target.bandTv = Utils.castView(view = Utils.findRequiredView(source, R.id.band_tv, "field 'bandTv' and method 'onViewClicked'"), R.id.band_tv, "field 'bandTv'", TextView.class);
    bandTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bandSelectTv = Utils.findRequiredViewAsType(source, R.id.band_select_tv, "field 'bandSelectTv'", TextView.class);
    target.bandSelectImg = Utils.findRequiredViewAsType(source, R.id.band_select_img, "field 'bandSelectImg'", ImageView.class);
    // The band selection row takes clicks as a whole ConstraintLayout, while its text and image
    // bound just above get no listener here.
    target.bandSelectLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.band_select_layout, "field 'bandSelectLayout' and method 'onViewClicked'"), R.id.band_select_layout, "field 'bandSelectLayout'", ConstraintLayout.class);
    bandSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both selection lists are required lookups, so band_select_rv and style_select_rv must exist
    // in every layout this binding is applied to.
    target.bandSelectRv = Utils.findRequiredViewAsType(source, R.id.band_select_rv, "field 'bandSelectRv'", RecyclerView.class);
    target.styleSelectRv = Utils.findRequiredViewAsType(source, R.id.style_select_rv, "field 'styleSelectRv'", RecyclerView.class);
    target.settingBondLayout = Utils.findRequiredViewAsType(source, R.id.setting_bond_layout, "field 'settingBondLayout'", ConstraintLayout.class);
    target.settingStyleLayout = Utils.findRequiredViewAsType(source, R.id.setting_style_layout, "field 'settingStyleLayout'", ConstraintLayout.class);
    target.settingCacheLayout = Utils.findRequiredViewAsType(source, R.id.setting_cache_layout, "field 'settingCacheLayout'", ConstraintLayout.class);
    target.settingVersionLayout = Utils.findRequiredViewAsType(source, R.id.setting_version_layout, "field 'settingVersionLayout'", ConstraintLayout.class);
    // The two band tip title and body pairs are required TextViews, so all four ids must be
    // present or construction throws.
    target.bandTipsTitle1 = Utils.findRequiredViewAsType(source, R.id.band_tips_title_1, "field 'bandTipsTitle1'", TextView.class);
    target.bandTips1 = Utils.findRequiredViewAsType(source, R.id.band_tips_1, "field 'bandTips1'", TextView.class);
    target.bandTipsTitle2 = Utils.findRequiredViewAsType(source, R.id.band_tips_title_2, "field 'bandTipsTitle2'", TextView.class);
    target.bandTips2 = Utils.findRequiredViewAsType(source, R.id.band_tips_2, "field 'bandTips2'", TextView.class);
    target.styleSelectTv = Utils.findRequiredViewAsType(source, R.id.style_select_tv, "field 'styleSelectTv'", TextView.class);
    target.styleSelectImg = Utils.findRequiredViewAsType(source, R.id.style_select_img, "field 'styleSelectImg'", ImageView.class);
    // style_select_layout mirrors band_select_layout: the container takes the click, and its text
    // and image bound just above get no listener.
    target.styleSelectLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.style_select_layout, "field 'styleSelectLayout' and method 'onViewClicked'"), R.id.style_select_layout, "field 'styleSelectLayout'", ConstraintLayout.class);
    styleSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.styleImg = Utils.findRequiredViewAsType(source, R.id.style_img, "field 'styleImg'", ImageView.class);
    target.styleRvLayout = Utils.findRequiredViewAsType(source, R.id.style_rv_layout, "field 'styleRvLayout'", LinearLayout.class);
    // scache_video_img and cache_video_img are distinct ids, and only the second is made clickable
    // and stored for unbind. The same split repeats for photo, music, record and system.
    target.scacheVideoImg = Utils.findRequiredViewAsType(source, R.id.scache_video_img, "field 'scacheVideoImg'", ImageView.class);
    target.cacheVideoTv = Utils.findRequiredViewAsType(source, R.id.cache_video_tv, "field 'cacheVideoTv'", TextView.class);
    target.cacheVideoImg = Utils.castView(view = Utils.findRequiredView(source, R.id.cache_video_img, "field 'cacheVideoImg' and method 'onViewClicked'"), R.id.cache_video_img, "field 'cacheVideoImg'", ImageView.class);
    cacheVideoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scachePhotoImg = Utils.findRequiredViewAsType(source, R.id.scache_photo_img, "field 'scachePhotoImg'", ImageView.class);
    target.cachePhotoTv = Utils.findRequiredViewAsType(source, R.id.cache_photo_tv, "field 'cachePhotoTv'", TextView.class);
    target.cachePhotoImg = Utils.castView(view = Utils.findRequiredView(source, R.id.cache_photo_img, "field 'cachePhotoImg' and method 'onViewClicked'"), R.id.cache_photo_img, "field 'cachePhotoImg'", ImageView.class);
    cachePhotoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scacheMusicImg = Utils.findRequiredViewAsType(source, R.id.scache_music_img, "field 'scacheMusicImg'", ImageView.class);
    target.cacheMusicTv = Utils.findRequiredViewAsType(source, R.id.cache_music_tv, "field 'cacheMusicTv'", TextView.class);
    target.cacheMusicImg = Utils.castView(view = Utils.findRequiredView(source, R.id.cache_music_img, "field 'cacheMusicImg' and method 'onViewClicked'"), R.id.cache_music_img, "field 'cacheMusicImg'", ImageView.class);
    cacheMusicImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scacheRecordImg = Utils.findRequiredViewAsType(source, R.id.scache_record_img, "field 'scacheRecordImg'", ImageView.class);
    target.cacheRecordTv = Utils.findRequiredViewAsType(source, R.id.cache_record_tv, "field 'cacheRecordTv'", TextView.class);
    target.cacheRecordImg = Utils.castView(view = Utils.findRequiredView(source, R.id.cache_record_img, "field 'cacheRecordImg' and method 'onViewClicked'"), R.id.cache_record_img, "field 'cacheRecordImg'", ImageView.class);
    cacheRecordImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scacheSystemImg = Utils.findRequiredViewAsType(source, R.id.scache_system_img, "field 'scacheSystemImg'", ImageView.class);
    target.cacheSystemTv = Utils.findRequiredViewAsType(source, R.id.cache_system_tv, "field 'cacheSystemTv'", TextView.class);
    target.cacheSystemImg = Utils.castView(view = Utils.findRequiredView(source, R.id.cache_system_img, "field 'cacheSystemImg' and method 'onViewClicked'"), R.id.cache_system_img, "field 'cacheSystemImg'", ImageView.class);
    cacheSystemImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The version image and texts are plain required bindings with no listener.
    target.versionImg = Utils.findRequiredViewAsType(source, R.id.version_img, "field 'versionImg'", ImageView.class);
    target.versionAppTv = Utils.findRequiredViewAsType(source, R.id.version_app_tv, "field 'versionAppTv'", TextView.class);
    target.versionNumberTv = Utils.findRequiredViewAsType(source, R.id.version_number_tv, "field 'versionNumberTv'", TextView.class);
    // Guidelines are required lookups like any other view, so a layout that lacks one of these
    // guideline ids fails construction here.
    target.lineH12 = Utils.findRequiredViewAsType(source, R.id.line_h_12, "field 'lineH12'", Guideline.class);
    target.lineH15 = Utils.findRequiredViewAsType(source, R.id.line_h_15, "field 'lineH15'", Guideline.class);
    target.lineH93 = Utils.findRequiredViewAsType(source, R.id.line_h_93, "field 'lineH93'", Guideline.class);
    target.lineV02 = Utils.findRequiredViewAsType(source, R.id.line_v_02, "field 'lineV02'", Guideline.class);
    target.lineV38 = Utils.findRequiredViewAsType(source, R.id.line_v_38, "field 'lineV38'", Guideline.class);
    target.lineV41 = Utils.findRequiredViewAsType(source, R.id.line_v_41, "field 'lineV41'", Guideline.class);
    target.lineV97 = Utils.findRequiredViewAsType(source, R.id.line_v_97, "field 'lineV97'", Guideline.class);
    target.soundTv = Utils.findRequiredViewAsType(source, R.id.sound_tv, "field 'soundTv'", TextView.class);
    // Sound and attitude bind their label as plain text; only the image is made clickable and
    // stored.
    target.soundImg = Utils.castView(view = Utils.findRequiredView(source, R.id.sound_img, "field 'soundImg' and method 'onViewClicked'"), R.id.sound_img, "field 'soundImg'", ImageView.class);
    soundImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.attitudeTv = Utils.findRequiredViewAsType(source, R.id.attitude_tv, "field 'attitudeTv'", TextView.class);
    target.attitudeImg = Utils.castView(view = Utils.findRequiredView(source, R.id.attitude_img, "field 'attitudeImg' and method 'onViewClicked'"), R.id.attitude_img, "field 'attitudeImg'", ImageView.class);
    attitudeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // attitudeCardView and settingOtherLayout are required, while the setting*Siv rows above are
    // optional, so a layout may omit those rows but not these containers.
    target.attitudeCardView = Utils.findRequiredViewAsType(source, R.id.attitude_card_view, "field 'attitudeCardView'", CardView.class);
    target.settingOtherLayout = Utils.findRequiredViewAsType(source, R.id.setting_other_layout, "field 'settingOtherLayout'", NestedScrollView.class);
    // Like the other guidelines, line_s_v_85_2 is required, and a missing id throws.
    target.lineSV852 = Utils.findRequiredViewAsType(source, R.id.line_s_v_85_2, "field 'lineSV852'", Guideline.class);
    // languageImg and languageChooseTv are both clickable and share onViewClicked with every other
    // wired view.
    target.languageImg = Utils.castView(view = Utils.findRequiredView(source, R.id.language_img, "field 'languageImg' and method 'onViewClicked'"), R.id.language_img, "field 'languageImg'", ImageView.class);
    languageImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.languageChooseTv = Utils.castView(view = Utils.findRequiredView(source, R.id.language_choose_tv, "field 'languageChooseTv' and method 'onViewClicked'"), R.id.language_choose_tv, "field 'languageChooseTv'", TextView.class);
    languageChooseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the voice tip image takes clicks; voiceTipTv and voiceTipBottomImg, bound just below,
    // are plain bindings.
    target.voiceTipImg = Utils.castView(view = Utils.findRequiredView(source, R.id.voice_tip_img, "field 'voiceTipImg' and method 'onViewClicked'"), R.id.voice_tip_img, "field 'voiceTipImg'", ImageView.class);
    voiceTipImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.voiceTipTv = Utils.findRequiredViewAsType(source, R.id.voice_tip_tv, "field 'voiceTipTv'", TextView.class);
    target.voiceTipBottomImg = Utils.findRequiredViewAsType(source, R.id.voice_tip_bottom_img, "field 'voiceTipBottomImg'", ImageView.class);
    // The six voice bindings that follow alternate text and image for each of the three languages.
    // Each is stored in its own View field so that unbind can detach all six.
    target.voiceChineseTv = Utils.castView(view = Utils.findRequiredView(source, R.id.voice_chinese_tv, "field 'voiceChineseTv' and method 'onViewClicked'"), R.id.voice_chinese_tv, "field 'voiceChineseTv'", TextView.class);
    voiceChineseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.voiceChineseImg = Utils.castView(view = Utils.findRequiredView(source, R.id.voice_chinese_img, "field 'voiceChineseImg' and method 'onViewClicked'"), R.id.voice_chinese_img, "field 'voiceChineseImg'", ImageView.class);
    voiceChineseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.voiceCantoneseTv = Utils.castView(view = Utils.findRequiredView(source, R.id.voice_cantonese_tv, "field 'voiceCantoneseTv' and method 'onViewClicked'"), R.id.voice_cantonese_tv, "field 'voiceCantoneseTv'", TextView.class);
    voiceCantoneseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.voiceCantoneseImg = Utils.castView(view = Utils.findRequiredView(source, R.id.voice_cantonese_img, "field 'voiceCantoneseImg' and method 'onViewClicked'"), R.id.voice_cantonese_img, "field 'voiceCantoneseImg'", ImageView.class);
    voiceCantoneseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.voiceEnglishTv = Utils.castView(view = Utils.findRequiredView(source, R.id.voice_english_tv, "field 'voiceEnglishTv' and method 'onViewClicked'"), R.id.voice_english_tv, "field 'voiceEnglishTv'", TextView.class);
    voiceEnglishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.voiceEnglishImg = Utils.castView(view = Utils.findRequiredView(source, R.id.voice_english_img, "field 'voiceEnglishImg' and method 'onViewClicked'"), R.id.voice_english_img, "field 'voiceEnglishImg'", ImageView.class);
    voiceEnglishImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // screenImg and sensorScreenImg are the last clickable views bound; their stored fields end
    // the list that unbind walks.
    target.screenImg = Utils.castView(view = Utils.findRequiredView(source, R.id.screen_img, "field 'screenImg' and method 'onViewClicked'"), R.id.screen_img, "field 'screenImg'", ImageView.class);
    screenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sensorScreenImg = Utils.castView(view = Utils.findRequiredView(source, R.id.sensor_screen_img, "field 'sensorScreenImg' and method 'onViewClicked'"), R.id.sensor_screen_img, "field 'sensorScreenImg'", ImageView.class);
    sensorScreenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Required containers for the voice tip and side panels: rightCardView must exist in every
    // layout, while menuCardView below is optional.
    target.voiceTipLayout = Utils.findRequiredViewAsType(source, R.id.voice_tip_layout, "field 'voiceTipLayout'", ConstraintLayout.class);
    target.voiceTipCardView = Utils.findRequiredViewAsType(source, R.id.voice_tip_card_view, "field 'voiceTipCardView'", CardView.class);
    target.rightCardView = Utils.findRequiredViewAsType(source, R.id.right_card_view, "field 'rightCardView'", CardView.class);
    // Optional, so menuCardView is null whenever the layout has no menu_card_view.
    target.menuCardView = Utils.findOptionalViewAsType(source, R.id.menu_card_view, "field 'menuCardView'", CardView.class);
    target.languageListCardView = Utils.findRequiredViewAsType(source, R.id.language_list_card_view, "field 'languageListCardView'", CardView.class);
    target.languageListRV = Utils.findRequiredViewAsType(source, R.id.language_list_rv, "field 'languageListRV'", RecyclerView.class);
    // Every binding from here to the end of the constructor is optional, so each of these fields
    // may be null, and none of them gets a listener.
    target.settingBandTv = Utils.findOptionalViewAsType(source, R.id.setting_band_tv, "field 'settingBandTv'", TextView.class);
    target.settingBandImg = Utils.findOptionalViewAsType(source, R.id.setting_band_img, "field 'settingBandImg'", ImageView.class);
    target.settingBandLine = Utils.findOptionalViewAsType(source, R.id.setting_band_line, "field 'settingBandLine'", ImageView.class);
    target.settingStyleTv = Utils.findOptionalViewAsType(source, R.id.setting_style_tv, "field 'settingStyleTv'", TextView.class);
    target.settingStyleImg = Utils.findOptionalViewAsType(source, R.id.setting_style_img, "field 'settingStyleImg'", ImageView.class);
    target.settingCacheTv = Utils.findOptionalViewAsType(source, R.id.setting_cache_tv, "field 'settingCacheTv'", TextView.class);
    target.settingCacheImg = Utils.findOptionalViewAsType(source, R.id.setting_cache_img, "field 'settingCacheImg'", ImageView.class);
    target.settingOtherTv = Utils.findOptionalViewAsType(source, R.id.setting_other_tv, "field 'settingOtherTv'", TextView.class);
    target.settingOtherImg = Utils.findOptionalViewAsType(source, R.id.setting_other_img, "field 'settingOtherImg'", ImageView.class);
    target.settingVersionTv = Utils.findOptionalViewAsType(source, R.id.setting_version_tv, "field 'settingVersionTv'", TextView.class);
    target.settingVersionImg = Utils.findOptionalViewAsType(source, R.id.setting_version_img, "field 'settingVersionImg'", ImageView.class);
    // The four style entries bind text and image pairs by index; an absent id leaves the matching
    // field null.
    target.style1Tv = Utils.findOptionalViewAsType(source, R.id.style_1_tv, "field 'style1Tv'", TextView.class);
    target.style1Img = Utils.findOptionalViewAsType(source, R.id.style_1_img, "field 'style1Img'", ImageView.class);
    target.style2Tv = Utils.findOptionalViewAsType(source, R.id.style_2_tv, "field 'style2Tv'", TextView.class);
    target.style2Img = Utils.findOptionalViewAsType(source, R.id.style_2_img, "field 'style2Img'", ImageView.class);
    target.style3Tv = Utils.findOptionalViewAsType(source, R.id.style_3_tv, "field 'style3Tv'", TextView.class);
    target.style3Img = Utils.findOptionalViewAsType(source, R.id.style_3_img, "field 'style3Img'", ImageView.class);
    target.style4Tv = Utils.findOptionalViewAsType(source, R.id.style_4_tv, "field 'style4Tv'", TextView.class);
    target.style4Img = Utils.findOptionalViewAsType(source, R.id.style_4_img, "field 'style4Img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared at once while the activity's fields stay
    // reachable through the copy.
    SettingActivity target = this.target;
    // A second call stops here before touching any view or field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other cleanup. If a later step throws, a retry hits the guard
    // above instead of running half the cleanup again.
    this.target = null;

    // Each activity field the constructor assigned, required or optional, is set back to null so
    // the activity no longer holds the view tree; nulling an optional field that was already null
    // is harmless.
    target.backImg = null;
    target.titleTv = null;
    target.settingBandSiv = null;
    target.settingStyleSiv = null;
    target.settingCacheSiv = null;
    target.settingVersionSiv = null;
    target.settingOtherSiv = null;
    target.bandRvLayout = null;
    target.bandTipsLayout = null;
    target.bandTv = null;
    target.bandSelectTv = null;
    target.bandSelectImg = null;
    target.bandSelectLayout = null;
    target.bandSelectRv = null;
    target.styleSelectRv = null;
    target.settingBondLayout = null;
    target.settingStyleLayout = null;
    target.settingCacheLayout = null;
    target.settingVersionLayout = null;
    target.bandTipsTitle1 = null;
    target.bandTips1 = null;
    target.bandTipsTitle2 = null;
    target.bandTips2 = null;
    target.styleSelectTv = null;
    target.styleSelectImg = null;
    target.styleSelectLayout = null;
    target.styleImg = null;
    target.styleRvLayout = null;
    target.scacheVideoImg = null;
    target.cacheVideoTv = null;
    target.cacheVideoImg = null;
    target.scachePhotoImg = null;
    target.cachePhotoTv = null;
    target.cachePhotoImg = null;
    target.scacheMusicImg = null;
    target.cacheMusicTv = null;
    target.cacheMusicImg = null;
    target.scacheRecordImg = null;
    target.cacheRecordTv = null;
    target.cacheRecordImg = null;
    target.scacheSystemImg = null;
    target.cacheSystemTv = null;
    target.cacheSystemImg = null;
    target.versionImg = null;
    target.versionAppTv = null;
    target.versionNumberTv = null;
    target.lineH12 = null;
    target.lineH15 = null;
    target.lineH93 = null;
    target.lineV02 = null;
    target.lineV38 = null;
    target.lineV41 = null;
    target.lineV97 = null;
    target.soundTv = null;
    target.soundImg = null;
    target.attitudeTv = null;
    target.attitudeImg = null;
    target.attitudeCardView = null;
    target.settingOtherLayout = null;
    target.lineSV852 = null;
    target.languageImg = null;
    target.languageChooseTv = null;
    target.voiceTipImg = null;
    target.voiceTipTv = null;
    target.voiceTipBottomImg = null;
    target.voiceChineseTv = null;
    target.voiceChineseImg = null;
    target.voiceCantoneseTv = null;
    target.voiceCantoneseImg = null;
    target.voiceEnglishTv = null;
    target.voiceEnglishImg = null;
    target.screenImg = null;
    target.sensorScreenImg = null;
    target.voiceTipLayout = null;
    target.voiceTipCardView = null;
    target.rightCardView = null;
    // menuCardView is nulled like the rest, even though it may never have been found.
    target.menuCardView = null;
    target.languageListCardView = null;
    target.languageListRV = null;
    target.settingBandTv = null;
    target.settingBandImg = null;
    target.settingBandLine = null;
    target.settingStyleTv = null;
    target.settingStyleImg = null;
    target.settingCacheTv = null;
    target.settingCacheImg = null;
    target.settingOtherTv = null;
    target.settingOtherImg = null;
    target.settingVersionTv = null;
    target.settingVersionImg = null;
    target.style1Tv = null;
    target.style1Img = null;
    target.style2Tv = null;
    target.style2Img = null;
    target.style3Tv = null;
    target.style3Img = null;
    target.style4Tv = null;
    target.style4Img = null;

    // Listeners are removed through the stored views rather than the activity's fields, which are
    // already null at this point. Each stored view was set in the constructor, so none of them is
    // null on the first successful unbind.
    backImgView.setOnClickListener(null);
    backImgView = null;
    bandTvView.setOnClickListener(null);
    bandTvView = null;
    bandSelectLayoutView.setOnClickListener(null);
    bandSelectLayoutView = null;
    styleSelectLayoutView.setOnClickListener(null);
    styleSelectLayoutView = null;
    cacheVideoImgView.setOnClickListener(null);
    cacheVideoImgView = null;
    cachePhotoImgView.setOnClickListener(null);
    cachePhotoImgView = null;
    cacheMusicImgView.setOnClickListener(null);
    cacheMusicImgView = null;
    cacheRecordImgView.setOnClickListener(null);
    cacheRecordImgView = null;
    cacheSystemImgView.setOnClickListener(null);
    cacheSystemImgView = null;
    soundImgView.setOnClickListener(null);
    soundImgView = null;
    attitudeImgView.setOnClickListener(null);
    attitudeImgView = null;
    languageImgView.setOnClickListener(null);
    languageImgView = null;
    languageChooseTvView.setOnClickListener(null);
    languageChooseTvView = null;
    voiceTipImgView.setOnClickListener(null);
    voiceTipImgView = null;
    voiceChineseTvView.setOnClickListener(null);
    voiceChineseTvView = null;
    voiceChineseImgView.setOnClickListener(null);
    voiceChineseImgView = null;
    voiceCantoneseTvView.setOnClickListener(null);
    voiceCantoneseTvView = null;
    voiceCantoneseImgView.setOnClickListener(null);
    voiceCantoneseImgView = null;
    voiceEnglishTvView.setOnClickListener(null);
    voiceEnglishTvView = null;
    voiceEnglishImgView.setOnClickListener(null);
    voiceEnglishImgView = null;
    screenImgView.setOnClickListener(null);
    screenImgView = null;
    // After this last pair, every stored view field is null and the binding holds no reference
    // into the layout.
    sensorScreenImgView.setOnClickListener(null);
    sensorScreenImgView = null;
  }
}
