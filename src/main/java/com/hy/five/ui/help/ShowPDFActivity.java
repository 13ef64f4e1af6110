/*
 * Opens the PDF whose path arrives in the intent's "path" extra, puts the file's name in the
 * title, and loads the document from its first page with swipe and double-tap zoom. The back icon
 * goes through onBackPressed. onDestroy recycles the viewer before the base class tears the screen
 * down. Portrait and landscape use the same layout, so rotating the screen keeps its look.
 */
package com.hy.five.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.hy.five.R;
import com.hy.five.ui.BaseActivity;

import java.io.File;

import pdf.source.FileSource;

/**
 * Shows one downloaded manual. PDFMenuActivity passes the PDF's path as the extra "path"; the
 * pages scroll in a PDFView rendered by pdfium, and the back button closes the screen.
 */
public class ShowPDFActivity extends BaseActivity {

    public ImageView backImg;
    public TextView titleTv;
    public PDFView pdfView;

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_show_pdf;
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_show_pdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backImg = findViewById(R.id.backImg);
        titleTv = findViewById(R.id.title_tv);
        pdfView = findViewById(R.id.pdfView);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing "path" extra gives a null string, and new File(null) throws a
        // NullPointerException, so every caller must pass it.
        File file = new File(getIntent().getStringExtra("path"));
        titleTv.setText(file.getName());
        pdfView.fromSource(new FileSource(file))
                .enableSwipe(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .load();
    }

    @Override
    public void onDestroy() {
        pdfView.recycle();
        super.onDestroy();
    }
}
