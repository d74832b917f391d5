/*
 * Receives message strings that a web page passes to native code, parses them with Gson into
 * JSCallbackResponse, and routes each one to the hosting fragment's OnWebCallBackListener as an
 * integer action code plus an optional string payload. Action strings are split on the |~|
 * delimiter: the first segment picks the action and the second carries its data. Action-4 requests
 * are answered by building a JSON reply in setMobileData from the logged-in user, location, review
 * and bubble-count state held in static fields elsewhere, then sending it back through the same
 * listener. An action-104 image request is decoded and, when its bitmap exceeds 5,000,000 bytes,
 * scaled to 700 px high and re-encoded before it is returned the same way. The tab index and
 * search request must be set through their setters before a home-reload request arrives.
 */
package com.prinevel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.prinevel.beans.JSCallbackCompressImageResponse;
import com.prinevel.beans.JSCallbackResponse;
import com.prinevel.beans.LoginUser;
import com.prinevel.beans.clsProfileBubbleCount;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.fragments.PhoneBusinessDetailsWebview;
import com.prinevel.interfaces.OnWebCallBackListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vagaropref.VagaroPrefs;

/**
 * WebCallbackHandler: Used when some action needs to be performed when a certain
 * action is returned from web to native
 */

public class WebCallbackHandler {
    /**
     * Action codes: the integer before the first |~| in an action string, reused as the code
     * handed to onWebCallBackReceived. ACTION_SET_MOBILE_DATA requests are answered through
     * setMobileData instead of being forwarded.
     */
    public static final int ACTION_BACK = 1;
    public static final int ACTION_SET_MOBILE_DATA = 4;
    public static final int ACTION_LOGIN_SUCCESS = 5;
    public static final int ACTION_OPEN_URL = 39;

    public static final int ACTION_WEB_LOGINPOPUPOPENED = 37;

    /**
     * Values of the second |~| segment in an action-4 request, choosing which data
     * switchSetMobileData sends back; "4|~|1", for example, asks for the login object. A selection
     * with no case here, such as 2, gets no reply.
     */
    public static final class SET_MOBILE_DATA {
        public static final int LOGIN_OBJECT = 1;
        public static final int KEYBOARD_OPEN = 3;
        public static final int LOCATION_TO_WEB = 4;
        public static final int HOME_RELOAD = 5;
        public static final int MY_ACCOUNT_RELOAD = 6;
        public static final int SHOW_RATE_DIALOG = 7;
        public static final int SHOW_SEARCH_DIALOG = 8;
        public static final int HARDWARE_BACK_CLICK = 9;
        public static final int WRITE_REVIEW_DATA = 10;
        public static final int REQUIRED_BUBBLE_COUNT = 11;
    }

    public static final class RATE_DIALOG {
        public static final int COUNT_BOOK_APPOINTMENT = 1;
        public static final int OPEN_APP_STORE = 2;
        public static final int OPEN_EMAIL_FEEDBACK = 3;
        public static final int DENY_FEEDBACK = 4;
    }

    /**
     * Both fields refer to the one fragment passed to the constructor, seen through two types:
     * detailsWebview for its own members, callBackListener for dispatch.
     */
    private PhoneBusinessDetailsWebview detailsWebview;
    private OnWebCallBackListener callBackListener;
    /**
     * Read only by the HOME_RELOAD and MY_ACCOUNT_RELOAD replies; until the setters run, tabIndex
     * is 0 and searchRequest is null.
     */
    private int tabIndex;
    private String searchRequest;

    public void setTabIndex(final int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setSearchRequest(final String searchRequest) {
        this.searchRequest = searchRequest;
    }

    /**
     * The fragment must be a PhoneBusinessDetailsWebview that also implements
     * OnWebCallBackListener; otherwise one of the casts throws ClassCastException here.
     */
    public WebCallbackHandler(Fragment fragment) {
        detailsWebview = (PhoneBusinessDetailsWebview) fragment;
        callBackListener = (OnWebCallBackListener) fragment;
    }

    /**
     * Entry point for each message from the web layer. Exceptions from any step, including a short
     * split or a failed Gson parse, end in the catch below, so a bad message is dropped without
     * reaching the listener.
     */
    public void parseJsonCallBackResponse(String json) {
        try {

            // Action-31 messages bypass Gson: for "action:31|~|X" the segment after the first |~|
            // goes on as the payload. Without a |~| the index throws and the catch ends the call.
            if (json != null && json.contains("action:31")) {
                String[] splitArray = json.split("\\|~\\|");
                String strImageFromGCWeb = splitArray[1];
                callBackListener.onWebCallBackReceived(ACTION_PRINT_GC_WEB, strImageFromGCWeb);
                return;
            }

            // Strips a 5008||~|| envelope so only the JSON after it reaches Gson; the pipes are
            // escaped because split takes a regex.
            if (json.startsWith("5008||~||")) {
                json = json.split("\\|\\|~\\|\\|")[1];
            }
            final JSCallbackResponse navigationTypeResponse = PrineVelApplication.getGsonInstance().fromJson(json, JSCallbackResponse.class);
            // A response with no navType is ignored, even if it carries an action. Only the first
            // matching branch runs, in the order navType, message, action, screenType; a response
            // with navType 0 and action "1" reaches doAction and becomes ACTION_BACK.
            if (navigationTypeResponse != null && navigationTypeResponse.getNavType() != null) {
                if (navigationTypeResponse.getNavType() > 0) {
                    navigationType(navigationTypeResponse);
                } else if (navigationTypeResponse.getMessage() != null
                        && navigationTypeResponse.getMessage().length() > 0) {
                    messageType(navigationTypeResponse);
                } else if (navigationTypeResponse.getAction() != null
                        && navigationTypeResponse.getAction().length() > 0) {
                    doAction(navigationTypeResponse);
                } else if (navigationTypeResponse.getScreenType() > 0) {
                    screenType(navigationTypeResponse);
                }
                setScreenTitle(navigationTypeResponse);
            }
        } catch (Exception ex) {
            CommonFunctions.DoCatchOperation(ex);
        }
    }


    /**
     * Compress image and return through web service link
     *
     * @param response
     */
    private void compressImageAndReturnBase64(final JSCallbackResponse response) {
        // Any failure in parsing or compression is only printed, so the web layer gets no reply
        // for that request.
        try {
            // The action text is the 104 code, the |~| delimiter and then JSON; removing that
            // prefix leaves JSON for Gson to read.
            String strReplaceResponse = response.getAction().replace("104|~|", "");
            JSCallbackCompressImageResponse bean = PrineVelApplication.getGsonInstance().fromJson(strReplaceResponse, JSCallbackCompressImageResponse.class);
            if (bean != null) {
                final ArrayList<JSCallbackCompressImageResponse.ImageBeanResponse> imageList = bean.getImages();
                if (imageList != null && imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        // Each image loses its HEIC data-URI prefix so only Base64 text reaches
                        // the decoder, and the returned string is given the JPEG data-URI prefix.
                        // A null Base64 value throws and ends the whole batch in the catch.
                        imageList.get(i).setBase64(APPEND_TO_IMAGE_UPLOAD + compressImage(imageList.get(i).getBase64().replace(REMOVE_FROM_IMAGE_UPLOAD, ""), imageList.get(i).getImageName(),
                                Bitmap.CompressFormat.JPEG));
                    }
                    bean.setImages(imageList);
                }
                // Runs even when the image list is null or empty, so the web still gets a reply
                // carrying its fromPage and user IDs.
                setCompressedImageForUpload(bean);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Compress Image if the decoded bitmap is larger than 5 mb
     *
     * @param base64Image
     * @param imageName
     * @param compressFormat
     * @return
     */
    public static String compressImage(final String base64Image, final String imageName, final Bitmap.CompressFormat compressFormat) {
        // Starts as the input so that any failure, such as bytes BitmapFactory cannot decode (it
        // returns null and getByteCount then throws), returns the original Base64 unchanged.
        String compressImage = base64Image;
        try {
            final int IMAGE_SIZE = 5000000; // 5 mb
            final int HEIGHT = 700;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] decodedByte = Base64.decode(base64Image, Base64.DEFAULT);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
            Log.e("Image Size", "compressed Image Size : " + bitmap.getByteCount());
            // getByteCount is decoded pixel memory, not the encoded file size: a 3000 x 4000 image
            // at 4 bytes per pixel counts 48,000,000 even if its file is far smaller. Bitmaps at
            // or under 5,000,000 bytes return the input unchanged.
            if (bitmap.getByteCount() > IMAGE_SIZE) {
                final int PARENT_HEIGHT = bitmap.getHeight();
                final int PARENT_WIDTH = bitmap.getWidth();

                // Width keeps the aspect ratio at a fixed 700 px height, rounding down by integer
                // division: 3000 x 4000 gives 3000 * 700 / 4000 = 525, both scales are 0.175, and
                // the result is 525 x 700, or 1,470,000 bytes at 4 bytes per pixel. An image
                // shorter than 700 px is scaled up.
                final int TARGET_WIDTH = (PARENT_WIDTH * HEIGHT) / PARENT_HEIGHT;
                final int TARGET_HEIGHT = HEIGHT;


                final float SCALE_X = TARGET_WIDTH / (float) PARENT_WIDTH,
                        SCALE_Y = TARGET_HEIGHT / (float) PARENT_HEIGHT;
                Matrix matrix = new Matrix();
                matrix.postScale(SCALE_X, SCALE_Y);
                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);

                final int QUALITY = 90;
                // baos collects the encoded file, which is what gets Base64-encoded below; the
                // row-bytes figure logged next is in-memory size, not this file's size.
                scaledBitmap.compress(compressFormat, QUALITY, baos);
                int size = scaledBitmap.getRowBytes() * scaledBitmap.getHeight();
                AppLogs.i("Compress Image Size", "" + size);
                // Base64.DEFAULT wraps the output with line breaks; the recursive call decodes
                // with DEFAULT as well, which accepts them.
                compressImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                // Recursion runs while the result is over IMAGE_SIZE and the pass made it smaller.
                // At 700 px high, width must exceed about 1785 px for 5,000,000 bytes at 4 bytes
                // per pixel, so a very wide image (a panorama) stays above the limit at 700 px
                // high, and is returned at that size.
                if (scaledBitmap.getByteCount() < bitmap.getByteCount()) {
                    // On this second pass the decoded height is already 700, so both scales are 1,
                    // the byte counts match and the recursion stops after one more level.
                    compressImage = compressImage(compressImage, imageName, compressFormat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressImage;
    }

    /**
     * The HEIC prefix is removed from incoming images and the JPEG prefix added to outgoing ones,
     * so each returned string is a data URI.
     */
    private static final String
    APPEND_TO_IMAGE_UPLOAD = "data:image/jpeg;base64,",
    REMOVE_FROM_IMAGE_UPLOAD = "data:image/heic;base64,";

    public static List<Uri> heicImageList = new ArrayList<>();

    /**
     * The reply carries fromPage and both user IDs back with the images. images is stored as a
     * Gson string inside the JSONObject, so it travels as a quoted string value, not a nested
     * array.
     */
    private void setCompressedImageForUpload(JSCallbackCompressImageResponse response) {
        JSONObject jObjImages = new JSONObject();
        try {
            jObjImages.put("fromPage", response.getFromPage());
            jObjImages.put("userID", response.getUserID());
            jObjImages.put("loginUserID", response.getLoginUserID());
            jObjImages.put("images", new Gson().toJson(response.getImages()));
            // Gson turns the object text into one quoted, escaped JSON string literal; the
            // listener receives that literal, not the raw object text.
            final String json = PrineVelApplication.getGsonInstance().toJson(jObjImages.toString());
            AppLogs.e(getClass().getSimpleName(), "sendMobileData - " + json);
            // Sent under code 104, the same number that started the request.
            callBackListener.onWebCallBackReceived(ACTION_COMPRESS_HEIC_IMAGE, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leading action numbers that doAction matches. Several need a second |~| segment, such as
     * MAKE_CALL in "15|~|X", and are skipped without it.
     */
    public static final int ACTION_GET_LOCATION = 21,
            FACEBOOK_LOGIN = 3, GOOGLE_LOGIN = 2, LOGOUT = 6,
            PRINT_GC = 9, BUS_WEB_SITE_URL = 10, ADD_TO_CALENDAR = 11,
            GO_TO_APPOINTMENT = 12, RELOAD_BOOKMARKS = 13,
            HIDE_PROGRESS_DIALOG = 14,
            MAKE_CALL = 15, SYNC_BUSINESS_TO_GOOGLE = 16, MAP_REDIRECTION = 8,
            ACTION_SHARE_DEAL_BUSINESS = 18, ACTION_CHANGE_PASSWORD = 19, ACTION_PROFILE_UPDATE = 20,
            ACTION_RATE_DIALOG = 22, ACTION_UBER = 23, ACTION_HOME_LOCATION_POP_UP_OPEN = 24, ACTION_HOME_JS_COMPLETED = 25,
            ACTION_OPEN_SEARCH_DIALOG = 26, ACTION_CURRENT_LOCATION = 27;

    public static final int ACTION_HOME_LOAD = 28,
            ACTION_RELOAD_ACCOUNT_FROM_SHOPPING_CART = 29,
            ACTION_SEARCH_TAB_SELECTED = 30;

            /**
             * action:31
             */
    public static final int ACTION_PRINT_GC_WEB = 31,
    /**
     * action:32
     */
            ACTION_CLEAR_COOKIES = 32,
    /**
     * action:33
     */
            ACTION_FLUSH_COOKIES = 33,
    /**
     * action:34
     */
            ACTION_SAVED_REVIEW_SUCCESS = 34,
            ACTION_WEB_MOVE_BUSINESSTAB = 35,
            ACTION_DEACTIVE_BRANDEDAPP = 36,
            ACTION_INVOICE_BUBBLE_COUNT = 41,
            ACTION_BUBBLE_COUNT = 40,
            ACTION_COMPRESS_HEIC_IMAGE = 104;

    /**
     * action: 33
     */
    public static final int NAV_TYPE = 33;

    /**
     * Only navType 33 is forwarded. Any other positive navType still takes this branch in
     * parseJsonCallBackResponse, so its message and action are not handled and nothing is sent.
     */
    private void navigationType(JSCallbackResponse response) {
        switch (response.getNavType()) {
            case NAV_TYPE:
                callBackListener.onWebCallBackReceived(NAV_TYPE, null);
                break;
        }
    }

    private void messageType(JSCallbackResponse response) {
        if (CommonFunctions.verifyString(response.getMessage()).length() > 0) {
            switch (response.getMessageType()) {

            }
        }
    }

    private void screenType(JSCallbackResponse response) {
        switch (response.getScreenType()) {

        }
    }

    private void setScreenTitle(JSCallbackResponse response) {
        final String screenTitle = CommonFunctions.verifyString(response.getScreenTitle());
        if (screenTitle.length() > 0) {
        }
    }

    /**
     * Dispatches on the leading number of the action; codes with no case hit the default and are
     * dropped. Cases that carry data forward only the second segment, so any text after a second
     * |~| is not passed on.
     */
    private void doAction(JSCallbackResponse response) {
        final String action = response.getAction();
        if (CommonFunctions.verifyString(action).length() > 0) {
            String[] splitActionArray = action.split("\\|~\\|");
            // The first segment must parse as an int; text such as "abc" throws
            // NumberFormatException, which the caller's catch absorbs. For "4|~|5" the segments
            // are 4 and 5, so switchSetMobileData gets selection 5 (HOME_RELOAD) and the full
            // string as its request code.
            int selectedAction = Integer.parseInt(splitActionArray[0]);
            switch (selectedAction) {
                case ACTION_BACK:
                    callBackListener.onWebCallBackReceived(ACTION_BACK, null);
                    break;

                // The whole action string goes on as the callbackIndex the web uses to match the
                // reply. A non-numeric second segment, or an unchecked exception while building a
                // reply, ends in this catch.
                case ACTION_SET_MOBILE_DATA:
                    if (splitActionArray.length > 1) {
                        try {
                            int selection = Integer.parseInt(splitActionArray[1]);
                            switchSetMobileData(selection, action);
                        } catch (Exception ex) {
                            CommonFunctions.DoCatchOperation(ex);
                        }
                    }
                    break;

                case ACTION_GET_LOCATION:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(ACTION_GET_LOCATION, splitActionArray[1]);
                    }
                    break;

                case ACTION_SHARE_DEAL_BUSINESS:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(ACTION_SHARE_DEAL_BUSINESS, splitActionArray[1]);
                    }
                    break;

                case ACTION_RELOAD_ACCOUNT_FROM_SHOPPING_CART:
                    callBackListener.onWebCallBackReceived(ACTION_RELOAD_ACCOUNT_FROM_SHOPPING_CART, null);
                    break;

                case ACTION_HOME_LOAD:
                    callBackListener.onWebCallBackReceived(ACTION_HOME_LOAD, null);
                    break;

                case ACTION_OPEN_SEARCH_DIALOG:
                    callBackListener.onWebCallBackReceived(ACTION_OPEN_SEARCH_DIALOG, null);
                    break;


                case ACTION_CURRENT_LOCATION:
                    callBackListener.onWebCallBackReceived(ACTION_CURRENT_LOCATION, null);
                    break;

                case GOOGLE_LOGIN:
                    callBackListener.onWebCallBackReceived(GOOGLE_LOGIN, null);
                    break;

                case FACEBOOK_LOGIN:
                    callBackListener.onWebCallBackReceived(FACEBOOK_LOGIN, null);
                    break;

                case ACTION_CHANGE_PASSWORD:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(ACTION_CHANGE_PASSWORD, splitActionArray[1]);
                    }
                    break;

                case ACTION_PROFILE_UPDATE:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(ACTION_PROFILE_UPDATE, splitActionArray[1]);
                    }
                    break;

                case LOGOUT:
                    callBackListener.onWebCallBackReceived(LOGOUT, null);
                    break;

                case ACTION_LOGIN_SUCCESS:
                    if (splitActionArray.length > 1) {
                        try {
                            callBackListener.onWebCallBackReceived(ACTION_LOGIN_SUCCESS, splitActionArray[1]);
                        } catch (Exception ex) {
                            CommonFunctions.DoCatchOperation(ex);
                        }
                    }
                    break;

                case PRINT_GC:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(PRINT_GC, splitActionArray[1]);
                    }
                    break;

                case BUS_WEB_SITE_URL:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(BUS_WEB_SITE_URL, splitActionArray[1]);
                    }
                    break;


                case HIDE_PROGRESS_DIALOG:
                    callBackListener.onWebCallBackReceived(HIDE_PROGRESS_DIALOG, null);
                    break;

                case MAKE_CALL:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(MAKE_CALL, splitActionArray[1]);
                    }
                    break;

                case SYNC_BUSINESS_TO_GOOGLE:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(SYNC_BUSINESS_TO_GOOGLE, splitActionArray[1]);
                    }
                    break;

                case MAP_REDIRECTION:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(MAP_REDIRECTION, splitActionArray[1]);
                    }
                    break;

                case ADD_TO_CALENDAR:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(ADD_TO_CALENDAR, splitActionArray[1]);
                    }
                    break;

                case GO_TO_APPOINTMENT:
                    callBackListener.onWebCallBackReceived(GO_TO_APPOINTMENT, null);
                    break;

                case RELOAD_BOOKMARKS:
                    callBackListener.onWebCallBackReceived(RELOAD_BOOKMARKS, null);
                    break;

                case ACTION_SEARCH_TAB_SELECTED:
                    callBackListener.onWebCallBackReceived(ACTION_SEARCH_TAB_SELECTED, null);
                    break;

                case ACTION_RATE_DIALOG:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(ACTION_RATE_DIALOG, splitActionArray[1]);
                    }
                    break;

                case ACTION_UBER:
                    if (splitActionArray.length > 1) {
                        callBackListener.onWebCallBackReceived(ACTION_UBER, splitActionArray[1]);
                    }
                    break;

                case ACTION_HOME_LOCATION_POP_UP_OPEN:
                    callBackListener.onWebCallBackReceived(ACTION_HOME_LOCATION_POP_UP_OPEN, null);
                    break;

                case ACTION_HOME_JS_COMPLETED:
                    callBackListener.onWebCallBackReceived(ACTION_HOME_JS_COMPLETED, null);
                    break;

                case ACTION_CLEAR_COOKIES:
                    callBackListener.onWebCallBackReceived(ACTION_CLEAR_COOKIES, null);
                    break;

                case NAV_TYPE:
                    callBackListener.onWebCallBackReceived(NAV_TYPE, null);
                    break;

                // Passes the whole response, not splitActionArray[1], because
                // compressImageAndReturnBase64 strips the 104 marker from the full action text
                // itself.
                case ACTION_COMPRESS_HEIC_IMAGE:
                    // When Image is of type HEIC then compress it and Upload it to Web layer through Web service link
                    compressImageAndReturnBase64(response);
                    break;

                case ACTION_SAVED_REVIEW_SUCCESS:
                    callBackListener.onWebCallBackReceived(ACTION_SAVED_REVIEW_SUCCESS, null);
                    break;

                case ACTION_WEB_MOVE_BUSINESSTAB:
                    callBackListener.onWebCallBackReceived(ACTION_WEB_MOVE_BUSINESSTAB, null);
                    break;

                case ACTION_WEB_LOGINPOPUPOPENED:
                    callBackListener.onWebCallBackReceived(ACTION_WEB_LOGINPOPUPOPENED, null);
                    break;

                case ACTION_DEACTIVE_BRANDEDAPP:
                    // Deactive Branded App
                    try {
                        if (splitActionArray.length > 1) {
                            String strClientID = splitActionArray[1];
                            callBackListener.onWebCallBackReceived(ACTION_DEACTIVE_BRANDEDAPP,
                                    strClientID);
                        }
                    } catch (Exception e) {
                        CommonFunctions.DoCatchOperation(e);
                    }
                    break;

                case ACTION_OPEN_URL:
                    if (splitActionArray.length > 1) {
                        String strUrl = splitActionArray[1];
                        callBackListener.onWebCallBackReceived(ACTION_OPEN_URL, strUrl);
                    }
                    break;

                case ACTION_INVOICE_BUBBLE_COUNT:
                    if (splitActionArray.length > 1) {
                        try {
                            callBackListener.onWebCallBackReceived(ACTION_INVOICE_BUBBLE_COUNT, splitActionArray[1]);
                        } catch (Exception ex) {
                            CommonFunctions.DoCatchOperation(ex);
                        }
                    }
                    break;

                case ACTION_BUBBLE_COUNT:
                    if (splitActionArray.length > 1) {
                        try {
                            callBackListener.onWebCallBackReceived(ACTION_BUBBLE_COUNT, splitActionArray[1]);
                        } catch (Exception ex) {
                            CommonFunctions.DoCatchOperation(ex);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * This method is used to sets the Mobile Data to callback method which result will be used as function response.
     *
     * @param selection
     */
    private void switchSetMobileData(int selection, final String strRequestCode) {
        // CommonFunctions.objLoginUser is read directly; LOGIN_OBJECT and REQUIRED_BUBBLE_COUNT
        // treat UserID > 0 as logged in.
        final LoginUser loginUser = CommonFunctions.objLoginUser;
        switch (selection) {
            case SET_MOBILE_DATA.LOGIN_OBJECT:
                if (loginUser.UserID > 0) {
                    setMobileData(strRequestCode, "loginObject", PrineVelApplication.getGsonInstance().toJson(loginUser));
                } else {
                    // A logged-out user gets a reply under the fixed callbackIndex "4|~|2" instead
                    // of the request's own code, with an empty loginObject, and the fragment then
                    // clears its stored data; a failure there is only printed.
                    setMobileData("4|~|2", "loginObject", "");
                    try {
                        detailsWebview.clearDataOnLogout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case SET_MOBILE_DATA.KEYBOARD_OPEN:
                setMobileData(strRequestCode, "loginObject", "");
                break;

            case SET_MOBILE_DATA.HOME_RELOAD:
                // Tabs 1 and 2 receive the stored search request instead of the tab index
                if (tabIndex == PhoneBusinessDetailsWebview.TAB_INDEX_SEARCH_LISTING || tabIndex == PhoneBusinessDetailsWebview.TAB_INDEX_DAILY_DEAL) {
                    // An empty request code makes setMobileData parse searchRequest as the whole
                    // reply, so it must be JSON object text and gets no callbackIndex. Invalid
                    // text is handled inside setMobileData and nothing is sent; a null
                    // searchRequest throws out to the catch in doAction.
                    setMobileData("", "", searchRequest);
                } else {
                    setMobileData(strRequestCode, "tabIndex", String.valueOf(tabIndex));
                }
                break;

            case SET_MOBILE_DATA.MY_ACCOUNT_RELOAD:
                setMobileData(strRequestCode, "tabIndex", String.valueOf(tabIndex));
                break;

            case SET_MOBILE_DATA.HARDWARE_BACK_CLICK:
                // These selections need only an acknowledgement: with an empty key the reply holds
                // just callbackIndex.
                setMobileData(strRequestCode, "", "");
                break;

            case SET_MOBILE_DATA.LOCATION_TO_WEB:
                try {
                        String city = CommonFunctions.getCity(PrineVelApplication.appContext);

                        JSONObject jObjLocation = new JSONObject();
                        jObjLocation.put("cityName", city);
                        jObjLocation.put("latitude", CommonFunctions.Lattitude);
                        jObjLocation.put("longitude", CommonFunctions.Longtitude);
                        // countryId is the entry of the string array at index iCountryCode, parsed
                        // to an Integer. An out-of-range index or non-numeric entry throws an
                        // unchecked exception that the catch below does not cover, so it reaches
                        // the catch in doAction.
                        jObjLocation.put("countryId", Integer.valueOf(PrineVelApplication.appContext.getResources().getStringArray(R.array.arrCountryId)[CommonFunctions.iCountryCode]));
                        setMobileData(strRequestCode, "locationObject", jObjLocation.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case SET_MOBILE_DATA.SHOW_RATE_DIALOG:
                setMobileData(strRequestCode, "", "");
                break;

            case SET_MOBILE_DATA.SHOW_SEARCH_DIALOG:
                setMobileData(strRequestCode, "", "");
                break;

            case SET_MOBILE_DATA.WRITE_REVIEW_DATA: //Write Review from home
                // Without stored review details no reply is sent. Android's JSONObject.put removes
                // the key when the value is null, so null fields are left out of reviewData.
                if (MasterFragmentActivity.reviewDetails != null) {
                    try {
                        JSONObject writeReviewObject = new JSONObject();
                        writeReviewObject.put("AppointmentID", MasterFragmentActivity.reviewDetails.appointmentID);
                        writeReviewObject.put("Serviceprovidername", MasterFragmentActivity.reviewDetails.providerName);
                        writeReviewObject.put("ServiceProviderID", MasterFragmentActivity.reviewDetails.providerID);
                        writeReviewObject.put("ReviewPoint", MasterFragmentActivity.reviewDetails.reviewPoint);
                        writeReviewObject.put("BusinessID", MasterFragmentActivity.reviewDetails.businessID);
                        writeReviewObject.put("ShopName", MasterFragmentActivity.reviewDetails.businessName);
                        writeReviewObject.put("BusinessImage", MasterFragmentActivity.reviewDetails.businessImage);
                        writeReviewObject.put("sGroup", MasterFragmentActivity.reviewDetails.sGroup);
                        writeReviewObject.put("currencySign", MasterFragmentActivity.reviewDetails.currencySign);
                        writeReviewObject.put("price", MasterFragmentActivity.reviewDetails.price);
                        writeReviewObject.put("providerPhoto", MasterFragmentActivity.reviewDetails.providerPhoto);
                        writeReviewObject.put("appStatus", MasterFragmentActivity.reviewDetails.appStatus);
                        writeReviewObject.put("reviewID", MasterFragmentActivity.reviewDetails.reviewID);
                        writeReviewObject.put("overAllRating", MasterFragmentActivity.fOverAll);
                        
                        setMobileData(strRequestCode, "reviewData", writeReviewObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case SET_MOBILE_DATA.REQUIRED_BUBBLE_COUNT:
                // Logged in: clears isRequiredBubbleCount and replies with the stored counts, or
                // with review and invoice counts of -1 when nothing is stored; the group ID is set
                // from the current user in both branches.
                if (CommonFunctions.objLoginUser.UserID > 0) {
                    detailsWebview.isRequiredBubbleCount = false;
                    // getActivity returns null when the fragment is detached, and the call then
                    // throws out to the catch in doAction.
                    final String strClsProfileBubbleCount = (String) VagaroPrefs.getInstance().get(detailsWebview.getActivity().
                            getString(R.string.pref_ProfileBubbleCount), "");
                    clsProfileBubbleCount bean = new clsProfileBubbleCount();
                    if (CommonFunctions.verifyString(strClsProfileBubbleCount).length() > 0) {
                        bean = PrineVelApplication.getGsonInstance().fromJson(strClsProfileBubbleCount, clsProfileBubbleCount.class);
                        bean.setUserGroup(CommonFunctions.objLoginUser.GroupID);
                    } else {
                        bean.setUserGroup(CommonFunctions.objLoginUser.GroupID);
                        bean.setReviewCount(-1);
                        bean.setInvoiceCount(-1);
                    }
                    setMobileData(strRequestCode, "bubbleCount", PrineVelApplication.getGsonInstance().toJson(bean));

                } else {
                    // Logged out: raises isRequiredBubbleCount and sends no reply.
                    detailsWebview.isRequiredBubbleCount = true;
                }
                break;
        }
    }

    /**
     * This method is used to send data to web as callback of some request passed via web.
     *
     * @param strRequestCode
     * @param strKey
     * @param objValue
     */
    public void setMobileData(String strRequestCode, String strKey, Object objValue) {
        // strKey maps to objValue unless strKey is empty, and callbackIndex holds strRequestCode.
        // With ("4|~|3", "loginObject", "") the object is
        // {"loginObject":"","callbackIndex":"4|~|3"}. An empty strRequestCode instead replaces the
        // whole object with objValue parsed as JSON, discarding any key added first.
        JSONObject jObjGlobal = new JSONObject();
        try {

            if (!strKey.equalsIgnoreCase(""))
                jObjGlobal.put(strKey, objValue);
            if (strRequestCode.equalsIgnoreCase(""))
                jObjGlobal = new JSONObject(objValue.toString());
            else
                jObjGlobal.put("callbackIndex", strRequestCode);
            // Quoted into a single JSON string literal, the same way as the image reply.
            final String json = PrineVelApplication.getGsonInstance().toJson(jObjGlobal.toString());
            AppLogs.e(getClass().getSimpleName(), "sendMobileData - " + json);
            // Each reply goes to the listener under ACTION_SET_MOBILE_DATA, whichever selection
            // asked for it; a JSONException skips the send.
            callBackListener.onWebCallBackReceived(ACTION_SET_MOBILE_DATA, json);
        } catch (JSONException e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }
}
