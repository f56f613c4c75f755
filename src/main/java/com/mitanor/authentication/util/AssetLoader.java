/*
 * Loads Android views, drawables and bitmaps from asset files under one fixed subfolder through a
 * process-wide singleton. getInstance stores the application context in a static field on every
 * call and each loader reads it, so getInstance must run before any loader method; the instance
 * itself holds no state.
 */
package com.mitanor.authentication.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads layouts, drawables and bitmaps from the mitanor/authentication folder under assets. Each
 * loader returns null when the file cannot be read.
 */
public class AssetLoader {

    private static AssetLoader instance = null;
    private static Context appContext = null;

    /**
     * The XML loaders prepend this prefix, while loadBitmap omits it because AssetManager.open
     * resolves names inside the assets folder.
     */
    private static String assetDir = "assets/";
    private static String basePath = "mitanor/authentication/";

    private AssetLoader() {
    }

    public static AssetLoader getInstance(Context ctx) {
        // Replaced on every call, even after the instance exists; the application context outlives
        // any single Activity passed in.
        appContext = ctx.getApplicationContext();

        // The lock is taken only while no instance exists yet.
        if (null == instance) {
            synchronized (AssetLoader.class) {
                if (null == instance) {
                    instance = new AssetLoader();
                }
            }
        }

        return instance;
    }

    public View loadView(String assetFile) {
        View view = null;
        AssetManager assetManager = appContext.getResources().getAssets();
        try {
            XmlResourceParser xmlRes = assetManager.openXmlResourceParser(assetDir + basePath + assetFile);

            LayoutInflater li = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null root returns the inflated layout's own root view without attaching it to any
            // parent.
            view = li.inflate(xmlRes, null);
            xmlRes.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;
    }

    public Drawable loadDrawable(String assetFile) {
        Drawable drawable = null;
        AssetManager assetManager = appContext.getResources().getAssets();

        try {
            XmlResourceParser parser = assetManager.openXmlResourceParser(assetDir + basePath + assetFile);
            drawable = Drawable.createFromXml(appContext.getResources(), parser);
            parser.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public Bitmap loadBitmap(String assetFile) {
        Bitmap bitmap = null;
        AssetManager assetManager = appContext.getResources().getAssets();

        try {
            InputStream is = assetManager.open(basePath + assetFile);

            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public View findViewByTag(View parent, Object tag) {
        // Searches parent and its descendants, returning null when no view carries the tag.
        return parent.findViewWithTag(tag);
    }
}
