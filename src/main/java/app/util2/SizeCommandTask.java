/*
 * Sends a type, width and height setting to the device: run packs Type, W and H into PARAM, puts
 * the command's enum ordinal under CMD, and sends the JSON string.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeCommandTask implements Runnable {
  public final int height;
  public final CommandCode commandType;
  public final int type;
  public final int width;
  public final DeviceConnection sender;

  public SizeCommandTask(DeviceConnection sender, CommandCode commandType, int type, int width, int height) {
      this.sender = sender;
      this.commandType = commandType;
      this.type = type;
      this.width = width;
      this.height = height;
  }

  @Override
  public void run() {
       DeviceConnection sender = this.sender;
       CommandCode commandType = this.commandType;
       int type = this.type;
       int width = this.width;
       int height = this.height;

      JSONObject root = new JSONObject();
      JSONObject param = new JSONObject();
      try {
          param.put("Type", type);
          param.put("W", width);
          param.put("H", height);
          // For example type 1, width 640 and height 480 give PARAM {"Type":1,"W":640,"H":480};
          // CMD follows CommandCode's declaration order.
          root.put("CMD", commandType.ordinal());
          root.put("PARAM", param);
      } catch (JSONException e) {
          // On a JSON error the stack trace is printed and the partly built object is still sent.
          e.printStackTrace();
      }
      String command = root.toString();
      sender.sendCommand(command);
  }
}
