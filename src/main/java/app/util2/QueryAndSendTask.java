/*
 * Sends a command whose string form CommandBuilder.buildStringCommand makes from a command code
 * and a string payload; run does both steps on the thread that executes it.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

public class QueryAndSendTask implements Runnable {
  public final String data;
  public final DeviceConnection sender;
  public final CommandCode commandType;

  @Override
  public void run() {
    String command = CommandBuilder.buildStringCommand(commandType, data);
    sender.sendCommand(command);
  }

  public QueryAndSendTask(CommandCode commandType, String stringData, DeviceConnection sender) {
    this.commandType = commandType;
    this.data = stringData;
    this.sender = sender;
  }
}
