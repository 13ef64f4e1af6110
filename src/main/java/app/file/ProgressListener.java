package app.file;

/**
 * Has no methods. Callers cast it to RelayResultCallback, which implementations must also
 * implement.
 */
public interface ProgressListener {
}
