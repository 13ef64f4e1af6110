/*
 * Builds the frame catalogue and shows it as a selectable list. The constructor rebuilds the
 * static lists in FringeResources and turns entry i of the parallel tables into one
 * MVPictureTextureInfo per string id, which the adapter keeps as frames. A tap in onClick queues
 * the row's position. BitmapLoaderThread takes it from requestQueue, fills the frame's static
 * bitmap and posts it to handler, which forwards it to the presenter's render thread and clears
 * loading. The loader is started from onViewAttachedToWindow and stopped from
 * onViewDetachedFromWindow, and it shares requestQueue, frames and handler with the main thread.
 */
package com.hy.five.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;
import com.hy.five.view.MVCircularProgressView;

import app.fringe.FringeResources;
import app.gl.frame.MVBuoyInfo;
import app.gl.frame.MVClipPortInfo;
import app.gl.frame.MVPictureTextureInfo;
import app.gl.frame.MVScaleParam;
import app.gl.frame.MVViewPortInfo;
import app.main.presenter.MainPresenter;
import app.main.view.MainView;
import app.recording.FrameBuffer;
import app.ar.render.RenderThread;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class MVFrameAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public FrameListener listener;

    /**
     * Row icons and titles, read by position. nameIds must be at least as long as imageIds,
     * because imageIds sets the row count.
     */
    public int[] imageIds;
    public int[] nameIds;

    /**
     * Starts at 0, so row 0 shows as selected before any tap, and a first tap on row 0 queues
     * nothing because onClick ignores the current row.
     */
    public int selectedPosition = 0;
    /**
     * True from a tap until handler receives the loader's message. Only the selected row shows its
     * spinner while it is set.
     */
    public boolean loading;
    /**
     * Null whenever no loader runs; the attach and detach callbacks set and clear it.
     */
    public BitmapLoaderThread loaderThread;
    /**
     * Unbounded FIFO of row positions, written by onClick on the main thread and drained by the
     * loader, so put does not wait for space.
     */
    public LinkedBlockingQueue<Integer> requestQueue = new LinkedBlockingQueue<>();

    /**
     * Same list object as FringeResources.sprites at construction. A later adapter replaces the
     * static list, but this field keeps the old one.
     */
    public List<MVPictureTextureInfo> frames;

    /**
     * Bound to the looper of the thread that builds the adapter. It receives what 0 from the
     * loader, with the position in arg1 and the frame in obj. The listener must be the
     * MainPresenter, or the cast throws ClassCastException.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (listener != null) {
                    int position = msg.arg1;
                    MVPictureTextureInfo info = (MVPictureTextureInfo) msg.obj;
                    MainPresenter presenter = (MainPresenter) listener;
                    // hand the loaded frame to the presenter's render thread
                    if (presenter.isPreviewing()) {
                        // The effect mode is reset to 0 before message 24 carrying the frame is
                        // queued.
                        if (presenter.getEffectQueue().effectMode != 0) {
                            presenter.getEffectQueue().effectMode = 0;
                        }
                        RenderThread renderThread = presenter.getEffectQueue();
                        // The FrameBuffer carries the same MVPictureTextureInfo object the loader
                        // filled, not a copy, so its bitmap is the one set on the loader thread.
                        FrameBuffer renderMessage = new FrameBuffer(24);
                        renderMessage.extra = info;
                        renderThread.eventQueue.offer(renderMessage);
                    }
                }
                // Cleared even with no listener or no preview, so the selected row's spinner
                // always stops once a result arrives.
                loading = false;
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Replaces and refills the static FringeResources tables before building sprites, so
     * constructing a second adapter discards the first one's tables. layoutArrays, scaleArrays and
     * textureArrays are filled in step: the first group below is index 0, each later group adds
     * one index, 25 in all, and the loop at the end reads index i from each.
     */
    public MVFrameAdapter(Context context, int width, int height) {
        this.context = context;
        imageIds = FringeResources.iconIds;
        nameIds = FringeResources.titleIds;

        FringeResources.textureArrays = new ArrayList<>();
        FringeResources.sprites = new ArrayList<>();
        FringeResources.layoutArrays = new ArrayList<>();
        FringeResources.scaleArrays = new ArrayList<>();
        FringeResources.intArrayLists = new ArrayList<>();

        // bounds is the 1280 by 720 rectangle given to every MVBuoyInfo built below, and
        // layoutArray is a single viewport of that full size.
        FringeResources.bounds = new RectF(0, 0, 1280, 720);
        FringeResources.layoutArray = new MVViewPortInfo[]{new MVViewPortInfo(0, 0, 1280, 720)};
        // clipPort, scaleParam, scaleParams, layoutArray and scaleArray are single instances
        // reused in many entries, so changing a field on one of them changes every entry that
        // holds it.
        MVClipPortInfo clipPort = new MVClipPortInfo(0, 1, 1, 0);
        FringeResources.scaleArray = new MVClipPortInfo[]{clipPort};
        MVScaleParam scaleParam = new MVScaleParam(1, 0, 0, 0);
        MVScaleParam[] scaleParams = {scaleParam};
        FringeResources.textureArrays.add(scaleParams);
        FringeResources.layoutArrays.add(FringeResources.layoutArray);
        FringeResources.scaleArrays.add(FringeResources.scaleArray);

        // Index 1. In each entry the viewport, clip and scale arrays have the same length, here
        // two, so keep those lengths equal when adding or editing an entry.
        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(-117, 30, 960, 960), new MVViewPortInfo(680, 20, 650, 450)});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{new MVClipPortInfo(0.22f, 1, 0.78f, 0), new MVClipPortInfo(0, 1, 1, 0)});
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(1, -0.2f, 0, 30, 1), new MVScaleParam(0.8f, 0, 0, -13, 1.4444444f)});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(85, 140, 924, 520)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(scaleParams);

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(610, 126, 800, 450)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(scaleParams);

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(335, 202, 590, 350)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(scaleParams);

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(264, 109, 768, 432)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(scaleParams);

        // Index 6 is the only entry that uses the constructor's width and height, for its first
        // viewport; every other value is fixed.
        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(0, 0, width, height), new MVViewPortInfo(-4, 20, 800, 595)});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{clipPort, new MVClipPortInfo(0.12f, 1, 0.88f, 0)});
        FringeResources.textureArrays.add(new MVScaleParam[]{scaleParam, new MVScaleParam(0.75f, 0, 0, -9.8f, 1.3445379f)});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(251, 140, 677, 381)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(scaleParams);

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(164, 54, 964, 484)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(1, 0, 0, 7.2f)});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(303, 0, 1161, 654)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(1, 0, 0, 3.5f)});

        FringeResources.layoutArrays.add(FringeResources.layoutArray);
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(1, -0.8f, 0, 0)});

        FringeResources.layoutArrays.add(FringeResources.layoutArray);
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(1, 0.5f, 0, 0)});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(110, 84, 487, 548), new MVViewPortInfo(690, 84, 487, 548)});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{new MVClipPortInfo(0, 1, 0.5f, 0), new MVClipPortInfo(0.5f, 1, 1, 0)});
        FringeResources.textureArrays.add(new MVScaleParam[]{scaleParam, scaleParam});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(48, 170, 364, 360), new MVViewPortInfo(454, 248, 364, 360), new MVViewPortInfo(874, 168, 364, 360)});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{new MVClipPortInfo(0.08f, 1, 0.63f, 0), new MVClipPortInfo(0.18f, 1, 0.73f, 0), new MVClipPortInfo(0.22f, 1, 0.77f, 0)});
        FringeResources.textureArrays.add(new MVScaleParam[]{scaleParam, new MVScaleParam(1.15f, 0, 0, 0), new MVScaleParam(1.25f, 0, 0, 0)});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(416, 64, 417, 470), new MVViewPortInfo(840, 51, 425, 480)});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{new MVClipPortInfo(0, 1, 0.5f, 0), new MVClipPortInfo(0.5f, 1, 1, 0)});
        FringeResources.textureArrays.add(new MVScaleParam[]{scaleParam, new MVScaleParam(0.98f, 0, 0, -1.5f)});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(282, 29, 458, 258), new MVViewPortInfo(46, 280, 700, 358)});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{new MVClipPortInfo(0, 1, 1, 0), new MVClipPortInfo(0, 1, 1, 0),});
        FringeResources.textureArrays.add(new MVScaleParam[]{scaleParam, new MVScaleParam(0.8f, 0, 0, 6.8f),});

        // Index 16 is the largest entry, with four items in each array.
        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(250, 60, 420, 295), new MVViewPortInfo(-30, 320, 630, 354), new MVViewPortInfo(410, 310, 630, 354), new MVViewPortInfo(560, 0, 630, 354),});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{new MVClipPortInfo(0.1f, 1, 0.9f, 0), clipPort, new MVClipPortInfo(0.1f, 1, 0.9f, 0), new MVClipPortInfo(0.1f, 1, 0.9f, 0), });
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(0.85f, 0, 0, -2.8f), new MVScaleParam(0.7f, 0, 0, 22), new MVScaleParam(0.6f, 0, 0, 13), new MVScaleParam(0.62f, 0, 0, -33), });

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(606, 104, 266, 300), new MVViewPortInfo(876, 162, 300, 340),});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{new MVClipPortInfo(0, 1, 0.5f, 0), new MVClipPortInfo(0.5f, 1, 1, 0),});
        FringeResources.textureArrays.add(new MVScaleParam[]{scaleParam, new MVScaleParam(0.9f, 0, 0, 20, 0.88235295f),});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(683, 152, 586, 331)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(0.9f, 0, 0, 2.6f)});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(206, 165, 708, 398)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(scaleParams);

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(10, 5, 1260, 710)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(scaleParams);

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(-106, 133, 736, 414), new MVViewPortInfo(560, 120, 720, 530),});
        FringeResources.scaleArrays.add(new MVClipPortInfo[]{new MVClipPortInfo(0, 1, 1, 0), new MVClipPortInfo(0.12f, 1, 0.88f, 0),});
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(0.72f, 0, 0, -13.574216f), scaleParam,});

        FringeResources.layoutArrays.add(new MVViewPortInfo[]{new MVViewPortInfo(20, 40, 1147, 655)});
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(0.8f, 0, 0, -22)});

        FringeResources.layoutArrays.add(FringeResources.layoutArray);
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(scaleParams);

        FringeResources.layoutArrays.add(FringeResources.layoutArray);
        FringeResources.scaleArrays.add(FringeResources.scaleArray);
        FringeResources.textureArrays.add(new MVScaleParam[]{new MVScaleParam(0.95f, -0.4f, 0, 0)});

        // One shared {-1} array is added 25 times, giving every sprite exactly one dynamic
        // MVBuoyInfo built with -1 and the fixed bounds.
        int[] defaultIds = {-1};
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);
        FringeResources.intArrayLists.add(defaultIds);

        // Runs once per entry of FringeResources.stringIds and reads index i of the four lists.
        // stringIds must therefore have at most 25 entries, or get throws
        // IndexOutOfBoundsException. With fewer entries, the extra table entries get no sprite.
        for (int i = 0; i < FringeResources.stringIds.length; i++) {
            MVPictureTextureInfo sprite = new MVPictureTextureInfo();
            sprite.staticBuoyInfo = new MVBuoyInfo(FringeResources.stringIds[i], FringeResources.bounds, 1);
            // Arrays.asList wraps the stored arrays without copying, so srcViewPort and
            // srcClipPort see the same objects as the tables.
            sprite.srcViewPort = Arrays.asList(FringeResources.layoutArrays.get(i));
            sprite.srcClipPort = Arrays.asList(FringeResources.scaleArrays.get(i));
            int[] idss = FringeResources.intArrayLists.get(i);

            List<MVBuoyInfo> dynamicBuoyInfos = new ArrayList<>();
            for (int i12 = 0; i12 < idss.length; i12++) {
                MVBuoyInfo buoyInfo = new MVBuoyInfo(idss[i12], FringeResources.bounds, 1);
                dynamicBuoyInfos.add(buoyInfo);
            }

            sprite.dynamicBuoyInfos = dynamicBuoyInfos;
            sprite.gpuScaleParams = FringeResources.textureArrays.get(i);
            FringeResources.sprites.add(sprite);
        }
        frames = FringeResources.sprites;
    }

    @Override
    public int getItemCount() {
        // The row count follows imageIds, not frames, so imageIds must not be longer than frames,
        // or the loader's frames.get fails for the last rows.
        return imageIds.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.screen_item_layout, parent, false);
        // The adapter itself handles every row's click, and onClick finds the row through the tag
        // that onBindViewHolder sets.
        view.setOnClickListener(this);
        return new MVScreenHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MVScreenHolder screenHolder = (MVScreenHolder) holder;
        // The tag must be an Integer position, since onClick unboxes it with (int).
        screenHolder.itemView.setTag(position);
        screenHolder.nameImg.setImageResource(imageIds[position]);

        // Example: with selectedPosition 3 and loading true, row 3 shows both the mark and the
        // spinner. Once the result arrives, row 3 shows only the mark, and every other row shows
        // neither.
        if (selectedPosition == position) {
            if (loading) {
                screenHolder.progressView.setVisibility(View.VISIBLE);
            } else {
                screenHolder.progressView.setVisibility(View.INVISIBLE);
            }
            screenHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            screenHolder.progressView.setVisibility(View.INVISIBLE);
            screenHolder.selectImg.setVisibility(View.INVISIBLE);
        }

        screenHolder.nameTv.setText(nameIds[position]);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Runs for each holder that attaches. A loader is started only when none is running, and
        // queued positions are kept for it.
        super.onViewAttachedToWindow((MVScreenHolder) holder);
        if (loaderThread == null) {
            loaderThread = new BitmapLoaderThread(context);
            loaderThread.start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow((MVScreenHolder) holder);
        // Any single holder leaving the window stops the loader, even if other rows are still
        // attached; the next attach starts a new thread. interrupt makes a blocked take or sleep
        // throw, so run returns, and join blocks the calling thread until it does.
        if (loaderThread != null) {
            loaderThread.interrupt();
            try {
                loaderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Cleared so the next attach creates a fresh thread, since a Thread cannot be started
            // twice.
            loaderThread = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag();

            // A tap on the already selected row does nothing, so it is neither queued nor
            // reloaded.
            if (selectedPosition != position) {
                selectedPosition = position;

                try {
                    // Quick taps on 2 then 5 queue [2, 5]. The loader fills frame 2 but sends
                    // nothing because 5 is still queued, then fills 5 and reports only that one.
                    requestQueue.put(position);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // If no loader is running when the tap arrives, the position waits in the queue
                // and loading stays true until a holder attaches and starts one.
                loading = true;
                notifyDataSetChanged();
            }
        }
    }

    public class MVScreenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_img)
        public ImageView nameImg;
        @BindView(R.id.select_img)
        public ImageView selectImg;
        @BindView(R.id.name_tv)
        public TextView nameTv;
        @BindView(R.id.progress_view)
        public MVCircularProgressView progressView;

        public MVScreenHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields through
            // MVFrameAdapter$MVScreenHolder_ViewBinding. The Unbinder it returns is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes positions one at a time from requestQueue and writes the result into the shared frame
     * object before telling handler; it does not touch any view. It holds its own context for
     * decryptImageResource.
     */
    public class BitmapLoaderThread extends Thread {
        public Context context;

        public BitmapLoaderThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                try {
                    // take blocks while the queue is empty and throws once the thread is
                    // interrupted, which ends run.
                    int position = requestQueue.take();
                    MVPictureTextureInfo bitmapPictureTextureInfo = frames.get(position);
                    // A static rId of -1 skips loading and clears any earlier bitmap. Otherwise
                    // decryptImageResource supplies the bitmap from that resource id.
                    if (bitmapPictureTextureInfo.staticBuoyInfo.rId != -1) {
                        Bitmap dstBmp = AppUtils.decryptImageResource(context, bitmapPictureTextureInfo.staticBuoyInfo.rId);
                        bitmapPictureTextureInfo.staticBuoyInfo.bitmap = dstBmp;
                    } else {
                        bitmapPictureTextureInfo = frames.get(position);
                        bitmapPictureTextureInfo.staticBuoyInfo.bitmap = null;
                    }

                    // only the latest request is reported back
                    if (requestQueue.size() == 0) {
                        handler.sendMessage(handler.obtainMessage(0, position, 0, bitmapPictureTextureInfo));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    // A 30 ms pause between requests; an interrupt during it also ends run.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Declares no methods. The handler casts it to MainPresenter, which implements it and sets
     * itself as the listener.
     */
    public interface FrameListener {
    }
}
