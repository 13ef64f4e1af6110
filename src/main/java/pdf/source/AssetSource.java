/*
 * Copies a named app asset into the cache directory as "<name>-pdfview.pdf", then opens that copy
 * read-only and passes it with the password to Pdfium. Each call rewrites the copy.
 */
package pdf.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetSource implements DocumentSource {

    public final String assetName;

    public AssetSource(final String assetName) {
        this.assetName = assetName;
    }

    @Override
    public PdfDocument createDocument(final Context context, final PdfiumCore core, final String password) throws IOException {
        final File tempFile = new File(context.getCacheDir(), assetName + "-pdfview.pdf");
        // A name containing a slash maps to subfolders under the cache directory, which must exist
        // before the stream opens.
        if (assetName.contains("/")) {
            tempFile.getParentFile().mkdirs();
        }

        final InputStream asset = context.getAssets().open(assetName);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(tempFile);
            byte buffer[] = new byte[1024];
            int size;
            // Copies in 1024-byte chunks until read returns -1.
            while ((size = asset.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
        } finally {
            // The nested finally closes the output even when closing the asset throws.
            try {
                if (asset != null) {
                    asset.close();
                }
            } finally {
                if (output != null) {
                    output.close();
                }
            }
        }

        return core.newDocument(ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }

}
