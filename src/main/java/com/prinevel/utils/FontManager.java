/*
 * Sets one of four icon typefaces from the app's assets on the given text views, so that their
 * text is drawn as that font's glyphs. The public methods only choose the asset path, and
 * applyFont does the loading and setting.
 */
package com.prinevel.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the icon fonts from assets on text views whose text is an icon glyph. Each font is loaded
 * once and kept.
 */
public class FontManager {
    private static final String FONT_AWESOME = "fonts/fontawesome.ttf";
    private static final String FONT_AWESOME_SOLID = "fonts/fa-solid.ttf";
    private static final String FONT_AWESOME_REGULAR = "fonts/fa-regular.ttf";
    private static final String FONT_APP_ICONS = "fonts/app-icons.ttf";

    /**
     * Keyed by asset path. Entries are never removed, so a loaded typeface lives as long as the
     * class does.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static void applyFontAwesomeIcons(Context context, TextView... views) {
        applyFont(context, FONT_AWESOME, views);
    }

    public static void applyFontAwesomeSolidIcons(Context context, TextView... views) {
        applyFont(context, FONT_AWESOME_SOLID, views);
    }

    public static void applyFontAwesomeRegularIcons(Context context, TextView... views) {
        applyFont(context, FONT_AWESOME_REGULAR, views);
    }

    public static void applyFontAwesomeVagaroIcons(Context context, TextView... views) {
        applyFont(context, FONT_APP_ICONS, views);
    }

    private static void applyFont(Context context, String asset, TextView... views) {
        Typeface typeface = typefaces.get(asset);
        // On the first request for a path, the font is read through the passed context's assets
        // and stored, and later calls reuse it whatever context they pass. A missing asset makes
        // createFromAsset throw.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
            typefaces.put(asset, typeface);
        }
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }
}
