package com.hy.five.ui.login;

/**
 * 登录
 */
public class LoginPortActivity extends LoginActivity {

}
