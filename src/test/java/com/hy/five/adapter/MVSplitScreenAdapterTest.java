/*
 * Checks that a frame and the split screen exclude each other on the preview. Choosing frame 1
 * hands its viewports and buoy matrices to the renderer, and split option 2 is then refused with a
 * toast. Choosing frame 0 clears the buoys, after which option 2 sets split mode 2.
 */
package com.hy.five.adapter;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hy.five.R;
import com.hy.five.ui.main.view.Previewing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MVSplitScreenAdapterTest {

    Previewing screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.service.destroy();
        }
    }

    @Test
    public void aFrameReachesTheRendererAndTheSplitScreenWaitsForNoFrame() throws Exception {
        screen = new Previewing();
        screen.activity.mvImg.performClick();
        // frame row 1 and split row 2 must both exist before anything is clicked.
        assertTrue(waitFor(() -> screen.activity.frameRv.getChildCount() > 1 && screen.activity.splitScreenRv.getChildCount() > 2));
        screen.activity.frameRv.getChildAt(1).performClick();
        // == checks identity, so the renderer must hold the adapter's own srcViewPort object.
        assertTrue(waitFor(() -> screen.render.viewports == screen.presenter.frameAdapter.frames.get(1).srcViewPort
                && !screen.render.buoyMatrices.isEmpty()));
        // a frame on screen refuses the split screen
        screen.activity.splitScreenRv.getChildAt(2).performClick();
        assertEquals(screen.activity.getString(R.string.frame_to_split), ShadowToast.getTextOfLatestToast());
        // the toast alone is not enough; mode 0 shows the renderer was not switched either.
        assertEquals(0, screen.render.splitMode);
        // no frame, then the split screen
        screen.activity.frameRv.getChildAt(0).performClick();
        // the renderer must see "no frame" before the split option is clicked again.
        assertTrue(waitFor(() -> screen.render.buoyMatrices.isEmpty()));
        screen.activity.splitScreenRv.getChildAt(2).performClick();
        assertEquals(2, screen.render.splitMode);
    }
}
