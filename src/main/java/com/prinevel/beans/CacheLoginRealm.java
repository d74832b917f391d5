package com.prinevel.beans;

import com.prinevel.enums.CacheTabType;

import io.realm.RealmObject;

// {To store CacheLoginRealm Data}
public class CacheLoginRealm extends RealmObject {

    public long userId;
    public long businessId;
    /**
     * Stored as the int Value of a CacheTabType, not as the enum itself.
     */
    public int tabType;
    public String customerData;
    public long lastSyncDate;

    /**
     * Every new row starts tagged with CACHE_LOGIN, so callers need not set tabType.
     */
    public CacheLoginRealm() {
        this.tabType = CacheTabType.CACHE_LOGIN.Value;
    }
}
