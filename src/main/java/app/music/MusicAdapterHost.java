/*
 * Marker type for music adapter hosts; the click listeners cast it to MusicFragmentRef.
 */
package app.music;

public interface MusicAdapterHost {
}
