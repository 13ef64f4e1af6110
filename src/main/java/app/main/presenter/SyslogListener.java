/*
 * Holds a presenter reference for a SyslogReceiver sink; it declares no methods of its own.
 */
package app.main.presenter;

import app.udp.SyslogReceiver;

public class SyslogListener implements SyslogReceiver.Sink {
    public final MainPresenter presenter;

    public SyslogListener(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
