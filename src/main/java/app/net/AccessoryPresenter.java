/*
 * Turns a USB accessory link into blocking list and download calls and rebuilds media frames from
 * incoming stream packets. The constructor registers this object with the DeviceConnection
 * singleton, starts a worker HandlerThread and sets up the USB permission PendingIntent and
 * broadcast receiver. listFiles and downloadFile store what a reply must match, send a request and
 * then block on textLock or fileLock. The static handleFrame and handleStreamPacket run as packets
 * arrive; they fill responseText or append chunks to tempFile, then notify the matching lock.
 * Outgoing bytes come from sendControl and sendChunked, which build a Frame and pass its bytes to
 * sendRaw.
 */
package app.net;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.callback.EventMarker;
import app.device.FlySendManager;
import app.main.presenter.MainPresenter;
import app.tcp.DeviceConnection;
import app.util2.FileUtils2;
import app.util2.StorageManager;

import com.hy.five.HyApplication;
import com.hy.five.usb.AccessoryInterface$3;
import com.hy.five.network.NetConstant;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPFileEntryParser;
import org.apache.commons.net.ftp.parser.DefaultFTPFileEntryParserFactory;

// USB 配件通信，单例，继承 AccessoryBase
public class AccessoryPresenter extends AccessoryBase {
    public final String tag = AccessoryPresenter.class.getSimpleName();

    /*********帧类型*******************/
    public static final int FRAME_DATA = 0; //数据帧
    /**
     * handleFrame matches both values against StreamPacket.datatype: 0 carries command replies and
     * 1 carries pieces of one media frame, which are gathered in dataBuffer.
     */
    public static final int FRAME_IMAGE_VIDEO = 1; //音视频帧

    public boolean ready = false; // 通道就绪状态

    public int lastSent = 0; // 最后一次发送的分段
    /**
     * Guards uiHandler so that setUiHandler and the progress message in sendChunked never touch it
     * at the same time.
     */
    public final Object handlerLock = new Object(); // ui handler 锁


    /**
     * Counts the bytes the packets claim for the media frame being rebuilt; it is reset on packet
     * 1, on overflow and after a finished frame.
     */
    public int dataLength = 0; // 当前接收到的数据长度
    public FlySendManager flySendManager = FlySendManager.getInstance();
    /**
     * A media frame whose pieces add up to more than 300000 bytes does not fit, so handleFrame
     * throws away what it has gathered so far.
     */
    public ByteBuffer dataBuffer = ByteBuffer.allocateDirect(300000); // 数据缓冲区，用于接收视频传来的数据
    // 心跳
    public HeartbeatInfo heart = new HeartbeatInfo();

    //callback
    public EventMarker callback;

    // 单例模式
    public static AccessoryPresenter instance;

    /**
     * The first call runs the constructor, which reads HyApplication.appContext, starts a thread
     * and registers a receiver, so the application context must already be set.
     */
    public static synchronized AccessoryPresenter getInstance() {
        if (instance == null) {
            instance = new AccessoryPresenter();
        }
        return instance;
    }

    public Handler uiHandler; // ui 线程的 Handler，用于发送通知
    /**
     * handleFrame and handleStreamPacket call obtainMessage on it for every matching file reply,
     * so it must be set before such a reply arrives.
     */
    public Handler replyHandler; // 回应信息的 Handler，用于在收到响应时回调指定的 Handler
    public Handler workHandler; // 消息处理 Handler
    public DeviceConnection accessoryManager; // USB 配件连接管理器

    /**
     * handleFrame compares the first byte of a data frame with this value; handleStreamPacket puts
     * it in arg2 of each progress message.
     */
    public int replyType; // 回应信息类型
    public String responseText = ""; // 文本类回应信息
    public File tempFile; // 文件类回应信息的临时文件
    /**
     * Sequence counter for split replies: a packet counts only if its index is exactly one above
     * this value. Text replies restart it at 1 and file packet 0 resets it to 0.
     */
    public int lastPacketIndex; // 最后一次收到的分片信息序号
    public int expectedCommand; // 期望的命令类型
    public String savePath; // 文件保存路径
    public int replyWhat; // 回应信息相关的 what 值
    /**
     * Only a chunk that brings progress to exactly 100 sets this to true; downloadFile returns it
     * once it wakes.
     */
    public boolean downloadSuccess;

    /**
     * textLock wakes listFiles and fileLock wakes downloadFile; each reply handler notifies only
     * the lock for its kind of reply.
     */
    public final Object textLock = new Object();
    public final Object fileLock = new Object();

    // 构造函数
    public AccessoryPresenter() {
        // 获取单例的 USB 配件管理器实例
        accessoryManager = DeviceConnection.getInstance(HyApplication.appContext);
        // 设置 USB 配件管理器的消息处理回调为当前实例
        accessoryManager.usbManager = this;
        // 创建并启动一个线程用于处理消息
        HandlerThread thread = new HandlerThread("HeadPresenter.AccessoryHandlerThread");
        // getLooper returns null for a HandlerThread that has not been started, so start must come
        // before the worker Handler is built.
        thread.start();
        // 初始化消息处理 Handler
        handler = workHandler = new Handler(thread.getLooper(), new AccessoryHandlerCallback(this));

        // 获取 USB 管理器服务
        usbManager = (UsbManager) HyApplication.appContext.getSystemService(Context.USB_SERVICE);
        // 检查安卓版本是否为 12 或更高
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // 使用 FLAG_MUTABLE | FLAG_CANCEL_CURRENT 标志创建 PendingIntent
            permissionIntent = PendingIntent.getBroadcast(HyApplication.appContext, 0, new Intent("com.AccessoryInterface.USB_PERMISSION"), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            // 使用默认标志创建 PendingIntent
            permissionIntent = PendingIntent.getBroadcast(HyApplication.appContext, 0, new Intent("com.AccessoryInterface.USB_PERMISSION"), 0);
        }
        // 注册 USB 广播接收器
        HyApplication.appContext.registerReceiver(usbReceiver, new AccessoryInterface$3(this));
    }

    // 取消等待
    public void cancelWait() {
        // The flag is cleared before notify, so the woken downloadFile reads false and reports
        // failure.
        downloadSuccess = false;
        waiting = false;
        synchronized (fileLock) {
            fileLock.notify();
        }
    }

    // 设置 UI 线程的 Handler，用于接收通知
    public void setUiHandler(Handler handler) {
        // Any thread may call this; sendChunked copies the field under the same lock before
        // posting to it.
        synchronized (handlerLock) {
            this.uiHandler = handler;
        }
    }

    // 获取文件
    public boolean downloadFile(int fileType, String filePath, String localPath, String fileName, Handler handler, int what) {
        // 设置回应信息的类型和 Handler
        replyType = fileType;
        // These fields must be set before the request goes out, because the reply handlers read
        // them to route and save every incoming chunk.
        replyHandler = handler;
        replyWhat = what;
        this.downloadSuccess = false;
        // 清空临时文件目录
        StorageManager.clearDirectoryContents(new File(StorageManager.getVideoTmpPath()));
        // 创建临时文件
        tempFile = new File(StorageManager.getVideoTmpPath() + "/" + fileName);
        // Destination that tempFile is copied to once progress reaches 100; the temp directory is
        // emptied first so chunks appended to tempFile start from nothing.
        this.savePath = localPath;

        // 设置等待标志为 true
        waiting = true;
        // The -17 message is posted before the request so it is already pending when the first
        // file chunk arrives and pushes it back. fileLock.wait has no timeout, so the call returns
        // only after something notifies fileLock: a finished, failed or cancelled transfer, or
        // cancelWait.
        try {
            // 延迟发送文件请求超时消息
            this.workHandler.sendEmptyMessageDelayed(-17, 2000);

            // 同步块，等待文件请求处理完成
            synchronized (fileLock) {
                // Sent under the lock, so a reply that comes at once cannot notify before the wait.
                // 发送下载文件请求
                sendRequest(2, filePath);
                // 等待直到收到通知
                fileLock.wait();
            }
            // 设置等待标志为 false
            waiting = false;
            // 返回下载是否成功
            return downloadSuccess;
        } catch (InterruptedException e) {
            // 捕获并打印中断异常信息
            e.printStackTrace();
            // 返回下载失败
            return false;
        }
    }

    /**
     * Sends request type 0 for remotePath and waits up to 2000 ms on textLock for the reply text,
     * then parses it one line at a time as a UNIX listing. Both a timeout and an empty or null
     * reply give an empty list. The method is synchronized on this, as is the frame building in
     * sendChunked, so a chunk send waits while a listing is pending.
     */
    public synchronized List listFiles(int fileType, String remotePath) {
        // 清空响应信息
        responseText = null;
        // 设置期望的命令类型
        this.expectedCommand = fileType;
        // responseText is set to null first, so a wait that times out without a reply finds null
        // and returns the empty list.
        try {
            // 创建一个空的文件列表
            List files = new ArrayList();

            // 同步块，等待操作完成
            synchronized (textLock) {
                // 设置等待标志为 true
                waiting = true;
                // 发送请求到远程设备
                sendRequest(0, remotePath);
                // 等待 2 秒
                textLock.wait(2000);
                // 设置等待标志为 false
                waiting = false;

                // 检查响应信息是否有效
                if (responseText == null || responseText.isEmpty()) {
                    // 返回空列表
                    return files;
                }
                // 创建 FTPFileEntryParser 用于解析响应信息
                FTPFileEntryParser parser = new DefaultFTPFileEntryParserFactory().createFileEntryParser("UNIX");
                // 按换行符分割响应信息
                String[] responses = responseText.split("\n");
                // 遍历分割后的响应信息
                for (String response : responses) {
                    // 解析每个响应信息并添加到文件列表中
                    files.add(parser.parseFTPEntry(response));
                }
            }
            // 返回文件列表
            return files;
        } catch (InterruptedException e) {
            // 捕获并打印中断异常信息
            e.printStackTrace();
        }
        // 发生异常时返回空列表
        return new ArrayList();
    }

    // 获取通道地址
    public String getAddress() {
        return address;
    }

    // 获取通道就绪状态
    public boolean isReady() {
        return ready;
    }

    // 发送控制数据，不分包
    public boolean sendControl(byte[] msg) {
        // Sends msg as one control packet, numbered 1 of 1 with crc16 zero, to a fixed host and
        // port. The frame is built with Head.HEAD_CONTROL, so Frame.toBytes always produces a body
        // for it.
        Head head = new Head(Head.HEAD_CONTROL);
        ControlPacket packet = new ControlPacket();
        packet.ipaddr = NetConstant.deviceHost("192.168.100.1");
        packet.port = 4646;
        packet.iptype = 0;
        packet.commandid = 2;
        packet.currentpacket = 1;
        packet.lastpacket = 1;
        packet.crc16 = 0;
        packet.setPayload(msg);
        // The length covers the whole frame: 16 header bytes, 25 control bytes and the payload. A
        // 10-byte msg gives 51, which is the size of the array toBytes returns.
        head.length = 41 + msg.length;//16+25
        Frame frame = new Frame(head);
        frame.control = packet;
        byte[] buf = frame.toBytes();
        if (buf == null) {
            return false;
        }
        sendRaw(buf);
        return true;
    }

    // 发送分段数据
    public final boolean sendChunked(int segmentType, int currentPacket, int lastPacketIndex, int dataLen, byte[] data) {
        // Each pass builds and sends the same frame again, then sleeps 20 ms. The loop stops only
        // when a send fails or when lastSent is no longer below currentPacket.
        while (currentPacket > lastSent) {
            boolean success;
            // Holding the monitor of this keeps frame building and sending apart from other code
            // synchronized on this, including listFiles.
            synchronized (this) {
                // 创建帧头和数据包对象
                Head head = new Head(Head.HEAD_STREAM);
                StreamPacket p = new StreamPacket();
                p.datatype = segmentType;
                p.currentpacket = currentPacket;
                p.lastpacket = lastPacketIndex;
                p.datalen = dataLen;
                // setData sets datalen to data.length, so the dataLen argument shows up only in
                // the progress text below.
                p.setData(data);
                // The length is the 16-byte head, the 13-byte stream header and the data: 1000
                // bytes of data give 1029.
                head.length = 13 + p.datalen + 16;
                Frame f = new Frame(head);
                f.stream = p;

                byte[] buf = f.toBytes(); // 将数据转换为字节数组
                if (buf == null) {
                    success = false;
                } else {
                    synchronized (handlerLock) {
                        Handler uiHandler = this.uiHandler;
                        if (uiHandler != null) {
                            // Progress text for what -7, for example "3/10  len:1000" for packet 3
                            // of 10.
                            uiHandler.obtainMessage(-7, currentPacket + "/" + lastPacketIndex + "  len:" + dataLen).sendToTarget();
                        }
                    }
                    success = sendRaw(buf);
                }
            }
            if (!success) {
                return false;
            }
            // An interrupt during the pause is only logged, and the loop goes on.
            try {
                // 延迟发送一段时间
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    // 在接收到新的数据帧数据时回调函数
    public static void handleFrame(AccessoryPresenter instance, StreamPacket packet) {

        // A data frame holds the command in byte 0, the status in byte 3 and the body from byte 6
        // on. Arrays under 4 bytes are skipped; a reply is matched first against the pending list
        // command and then against the pending file type.
        switch (packet.datatype) {
            case FRAME_DATA:
                byte[] data = packet.data;
                if (data == null || data.length < 4) {
                    break;
                }
                byte command = data[0];
                byte status = data[3];
                // The lock is notified even when the status is not 0 or there is no body, so
                // listFiles wakes at once and then returns an empty list.
                if (command == instance.expectedCommand) {
                    if (status == 0 && data.length > 6) {
                        byte[] res = new byte[data.length - 6];
                        System.arraycopy(data, 6, res, 0, data.length - 6);
                        instance.responseText = new String(res);
                    }
                    synchronized (instance.textLock) {
                        instance.textLock.notify();
                    }
                } else if (command == instance.replyType) {
                    Message msg = instance.replyHandler.obtainMessage(instance.replyWhat);
                    // Progress uses integer division: chunk 3 of 8 gives 37 and chunk 8 of 8 gives
                    // 100. Only a result of exactly 100 copies the file and wakes downloadFile
                    // with success.
                    if (status == 0 && data.length > 6 && packet.lastpacket > 0) {
                        FileUtils2.writeBytes(data, 6, data.length - 6, instance.tempFile.getAbsolutePath(), true);
                        int percent = packet.currentpacket * 100 / packet.lastpacket;
                        if (percent == 100) {
                            StorageManager.copyFile(instance.tempFile.getAbsolutePath(), instance.savePath);
                            msg.obj = new File(instance.savePath);
                            instance.downloadSuccess = true;

                            synchronized (instance.fileLock) {
                                instance.fileLock.notify();
                            }
                        }
                        msg.arg1 = percent;
                        msg.arg2 = command;
                    } else {
                        // A bad status, an empty body or a total of 0 or less reports -1 and wakes
                        // downloadFile with failure.
                        msg.arg1 = -1;
                        msg.arg2 = command;
                        instance.downloadSuccess = false;

                        synchronized (instance.fileLock) {
                            instance.fileLock.notify();
                        }
                    }
                    // Every file reply sends one message: arg1 is the progress or -1, and obj is
                    // the saved file only when the transfer has finished.
                    instance.replyHandler.sendMessage(msg);
                }
                break;
            case FRAME_IMAGE_VIDEO:
                // Packet 1 always starts a new frame, so any leftover partial bytes from an
                // earlier frame are dropped.
                if (packet.currentpacket == 1) {
                    ((Buffer) instance.dataBuffer).clear();
                    instance.dataLength = 0;
                }
                // If a piece does not fit, everything gathered is dropped: with 299000 bytes held,
                // a 2000-byte piece exceeds the 1000 bytes remaining.
                if (packet.data == null || packet.data.length > instance.dataBuffer.remaining()) {
                    ((Buffer) instance.dataBuffer).clear();
                    instance.dataLength = 0;
                    break;
                }
                instance.dataBuffer.put(packet.data);
                instance.dataLength += packet.datalen;
                // 如果是包结束，则根据协议解析整帧数据，此函数回调为回调数据或其它处理，
                if (packet.currentpacket == packet.lastpacket) {
                    ((Buffer) instance.dataBuffer).flip();
                    // After the flip, remaining is the number of bytes actually put, so taking the
                    // minimum keeps the copy within the buffer if datalen differs from
                    // data.length.
                    int size = Math.min(instance.dataLength, instance.dataBuffer.remaining());
                    byte[] one = new byte[Math.max(size, 0)];
                    instance.dataBuffer.get(one);
                    // The callback is read once into a local; it must be a MainPresenter, or the
                    // cast below throws.
                    EventMarker cb = instance.callback;
                    if (cb != null) {
                        ((MainPresenter) cb).onFrameReceived(one);
                    }
                    ((Buffer) instance.dataBuffer).clear();
                    instance.dataLength = 0;
                }
        }
    }

    // 在接收到新的一包数据时回调函数
    public static void handleStreamPacket(AccessoryPresenter instance, StreamPacket packet) {

        // Datatype 1 rebuilds a text listing for listFiles and datatype 3 appends file chunks for
        // downloadFile; any other datatype is ignored. Packets whose index is not above
        // lastPacketIndex are ignored, so repeats have no effect.
        byte[] data = packet.data;
        int datatype = packet.datatype;
        switch (datatype) {
            case 1: // 文本数据（文件列表）
                if (packet.currentpacket == 1) {
                    instance.lastPacketIndex = 1;
                    instance.responseText = new String(data);
                    // A reply that fits in one packet loses everything up to its first newline;
                    // indexOf gives -1 when there is none, so the whole text is kept. If more than
                    // two rows remain and the last has fewer than 9 whitespace-separated fields,
                    // that last row is cut off. For example, "h\nA\nB\nx" becomes "A\nB".
                    if (packet.currentpacket == packet.lastpacket) {
                        // 分包解决
                        instance.responseText = instance.responseText.substring(instance.responseText.indexOf("\n") + 1);
                        String[] rows = instance.responseText.split("\n");
                        if (rows.length > 2) {
                            String fields = rows[rows.length - 1];
                            if (fields.split("\\s+").length < 9) {
                                instance.responseText = instance.responseText.substring(0, instance.responseText.lastIndexOf("\n"));
                            }
                        }
                        synchronized (instance.textLock) {
                            instance.textLock.notify();
                        }
                    }
                } else if (packet.currentpacket > instance.lastPacketIndex) {
                    // A packet that follows in order is appended; when the last one arrives, the
                    // first line is dropped and listFiles is woken, with no check on the last row.
                    if (packet.currentpacket == instance.lastPacketIndex + 1) {
                        instance.lastPacketIndex = packet.currentpacket;
                        instance.responseText += new String(data);
                        if (packet.currentpacket == packet.lastpacket) {
                            // 分包解决
                            instance.responseText = instance.responseText.substring(instance.responseText.indexOf("\n") + 1);
                            synchronized (instance.textLock) {
                                instance.textLock.notify();
                            }
                        }
                    } else {
                        // A gap in the sequence throws the reply away, so the woken listFiles
                        // returns an empty list.
                        instance.responseText = null;
                        synchronized (instance.textLock) {
                            instance.textLock.notify();
                        }
                    }
                }
                break;
            case 3: // 文件数据
                // Each chunk pushes a pending -17 message back by 2000 ms, so it fires only after
                // 2 s with no file data.
                if (instance.workHandler.hasMessages(-17)) {
                    instance.workHandler.removeMessages(-17);
                    instance.workHandler.sendEmptyMessageDelayed(-17, 2000);
                }
                // Packet 0 resets the sequence and writes nothing; the first data chunk must be
                // numbered 1.
                if (packet.currentpacket == 0) {
                    instance.lastPacketIndex = 0;
                } else if (packet.lastpacket == -1) { // 传输被取消
                    instance.downloadSuccess = false;
                    synchronized (instance.fileLock) {
                        instance.fileLock.notify();
                    }
                } else if (packet.currentpacket > instance.lastPacketIndex) {
                    Message msg = instance.replyHandler.obtainMessage(instance.replyWhat);
                    // The whole data array is appended to tempFile; with 5 of 5 the progress is
                    // 100, so tempFile is copied to savePath.
                    if (packet.currentpacket == instance.lastPacketIndex + 1 && packet.lastpacket > 0 && data != null) {
                        instance.lastPacketIndex = packet.currentpacket;
                        FileUtils2.writeBytes(data, 0, data.length, instance.tempFile.getAbsolutePath(), true);
                        int percent = packet.currentpacket * 100 / packet.lastpacket;
                        if (percent == 100) {
                            StorageManager.copyFile(instance.tempFile.getAbsolutePath(), instance.savePath);
                            msg.obj = new File(instance.savePath);
                            instance.downloadSuccess = true;

                            synchronized (instance.fileLock) {
                                instance.fileLock.notify();
                            }
                        }
                        msg.arg1 = percent;
                        msg.arg2 = instance.replyType;
                    } else {
                        msg.arg1 = -1;
                        msg.arg2 = instance.replyType;
                        instance.cancelWait();
                    }
                    instance.replyHandler.sendMessage(msg);
                }
                break;
        }
    }
}
