/*
 * Subclass of PDFMenuActivity that adds and overrides nothing, so it behaves exactly like its
 * parent.
 */
package com.hy.five.ui.help;

public class PDFMenuPortActivity extends PDFMenuActivity {
}
