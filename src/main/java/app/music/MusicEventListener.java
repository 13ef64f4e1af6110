/*
 * Callbacks for music events. MusicEventDispatcher calls onIndexChanged, onItemChanged,
 * onQueueUpdated, onRefresh and onStateChanged on each registered listener.
 */
package app.music;

import app.gl.filter.GlFilter;
import app.gl.frame.MVModelInfo;
import app.gl.frame.MVRawDataInfo;

public interface MusicEventListener
{
    void onDownloadChanged(final GlFilter filter);
    
    void onIndexChanged(final int index, final boolean flag);
    
    void onItemChanged(final MVRawDataInfo info, final boolean flag);
    
    void onQueueUpdated(final MVModelInfo info);
    
    void onRangeChanged(final int start, final int end);
    
    void onRefresh();
    
    void onStateChanged(final boolean flag, final MVModelInfo info);
}
