/*
 * Subclasses FolderActivity without adding or overriding anything, so it behaves exactly like
 * FolderActivity.
 */
package com.hy.five.ui.folder;

public class FolderPortActivity extends FolderActivity {
}
