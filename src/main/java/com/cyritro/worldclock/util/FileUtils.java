/*
 * Provides file locations in the app's cache and files directories and copies data byte for byte.
 * copyFile opens both files, hands the loop to copyStream and closes the streams itself.
 */
package com.cyritro.worldclock.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static File createTempDbFile(Context context) throws IOException {
        // createTempFile creates an empty file with a unique part between the tad_ prefix and the
        // .appdb suffix, so each call gets a new name.
        return File.createTempFile(
                "tad_", 
                ".appdb", 
                context.getCacheDir()
        );
    }

    public static File getFileInFilesDir(Context context, String fileName) {
        // This only builds the path and does not create or check the file.
        File filesDir = context.getFilesDir();
        return new File(filesDir, fileName);
    }

    public static void copyFile(File originFile, File destinationFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(originFile);
            // FileOutputStream creates the destination or truncates it, so an existing file is
            // replaced.
            outputStream = new FileOutputStream(destinationFile);

            copyStream(inputStream, outputStream);
        } finally {
            // Each stream is closed on its own, so an input opened before the output failed to
            // open still gets closed.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop, and up to 1024 bytes move per
        // pass.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
    }
}
