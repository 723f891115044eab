package com.lanvolia.core.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Package utility class
 **/
public final class PackageUtil {

    /**
     * Format for package file path under files directory
     **/
    private static final String PACKAGE_FILE_PATH_FORMAT = "%1$s/%2$s.apk";

    /**
     * Format for package folder path under files directory
     **/
    private static final String PACKAGE_FOLDER_PATH_FORMAT = "%1$s/%2$s";

    /**
     * The mime type of package file
     **/
    private static final String PACKAGE_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * <p>Generates a unique file path to download file</p>
     *
     * <p>Used by {@link #download(Context, String, String, String, DownloadReceiver)}
     * to generate relative path to external files directory</p>
     *
     * <p>Returned path is relative to the external files directory</p>
     *
     * @param context   context to resolve external files directory
     * @param folderKey unique folder key value
     * @return unique file path
     **/
    private static String generatePackageFilePath(Context context, String folderKey) {
        String filePath = String.format(
                PACKAGE_FILE_PATH_FORMAT,
                folderKey,
                Long.toString(new Date().getTime()));

        // ensure folders are generated to target installation files
        File downloadFolder = new File(String.format(
                PACKAGE_FOLDER_PATH_FORMAT,
                context.getExternalFilesDir(null),
                folderKey));
        if (!downloadFolder.exists()) {
            downloadFolder.mkdir();
        }

        return filePath;
    }

    /**
     * <p>Allows all possible applications related with given {@code intent}
     * to access URI given content</p>
     *
     * <p>Used for the install intent on API 24 and newer</p>
     *
     * @param context context to access package manager
     * @param intent  to resolve related installer applications
     * @param uri     URI to content provider
     * @param flag    to working mode of URI access
     **/
    private static void grantUriPermissions(Context context, Intent intent, Uri uri, int flag) {
        List<ResolveInfo> resolvedListOfApps = context.getPackageManager().queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
        );

        for (ResolveInfo resolvedApp : resolvedListOfApps) {
            context.grantUriPermission(resolvedApp.activityInfo.packageName, uri, flag);
        }
    }

    /**
     * <p>Downloads package from given {@code url}</p>
     *
     * @param context            context to access {@link DownloadManager}
     * @param packageFileUrl     URL of file to be downloaded
     * @param packageFolderPath  custom folder path of file
     * @param downloadNotifTitle notification title that shown in Downloads Manager functionality
     * @param downloadReceiver   listener of download state that implements {@link DownloadReceiver} class
     **/
    public static void download(Context context,
                                String packageFileUrl,
                                String packageFolderPath,
                                String downloadNotifTitle,
                                DownloadReceiver downloadReceiver) {
        String packageLocalPath = generatePackageFilePath(context, packageFolderPath);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(packageFileUrl));
        request.setTitle(downloadNotifTitle);
        request.setDestinationInExternalFilesDir(context, null, packageLocalPath);

        // register broadcast receiver to keep track of download
        context.registerReceiver(
                downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // send request to download manager and set download ID
        downloadReceiver.setDownloadId(downloadManager.enqueue(request));
    }

    /**
     * <p>Prepares for installing given {@code packageFileUrl} by having
     * local path and passing it to broadcast receiver that actually starts installation
     * via built-in package installers of devices after finishing the download</p>
     *
     * @param context              context to pass through methods
     * @param packageFileUrl       URL of file to be updated
     * @param packageFolderPath    custom folder path of file
     * @param downloadNotifTitle   notification title that shown in Downloads Manager functionality
     * @param packageFileProvider  file provider authority to generate file URI for built-in
     *                             package installers
     * @param installListener      listener notified when installation has been started,
     *                             needs to override {@link InstallListener#onInstallStarted(String)}
     **/
    public static void install(Context context,
                               String packageFileUrl,
                               String packageFolderPath,
                               String downloadNotifTitle,
                               String packageFileProvider,
                               InstallListener installListener) {
        download(
                context,
                packageFileUrl,
                packageFolderPath,
                downloadNotifTitle,
                new DownloadReceiver() {
                    @Override
                    protected void onDownloadCompleted(String fileUrl, String fileUri) {
                        Uri packageFileUri = Uri.parse(fileUri);
                        Intent packageInstallIntent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(context,
                                    packageFileProvider,
                                    new File(Uri.parse(fileUri).getPath()));
                            packageInstallIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                            packageInstallIntent.setData(contentUri);
                            packageInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            grantUriPermissions(context,
                                    packageInstallIntent,
                                    contentUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            packageInstallIntent = new Intent(Intent.ACTION_VIEW);
                            packageInstallIntent.setDataAndType(
                                    packageFileUri,
                                    PACKAGE_MIME_TYPE);
                            packageInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(packageInstallIntent);
                        installListener.onInstallStarted(fileUrl);
                    }
                });
    }

    /**
     * Broadcast receiver to listen download completion
     **/
    public abstract static class DownloadReceiver extends BroadcastReceiver {

        /**
         * The id of started download request from download manager
         **/
        public long downloadId;

        /**
         * Return {@link #downloadId}
         *
         * @return {@link #downloadId}
         **/
        public long getDownloadId() {
            return downloadId;
        }

        /**
         * Set {@link #downloadId}
         *
         * @param downloadId The id of started download request from download manager
         **/
        public void setDownloadId(long downloadId) {
            this.downloadId = downloadId;
        }

        /**
         * Called when download finishes
         *
         * @param fileUrl file URL
         * @param fileUri file path
         **/
        protected abstract void onDownloadCompleted(String fileUrl, String fileUri);

        /**
         * Returns int value of column that looked for
         *
         * @param cursor     query result cursor
         * @param columnName name of column
         * @return int value of column
         **/
        private int getIntColumn(Cursor cursor, String columnName) {
            return cursor.getInt(cursor.getColumnIndex(columnName));
        }

        /**
         * Returns string value of column that looked for
         *
         * @param cursor     query result cursor
         * @param columnName name of column
         * @return String value of column
         **/
        private String getStringColumn(Cursor cursor, String columnName) {
            return cursor.getString(cursor.getColumnIndex(columnName));
        }

        /**
         * <p>Listens for download completion broadcasts
         * and calls {@link #onDownloadCompleted(String, String)} if
         * the broadcast is for {@link #downloadId} and the download succeeded</p>
         *
         * @param context context to resolve download manager
         * @param intent  broadcasted intent
         **/
        @Override
        public void onReceive(Context context, Intent intent) {
            // check if the broadcast message is about our download
            long receivedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (receivedDownloadId == this.getDownloadId()) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(receivedDownloadId);
                Cursor cursor = downloadManager.query(query);

                // if download is successful, start the intent
                if (cursor.moveToFirst()
                        && getIntColumn(cursor, DownloadManager.COLUMN_STATUS) == DownloadManager.STATUS_SUCCESSFUL) {
                    String fileUrl = getStringColumn(cursor, DownloadManager.COLUMN_URI);
                    String fileUri = getStringColumn(cursor, DownloadManager.COLUMN_LOCAL_URI);
                    onDownloadCompleted(fileUrl, fileUri);
                }
                cursor.close();

                // remove registered receiver after use
                context.unregisterReceiver(this);
            }
        }
    }

    /**
     * Listener to notify that installation of the downloaded package has been started
     **/
    public interface InstallListener {

        /**
         * <p>Called after the install intent of the downloaded package has been started</p>
         *
         * @param fileUrl URL of downloaded file
         **/
        void onInstallStarted(String fileUrl);
    }

}
