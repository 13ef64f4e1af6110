/*
 * Subclasses MainActivity without adding or overriding any member.
 */
package com.hy.five.ui.main.view;

public class MainPortActivity extends MainActivity {
}
