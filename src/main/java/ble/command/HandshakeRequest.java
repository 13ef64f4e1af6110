package ble.command;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Command 1, the handshake. The first one (login 0) carries the app's uuid for the pen and the
 * pen's advertised version; the pen answers with its device info (older pens) or its serial
 * (newer pens), and those then get the second one (login 1), which adds the password and the
 * sign key. Strings go as a length byte and their UTF-8 bytes; null goes as length 0.
 */
public class HandshakeRequest {
    private final int sessionId;
    private final int login;
    private final String uuid;
    private final int version;
    private final String password;
    private final String signKey;

    public HandshakeRequest(int sessionId, int login, String uuid, int version) {
        this(sessionId, login, uuid, version, null, null);
    }

    public HandshakeRequest(int sessionId, int login, String uuid, int version, String password, String signKey) {
        this.sessionId = sessionId;
        this.login = login;
        this.uuid = uuid;
        this.version = version;
        this.password = password;
        this.signKey = signKey;
    }

    public byte[] toBytes() {
        byte[] uuidBytes = bytesOf(uuid);
        byte[] passwordBytes = bytesOf(password);
        byte[] keyBytes = bytesOf(signKey);
        return ByteBuffer.allocate(10 + uuidBytes.length + passwordBytes.length + keyBytes.length)
                .put((byte) 1).putShort((short) 1).put((byte) sessionId).put((byte) login).putShort((short) version)
                .put((byte) uuidBytes.length).put(uuidBytes)
                .put((byte) passwordBytes.length).put(passwordBytes)
                .put((byte) keyBytes.length).put(keyBytes).array();
    }

    private static byte[] bytesOf(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
