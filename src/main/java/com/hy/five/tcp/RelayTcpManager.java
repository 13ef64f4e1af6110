/*
 * Android Service that keeps one TCP connection to a device on port 10056 and passes what arrives
 * to the DeviceConnection listener, either as parsed JsonInfo or as raw bytes. onCreate wires the
 * service to the listener and WiFi helper, then starts a ConnectThread that retries connect()
 * every two seconds. A successful connect starts one ReceiveThread; an end of stream or a read
 * error calls disconnect(true), which closes the socket, stops both threads and starts a new
 * ConnectThread. connect and disconnect synchronize on the service, so their state changes never
 * interleave.
 */
package com.hy.five.tcp;

import android.app.Service;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hy.five.HyApplication;
import com.hy.five.network.NetConstant;

import app.util.AppUtils;
import app.command.CommandCode;
import app.common.AccountHolder;
import app.common.AppPreferences;
import app.common.WifiHelper;
import app.gl.frame.CameraInfo;
import app.gl.frame.JsonInfo;
import app.net.AccessoryPresenter;
import app.tcp.DeviceConnection;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RelayTcpManager extends Service {

	public AccessoryPresenter appState;
	public DeviceConnection listener;
	public AppPreferences preferences;
	public Socket socket;//本地连接的Socket, Local socket connecting to the server
	public ConnectThread connectThread;//connectThread, 用于连接的线程, Thread used for connecting
	public ReceiveThread receiveThread;//RecieveThread,用于接收消息的线程, Thread used for receiving messages
	/**
	 * Set only at the end of a successful connect(); disconnect clears it when a socket exists.
	 */
	public boolean connected = false;
	public WifiHelper networkMonitor; // 安卓wifi监视器, Android WiFi Monitor
	public BufferedWriter writer = null;
	public OutputStream outputStream = null;
	public InputStream inputStream = null;
	
	/**
	 * Static, so every instance shares it, and each connect attempt overwrites it.
	 */
	public static SocketAddress serverAddress;
	public static String serverHost;

	/**
	 * Returning null means the service can be started but not bound.
	 */
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The listener, appState and WiFi helper are set before ConnectThread starts, because
	 * connect() reads networkMonitor and appState and the reader reports to listener.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		listener = DeviceConnection.getInstance(this);
		listener.relayTcpManager = this;
		appState = AccessoryPresenter.getInstance();
		networkMonitor = WifiHelper.getInstance(getApplicationContext());
		((List) networkMonitor.scanResults).add(this);
		
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		
		preferences = AppPreferences.getInstance(this);
		connectThread = new ConnectThread();
		connectThread.start();
	}

	/**
	 * disconnect(false) already stops and clears connectThread, so the null check after it usually
	 * finds nothing left to stop.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		networkMonitor.scanResults.remove(this);
		disconnect(false);
		listener.relayTcpManager = null;
		
		if (connectThread != null)
		{
			connectThread.stopped = true;
			connectThread = null;
		}
	}
	
	/**
	 * Returns true at once when already connected, and false while HyApplication.sessionCount is
	 * non-zero. Otherwise it checks the active network unless appState is connected or ready,
	 * opens a fresh socket and, on success, starts a reader if none exists. Any IOException closes
	 * and nulls the socket and returns false, and ConnectThread then retries.
	 */
	public final synchronized boolean connect() {
		if (connected)
			return connected;
			
		if (HyApplication.sessionCount != 0)
			return false;

		try {
			if (!appState.connected && !appState.isReady()) // 非外网连接时检查网络是否已连接, Not an external network connection, check that the network is connected
            {
                NetworkInfo activeNetworkInfo = networkMonitor.wcm.getActiveNetworkInfo();
                if (activeNetworkInfo==null)
                return false;
				
				if (activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED)
                   return false;
			}
			
			if (socket != null && socket.isClosed())
				disconnect(false);
			
			socket = new Socket();
			socket.setTcpNoDelay(true);
			
			// A non-null account token is used as the host; otherwise NetConstant.deviceHost
			// supplies one from the default address.
			AccountHolder account = AccountHolder.getInstance();
			if (account.token != null)
				serverHost = AccountHolder.getInstance().token;
			else
				serverHost = NetConstant.deviceHost("192.168.100.254");
			
			WifiInfo wifiInfo = networkMonitor.getWifiInfo();
	
			serverAddress = new InetSocketAddress(serverHost, 10056);
			if (socket == null || socket.isConnected()) {
				disconnect(false);
				return false;
			}
			// Blocks for up to 2000 ms; a timeout raises SocketTimeoutException, an IOException,
			// so it lands in the catch below.
			socket.connect(serverAddress, 2000);

			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();
			
			writer = new BufferedWriter(new OutputStreamWriter(outputStream));
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) { }
			socket = null;
			return false;
		}
           connected = true;
		// disconnect nulls receiveThread, so after each reconnect a fresh reader is bound to the
		// new input stream.
		if (receiveThread == null){
			receiveThread = new ReceiveThread(inputStream);
			receiveThread.start();
		}
			
		
		return connected;
	}

	
	/**
	 * When a socket exists, clears connected and closes the writer, which also closes the socket's
	 * stream, and then the socket itself. Both worker threads only get their stopped flag set, so
	 * they exit at their next loop check rather than at once. With reconnect true, a new
	 * ConnectThread starts retrying.
	 */
	public synchronized void disconnect(boolean reconnect) {
		if (socket != null) {
			try {
				connected = false;
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException ignored) { }
					writer = null;
				}
				socket.close();
				socket = null;
			} catch (IOException ignored) { }
		}
		
		if (receiveThread != null) {
			receiveThread.stopped = true;
			receiveThread = null;
		}
		
		if (connectThread != null) {
			connectThread.stopped = true;
			connectThread = null;
		}
        
		if (reconnect) {
			connectThread = new ConnectThread();
			connectThread.start();
		}
	}
	
	public class ReceiveThread extends Thread {
		
		public boolean stopped = false;
		/**
		 * No framing is applied: each read yields at most 1024 bytes, and that chunk is parsed on
		 * its own.
		 */
		public byte[] buffer = new byte[1024];
	    public DataInputStream input = null;
		
		public ReceiveThread(InputStream aInputStream) {
			input = new DataInputStream(aInputStream);
		}

        @Override
        public void run() {
			
    		while (!stopped) {
		    	try {
		    		if (socket == null || socket.isInputShutdown()) {
		    			break;
		    		}

			    	SocketAddress remoteIP = serverAddress;

                    int read = input.read(buffer);
                    if (read > 0) {
                    	// ISO-8859-1 maps each byte to exactly one char, so the getBytes call
                    	// below restores the original bytes, except for any edge whitespace that
                    	// trim removed.
                    	String response = new String(buffer, 0, read, "ISO-8859-1").trim();  // Not for Chinese charactor

						JsonInfo info = parseMessage(response);
						if (info != null) {
							if (listener != null)
                                listener.notifyResponse(info);
						} else {
							if (listener != null)
								listener.notifyData(response.getBytes("ISO-8859-1"));
						}
                    } else {
						// read returns -1 when the peer closes the stream; disconnect(true) then
						// sets this thread's stopped flag through the receiveThread field and
						// starts reconnecting.
						stopped = false;
						disconnect(true);
					}
		    	} catch (IOException e) {
					e.printStackTrace();
		    		// When disconnect closed the socket under a blocked read, stopped is already
		    		// true, so no second reconnect is started.
		    		synchronized (RelayTcpManager.this) {
		    			if (!stopped)
		    				disconnect(true);
		    		}
		    		stopped = true;
		    		break;
		    	}
    		}
        }

		/**
		 * Reads an integer CMD, or REPORT when CMD is missing, plus a string PARAM and an optional
		 * RESULT. A non-zero CMD returns at once. For CMD 0, a PARAM object holding FirmWare has
		 * its firmware, platform and status fields stored in preferences.
		 */
		public final JsonInfo parseMessage(String message) {
			JsonInfo info = new JsonInfo();
			// -1.0f marks that no firmware version has been parsed yet, and the catch block uses
			// it to pick its path.
			float fwVersion = -1.0f;
			try {
				JSONObject jsonObj = new JSONObject(message);
				try {
					info.cmd = jsonObj.getInt("CMD");
				} catch (JSONException e) {
					info.report = jsonObj.getInt("REPORT");
				}
				// getString throws when PARAM is absent, so such a reply goes to the catch block
				// even if CMD was read.
				info.param = jsonObj.getString("PARAM");
				// optInt yields 0 when RESULT is missing or not a number.
				info.result = jsonObj.optInt("RESULT");

				if (info.cmd != 0)
					return info;

				jsonObj = new JSONObject(info.param);
				if (!jsonObj.has("FirmWare"))
					return info;
                String firmWare = jsonObj.getString("FirmWare");
				String platformData = jsonObj.getString("platform");
				int region = -1;
				int chanCode = 0;
				int cardStatus = -1;
				int videoStatus = -1;
				// 可选字段解析失败时保留默认值, Optional fields keep their defaults when parsing fails
				try {
					// If region is missing, getInt throws before cur_csi is read, so chanCode
					// stays 0 and both statuses stay -1.
					region = jsonObj.getInt("region");
					chanCode = jsonObj.getInt("cur_csi");
                    if (jsonObj.has("card_status"))
                    	cardStatus = jsonObj.getInt("card_status");
					if (jsonObj.has("video_status"))
						videoStatus = jsonObj.getInt("video_status");
				} catch (Exception e) {
					e.printStackTrace();
				}
				preferences.prefs.edit().putString("KEY_FW_VERSION", firmWare).commit();
				fwVersion = AppUtils.parseVersionCode(firmWare);
				CameraInfo cameraInfo = new CameraInfo(fwVersion, platformData, region, chanCode);
				preferences.setCameraInfo(cameraInfo);
				preferences.prefs.edit().putInt("key_platform", cameraInfo.platform).commit();
				// -1 means card_status was absent; a value of 1 maps to true and any other value
				// to false.
				if (cardStatus != -1)
					preferences.setSdcardStatus(cardStatus == 1);
				if (videoStatus != -1)
					preferences.setVideoStatus(videoStatus);
				
				SocketAddress remoteIP = serverAddress;

				preferences.prefs.edit().putString("key_platform_data", platformData).commit();
				preferences.setCameraId(chanCode);
				return info;
			} catch (JSONException e) {
				e.printStackTrace();
				// Example: text that is not JSON throws while fwVersion is still -1, so the method
				// returns info only if its report is not -1, else null, and the reader then sends
				// the text as raw data.
				if (fwVersion == -1.0f) {
					if (info.report != -1)
						return info;
					return null;
				}
				CameraInfo cameraInfo;
				WifiInfo wifiInfo = WifiHelper.getInstance(getApplicationContext()).getWifiInfo();
				// getSSID returns the name wrapped in quotes, which is why the prefix starts with
				// a quote character.
				if (wifiInfo != null && wifiInfo.getSSID().startsWith("\"M8_"))
					cameraInfo = new CameraInfo(1, 1280, 720);
				else
					cameraInfo = new CameraInfo(0, 1280, 720);
				cameraInfo.firmwareVersion = fwVersion;
				preferences.setCameraInfo(cameraInfo);
                return info;
			}
		}

	}
	
	/**
	 * Loops until connect() succeeds or stopped is set. On success it notifies the listener once
	 * and exits.
	 */
	public class ConnectThread extends Thread {
		
		public boolean stopped;
		
        @Override
        public void run() {

        	while (!stopped) {
        		if (RelayTcpManager.this.connect()) {
        			stopped = true;

		            CommandCode cmd = CommandCode.CMD_TCP_CONNECTED;
		    		if (listener != null)
		    		    listener.notifyResponse(new JsonInfo(111));
                    
		    		break;
        		} else {
					try {
						Thread.sleep(2000);//循环监测网络状态直到与设备端建立连接 Loop monitor network status until establish connection with device
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
        	}

        }
    }
    
}
