/*
 * Contract for a PDFView scroll handle: layout, scroll position, page number.
 */
package pdf.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    void setupLayout(PDFView pdfView);

    void setScroll(float position);

    void setPageNum(int pageNum);

}
