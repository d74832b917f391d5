package com.prinevel.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.lambdaj.Lambda;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prinevel.AppLogs;
import com.prinevel.CommonFunctions;
import com.prinevel.Constants;
import com.prinevel.GPSTracker;
import com.prinevel.R;
import com.prinevel.RealmController;
import com.prinevel.SendMailService;
import com.prinevel.SplashScreen;
import com.prinevel.PrineVelApplication;
import com.prinevel.WebCallbackHandler;
import com.prinevel.activities.GiftCertiPrint;
import com.prinevel.beans.BusinessDataBrandedAppRealm;
import com.prinevel.beans.CacheLoginRealm;
import com.prinevel.beans.LoginUser;
import com.prinevel.beans.MyAppointment;
import com.prinevel.beans.ResponseOfGoogleUser;
import com.prinevel.beans.WebServiceResponseOfUserLoginData;
import com.prinevel.beans.clsAddToCalendarCallbackFromWebResponse;
import com.prinevel.beans.clsBusUrlCallbackFromWebResponse;
import com.prinevel.beans.clsBusinessDetailsForGoogleSyncFromWebResponse;
import com.prinevel.beans.clsLoginCallbackFromWebResponse;
import com.prinevel.beans.clsMapCallbackFromWebResponse;
import com.prinevel.beans.clsPhoneCallCBFromWebResponse;
import com.prinevel.beans.clsPrintGcCallbackFromWebResponse;
import com.prinevel.beans.clsProfileBubbleCount;
import com.prinevel.beans.clsResponseOfProfileUpdate;
import com.prinevel.beans.clsResponseOfSharing;
import com.prinevel.beans.multilocation;
import com.prinevel.customwidgets.ObservableWebView;
import com.prinevel.enums.CacheTabType;
import com.prinevel.enums.LoginOperationType;
import com.prinevel.enums.LoginType;
import com.prinevel.enums.MarketAppStatus;
import com.prinevel.fragments.repository.HomeLoadRepository;
import com.prinevel.interfaces.OnWebCallBackListener;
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
import com.prinevel.zenswipe.HandleRateDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import vagaropref.VagaroPrefs;

/**
 * Each implemented interface feeds the fragment one kind of event: OnWebCallBackListener delivers
 * parsed page actions, ResponseOfGoogleUser delivers Google profile fields through setUserData,
 * and OnScrollChangedCallback delivers the over-scroll events that turn pull-to-refresh on and
 * off.
 */
public class PhoneBusinessDetailsWebview extends MasterFragment implements
        OnWebCallBackListener, View.OnClickListener,
        ResponseOfGoogleUser, ObservableWebView.OnScrollChangedCallback {
    private static final String TAG = PhoneBusinessDetailsWebview.class.getSimpleName();
    /**
     * The request code for Google web login has no work of its own in onActivityResult, while the
     * error code resets the sign-in flags there.
     */
    public static final int GOOGLE_WEB_LOGIN_REQUEST_CODE = 1234;
    public static final int GOOGLE_ERROR_REQUEST_CODE = 4321;
    private static final String MY_ACCOUNT = "myaccount";
    private static final String MY_ACCOUNT_APPOINTMENTS = "myaccount/appointments";
    private static final String SCHEDULE_MAINTENANCE = "ScheduleMaintenance";
    /**
     * The bundled asset page shown whenever a load fails or the device is offline; the back key,
     * reloadWithTryAgain and the history cleanup all compare the current URL against this exact
     * string, ignoring case.
     */
    private static final String ERROR_PAGE = "file:///android_asset/index.html";
    /**
     * Argument keys read by getBundle; a caller that builds the fragment's Bundle must use these
     * names for the values to take effect.
     */
    public static final String MAIN_URL = "mainUrl";
    public static final String IS_REDIRECT = "IS_REDIRECT";
    public static final String REDIRECT_OBJECT = "REDIRECT_OBJECT";
    public static final String NAVIGATION_CODE = "NAVIGATION_CODE";
    public static final String TAB_INDEX = "TAB_INDEX";

    /**
     * Request codes for the accounts, state and file chooser flows; onRequestPermissionsResult and
     * onActivityResult switch on these values, so they must stay distinct from the literal codes
     * 101 and 102 used there.
     */
    public static final int PERMISSION_REQUEST_CODE_FOR_ACCOUNTS = 203;
    public static final int STATE_REQUEST_CODE = 103;
    private static final int FILE_CHOOSER_REQUEST_CODE = 102;
    /**
     * Tab indexes sent with page actions; TAB_INDEX_LOGIN_POP_UP also turns off the touch and
     * over-scroll handling that drives pull-to-refresh, and TAB_INDEX_LOGIN_POP_UP and
     * TAB_INDEX_SEARCH_POP_UP are the two indexes that never close open popups in
     * sendActionCallback.
     */
    public static final int TAB_INDEX_SEARCH_LISTING = 1;
    public static final int TAB_INDEX_DAILY_DEAL = 2;
    public static final int TAB_INDEX_CLOSE_DIALOG = 3;
    public static final int TAB_INDEX_LOGIN_POP_UP = 4;
    /**
     * Set in onCreateView, so it always points at the most recently created fragment; the static
     * sendLocationToWeb reads its activity and context through it.
     */
    private static PhoneBusinessDetailsWebview instance;
    public static final int TAB_INDEX_SEARCH_POP_UP = 100;
    private Handler mHandler;
    /**
     * Cleared by the download-app dialog before the process exits.
     */
    public static String sMessage = "";
    private ProgressDialog progressDialog;
    /**
     * Static so the static location senders can reach it; it is replaced on every
     * setComponentValues call, and each sender checks it for null before use.
     */
    private static WebCallbackHandler callbackHandler;
    private FrameLayout frameLayout;
    private SwipeRefreshLayout srlWebView;
    /**
     * The popup window a page opens through window.open; onCreateWindow creates and adds it, and
     * removeSocialLoginWebView destroys it and sets it back to null, so a non-null value means a
     * popup is currently on screen.
     */
    private WebView mWebviewSocialLogin;
    private ConnectionResult mConnectionResult;
    private boolean mSignInClicked;
    private boolean mIntentInProgress;
    public static final int LOGIN_TYPE_VAGARO_LOGIN = 1;
    public static final int LOGIN_TYPE_GOOGLE_LOGIN = 2;
    public static final int LOGIN_TYPE_FACEBOOK_LOGIN = 3;
    /**
     * Popup state mirrored from the page; openLoginPopup, openSearchPopup and closePopupDialogs
     * keep at most one of the login and search flags true, and action 35 and 37 callbacks from the
     * page set the login flag directly.
     */
    private boolean isSearchPopupOpen = false;
    private boolean isLoginPopupOpen = false;
    private boolean isLocationPopupOpen = false;
    private ViewGroup rootView;
    private ObservableWebView wvMyAccount;
    private View viewBlank;
    private LinearLayout linearLayoutFinestWebView;
    /**
     * The URL of the last load that failed, kept so pull-to-refresh and the page's retry call can
     * load it again; reloadWithTryAgain clears it after one retry.
     */
    private String errorFailingUrl;
    /**
     * The URL this fragment was asked to show; besides loading it, goBack and goBackMyAccount test
     * whether it contains the account path to decide where back should go.
     */
    private String urlToLoad;
    private SharedPreferences settings;
    /**
     * Login details last sent by the page (action 5); setData, setSearchData and getBundle reset
     * it, and navigateBackToScreen clears it once navigation after login is done, so its
     * first-time-customer flag only affects the current login flow.
     */
    private clsLoginCallbackFromWebResponse loginCallBack;
    public SplashScreen splashScreen;
    private boolean isSplash;
    /**
     * When isRedirection is set, every finished page passes redirectJsonRequest to the page's
     * SetRedirection function, or shows the error page if the request is empty.
     */
    private boolean isRedirection;
    private String redirectJsonRequest;
    /**
     * Chooses the screen navigateBackToScreen opens after a successful login; -1, the default,
     * matches none of the side-panel codes and falls through to the account-view handling.
     */
    private int navigationCode = -1;
    private int tabIndex;
    /**
     * Saved from the add-to-calendar action so the calendar call can be repeated once the
     * permission request with code 102 is granted.
     */
    private long appointmentID;
    private int eventType;
    /**
     * The file chooser callback the WebView hands over in onShowFileChooser; it must be answered
     * exactly once, which resetValueCallbackListener does before clearing it.
     */
    private ValueCallback<Uri[]> valueCallback;
    /**
     * The camera output path with a file: prefix, used as the result when the camera returns
     * without a data URI.
     */
    private String photoPath;
    /**
     * City and region text produced by getLocation on the background thread and read back on the
     * main thread; empty means no usable address.
     */
    private String address;
    /**
     * Social profile fields sent with the login request and saved to preferences after success;
     * the Facebook and Google paths fill them before ExecuteEvent.
     */
    private String strFName = "";
    private String strLName = "";
    private String strEmail = "";
    private String strGender = "";
    private String strUserSocialID = "";
    /**
     * Choose the login type in callLoginApi, where Google wins over Facebook, and both false means
     * a normal username and password login.
     */
    private boolean isUsingFB = false;
    private boolean isUsingGoogle = false;
    private JSONObject jsonObject;
    private WebServiceResponseOfUserLoginData userDetails;

    /**
     * Equal to Activity.RESULT_OK, so onActivityResult forwards only successful results to the
     * Facebook callback manager.
     */
    static final int AUTHORIZE_ACTIVITY_RESULT_CODE = -1;

    private ProgressBar progressBar;

    private CallbackManager callbackManager;

    private LoginButton btnLoginFB;

    private GPSTracker tracker;

    /**
     * Toggled in the permission results so the settings dialog is shown when the system no longer
     * shows its own rationale.
     */
    private boolean isShowPermissionDlg = true;

    /**
     * Started by startLoginWSCall only when a thread has been assigned, and dropped by stopThread.
     */
    private Thread getServerData;
    String userName = "", password = "";
    private String businessId;
    private String sGroup;
    /**
     * When this equals 5, callLoginApi returns before building any request.
     */
    private int actionLogin;

    private ObservableWebView wvDetail;
    private int searchMode;
    private String serviceDateTime;
    private String serviceName;
    private String businessType;
    /**
     * Touch tracking for pull-to-refresh: rawY is the finger-down position and difference is up
     * minus down, so a positive value means the last gesture moved downward.
     */
    private int resultCode;
    private int difference;
    private int rawY;
    /**
     * When set before a login, the successful response sends a bubble-count request to the page
     * once and then clears the flag.
     */
    public boolean isRequiredBubbleCount = false;
    /**
     * Passed unchanged as the notification mode of every login request built here.
     */
    private int notificationTypeSelected = 0;

    /**
     * Builds the view and wires everything in a fixed order: instance is set before
     * setComponentValues so the new WebCallbackHandler gets this fragment, and getBundle runs
     * before it so the final loadUrl uses the argument URL.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.frag_business_details_webpage, container, false);
        instance = this;
        callbackManager = CallbackManager.Factory.create();
        // The host activity is held as a SplashScreen so onProgressChanged can hide the splash as
        // the detail page loads.
        splashScreen = (MasterFragmentActivity) getActivity();
        getBundle();
        initComponents();
        addListeners();
        setComponentValues();
        // Cleared here so the first page load is not treated as a forced home reload.
        CommonFunctions.setReloadHomeTab(false);
        return rootView;
    }

    /**
     * Opens the shared preferences used for login data and reads the navigation arguments; with no
     * arguments the fields keep their defaults, navigationCode -1 and tabIndex 0.
     */
    private void getBundle() {
        settings = getActivity().getSharedPreferences("VagaroPrefs", 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            urlToLoad = bundle.getString(MAIN_URL);
            isRedirection = bundle.getBoolean(IS_REDIRECT, false);
            redirectJsonRequest = bundle.getString(REDIRECT_OBJECT);
            navigationCode = bundle.getInt(NAVIGATION_CODE, -1);
            tabIndex = bundle.getInt(TAB_INDEX, 0);
            loginCallBack = null;
        }
    }

    /**
     * Reuses an existing fragment for a new destination; loginCallBack is reset so a previous
     * first-time-customer login cannot steer the new page, then loadUrl routes the URL to the
     * right view.
     */
    public void setData(String urlToLoad, int navigationCode, int tabIndex) {
        this.urlToLoad = urlToLoad;
        this.navigationCode = navigationCode;
        this.tabIndex = tabIndex;
        loginCallBack = null;
        loadUrl(urlToLoad);
    }
    /**
     * Mirrors the activity's splash state as last read in initComponents or onProgressChanged.
     */
    public boolean isSplashShowing()
    {
        return isSplash;
    }

    /**
     * Stores the search values before loadUrl because sendActionCallback reads them when it builds
     * the search request for TAB_INDEX_SEARCH_LISTING.
     */
    public void setSearchData(String urlToLoad, int navigationCode, int tabIndex, int searchMode, String serviceName, String serviceDateTime, String businessType) {
        this.urlToLoad = urlToLoad;
        this.navigationCode = navigationCode;
        this.tabIndex = tabIndex;
        this.searchMode = searchMode;
        this.serviceName = serviceName;
        this.serviceDateTime = serviceDateTime;
        this.businessType = businessType;
        loginCallBack = null;
        loadUrl(urlToLoad);
    }

    /**
     * The page supplies its own header, so the toolbar is hidden; while the splash is up, the
     * bottom bar is hidden too.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((MasterFragmentActivity) getActivity()).hideToolbar();
        if (isSplash && MasterFragmentActivity.mBottomBar != null) {
            MasterFragmentActivity.mBottomBar.hide();
        }
    }

    /**
     * Finds the views and prepares a non-cancelable progress dialog; isSplash is read from the
     * activity here and refreshed as the detail page loads.
     */
    public void initComponents() {
        viewBlank = rootView.findViewById(R.id.viewBlank);
        linearLayoutFinestWebView = rootView
                .findViewById(R.id.linearLayoutFinestWebView);
        btnLoginFB = rootView.findViewById(R.id.btnLoginFB);

        progressBar = rootView.findViewById(R.id.progressBar);
        changeProgressBarColor(getResources().getColor(R.color.webview_progress_bar));
        frameLayout = rootView.findViewById(R.id.frameLayout);
        wvDetail = rootView.findViewById(R.id.wvDetail);
        wvMyAccount = rootView.findViewById(R.id.wvMyAccount);
        srlWebView = rootView.findViewById(R.id.srlWebView);
        progressDialog = CommonFunctions.getProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        PrineVelApplication applicationContext = (PrineVelApplication) FacebookSdk.getApplicationContext();
        isSplash = ((MasterFragmentActivity) getActivity()).getSplash();
    }

    /**
     * Adds the back-key listener, the pull-to-refresh action and the touch and scroll listeners
     * that together decide when pulling down may refresh.
     */
    public void addListeners() {
        setKeyListenerForBack();
        srlWebView.setColorSchemeColors(CommonFunctions.getThemeColor(getActivity()));
        srlWebView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pending failed URL means the error page is showing, so refresh retries that
                // URL instead of reloading the asset page.
                if (CommonFunctions.verifyString(errorFailingUrl).length() > 0) {
                    reloadWithTryAgain();
                } else {
                    if (wvDetail.getVisibility() == View.VISIBLE) {
                        wvDetail.reload();
                    } else if (wvMyAccount.getVisibility() == View.VISIBLE)
                        wvMyAccount.reload();
                }
            }
        });
        wvDetail.setOnTouchListener(touchListener);
        wvMyAccount.setOnTouchListener(touchListener);
        wvDetail.setOnScrollChangedCallback(this);
        wvMyAccount.setOnScrollChangedCallback(this);
    }

    /**
     * Records the vertical start and end of each gesture; an upward swipe, for example down at 800
     * and up at 650 giving -150, disables refresh at once, while a downward swipe leaves the
     * decision to onOverScrolled. Returning false lets the WebView still receive the touch and
     * scroll.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The login popup page handles its own scrolling, so gesture tracking is skipped
            // there.
            if (tabIndex == TAB_INDEX_LOGIN_POP_UP)
                return false;
            int action=motionEvent.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    rawY = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    difference = (int) (motionEvent.getRawY() - rawY);
                    if (difference < 0) {
                        srlWebView.setEnabled(false);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * The root view must be focusable and focused to receive key events; onResume calls this again
     * so focus returns after other screens.
     */
    private void setKeyListenerForBack() {
        try {
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Only the key release is handled and consumed, so one press acts once;
                        // the press itself returns false.
                        if(event.getAction()==KeyEvent.ACTION_UP) {
                            try {
                                // On the error page there is nothing for the page to go back to,
                                // so the activity finishes; otherwise the page is told about the
                                // back press and decides itself.
                                if (getVisibleWebView().getUrl().equalsIgnoreCase(ERROR_PAGE) || getVisibleWebView().getOriginalUrl().equalsIgnoreCase(ERROR_PAGE)) {
                                    getActivity().finish();
                                } else {
                                    sendBackClickEventToWeb();
                                }
                            } catch (Exception ex) {
                                CommonFunctions.DoCatchOperation(ex);
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setErrorData() {
    }

    /**
     * Registers the Facebook login button callback, creates the shared handler and UI-thread
     * Handler, then sets up both WebViews before the first load.
     */
    public void setComponentValues() {
        btnLoginFB.setReadPermissions(Arrays.asList("public_profile,email"));

        btnLoginFB.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A profile request is made only when a token exists and at least two permissions
                // were granted in this login, matching the profile and email read permissions.
                if (AccessToken.getCurrentAccessToken() != null) {
                    Set<String> grantedPermissions = loginResult == null ? null : loginResult.getRecentlyGrantedPermissions();
                    if (grantedPermissions != null && grantedPermissions.size() >= 2) {
                        RequestFBLoginData();
                    }
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                AppLogs.e(TAG, e.toString());
            }

        });
        // Created on the main thread during view creation, so RequestFBLoginData can post its
        // profile parsing back to the UI thread through it.
        mHandler = new Handler();
        // Rebuilt for each fragment view and stored statically, so the static location senders
        // always use the handler of the latest instance.
        callbackHandler = new WebCallbackHandler(instance);

        resultCode = AUTHORIZE_ACTIVITY_RESULT_CODE;
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
        // Without local business data, theming of the bottom bar is applied after a delay.
        if (Constants.businessDataLocal == null)
            startBottomBar();
        // Both WebViews must have their clients and JavaScript bridge before loadUrl sends
        // anything to them.
        initMyAccountWebView();
        initDetailWebView();
        loadUrl(urlToLoad);
    }

    /**
     * Configures the detail view with the extended user agent, DOM storage, JavaScript and the
     * JSInterface bridge.
     */
    private void initDetailWebView()
    {
        String user_agent = wvDetail.getSettings().getUserAgentString();
        AppLogs.e(TAG,user_agent);
        // Each request from this view carries the app tag and the current Constants.businessId at
        // the end of the user agent, so the server can tell app traffic and the branded business
        // apart.
        user_agent = user_agent + " (VagaroApp 3.6) com.vagaro.customerandroid-brandedapp (BrandedApp "+ Constants.businessId+")";
        wvDetail.getSettings().setUserAgentString(user_agent);
        AppLogs.e(TAG,"user-agent " + wvDetail.getSettings().getUserAgentString());
        wvDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvDetail.getSettings().setDomStorageEnabled(true);
        wvDetail.getSettings().setJavaScriptEnabled(true);
        // Multiple windows are allowed only on the detail view, so a window.open from this view
        // reaches onCreateWindow and opens the popup WebView.
        wvDetail.getSettings().setSupportMultipleWindows(true);
        wvDetail.getSettings().setLoadWithOverviewMode(true);
        wvDetail.getSettings().setUseWideViewPort(true);
        wvDetail.getSettings().setAllowFileAccess(true);
        // Pages reach WebAppInterface under the global name JSInterface; renaming it breaks every
        // page call.
        wvDetail.addJavascriptInterface(new WebAppInterface(getActivity()), "JSInterface");
        wvDetail.setWebChromeClient(new MyWebChromeClient());
        wvDetail.setWebViewClient(new MyWebViewClient());
        // KitKat and later draw the WebView in a hardware layer; Honeycomb up to KitKat use a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvDetail.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wvDetail.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    /**
     * Same setup as the detail view except that multiple windows are not enabled, so this view
     * does not open popup windows.
     */
    private void initMyAccountWebView()
    {
        String user_agent = wvMyAccount.getSettings().getUserAgentString();
        user_agent = user_agent + " (VagaroApp 3.6) com.vagaro.customerandroid-brandedapp (BrandedApp "+ Constants.businessId+")";
        wvMyAccount.getSettings().setUserAgentString(user_agent);
        AppLogs.e(TAG,"user-agent " + wvMyAccount.getSettings().getUserAgentString());
        wvMyAccount.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvMyAccount.getSettings().setDomStorageEnabled(true);
        wvMyAccount.getSettings().setJavaScriptEnabled(true);
        wvMyAccount.getSettings().setLoadWithOverviewMode(true);
        wvMyAccount.getSettings().setUseWideViewPort(true);
        wvMyAccount.getSettings().setAllowFileAccess(true);
        wvMyAccount.addJavascriptInterface(new WebAppInterface(getActivity()), "JSInterface");
        wvMyAccount.setWebChromeClient(new MyWebChromeClient());
        wvMyAccount.setWebViewClient(new MyWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvMyAccount.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wvMyAccount.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Waits 5000 ms before theming the bottom bar, giving the activity time to create it.
     */
    private void startBottomBar() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBottomBar();
            }
        }, 5000);
    }

    /**
     * Reselecting the current tab after setting the theme color redraws the bar in the new color;
     * any failure, such as a missing bar, is only logged.
     */
    private void initBottomBar() {
        try {
            int tab = ((MasterFragmentActivity) getActivity()).getBottomBar().getCurrentTabPosition();
            ((MasterFragmentActivity) getActivity()).getBottomBar().setThemeColor(CommonFunctions.getThemeColor(getActivity()));
            ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(tab, true, true);
            srlWebView.setColorSchemeColors(CommonFunctions.getThemeColor(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes cookies held in memory to storage, triggered by the page through action 33.
     */
    private void flushCookie() {
        try {
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.flush();
            AppLogs.e(TAG, "cookies flushed...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bundled error page in whichever view is visible, or in the detail view when
     * neither is.
     */
    private void loadErrorPage() {
        WebView webView = getVisibleWebView();
        webView.setVisibility(View.VISIBLE);
        loadUrlInWebView(webView, ERROR_PAGE);
    }

    /**
     * Routes a URL to the right view: offline or empty input leads to the error page, account URLs
     * go to the account view, setMobileData scripts run in the visible view, the login popup tab
     * opens the popup, and home tab URLs load in the detail view.
     */
    private void loadUrl(String detailUrl) {
        try {
            if (CommonFunctions.checkNetworkRechability(getActivity())) {
                int index = -1;
                index = ((MasterFragmentActivity) getActivity()).getBottomBar().getCurrentTabPosition();
                // Switching to the home tab drops any open popup window first.
                if (index == 0) {
                    removeSocialLoginWebView();
                }
                if (CommonFunctions.verifyString(detailUrl).length() > 0) {
                    // The account work is posted to the view's queue so it runs after pending
                    // layout and loads on the UI thread.
                    if (detailUrl.contains(MY_ACCOUNT)) {
                        wvMyAccount.post(new Runnable() {
                            @Override
                            public void run() {
                                wvMyAccount.removeCallbacks(this);
                                setWebViewVisible(R.id.wvMyAccount);
                                String myAccountOriginalUrl = CommonFunctions.verifyString(wvMyAccount.getOriginalUrl());
                                String myAccountUrl = CommonFunctions.verifyString(wvMyAccount.getUrl());
                                // A full load happens when the full-reload flag is set, when the
                                // account view never loaded, or when it has moved off the account
                                // section; otherwise the page is only told about the tab change
                                // and keeps its state.
                                if (CommonFunctions.isFullReloadAccountTab() || myAccountOriginalUrl.equalsIgnoreCase("") || !myAccountUrl.contains(MY_ACCOUNT)) {
                                    loadUrlInWebView(wvMyAccount, detailUrl);
                                    CommonFunctions.setFullReloadAccountTab(false);
                                } else if (tabIndex == TabletSidePanel.WRITE_REVIEW && !detailUrl.contains("myaccount/paymentmethods")) {
                                    sendActionCallback("4|~|10", tabIndex);
                                } else {
                                    sendActionCallback("4|~|6", tabIndex);
                                }
                            }
                        });
                    } else if (detailUrl.contains("javascript:setMobileData")) {

                        // Script calls go to whichever view is visible; when the account view is
                        // showing while the detail page is empty or still loading,
                        // isPendingToReload is set to 1 so a later page finish clears it.
                        if (wvDetail.getVisibility() == View.VISIBLE) {
                            loadUrlInWebView(wvDetail, detailUrl);
                        } else if (wvMyAccount.getVisibility() == View.VISIBLE) {
                            if (wvDetail.getUrl().equalsIgnoreCase("") || wvDetail.getProgress() < 100) {
                                CommonFunctions.isPendingToReload = 1;
                            }
                            loadUrlInWebView(wvMyAccount, detailUrl);
                        }
                    } else if (tabIndex == TAB_INDEX_LOGIN_POP_UP) {
                        // A second request while the popup is open is ignored, so the open action
                        // is sent once.
                        if (isLoginPopupOpen) {
                            return;
                        }
                        srlWebView.setEnabled(false);
                        openLoginPopup();

                    } else if (tabIndex == 0 || index == 0) {
                        if (isLoginPopupOpen) {
                            // Any open login popup is closed before the home page is shown.
                            closePopupDialogs();
                        }
                        showDetailWebView(detailUrl);
                    }
                } else {
                    // An empty URL shows the error page only once business data exists; during the
                    // first start nothing is loaded.
                    if (Constants.businessDataLocal != null) {
                        loadErrorPage();
                    }
                }
            } else {
                // Without network access, the error page is shown instead of loading the URL.
                loadErrorPage();
            }
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }


    /**
     * Flags are cleared before the action is sent, so sendActionCallback, which calls this method
     * while a popup flag is set, does not call it again.
     */
    private void closePopupDialogs() {
        isLocationPopupOpen = false;
        isLoginPopupOpen = false;
        isSearchPopupOpen = false;
        sendActionCallback("4|~|5", 3);
    }

    /**
     * Marks the login popup open and clears the search flag, then sends the same action as
     * closePopupDialogs but with tab 4, which sendActionCallback excludes from closing popups.
     */
    private void openLoginPopup() {
        isLoginPopupOpen = true;
        if (isSearchPopupOpen) {
            isSearchPopupOpen = false;
        }
        sendActionCallback("4|~|5", 4);
    }

    /**
     * Marks the search popup open, clears the login flag, and sends its own action with tab 0.
     */
    private void openSearchPopup() {
        isSearchPopupOpen = true;
        if (isLoginPopupOpen)
            isLoginPopupOpen = false;
        sendActionCallback("4|~|8", 0);
    }

    /**
     * Disables the first bottom-bar child for 3000 ms; if it is already disabled nothing is
     * scheduled, so repeated calls do not stack timers.
     */
    private void disableHomeTab() {
        try {
            if(((MasterFragmentActivity) getActivity()).getBottomBar().getChildAt(0).isEnabled()) {
                ((MasterFragmentActivity) getActivity()).getBottomBar().getChildAt(0).setEnabled(false);
                Handler handler = new Handler();
                // The delayed re-enable checks the activity and bar first because the fragment may
                // be gone after three seconds.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (getActivity() != null && ((MasterFragmentActivity) getActivity()).getBottomBar()!=null) {
                            ((MasterFragmentActivity) getActivity()).getBottomBar().getChildAt(0).setEnabled(true);
                        }
                    }
                }, 3000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives Google profile data and starts login; isUsingFB is left untouched, but callLoginApi
     * checks Google first, so the request is sent as a Google login.
     */
    @Override
    public void setUserData(String FName, String LName, String GoogleUserID, String Email,
                            String Gender) {
        strFName = FName;
        strLName = LName;
        strUserSocialID = GoogleUserID;
        strEmail = Email;
        strGender = Gender;
        isUsingGoogle = true;

        ExecuteEvent();
    }

    /**
     * Pull-to-refresh is enabled only when the last gesture moved down and the page is clamped at
     * its top edge; for example difference 120, scrollY 0 and clampedY true enable it, and every
     * other over-scroll disables it.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (tabIndex == TAB_INDEX_LOGIN_POP_UP)
            return;
        if (difference>0&&scrollY<=0 && clampedY) {
                srlWebView.setEnabled(true);

            } else {
                srlWebView.setEnabled(false);

        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {


    }

    /**
     * One client class serves the detail view, the account view and the popup window, so every
     * check inside must work for any of the three.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Shows the progress bar for each new page except the error page and the auto-reload page,
         * and stops any refresh spinner.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppLogs.e("------onPageStarted-------", url);
            // The error page returns early, so neither the progress bar nor the refresh spinner
            // change for it.
            if (url.equalsIgnoreCase(ERROR_PAGE)) {
                return;
            }
            if (url != null && !url.contains("Autoreload.aspx")) {
                showProgressBar();
            }

            srlWebView.setRefreshing(false);


        }

        /**
         * After each load: hides the progress bar, trims history, drops the blank overlay, handles
         * the write-review and rating cases, sends any redirection, opens the login popup for tabs
         * that need a user, and settles isPendingToReload.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                AppLogs.e("------onPageFinished-------", url);
                hideProgressBar();

                // Any error page in the history wipes the whole back list, so back cannot return
                // to it; sale pages are wiped when a business was deactivated.
                clearHistoryOfErrorPage(view);
                clearSalePageHistory();
                // A finished detail load ends the blank overlay laid over the old page and clears
                // the forced home reload.
                if (wvDetail.getVisibility() == View.VISIBLE) {
                    if (viewBlank.getVisibility() == View.VISIBLE) {
                        viewBlank.setVisibility(View.GONE);
                    }
                    if (CommonFunctions.isReloadHomeTab())
                        CommonFunctions.setReloadHomeTab(false);
                }
                if (wvMyAccount.getVisibility() == View.VISIBLE) {
                    // On the write-review tab, a finished reviews page in the account view sends
                    // the review action and skips the rest of the handling.
                    if (url.contains(MY_ACCOUNT + "/reviews") && tabIndex == TabletSidePanel.WRITE_REVIEW) {
                        AppLogs.e("WRITE_REVIEW", "WRITE_REVIEW : " + tabIndex);
                        sendActionCallback("4|~|10", tabIndex);
                        return;
                    }
                }
                // Stays -1 if the bar cannot be read, which fails every tab test below.
                int selectedTab = -1;
                try {

                    selectedTab = ((MasterFragmentActivity) getActivity()).getBottomBar().getCurrentTabPosition();
                } catch (Exception ex) {
                    CommonFunctions.DoCatchOperation(ex);
                }

                // The rating prompt is shown only on the home tab and when HandleRateDialog says
                // it is due.
                if (selectedTab == 0 && HandleRateDialog.showRatingDialog(getActivity())) {
                    showRateDialog();
                }
                // isRedirection is not reset here, so every later page finish repeats this step.
                if (isRedirection) {

                    if (CommonFunctions.verifyString(redirectJsonRequest).length() > 0) {
                        // Gson serializes the string as a JSON string literal, so the page
                        // receives one quoted argument; for example {"a":1} becomes "{\"a\":1}"
                        // inside the SetRedirection call.
                        loadUrl("javascript:SetRedirection(" + PrineVelApplication.getGsonInstance().toJson(redirectJsonRequest) + ")");
                    } else {
                        loadErrorPage();
                    }
                }
                // A user id of zero or less means nobody is logged in; tabs 1 to 3 then need the
                // login popup, except on the social login pages, where the popup would cover the
                // sign-in.
                if (CommonFunctions.objLoginUser.UserID <= 0 && (selectedTab == 1 || selectedTab == 2 || selectedTab == 3) && CommonFunctions.checkNetworkRechability(getActivity()) && !googleFacebookLoginUrl(url)) {
                    openLoginPopup();
                } else if (view.getUrl().equalsIgnoreCase("") == false && CommonFunctions.objLoginUser.UserID > 0 && CommonFunctions.isPendingToReload > 0 && wvDetail.getProgress() >= 100) {
                    // Once the user is logged in and the detail page has fully loaded, a pending
                    // reload is settled back to 0.
                    if (CommonFunctions.isPendingToReload > 0)
                        CommonFunctions.isPendingToReload = 0;
                }
                // -1 is set by showDetailWebView before a load and is settled here once any page
                // finishes.
                if (CommonFunctions.isPendingToReload == -1)
                    CommonFunctions.isPendingToReload = 0;
            } catch (Exception ex) {
                CommonFunctions.DoCatchOperation(ex);
            }
        }

        /**
         * Failures load the error page and remember the failing URL for a retry, except tel:
         * links, which the WebView cannot load and which open the dialer instead.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLogs.e("------onReceivedError-------", failingUrl);
            hideProgressBar();
            if (failingUrl != null && failingUrl.startsWith("tel:")) {
                makeCall(failingUrl);
            } else {
                errorFailingUrl = failingUrl;
                loadErrorPage();
            }
        }

        /**
         * Decides for each navigation whether the WebView loads it or the app handles it; true
         * means the app took over, and the checks run in order, so the first match wins.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogs.e("------shouldOverrideUrlLoading-------", url);
            // tel: links open the dialer instead of loading.
            if (url != null && url.startsWith("tel:")) {
                AppLogs.e("Vagaro", "tel: " + view.getUrl());
                makeCall(url);
                return true;
            } else if (url.contains("download.htm")) {
                // Download links switch to the home tab and then open outside the app; each step
                // is tried on its own so one failure does not block the other.
                try {
                    ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
                } catch (Exception e) {
                    CommonFunctions.DoCatchOperation(e, "Exception in moving to home tab");
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    CommonFunctions.DoCatchOperation(e, "Exception in startactivity from shouldOverrideUrlLoading()");
                }
                return true;
            } else if ((view == wvDetail || view == wvMyAccount)
                && !Uri.parse(CommonFunctions.getWebUrl()).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                // The bridged views keep only the app's own site; a page of another site opens outside the app.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    CommonFunctions.DoCatchOperation(e, "Exception in startactivity from shouldOverrideUrlLoading()");
                }
                return true;
            } else if (wvMyAccount.getVisibility() != View.GONE && !url.toLowerCase().contains(MY_ACCOUNT)
                && !url.equalsIgnoreCase(CommonFunctions.getWebUrl())
                && !url.contains("listings/") && !url.contains("book/") && !url.contains("deals/")) {
                // With the account view showing, a link outside the account section, other than
                // the site root or listing, booking and deal pages, is moved to the detail view,
                // and the home tab is marked for reload.
                wvMyAccount.stopLoading();
                CommonFunctions.setReloadHomeTab(true);
                showDetailWebView(url);
                AppLogs.i("Listing", "listings/");
                return true;
            } else if( wvDetail.getVisibility() == View.VISIBLE && view.getId() == R.id.wvDetail && view.getOriginalUrl() != null) {
                // A link in an already loaded detail view shows the blank overlay while the
                // WebView loads the new page itself, since false is returned.
                viewBlank.setVisibility(View.VISIBLE);
            } else if (loginCallBack != null && loginCallBack.isFirstTimeCustomer && url.toLowerCase().contains(MY_ACCOUNT) && (view.getId() != wvMyAccount.getId() || wvMyAccount.getVisibility() == View.GONE)) {
                // A first-time customer sent to the account section from another view, or while
                // the account view is hidden, is moved to the account view and loaded there.
                CommonFunctions.setReloadHomeTab(true);
                setWebViewVisible(R.id.wvMyAccount);
                loadUrlInWebView(wvMyAccount, url);
                return true;
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            wvDetail.getVisibility();
            super.onLoadResource(view, url);
        }
    }

    /**
     * Shows the image chooser when camera and storage access are granted, otherwise asks for both
     * with code 101; the permission result calls this method again after a grant.
     */
    public void requestMultiplePermissions() {
        if (CommonFunctions.mtdCheckMultiplePermission(this.getContext(), 101)) {
            try {
                showFileChooser();
            } catch (Exception e) {
                AppLogs.e(TAG, e.toString());
            }
        } else {
            // Camera and storage are requested together because the chooser offers the camera and
            // saves its photo to public storage.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    /**
     * Shows a non-cancelable dialog whose title defaults to the info string when none is given;
     * the click listener decides what OK does, which the page alert uses to confirm the JavaScript
     * result.
     */
    private void showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener OkClick) {
        try {
            AlertDialog.Builder builder = getAlertBuilder(context);
            if (CommonFunctions.verifyString(title).length() > 0) {
                builder.setTitle(title);
            } else {
                builder.setTitle(R.string.info);
            }
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, OkClick);
            builder.show();
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * Two-button variant used for JavaScript confirm dialogs; both listeners are required because
     * the page waits for confirm or cancel.
     */
    private void showAlertDialog(Context context, String title, String message, String positiveBtnText,
                                 DialogInterface.OnClickListener OkClick, String negativeBtnText, DialogInterface.OnClickListener CancelClick) {
        try {
            AlertDialog.Builder builder = getAlertBuilder(context);
            if (CommonFunctions.verifyString(title).length() > 0) {
                builder.setTitle(title);
            } else {
                builder.setTitle(R.string.info);
            }
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(positiveBtnText, OkClick);
            builder.setNegativeButton(negativeBtnText, CancelClick);
            builder.show();
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * Static variant for plain messages from pages and web calls; OK only dismisses the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        try {
            AlertDialog.Builder builder = getAlertBuilder(context);
            if (CommonFunctions.verifyString(title).length() > 0) {
                builder.setTitle(title);
            } else {
                builder.setTitle(R.string.info);
            }
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * Login pages on which the login popup must not be opened.
     */
    private boolean googleFacebookLoginUrl(String url) {
        return (url.contains("m.facebook.com") || url.contains("GoogleLogin.aspx"));
    }

    /**
     * Scans the back list for the error page; one match clears the whole history and ends the
     * scan, for example [home, error, home] is cleared so back cannot reach the error page.
     */
    private void clearHistoryOfErrorPage(WebView webView) {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        for (int listIndex = 0; listIndex < webBackForwardList.getSize(); listIndex++) {
            WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(listIndex);
            if (CommonFunctions.verifyString(webHistoryItem.getOriginalUrl()).equalsIgnoreCase(ERROR_PAGE) || CommonFunctions.verifyString(webHistoryItem.getUrl()).equalsIgnoreCase(ERROR_PAGE)) {
                webView.clearHistory();
                break;
            }
        }
    }

    /**
     * CommonFunctions.isClearHistory is set when a business is deactivated; the flag is used once
     * and reset here.
     */
    private void clearSalePageHistory() {
        if (CommonFunctions.isClearHistory) {
            wvDetail.clearHistory();
            CommonFunctions.isClearHistory = false;
        }
    }

    /**
     * Sends the tab-open action for the listing, daily deal and login popup tabs.
     */
    private void loadHomeTabs() {
        if (tabIndex == TAB_INDEX_SEARCH_LISTING || tabIndex == TAB_INDEX_DAILY_DEAL || tabIndex == TAB_INDEX_LOGIN_POP_UP) {
            sendActionCallback("4|~|5", tabIndex);
        }
    }

    /**
     * Makes the detail view visible but reloads only when forced or when a different URL is asked
     * for, so switching tabs keeps the page state.
     */
    private void showDetailWebView(String detailUrl) {
        setWebViewVisible(R.id.wvDetail);
        // Setting isPendingToReload to -1 marks a load in progress until onPageFinished sets it
        // back to 0.
        if (CommonFunctions.isReloadHomeTab() || !isDetailWebViewLoadedSameURL(detailUrl)) {
            CommonFunctions.isPendingToReload = -1;
            loadUrlInWebView(wvDetail, detailUrl);
        }
    }

    /**
     * True when the detail view already shows this URL, ignoring case, or when both are the
     * choose-business page, whatever their query strings.
     */
    private boolean isDetailWebViewLoadedSameURL(String detailUrl) {
        return wvDetail.getOriginalUrl() != null && (isChooseBusinessURLLoaded(detailUrl) || wvDetail.getOriginalUrl().equalsIgnoreCase(detailUrl));
    }

    /**
     * Any two choose-business URLs count as the same page, so switching back does not reload the
     * list.
     */
    private boolean isChooseBusinessURLLoaded(String detailUrl) {
        return wvDetail.getOriginalUrl() != null && wvDetail.getUrl().contains("BrandedAppChooseBusiness.aspx") && detailUrl.contains("BrandedAppChooseBusiness.aspx");
    }

    /**
     * setMobileData calls run as scripts on the current page without a navigation; every other URL
     * is loaded normally.
     */
    private void loadUrlInWebView(WebView webView, String url) {
        if (!url.contains("javascript:setMobileData")) {
            webView.loadUrl(url);
            // When the detail view already had a page, the blank overlay hides it during the new
            // load until onPageFinished removes the overlay.
            if (wvDetail.getVisibility() == View.VISIBLE && webView.getId() == R.id.wvDetail && webView.getOriginalUrl() != null) {
                viewBlank.setVisibility(View.VISIBLE);
                showProgressBar();
            }
        } else {
            // The script result is only logged; nothing waits for it.
            webView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    AppLogs.e("onReceiveValue", String.valueOf(s));
                }
            });
        }
    }

    /**
     * The account view counts only when visible; in every other case the detail view is returned,
     * even when it is hidden, so callers always get a view.
     */
    private WebView getVisibleWebView() {
        return wvMyAccount.getVisibility() == View.VISIBLE ? wvMyAccount : wvDetail;
    }

    /**
     * The object pages reach as JSInterface; the WebView calls its methods on a background thread,
     * so UI work is moved to the UI thread before use.
     */
    public class WebAppInterface {
        Context context;

        WebAppInterface(Context context) {
            this.context = context;
        }

        /**
         * Shows a page message in a plain dialog with the default title.
         */
        @JavascriptInterface
        public void alert(String errorMessage) {
            try {
                showAlertDialog(getActivity(), null, errorMessage);
            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e);
            }
        }

        /**
         * Main entry for page actions: location is sent first when it was marked for sending, then
         * the JSON is passed to the shared handler, which reports back through
         * onWebCallBackReceived.
         */
        @JavascriptInterface
        public void CallWSMethod(final String strJsonData) {
            if (CommonFunctions.isSendLocationToWeb(getActivity())) {
                sendLocationToWeb();
            }
            AppLogs.e("jsonCallBackResponse", strJsonData);
            callbackHandler.parseJsonCallBackResponse(strJsonData);
        }

        /**
         * Called by the error page's retry; it only acts with network access, and moves to the UI
         * thread because WebView loads must start there.
         */
        @JavascriptInterface
        public void CallWSMethod() {
            if (CommonFunctions.checkNetworkRechability(getActivity())) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadWithTryAgain();
                    }
                });
            }
        }
    }

    /**
     * Tints the progress drawable with the given color by multiplication.
     */
    private void changeProgressBarColor(int color) {
        try {
            //Apply the color filter to ProgressBar
            progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any dialog already showing is dismissed first so only one is ever on screen.
     */
    private void showProgressDialog() {
        try {
            hideProgressDialog();
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }

    }

    private void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }

    }

    /**
     * Only changes visibility when it differs, so repeated calls during progress updates stay
     * cheap.
     */
    private void showProgressBar() {
        try {
            if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressBar() {
        try {
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user; devices that cannot call get an alert instead.
     */
    private void makeCall(String tel) {
        if (CommonFunctions.isCallEnabled(getActivity())) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
            startActivity(callIntent);
        } else {
            myAlertDialog(getString(R.string.call_feature_not_support));
        }
    }

    /**
     * Clears all cached data before the activity logs the user out.
     */
    public void clearDataOnLogout() {
        try {
            RealmController.getInstance().deleteAllCacheData();
            ((MasterFragmentActivity) getActivity()).LogoutUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting to the visible view runs each action on the UI thread, in the order the page sent
     * them.
     */
    @Override
    public void onWebCallBackReceived(final int actionIndex, final Object responseObject) {
        try {
            getVisibleWebView().post(new PostRunnable(actionIndex, responseObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one page action on the UI thread; the action number selects the branch and value holds
     * its payload, usually a JSON string.
     */
    private class PostRunnable implements Runnable {
        private int action;
        private Object value;

        PostRunnable(int action, Object value) {
            this.action = action;
            this.value = value;
        }

        /**
         * Numbers without a case, such as 7 or 38, are ignored, and a payload of the wrong type
         * fails the cast inside the branch.
         */
        @Override
        public void run() {
            final String data;
            switch (action) {
                // Action 1 runs the full native back logic in goBack.
                case 1:
                    goBack();
                    break;
                case 2:
                    CommonFunctions.showToast(PrineVelApplication.appContext, "Under Development");
                    break;
                case 3:
                    CommonFunctions.showToast(PrineVelApplication.appContext, "Under Development");
                    break;
                // Action 4 wraps the JSON in a setMobileData call, which loadUrl routes to the
                // visible view as a script.
                case 4:
                    String jsonData = (String) value;
                    loadUrl("javascript:setMobileData(" + jsonData + ")");
                    break;
                // Action 5 carries the login the page collected; it logs in only when the user id
                // differs from the current one, so repeats for the same user are ignored.
                case 5:
                    try {
                        String jsonValue = (String) value;
                        loginCallBack = PrineVelApplication.getGsonInstance().fromJson(jsonValue, clsLoginCallbackFromWebResponse.class);
                        long currentUserID = CommonFunctions.objLoginUser.UserID;
                        if (loginCallBack != null && loginCallBack.UserID != currentUserID) {
                            userName = loginCallBack.username;
                            password = loginCallBack.password;
                            AppLogs.i(TAG, "username==>> " + loginCallBack.username);
                            isUsingGoogle = false;
                            isUsingFB = false;
                            hideSoftKeyboard();
                            ExecuteEvent();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 6 ends the whole process at once.
                case 6:
                    System.exit(0);
                    break;
                // Action 8 opens directions to the given point when both coordinates are present;
                // latitude 33.4 and longitude -111.9 give the query daddr=33.4,-111.9.
                case 8:
                    try {
                        String callBackData = (String) value;
                        clsMapCallbackFromWebResponse clsMapCallbackFromWebResponse = PrineVelApplication.getGsonInstance().fromJson(callBackData,
                                clsMapCallbackFromWebResponse.class);
                        if (clsMapCallbackFromWebResponse != null) {
                            if (CommonFunctions.verifyString(clsMapCallbackFromWebResponse.latitude).length() > 0 &&
                                    CommonFunctions.verifyString(clsMapCallbackFromWebResponse.longitude).length() > 0) {
                                String url = "https://maps.google.com/maps?daddr=" + clsMapCallbackFromWebResponse.latitude + "," + clsMapCallbackFromWebResponse.longitude;
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 9 builds full image URLs for gift printing from a base URL and a
                // comma-separated list; base B/ with a.png,b.png gives B/a.png and B/b.png.
                case 9:
                    try {
                        String jsondata = (String) value;
                        clsPrintGcCallbackFromWebResponse clsPrintGcCallbackFromWebResponse = PrineVelApplication.getGsonInstance().fromJson(jsondata,
                                clsPrintGcCallbackFromWebResponse.class);
                        if (clsPrintGcCallbackFromWebResponse != null) {
                            if (CommonFunctions.verifyString(clsPrintGcCallbackFromWebResponse.vagarourl).length() > 0 &&
                                    CommonFunctions.verifyString(clsPrintGcCallbackFromWebResponse.imagename).length() > 0) {
                                String Vagarourl = clsPrintGcCallbackFromWebResponse.vagarourl;
                                String imagename = clsPrintGcCallbackFromWebResponse.imagename;
                                String arrImageName[] = imagename.split(",");
                                List<String> objGCList = new ArrayList<>();
                                for (int index = 0; index < arrImageName.length; index++) {
                                    objGCList.add(Vagarourl + arrImageName[index]);
                                }
                                Intent intent = new Intent(getActivity(), GiftCertiPrint.class);
                                intent.putExtra("objGCList", (Serializable) objGCList);
                                startActivity(intent);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 10 opens a business URL in another app when one can handle it, otherwise
                // in an in-app web fragment.
                case 10:
                    try {
                        String jsondata = (String) value;
                        clsBusUrlCallbackFromWebResponse clsBusUrlCallbackFromWebResponse = PrineVelApplication.getGsonInstance().fromJson(jsondata,
                                clsBusUrlCallbackFromWebResponse.class);
                        if (clsBusUrlCallbackFromWebResponse != null) {
                            if (CommonFunctions.verifyString(clsBusUrlCallbackFromWebResponse.url).length() > 0) {
                                // The chooser lists every viewer except this app, so the link
                                // cannot open back inside it.
                                Intent intent = generateCustomChooserIntent(getActivity(), clsBusUrlCallbackFromWebResponse.url);
                                if (intent != null)
                                    startActivity(intent);
                                else {
                                    WebViewerBusinessPageFrag frag = new WebViewerBusinessPageFrag();
                                    Bundle objBundle = new Bundle();
                                    objBundle.putString("mainUrl", clsBusUrlCallbackFromWebResponse.url);
                                    frag.setArguments(objBundle);
                                    changeFragment(frag, true, true, PhoneBusinessDetailsWebview.class.getName());
                                }
                                // Calling onPause removes the keyboard layout listener while the
                                // other screen is in front.
                                onPause();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 11 stores the appointment details in fields, then calls the appointment
                // API when calendar access is granted or asks for it with code 102 to retry later;
                // a non-numeric id is caught and ignored.
                case 11:
                    try {
                        String jsonValue = (String) value;
                        clsAddToCalendarCallbackFromWebResponse clsAddToCalendarCb = PrineVelApplication.getGsonInstance().fromJson(jsonValue, clsAddToCalendarCallbackFromWebResponse.class);
                        if (clsAddToCalendarCb != null) {
                            if (CommonFunctions.verifyString(clsAddToCalendarCb.appointmentid).length() > 0) {
                                appointmentID = Long.parseLong(clsAddToCalendarCb.appointmentid);
                                businessId = CommonFunctions.verifyString(clsAddToCalendarCb.businessId);
                                sGroup = CommonFunctions.verifyString(clsAddToCalendarCb.sGroup);
                                eventType = clsAddToCalendarCb.eventType;
                                if (CommonFunctions.mtdCheckMultiplePermission(getActivity(), 102)) {
                                    CommonFunctions.callGetAppDetailAPI(getActivity(), appointmentID, true, eventType,"" ,businessId, sGroup);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 102);
                                }
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 12 opens the account appointments screen.
                case 12:
                    CommonFunctions.setLoginScreenFragment(MY_ACCOUNT_APPOINTMENTS, -1, true, false, 1);
                    break;
                // Action 13 marks the account tab for a full reload next time it is shown.
                case 13:
                    CommonFunctions.setFullReloadAccountTab(true);
                    break;
                case 14:
                    hideProgressBar();
                    break;
                // Action 15 dials the given number; the tel: prefix makes the dialer intent valid.
                case 15:
                    String jsonParams = (String) value;
                    clsPhoneCallCBFromWebResponse clsPhoneCallCBFromWebResponse = PrineVelApplication.getGsonInstance().fromJson(jsonParams, clsPhoneCallCBFromWebResponse.class);
                    if (clsPhoneCallCBFromWebResponse != null) {
                        if (CommonFunctions.verifyString(clsPhoneCallCBFromWebResponse.tel).length() > 0) {
                            try {
                                String telephone = "tel:" + clsPhoneCallCBFromWebResponse.tel;
                                makeCall(telephone);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                    break;
                // Action 16 parses its payload but performs nothing with a present URL.
                case 16:
                    try {
                        String strJson = (String) value;
                        clsBusinessDetailsForGoogleSyncFromWebResponse clsBusinessDetailsForGoogleSyncFromWebResponse = PrineVelApplication.getGsonInstance().fromJson(strJson,
                                clsBusinessDetailsForGoogleSyncFromWebResponse.class);
                        if (clsBusinessDetailsForGoogleSyncFromWebResponse != null) {
                            if (CommonFunctions.verifyString(clsBusinessDetailsForGoogleSyncFromWebResponse.vagaroURL).length() > 0) {

                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case 17:
                    break;
                // Action 18 shares the message and link through the system share sheet; missing
                // values become empty strings.
                case 18:
                    try {
                        String strJson = (String) value;
                        clsResponseOfSharing sharingResponse = PrineVelApplication.getGsonInstance().fromJson(strJson, clsResponseOfSharing.class);

                        if (sharingResponse != null)
                            shareDealBusiness(CommonFunctions.verifyString(sharingResponse.message), CommonFunctions.verifyString(sharingResponse.url));
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 19 updates the saved password in memory and in the login cache.
                case 19:
                    data = (String) value;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String newPassword = jsonObject.getString("password");
                        updatePassword(newPassword);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 20 updates email, name and photo in memory and in the login cache.
                case 20:
                    try {
                        data = (String) value;
                        clsResponseOfProfileUpdate clsProfileUpdate = PrineVelApplication.getGsonInstance().fromJson(data,
                                clsResponseOfProfileUpdate.class);
                        if (clsProfileUpdate != null) {
                            String strEmail = clsProfileUpdate.emailId;
                            String strFullName = clsProfileUpdate.fullName;
                            String strImageURL = clsProfileUpdate.imageUrl;
                            updateProfileInfo(strEmail, strFullName, strImageURL);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 21 stores the city and coordinates chosen on the page as the current
                // location.
                case 21:
                    data = (String) value;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String cityName = jsonObject.getString("cityName");
                        CommonFunctions.Lattitude = jsonObject.getDouble("latitude");
                        CommonFunctions.Longtitude = jsonObject.getDouble("longitude");
                        int intCountryCode = jsonObject.getInt("countryId");
                        String[] arrCountryCode = getResources().getStringArray(R.array.arrCountryId);
                        // The country id is looked up as text in the country id array, and its
                        // position becomes iCountryCode; an id not in the array gives -1.
                        CommonFunctions.iCountryCode = new ArrayList<String>(Arrays.asList(arrCountryCode)).indexOf(String.valueOf(intCountryCode));
                        CommonFunctions.saveCityCountry(getActivity(), cityName, CommonFunctions.iCountryCode, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 22 handles rating feedback: 1 counts an event, 2 records success and
                // opens the store listing, 3 records success and opens a support email, 4 records
                // a refusal.
                case 22:
                    int feedbackType = Integer.parseInt((String) value);
                    switch (feedbackType) {
                        case 1:
                            CommonFunctions.setFullReloadAccountTab(true);
                            HandleRateDialog.updateEventCount(getActivity());
                            break;
                        case 2:
                            HandleRateDialog.updateSuccessFeedback(getActivity(), true);
                            reviewInPlayStore(getActivity());
                            break;
                        case 3:
                            HandleRateDialog.updateSuccessFeedback(getActivity(), true);
                            sendSupportEmail();
                            break;
                        case 4:
                            HandleRateDialog.updateDeniedFeedback(getActivity(), true);
                            break;
                        default:
                            break;
                    }
                    break;
                // Action 23 opens the appointment bottom sheet with the business coordinates and
                // street; a non-numeric coordinate throws outside the JSONException catch.
                case 23:
                    data = (String) value;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String businessLatitude = jsonObject.getString("businessLatitude");
                        String businessLongitude = jsonObject.getString("businessLongitude");
                        String businessStreetNo = jsonObject.getString("businessStreetNo");
                        String businessStreet = jsonObject.getString("businessStreet");

                        AppointmentBottomSheetFrag bottomSheetDialog = new AppointmentBottomSheetFrag();
                        Bundle objBundle = new Bundle();
                        MyAppointment tmpMyAppointment = new MyAppointment();
                        tmpMyAppointment.latitude = Double.parseDouble(businessLatitude);
                        tmpMyAppointment.longitude = Double.parseDouble(businessLongitude);
                        tmpMyAppointment.streetNo = businessStreetNo;
                        tmpMyAppointment.street = businessStreet;
                        objBundle.putSerializable("tmpMyAppointment", tmpMyAppointment);
                        objBundle.putInt("dataFrom", 31);
                        objBundle.putBoolean("isPast", false);
                        objBundle.putBoolean("isuber", true);
                        objBundle.putInt("AppointmentAction", 4);
                        bottomSheetDialog.setArguments(objBundle);
                        changeFragment(bottomSheetDialog, true, true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 24:
                    break;
                // Action 25 re-enables the home tab ahead of the timer in disableHomeTab.
                case 25:
                    try {
                        ((MasterFragmentActivity) getActivity()).getBottomBar().getChildAt(0).setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 26 moves to the home tab and opens the services page.
                case 26:
                    ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, true);
                    CommonFunctions.setLoginScreenFragment("/services", -1, true, true, 0);
                    break;
                // Action 27 reads the device location only when the network or GPS provider is
                // enabled.
                case 27:
                    try {
                        LocationManager lm = (LocationManager) getActivity().getSystemService(
                                Context.LOCATION_SERVICE);
                        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                        if (!network_enabled && !gps_enabled) {
                            // location services are off, nothing to fetch
                        } else {
                            getLocation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 28:
                    try {
                        // Once the detail page has fully loaded, the home tab is selected first;
                        // the current tab is then reselected, so the bar ends on whatever tab is
                        // current after the first step.
                        if(wvDetail.getProgress()>=100) {
                            ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
                        }
                        int tabPosition = ((MasterFragmentActivity) getActivity()).getBottomBar().getCurrentTabPosition();
                        ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(tabPosition, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 29 marks the account tab for a full reload.
                case 29:
                    CommonFunctions.setFullReloadAccountTab(true);
                    break;
                // Action 30 selects the third bottom-bar tab.
                case 30: {
                    ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(2, true, true);
                    break;
                }
                // Action 31 prints the given HTML through a WebView kept off screen.
                case 31:
                    String htmlData = (String) value;
                    createWebClientToPrint(htmlData);
                    break;
                // Action 32 clears cookies and action 33 writes them to storage.
                case 32:
                    removeCookies();
                    break;
                case 33:
                    flushCookie();
                    break;
                // Action 34 clears the activity cache and returns to the home tab.
                case 34:
                    try {
                        ((MasterFragmentActivity) getActivity()).clearCache();
                        ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
                    } catch (Exception e) {
                        CommonFunctions.DoCatchOperation(e);
                    }
                    break;
                // Action 36 deactivates a business: the detail load stops, the stored business
                // list is updated, the user is logged out, and the home tab is shown in the new
                // theme color.
                case 36:
                    long businessID = Long.parseLong((String) value);
                    if (businessID > 0) {
                        wvDetail.stopLoading();
                        businessDataForDeActive(businessID);
                        ((MasterFragmentActivity) getActivity()).LogoutUser();
                        ((MasterFragmentActivity) getActivity()).getBottomBar().setThemeColor(CommonFunctions.getThemeColor(getActivity()));
                        ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
                        // The next finished page clears the detail history, so back cannot reach
                        // the deactivated business's pages.
                        CommonFunctions.isClearHistory = true;
                    }
                    break;
                // Action 39 opens a non-empty URL through the shared helper.
                case 39:
                    data = (String) value;
                    try {
                        if (CommonFunctions.verifyString(data).length() > 0) {
                            CommonFunctions.openUrl(getActivity(), data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 35 means the login popup closed; the home tab is reselected for a
                // logged-in user with no reload pending at 1, or for a guest already on the home
                // tab.
                case 35:
                    isLoginPopupOpen = false;
                    int tab = ((MasterFragmentActivity) getActivity()).getBottomBar().getCurrentTabPosition();
                    if ((CommonFunctions.objLoginUser.UserID > 0 && CommonFunctions.isPendingToReload != 1) || (CommonFunctions.objLoginUser.UserID < 0 && tab == 0))
                        ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, true);
                    break;
                // Action 37 means the page opened the login popup itself.
                case 37:
                    isLoginPopupOpen = true;
                    break;
                // Action 40 stores the full bubble counts and broadcasts them; the broadcast is
                // sent even when parsing gave null.
                case 40:
                    try {
                        data = (String) value;
                        clsProfileBubbleCount clsProfileBubbleCount = PrineVelApplication.getGsonInstance().fromJson(data,
                                clsProfileBubbleCount.class);
                        if (clsProfileBubbleCount != null) {
                            VagaroPrefs.getInstance().put(PrineVelApplication.appContext.getString(R.string.pref_ProfileBubbleCount), new Gson().toJson(clsProfileBubbleCount));
                        }
                        Intent intent = new Intent("com.vagaro.ProfileBubbleCount");
                        intent.putExtra("bubbleData", new Gson().toJson(clsProfileBubbleCount));
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(intent);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 41 changes only the invoice count: with stored counts, the new invoice
                // count is merged into them and saved; without them, the incoming counts are
                // broadcast as they are.
                case 41:
                    try {
                        data = (String) value;
                        if (CommonFunctions.verifyString(data).length() > 0) {
                            clsProfileBubbleCount clsProfileBubbleCount = PrineVelApplication.getGsonInstance().fromJson(data,
                                    clsProfileBubbleCount.class);
                            Intent intent = new Intent("com.vagaro.ProfileBubbleCount");
                            String dataPref = (String) VagaroPrefs.getInstance().get(PrineVelApplication.appContext.getString(R.string.pref_ProfileBubbleCount), "");
                            if (CommonFunctions.verifyString(dataPref).length() > 0) {
                                clsProfileBubbleCount clsProfileBubbleCountPref = PrineVelApplication.getGsonInstance().fromJson(dataPref,
                                        clsProfileBubbleCount.class);
                                clsProfileBubbleCountPref.setInvoiceCount(clsProfileBubbleCount.getInvoiceCount());
                                VagaroPrefs.getInstance().put(PrineVelApplication.appContext.getString(R.string.pref_ProfileBubbleCount), new Gson().toJson(clsProfileBubbleCountPref));
                                intent.putExtra("bubbleData", new Gson().toJson(clsProfileBubbleCountPref));
                            } else {
                                intent.putExtra("bubbleData", new Gson().toJson(clsProfileBubbleCount));
                            }
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(intent);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // Action 104 passes the converted image result to the page's successHEICtoJPG
                // function in the visible view.
                case 104:
                    try {
                        data = (String) value;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getVisibleWebView().loadUrl("javascript:successHEICtoJPG(" + data + ")");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Marks the business inactive in the local list and saves the list; when it is the current
     * business, the first still-active location becomes the business URL, and with none left the
     * branded app is turned off. For example, deactivating the current id in [current, A inactive,
     * B active] sets the URL to B's.
     */
    private void businessDataForDeActive(long inactiveBusinessID) {
        BusinessDataBrandedAppRealm objActiveBusiness = new BusinessDataBrandedAppRealm();
        for (int index = 0; index < Constants.businessDataLocal.objectList.size(); index++) {
            if (Constants.businessDataLocal.objectList.get(index).businessID == inactiveBusinessID) {
                Constants.businessDataLocal.objectList.get(index).isActive = false;
            }
        }

        Gson gson = new Gson();
        objActiveBusiness.multiLocationData = gson.toJson(Constants.businessDataLocal.objectList);

        // Only the current business changes the URL or the enabled flag; for any other business
        // those values are copied unchanged.
        if (inactiveBusinessID == Constants.businessId) {
            List<multilocation> listLocations = Lambda.select(Constants.businessDataLocal.objectList,
                    new CommonFunctions.activeBusinessList());

            if (listLocations != null && listLocations.size() > 0) {
                Constants.businessDataLocal.businessUrl = listLocations.get(0).businessURL;
                objActiveBusiness.businessUrl = listLocations.get(0).businessURL;
            } else {
                objActiveBusiness.isBrandedAppEnabled = false;
                Constants.businessDataLocal.isBrandedAppEnabled = false;
            }
        } else {
            objActiveBusiness.businessUrl = Constants.businessDataLocal.businessUrl;
            objActiveBusiness.isBrandedAppEnabled = Constants.businessDataLocal.isBrandedAppEnabled;
        }
        objActiveBusiness.businessId = Constants.businessId;
        RealmController.getInstance().updateInactiveBrandedAppBusinessData(objActiveBusiness);
    }

    /**
     * Reads a location fix and looks up its address on an I/O thread, then on the main thread
     * saves the city or falls back to CommonFunctions.getCity, and finally sends the location to
     * the page.
     */
    private void getLocation() {
        ProgressUtils.showLoader(getActivity());
        tracker = new GPSTracker(getActivity());
        // The callable writes the static coordinates and the address field and always returns
        // true, so onNext runs even when no fix or address was found.
        Observable.fromCallable(() -> {
            try {
                Geocoder geocoder;
                List<Address> addresses = null;
                if (tracker.canGetLocation()) {
                    CommonFunctions.Lattitude = tracker.getLatitude();
                    CommonFunctions.Longtitude = tracker.getLongitude();
                    // the fix is looked up for its city and country
                    try {
                        geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
                        addresses = geocoder.getFromLocation(CommonFunctions.Lattitude, //Gets Geographic data.
                                CommonFunctions.Longtitude, 1);
                        AppLogs.i("Vagaro", "Geocoder : " + addresses.toString());
                    } catch (Exception e) {
                        CommonFunctions.DoCatchOperation(e, "Location");
                        SendMailService.sendMail(getActivity(), "GeoCoder fails :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                    }
                    if (addresses != null) {
                        if (addresses.size() > 0) {
                            String countryCode = addresses.get(0).getCountryCode();
                            address = addresses.get(0).getLocality() + ", " + addresses.get(0).getAdminArea();
                            // Known countries map to fixed indexes, AU 0, CA 1, GB 2 and US 3; any
                            // other country uses index 3 and clears address and coordinates, so a
                            // lookup that gives FR ends with index 3, an empty address and
                            // coordinates 0.0, 0.0.
                            if (countryCode.equalsIgnoreCase("AU")) {
                                CommonFunctions.iCountryCode = 0;
                            } else if (countryCode.equalsIgnoreCase("CA")) {
                                CommonFunctions.iCountryCode = 1;
                            } else if (countryCode.equalsIgnoreCase("GB")) {
                                CommonFunctions.iCountryCode = 2;
                            } else if (countryCode.equalsIgnoreCase("US")) {
                                CommonFunctions.iCountryCode = 3;
                            } else {
                                SendMailService.sendMail(getActivity(), "GeoCoder country code other :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                                CommonFunctions.iCountryCode = 3;
                                address = "";
                                CommonFunctions.Lattitude = 0.0;
                                CommonFunctions.Longtitude = 0.0;
                            }
                        } else {
                            address = "";
                            SendMailService.sendMail(getActivity(), "GeoCoder address size 0 :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                        }
                    } else {
                        address = "";
                        SendMailService.sendMail(getActivity(), "GeoCoder address null :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                    }

                }
                AppLogs.e(TAG, "latitude: " + CommonFunctions.Lattitude + " longitude: " + CommonFunctions.Longtitude);
            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e, "Location");
                SendMailService.sendMail(getActivity(), "TaskGetLocation");
            }
            return true;

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                // The loader is hidden first so it goes away even if the steps below throw.
                ProgressUtils.hideLoader();
                try {
                    tracker.stopUsingGPS();
                    // A found address is saved as the current city; without one, the not-found
                    // toast shows only when index 3 and zero coordinates show the lookup was
                    // reset, and getCity fills in the city.
                    if (!CommonFunctions.verifyString(address).equalsIgnoreCase("")) {
                        CommonFunctions.saveCityCountry(getActivity(), address, CommonFunctions.iCountryCode, true);
                        CommonFunctions.isCurrentLocation = true;
                        CommonFunctions.setSendLocationToWeb(getActivity(), true);
                    } else {
                        if (CommonFunctions.iCountryCode == 3) {
                            if (CommonFunctions.Lattitude == 0.0 && CommonFunctions.Longtitude == 0.0) {
                                Toast.makeText(getActivity(), getString(R.string.location_not_found), Toast.LENGTH_LONG).show();
                            }
                        }
                        CommonFunctions.getCity(getActivity());
                        CommonFunctions.isCurrentLocation = true;
                        CommonFunctions.setSendLocationToWeb(getActivity(), true);
                    }
                    // Both branches mark the location for sending first, so sendLocationToWeb
                    // always passes it to the page here.
                    sendLocationToWeb();
                } catch (Exception e) {
                    CommonFunctions.DoCatchOperation(e, "Location");
                }

            }

            @Override
            public void onError(Throwable e) {
                ProgressUtils.hideLoader();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Opens an email composer with support details; without an email app a toast says so.
     */
    private void sendSupportEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Vagaro App 3.6");
        intent.putExtra(Intent.EXTRA_TEXT, CommonFunctions.GetSupportEmailInfo());
        intent.setType("plain/text");
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            CommonFunctions.showToast(getActivity(), "There are no email applications installed.");
        } catch (Exception e) {
        }
    }

    /**
     * Opens this package's market listing, built by filling the package name into the market URL
     * format string.
     */
    private void reviewInPlayStore(Context context) {
        if (context != null) {
            Uri uri;
            String packName = context.getPackageName();
            String url = String.format(context.getString(R.string.appirator_market_url), packName);
            try {
                uri = Uri.parse(url);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the new password on the in-memory user, then rewrites the cached login result with it;
     * the old cache is deleted before the insert so one login entry remains.
     */
    private void updatePassword(String newPassword) {
        CacheLoginRealm cacheLogin = RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value);
        UserLoginResult userLoginResult = PrineVelApplication.getGsonInstance().fromJson(cacheLogin.customerData,
                new TypeToken<UserLoginResult>() {
                }.getType());
        // update the global login object with the new password
        CommonFunctions.objLoginUser.Password = newPassword;
        if (userLoginResult != null) {
            // Update the changed value to login object in realm database
            userLoginResult.getLoginObject().getLoginUserData().setPassword(newPassword);

            // delete old cache and insert new login data
            RealmController.getInstance().deleteAllCacheData();
            CacheLoginRealm loginData = new CacheLoginRealm();
            loginData.lastSyncDate = System.currentTimeMillis();
            loginData.userId = userLoginResult.getLoginObject().getLoginUserData().getUserID();
            loginData.tabType = CacheTabType.CACHE_LOGIN.Value;
            loginData.customerData = PrineVelApplication.getGsonInstance().toJson(userLoginResult);
            // insert updated data and object in realm
            RealmController.getInstance().insertCacheData(loginData);
        }
    }

    /**
     * Same delete-then-insert update as updatePassword, carrying email, full name and photo.
     */
    private void updateProfileInfo(String strEmail, String strFullName, String strImageURL) {
        CacheLoginRealm cacheLogin = RealmController.getInstance().getLoginDetails(CacheTabType.CACHE_LOGIN.Value);
        UserLoginResult userLoginResult = PrineVelApplication.getGsonInstance().fromJson(cacheLogin.customerData,
                new TypeToken<UserLoginResult>() {
                }.getType());
        // update the global object with updated values
        CommonFunctions.objLoginUser.EmailId = strEmail;
        CommonFunctions.objLoginUser.FullName = strFullName;
        CommonFunctions.objLoginUser.Photo = strImageURL;
        if (userLoginResult != null) {
            // Update the changed value to login object in realm database
            userLoginResult.getLoginObject().getLoginUserData().setEmailId(strEmail);
            userLoginResult.getLoginObject().getLoginUserData().setFullName(strFullName);
            userLoginResult.getLoginObject().getLoginUserData().setPhoto(strImageURL);

            // delete old cache and insert new login data
            RealmController.getInstance().deleteAllCacheData();
            CacheLoginRealm loginData = new CacheLoginRealm();
            loginData.lastSyncDate = System.currentTimeMillis();
            loginData.userId = userLoginResult.getLoginObject().getLoginUserData().getUserID();
            loginData.tabType = CacheTabType.CACHE_LOGIN.Value;
            loginData.customerData = PrineVelApplication.getGsonInstance().toJson(userLoginResult);
            // insert updated data in realm
            RealmController.getInstance().insertCacheData(loginData);
        }
    }

    /**
     * Shares the message and URL as one text, separated by a newline.
     */
    private void shareDealBusiness(String message, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + url);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share..."));
    }

    /**
     * Loads the HTML into a WebView kept off screen and starts printing only after the page has
     * finished, since the print adapter needs the rendered page.
     */
    private void createWebClientToPrint(String htmlDocument) {
        WebView webview = new WebView(getActivity());
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
            }
        });
        // A null base URL and UTF-8 text are enough for the HTML, which is rendered only to be
        // printed.
        webview.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);
    }

    /**
     * Hands the rendered WebView to the system print service under the app name followed by
     * Document.
     */
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        printManager.print(getActivity().getString(R.string.app_name) + " Document", printAdapter, new PrintAttributes.Builder().build());
    }
    /**
     * Decides how a back press is handled: sale pages and not-found pages go back natively or
     * finish the activity, and every other page, including one whose URL is still null, gets the
     * back action to handle itself.
     */
    public void sendBackClickEventToWeb() {
        if(getVisibleWebView().getOriginalUrl()==null||getVisibleWebView().getUrl()==null)
        {
            sendActionCallback("4|~|9", 0);
        }
        else if(getVisibleWebView().getUrl().contains("sales")||getVisibleWebView().getOriginalUrl().contains("sales")||getVisibleWebView().getUrl().contains("PageNotFound.aspx")||getVisibleWebView().getOriginalUrl().contains("PageNotFound.aspx"))
        {
            // With no history left on these pages, back closes the activity.
            if (getVisibleWebView().canGoBack())
                getVisibleWebView().goBack();
            else
                getActivity().finish();

        }
        else
        {
            sendActionCallback("4|~|9", 0);
        }
    }
    /**
     * Native back handling, tried in order: close the popup window, return a first-time customer
     * to the target screen, leave account appointments for the profile or home tab, go back in
     * history, close stacked fragments, and finally finish the activity.
     */
    public void goBack() {
        try {
            // An open popup window is closed first and ends back handling.
            if (removeSocialLoginWebView())
                return;
            WebView visibleWebView = getVisibleWebView();
            // A first-time customer's back runs the same navigation as a completed login.
            if (loginCallBack != null && loginCallBack.isFirstTimeCustomer) {
                navigateBackToScreen();
            } else if (visibleWebView.getId() == R.id.wvMyAccount && visibleWebView.getVisibility() == View.VISIBLE && urlToLoad.contains(MY_ACCOUNT_APPOINTMENTS)) {
                if (MasterFragmentActivity.isFromProfile) {
                    MasterFragmentActivity.isFromProfile = false;
                    ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(2, true, false);
                } else {
                    ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
                }
            } else if (visibleWebView.canGoBack()) {
                // In the account view, leaving the account section on the home or profile tab wins
                // over going back in history; on the second tab, appointment pages step back in
                // history and in the activity together.
                if (visibleWebView.getId() == R.id.wvMyAccount && visibleWebView.getVisibility() == View.VISIBLE && goBackMyAccount()) {
                } else if (((MasterFragmentActivity) getActivity()).getBottomBar().getCurrentTabPosition() == 1 && urlToLoad.contains(MY_ACCOUNT_APPOINTMENTS) && visibleWebView.getId() == R.id.wvMyAccount) {
                    visibleWebView.goBack();
                    getActivity().onBackPressed();
                } else {
                    visibleWebView.goBack();
                }
            } else if (visibleWebView.getId() == R.id.wvDetail && visibleWebView.getVisibility() == View.VISIBLE) {
                // With no history in the detail view, receipt and review fragments are cleared
                // back to the home tab, and appointment sheets are removed, before the activity
                // itself is finished.
                if (MasterFragmentActivity.fManager != null) {
                    Fragment fragment = MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container);
                    if ((fragment != null && fragment instanceof ReceiptPropmptFrag) || (fragment instanceof ReviewProviderListingFrag)) {
                        try {
                            CommonFunctions.clearBackStack();
                            CommonFunctions.hideFragments();
                            ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
                            return;
                        } catch (Exception e) {
                            CommonFunctions.DoCatchOperation(e);
                        }
                    }
                    if (fragment != null && (fragment instanceof AppointmentBottomSheetFrag || fragment instanceof AppointmentDetailWithUberFrag||fragment instanceof AppointmentDetailWithStreamFrag)) {
                        CommonFragmentsActivity.fManager.beginTransaction().remove(fragment).commit();
                        CommonFragmentsActivity.fManager.popBackStack();
                        return;
                    }
                }
                getActivity().finish();

            } else {
                // For the account view with no history: leave the account section if possible,
                // otherwise clear the same fragments as above but go to the second tab, then
                // return to the profile tab or finish.
                if (!goBackMyAccount()) {
                    if (MasterFragmentActivity.fManager != null) {
                        Fragment fragment = MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container);
                        if ((fragment != null && fragment instanceof ReceiptPropmptFrag) || (fragment instanceof ReviewProviderListingFrag)) {
                            try {
                                CommonFunctions.clearBackStack();
                                CommonFunctions.hideFragments();
                                ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(1, true, false);
                                return;
                            } catch (Exception e) {
                                CommonFunctions.DoCatchOperation(e);
                            }
                        }
                        if (fragment != null && (fragment instanceof AppointmentBottomSheetFrag || fragment instanceof AppointmentDetailWithUberFrag||fragment instanceof AppointmentDetailWithStreamFrag)) {
                            CommonFragmentsActivity.fManager.beginTransaction().remove(fragment).commit();
                            CommonFragmentsActivity.fManager.popBackStack();
                            return;
                        }
                    }
                    if (MasterFragmentActivity.isFromProfile) {
                        MasterFragmentActivity.isFromProfile = false;
                        ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(2, true, false);
                    } else {
                        getActivity().finish();
                    }
                }
            }
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * Destroys and removes the popup window if there is one; the return value tells goBack whether
     * back was used up.
     */
    private boolean removeSocialLoginWebView() {
        boolean isRemoved = false;
        if (mWebviewSocialLogin != null && frameLayout != null) {
            mWebviewSocialLogin.destroy();
            frameLayout.removeView(mWebviewSocialLogin);
            mWebviewSocialLogin = null;
            isRemoved = true;
        }
        return isRemoved;
    }

    /**
     * Leaves the account section without reloading: on the home tab it switches back to the detail
     * view; on the third tab it hides this fragment and shows the tagged MyAccount fragment.
     * Returns false when neither applies.
     */
    private boolean goBackMyAccount() {
        int index = ((MasterFragmentActivity) getActivity()).getBottomBar().getCurrentTabPosition();
        if (index == 0 && urlToLoad.contains(MY_ACCOUNT) && wvMyAccount.getVisibility() == View.VISIBLE) {
            setWebViewVisible(R.id.wvDetail);
            return true;
        } else if (index == 2 && urlToLoad.contains(MY_ACCOUNT)) {
            Fragment myAccountFragment = CommonFragmentsActivity.fManager.findFragmentByTag("MyAccount");
            if (myAccountFragment != null) {
                CommonFunctions.showHideFragment(this, false);
                CommonFunctions.showHideFragment(myAccountFragment, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Hides both views and then shows the one asked for, so at most one is ever visible; an
     * unknown id leaves both hidden, and getVisibleWebView then returns the detail view.
     */
    private void setWebViewVisible(int viewId) {
        try {
            wvMyAccount.setVisibility(View.GONE);
            wvDetail.setVisibility(View.GONE);
            switch (viewId) {
                case R.id.wvDetail:
                    wvDetail.setVisibility(View.VISIBLE);
                    break;
                case R.id.wvMyAccount:
                    wvMyAccount.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the permission results for the file chooser (101), accounts and calendar (102);
     * other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // When both camera and storage are granted, the chooser is shown; a denial answers the
            // page's file request with null at once so the input is not left waiting.
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    requestMultiplePermissions();
                } else if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED)) {
                    resetValueCallbackListener(null);
                    boolean showRationale1 = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
                    boolean showRationale2 = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // When neither permission will show a rationale again, the user can only
                    // enable them in settings, so the permission dialog is shown.
                    if (!showRationale1 && !showRationale2) {
                        CommonFunctions.showPermissionDlg(getActivity(), String.format(getString(R.string.msg_camera_permission), getString(R.string.app_name)));
                    }
                }
                break;
            // A granted accounts permission marks sign-in as clicked; a permanent denial shows the
            // settings dialog once, and a simple denial suppresses it for the next result.
            case PERMISSION_REQUEST_CODE_FOR_ACCOUNTS:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mSignInClicked = true;
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.GET_ACCOUNTS)) {
                    if (isShowPermissionDlg) {
                        CommonFunctions.showPermissionDlg(getActivity(),
                                String.format(getString(R.string.msg_login_permission), getString(R.string.app_name)));
                    }
                    isShowPermissionDlg = true;
                } else {
                    isShowPermissionDlg = false;
                }
                break;
            // With calendar access granted, the saved appointment call from action 11 is repeated.
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    CommonFunctions.callGetAppDetailAPI(getActivity(), appointmentID, true, eventType,"", businessId, sGroup);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CALENDAR) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CALENDAR)) {
                    isShowPermissionDlg = false;
                } else {
                    if (isShowPermissionDlg) {
                        CommonFunctions.showPermissionDlg(getActivity(), String.format(getString(R.string.msg_calander_permission), getString(R.string.app_name)));
                    }
                    isShowPermissionDlg = true;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Answers the WebView's file request and clears the callback and photo path, so the next
     * chooser starts clean.
     */
    private void resetValueCallbackListener(Uri[] result) {
        valueCallback.onReceiveValue(result);
        valueCallback = null;
        photoPath = null;
    }

    /**
     * One chrome client class is shared by both views and the popup; it drives the progress bar
     * and splash, grants page location access, opens popup windows and shows script dialogs
     * natively.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location access to every origin without remembering it, so the question comes
            // back on each request.
            callback.invoke(origin, true, false);
        }

        /**
         * Only the visible view moves the progress bar; progress from a hidden view hides the bar.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                WebView visibleWebView = getVisibleWebView();
                if (visibleWebView.getId() == view.getId()) {
                    showProgressBar();
                    progressBar.setProgress(visibleWebView.getProgress());
                    AppLogs.e("WebViewProgress", String.valueOf(progressBar.getProgress()));
                    // Progress of a detail page with a URL is passed to the splash, which uses it
                    // to decide when to hide, and isSplash is refreshed from the activity.
                    if (visibleWebView.getId() == R.id.wvDetail && !visibleWebView.getUrl().equalsIgnoreCase("")) {
                        splashScreen.hideSplashScreen(visibleWebView.getProgress());
                        isSplash = ((MasterFragmentActivity) getActivity()).getSplash();
                    }
                    if (visibleWebView.getProgress() >= 100) {
                        hideProgressBar();
                    }
                } else {
                    hideProgressBar();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Creates the popup WebView that window.open asks for, hands it to the page through the
         * transport message, and lays it over the content; returning true confirms that a window
         * was created.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            FragmentActivity fragmentActivity = getActivity();
            mWebviewSocialLogin = new WebView(fragmentActivity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mWebviewSocialLogin.setLayoutParams(layoutParams);
            mWebviewSocialLogin.setVerticalScrollBarEnabled(false);
            mWebviewSocialLogin.setHorizontalScrollBarEnabled(false);
            mWebviewSocialLogin.setWebViewClient(new MyWebViewClient());
            mWebviewSocialLogin.setWebChromeClient(new MyWebChromeClient());
            mWebviewSocialLogin.getSettings().setJavaScriptEnabled(true);
            mWebviewSocialLogin.getSettings().setSaveFormData(true);
            String userAgent = mWebviewSocialLogin.getSettings().getUserAgentString();
            // The WebView marker is taken out of the user agent so the popup presents itself as a
            // normal browser.
            userAgent = userAgent.replace("; wv", "");
            mWebviewSocialLogin.getSettings().setUserAgentString(userAgent);
            // The new view must be set on the transport and the message sent before the page can
            // load content into it.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebviewSocialLogin);
            resultMsg.sendToTarget();
            frameLayout.addView(mWebviewSocialLogin);
            return true;
        }

        /**
         * The page closing its window removes the popup the same way the back key does.
         */
        @Override
        public void onCloseWindow(WebView window) {
            try {
                removeSocialLoginWebView();
                AppLogs.e("Close", "CloseWindow()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returning true means the app shows the alert, and the page stays blocked until OK calls
         * confirm.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                showAlertDialog(view.getContext(), getString(R.string.alert), message,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });

            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e);
            }
            return true;
        }

        /**
         * Shows the confirm as a yes/no dialog; yes confirms and no cancels, and returning true
         * tells the WebView that the result will come from that dialog.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {

            try {
                showAlertDialog(view.getContext(), getString(R.string.alert), message,
                        getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }, getString(R.string.no), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        }
                );

            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e);
            }

            return true;
        }

        /**
         * Logs page console output with its line and source; returning true marks the message as
         * handled.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            AppLogs.d(getClass().getSimpleName(), consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            return true;
        }


        /**
         * Keeps the WebView's callback and starts the permission check; returning true promises
         * the callback will later be answered with a choice or null.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            valueCallback = filePathCallback;
            requestMultiplePermissions();
            return true;
        }
    }

    /**
     * Forwards successful results to the Facebook callback manager and answers the file chooser
     * with the picked or captured image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AUTHORIZE_ACTIVITY_RESULT_CODE) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            // A chooser result with no pending callback is ignored.
            case FILE_CHOOSER_REQUEST_CODE:
                try {
                    Uri[] results = new Uri[]{};
                    // Check that the response is a good one
                    if (valueCallback == null)
                        return;
                    // A gallery pick arrives as a data URI; a camera shot arrives with no data, so
                    // the saved photo path is used instead.
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null && data.getDataString() != null) {
                            results = new Uri[]{Uri.parse(data.getDataString())};
                            storeHeicImagePath(results);
                        } else {
                            // Without a data URI or photo path, the empty array is sent, which the
                            // page sees as no file.
                            if (photoPath != null) {
                                results = new Uri[]{Uri.parse(photoPath)};
                                storeHeicImagePath(results);
                            }
                        }
                    } else {
                        // A cancelled chooser answers with null.
                        results = null;
                    }
                    resetValueCallbackListener(results);
                } catch (Exception e) {
                    AppLogs.e(TAG, e.toString());
                    resetValueCallbackListener(null);
                }
                break;
            case GOOGLE_WEB_LOGIN_REQUEST_CODE:
                break;
            // Resets the Google sign-in flags after the error screen returns.
            case GOOGLE_ERROR_REQUEST_CODE:
                mSignInClicked = false;
                mIntentInProgress = false;
                break;
            case -1:
                break;
        }
    }

    /**
     * Stores the picked image uris for the HEIC conversion.
     * @param uris picked image uris
     */
    private void storeHeicImagePath(Uri[] uris) {
        // Rebuilds the shared list for HEIC conversion from the picked URIs, skipping any with an
        // empty last path segment; a null array leaves the list empty.
        try {
            WebCallbackHandler.heicImageList = new ArrayList<>();
            if (uris != null) {
                for (Uri uri : uris) {
                    if (CommonFunctions.verifyString(uri.getLastPathSegment()).length() > 0) {
                        WebCallbackHandler.heicImageList.add(uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the Graph API for the user's profile, then parses it on the UI thread and logs in with
     * it.
     */
    public void RequestFBLoginData() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response != null) {
                            try {
                                jsonObject = response.getJSONObject();
                                AppLogs.i(TAG, "FB Json Data==>>" + String.valueOf(jsonObject));

                                // Run this code in UI thread
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            try {
                                                strFName = jsonObject.getString("firstname");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // First and last names are read under two key
                                            // spellings; the second is tried only when the first
                                            // gives an empty value.
                                            if (CommonFunctions.verifyString(strFName).length() <= 0) {
                                                try {
                                                    strFName = jsonObject.getString("first_name");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            try {
                                                strLName = jsonObject.getString("lastname");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (CommonFunctions.verifyString(strLName).length() <= 0) {
                                                try {
                                                    strLName = jsonObject.getString("last_name");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            try {
                                                strEmail = jsonObject.getString("email");
                                            } catch (JSONException e) {
                                                strEmail = "";
                                                e.printStackTrace();
                                            }
                                            // A missing id throws, skipping the rest of the block,
                                            // so no login is attempted without a social id.
                                            strUserSocialID = jsonObject.getString("id");
                                            try {
                                                strGender = jsonObject.getString("gender");
                                            } catch (JSONException e) {
                                                // A profile without a gender is sent as male.
                                                strGender = "male";
                                                e.printStackTrace();
                                            }
                                            isUsingFB = true;
                                            isUsingGoogle = false;
                                            try {
                                                // The Facebook session is closed once its data has
                                                // been read; the app's own login follows.
                                                if (AccessToken.getCurrentAccessToken() != null)
                                                    LoginManager.getInstance().logOut();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            ExecuteEvent();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Requests these profile fields; executeAsync delivers the result to the callback above.
        parameters.putString("fields", "id,name,link,email,picture,first_name,last_name,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Starts the login request when network access is available; offline, no request is made and
     * nothing is shown.
     */
    private void ExecuteEvent() {
        if (CommonFunctions.checkNetworkRechability(getActivity())) {

            callLoginApi();

        } else {
            try {
                isAdded();
            } catch (Exception e) {
                isAdded();
            }
        }

    }

    /**
     * Starts the server thread if one exists, shows the progress dialog for social logins, and
     * runs a 65 second timer that ticks every second.
     */
    private void startLoginWSCall() {
        if (getServerData != null) {
            getServerData.start();
        }
        if (isUsingGoogle | isUsingFB)
            showProgressDialog();
        new CountDownTimer(65000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (getServerData != null) {
                    if (isAdded()) {

                    }
                }
            }
        }.start();
    }

    /**
     * Builds the login request from the collected credentials and profile fields; the login type
     * is Google, then Facebook, then normal, in that order of priority.
     */
    private void callLoginApi() {
        if (actionLogin == 5) {
            return;
        }
        long businessID = 0;
        if (getArguments() != null)
            businessID = getArguments().getLong("lBusinessID", 0);

        UserLoginRequest objRequest = new UserLoginRequest();
        objRequest.setNotificationMode(notificationTypeSelected);
        objRequest.setUserName(userName);
        objRequest.setPassword(password);
        objRequest.setFirstName(strFName);
        objRequest.setLastName(strLName);
        objRequest.setEmail(strEmail);
        objRequest.setGender(strGender);
        objRequest.setSocialUserID(strUserSocialID);
        if (isUsingGoogle) {
            objRequest.setLoginType(LoginType.GOOGLE.Value);
        } else if (isUsingFB) {
            objRequest.setLoginType(LoginType.FACEBOOK.Value);
        } else {
            objRequest.setLoginType(LoginType.NORMAL.Value);
        }

        objRequest.setBusinessID(Constants.businessId);
        objRequest.setLoggedInUserID(0L);
        objRequest.setVersion("3.6");

        objRequest.setDevice("Android");
        objRequest.setDeviceID(CommonFunctions.objUid.getDeviceUuid().toString());

        objRequest.setOperationType(LoginOperationType.MANUAL_LOGIN.Value);
        objRequest.setOSVersion(CommonFunctions.OS_VERSION);
        objRequest.setSecurityCode("");
        // The country id comes from the array entry at iCountryCode; for example index 3 takes the
        // fourth entry, so iCountryCode must be a valid index here.
        objRequest.setCountryId(Integer.parseInt(getResources().getStringArray(R.array.arrCountryId)[CommonFunctions.iCountryCode]));
        callLoginUser(objRequest);
    }

    /**
     * Sends the login request and handles its result: on success it replaces the current user, can
     * request bubble counts, refreshes the cache, then shows the download prompt or saves
     * preferences and navigates on; on failure it shows the matching message.
     */
    private void callLoginUser(UserLoginRequest request) {
        if (isUsingGoogle | isUsingFB)
            ProgressUtils.showLoader(getActivity());
        request.setDevice("Android");
        UserLogin userLogin = new UserLogin();
        userLogin.setUserLoginRequest(request);
        RequestBody body = new RequestBody();
        body.setUserLogin(userLogin);
        RequestEnvelope objLoginRequest = new RequestEnvelope(body);
        HomeLoadRepository.getInstance().callUserLoginAPI(new CompositeDisposable(), objLoginRequest, new APICallback<ResponseEnvelope>() {
            @Override
            public void onSuccess(ResponseEnvelope responseEnvelope) {
                try {
                    ProgressUtils.hideLoader();
                    ResponseBody objBody = responseEnvelope.responseBody;
                    if (objBody != null) {
                        UserLoginResponse objUserLoginResponse = objBody.getUserLoginResponse();
                        if (objUserLoginResponse != null) {
                            UserLoginResult objUserLoginResult = objUserLoginResponse.getUserLoginResult();
                            // User data is applied only for a successful result with a login
                            // object, no mandatory update and an operation type other than
                            // NOLOGIN.
                            if (objUserLoginResult.isSuccess() && objUserLoginResult.getLoginObject() != null) {
                                if (!(objUserLoginResult.getLoginObject().getVersionData() != null && objUserLoginResult.getLoginObject().getVersionData().getMustDownload() == MarketAppStatus.MANDATORY_UPDATE.Value)
                                        && request.getOperationType() != LoginOperationType.NOLOGIN.Value) {

                                    if (objUserLoginResult.getLoginObject().getLoginUserData() != null) {
                                        LoginUserData objLoginData = objUserLoginResult.getLoginObject().getLoginUserData();
                                        LoginUser objLogin = new LoginUser();
                                        objLogin.FullName = objLoginData.getFullName();
                                        objLogin.UserID = objLoginData.getUserID();
                                        objLogin.FirstName = objLoginData.getFirstName();
                                        objLogin.LastName = objLoginData.getLastName();
                                        objLogin.EmailId = CommonFunctions.verifyString(objLoginData.getEmailId());
                                        objLogin.Username = objLoginData.getUsername();
                                        objLogin.Password = objLoginData.getPassword();
                                        objLogin.QuestionId = objLoginData.getQuestionId();
                                        objLogin.Answer = CommonFunctions.verifyString(objLoginData.getAnswer());
                                        objLogin.Street = CommonFunctions.verifyString(objLoginData.getStreet());
                                        objLogin.StreetNo = CommonFunctions.verifyString(objLoginData.getStreetNo());
                                        objLogin.StateCode = CommonFunctions.verifyString(objLoginData.getStateCode());
                                        objLogin.StateName = CommonFunctions.verifyString(objLoginData.getStateName());
                                        objLogin.StateID = objLoginData.getStateID();
                                        objLogin.City = CommonFunctions.verifyString(objLoginData.getCity());
                                        objLogin.Zip = CommonFunctions.verifyString(objLoginData.getZip());
                                        objLogin.UserType = Integer.parseInt(CommonFunctions.verifyNumeric(objLoginData.getUserType()));
                                        objLogin.CountryID = objLoginData.getCountryID();
                                        objLogin.RequestBookText = CommonFunctions.verifyString(objLoginData.getRequestBookText());
                                        objLogin.RequestBookTextForClass = CommonFunctions.verifyString(objLoginData.getRequestBookTextForClass());
                                        objLogin.IsNotifyByPushNotification = objLoginData.isNotifyByPushNotification();
                                        objLogin.sCustomMessage = objLoginData.getsCustomMessage();
                                        objLogin.IsCellNoRequired = objLoginData.isCellNoRequired();
                                        objLogin.Photo = objLoginData.getPhoto();
                                        objLogin.IsNewCustomer = objLoginData.isNewCustomer();
                                        objLogin.IsFirstTimeCustomer = objLoginData.isFirstTimeCustomer();
                                        objLogin.IsZenSwipeEnabled = objLoginData.isZenSwipeEnabled();
                                        objLogin.GroupID = objLoginData.getGroupID();
                                        objLogin.ShowPaymentMethod = objLoginData.isShowPaymentMethod();
                                        CommonFunctions.setZenSwipeEnabled(objLoginData.isZenSwipeEnabled(), PrineVelApplication.appContext);
                                        CommonFunctions.objLoginUser = objLogin;
                                        // A pending bubble-count request is sent once, with -1
                                        // review and invoice counts, for the user's group.
                                        if (isRequiredBubbleCount && callbackHandler != null) {
                                            isRequiredBubbleCount = false;
                                            clsProfileBubbleCount clsProfileBubbleCount = new clsProfileBubbleCount();
                                            clsProfileBubbleCount.setUserGroup(CommonFunctions.objLoginUser.GroupID);
                                            clsProfileBubbleCount.setReviewCount(-1);
                                            clsProfileBubbleCount.setInvoiceCount(-1);
                                            String json = PrineVelApplication.getGsonInstance().toJson(clsProfileBubbleCount);
                                            callbackHandler.setMobileData("4|~|11", "bubbleCount", json);
                                        }
                                        //save objLogin object in local caches
                                        if (request.isLoginCache()) {
                                            // The cache is emptied first so only the new login
                                            // result is stored.
                                            RealmController.getInstance().deleteAllCacheData();
                                            CacheLoginRealm loginData = new CacheLoginRealm();
                                            loginData.lastSyncDate = System.currentTimeMillis();
                                            loginData.userId = objLogin.UserID;
                                            loginData.tabType = CacheTabType.CACHE_LOGIN.Value;
                                            loginData.customerData = PrineVelApplication.getGsonInstance().toJson(objUserLoginResult);
                                            RealmController.getInstance().insertCacheData(loginData);
                                        }
                                    } else {
                                        // Without user data, the version data can still show an
                                        // update prompt.
                                        if (objUserLoginResult.getLoginObject() != null) {
                                            if (objUserLoginResult.getLoginObject().getVersionData() != null) {
                                                if (objUserLoginResult.getLoginObject().getVersionData().getMustDownload() == MarketAppStatus.MANDATORY_UPDATE.Value) {
                                                    CommonFunctions.versionMandatory(getActivity(), objUserLoginResult.getLoginObject().getVersionData().getVersionMessage(), objUserLoginResult.getLoginObject().getVersionData().getVersionUrl());
                                                    return;
                                                } else if (objUserLoginResult.getLoginObject().getVersionData().getMustDownload() == MarketAppStatus.OPTIONAL_UPDATE.Value) {
                                                    CommonFunctions.versionOptional(getActivity(), objUserLoginResult.getLoginObject().getVersionData().getVersionMessage(), objUserLoginResult.getLoginObject().getVersionData().getVersionUrl(), false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (objUserLoginResult.isSuccess()) {
                                // A first-time user of type 0 or less, or of type 6, gets the
                                // download prompt before anything else; the detail load stops and
                                // the home tab is marked for reload.
                                boolean bFirstTime = settings.getBoolean("firstTimeDownload", true);
                                if (bFirstTime && (CommonFunctions.objLoginUser.UserType <= 0 || CommonFunctions.objLoginUser.UserType == 6)) {
                                    if (isAdded()) {
                                        CommonFunctions.setReloadHomeTab(true);
                                        wvDetail.stopLoading();
                                        AlertDownloadApp();
                                    }
                                } else {
                                    // Otherwise the old login preferences are replaced with the
                                    // new user and profile fields.
                                    CommonFunctions.DeleteLoginPrefs(getActivity());
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("Username", userName);
                                    editor.putLong("UserID", CommonFunctions.objLoginUser.UserID);
                                    editor.putString("strFName", strFName);
                                    editor.putString("strLName", strLName);
                                    editor.putString("strEmail", strEmail);
                                    editor.putString("strFBUserID", strUserSocialID);
                                    editor.putString("strGender", strGender);
                                    editor.putBoolean("isUsingFB", isUsingFB);
                                    editor.putBoolean("isUsingGoogle", isUsingGoogle);
                                    editor.apply();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("navType", 0);
                                        jsonObject.put("screenType", 0);
                                        jsonObject.put("screenTitle", "");
                                        jsonObject.put("message", "");
                                        jsonObject.put("messageType", 0);
                                        jsonObject.put("action", "4|~|1");

                                    } catch (Exception e) {
                                        CommonFunctions.DoCatchOperation(e);
                                    }

                                    // With no username, as in social logins, the page is told
                                    // about the login through the handler.
                                    if (userName == null || userName.length() <= 0)
                                        callbackHandler.parseJsonCallBackResponse(jsonObject.toString());

                                    MasterFragmentActivity objActivity = (MasterFragmentActivity) getActivity();
                                    if (objActivity != null) {
                                        objActivity.AppLaunchWS();
                                    }
                                    // A first-time customer only gets the login variables set;
                                    // everyone else also runs the navigation after login.
                                    if (loginCallBack != null && loginCallBack.isFirstTimeCustomer) {
                                        setLoginVariables();
                                    } else {
                                        navigateBackToScreen();
                                    }
                                }


                            } else {
                                // A failed result shows its message: failed means bad credentials
                                // and clears the saved login, and Restart|text shows a logout
                                // dialog with the text after the bar, for example Restart|Please
                                // restart gives Please restart.
                                if (objUserLoginResult.getErrorMessage().equals("failed")) {
                                    CommonFunctions.DeleteLoginPrefs(getActivity());
                                    myAlertDialog("Invalid Username or Password");
                                } else if (objUserLoginResult.getErrorMessage().contains("Restart|")) {
                                    CommonFunctions.DoLogoutDialog(getActivity(), objUserLoginResult.getErrorMessage().split("\\|")[1]);
                                } else {
                                    myAlertDialog(objUserLoginResult.getErrorMessage());
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }

            // Transport errors are handled with the same three message rules as a failed result.
            @Override
            public void onError(String errorMessage) {
                ProgressUtils.hideLoader();
                if (errorMessage.equals("failed")) {
                    CommonFunctions.DeleteLoginPrefs(getActivity());
                    myAlertDialog("Invalid Username or Password");
                } else if (errorMessage.contains("Restart|")) {
                    CommonFunctions.DoLogoutDialog(getActivity(), errorMessage.split("\\|")[1]);
                } else {
                    myAlertDialog(errorMessage);
                }
            }
        });


    }

    /**
     * Offers to retry the login or restart the app after an error.
     */
    private void RetryDialog(String ErrorMessage) {

        AlertDialog.Builder alertDialog = getAlertBuilder(getActivity());

        // Setting Dialog Title
        alertDialog.setTitle("Warning");

        // Setting Dialog Message
        alertDialog.setMessage(ErrorMessage);

        // On pressing Retry button
        alertDialog.setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ExecuteEvent();
                    }
                });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null)
                            RestartApp();
                    }
                });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Drops the server thread reference and hides the dialog shown for social logins.
     */
    private synchronized void stopThread() {
        try {
            if (getServerData != null) {
                getServerData = null;
            }
            if (isUsingGoogle || isUsingFB)
                hideProgressDialog();
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * After login, saves login state, marks the home tab for reload and opens the screen chosen by
     * navigationCode; loginCallBack is cleared at the end so later loads are not treated as
     * first-time logins.
     */
    private void navigateBackToScreen() {

        setLoginVariables();
        CommonFunctions.setReloadHomeTab(true);
        // Each side-panel code opens its screen only while this fragment is added and visible.
        if (navigationCode == TabletSidePanel.ACTIVITY_LOGIN_USER) {
            if (isAdded() && isVisible()) {
                TabletSidePanel fragment = new TabletSidePanel();
                fragment.changeFragment(fragment, true, false, "MyAccount", true);
            }
        } else if (navigationCode == TabletSidePanel.ACTIVITY_AUTHENTICATION_ACC) {
            if (isAdded() && isVisible()) {
                CommonFunctions.setLoginScreenFragment(MY_ACCOUNT_APPOINTMENTS, TabletSidePanel.ACTIVITY_AUTHENTICATION_ACC, true, false, 1);
            }
        } else if (navigationCode == TabletSidePanel.ACTIVITY_AUTHENTICATION_NOTIFICATIONS) {
            if (isAdded() && isVisible()) {
            }
        } else if (navigationCode == TabletSidePanel.ACTIVITY_AUTHENTICATION_BOOKMARK) {
            if (isAdded() && isVisible()) {
            }
        } else if (navigationCode == TabletSidePanel.ACTIVITY_AUTHENTICATION_NOTIFICATION_SETTING) {
            if (isAdded() && isVisible()) {
                CommonFunctions.setLoginScreenFragment("myaccount/notification", TabletSidePanel.ACTIVITY_AUTHENTICATION_NOTIFICATION_SETTING, true, false, 0);
            }
        } else if (navigationCode == TabletSidePanel.ACTIVITY_AUTHENTICATION_FAMILY_FRIENDS) {
            if (isAdded() && isVisible()) {
                CommonFunctions.setLoginScreenFragment("myaccount/familyfriends", TabletSidePanel.ACTIVITY_AUTHENTICATION_FAMILY_FRIENDS, true, false, 0);
            }
        } else if (navigationCode == TabletSidePanel.ACTIVITY_AUTHENTICATION_PAYMENT_METHOD) {
            if (isAdded() && isVisible()) {
                CommonFunctions.setLoginScreenFragment("myaccount/paymentmethods", TabletSidePanel.ACTIVITY_AUTHENTICATION_PAYMENT_METHOD, true, false, 0);
            }
        } else if (!goBackMyAccount()) {
            // With no side-panel code and no account section to leave, a first-time customer's
            // already loaded detail page is shown and reloaded.
            if (loginCallBack != null && loginCallBack.isFirstTimeCustomer && wvDetail.getUrl() != null && wvDetail.getOriginalUrl() != null) {
                setWebViewVisible(R.id.wvDetail);
                wvDetail.reload();
            }
        }
        loginCallBack = null;
    }

    /**
     * Records the logged-in user and sets the activity's login flags that other screens read.
     */
    private void setLoginVariables() {
        CommonFunctions.saveLoggedInUserID(this.getActivity());
        SetLogin();
        MasterFragmentActivity.isSuccessfullLogin = true;
        MasterFragmentActivity.isLoginAtFirstTime = true;
    }

    /**
     * Marks that the app has been used, and gives a logged-in user with no last name a single
     * space so the name is never empty.
     */
    public void SetLogin() {
        if (this.getActivity() != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("firstTime", false);
            editor.apply();

            if (CommonFunctions.objLoginUser != null) {
                if (CommonFunctions.objLoginUser.UserID > 0) {
                    if (CommonFunctions.verifyString(CommonFunctions.objLoginUser.LastName).length() <= 0) {
                        CommonFunctions.objLoginUser.LastName = " ";
                    }
                }
            }
        }

    }

    /**
     * Shows a full-screen prompt with three buttons: download opens the market listing and exits,
     * don't ask saves the choice and continues the login, and ignore continues the login for this
     * time only.
     */
    private void AlertDownloadApp() {
        final Dialog dialogDownloadApp = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        dialogDownloadApp.setContentView(R.layout.dlg_downloadapp);
        dialogDownloadApp.setCancelable(false);

        Button btnDownload = dialogDownloadApp
                .findViewById(R.id.btnDownload);
        btnDownload.setTypeface(com.prinevel.shareddata.Constants.typeSFRegular);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            public void onClick(View v) {
                dialogDownloadApp.dismiss();
                // The listing opens without history, then the activity goes back and the process
                // ends.
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("market://details?id=com.semaphore.login");
                i.setData(uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(i);
                getActivity().onBackPressed();
                System.exit(0);
                sMessage = "";
            }
        });

        Button btnDontAsk = dialogDownloadApp
                .findViewById(R.id.btnDontAsk);
        btnDontAsk.setTypeface(com.prinevel.shareddata.Constants.typeSFRegular);
        btnDontAsk.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            public void onClick(View v) {
                dialogDownloadApp.dismiss();
                // firstTimeDownload is set to false here, so the prompt is never shown again; the
                // same editor is applied again below with the login fields.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("firstTimeDownload", false);
                editor.apply();

                // The login continues exactly as after a successful login without the prompt.
                CommonFunctions.DeleteLoginPrefs(getActivity());
                editor.putString("Username", userName);
                editor.putLong("UserID", CommonFunctions.objLoginUser.UserID);
                editor.putString("strFName", strFName);
                editor.putString("strLName", strLName);
                editor.putString("strEmail", strEmail);
                editor.putString("strFBUserID", strUserSocialID);
                editor.putString("strGender", strGender);
                editor.putBoolean("isUsingFB", isUsingFB);
                editor.putBoolean("isUsingGoogle", isUsingGoogle);
                editor.apply();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("navType", 0);
                    jsonObject.put("screenType", 0);
                    jsonObject.put("screenTitle", "");
                    jsonObject.put("message", "");
                    jsonObject.put("messageType", 0);
                    jsonObject.put("action", "4|~|1");
                } catch (Exception e) {
                    CommonFunctions.DoCatchOperation(e);
                }

                if (userName == null || userName.length() <= 0)
                    callbackHandler.parseJsonCallBackResponse(jsonObject.toString());
                navigateBackToScreen();
            }
        });

        Button btnIgnore = dialogDownloadApp.findViewById(R.id.btnIgnore);

        // The ignore button takes the theme color for both its fill and its stroke.
        GradientDrawable shape = (GradientDrawable) btnIgnore.getBackground();
        shape.setStroke(1, CommonFunctions.getThemeColor(getActivity()));
        shape.setColor(CommonFunctions.getThemeColor(getActivity()));
        btnIgnore.setTypeface(com.prinevel.shareddata.Constants.typeSFRegular);

        btnIgnore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogDownloadApp.dismiss();
                // Continues the login without storing the choice, so the prompt can come back at
                // the next login.
                SharedPreferences.Editor editor = settings.edit();
                CommonFunctions.DeleteLoginPrefs(getActivity());
                editor.putString("Username", userName);
                editor.putLong("UserID", CommonFunctions.objLoginUser.UserID);
                editor.putString("strFName", strFName);
                editor.putString("strLName", strLName);
                editor.putString("strEmail", strEmail);
                editor.putString("strFBUserID", strUserSocialID);
                editor.putString("strGender", strGender);
                editor.putBoolean("isUsingFB", isUsingFB);
                editor.putBoolean("isUsingGoogle", isUsingGoogle);
                editor.apply();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("navType", 0);
                    jsonObject.put("screenType", 0);
                    jsonObject.put("screenTitle", "");
                    jsonObject.put("message", "");
                    jsonObject.put("messageType", 0);
                    jsonObject.put("action", "4|~|1");
                } catch (Exception e) {
                    CommonFunctions.DoCatchOperation(e);
                }

                if (userName == null || userName.length() <= 0)
                    callbackHandler.parseJsonCallBackResponse(jsonObject.toString());
                navigateBackToScreen();
            }
        });
        dialogDownloadApp.show();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Treats the soft keyboard as open when it covers over 15% of the screen height and hides the
     * bottom bar then; for example a 2000 px screen with a visible bottom at 1200 leaves 800, more
     * than 300, so the keyboard counts as open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            linearLayoutFinestWebView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = linearLayoutFinestWebView.getRootView().getHeight();
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // the keypad counts as open when it covers more than 15% of the screen
            if (screenHeight - rect.bottom > screenHeight * 0.15) {
                AppLogs.i(TAG, "KEYPAD OPEN");
                if (MasterFragmentActivity.mBottomBar != null && !CommonFunctions.isTablet) {
                    MasterFragmentActivity.mBottomBar.hide();
                }
            } else {
                AppLogs.i(TAG, "KEYPAD CLOSE");
                // The bar comes back only on phones, outside the splash, when a fragment is
                // showing that is not the receipt prompt or review submit screen.
                if (MasterFragmentActivity.mBottomBar != null && !CommonFunctions.isTablet && !isSplash && fragment != null
                        && !(fragment instanceof ReceiptPropmptFrag) && !(fragment instanceof ReviewSubmitFrag)) {
                    MasterFragmentActivity.mBottomBar.show();
                }
            }
        }
    };

    /**
     * Registers the keyboard listener on phones only; onPause removes it, so resuming does not
     * stack listeners.
     */
    private void showHideTabs() {
        if (linearLayoutFinestWebView != null && !CommonFunctions.isTablet) {
            linearLayoutFinestWebView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Each resume restores the keyboard listener and the back-key focus, which other screens may
     * have taken.
     */
    @Override
    public void onResume() {
        super.onResume();
        showHideTabs();
        setKeyListenerForBack();
    }

    /**
     * Removing the layout listener here stops it from working while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        removeGlobalListener();
    }

    /**
     * The removal method name changed at Jelly Bean, so the old name is used before it.
     */
    private void removeGlobalListener() {
        if (!CommonFunctions.isTablet) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearLayoutFinestWebView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {
                linearLayoutFinestWebView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
            }
        }
    }


    //Reload the page with Try Again button
    private void reloadWithTryAgain() {
        // Acts only while the error page is showing: the failed URL is retried once and then
        // forgotten, and otherwise the fragment's URL is loaded again.
        WebView webView = getVisibleWebView();
        if (CommonFunctions.verifyString(webView.getOriginalUrl()).equalsIgnoreCase(ERROR_PAGE) || CommonFunctions.verifyString(webView.getUrl()).equalsIgnoreCase(ERROR_PAGE)) {
            if (CommonFunctions.verifyString(errorFailingUrl).length() > 0) {
                loadUrlInWebView(webView, errorFailingUrl);
                errorFailingUrl = null;
            } else {
                loadUrlInWebView(webView, urlToLoad);
            }
        }
    }

    /**
     * Builds a chooser of the gallery and, when a camera app and a photo file are available, a
     * camera capture into that file; the result comes back with FILE_CHOOSER_REQUEST_CODE.
     */
    private void showFileChooser() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", photoPath);
            } catch (IOException ex) {
                AppLogs.e(TAG, "Image file creation failed" + ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The file: prefix makes the saved path parse as a file URI in onActivityResult.
                photoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        // Without a camera capture, the chooser offers only the gallery.
        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[]{};
        }
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.image_chooser));
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // The chooser is started from the activity with the file chooser request code.
        getActivity().startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Creates a unique JPEG in the public pictures folder, named img_ with a yyyyMMdd_HHmmss time
     * stamp and a suffix added by createTempFile.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String fileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(fileName, ".jpg", storageDir);
    }

    /**
     * Asks the page, through the shared handler, to show the rating prompt.
     */
    private void showRateDialog() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("navType", 0);
            jsonObject.put("screenType", 0);
            jsonObject.put("screenTitle", "");
            jsonObject.put("message", "");
            jsonObject.put("messageType", 0);
            jsonObject.put("action", "4|~|7");

            if (callbackHandler != null) {
                callbackHandler.parseJsonCallBackResponse(jsonObject.toString());
            }

        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * Sends a location action whose payload is a fixed JSON literal after the 21|~| prefix, using
     * the shared handler when one exists.
     */
    public static void sendLocationJSONToWeb() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("navType", 0);
            jsonObject.put("screenType", 0);
            jsonObject.put("screenTitle", "");
            jsonObject.put("message", "");
            jsonObject.put("messageType", 0);
            jsonObject.put("action", "21|~|" + "{\"cityName\": \"New York,NY\",\"latitude\": 40.7128,\"longitude\": -74.0060,\"countryId\": 1}" + "\"");
            if (callbackHandler != null) {
                callbackHandler.parseJsonCallBackResponse(jsonObject.toString());
            }

        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * Sends the location action when a current location was just found or location is marked for
     * sending; it reaches the activity through the static instance.
     */
    public static void sendLocationToWeb() {
        if (CommonFunctions.isCurrentLocation || CommonFunctions.isSendLocationToWeb(instance.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("navType", 0);
                jsonObject.put("screenType", 0);
                jsonObject.put("screenTitle", "");
                jsonObject.put("message", "");
                jsonObject.put("messageType", 0);
                jsonObject.put("action", "4|~|4");

                if (callbackHandler != null) {
                    callbackHandler.parseJsonCallBackResponse(jsonObject.toString());
                }

            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e);
            }
        }
        // Both flags are cleared even when nothing was sent, so each location is sent at most
        // once.
        CommonFunctions.isCurrentLocation = false;
        CommonFunctions.setSendLocationToWeb(instance.getContext(), false);
    }

    /**
     * Wraps an action in the standard envelope and sends it through the shared handler, first
     * applying its tab rules: home-tab disabling, closing popups, and search or daily deal
     * requests.
     */
    private void sendActionCallback(String action, int tabIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("navType", 0);
            jsonObject.put("screenType", 0);
            jsonObject.put("screenTitle", "");
            jsonObject.put("message", "");
            jsonObject.put("messageType", 0);
            jsonObject.put("action", action);

            if (callbackHandler != null) {
                // Sending this action for tab 0 disables the home tab for three seconds and clears
                // the forced reload.
                if (tabIndex == 0 && action.equalsIgnoreCase("4|~|5")) {
                    CommonFunctions.setReloadHomeTab(false);
                    disableHomeTab();
                }
                // Any tab other than the two popup indexes closes an open popup first.
                if (tabIndex != TAB_INDEX_LOGIN_POP_UP && tabIndex != TAB_INDEX_SEARCH_POP_UP && action.equalsIgnoreCase("4|~|5") && (isLoginPopupOpen || isSearchPopupOpen)) {
                    closePopupDialogs();
                }

                // The listing search request includes service name, date-time and business type
                // only when not empty, plus the search mode; for example a search with only a
                // service name sends callbackIndex, tabIndex, serviceName and searchMode.
                if (action.equalsIgnoreCase("4|~|5") && tabIndex==TAB_INDEX_SEARCH_LISTING)
                {
                    JSONObject objRequestJson = new JSONObject();
                    objRequestJson.put("callbackIndex", action);
                    objRequestJson.put("tabIndex", tabIndex);
                    if(!CommonFunctions.verifyString(serviceName).equalsIgnoreCase(""))
                        objRequestJson.put("serviceName", serviceName);
                    if(!CommonFunctions.verifyString(serviceDateTime).equalsIgnoreCase(""))
                        objRequestJson.put("serviceDateTime", serviceDateTime);
                    if(!CommonFunctions.verifyString(businessType).equalsIgnoreCase(""))
                        objRequestJson.put("businessType", businessType);
                    objRequestJson.put("searchMode", searchMode);
                    callbackHandler.setSearchRequest(objRequestJson.toString());
                }
               else  if (action.equalsIgnoreCase("4|~|5") && tabIndex == TAB_INDEX_DAILY_DEAL) {
                    JSONObject objRequestJson = new JSONObject();
                    objRequestJson.put("callbackIndex", action);
                    objRequestJson.put("tabIndex", tabIndex);
                    callbackHandler.setSearchRequest(objRequestJson.toString());
                }
                // The handler's tab index is set before the envelope is parsed.
                callbackHandler.setTabIndex(tabIndex);
                callbackHandler.parseJsonCallBackResponse(jsonObject.toString());
            }
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
    }

    /**
     * Returns a chooser for viewing the URL in any app except this one, or null when no app can
     * view it, in which case the caller opens the page in the app.
     */
    public Intent generateCustomChooserIntent(Context context, String imageFilePath) {
        Intent intent = null;
        Uri uri = Uri.parse(imageFilePath);
        Intent customViewIntent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> resolveInfoList;

        // MATCH_ALL from Marshmallow on lists every matching activity, not only the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resolveInfoList = context.getPackageManager()
                    .queryIntentActivities(customViewIntent, PackageManager.MATCH_ALL);
        } else {
            resolveInfoList = context.getPackageManager()
                    .queryIntentActivities(customViewIntent, 0);
        }

        if (resolveInfoList.isEmpty()) {
            return intent;
        }

        List<Intent> targetedShareIntents = removeCurrentApp(context, uri, resolveInfoList);

        // The first remaining intent becomes the chooser target and the rest are added as initial
        // intents; for handlers A, this app and B, the chooser shows A and B.
        if (!targetedShareIntents.isEmpty()) {
            intent = Intent.createChooser(targetedShareIntents.get(0), "Open with");
            targetedShareIntents.remove(0);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
        }
        return intent;
    }

    /**
     * Builds one explicit view intent per package, skipping this app, entries with no activity
     * info, and later activities of a package already added.
     */
    private List<Intent> removeCurrentApp(Context context, Uri uri, List<ResolveInfo> resolveInfoList) {
        List<Intent> targetedShareIntents = new ArrayList<>();
        String currentApplicationPackageName = context.getPackageName();
        List<String> packageNames = new ArrayList<>();
        for (ResolveInfo resInfo : resolveInfoList) {
            if (resInfo.activityInfo == null)
                continue;

            String packageName = resInfo.activityInfo.packageName;
            if (!currentApplicationPackageName.equalsIgnoreCase(packageName) &&
                    !packageNames.contains(packageName)) {
                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                targetedShareIntent.setClassName(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name);
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
                packageNames.add(packageName);
            }
        }
        return targetedShareIntents;
    }

    /**
     * Background task with the same steps as getLocation, using a progress dialog instead of the
     * loader.
     */
    private class TaskGetLocation extends AsyncTask<Void, Void, Void> {
        Geocoder geocoder;
        List<Address> addresses;
        String countryCode, address;
        com.prinevel.Geocoder geocoderAmazon;
        GPSTracker tracker;

        /**
         * Creates the tracker and geocoder on the UI thread before the background step uses them.
         */
        @Override
        protected void onPreExecute() {
            try {
                showProgressDialog();
                tracker = new GPSTracker(getActivity());
                geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e, "Location");
                SendMailService.sendMail(getActivity(), "TaskGetLocation");
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Uses the same country index mapping and reset rules as getLocation.
                if (tracker.canGetLocation()) {
                    CommonFunctions.Lattitude = tracker.getLatitude();
                    CommonFunctions.Longtitude = tracker.getLongitude();
                    // the fix is looked up for its city and country
                    try {
                        addresses = geocoder.getFromLocation(CommonFunctions.Lattitude, //Gets Geographic data.
                                CommonFunctions.Longtitude, 1);
                        AppLogs.i("Vagaro", "Geocoder : " + addresses.toString());
                    } catch (Exception e) {
                        CommonFunctions.DoCatchOperation(e, "Location");
                        SendMailService.sendMail(getActivity(), "GeoCoder fails :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                    }
                    if (addresses != null) {
                        if (addresses.size() > 0) {
                            countryCode = addresses.get(0).getCountryCode();
                            address = addresses.get(0).getLocality() + ", " + addresses.get(0).getAdminArea();
                            if (countryCode.equalsIgnoreCase("AU")) {
                                CommonFunctions.iCountryCode = 0;
                            } else if (countryCode.equalsIgnoreCase("CA")) {
                                CommonFunctions.iCountryCode = 1;
                            } else if (countryCode.equalsIgnoreCase("GB")) {
                                CommonFunctions.iCountryCode = 2;
                            } else if (countryCode.equalsIgnoreCase("US")) {
                                CommonFunctions.iCountryCode = 3;
                            } else {
                                SendMailService.sendMail(getActivity(), "GeoCoder country code other :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                                CommonFunctions.iCountryCode = 3;
                                address = "";
                                CommonFunctions.Lattitude = 0.0;
                                CommonFunctions.Longtitude = 0.0;
                            }
                        } else {
                            address = "";
                            SendMailService.sendMail(getActivity(), "GeoCoder address size 0 :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                        }
                    } else {
                        address = "";
                        SendMailService.sendMail(getActivity(), "GeoCoder address null :: Lat : " + CommonFunctions.Lattitude + " | Long : " + CommonFunctions.Longtitude);
                    }

                }
                AppLogs.e(TAG, "latitude: " + CommonFunctions.Lattitude + " longitude: " + CommonFunctions.Longtitude);
            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e, "Location");
            }
            return null;
        }

        /**
         * Hides the dialog, stops GPS, saves the city or falls back to getCity, and always ends by
         * sending the location to the page.
         */
        @Override
        protected void onPostExecute(Void args) {
            try {
                hideProgressDialog();
                tracker.stopUsingGPS();
                if (!CommonFunctions.verifyString(address).equalsIgnoreCase("")) {
                    CommonFunctions.saveCityCountry(getActivity(), address, CommonFunctions.iCountryCode, true);
                    CommonFunctions.isCurrentLocation = true;
                    CommonFunctions.setSendLocationToWeb(getActivity(), true);
                } else {
                    // The not-found toast shows only when the country index is 3 and both
                    // coordinates are zero, the state left by a reset lookup.
                    if (CommonFunctions.iCountryCode == 3) {
                        if (CommonFunctions.Lattitude == 0.0 && CommonFunctions.Longtitude == 0.0) {
                            Toast.makeText(getActivity(), getString(R.string.location_not_found), Toast.LENGTH_LONG).show();
                        }
                    }
                    CommonFunctions.getCity(getActivity());
                    CommonFunctions.isCurrentLocation = true;
                    CommonFunctions.setSendLocationToWeb(getActivity(), true);
                }
                sendLocationToWeb();
            } catch (Exception e) {
                CommonFunctions.DoCatchOperation(e, "Location");
            }
        }
    }
}
