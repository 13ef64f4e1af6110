/*
 * Inherits every behaviour of ScalePlayerActivity unchanged, adding no members.
 */
package com.hy.five.ui.folder;

public class ScalePlayerPortActivity extends ScalePlayerActivity {


}
