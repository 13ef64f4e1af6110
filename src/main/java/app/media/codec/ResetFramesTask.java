/*
 * Rebuilds a FramePlayThread's frame list for a model on the playback thread. It resets the native
 * processing parameters, announces the model, fills a new list for the chosen mode and derives the
 * playable length from the model's duration. The list goes to cachedFrames and the running totals
 * to cacheIndexes; the play loop indexes frames from the first and wraps where the second says.
 */
package app.media.codec;

import app.gl.frame.MVModelInfo;

import java.util.ArrayList;
import java.util.List;

import org.libsdl.app.FrameInfo;
import org.libsdl.app.SDLActivity;

public class ResetFramesTask implements Runnable {
    public final FramePlayThread owner;
    public final MVModelInfo model;
    public final int mode;

    public ResetFramesTask(FramePlayThread owner, MVModelInfo model, int mode) {
        this.owner = owner;
        this.model = model;
        this.mode = mode;
    }

    @Override
    public void run() {
        owner.callback = model;
        SDLActivity.nativeVidProcessParamReset();
        owner.frameCache.dispatchQueueUpdate(model);

        // 根据总帧数截取开头部分或重复拼接,固定最后一个效果和设置的时长一致
        owner.pendingFrames.clear();
        // One segment covering the whole duration in 40 ms frames, so 10000 gives 250.
        owner.pendingFrames.add(owner.callback.duration / 40);
        // Clears whichever list cachedFrames holds; after open, that is videoInfo's own
        // frameInfoEffectList.
        owner.cachedFrames.clear();

        ArrayList<FrameInfo> frameInfoList = owner.frameInfos;

        ArrayList<FrameInfo> newFrameInfoList = new ArrayList<FrameInfo>();

        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {

                List<FrameInfo> frameInfoList2 = new ArrayList<FrameInfo>();
                frameInfoList2.addAll(frameInfoList);
                // 不足10帧时循环补足10帧
                int diffWords = 10 - frameInfoList2.size();
                for (int i = 0; i < diffWords; ++i) {
                    frameInfoList2.add(frameInfoList2.get(i));
                }

                int times = 0;
                // Ten slots of 23, eight times 25, and 27 copies make 250 frames timed 0, 40, …
                // 9960, whatever the duration; only the first ten source frames are used.
                for (int i = 0; i < 10; ++i) {
                    int j = 0;
                    if (i == 0) {
                        do {
                            // Each slot takes a copy, so it keeps its own time.
                            FrameInfo info = (FrameInfo) frameInfoList2.get(i).clone();
                            info.setTime(times);
                            times += 40;
                            newFrameInfoList.add(info);
                            j++;
                        } while (j < 23);
                    } else if (i == 9) {
                        do {
                            FrameInfo info = (FrameInfo) frameInfoList2.get(i).clone();
                            info.setTime(times);
                            times += 40;
                            newFrameInfoList.add(info);
                            j++;
                        } while (j < 27);
                    } else {
                        do {
                            FrameInfo info = (FrameInfo) frameInfoList2.get(i).clone();
                            info.setTime(times);
                            times += 40;
                            newFrameInfoList.add(info);
                            j++;
                        } while (j < 25);
                    }
                }
            }
            break;

            default: {
                // Longer sources are cut to duration / 40 frames. Shorter ones are repeated whole
                // and then in part, so 90 frames for 10000 give 90 + 90 + 70 = 250. These entries
                // are the same objects, not clones, so their times stay as in the source.
                if (frameInfoList.size() * 40 > model.duration) {
                    newFrameInfoList.addAll(frameInfoList.subList(0, model.duration / 40));
                } else {

                    int needCopyFrames = model.duration / 40 - newFrameInfoList.size();

                    do {
                        if (needCopyFrames > frameInfoList.size()) {
                            newFrameInfoList.addAll(frameInfoList);
                        } else {
                            newFrameInfoList.addAll(frameInfoList.subList(0, needCopyFrames));
                        }
                        needCopyFrames = model.duration / 40 - newFrameInfoList.size();
                    } while (needCopyFrames > 0 && !frameInfoList.isEmpty());

                }
            }
            break;

        }
        owner.cachedFrames = newFrameInfoList;

        // 组合所有片断时长
        owner.cacheIndexes.clear();
        // Running totals of segment lengths; with the single entry above, this is just [duration /
        // 40].
        for (int j = 0; j < owner.pendingFrames.size(); j++) {
            if (j == 0) {
                owner.cacheIndexes.add(owner.pendingFrames.get(j));
            } else {
                owner.cacheIndexes.add(owner.cacheIndexes.get(j - 1) + owner.pendingFrames.get(j));
            }
        }
        owner.offset = owner.frameIndexes.size() - 1;  // 固定最后记录前一个效果
    }
}
