/*
 * Inherits the whole reset-password flow unchanged, under a separate activity class.
 */
package com.hy.five.ui.register;

public class RetrievePasswordPortActivity extends RetrievePasswordActivity {

}
