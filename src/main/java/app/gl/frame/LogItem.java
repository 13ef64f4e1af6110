package app.gl.frame;

/**
 * One row of the log-type list: its title, whether it is ticked, and the bit it adds to the log
 * mask when ticked.
 */
public class LogItem {
    public String title;
    public boolean checked;
    public int mask;
}
