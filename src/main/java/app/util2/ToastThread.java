package app.util2;

import android.os.Looper;

import app.util.AppUtils;
import com.hy.five.R;

public class ToastThread extends Thread {
  public final CrashHandler crashHandler;

  public ToastThread(CrashHandler crashHandler) {
    this.crashHandler = crashHandler;
  }

  @Override
  public void run() {
    // A Looper is needed to show a toast from this thread
    Looper.prepare();
    AppUtils.showToastRes(crashHandler.context, R.string.app_name);
    // loop() blocks, which keeps this thread alive while the toast is shown.
    Looper.loop();
  }
}
