/*
 * Portrait entry point that reuses SystemLogActivity unchanged.
 */
package com.hy.five.ui.systemLog;

public class SystemLogPortActivity extends SystemLogActivity {

}
