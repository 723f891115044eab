/*
 * Static helpers that load images into ImageViews, with local files going through Picasso and
 * remote URLs through Universal Image Loader. The static initializer configures the loader
 * singleton with PhotoDownloader when the class is first used, so loadFromUrl runs against that
 * configuration.
 */
package com.lanvolia.lighthouse.v3.service;

import android.content.Context;
import android.widget.ImageView;

import com.lanvolia.core.util.FileUtil;
import com.lanvolia.lighthouse.LighthouseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

public class PhotoService extends BaseService {

    static {

        Context context = LighthouseApplication.getCurrent();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new PhotoDownloader(context))
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * fit sizes the image to the ImageView's measured size, and centerCrop fills the view,
     * cropping any overflow.
     */
    public static void loadFromFile(Context context, String photoFilePath, ImageView imageView) {
        Picasso.with(context)
                .load(FileUtil.openFile(photoFilePath))
                .fit()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Each URL is cached in memory and on disk, so repeated loads of the same image can skip the
     * network.
     */
    public static void loadFromUrl(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build());
    }

}
