/*
 * Shows the help menu as a four-column grid: a tutorial PDF entry, plus a bundled HTML page entry
 * when a stored flag enables it. onCreate builds the list, derives a language index and requests
 * an instruction list. Replies reach messageHandler, which caches the JSON and hands it to
 * loadInstructions. That method sets the tutorial's remote path and local file name for the
 * matching language, and refreshMenu enables the tutorial only if that file exists. Tapping a
 * disabled tutorial downloads it, and progress and completion return through the same handler,
 * which calls refreshMenu again.
 */
package com.hy.five.ui.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.hy.five.R;
import com.hy.five.adapter.PDFAdapter;
import com.hy.five.ui.BaseActivity;

import app.util.AppUtils;
import app.common.AppPreferences;
import app.gl.frame.MVConfigInfo;
import language.AppLanguage;
import app.listener.ItemClickListener;
import app.util2.StorageManager;
import app.ui.widget.GridScrollFixListener;
import app.ui.widget.GridSpacingDecoration;
import app.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapter's item click listener; see onItemClick.
 */
public class PDFMenuActivity extends BaseActivity implements ItemClickListener {
    @BindView(R.id.backImg)
    public ImageView backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.downloadBg)
    public View downloadBg;//下载时加载图层
    @BindView(R.id.txt_download)
    public TextView downloadTv;
    @BindView(R.id.downloadProgress)
    public RoundCornerProgressBar downloadProgress;
    @BindView(R.id.txt_download_progress)
    public TextView downloadProgressTv;
    @BindView(R.id.downloadLayout)
    public ConstraintLayout downloadLayout;
    /**
     * Menu entries shared with the adapter; index 0 is the tutorial, which loadInstructions and
     * refreshMenu address directly by that index.
     */
    public List<MVConfigInfo> menuItems;
    public static final int defaultValue = 0;
    /**
     * Starting value only; onCreate replaces it with the dp_5 dimension before the spacing
     * decoration is created.
     */
    public float itemSpacing = 10f;
    public GridLayoutManager gridLayoutManager;
    public GridScrollFixListener scrollListener;
    public PDFAdapter adapter;
    public String[] titles = new String[2];
    public String htmlPath;
    /**
     * Index into the language codes that loadInstructions recognises (0 for zh, 1 for en, 2 for fr
     * and so on); it stays 0 unless onCreate finds a match.
     */
    public int languageId = 0;
    public AppPreferences prefsHelper;

    /**
     * The list is created here, before onCreate, so it already exists when entries are added and
     * when the adapter receives it.
     */
    public PDFMenuActivity() {
        menuItems = new ArrayList<>();
    }

    /**
     * Wired to the back image by the view binding; it behaves like the system back action.
     */
    @OnClick(R.id.backImg)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Both orientations use the same layout, so the only orientation-dependent behaviour here is
     * the PDF viewer class chosen in onItemClick.
     */
    @Override
    public int getLayoutResIDPort() {
        return R.layout.menu_pdf_display;
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.menu_pdf_display;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any @BindView field below is used, starting with titleTv.
        ButterKnife.bind(this);
        prefsHelper = AppPreferences.getInstance(this);
        titleTv.setText(R.string.help);

        // The tutorial starts disabled with an empty path and file name; loadInstructions fills
        // these in later and refreshMenu decides whether the entry is enabled.
        menuItems.add(new MVConfigInfo(getResources().getString(R.string.tutorial),
                false, "", ""));
        // The HTML entry is copied out of the assets into the system path and marked enabled
        // immediately, so it never takes the download branch of onItemClick.
        if (AppPreferences.prefs.getBoolean("KEY_SUPPORT_VISION_AVO", false)) {
            htmlPath = StorageManager.getInstance(this).getSystemPath()+"SingleCameraOA.html";
            StorageManager.getInstance(this).resolveAssetFile("SingleCameraOA.html", htmlPath);
            Log.i("PDFMenuActivity", "htmlPath:"+htmlPath);
            menuItems.add(new MVConfigInfo(getResources().getString(R.string.vision_OA),
                    true, "", htmlPath));
        }

        gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        itemSpacing = getResources().getDimension(R.dimen.dp_5);
        scrollListener = new GridScrollFixListener(recyclerView, gridLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.setHasFixedSize(true);

        // Change animations are switched off and their duration set to zero, so the full
        // notifyDataSetChanged in refreshMenu redraws items without a cross-fade; the cast assumes
        // the default animator, which is a SimpleItemAnimator.
        recyclerView.addItemDecoration(new GridSpacingDecoration(itemSpacing));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0L);


        adapter = new PDFAdapter(this, menuItems);
        // Setting clickListener routes item taps to onItemClick below.
        adapter.clickListener = this;

        recyclerView.setAdapter(adapter);

        titles[0] = getResources().getString(R.string.tutorial);
        titles[1] = getResources().getString(R.string.vision_OA);
        String lan = prefsHelper.getLanguage2();
        AppLanguage[] languages = AppLanguage.values();
        // Only the first eight AppLanguage constants are checked, so the enum needs at least
        // eight; a later match overwrites an earlier one.
        for (int i1 = 0; i1 < 8; i1++) {
            AppLanguage appLanguage = languages[i1];
            if (appLanguage.locale != null &&
                    appLanguage.locale.getLanguage().equals(lan)) {
                // The index is the ordinal minus one, so a match at ordinal 3 gives 2, which
                // loadInstructions pairs with "fr"; a match at ordinal 0 gives -1, which is
                // clamped just below.
                languageId = appLanguage.ordinal()-1;
            }
        }
        // No match leaves the initial 0, and 0 is also the clamp value, so both cases fall back to
        // the zh entry.
        if (languageId < 0) {
            languageId = 0;
        }
        StringUtils.appendAndLog(StringUtils.prefixOf("languageId:"), languageId, "PDFMenuActivity");
        // Picks one of three instruction sources: a drone-type check first, then platform 7
        // combined with drone KY, otherwise the default; 1 and 2 are the message codes the handler
        // treats as loaded and failed.
        if (prefsHelper.isHkDrone()) {
            AppUtils.loadInstructionList2(messageHandler, "huike", 1, 2);
        } else if (AppPreferences.prefs.getInt("key_platform", -1) == 7&&
                prefsHelper.getDrone().equals("KY")) {
            AppUtils.loadInstructionList2(messageHandler, "keying", 1, 2);
        }else {
            AppUtils.loadInstructionList2(messageHandler, "HFun Fly", 1, 2);
        }
    }

    /**
     * Created with the no-argument Handler constructor during field initialisation, so it uses the
     * looper of the thread that constructs the activity, and its cases update views directly.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String result;
            switch (msg.what) {
                case 1: // instruction list loaded
                    Log.i("PDFMenuActivity", StringUtils.prefixOf("MSG_APP_LOAD_INSTRUCTION_SUCCESS result:").append(msg.obj).toString());
                    result = (String) msg.obj;
                    // The raw reply is cached before parsing, so a later failed request can fall
                    // back to it in case 2.
                    StringUtils.putString(AppPreferences.prefs, "KEY_INSTRUCTION_DATA", result);
                    loadInstructions(PDFMenuActivity.this, (String) msg.obj);
                    break;
                case 20: // download finished
                    result = (String) msg.obj;
                    Log.i("PDFMenuActivity", "MSG_DOWNLOAD_SUCCESS result:" + result);
                    // A finished download means the tutorial file may now exist, so the menu is
                    // checked again and redrawn.
                    refreshMenu();
                    break;
                case 2: // instruction list failed, fall back to the cached copy
                    Log.i("PDFMenuActivity", StringUtils.prefixOf("MSG_APP_LOAD_INSTRUCTION_ERROR :").append(msg.obj).toString());
                    // If nothing was ever cached, the stored value is null and loadInstructions
                    // returns without touching the menu.
                    loadInstructions(PDFMenuActivity.this, AppPreferences.prefs.getString("KEY_INSTRUCTION_DATA", null));
                    break;
                case 3: // download progress in percent
                    // arg1 carries a percentage; exactly 100 hides the overlay, and any other
                    // value only updates the label and the bar.
                    int downLoadProgress = msg.arg1;
                    downloadProgressTv.setText(downLoadProgress+"%");
                    downloadProgress.setProgress(downLoadProgress);
                    if (downLoadProgress == 100) {
                        downloadLayout.setVisibility(View.GONE);
                    }
                    break;
                case 22: // download started
                    // Here the number arrives in obj rather than arg1, so obj must be an Integer
                    // for the cast to succeed; it is shown after the downloading label.
                    downLoadProgress = (int) msg.obj;
                    if(downloadLayout.getVisibility()!= View.VISIBLE) {
                        downloadLayout.setVisibility(View.VISIBLE);
                    }
                    downloadTv.setText(getString(R.string.downloading)+" "+downLoadProgress);
                    break;
                case 23: // download failed
                    // Failure hides the overlay and shows the message carried in obj as a toast;
                    // the tutorial stays disabled.
                    String message = (String) msg.obj;
                    if(downloadLayout.getVisibility()==View.VISIBLE) {
                        downloadLayout.setVisibility(View.GONE);
                    }
                    AppUtils.showToastText(PDFMenuActivity.this, message);
                    break;
            }
        }
    };

    /**
     * Static and given the activity explicitly, it expects an object whose params array holds
     * entries with an android language code and a path, and it updates only the tutorial at index
     * 0. A null result does nothing at all, not even a refresh.
     */
    public static void loadInstructions(PDFMenuActivity pdfMenuActivity, String result) {
        if (result != null) {
            try {
                JSONObject rootJO = new JSONObject(result);
                JSONArray paramsJA = rootJO.getJSONArray("params");
                for (int i = 0; i < paramsJA.length(); i++) {
                    JSONObject params = paramsJA.getJSONObject(i);
                    String androidKey = params.optString("android");
                    int id = -1;
                    // Codes other than the seven listed leave id at -1, and the id>=0 check below
                    // skips those entries; if several entries match, the last one accepted wins.
                    switch (androidKey) {
                        case "zh": //中文
                            id = 0;
                            break;
                        case "fr": //法语
                            id = 2;
                            break;
                        case "ja": //日语
                            id = 4;
                            break;
                        case "en": //英语
                            id = 1;
                            break;
                        case "de": //德语
                            id = 3;
                            break;
                        case "ko": //韩语
                            id = 5;
                            break;
                        case "es": //西班牙语
                            id = 6;
                            break;
                    }
                    if (id>=0 && id == pdfMenuActivity.languageId) {
                        String path = params.optString("path");
                        // The returned instance is not used; the call simply runs before the
                        // static rootPath and getAppDirName are read.
                        StorageManager.getInstance(pdfMenuActivity);
                        String manualDir = StorageManager.rootPath+
                                StorageManager.getAppDirName()+"/manual/";
                        String fileName = manualDir + path;
                        // The path from the reply is accepted only if it resolves inside the
                        // manual directory; for example "../x.pdf" resolves to the directory above
                        // it and is ignored, so the previous values stay.
                        if (isInsideDir(new File(manualDir), new File(fileName))) {
                            pdfMenuActivity.menuItems.get(0).path = path;
                            pdfMenuActivity.menuItems.get(0).fileName = fileName;
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loop, but values already applied are kept and
                // refreshMenu below still runs.
                e.printStackTrace();
            }
            pdfMenuActivity.refreshMenu();
        }
    }

    /**
     * Compares canonical paths, which resolves ".." segments; the trailing separator makes a
     * sibling such as /root/manualx/a.pdf fail against /root/manual/. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Recomputes only the tutorial's enabled flag, from whether its local file exists, and leaves
     * the HTML entry's flag as it is; the adapter gets the same list object and a full rebind.
     */
    public final void refreshMenu() {
        File f=new File(menuItems.get(0).fileName);
        menuItems.get(0).enabled = f.exists();
        Log.i("PDFMenuActivity", StringUtils.prefixOf("file.exists():").append(f.exists()).toString());

        adapter.pdfFiles = menuItems;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Enabled entries open their content; disabled ones start a download.
        if (menuItems.get(position).enabled) {
            // A file name containing html marks the vision entry, which opens a fixed web address
            // built by NetConstant.origin in an external viewer rather than the local copy.
            if (menuItems.get(position).fileName.contains("html")) {
                // 创建打开链接的动作意图
                Uri uri = Uri.parse(com.hy.five.network.NetConstant.origin("http://app.vendor.example/cloudView/singleCameraOA"));
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,uri);
                startActivity(intent);
            } else {
                Intent intent;
                // The viewer class follows isPortrait from BaseActivity, and the local file name
                // is passed as the path extra.
                if (isPortrait) {
                    intent = new Intent(this, ShowPDFPortActivity.class);
                } else {
                    intent = new Intent(this, ShowPDFActivity.class);
                }
                intent.putExtra("path", menuItems.get(position).fileName);
                startActivity(intent);
            }
        } else {
            // An empty path means no usable language entry has been applied, so the tap does
            // nothing; the codes 20, 23, 22 and 3 passed on are the handler's finished, failed,
            // started and progress cases.
            if(!menuItems.get(position).path.isEmpty()) {
                AppUtils.downloadImage(position, menuItems.get(position).path,
                        menuItems.get(position).fileName, messageHandler,
                        20, 23,
                        22, 3);
            }
        }
    }
}
