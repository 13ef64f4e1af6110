package hosts;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Stand-in for the relay plugged into the phone's USB port as an Android Open Accessory, which
 * cannot be had. plugIn puts it in the port as Android would (the accessory in UsbManager's list
 * with the app's permission, the sticky USB_STATE "connected"); the system's USB service is
 * Robolectric's, whose openAccessory (UsbPort, in robolectric.properties) hands the app one end of
 * a socket pair. Over it both sides write HYUSB2 frames: a 16-byte head ("HYUSB2", version, length
 * of the whole frame u32, type, direction, error, 2 spare), then by type:
 * <ul>
 * <li>1 control: a 25-byte header (address text 15, port u16, IP type, command 0 for UDP 19798,
 * 1 for UDP 19799, 2 for TCP 4646, packet and last packet, CRC u16, payload length u16) and the
 * payload. The relay sends the payload on to the address and port the frame names (a command on
 * TCP as one line, as the camera reads them; other payloads, such as the encryption handshake, as
 * they are) and frames what comes back from there the same way.</li>
 * <li>2 short: a 5-byte header (port, 2 spare, length u16) and the payload. The relay sends its
 * heartbeat once a second on port 0: hardware and software version (8 bytes each), pair flag,
 * Wi-Fi channel, SSID (15), RSSI as text (4); on port 3 it acknowledges each stream packet with
 * its number (u32). The app's short frame on port 3 begins an upload: a passcode byte, then
 * "::user::password::path" of the file on the device.</li>
 * <li>4 stream: a 13-byte header (data type, packet u32, last packet u32, length u32) and the
 * data; the app uploads in such packets, each sent until it is acknowledged: the relay takes each
 * packet once, in order, and at the last puts the file on the device at its path (as the app's
 * FTP upload does).</li>
 * <li>5 file: a 4-byte header (request type u16, length u16) and the path: 0 asks for a listing, 2
 * for a file. The answer comes in file frames whose header is followed by a stream header: type 1
 * the listing ("total" line, then one "ls -l" line a file) in packets from 1, type 3 an empty
 * packet 0 and then the file's bytes from packet 1; last packet -1 when the file is missing. The
 * files are the device stand-in's (DeviceHost's file system, its card under /mnt).</li>
 * </ul>
 * Integers are little-endian. All multi-byte fields follow the app's own packet classes.
 */
public final class AccessoryHost {
    public static final int CONTROL = 1, SHORT = 2, STREAM = 4, FILE = 5;
    static final int CHUNK = 15360;

    /** The accessory in the port, opened by UsbPort. */
    public static volatile AccessoryHost plugged;

    public final UsbAccessory accessory = new UsbAccessory("HY", "HYUSB2 relay", "Wi-Fi relay", "1.0", null, "0001");
    /** The camera's files as the relay reaches them: the device stand-in's file system. */
    public final File card;
    /** Every frame the app sent, whole, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());

    // the relay as its heartbeat reports it
    public volatile String hardware = "HW1.0";
    public volatile String software = "7.1.0";
    public volatile int paired = 1;
    public volatile int channel = 149;
    public volatile String ssid = "RC_7F3A21";
    public volatile int rssi = -41;

    private final ScheduledExecutorService clock = Executors.newScheduledThreadPool(1, r -> DeviceHost.daemon(r, "relay-heartbeat"));
    private ScheduledFuture<?> beating;
    private volatile SocketChannel phoneEnd;
    private SocketChannel relayEnd;
    private Socket camera;
    private DatagramSocket flight;
    // the upload in progress: the file on the device, its bytes so far and the next packet's number
    private File upload;
    private final ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
    private int nextPacket;

    private AccessoryHost(File card) {
        this.card = card;
    }

    /** Plugs a new relay, in front of that device, into the phone's port. */
    public static AccessoryHost plugIn(Context context, DeviceHost device) throws IOException {
        AccessoryHost host = new AccessoryHost(device.root);
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbPort port = (UsbPort) org.robolectric.shadow.api.Shadow.extract(usb);
        port.setAttachedUsbAccessory(host.accessory);
        // the user ticked "open with the app" when the accessory first came
        port.grantPermission(host.accessory);
        plugged = host;
        context.sendStickyBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true));
        return host;
    }

    /** The intent Android starts the activity that filters for the accessory with. */
    public Intent attachIntent() {
        return new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Opens the link: returns the phone's end and starts serving the relay's. */
    synchronized FileDescriptor open() throws IOException {
        File path = new File(card.getParentFile(), card.getName() + ".sock");
        Files.deleteIfExists(path.toPath());
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(path.toPath()));
            phoneEnd = SocketChannel.open(UnixDomainSocketAddress.of(path.toPath()));
            relayEnd = server.accept();
            SocketChannel in = relayEnd;
            DeviceHost.daemon(() -> read(in), "relay-usb").start();
        }
        Files.delete(path.toPath());
        beating = clock.scheduleAtFixedRate(this::heartbeat, 0, 1, TimeUnit.SECONDS);
        try {
            Field fd = phoneEnd.getClass().getDeclaredField("fd");
            fd.setAccessible(true);
            return (FileDescriptor) fd.get(phoneEnd);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    /** Closes the link (the phone closed its descriptor): the phone's reads end, the relay stops. */
    void close() throws IOException {
        SocketChannel end = phoneEnd;
        if (end != null) {
            phoneEnd = null;
            beating.cancel(false);
            end.shutdownInput();
            end.close();
        }
    }

    public synchronized void send(byte[] frame) {
        try {
            ByteBuffer b = ByteBuffer.wrap(frame);
            while (b.hasRemaining()) {
                relayEnd.write(b);
            }
        } catch (IOException e) {
            beating.cancel(false);
        }
    }

    public void heartbeat() {
        byte[] beat = new byte[37];
        text(beat, 0, 8, hardware);
        text(beat, 8, 8, software);
        beat[16] = (byte) paired;
        beat[17] = (byte) channel;
        text(beat, 18, 15, ssid);
        text(beat, 33, 4, String.valueOf(rssi));
        send(shortFrame(0, beat));
    }

    public static byte[] shortFrame(int port, byte[] payload) {
        ByteBuffer b = frame(SHORT, 5 + payload.length);
        b.put((byte) port).putShort((short) 0).putShort((short) payload.length).put(payload);
        return b.array();
    }

    static byte[] controlFrame(String address, int port, int iptype, int command, byte[] payload) {
        ByteBuffer b = frame(CONTROL, 25 + payload.length);
        byte[] name = new byte[15];
        text(name, 0, 15, address);
        b.put(name).putShort((short) port).put((byte) iptype).put((byte) command).put((byte) 1).put((byte) 1)
                .putShort((short) 0).putShort((short) payload.length).put(payload);
        return b.array();
    }

    static byte[] fileFrame(int request, int type, int packet, int last, byte[] data) {
        ByteBuffer b = frame(FILE, 4 + 13 + data.length);
        b.putShort((short) request).putShort((short) (13 + data.length));
        b.put((byte) type).putInt(packet).putInt(last).putInt(data.length).put(data);
        return b.array();
    }

    static ByteBuffer frame(int type, int bodyLength) {
        ByteBuffer b = ByteBuffer.allocate(16 + bodyLength).order(ByteOrder.LITTLE_ENDIAN);
        b.put("HYUSB2".getBytes(StandardCharsets.US_ASCII)).put((byte) 1).putInt(16 + bodyLength).put((byte) type)
                .put((byte) 1).put((byte) 0).putShort((short) 0);
        return b;
    }

    static void text(byte[] into, int offset, int width, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, into, offset, Math.min(width, bytes.length));
    }

    // ---- the phone's frames ----

    private void read(SocketChannel in) {
        try {
            byte[] head = new byte[16];
            while (readFully(in, head, 0)) {
                int length = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt(7);
                byte[] frame = Arrays.copyOf(head, Math.max(length, 16));
                if (!readFully(in, frame, 16)) {
                    break;
                }
                received.add(frame);
                onFrame(head[11], ByteBuffer.wrap(frame, 16, frame.length - 16).slice().order(ByteOrder.LITTLE_ENDIAN));
            }
        } catch (IOException e) {
            DeviceHost.log("relay usb: " + e);
        }
        // the link is down: so are the relay's own links
        synchronized (this) {
            for (java.io.Closeable link : new java.io.Closeable[]{camera, flight}) {
                try {
                    if (link != null) {
                        link.close();
                    }
                } catch (IOException e) {
                    // closing anyway
                }
            }
            camera = null;
            flight = null;
        }
    }

    private void onFrame(int type, ByteBuffer body) throws IOException {
        switch (type) {
            case CONTROL: {
                byte[] name = new byte[15];
                body.get(name);
                String address = new String(name, StandardCharsets.US_ASCII).trim();
                int port = body.getShort() & 0xffff;
                body.get();
                int command = body.get();
                body.position(23);
                byte[] payload = new byte[Math.min(body.getShort() & 0xffff, body.remaining())];
                body.get(payload);
                if (command == 2) {
                    toCamera(address, port, payload);
                } else {
                    toFlight(address, port, payload);
                }
                break;
            }
            case SHORT:
                if (body.get(0) == 3) {
                    // an upload begins: passcode, "::user::password::path"
                    byte[] command = new byte[Math.min(body.getShort(3) & 0xffff, body.remaining() - 5)];
                    body.position(5);
                    body.get(command);
                    String[] fields = new String(command, StandardCharsets.UTF_8).split("::");
                    upload = new File(card, fields[fields.length - 1]);
                    uploaded.reset();
                    nextPacket = 1;
                }
                break;
            case STREAM: {
                int packet = body.getInt(1);
                if (upload != null && packet == nextPacket) {
                    uploaded.write(body.array(), body.arrayOffset() + 13, Math.min(body.getInt(9), body.remaining() - 13));
                    nextPacket++;
                    if (packet == body.getInt(5)) {
                        Files.write(upload.toPath(), uploaded.toByteArray());
                        upload = null;
                    }
                }
                // each packet of an upload is acknowledged with its number
                send(shortFrame(3, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(packet).array()));
                break;
            }
            case FILE: {
                int request = body.getShort() & 0xffff;
                byte[] path = new byte[Math.min(body.getShort() & 0xffff, body.remaining())];
                body.get(path);
                answerFile(request, new String(path, StandardCharsets.UTF_8));
                break;
            }
            default:
                break;
        }
    }

    private synchronized void toCamera(String address, int port, byte[] payload) throws IOException {
        if (camera == null || camera.isClosed()) {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(address, port), 2000);
            camera = socket;
            DeviceHost.daemon(() -> {
                byte[] buffer = new byte[4096];
                try {
                    InputStream in = socket.getInputStream();
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        send(controlFrame(address, port, 0, 2, Arrays.copyOf(buffer, n)));
                    }
                } catch (IOException e) {
                    // the camera closed the link
                }
            }, "relay-camera").start();
        }
        OutputStream to = camera.getOutputStream();
        to.write(payload);
        // a command ({"CMD":...) goes on as one line; the handshake's bytes as they are
        if (payload.length > 1 && payload[0] == '{' && payload[1] == '"' && payload[payload.length - 1] != '\n') {
            to.write('\n');
        }
        to.flush();
    }

    private synchronized void toFlight(String address, int port, byte[] payload) throws IOException {
        if (flight == null) {
            DatagramSocket socket = new DatagramSocket();
            flight = socket;
            DeviceHost.daemon(() -> {
                byte[] buffer = new byte[2048];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        return;
                    }
                    int from = packet.getPort();
                    send(controlFrame(packet.getAddress().getHostAddress(), from, 1, from == 19799 ? 1 : 0,
                            Arrays.copyOf(packet.getData(), packet.getLength())));
                }
            }, "relay-flight").start();
        }
        flight.send(new DatagramPacket(payload, payload.length, new InetSocketAddress(address, port)));
    }

    private void answerFile(int request, String path) throws IOException {
        File file = new File(card, path);
        if (!file.exists() && request != 0) {
            send(fileFrame(request, request == 0 ? 1 : 3, 1, -1, new byte[0]));
            return;
        }
        byte[] data;
        if (request == 0) {
            StringBuilder listing = new StringBuilder();
            File[] files = file.isDirectory() ? file.listFiles() : file.exists() ? new File[]{file} : new File[0];
            Arrays.sort(files);
            listing.append("total ").append(files.length).append('\n');
            for (File f : files) {
                listing.append(f.isDirectory() ? 'd' : '-').append("rw-r--r--    1 root     root     ")
                        .append(f.length()).append(" Jan  1 00:00 ").append(f.getName()).append('\n');
            }
            data = listing.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            data = Files.readAllBytes(file.toPath());
        }
        int last = Math.max(1, (data.length + CHUNK - 1) / CHUNK);
        // a file's packets are counted from a packet 0
        for (int i = request == 0 ? 1 : 0; i <= last; i++) {
            int from = (i - 1) * CHUNK;
            send(fileFrame(request, request == 0 ? 1 : 3, i, last, Arrays.copyOfRange(data, Math.max(from, 0), Math.min(data.length, from + CHUNK))));
        }
    }

    static boolean readFully(SocketChannel in, byte[] into, int from) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(into, from, into.length - from);
        while (b.hasRemaining()) {
            if (in.read(b) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Robolectric's USB service with the relay's link: openAccessory gives the phone's end of the
     * plugged relay's socket pair, wrapped as the descriptor Android hands out.
     */
    @Implements(UsbManager.class)
    public static class UsbPort extends ShadowUsbManager {
        @Implementation
        @Override
        protected ParcelFileDescriptor openAccessory(UsbAccessory accessory) {
            AccessoryHost host = plugged;
            if (host == null || !host.accessory.equals(accessory)) {
                return super.openAccessory(accessory);
            }
            try {
                FileDescriptor link = host.open();
                return new ParcelFileDescriptor(super.openAccessory(accessory)) {
                    @Override
                    public FileDescriptor getFileDescriptor() {
                        return link;
                    }

                    @Override
                    public void close() throws IOException {
                        host.close();
                        super.close();
                    }
                };
            } catch (IOException e) {
                return null;
            }
        }
    }
}
