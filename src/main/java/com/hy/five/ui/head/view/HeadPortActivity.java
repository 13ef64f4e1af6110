/*
 * Subclass of HeadActivity that adds and overrides nothing, so it behaves exactly like its parent.
 */
package com.hy.five.ui.head.view;

public class HeadPortActivity extends HeadActivity {
}
