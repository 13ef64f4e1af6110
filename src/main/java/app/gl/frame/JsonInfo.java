/*
 * Plain holder for a command exchange: a command code, a string parameter, a result code and a
 * report value, with getters and a one-line debug string.
 */
package app.gl.frame;

public class JsonInfo {
    /**
     * -1 means no command is set; the one-argument constructor overwrites it.
     */
    public int cmd = -1;
    public String param;
    public int result = 0;

    /**
     * Stays -1 until a caller assigns it.
     */
    public int report = -1;

    public JsonInfo() {
    }

    public JsonInfo(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
    public String getParam() {
        return param;
    }
    public int getReport() {
        return report;
    }
    public int getResult() {
        return result;
    }
    @Override
    public String toString() {
        return "JsonInfo{" +
                "cmd=" + cmd +
                "report=" + report +
                ", param='" + param + '\'' +
                ", result=" + result +
                '}';
    }
}
