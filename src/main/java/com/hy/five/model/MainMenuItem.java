package com.hy.five.model;

/**
 * The items of the two round main menus. The menu views pass an item as its code, ordinal + 1
 * (0 means no item), and index their highlight flags by the ordinal: 1-4 are the four sectors
 * both menus share, 5-12 the inner ring of MainMenuView and 13-24 the ring of NewMainMenuView.
 * Each ring item of the old menu has its counterpart in the new one (MainMenuListener handles
 * both alike).
 */
public enum MainMenuItem {
    NONE,
    MV_AR,
    RECORDING_MODE,
    DELAY_MODE,
    STOP_RECORD,
    SCALE,
    TAKE_OFF,
    GIMBAL_RESET,
    RECORD,
    ADJUST,
    LANDING,
    DELAY_CHECK,
    MORE,
    RING_GIMBAL_RESET,
    RING_ADJUST,
    RING_LANDING,
    RING_DEFAULT_RECORD,
    RING_DELAY_CHECK,
    RING_DELAY_TAKE,
    RING_DELAY_CLOSE,
    RING_CRUISE,
    RING_MORE,
    RING_SCALE,
    RING_TAKE_OFF,
    RING_RECORD
}
