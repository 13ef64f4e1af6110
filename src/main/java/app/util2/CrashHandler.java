/*
 * Handles uncaught exceptions by showing a toast on a separate thread, collecting the app version
 * and the static Build fields into deviceInfos, appending the stack trace with its causes, and
 * writing it all to a timestamped log file under the StorageManager path. It then passes the
 * exception on to defaultHandler if one is set. context, logPrefix and defaultHandler are assigned
 * elsewhere; context must be non-null when an exception arrives, since the package lookup and
 * storage call use it.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  /**
   * Created eagerly when the class loads, so one handler and one deviceInfos map serve the whole
   * process.
   */
  public static CrashHandler instance = new CrashHandler();
  public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

  /**
   * Keys are overwritten on each crash, not cleared; HashMap iteration order makes the key=value
   * lines appear in no fixed order.
   */
  public Map<String, String> deviceInfos = new HashMap();

  public Thread.UncaughtExceptionHandler defaultHandler;
  public Context context;
  public String logPrefix;

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    if (throwable != null) {
      // The toast thread runs concurrently, so the report is written while it shows.
      new ToastThread(this).start();
      // Collect app version and Build fields, then write them with the stack trace to a log file
      Context context = this.context;
      try {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 1);
        if (pi != null) {
          String versionName = pi.versionName == null ? "null" : pi.versionName;
          String versionCode = "" + pi.versionCode;
          this.deviceInfos.put("versionName", versionName);
          this.deviceInfos.put("versionCode", versionCode);
        }
      }catch (PackageManager.NameNotFoundException e) {}
      // Reads static fields with a null receiver; fields whose read or toString fails, such as a
      // null value, are skipped by the empty catch.
      Field[] fields = Build.class.getDeclaredFields();
      int count = fields.length;
      for (int index = 0; index < count; index++) {
        Field field = fields[index];
        try {
          field.setAccessible(true);
          this.deviceInfos.put(field.getName(), field.get(null).toString());
        } catch (Exception e) {}
      }
      StringBuffer buffer = new StringBuffer();
      Iterator iterator = this.deviceInfos.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = (Map.Entry) iterator.next();
        String message = (String) entry.getKey() + "=" + (String) entry.getValue() + "\n";
        buffer.append(message);
      }
      Writer writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      throwable.printStackTrace(printWriter);
      for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
        cause.printStackTrace(printWriter);
      }
      printWriter.close();
      String result = writer.toString();
      buffer.append(result);
      try {
        long timestamp = System.currentTimeMillis();
        String time = this.dateFormat.format(new Date());
        // Name shape is logPrefix-yyyy-MM-dd_HH-mm-ss-millis.Log; the millisecond suffix keeps two
        // crashes within one second apart.
        String fileName = this.logPrefix + "-" + time + "-" + timestamp + ".Log";
        StorageManager.getInstance(this.context);
        String path = StorageManager.getDbPath();
        // With no storage path nothing is written, but the exception still reaches defaultHandler.
        if (path != null) {
          File dir = new File(path);
          if (!dir.exists()) {
            dir.mkdirs();
          }
          FileOutputStream fos = new FileOutputStream(path + File.separator + fileName);

          PackageManager pm = this.context.getPackageManager();
          PackageInfo info1 = pm.getPackageInfo(this.context.getPackageName(), 1);
          fos.write(("发生异常时间：" + time + "\n").getBytes());
          fos.write(("应用版本：" + info1.versionName + "\n").getBytes());
          fos.write(("应用版本号：" + info1.versionCode + "\n").getBytes());
          fos.write(("android版本号：" + Build.VERSION.RELEASE + "\n").getBytes());
          fos.write(("android版本号API：" + Build.VERSION.SDK_INT + "\n").getBytes());
          fos.write(("手机制造商:" + Build.MANUFACTURER + "\n").getBytes());
          fos.write(("手机型号：" + Build.MODEL + "\n").getBytes());
          fos.write(buffer.toString().getBytes());
          fos.close();
        }
      } catch (Exception e) {}
    }
    // Runs even when the throwable is null, so the previously installed handler still sees every
    // call.
    if (this.defaultHandler != null) {
      this.defaultHandler.uncaughtException(thread, throwable);
    }
  }
}
