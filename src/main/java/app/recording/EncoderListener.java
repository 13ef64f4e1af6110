/*
 * Declares an empty interface with no methods; VideoEncoder uses it as the type of its listener
 * field.
 */
package app.recording;

public interface EncoderListener {
}
