/*
 * Realm row tying one named social link and its sequence number to a businessId.
 */
package com.prinevel.beans;

import io.realm.RealmObject;

public class BusinessSocialLinkBrandedAppRealm extends RealmObject {

    public long businessId;
    public int SequenceNo;
    public String SocialLink;
    public String SocialName;
}
