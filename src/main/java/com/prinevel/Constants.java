package com.prinevel;

import com.prinevel.beans.BusinessData;
import com.prinevel.beans.ObjectBeansForSocialLink;

import java.util.List;

/**
 * The business the app is branded for, held in memory while the app runs. The typefaces are in
 * com.prinevel.shareddata.Constants.
 */
public class Constants {

    /** The chosen business (also kept in businessId.txt, see CommonFunctions.getBusinessID). */
    public static long businessId;

    /** Branding of businessId as loaded from Realm by CommonFunctions.setLocalBusinessData; null when none is stored. */
    public static BusinessData businessDataLocal;

    /** Social links of businessId from the last GetBrandedAppBusinessData answer. */
    public static List<ObjectBeansForSocialLink> businessSocialLinkList;
}
