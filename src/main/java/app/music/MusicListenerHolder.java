/*
 * Holds the list of registered MusicChangeListeners plus a static instance slot.
 */
package app.music;

import java.util.ArrayList;
import java.util.List;

public class MusicListenerHolder {
    public List<MusicChangeListener> listeners = new ArrayList<>();
    public static MusicListenerHolder instance;
}
