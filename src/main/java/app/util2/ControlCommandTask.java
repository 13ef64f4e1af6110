/*
 * Sends one control command to the device: run builds JSON of the form {"CMD": enum ordinal,
 * "PARAM": {"control": value}} and passes its string to the connection on whatever thread executes
 * it.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlCommandTask implements Runnable {
  public final DeviceConnection sender;
  public final CommandCode commandType;
  public final int control;

  public ControlCommandTask(DeviceConnection sender, CommandCode commandType, int control) {
    this.sender = sender;
    this.commandType = commandType;
    this.control = control;
  }

  @Override
  public void run() {
    DeviceConnection sender = this.sender;
    CommandCode commandType = this.commandType;
    int control = this.control;
    JSONObject root = new JSONObject();
    try {
      // The wire code is the enum's ordinal, so reordering CommandCode constants changes what the
      // device receives.
      root.put("CMD", commandType.ordinal());
      JSONObject PARAM = new JSONObject();
      PARAM.put("control", control);
      root.put("PARAM", PARAM);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String command = root.toString();
    sender.sendCommand(command);
  }
}
