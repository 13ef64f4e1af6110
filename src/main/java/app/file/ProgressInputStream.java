/*
 * Counts the bytes read through a wrapped stream and sends step 5 with the running total to the
 * listener, cast to RelayResultCallback, each time more than 10240 bytes have been read since the
 * last report.
 */
package app.file;

import app.gl.frame.FileStats;
import app.head.presenter.RelayResultCallback;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

	public InputStream source;
	public long bytesRead;
	public long lastReported;
	public ProgressListener listener;
	public FileStats progress;
	public boolean closed;

	public ProgressInputStream(InputStream source, ProgressListener listener,
							   FileStats progress) {
		super();
		this.source = source;
		bytesRead = 0;
		lastReported = 0;
		this.listener = listener;
		this.progress = progress;
		closed = false;
	}

	// 累计已读字节数，每超过 10KB 通知一次进度
	public final int countBytes(int nNewBytes) {
		// End of stream (-1) adds nothing. Example: three 4096-byte reads reach 12288, which is
		// over 10240, so one report goes out and the next is measured from 12288.
		if (nNewBytes > 0) {
			bytesRead += nNewBytes;
		}
		if (bytesRead - lastReported > 1024 * 10) {

			if (progress != null) {
				progress.lastModified=bytesRead;
			}
			((RelayResultCallback) listener).onResult(5, progress);
			lastReported = bytesRead;
		}
		return nNewBytes;
	}

	@Override
	public void close() throws IOException {
		super.close();
		// Only marks this stream closed, and a second call throws; the caller closes the source
		// itself, as upload does.
		if (!closed) {
			closed = true;
		} else {
			throw new IOException("already closed");
		}
	}

	@Override
	public int read() throws IOException {
		int value = source.read();
		countBytes(value >= 0 ? 1 : value);
		return value;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		return countBytes(source.read(buffer, byteOffset, byteCount));
	}

}
