/*
 * Stand-in for the LFilePicker library (com.leon:lfilepickerlibrary, not served): the filter of
 * its listings. Folders always pass; files pass when their name ends with one of the types.
 */
package com.leon.lfilepickerlibrary.filter;

import java.io.File;
import java.io.FileFilter;

public class LFileFilter implements FileFilter {
    private final String[] types;

    /** types: name endings such as ".bin"; null or empty lets every file pass. */
    public LFileFilter(String[] types) {
        this.types = types;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() || types == null || types.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (String type : types) {
            if (name.endsWith(type.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
