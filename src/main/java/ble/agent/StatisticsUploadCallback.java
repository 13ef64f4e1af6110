/*
 * Collects statistics packets from the device in the shared PacketCache and rebuilds the payload
 * when the last packet arrives. It then parses that payload into a StatisticsBean and posts it as
 * JSON to a signed server URL. Each onData call parses one SyncStatFileResponse: a negative reason
 * marks a data packet, while zero or above ends the transfer and clears the cache. The cache's
 * count field holds the date value of the transfer being collected, and its label, set by
 * SyncStatisticsCallback, supplies the serial.
 */
package ble.agent;

import android.util.ArrayMap;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;
import java.util.Objects;

import app.ble.protocol.response.SyncStatFileResponse;
import app.util.AppUtils;
import ota.push.ByteUtils;
import ota.push.DeviceAuthManager;
import ota.push.PacketCache;
import pen.util.PenLog;
import statistics.StatisticsBean;

public final class StatisticsUploadCallback implements DataCallback {
    public final BleAgent agent;
    /**
     * Used only to tag the log line below.
     */
    public final int sessionId;

    public StatisticsUploadCallback(BleAgent agent, int sessionId) {
        this.agent = agent;
        this.sessionId = sessionId;
    }

    @Override
    public void onData(byte[] data) {
        BleAgent agent = this.agent;
        int sessionId = this.sessionId;
        // If the bytes fail to parse, rsp stays null and onData does nothing further: the cache
        // and the pending responses are left untouched.
        SyncStatFileResponse rsp = null;
        boolean succ = false;
        try {
            rsp = new SyncStatFileResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PenLog.debug("BleAgentImpl", sessionId + " syncStatistics result: " + rsp);
        if (rsp != null) {
            succ = true;
            // PacketCache.instance is shared, so packets persist across onData calls and across
            // callback objects.
            PacketCache packetCache = PacketCache.instance;
            if (rsp.reason < 0) {
                // a new transfer id discards packets cached for the previous one
                int count = packetCache.count;
                // A count of 0 means nothing is being collected, so this date just claims the
                // cache; a different nonzero date drops the old packets first. Example: with count
                // 7, a packet with date 9 clears the packets and sets count to 9.
                if (count == 0) {
                    packetCache.count = rsp.date;
                } else if (count != rsp.date) {
                    packetCache.packets.clear();
                    packetCache.count = rsp.date;
                }
                // The packet is stored before the completion check so that the last packet itself
                // counts toward size.
                packetCache.packets.append(rsp.index, rsp.data);
                // the last packet has arrived: join, parse and upload
                succ = rsp.total != rsp.index + 1 || packetCache.packets.size() == rsp.total;
                if (rsp.total == rsp.index + 1 && succ) {
                    // Completion needs this packet's index to be the last and every packet to be
                    // cached. For example, total 5 completes on index 4 once 5 packets are held.
                    byte[] content = new byte[0];
                    // Packets are joined by looking up positions 0 through size minus one in turn,
                    // growing content from an empty array.
                    for (int i = 0; i < packetCache.packets.size(); ++i) {
                        content = ByteUtils.concat(content, packetCache.packets.get(i));
                    }
                    PenLog.info("StatisticsHelper", "origin data: " + ByteUtils.toHex(content));
                    // Header layout read below: 16-bit ver at offset 0, 32-bit rtcDay at offset 2,
                    // 16-bit user block length at offset 6, and the user block from offset 8.
                    StatisticsBean entity = new StatisticsBean();
                    StatisticsBean.StatUserItemBean statUserItemBean = new StatisticsBean.StatUserItemBean();
                    StatisticsBean.StatSetItemBean statSetItemBean = new StatisticsBean.StatSetItemBean();
                    // The serial comes from the cache label, not from the packet bytes.
                    entity.sn = packetCache.label;
                    entity.ver = (int)TntBleCommUtils.getInstance().readInt(16, content, 0);
                    entity.rtcDay = TntBleCommUtils.getInstance().readInt(32, content, 2);
                    int userBeanLen = (int)TntBleCommUtils.getInstance().readInt(16, content, 6);
                    PenLog.info("StatisticsHelper", "userBeanLen: " + userBeanLen);
                    // The user block is parsed only when it is at least 92 bytes and lies wholly
                    // inside content; length 92, for example, needs content of at least 100 bytes.
                    // Otherwise userItem stays null.
                    if (userBeanLen >= 92 && content.length >= 8 + userBeanLen) {
                        byte[] userBean = new byte[userBeanLen];
                        System.arraycopy(content, 8, userBean, 0, userBeanLen);
                        // offsetX advances by each field's width. After a 32-bit read the += 4
                        // sits inside the next call, so dword4 at offset 4 is followed by word8
                        // read at offset 8.
                        int offsetX = 0;
                        statUserItemBean.word0 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.word2 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.dword4 = TntBleCommUtils.getInstance().readInt(32, userBean, offsetX);
                        statUserItemBean.word8 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX += 4);
                        offsetX += 2;
                        statUserItemBean.word10 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.word12 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.word14 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        // Thirteen 16-bit values fill offsets 16 through 41.
                        int[] penStk = new int[13];
                        for (int i = 0; i < 13; ++i) {
                            penStk[i] = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                            offsetX += 2;
                        }
                        statUserItemBean.words16 = penStk;
                        // Ten more 16-bit values fill offsets 42 through 61, leaving offsetX at
                        // 62.
                        int[] tsCfg = new int[10];
                        for (int i = 0; i < 10; ++i) {
                            tsCfg[i] = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                            offsetX += 2;
                        }
                        statUserItemBean.words42 = tsCfg;
                        statUserItemBean.word62 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.dword64 = TntBleCommUtils.getInstance().readInt(32, userBean, offsetX);
                        statUserItemBean.word68 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX += 4);
                        offsetX += 2;
                        statUserItemBean.word70 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.word72 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.dword74 = TntBleCommUtils.getInstance().readInt(32, userBean, offsetX);
                        statUserItemBean.word78 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX += 4);
                        offsetX += 2;
                        statUserItemBean.word80 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.word82 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.word84 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.word86 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        offsetX += 2;
                        statUserItemBean.word88 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX);
                        // word88 occupies offsets 88 and 89, so word90 sits at offset 90, which is
                        // offsetX + 2.
                        if (userBeanLen > offsetX + 2) {
                            statUserItemBean.word90 = (int)TntBleCommUtils.getInstance().readInt(16, userBean, offsetX + 2);
                        }
                        entity.userItem = statUserItemBean;
                    } else {
                        PenLog.info("StatisticsHelper", "not statUserItemBean");
                    }
                    // The set block's 2-byte length follows the declared user block even when that
                    // block was skipped, so userBeanLen still moves the offset. Example:
                    // userBeanLen 92 puts the length at offset 100 and the set data at 102.
                    int offset = 8 + userBeanLen;
                    int setBeanLen = 0;
                    // If content ends before the length field, setBeanLen stays 0 and the set
                    // block is skipped.
                    if (content.length >= offset + 2) {
                        setBeanLen = (int)TntBleCommUtils.getInstance().readInt(16, content, offset);
                    }
                    offset += 2;
                    PenLog.info("StatisticsHelper", "setBeanLen: " + setBeanLen);
                    // At least 27 bytes are needed because the fixed fields through word25 end at
                    // offset 27; byte27 is read only when the block is longer.
                    if (setBeanLen >= 27 && content.length >= offset + setBeanLen) {
                        byte[] setBean = new byte[setBeanLen];
                        System.arraycopy(content, offset, setBean, 0, setBeanLen);
                        // Single bytes advance offsetY by 1 and 16-bit values by 2. dword18 at
                        // offset 18 is followed by byte22 through the inline += 4.
                        int offsetY = 0;
                        statSetItemBean.byte0 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte1 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte2 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.word3 = (int)TntBleCommUtils.getInstance().readInt(16, setBean, offsetY);
                        offsetY += 2;
                        statSetItemBean.word5 = (int)TntBleCommUtils.getInstance().readInt(16, setBean, offsetY);
                        offsetY += 2;
                        statSetItemBean.byte7 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte8 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte9 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte10 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte11 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte12 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte13 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.word14 = (int)TntBleCommUtils.getInstance().readInt(16, setBean, offsetY);
                        offsetY += 2;
                        statSetItemBean.word16 = (int)TntBleCommUtils.getInstance().readInt(16, setBean, offsetY);
                        offsetY += 2;
                        statSetItemBean.dword18 = TntBleCommUtils.getInstance().readInt(32, setBean, offsetY);
                        statSetItemBean.byte22 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY += 4);
                        ++offsetY;
                        statSetItemBean.byte23 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.byte24 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY);
                        ++offsetY;
                        statSetItemBean.word25 = (int)TntBleCommUtils.getInstance().readInt(16, setBean, offsetY);
                        if (setBeanLen > offsetY + 2) {
                            statSetItemBean.byte27 = (int)TntBleCommUtils.getInstance().readInt(8, setBean, offsetY + 2);
                        }
                        entity.setItem = statSetItemBean;
                    } else {
                        PenLog.info("StatisticsHelper", "not statSetItemBean");
                    }
                    PenLog.info("StatisticsHelper", "statistics bean:" + entity);
                    String statistics = null;
                    // Four formats cover which optional blocks were parsed, and sn, ver and rtcDay
                    // appear in every one. Locale.US keeps the %d output in ASCII digits whatever
                    // the device locale is.
                    if (entity.userItem != null && entity.setItem != null) {
                        statistics = String.format(Locale.US, "{\"sn\":\"%s\",\"ver\":%d,\"rtcDay\":%d,\"TntStatUserItem\":%s,\"TntStatSetItem\":%s}", entity.sn, entity.ver, entity.rtcDay, entity.userItem.toJson(), entity.setItem.toJson());
                    } else if (entity.userItem != null) {
                        statistics = String.format(Locale.US, "{\"sn\":\"%s\",\"ver\":%d,\"rtcDay\":%d,\"TntStatUserItem\":%s}", entity.sn, entity.ver, entity.rtcDay, entity.userItem.toJson());
                    } else if (entity.setItem != null) {
                        statistics = String.format(Locale.US, "{\"sn\":\"%s\",\"ver\":%d,\"rtcDay\":%d,\"TntStatSetItem\":%s}", entity.sn, entity.ver, entity.rtcDay, entity.setItem.toJson());
                    } else {
                        statistics = String.format(Locale.US, "{\"sn\":\"%s\",\"ver\":%d,\"rtcDay\":%d}", entity.sn, entity.ver, entity.rtcDay);
                    }
                    // The cache is reset before the network call, so a failed upload leaves
                    // nothing behind for the next transfer.
                    packetCache.packets.clear();
                    packetCache.count = 0;
                    PenLog.info("StatisticsHelper", statistics);
                    DeviceAuthManager manager = DeviceAuthManager.getInstance();
                    String path = "/recorder/device/saveOperation";
                    // DeviceAuthManager signs the path into the request URL, and the JSON travels
                    // as the operation form field.
                    String url = manager.buildSignedUrl(path);
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("operation", statistics);
                    // The response body is returned from this call, so onData waits for the server
                    // before deciding succ.
                    String respData = AppUtils.postFormRequest(manager.context, url, params);
                    // Success is a body containing the literal text {"errcode":0, anywhere; a null
                    // body or any other text counts as failure.
                    if (respData != null && respData.contains("{\"errcode\":0,")) {
                        succ = true;
                    } else {
                        succ = false;
                    }
                }
            } else {
                // A reason of zero or above ends the transfer, so any collected packets are
                // discarded.
                packetCache.packets.clear();
                packetCache.count = 0;
            }
            // For an ending reason the pending responses under 61 are removed and the reason is
            // logged with the date; sendStatistics is not called.
            if (rsp.reason >= 0) {
                Objects.requireNonNull(agent);
                agent.bluetoothManager.removeResponses(61);
                PenLog.warn("BleAgentImpl", rsp.date + " syncStatistics Reason:" + rsp.reason);
            } else if (rsp.total == rsp.index + 1) {
                Objects.requireNonNull(agent);
                agent.bluetoothManager.removeResponses(61);
                if (succ) {
                    agent.sendStatistics(rsp.date);
                } else {
                    PenLog.warn("BleAgentImpl", rsp.date + " uploadStatistics Fail");
                }
            }
        }
    }
}
