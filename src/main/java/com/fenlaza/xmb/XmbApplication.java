package com.fenlaza.xmb;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/** The application: initialises Fresco and the app's state. */
public class XmbApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        AppContext.init(this);
    }
}
