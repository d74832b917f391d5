/*
 * Serializable response envelope whose payload type is HomePageDataList, carrying a success flag,
 * error text, a record count and a string, plus either one payload or a list of them.
 * HomePageDataList holds two lists, one of per-business tab entries and one of featured
 * promotions. Every nested class also implements Serializable, which java.io object streams
 * require for the whole object graph. Without it, writing the envelope throws
 * NotSerializableException.
 */
package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

public class WebServiceResponseOfHomePageDataList implements Serializable {

    public boolean success;
    public String errorMessage;
    public int totalRecords;
    public String strObject;
    public HomePageDataList classObject;
    /**
     * classObject and objectList share the same type, so a reply can carry one payload or several.
     */
    public List<HomePageDataList> objectList;

    public static class HomePageDataList implements Serializable {
        public List<HomePageTabDataEntity> homePageTabData;

        public List<FeaturedPromotionListEntity> featuredPromotionList;

        public static class HomePageTabDataEntity implements Serializable {

            /**
             * businessId is a long, while the promotion entries carry promotionId as a long and no
             * business id at all.
             */
            public long businessId;
            public String VagaroURL;
            public String businessName;
            public String businessImageURL;
            public int intRating;
            public int totalReview;
            public String cityName;
            public String strStateCode;
            public boolean blnPromotions;
            public double dblDistance;
            public String strdistance;
            /**
             * totalPage is repeated on every entry rather than held once on the list.
             */
            public int totalPage;
        }

        public static class FeaturedPromotionListEntity implements Serializable {

            public String promotionTitle;
            public double promotionDiscount;
            public String businessName;
            public double distanceToCentroid;
            public String distanceUnit;
            public String strDistance;
            public double serviceOldPrice;
            public boolean isForNewCustomer;
            /**
             * startDate and endDate are plain Strings alongside strStartDate and strEndDate, so
             * any date arithmetic requires parsing first.
             */
            public String startDate;
            public String endDate;
            public long promotionId;
            public String image;
            public String compactImage;
            public String strStartDate;
            public String strEndDate;
            public int totalPage;
            public String promotionContainerURL;
            public int countryId;
            public String city;
            public String stateCode;
            public String stateName;
        }
    }
}
