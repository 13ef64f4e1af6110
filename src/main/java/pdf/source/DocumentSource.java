package pdf.source;

import android.content.Context;

import app.model.DataHolder;

import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * Builds a Pdfium document, passing the password through for encrypted files.
 */
public interface DocumentSource {
    DataHolder createDocument(Context context, PdfiumCore core, String password) throws IOException;
}
