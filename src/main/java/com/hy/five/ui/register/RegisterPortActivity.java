/*
 * Portrait-named subclass that inherits all of RegisterActivity's behaviour unchanged.
 */
package com.hy.five.ui.register;

public class RegisterPortActivity extends RegisterActivity {
}
