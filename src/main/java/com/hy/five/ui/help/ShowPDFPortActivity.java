package com.hy.five.ui.help;

/**
 * The portrait screen of ShowPDFActivity; it adds nothing.
 */
public class ShowPDFPortActivity extends ShowPDFActivity {
}
