/*
 * Supplies shared state and helpers for a decoding thread whose steps (prepare, open, decode,
 * process, apply effect) are left to subclasses. Callers post Runnables into a task queue guarded
 * by its own lock. Stopping works by queuing a task that clears the static running flag. Frame
 * bytes are read from a random-access file at the offset and size given by each FrameInfo.
 */
package app.media.codec;

import android.content.Context;

import com.hy.five.model.MVEffectInfo;
import com.hy.five.model.MVVideoInfo;

import app.fringe.FilterManager;
import app.gl.frame.MVModelInfo;
import app.gl.frame.StateHolder;
import app.music.MusicEventDispatcher;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedList;

import org.libsdl.app.FrameInfo;

/**
 * Base thread for video playback.
 *
 * <p>Reads frame data from the video file and queues tasks; subclasses
 * implement the decoding steps.</p>
 */
public abstract class VideoDecodeThread extends Thread {
    public static boolean initialized = false;

    public boolean looping;
    public byte[] buffer;

    public static boolean enabled = true;
    public Context context;
    public int readSize;
    public int offset;
    public int width;
    public int height;
    public int outputWidth;
    public int outputHeight;
    public ArrayList<FrameInfo> frameInfos;
    public ArrayList<Integer> frameIndexes;
    public ArrayList<Integer> cacheIndexes;
    public ArrayList<FrameInfo> cachedFrames;
    public ArrayList<Integer> pendingFrames;

    public int frameIndex = 0;
    public int lastIndex = -1;

    public MusicEventDispatcher frameCache;
    public LinkedList<Runnable> taskQueue;
    public FilterManager cache;
    public ArrayList<MVEffectInfo> effects;

    public boolean paused = false;
    public boolean ready = true;

    /**
     * Static: the queued stop task clears it for every decode thread in the process, not just the
     * one it was queued on.
     */
    public static boolean running;
    public static int count = 0;

    public MVModelInfo callback;
    public MVVideoInfo videoInfo;
    public long startTime = 0;
    public RandomAccessFile videoFile;

    public VideoDecodeThread(Context context) {
        this.taskQueue = new LinkedList<>();
        this.context = context;
        this.frameIndex = 0;
        this.lastIndex = -1;
        this.ready = true;
        this.paused = false;
        this.offset = 0;
        this.width = 1280;
        this.height = 720;
        this.outputWidth = 1280;
        this.outputHeight = 720;
        this.startTime = 0;

        // The dispatcher is created once into its static instance field, so every decode thread
        // shares the same frameCache.
        this.cache = FilterManager.getInstance(context);
        if (MusicEventDispatcher.instance == null)
            MusicEventDispatcher.instance = new MusicEventDispatcher();
        this.frameCache = MusicEventDispatcher.instance;
    }

    public abstract void prepareDecoder();

    public abstract void decodeFrame(int frameIndex, MVModelInfo callback);

    public abstract void processFrames();

    public abstract void open(MVVideoInfo videoInfo, MVModelInfo callback);

    public abstract void applyEffect(StateHolder stateHolder);

    public ArrayList<MVEffectInfo> getEffects() {
        return effects;
    }

    // Queues a task that clears the running flag
    public void requestStop() {
        // Stopping is deferred: the task joins the tail of taskQueue and clears running only when
        // it is run.
        Runnable stopDecoder = new Runnable() {
            @Override
            public void run() {
                running = false;
            }
        };
        this.enqueueTask(stopDecoder);
    }

    public void markReady() {
        this.ready = true;
    }

    public void enqueueTask(Runnable task) {
        // Any code that removes tasks must lock the same LinkedList, which is not thread-safe on
        // its own.
        synchronized (taskQueue) {
            taskQueue.addLast(task);
        }
    }

    /**
     * Returns null for a null info; otherwise reads getSize() bytes starting at getStart(), e.g.
     * start 4096 and size 512 cover bytes 4096 to 4607. On IOException the buffer is returned as
     * allocated or part-filled.
     */
    public byte[] readFrame(FrameInfo info) {
        if (info == null) {
            return null;
        }
        byte[] buffer = new byte[info.getSize()];
        try {
            videoFile.seek(info.getStart());
            videoFile.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    public void sleepFor(long time) {
        try {
            // An interrupt only ends the sleep early.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
