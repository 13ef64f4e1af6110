/*
 * Fans out music events to every registered listener, calling the matching MusicEventListener
 * method on each in list order. The loops read the list size on each pass, so a listener added
 * during a dispatch also receives that event.
 */
package app.music;

import app.gl.frame.MVModelInfo;
import app.gl.frame.MVRawDataInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicEventDispatcher
{
    public static MusicEventDispatcher instance;
    /**
     * Registered listeners. Each dispatch method walks this list synchronously on the caller's
     * thread.
     */
    public List<MusicEventListener> listeners = new ArrayList<>();
    
    public void dispatchIndexChange(final int index, final boolean flag) {
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((MusicEventListener)this.listeners.get(i)).onIndexChanged(index, flag);
        }
    }
    
    public void dispatchItemChange(final MVRawDataInfo mvRawDataInfo, final boolean flag) {
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((MusicEventListener)this.listeners.get(i)).onItemChanged(mvRawDataInfo, flag);
        }
    }
    
    public void dispatchQueueUpdate(final MVModelInfo mvModelInfo) {
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((MusicEventListener)this.listeners.get(i)).onQueueUpdated(mvModelInfo);
        }
    }
    
    public void dispatchRefresh() {
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((MusicEventListener)this.listeners.get(i)).onRefresh();
        }
    }
    
    public void dispatchStateChange(final boolean flag, final MVModelInfo mvModelInfo) {
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((MusicEventListener)this.listeners.get(i)).onStateChanged(flag, mvModelInfo);
        }
    }
}
