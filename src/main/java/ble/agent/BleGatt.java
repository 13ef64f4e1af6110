/*
 * Wraps one Android BLE GATT client link to a pen device: it connects by address, then drives the
 * setup chain of link up, MTU request, service discovery, and finally reports CONNECTED to the
 * listener. Reads and writes are queued as BleRequest objects and run by a single background loop,
 * one at a time, tracked through the shared currentRequest field until a GATT callback or a
 * timeout completes it. Notification packets from the device are matched back to waiting requests
 * in pendingRequests by command id. Scan results are parsed into BleDevice objects and handed to
 * the agent. reset() clears all link state, and connect() must run before anything can be sent.
 */
package ble.agent;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.tinnotech.penblesdk.entity.BleDevice;
import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import ble.request.BleRequest;
import app.ble.protocol.ConnectionState;
import ota.push.ByteUtils;
import pen.util.PenLog;
import pen.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public class BleGatt {

    /**
     * Every place that uses this listener casts it to BleAgent.AgentEventHandler, so any other
     * StateListener implementation throws ClassCastException on the first event delivered.
     */
    public StateListener listener = null;
    public StateReceiver stateReceiver = null;
    public BluetoothLeScanner scanner = null;
    public Context context;
    public ScanResultCallback scanCallback = null;
    public final List<ScanFilter> scanFilters = new ArrayList<>();
    /**
     * Low-latency mode scans continuously at the highest duty cycle, which finds devices fastest
     * but uses the most power.
     */
    public final ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    /**
     * Holds BluetoothAdapter STATE_* codes, which are written by both the GATT callback and the
     * adapter broadcast receiver; -1 means no link, and reset() restores it.
     */
    public int connectionState = -1;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt gatt;
    /**
     * Single-thread executor that runs operationLoop; it is created on link-up and shut down by
     * reset() or by a 133 reconnect, and the loop exits once it is null or shut down.
     */
    public ExecutorService executor;
    public GattCallback gattCallback;
    /**
     * 是否成功连接
     */
    public boolean connected = false;
    /**
     * 是否是连接失败 断开连接
     */
    public boolean disconnectOnFail = false;
    /**
     * 要设置mtu时候给一个初始值 255=默认值
     */
    public int mtu = 255;
    /**
     * 首次MTU协商成功后置为true，之后的MTU变化只通知监听者
     */
    public boolean servicesReady = false;

    public BleGatt(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Polls every 30 ms and keeps at most one request in flight: a new request is taken only while
     * currentRequest is null, and an in-flight request is either completed by a GATT callback or
     * timed out here. An exception is logged and the loop keeps going; the loop ends only when the
     * executor is cleared or shut down.
     */
    public final Runnable operationLoop = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    // Read into a local, because reset() on another thread can null or shut down
                    // the field between the two checks.
                    ExecutorService executor = BleGatt.this.executor;
                    if (executor == null) {
                        return;
                    }
                    if (executor.isShutdown()) {
                        return;
                    }
                    // Nothing to do without a link or without any work, so the loop waits instead
                    // of blocking on take().
                    if (!isConnected() || (requestQueue.isEmpty() && currentRequest == null)) {
                        Thread.sleep(30);
                        continue;
                    }
                    if (currentRequest == null) {
                        // The queue was checked non-empty just above, and this loop is the only
                        // consumer that takes from it.
                        BleRequest bleRequest = requestQueue.take();
                        // True means the request went to the stack or was already failed with -99,
                        // so the loop skips its sleep and comes straight back to watch for expiry.
                        if (executeRequest(BleGatt.this, bleRequest)) {
                            continue;
                        }
                    } else if (currentRequest.isExpired()) {
                        // -98：请求超时
                        completeRequest(null, -98);
                    }
                    Thread.sleep(30);
                } catch (Exception e) {
                    PenLog.errorThrowable("BluetoothLeOperation",e);
                }
            }
        }
    };

    /**
     * Synchronized on the BleGatt instance, the same lock that sendData holds, so enqueueing and
     * dispatching do not interleave. currentRequest is set before the GATT call so a fast callback
     * can match it. It returns false when not connected, when the request is null or of an unknown
     * type, or when the target characteristic or descriptor is missing. In that last case
     * currentRequest stays set, so the loop later completes it with -98 once it expires.
     */
    public static boolean executeRequest(BleGatt bleGatt, BleRequest bleRequest) {
        synchronized (bleGatt) {
            if (!bleGatt.isConnected() || bleRequest == null) {
                return false;
            }
            bleGatt.currentRequest = bleRequest;
            boolean z = true;
            PenLog.info("BluetoothLeOperation", ByteUtils.toHex(bleGatt.currentRequest.value) + "-checkRequest-" + Arrays.toString(bleGatt.currentRequest.ids));
            BluetoothGattDescriptor descriptor = null;
            // -99：写入或读取请求未能发出
            switch (bleRequest.type) {
                case CharacteristicWrite:
                    BluetoothGattCharacteristic characteristic = bleGatt.findCharacteristic(bleRequest.serviceUuid, bleRequest.charUuid);
                    if (characteristic == null) {
                        // Calling pollRequestByCmd for each id drops older pending duplicates of
                        // that command and keeps only the newest; its return value is not used
                        // here.
                        for (int i : bleRequest.ids) {
                            bleGatt.pollRequestByCmd(i);
                        }
                        return false;
                    }
                    // The value is staged on the characteristic object first, because
                    // writeCharacteristic(characteristic) sends whatever value that object
                    // currently holds.
                    characteristic.setValue(bleRequest.value);
                    bleGatt.logCharacteristic( "CharacteristicWrite", characteristic);
                    // A false return means the stack refused the operation, for example while
                    // another GATT operation is still outstanding; it is then failed at once with
                    // -99, which counts toward sendFailCount.
                    if (bleGatt.gatt.writeCharacteristic(characteristic)) {
                        return true;
                    }
                    bleGatt.completeRequest(null, -99);
                    return true;
                case CharacteristicRead:
                    BluetoothGattCharacteristic characteristic2 = bleGatt.findCharacteristic(bleRequest.serviceUuid, bleRequest.charUuid);
                    if (characteristic2 == null) {
                        for (int i2 : bleRequest.ids) {
                            bleGatt.pollRequestByCmd(i2);
                        }
                        return false;
                    }
                    bleGatt.logCharacteristic( "CharacteristicRead", characteristic2);
                    if (bleGatt.gatt.readCharacteristic(characteristic2)) {
                        return true;
                    }
                    bleGatt.completeRequest(null, -99);
                    return true;
                case DescriptorRead:
                    BluetoothGattCharacteristic characteristic3 = bleGatt.findCharacteristic(bleRequest.serviceUuid, bleRequest.charUuid);
                    if (characteristic3 != null) {
                        // Only the client configuration descriptor can be read through this
                        // request type.
                        descriptor = characteristic3.getDescriptor(BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID);
                    }
                    if (descriptor == null) {
                        for (int i3 : bleRequest.ids) {
                            bleGatt.pollRequestByCmd(i3);
                        }
                        return false;
                    }
                    bleGatt.logDescriptor( "DescriptorRead", descriptor);
                    if (bleGatt.gatt.readDescriptor(descriptor)) {
                        return true;
                    }
                    bleGatt.completeRequest(null, -99);
                    return true;
                case DescriptorWrite:
                    // With notifyEnable, configureDescriptor picks the indication or notification
                    // value from the characteristic's properties; otherwise the raw bytes in the
                    // request are written.
                    if (bleRequest.notifyEnable) {
                        descriptor = bleGatt.configureDescriptor(bleRequest.serviceUuid, bleRequest.charUuid, z);
                    } else {
                        BluetoothGattCharacteristic characteristic4 = bleGatt.findCharacteristic(bleRequest.serviceUuid, bleRequest.charUuid);
                        if (characteristic4 != null) {
                            descriptor = characteristic4.getDescriptor(BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID);
                        }
                    }
                    if (descriptor == null) {
                        // Unlike the two cases above, this one tolerates a request whose ids are
                        // null.
                        if (bleRequest.ids != null) {
                            for (int i4 : bleRequest.ids) {
                                bleGatt.pollRequestByCmd(i4);
                            }
                        }
                        return false;
                    }
                    // When notifyEnable is set, configureDescriptor has already set the value, so
                    // the request's own bytes are not used.
                    if (!bleRequest.notifyEnable) {
                        descriptor.setValue(bleRequest.value);
                    }
                    bleGatt.logDescriptor( "DescriptorWrite", descriptor);
                    if (bleGatt.gatt.writeDescriptor(descriptor)) {
                        return true;
                    }
                    bleGatt.completeRequest(null, -99);
                    return true;
                default:
                    // Clearing currentRequest here keeps the loop from treating an unknown request
                    // type as in flight until it times out.
                    bleGatt.currentRequest = null;
                    return false;
            }
        }
    }

    /**
     * 从后往前遍历待响应列表，查找包含该命令的请求，并移除其余包含该命令的请求
     *
     * @param cmd 蓝牙命令
     * @return 找到的请求，没有则为null
     */
    public final BleRequest pollRequestByCmd(int cmd) {
        // Example: with pending [A{3}, B{3,7}, C{3}] and cmd 3, the backward scan keeps C (i=2),
        // removes B (i=1), then removes A (i=0), returns C and leaves [C]. The returned request
        // stays in the list, and callers remove it when they need to.
        BleRequest bleRequest = null;
        synchronized (pendingRequests) {
            if (pendingRequests.size() > 0) {
                // Scanning backward means a remove(i) only shifts elements that have already been
                // visited, so the indices still to be checked stay valid.
                for (int i = pendingRequests.size() - 1; i >= 0; i--) {
                    BleRequest resp = pendingRequests.get(i);
                    boolean containsInt = containsInt(resp.ids, cmd);
                    if (containsInt) {
                        if (bleRequest == null) {
                            bleRequest = pendingRequests.get(i);
                        } else {
                            pendingRequests.remove(i);
                        }
                    }
                }
            }
        }
        return bleRequest;
    }


    /**
     * Returns null when there is no gatt, or when the service or the characteristic is absent.
     * Services exist only after discovery, so lookups fail until onServicesDiscovered has
     * succeeded.
     */
    @Nullable
    public final BluetoothGattCharacteristic findCharacteristic(UUID serviceUuid, UUID charUuid) {
        BluetoothGattService service;
        BluetoothGatt bluetoothGatt = gatt;
        if (bluetoothGatt == null || (service = bluetoothGatt.getService(serviceUuid)) == null) {
            return null;
        }
        return service.getCharacteristic(charUuid);
    }

    /**
     * Only stages the value on the client configuration descriptor; the caller still has to write
     * it with writeDescriptor. It returns null if the characteristic or that descriptor is
     * missing.
     */
    public final BluetoothGattDescriptor configureDescriptor(UUID serviceUuid, UUID charUuid, boolean enabled) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, charUuid);
        if (characteristic == null) {
            return null;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID);
        if (descriptor == null) {
            return null;
        }
        // Bit 32 is BluetoothGattCharacteristic.PROPERTY_INDICATE; when it is set, indications are
        // enabled in preference to notifications.
        boolean watchValue = (characteristic.getProperties() & 32) > 0;
        if (enabled) {
            descriptor.setValue(watchValue
                    ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        return descriptor;
    }

    /**
     * 连接蓝牙
     *
     * @param address 设备MAC地址
     */
    public void connect(String address) {
        if (TextUtils.isEmpty(address)) {
            logError("not connect mac isEmpty");
            return;
        }
        // A live link is never replaced; the caller must disconnect or reset first.
        if (isConnected()) {
            logError("wifiConnected,not connect:" + address);
            return;
        }
        // The previous client is closed so that it stops receiving callbacks and releases its
        // stack resources before a new one is opened.
        if (gatt != null) {
            try {
                gatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gatt = null;
        }
        if (gattCallback != null) {
            gattCallback = null;
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        logInfo("start connect conBtDevice name:" + device.getName() + " mac:" + device.getAddress());
        // autoConnect=false makes a direct connection attempt. A fresh GattCallback is created for
        // every connection.
        gatt = device.connectGatt(context, false, gattCallback = new GattCallback());
        // CONNECTING is announced only if it is not already the state; the 133 retry path sets
        // STATE_CONNECTING before calling connect, so the listener is not told twice.
        if (gatt != null && connectionState != BluetoothAdapter.STATE_CONNECTING) {
            connectionState = BluetoothAdapter.STATE_CONNECTING;
            if (listener != null) {
                ((BleAgent.AgentEventHandler) listener).onStateChanged(ConnectionState.CONNECTING);
            }
        }
    }

    public final void logCharacteristic(String text, BluetoothGattCharacteristic characteristic) {
        // Skipped when logging is off or its minimum level is above 3, so the hex string is built
        // only when it will be printed.
        if (!PenLog.enabled || PenLog.minLevel > 3) {
            return;
        }
        PenLog.debug("BluetoothLeOperation", characteristic.getUuid() + " " + text + " " + "Arrays_value: " + ByteUtils.toHex(characteristic.getValue()));
    }

    public final void logDescriptor(String text, BluetoothGattDescriptor descriptor) {
        if (!PenLog.enabled || PenLog.minLevel > 3) {
            return;
        }
        PenLog.debug("BluetoothLeOperation", descriptor.getCharacteristic().getUuid() + "(" + descriptor.getUuid() + ") " + text + ' ' + "Arrays_value: " + ByteUtils.toHex(descriptor.getValue()));
    }


    /**
     * Turns advertising packets into BleDevice objects for the agent. Scan failures and found
     * devices are posted on named async tasks, and only when the agent has its own listener.
     */
    public class ScanResultCallback extends ScanCallback {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            logInfo("onBatchScanResults: " + Arrays.deepToString(results.toArray()));
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            PenLog.error("BluetoothLeOperation", "onScanFailed. errorCode: " + errorCode);
            if (listener != null) {
                BleAgent.AgentEventHandler handler = (BleAgent.AgentEventHandler) listener;
                BleAgent bleAgent = handler.agent;
                if (bleAgent.listener != null) {
                    ThreadUtil.runAsyncNamed(new ScanFailNotifier(handler, errorCode), "scanFail");
                }
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (listener == null) {
                return;
            }
            BleAgent.AgentEventHandler handler = (BleAgent.AgentEventHandler) listener;
            // These defaults survive whenever a field is absent or parsing stops early: battery
            // -1, numeric ids 0, strings empty.
            int productId = 0;
            long modeId = 0;
            int platformMode = 0;
            int battery = -1;
            int productCode = 0;
            String pcode = "";
            String btModeName = "";

            String name = result.getDevice().getName();
            String address = result.getDevice().getAddress();
            int mRssi = result.getRssi();
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord != null) {
                try {
                    // Only the first manufacturer entry is used; its key is the manufacturer id,
                    // which becomes productId.
                    SparseArray<byte[]> manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
                    if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                        productId = manufacturerSpecificData.keyAt(0);
                        PenLog.verbose("manufacturerSpecificData","manufacturerCode:" + productId);
                        byte[] byteArray = manufacturerSpecificData.get(productId);
                        if (byteArray != null && byteArray.length > 0) {
                            PenLog.verbose("manufacturerSpecificData:",ByteUtils.toHex(byteArray));
                            // 各字段依次为 长度字节+数据
                            byte portSize = byteArray[0];
                            // The data is a series of length-prefixed fields: port size and port
                            // bytes, platform size and platform bytes, code size and code bytes,
                            // then a tail. index always points at the next length byte or data
                            // byte to read.
                            int index = portSize + 1;
                            if (byteArray.length > index) {
                                // Example with bytes
                                // [02,aa,bb,03,nn,p0,p1,04,c0,c1,c2,c3,x0,x1,01,b]: portSize is 2,
                                // so modeId comes from readInt(16, arr, 1) over aa,bb, and index
                                // is 3.
                                modeId = TntBleCommUtils.getInstance().readInt(8 * portSize, byteArray, 1);
                                // In the example, platformSize is arr[3]=3 and index moves to 4.
                                int platformSize = byteArray[index];
                                index = index + 1;
                                // The name byte is arr[4], so index becomes 5 and platformSize
                                // drops to 2; platformMode is then read from p0,p1 at offset 5,
                                // and index becomes 7.
                                if (byteArray.length > index + 1) {
                                    // 平台字段的第一个字节为名称，其余字节为platformMode
                                    btModeName = new String(byteArray, index, 1);
                                    index = index + 1;
                                    platformSize--;
                                    if (byteArray.length > index + platformSize) {
                                        platformMode = (int) TntBleCommUtils.getInstance().readInt(8 * platformSize, byteArray, index);
                                        index = index + platformSize;
                                        // In the example, codeSize is arr[7]=4, index becomes 8
                                        // and codeEnd is 12, so the code bytes are c0..c3.
                                        byte codeSize = byteArray[index];
                                        index = index + 1;
                                        int codeEnd = index + codeSize;
                                        if (byteArray.length > codeEnd) {
                                            byte[] codeArray = new byte[codeSize];
                                            System.arraycopy(byteArray, index, codeArray, 0, codeSize);
                                            int flagLength;
                                            int batteryIndex;
                                            // modeId 901 and 705 always take a text code followed
                                            // by a 16-bit productCode. Other modes use a hex code
                                            // plus productCode when the code is under 10 bytes, or
                                            // a text code followed by a flag-length byte when it
                                            // is 10 bytes or longer.
                                            if (modeId != 901 && modeId != 705) {
                                                if (codeSize < 10) {
                                                    pcode = ByteUtils.toHex(codeArray);
                                                    // In the example, productCode is read from x0,x1 at
                                                    // offset 12, and the battery is expected in the last
                                                    // byte, at index 15.
                                                    productCode = (int) TntBleCommUtils.getInstance().readInt(16, byteArray, codeEnd);
                                                    flagLength = 1;
                                                    batteryIndex = byteArray.length - 1;
                                                } else {
                                                    // The code becomes a string only if at least one
                                                    // byte is non-zero; an all-zero code leaves pcode
                                                    // empty.
                                                    for (int i = 0; i < codeSize; i++) {
                                                        if (codeArray[i] != 0) {
                                                            pcode = new String(codeArray);
                                                            break;
                                                        }
                                                    }
                                                    // In this branch the tail length comes from the
                                                    // data: the battery byte sits right after the
                                                    // flag-length byte at codeEnd.
                                                    flagLength = byteArray[codeEnd];
                                                    batteryIndex = codeEnd + 1;
                                                }
                                            } else {
                                                for (int i = 0; i < codeSize; i++) {
                                                    if (codeArray[i] != 0) {
                                                        pcode = new String(codeArray);
                                                        break;
                                                    }
                                                }
                                                productCode = (int) TntBleCommUtils.getInstance().readInt(16, byteArray, codeEnd);
                                                flagLength = 1;
                                                batteryIndex = byteArray.length - 1;
                                            }
                                            // 标记字节为1时，其后一个字节为电量
                                            if (byteArray.length >= flagLength + batteryIndex
                                                    && (int) TntBleCommUtils.getInstance().readInt(8, byteArray, batteryIndex - 1) == 1) {
                                                // In the example, the length 16 is at least 1+15,
                                                // and arr[14] reads 1, so battery becomes arr[15].
                                                // Any exception thrown during parsing leaves the
                                                // fields read so far and the defaults for the rest.
                                                battery = (int) TntBleCommUtils.getInstance().readInt(8, byteArray, batteryIndex);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    PenLog.debug("PkgUtils","convertManufacturerSpecificData2BleDevice:" + e.getMessage());
                }
            }
            BleDevice bleDeviceTemp = new BleDevice(name, address, mRssi, productId, modeId, btModeName, platformMode, pcode.replaceAll("", ""), battery, productCode);
            // Devices with no name or no address are built but never reported.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && handler.agent.listener != null) {
                ThreadUtil.runAsyncNamed(new ScanBtDeviceRunnable(handler, bleDeviceTemp), "scanBaleDeviceReceiver");
            }
        }
    }

    /**
     * Linear scan; a null array throws NullPointerException.
     */
    public final boolean containsInt(int[] intArr, int targetVal) {
        for (int value : intArr) {
            if (value == targetVal) {
                return true;
            }
        }
        return false;
    }


    /**
     * @param ids              回调标记
     * @param value            传入蓝牙的数据
     * @param responseCallback 数据返回的回调
     * @param dataCallback     通知数据的回调
     */
    public synchronized boolean sendData(int[] ids, byte[] value, ResponseCallback responseCallback, DataCallback dataCallback) {
        // Hex encoding here is only for the debug log line.
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[value.length * 2];
        for (int i = 0; i < value.length; i++) {
            int v = value[i] & 0xff;
            hexChars[i * 2] = hexDigits[v >>> 4];
            hexChars[i * 2 + 1] = hexDigits[v & 0x0f];
        }
        String hexString = new String(hexChars);
        PenLog.debug("BluetoothLeOperation", "sendData:" + hexString);
        // Every sendData request writes to the main service's write characteristic; the ids are
        // the command numbers that replies arriving as notifications are matched against.
        BleRequest bleRequest = new BleRequest(BleRequest.RequestType.CharacteristicWrite, ids, BleUuids.MAIN_SERVICE_UUID, BleUuids.WRITE_CHARACTERISTIC_UUID, value, responseCallback, dataCallback);
        bleRequest.timestamp = System.currentTimeMillis();
        // The request goes into both structures: the queue drives the GATT write, and the pending
        // list lets onCharacteristicChanged route replies to dataCallback. The method returns
        // false if either add fails, and a null value throws before anything is queued.
        boolean add = requestQueue.add(bleRequest);
        if (add) {
            add = pendingRequests.add(bleRequest);
        }
        return add;
    }

    //从待响应列表中移除包含该命令的请求
    public void removeResponses(int ids) {
        // Unlike pollRequestByCmd, this removes every matching request, including the newest.
        int i;
        synchronized (pendingRequests) {
            if (pendingRequests.size() > 0) {
                for (i = pendingRequests.size() - 1; i >= 0; i--) {
                    int[] idsTmp = pendingRequests.get(i).ids;
                    boolean containsInt = containsInt(idsTmp, ids);
                    if (containsInt) {
                        pendingRequests.remove(i);
                        PenLog.info("BluetoothLeOperation","removeResponseBean:" + Arrays.toString(idsTmp));
                    }
                }
            }
        }
    }

    /**
     * Android needs two steps for notifications: setCharacteristicNotification registers locally,
     * and the queued descriptor write, run later by the loop, enables them on the device. The
     * request is queued before the descriptor check, so it stays queued even when false is
     * returned. It is not added to pendingRequests, so only its responseCallback fires, through
     * completeRequest.
     */
    public boolean enableNotify(ResponseCallback responseCallback) {
        BleRequest bleRequest = new BleRequest(BleRequest.RequestType.DescriptorWrite, BleUuids.MAIN_SERVICE_UUID, BleUuids.NOTIFY_CHARACTERISTIC_UUID, true, responseCallback, null);
        bleRequest.timestamp = System.currentTimeMillis();
        boolean z = requestQueue.add(bleRequest);
        BluetoothGattDescriptor descriptor = configureDescriptor(bleRequest.serviceUuid, bleRequest.charUuid, true);
        if (descriptor == null) {
            return false;
        }
        return gatt.setCharacteristicNotification(descriptor.getCharacteristic(), true) && z;
    }

    /**
     * 执行的请求队列
     */
    public final LinkedBlockingQueue<BleRequest> requestQueue = new LinkedBlockingQueue<>();
    // Requests are added by the app's thread and taken by the callbacks' threads, so every
    // change holds the list's lock.
    public final List<BleRequest> pendingRequests = Collections.synchronizedList(new LinkedList<>());
    /**
     * Volatile because it is written by the loop thread and by binder callback threads.
     */
    public volatile BleRequest currentRequest;
    /**
     * Counts failed completions in a row; any success or any incoming notification sets it back to
     * 0.
     */
    public int sendFailCount = 0;
    /**
     * Because completeRequest checks for a count greater than this value, the sixth consecutive
     * failure causes the disconnect.
     */
    public int maxSendFailCount = 5;
    /**
     * Counts reconnect attempts after error 133; only reset() clears it, so the limit applies
     * across all retries until the next reset.
     */
    public int reconnectCount = 0;

    /**
     * Adapter-level state broadcasts; adapter state codes are written straight into
     * connectionState, and turning Bluetooth off tears the link down with reset().
     */
    public class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                connectionState = state;
                // This local shadows the connectionState field; the field was already set on the
                // line above.
                ConnectionState connectionState = ConnectionState.fromCode(state);
                logInfo("BtStatusReceiver: " + connectionState.toString());
                if (listener != null) {
                    ((BleAgent.AgentEventHandler) listener).onStateChanged(connectionState);
                }
                if (connectionState == ConnectionState.OFF) {
                    reset();
                }
            }
        }
    }

    public class GattCallback extends BluetoothGattCallback {
        // the outer operation, read by the tasks this callback starts
        public final BleGatt operation = BleGatt.this;

        /**
         * Synchronized on the callback instance, so packets are handled one at a time in the order
         * the stack delivers them.
         */
        @Override
        public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            logInfo("onCharacteristicChanged:---------------");
            logCharacteristic( "onCharacteristicChanged" + "-Thread:" + Thread.currentThread().getName(), characteristic);
            // Any packet from the device proves the link works, so the failure streak is cleared.
            sendFailCount = 0;
            if (BleUuids.BATTERY_LEVEL_UUID.equals(characteristic.getUuid())) {
                if (listener != null) {
                    ThreadUtil.runAsyncNamed(new BatteryLevelTask(this, characteristic), "batteryLevelUpdate");
                }
                return;
            }
            // 解析包
            byte[] bytes = characteristic.getValue();
            // Only the notify characteristic carries protocol packets; the first byte is the
            // packet type, and for commands the 16-bit command number starts at offset 1.
            if (!BleUuids.NOTIFY_CHARACTERISTIC_UUID.equals(characteristic.getUuid()) || bytes == null || bytes.length <= 0) {
                PenLog.info("BluetoothLeOperation", "characteristic value == null");
                return;
            }
            int packetType = (int) TntBleCommUtils.getInstance().readInt(8, bytes, 0);
            /*
             * 0x01：命令
             * 0x02：传输的数据
             * 0x04：倍率测试数据
             */
            if (packetType == 0x01) {
                // 命令
                int head1CmdByte = (int) TntBleCommUtils.getInstance().readInt(16, bytes, 1);

                PenLog.info("BluetoothLeOperation", "cmd type:" + head1CmdByte);
                // This also drops older pending duplicates of the same command, keeping only the
                // newest.
                BleRequest bleRequest = pollRequestByCmd(head1CmdByte);
                if (bleRequest != null) {
                    // 以下命令的请求保留在待响应列表中
                    if (head1CmdByte != 0x0B
                            && head1CmdByte != 0x13
                            && head1CmdByte != 0x1A
                            && head1CmdByte != 0x1C
                            && head1CmdByte != 0x23
                            && head1CmdByte != 0x32
                            && head1CmdByte != 0x34
                            && head1CmdByte != 0x3D
                    ) {
                        // The retained commands keep their request in the list so that later
                        // packets for the same command still find it; all others are removed after
                        // their first reply.
                        pendingRequests.remove(bleRequest);
                    }
                    DataCallback dataCallback = bleRequest.dataCallback;
                    if (null != dataCallback) {
                        PenLog.info("BluetoothLeOperation", "onCallback: " + head1CmdByte);
                        // 以下命令在当前线程回调，其余命令异步回调
                        if (head1CmdByte == 0x0B
                                || head1CmdByte == 0x1A
                                || head1CmdByte == 0x1C
                                || head1CmdByte == 0x23
                                || head1CmdByte == 0x32
                                || head1CmdByte == 0x34
                                || head1CmdByte == 0x3D
                                || head1CmdByte == 0x13
                                || head1CmdByte == 0x14
                        ) {
                            // Running inline keeps packets for these commands in arrival order,
                            // and the next notification is not handled until onData returns.
                            dataCallback.onData(bytes);
                        } else {
                            ThreadUtil.runAsyncNamed(() -> {
                                dataCallback.onData(bytes);
                            }, head1CmdByte + "-onCallback");
                        }
                    }
                } else {
                    // 没有等待该命令的请求时，交给监听者处理
                    if (listener != null) {
                        // Packets nobody is waiting for are treated as device-initiated events and
                        // go to the agent.
                        ThreadUtil.runAsyncNamed(new PacketDispatchTask(this, bytes), "bleNotify");
                    }
                }
            } else if (packetType == 0x02) {
                // Data packets always go to the newest request for command 0x1d, which is not
                // removed here, so one request receives the whole stream.
                BleRequest bleRequest = pollRequestByCmd(0x1d);
                if (null != bleRequest) {
                    DataCallback responseCallback = bleRequest.dataCallback;
                    if (null != responseCallback) {
                        responseCallback.onData(bytes);
                    }
                } else {
                    logError("File Sync Callback is Null");
                }
            } else if (packetType == 0x04) {
                //传输倍率测试数据
                BleRequest bleRequest = pollRequestByCmd(0x65);
                // Rate-test packets go to the newest 0x65 request in the same way; packet types
                // other than 1, 2 and 4 are ignored.
                if (null != bleRequest) {
                    DataCallback responseCallback = bleRequest.dataCallback;
                    if (null != responseCallback) {
                        responseCallback.onData(bytes);
                    }
                } else {
                    logError("Ble Rate Test Callback is Null");
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            logCharacteristic( "onCharacteristicRead: " + status, characteristic);
            // Matched by characteristic UUID only. An expired request is left alone, and the loop
            // completes it with -98.
            if (currentRequest != null && !currentRequest.isExpired() && Objects.equals(currentRequest.charUuid, characteristic.getUuid())) {
                completeRequest(characteristic.getValue(), status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            //notify client code that it write is complete
            logCharacteristic( "onCharacteristicWrite: " + status, characteristic);
            if (currentRequest != null && !currentRequest.isExpired() && Objects.equals(currentRequest.charUuid, characteristic.getUuid())) {
                completeRequest(characteristic.getValue(), status);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int errorCode, int newState) {
            super.onConnectionStateChange(gatt, errorCode, newState);
            // Duplicate reports of the current state are ignored, so each transition is handled
            // once.
            ConnectionState connectionState = ConnectionState.fromCode(newState);
            logInfo("onConnectionStateChange:" + "errorCode: " + errorCode + " newState: " + connectionState + " isConnectFailUseDisConnect:" + disconnectOnFail);
            if (BleGatt.this.connectionState == newState) {
                return;
            }
            BleGatt.this.connectionState = newState;
            switch (newState) {
                case BluetoothAdapter.STATE_CONNECTED:
                    // The operation loop starts only once the link is up, and a new executor is
                    // created for each connection.
                    executor = ThreadUtil.newSingleThreadExecutor("ble-loops");
                    executor.execute(BleGatt.this.operationLoop);
                    connected = true;
                    int mtuTemp = mtu;
                    boolean requestMtu;
                    if (isConnected()) {
                        logInfo("start requestMtu " + mtuTemp);
                        // The link is not announced as CONNECTED here: setup continues in
                        // onMtuChanged, then onServicesDiscovered, and this case returns before
                        // the listener call below.
                        requestMtu = BleGatt.this.gatt.requestMtu(mtuTemp);
                    } else {
                        requestMtu = false;
                    }
                    if (!requestMtu) {
                        // 请求连接时MTU出错则断开蓝牙连接
                        disconnect();
                    }
                    return;
                case BluetoothAdapter.STATE_DISCONNECTED:
                    // A disconnect with this flag set fires the 0x05 callback with an empty array,
                    // resets, and returns before the listener is notified.
                    if (disconnectOnFail) {
                        BleRequest bleRequest = pollRequestByCmd(0x05);
                        if (null != bleRequest) {
                            Log.i("BluetoothLeOperation", "depair bleRequestBean != null");
                            DataCallback responseCallback = bleRequest.dataCallback;
                            if (null != responseCallback) {
                                Log.i("BluetoothLeOperation", "depair response != null");
                                responseCallback.onData(new byte[]{});
                            }
                        } else {
                            Log.i("BluetoothLeOperation", "depair bleRequestBean == null");
                        }
                        reset();
                        disconnectOnFail = false;
                        return;
                    }
                    // For status 133 the link is retried up to five times. On the sixth, or when
                    // gatt is already null, the code falls through to reset() and the listener
                    // without firing the 0x05 callback.
                    if (errorCode == 133) {
                        // 133错误时最多重连5次
                        reconnectCount++;
                        logError("reconnectBleCount:" + reconnectCount);
                        if (reconnectCount <= 5) {
                            BluetoothGatt bluetoothGatt = BleGatt.this.gatt;
                            if (bluetoothGatt != null) {
                                // STATE_CONNECTING is set first so connect() does not announce
                                // CONNECTING again.
                                BleGatt.this.connectionState = BluetoothAdapter.STATE_CONNECTING;
                                // The dropped link ends here, with its loop, or connect would take
                                // it as still connected.
                                connected = false;
                                if (executor != null) {
                                    executor.shutdown();
                                    executor = null;
                                }
                                connect(bluetoothGatt.getDevice().getAddress());
                                return;
                            }
                            logError("bluetoothGatt is null");
                        }
                    } else {
                        // For any other status, the newest pending 0x05 request gets an
                        // empty-array callback before the link is reset.
                        BleRequest bleRequest = pollRequestByCmd(0x05);
                        if (null != bleRequest) {
                            Log.i("BluetoothLeOperation", "depair bleRequestBean != null");
                            DataCallback responseCallback = bleRequest.dataCallback;
                            if (null != responseCallback) {
                                Log.i("BluetoothLeOperation", "depair response != null");
                                responseCallback.onData(new byte[]{});
                            }
                        } else {
                            Log.i("BluetoothLeOperation", "depair bleRequestBean == null");
                        }
                    }
                    reset();
                    break;
            }
            // Disconnections and any other stack state that reaches this point are forwarded;
            // CONNECTED is reported only after service discovery.
            if (listener != null) {
                ((BleAgent.AgentEventHandler) listener).onStateChanged(connectionState);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            logDescriptor( "onDescriptorRead: " + status, descriptor);
            // Matched by the parent characteristic UUID, since descriptor requests store the
            // characteristic UUID.
            if (currentRequest != null && !currentRequest.isExpired() && Objects.equals(currentRequest.charUuid, descriptor.getCharacteristic().getUuid())) {
                completeRequest(descriptor.getValue(), status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            logDescriptor( "onDescriptorWrite: " + status, descriptor);
            if (currentRequest != null && !currentRequest.isExpired() && Objects.equals(currentRequest.charUuid, descriptor.getCharacteristic().getUuid())) {
                completeRequest(descriptor.getValue(), status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu1, int status) {
            super.onMtuChanged(gatt, mtu1, status);
            logInfo("" + mtu1 + " status: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A failed exchange keeps the previous mtu value.
                mtu = mtu1;
            }
            // The first MTU result decides setup: success starts service discovery, and failure or
            // a refused discovery disconnects.
            if (!servicesReady) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    servicesReady = true;
                    boolean discoverServices;
                    if (!isConnected()) {
                        discoverServices = false;
                    } else {
                        logInfo("start discoverServices");
                        discoverServices = BleGatt.this.gatt.discoverServices();
                    }
                    if (!discoverServices) {
                        // service启动失败，断开蓝牙连接
                        disconnect();
                    }
                } else {
                    disconnect();
                }
                return;
            }

            // MTU changes after setup are only reported to the agent.
            if (listener != null) {
                BleAgent.AgentEventHandler handler = (BleAgent.AgentEventHandler) listener;
                if (handler.agent.listener != null) {
                    ThreadUtil.runAsyncNamed(new MtuChangeTask(handler, mtu1, status), "mtuChange");
                }
            }
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
            logInfo("" + txPhy + "" + rxPhy + " status:" + status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            logInfo("" + txPhy + "" + rxPhy + " status:" + status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            logInfo("onReadRemoteRssi: " + rssi + " status: " + status);
            if (listener != null) {
                BleAgent.AgentEventHandler handler = (BleAgent.AgentEventHandler) listener;
                if (handler.agent.listener != null) {
                    ThreadUtil.runAsyncNamed(new RssiChangeTask(handler, rssi), "rssiChange");
                }
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            logInfo("onReliableWriteCompleted: " + status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            logInfo("onServicesDiscovered status: " + status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                BleGatt.this.disconnect();
                return;
            }

            // Only here is the connection announced as CONNECTED, after the services needed by
            // findCharacteristic exist.
            connectionState = BluetoothAdapter.STATE_CONNECTED;
            ConnectionState connectionState = ConnectionState.CONNECTED;
            if (BleGatt.this.listener != null) {
                ((BleAgent.AgentEventHandler) BleGatt.this.listener).onStateChanged(connectionState);
            }
        }
    }

    public final void logInfo(String msg) {
        PenLog.info("BluetoothLeOperation", msg);
    }

    public final void logError(String msg) {
        PenLog.warn("BluetoothLeOperation", msg);
    }

    public void disconnect() {
        // Does nothing unless linked and not already disconnecting. The actual teardown happens
        // later in the STATE_DISCONNECTED callback, because gatt.disconnect() returns before the
        // link is down.
        if (isConnected() && ConnectionState.fromCode(connectionState) != ConnectionState.DISCONNECTING) {
            // A failure-driven disconnect stays silent here; its outcome is handled by the
            // disconnectOnFail branch of the callback.
            if (!disconnectOnFail) {
                connectionState = BluetoothAdapter.STATE_DISCONNECTING;
                if (listener != null) {
                    ((BleAgent.AgentEventHandler) listener).onStateChanged(ConnectionState.DISCONNECTING);
                }
            }
            logInfo("start disconnect");
            gatt.disconnect();
        }
    }

    public boolean isConnected() {
        // Needs both a client object and the link-up flag; it stays true through MTU and discovery
        // setup.
        return gatt != null && connected;
    }

    public void reset() {
        // disconnect() must run first, while gatt and the connected flag still exist, because it
        // checks them.
        disconnect();
        if (gatt != null) {
            gatt.close();
        }
        if (executor != null) {
            executor.shutdown();
        }
        sendFailCount = 0;
        reconnectCount = 0;
        executor = null;
        connected = false;
        gatt = null;
        gattCallback = null;
        servicesReady = false;
        // Queued and pending requests are dropped without any callbacks being fired.
        requestQueue.clear();
        pendingRequests.clear();
        currentRequest = null;
        // -1 lets the next connect() announce CONNECTING again.
        connectionState = -1;
    }

    public interface StateListener {
        void onStateChanged(ConnectionState state);
    }

    // 完成当前请求；多次发送失败时断开连接
    public final void completeRequest(byte[] bytes, int statusCode) {
        // Called from the loop thread on timeout and from binder threads on GATT results; a second
        // completion for the same request finds null and returns.
        if (currentRequest == null) {
            return;
        }
        ResponseCallback dataCallback = currentRequest.responseCallback;

        PenLog.info("BluetoothLeOperation", ByteUtils.toHex(currentRequest.value) + "-callBackRequest:" + Arrays.toString(currentRequest.ids) + " status:" + statusCode);
        // Example: five failures in a row leave the count at 5, which is not above
        // maxSendFailCount; the sixth makes it 6, which clears both queues and disconnects.
        if (statusCode != BluetoothGatt.GATT_SUCCESS) {
            sendFailCount++;
            PenLog.info("BluetoothLeOperation", "sendFailCount:" + sendFailCount);
            if (sendFailCount > maxSendFailCount) {
                requestQueue.clear();
                pendingRequests.clear();
                if (isConnected()) {
                    gatt.disconnect();
                    if (listener != null) {
                        BleAgent.AgentEventHandler handler = (BleAgent.AgentEventHandler) listener;
                        PenLog.warn("BleAgentImpl", "--- sendMoreFailDisconnect ---");
                        if (handler.agent.listener != null) {
                            ThreadUtil.runAsyncNamed(new SendMoreFailDisconnectRunnable(handler), "sendMoreFailDisconnect");
                        }
                    }
                }
            }
        } else {
            sendFailCount = 0;
        }

        // onNotify runs for every outcome; bytes are null for the -98 and -99 paths.
        if (dataCallback != null) {
            dataCallback.onNotify(bytes, statusCode);
        }
        // Cleared last, so the loop cannot dispatch the next request until the callback above has
        // returned.
        currentRequest = null;
    }


}
