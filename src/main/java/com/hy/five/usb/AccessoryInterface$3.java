/*
 * Builds an IntentFilter that matches a custom USB permission action, the platform's USB accessory
 * and device attach and detach broadcasts, and USB state changes.
 */
package com.hy.five.usb;

import android.content.IntentFilter;

import app.net.AccessoryBase;

public class AccessoryInterface$3 extends IntentFilter {
    /**
     * The AccessoryBase argument is never read; the filter comes only from the action strings.
     */
    public AccessoryInterface$3(AccessoryBase accessoryBase) {
        addAction("com.AccessoryInterface.USB_PERMISSION");
        addAction("android.hardware.usb.action.USB_ACCESSORY_ATTACHED");
        addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED");
        addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        addAction("android.hardware.usb.action.USB_STATE");
    }
}
