/*
 * Android creates this Application subclass once per process. It then publishes itself through a
 * static accessor, keeps the signed-in user's info in memory and sets up the shared ImageLoader.
 * The static image options are for callers that display images.
 */
package com.bz.mother_tang;

import android.app.Application;
import android.graphics.Bitmap;

import com.bz.mother_tang.bean.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppContext extends Application {

    /**
     * RGB_565 stores 2 bytes per pixel with no alpha, so cached bitmaps take half the memory of
     * ARGB_8888 but lose transparency.
     */
    public static final DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading_photo).showImageOnFail(R.drawable.default_photo)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private static AppContext instance;

    /**
     * Held only in memory, so it is lost when the process ends; it is null until setUserInfo is
     * called.
     */
    private UserInfo userInfo;

    /**
     * Throws until onCreate has run, so callers that reach this before the application object
     * exists fail instead of getting null.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Application not created yet!");
        }
        return instance;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before ImageLoader setup so getInstance already works while the rest of
        // onCreate runs.
        instance = this;

        // Create global configuration and initialize ImageLoader with this
        // configuration
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
    }
}
