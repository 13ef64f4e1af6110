package app.net;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * USB accessory (AOA) link to the relay. usbReceiver follows the USB state: with the cable
 * connected it asks for permission to the attached accessory and opens it, and a read thread then
 * cuts the input into HYUSB2 frames (16-byte head whose length covers the whole frame) and posts
 * each one to handler as MSG_FRAME. Link events go to handler as the status codes the screens show:
 * -2 no accessory, -3 disconnected, -4 permission refused, -6 connected, -12 tethering changed.
 */
public abstract class AccessoryBase {
    public static final String TAG = "AccessoryBase";
    public static final int MSG_FRAME = 1;

    public Handler handler;
    public UsbManager usbManager;
    public PendingIntent permissionIntent;
    /**
     * Set while a listing or file request waits for its reply.
     */
    public boolean waiting;
    /**
     * Device address the relay names in its control frames.
     */
    public String address;
    /**
     * The USB cable is connected to a host (USB_STATE), so traffic may go over USB.
     */
    public boolean connected;
    public boolean rndis;
    public boolean lastRndis;

    public ParcelFileDescriptor descriptor;
    public FileOutputStream output;

    public BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.AccessoryInterface.USB_PERMISSION".equals(action)) {
                UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                if (accessory != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    open(accessory);
                } else {
                    handler.sendEmptyMessage(-4);
                }
            } else if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action)) {
                findAccessory();
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
                close();
            } else if ("android.hardware.usb.action.USB_STATE".equals(action)) {
                // USB_STATE is sticky, so registering the receiver already reports the cable.
                connected = intent.getBooleanExtra("connected", false);
                rndis = intent.getBooleanExtra("rndis", false);
                if (!connected) {
                    close();
                } else if (descriptor == null) {
                    findAccessory();
                }
                if (rndis != lastRndis) {
                    lastRndis = rndis;
                    handler.sendMessage(handler.obtainMessage(-12, Boolean.valueOf(rndis)));
                }
            }
        }
    };

    /**
     * Opens the first attached accessory, asking for permission first when it is not granted yet.
     */
    public void findAccessory() {
        UsbAccessory[] accessories = usbManager == null ? null : usbManager.getAccessoryList();
        if (accessories == null || accessories.length == 0) {
            handler.sendEmptyMessage(-2);
            return;
        }
        if (usbManager.hasPermission(accessories[0])) {
            open(accessories[0]);
        } else {
            usbManager.requestPermission(accessories[0], permissionIntent);
        }
    }

    public synchronized void open(UsbAccessory accessory) {
        if (descriptor != null) {
            return;
        }
        descriptor = usbManager.openAccessory(accessory);
        if (descriptor == null) {
            handler.sendEmptyMessage(-4);
            return;
        }
        output = new FileOutputStream(descriptor.getFileDescriptor());
        final FileInputStream input = new FileInputStream(descriptor.getFileDescriptor());
        new Thread(new Runnable() {
            @Override
            public void run() {
                readFrames(input);
            }
        }, "AccessoryReadThread").start();
        handler.sendEmptyMessage(-6);
    }

    public synchronized void close() {
        if (descriptor == null) {
            return;
        }
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        descriptor = null;
        output = null;
        handler.sendEmptyMessage(-3);
    }

    /**
     * Runs until the accessory is closed. Bytes before a frame name are skipped, so the reader
     * finds the next frame after a broken one.
     */
    public void readFrames(FileInputStream input) {
        byte[] chunk = new byte[16384];
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] name = "HYUSB2".getBytes();
        try {
            int read;
            while ((read = input.read(chunk)) >= 0) {
                pending.write(chunk, 0, read);
                byte[] data = pending.toByteArray();
                int start = 0;
                while (data.length - start >= 16) {
                    if (!regionMatches(data, start, name)) {
                        start++;
                        continue;
                    }
                    byte[] headBytes = new byte[16];
                    System.arraycopy(data, start, headBytes, 0, 16);
                    Head head = new Head(headBytes);
                    if (head.length < 16) {
                        start++;
                        continue;
                    }
                    if (data.length - start < head.length) {
                        break;
                    }
                    byte[] frame = new byte[head.length];
                    System.arraycopy(data, start, frame, 0, head.length);
                    handler.obtainMessage(MSG_FRAME, frame).sendToTarget();
                    start += head.length;
                }
                pending.reset();
                pending.write(data, start, data.length - start);
            }
        } catch (IOException e) {
            Log.i(TAG, "accessory read ended: " + e.getMessage());
        }
        close();
    }

    public static boolean regionMatches(byte[] data, int offset, byte[] name) {
        for (int i = 0; i < name.length; i++) {
            if (data[offset + i] != name[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes one whole frame. Returns false while no accessory is open or when the write fails.
     */
    public synchronized boolean sendRaw(byte[] frame) {
        if (output == null) {
            return false;
        }
        try {
            output.write(frame);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the relay for a listing (type 0) or a file (type 2) at path. The request is a file
     * frame whose port field carries the type; the reply comes back in file frames.
     */
    public void sendRequest(int type, String path) {
        byte[] payload = path.getBytes();
        FileHead fileHead = new FileHead();
        fileHead.port = type;
        fileHead.payloadlen = payload.length;
        fileHead.payload = payload;
        Head head = new Head(Head.HEAD_FILE);
        head.length = 16 + 4 + payload.length;
        Frame frame = new Frame(head);
        frame.fileHead = fileHead;
        sendRaw(frame.toBytes());
    }
}
