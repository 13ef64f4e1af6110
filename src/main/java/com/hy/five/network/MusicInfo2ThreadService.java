/*
 * Runs music file downloads one at a time inside a bound service, driven by a queue of control
 * messages. Binder calls and download callbacks post DownloadInfo messages (0 add, 1 cancel, 2
 * next) to messageInfoLinkedBlockingDeque, and DownloadThread takes them in order to update the
 * wait list, start the next download or cancel one. A download streams its response through an
 * RxJava chain on the io scheduler into writeResponseBodyToDisk. The finish, I/O error, stream
 * error and cancel paths each clear the shared maps under obj and post a 2, so the next waiting
 * task starts. A second queue feeds Runnables to DataThread, and onCreate must run before any
 * binder call because it builds both queues, the Retrofit client and both threads.
 */
package com.hy.five.network;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import app.download.DownloadInfo;
import app.listener.TransferTask;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class MusicInfo2ThreadService extends Service {

    /**
     * Adds access to the Disposable received in onSubscribe, so cancelDownload and onDestroy can
     * stop a running download through the stored observer.
     */
    public interface MyObserver<T> extends Observer {
        Disposable getDisposable();
    }

    private int maxCount = 1;

    /**
     * Holds the active task, keyed by its callback's music file path, and is guarded by obj
     * together with downloadCalls.
     */
    private HashMap<String, TransferTask> downloadListeners;
    /**
     * Tasks wait here in arrival order; downloadNext starts index 0 only when downloadCalls is
     * empty, and getWaitUrl checks keep one entry per path.
     */
    private List<TransferTask> downloadWaitList;
    /**
     * Holds at most one entry, because download only subscribes while this map is empty; a
     * non-empty map is what makes new tasks wait.
     */
    private ConcurrentHashMap<String, MyObserver> downloadCalls;
    private Retrofit retrofit;
    /**
     * Capacity is 100, and putFirst blocks the caller while the queue is full; DataThread takes
     * from the head, so the newest runnable runs first.
     */
    private LinkedBlockingDeque<Runnable> dataLinkedBlockingDeque;
    /**
     * Capacity is 10000 messages; adds go to the tail and cancels to the head, so a cancel jumps
     * ahead of queued adds.
     */
    private LinkedBlockingDeque<DownloadInfo> messageInfoLinkedBlockingDeque;

    private DataThread dataThread;
    private DownloadThread downloadThread;

    /**
     * Shared lock for download's check-then-register and for every removal from the two maps, so
     * those steps never interleave.
     */
    private Object obj = new Object();

    private static final String TAG = MusicInfo2ThreadService.class.getName();
    private static final boolean debug = true;

    public class Music2Binder extends Binder {

        /**
         * Appends to the tail and blocks while 10000 messages are queued; DownloadThread switches
         * on the message's what field, so the caller must set it (0 queues the task).
         */
        public void addDownload(DownloadInfo info) {
            try {
                messageInfoLinkedBlockingDeque.put(info);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Does nothing until onCreate has built the queue; otherwise the runnable goes to the head
         * and is the next one DataThread runs.
         */
        public void addRunnable(Runnable runnable) throws InterruptedException {
            if (dataLinkedBlockingDeque != null) {
                dataLinkedBlockingDeque.putFirst(runnable);
            }
        }

        /**
         * Always returns true, because the cancel only runs later on DownloadThread; the result
         * says nothing about whether a matching download existed.
         */
        public boolean cancelDownload(String url) {
            // 1: cancel message, handled before queued ones
            DownloadInfo info = new DownloadInfo(1, url);
            try {
                messageInfoLinkedBlockingDeque.putFirst(info);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return true;
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder acts on this service's shared queues.
        return new Music2Binder();
    }

    /**
     * Called from the map step on an io thread, and the returned Boolean only reaches onNext,
     * which logs it. Success is reported through onFile and an I/O failure through onMessage.
     */
    private Boolean writeResponseBodyToDisk(TransferTask downloadListener, ResponseBody body) {
        File musicFile = new File(downloadListener.path);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        long fileSize;
        // contentLength is -1 when the server sends no length; in that case no progress is
        // reported, but the file is still written.
        fileSize = body.contentLength();
        Log.d(TAG, "WriteFileManager.writeResponseBodyToDisk.fileSize:" + fileSize + " ' " + downloadListener.path);
        long fileSizeDownloaded = 0;
        int lastReportedStep = -1;
        try {

            // Uses a 1 MB buffer; a read may fill less than that, so only the bytes actually read
            // are written.
            byte[] fileReader = new byte[1024 * 1024];

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(musicFile);

            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                // progress in tenths of a percent, reported every 5%
                if (fileSize > 0) {
                    // Example: with a size of 2,000,000 and 1,048,576 bytes read, progress is 524,
                    // the step is 10 and onProgress gets 52; at 2,000,000 bytes progress is 1000,
                    // the step is 20 and onProgress gets 100. Starting lastReportedStep at -1
                    // makes the first chunk always report.
                    int progress = (int) ((fileSizeDownloaded * 1000f) / fileSize);
                    if (progress / 50 != lastReportedStep) {
                        lastReportedStep = progress / 50;
                        downloadListener.onProgress(progress / 10);
                    }
                }
            }
            outputStream.flush();
            downloadListener.onFile(musicFile);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.w(TAG, "WriteFileManager IOException: " + e.toString());
            downloadListener.onMessage(e.toString());
            Log.e(TAG, "WriteFileManager IOException: " + e.toString());
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "IOException  inputStream: " + e.toString());
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "IOException  outputStream: " + e.toString());
                    e.printStackTrace();
                }
            }
            // Taking obj here waits until download has finished registering the observer, so these
            // removals cannot run before the matching puts.
            synchronized (obj) {
                downloadListeners.remove(downloadListener.callback.getMusicFilePath());
                downloadCalls.remove(downloadListener.callback.getMusicFilePath());
            }

            // 2: start the next waiting download
            DownloadInfo info = new DownloadInfo(2);
            try {
                // Posted even after an I/O failure, so one failed file does not stall the wait
                // list; put blocks if the queue is full.
                messageInfoLinkedBlockingDeque.put(info);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, "WriteFileManager put e1: ");
            }

        }
    }

    public void download(final TransferTask downloadListener) {

        if (debug) {
            Iterator iterator = downloadCalls.entrySet().iterator();
            Log.w(TAG, "download:" + downloadListener.path + "  " + downloadCalls.isEmpty() + " " + iterator.hasNext());
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Log.d(TAG, "download hasNext:" + entry.getKey() + " " + entry.getValue());
            }
        }

        downloadListener.finish();

        synchronized (obj) {
            if (downloadCalls.isEmpty()) {
                //执行当前下载
                Log.d(TAG, "download");

                // Errors from the request or from the map step arrive in onError, which repeats
                // writeResponseBodyToDisk's cleanup and posts a 2. onComplete does nothing because
                // the finally block has already advanced the queue.
                MyObserver ret = new MyObserver() {
                    public Disposable disposable = null;

                    @Override
                    public Disposable getDisposable() {
                        return disposable;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.d(TAG, "onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError " + e.toString() + " " + downloadListener.callback.toString());
                        downloadListener.onMessage(e.toString());
                        synchronized (obj) {
                            downloadListeners.remove(downloadListener.callback.getMusicFilePath());
                            downloadCalls.remove(downloadListener.callback.getMusicFilePath());
                        }
                        DownloadInfo info = new DownloadInfo(2);
                        try {
                            messageInfoLinkedBlockingDeque.put(info);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                };
                retrofit.create(MusicInfoService.class).download(downloadListener.callback.getMusicFilePath())
                        .subscribeOn(Schedulers.io())// 请求数据的事件发生在io线程
                        .map(new Function<ResponseBody, Boolean>() {
                            @Override
                            public Boolean apply(ResponseBody responseBody) throws Exception {
                                return writeResponseBodyToDisk(downloadListener, responseBody);
                            }
                        })
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())// 请求完成后在io线程中处理结果
                        .subscribe(ret);

                // The put happens after subscribe but still inside obj, so the chain's cleanup,
                // which also locks obj, finds this entry to remove.
                downloadCalls.put(downloadListener.callback.getMusicFilePath(), ret);

                if (!downloadListeners.containsKey(downloadListener.callback.getMusicFilePath())) {
                    downloadListeners.put(downloadListener.callback.getMusicFilePath(), downloadListener);
                }

            } else {
                if (!getWaitUrl(downloadListener.callback.getMusicFilePath())) {
                    downloadWaitList.add(downloadListener);
                }
            }
        }
    }

    /**
     * Runs on DownloadThread for messages 0 and 2. download is called before remove(0); because
     * downloadCalls is empty, the task is started rather than put back on the list.
     */
    public void downloadNext() {
        Log.w(TAG, "downloadNext:" + downloadCalls.size() + "  " + downloadWaitList.size());
        if (downloadCalls.isEmpty()) {
            if (downloadWaitList.size() > 0) {
                download(downloadWaitList.get(0));
                downloadWaitList.remove(0);
            }
        }
    }

    /**
     * Cancels the active download if its path matches and it is not yet disposed; otherwise it
     * removes every waiting task with that path. A 2 is posted at the end in both cases, so a
     * freed slot is refilled.
     */
    public void cancelDownload(String url) {
        MyObserver myObserver = downloadCalls.get(url);
        boolean result1 = false;
        boolean result2 = false;

        if (myObserver != null && !myObserver.getDisposable().isDisposed()) {
            myObserver.getDisposable().dispose();

            synchronized (obj) {
                // The entries are removed under obj, the same lock the download's own cleanup
                // uses.
                TransferTask runningTask = downloadListeners.remove(url);
                downloadCalls.remove(url);
                if (runningTask != null) {
                    runningTask.cancel();
                    result2 = true;
                }
            }

        } else {

            Iterator<TransferTask> iterator = downloadWaitList.iterator();
            while (iterator.hasNext()) {
                TransferTask listener = iterator.next();
                if (listener.callback.getMusicFilePath().equals(url)) {
                    listener.cancel();
                    iterator.remove();
                    result1 = true;
                }
            }

        }

        Log.w(TAG, "cancelDownload:" + url + " " + result1 + " " + result2 + "  ' " + downloadWaitList.size());

        DownloadInfo info = new DownloadInfo(2);
        try {
            messageInfoLinkedBlockingDeque.put(info);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans the wait list by music file path; callers use it to keep duplicate paths out of the
     * list.
     */
    public boolean getWaitUrl(String url) {

        Iterator<TransferTask> iterator = downloadWaitList.iterator();
        while (iterator.hasNext()) {
            TransferTask listener = iterator.next();
            if (listener.callback.getMusicFilePath().equals(url)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created before the threads start, because both threads and the binder read these fields.
        downloadCalls = new ConcurrentHashMap<String, MyObserver>();
        downloadListeners = new HashMap<String, TransferTask>();
        downloadWaitList = new ArrayList<TransferTask>();


        // Only the connect timeout is set here; reads keep OkHttp's default timeout.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        // 得到一个Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(NetConstant.HOST_MV_URL)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();


        dataLinkedBlockingDeque = new LinkedBlockingDeque<Runnable>(100);

        messageInfoLinkedBlockingDeque = new LinkedBlockingDeque<DownloadInfo>(10000);

        // Both threads block on their queues right away and wait for binder calls.
        dataThread = new DataThread();
        dataThread.start();

        downloadThread = new DownloadThread();
        downloadThread.start();


    }

    /**
     * Runs queued runnables one at a time, so a slow runnable delays every one behind it.
     */
    public class DataThread extends Thread {
        private volatile boolean isBreak = false;

        private DataThread() {
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                    try {
                        // interrupted() clears the interrupt flag; a pending interrupt also makes
                        // takeFirst throw, and that exception ends the loop.
                        if (interrupted() || isBreak) {
                            break;
                        }

                        Runnable runnable;
                        if (debug) {
                            Log.d(TAG, "onCreate");
                        }
                        runnable = dataLinkedBlockingDeque.takeFirst();
                        Log.w(TAG, "run");
                        runnable.run();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
            }
        }

        public void setBreak(boolean aBreak) {
            isBreak = aBreak;
        }
    }

    /**
     * Sole consumer of the control queue, so changes to the wait list driven by messages happen on
     * this one thread, in message order.
     */
    public class DownloadThread extends Thread {

        private volatile boolean isBreak = false;

        private DownloadThread() {
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                    try {
                        if (interrupted() || isBreak) {
                            break;
                        }
                        DownloadInfo info = messageInfoLinkedBlockingDeque.takeFirst();
                        Log.i(TAG, "MusicDownloadInfo:" + info.toString());


                        // 0: add, 1: cancel, 2: next
                        switch (info.what) {
                            // For an add, a task whose path is already waiting is dropped;
                            // downloadNext then starts the head of the list if no download is
                            // active.
                            case 0:
                                if (!getWaitUrl(info.downloadListener.callback.getMusicFilePath())) {
                                    downloadWaitList.add(info.downloadListener);
                                }
                                downloadNext();
                                break;
                            case 1:
                                cancelDownload(info.url);
                                break;
                            case 2:
                                downloadNext();
                                break;
                            default:
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
            }

        }

        public void setBreak(boolean aBreak) {
            isBreak = aBreak;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // interrupt wakes the thread out of takeFirst, and setBreak covers a thread that is
        // between takes. join waits for the thread to end before the next thread is stopped.
        dataThread.interrupt();
        dataThread.setBreak(true);
        try {
            dataThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        dataThread = null;

        downloadThread.interrupt();
        downloadThread.setBreak(true);
        try {
            downloadThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        downloadThread = null;

        // Disposes any download still running; an observer whose onSubscribe has not run yet has a
        // null disposable and is skipped.
        for (MyObserver call : downloadCalls.values()) {
            if (call.getDisposable() != null) {
                call.getDisposable().dispose();
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
