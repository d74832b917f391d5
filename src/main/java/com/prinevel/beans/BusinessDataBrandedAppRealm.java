/*
 * Realm-stored record of branded-app business fields. Compared with BusinessData, it keeps
 * multi-location data as one string, adds appIcon, and has no headerImage or businessGroup.
 */
package com.prinevel.beans;

import io.realm.RealmObject;

public class BusinessDataBrandedAppRealm extends RealmObject {

    public long businessId;
    public String businessUrl;
    public String logoImage;
    public String phoneBackgroundImage;
    public int phoneLogoResizeWidth;
    public int phoneLogoPlacement;
    public String tabletBackgroundImage;
    public int tabletLogoResizeWidth;
    public int tabletLogoPlacement;
    public String businessThemeColor;
    public String strObject;
    public String multiLocationData;
    public String appIcon;
    public boolean isBrandedAppEnabled;
}
