/*
 * Holds no state; toString returns the same fixed text on every call.
 */
package app.info;

public class CenterMallInfo {

    @Override
    public String toString() {
        return "CenterMallInfo{id=0, title='null', url='null', image='null', platformId=0}";
    }
}
