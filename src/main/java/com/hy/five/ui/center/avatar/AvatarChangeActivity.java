/*
 * Lets a logged-in user pick an avatar, log out or deregister, with two layouts: landscape shows
 * one grid of avatarDrawables in a RecyclerView, and portrait shows tabbed pages of
 * AvatarGroupFragment inside a ViewPager. onCreate binds the views, builds whichever widgets the
 * current layout has, restores the saved avatar selection and prepares a DeregisterFragment for
 * later use. Taps arrive through onViewClicked and onItemClick. Logout, and the end of a
 * successful deregistration, both go through handler message 2. That message clears the saved
 * credentials, opens the login screen for the current orientation and finishes every activity the
 * application keeps in its list.
 */
package com.hy.five.ui.center.avatar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hy.five.HyApplication;
import com.hy.five.R;
import com.hy.five.adapter.AvatarAdapter;
import com.hy.five.adapter.AvatarPortraitAdapter;
import com.hy.five.fragment.DeregisterFragment;
import com.hy.five.network.RetrofitManager;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.login.LoginActivity;
import com.hy.five.ui.login.LoginPortActivity;

import app.util.StringUtils;
import app.util.AppUtils;
import app.center.avatar.AvatarChangeCallback;
import app.center.avatar.AvatarPagerAdapter;
import app.center.avatar.AvatarGroupFragment;
import app.center.avatar.AvatarDeregisterCallback;
import app.module.main.ui.center.avatar.AvatarTabSelectedListener;
import app.common.AppPreferences;
import app.listener.ItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarChangeActivity extends BaseActivity implements ItemClickListener {

    @BindView(R.id.back_img)
    public ImageView backImg;
    @BindView(R.id.avatar_img)
    public ImageView avatarImg;
    @BindView(R.id.user_name_tv)
    public TextView userNameTv;
    @BindView(R.id.user_name_img)
    public ImageView userNameImg;

    /**
     * Optional binding that stays null when the layout in use lacks this view, so it is only
     * touched on the landscape branch of onCreate.
     */
    @BindView(R.id.recycler_view)
    @Nullable
    public RecyclerView recyclerView;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.deregister_tv)
    public TextView deregisterTv;
    @BindView(R.id.out_tv)
    public TextView outTv;
    /**
     * Optional like recyclerView, but used only on the portrait branch, together with viewPager.
     */
    @BindView(R.id.tab_layout)
    @Nullable
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    @Nullable
    public ViewPager viewPager;

    public GridLayoutManager gridLayoutManager;
    public RetrofitManager retrofitManager;
    public AppPreferences userPrefs;
    public DeregisterFragment deregisterFragment;
    /**
     * First avatar number of each tab, in tab order. A stored number n belongs to the last tab
     * whose offset is below n, so 1 to 200 fall in tab 0 and 201 upward fall in tab 1.
     */
    public int[] tabOffsets = new int[]{0,200};

    public int[] avatarDrawables = new int[]{
            R.drawable.img_avatar01,
            R.drawable.img_avatar02,
            R.drawable.img_avatar03,
            R.drawable.img_avatar04,
            R.drawable.img_avatar05
    };
    /**
     * Drawables for the second portrait tab; avatarDrawables serve both the landscape grid and the
     * first tab.
     */
    public int[] portraitDrawables = {
            R.drawable.img_avatar01,
            R.drawable.img_avatar02,
            R.drawable.img_avatar03,
            R.drawable.img_avatar04,
            R.drawable.img_avatar05
    };
    /**
     * One title per tab, indexed by page group in onCreate, so it needs at least as many entries
     * as pageGroups.
     */
    public int[] tabTitleIds = new int[] {
            R.string.avatar,
            R.string.portrait,
    };
    /**
     * Set only in portrait; its index matches both the tab index and the tabOffsets index.
     */
    public AvatarGroupFragment[] pageGroups;
    /**
     * Set only in landscape; it stays null in portrait.
     */
    public AvatarAdapter avatarAdapter;
    /**
     * Handles messages on the thread that built the activity, so toasts and activity starts here
     * run there. Code 0 carries a deregistration reply as a JSON string in obj, code 1 reports a
     * failed connection and code 2 logs out.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // Only a msg field equal to Success counts as success. A missing msg field
                        // throws JSONException and is shown as a connection error, like malformed
                        // JSON.
                        if ("Success".equals(jsonObject.getString("msg"))) {
                            userPrefs.setUserName("");
                            userPrefs.setUserPwd("");
                            userPrefs.setUserLogin(false);
                            // Logout runs on a later pass of the message loop, about 100 ms after
                            // this message, instead of inside it.
                            handler.sendEmptyMessageDelayed(2, 100);
                        } else {
                            AppUtils.showToastRes(AvatarChangeActivity.this, R.string.unregister_fail);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToastRes(AvatarChangeActivity.this, R.string.connect_error);
                    }

                    break;
                case 1:
                    AppUtils.showToastRes(AvatarChangeActivity.this, R.string.connect_error);
                    break;
                case 2:
                    // Clears the login flag and password but keeps the user name; only the
                    // deregistration path in case 0 also blanks the name.
                    userPrefs.setUserLogin(false);
                    userPrefs.setUserPwd("");
                    // The login screen for the current orientation is started before the
                    // activities are finished.
                    Intent intent = new Intent(AvatarChangeActivity.this, isPortrait() ? LoginPortActivity.class : LoginActivity.class);
                    intent.putExtra("extra_login_LAUNCH", true);
                    startActivity(intent);
                    // Finishes every activity in HyApplication's list, including this one if it is
                    // listed.
                    for (Activity activity : HyApplication.instance.activities) {
                        activity.finish();
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.back_img, R.id.deregister_tv, R.id.out_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.deregister_tv:
                // A fresh callback is attached on each tap. The isVisible check keeps a second tap
                // from showing the same dialog instance again.
                deregisterFragment.listener = new AvatarDeregisterCallback(this);
                if (!deregisterFragment.isVisible()) {
                    deregisterFragment.show(getSupportFragmentManager(), DeregisterFragment.class.getSimpleName());
                }
                break;
            case R.id.out_tv:
                // Logout makes no server call and goes straight to message 2.
                handler.sendEmptyMessage(2);
                break;
        }
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_avatar_change_land;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_avatar_change_port;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTv.setText(R.string.account_setting);
        retrofitManager = RetrofitManager.getInstance();
        userPrefs = AppPreferences.getInstance(this);
        // Four columns in the landscape grid.
        gridLayoutManager = new GridLayoutManager(this, 4);
        if (!isPortrait) {
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            recyclerView.getItemAnimator().setChangeDuration(0);
            avatarAdapter = new AvatarAdapter(avatarDrawables);
            avatarAdapter.listener = this;
            recyclerView.setAdapter(avatarAdapter);
        } else {
            // Both page groups share one callback and take their tab's first number from
            // tabOffsets.
            AvatarChangeCallback avatarChangeCallback = new AvatarChangeCallback(this);
            pageGroups = new AvatarGroupFragment[] {
                    AvatarGroupFragment.newInstance(avatarDrawables, tabOffsets[0], avatarChangeCallback),
                    AvatarGroupFragment.newInstance(portraitDrawables, tabOffsets[1], avatarChangeCallback)
            };
            for (int i = 0; i < pageGroups.length; i++) {
                TabLayout tabLayout = this.tabLayout;
                // Each tab uses the custom tab layout. Its title is set through the custom view
                // after the tab is added, because getTabAt(i) only returns it once it exists.
                tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.avatar_tablayout_tab));
                View customView = tabLayout.getTabAt(i).getCustomView();
                TextView tabTitle = customView.findViewById(R.id.tab_title);
                tabTitle.setText(tabTitleIds[i]);
            }
            viewPager.setAdapter(new AvatarPagerAdapter(this, getSupportFragmentManager(), 1));
            // Swiping the pager moves the tab indicator; tab taps go to AvatarTabSelectedListener.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new AvatarTabSelectedListener(this));
        }
        // 加载用户头像和用户名
        if (userPrefs.isUserLogin()) {
            userNameTv.setText(userPrefs.getUserName());
            int userAvatar = userPrefs.getUserAvatar();
            // Stored avatar numbers are 1-based, and 0 or less means none has been picked.
            if (userAvatar > 0) {
                avatarImg.setImageResource(avatarDrawables[userAvatar - 1]);
                if (isPortrait) {
                    // Find the last tab whose offset lies below the stored avatar; each page holds 12 avatars
                    for (int i = tabOffsets.length - 1; i >= 0; i--) {
                        if (userAvatar > tabOffsets[i]) {
                            // Example: avatar 205 falls in tab 1, giving page (205-200-1)/12 = 0 and
                            // slot 4. Avatar 30 falls in tab 0, giving page 2 and slot 5.
                            int fragmentPosition = (userAvatar - tabOffsets[i] - 1) / 12;
                            int selectPosition = (userAvatar - tabOffsets[i] - 1) % 12;
                            // The page index picks the fragment within the tab's group, and the
                            // slot index picks the cell in that page's adapter.
                            AvatarPortraitAdapter adapter = pageGroups[i].fragments.get(fragmentPosition).adapter;
                            adapter.selectedPosition = selectPosition;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // The landscape grid has no paging, so the stored number minus one is the
                    // adapter position: a stored 3 highlights position 2.
                    avatarAdapter.selectedPosition = userAvatar - 1;
                    avatarAdapter.notifyDataSetChanged();
                }
            } else {
                if (!isPortrait) {
                    // A position of -1 highlights no cell.
                    avatarAdapter.selectedPosition = -1;
                    avatarAdapter.notifyDataSetChanged();
                }
            }
        }

        // Built once here and reused by every deregister tap; the isPort argument passes the
        // current orientation to the dialog.
        Bundle args = new Bundle();
        args.putBoolean("isPort", isPortrait);
        DeregisterFragment fragment = new DeregisterFragment();
        fragment.setArguments(args);
        deregisterFragment = fragment;
    }

    /**
     * Receives taps from the landscape grid's adapter. It stores position + 1, the 1-based number
     * that onCreate reads back, so a tap on position 0 is stored as 1.
     */
    @Override
    public void onItemClick(View view, int position) {
        avatarImg.setImageResource(avatarDrawables[position]);
        StringUtils.putInt(AppPreferences.prefs, "KEY_USER_AVATAR", position + 1);
    }
}
