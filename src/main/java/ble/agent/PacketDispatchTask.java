/*
 * Reads the first byte of a notification, and only when it is 1 takes the 16-bit command id that
 * follows and picks a case. Most cases parse the packet into a response object and, when parsing
 * succeeds and the agent has a listener, start a named single-use thread that calls the listener.
 * The battery case also keeps the agent's stored level and charging flag, so the listener hears
 * only about changes. Packets with another first byte or an unlisted command id are dropped.
 */
package ble.agent;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import java.util.Objects;

import app.ble.protocol.response.AnglesResponse;
import app.ble.protocol.response.AppFotaPushResponse;
import app.ble.protocol.response.BattStatusResponse;
import app.ble.protocol.response.GetStateResponse;
import app.ble.protocol.response.RecordStartResponse;
import app.ble.protocol.response.RecordStopResponse;
import app.ble.protocol.response.StatusResponse;
import app.ble.protocol.response.StorageResponse;
import pen.util.ThreadUtil;

/** Parses a notification packet from the pen and hands the result to the agent's listener. */
public final class PacketDispatchTask implements Runnable {
    public final BleGatt.GattCallback owner;
    public final byte[] data;

    /**
     * @param callback GATT callback responsible for dispatching the packet
     * @param packet packet to be dispatched
     */
    public PacketDispatchTask(BleGatt.GattCallback callback, byte[] packet) {
        this.owner = callback;
        this.data = packet;
    }

    @Override
    public void run() {
        BleGatt.GattCallback callback = owner;
        byte[] data = this.data;
        BleGatt bluetoothManager = callback.operation;
        BleGatt.StateListener listener = bluetoothManager.listener;
        // The GATT layer's state listener must be the agent's event handler; another type makes
        // this cast throw a ClassCastException.
        BleAgent.AgentEventHandler eventHandler = (BleAgent.AgentEventHandler) listener;
        byte[] buf = data;

        // A null handler throws here, before any byte is read, instead of failing inside a case.
        Objects.requireNonNull(eventHandler);

        // first byte 1 marks a packet the pen pushes on its own; the next 16 bits hold the command id
        if (((int) TntBleCommUtils.getInstance().readInt(8, buf, 0)) == 1) {
            // The id is read as 16 bits starting at offset 1, right after the marker byte; an id
            // matching no case falls through to the empty default.
            final int commandId = (int) TntBleCommUtils.getInstance().readInt(16, buf, 1);

            switch (commandId) {
                case 9: // battery status
                    BattStatusResponse battStatusResponse = null;
                    // A parse failure is printed and leaves the response null, which skips the
                    // whole case, including the stored level and charging flag.
                    try {
                        battStatusResponse = new BattStatusResponse(buf);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (battStatusResponse != null) {
                        final BleAgent.AgentEventHandler batteryHandler = eventHandler;
                        int oldBatteryLevel = eventHandler.agent.state;
                        final int batteryLevel = battStatusResponse.level;
                        // Stored and new levels are compared so only changes reach the listener;
                        // for example, with 80 stored, a report of 80 sends nothing, while a
                        // report of 75 stores 75 and starts one update thread.
                        if (oldBatteryLevel != batteryLevel) {
                            // The new level is stored whether or not a listener exists, so the
                            // next packet compares against it.
                            eventHandler.agent.state = batteryLevel;
                            if (eventHandler.agent.listener != null) {
                                // Each dispatch starts a separate thread, so when one packet
                                // changes both level and charging state the two listener calls can
                                // run in either order.
                                ThreadUtil.runAsyncNamed(new BatteryLevelUpdateTask(batteryHandler), "batteryLevelUpdate");
                            }
                        }
                        BleAgent.AgentEventHandler chargingHandler = eventHandler;
                        boolean oldChargingState = chargingHandler.agent.busy;
                        boolean chargingState = battStatusResponse.charging;
                        // The charging flag is kept in the agent's busy field and handled like the
                        // level: stored on change, with the listener told on a separate thread
                        // only when one is set.
                        if (oldChargingState != chargingState) {
                            chargingHandler.agent.busy = chargingState;
                            if (chargingHandler.agent.listener != null) {
                                ThreadUtil.runAsyncNamed(new ChargingStatusTask(chargingHandler), "chargingStatusChange");
                            }
                        }
                    }
                    break;
                case 3: // device state
                    GetStateResponse getStateResponse = null;
                    try {
                        getStateResponse = new GetStateResponse(buf);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener is checked first because the started task calls it directly; a
                    // null parse result likewise starts nothing.
                    if (eventHandler.agent.listener != null && getStateResponse != null) {
                        ThreadUtil.runAsyncNamed(new DeviceStatusRunnable(eventHandler, getStateResponse), "deviceStatusRsp");
                    }
                    break;
                case 6: // storage
                    StorageResponse storageRsp = null;
                    // Unlike the battery, state and wifi cases, a parse failure here is dropped
                    // without printing.
                    try {
                        storageRsp = new StorageResponse(buf);
                    } catch (Exception ignored) {
                    }
                    if (eventHandler.agent.listener != null && storageRsp != null) {
                        ThreadUtil.runAsyncNamed(new StorageOpRspTask(eventHandler, storageRsp), "deviceOpStorageRsp");
                    }
                    break;
                case 36: // angles
                    AnglesResponse anglesRsp = null;
                    try {
                        anglesRsp = new AnglesResponse(buf);
                    } catch (Exception ignored) {
                    }
                    if (eventHandler.agent.listener != null && anglesRsp != null) {
                        ThreadUtil.runAsyncNamed(new AnglesTask(eventHandler, anglesRsp), "AnglesRsp");
                    }
                    break;
                case 20: // record started
                    RecordStartResponse recordStart = null;
                    try {
                        recordStart = new RecordStartResponse(buf);
                    } catch (Exception e) {
                    }
                    if (eventHandler.agent.listener != null && recordStart != null) {
                        ThreadUtil.runAsyncNamed(new DeviceOpRecordStartTask(eventHandler, recordStart), "deviceOpRecordStart");
                    }
                    break;
                case 23: // record stopped
                    RecordStopResponse recordStop = null;
                    // Throws a NullPointerException when the handler has no agent, before the
                    // packet is parsed.
                    Objects.requireNonNull(eventHandler.agent);
                    try {
                        recordStop = new RecordStopResponse(buf);
                    } catch (Exception e) {
                    }
                    if (eventHandler.agent.listener != null && recordStop != null) {
                        ThreadUtil.runAsyncNamed(new DeviceOpRecordStopRunnable(eventHandler, recordStop), "deviceOpRecordStop");
                    }
                    break;
                case 50: // firmware update result
                    AppFotaPushResponse appFotaPushResponse = null;
                    try {
                        appFotaPushResponse = new AppFotaPushResponse(buf);
                    } catch (Exception ignored) {
                    }
                    if (eventHandler.agent.listener != null && appFotaPushResponse != null) {
                        ThreadUtil.runAsyncNamed(new FotaResultNotifier(eventHandler, appFotaPushResponse), "deviceFotaResult");
                    }
                    break;
                case 40: // stick motor status
                    // This case builds no response object: it reads the 8-bit value at offset 3
                    // outside any try block, so an exception from this read is not caught in this
                    // method.
                    int stickMotorStatus = (int) TntBleCommUtils.getInstance().readInt(8, buf, 3);
                    if (eventHandler.agent.listener != null) {
                        ThreadUtil.runAsyncNamed(new StickMotorStatusRunnable(eventHandler, stickMotorStatus), "stickMotorStatus");
                    }
                    break;
                case 10: // wifi mode switch
                    StatusResponse statusResponse = null;
                    try {
                        statusResponse = new StatusResponse(buf);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (eventHandler.agent.listener != null && statusResponse != null) {
                        ThreadUtil.runAsyncNamed(new SwitchWifiModeTask(eventHandler, statusResponse), "deviceSwitchWifiMode");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
