/*
 * Receives an OkHttp response body through an RxJava Observer and streams it to filePath,
 * reporting each stage through the Handler. A start message is sent before writing, progress
 * messages carry whole percent in arg1, and a success message carries the file path. Failures send
 * errorWhat with a text description. onError and onComplete both dispose the stored subscription.
 */
package app.util2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载监听，通过handler发送开始、进度、成功和失败消息
 */
public class DownloadObserver implements Observer {
    /**
     * The what codes are supplied by the caller, so it can tell this download's messages apart
     * from others on the same Handler.
     */
    public final Handler handler;
    public final int errorWhat;
    public final int startWhat;
    public final int startCode;
    public final String filePath;
    public final int progressWhat;
    public final int successWhat;

    public Disposable disposable;

    public DownloadObserver(Handler handler, int errorWhat, int startWhat,
                            int startCode, String filePath, int progressWhat, int successWhat) {
        this.handler = handler;
        this.errorWhat = errorWhat;
        this.startWhat = startWhat;
        this.startCode = startCode;
        this.filePath = filePath;
        this.progressWhat = progressWhat;
        this.successWhat = successWhat;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Object o) {
        // Every item must be a ResponseBody; anything else throws ClassCastException.
        ResponseBody responseBody = (ResponseBody) o;
        StringUtils.sendMessage(startCode, handler, startWhat);
        String path = filePath;

        Handler handler2 = handler;
        int nWhat = progressWhat;

        // Writing happens on the thread that delivers onNext, and that thread is blocked until the
        // whole body is on disk.
        boolean ret = writeFile(path, handler2, nWhat, responseBody);

        if (ret) {
            handler.sendMessage(handler.obtainMessage(successWhat, filePath));
        } else {
            handler.sendMessage(handler.obtainMessage(errorWhat, "writeFile ERROR"));
        }
    }

    @Override
    public void onError(Throwable e) {
        // The error's text goes to the Handler before the subscription is disposed.
        handler.sendMessage(handler.obtainMessage(errorWhat, "download ERROR:" + e.toString()));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        Log.i("OKHttpUtil", "HeadPresenter onComplete");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns true only if the copy finished without an IOException; the streams are closed in
     * finally on both paths.
     */
    private boolean writeFile(String path, Handler handler, int what, ResponseBody responseBody) {
        boolean bRet = true;
        InputStream is = responseBody.byteStream();

        File file = new File(path);
        // An existing file is deleted first; parent directories are created only when the file
        // does not exist yet.
        if (file.exists()) {
            file.delete();
        } else {
            file.getParentFile().mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            long totalSize = responseBody.contentLength();
            long readSize = 0;
            int len = 0;
            byte[] buffer = new byte[1024];
            // Example: a body of 1,000,000 bytes gives print = 10,000, so progress goes up by one
            // for every 10,000 bytes written. An unknown length (-1) or a body under 100 bytes
            // gives 0, and then no progress is reported.
            long print = totalSize / 100;     // 每百分之一输出

            long progress = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                readSize += len;
                // Progress is reported only when it goes up. One 1024-byte read can jump several
                // percent when print is under 1024.
                if (print > 0 && (readSize / print) > progress) {
                    progress = readSize / print;
                    if (null != handler) {
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.arg1 = (int)progress;
                        handler.sendMessage(msg);
                    }
                }
            }

            is.close();
            fos.close();

        } catch (FileNotFoundException e) {
            bRet = false;
            Log.e("OKHttpUtil", "HeadPresenter writeFile FileNotFoundException");
        } catch (IOException e) {
            bRet = false;
            Log.e("OKHttpUtil", "HeadPresenter writeFile IOException");
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bRet;
    }
}
