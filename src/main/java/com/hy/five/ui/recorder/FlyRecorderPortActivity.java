/*
 * Subclasses FlyRecorderActivity without adding or overriding any member.
 */
package com.hy.five.ui.recorder;

public class FlyRecorderPortActivity extends FlyRecorderActivity {

}
