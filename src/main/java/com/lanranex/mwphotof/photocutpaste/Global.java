package com.lanranex.mwphotof.photocutpaste;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The Application: carries the photo between screens. SelectedImageActivity sets the background
 * bitmap and MainActivity reads it for the cut screen.
 */
public class Global extends Application {

    private Bitmap bitmapBackground;
    private Uri myURI;

    /**
     * MainActivity calls this again by hand, so it must leave the fields as they are.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public Bitmap getBitmapBackground() {
        return bitmapBackground;
    }

    public void setBitmapBackground(Bitmap bitmapBackground) {
        this.bitmapBackground = bitmapBackground;
    }

    /**
     * The content Uri the camera was asked to write to.
     */
    public void setMyURI(Uri myURI) {
        this.myURI = myURI;
    }
}
