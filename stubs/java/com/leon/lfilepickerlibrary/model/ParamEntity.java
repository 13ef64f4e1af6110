/*
 * Stand-in for the LFilePicker library (com.leon:lfilepickerlibrary, not served): its picker
 * settings, handed to the picker activity as the Serializable extra "param". Only the fields the
 * app reads or writes.
 */
package com.leon.lfilepickerlibrary.model;

import java.io.Serializable;

public class ParamEntity implements Serializable {
    public String title;
    /** Toolbar title colour, "#RRGGBB"; null keeps the theme's. */
    public String titleColor;
    /** Toolbar colour, "#RRGGBB"; null keeps the theme's. */
    public String backgroundColor;
    /** Text appearance of the toolbar title; 0 keeps the theme's. */
    public int titleStyle;
    public int theme;
    /** Label of the confirm button; null uses the app's "choose" text. */
    public String confirmText;
    /** Toast when confirming with nothing chosen; null uses the app's text. */
    public String noSelectionText;
    public boolean multiMode;
    /** true picks files, false picks a folder. */
    public boolean fileMode;
    /** Most files one pick may return; 0 means no limit. */
    public int maxCount;
    /** true keeps files of at least filterLimit bytes, false those of at most filterLimit. */
    public boolean filterFlag;
    public long filterLimit;
    /** Folder shown first; null or empty starts at the external storage root. */
    public String startPath;
    /** Name endings of the files listed, e.g. ".bin"; null lists every file. */
    public String[] fileTypes;
    /** 0 yellow, 1 blue, 2 green file and folder icons. */
    public int iconStyle;
}
