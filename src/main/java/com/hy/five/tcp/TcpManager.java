/*
 * An Android service that keeps one TCP text connection to a device at port 4646 and also uploads
 * stored flight records once at creation. Commands go out through sendTcp, which connects on
 * demand, while a ReceiveThread passes each chunk of incoming bytes to TcpDataParser with the
 * dispatcher. A ReconnectThread polls connectSocket every 500 ms until a connection succeeds. The
 * socket, writer, connected flag and thread references are shared between these threads and
 * guarded by the service's own monitor. onCreate must run before any connect, because
 * connectSocket uses the dispatcher, networkMonitor and wifiHelper that it sets.
 */
package com.hy.five.tcp;

import android.app.Service;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hy.five.HyApplication;
import com.hy.five.network.FlightRecordService;
import com.hy.five.network.RetrofitManager;
import com.hy.five.network.NetConstant;

import app.net.AccessoryPresenter;
import app.device.FlySendManager;
import app.common.AccountHolder;
import app.common.AppPreferences;
import app.common.WifiHelper;
import app.gl.frame.JsonInfo;
import app.fly.db.FlyDbHelper;
import app.fly.db.FlyRecord;
import app.tcp.DeviceConnection;
import app.tcp.TcpDataParser;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * At most one reader thread and one reconnect thread are current at a time; closeSocket retires
 * them by setting their stopped flag and dropping the reference.
 */
public class TcpManager extends Service {
    public static SocketAddress serverAddress;
    public DeviceConnection dispatcher;
    public Socket socket;
    public BufferedWriter writer = null;
    public OutputStream outputStream = null;
    public InputStream inputStream = null;
    public String defaultServerIp = "192.168.100.120";
    /**
     * Set only after a successful connect in connectSocket and cleared in closeSocket; while true,
     * connectSocket returns without opening anything.
     */
    public boolean connected = false;
    public static String serverIp;
    public AppPreferences appConfig;
    /**
     * ReceiveThread compares itself with this reference to tell whether it is still the current
     * reader before it reconnects.
     */
    public ReceiveThread receiveThread;
    public AccessoryPresenter networkMonitor;
    public WifiHelper wifiHelper;
    public ReconnectThread reconnectThread;
    public FlySendManager stateManager;

    public TcpManager() {
    }

    /**
     * Called with true after a send or read failure so that a fresh ReconnectThread takes over,
     * and with false from connectSocket's own error paths and from onDestroy.
     */
    public synchronized void closeSocket(boolean startReconnect) {
        Log.d("BaseTcpManager", "closeSocket:" + startReconnect);
        // The dispatcher gets a JsonInfo with code 78 and the camera info is cleared only when
        // networkMonitor reports neither connected nor ready.
        if (this.dispatcher != null && !this.networkMonitor.connected && !this.networkMonitor.isReady()) {
            this.appConfig.setCameraInfo(null);
            this.dispatcher.notifyResponse(new JsonInfo(78));
        }

        // If writer.close fails the error is ignored so that the socket itself still gets closed;
        // if socket.close throws, the failure is only logged.
        if (this.socket != null) {
            this.stateManager.updateMode(0, this.getApplicationContext());

            try {
                this.connected = false;
                Log.d("BaseTcpManager", "socket.closeSocket()");
                if (this.writer != null) {
                    try {
                        this.writer.close();
                    } catch (IOException ignored) { }
                    this.writer = null;
                }

                this.socket.close();
                this.socket = null;
            } catch (IOException e) {
                Log.d("BaseTcpManager", "closeSocket e" + e.toString());
                e.toString();
            }
        }

        // The flag alone does not wake a reader blocked in read; the socket close above makes that
        // read throw, and the dropped reference keeps the reader from reconnecting.
        if (this.receiveThread != null) {
            this.receiveThread.stopped = true;
            this.receiveThread = null;
        }

        // Any old reconnect thread is flagged to stop first, so only the new one keeps retrying.
        if (startReconnect) {
            if (this.reconnectThread != null) {
                this.reconnectThread.stopped = true;
                this.reconnectThread = null;
            }

            this.reconnectThread = new ReconnectThread();
            this.reconnectThread.start();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Converts an IPv4 address stored as a little-endian int to dotted form
    public final String intToIpString(int ipInt) {
        return ipInt == 0 ? "" : new StringBuilder().append(ipInt & 255).append(".").append(ipInt >> 8 & 255).append(".").append(ipInt >> 16 & 255).append(".").append(ipInt >> 24 & 255).toString();
    }

    /**
     * Returns true at once when already connected, and does nothing while
     * HyApplication.sessionCount is nonzero.
     */
    public final synchronized boolean connectSocket() {
        Log.i("BaseTcpManager", "isConnectSocket:  " + this.connected + ", " + HyApplication.sessionCount);
        if (!this.connected && HyApplication.sessionCount == 0) {
            try {
                // The Wi-Fi check applies only when networkMonitor is neither connected nor ready;
                // without an active, connected network, the dispatcher is told with code 78 and no
                // socket is opened.
                if (!this.networkMonitor.connected && !this.networkMonitor.isReady()) {
                    NetworkInfo networkInfo = this.wifiHelper.wcm.getActiveNetworkInfo();
                    if (networkInfo == null) {
                        Log.i("BaseTcpManager", "isConnectSocket: networkInfo null");
                        this.dispatcher.notifyResponse(new JsonInfo(78));
                        return false;
                    }

                    if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                        Log.i("BaseTcpManager", "isConnectSocket: networkInfo.getState() CONNECTED");
                        this.dispatcher.notifyResponse(new JsonInfo(78));
                        return false;
                    }
                }

                // A socket that is closed but not yet cleared is torn down without reconnecting
                // before a new one replaces it.
                if (this.socket != null && this.socket.isClosed()) {
                    Log.i("BaseTcpManager", "socket != null && socket.isClosed()");
                    this.closeSocket(false);
                }

                this.socket = new Socket();
                this.socket.setTcpNoDelay(true);
                // A non-null AccountHolder token is used as the host; otherwise the host comes
                // from NetConstant.deviceHost.
                if (AccountHolder.getInstance().token != null) {
                    serverIp = AccountHolder.getInstance().token;
                } else {
                    serverIp = NetConstant.deviceHost("192.168.100.1");
                }

                if (this.wifiHelper.getWifiInfo() != null) {
                    Log.i("BaseTcpManager", "socketServerAddress:" + serverIp + " " + this.intToIpString(this.wifiHelper.getWifiInfo().getIpAddress()) + " " + this.wifiHelper.getWifiInfo().getSSID());
                } else {
                    Log.w("BaseTcpManager", "socketServerAddress:" + serverIp + "  wifiHelper.getWifiInfo()=null");
                }

                this.serverAddress = new InetSocketAddress(serverIp, 4646);
                // A freshly created Socket is never connected, so this branch only catches a
                // socket that is already connected.
                if (this.socket == null || this.socket.isConnected()) {
                    Log.i("BaseTcpManager", "address == null");
                    this.closeSocket(false);
                    return false;
                }

                // The connect waits at most 2000 ms, and a timeout lands in the IOException
                // handler below.
                this.socket.connect(this.serverAddress, 2000);
                this.outputStream = this.socket.getOutputStream();
                this.inputStream = this.socket.getInputStream();
                OutputStreamWriter writer = new OutputStreamWriter(this.outputStream);
                this.writer = new BufferedWriter(writer);
            } catch (IOException e) {
                Log.w("BaseTcpManager", "isConnectSocket e:" + e.toString());
                e.toString();
                this.closeSocket(false);
                return false;
            }

            Log.i("BaseTcpManager", "isConnectSocket sendTCP Socket:" + this.socket.toString() + " " + this.socket.isConnected());
            this.connected = true;
            // A reader is started only if none is current, so repeated connects do not add
            // readers.
            if (this.receiveThread == null) {
                this.receiveThread = new ReceiveThread(this.inputStream);
                this.receiveThread.start();
            }
        }

        return this.connected;
    }

    /**
     * Synchronized so that concurrent commands are written whole and in order on the shared
     * writer.
     */
    public synchronized boolean sendTcp(String cmd) {
        if (this.connectSocket()) {
            try {
                Log.d("BaseTcpManager", "BufferedWriter: ");
                // A newline ends each command on the wire, so embedded newlines become spaces; for
                // example "a\nb" is sent as "a b\n".
                cmd = cmd.replace("\n", " ");
                cmd = cmd + "\n";
                Log.i("BaseTcpManager", "content:" + cmd);
                this.writer.write(cmd);
                this.writer.flush();
            } catch (IOException e) {
                Log.e("BaseTcpManager", "connet fail:" + e.toString());
                e.toString();
                // A write failure closes the socket and starts a ReconnectThread, but the command
                // is not resent.
                this.closeSocket(true);
                return false;
            }
        }

        // When connectSocket fails, nothing is written and the false connected flag is returned.
        Log.d("BaseTcpManager", "sendTCP end ");
        return this.connected;
    }

    /**
     * Synchronized like connectSocket and closeSocket: the dispatcher has the service before its
     * fields are set, so a command sent meanwhile (the home screen's first query) waits for them.
     */
    @Override
    public synchronized void onCreate() {
        super.onCreate();
        Log.i("BaseTcpManager", "onCreate  ");
        this.stateManager = FlySendManager.getInstance();
        this.dispatcher = DeviceConnection.getInstance(this);
        this.dispatcher.tcpManager = this;
        this.networkMonitor = AccessoryPresenter.getInstance();
        this.wifiHelper = WifiHelper.getInstance(this.getApplicationContext());
        ((List) this.wifiHelper.scanResults).add(this);
        WifiManager wifiManager = (WifiManager)this.getSystemService("wifi");
        this.appConfig = AppPreferences.getInstance(this);
        // The first connection attempt is made by this thread rather than by a caller.
        this.reconnectThread = new ReconnectThread();
        this.reconnectThread.start();
        // Uploads locally stored flight records that have not been sent yet
        (new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("BaseTcpManager", "SilentUploadUtil.silentUploadFlyRecordData  ");
                FlyDbHelper flyDbHelper = FlyDbHelper.getInstance(TcpManager.this);
                int appId = AppPreferences.getInstance(TcpManager.this).getAppId();
                Log.i("SilentUploadUtil", "appId:" + appId);
                // Nothing is uploaded unless the stored app id is positive.
                if (appId > 0) {
                    List<FlyRecord> flyRecordInfo = flyDbHelper.queryAll();
                    if (flyRecordInfo != null) {
                        Log.i("SilentUploadUtil", "size:" + flyRecordInfo.size());

                        for (FlyRecord flyRecorderInfo : flyRecordInfo) {
                            // A networkId of 0 marks a record not yet accepted by the server; any
                            // other value is only logged.
                            if (flyRecorderInfo.networkId == 0) {
                                String flyTime = flyRecorderInfo.date;
                                float maxDistance = flyRecorderInfo.distance;
                                float maxHeight = flyRecorderInfo.altitude;
                                float maxSpeed = flyRecorderInfo.speed;
                                int photoCount = flyRecorderInfo.photoCount;
                                int recordCount = flyRecorderInfo.videoCount;
                                // A negative appId on the record is replaced by the current stored
                                // app id.
                                int id = flyRecorderInfo.appId < 0 ? appId : flyRecorderInfo.appId;

                                try {
                                    MediaType mediaType = MediaType.parse("text/plain");
                                    Gson gson = new Gson();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("id", "12345678");
                                    jsonObject.put("sign", "SIGN_PLACEHOLDER");
                                    jsonObject.put("ver", "2.0");
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("appId", id);
                                    jsonObject1.put("flyTime", flyTime);
                                    jsonObject1.put("maxDistance", maxDistance);
                                    jsonObject1.put("maxHeight", maxHeight);
                                    jsonObject1.put("maxSpeed", maxSpeed);
                                    jsonObject1.put("photoCount", photoCount);
                                    jsonObject1.put("recordCount", recordCount);
                                    jsonObject.put("params", jsonObject1);
                                    RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
                                    Retrofit mRetrofit = RetrofitManager.getInstance().getRetrofit();
                                    Response<ResponseBody> execute = mRetrofit.create(FlightRecordService.class).insert(body, new HashMap<>()).execute();
                                    // A failed HTTP response skips the record, leaving networkId 0
                                    // so that a later run tries it again.
                                    if (!execute.isSuccessful()) {
                                        continue;
                                    }

                                    String responseText;
                                    JSONObject result;
                                    try {
                                        responseText = new String(execute.body().bytes());
                                        result = new JSONObject(responseText);
                                        String code = result.getString("code");
                                        Log.d("SilentUploadUtil", "code:" + result.toString());
                                        // Only code "200" stores the returned params value as the
                                        // record's networkId, so later runs skip the record unless
                                        // that value is 0.
                                        if (code.equals("200")) {
                                            int flyRecorderId = flyRecorderInfo.id;
                                            int networkId = result.getInt("params");
                                            flyDbHelper.updateNetwork(flyRecorderId, networkId, appId);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    continue;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.d("SilentUploadUtil", "flyRecorderInfo.getNetworkId():" + flyRecorderInfo.networkId);
                            }
                        }
                    }
                }

            }
        })).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("BaseTcpManager", "onDestroy");
        this.wifiHelper.scanResults.remove(this);
        // The socket is closed without reconnecting, then the dispatcher is detached and any
        // running reconnect thread is flagged to stop.
        this.closeSocket(false);
        this.dispatcher.tcpManager = null;
        if (this.reconnectThread != null) {
            this.reconnectThread.stopped = true;
            this.reconnectThread = null;
        }

    }

    /**
     * Reads raw bytes until it is stopped, the socket is gone or a read fails.
     */
    public class ReceiveThread extends Thread {
        public boolean stopped;
        public byte[] buffer;
        public DataInputStream dataInputStream;

        public ReceiveThread(InputStream inputStream) {
            this.stopped = false;
            // One 10240-byte buffer is reused for every read, so each chunk is copied out before
            // it is dispatched.
            this.buffer = new byte[10240];
            this.dataInputStream = null;
            this.dataInputStream = new DataInputStream(inputStream);
        }

        @Override
        public void run() {
            while (!this.stopped) {
                try {
                    if (TcpManager.this.socket != null && !TcpManager.this.socket.isInputShutdown()) {
                        Log.w("BaseTcpManager", "dataInputStream readBoolean:");
                        // Blocks until data arrives; a TCP chunk may hold part of a message or
                        // several, and TcpDataParser receives it as read.
                        int r = this.dataInputStream.read(this.buffer);
                        if (r != -1) {
                            Log.w("BaseTcpManager", "dataInputStream readBoolean:" + r);
                        }

                        // A result of -1 means the peer closed the stream, so the socket is closed
                        // and a reconnect started; the next pass re-checks the socket.
                        if (r <= 0) {
                            this.stopped = false;
                            TcpManager.this.closeSocket(true);
                            Log.w("BaseTcpManager", "dataInputStream Thread:" + r);
                            continue;
                        }

                        // The copy has the exact read length, because the buffer is overwritten by
                        // the next read.
                        byte[] data = new byte[r];
                        System.arraycopy(this.buffer, 0, data, 0, r);
                        TcpDataParser.dispatch(TcpManager.this.dispatcher, data, data.length);
                        continue;
                    }
                    // Socket is gone or its input is shut down
                    return;
                } catch (IOException e) {
                    // A reset is handled like any other read error below.
                    if (e.getMessage().contains("Connection reset")) {
                        Log.w("BaseTcpManager", "Connection reset");
                    }
                    e.printStackTrace();
                    // A read error ends this thread and reconnects, unless the socket was
                    // already closed and this reader dropped by closeSocket.
                    this.stopped = true;
                    Log.w("BaseTcpManager", "ReceiveThread e.printStackTrace()");
                    // The check and the close run under the service monitor, so they cannot
                    // interleave with connectSocket or closeSocket.
                    synchronized (TcpManager.this) {
                        if (TcpManager.this.receiveThread == this) {
                            TcpManager.this.closeSocket(true);
                        }
                    }
                    return;
                }
            }

            Log.w("BaseTcpManager", "ReceiveThread edn:");
        }
    }

    /**
     * Retries until one connect succeeds or it is stopped by closeSocket or onDestroy.
     */
    public class ReconnectThread extends Thread {
        public boolean stopped;

        public ReconnectThread() {
            this.stopped = false;
        }

        @Override
        public void run() {
            while(true) {
                if (!this.stopped) {
                    // While networkMonitor reports ready, no connect is attempted and the thread
                    // just waits; a timed-out attempt can take 2000 ms before the 500 ms sleep.
                    if (TcpManager.this.networkMonitor.isReady() || !TcpManager.this.connectSocket()) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    // After a successful connect the thread ends, and the reader started by
                    // connectSocket takes over watching the link.
                    this.stopped = true;
                }

                return;
            }
        }
    }
}
