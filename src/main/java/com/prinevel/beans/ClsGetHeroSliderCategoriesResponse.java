package com.prinevel.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can be passed between components. The inner bean is a non-static inner class,
 * so serializing it also pulls in its enclosing response object.
 */
public class ClsGetHeroSliderCategoriesResponse implements Serializable {

    /**
     * success : true
     * objectList : [{"heroSliderID":3,"popularCategoryName":"Specialty Shops","sliderOrder":1,"heroCategoryName":"Specialty Shops","hsBusinessType":"SST"},{"heroSliderID":2,"popularCategoryName":"Personal and Lifestyle","sliderOrder":2,"heroCategoryName":"Personal and Lifestyle","hsBusinessType":"PAL"},{"heroSliderID":1,"popularCategoryName":"Beauty, Health and Fitness","sliderOrder":3,"heroCategoryName":"Beauty, Health and Fitness","hsBusinessType":"BHF"}]
     * errorMessage : null
     */

    public boolean success;
    public String errorMessage;
    public List<ObjectListBean> objectList;

    /**
     * Declared as a non-static inner class. Gson can still fill it during parsing, but it cannot
     * be created without an outer instance.
     */
    public class ObjectListBean implements Serializable {
        /**
         * heroSliderID : 3
         * popularCategoryName : Specialty Shops
         * sliderOrder : 1
         * heroCategoryName : Specialty Shops
         * hsBusinessType : SST
         */
        public int heroSliderID;
        public String popularCategoryImage;
        public String popularCategoryName;
        /**
         * Each entry carries its own order value.
         */
        public int sliderOrder;
        public String heroCategoryName;
        public String hsBusinessType;
        public boolean isActive;
    }
}
