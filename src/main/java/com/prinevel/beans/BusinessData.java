/*
 * Plain holder for a business's branding: logo, header and background images, logo width and
 * placement for phone and tablet, theme colour, group, and a list of multilocation entries.
 */
package com.prinevel.beans;

import java.util.List;

public class BusinessData {
    public long businessId;
    public String businessUrl;
    public String logoImage;
    public String headerImage;
    public String phoneBackgroundImage;
    public int phoneLogoResizeWidth;
    public int phoneLogoPlacement;
    public String tabletBackgroundImage;
    public int tabletLogoResizeWidth;
    public int tabletLogoPlacement;
    public String businessThemeColor;
    public String strObject;
    public List<multilocation> objectList;
    public String businessGroup;
    public boolean isBrandedAppEnabled;

}
