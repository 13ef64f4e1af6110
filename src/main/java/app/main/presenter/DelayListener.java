/*
 * Holds a presenter reference for a CheckDelayFragment listener; it declares no methods of its
 * own.
 */
package app.main.presenter;

import com.hy.five.fragment.CheckDelayFragment;

public class DelayListener implements CheckDelayFragment.Listener {
    public final MainPresenter presenter;

    public DelayListener(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
