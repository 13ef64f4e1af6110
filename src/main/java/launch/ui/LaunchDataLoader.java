/*
 * Runs the launch-time resource setup on the thread given this Runnable. On first launch it copies
 * each aac asset into the music directory if missing, parses an id and name from its file name,
 * and saves it to the music database. It then unpacks further assets and two asset directories
 * into internal storage and parses the zone set file into SessionState.pending. Step timings are
 * logged through the shared TimeUtils.lastTime. Finally it invokes the new LocalizedText helper's
 * callback with 0, which posts message 1 to the activity's handler.
 */
package launch.ui;

import android.content.Context;
import android.util.Log;

import com.hy.five.ui.launch.LaunchActivity;

import app.common.AppPreferences;
import app.common.SessionState;
import app.core.FlySafeProto;
import app.core.LocalizedText;
import app.gl.frame.LocalInfo;
import app.music.MusicDatabaseHelper;
import app.music.MusicItemInfo;
import app.util2.StorageManager;
import app.util2.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 启动页面资源文件加载插件
 */
public class LaunchDataLoader implements Runnable {

    public final Context context;
    public final LaunchActivity activity;

    public LaunchDataLoader(LaunchActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // Each later timing log reads this shared timestamp, stores the current time and prints
        // the difference, so every logged figure covers only the step since the previous log.
        TimeUtils.lastTime = System.currentTimeMillis();
        StorageManager storageManager = StorageManager.getInstance(activity);
        // The default of true makes a missing key count as first launch.
        if (AppPreferences.prefs.getBoolean("KEY_DOWNLOAD_MUSIC_FIRST", true)) {
            MusicDatabaseHelper helper = MusicDatabaseHelper.getInstance(context);
            // 将 assets/aacFolder 中的 aac 文件复制到本地并生成列表
            ArrayList<LocalInfo> list = new ArrayList<>();
            try {
                String[] fileNames = storageManager.context.getAssets().list("aacFolder");
                for (int i = 0; i < fileNames.length; i++) {
                    // contains matches ".aac" anywhere in the name, not only as the extension.
                    if (fileNames[i].contains(".aac")) {
                        // The music path is joined to the name with no separator, so getMusicPath
                        // must end with one.
                        File file = new File(storageManager.getMusicPath() + fileNames[i]);
                        Log.i("DevMountUtil", i + "-----files--" + fileNames[i] + " exists:" + file.exists());
                        String fileName = fileNames[i];
                        // Files already present are not copied again but are still listed and
                        // saved to the database below.
                        if (!file.exists()) {
                            try (InputStream input = storageManager.context.getAssets().open("aacFolder/" + fileName);
                                 FileOutputStream output = new FileOutputStream(file)) {
                            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                            }
                            output.flush();
                            input.close();
                            output.close();
                            }
                        }
                        LocalInfo item = new LocalInfo();
                        // Names must look like "<number>_<name>.ext". For example "12_rain.aac"
                        // gives localId 12 and name "_rain", because the substring starts at the
                        // underscore itself. A name with no underscore or a non-numeric prefix
                        // throws into the catch below.
                        item.localId = Integer.parseInt(fileName.substring(0, fileName.indexOf("_")));
                        item.name = fileName.substring(fileName.indexOf("_"), fileName.indexOf("."));
                        item.fileName = fileName;
                        item.path = file.getAbsolutePath();
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("DevMountUtil", "Exception:" + e.toString());
                // Discarding the list means one bad entry saves no music at all, while files
                // already copied stay on disk.
                list = null;
            }
            if (list != null) {
                for (LocalInfo info : list) {
                    MusicItemInfo music = new MusicItemInfo(info);
                    music.parseItemTypes("0");
                    helper.saveItem(music);
                }
            }
            // The flag is cleared even after a failure, so the import is not retried on later
            // launches.
            AppPreferences.prefs.edit().putBoolean("KEY_DOWNLOAD_MUSIC_FIRST", false).apply();
        }
        // Each of these assets is resolved to a file of the same name in the app files directory.
        storageManager.resolveAssetFile("A17Repeater-app-upgrade-20230518.img", activity.getFilesDir().getAbsolutePath() + File.separator + "A17Repeater-app-upgrade-20230518.img");
        storageManager.resolveAssetFile("start.mp4", activity.getFilesDir().getAbsolutePath() + File.separator + "start.mp4");
        storageManager.resolveAssetFile("startPort.mp4", activity.getFilesDir().getAbsolutePath() + File.separator + "startPort.mp4");
        storageManager.resolveAssetFile("delay.mp4", activity.getFilesDir().getAbsolutePath() + File.separator + "delay.mp4");
        storageManager.copyAssetDirectory("MVModel");
        storageManager.copyAssetDirectory("ARModel");
        String zoneSetPath = activity.getFilesDir().getAbsolutePath() + File.separator + "CN_1.6.4";
        // The zone set must exist as a file before the parse below, because the parser reads it
        // from this path.
        storageManager.resolveAssetFile("CN_1.6.4", zoneSetPath);
        SessionState sessionState = SessionState.getInstance();
        long startTime = System.currentTimeMillis();
        // If parsing fails, it is only logged and pending is not assigned.
        try {
            FileInputStream stream = new FileInputStream(zoneSetPath);
            // Only a successful parse replaces SessionState's pending zone set.
            sessionState.pending = FlySafeProto.ZoneSet.parseFrom(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("FlySafeHelper", "resetZoneSet time:" + (System.currentTimeMillis() - startTime));

        long lastTime = TimeUtils.lastTime;
        // The assignment inside the log expression updates the shared timestamp while printing the
        // gap since the previous checkpoint.
        Log.d("LaunchActivity", "reloadFile silentUploadFlyRecordData  " + ((TimeUtils.lastTime = System.currentTimeMillis()) - lastTime));
        activity.modelHelper = new LocalizedText(activity);
        activity.modelHelper.callback = new LocalizedText.Callback2() {
            @Override
            public void onResult(int resourcesCode) {
                long lastTime = TimeUtils.lastTime;
                Log.w("LaunchActivity",  "reloadFile Helper ResourcesCallBack result:" + resourcesCode + " " + ((TimeUtils.lastTime = System.currentTimeMillis()) - lastTime));
                // Codes -1 and 1 both send message 2 and code 0 sends message 1; any other code
                // sends nothing.
                switch (resourcesCode) {
                    case -1:
                        activity.messageHandler.sendEmptyMessage(2);
                        break;
                    case 1:
                        activity.messageHandler.sendEmptyMessage(2);
                        break;
                    case 0:
                        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1));
                        break;
                }
            }
        };
        // Calling the callback directly with 0 queues message 1 on the activity's handler from
        // this thread, as soon as the zone set step finishes.
        activity.modelHelper.callback.onResult(0);
    }
}
