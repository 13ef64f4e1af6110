package app.net;

import android.os.Handler;
import android.os.Message;

import app.tcp.TcpDataParser;

/**
 * Runs on the accessory work thread. Frames read from the relay go where their type says: control
 * frames carry the device's UDP (command 0 and 1) and TCP (command 2) traffic, short frames carry
 * the heartbeat or, on port 3, the index of the last upload packet the relay took, stream frames
 * carry data replies and video, and file frames carry listing and file replies. Status codes are
 * passed on to the UI handler.
 */
public class AccessoryHandlerCallback implements Handler.Callback {
    public final AccessoryPresenter presenter;

    public AccessoryHandlerCallback(AccessoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == AccessoryBase.MSG_FRAME) {
            try {
                handleFrame((byte[]) msg.obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (msg.what == -17) {
            // No file packet came within 2000 ms of the last one.
            presenter.cancelWait();
            return true;
        }
        if (msg.what == -6) {
            presenter.ready = true;
        } else if (msg.what == -3) {
            presenter.ready = false;
        }
        forward(msg.what, msg.obj);
        return true;
    }

    public void forward(int what, Object obj) {
        synchronized (presenter.handlerLock) {
            Handler uiHandler = presenter.uiHandler;
            if (uiHandler != null) {
                uiHandler.obtainMessage(what, obj).sendToTarget();
            }
        }
    }

    public void handleFrame(byte[] frame) throws Exception {
        byte[] headBytes = new byte[16];
        System.arraycopy(frame, 0, headBytes, 0, 16);
        Head head = new Head(headBytes);
        switch (head.packetType) {
            case Head.HEAD_CONTROL: {
                byte[] header = new byte[25];
                System.arraycopy(frame, 16, header, 0, 25);
                ControlPacket control = new ControlPacket(header);
                byte[] payload = new byte[Math.min(control.payloadlen, frame.length - 41)];
                System.arraycopy(frame, 41, payload, 0, payload.length);
                presenter.address = control.ipaddr.trim();
                if (control.commandid == 2) {
                    TcpDataParser.dispatch(presenter.accessoryManager, payload, payload.length);
                } else {
                    presenter.flySendManager.ackSender.queue.offer(payload);
                }
                break;
            }
            case Head.HEAD_SHORT: {
                byte[] header = new byte[5];
                System.arraycopy(frame, 16, header, 0, 5);
                ShortHead shortHead = new ShortHead(header);
                byte[] payload = new byte[frame.length - 21];
                System.arraycopy(frame, 21, payload, 0, payload.length);
                if (shortHead.port == 3) {
                    if (payload.length >= 4) {
                        presenter.lastSent = (payload[0] & 0xff) | ((payload[1] & 0xff) << 8)
                                | ((payload[2] & 0xff) << 16) | ((payload[3] & 0xff) << 24);
                    }
                } else if (payload.length >= 37) {
                    presenter.heart = new HeartbeatInfo(payload);
                    forward(-8, presenter.heart);
                }
                break;
            }
            case Head.HEAD_STREAM:
                AccessoryPresenter.handleFrame(presenter, readStream(frame, 16));
                break;
            case Head.HEAD_FILE:
                AccessoryPresenter.handleStreamPacket(presenter, readStream(frame, 20));
                break;
            default:
                break;
        }
    }

    /**
     * Reads a 13-byte stream header at offset and the data after it.
     */
    public static StreamPacket readStream(byte[] frame, int offset) {
        byte[] header = new byte[13];
        System.arraycopy(frame, offset, header, 0, 13);
        StreamPacket packet = new StreamPacket(header);
        byte[] data = new byte[Math.min(packet.datalen, frame.length - offset - 13)];
        System.arraycopy(frame, offset + 13, data, 0, data.length);
        packet.data = data;
        return packet;
    }
}
