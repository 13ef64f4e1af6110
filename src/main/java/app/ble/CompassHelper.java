/*
 * Builds command frames for a device and sends them through the FlySendManager singleton. start2
 * takes that singleton, then on a new thread sends one start frame and repeats a pan/tilt frame
 * every 20 ms while running stays true. close clears running and sends one close frame.
 * extendedFrame picks the format of each frame: 16 bytes headed 0xF0 with an additive checksum in
 * the last byte, or short frames headed 0xAA 0xC0 whose last byte starts as a copy of byte 1 and
 * is XORed with bytes 2 through the one before last.
 */
package app.ble;

import android.util.Log;

import app.device.FlySendManager;
import app.util.StringUtils;

public class CompassHelper {

    public boolean extendedFrame = false;

    /**
     * Read by the sender thread on every loop pass; extended frames carry only the low 8 bits of
     * each, short frames the low 16 bits.
     */
    public int pan;
    public int tilt;

    /**
     * volatile so the loop thread sees close setting it to false; it is set true inside the new
     * thread, not by start2 itself.
     */
    public volatile boolean running;
    /**
     * Null until start2 assigns it unless set directly; every send checks for null, so with no
     * device the frames are built but neither sent nor logged.
     */
    public FlySendManager device;


    public void close() {
        Log.i("MainVRModule", "closeVRModel");
        // Clearing the flag ends the loop at its next check, after the current sleep; a pan/tilt
        // frame already past that check can still go out.
        running = false;
        if(extendedFrame) {
            byte[] startCommand = new byte[16];
            startCommand[0] = (byte) 0xF0;
            startCommand[1] = (byte) 0xC6;
            // Bytes 2 to 14 are all zero here, so the summed checksum in byte 15 stays 0.
            for(int i = 2; i < startCommand.length - 1; ++i) {
                startCommand[startCommand.length - 1] += startCommand[i];
            }

            if(device != null) {
                device.sendAsync(startCommand);
                StringUtils.logBytes(startCommand, new StringBuilder().append("openVRModel send"),
                        "MainVRModule");
            }
        } else {
            byte[] startCommand = new byte[6];
            startCommand[0] = (byte) 0xAA;
            startCommand[1] = (byte) 0xC0;
            startCommand[2] = (byte) 0x01;
            startCommand[3] = (byte) 0x00;
            startCommand[4] = (byte) 0xC6;
            startCommand[5] = startCommand[1];
            // The checksum starts as 0xC0 and XORs 0x01, 0x00 and 0xC6, giving 0x07.
            for(int i = 2; i < startCommand.length - 1; ++i) {
                startCommand[startCommand.length - 1] ^= startCommand[i];
            }

            startCommand[startCommand.length - 1] = (byte) (startCommand[startCommand.length - 1] & 0xFF);

            if(device != null) {
                device.sendDelayedAsync(startCommand);
                StringUtils.logBytes(startCommand, new StringBuilder().append("openVRModel send"),
                        "MainVRModule");
            }
        }
    }

    public void start2() {
        Log.i("MainVRModule", "startVRModel");
        // Each call starts another sender thread; all of them share running, pan and tilt and stop
        // together once running is false.
        device = FlySendManager.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("MainVRModule", "openVRModel");
                running = true;

                if(extendedFrame) {
                    byte[] startCommand = new byte[16];
                    startCommand[0] = (byte) 0xF0;
                    startCommand[1] = (byte) 0xC5;
                    for(int i = 2; i < startCommand.length - 1; ++i) {
                        startCommand[startCommand.length - 1] += startCommand[i];
                    }

                    if(device != null) {
                        device.sendAsync(startCommand);
                        StringUtils.logBytes(startCommand, new StringBuilder().append("openVRModel send"),
                                "MainVRModule");
                    }
                } else {
                    byte[] startCommand = new byte[6];
                    startCommand[0] = (byte) 0xAA;
                    startCommand[1] = (byte) 0xC0;
                    startCommand[2] = (byte) 0x01;
                    startCommand[3] = (byte) 0x00;
                    startCommand[4] = (byte) 0xC5;
                    startCommand[5] = startCommand[1];
                    // For the start frame this gives 0xC0 ^ 0x01 ^ 0x00 ^ 0xC5 = 0x04.
                    for(int i = 2; i < startCommand.length - 1; ++i) {
                        startCommand[startCommand.length - 1] ^= startCommand[i];
                    }

                    startCommand[startCommand.length - 1] = (byte) (startCommand[startCommand.length - 1] & 0xFF);

                    if(device != null) {
                        device.sendDelayedAsync(startCommand);
                        StringUtils.logBytes(startCommand, new StringBuilder().append("openVRModel send"),
                                "MainVRModule");
                    }
                }

                // send the current pan/tilt every 20 ms until close() is called
                while (running) {
                    if(extendedFrame) {
                        byte[] buffer = new byte[16];
                        buffer[0] = (byte) 0xF0;
                        buffer[1] = (byte) 0xC1;
                        buffer[2] = (byte) 0x02;

                        // The casts keep the low byte only, so pan 300 (0x12C) is sent as 0x2C.
                        buffer[3] = (byte) pan;
                        buffer[4] = (byte) tilt;

                        // Unlike the start and close frames this sum begins at byte 1, so 0xC1 and
                        // 0x02 are included, and it wraps modulo 256: pan 10 and tilt 20 give 193
                        // + 2 + 10 + 20 = 225, which is 0xE1.
                        for(int i = 1; i < buffer.length - 1; ++i) {
                            buffer[buffer.length - 1] = (byte) (buffer[buffer.length - 1] + buffer[i]);
                        }

                        if(device != null) {
                            device.sendAsync(buffer);
                            StringUtils.logBytes(buffer, new StringBuilder().append("openVRModel send"),
                                    "MainVRModule");
                        }
                    } else {
                        byte[] buffer = new byte[10];
                        buffer[0] = (byte) 0xAA;
                        buffer[1] = (byte) 0xC0;
                        buffer[2] = (byte) 0x05;
                        buffer[3] = (byte) 0x00;
                        buffer[4] = (byte) 0xC1;

                        // Pan and tilt go low byte first, so pan 300 gives 0x2C then 0x01; the
                        // shift is signed, so -1 gives 0xFF 0xFF.
                        buffer[5] = (byte) (pan & 0xFF);//pan
                        buffer[6] = (byte) (pan >> 8); //高位

                        buffer[7] = (byte) (tilt & 0xFF);//tilt
                        buffer[8] = (byte) (tilt >> 8); //高位

                        buffer[9] = buffer[1];
                        // With pan and tilt 0 the checksum is 0xC0 ^ 0x05 ^ 0xC1 = 0x04.
                        for(int i = 2; i < buffer.length - 1; ++i) {
                            buffer[buffer.length - 1] ^= buffer[i];
                        }

                        buffer[buffer.length - 1] = (byte) (buffer[buffer.length - 1] & 0xFF);

                        if(device != null) {
                            device.sendDelayedAsync(buffer);
                            StringUtils.logBytes(buffer, new StringBuilder().append("openVRModel send"),
                                    "MainVRModule");
                        }
                    }

                    try {
                        // An interrupt is printed and ignored, so only running going false ends
                        // the loop.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
