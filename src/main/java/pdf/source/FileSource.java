/*
 * Opens the given file read-only in place, with no copying, and passes the descriptor and password
 * to Pdfium. Because file is public and not final, it can change before createDocument runs.
 */
package pdf.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FileSource implements DocumentSource {

    public File file;

    public FileSource(final File file) {
        this.file = file;
    }

    @Override
    public PdfDocument createDocument(final Context context, final PdfiumCore core, final String password) throws IOException {
        return core.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}
