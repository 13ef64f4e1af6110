/*
 * Runnable that calls the presenter's startPreview with true on whichever thread runs it.
 */
package app.main.presenter;

public class PreviewStarter implements Runnable {
    public final MainPresenter presenter;

    public PreviewStarter(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.startPreview(true);
    }
}
