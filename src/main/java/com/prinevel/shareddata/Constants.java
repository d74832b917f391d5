/*
 * Keeps the app-wide typefaces in static fields that any code can read. They stay null until
 * CreateTypeFace has run, so it must be called with a Context before any of them are used.
 */
package com.prinevel.shareddata;

import android.content.Context;
import android.graphics.Typeface;

public class Constants {

    public static Typeface typeSFRegular, typeSFMedium, typeSFThin, typeSFBold, typeSFSemiBold, typeSFUltraLight;

    public static Typeface typeFaceItalic;


    /**
     * Each call loads the seven fonts again from the assets fonts folder and replaces every field
     * with a new Typeface.
     */
    public static void CreateTypeFace(Context mContext) {

        typeSFRegular = Typeface.createFromAsset(mContext.getAssets(), "fonts/SFCompactDisplay-Regular.ttf");
        typeSFMedium = Typeface.createFromAsset(mContext.getAssets(), "fonts/SFCompactDisplay-Medium.ttf");
        typeSFThin = Typeface.createFromAsset(mContext.getAssets(), "fonts/SFCompactDisplay-Thin.ttf");
        typeSFBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/SFCompactDisplay-Bold.ttf");
        typeSFSemiBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/SFCompactDisplay-Semibold.ttf");
        typeSFUltraLight = Typeface.createFromAsset(mContext.getAssets(), "fonts/SFCompactDisplay-Ultralight.ttf");

        typeFaceItalic=Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeueLTStd-LtCnO.otf");

    }

}
