package app.file;

import app.gl.frame.FileStats;

/**
 * Told each step of an FTP transfer: id is the step (0 done ... 5 progress), fileStats what has
 * been sent so far. Callers cast it to RelayResultCallback, which implements it.
 */
public interface ProgressListener {
    void onResult(int id, FileStats fileStats);
}
