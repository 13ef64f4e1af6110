/*
 * Portrait-named subclass that inherits all password-check behaviour unchanged.
 */
package com.hy.five.ui.register;

public class RegisterCheckPortActivity extends RegisterCheckActivity {
}
