/*
 * Writes a Bitmap as a JPEG into a DCIM subfolder named after the app on external storage;
 * saveBitmap calls getDcimPath on every save, which creates the folder when it is absent.
 */
package com.prirelix.lemai.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    private static final String androidDataDir = "Android/data/" + UiUtils.getPackageName();

    /**
     * Returns the folder path with a trailing separator. The mkdirs result is not checked, so a
     * failure to create the folder only shows up when a file is written there.
     */
    public static String getDcimPath() {
        StringBuilder builder=new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.append(File.separator);
        builder.append("DCIM");
        builder.append(File.separator);
        builder.append(UiUtils.getAppName());
        builder.append(File.separator);
        File file=new File(builder.toString());
        if (!file.exists()){
            file.mkdirs();
        }
        return builder.toString();
    }
    public static File saveBitmap(final Bitmap bitmap, final String name)  {
        File file = new File(getDcimPath(), name);
        BufferedOutputStream bos=null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG,100, bos);
            bos.flush();
        } catch (IOException e) {
            Logger.logError(e.getMessage(), e);
        } finally {
            IoUtils.closeQuietly(bos);
        }
        // The File is returned even when writing failed, because an IOException is only logged. An
        // existing file with the same name is overwritten.
        return file;
    }
}
