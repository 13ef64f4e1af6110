/*
 * Adds nothing and behaves exactly as AvatarChangeActivity under another activity name.
 */
package com.hy.five.ui.center.avatar;

public class AvatarChangePortActivity extends AvatarChangeActivity{

}
