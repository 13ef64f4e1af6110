package com.hy.five.mv2;

import app.media.codec.VideoDecodeThread;
import app.recording.EncodeThread;

/**
 * The MV editor's threads, shared by the MV screens through the one instance: the decode thread
 * that plays the clips and the encode thread that draws and records them. started tells whether
 * the encode thread has been started; the editor screen clears it when it ends its threads.
 */
public class MVH264Server {
    public static MVH264Server instance;

    public VideoDecodeThread decodeThread;
    public EncodeThread encodeThread;
    public boolean started;
}
