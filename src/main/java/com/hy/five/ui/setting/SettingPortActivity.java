/*
 * Portrait variant of the settings screen; all behaviour comes from SettingActivity.
 */
package com.hy.five.ui.setting;

public class SettingPortActivity extends SettingActivity {
}
