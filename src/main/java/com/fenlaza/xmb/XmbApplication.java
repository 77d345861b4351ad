/*
 * Runs once per process before any activity: it starts Fresco and the Universal Image Loader and
 * creates AppContext, whose static methods must not be used until this has run.
 */
package com.fenlaza.xmb;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The application: initialises Fresco, the image loader and the app's state. */
public class XmbApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AppContext.init(this);
    }
}
