package pdf.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * Builds a Pdfium document, passing the password through for encrypted files. It is the viewer
 * library's source type, so PDFView.fromSource takes these sources.
 */
public interface DocumentSource extends com.github.barteksc.pdfviewer.source.DocumentSource {
    @Override
    PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException;
}
