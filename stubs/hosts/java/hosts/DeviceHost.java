package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.jcodec.codecs.common.biari.MEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

/**
 * Stand-in for the camera drone's camera and flight controller and for its Wi-Fi relay, which
 * cannot be had. The app reaches it when it runs with -Dhy.host=ADDRESS[:cloudport]
 * (NetConstant.deviceHost) and this host is bound to the same ADDRESS, on the ports the app names:
 * <ul>
 * <li>TCP 4646, the camera: line JSON {"CMD":ordinal,"PARAM":...}. Each command of the app gets
 * {"CMD":n,"PARAM":...,"RESULT":r} with no line end, so replies that meet in one read arrive as
 * "}{", which TcpDataParser splits. A command nobody answers on the device (141, the app's own
 * answer to the device's shut-down report, which an echo would send round again) and ordinals
 * outside CommandCode get no reply. The 17 bytes of the encryption handshake, which come without
 * a line end where a command would begin (anything there but {" is taken for them), go back
 * unchanged: this host holds no key, and the app's own check decides on them.</li>
 * <li>TCP 10056, the relay: the same form; RelayTcpManager parses each read as one object, so
 * replies are spaced out.</li>
 * <li>UDP 19798, the flight link: the app's control, GPS and waypoint frames are built by the
 * native engine. The control frames (header 0x48, version, 0x13, length, then 15 bytes, the
 * block from byte 19) are kept in {@link #controlFrames} and read as the stand-in engine packs
 * them (SDLActivity.packControl: roll, pitch, throttle, yaw, then two flag bytes): roll and
 * pitch move the aircraft in manual flight, and a flag that comes on unlocks or locks the
 * motors, takes off, lands, returns home (flying there, then landing), stops (hovers), leaves
 * an automated flight (GPS mode, which the app pulses to cancel one), starts following the
 * phone, orbiting or flying the route, or runs the level or compass calibration; in the
 * extended control frames (header 0x48 0 4 12) far fly, sky fly or spiral going on starts it
 * (flown for STUNT_TICKS) and sport mode going on toggles it. The other
 * blocks come bare or, in mode 4, after the header 0x48 0 4 length, as the stand-in engine packs
 * them: follow-me 'F' (the phone's place, kept in {@link #follow}), orbit 'C' ({@link #orbit},
 * answered by 'X' 0x83, which the app takes for the go-ahead to start it) and route points 'W'
 * ({@link #route}, each answered by 'X' 0x84 with its number, until the app has them all and
 * starts the route), and the stop command 68 20 01 01 20 (hover). Any frame tells where the app
 * listens (its port 9961). While they keep
 * coming, 'X' frames go back there (DroneFrameParser): 0x8b flight state 40 times a second, 0x8e
 * secondary state and 0x9d GPS 5 times a second, whose payloads only the native decoder reads
 * (so their layout is this host's own, which the stand-in engine reads, little-endian: 0x8b
 * battery 0.1 V u16, armed
 * state (0 locked, 1 unlocked, 2 flying), landed, low battery level, satellites, GPS mode, GPS
 * fix, flight mode u8 each, yaw 0.01 degree s16, battery temperature + 100, level, compass XY and
 * compass Z calibration done, speed level u8 each; 0x8e battery 0.01 V u16, remote control
 * battery %, sport mode, obstacle warning (an obstacle depth under 2 m while binocular sensing is
 * on), far fly, sky fly, spiral u8 each, magnetic interference u16; 0x9d latitude, longitude,
 * home latitude, home longitude s32 in 1e-7 degree, altitude 0.1 m s16, distance 0.1 m u16,
 * speed 0.1 m/s u16, climb 0.1 m/s s16), and, read by the app itself, 0x9b sensor state twice
 * a second, 0x9a name and version once a second, and 0xa0 obstacle depths (mm) while binocular
 * obstacle sensing is on.
 * The values come from a small simulated state, which tests may also set.</li>
 * <li>UDP 19799: the gimbal module's 0xAA requests get 0x55 replies: the status request
 * (0x33) the 0xAC status, and a firmware update (0x7E request, 0x7D packets, 0xAB end) the
 * replies FirmwareUpgrader reads. When the app's datagrams come from this host's own address
 * and port (one loopback address for both), a reply sent there would come back here, so it goes
 * to the app's port 9961, read by the same parser.</li>
 * <li>UDP 10055 of the phone, over a USB tether: the device announces its address there and the
 * phone answers (announceTether).</li>
 * <li>UDP 1563, video: after the app's D8 C0 D9 the host streams 20 frames a second, a grey
 * 1280x720 picture made here (the parameter sets and an IDR each second, skipped P pictures
 * between), H.265 while the phone is on the relay's link and H.264 otherwise (see
 * {@link #streamFormat()}), each frame in the app's stream packets (type 1, packet number, last packet, length). On one
 * loopback address the app's video socket, connected to the
 * same address and port as this one, takes its own D8 C0 D9 back, so the host never hears it
 * and sends nothing; bind a second loopback address (127.0.0.2) to have it stream.</li>
 * <li>TCP 21, the camera's files over FTP (Apache FtpServer), user FTP_USER, password
 * FTP_PASSWORD as the app logs in: the device's file system is a temporary directory with
 * /tmp/photo/ (a JPEG for each photo taken), /tmp/video/ and /tmp/acschan.conf (the channel
 * survey, rewritten when the channel changes); the app uploads the camera's update images
 * (items.itm, uImage, rootfs.squashfs) to /tmp, and FIRMWARE_UPDATE takes them. The card is
 * /mnt: each photo taken in /mnt/photo/, each recording in /mnt/video/, with a small JPEG of each
 * in /mnt/thumb/photo/ and /mnt/thumb/video/ (same name, .jpg). A recording is written as the
 * H.264 stream carries it: the stream's frames for its length in an MP4 (JCodec's muxer). DEL_FILE
 * {"type","files"} deletes from the card the files of those names (any extension) with their
 * thumbnails, photos for type 1 and recordings for type 2; with no card or nothing deleted it
 * answers 1.</li>
 * <li>UDP 1514, syslog: a line for each command of the camera link goes to the app's address
 * (the peer of that link), port 1514.</li>
 * <li>UDP 10055, discovery: once a second {"HYUSB":{"ipaddr":ADDRESS}} goes to port 10055 of
 * this host's own address, where the app's UdpServer listens on all addresses; its answers are
 * logged.</li>
 * </ul>
 * Settings the app sets are kept and reported back; photos and recordings fill the card. Every
 * command the app sends (camera and relay) is kept in {@link #received}.
 */
public final class DeviceHost {
    static final int DEVICE_PORT = 4646;
    static final int RELAY_PORT = 10056;
    static final int FLIGHT_PORT = 19798;
    static final int DATA_PORT = 19799;
    static final int VIDEO_PORT = 1563;
    static final int FTP_PORT = 21;
    static final int SYSLOG_PORT = 1514;
    static final int DISCOVERY_PORT = 10055;
    /** The camera's update images, uploaded to /tmp before FIRMWARE_UPDATE. */
    static final String[] UPDATE_IMAGES = {"items.itm", "uImage", "rootfs.squashfs"};
    /** The app's command socket (FlySendManager), read by the same parser as its 19799 socket. */
    static final int APP_FLIGHT_PORT = 9961;
    /** The phone's end of the USB tether, where the device makes itself known (UdpServer). */
    static final int TETHER_PORT = 10055;
    static final int COMMAND_CODES = 166;
    static final int CONTROL_FRAMES = 500;
    /** The simulation's tick, s. */
    static final double TICK = 0.025;
    /** Metres a degree of latitude spans. */
    static final double METRES_PER_DEGREE = 111320;
    /** The horizontal speed at full stick deflection, returning and following, m/s. */
    static final double TOP_SPEED = 10;
    /** How long a far fly, sky fly or spiral lasts, in ticks (6 s). */
    static final int STUNT_TICKS = 240;
    /** The length of the app's handshake data (MainPresenter.ConnectThread). */
    static final int HANDSHAKE_LENGTH = 17;
    static final int[] CHANNELS_24G = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
    static final int[] CHANNELS_5G = {36, 40, 44, 48, 149, 153, 157, 161, 165};

    /** Resolutions offered by CMD_CAMERA_RESO_FPS_GET: name -> {width, height, MB per second, fps...}. */
    static final Map<String, int[]> RESOLUTIONS = new LinkedHashMap<>();

    static {
        RESOLUTIONS.put("2.7K", new int[]{2720, 1530, 5, 25, 30});
        RESOLUTIONS.put("2K", new int[]{2048, 1080, 4, 25, 30});
        RESOLUTIONS.put("720P", new int[]{1280, 720, 2, 25, 30});
        RESOLUTIONS.put("2K_V", new int[]{1080, 1920, 4, 25});
    }

    /** Prints each command and reply (the start command, README, turns it on). */
    public static volatile boolean verbose;

    // The camera, as SYS_PARAM_GET reports it (CameraInfo's 2.0 layout: an A17 at 2K, function
    // bit 0x8000000 for the resolution list, protocol 1002 for the mode 4 flight link).
    public volatile String firmware = "1.2.5";
    public volatile String platform = "A17-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
    public volatile String droneConf = "{\"DroneID\":{\"STANDIN\":{\"type\":\"1\",\"CPU\":\"A17\"}}}";
    public volatile boolean cardPresent = true;
    public volatile int cardTotalMb = 30436;
    /** The card's "format" value: 0 usable, 1 must be formatted, 2 offered a reformat. */
    public volatile int cardFormat = 0;

    // The relay: its firmware version (a leading 7 makes the app ask its pairing state), the
    // remote controls in range with their signal, and the one it is paired with.
    public volatile String relayVersion = "7.1.0";
    public final Map<String, Integer> remotesInRange = new LinkedHashMap<>();
    public volatile String pairedRemote;
    /** The relay's own Wi-Fi name, as the app last set it (null until then). */
    public volatile String relaySsid;

    // The simulated flight state, set by the app's control frames or by tests.
    public volatile boolean armed;
    public volatile boolean flying;
    /**
     * 0 manual, 1 returning home, 2 following the phone, 3 orbiting, 4 flying the route; 6 far
     * fly, 7 sky fly, 8 spiral (the app's numbers), reported in the secondary state, manual in the
     * main one.
     */
    public volatile int flightMode;
    public volatile int temperatureC = 35;
    public volatile boolean sportMode;
    public volatile int remoteBatteryPercent = 90;
    /** Below this the battery reports low battery level 1. */
    public volatile int lowBatteryDeciVolts = 70;
    /** How long a calibration step takes, in ticks of 25 ms. */
    public volatile int calibrationTicks = 80;
    /** The control frames the app sent, the latest last (at most CONTROL_FRAMES kept). */
    public final List<byte[]> controlFrames = Collections.synchronizedList(new ArrayList<>());
    public volatile int batteryDeciVolts = 84;
    /** The compass's magnetic interference as the secondary state reports it (above 200 warns). */
    public volatile int magInterference;
    public volatile int altitudeDm;
    public volatile int homeLat = 473769000;
    public volatile int homeLon = 85417000;
    /** Where the aircraft is, in metres north and east of home. */
    public volatile double north;
    public volatile double east;
    /** Its horizontal speed in the last tick, m/s. */
    public volatile double speed;
    /**
     * The automated flights as the app last sent them, in its units (1e-7 degree, 0.1 m, 0.1
     * m/s, s): the phone to follow {longitude, latitude}; the orbit {longitude, latitude, speed
     * (negative clockwise), altitude, radius, laps}; the route's points {longitude, latitude,
     * number, altitude, speed, hover time}, point 0 beginning a new route.
     */
    public volatile int[] follow;
    public volatile int[] orbit;
    public final List<int[]> route = Collections.synchronizedList(new ArrayList<>());
    public volatile int satellites = 12;
    public volatile int[] obstacleDepthMm = {8000, 8000};

    // The gimbal module's identity, 12 bytes at most each.
    public volatile String gimbalType = "EPTZ";
    public volatile String gimbalHardware = "HW1.0";
    public volatile String gimbalSoftware = "SW1.0.3";
    public volatile String gimbalBoot = "BOOT1.0";

    private final String address;
    private final Random random = new SecureRandom();
    private final String deviceId;
    private final byte[] gimbalSerial = new byte[12];
    private final long startedAt = System.currentTimeMillis();
    private final List<Closeable> sockets = new ArrayList<>();
    /** The commands the app sent, camera and relay, in the order they came. */
    public final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * The app's datagrams on the flight link (UDP 19798) as they came: sticks, follow, orbit, route
     * and limits.
     */
    public final List<byte[]> flightFrames = Collections.synchronizedList(new ArrayList<>());
    /** The device's file system, served over FTP: its /tmp/photo is root/tmp/photo. */
    public final File root;
    private FtpServer ftp;
    private DatagramSocket beaconSocket;
    private final ScheduledExecutorService clock = Executors.newScheduledThreadPool(1, r -> daemon(r, "device-clock"));

    // Camera state set by the app's commands.
    private final Map<String, Integer> cardFiles = new LinkedHashMap<>();
    private long clockOffset;
    private long recordingSince;
    private int region = -1;
    private int channel = 1;
    private int curCsi;
    private String resolution = "2.7K";
    private int resolutionFps = 25;
    private int[] mainPixelFps = {1280, 720, 25};
    /** The stream's format as the app set it (CMD 138), or null: see {@link #streamFormat()}. */
    private String streamFormat;
    /** The phone's links to the relay now open. */
    private final AtomicInteger relayLinks = new AtomicInteger();
    private int pseudoColor = 1;
    private int pseudoZoom;
    private int adaptiveBitRate = 2;
    private int binocularObstacle;
    private JsonObject logConfig = JsonParser.parseString("{\"log\":{\"level\":3}}").getAsJsonObject();
    // The device configuration the developer screen reads with 246, an ordinal beyond CommandCode
    // that the device answers (as 146 the log configuration); 147 writes either, by its top key.
    private JsonObject deviceConfig = JsonParser.parseString("{\"sys\":{\"bitrate\":4000,\"ssid\":\"HY-Drone\",\"fps\":[25,30]}}").getAsJsonObject();

    // Relay state.
    private String pairing;
    private long pairingSince;

    // Flight link and video peers, and the gimbal update in progress.
    private DatagramSocket flightSocket;
    private DatagramSocket dataSocket;
    private DatagramSocket videoSocket;
    private SocketAddress flightPeer;
    private long flightHeard;
    private int controlFlags;
    private int sportFlag;
    private boolean airborne;
    // The sticks (0..255, 128 centre) of the last control block, the route's leg being flown and
    // the tick its hover at the last point ends at.
    private int roll = 128;
    private int pitch = 128;
    private int leg;
    private long hoverUntil;
    // The far fly, sky fly and spiral flags of the last extended block, the ticks the one being
    // flown has taken and where it began (north, east).
    private int stuntFlags;
    private int stunt;
    private double[] stuntFrom;
    // Calibration: the tick each step ends at (0 when none runs).
    private long levelUntil;
    private long magXYUntil;
    private long magZUntil;
    private SocketAddress videoPeer;
    private long ticks;
    private long videoFrames;
    private String[] update;
    private byte[] updateImage;
    private final List<Integer> updatePackets = new ArrayList<>();
    private boolean lastUpdateOk;

    private DeviceHost(String address) throws IOException {
        this.address = address;
        root = Files.createTempDirectory("device-fs").toFile();
        new File(root, "tmp/photo").mkdirs();
        new File(root, "tmp/video").mkdirs();
        for (String folder : new String[]{"photo", "video", "thumb/photo", "thumb/video"}) {
            new File(root, "mnt/" + folder).mkdirs();
        }
        deviceId = String.format("%016X", random.nextLong());
        random.nextBytes(gimbalSerial);
        remotesInRange.put("RC_7F3A21", -41);
        remotesInRange.put("RC_51B0C4", -63);
        remotesInRange.put("RC_0E92D7", -77);
    }

    /** Binds the device's ports on address (a loopback address such as 127.0.0.1) and starts serving. */
    public static DeviceHost start(String address) throws IOException {
        DeviceHost host = new DeviceHost(address);
        try {
            host.listen(DEVICE_PORT, false);
            host.listen(RELAY_PORT, true);
            host.flightSocket = host.udp(FLIGHT_PORT, host::onFlightFrame);
            host.dataSocket = host.udp(DATA_PORT, host::onDataFrame);
            host.videoSocket = host.udp(VIDEO_PORT, host::onVideoRequest);
            host.beaconSocket = host.udp(0, packet -> log("discovery <- " + new String(packet.getData(), 0,
                    packet.getLength(), StandardCharsets.UTF_8)));
            host.writeChannelSurvey();
            host.serveFiles();
        } catch (IOException | FtpException e) {
            host.stop();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        host.clock.scheduleAtFixedRate(host::tick, 25, 25, TimeUnit.MILLISECONDS);
        host.clock.scheduleAtFixedRate(host::announce, 0, 1, TimeUnit.SECONDS);
        return host;
    }

    public void stop() {
        clock.shutdownNow();
        if (ftp != null) {
            ftp.stop();
        }
        synchronized (sockets) {
            for (Closeable socket : sockets) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
            sockets.clear();
        }
    }

    /**
     * Over a USB tether the device makes itself known to the phone: {"HYUSB":{"ipaddr":address}}
     * to the phone's UDP 10055 (on this machine, this host's own address). Returns the phone's
     * answer, or null when none comes within timeoutMs.
     */
    public String announceTether(int timeoutMs) throws IOException {
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(address, 0))) {
            socket.setSoTimeout(timeoutMs);
            JsonObject ip = new JsonObject();
            ip.addProperty("ipaddr", address);
            JsonObject hello = new JsonObject();
            hello.add("HYUSB", ip);
            send(socket, hello.toString().getBytes(StandardCharsets.UTF_8), new InetSocketAddress(address, TETHER_PORT));
            DatagramPacket answer = new DatagramPacket(new byte[2048], 2048);
            socket.receive(answer);
            return new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
        } catch (java.net.SocketTimeoutException e) {
            return null;
        }
    }

    /** The files on the card, oldest first (photos under /mnt/photo/, recordings under /mnt/video/). */
    public synchronized List<String> cardFiles() {
        return new ArrayList<>(cardFiles.keySet());
    }

    // ---- TCP: camera and relay ----

    private void listen(int port, boolean relay) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        track(server);
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    socket.setTcpNoDelay(true);
                    track(socket);
                    daemon(() -> serve(socket, relay), "device-" + port).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "device-accept-" + port).start();
    }

    private void serve(Socket socket, boolean relay) {
        if (relay) {
            relayLinks.incrementAndGet();
        }
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                if (!relay && line.size() == 0 && !commandStarts(b, in)) {
                    byte[] handshake = new byte[HANDSHAKE_LENGTH];
                    handshake[0] = (byte) b;
                    int n = 1;
                    while (n < handshake.length) {
                        int r = in.read(handshake, n, handshake.length - n);
                        if (r < 0) {
                            break;
                        }
                        n += r;
                    }
                    log("device <-> handshake, " + n + " bytes back");
                    out.write(handshake, 0, n);
                    out.flush();
                    continue;
                }
                if (b != '\n') {
                    line.write(b);
                    continue;
                }
                String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
                line.reset();
                JsonObject reply = handle(text, relay);
                if (reply != null) {
                    log((relay ? "relay" : "device") + " -> " + reply);
                    if (!relay) {
                        syslog(s.getInetAddress(), "CMD " + reply.get("CMD") + " RESULT " + reply.get("RESULT"));
                    }
                    out.write(reply.toString().getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    if (relay) {
                        // RelayTcpManager takes one read as one reply
                        Thread.sleep(30);
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app closed or the host stopped
        } finally {
            if (relay) {
                relayLinks.decrementAndGet();
            }
            synchronized (sockets) {
                sockets.remove(socket);
            }
        }
    }

    /** Whether b, read where a line begins, starts a command ({"CMD":...}) rather than the handshake. */
    private static boolean commandStarts(int b, InputStream in) throws IOException {
        if (b != '{') {
            return false;
        }
        in.mark(1);
        int next = in.read();
        in.reset();
        return next == '"';
    }

    /** One command line of the app: the JSON object in it, after any handshake bytes before it. */
    private JsonObject handle(String text, boolean relay) {
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        if (start < 0 || end < start) {
            return null;
        }
        JsonObject command;
        int cmd;
        try {
            command = JsonParser.parseString(text.substring(start, end + 1)).getAsJsonObject();
            cmd = command.get("CMD").getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
        log((relay ? "relay" : "device") + " <- " + command);
        received.add(command);
        JsonElement param = command.has("PARAM") ? command.get("PARAM") : new JsonPrimitive("");
        if (cmd < 0 || cmd >= COMMAND_CODES && cmd != 246) {
            return null;
        }
        synchronized (this) {
            try {
                return reply(cmd, param);
            } catch (RuntimeException e) {
                // a PARAM of another shape than the command takes
                return answer(cmd, param, 1);
            }
        }
    }

    private JsonObject reply(int cmd, JsonElement param) {
        JsonObject in = param.isJsonObject() ? param.getAsJsonObject() : new JsonObject();
        JsonObject out = new JsonObject();
        switch (cmd) {
            case 0: // SYS_PARAM_GET
                out.addProperty("FirmWare", firmware);
                out.addProperty("platform", platform);
                out.addProperty("region", region);
                out.addProperty("cur_csi", curCsi);
                out.addProperty("card_status", cardPresent ? 1 : 0);
                out.addProperty("video_status", recordingSince != 0 ? 1 : 0);
                return answer(cmd, out, 0);
            case 4: // VID_ENC_START
                if (recordingSince == 0) {
                    if (!cardPresent || freeMb() < 10) {
                        return answer(cmd, param, 1);
                    }
                    recordingSince = System.currentTimeMillis();
                }
                return answer(cmd, param, 0);
            case 5: { // VID_ENC_STOP
                if (recordingSince == 0) {
                    return answer(cmd, param, 1);
                }
                long millis = System.currentTimeMillis() - recordingSince;
                int size = (int) Math.min(freeMb(), Math.max(1, millis / 1000 * RESOLUTIONS.get(resolution)[2]));
                String video = fileName("VID_", ".mp4");
                cardFiles.put("/mnt/video/" + video, size);
                try {
                    writeRecording(new File(root, "mnt/video/" + video), millis);
                    writePhoto(new File(root, "mnt/thumb/video/" + video.replace(".mp4", ".jpg")), 320, 180);
                } catch (IOException e) {
                    log("recording not written: " + e);
                }
                recordingSince = 0;
                return answer(cmd, param, 0);
            }
            case 11: { // VID_ENC_CAPTURE
                if (!cardPresent || freeMb() < 4) {
                    return answer(cmd, param, 1);
                }
                String photo = "/tmp/photo/" + fileName("IMG_", ".jpg");
                String name = photo.substring("/tmp/photo/".length());
                try {
                    writePhoto(new File(root, photo), 4096, 2304);
                    Files.copy(new File(root, photo).toPath(), new File(root, "mnt/photo/" + name).toPath());
                    writePhoto(new File(root, "mnt/thumb/photo/" + name), 320, 180);
                } catch (IOException e) {
                    return answer(cmd, param, 1);
                }
                cardFiles.put("/mnt/photo/" + name, 4);
                return answer(cmd, new JsonPrimitive(photo), 0);
            }
            case 29: // DATE_TIME_SET
                try {
                    Date date = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.ROOT).parse(in.get("YEAR").getAsInt() + "-"
                            + in.get("MONTH").getAsInt() + "-" + in.get("DAY").getAsInt() + " " + in.get("HOUR").getAsInt()
                            + ":" + in.get("MINUTE").getAsInt() + ":" + in.get("SECOND").getAsInt());
                    clockOffset = date.getTime() - System.currentTimeMillis();
                } catch (Exception e) {
                    return answer(cmd, param, 1);
                }
                return answer(cmd, param, 0);
            case 56: { // DEL_FILE {"type":1 photos or 2 recordings,"files":[names]}
                int removed = 0;
                String folder = in.get("type").getAsInt() == 1 ? "photo" : "video";
                if (cardPresent && in.has("files")) {
                    for (JsonElement file : in.getAsJsonArray("files")) {
                        String name = file.getAsString();
                        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
                        for (String dir : new String[]{"/mnt/" + folder + "/", "/mnt/thumb/" + folder + "/"}) {
                            File[] files = new File(root, dir).listFiles();
                            for (File card : files == null ? new File[0] : files) {
                                if (card.getName().startsWith(base + ".") && card.delete()) {
                                    removed++;
                                }
                            }
                        }
                        cardFiles.keySet().removeIf(path -> path.startsWith("/mnt/" + folder + "/" + base + "."));
                    }
                }
                return answer(cmd, param, removed > 0 ? 0 : 1);
            }
            case 62: // FORMAT
                if (!cardPresent || recordingSince != 0) {
                    return answer(cmd, param, 1);
                }
                for (String path : cardFiles.keySet()) {
                    new File(root, path).delete();
                    new File(root, path.replace("/mnt/", "/mnt/thumb/").replace(".mp4", ".jpg")).delete();
                }
                cardFiles.clear();
                cardFormat = 0;
                return answer(cmd, param, 0);
            case 63: // CARD_INFO_GET
                out.addProperty("online", cardPresent ? 1 : 0);
                if (cardPresent) {
                    out.addProperty("totalSpace", cardTotalMb);
                    out.addProperty("freeSpace", freeMb());
                    out.addProperty("usedSpace", cardTotalMb - freeMb());
                    out.addProperty("format", cardFormat);
                }
                return answer(cmd, out, 0);
            case 71: { // FIRMWARE_UPDATE: flashes the images uploaded to /tmp, which it takes away
                for (String image : UPDATE_IMAGES) {
                    if (new File(root, "tmp/" + image).length() == 0) {
                        return answer(cmd, param, 1);
                    }
                }
                for (String image : UPDATE_IMAGES) {
                    new File(root, "tmp/" + image).delete();
                }
                return answer(cmd, param, 0);
            }
            case 75: // PERSPECTIVE {"csi_num"}
                curCsi = intOf(in, "csi_num", curCsi);
                out.addProperty("cur_csi", curCsi);
                return answer(cmd, out, 0);
            case 81: // SWITCH_5G {"region","channel"}
                region = intOf(in, "region", region);
                channel = intOf(in, "channel", channel);
                writeChannelSurvey();
                return answer(cmd, param, 0);
            case 88: // CMD_GET_DEVICEID
                out.addProperty("deviceID", deviceId);
                return answer(cmd, out, 0);
            case 91: // CMD_GET_DRONE_CONF
                return answer(cmd, JsonParser.parseString(droneConf), 0);
            case 92: // CMD_SET_DRONE_CONF
                droneConf = param.toString();
                return answer(cmd, param, 0);
            case 126: { // CMD_CAMERA_RESO_FPS_GET {"camera"}
                out.addProperty("camera", intOf(in, "camera", 0));
                JsonArray names = new JsonArray();
                for (Map.Entry<String, int[]> entry : RESOLUTIONS.entrySet()) {
                    names.add(entry.getKey());
                    JsonArray fps = new JsonArray();
                    for (int i = 3; i < entry.getValue().length; i++) {
                        fps.add(entry.getValue()[i]);
                    }
                    out.add(entry.getKey(), fps);
                }
                out.add("reso", names);
                out.addProperty("cur_reso", resolution);
                out.addProperty("cur_fps", resolutionFps);
                return answer(cmd, out, 0);
            }
            case 127: { // CMD_CAMERA_RESO_FPS_SET {"camera","reso","fps"}
                String reso = in.has("reso") ? in.get("reso").getAsString() : "";
                int fps = intOf(in, "fps", 0);
                int[] offer = RESOLUTIONS.get(reso);
                if (offer == null || Arrays.stream(offer, 3, offer.length).noneMatch(f -> f == fps)) {
                    return answer(cmd, param, 1);
                }
                resolution = reso;
                resolutionFps = fps;
                return answer(cmd, param, 0);
            }
            case 136: // CMD_RK_CPU_TEMP_REPORT
                out.addProperty("data", String.format(Locale.ROOT, "%.1f", cpuTemperature()));
                return answer(cmd, out, 0);
            case 138: { // CMD_STREAM_FORMAT {"type":1 ask | 2 set,"format"}
                String format = in.has("format") ? in.get("format").getAsString() : "";
                if (intOf(in, "type", 1) == 2 && (format.equals("H264") || format.equals("H265"))) {
                    streamFormat = format;
                }
                out.addProperty("type", intOf(in, "type", 1));
                out.addProperty("format", streamFormat());
                return answer(cmd, out, 0);
            }
            case 141: // the app's answer to the device's own shut-down report
                return null;
            case 143: // CMD_MAINCAMERA_PIXEL_FPS_GET
                out.addProperty("width", mainPixelFps[0]);
                out.addProperty("height", mainPixelFps[1]);
                out.addProperty("fps", mainPixelFps[2]);
                return answer(cmd, out, 0);
            case 144: // CMD_MAINCAMERA_PIXEL_FPS_SET {"width","height","fps"}
                mainPixelFps = new int[]{intOf(in, "width", mainPixelFps[0]), intOf(in, "height", mainPixelFps[1]),
                        intOf(in, "fps", mainPixelFps[2])};
                return answer(cmd, param, 0);
            case 146: // CMD_GET_LOG_LEVEL2
                return answer(cmd, logConfig, 0);
            case 147: // CMD_SET_LOG_LEVEL2: {"log":{...}} or {"sys":{...}}
                if (deviceConfig.keySet().equals(in.keySet())) {
                    deviceConfig = in;
                } else {
                    logConfig = in;
                }
                return answer(cmd, param, 0);
            case 246: // the device configuration
                return answer(cmd, deviceConfig, 0);
            case 148: { // CMD_CHANNEL_SET {"channel"}
                int wanted = intOf(in, "channel", -1);
                if (Arrays.stream(band()).noneMatch(c -> c == wanted)) {
                    return answer(cmd, param, 1);
                }
                channel = wanted;
                writeChannelSurvey();
                return answer(cmd, param, 0);
            }
            case 149: { // CMD_GET_PHOTO_CONF
                int[] video = RESOLUTIONS.get(resolution);
                out.addProperty("PHOTO_W", 4096);
                out.addProperty("PHOTO_H", 2304);
                out.addProperty("VIDEO_W", video[0]);
                out.addProperty("VIDEO_H", video[1]);
                return answer(cmd, out, 0);
            }
            case 150: // CMD_PSEUDO_COLOR_CONF {"pseudo"}
                pseudoColor = intOf(in, "pseudo", pseudoColor);
                out.addProperty("cur_pseudo", pseudoColor);
                return answer(cmd, out, 0);
            case 151: // CMD_PSEUDO_ZOOM_CONF {"pseudo_zoom","zoom_dir"}
                pseudoZoom = intOf(in, "pseudo_zoom", pseudoZoom);
                out.addProperty("pseudo_zoom", pseudoZoom);
                return answer(cmd, out, 0);
            case 152: { // CMD_ADAPTIVE_BIT_RATE_CONF: 1 on, 2 off, 0 report
                int value = intOf(in, "adaptive_bit_rate_enable", 0);
                if (value == 1 || value == 2) {
                    adaptiveBitRate = value;
                }
                out.addProperty("adaptive_bit_rate_enable", adaptiveBitRate);
                return answer(cmd, out, 0);
            }
            case 153: // CMD_BINOCULAR_OBSTACLE_CONF: 0 off, 1 on, 2 high
                binocularObstacle = intOf(in, "binocular_obstacle_enable", binocularObstacle);
                out.addProperty("binocular_obstacle_enable", binocularObstacle);
                return answer(cmd, out, 0);
            case 162: // CMD_GET_WIFI_SIGNAL_CONF
                out.addProperty("wifi_signal_config", channelSurvey());
                return answer(cmd, out, 0);

            // The relay's commands.
            case 121: { // CMD_SCAND_RELAY_SSID: "n:SSID:rssi" lines
                StringBuilder lines = new StringBuilder();
                int n = 1;
                for (Map.Entry<String, Integer> remote : remotesInRange.entrySet()) {
                    lines.append(lines.length() > 0 ? "\n" : "").append(n++).append(':').append(remote.getKey())
                            .append(':').append(remote.getValue());
                }
                return answer(cmd, new JsonPrimitive(lines.length() > 0 ? lines.toString() : "NULL"), 0);
            }
            case 122: // CMD_RELAY_PAIR "SSID"
                if (!remotesInRange.containsKey(param.getAsString())) {
                    return answer(cmd, param, 1);
                }
                pairing = param.getAsString();
                pairingSince = System.currentTimeMillis();
                pairedRemote = null;
                return answer(cmd, param, 0);
            case 123: // CMD_GET_RELAY_CONNECT_STATE
                if (pairing != null && System.currentTimeMillis() - pairingSince >= 2000) {
                    pairedRemote = pairing;
                    pairing = null;
                }
                return answer(cmd, new JsonPrimitive(pairedRemote != null ? "STATUS=CONNECTED\nssid=" + pairedRemote
                        : pairing != null ? "STATUS=CONNECTING" : "STATUS=DISCONNECTED"), 0);
            case 119: // CMD_SET_RELAY_SSID {"ssid"}
                relaySsid = in.get("ssid").getAsString();
                return answer(cmd, param, 0);
            case 129: // CMD_RELAY_PAIR_DISCONNECT
                pairedRemote = null;
                pairing = null;
                return answer(cmd, param, 0);
            case 133: // CMD_RELAY_FIRWARE_VERSION
                return answer(cmd, new JsonPrimitive(relayVersion), 0);

            default: // settings no reply reports (AWB, AE, brightness, contrast, follow model,
                // lights, log level, save...): acknowledged with their value
                return answer(cmd, param, 0);
        }
    }

    static JsonObject answer(int cmd, JsonElement param, int result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("CMD", cmd);
        reply.add("PARAM", param);
        reply.addProperty("RESULT", result);
        return reply;
    }

    static int intOf(JsonObject object, String key, int fallback) {
        try {
            return object.has(key) ? object.get(key).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private int freeMb() {
        int used = 0;
        for (int size : cardFiles.values()) {
            used += size;
        }
        if (recordingSince != 0) {
            used += (System.currentTimeMillis() - recordingSince) / 1000 * RESOLUTIONS.get(resolution)[2];
        }
        return Math.max(0, cardTotalMb - used);
    }

    private String fileName(String prefix, String suffix) {
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + clockOffset));
        String unique = name;
        for (int n = 1; cardFiles.containsKey("/mnt/photo/" + unique + suffix)
                || cardFiles.containsKey("/mnt/video/" + unique + suffix); n++) {
            unique = name + "_" + n;
        }
        return unique + suffix;
    }

    private double cpuTemperature() {
        double minutes = (System.currentTimeMillis() - startedAt) / 60000.0;
        return Math.min(58, 42 + minutes * 0.5) + (recordingSince != 0 ? 3 : 0);
    }

    private int[] band() {
        return channel >= 36 ? CHANNELS_5G : CHANNELS_24G;
    }

    /** The channel survey in the form of the radio's channel-selection log, as acschan.conf holds it. */
    private String channelSurvey() {
        StringBuilder text = new StringBuilder();
        for (int c : band()) {
            double interference = 0.0005 + new Random(c * 7919L).nextDouble() * 0.08;
            text.append(String.format(Locale.ROOT, "ACS:  * chan %d: total interference = %.4f\n", c, interference));
        }
        return text.append("current channel ").append(channel).append('\n').toString();
    }

    // ---- The device's files (FTP), syslog and discovery ----

    /** Serves root over FTP on address, port 21, to the user the app logs in as. */
    private void serveFiles() throws FtpException {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(address);
        listener.setPort(FTP_PORT);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("FTP_USER");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        ftp.start();
    }

    /** /tmp/acschan.conf: the survey of the current band, as the radio's channel selection logs it. */
    private void writeChannelSurvey() {
        try {
            Files.write(new File(root, "tmp/acschan.conf").toPath(), channelSurvey().getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            log("acschan.conf not written: " + e);
        }
    }

    /**
     * A photo at the camera's photo size (CMD_GET_PHOTO_CONF, 4096x2304), or a thumbnail: a colour
     * gradient, shifted per shot.
     */
    private void writePhoto(File file, int width, int height) throws IOException {
        int shift = cardFiles.size() * 40;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                row[x] = (x * 255 / width) << 16 | (y * 255 / height) << 8 | shift & 0xff;
            }
            image.setRGB(0, y, width, 1, row, 0, width);
        }
        // written beside the card's folders, then moved in whole: a fetch over FTP never sees half
        File part = new File(root, "tmp/photo.part");
        if (!ImageIO.write(image, "jpg", part)) {
            throw new IOException("no JPEG writer");
        }
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * A recording of that length as the stream carries it: its frames (videoFrame, 20 a second,
     * 1280x720) in an MP4 (JCodec's muxer); written beside the card's folders, then moved in whole.
     */
    private void writeRecording(File file, long millis) throws IOException {
        File part = new File(root, "tmp/video.part");
        try (SeekableByteChannel out = NIOUtils.writableChannel(part)) {
            MP4Muxer mp4 = MP4Muxer.createMP4MuxerToChannel(out);
            MuxerTrack track = mp4.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(1280, 720), ColorSpace.YUV420));
            for (int i = 0; i < Math.max(1, millis / 50); i++) {
                track.addFrame(Packet.createPacket(ByteBuffer.wrap(videoFrame(i, 1280, 720)), i, 20, 1, i, Packet.FrameType.UNKNOWN, null));
            }
            mp4.finish();
        }
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    /** A syslog line (user.info) with the device's clock to the app's port 1514. */
    private void syslog(InetAddress app, String text) {
        String stamp = new SimpleDateFormat("MMM d HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + clockOffset));
        byte[] line = ("<14>" + stamp + " camera: " + text).getBytes(StandardCharsets.US_ASCII);
        try {
            send(beaconSocket, line, new InetSocketAddress(app, SYSLOG_PORT));
        } catch (IOException e) {
            // a log line lost, as syslog over UDP may lose one
        }
    }

    /** The discovery message, once a second, to the app's port 10055 on this machine. */
    private void announce() {
        JsonObject hy = new JsonObject();
        hy.addProperty("ipaddr", address);
        JsonObject message = new JsonObject();
        message.add("HYUSB", hy);
        try {
            send(beaconSocket, message.toString().getBytes(StandardCharsets.US_ASCII),
                    new InetSocketAddress(address, DISCOVERY_PORT));
        } catch (IOException e) {
            // sent again in a second
        }
    }

    // ---- UDP: flight link, gimbal module, video ----

    interface Receiver {
        void receive(DatagramPacket packet) throws IOException;
    }

    private DatagramSocket udp(int port, Receiver receiver) throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(address, port));
        track(socket);
        daemon(() -> {
            byte[] buffer = new byte[2048];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                    receiver.receive(packet);
                } catch (IOException e) {
                    // closed by stop(), or a send failed
                }
            }
        }, "device-udp-" + port).start();
        return socket;
    }

    private synchronized void onFlightFrame(DatagramPacket packet) throws IOException {
        flightPeer = packet.getSocketAddress();
        flightHeard = System.currentTimeMillis();
        flightFrames.add(Arrays.copyOf(packet.getData(), packet.getLength()));
        byte[] f = Arrays.copyOf(packet.getData(), packet.getLength());
        // the blocks after the header 48 00 04 length (mode 4) or bare (the other modes)
        int at = f.length > 4 && (f[0] & 0xff) == 0x48 && f[1] == 0 && f[2] == 4 && (f[3] & 0xff) == f.length - 4 ? 4 : 0;
        boolean sealed = f.length > at && xor(f, at, f.length - 1) == f[f.length - 1];
        if (f.length >= 19 + 6 && (f[0] & 0xff) == 0x48 && (f[2] & 0xff) == 0x13) {
            synchronized (controlFrames) {
                controlFrames.add(f);
                if (controlFrames.size() > CONTROL_FRAMES) {
                    controlFrames.remove(0);
                }
            }
            roll = f[19] & 0xff;
            pitch = f[19 + 1] & 0xff;
            onControl(f[19 + 4] & 0xff, f[19 + 5] & 0xff);
        } else if (f.length - at == 12 && f[at] == 'F' && sealed) {
            ByteBuffer in = le(f, at + 1);
            int[] phone = {in.getInt(), in.getInt()};
            if (!Arrays.equals(phone, follow)) {
                log("flight <- follow " + Arrays.toString(phone));
            }
            follow = phone;
        } else if (f.length - at == 16 && f[at] == 'C' && sealed) {
            ByteBuffer in = le(f, at + 1);
            int[] circle = {in.getInt(), in.getInt(), in.get(), in.getShort(), in.getShort() & 0xffff, in.get() & 0xff};
            if (!Arrays.equals(circle, orbit)) {
                log("flight <- orbit " + Arrays.toString(circle));
            }
            orbit = circle;
            send(flightSocket, xFrame(0x83, new byte[]{1}), flightPeer);
        } else if (f.length - at == 16 && f[at] == 'W' && sealed) {
            ByteBuffer in = le(f, at + 1);
            int[] point = {in.getInt(), in.getInt(), in.get() & 0xff, in.getShort(), in.get() & 0xff, in.getShort() & 0xffff};
            synchronized (route) {
                if (point[2] == 0) {
                    route.clear();
                }
                if (point[2] == route.size()) {
                    route.add(point);
                    log("flight <- route point " + Arrays.toString(point));
                }
                // each point held is acknowledged by its number (the app sends it again until then)
                if (point[2] < route.size()) {
                    send(flightSocket, xFrame(0x84, new byte[]{(byte) point[2]}), flightPeer);
                }
            }
        } else if (f.length - at == 5 && (f[at] & 0xff) == 0x68 && f[at + 1] == 0x20 && f[at + 3] == 1) {
            // the stop command (68 20 01 01, XOR last): hover
            flightMode = 0;
            log("flight <- stop");
        } else if (f.length == 4 + 12 && at == 4 && f[3] == 12 && sealed) {
            // the extended control block: far fly, sky fly and spiral at 1 to 3, sport mode at 4
            int stunts = (f[4 + 1] != 0 ? 1 : 0) | (f[4 + 2] != 0 ? 2 : 0) | (f[4 + 3] != 0 ? 4 : 0);
            for (int i = 0; i < 3; i++) {
                if ((stunts & ~stuntFlags & 1 << i) != 0 && flying) {
                    flightMode = 6 + i;
                    stunt = 0;
                    stuntFrom = new double[]{north, east};
                    log("flight <- " + new String[]{"far fly", "sky fly", "spiral"}[i]);
                }
            }
            stuntFlags = stunts;
            int sport = f[4 + 4];
            if (sport != 0 && sportFlag == 0) {
                sportMode = !sportMode;
                log("flight <- sport mode " + sportMode);
            }
            sportFlag = sport;
        }
    }

    /** The two flag bytes of a control block: each flag that comes on acts once. */
    private void onControl(int flags, int flags2) {
        int on = (flags | flags2 << 8) & ~controlFlags;
        controlFlags = flags | flags2 << 8;
        if ((on & 0x01) != 0 && !flying) { // lock/unlock
            armed = !armed;
            log("flight <- " + (armed ? "unlock" : "lock"));
        }
        if ((on & 0x02) != 0 && armed && !flying) { // take-off
            flying = true;
            log("flight <- take-off");
        }
        if ((on & 0x04) != 0 && flying) { // landing
            flying = false;
            log("flight <- landing");
        }
        if ((on & 0x08) != 0 && flying) { // return home, then land there
            flightMode = 1;
            log("flight <- return home");
        }
        if ((on & 0x90) != 0) { // stop, or the leaving of an automated flight (GPS mode): hover
            flightMode = 0;
            log("flight <- " + ((on & 0x10) != 0 ? "stop" : "leave the automated flight"));
        }
        if ((on & 0x100) != 0 && flying) { // follow the phone
            flightMode = 2;
            log("flight <- follow");
        }
        if ((on & 0x200) != 0 && flying && orbit != null) {
            flightMode = 3;
            log("flight <- orbit");
        }
        if ((on & 0x400) != 0 && flying && !route.isEmpty()) {
            flightMode = 4;
            leg = 0;
            hoverUntil = 0;
            log("flight <- fly the route");
        }
        if ((on & 0x20) != 0 && levelUntil == 0) {
            levelUntil = ticks + calibrationTicks;
            log("flight <- level calibration");
        }
        if ((on & 0x40) != 0 && magZUntil == 0) {
            magXYUntil = ticks + calibrationTicks;
            magZUntil = ticks + 2 * calibrationTicks;
            log("flight <- compass calibration");
        }
    }

    private synchronized void onVideoRequest(DatagramPacket packet) {
        byte[] d = packet.getData();
        if (packet.getLength() >= 3 && (d[0] & 0xff) == 0xD8 && (d[1] & 0xff) == 0xC0 && (d[2] & 0xff) == 0xD9) {
            videoPeer = packet.getSocketAddress();
            log("video -> " + videoPeer);
        }
    }

    /** A 0xAA request of the gimbal module: [1] type, checksum last (XOR of [1] to the byte before it). */
    private synchronized void onDataFrame(DatagramPacket packet) throws IOException {
        byte[] f = Arrays.copyOf(packet.getData(), packet.getLength());
        if (f.length < 6 || (f[0] & 0xff) != 0xAA) {
            return;
        }
        boolean intact = xor(f, 1, f.length - 1) == f[f.length - 1];
        SocketAddress to = packet.getSocketAddress();
        if (to.equals(dataSocket.getLocalSocketAddress())) {
            to = new InetSocketAddress(packet.getAddress(), APP_FLIGHT_PORT);
        }
        switch (f[1] & 0xff) {
            case 0x33: // status request
                send(dataSocket, gimbalStatus(0xAC, lastUpdateOk ? 1 : 0), to);
                break;
            case 0x7E: { // update request: type, hardware, software names and the image size
                if (f.length < 45 || !intact) {
                    break;
                }
                String[] names = {text(f, 4), text(f, 16), text(f, 28)};
                int size = ByteBuffer.wrap(f, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                int refusal = !names[0].equals(gimbalType) ? 1 : !names[1].equals(gimbalHardware) ? 2
                        : names[2].equals(gimbalSoftware) ? 3 : size <= 0 || size > 204800 ? 4 : 0;
                byte[] reply = gimbalStatus(refusal == 0 ? 0xA8 : 0xFE, refusal == 0 ? 1 : refusal);
                if (refusal == 0) {
                    update = names;
                    updateImage = new byte[size];
                    updatePackets.clear();
                }
                send(dataSocket, reply, to);
                break;
            }
            case 0x7D: { // update packet n (LE at 4) with 512 bytes from 8
                if (f.length < 521) {
                    break;
                }
                int n = ByteBuffer.wrap(f, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                int status = updateImage == null ? 5 : intact ? 1 : 2;
                if (status == 1) {
                    int offset = (n - 1) * 512;
                    if (offset >= 0 && offset < updateImage.length) {
                        System.arraycopy(f, 8, updateImage, offset, Math.min(512, updateImage.length - offset));
                        if (!updatePackets.contains(n)) {
                            updatePackets.add(n);
                        }
                    }
                }
                byte[] reply = frame(0xFD, 10);
                System.arraycopy(f, 4, reply, 4, 4);
                reply[8] = (byte) status;
                send(dataSocket, seal(reply), to);
                break;
            }
            case 0xAB: { // update end with the total size (LE at 5); the module then flashes it
                int total = ByteBuffer.wrap(f, 5, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                byte[] ack = frame(0xAD, 6);
                ack[4] = 1;
                send(dataSocket, seal(ack), to);
                if (updateImage != null) {
                    lastUpdateOk = total == updateImage.length && updatePackets.size() == (total + 511) / 512;
                    if (lastUpdateOk) {
                        gimbalSoftware = update[2];
                    }
                    updateImage = null;
                    send(dataSocket, gimbalStatus(0xAC, lastUpdateOk ? 1 : 0), to);
                }
                break;
            }
            default: // gimbal moves (0x3E), VR head tracking (0xC0): nothing to answer
                break;
        }
    }

    /**
     * The module's 170-byte state: type, hardware, software, boot (12 bytes each from 4), then at 56
     * the update verdict (0xA8/0xFE) or whether the last update took (0xAC), and the serial at 57.
     */
    private byte[] gimbalStatus(int type, int verdict) {
        byte[] f = frame(type, 170);
        String[] names = {gimbalType, gimbalHardware, gimbalSoftware, gimbalBoot};
        for (int i = 0; i < names.length; i++) {
            byte[] name = names[i].getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(name, 0, f, 4 + 12 * i, Math.min(12, name.length));
        }
        f[56] = (byte) verdict;
        System.arraycopy(gimbalSerial, 0, f, 57, 12);
        System.arraycopy(deviceId.getBytes(StandardCharsets.US_ASCII), 0, f, 69, deviceId.length());
        return seal(f);
    }

    static byte[] frame(int type, int length) {
        byte[] f = new byte[length];
        f[0] = 0x55;
        f[1] = (byte) type;
        f[2] = (byte) (length - 5);
        return f;
    }

    static byte[] seal(byte[] f) {
        f[f.length - 1] = xor(f, 1, f.length - 1);
        return f;
    }

    static byte xor(byte[] f, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= f[i];
        }
        return x;
    }

    static String text(byte[] f, int at) {
        int end = at;
        while (end < at + 12 && f[end] != 0) {
            end++;
        }
        return new String(f, at, end - at, StandardCharsets.US_ASCII);
    }

    /** An 'X' frame: 'X', command, payload length, payload, XOR of command through payload. */
    static byte[] xFrame(int cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = 'X';
        f[1] = (byte) cmd;
        f[2] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 3, payload.length);
        f[f.length - 1] = xor(f, 1, f.length - 1);
        return f;
    }

    /** Every 25 ms: the simulated flight, then the frames due to the app's flight link and video. */
    private synchronized void tick() {
        ticks++;
        if (flying && altitudeDm < 300) {
            altitudeDm += 1;
        } else if (!flying && altitudeDm > 0) {
            altitudeDm -= 1;
        }
        fly();
        // landed after a flight: the motors lock
        airborne |= flying;
        if (airborne && !flying && altitudeDm == 0) {
            airborne = false;
            armed = false;
            flightMode = 0;
        }
        levelUntil = ticks >= levelUntil ? 0 : levelUntil;
        magXYUntil = ticks >= magXYUntil ? 0 : magXYUntil;
        magZUntil = ticks >= magZUntil ? 0 : magZUntil;
        if (ticks % (armed ? 400 : 2400) == 0 && batteryDeciVolts > 64) {
            batteryDeciVolts--;
        }
        try {
            if (flightPeer != null && System.currentTimeMillis() - flightHeard < 3000) {
                sendTelemetry();
            }
            if (videoPeer != null && ticks % 2 == 0) {
                sendVideoFrame(nextVideoFrame());
            }
        } catch (IOException e) {
            // the app went away; it is heard again when it sends
        }
    }

    /**
     * One tick's horizontal flight, the aircraft facing north: in manual flight as the sticks say
     * (pitch north, roll east, TOP_SPEED at full deflection); returning, towards home, landing
     * there; following, towards the phone; orbiting, round the circle's centre at its speed (out
     * to it first); on the route, to each point in turn at its speed, hovering there its time,
     * then hovering in manual flight; far fly, backwards at half speed; sky fly, straight up; the
     * spiral, a lap round where it began out to 10 m; each of these for STUNT_TICKS, then hovering.
     * On the ground it stays.
     */
    private void fly() {
        double[] to = null;
        double v = TOP_SPEED;
        if (!flying) {
            move(0, 0);
            return;
        } else if (flightMode == 0) {
            move((pitch - 128) / 127.0 * TOP_SPEED, (roll - 128) / 127.0 * TOP_SPEED);
            return;
        } else if (flightMode == 1) {
            to = new double[]{0, 0};
        } else if (flightMode == 2 && follow != null) {
            to = local(follow[1], follow[0]);
        } else if (flightMode == 3 && orbit != null) {
            double[] centre = local(orbit[1], orbit[0]);
            double radius = orbit[4] / 10.0;
            v = orbit[2] / 10.0;
            // the point of the circle a tick on from the aircraft's bearing (x east, y north)
            double a = Math.atan2(north - centre[0], east - centre[1]) + v * TICK / Math.max(radius, 1);
            to = new double[]{centre[0] + radius * Math.sin(a), centre[1] + radius * Math.cos(a)};
            v = Math.abs(v);
        } else if (flightMode >= 6 && ++stunt > STUNT_TICKS) {
            flightMode = 0;
            log("flight -> stunt flown");
        } else if (flightMode == 6) {
            move(-TOP_SPEED / 2, 0);
            return;
        } else if (flightMode == 7) {
            altitudeDm++;
            move(0, 0);
            return;
        } else if (flightMode == 8) {
            double a = 2 * Math.PI * stunt / STUNT_TICKS;
            double r = 10.0 * stunt / STUNT_TICKS;
            to = new double[]{stuntFrom[0] + r * Math.cos(a), stuntFrom[1] + r * Math.sin(a)};
        } else if (flightMode == 4 && ticks >= hoverUntil && leg >= route.size()) {
            flightMode = 0;
            log("flight -> route flown");
        } else if (flightMode == 4 && ticks >= hoverUntil) {
            int[] point = route.get(leg);
            to = local(point[1], point[0]);
            v = point[4] / 10.0;
        }
        double dn = to == null ? 0 : to[0] - north;
        double de = to == null ? 0 : to[1] - east;
        double d = Math.hypot(dn, de);
        double step = Math.min(d, v * TICK);
        move(d == 0 ? 0 : dn / d * step / TICK, d == 0 ? 0 : de / d * step / TICK);
        if (to != null && step == d && flightMode == 1) {
            flying = false;
        } else if (to != null && step == d && flightMode == 4) {
            hoverUntil = ticks + route.get(leg)[5] * 40L;
            leg++;
        }
    }

    /** Flies a tick at that speed north and east (m/s). */
    private void move(double vn, double ve) {
        north += vn * TICK;
        east += ve * TICK;
        speed = Math.hypot(vn, ve);
    }

    /** Metres north and east of home of a place in 1e-7 degree. */
    private double[] local(int lat, int lon) {
        return new double[]{(lat - homeLat) / 1E7 * METRES_PER_DEGREE,
                (lon - homeLon) / 1E7 * METRES_PER_DEGREE * Math.cos(Math.toRadians(homeLat / 1E7))};
    }

    private void sendTelemetry() throws IOException {
        ByteBuffer state = le(16);
        state.putShort((short) batteryDeciVolts).put((byte) (flying ? 2 : armed ? 1 : 0))
                .put((byte) (!flying && altitudeDm == 0 ? 1 : 0)).put((byte) (batteryDeciVolts < lowBatteryDeciVolts ? 1 : 0))
                .put((byte) satellites).put((byte) 1).put((byte) (satellites >= 6 ? 1 : 0)).put((byte) (flightMode < 6 ? flightMode : 0))
                .putShort((short) 0).put((byte) (temperatureC + 100)).put((byte) (levelUntil == 0 ? 1 : 0))
                .put((byte) (magXYUntil == 0 ? 1 : 0)).put((byte) (magZUntil == 0 ? 1 : 0)).put((byte) 1);
        send(flightSocket, xFrame(0x8b, state.array()), flightPeer);
        if (ticks % 8 == 0) {
            int climb = flying && (altitudeDm < 300 || flightMode == 7) ? 10 : !flying && altitudeDm > 0 ? -10 : 0;
            int lat = homeLat + (int) Math.round(north / METRES_PER_DEGREE * 1E7);
            int lon = homeLon + (int) Math.round(east / (METRES_PER_DEGREE * Math.cos(Math.toRadians(homeLat / 1E7))) * 1E7);
            ByteBuffer gps = le(24);
            gps.putInt(lat).putInt(lon).putInt(homeLat).putInt(homeLon).putShort((short) altitudeDm)
                    .putShort((short) Math.round(Math.hypot(north, east) * 10)).putShort((short) Math.round(speed * 10))
                    .putShort((short) climb);
            send(flightSocket, xFrame(0x9d, gps.array()), flightPeer);
            ByteBuffer state2 = le(10);
            boolean obstacle = binocularObstacle != 0 && Math.min(obstacleDepthMm[0], obstacleDepthMm[1]) < 2000;
            state2.putShort((short) (batteryDeciVolts * 10)).put((byte) remoteBatteryPercent)
                    .put((byte) (sportMode ? 1 : 0)).put((byte) (obstacle ? 1 : 0)).put((byte) (flightMode == 6 ? 1 : 0))
                    .put((byte) (flightMode == 7 ? 1 : 0)).put((byte) (flightMode == 8 ? 1 : 0)).putShort((short) magInterference);
            send(flightSocket, xFrame(0x8e, state2.array()), flightPeer);
            if (binocularObstacle != 0) {
                ByteBuffer depth = le(8);
                depth.putInt(obstacleDepthMm[0]).putInt(obstacleDepthMm[1]);
                send(flightSocket, xFrame(0xa0, depth.array()), flightPeer);
            }
        }
        if (ticks % 20 == 0) {
            int motor = !armed ? 0 : flying ? 5200 : 1200;
            ByteBuffer sensors = le(36);
            sensors.putShort((short) 0).putShort((short) 0).putShort((short) 1000) // accelerometer, mg
                    .putShort((short) 0).putShort((short) 0).putShort((short) 0) // gyro
                    .putShort((short) 220).putShort((short) -30).putShort((short) 410) // magnetometer
                    .putInt(101325 - altitudeDm * 12 / 10) // pressure, Pa
                    .put((byte) 45).put((byte) 40) // IMU and barometer temperature
                    .put((byte) 128).put((byte) 128).put((byte) (flying ? 128 : 0)).put((byte) 128) // sticks
                    .putShort((short) motor).putShort((short) motor).putShort((short) motor).putShort((short) motor);
            send(flightSocket, xFrame(0x9b, sensors.array()), flightPeer);
        }
        if (ticks % 40 == 0) {
            ByteBuffer names = le(24);
            names.put(Arrays.copyOf("SIMDRONE-A17".getBytes(StandardCharsets.US_ASCII), 12))
                    .put(Arrays.copyOf(("V" + firmware).getBytes(StandardCharsets.US_ASCII), 12));
            send(flightSocket, xFrame(0x9a, names.array()), flightPeer);
        }
    }

    /** The stream's next frame: 1280x720, as the app's decoder is set up for, in its format. */
    private byte[] nextVideoFrame() throws IOException {
        int n = (int) (videoFrames % 20);
        if (streamFormat().equals("H264")) {
            return videoFrame(videoFrames++, 1280, 720);
        }
        videoFrames++;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (n == 0) {
            out.write(hevcParameterSets(1280, 720));
        }
        out.write(hevcPicture(n, 1280, 720));
        return out.toByteArray();
    }

    /**
     * The stream's format (CMD 138 tells it): as the app set it, else H.265 while the phone is on
     * the relay's link and H.264 otherwise, as the app takes it of a device whose relay answers
     * (H.265 on every platform but the A7's and A7s's) and of one it reaches directly (which it
     * asks, or, for firmware x.0, takes for H.264).
     */
    String streamFormat() {
        return streamFormat != null ? streamFormat : relayLinks.get() > 0 && !platform.matches("A7[sS]?-.*") ? "H265" : "H264";
    }

    /**
     * Frame index of a picture made by code, in Annex B form: every twentieth frame the SPS, the
     * PPS and an IDR picture (Baseline, every macroblock Intra 16x16 DC with no residual: an even
     * grey), and between them a P picture that repeats it (every macroblock skipped). A height
     * that is no multiple of 16 is cropped from whole macroblocks. No unit holds two zero bytes
     * in a row, so none needs emulation prevention bytes.
     */
    public static byte[] videoFrame(long index, int width, int height) throws IOException {
        int n = (int) (index % 20);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (n == 0) {
            out.write(parameterSets(width, height));
        }
        out.write(picture(n, ((width + 15) / 16) * ((height + 15) / 16)));
        return out.toByteArray();
    }

    /** The SPS and the PPS of such pictures of that size, in Annex B form. */
    public static byte[] parameterSets(int width, int height) throws IOException {
        int columns = (width + 15) / 16;
        int rows = (height + 15) / 16;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // profile 66, constraint sets 0 and 1, level 3.1, SPS 0, 5-bit frame numbers, picture
        // order type 2, one reference frame, no gaps, the size in macroblocks, frames only,
        // direct 8x8, the crop (in 2-pixel steps), no VUI
        Bits sps = new Bits().u(8, 66).u(8, 0xC0).u(8, 31).ue(0).ue(1).ue(2).ue(1).u(1, 0).ue(columns - 1).ue(rows - 1).u(2, 0b11);
        int right = columns * 16 - width;
        int bottom = rows * 16 - height;
        if (right > 0 || bottom > 0) {
            sps.u(1, 1).ue(0).ue(right / 2).ue(0).ue(bottom / 2);
        } else {
            sps.u(1, 0);
        }
        unit(out, 0x67, sps.u(1, 0).end());
        // PPS 0 of SPS 0: CAVLC, one slice group, one reference, QP 26, no deblocking control
        unit(out, 0x68, new Bits().ue(0).ue(0).u(2, 0).ue(0).ue(0).ue(0).u(3, 0).ue(0).ue(0).ue(0).u(3, 0).end());
        return out.toByteArray();
    }

    /** Picture n of a group (0 the IDR), of that many macroblocks, in Annex B form. */
    public static byte[] picture(int n, int macroblocks) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (n == 0) {
            // I slice (7) of PPS 0, frame 0, IDR 0, marking flags, QP delta 0; each macroblock
            // I_16x16 DC without coded blocks (3), chroma DC, QP delta 0, no luma DC coefficients
            Bits idr = new Bits().ue(0).ue(7).ue(0).u(5, 0).ue(0).u(2, 0).ue(0);
            for (int mb = 0; mb < macroblocks; mb++) {
                idr.ue(3).ue(0).ue(0).u(1, 1);
            }
            unit(out, 0x65, idr.end());
        } else {
            // P slice (5) of PPS 0, frame n, no overrides or marking, QP delta 0, every one skipped
            unit(out, 0x41, new Bits().ue(0).ue(5).ue(0).u(5, n).u(3, 0).ue(0).ue(macroblocks).end());
        }
        return out.toByteArray();
    }

    /** The profile, tier and level of the VPS and SPS: Main, main tier, progressive frames, level 3.1. */
    static Bits hevcProfile(Bits bits) {
        return bits.u(8, 1).u(32, 0x60000000).u(4, 0b1001).u(32, 0).u(12, 0).u(8, 93);
    }

    /** The H.265 VPS, SPS and PPS of such pictures of that size (in blocks of 16), in Annex B form. */
    public static byte[] hevcParameterSets(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // VPS 0: one layer and sub-layer, a decoder's buffer of two pictures, none reordered, no
        // timing
        hevcUnit(out, 32, hevcProfile(new Bits().u(4, 0).u(2, 0b11).u(6, 0).u(3, 0).u(1, 1).u(16, 0xffff))
                .u(1, 1).ue(1).ue(0).ue(0).u(6, 0).ue(0).u(1, 0).u(1, 0).end());
        // SPS 0: 4:2:0, the size, 8 bits, 8-bit picture order, a buffer of two pictures, coding
        // blocks of 16, transform blocks 4 to 16 never split, no scaling lists, AMP, SAO or PCM;
        // one reference picture set (the picture before), no long-term pictures, temporal motion
        // vectors, smoothing or VUI
        hevcUnit(out, 33, hevcProfile(new Bits().u(4, 0).u(3, 0).u(1, 1)).ue(0).ue(1).ue(width).ue(height).u(1, 0)
                .ue(0).ue(0).ue(4).u(1, 1).ue(1).ue(0).ue(0).ue(1).ue(0).ue(0).ue(2).ue(0).ue(0).u(4, 0)
                .ue(1).ue(1).ue(0).ue(0).u(1, 1).u(5, 0).end());
        // PPS 0 of SPS 0: one reference, QP 26, no other tools
        hevcUnit(out, 34, new Bits().ue(0).ue(0).u(7, 0).ue(0).ue(0).ue(0).u(3, 0).ue(0).ue(0).u(10, 0).ue(0).u(2, 0).end());
        return out.toByteArray();
    }

    /**
     * H.265 picture n of a group (0 the IDR), in Annex B form: the IDR codes each block of 16
     * intra, predicted (planar) from the grey a picture starts from, with no residual; the
     * others (P, picture order n) skip every block: the picture before, unmoved. The slice data
     * is CABAC (JCodec's arithmetic coder, which H.265 shares with H.264).
     */
    public static byte[] hevcPicture(int n, int width, int height) throws IOException {
        int columns = width / 16;
        int blocks = columns * (height / 16);
        // first slice of the picture, PPS 0: IDR, I slice; or P slice, its picture order, the
        // SPS's reference set, no override, one merge candidate; QP delta 0, then alignment
        Bits header = n == 0 ? new Bits().u(1, 1).u(1, 0).ue(0).ue(2).ue(0)
                : new Bits().u(1, 1).ue(0).ue(1).u(8, n).u(1, 1).u(1, 0).ue(4).ue(0);
        header.u(1, 1).u((8 - header.count) % 8, 0);
        // the contexts (state, most probable symbol), from their initial values at QP 26: part
        // mode, intra luma and chroma mode, chroma and luma CBF (I); skip, by neighbours (P)
        int[] initial = n == 0 ? new int[]{184, 184, 63, 94, 141} : new int[]{197, 185, 201};
        int[][] contexts = new int[2][initial.length];
        for (int i = 0; i < initial.length; i++) {
            int state = Math.max(1, Math.min(126, (((initial[i] >> 4) * 5 - 45) * 26 >> 4) + ((initial[i] & 15) << 3) - 16));
            contexts[0][i] = state <= 63 ? 63 - state : state - 64;
            contexts[1][i] = state <= 63 ? 0 : 1;
        }
        ByteBuffer data = ByteBuffer.allocate(blocks + 64);
        MEncoder cabac = new MEncoder(data, contexts);
        for (int i = 0; i < blocks; i++) {
            if (n == 0) {
                // 2Nx2N, the first most probable mode (planar), chroma as luma, no CBF
                cabac.encodeBin(0, 1);
                cabac.encodeBin(1, 1);
                cabac.encodeBinBypass(0);
                cabac.encodeBin(2, 0);
                cabac.encodeBin(3, 0);
                cabac.encodeBin(3, 0);
                cabac.encodeBin(4, 0);
            } else {
                cabac.encodeBin((i % columns > 0 ? 1 : 0) + (i >= columns ? 1 : 0), 1);
            }
            cabac.encodeBinFinal(i == blocks - 1 ? 1 : 0);
        }
        cabac.finishEncoding();
        header.out.write(data.array(), 0, data.position());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        hevcUnit(out, n == 0 ? 19 : 1, header.out.toByteArray());
        return out.toByteArray();
    }

    /** An H.265 unit of that type after its start code, with emulation prevention bytes. */
    private static void hevcUnit(ByteArrayOutputStream out, int type, byte[] payload) {
        out.write(new byte[]{0, 0, 0, 1, (byte) (type << 1), 1}, 0, 6);
        for (int i = 0, zeros = 0; i < payload.length; i++) {
            if (zeros == 2 && (payload[i] & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(payload[i]);
            zeros = payload[i] == 0 ? zeros + 1 : 0;
        }
    }

    private static void unit(ByteArrayOutputStream out, int header, byte[] payload) throws IOException {
        out.write(new byte[]{0, 0, 0, 1, (byte) header});
        out.write(payload);
    }

    /** An H.264 or H.265 bit string: fixed-width and Exp-Golomb fields, closed by the stop bit. */
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int count;

        Bits u(int width, int value) {
            for (int i = width - 1; i >= 0; i--) {
                current = current << 1 | value >> i & 1;
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int width = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(width - 1, 0).u(width, value + 1);
        }

        byte[] end() {
            u(1, 1);
            return u(count == 0 ? 0 : 8 - count, 0).out.toByteArray();
        }
    }

    /**
     * A frame in the stream packet layout the app parses (StreamPacket): type 1 (video), packet
     * number from 1, last packet number and data length (little-endian int each), then at most
     * 1 KB of the frame.
     */
    private void sendVideoFrame(byte[] frame) throws IOException {
        int last = (frame.length + 1023) / 1024;
        for (int i = 1; i <= last; i++) {
            int length = Math.min(1024, frame.length - (i - 1) * 1024);
            send(videoSocket, le(13 + length).put((byte) 1).putInt(i).putInt(last).putInt(length)
                    .put(frame, (i - 1) * 1024, length).array(), videoPeer);
        }
    }

    static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A little-endian reader of the frame from that byte. */
    static ByteBuffer le(byte[] f, int from) {
        return ByteBuffer.wrap(f, from, f.length - from).order(ByteOrder.LITTLE_ENDIAN);
    }

    static void send(DatagramSocket socket, byte[] data, SocketAddress to) throws IOException {
        socket.send(new DatagramPacket(data, data.length, to));
    }

    private void track(Closeable socket) {
        synchronized (sockets) {
            sockets.add(socket);
        }
    }

    static Thread daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }

    static void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        String setting = System.getProperty("hy.host", "");
        String address = args.length > 0 ? args[0]
                : !setting.isEmpty() ? setting.replaceAll(":\\d+$", "") : "127.0.0.1";
        verbose = true;
        DeviceHost host = start(address);
        System.out.println("device stand-in on " + address + ": TCP " + DEVICE_PORT + " (camera), TCP " + RELAY_PORT
                + " (relay), UDP " + FLIGHT_PORT + "/" + DATA_PORT + " (flight link), UDP " + VIDEO_PORT
                + " (video), FTP " + FTP_PORT + " (files in " + host.root + "); run the app with -Dhy.host=" + address
                + "[:cloud port]");
        Thread.sleep(Long.MAX_VALUE);
    }
}
