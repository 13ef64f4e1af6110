/*
 * Opens the preview's model picker, clicks the first model after the "no model" row and checks the
 * choice reaches the AR scene behind the shared GL display host. It then checks that the model's
 * file is queued and bundled, that an instance appears, and that frames keep being drawn.
 */
package com.hy.five.adapter;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hy.five.ui.main.view.Previewing;

import app.ar.model.ArManageInfo;
import app.ar.render.ArRenderer;
import app.ar.render.GlRenderer;
import app.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MVARAdapterTest {

    Previewing screen;

    @After
    public void tearDown() {
        // screen stays null if the Previewing constructor threw, and then there is no service to
        // destroy.
        if (screen != null) {
            screen.service.destroy();
        }
    }

    @Test
    public void aModelChosenReachesTheRenderersScene() throws Exception {
        screen = new Previewing();
        screen.activity.mvImg.performClick();
        // the list fills asynchronously and row 0 is "no model", so at least two rows are needed.
        assertTrue(waitFor(() -> screen.activity.arRv.getChildCount() > 1));
        // the first model after "no model"
        screen.activity.arRv.getChildAt(1).performClick();
        ArManageInfo chosen = screen.presenter.arAdapter.getSelectedCategory();
        // the scene is reached through the display host, so a host holding another renderer would
        // fail this cast.
        ArRenderer scene = (ArRenderer) ((GlRenderer) AppUtils.displayHost).screenHost;
        assertTrue(waitFor(() -> scene.manageInfos.size() == 1));
        assertEquals(chosen.tag, scene.manageInfos.get(0).tag);
        // its model is queued for loading from the bundled models
        assertEquals("ARModel/placeholder.g3dj", scene.tags.get(0));
        assertTrue(scene.assets.contains("ARModel/placeholder.g3dj"));
        // loaded, it is drawn in the preview's frames, which go on
        assertTrue(waitFor(() -> !scene.instances.isEmpty()));
        GlRenderer renderer = (GlRenderer) AppUtils.displayHost;
        long drawn = renderer.frameCounter;
        // comparing with a snapshot proves frames keep coming after the load, not just that some
        // were drawn once.
        assertTrue(waitFor(() -> renderer.frameCounter > drawn + 10));
    }
}
