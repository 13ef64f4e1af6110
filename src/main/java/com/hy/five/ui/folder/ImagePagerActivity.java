/*
 * Full-screen pager over the gallery list taken from GalleryStore, with one page per GalleryInfo.
 * An item with a local path is shown through a subsampling view, and an item without one is loaded
 * by Glide from its ftpPath. When a copy is found under SD path 1, the item's path and isSD flag
 * are switched to it and the pages are rebuilt. currentPosition is the shared cursor: the page
 * listener, the title, the share icon and every button action read or write it. The toolbar can
 * delete the current photo, start its download or open sharing, and the details button shows its
 * date, resolution, size and type.
 */
package com.hy.five.ui.folder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hy.five.R;
import com.hy.five.model.GalleryInfo;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.share.ShareActivity;
import com.hy.five.view.HackyViewPager;
import com.hy.five.view.ImageLinearLayout;

import app.command.CommandCode;
import app.common.AppPreferences;
import app.common.GalleryStore;
import app.common.TaskExecutor;
import app.device.FlySendManager;
import app.file.NameKey;
import app.folder.ui.ActionDialogFragment;
import folder.ImagePagerSaveRunnable;
import folder.ImagePagerSendRunnable;
import app.tcp.DeviceConnection;
import app.util2.StorageManager;
import app.util2.TimeUtils;
import app.util.AppUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity {

    /**
     * Current index of picture
     */
    public int currentPosition;
    /**
     * Index from the "image_index" extra. In landscape the title always shows this item's name,
     * not the current page's.
     */
    public int startIndex;
    /**
     * Singleton whose sending is stopped in onPause and resumed in onResume.
     */
    public FlySendManager statsHelper;
    public DeviceConnection cacheHelper;
    public ImagePagerAdapter pagerAdapter;

    /**
     * Copy of the store's list made in onCreate. The adapter receives this same list object, so
     * path and isSD changes made by either side are seen by both.
     */
    public ArrayList<GalleryInfo> galleryInfos;

    @BindView(R.id.tv)
    public TextView indicator;
    @BindView(R.id.photo_view)
    public HackyViewPager hackyViewPager;
    @BindView(R.id.iv_back)
    public ImageView backImg;
    @BindView(R.id.tv_title)
    public TextView titleTv;
    @BindView(R.id.iv_delete)
    public ImageView deleteImg;
    @BindView(R.id.iv_share)
    public ImageView shareImg;
    @BindView(R.id.roundProgress)
    public RoundCornerProgressBar downloadProgress;
    @BindView(R.id.pressProgress)
    public TextView downloadProgressTv;
    @BindView(R.id.tv_size)
    public TextView sizeTv;
    @BindView(R.id.layout_download)
    public ConstraintLayout downloadLayout;
    public AppPreferences settingsHelper;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so views can be touched here. Only messages with what == 3 are handled:
     * arg1 is a percentage shown in the label and the bar, and below 100 the download panel is
     * made visible.
     */
    public Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                downloadProgressTv.setText(msg.arg1 + "%");
                downloadProgress.setProgress(msg.arg1);
                // At 100 the panel is hidden and the current item is pointed at its copy under SD
                // path 1. The File in obj is added to the system gallery, sharing is enabled, and
                // the pages are rebuilt so the new path is shown.
                if (msg.arg1 == 100) {
                    downloadLayout.setVisibility(View.GONE);
                    String charSequence = StorageManager.getInstance(ImagePagerActivity.this).getSdPath(1) +
                            "/" + galleryInfos.get(currentPosition).name;
                    galleryInfos.get(currentPosition).path = charSequence;
                    AppUtils.addImageToGallery(ImagePagerActivity.this, ((File) msg.obj).getPath());
                    shareImg.setImageResource(R.drawable.icon_mine_share);
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    if (downloadLayout.getVisibility() != View.VISIBLE) {
                        downloadLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Builds each page from item_pager_imagesize and keeps no page cache of its own, so every
     * notifyDataSetChanged recreates the live pages.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public RequestOptions requestOptions;
        public ArrayList<GalleryInfo> galleryInfos;
        public Context context;

        public ImagePagerAdapter(ArrayList<GalleryInfo> galleryInfoList, Context context) {
            this.galleryInfos = galleryInfoList;
            this.context = context;
            // Glide options for items without a local path: center-crop, high priority, and both
            // the source and the transformed result cached on disk.
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getCount() {
            // The list is set to null in the activity's onDestroy, and the count then drops to 0.
            return galleryInfos == null ? 0 : galleryInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.i("ImagePagerActivity", "instantiateItem " + position);
            View view = LayoutInflater.from(ImagePagerActivity.this)
                    .inflate(R.layout.item_pager_imagesize, null);
            ImageLinearLayout itemLayout = view.findViewById(R.id.item_layout);

            ImageLinearLayout cropLayout = view.findViewById(R.id.itemCrop_layout);
            ImageView photoView = view.findViewById(R.id.photo_viewInsc);
            SubsamplingScaleImageView photoViewin = view.findViewById(R.id.photo_viewin);
            GalleryInfo info = galleryInfos.get(position);
            container.addView(view);

            // Items with a path go to the subsampling view, which decodes large images in tiles.
            // Items without one fall back to Glide loading the file named by ftpPath into the
            // plain ImageView.
            if (info.path != null) {
                // Use the downloaded copy when it already exists locally
                if(info.path.contains("/thumb/photo")){
                    String path = StorageManager.getInstance(null).getSdPath(1) +
                            "/" + info.name;
                    // Example: a path ending in "/thumb/photo/a.jpg" for name "a.jpg" becomes "<SD
                    // path 1>/a.jpg" once that file exists. Otherwise the thumbnail path is kept.
                    if(new File(path).exists()) {
                        info.isSD = false;
                        info.path = path;
                    }
                }
                photoViewin.setImage(ImageSource.uri(info.path));
            } else {
                // NameKey is the Glide model here, so loading relies on a Glide loader registered
                // for that type.
                NameKey virtualFile = new NameKey(info.ftpPath);
                Glide.with(context).load(virtualFile).apply(requestOptions).into(photoView);
            }

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale, so notifyDataSetChanged destroys and
            // re-instantiates them. This is how path changes after a download reach the screen.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.i("ImagePagerActivity", "destroyItem:  mRecyclerView " + position);
            container.removeView((View) object);
        }
    }

    /**
     * In portrait the given title is shown with ".jpg" removed, so "IMG_01.jpg" becomes "IMG_01".
     * In landscape the argument is ignored and the startIndex item's name is shown.
     */
    public final void updateTitle(String title) {
        if(isPortrait){
            titleTv.setText(title.replace(".jpg", ""));
        }
        else{
            titleTv.setText(galleryInfos.get(startIndex).name);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before refreshShareState below touches shareImg.
        ButterKnife.bind(this);

        startIndex = getIntent().getIntExtra("image_index", 0);
        galleryInfos = new ArrayList<>();
        // Only the list is new and the items are shared with the store, so later adds or removals
        // in the store's list don't change this pager. The list must hold currentPosition, since
        // refreshShareState indexes it at once.
        ArrayList<GalleryInfo> gals = GalleryStore.instance.galleries;
        for (GalleryInfo gal : gals) {
            galleryInfos.add(gal);
        }
        // After recreation the saved page takes precedence over the intent's index.
        currentPosition = savedInstanceState != null
                ? savedInstanceState.getInt("STATE_POSITION", startIndex) : startIndex;
        // pagerAdapter is still null at this point, which is why refreshShareState checks it
        // before notifying.
        refreshShareState();

        statsHelper = FlySendManager.getInstance();
        cacheHelper = DeviceConnection.getInstance(this);

        pagerAdapter = new ImagePagerAdapter(galleryInfos, this);
        hackyViewPager.setAdapter(pagerAdapter);
        settingsHelper = AppPreferences.getInstance(this);
        // When "KEY_PP_DRONE" is true the size label is made visible. It stays as laid out
        // otherwise.
        boolean isFlyingDrone = AppPreferences.prefs.getBoolean("KEY_PP_DRONE", false);
        if(isFlyingDrone)
        {
            sizeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter's list first makes getCount return 0, so the notify drops every
        // page before the adapter is detached.
        if (pagerAdapter != null) {
            pagerAdapter.galleryInfos = null;
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        hackyViewPager.setAdapter(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as currentPosition when the activity is recreated.
        outState.putInt("STATE_POSITION", hackyViewPager.getCurrentItem());
    }

    @Override
    public void onPause() {
        super.onPause();
        statsHelper.stopSending();
    }

    @Override
    public void onResume() {
        super.onResume();
        statsHelper.resumeSending(null);
        // The count starts at the current position. onPageSelected replaces it with the real position.
        CharSequence text = getString(R.string.viewpager_indicator,
                currentPosition + 1, hackyViewPager.getAdapter().getCount());
        indicator.setText(text);

        // The listener and title are reset on every resume. setCurrentItem then returns to
        // the last page viewed.
        hackyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("ImagePagerActivity", "hackyViewPager onPageScrollStateChanged:" + state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Log.e("ImagePagerActivity", "hackyViewPager onPageScrolled:" + position);
            }

            @Override
            public void onPageSelected(int position) {
            // The new page being selected.
                Log.e("ImagePagerActivity", "hackyViewPager onPageSelected:" + position);
                CharSequence text = getString(R.string.viewpager_indicator,
                        position + 1, hackyViewPager.getAdapter().getCount());
                indicator.setText(text);
                // currentPosition must be updated before refreshShareState, which reads it.
                currentPosition = position;
                // The adapter's list is the same object as galleryInfos while the activity is
                // alive.
                updateTitle(pagerAdapter.galleryInfos.get(position).name);
                refreshShareState();
            }
        });
        updateTitle(galleryInfos.get(currentPosition).name);
        hackyViewPager.setCurrentItem(currentPosition);
    }

    /**
     * An item still flagged isSD enables sharing only when its copy exists under SD path 1. In
     * that case it is switched to that copy, its flag is cleared and the pages are rebuilt.
     * Otherwise the disabled icon is shown, and items not flagged isSD always get the enabled
     * icon.
     */
    public final void refreshShareState()
    {
        GalleryInfo galleryInfo = galleryInfos.get(currentPosition);
        if(galleryInfo.isSD)
        {
            String sdPath = StorageManager.getInstance(null).getSdPath(1) +
                             "/" + galleryInfo.name;
            File file = new File(sdPath);
            if(file.exists()){
                galleryInfo.isSD = false;
                galleryInfo.path = sdPath;
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                shareImg.setImageResource(R.drawable.icon_mine_share);
            }
            else
                shareImg.setImageResource(R.drawable.icon_share_disable);
        }
        else
            shareImg.setImageResource(R.drawable.icon_mine_share);
    }

    /**
     * layout_download is bound here but has no case of its own, so a tap on it falls to default
     * and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.iv_share, R.id.layout_download, R.id.tv_letter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                //确认取消弹窗
                ActionDialogFragment deleteDialog = ActionDialogFragment.newInstance(this,
                        R.layout.dialog_bottom_delete,
                        new int[]{R.id.view_bg, R.id.tv_storage});
                // The dialog wires taps on view_bg and tv_storage. Only tv_storage deletes, and
                // every tap dismisses the dialog.
                deleteDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
                        switch (id) {
                            case R.id.tv_storage:
                            {
                                // Deletes the local file and the thumbnail under thumb path 1 when
                                // they exist. It then queues a DEL_FILE command for this one item
                                // and closes the pager without waiting for the result.
                                int currPos = currentPosition;
                                GalleryInfo info = galleryInfos.get(currPos);
                                if (info.path != null) {
                                    File file = new File(info.path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }

                                String thumbPath = StorageManager.getInstance(null).getThumbPath(1) +
                                                    "/" + info.name;
                                File thumbFile = new File(thumbPath);
                                if (thumbFile.exists()) {
                                    thumbFile.delete();
                                }
                                //删除图片
                                ArrayList<GalleryInfo> galleryInfo = new ArrayList<>();
                                galleryInfo.add(galleryInfos.get(currPos));

                                // The Thread serves only as a Runnable: the executor calls its run
                                // on a pool thread, and the Thread itself is never started.
                                Thread thread = new Thread(new ImagePagerSendRunnable(ImagePagerActivity.this,
                                                                            CommandCode.DEL_FILE,
                                                                            1,
                                                                            galleryInfo));
                                TaskExecutor.getInstance().executor.submit(thread);
                                ImagePagerActivity.this.onBackPressed();
                            }
                            break;
                            default:
                                break;
                        }
                        fragment.dismiss();
                    }
                };
                String str = getString(R.string.folder_delete_photo);
                deleteDialog.setText2(str, R.id.tv_tip);
                deleteDialog.showDialog();
                break;
            // Sharing needs a full-size local file. When path is null or still a thumbnail, an
            // item whose ftpPath contains "photo" starts ImagePagerSaveRunnable for its name under
            // "/mnt/photo" on a new thread, and other such items get no action.
            case R.id.iv_share:
                //分享跳转
                if(galleryInfos.get(currentPosition).path == null
                        || galleryInfos.get(currentPosition).path.contains("/thumb/photo")) {
                    if(galleryInfos.get(currentPosition).ftpPath.contains("photo")){
                        String ftpName = galleryInfos.get(currentPosition).name;
                        Log.i("ImagePagerActivity", "downloadFile remotePath:/mnt/photo; ftpName:" + ftpName);
                        new Thread(new ImagePagerSaveRunnable(this, true, "/mnt/photo", ftpName)).start();
                    }
                }
                else {
                    Intent intent = new Intent(this, ShareActivity.class);
                    int imageIndex = currentPosition;
                    ArrayList<GalleryInfo> gals = galleryInfos;
                    Log.i("ImagePagerActivity", "startActivityByTag:" + imageIndex + " " + gals.size());
                    Bundle extras = new Bundle();
                    extras.putInt("image_index", imageIndex);
                    intent.putExtras(extras);
                    // ShareActivity gets only the index in its extras. The list travels through
                    // GalleryStore, which now holds this pager's list object.
                    GalleryStore.instance.galleries = gals;
                    startActivity(intent);
                }
                break;
            case R.id.tv_letter:
                int currPos = currentPosition;
                //字母信息弹窗
                String lastModified = galleryInfos.get(currPos).name;
                // The type is the text after the last dot, so "a.jpg" gives "jpg". A name with no
                // dot gives -1 + 1 = 0, which yields the whole name.
                String type = lastModified.substring(lastModified.lastIndexOf(".") + 1);
                String path = galleryInfos.get(currPos).path;
                lastModified = TimeUtils.formatDate(galleryInfos.get(currPos).lastModified);
                // lastModified,resolution,size,type
                Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    break;
                }
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                String resolution = width + "*" + height;
                File file = new File(path);
                String size;
                long sizeLength = file.length();
                // Whole megabytes pick the unit, and the float division gives the decimals. For
                // example, 2,621,440 bytes gives sizeM 2 and "2.50M", while 512,000 bytes gives
                // sizeM 0 and "500.00k".
                long sizeK = sizeLength / 1024;
                long sizeM = sizeK / 1024;
                DecimalFormat df = new DecimalFormat("0.00");
                if (sizeM > 0) {
                    size = df.format((float) sizeLength / 1024 / 1024) + "M";
                } else {
                    size = df.format((float) sizeLength / 1024) + "k";
                }
                ActionDialogFragment letterDialog = ActionDialogFragment.newInstance(this,
                        R.layout.dialog_bottom_letter,
                        new int[]{R.id.tv_ok});
                // tv_ok is the dialog's only wired view, and it just dismisses the dialog.
                letterDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
                        fragment.dismiss();
                    }
                };
                letterDialog.setText2(lastModified, R.id.tv_date);
                letterDialog.setText2(resolution, R.id.tv_resolution);
                letterDialog.setText2(size, R.id.tv_size);
                letterDialog.setText2(type, R.id.tv_type);
                letterDialog.showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_image_pager;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_image_pager_port;
    }
}
