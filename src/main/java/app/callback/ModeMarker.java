/*
 * Marker interface with no methods; implementing it adds only the type.
 */
package app.callback;

public interface ModeMarker {
}
