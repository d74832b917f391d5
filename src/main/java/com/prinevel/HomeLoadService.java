/*
 * Runs startup and popup work in the background. Each intent carries a TaskToPerform code, and
 * onHandleWork maps it to a login, a restore of a cached login, a bookmark download or one of
 * three popup data fetches. Login requests go through callLoginUser, which wraps them in a SOAP
 * envelope, retries failed attempts and reports the outcome as broadcasts on the startup receiver
 * actions. The popup and bookmark methods each build a group cookie request next to their data
 * request and answer with a broadcast carrying a message string, either "succeed" or an error
 * text. State shared with the rest of the app lives in static fields: userDetails here, and
 * CommonFunctions.objLoginUser, CommonFunctions.COOKIE and Constants.businessDataLocal elsewhere.
 */
package com.prinevel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import ch.lambdaj.Lambda;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.reflect.TypeToken;
import com.prinevel.beans.BusinessResult;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.beans.LoginUser;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.WSRespMyReview;
import com.prinevel.beans.WSRespOfDetailByAppId;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.WSRespOfclsBookmarkedBusinesses;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.clsDetailByAppID;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsInputWithGroup;
import com.prinevel.beans.clsReqReviewPopup;
import com.prinevel.beans.clsReqUber;
import com.prinevel.beans.multilocation;
import com.prinevel.enums.CacheTabType;
import com.prinevel.enums.LoginOperationType;
import com.prinevel.enums.MarketAppStatus;
import com.prinevel.enums.NotificationType;
import com.prinevel.enums.ReviewDetailType;
import com.prinevel.fragments.repository.AppointmentRepository;
import com.prinevel.fragments.repository.HomeLoadRepository;
import com.prinevel.retrofit.base.soap.RequestBody;
import com.prinevel.retrofit.base.soap.RequestEnvelope;
import com.prinevel.retrofit.base.soap.ResponseBody;
import com.prinevel.retrofit.base.soap.ResponseEnvelope;
import com.prinevel.retrofit.base.soap.loginUser.LoginUserData;
import com.prinevel.retrofit.base.soap.loginUser.UserLogin;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginRequest;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginResponse;
import com.prinevel.retrofit.base.soap.loginUser.UserLoginResult;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.utils.ProgressUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * As a JobIntentService, enqueued intents are handed to onHandleWork one at a time on a background
 * thread, not on the main thread.
 */
public class HomeLoadService extends JobIntentService {

    /**
     * Overwritten from each intent at the start of onHandleWork, so it only reflects the intent
     * being handled now.
     */
    int taskToPerform;
    /**
     * JobIntentService ties work to this id, so every enqueue for this service has to use the same
     * value.
     */
    private static final int JOB_ID = 1000;

    /**
     * Callers put the task code under "TaskToPerform" and any request object under the extra key
     * that task reads, then enqueue through here.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, HomeLoadService.class, JOB_ID, intent);
    }


    /**
     * Static, so it outlives the service instance. Every login response overwrites it, even with
     * null, and task 11 also fills it from the login cache.
     */
    public static UserLoginResult userDetails;
    /**
     * Counts retries for the login currently in flight. The exception path and the onError path
     * share it, and each login task resets it to 0 before its first call.
     */
    private int retryCount = 0;

    @Override
    protected void onHandleWork(Intent intent) {

        // An intent without the extra is treated as task 2, a login with the request passed in the
        // intent. A code matching no branch below does nothing and sends no broadcast.
        taskToPerform = intent.getIntExtra("TaskToPerform", 2);

        if (taskToPerform == 1) {
            // login without a registered user
            retryCount = 0;
            // Builds a NOLOGIN request with empty credentials, login type 0 and logged-in user 0.
            // Because of NOLOGIN, callLoginUser only stores the raw result in userDetails and does
            // not fill CommonFunctions.objLoginUser.
            UserLoginRequest objLoginWS = new UserLoginRequest();

            objLoginWS.setNotificationMode(NotificationType.None.Value);
            objLoginWS.setUserName("");
            objLoginWS.setPassword("");
            objLoginWS.setFirstName("");
            objLoginWS.setLastName("");
            objLoginWS.setEmail("");
            objLoginWS.setGender("");
            objLoginWS.setSocialUserID("");
            objLoginWS.setLoginType(0);
            objLoginWS.setBusinessID(Constants.businessId);
            objLoginWS.setLoggedInUserID(0);
            objLoginWS.setVersion("3.6");
            objLoginWS.setDevice("Android");
            // The device id comes from DeviceUuidFactory and is the only per-device value in this
            // request.
            DeviceUuidFactory uuid = new DeviceUuidFactory(PrineVelApplication.appContext);
            objLoginWS.setDeviceID(uuid.getDeviceUuid().toString());
            objLoginWS.setOperationType(LoginOperationType.NOLOGIN.Value);
            objLoginWS.setOSVersion(CommonFunctions.OS_VERSION);
            objLoginWS.setSecurityCode("");
            // With the cache flag off, callLoginUser never writes the login cache for this
            // request.
            objLoginWS.setLoginCache(false);
            callLoginUser(objLoginWS);

        } else if (taskToPerform == 2) {
            // login with the request passed in the intent
            retryCount = 0;
            // A missing extra, or one of another type, fails this check, so the task ends quietly
            // with no broadcast.
            if (intent.getSerializableExtra("objLoginWS") instanceof UserLoginRequest) {
                UserLoginRequest objLoginWS = (UserLoginRequest) intent
                        .getSerializableExtra("objLoginWS");
                if (objLoginWS != null) {
                    callLoginUser(objLoginWS);
                }
            }

        } else if (taskToPerform == 11) {
            // restore an already logged in user from the cache

            Log.e("AlreadyRegister", "Task_Already_LoginUser");
            // Reads the single cached login row stored under the CACHE_LOGIN tab type, which
            // callLoginUser writes when a request has its login cache flag set.
            CacheLoginRealm cacheLoginRealm = RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value);
            if (cacheLoginRealm != null && CommonFunctions.verifyString(cacheLoginRealm.customerData).length() > 0) {
                // The cached JSON is the serialized UserLoginResult from an earlier login, so it
                // parses back into the same type that callLoginUser receives.
                userDetails = PrineVelApplication.getGsonInstance().fromJson(cacheLoginRealm.customerData, new TypeToken<UserLoginResult>() {
                }.getType());
            }
            // When no cache row exists, userDetails keeps whatever an earlier login in this
            // process left there, and that value decides this branch. A user id of 0 or less
            // counts as not logged in and takes the else path.
            if (userDetails != null && userDetails.getLoginObject() != null && userDetails.getLoginObject().getLoginUserData() != null && userDetails.getLoginObject().getLoginUserData().getUserID() > 0) {
                // The field-by-field copy matches the one in callLoginUser, so a field added to
                // LoginUser has to be copied in both places.
                LoginUserData objCustomer = userDetails.getLoginObject().getLoginUserData();
                LoginUser objLoggedInUser = new LoginUser();
                objLoggedInUser.FullName = objCustomer.getFullName();
                objLoggedInUser.UserID = objCustomer.getUserID();
                objLoggedInUser.FirstName = objCustomer.getFirstName();
                objLoggedInUser.LastName = objCustomer.getLastName();
                objLoggedInUser.EmailId = CommonFunctions.verifyString(objCustomer.getEmailId());
                objLoggedInUser.Username = objCustomer.getUsername();
                objLoggedInUser.Password = objCustomer.getPassword();
                objLoggedInUser.QuestionId = objCustomer.getQuestionId();
                objLoggedInUser.Answer = CommonFunctions.verifyString(objCustomer.getAnswer());
                objLoggedInUser.Street = CommonFunctions.verifyString(objCustomer.getStreet());
                objLoggedInUser.StreetNo = CommonFunctions.verifyString(objCustomer.getStreetNo());
                objLoggedInUser.StateCode = CommonFunctions.verifyString(objCustomer.getStateCode());
                objLoggedInUser.StateName = CommonFunctions.verifyString(objCustomer.getStateName());
                objLoggedInUser.StateID = objCustomer.getStateID();
                objLoggedInUser.City = CommonFunctions.verifyString(objCustomer.getCity());
                objLoggedInUser.Zip = CommonFunctions.verifyString(objCustomer.getZip());
                // getUserType is passed through verifyNumeric before parsing, so a type that is not
                // a whole number becomes 0.
                objLoggedInUser.UserType = Integer.parseInt(CommonFunctions.verifyNumeric(objCustomer.getUserType()));
                objLoggedInUser.CountryID = objCustomer.getCountryID();
                objLoggedInUser.RequestBookText = CommonFunctions.verifyString(objCustomer.getRequestBookText());
                objLoggedInUser.RequestBookTextForClass = CommonFunctions.verifyString(objCustomer.getRequestBookTextForClass());
                objLoggedInUser.IsNotifyByPushNotification = objCustomer.isNotifyByPushNotification();
                objLoggedInUser.sCustomMessage = objCustomer.getsCustomMessage();
                objLoggedInUser.IsCellNoRequired = objCustomer.isCellNoRequired();
                objLoggedInUser.Photo = objCustomer.getPhoto();
                objLoggedInUser.IsNewCustomer = objCustomer.isNewCustomer();
                objLoggedInUser.IsFirstTimeCustomer = objCustomer.isFirstTimeCustomer();
                objLoggedInUser.IsZenSwipeEnabled = objCustomer.isZenSwipeEnabled();
                objLoggedInUser.GroupID = objCustomer.getGroupID();
                objLoggedInUser.ShowPaymentMethod = objCustomer.isShowPaymentMethod();
                CommonFunctions.setZenSwipeEnabled(objCustomer.isZenSwipeEnabled(), PrineVelApplication.appContext);
                CommonFunctions.objLoginUser = objLoggedInUser;
                CommonFunctions.saveLoggedInUserID(HomeLoadService.this);
                // The restored user is announced to the login receiver at once. The NOLOGIN call
                // below then sends "succeed" again on both receivers when it returns a response,
                // so that receiver can see two successes for one task.
                Intent broadcastIntent = new Intent("com.prinevel.commonstartuploginreceiver");
                broadcastIntent.putExtra("sMessage", "succeed");
                sendBroadcast(broadcastIntent);

                // A NOLOGIN request leaves CommonFunctions.objLoginUser and the cache row restored
                // above untouched. Only userDetails is replaced by this new response.
                UserLoginRequest objLoginWS = new UserLoginRequest();

                objLoginWS.setNotificationMode(NotificationType.None.Value);
                objLoginWS.setUserName("");
                objLoginWS.setPassword("");
                objLoginWS.setFirstName("");
                objLoginWS.setLastName("");
                objLoginWS.setEmail("");
                objLoginWS.setGender("");
                objLoginWS.setSocialUserID("");
                objLoginWS.setLoginType(0);
                objLoginWS.setBusinessID(Constants.businessId);
                objLoginWS.setLoggedInUserID(0);
                objLoginWS.setVersion("3.6");
                objLoginWS.setDevice("Android");
                objLoginWS.setOperationType(LoginOperationType.NOLOGIN.Value);
                objLoginWS.setOSVersion(CommonFunctions.OS_VERSION);
                objLoginWS.setSecurityCode("");
                // The country id is read from the arrCountryId resource array at index
                // CommonFunctions.iCountryCode. That index must be within the array and the entry
                // must parse as an int, or this line throws.
                objLoginWS.setCountryId(Integer.parseInt(getResources().getStringArray(R.array.arrCountryId)[CommonFunctions.iCountryCode]));
                objLoginWS.setLoginCache(false);
                callLoginUser(objLoginWS);

            } else {
                // Without a usable cached user, this falls back to the same path as task 2, the
                // login request passed in the intent.
                retryCount = 0;
                if (intent.getSerializableExtra("objLoginWS") instanceof UserLoginRequest) {
                    UserLoginRequest objLoginWS = (UserLoginRequest) intent
                            .getSerializableExtra("objLoginWS");
                    if (objLoginWS != null) {
                        callLoginUser(objLoginWS);
                    }
                }
            }

        } else if (taskToPerform == 5) {
            // favorite businesses, only when none are stored yet
            long businessCount = new Select().from(BusinessResult.class).count();
            if (businessCount <= 0) {
                getFavouriteBusinesses();
            }
        } else if (taskToPerform == 8) {
            // requireNonNull turns a missing extra into a NullPointerException here, before any
            // request is built.
            clsReqUber objReqUber = (clsReqUber) Objects.requireNonNull(intent.getSerializableExtra("objreqUber"));
            getAppLaunchPopup(objReqUber);
        } else if (taskToPerform == 9)
        {
            // Task 9 reads the same "objClsDetail" key as task 10 but casts it to
            // clsDetailByAppID, so the caller must store the type that matches the task code.
            clsDetailByAppID objReqDetail = (clsDetailByAppID) Objects.requireNonNull(intent.getSerializableExtra("objClsDetail"));
            callGetAppDetailAPI(objReqDetail);
        }else if (taskToPerform == 10) {

            // Task 10 expects a clsReqReviewPopup under "objClsDetail". Any other type throws a
            // ClassCastException on this cast.
            clsReqReviewPopup objReqReview = (clsReqReviewPopup) Objects.requireNonNull(intent.getSerializableExtra("objClsDetail"));

            getReviewDetailsList(objReqReview);
        }
    }

    /**
     * Sends one login attempt and handles its outcome. A successful response stores the user and
     * broadcasts "succeed". A parse exception or a plain error resends the same request until
     * retryCount passes 3, and then the generic error is broadcast.
     */
    private void callLoginUser(UserLoginRequest objLoginWS) {

        // The device is forced to "Android" even when the caller's request already set it, so
        // retries and intent-supplied requests send the same value.
        objLoginWS.setDevice("Android");

        UserLogin userLogin = new UserLogin();
        userLogin.setUserLoginRequest(objLoginWS);

        RequestBody requestBody = new RequestBody();
        requestBody.setUserLogin(userLogin);

        // The request is nested as UserLogin inside RequestBody inside RequestEnvelope, and the
        // response is read back through the mirrored ResponseEnvelope, ResponseBody and
        // UserLoginResponse path.
        RequestEnvelope requestEnvelope = new RequestEnvelope(requestBody);

        HomeLoadRepository.getInstance().callUserLoginAPI(
                new CompositeDisposable(), requestEnvelope,
                new APICallback<ResponseEnvelope>() {
                    @Override
                    public void onSuccess(ResponseEnvelope responseEnvelope) {

                        try {

                            // The loader is hidden before any parsing, so it goes away even when
                            // parsing throws and the catch block retries.
                            ProgressUtils.hideLoader();

                            ResponseBody responseBody = responseEnvelope.responseBody;
                            // When the body or the UserLoginResponse is null, nothing is stored
                            // and no broadcast is sent for this attempt.
                            if (responseBody != null) {

                                UserLoginResponse userLoginResponse = responseBody.getUserLoginResponse();
                                if (userLoginResponse != null) {

                                    UserLoginResult loginResult = userLoginResponse.getUserLoginResult();
                                    // Assigned before the null check, so a response without a
                                    // result clears userDetails to null.
                                    userDetails = loginResult;
                                    if (loginResult != null && loginResult.getLoginObject() != null) {

                                        // When the version data demands a mandatory update, the
                                        // user is neither copied nor cached, but the success
                                        // broadcasts below still go out.
                                        if (loginResult.getLoginObject().getVersionData() != null && loginResult.getLoginObject().getVersionData().getMustDownload() == MarketAppStatus.MANDATORY_UPDATE.Value) {
                                            // mandatory update pending: the login user is not stored
                                        } else if (objLoginWS.getOperationType() != LoginOperationType.NOLOGIN.Value &&
                                                loginResult.getLoginObject().getLoginUserData() != null) {

                                            LoginUserData objCustomer = loginResult.getLoginObject().getLoginUserData();
                                            LoginUser objLoggedInUser = new LoginUser();
                                            objLoggedInUser.FullName = objCustomer.getFullName();
                                            objLoggedInUser.UserID = objCustomer.getUserID();
                                            objLoggedInUser.FirstName = objCustomer.getFirstName();
                                            objLoggedInUser.LastName = objCustomer.getLastName();
                                            objLoggedInUser.EmailId = CommonFunctions.verifyString(objCustomer.getEmailId());
                                            objLoggedInUser.Username = objCustomer.getUsername();
                                            objLoggedInUser.Password = objCustomer.getPassword();
                                            objLoggedInUser.QuestionId = objCustomer.getQuestionId();
                                            objLoggedInUser.Answer = CommonFunctions.verifyString(objCustomer.getAnswer());
                                            objLoggedInUser.Street = CommonFunctions.verifyString(objCustomer.getStreet());
                                            objLoggedInUser.StreetNo = CommonFunctions.verifyString(objCustomer.getStreetNo());
                                            objLoggedInUser.StateCode = CommonFunctions.verifyString(objCustomer.getStateCode());
                                            objLoggedInUser.StateName = CommonFunctions.verifyString(objCustomer.getStateName());
                                            objLoggedInUser.StateID = objCustomer.getStateID();
                                            objLoggedInUser.City = CommonFunctions.verifyString(objCustomer.getCity());
                                            objLoggedInUser.Zip = CommonFunctions.verifyString(objCustomer.getZip());
                                            // The same verifyNumeric-then-parse step as in task 11
                                            // keeps parseInt from seeing the raw value.
                                            objLoggedInUser.UserType = Integer.parseInt(CommonFunctions.verifyNumeric(objCustomer.getUserType()));
                                            objLoggedInUser.CountryID = objCustomer.getCountryID();
                                            objLoggedInUser.RequestBookText = CommonFunctions.verifyString(objCustomer.getRequestBookText());
                                            objLoggedInUser.RequestBookTextForClass = CommonFunctions.verifyString(objCustomer.getRequestBookTextForClass());
                                            objLoggedInUser.IsNotifyByPushNotification = objCustomer.isNotifyByPushNotification();
                                            objLoggedInUser.sCustomMessage = objCustomer.getsCustomMessage();
                                            objLoggedInUser.IsCellNoRequired = objCustomer.isCellNoRequired();
                                            objLoggedInUser.Photo = objCustomer.getPhoto();
                                            objLoggedInUser.IsNewCustomer = objCustomer.isNewCustomer();
                                            objLoggedInUser.IsFirstTimeCustomer = objCustomer.isFirstTimeCustomer();
                                            objLoggedInUser.IsZenSwipeEnabled = objCustomer.isZenSwipeEnabled();
                                            objLoggedInUser.GroupID = objCustomer.getGroupID();
                                            objLoggedInUser.ShowPaymentMethod = objCustomer.isShowPaymentMethod();
                                            CommonFunctions.setZenSwipeEnabled(objCustomer.isZenSwipeEnabled(), PrineVelApplication.appContext);
                                            CommonFunctions.objLoginUser = objLoggedInUser;
                                            // Before inserting, all cache data is deleted, so
                                            // after a cached login the new row is the one task 11
                                            // finds under CACHE_LOGIN.
                                            if (objLoginWS.isLoginCache()) {
                                                RealmController.getInstance().deleteAllCacheData();
                                                CacheLoginRealm cacheloginRealm = new CacheLoginRealm();
                                                // lastSyncDate is stored in epoch milliseconds.
                                                cacheloginRealm.lastSyncDate = System.currentTimeMillis();
                                                cacheloginRealm.userId = objLoggedInUser.UserID;
                                                cacheloginRealm.tabType = CacheTabType.CACHE_LOGIN.Value;
                                                // The whole login result is kept as JSON, not just
                                                // the LoginUser copy, so task 11 can rebuild
                                                // userDetails from it.
                                                cacheloginRealm.customerData = PrineVelApplication.getGsonInstance().toJson(loginResult);
                                                RealmController.getInstance().insertCacheData(cacheloginRealm);
                                            }
                                        }
                                    }

                                    // Both startup receivers get "succeed" whichever branch above
                                    // ran, including a mandatory update or a NOLOGIN request.
                                    // Receivers have to inspect userDetails to tell these cases
                                    // apart.
                                    Intent broadcastIntent = new Intent("com.prinevel.commonstartupmethodreceiver");
                                    broadcastIntent.putExtra("sMessage", "succeed");
                                    sendBroadcast(broadcastIntent);
                                    Intent broadcastIntent2 = new Intent("com.prinevel.commonstartuploginreceiver");
                                    broadcastIntent2.putExtra("sMessage", "succeed");
                                    sendBroadcast(broadcastIntent2);
                                }
                            }
                        } catch (Exception e) {
                            // An exception while handling the response counts as a failed attempt.
                            // From retryCount 0 this resends on counts 1, 2 and 3, so at most four
                            // requests go out before giving up at count 4.
                            e.printStackTrace();
                            retryCount++;
                            if (retryCount <= 3) {
                                callLoginUser(objLoginWS);
                            } else {
                                // On this give-up path only the method receiver is told. The login
                                // receiver gets no message.
                                Intent broadcastIntent = new Intent("com.prinevel.commonstartupmethodreceiver");
                                broadcastIntent.putExtra("sMessage",
                                        getResources().getString(R.string.msg_somethingwrong));
                                sendBroadcast(broadcastIntent);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A message containing "Restart|" ends the login at once with no retry.
                        // Both receivers get the generic error text, not msg itself.
                        if (msg != null && msg.contains("Restart|")) {


                            String MessageTemp = getResources().getString(
                                    R.string.msg_somethingwrong);

                            Intent broadcastIntent = new Intent(
                                    "com.prinevel.commonstartupmethodreceiver");
                            broadcastIntent.putExtra("sMessage", MessageTemp);
                            sendBroadcast(broadcastIntent);

                            Intent broadcastIntent1 = new Intent("com.prinevel.commonstartuploginreceiver");
                            broadcastIntent1.putExtra("sMessage", MessageTemp);
                            sendBroadcast(broadcastIntent1);
                        } else {
                            // This shares the counter with the exception path above, so mixed
                            // failures, for example two exceptions and then two errors, also stop
                            // after the fourth failed request.
                            retryCount++;
                            if (retryCount <= 3) {
                                callLoginUser(objLoginWS);
                            } else {
                                String MessageTemp = getResources().getString(
                                        R.string.msg_somethingwrong);
                                Intent broadcastIntent = new Intent(
                                        "com.prinevel.commonstartupmethodreceiver");
                                broadcastIntent.putExtra("sMessage", MessageTemp);
                                sendBroadcast(broadcastIntent);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches a group cookie and then the review popup data, both blocking on an io thread, and
     * broadcasts the result on "com.prinevel.reviewdetailpopup".
     */
    public void getReviewDetailsList(final clsReqReviewPopup objReqReview) {

        // Uses the review request's business and user for the cookie request, with type 2.
        final clsGetGroupCookie objReqGroupCookie = new clsGetGroupCookie();
        objReqGroupCookie.businessID = objReqReview.businessID;
        objReqGroupCookie.loggedInUserID = objReqReview.loggedInUserID;
        objReqGroupCookie.type = 2;

        // Observable.create defers both blocking calls until subscribe. Any exception thrown
        // inside goes to onError, which is empty, so in that case no broadcast reaches the popup
        // receiver.
        Observable<WSRespMyReview> observable = Observable.create(e -> {

            Log.e("APiCall","Cookie");
            // The cookie call runs first, and its result is written to the shared
            // CommonFunctions.COOKIE before the review call starts.
            WebServiceResponseOfstringSVC cookieResult = new WebServiceCalls().GetGroupCookieByBusinessandUser(objReqGroupCookie);
            if (cookieResult.success) {
                CommonFunctions.COOKIE = cookieResult.strObject;
                Log.e("APiCall",CommonFunctions.COOKIE+"Success");
            } else {
                // A failed cookie call leaves COOKIE as an empty string rather than the value from
                // an earlier call.
                CommonFunctions.COOKIE = "";
            }

            Log.e("APiCall","Review");
            WSRespMyReview clsGetMyReview = new WebServiceCalls().GetAppForReviewPopup(objReqReview);
            e.onNext(clsGetMyReview);
            e.onComplete();
        });

        // Both subscribing and observing use the io scheduler, so subscribe returns at once and
        // onNext, with its database writes, runs on an io thread after onHandleWork has returned.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<WSRespMyReview>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WSRespMyReview clsGetMyReview) {

                        String sMessage = "";

                        if (clsGetMyReview != null) {
                            if (clsGetMyReview.success) {
                                // Only Normal mode touches the database. Other modes broadcast
                                // "succeed" with the result and change no stored reviews.
                                if(objReqReview.mode == ReviewDetailType.Normal.Value) {
                                    if (clsGetMyReview.objectList != null && clsGetMyReview.objectList.size() > 0) {

                                        // All stored ReviewDetails rows are deleted before
                                        // filtering. When no review matches a local location, or
                                        // no locations are loaded, the table is left empty.
                                        new Delete().from(ReviewDetails.class).execute();
                                        ArrayList<ReviewDetails> reviewsToSave = new ArrayList<ReviewDetails>();
                                        List<multilocation> arrMultilocations = new ArrayList<multilocation>();

                                        // The location list falls back to an empty list when
                                        // Constants.businessDataLocal has no entries, which makes
                                        // the loop below skip and nothing is saved.
                                        if (Constants.businessDataLocal != null && Constants.businessDataLocal.objectList != null && Constants.businessDataLocal.objectList.size() > 0) {
                                            arrMultilocations = Constants.businessDataLocal.objectList;
                                        }

                                        if ((clsGetMyReview.objectList != null && clsGetMyReview.objectList.size() > 0) && arrMultilocations.size() > 0) {
                                            for (int i = 0; i < arrMultilocations.size(); i++) {

                                                // For each local location, the reviews the matcher
                                                // accepts for that location's businessID are added.
                                                // For example, with locations A and B and reviews
                                                // for A and C, only A's reviews are saved.
                                                List<ReviewDetails> locationReviews = Lambda.select(clsGetMyReview.objectList, new CommonFunctions.ReviewDetailBusinessMatcher(arrMultilocations.get(i).businessID));
                                                if (locationReviews != null && locationReviews.size() > 0) {
                                                    reviewsToSave.addAll(locationReviews);
                                                }
                                            }
                                        }

                                        AppLogs.e("ReviewDetailList", String.valueOf(reviewsToSave.size()));

                                        if (reviewsToSave.size() > 0)  {
                                            // The saves share one transaction. If a save throws,
                                            // setTransactionSuccessful is skipped, endTransaction
                                            // in the finally block rolls the batch back, and the
                                            // exception leaves onNext before any broadcast.
                                            ActiveAndroid.beginTransaction();
                                            try {
                                                for (int i = 0; i < reviewsToSave.size(); i++) {
                                                    reviewsToSave.get(i).save();
                                                }

                                                ActiveAndroid.setTransactionSuccessful();
                                            } finally {
                                                ActiveAndroid.endTransaction();
                                            }
                                        }
                                    }
                                }
                                // A successful response reports "succeed" even when no rows were
                                // saved.
                                sMessage = "succeed";
                            } else {
                                if (clsGetMyReview != null && clsGetMyReview.errorMessage != null) {
                                    sMessage = clsGetMyReview.errorMessage;
                                } else {
                                    // Without a server error message, the generic text from
                                    // msg_somethingwrong is sent instead.
                                    sMessage = (HomeLoadService.this.getString(R.string.msg_somethingwrong));
                                }
                            }
                        } else {
                            sMessage = (HomeLoadService.this.getString(R.string.msg_somethingwrong));
                        }

                        Log.i("WSCompare","Gson end");


                        // The result and the original request are both attached, so the receiver
                        // can match the reply to what it asked for.
                        Intent broadcastIntent = new Intent("com.prinevel.reviewdetailpopup");
                        broadcastIntent.putExtra("sMessage", sMessage);
                        broadcastIntent.putExtra("resultVariable", clsGetMyReview);
                        broadcastIntent.putExtra("requestVariable", objReqReview);
                        sendBroadcast(broadcastIntent);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

//region Get App Detail Popup

    private void callGetAppDetailAPI(clsDetailByAppID objReqDetail) {

        // A request is sent only when there is a logged-in user id other than 0 and a non-empty
        // appointments string. Otherwise the else branch reports failure without any network call.
        if (objReqDetail.loggedInUserID != 0 && CommonFunctions.verifyString(objReqDetail.appointments).length() > 0) {
            clsGetGroupCookie objReqGroupCookie = new clsGetGroupCookie();
            objReqGroupCookie.businessID = objReqDetail.businessID;
            objReqGroupCookie.loggedInUserID = objReqDetail.loggedInUserID;
            // The cookie type depends on the business: businessID 0 gives type 2, and any other
            // id, such as 42, gives type 1.
            objReqGroupCookie.type = (objReqDetail.businessID == 0 ? 2 : 1);

            AppointmentRepository.getInstance().callGetAppDetailAPI(
                    new CompositeDisposable(), objReqGroupCookie, objReqDetail,
                    new APICallback<WSRespOfDetailByAppId.ClassObjectEntity>() {
                        @Override
                        public void onSuccess(WSRespOfDetailByAppId.ClassObjectEntity classObject) {

                            // The repository returns only the inner class object, so a success
                            // response is rebuilt around it to keep the broadcast shape that the
                            // error paths use.
                            WSRespOfDetailByAppId clsGetApp = new WSRespOfDetailByAppId();
                            clsGetApp.success = true;
                            clsGetApp.classObject = classObject;

                            Intent broadcastIntent = new Intent("com.prinevel.appdetailpopup");
                            broadcastIntent.putExtra("sMessage", "succeed");
                            broadcastIntent.putExtra("resultVariable", clsGetApp);
                            broadcastIntent.putExtra("requestVariable", objReqDetail);
                            sendBroadcast(broadcastIntent);
                        }

                        @Override
                        public void onError(String msg) {

                            WSRespOfDetailByAppId clsGetApp = new WSRespOfDetailByAppId();
                            clsGetApp.success = false;
                            clsGetApp.errorMessage = msg;

                            Intent broadcastIntent = new Intent("com.prinevel.appdetailpopup");
                            // An empty error message is replaced by the generic text. The response
                            // object still keeps the empty msg as its errorMessage.
                            String sMessage = msg.isEmpty() ? HomeLoadService.this.getString(R.string.msg_somethingwrong) : msg;
                            broadcastIntent.putExtra("sMessage", sMessage);
                            broadcastIntent.putExtra("resultVariable", clsGetApp);
                            broadcastIntent.putExtra("requestVariable", objReqDetail);
                            sendBroadcast(broadcastIntent);
                        }
                    });
        } else {
            // This failure is built locally with the generic message in both the extra and
            // errorMessage, in the same broadcast shape as a server error.
            WSRespOfDetailByAppId clsGetApp = new WSRespOfDetailByAppId();
            clsGetApp.success = false;
            clsGetApp.errorMessage = HomeLoadService.this.getString(R.string.msg_somethingwrong);

            Intent broadcastIntent = new Intent("com.prinevel.appdetailpopup");
            broadcastIntent.putExtra("sMessage", HomeLoadService.this.getString(R.string.msg_somethingwrong));
            broadcastIntent.putExtra("resultVariable", clsGetApp);
            broadcastIntent.putExtra("requestVariable", objReqDetail);
            sendBroadcast(broadcastIntent);
        }
    }

//endregion

    public void getAppLaunchPopup(clsReqUber objReqUber) {


        // Type 2 is used for the cookie request whatever the business id is, unlike
        // callGetAppDetailAPI.
        final clsGetGroupCookie objReqGroupCookie = new clsGetGroupCookie();
        objReqGroupCookie.businessID = objReqUber.businessID;
        objReqGroupCookie.loggedInUserID = objReqUber.loggedInUserID;
        objReqGroupCookie.type = 2;



        HomeLoadRepository.getInstance().callGetAppointmentForPopup(
                new CompositeDisposable(), objReqGroupCookie, objReqUber,
                new APICallback<WSRespOfGetMyAppointmentUber>() {
                    @Override
                    public void onSuccess(WSRespOfGetMyAppointmentUber mAppointmentUberMyApp) {


                        List<multilocation> arrMultilocations = new ArrayList<multilocation>();

                        // An empty list is passed on when no local locations are loaded, so
                        // setReviewPopupForBrandedApp always receives a non-null list.
                        if (Constants.businessDataLocal != null && Constants.businessDataLocal.objectList != null && Constants.businessDataLocal.objectList.size() > 0) {
                            arrMultilocations = Constants.businessDataLocal.objectList;
                        }


                        // A null response skips the adjustment and is still broadcast as the
                        // result with "succeed".
                        if (mAppointmentUberMyApp != null)
                            mAppointmentUberMyApp = CommonFunctions.setReviewPopupForBrandedApp(arrMultilocations, mAppointmentUberMyApp);


                        Intent broadcastIntent = new Intent("com.prinevel.applaunchpopup");
                        broadcastIntent.putExtra("sMessage", "succeed");
                        broadcastIntent.putExtra("resultVariable", mAppointmentUberMyApp);
                        broadcastIntent.putExtra("requestVariable", objReqUber);
                        sendBroadcast(broadcastIntent);
                    }

                    @Override
                    public void onError(String msg) {

                        // On error, a failed response object is built so the receiver gets the
                        // same extras as on success.
                        WSRespOfGetMyAppointmentUber mAppointmentUberMyApp = new WSRespOfGetMyAppointmentUber();
                        mAppointmentUberMyApp.success = false;
                        mAppointmentUberMyApp.errorMessage = msg;


                        Intent broadcastIntent = new Intent("com.prinevel.applaunchpopup");
                        // As in the app detail path, an empty error message falls back to the
                        // generic text in sMessage only.
                        String sMessage = msg.isEmpty() ? HomeLoadService.this.getString(R.string.msg_somethingwrong) : msg;
                        broadcastIntent.putExtra("sMessage", sMessage);
                        broadcastIntent.putExtra("resultVariable", mAppointmentUberMyApp);
                        broadcastIntent.putExtra("requestVariable", objReqUber);
                        sendBroadcast(broadcastIntent);
                    }
                });

    }



    /**
     * Replaces the local bookmarks with the server list and reports on
     * "com.prinevel.getbookmarksreceiver". It needs CommonFunctions.objLoginUser to be set before
     * it runs.
     */
    public void getFavouriteBusinesses() {

        // The request carries the logged-in user id, version "3.6" and device "Android". A null
        // CommonFunctions.objLoginUser throws here, before any call is made.
        final clsInputWithGroup objReq = new clsInputWithGroup();
        objReq.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        objReq.version = "3.6";
        objReq.device = "Android";
        objReq.securityCode = "U2VtYXBob3JlQDA5";


        final clsGetGroupCookie objReqGroupCookie = new clsGetGroupCookie();
        // Business id 0 asks for the cookie by user alone, with type 2.
        objReqGroupCookie.businessID = 0;
        objReqGroupCookie.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        objReqGroupCookie.type = 2;

        // Same pattern as getReviewDetailsList: the cookie is fetched and stored in
        // CommonFunctions.COOKIE, then the bookmarks are fetched, all on an io thread after
        // subscribe.
        Observable<WSRespOfclsBookmarkedBusinesses> observable = Observable.create(e -> {

            Log.e("APiCall","Cookie");
            WebServiceResponseOfstringSVC cookieResult = new WebServiceCalls().GetGroupCookieByBusinessandUser(objReqGroupCookie);
            if (cookieResult.success) {
                CommonFunctions.COOKIE = cookieResult.strObject;
                Log.e("APiCall",CommonFunctions.COOKIE+"Success");
            } else {
                // A failed cookie call clears COOKIE to an empty string before the bookmark call.
                CommonFunctions.COOKIE = "";
            }
            Log.e("APiCall","Review");
            WSRespOfclsBookmarkedBusinesses clsGetBookmarks = new WebServiceCalls().GetFavoriteBusinesses(objReq);
            e.onNext(clsGetBookmarks);
            e.onComplete();
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<WSRespOfclsBookmarkedBusinesses>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WSRespOfclsBookmarkedBusinesses objResult) {

                        List<BusinessResult> bookmarks;
                        // Starts as "failed" and changes to "succeed" only once a successful
                        // response has been fully stored.
                        String sMessage = "failed";

                        try {

                            if (objResult != null && objResult.success) {

                                bookmarks = objResult.objectList;
                                // Local bookmarks are removed before the new ones are saved, so a
                                // successful response with an empty list leaves no bookmarks
                                // stored.
                                CommonFunctions.RemoveFromBookmarks(true, 0);

                                if (bookmarks != null && bookmarks.size() > 0) {
                                    // The saves run in one transaction, and a thrown save rolls
                                    // back every bookmark saved so far in this batch.
                                    ActiveAndroid.beginTransaction();
                                    try {
                                        for (int i = 0; i < bookmarks.size(); i++) {
                                            bookmarks.get(i).save();
                                        }
                                        ActiveAndroid.setTransactionSuccessful();

                                    } finally {
                                        ActiveAndroid.endTransaction();
                                    }
                                }

                                sMessage = "succeed";
                            }
                        } catch (Exception e) {
                            CommonFunctions.DoCatchOperation(e);
                        }

                        // Only the message string is sent. Receivers read the saved bookmarks from
                        // the database, not from the intent.
                        Intent broadcastIntent = new Intent("com.prinevel.getbookmarksreceiver");
                        broadcastIntent.putExtra("sMessage", sMessage);
                        sendBroadcast(broadcastIntent);
                    }

                    // Errors raised inside the create block arrive here and are dropped, so no
                    // bookmark broadcast is sent in that case.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
