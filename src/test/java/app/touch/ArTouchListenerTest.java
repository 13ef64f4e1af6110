/*
 * Taps the live preview in follow mode. A Previewing fixture supplies the activity, presenter and
 * service. The follow menu action is confirmed through its dialog, and the test waits until
 * SDLActivity.kcf[0] reads 7. A touch down and up at (200, 150) must then leave those coordinates
 * in kcfClick and the presenter's followState at 7.
 */
package app.touch;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.main.view.Previewing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.SDLActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArTouchListenerTest {

    Previewing screen;

    @After
    public void tearDown() {
        // screen is still null if construction threw, so the check keeps tearDown from adding a
        // second failure.
        if (screen != null) {
            screen.service.destroy();
        }
    }

    @Test
    public void aTapInFollowModeStartsTrackingThere() throws Exception {
        screen = new Previewing();
        // the menu's follow item (its seventh code), then OK in the dialog that asks
        screen.activity.newMenuView.menuOnClickListener.onMenuAction(7);
        // The result is not asserted; if no dialog appears, the next line gets null and fails
        // there.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit_tv).performClick();
        assertTrue(waitFor(() -> SDLActivity.kcf[0] == 7));
        View preview = screen.presenter.previewView;
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 150, 0));
        // Down and up at the same point 80 ms apart; kcfClick must then hold exactly that point.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 200, 150, 0));
        assertArrayEquals(new int[]{200, 150}, SDLActivity.kcfClick);
        assertEquals(7, screen.presenter.followState);
    }
}
