/*
 * Sends the main camera resolution and frame rate to the device as one JSON command with a fixed
 * CMD code, built and sent when run executes.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class PixelFpsCommandTask implements Runnable {
  public final int fps;
  public final int width;
  public final DeviceConnection sender;
  public final int height;

  public PixelFpsCommandTask(DeviceConnection sender, int width, int height, int fps) {
    this.sender = sender;
    this.width = width;
    this.height = height;
    this.fps = fps;
  }

  @Override
  public void run() {
    DeviceConnection sender = this.sender;
    CommandCode commandType = CommandCode.CMD_MAINCAMERA_PIXEL_FPS_SET;
    int width = this.width;
    int height = this.height;
    int fps = this.fps;
    JSONObject root = new JSONObject();
    JSONObject params = new JSONObject();
    try {
      // For example 1920, 1080 and 30 give
      // {"CMD":144,"PARAM":{"width":1920,"height":1080,"fps":30}}; the values are sent as given.
      params.put("width", width); params.put("height", height);
      params.put("fps", fps);
      // The code is a literal here, not taken from an enum ordinal.
      root.put("CMD", 144);
      root.put("PARAM", params);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String command = root.toString();
    sender.sendCommand(command);
  }
}
