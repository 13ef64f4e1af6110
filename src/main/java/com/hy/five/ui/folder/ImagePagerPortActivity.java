/*
 * Subclass that takes all of ImagePagerActivity's behavior and adds nothing.
 */
package com.hy.five.ui.folder;

public class ImagePagerPortActivity extends ImagePagerActivity {
}
