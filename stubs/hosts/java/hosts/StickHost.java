package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the BLE motion stick (a pen of the pen SDK's maker), which cannot be had. It is a
 * device in the phone's Bluetooth as Robolectric shadows it (ShadowBluetoothAdapter,
 * ShadowBluetoothLeScanner, ShadowBluetoothDevice, ShadowBluetoothGatt), so start it inside the
 * app's sandbox (a test, or StartHost's action "stick").
 * <ul>
 * <li>Advertising: while switched on and not connected it advertises every 200 ms to the phone's
 * active LE scans, as "Tinnotech Stick" (BleModule connects to names with "Tinnotech"). Its
 * manufacturer data are length-prefixed fields, as BleGatt's scan callback reads them: the mode id
 * (16 bits), the platform ('V' and the version number, 16 bits: 3, older than the SDK's new
 * battery command), a 4-byte product code, the product number 0, then the battery flag 1 and the
 * level.</li>
 * <li>GATT: service 0x1910 with the write characteristic 0x2BB0 and the notify characteristic
 * 0x2BB1, and the battery service 0x180F with the level 0x2A19 (read, notify). It notifies only
 * what the phone subscribed to through the client configuration descriptors.</li>
 * <li>Commands on 0x2BB0 are packet type 1 and a 16-bit command id (big-endian, as
 * TntBleCommUtils reads); each answer goes back on 0x2BB1 with the same head, laid out as the
 * app's response classes parse it: 1 handshake (login 0: the serial, as command 2; login 1 with
 * the uuid of login 0: the device info, status 0), 2 serial (56 bytes of zero-ended text, then the
 * firmware version letter and 24-bit number), 3 state, 4 clock (sets the stick's clock; the answer
 * says whether statistics wait), 8 settings, 9 battery, 37 calibration, 61 statistics (transfer id
 * 0 sends the record in packets under a transfer id; that id back acknowledges and drops it).</li>
 * <li>By itself it reports its angles (command 36, hundredths of a degree), its battery and
 * charging (0x2A19 and command 9) and its switch to Wi-Fi mode (command 10, status 0).</li>
 * </ul>
 */
public final class StickHost {
    public static final String NAME = "Tinnotech Stick";
    public static final String ADDRESS = "C0:16:00:00:16:01";
    public static final UUID MAIN_SERVICE = uuid16(0x1910);
    public static final UUID WRITE = uuid16(0x2BB0);
    public static final UUID NOTIFY = uuid16(0x2BB1);
    public static final UUID BATTERY_SERVICE = uuid16(0x180F);
    public static final UUID BATTERY_LEVEL = uuid16(0x2A19);
    public static final UUID CLIENT_CONFIG = uuid16(0x2902);
    public static final String SERIAL = "TS16A0001234";
    public static final int VERSION = 3;

    /** One thread is the stick's processor: adverts, answers and reports go out from it in turn. */
    public final ScheduledExecutorService cpu = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stick");
        thread.setDaemon(true);
        return thread;
    });
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public final BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);

    public volatile int rssi = -52;
    public volatile int battery = 80;
    public volatile boolean charging;
    /** The stick's clock, seconds since 1970, and the phone's UTC offset hours it was given. */
    public volatile long clockSeconds;
    public volatile int timezone;
    public volatile boolean calibrated;
    /** The usage record that waits for upload (null once the phone acknowledged it). */
    public volatile byte[] statistics = record();
    public volatile int transferId;
    /** The logins of the handshakes received (0 first, 1 second), and the uuid of the first. */
    public final List<Integer> logins = new CopyOnWriteArrayList<>();
    public String uuid;
    /**
     * Whether the user confirms a phone's pairing request on the stick: the stick answers the
     * first handshake only then, and the phone waits for it (BleAgent's handshake timeout).
     */
    public volatile boolean confirms = true;
    public volatile boolean connected;
    public volatile boolean wifiMode;

    BluetoothGatt gatt;
    BluetoothGattCallback phone;
    BluetoothGattCharacteristic notify;
    BluetoothGattCharacteristic level;
    public volatile boolean notifyOn;
    public volatile boolean levelOn;

    /** Switches the stick on near the phone (whose Bluetooth LE the host, Hosts, switched on). */
    public static StickHost start() {
        StickHost stick = new StickHost();
        shadowOf(stick.device).setName(NAME);
        shadowOf(stick.device).setGattConnectionInterceptor(stick::accept);
        stick.cpu.scheduleWithFixedDelay(() -> stick.guarded(stick::advertise), 0, 200, TimeUnit.MILLISECONDS);
        return stick;
    }

    /** Switches the stick off: the link, if any, drops and the adverts stop. */
    public void stop() throws InterruptedException {
        later(() -> {
            if (connected) {
                shadowOf(gatt).notifyDisconnection(ADDRESS);
            }
        });
        cpu.shutdown();
        cpu.awaitTermination(5, TimeUnit.SECONDS);
    }

    void advertise() {
        if (connected || wifiMode) {
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        List<ScanCallback> scans;
        try {
            scans = new ArrayList<>(shadowOf(scanner).getScanCallbacks());
        } catch (RuntimeException e) {
            return; // the phone changed its scans meanwhile; the next advert finds them
        }
        byte[] data = ByteBuffer.allocate(16).put((byte) 2).putShort((short) 0x0310)
                .put((byte) 3).put((byte) 'V').putShort((short) VERSION)
                .put((byte) 4).put(new byte[]{0x16, 0x01, 0x00, 0x01}).putShort((short) 0)
                .put((byte) 1).put((byte) battery).array();
        ByteArrayOutputStream advert = new ByteArrayOutputStream();
        advert.write(new byte[]{2, 0x01, 0x06, (byte) (data.length + 3), (byte) 0xFF, 0x16, 0x0A}, 0, 7);
        advert.write(data, 0, data.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advert.toByteArray()), rssi,
                SystemClock.elapsedRealtimeNanos());
        for (ScanCallback scan : scans) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The phone called connectGatt: the stick puts up its services and accepts the link. */
    void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService main = new BluetoothGattService(MAIN_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        main.addCharacteristic(write);
        main.addCharacteristic(notify);
        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(BATTERY_LEVEL,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        level.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        level.setValue(new byte[]{(byte) battery});
        batteryService.addCharacteristic(level);
        shadow.addDiscoverableService(main);
        shadow.addDiscoverableService(batteryService);
        shadow.allowCharacteristicNotification(notify);
        shadow.allowCharacteristicNotification(level);
        cpu.schedule(() -> guarded(() -> {
            this.gatt = gatt;
            this.phone = shadow.getGattCallback();
            this.notify = notify;
            this.level = level;
            notifyOn = false;
            levelOn = false;
            shadow.setGattCallback(new Radio());
            connected = true;
            shadow.notifyConnection(ADDRESS);
        }), 100, TimeUnit.MILLISECONDS);
    }

    /**
     * The air between the phone and the stick: what the phone's GATT stack reports to the app
     * passes through here, so the stick learns what the phone wrote and subscribed to.
     */
    class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // the stack reports a drop once: a disconnect asked for on a link that is down
                // already goes unanswered
                if (!connected) {
                    return;
                }
                connected = false;
            }
            phone.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            phone.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            phone.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            boolean on = !Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            if (descriptor.getCharacteristic() == notify) {
                notifyOn = on;
            } else if (descriptor.getCharacteristic() == level) {
                levelOn = on;
            }
            phone.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value,
                                         int status) {
            phone.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] command = characteristic.getValue().clone();
            phone.onCharacteristicWrite(gatt, characteristic, status);
            later(() -> answer(command));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            phone.onReadRemoteRssi(gatt, StickHost.this.rssi, status);
        }
    }

    /** Runs one command the phone wrote to 0x2BB0. */
    void answer(byte[] in) {
        if (in.length < 3 || in[0] != 1) {
            return;
        }
        ByteBuffer command = ByteBuffer.wrap(in, 3, in.length - 3);
        int id = ((in[1] & 0xFF) << 8) | (in[2] & 0xFF);
        switch (id) {
            case 1: {
                command.get();
                int login = command.get();
                command.getShort();
                String given = text(command);
                logins.add(login);
                if (login == 0) {
                    uuid = given;
                    if (confirms) {
                        send(serial());
                    }
                } else {
                    // status 0 pairs; 0xFF: not the phone that asked first
                    int status = given.equals(uuid) ? 0 : 0xFF;
                    send(head(1, 12).put((byte) status).putShort((short) 1).put((byte) timezone).put((byte) 0)
                            .put((byte) 1).put((byte) 1).put((byte) 0).put((byte) 0));
                }
                break;
            }
            case 2:
                send(serial());
                break;
            case 3:
                // state 0: idle; privacy off, key up, no USB
                send(head(3, 10).putInt(0).put((byte) 0).put((byte) 0).put((byte) (charging ? 1 : 0)));
                break;
            case 4:
                clockSeconds = command.getInt() & 0xFFFFFFFFL;
                timezone = command.get();
                send(head(4, 9).putInt((int) clockSeconds).put((byte) timezone).put((byte) (statistics != null ? 1 : 0)));
                break;
            case 8: {
                command.get();
                int type = command.getShort() & 0xFFFF;
                // the stick keeps no settings of its own: every type reads 0
                send(head(8, 9).putShort((short) type).putInt(0));
                break;
            }
            case 9:
                send(batteryStatus());
                break;
            case 37:
                calibrated = true;
                send(head(37, 4).put((byte) 0));
                break;
            case 61:
                statistics(command.getInt());
                break;
            default:
                break;
        }
    }

    /** Command 61: 0 asks for the record; the transfer id back acknowledges it. */
    void statistics(int asked) {
        byte[] record = statistics;
        if (asked != 0) {
            if (asked == transferId) {
                statistics = null;
                transferId = 0;
            }
            return;
        }
        if (record == null) {
            send(head(61, 8).putInt(0).put((byte) 1)); // reason 1: nothing to send
            return;
        }
        // the transfer goes under the stick's day number
        transferId = (int) (clockSeconds / 86400);
        int size = 100;
        int total = (record.length + size - 1) / size;
        for (int index = 0; index < total; index++) {
            int length = Math.min(size, record.length - index * size);
            send(head(61, 10 + length).putInt(transferId).put((byte) total).put((byte) index).put((byte) length)
                    .put(record, index * size, length));
        }
    }

    /** The usage record: version 1, the day counter, a 92-byte user block and a 28-byte settings block. */
    static byte[] record() {
        ByteBuffer user = ByteBuffer.allocate(92);
        user.putShort((short) 12).putShort((short) 3).putInt(5400); // uses, calibrations, seconds in use
        ByteBuffer set = ByteBuffer.allocate(28);
        set.put((byte) 1).put((byte) 2).put((byte) 3);
        return ByteBuffer.allocate(8 + 92 + 2 + 28).putShort((short) 1).putInt(16).putShort((short) 92)
                .put(user.array()).putShort((short) 28).put(set.array()).array();
    }

    /** The user tilts and turns the stick: pitch, roll and yaw in hundredths of a degree. */
    public void move(int pitch, int roll, int yaw) {
        later(() -> send(head(36, 15).putInt(pitch).putInt(roll).putInt(yaw)));
    }

    /** The charger is plugged in or out; the level changes with it. */
    public void charge(boolean plugged, int newLevel) {
        later(() -> {
            charging = plugged;
            battery = newLevel;
            if (connected) {
                level.setValue(new byte[]{(byte) newLevel});
                if (levelOn) {
                    phone.onCharacteristicChanged(gatt, level, level.getValue());
                }
            }
            send(batteryStatus());
        });
    }

    /** The user switches the stick to Wi-Fi mode: it tells the phone, which lets the link go. */
    public void switchToWifi() {
        later(() -> {
            send(head(10, 4).put((byte) 0));
            wifiMode = true;
        });
    }

    ByteBuffer batteryStatus() {
        return head(9, 5).put((byte) (charging ? 1 : 0)).put((byte) battery);
    }

    ByteBuffer serial() {
        byte[] text = SERIAL.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer out = head(2, 63).put(text);
        out.position(59);
        return out.put((byte) 'V').put((byte) 0).putShort((short) VERSION);
    }

    /** Runs a job on the stick's processor. */
    void later(Runnable job) {
        cpu.execute(() -> guarded(job));
    }

    /** A fault of the phone's code that the stick called into is shown, and the stick goes on. */
    void guarded(Runnable job) {
        try {
            job.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    static ByteBuffer head(int id, int size) {
        return ByteBuffer.allocate(size).put((byte) 1).putShort((short) id);
    }

    /** Notifies one packet on 0x2BB1, if the phone subscribed to it. */
    void send(ByteBuffer packet) {
        if (!connected || !notifyOn) {
            return;
        }
        byte[] value = packet.array();
        notify.setValue(value);
        phone.onCharacteristicChanged(gatt, notify, value);
    }

    static String text(ByteBuffer in) {
        byte[] bytes = new byte[in.get() & 0xFF];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }
}
