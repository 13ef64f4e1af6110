/*
 * Checks and routes raw byte frames from a drone link to a FlyDataCallback. parseFrame checks one
 * of two framings by checksum, then handles them by type. 'X' frames go to dispatchMessage by
 * command byte, a few 0xA5 subtypes are handled in place, and anything else goes to onRawData. The
 * SDLActivity decoders are given the info objects held in fields, so a callback gets the same
 * instance each time. Every callback runs while holding lock, which setListener also takes, so
 * replacing the listener waits for any delivery in progress.
 */
package app.drone.parse;

import app.callback.FlyDataCallback;
import app.gl.frame.CameraInfo;
import app.gl.frame.DeviceInfo;
import app.util.StringUtils;
import app.util.AppUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.libsdl.app.FlyDroneStateInfo;
import org.libsdl.app.FlyReceiveBaseInfo;
import org.libsdl.app.FlyReceiveGPSInfo;
import org.libsdl.app.FlyReceiveInfo;
import org.libsdl.app.FlyReceiveInfo2;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.ShakeFlyParameter;
import org.libsdl.app.ShakeFlyStateData_V2;

public class DroneFrameParser {
    /**
     * Receiver of decoded frames; it is read only inside synchronized(lock). While it is null,
     * frames are still decoded into the fields but nothing is delivered.
     */
    public FlyDataCallback listener;

    /**
     * Reused result holders: each is passed as the same object on every frame, so a callback that
     * keeps a reference sees it change with later frames.
     */
    public DeviceInfo deviceInfo = new DeviceInfo();
    public FlyReceiveInfo receiveInfo = new FlyReceiveInfo();
    public FlyReceiveInfo2 receiveInfo2 = new FlyReceiveInfo2();
    public FlyReceiveGPSInfo gpsInfo = new FlyReceiveGPSInfo();
    public FlyReceiveBaseInfo baseInfo = new FlyReceiveBaseInfo();
    public ShakeFlyStateData_V2 shakeState = new ShakeFlyStateData_V2();

    public FlyDroneStateInfo droneState = new FlyDroneStateInfo();

    /* 用于锁定监听器操作的同步锁 */
    public Object lock = new Object();
    /* GPS数据是否激活 */
    public boolean gpsActive = false;

    /**
     * Model of the connected camera. It picks the decoder for 0x8b frames and may be null, which
     * falls back to the default decoder.
     */
    public CameraInfo currentModel;

    /**
     * len is clamped to the array length and only bounds the checks below. Every later step reads
     * the whole array.
     */
    public void parseFrame(byte bytes[], int len) {
        if (bytes == null) {
            return;
        }
        if (len > bytes.length) {
            len = bytes.length;
        }
        if (len < 1) {
            return;
        }
        // 'X' layout: byte 1 command, byte 2 payload length n, payload at 3..2+n, checksum at 3+n.
        // The checksum is the XOR of bytes 1..2+n. For n = 2 the frame needs 6 bytes: bytes 1..4
        // are XORed and compared to byte 5.
        if ((bytes[0] & 0xff) == 'X') {
            if (len < 3) {
                return;
            }
            int length = bytes[2] & 0xff;
            if (len < length + 4) {
                return;
            }
            byte checkData = bytes[1];
            for (int i = 2; i < 3 + length; i++) {
                checkData ^= bytes[i];
            }

            if (checkData != (byte) (bytes[3 + length] & 0xff)) {
                return;
            }
        } else if ((bytes[0] & 0xff) == 0xA5) {
            if (len < 2) {
                return;
            }
            int length = bytes[1] & 0xff;
            if ((len < length) || (length < 3) || ((bytes[length - 1] & 0xff) != 0x5A)) {
                return;
            }
            byte checkData = bytes[2];
            for (int i = 3; i < length - 2; i++) {
                checkData ^= bytes[i];
            }

            if (checkData != (byte) (bytes[length - 2] & 0xff)) {
                return;
            }
        }

        // 'X' frames with command 0xa0 or 0xac fall through to onRawData. So do frames with any
        // other first byte, and those have had no checksum checked.
        if (((bytes[0] & 0xff) == 'X') && ((bytes[1] & 0xff) != 0xa0) && ((bytes[1] & 0xff) != 0xac)) {
            dispatchMessage(bytes);
        } else if ((bytes[0] & 0xff) == 0xA5) {
            // Subtype 0x1d is decoded into shakeState using the frame's declared total length.
            if ((bytes[2] & 0xff) == 0x1d) {
                SDLActivity.nativeGetFlyShakeReceiveData(shakeState, bytes, bytes[1] & 0xff);
                if (receiveInfo != null) {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onShakeState(shakeState);
                        }
                    }
                }
            } else if ((bytes[2] & 0xff) == 0x22) {
                // The link state is byte 4, so at least 5 bytes are required.
                if (len < 5) {
                    return;
                }
                synchronized (lock) {
                    if (listener != null) {
                        listener.onLinkState(bytes[4] & 0xff);
                    }
                }
            } else if ((bytes[2] & 0xff) == 0xbb) {
                // A parameter block is the 47 bytes starting at offset 4, so len must be at least
                // 51.
                ShakeFlyParameter parameter = new ShakeFlyParameter();
                byte[] data = new byte[47];
                if (len < 4 + data.length) {
                    return;
                }
                System.arraycopy(bytes, 4, data, 0, data.length);
                parameter.setData(data);
                synchronized (lock) {
                    if (listener != null) {
                        listener.onShakeParameter(parameter);
                    }
                }
            }
        } else {
            // The whole array is delivered, not only the first len bytes.
            synchronized (lock) {
                if (listener != null) {
                    listener.onRawData(bytes);
                }
            }
        }
    }

    /**
     * Selects a handler by the command in byte 1. Several branches read byte 3 or later with no
     * bounds check of their own, so the frame must already have passed parseFrame. The native
     * decoders are given payload length + 4, the full frame length including header and checksum.
     */
    public final void dispatchMessage(byte bytes[]) {
        if ((bytes[1] & 0xff) == 0x8b) {
            CameraInfo mInfo = currentModel;
            if (mInfo != null) {
                // With userDesc 4, the listed child values use one decoder and every other child
                // uses a second one. Any other userDesc uses the default decoder.
                if (mInfo.userDesc == 4 && (mInfo.child == 101
                        || mInfo.child == 104 || mInfo.child == 105 || mInfo.child == 107
                        || mInfo.child == 108 || mInfo.child == 109 || mInfo.child == 110
                        || mInfo.child == 113 || mInfo.child == 114)) {
                    SDLActivity.getFlyReceiveDataSyma(receiveInfo, bytes, (bytes[2] & 0xff) + 4);
                } else if (mInfo.userDesc == 4) {
                    SDLActivity.getFlyReceiveDataLG(receiveInfo, bytes, (bytes[2] & 0xff) + 4);
                } else {
                    SDLActivity.getFlyReceiveData(receiveInfo, bytes, (bytes[2] & 0xff) + 4);
                }
            } else {
                SDLActivity.getFlyReceiveData(receiveInfo, bytes, (bytes[2] & 0xff) + 4);
            }
            if (receiveInfo != null) {
                // Attaches a spaced hex dump of the whole received array.
                receiveInfo.setHexString(AppUtils.bytesToSpacedHex(bytes));
                synchronized (lock) {
                    if (listener != null) {
                        listener.onReceiveInfo(receiveInfo);
                    }
                }
            }
        } else if ((bytes[1] & 0xff) == 0x8a) {
            SDLActivity.getFlyReceiveBaseData(baseInfo, bytes, (bytes[2] & 0xff) + 4);
            synchronized (lock) {
                // The name is the 8 bytes at offsets 3..10, decoded with the platform default
                // charset, so trailing zero bytes stay in the string as characters. The length
                // check guarantees those 11 bytes exist.
                if (baseInfo != null && listener != null && bytes.length >= 3 + 8) {
                    byte[] name = new byte[8];
                    System.arraycopy(bytes, 3, name, 0, name.length);
                    String name2 = new String(name);
                    baseInfo.setName(name2);
                    listener.onBaseInfo(baseInfo);

                    deviceInfo.DroneName = name2;
                    listener.onDevInfo(deviceInfo);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x9a) {
            SDLActivity.getFlyReceiveXLBaseData(baseInfo, bytes, (bytes[2] & 0xff) + 4);
            synchronized (lock) {
                // The name and version are 12 bytes each, at offsets 3 and 15, so 27 bytes are
                // required.
                if (baseInfo != null && listener != null && bytes.length >= 3 + 12 + 12) {
                    byte[] bName = new byte[12];
                    byte[] bUavVersion = new byte[bName.length];
                    System.arraycopy(bytes, 3, bName, 0, bName.length);
                    System.arraycopy(bytes, 3 + bName.length, bUavVersion, 0, bUavVersion.length);
                    String name2 = new String(bName);
                    String uavVersion = new String(bUavVersion);
                    baseInfo.setName(name2);
                    baseInfo.setUavVersion(uavVersion);
                    listener.onBaseInfo(baseInfo);

                    deviceInfo.DroneName = name2;
                    deviceInfo.DroneVer = uavVersion;
                    listener.onDevInfo(deviceInfo);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x9b) {
            // For a payload length of 10, bytes 3..12 are copied. flip then sets position 0 and
            // limit 10, so putData reads exactly the payload. The cast to Buffer makes the call
            // bind to Buffer.flip, which every runtime provides.
            int payloadLength = bytes[2] & 0xff;
            if (bytes.length < 3 + payloadLength) {
                return;
            }
            ByteBuffer byteBuffer = ByteBuffer.allocate(payloadLength);
            byteBuffer.put(bytes, 3, payloadLength);
            ((Buffer) byteBuffer).flip();
            droneState.putData(byteBuffer);
            synchronized (lock) {
                if (listener != null) {
                    listener.onDroneState(droneState);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x8c) {
            // gpsActive is set by the first 0x9d frame and never cleared in this class. After
            // that, 0x8c frames are dropped and 0x9d alone feeds gpsInfo.
            if (gpsActive) {
                return;
            }
            SDLActivity.getFlyReceiveGPSData(gpsInfo, bytes, (bytes[2] & 0xff) + 4);
            synchronized (lock) {
                if (gpsInfo != null && listener != null) {
                    listener.onGpsInfo(gpsInfo);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x9d) {
            if (!gpsActive) {
                gpsActive = true;
            }
            SDLActivity.nativeGetFlyReceiveXLGPSData(gpsInfo, bytes, (bytes[2] & 0xff) + 4);
            synchronized (lock) {
                if (gpsInfo != null && listener != null) {
                    // Only this 0x9d path adds 1000 to the decoded altitude before delivery; the
                    // 0x8c path passes it through unchanged.
                    gpsInfo.setAltitude(gpsInfo.getAltitude() + 1000);
                    listener.onGpsInfo(gpsInfo);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x84) {
            synchronized (lock) {
                if (listener != null) {
                    // The link state here is byte 3, unlike the 0xA5 0x22 path, which reads byte
                    // 4.
                    listener.onLinkState(bytes[3] & 0xff);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x83) {
            // The acknowledgement is logged in hex, and its byte 3 is then reported as a code.
            StringUtils.logBytes(bytes, StringUtils.prefixOf("应答环绕信息:"), "DecodeDataUtil");
            synchronized (lock) {
                if (listener != null) {
                    listener.onCode(bytes[3] & 0xff);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x8e) {
            // 0x8e, 0x8f and 0x9c decode into the same receiveInfo2 with different native
            // decoders. A later frame of any of the three overwrites what an earlier one set.
            SDLActivity.getFlyReceiveData2(receiveInfo2, bytes, (bytes[2] & 0xff) + 4);
            synchronized (lock) {
                if (listener != null) {
                    listener.onReceiveInfo2(receiveInfo2);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x8f) {
            SDLActivity.getFlyReceiveData3(receiveInfo2, bytes, (bytes[2] & 0xff) + 4);
            synchronized (lock) {
                if (listener != null) {
                    listener.onReceiveInfo2(receiveInfo2);
                }
            }
        } else if ((bytes[1] & 0xff) == 0x9c) {
            SDLActivity.getFlyReceiveData3C(receiveInfo2, bytes, (bytes[2] & 0xff) + 4);
            // When the payload length is 12, isSuperDisAndAlt is forced to 0 after decoding.
            if ((bytes[2] & 0xff) == 0xc) {
                receiveInfo2.setIsSuperDisAndAlt(0);
            }
            synchronized (lock) {
                if (listener != null) {
                    listener.onReceiveInfo2(receiveInfo2);
                }
            }
        } else if ((bytes[1] & 0xff) == 0xfe) {
            // Byte 27 is read, so 28 bytes are required. The name and version sit at offsets 3 and
            // 15, and deviceInfo is updated and sent only when byte 27 equals 5.
            if (bytes.length < 28) {
                return;
            }
            byte[] bName = new byte[12];
            byte[] bUavVersion = new byte[bName.length];
            System.arraycopy(bytes, 3, bName, 0, bName.length);
            System.arraycopy(bytes, 3 + bName.length, bUavVersion, 0, bUavVersion.length);
            String str = new String(bName);
            String str2 = new String(bUavVersion);
            if ((bytes[27] & 0xff) == 5) {
                deviceInfo.DroneName = str;
                deviceInfo.DroneVer = str2;
                synchronized (lock) {
                    if (listener != null) {
                        listener.onDevInfo(deviceInfo);
                    }
                }
            }
        }
    }

    /**
     * Blocks until any callback currently running under lock has returned.
     */
    public void setListener(FlyDataCallback listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }
}
