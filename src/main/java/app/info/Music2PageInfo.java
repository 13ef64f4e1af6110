/*
 * Paging figures (total, size and current page) stored as given, with no check that relates
 * current to total or size.
 */
package app.info;

public class Music2PageInfo {

    public int total;
    public int size;
    public int current;


    public Music2PageInfo(int total, int size, int current) {
        this.total = total;
        this.size = size;
        this.current = current;
    }


    @Override
    public String toString() {
        return "Music2PageInfo{" +
                "total=" + total +
                ", size=" + size +
                ", current=" + current +
                '}';
    }
}
