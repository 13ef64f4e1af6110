/*
 * Holds a lookup key and a starting page. The two-argument constructor sets the key to an empty
 * string rather than null.
 */
package app.info;

public class Music2AidedInfo {
    public String key;
    public int pageStart;


    public Music2AidedInfo(String key, int pageSize, int pageStart) {
        this.key = key;
        this.pageStart = pageStart;
    }

    public Music2AidedInfo(int pageSize, int pageStart) {
        this.key = "";
        this.pageStart = pageStart;
    }

    @Override
    public String toString() {
        // the page size is always reported as 10
        return "Music2AidedInfo{" +
                "key='" + key + '\'' +
                ", pageSize=" + 10 +
                ", pageStart=" + pageStart +
                '}';
    }
}
