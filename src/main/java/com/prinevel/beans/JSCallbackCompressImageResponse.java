/*
 * Gson model for a JSON payload that carries a list of images, each a name plus base64 text, along
 * with fromPage and two user-id strings. @SerializedName maps each JSON key to a private field.
 * @Expose marks every field, so each one is kept even when Gson is built to require that
 * annotation. Getters and setters give the only outside access.
 */
package com.prinevel.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSCallbackCompressImageResponse {

    /**
     * Gson leaves this null when the JSON has no images key, so callers must check it before
     * iterating.
     */
    @SerializedName("images")
    @Expose
    private ArrayList<ImageBeanResponse> images;

    @SerializedName("fromPage")
    @Expose
    private String fromPage;

    @SerializedName("userID")
    @Expose
    private String userID;

    @SerializedName("loginUserID")
    @Expose
    private String loginUserID;

    public ArrayList<ImageBeanResponse> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageBeanResponse> images) {
        this.images = images;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    @Override
    public String toString() {
        // The images list prints through ArrayList's toString. ImageBeanResponse declares no
        // toString, so each entry shows as Object's default text rather than its name or data.
        // fromPage is printed without quotes, unlike the two id strings.
        return "JSCallbackCompressImageResponse{" +
                "images=" + images +
                ", fromPage=" + fromPage +
                ", userID='" + userID + '\'' +
                ", loginUserID='" + loginUserID + '\'' +
                '}';
    }

    /**
     * One image entry: a file name and the image content as base64 text.
     */
    public class ImageBeanResponse {
        @SerializedName("imageName")
        @Expose
        private String imageName;

        @SerializedName("base64")
        @Expose
        private String base64;

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public String getBase64() {
            return base64;
        }

        public void setBase64(String base64) {
            this.base64 = base64;
        }
    }

}
