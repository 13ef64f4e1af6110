/*
 * Prepares the person-detection model inputs for the presenter. It copies a calibration asset to
 * internal storage and passes that path to the native layer, then fills the presenter's three-slot
 * modelPaths array from the app files directory. It then attaches a LocalizedText callback that,
 * on code 0, resolves three model names and passes both arrays to SDLActivity.setPersonDetectPath.
 */
package app.head.presenter;

import android.util.Log;

import app.core.LocalizedText;

import java.io.File;

import org.libsdl.app.SDLActivity;

/**
 * AI 模型检查工作器
 */
public class HeadModelPreparer implements Runnable {

    public final HeadPresenter presenter;

    public HeadModelPreparer(HeadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        String recordapk = presenter.storageManager.copyAssetToInternal("calib_4K.yml");
        SDLActivity.nativeSetUndistort4kPath(recordapk);
        File parent = presenter.context.getFilesDir();
        Log.i("HeadPresenter", "parent：" + parent);
        presenter.modelPaths[0] = parent + "/prototxt_tmp.bin";
        presenter.modelPaths[1] = parent + "/model_tmp.bin";
        presenter.modelPaths[2] = "";
        presenter.localizedText = new LocalizedText(presenter.context);
        presenter.localizedText.callback = new LocalizedText.Callback2() {
            @Override
            public void onResult(int resourcesCode) {
                Log.e("HeadPresenter", "Helper ResourcesCallBack result:" + resourcesCode);
                // Any nonzero code leaves the native layer without detection paths.
                if (resourcesCode == 0) {
                    String[] modelNameList = new String[3];

                    modelNameList[0] = presenter.localizedText.localize(presenter.context, "1013_176000.caffemodel");
                    modelNameList[1] = presenter.localizedText.localize(presenter.context, "0530_handface.caffemodel");
                    modelNameList[2] = presenter.localizedText.localize(presenter.context, "hy_pg_v7.caffemodel");

                    Log.e("HeadPresenter", "HelperMSG_CHECK_OK:" + modelNameList[0] + ",  " + modelNameList[1] + ",  " + modelNameList[2]);
                    SDLActivity.setPersonDetectPath(presenter.modelPaths, modelNameList);
                }
            }
        };
        // Invoking the callback directly with 0 takes the success branch at once, so
        // setPersonDetectPath runs on this thread before run returns, after modelPaths has been
        // filled.
        presenter.localizedText.callback.onResult(0);
    }
}
