/*
 * Base activity that calls createPresenter during onCreate, right after super.onCreate, so
 * subclasses build their presenter as part of creation; the returned presenter is not kept here.
 */
package com.hy.five.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.bridge.handler.OrientationProvider;
import app.base.BasePresenter;

public abstract class BaseMVPActivity<P extends BasePresenter<OrientationProvider>> extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }

    public abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
