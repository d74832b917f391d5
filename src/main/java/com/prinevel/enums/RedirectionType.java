/*
 * Numbers nine redirect targets, 0 for Login up to 8 for OpenApp; each code equals the constant's
 * ordinal.
 */
package com.prinevel.enums;

public enum  RedirectionType {
    Login(0), BookAService(1), BookmarkNavigation(2), SalonSearch(3), AppointmentClick(4), AppointmentConfirm(5), ViewPromotion(6), PromotionList(7), OpenApp(8);
    public final int Value;
    private RedirectionType(int Value) {
        this.Value = Value;
    }
}
