package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static file helpers: delete and measure trees, read and append text, write byte ranges, and
 * resolve a content Uri to its file path.
 */
public class FileUtils2 {

    /**
     * Deletes file, or everything below a directory while the directory itself stays: the app
     * makes its folders once at start and goes on writing into them (the day's log, photos,
     * videos, music). Returns whether file itself was deleted, so a missing file or a directory
     * gives false.
     */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
                // a folder below goes with what it held
                child.delete();
            }
            return false;
        }
        return file.delete();
    }

    /**
     * Total length in bytes of file, or of every file below a directory.
     */
    public static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * The asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readAssetText(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readFileText(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return new String(readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The file's bytes as hex text, e.g. {0x67, 0x42} gives "6742"; H264DecodeThread turns it
     * back into bytes with AppUtils.hexStringToBytes. A file that cannot be read gives null.
     */
    public static String readFileAsHex(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                return AppUtils.bytesToHex(readAll(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends text to the file at path, creating it when missing.
     */
    public static void appendText(String path, String text) {
        try {
            FileWriter writer = new FileWriter(path, true);
            try {
                writer.write(text);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes length bytes of data from offset to the file at path, after its content when append
     * is true.
     */
    public static void writeBytes(byte[] data, int offset, int length, String path, boolean append) {
        try {
            FileOutputStream out = new FileOutputStream(path, append);
            try {
                out.write(data, offset, length);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The _data column (the file path) of the first row that uri and the selection match, or null
     * when there is none.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
