/*
 * Fragment that shows a music browser: a vertical list on the left picks one of 26 in-memory item
 * lists, and a five-column grid on the right shows it. Each list is paired with a load state, and
 * both are indexed by MusicCategory ordinal. List 0 is filled by MusicListLoader, list 1 by
 * CollectionListLoader, lists 2 to 24 by Retrofit calls chosen in requestMusicByType, and list 25
 * by the search call. Every loader and network call is queued on the thread service's binder
 * rather than run directly, and results return as Messages to MusicHandler, which appends items,
 * picks the visible hint layout and redraws the grid. The handler exists only between onResume and
 * onPause, so callbacks that finish while it is null record their load state but drop their items.
 */
package com.hy.five.mv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hy.five.R;
import com.hy.five.adapter.MusicLeftAdapter;
import com.hy.five.adapter.MusicManagerAdapter2;
import com.hy.five.network.MusicInfo2Service;
import com.hy.five.network.MusicInfo2ThreadService;
import com.hy.five.network.RetrofitManager;
import com.hy.five.ui.login.LoginActivity;

import app.fragment.BaseFragment;
import app.music.CollectionListLoader;
import app.music.ListState;
import app.music.MVLoadMoreListener;
import app.music.MusicCategory;
import app.music.MusicDatabaseHelper;
import app.music.MusicFragmentRef;
import app.music.MusicItemInfo;
import app.music.MusicLeftItemListener;
import app.music.MusicListLoader;
import app.music.MusicListenerHolder;
import app.music.SearchTextWatcher;
import app.common.AppPreferences;
import app.common.MusicPlayer;
import app.info.Music2AidedInfo;
import app.info.Music2PageInfo;
import app.info.MessageInfo;
import app.util.ActionCodes;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.libsdl.app.Music2TypeInfo;
import org.libsdl.app.MusicInfo2;

import retrofit2.Call;
import retrofit2.Response;

public class MVMusicFragment3 extends BaseFragment {

    public static final String TAG = MVMusicFragment3.class.getName();
    public Unbinder unbinder;

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.back_img)
    public ImageView backImg;
    @BindView(R.id.user_name_tv)
    public TextView userNameTv;
    @BindView(R.id.user_name_img)
    public ImageView userNameImg;
    @BindView(R.id.avatar_img)
    public ImageView avatarImg;
    @BindView(R.id.reload_tv)
    public TextView reloadTv;
    @BindView(R.id.no_login_layout)
    public ConstraintLayout noLoginLayout;
    @BindView(R.id.no_download_layout)
    public ConstraintLayout noDownloadLayout;
    @BindView(R.id.no_collect_layout)
    public ConstraintLayout noCollectLayout;
    @BindView(R.id.connecting_layout)
    public ConstraintLayout connectingLayout;
    @BindView(R.id.break_net_layout)
    public ConstraintLayout breakNetLayout;
    @BindView(R.id.login_tv)
    public TextView loginTv;
    @BindView(R.id.no_login_tv)
    public TextView noLoginTv;
    @BindView(R.id.break_net_tv)
    public TextView breakNetTv;
    @BindView(R.id.no_login_img)
    public ImageView noLoginImg;
    @BindView(R.id.no_download_img)
    public ImageView noDownloadImg;
    @BindView(R.id.no_collect_img)
    public ImageView noCollectImg;
    @BindView(R.id.break_net_img)
    public ImageView breakNetImg;
    @BindView(R.id.line_40_img)
    public ImageView line40Img;
    @BindView(R.id.left_recycler_view)
    public RecyclerView leftRecyclerView;
    @BindView(R.id.right_recycler_view)
    public RecyclerView rightRecyclerView;
    @BindView(R.id.search_et)
    public EditText searchEt;
    @BindView(R.id.search_layout)
    public ConstraintLayout searchLayout;

    /**
     * Binder of the background thread service. All loaders and Retrofit calls are handed to it
     * through addRunnable, which can throw InterruptedException, so it must be set in onCreate
     * before any load is started.
     */
    public MusicInfo2ThreadService.Music2Binder musicBinder;
    /**
     * Created in onResume and set to null in onPause. Callbacks test it for null before posting,
     * so results that arrive while paused are dropped and only their load state is kept.
     */
    public MVMusicFragment3.MusicHandler handler;
    /**
     * Shared MusicListenerHolder, created lazily in onCreate the first time any instance needs it
     * and reused afterwards.
     */
    public MusicListenerHolder musicHolder;
    public AppPreferences userManager;

    /**
     * selectedPosition picks which of the 26 lists the grid shows. isPlaying works as a
     * search-mode flag: set when a search starts, cleared by onUpdateMusicType, and checked by
     * updateMusicItem before it touches list 25.
     */
    public MusicLeftAdapter leftAdapter;
    /**
     * Grid adapter whose musicList and loadState are swapped to the selected list's entries by
     * showRightList. It holds the same List object as musicLists, so a later addAll on that list
     * appears on the next notify.
     */
    public MusicManagerAdapter2 rightAdapter;
    public RetrofitManager retrofitManager;
    // LeftAdapter Position
    public List<List<MusicItemInfo>> musicLists;
    /**
     * Parallel to musicLists: entry i is the load state of list i. Both get 26 entries in
     * onCreateView. List 0 is the one loaded by MusicListLoader, list 1 the one loaded by
     * CollectionListLoader, and list 25 holds search results.
     */
    public List<ListState> loadStates;
    /**
     * Passed to buildRequestBody, which writes its id, sign and version values as literals of its
     * own.
     */
    public MessageInfo requestHeader;
    public MusicDatabaseHelper musicDao;
    /**
     * Indexed in onResume by the stored avatar number, so that number must lie in 0 to 5 or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public int[] avatarResIds = {R.drawable.user_avatar_0, R.drawable.user_avatar_1, R.drawable.user_avatar_2, R.drawable.user_avatar_3, R.drawable.user_avatar_4, R.drawable.user_avatar_5};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments Bundle carrying the service binder under this key; getArguments()
        // returns null when none was set, and this line would then throw.
        musicBinder = (MusicInfo2ThreadService.Music2Binder) getArguments().getBinder("extra_dialog_binder");
        // Lazy creation of the shared holder; later fragments reuse the same instance.
        if (MusicListenerHolder.instance == null) {
            MusicListenerHolder.instance = new MusicListenerHolder();
        }
        this.musicHolder = MusicListenerHolder.instance;
        this.retrofitManager = RetrofitManager.getInstance();
        requestHeader = new MessageInfo("12345678", "Demo App", "2.0");
        this.musicDao = MusicDatabaseHelper.getInstance(getActivity());
        this.userManager = AppPreferences.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mv_music, container, false);
        // initWindow runs before ButterKnife.bind, so at this point the @BindView fields are still
        // null and must not be used by it.
        initWindow();
        unbinder = ButterKnife.bind(this, view);
        titleTv.setText(R.string.music_list);
        /* 列表标签 */
        MusicCategory.values();
        // Lists and states are built in lock-step so any index taken from a MusicCategory ordinal
        // is valid for both. The loop adds 25 more to the first pair, giving indexes 0 to 25. List
        // 0 starts in LOADING_MORD_LIST and lists 1 to 25 in UN_INIT_LIST.
        musicLists = new ArrayList<>();
        loadStates = new ArrayList<>();
        musicLists.add(new ArrayList<MusicItemInfo>());
        loadStates.add(ListState.LOADING_MORD_LIST);
        for (int i = 1; i < 26; i++) {
            musicLists.add(new ArrayList<MusicItemInfo>());
            loadStates.add(ListState.UN_INIT_LIST);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecyclerView.setLayoutManager(linearLayoutManager);
        leftAdapter = new MusicLeftAdapter(getActivity(), new MusicLeftItemListener(this));
        leftRecyclerView.setAdapter(leftAdapter);

        // Five columns. GridLayoutManager extends LinearLayoutManager, which is what lets
        // showRightList cast it to call scrollToPositionWithOffset.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        // 列表右边
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        rightAdapter = new MusicManagerAdapter2(getActivity(), new MusicFragmentRef(this));
        rightRecyclerView.setAdapter(rightAdapter);
        // With no item animator, the frequent notifyItemChanged calls from updateMusicItem redraw
        // cells without change animations.
        rightRecyclerView.setItemAnimator(null);
        // 加载更多
        rightRecyclerView.addOnScrollListener(new MVLoadMoreListener(this));
        // 搜索
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        searchEt.addTextChangedListener(new SearchTextWatcher(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the shared MusicPlayer when the fragment is destroyed.
        MusicPlayer.getInstance(getContext()).pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message, so no queued UI update runs on
        // a paused fragment; the handler is then nulled for the callbacks to check.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar index comes from stored preferences and is used directly against
        // avatarResIds.
        if (userManager.isUserLogin()) {
            userNameTv.setText(userManager.getUserName());
            avatarImg.setImageResource(avatarResIds[userManager.getUserAvatar()]);
        } else {
            userNameTv.setText(R.string.center_not_logged_in);
            avatarImg.setImageResource(avatarResIds[0]);
        }
        /* 重启handler */
        handler = new MVMusicFragment3.MusicHandler(null);
        /* 加载数据 */
        if (leftAdapter.selectedPosition == 0) {
            // List 0 is re-evaluated through updateLocalView, whose request info carries the
            // number of items list 0 already holds. Other lists keep their items in memory and
            // only need a redraw.
            this.updateLocalView(new Music2AidedInfo(10, musicLists.get(0).size()));
        } else {
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces a changed item in every in-memory list that can hold it, matched by getMusicId, and
     * redraws only cells of the list on screen. When i is 1 or the item is collected, the
     * collection list is scanned. The search list is scanned only in search mode and every match
     * there is replaced, while the collection and category scans stop at the first match. Category
     * lists come from the item's musicItemTypes; for example, types with ordinals 3 and 11 update
     * lists 3 and 11.
     */
    public static void updateMusicItem(MVMusicFragment3 fragment, MusicItemInfo musicItem, int i) {
        // Collection list update
        if (i == 1 || musicItem.isCollection) {
            for (int i1 = 0; i1 < fragment.musicLists.get(1).size(); i1++) {
                if (fragment.musicLists.get(1).get(i1).getMusicId() == musicItem.getMusicId()) {
                    fragment.musicLists.get(1).set(i1, musicItem);
                    if (fragment.leftAdapter.selectedPosition == 1) {
                        fragment.rightAdapter.notifyItemChanged(i1);
                    }
                    break;
                }
            }
        }
        // Search list update
        if (fragment.leftAdapter.isPlaying) {
            // After a search result arrives the grid shows list 25, so matches are notified here
            // without checking selectedPosition.
            for (int i1 = 0; i1 < fragment.musicLists.get(25).size(); i1++) {
                if (fragment.musicLists.get(25).get(i1).getMusicId() == musicItem.getMusicId()) {
                    fragment.musicLists.get(25).set(i1, musicItem);
                    fragment.rightAdapter.notifyItemChanged(i1);
                }
            }
        }
        // Category list update
        for (MusicCategory musicCategory : musicItem.musicItemTypes) {
            // The category ordinal doubles as the index into musicLists.
            int tagKey = musicCategory.ordinal();
            for (int postion = 0; postion < fragment.musicLists.get(tagKey).size(); postion++) {
                MusicItemInfo localItem = fragment.musicLists.get(tagKey).get(postion);
                if (localItem.getMusicId() == musicItem.getMusicId()) {
                    Log.i(TAG, "updateDownloadState:'" + localItem.toString() + " " + musicItem.toString());
                    // Update the category list
                    fragment.musicLists.get(tagKey).set(postion, musicItem);
                    if (fragment.leftAdapter.selectedPosition == tagKey) {
                        fragment.rightAdapter.notifyItemChanged(postion);
                    }
                    break;
                }
            }
        }
    }

    @OnClick({R.id.back_img, R.id.avatar_img, R.id.user_name_tv, R.id.user_name_img, R.id.break_net_tv, R.id.reload_tv, R.id.login_tv, R.id.search_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_img:
                // An empty query only shows a toast and starts no request.
                String searchStr = searchEt.getText().toString();
                if (searchStr.length() == 0) {
                    AppUtils.showToastRes(getActivity(), R.string.search_length_0);
                } else {
                    // Display search interface
                    searchEt.setEnabled(false);
                    // Enter search mode. The field stays disabled until message 0 or 1 for list 25
                    // re-enables it, and the selected left item is redrawn after the flag changes.
                    leftAdapter.isPlaying = true;
                    leftAdapter.notifyItemChanged(leftAdapter.selectedPosition);
                    // Message 0 only appends, so each new search starts from an empty list 25.
                    musicLists.get(25).clear();
                    this.searchMusic(new Music2AidedInfo(searchStr, 10, 0));
                }
                break;
            case R.id.back_img:
                this.dismiss();
                break;
            case R.id.user_name_tv:
            case R.id.avatar_img:
            case R.id.user_name_img:
                // The login screen opens only for a user who is not logged in; tapping while
                // logged in does nothing.
                if (!userManager.isUserLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.reload_tv:
            case R.id.break_net_tv:
                // Retry the selected list by mapping the left position straight to a
                // MusicCategory. This relies on left positions matching MusicCategory ordinals.
                onUpdateMusicType(MusicCategory.values()[leftAdapter.selectedPosition]);
                break;
            default:
                break;
        }
    }

    public void refreshRightList(boolean isChange) {
        showRightList(isChange, leftAdapter.selectedPosition);
    }

    /**
     * Points the grid adapter at list position and its load state, then redraws everything.
     * isChange scrolls back to the top first; callers pass true when the shown list changes and
     * false when items were only appended, which keeps the scroll position.
     */
    public final void showRightList(boolean isChange, int position) {
        if (isChange) {
            rightRecyclerView.scrollToPosition(0);
            ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
        rightAdapter.musicList = musicLists.get(position);
        rightAdapter.loadState = loadStates.get(position);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates it, the main thread in onResume. Loaders and callbacks send it messages, and all UI
     * changes for loaded data happen here.
     */
    @SuppressLint("HandlerLeak")
    public class MusicHandler extends Handler {
        public MusicHandler(MusicFragmentRef musicFragment) {
            super();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            int position;
            // Every state this handler writes back is SHOW_LIST.
            ListState listState = ListState.SHOW_LIST;
            switch (msg.what) {
                case 0:
                    // 更新当前列表，刷新视图
                    position = msg.arg1;
                    // Message 0 carries one page: arg1 is the list index and obj the converted
                    // items, appended so later pages extend earlier ones. List 25 is always shown
                    // and re-enables search; any other list is shown only if selected, otherwise
                    // its items wait in memory until it is picked.
                    musicLists.get(position).addAll((List<MusicItemInfo>) msg.obj);
                    if (position == 25) {
                        searchEt.setEnabled(true);
                        showLayoutState(6);
                        showRightList(false, 25);
                    } else if (position == leftAdapter.selectedPosition) {
                        showLayoutState(6);
                        refreshRightList(false);
                    }
                    break;
                case 1:
                    // Message 1 carries the list index boxed in obj, not in arg1, and reports a
                    // failed first page or a non-2xx reply. An empty list gets the hint chosen by
                    // code 4; a list that already has items keeps them and only has the adapter
                    // loadState reset.
                    position = (int) msg.obj;
                    if (position == 25 || position == leftAdapter.selectedPosition) {
                        if (position == 25) {
                            searchEt.setEnabled(true);
                        }
                        // 刚打开界面进入的情况
                        if (musicLists.get(position).size() == 0) {
                            showLayoutState(4);
                        } else {
                            rightAdapter.loadState = listState;
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 3:
                    // Message 3 reports a failed later page: a toast is shown and the items
                    // already listed stay on screen.
                    AppUtils.showToastRes(MVMusicFragment3.this.getActivity(), R.string.no_net_test);
                    rightAdapter.loadState = listState;
                    rightAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    // Shows the layout for code 3 and sets list arg1 to SHOW_LIST.
                    showLayoutState(3);
                    loadStates.set(msg.arg1, listState);
                    break;
                case 5:
                    // Messages 5 and 6 both append to the collection list; 5 scrolls the grid to
                    // the top, while 6 keeps the scroll position.
                    musicLists.get(1).addAll((List<MusicItemInfo>) msg.obj);
                    if (1 == leftAdapter.selectedPosition) {
                        showLayoutState(6);
                        refreshRightList(true);
                    }
                    break;
                case 6:
                    musicLists.get(1).addAll((List<MusicItemInfo>) msg.obj);
                    if (1 == leftAdapter.selectedPosition) {
                        showLayoutState(6);
                        refreshRightList(false);
                    }
                    break;
                case 7:
                    Log.d(TAG, "MSG_MUSIC_COLLECTION_MORE_FAIL");
                    // A failed extra page of the collection list still redraws it with the items
                    // already held.
                    if (1 == leftAdapter.selectedPosition) {
                        showLayoutState(6);
                        refreshRightList(false);
                    }
                    break;
                case 8:
                    Log.d(TAG, "MSG_MUSIC_LOCAL_DOWNLOAD_NULL");
                    // The hint for code 1 appears only while list 0 is selected; otherwise nothing
                    // changes on screen.
                    if (leftAdapter.selectedPosition == 0) {
                        showLayoutState(1);
                    }
                    break;
                case 9:
                    // Messages 9 and 16 mirror 5 and 6 for list 0: 9 scrolls to the top, 16 keeps
                    // the position.
                    musicLists.get(0).addAll((List<MusicItemInfo>) msg.obj);
                    if (leftAdapter.selectedPosition == 0) {
                        showLayoutState(6);
                        refreshRightList(true);
                    }
                    break;
                case 16:
                    musicLists.get(0).addAll((List<MusicItemInfo>) msg.obj);
                    if (leftAdapter.selectedPosition == 0) {
                        showLayoutState(6);
                        refreshRightList(false);
                    }
                    break;
                case 17:
                    Log.d(TAG, "MSG_MUSIC_LOCAL_DOWNLOAD_MORE_FAIL");
                    if (leftAdapter.selectedPosition == 0) {
                        showLayoutState(6);
                        refreshRightList(false);
                    }
                    break;
                case 33:
                    // Shows the layout for code 1 and sets list arg1 to SHOW_LIST.
                    showLayoutState(1);
                    loadStates.set(msg.arg1, listState);
                    break;
                case 34:
                case 36:
                case 37:
                case 38:
                    // Item-change messages carry the item in obj and the value updateMusicItem
                    // uses as i in arg1.
                    updateMusicItem(MVMusicFragment3.this, (MusicItemInfo) msg.obj, msg.arg1);
                    break;
                case 35:
                    updateMusicItem(MVMusicFragment3.this, (MusicItemInfo) msg.obj, msg.arg1);
                    // Beyond the in-place updates, message 35 also redraws the whole grid when
                    // list 0 is shown.
                    if (leftAdapter.selectedPosition == 0) {
                        rightAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void enqueueCall(Call<ResponseBody> call, retrofit2.Callback<ResponseBody> callback) {
        // The call is enqueued only when the binder runs this Runnable, not here. If addRunnable
        // is interrupted, the call is never enqueued and no callback fires, so the list stays in
        // whatever state was already set.
        Runnable r = () -> call.enqueue(callback);
        try {
            musicBinder.addRunnable(r);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request as a text/plain JSON body with a fixed id, a system object holding sign
     * and version, and a params object with aided.pageStart, a page size fixed at 10, and
     * aided.key. For example, pageStart 20 and key "rock" give params
     * {"pageStart":20,"pageSize":10,"key":"rock"}. When aided.key is null, JSONObject.put removes
     * that entry. Returns null if any put throws JSONException.
     */
    public final RequestBody buildRequestBody(MessageInfo header, Music2AidedInfo aided) {
        RequestBody body = null;
        try {
            MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain");
            Gson gson = new Gson();
            JSONObject obj = new JSONObject();
            obj.put("id", "12345678");
            JSONObject systemObj = new JSONObject();
            systemObj.put("sign", "Demo App");
            systemObj.put("ver", "2.0");
            obj.put("system", systemObj);
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("pageStart", aided.pageStart);
            paramsObj.put("pageSize", 10);
            paramsObj.put("key", aided.key);
            obj.put("params", paramsObj);
            body = RequestBody.create(MEDIA_TYPE_PLAIN, obj.toString());//toString()为最终的json字符串
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    // Shows exactly one of the hint layouts or the right list
    public final void showLayoutState(int layoutState) {
        // The int code goes through ActionCodes.ordinal before the switch, so the case labels are
        // the mapped values, not the codes callers pass. A mapped value with no case changes
        // nothing.
        switch (ActionCodes.ordinal(layoutState)) {
            case 0:
                noDownloadLayout.setVisibility(View.VISIBLE);
                noCollectLayout.setVisibility(View.INVISIBLE);
                noLoginLayout.setVisibility(View.INVISIBLE);
                breakNetLayout.setVisibility(View.INVISIBLE);
                rightRecyclerView.setVisibility(View.INVISIBLE);
                connectingLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                noDownloadLayout.setVisibility(View.INVISIBLE);
                noCollectLayout.setVisibility(View.INVISIBLE);
                noLoginLayout.setVisibility(View.VISIBLE);
                breakNetLayout.setVisibility(View.INVISIBLE);
                rightRecyclerView.setVisibility(View.INVISIBLE);
                connectingLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                noDownloadLayout.setVisibility(View.INVISIBLE);
                noCollectLayout.setVisibility(View.VISIBLE);
                noLoginLayout.setVisibility(View.INVISIBLE);
                breakNetLayout.setVisibility(View.INVISIBLE);
                rightRecyclerView.setVisibility(View.INVISIBLE);
                connectingLayout.setVisibility(View.INVISIBLE);
                break;
            case 5:
                Log.i(TAG, "LAYOUT_SHOW_LIST");
                // The list branch writes visibilities only while the grid is hidden, so repeated
                // show-list calls during paging do no extra work.
                if (rightRecyclerView.getVisibility() != View.VISIBLE) {
                    Log.d(TAG, "LAYOUT_SHOW_LIST VISIBLE");
                    noDownloadLayout.setVisibility(View.INVISIBLE);
                    noCollectLayout.setVisibility(View.INVISIBLE);
                    noLoginLayout.setVisibility(View.INVISIBLE);
                    breakNetLayout.setVisibility(View.INVISIBLE);
                    rightRecyclerView.setVisibility(View.VISIBLE);
                    connectingLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                noDownloadLayout.setVisibility(View.INVISIBLE);
                noCollectLayout.setVisibility(View.INVISIBLE);
                noLoginLayout.setVisibility(View.INVISIBLE);
                breakNetLayout.setVisibility(View.INVISIBLE);
                rightRecyclerView.setVisibility(View.INVISIBLE);
                connectingLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                noDownloadLayout.setVisibility(View.INVISIBLE);
                noCollectLayout.setVisibility(View.INVISIBLE);
                noLoginLayout.setVisibility(View.INVISIBLE);
                breakNetLayout.setVisibility(View.VISIBLE);
                rightRecyclerView.setVisibility(View.INVISIBLE);
                connectingLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Runs when a list is chosen or retried, and always leaves search mode first. Lists above
     * ordinal 1 are decided by their state ordinal: 0 shows code 5, sets CONNECTING_LIST and
     * requests the first page; 1 does the same only while the list is empty; 2 to 5 show the held
     * items from the top; higher ordinals do nothing. Lists 0 and 1 go to loadMusicList with their
     * current item count.
     */
    public final void onUpdateMusicType(MusicCategory MusicCategory) {
        leftAdapter.isPlaying = false;
        Log.d(TAG, "onUpdateMusicType:");
        // The parameter shares the enum's name, so MusicCategory here is the passed value, not the
        // type.
        if (MusicCategory.ordinal() > 1) {
            switch (this.loadStates.get(MusicCategory.ordinal()).ordinal()) {
                case 0:
                    showLayoutState(5);
                    loadStates.set(MusicCategory.ordinal(), ListState.CONNECTING_LIST);
                    // Example: list 11 in state ordinal 0 becomes CONNECTING_LIST and sends its
                    // first page request through findHot.
                    requestMusicByType(MusicCategory, new Music2AidedInfo(10, 0));
                    break;
                case 1:
                    if (musicLists.get(MusicCategory.ordinal()).size() == 0) {
                        showLayoutState(5);
                        loadStates.set(MusicCategory.ordinal(), ListState.CONNECTING_LIST);
                        requestMusicByType(MusicCategory, new Music2AidedInfo(10, 0));
                    } else {
                        showLayoutState(6);
                        refreshRightList(true);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    showLayoutState(6);
                    refreshRightList(true);
                    break;
            }
        } else {
            loadMusicList(MusicCategory, new Music2AidedInfo(10, musicLists.get(MusicCategory.ordinal()).size()));
        }
    }

    /**
     * Decides from list 0's state ordinal. Ordinal 0 sets CONNECTING_LIST and shows code 5, then
     * falls through so that 0 and 3 both queue a MusicListLoader on the binder. Ordinals 4 and 5
     * show what is held: code 1 when empty, otherwise the grid from the top. Any other ordinal
     * leaves the screen unchanged.
     */
    public final void updateLocalView(Music2AidedInfo aided) {
        Log.d(TAG, "updateLocalView:" + this.loadStates.get(0));
        switch (this.loadStates.get(0).ordinal()) {
            case 0:
                loadStates.set(0, ListState.CONNECTING_LIST);
                showLayoutState(5);
                // fall through: start loading
            case 3:
                MusicListLoader retryLocalItem = new MusicListLoader(this, aided);
                try {
                    musicBinder.addRunnable(retryLocalItem);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 5:
                if (musicLists.get(0).size() == 0) {
                    showLayoutState(1);
                } else {
                    rightAdapter.musicList = musicLists.get(0);
                    showLayoutState(6);
                    refreshRightList(true);
                }
                break;
        }
    }

    /**
     * Routes list 0 to updateLocalView and handles list 1 the same way with a
     * CollectionListLoader. An empty collection shows code 3 where the local list uses code 1.
     * Ordinals other than 0 and 1 are ignored.
     */
    public final void loadMusicList(MusicCategory MusicCategory, Music2AidedInfo aided) {
        switch (MusicCategory.ordinal()) {
            case 0:
                updateLocalView(aided);
                break;
            case 1:
                switch (this.loadStates.get(MusicCategory.ordinal()).ordinal()) {
                    case 0:
                        showLayoutState(5);
                        loadStates.set(MusicCategory.ordinal(), ListState.CONNECTING_LIST);
                        // fall through: start loading
                    case 3:
                        CollectionListLoader retryCollectItem = new CollectionListLoader(this, aided);
                        try {
                            musicBinder.addRunnable(retryCollectItem);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                    case 5:
                        if (musicLists.get(MusicCategory.ordinal()).size() == 0) {
                            showLayoutState(3);
                        } else {
                            showLayoutState(6);
                            refreshRightList(true);
                        }
                        break;

                }
                break;
        }
    }

    /**
     * Maps each list ordinal 2 to 24 to one service endpoint, and any other ordinal falls to
     * findKey. A new service proxy is created from the shared Retrofit instance on every call. The
     * callback keeps the category, so results for ordinal 11 land in list 11.
     */
    public final void requestMusicByType(MusicCategory MusicCategory, Music2AidedInfo aided) {
        RequestBody body = this.buildRequestBody(requestHeader, aided);
        MusicListCallback callback = new MusicListCallback(MusicCategory, aided);
        switch (MusicCategory.ordinal()) {
            case 2:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findDouYin(body), callback);
                break;
            case 3:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findTikTok(body), callback);
                break;
            case 4:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findAdorable(body), callback);
                break;
            case 5:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findBrainwash(body), callback);
                break;
            case 6:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findCure(body), callback);
                break;
            case 7:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findDJ(body), callback);
                break;
            case 8:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findElectronic(body), callback);
                break;
            case 9:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findExcitation(body), callback);
                break;
            case 10:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findFunny(body), callback);
                break;
            case 11:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findHot(body), callback);
                break;
            case 12:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findEurope(body), callback);
                break;
            case 13:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findJapanese(body), callback);
                break;
            case 14:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findKorean(body), callback);
                break;
            case 15:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findChinese(body), callback);
                break;
            case 16:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findLastNew(body), callback);
                break;
            case 17:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findRap(body), callback);
                break;
            case 18:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findRock(body), callback);
                break;
            case 19:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findSadness(body), callback);
                break;
            case 20:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findSport(body), callback);
                break;
            case 21:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findSweet(body), callback);
                break;
            case 22:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findTravel(body), callback);
                break;
            case 23:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findAbsolute(body), callback);
                break;
            case 24:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findACG(body), callback);
                break;
            default:
                enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findKey(body), callback);
                break;
        }
    }

    /**
     * Tied to one list index and its request info. It writes that index in loadStates directly on
     * whatever thread Retrofit delivers callbacks, and it passes items to the UI only through
     * handler messages.
     */
    public class MusicListCallback implements retrofit2.Callback<ResponseBody> {

        public final MusicCategory category;
        public final Music2AidedInfo request;

        public MusicListCallback(MusicCategory category, Music2AidedInfo request) {
            this.category = category;
            this.request = request;
        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            Log.w(TAG, "onFailure:" + t.toString());
            // The state is set before the handler check, so a paused fragment still records that
            // the load failed.
            MVMusicFragment3.this.loadStates.set(this.category.ordinal(), ListState.FAIL_LIST);
            if (MVMusicFragment3.this.handler == null) {
                return;
            }
            // Later pages (pageStart not 0) send message 3, which keeps the items on screen; a
            // first page sends message 1 with the index boxed as obj.
            if (this.request.pageStart != 0) {
                MVMusicFragment3.this.handler.sendMessage(
                        MVMusicFragment3.this.handler.obtainMessage(
                                3, this.category.ordinal()));
            } else {
                MVMusicFragment3.this.handler.sendMessage(
                        MVMusicFragment3.this.handler.obtainMessage(
                                1, this.category.ordinal()));
            }
        }

        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            Log.w(TAG, "onResponse:" + (MVMusicFragment3.this.handler == null) + "  - " + response.isSuccessful());
            if (response.isSuccessful()) {
                try {
                    // Reads the whole body and decodes it with the platform default charset.
                    byte[] musicBuffer = response.body().bytes();
                    String result = new String(musicBuffer);
                    Map<Music2PageInfo, MusicInfo2[]> data = null;
                    try {
                        Gson gson = new Gson();
                        // Expected shape: a top object with id and result, where result holds page
                        // (total, size, current), code, msg and data. Each nested part is read
                        // with getString and parsed again. The getString calls whose values are
                        // dropped make a missing key throw JSONException, which is sent to
                        // onFailure.
                        JSONObject reply = new JSONObject(result);
                        reply.getString("id");
                        String possResult = reply.getString("result");
                        JSONObject poss = new JSONObject(possResult);
                        String page = poss.getString("page");
                        JSONObject pageInfo = new JSONObject(page);
                        Map<Music2PageInfo, MusicInfo2[]> pageData = new HashMap<>();
                        Music2PageInfo pageKey = new Music2PageInfo(
                                pageInfo.getInt("total"),
                                pageInfo.getInt("size"),
                                pageInfo.getInt("current"));
                        poss.getString("code");
                        poss.getString("msg");
                        // Gson turns data into MusicInfo2 items; the page numbers only form the
                        // map key.
                        pageData.put(pageKey, gson.fromJson(poss.getString("data"), MusicInfo2[].class));
                        data = pageData;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onResponse  printStackTrace:" + e.toString());
                        onFailure(call, e);
                        return;
                    }
                    // The map was filled with exactly one entry, so its first value is the parsed
                    // array.
                    MusicInfo2[] musicList = data.entrySet().iterator().next().getValue();
                    // 转换成客户端的类
                    MusicItemInfo musicItem;
                    List<MusicItemInfo> localMusicList = new ArrayList<>();
                    for (MusicInfo2 onlineItem : musicList) {
                        musicItem = new MusicItemInfo();
                        // A collected copy from the database takes the place of the online item;
                        // otherwise the online item is wrapped and typed with this request's list
                        // ordinal.
                        MusicItemInfo dbItem = MVMusicFragment3.this.musicDao.findCollectedItem(onlineItem);
                        if (dbItem != null) {
                            musicItem = dbItem;
                        } else {
                            musicItem.musicInfo = onlineItem;
                            musicItem.parseItemTypes(String.valueOf(category.ordinal()));
                            musicItem.isCollection = MVMusicFragment3.this.musicLists.get(1).contains(onlineItem);
                        }
                        localMusicList.add(musicItem);
                    }
                    // Only an in-flight state is promoted. An empty page at a non-zero pageStart
                    // marks the end with SHOW_MAX_LIST, and any other result, including an empty
                    // first page, gives SHOW_LIST. Example: pageStart 20 with 0 items gives
                    // SHOW_MAX_LIST, while pageStart 0 with 0 items gives SHOW_LIST.
                    if (MVMusicFragment3.this.loadStates.get(this.category.ordinal()).equals(ListState.CONNECTING_LIST) ||
                            MVMusicFragment3.this.loadStates.get(this.category.ordinal()).equals(ListState.LOADING_MORD_LIST)) {
                        if (localMusicList.size() == 0 && this.request.pageStart != 0) {
                            MVMusicFragment3.this.loadStates.set(this.category.ordinal(), ListState.SHOW_MAX_LIST);
                        } else {
                            MVMusicFragment3.this.loadStates.set(this.category.ordinal(), ListState.SHOW_LIST);
                        }
                    }
                    // While paused, the converted items are dropped here and only the state change
                    // above remains.
                    if (MVMusicFragment3.this.handler == null) {
                        return;
                    }
                    // Message 0 with arg1 as the list index and obj as the items, which the
                    // handler appends.
                    Message msg = MVMusicFragment3.this.handler.obtainMessage(
                            0, this.category.ordinal(), 0, localMusicList
                    );
                    MVMusicFragment3.this.handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure reading the body takes the same path as a network failure.
                    onFailure(call, e);
                }
            } else {
                // A non-2xx reply is marked failed and reported as message 1 whatever the page.
                MVMusicFragment3.this.loadStates.set(this.category.ordinal(), ListState.FAIL_LIST);
                if (MVMusicFragment3.this.handler == null) {
                    return;
                }
                MVMusicFragment3.this.handler.sendMessage(
                        MVMusicFragment3.this.handler.obtainMessage(
                                1, this.category.ordinal()));
            }
        }
    }

    /**
     * Sends the search through findKeyType. SearchResponseCallback always routes its results to
     * list 25.
     */
    public final void searchMusic(Music2AidedInfo aided) {
        RequestBody body = this.buildRequestBody(requestHeader, aided);
        SearchResponseCallback callback = new SearchResponseCallback(aided);
        enqueueCall(retrofitManager.getRetrofit().create(MusicInfo2Service.class).findKeyType(body), callback);
    }

    /**
     * Same flow as MusicListCallback, but fixed to list 25 and parsing data as Music2TypeInfo
     * items, whose getTypeId gives the online type id.
     */
    public class SearchResponseCallback implements retrofit2.Callback<ResponseBody> {

        public final Music2AidedInfo request;

        public SearchResponseCallback(Music2AidedInfo request) {
            this.request = request;
        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            Log.w(TAG, "onFailure:" + t.toString());
            // The search list is marked failed before the handler check, as for category lists.
            MVMusicFragment3.this.loadStates.set(25, ListState.FAIL_LIST);
            if (MVMusicFragment3.this.handler == null) {
                return;
            }
            if (this.request.pageStart != 0) {
                MVMusicFragment3.this.handler.sendMessage(
                        MVMusicFragment3.this.handler.obtainMessage(
                                3, 25));
            } else {
                MVMusicFragment3.this.handler.sendMessage(
                        MVMusicFragment3.this.handler.obtainMessage(
                                1, 25));
            }
        }

        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                try {
                    byte[] musicBuffer = response.body().bytes();
                    String result = new String(musicBuffer);
                    Map<Music2PageInfo, Music2TypeInfo[]> data = null;
                    try {
                        Log.w(TAG, "onResponse: " + result + " ' \n" + this.request.toString());
                        Gson gson = new Gson();
                        JSONObject reply = new JSONObject(result);
                        reply.getString("id");
                        String possResult = reply.getString("result");
                        JSONObject poss = new JSONObject(possResult);
                        String page = poss.getString("page");
                        JSONObject pageInfo = new JSONObject(page);
                        Map<Music2PageInfo, Music2TypeInfo[]> pageData = new HashMap<>();
                        Music2PageInfo pageKey = new Music2PageInfo(
                                pageInfo.getInt("total"),
                                pageInfo.getInt("size"),
                                pageInfo.getInt("current"));
                        poss.getString("code");
                        poss.getString("msg");
                        pageData.put(pageKey, gson.fromJson(poss.getString("data"), Music2TypeInfo[].class));
                        data = pageData;
                        Log.w(TAG, "onResponse: " +  data.size() );
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onResponse  printStackTrace:" + e.toString());
                        onFailure(call, e);
                        return;
                    }
                    // The single map entry holds the parsed search items.
                    Music2TypeInfo[] musicList = data.entrySet().iterator().next().getValue();
                    // 转换成客户端的类
                    MusicItemInfo musicItem;
                    List<MusicItemInfo> localMusicList = new ArrayList<>();
                    for (Music2TypeInfo onlineItem : musicList) {
                        musicItem = new MusicItemInfo();
                        MusicItemInfo dbItem = MVMusicFragment3.this.musicDao.findCollectedItem(onlineItem);
                        if (dbItem != null) {
                            // Stored types shifted down by one, joined with '-', to compare with the online type id
                            StringBuffer tempItemTypes = new StringBuffer();
                            for (int i2 = 0; i2 < dbItem.musicItemTypes.size(); i2++) {
                                tempItemTypes.append(dbItem.musicItemTypes.get(i2).ordinal() - 1);
                                if (i2 != dbItem.musicItemTypes.size() - 1) {
                                    tempItemTypes.append('-');
                                }
                            }
                            // Example: stored type ordinals 3 and 12 give "2-11". An online type
                            // id of "2-14" makes the item reparse its types from it and be written
                            // back through updateCollection, while "2-11" leaves the database
                            // untouched.
                            if (!tempItemTypes.toString().equals(onlineItem.getTypeId())) {
                                dbItem.parseItemTypes(onlineItem.getTypeId());
                                MVMusicFragment3.this.musicDao.updateCollection(dbItem);
                            }
                            musicItem = dbItem;
                        } else {
                            musicItem.musicInfo = onlineItem;
                            // A search hit that is not collected takes its types from the online
                            // id through parseItemTypesPlusOne.
                            musicItem.parseItemTypesPlusOne(onlineItem.getTypeId());
                            musicItem.isCollection = MVMusicFragment3.this.musicLists.get(1).contains(onlineItem);
                        }
                        localMusicList.add(musicItem);
                    }
                    // Same promotion rule as for category lists, applied to list 25.
                    if (MVMusicFragment3.this.loadStates.get(25).equals(ListState.CONNECTING_LIST) ||
                            MVMusicFragment3.this.loadStates.get(25).equals(ListState.LOADING_MORD_LIST)) {
                        if (localMusicList.size() == 0 && this.request.pageStart != 0) {
                            MVMusicFragment3.this.loadStates.set(25, ListState.SHOW_MAX_LIST);
                        } else {
                            MVMusicFragment3.this.loadStates.set(25, ListState.SHOW_LIST);
                        }
                    }
                    // While paused, the search items are dropped and the search field stays
                    // disabled until a later result re-enables it.
                    if (MVMusicFragment3.this.handler == null) {
                        return;
                    }
                    // Message 0 for list 25, which re-enables the search field and shows the
                    // results without scrolling.
                    Message msg = MVMusicFragment3.this.handler.obtainMessage(
                            0, 25, 0, localMusicList
                    );
                    MVMusicFragment3.this.handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            } else {
                // A non-2xx search reply is reported as message 1 for list 25, which also
                // re-enables the search field.
                MVMusicFragment3.this.loadStates.set(25, ListState.FAIL_LIST);
                if (MVMusicFragment3.this.handler == null) {
                    return;
                }
                MVMusicFragment3.this.handler.sendMessage(
                        MVMusicFragment3.this.handler.obtainMessage(
                                1, 25));
            }
        }
    }
}
