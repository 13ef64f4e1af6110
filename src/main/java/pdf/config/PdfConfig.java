/*
 * Holds DEFAULT_SPACING, Math.pow(10, 2) cast to int, which is 100.
 */
package pdf.config;

public interface PdfConfig {
    int DEFAULT_SPACING = (int) (Math.pow(10, 2));
}
