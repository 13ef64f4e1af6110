/*
 * Message record whose toString returns the same fixed id, sign and version text on every call.
 */
package app.info;

public class MessageInfo {

    public MessageInfo(String id, String sign, String ver) {
    }


    @Override
    public String toString() {
        return "MessageInfo{" +
                "id='" + "12345678" + '\'' +
                ", sign='" + "Sample App" + '\'' +
                ", ver='" + "2.0" + '\'' +
                '}';
    }
}
