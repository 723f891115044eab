package com.lanvolia.core.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URI;
import java.util.Date;

/**
 * File utility class
 **/
public final class FileUtil {

    /**
     * Prefix of file URIs
     **/
    public static final String URI_PREFIX = "file://";

    /**
     * Extension for backing up files
     **/
    private static final String BACKUP_EXTENSION = ".backup";

    /**
     * Milliseconds in a day
     **/
    private static final long MILLISECONDS_IN_DAY = 86_400_000;

    /**
     * Constructs file utility
     **/
    private FileUtil() {
        super();
    }

    /**
     * Returns actual file system path of given URI string
     *
     * @param uri file URI
     * @return actual file path
     **/
    public static final String getActualPath(String uri) {
        return uri.startsWith(URI_PREFIX) ? URI.create(uri).getPath() : uri;
    }

    /**
     * <p>Constructs {@link File} for given file URI</p>
     *
     * @param fileUri file URI
     * @return {@link File} object
     **/
    public static File openFile(String fileUri) {
        return new File(getActualPath(fileUri));
    }

    /**
     * Returns absolute download path of file
     *
     * @return absolute file path
     **/
    public static String getDownloadPath() {
        return Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString();
    }

    /**
     * Returns absolute download path of given filename
     *
     * @param filename name of file
     * @return absolute file path
     **/
    public static String getDownloadPath(String filename) {
        return FileUtil.getDownloadPath() + "/" + filename;
    }

    /**
     * Constructs file URI of given {@code filename} to download path folder
     *
     * @param filename name of file
     * @return file URI
     **/
    public static Uri getDownloadUri(String filename) {
        return Uri.parse(FileUtil.URI_PREFIX + getDownloadPath(filename));
    }

    /**
     * Checks file with given URI exists or not
     *
     * @param fileUri file URI
     * @return {@code true} as long as exists, {@code false} otherwise
     **/
    public static boolean exists(String fileUri) {
        File file = FileUtil.openFile(fileUri);
        return file.exists();
    }

    /**
     * <p>Returns latest modification date of file with given URI</p>
     *
     * @param fileUri file URI
     * @return modification date of file
     **/
    public static Date getLastModifiedDate(String fileUri) {
        File file = FileUtil.openFile(fileUri);
        return new Date(file.lastModified());
    }

    /**
     * Returns file size for file with the given {@code fileUri}
     *
     * @param fileUri file URI
     * @return if file exists returns the size of file in kB, otherwise 0
     **/
    public static int getFileSize(String fileUri) {
        int size = 0;
        File file = FileUtil.openFile(fileUri);
        if (file.exists()) {
            size = (int) (file.length() / 1024);
        }
        return size;
    }

    /**
     * Returns file name for file with the given {@code fileUri}
     *
     * @param fileUri file URI
     * @return if file exists returns the file name, otherwise empty string
     **/
    public static String getFileName(String fileUri) {
        String filename = "";
        File file = FileUtil.openFile(fileUri);
        if (file.exists()) {
            filename = file.getName();
        }
        return filename;
    }

    /**
     * <p>Returns mime type of given file resource, resolved from its extension</p>
     *
     * @param context {@link Context} of caller
     * @param fileUri URI of file to get its mime type
     * @return mime type
     **/
    public static String getMimeType(Context context, String fileUri) {
        Uri uri = Uri.fromFile(FileUtil.openFile(fileUri));
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(
                        fileExtension.toLowerCase()
                );
    }

    /**
     * Removes file with given URI
     *
     * @param fileUri file URI
     **/
    public static void deleteFile(String fileUri) {
        File file = FileUtil.openFile(fileUri);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Renames file from {@code fileUri} to {@code newFileUri}
     *
     * @param fileUri    old name of file
     * @param newFileUri new name of file
     **/
    public static void renameFile(String fileUri, String newFileUri) {
        deleteFile(newFileUri);
        File file = FileUtil.openFile(fileUri);
        File newFile = FileUtil.openFile(newFileUri);
        if (file.exists()) {
            file.renameTo(newFile);
        }
    }

    /**
     * Renames file by appending {@link #BACKUP_EXTENSION}
     *
     * @param fileUri file URI
     **/
    public static void backup(String fileUri) {
        if (exists(fileUri)) {
            renameFile(fileUri, fileUri + BACKUP_EXTENSION);
        }
    }

}
