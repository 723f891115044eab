/*
 * Compresses one file into an archive at the same path plus ".zip", holding a single entry, and
 * returns the archive's path. The input is copied in BUFFER-sized chunks.
 */
package com.lanvolia.core.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {
    private static final int BUFFER = 2048;
    private static final String ZIP_EXTENSION = ".zip";

    private ZipUtil() {
    }

    public static String zip(final String filePath) throws IOException {
        final byte[] data = new byte[BUFFER];

        final String zippedFilePath = filePath + ZIP_EXTENSION;
        final FileInputStream fileInputStream = new FileInputStream(filePath);
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(zippedFilePath);
            try {
                final ZipOutputStream zipOutputStream =
                        new ZipOutputStream(new BufferedOutputStream(fileOutputStream));

                BufferedInputStream bufferedInputStream =
                        new BufferedInputStream(fileInputStream, BUFFER);

                // The entry name is the text after the last slash. With no slash, lastIndexOf
                // gives -1, so the whole path becomes the name.
                final ZipEntry entry =
                        new ZipEntry(filePath.substring(filePath.lastIndexOf("/") + 1));
                zipOutputStream.putNextEntry(entry);

                int count;
                while ((count = bufferedInputStream.read(data, 0, BUFFER)) != -1) {
                    zipOutputStream.write(data, 0, count);
                }

                // Closing the zip stream finishes the entry and writes the archive directory. That
                // must happen before the file streams are closed in the finally blocks.
                bufferedInputStream.close();
                zipOutputStream.close();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            fileInputStream.close();
        }
        return zippedFilePath;
    }
}
