package com.prinevel.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table for business search results. The column names are the stored schema, so
 * renaming one leaves existing rows unreadable under the new name.
 */
@Table(name = "BusinessResult")
public class BusinessResult extends Model {

        /**
         * Column used to store latitude in local db through Active Android
         */
    @Column(name = "latitude")
    public double latitude;
        /**
         * Column used to store longitude in local db through Active Android
         */
    @Column(name = "longitude")
    public double longitude;
        /**
         * Column used to store businessID in local db through Active Android
         */
    @Column(name = "businessID")
    public long businessID;
        /**
         * Column used to store businessName in local db through Active Android
         */
    @Column(name = "businessName")
    public String businessName;

        /**
         * Column used to store description in local db through Active Android
         */
    @Column(name = "description")
    public String description;
        /**
         * Column used to store facilityValue in local db through Active Android
         */
    @Column(name = "facilityValue")
    public String facilityValue;
        /**
         * Column used to store street in local db through Active Android
         */
    @Column(name = "street")
    public String street;
        /**
         * Column used to store stateName in local db through Active Android
         */
    @Column(name = "stateName")
    public String stateName;
        /**
         * Column used to store city in local db through Active Android
         */
    @Column(name = "city")
    public String city;
        /**
         * Column used to store zip in local db through Active Android
         */
    @Column(name = "zip")
    public String zip;
        /**
         * Column used to store averageRank in local db through Active Android
         */
    @Column(name = "averageRank")
    public double averageRank;
        /**
         * Column used to store reviewTotal in local db through Active Android
         */
    @Column(name = "reviewTotal")
    public int reviewTotal;
        /**
         * Column used to store isFavorite in local db through Active Android
         */
    @Column(name = "isFavorite")
    public boolean isFavorite;
        /**
         * Column used to store isPromotion in local db through Active Android
         */
    @Column(name = "isPromotion")
    public boolean isPromotion;

        /**
         * Column used to store sPagingDetails in local db through Active Android
         */
    @Column(name = "sPagingDetails")
    public String sPagingDetails;
        /**
         * Column used to store currencySymbol in local db through Active Android
         */
    @Column(name = "currencySymbol")
    public String currencySymbol;

        /**
         * Column used to store sGroup in local db through Active Android
         */
    @Column(name = "sGroup")
    public String sGroup;

        /**
         * Column used to store businessImage in local db through Active Android
         */
    @Column(name = "businessImage")
    public String businessImage;
        /**
         * Column used to store vagaroURL in local db through Active Android
         */
    @Column(name = "vagaroURL")
    public String vagaroURL;


}
