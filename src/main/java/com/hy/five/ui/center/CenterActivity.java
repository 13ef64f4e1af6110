/*
 * Drives the user-center screen: it shows the account state, can build a swipeable carousel from a
 * JSON list stored in preferences, and routes taps to the settings, flight-record, feedback,
 * system-log, login, avatar and EPTZ update screens. onCreate parses the stored list into
 * mallItems, adds one indicator dot per item to itemLayout and hands the list to an
 * ImagePagerAdapter. onPageSelected then calls selectPage, so the caption in title and the
 * highlighted dot follow the visible page. onResume runs on every return to the front and
 * refreshes the name, avatar and flight-record row from AppPreferences.
 */
package com.hy.five.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;

import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.center.avatar.AvatarChangeActivity;
import com.hy.five.ui.center.avatar.AvatarChangePortActivity;
import com.hy.five.ui.eptz_update.EptzUpdateActivity;
import com.hy.five.ui.feedback.FeedbackActivity;
import com.hy.five.ui.feedback.FeedbackPortActivity;
import com.hy.five.ui.login.LoginActivity;
import com.hy.five.ui.login.LoginPortActivity;
import com.hy.five.ui.recorder.FlyRecorderActivity;
import com.hy.five.ui.recorder.FlyRecorderPortActivity;
import com.hy.five.ui.setting.SettingActivity;
import com.hy.five.ui.setting.SettingPortActivity;
import com.hy.five.ui.systemLog.SystemLogActivity;
import com.hy.five.ui.systemLog.SystemLogPortActivity;

import app.adapter.headers.ImagePagerAdapter;
import app.center.ui.CenterClickListener;
import app.center.ui.CenterItemClickListener;
import app.common.AppPreferences;
import app.info.MallInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to page changes of its own ViewPager; only onPageSelected does any work.
 */
public class CenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.backImg)
public ImageView backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.setting_tv)
    public TextView settingTv;
    @BindView(R.id.setting_img)
    public ImageView settingImg;
    @BindView(R.id.flyRecord_tv)
    public TextView flyRecordTv;
    @BindView(R.id.flyRecord_img)
    public ImageView flyRecordImg;
    @BindView(R.id.feedbackRegister_tv)
    public TextView feedbackRegisterTv;
    @BindView(R.id.feedbackRegister_img)
    public ImageView feedbackRegisterImg;
    @BindView(R.id.systemLog_tv)
    public TextView systemLogTv;
    @BindView(R.id.systemLog_img)
    public ImageView systemLogImg;
    @BindView(R.id.lineV02)
public Guideline lineV02;
    @BindView(R.id.lineV3_8)
    public Guideline lineV38;
    @BindView(R.id.lineV4_1)
    public Guideline lineV41;
    @BindView(R.id.lineV9_7)
    public Guideline lineV97;
    @BindView(R.id.lineCV36)
    public Guideline lineCV36;
    @BindView(R.id.lineCV1_0)
    public Guideline lineCV10;
    @BindView(R.id.lineCV9_0)
    public Guideline lineCV90;
    @BindView(R.id.avatar_img)
    public ImageView avatarImg;
    @BindView(R.id.userName_tv)
    public TextView userNameTv;
    @BindView(R.id.userName_img)
    public ImageView userNameImg;
    @BindView(R.id.line30_img)
    public ImageView line40Img;
    @BindView(R.id.line50_img)
    public ImageView line52Img;
    @BindView(R.id.line60_img)
    public ImageView line64Img;
    @BindView(R.id.line70_img)
    public ImageView line78Img;
    @BindView(R.id.lineCH88)
    public Guideline lineCH88;

    @BindView(R.id.shoppingBar_img)
    public ImageView shoppingBarImg;
    @BindView(R.id.functionDeveloping_tv)
    public TextView functionDevelopingTv;
    @BindView(R.id.stayTuned_tv)
    public TextView stayTunedTv;
    @BindView(R.id.lineH12)
    public Guideline lineH12;
    @BindView(R.id.lineH15)
    public Guideline lineH15;
    @BindView(R.id.lineH9_3)
    public Guideline lineH93;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.itemLayout)
    public LinearLayout itemLayout;
    @BindView(R.id.title)
    public TextView title;

    /**
     * These four arrows are optional bindings that stay null when the inflated layout lacks the
     * id, yet onCreate uses them without a null check whenever isPortrait is true, so the portrait
     * layout must contain all four.
     */
    @Nullable
    @BindView(R.id.setting_go_img)
    public ImageView settingGoImg;
    @Nullable
    @BindView(R.id.flyRecord_go_img)
    public ImageView flyRecordGoImg;
    @Nullable
    @BindView(R.id.feedbackRegister_go_img)
    public ImageView feedbackRegisterGoImg;
    @Nullable
    @BindView(R.id.systemLog_go_img)
    public ImageView systemLogGoImg;

    /**
     * Indexed by AppPreferences.getUserAvatar(), so the stored avatar index must lie between 0 and
     * 5; entry 0 is also the picture shown when nobody is logged in.
     */
    public int[] avatarResIds = {R.drawable.user_avatar_0, R.drawable.user_avatar_1, R.drawable.user_avatar_2,
            R.drawable.user_avatar_3, R.drawable.user_avatar_4, R.drawable.user_avatar_5};

    public AppPreferences userManager;
    /**
     * Counts taps on the carousel caption and is never reset, so taps add up for the whole life of
     * this activity instance.
     */
    public int titleClickCount = 0;
    /**
     * Holds one dot per entry of mallItems at the same index; both lists stay null when no
     * carousel list is stored.
     */
    public ArrayList<ImageView> indicatorViews;
    public ArrayList<MallInfo> mallItems;

    /**
     * Landscape layout resource, paired with the portrait one returned by getLayoutResIDPort
     * below.
     */
    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_center;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_center_port;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before everything below, because titleTv, viewPager, itemLayout and
        // title are only assigned by it.
        ButterKnife.bind(this);

        titleTv.setText(R.string.center);
        userManager = AppPreferences.getInstance(this);

        // An empty string, whether stored or the default for a missing key, skips the whole
        // carousel block and leaves mallItems and indicatorViews null.
        String mallInfoStr = AppPreferences.prefs.getString("KEY_MALL_INFO", "");
        if(!mallInfoStr.isEmpty()) {
            viewPager.setVisibility(View.VISIBLE);
            // Created before parsing so a JSONException still leaves a non-null list: a malformed
            // array leaves it empty, and a bad element midway keeps the items parsed before it.
            mallItems = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(mallInfoStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    MallInfo item = new MallInfo();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Missing keys fall back to -1 for numbers and an empty string for text
                    // instead of throwing, e.g. an object holding only a title yields id -1,
                    // platformId -1 and empty image and url.
                    item.id = jsonObject.optInt("id", -1);
                    item.image = jsonObject.optString("image", "");
                    item.title = jsonObject.optString("title", "");
                    item.url = jsonObject.optString("url", "");
                    item.platformId = jsonObject.optInt("platformId", -1);
                    mallItems.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            indicatorViews = new ArrayList<>();
            // One dot per parsed item, each indicator_dot_size square with a left margin of the
            // same size, so three items give three dots spaced one dot apart.
            for (int i = 0; i < mallItems.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.indicator_dot_size), getResources().getDimensionPixelSize(R.dimen.indicator_dot_size));
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.indicator_dot_size);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.center_indicator_dot);
                indicatorViews.add(imageView);
                itemLayout.addView(imageView);
            }

            ImagePagerAdapter adapter = new ImagePagerAdapter(mallItems, this);
            // Taps on a carousel page go to a CenterItemClickListener built with this activity.
            adapter.listener = new CenterItemClickListener(this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // Registered after setCurrentItem(0), so the first page is never reported through
            // onPageSelected; the explicit selectPage(0) below covers it instead.
            viewPager.addOnPageChangeListener(this);

            // The guard is needed because selectPage(0) would throw on an empty list, which
            // happens when the stored array is empty or failed to parse.
            if (!mallItems.isEmpty()) {
                selectPage(0);
            }
        }

        // A single CenterClickListener serves all four arrow images.
        if(isPortrait){
            CenterClickListener listener = new CenterClickListener(this);
            settingGoImg.setOnClickListener(listener);
            flyRecordGoImg.setOnClickListener(listener);
            feedbackRegisterGoImg.setOnClickListener(listener);
            systemLogGoImg.setOnClickListener(listener);
        }
    }

    /**
     * Shows the caption of the item at position and marks only its dot selected; e.g. with three
     * items and position 1, dot 1 is selected and dots 0 and 2 are cleared. position must be a
     * valid index into mallItems.
     */
    public final void selectPage(int position){
        title.setText(mallItems.get(position).title);
        for (int i = 0; i < indicatorViews.size(); i++) {
            if(i == position){
                indicatorViews.get(i).setSelected(true);
            }else{
                indicatorViews.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every return to the foreground, a login or avatar change made in
        // the screens opened below shows up here.
        if(userManager.isUserLogin()) {
            userNameTv.setText(userManager.getUserName());
            avatarImg.setImageResource(avatarResIds[userManager.getUserAvatar()]);
        }else{
            userNameTv.setText(R.string.center_not_logged_in);
            avatarImg.setImageResource(avatarResIds[0]);
        }
        // For any drone value other than KY, null included, the flight-record icon, label, divider
        // and in portrait its arrow are made visible; for KY nothing is changed, so they keep the
        // visibility the layout gives them.
        if(!"KY".equals(userManager.getDrone())){
            flyRecordImg.setVisibility(View.VISIBLE);
            flyRecordTv.setVisibility(View.VISIBLE);
            line64Img.setVisibility(View.VISIBLE);
            if(isPortrait && flyRecordGoImg != null) {
                flyRecordGoImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Left empty, as only the selected page matters for the caption and dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each of these ids routes here; the clicked view's id picks the case, and listing both the
     * icon and the label of a row lets either one open the same screen.
     */
    @OnClick({R.id.backImg, R.id.avatar_img, R.id.userName_tv, R.id.userName_img, R.id.setting_tv,
            R.id.setting_img, R.id.flyRecord_img, R.id.flyRecord_tv, R.id.feedbackRegister_tv,
            R.id.feedbackRegister_img, R.id.systemLog_img, R.id.systemLog_tv, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.backImg:
                onBackPressed();
                break;
            //用户注册登录相关
            case R.id.avatar_img:
            case R.id.userName_tv:
            case R.id.userName_img:
                // Logged-in users go to the avatar screen and everyone else to login, each in its
                // portrait or landscape form.
                if (userManager.isUserLogin())
                    startActivity(new Intent(this, isPortrait ? AvatarChangePortActivity.class : AvatarChangeActivity.class));
                else
                    startActivity(new Intent(this, isPortrait() ? LoginPortActivity.class : LoginActivity.class));
                break;
            //设置
            case R.id.setting_tv:
            case R.id.setting_img:
                startActivity(new Intent(this, isPortrait ? SettingPortActivity.class : SettingActivity.class));
                break;
            //飞行记录
            case R.id.flyRecord_tv:
            case R.id.flyRecord_img:
                startActivity(new Intent(this, isPortrait ? FlyRecorderPortActivity.class : FlyRecorderActivity.class));
                break;
            //意见反馈
            case R.id.feedbackRegister_tv:
            case R.id.feedbackRegister_img:
                startActivity(new Intent(this, isPortrait ? FeedbackPortActivity.class : FeedbackActivity.class));
                break;
            //systemLog_img
            case R.id.systemLog_img:
            case R.id.systemLog_tv:
                startActivity(new Intent(this, isPortrait ? SystemLogPortActivity.class : SystemLogActivity.class));
                break;
            // Repeated taps on the title open the EPTZ update screen
            case R.id.title:
                // The first five taps only raise the count from 0 to 5; the sixth and every later
                // tap open EptzUpdateActivity, which has no portrait variant here.
                if (titleClickCount >= 5)
                    startActivity(new Intent(this, EptzUpdateActivity.class));
                else
                    titleClickCount++;
                break;
        }
    }

}
