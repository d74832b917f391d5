/*
 * Response shape with a success flag, an errorMessage and a nested classObject holding review
 * texts, ranks, the provider name and the review ID.
 */
package com.prinevel.beans;

public class clsReviewDetailsResponse {
    public boolean success;
    public String errorMessage;
    public ClassObjectBean classObject;

    public static class ClassObjectBean {
        public int serviceProviderRank;
        public String serviceProviderName;
        public String reviewTitle;
        public int punctualityRank;
        public String serviceProviderReview;
        public String venueReview;
        public int reviewID;
        public int venueRank;
        public int valueRank;
    }
}
