/*
 * Opens the preview's filter list, clicks row 18 and checks that the renderer now applies an
 * initialized InvertFilter. It also checks that the tip text shows that filter's name, taken from
 * the presenter's filter manager.
 */
package com.hy.five.adapter;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hy.five.ui.main.view.Previewing;

import app.gl.filter.InvertFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MVFilterAdapterTest {

    Previewing screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.service.destroy();
        }
    }

    @Test
    public void aFilterChosenIsTheOneApplied() throws Exception {
        screen = new Previewing();
        screen.activity.mvImg.performClick();
        // the last filter of the list, past the sixteen with a label image
        screen.activity.filterRv.scrollToPosition(18);
        // the row is found by tag 18, matching the scrolled position, and it is bound only after
        // scrolling, so it is polled for.
        assertTrue(waitFor(() -> screen.activity.filterRv.findViewWithTag(18) != null));
        View row = screen.activity.filterRv.findViewWithTag(18);
        row.performClick();
        assertTrue(waitFor(() -> screen.render.yuvFilter instanceof InvertFilter));
        // this also catches a filter that was swapped in but never set up.
        assertTrue(screen.render.yuvFilter.initialized);
        // nameIds[18] ties the shown name to the same index that was clicked.
        assertEquals(screen.activity.getString(screen.presenter.filterManager.nameIds[18]),
                screen.activity.tipTv.getText().toString());
    }
}
