/*
 * Stores and reads app data in a Realm database: cached login rows (CacheLoginRealm), selected by
 * tabType and businessId, business settings rows (BusinessDataBrandedAppRealm) and business social
 * links. A singleton hands out Realm instances built from the application's shared configuration.
 * Most methods open one, run a query or a write transaction, and then call close(). Writes use
 * either beginTransaction/commitTransaction pairs or executeTransaction blocks. updateLogin
 * combines deleteLoginDetails and insertCacheData. insertBusinessSocialLink combines
 * getBusinessSocialLink, deleteBusinessSocialLink and fresh inserts to replace a business's links.
 */
package com.prinevel;

import com.prinevel.beans.BusinessDataBrandedAppRealm;
import com.prinevel.beans.BusinessSocialLinkBrandedAppRealm;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.beans.ObjectBeansForSocialLink;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginResult;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RealmController {

    /**
     * Created on the first getInstance call and then reused. It holds no other state, because
     * every method fetches its Realm through getRealmInstance.
     */
    private static RealmController instance;

    // Return the instance of this controller class
    public static RealmController getInstance() {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    // Return the realm.
    public Realm getRealmInstance() {
        // Each call asks Realm for an instance on the calling thread, using the configuration kept
        // by PrineVelApplication. Realm counts these per thread, and close() releases one.
        return Realm.getInstance(PrineVelApplication.getRealmConfiguration());
    }


    /**
     * Insert Cache Login Details to Realm DB.

     * @param cacheLoginRealm : Login Details.
     */
    public void insertCacheData(final CacheLoginRealm cacheLoginRealm) {
        // A null argument is ignored and nothing is written. insert adds a new row and removes no
        // existing row for the same tab, which is why updateLogin deletes the tab's rows first.
        if (cacheLoginRealm != null) {
            getRealmInstance().beginTransaction();
            getRealmInstance().insert(cacheLoginRealm);
            getRealmInstance().commitTransaction();
            close();
        }
    }

    /**
     * Delete All Cache Data from DB.
     */
    public void deleteAllCacheData() {
        // executeTransaction commits when execute returns normally. The query inside runs on the
        // thread's Realm, which is already in this write transaction.
        getRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<CacheLoginRealm> results = getRealmInstance().where(CacheLoginRealm.class).findAll();
                // An empty result skips the delete call. Every CacheLoginRealm row, for every tab
                // and business, is removed.
                if (results != null && results.size() > 0)
                    results.deleteAllFromRealm();
                close();
            }
        });
    }

    /**
     * @return : fetch login details.
     */
    public CacheLoginRealm getLoginDetails(int tabType) {
        // findFirst gives null when no row has this tabType, so callers must handle a null return.
        CacheLoginRealm cachableEntity = getRealmInstance().where(CacheLoginRealm.class)
                .equalTo("tabType", tabType)
                .findFirst();
        close();
        return cachableEntity;
    }

    /**
     * @return : fetch cache data.
     * @param businessId : business id
     * @param tabType : tab type of cache
     */
    public CacheLoginRealm getCacheData(long businessId, int tabType) {
        // Both fields must match. For example, businessId 42 with tabType 1 returns the first row
        // holding both values, or null if there is none.
        CacheLoginRealm cachableEntity = getRealmInstance().where(CacheLoginRealm.class)
                .equalTo("tabType", tabType)
                .equalTo("businessId", businessId).findFirst();
        close();
        return cachableEntity;
    }

    /**
     * Delete Cache Data on the base of pass Business Id
     * @param businessId : passBusinessId
     */
    public void deleteBusinessDetails(final long businessId, final int tabType) {
        getRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<CacheLoginRealm> results;
                // -1 acts as a wildcard. With tabType 2 and businessId -1, every tab-2 row is
                // deleted whatever its business; any other id deletes only rows matching both
                // fields.
                if (businessId == -1) {
                    results = getRealmInstance().where(CacheLoginRealm.class).equalTo("tabType", tabType).findAll();
                } else {
                    results = getRealmInstance().where(CacheLoginRealm.class)
                            .equalTo("tabType", tabType)
                            .equalTo("businessId", businessId).findAll();
                }
                if (results != null && results.size() > 0)
                    results.deleteAllFromRealm();
                close();
            }
        });
    }

    /**
     * Delete Login Details for passed tab
     * @param tabType tab Type
     */
    public void deleteLoginDetails(final int tabType) {
        getRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes all cached rows for the tab, across all businessIds.
                RealmResults<CacheLoginRealm> results = getRealmInstance().where(CacheLoginRealm.class)
                        .equalTo("tabType", tabType)
                        .findAll();
                if (results != null && results.size() > 0)
                    results.deleteAllFromRealm();
                close();
            }
        });
    }

    /**
     * Update the active login details.
     */
    public void updateLogin(CacheLoginRealm cacheLoginRealm, UserLoginResult objLoginUser) {
        // The fields are copied into a new unmanaged object before the delete below.
        // deleteLoginDetails removes the tab's rows, and if cacheLoginRealm is one of those
        // managed rows it becomes invalid and its fields can no longer be read.
        CacheLoginRealm newCacheLoginRealm = new CacheLoginRealm();
        newCacheLoginRealm.lastSyncDate = cacheLoginRealm.lastSyncDate;
        newCacheLoginRealm.userId = cacheLoginRealm.userId;
        newCacheLoginRealm.tabType = cacheLoginRealm.tabType;
        // Only customerData changes: the login result is stored as Gson JSON text. The sync date,
        // user, tab and business are carried over from the old row.
        newCacheLoginRealm.customerData = PrineVelApplication.getGsonInstance().toJson(objLoginUser);
        newCacheLoginRealm.businessId = cacheLoginRealm.businessId;

        // Delete must run before insert. In the reverse order the new row, which has the same
        // tabType, would be deleted too.
        getInstance().deleteLoginDetails(cacheLoginRealm.tabType);
        getInstance().insertCacheData(newCacheLoginRealm);
        close();
    }



    /**
     * Close the realm.
     */
    private void close() {
        // Errors from close are printed and swallowed, so a failed close never aborts the calling
        // method.
        try {
            getRealmInstance().close();
        } catch (Exception ignore) {ignore.printStackTrace();}
    }



    /**
     * InsertBusinessSetting data base on the base of BusinessId
     */
    public void insertBusinessData(BusinessDataBrandedAppRealm settingData) {
        // Same pattern as insertCacheData: null is ignored, and a new row is added without
        // checking for an existing row with this businessId.
        if (settingData != null) {
            getRealmInstance().beginTransaction();
            getRealmInstance().insert(settingData);
            getRealmInstance().commitTransaction();
            close();
        }
    }


    /**
     * Get BusinessSetting Data from base of businessId
     */
    public RealmResults<BusinessDataBrandedAppRealm> getBusinessData(long businessId) {
        // The results are returned live and not closed. The update methods below rely on this:
        // they edit these managed rows inside their own transaction on the same thread.
        final RealmResults<BusinessDataBrandedAppRealm> businessInfoList = getRealmInstance().where(BusinessDataBrandedAppRealm.class)
                .equalTo("businessId", businessId)
                .findAll();
        AppLogs.e("getBusinessData", businessInfoList.toString());
        return businessInfoList;
    }


    /**
     * Update BusinessSetting data
     */
    public void updateBusinessData(BusinessDataBrandedAppRealm businessData) {
        // Managed objects can only be changed inside a write transaction, so the edits sit between
        // begin and commit. Only the first stored row is updated. If none exists, the transaction
        // commits with no change and nothing is inserted, so insertBusinessData must have run
        // before.
        RealmResults<BusinessDataBrandedAppRealm> storedRows = getBusinessData(businessData.businessId);
        getRealmInstance().beginTransaction();
        if (storedRows != null && storedRows.size() > 0) {
            storedRows.get(0).isBrandedAppEnabled = businessData.isBrandedAppEnabled;
            storedRows.get(0).businessThemeColor = businessData.businessThemeColor;
            storedRows.get(0).multiLocationData = businessData.multiLocationData;
            storedRows.get(0).businessId = businessData.businessId;
            storedRows.get(0).strObject = businessData.strObject;
            storedRows.get(0).businessUrl = businessData.businessUrl;

        }
        getRealmInstance().commitTransaction();
        close();
    }

    /**
     * Update BusinessSetting data -> if Branded App is Inactive
     */
    public void updateInactiveBrandedAppBusinessData(BusinessDataBrandedAppRealm businessData) {
        // Copies three fields only. Theme colour, strObject and the splash fields of the stored
        // row keep their old values.
        RealmResults<BusinessDataBrandedAppRealm> storedRows = getBusinessData(businessData.businessId);
        getRealmInstance().beginTransaction();
        if (storedRows != null && storedRows.size() > 0) {
            storedRows.get(0).multiLocationData = businessData.multiLocationData;
            storedRows.get(0).businessUrl = businessData.businessUrl;
            storedRows.get(0).isBrandedAppEnabled = businessData.isBrandedAppEnabled;
        }
        getRealmInstance().commitTransaction();
        close();
    }

    /**
     * Update splash data of the stored business
     */
    public void updateSplashData(BusinessDataBrandedAppRealm businessData) {
        // Only the splash image, logo placement and logo width fields are overwritten; all other
        // settings are kept.
        RealmResults<BusinessDataBrandedAppRealm> storedRows = getBusinessData(businessData.businessId);
        getRealmInstance().beginTransaction();
        if (storedRows != null && storedRows.size() > 0) {
            storedRows.get(0).phoneBackgroundImage = businessData.phoneBackgroundImage;
            storedRows.get(0).tabletBackgroundImage = businessData.tabletBackgroundImage;
            storedRows.get(0).logoImage = businessData.logoImage;
            storedRows.get(0).phoneLogoPlacement = businessData.phoneLogoPlacement;
            storedRows.get(0).tabletLogoPlacement = businessData.tabletLogoPlacement;
            storedRows.get(0).phoneLogoResizeWidth = businessData.phoneLogoResizeWidth;
            storedRows.get(0).tabletLogoResizeWidth = businessData.tabletLogoResizeWidth;
        }
        getRealmInstance().commitTransaction();
        close();
    }

    /**
     * Replace the stored social links of the business with the passed ones
     */
    public void insertBusinessSocialLink(List<ObjectBeansForSocialLink> beanForSocialLink, long businessId) {
        // Replace sequence: old links are deleted first, then each passed link is inserted in one
        // transaction. For example, 3 stored links and 2 passed leave 2 stored. A null or empty
        // list still deletes the old links and inserts none.
        List<BusinessSocialLinkBrandedAppRealm> arrListBusinessSoc = getBusinessSocialLink(businessId);
        if (arrListBusinessSoc != null && arrListBusinessSoc.size() > 0)
            deleteBusinessSocialLink(businessId);
        if (beanForSocialLink != null && beanForSocialLink.size() > 0) {
            getRealmInstance().beginTransaction();
            BusinessSocialLinkBrandedAppRealm beanBusinessSocialLinkRealm;
            // SequenceNo, SocialLink and SocialName are copied from each bean, and businessId
            // comes from the parameter, so every new row belongs to this business.
            for (int i = 0; i < beanForSocialLink.size(); i++) {
                beanBusinessSocialLinkRealm = new BusinessSocialLinkBrandedAppRealm();
                beanBusinessSocialLinkRealm.businessId = businessId;
                beanBusinessSocialLinkRealm.SequenceNo = beanForSocialLink.get(i).SequenceNo;
                beanBusinessSocialLinkRealm.SocialLink = beanForSocialLink.get(i).SocialLink;
                beanBusinessSocialLinkRealm.SocialName = beanForSocialLink.get(i).SocialName;
                getRealmInstance().insert(beanBusinessSocialLinkRealm);
            }
            getRealmInstance().commitTransaction();
            close();
        }
    }

    /**
     * getBusinessSocialLink
     */
    public List<BusinessSocialLinkBrandedAppRealm> getBusinessSocialLink(long businessId) {
        // Matches by businessId; the result is empty when the business has no links.
        final RealmResults<BusinessSocialLinkBrandedAppRealm> results = getRealmInstance().where(BusinessSocialLinkBrandedAppRealm.class).equalTo("businessId", businessId).findAll();
        close();
        return results;
    }

    /**
     * deleteBusinessSocialLink
     */
    public void deleteBusinessSocialLink(final long businessId) {
        // Removes every social link row for this businessId; nothing happens when there are none.
        getRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<BusinessSocialLinkBrandedAppRealm> results = getRealmInstance().where(BusinessSocialLinkBrandedAppRealm.class)
                        .equalTo("businessId", businessId).findAll();
                if (results != null && results.size() > 0)
                    results.deleteAllFromRealm();
                close();
            }
        });
    }

    /**
     * delete branded app data from business
     */
    public void truncateDBForBrandedApp() {
        // Uses two separate transactions with no business filter. First every
        // BusinessDataBrandedAppRealm row is cleared, then every social link row. If the second
        // transaction fails, the first deletion has already been committed.
        getRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(BusinessDataBrandedAppRealm.class);
            }
        });
        close();

        getRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(BusinessSocialLinkBrandedAppRealm.class);
            }
        });
        close();

    }
}
