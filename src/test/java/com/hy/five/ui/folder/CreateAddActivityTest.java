package com.hy.five.ui.folder;

import static com.hy.five.ui.folder.FolderActivityTest.loaded;
import static com.hy.five.ui.folder.FolderActivityTest.phoneFile;
import static com.hy.five.ui.folder.FolderActivityTest.tap;
import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.model.MVEffectInfo;
import com.hy.five.model.MVVideoInfo;

import app.gl.frame.MVModelInfo;

import app.util2.StorageManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateAddActivityTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * "Create MV" in the gallery: two of the phone's photos of one colour (RGB 200, 100, 50), then
     * next; the editor's intent.
     */
    static Intent twoPhotosChosen() throws Exception {
        BufferedImage photo = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 360; y++) {
            for (int x = 0; x < 640; x++) {
                photo.setRGB(x, y, 0xC86432);
            }
        }
        ImageIO.write(photo, "jpg", phoneFile(1, "20240102_101010.jpg"));
        ImageIO.write(photo, "jpg", phoneFile(1, "20240102_101011.jpg"));
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        folder.photoTv.performClick();
        assertTrue(waitFor(() -> folder.isPhotoTab && loaded(folder, 1)));
        folder.createTv.performClick();
        tap(folder, 1, 0);
        tap(folder, 1, 1);
        folder.createNextTv.performClick();
        assertTrue(waitFor(() -> shadowOf(folder).peekNextStartedActivity() != null));
        return shadowOf(folder).getNextStartedActivity();
    }

    /** The editor, its preview's surface made by the phone (landscape). */
    static ActivityController<CreateAddActivity> editor(Intent intent) {
        ActivityController<CreateAddActivity> screen = Robolectric.buildActivity(CreateAddActivity.class, intent).setup();
        CreateAddActivity editor = screen.get();
        for (SurfaceHolder.Callback callback : shadowOf(editor.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(editor.surfaceView.getHolder());
            callback.surfaceChanged(editor.surfaceView.getHolder(), 0, 1280, 720);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void photosChosenAreExportedAndMadeIntoAnMv() throws Exception {
        Intent intent = twoPhotosChosen();
        MVVideoInfo info = intent.getExtras().getParcelable("MV_VIDEO_INFO");
        // one raw 1280x720 frame a photo, 40 ms apart, in I420: that colour's Y, U and V
        assertEquals(2, info.frameInfoList.size());
        byte[] frames = Files.readAllBytes(new File(info.videoPath).toPath());
        assertEquals(1280 * 720 * 3 / 2 * 2, frames.length);
        assertEquals(123, frames[640 * 1280 + 640] & 0xff, 3);
        assertEquals(91, frames[1280 * 720 + 180 * 640 + 320] & 0xff, 3);
        assertEquals(175, frames[1280 * 720 * 5 / 4 + 180 * 640 + 320] & 0xff, 3);

        CreateAddActivity editor = editor(intent).get();
        // the storyboard's speeds: the second (state 2) for the one part
        editor.mvStoryboardTv.performClick();
        assertEquals(5, editor.speedAdapter.getItemCount());
        editor.mvStoryboardView.getChildAt(1).performClick();
        assertTrue(waitFor(() -> ((MVEffectInfo) editor.server.decodeThread.getEffects().get(0)).state == 2));
        // another model (with its transitions and music), built by the load thread
        MVModelInfo first = editor.modelInfo;
        editor.mvCutToTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.mvCutToView.getChildAt(2).performClick();
        assertTrue(waitFor(() -> editor.modelInfo != first));
        assertEquals(2, editor.modelAdapter.selectedPosition);

        // saving records the MV: an encoder for 1280x720, started on the GL thread, fed a picture
        // a frame (GL draws nothing here: the pictures are blank) and stopped at the last frame
        editor.saveTv.performClick();
        assertNotNull(editor.progressDialog);
        // the model plays once through (10 s) as it is recorded, and the MP4 goes to the videos
        BooleanSupplier recorded = () -> editor.finishCreate;
        assertTrue(waitFor(recorded) || waitFor(recorded) || waitFor(recorded));
        assertEquals(1280, editor.videoEncoder.width);
        assertEquals(editor.modelInfo.duration / 40 + 2, editor.videoEncoder.maxFrames);
        File[] videos = new File(StorageManager.getPhotoOrVideoPath(0)).listFiles();
        assertEquals(1, videos.length);
        File saved = videos[0];
        byte[] mp4 = Files.readAllBytes(saved.toPath());
        assertEquals("ftyp", new String(mp4, 4, 4, StandardCharsets.US_ASCII));
        // its frames as they were written: the first one opened the file
        assertEquals(editor.videoEncoder.writtenFrames - 1, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(saved))
                .getVideoTrack().getMeta().getTotalFrames());
        // and the screen closes
        assertTrue(waitFor(editor::isFinishing));
    }

    @Test
    public void theEditorOpensOnItsTemplatesAndEachTabShowsItsPanelAtTheFirstTap() throws Exception {
        ActivityController<CreateAddActivity> screen = editor(twoPhotosChosen());
        CreateAddActivity editor = screen.get();
        assertEquals(View.VISIBLE, editor.mvCutToView.getVisibility());
        assertEquals(View.INVISIBLE, editor.mvStoryboardView.getVisibility());
        editor.mvStoryboardTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.mvStoryboardView.getVisibility());
        editor.mvCutToTv.performClick();
        assertEquals(View.VISIBLE, editor.mvCutToView.getVisibility());
        assertEquals(View.INVISIBLE, editor.mvStoryboardView.getVisibility());
        screen.pause().stop().destroy();
    }
}
