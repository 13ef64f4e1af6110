/*
 * Portrait entry point that inherits all CenterActivity behaviour without changes.
 */
package com.hy.five.ui.center;

public class CenterPortActivity extends CenterActivity {
}
