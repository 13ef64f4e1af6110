/*
 * Sends the phone's current local date and time to the device: run reads the clock, fills YEAR
 * through SECOND in a PARAM object under a fixed CMD code, and sends the JSON string.
 */
package app.util2;

import android.text.format.Time;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTimeCommandTask implements Runnable {
  public final DeviceConnection sender;

  public DateTimeCommandTask(DeviceConnection sender) {
    this.sender = sender;
  }

  @Override
  public void run() {
    Time time = new Time();time.setToNow();
    int year = time.year;
    // Time.month counts from 0, so March is read as 2 and sent as 3; the other fields are used as
    // read.
    int month = time.month + 1;
    int day = time.monthDay;
    int hour = time.hour;
    int minute =time.minute;
    int second = time.second;
    DeviceConnection sender = this.sender;
    CommandCode commandType = CommandCode.DATE_TIME_SET;
    JSONObject root = new JSONObject();
    JSONObject params= new JSONObject();
    try {
      params.put("YEAR", year);params.put("MONTH", month);params.put("DAY", day);params.put("HOUR", hour);
      params.put("MINUTE", minute);params.put("SECOND", second);
      root.put("CMD", 29);root.put("PARAM", params);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String command = root.toString();
    sender.sendCommand(command);
  }
}
