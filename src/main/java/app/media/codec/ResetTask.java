/*
 * Fits an H264DecodeThread's frame list to the model's duration on the decode thread. It resets
 * the native processing parameters and announces the model. Only when the duration differs from
 * the last one does it rebuild cachedFrames, dropping random runs of frames or repeating the list.
 * It then recomputes cacheIndexes, where run wraps; offset is left as applyEffect set it.
 */
package app.media.codec;

import android.util.Log;

import app.gl.frame.MVModelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.libsdl.app.FrameInfo;
import org.libsdl.app.SDLActivity;

public class ResetTask implements Runnable {
    public final H264DecodeThread owner;
    public final MVModelInfo model;

    public ResetTask(H264DecodeThread owner, MVModelInfo model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        owner.callback = model;
        SDLActivity.nativeVidProcessParamReset();
        owner.frameCache.dispatchQueueUpdate(model);

        // lastTotalFrames starts at 0, so the first run rebuilds unless the duration is 0; an
        // unchanged duration keeps the current list and pendingFrames.
        if (owner.lastTotalFrames != owner.callback.duration) {
            owner.lastTotalFrames = owner.callback.duration;
            // 根据总帧数随机删减帧或重复拼接,固定最后一个效果和设置的时长一致
            owner.pendingFrames.clear();
            owner.pendingFrames.add(owner.callback.duration / 40);
            owner.cachedFrames.clear();

            ArrayList<FrameInfo> frameInfoList = owner.frameInfos;


            int newTotalFrames = owner.callback.duration;

            ArrayList<FrameInfo> newFrameInfoList = new ArrayList<>();
            //获取视频的总帧数
            int totalFrames = owner.frameInfos.size();
            //获取新旧视频总帧数的差值
            int newTotalFrames2 = totalFrames - newTotalFrames / 40;

            List<Integer> alreadyRandomList = new ArrayList<>();
            if (totalFrames * 40 > newTotalFrames) {
                Random random = new Random();

                List<FrameInfo> frameInfoList2 = new ArrayList<FrameInfo>();
                frameInfoList2.addAll(frameInfoList);


                Log.w("DecodeH264Thread", "random--- frameInfoList.size:" + frameInfoList.size() + " " + newTotalFrames2);
                while(newTotalFrames2>0){
                    int randomIndex = random.nextInt(frameInfoList2.size()-1);

                    if (!alreadyRandomList.contains(randomIndex)) {

                        int next = randomIndex;

                        //连续移除的帧的索引
                        List<Integer> mList= new ArrayList<Integer>();

                        mList.add(randomIndex);
                        //判断是否为I帧，到下个I帧

                        next++;

                        //防止到最后一帧，一直没有I帧的情况
                        while(next != frameInfoList.size()-1){

                            //判断当前帧是否为I帧
                            if(frameInfoList.get(frameInfoList.indexOf(frameInfoList2.get(next))).isIFrame()){

                                break;
                            }else{
                                mList.add(next);
                                next++;
                            }

                        }

                        Log.d("DecodeH264Thread", "random--- uselessCount:" + newTotalFrames2+" size:" + alreadyRandomList.size()+" next:" + next+" " + frameInfoList.get(frameInfoList.indexOf(frameInfoList2.get(next))).isIFrame()+" " + mList.size());
                        //添加所有大于randomIndex的随机数到list
                        for(int j=mList.size()-1;j>=0;j--){
                            if (!alreadyRandomList.contains(mList.get(j))) {
                                frameInfoList2.remove(mList.get(j));
                                alreadyRandomList.add(mList.get(j));
                                newTotalFrames2 --;

                                if(newTotalFrames2 <= 0){

                                    break;
                                }

                            }

                        }


                    }
                }

                // Keeps the unmarked frames in their original order, capped at duration / 40.
                for (int j = 0; j < frameInfoList.size(); ++j) {
                    if (!alreadyRandomList.contains(j) && newFrameInfoList.size() != newTotalFrames/40) {
                        newFrameInfoList.add(frameInfoList.get(j));
                    }
                }

            } else {

                // Shorter sources are repeated whole and then in part until there are duration /
                // 40 frames, so 100 frames for 10000 give 100 + 100 + 50.
                int needCopyFrames = newTotalFrames / 40 - newFrameInfoList.size();

                do {
                    if (needCopyFrames > frameInfoList.size()) {
                        newFrameInfoList.addAll(frameInfoList);
                    } else {
                        newFrameInfoList.addAll(frameInfoList.subList(0, needCopyFrames));
                    }
                    needCopyFrames = newTotalFrames / 40 - newFrameInfoList.size();
                } while (needCopyFrames > 0 && !frameInfoList.isEmpty());
            }

            owner.cachedFrames = newFrameInfoList;

        }

        Log.d("DecodeH264Thread", "presentationTimeUs_position:" + owner.cachedFrames.size() + " " + owner.callback.duration / 40);
        // 组合所有片断时长
        owner.cacheIndexes.clear();
        // pendingFrames holds one entry, so cacheIndexes becomes [duration / 40], also when the
        // rebuild was skipped.
        for (int j = 0; j < owner.pendingFrames.size(); j++) {
            if (j == 0) {
                owner.cacheIndexes.add(owner.pendingFrames.get(j));
            } else {
                owner.cacheIndexes.add(owner.cacheIndexes.get(j - 1) + owner.pendingFrames.get(j));
            }
        }
    }
}
