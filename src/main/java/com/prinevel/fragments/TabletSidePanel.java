/*
 * Builds the profile side panel: a sliding-up layout whose header shows the signed-in user's QR
 * code and whose menu rows open account, support, social and sign-up screens. onCreateView
 * inflates the layout, wires every row and the panel listener in initControls, and registers a
 * broadcast receiver that refreshes the review and invoice badges; onDestroy disposes pending Rx
 * work and unregisters that receiver. setLogin, called from onResume while the bottom bar's
 * position 2 is current, either sends a signed-out user to the login route or fills the header and
 * starts QR generation on a background thread. Most account rows share one gate: signed-in users
 * go straight to a my-account route, others get a dialog whose Login button retries the click or
 * opens login with a row-specific request code.
 */
package com.prinevel.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.prinevel.AppLogs;
import com.prinevel.CommonFunctions;
import com.prinevel.HomeLoadService;
import com.prinevel.R;
import com.prinevel.RealmController;
import com.prinevel.PrineVelApplication;
import com.prinevel.beans.DefaultRequest;
import com.prinevel.beans.clsProfileBubbleCount;
import com.prinevel.fragments.repository.MasterRepository;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.shareddata.Constants;
import com.prinevel.slidinguppanel.SlidingUpPanelLayout;
import com.prinevel.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.prinevel.utils.FontManager;
import com.prinevel.utils.ProgressUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

import vagaropref.VagaroPrefs;

public class TabletSidePanel extends MasterFragment {

    /**
     * Slide offset at or below which a drag on the expanded panel is turned into a full collapse.
     * onPanelSlide applies it only while the back arrow is hidden, which is the expanded state.
     */
    private static final float ANCHOR_POINT = 0.9f;
    /**
     * Section indexes handed as the last argument to showMyAccountFragment, which passes them on
     * to CommonFunctions.setLoginScreenFragment to pick the section that opens. The profile row
     * uses 0 directly rather than this constant.
     */
    public static final int PROFILE_TAB = 0;
    public static final int APPOINTMENTS_TAB = 1;
    private static final int PRODUCTS_TAB = 2;
    public static final int BOOKMARKS_TAB = 3;
    private static final int POINTS_TAB = 4;
    private static final int REVIEWS_TAB = 5;
    private static final int GC_TAB = 6;
    private static final int PACKAGES_TAB = 7;
    private static final int MEMBERSHIPS_TAB = 8;
    private static final int INVOICE_TAB = 9;
    public static final int WRITE_REVIEW = 10;
    public static final int PAYMENTMETHODS = 10;
    public static final int FAMILYFRIENDS = 11;
    public static final int NOTIFICATIONSETTINGS = 12;
    /**
     * Request codes passed as iFragment to setLoginScreenFragment when the login screen is opened
     * from a particular row, so each gated row hands over its own code.
     */
    static final int ACTIVITY_LOGIN_USER = 101;
    static final int ACTIVITY_AUTHENTICATION_ACC = 111;
    static final int ACTIVITY_AUTHENTICATION_POINTS = 112;
    static final int ACTIVITY_AUTHENTICATION_REVIEWS = 113;
    static final int ACTIVITY_AUTHENTICATION_NOTIFICATIONS = 114;
    static final int ACTIVITY_AUTHENTICATION_GC = 115;
    static final int ACTIVITY_MORE = 116;
    static final int ACTIVITY_AUTHENTICATION_NOTIFICATION_SETTING = 117;
    static final int ACTIVITY_AUTHENTICATION_PAYMENT_METHOD = 119;
    static final int ACTIVITY_AUTHENTICATION_FAMILY_FRIENDS = 118;
    static final int ACTIVITY_AUTHENTICATION_BOOKMARK = 104;
    static final int ACTIVITY_AUTHENTICATION_PRODUCTS = 201;
    static final int ACTIVITY_AUTHENTICATION_PACKAGES = 202;
    static final int ACTIVITY_AUTHENTICATION_MEMBERSHIPS = 203;
    static final int ACTIVITY_AUTHENTICATION_INVOICE = 204;
    private ImageView imguser;
    private TextView txtNotif;
    private TextView tvUserName;
    private TextView tvUserId;
    private LinearLayout menuAppointments;
    private LinearLayout menuProducts;
    private LinearLayout menuBookmarks;
    private LinearLayout menuPoints;
    private LinearLayout menuReviews;
    private LinearLayout menuGC;
    private LinearLayout menuPackages;
    private LinearLayout menuMemberships;
    private LinearLayout menuInvoice;
    private LinearLayout menuNotifications;
    private TextView txtUserCircle;
    /**
     * Badge on the reviews row; setBubbleCount shows it with the count when the count is above
     * zero and hides it otherwise.
     */
    private TextView tvReviewCount;

    /**
     * Badge on the invoices row, driven by setBubbleCount the same way as the review badge.
     */
    private TextView tvInvoiceCount;

    private LinearLayout llLogout;
    /**
     * Scroll container of the menu; it is scrolled back to the top whenever the panel settles
     * collapsed, so re-expanding starts at the first row.
     */
    private ScrollView nsvMore;

    // Bar code layout
    private FrameLayout llBarCode;
    /**
     * Receives the QR bitmap built in generateQRCode once the background encoding finishes.
     */
    private ImageView ivBarCode;

    // Sliding up
    private SlidingUpPanelLayout supLayout;

    // Rx Java
    private CompositeDisposable compositeDisposable;

    // Split Container
    private ImageView ivBack;
    /**
     * Inflated layout; initControls finds every view through it, so it has to be assigned before
     * initControls runs.
     */
    private ViewGroup rootView;
    private long mLastClickTime = 0;
    /**
     * Application object captured in onCreateView; the badge receiver is registered on it there
     * and unregistered from it in onDestroy, so both calls use the same context.
     */
    private PrineVelApplication mApplication;

    /**
     * Keeps onPanelSlide from requesting COLLAPSED again on every slide event of one drag; both
     * settled states in onPanelStateChanged reset it to false.
     */
    private boolean isCollapsed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.sidepanel, container, false);
        // The cast requires the application class to be the app's own Application subclass;
        // registration and unregistration of the badge receiver go through this reference.
        mApplication = (PrineVelApplication) getActivity().getApplicationContext();

        // Must exist before any QR generation or sign-up URL request, since both add their
        // subscriptions to it and onDestroy clears it.
        compositeDisposable = new CompositeDisposable();
        // Initialization of components
        initControls();

        // register receiver
        mApplication.registerReceiver(receiverBubbleCount, new IntentFilter("com.vagaro.ProfileBubbleCount"));

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // hideToolbar is reached through a cast, so the host activity has to be a
        // MasterFragmentActivity.
        super.onCreateOptionsMenu(menu, inflater);
        ((MasterFragmentActivity) getActivity()).hideToolbar();
    }

    /**
     * Back returns to the first bottom-bar tab; a host without a bottom bar instead opens the
     * login route with request code -1 and index 0.
     */
    public void onBackPressed() {
        if (((MasterFragmentActivity) getActivity()).getBottomBar() != null)
            ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, true);
        else
            setLoginScreenFragment("", -1, true, false, 0);
    }

    /**
     * A user counts as signed in only when CommonFunctions.objLoginUser is non-null and its UserID
     * is above zero, the same test each gated menu row repeats at click time.
     */
    private void setLogin() {
        // This is the logged-out state. The avatar, the notification count and logout are hidden,
        // the name label is emptied, and the login screen is opened.
        if (CommonFunctions.objLoginUser == null || CommonFunctions.objLoginUser.UserID <= 0) {
            txtUserCircle.setVisibility(View.GONE);
            tvUserName.setText("");
            imguser.setImageDrawable(null);
            imguser.setBackgroundDrawable(null);
            imguser.setBackgroundColor(getResources().getColor(R.color.colorSidepanelGrayNew));
            txtNotif.setText("");
            txtNotif.setVisibility(View.GONE);
            imguser.setVisibility(View.GONE);
            llLogout.setVisibility(View.GONE);
            // Index 4 is the value every gated row in this class passes when it opens login.
            setLoginScreenFragment("", ACTIVITY_LOGIN_USER, true, false, 4);
        } else {
            // Starts QR generation, which also writes the full name into tvUserId and shows the
            // loader until the bitmap arrives or encoding fails.
            showQRCode();

            llLogout.setVisibility(View.VISIBLE);
            // A null or empty last name is replaced by a single space, so later reads of LastName
            // through verifyString see a non-empty value.
            if (CommonFunctions.verifyString(CommonFunctions.objLoginUser.LastName).length() <= 0) {
                CommonFunctions.objLoginUser.LastName = " ";
            }
            // The label always reads fixed text instead of the user's name; the profile row's
            // click handler treats any non-empty label as signed in, and the logged-out branch
            // above clears it.
            tvUserName.setText("My Profile");
            txtUserCircle.setTypeface(Constants.typeSFMedium);


            // Three outcomes: a photo URL that passes CheckImage is loaded with Glide while the
            // initials sit on top; a photo that fails the check shows the initials over a
            // placeholder background; no photo shows initials only.
            if (CommonFunctions.objLoginUser.Photo != null) {
                imguser.setVisibility(View.VISIBLE);
                txtUserCircle.setVisibility(View.VISIBLE);
                // Initials are set first so something is visible while Glide loads;
                // onResourceReady hides them once the image is ready.
                txtUserCircle.setText(CommonFunctions
                        .FindInitials(CommonFunctions.objLoginUser.FullName));
                imguser.setBackgroundDrawable(null);
                if (CommonFunctions.CheckImage(CommonFunctions.objLoginUser.Photo, true)) {
                    Glide.with(this)
                            .load(CommonFunctions.objLoginUser.Photo)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On a failed load the initials stay as the only avatar and
                                    // the image view is hidden but keeps its layout space.
                                    txtUserCircle.setVisibility(View.VISIBLE);
                                    imguser.setVisibility(View.INVISIBLE);
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    txtUserCircle.setVisibility(View.GONE);
                                    // Returning false lets Glide put the loaded drawable into
                                    // imguser as usual after the initials are hidden.
                                    return false;
                                }
                            })
                            .into(imguser);
                } else {
                    txtUserCircle.setVisibility(View.VISIBLE);
                    // Placeholder background behind the initials when the photo URL does not pass
                    // CheckImage; INVISIBLE keeps the view's space in the layout.
                    imguser.setBackgroundResource(R.drawable.loginmenu);
                    imguser.setVisibility(View.INVISIBLE);
                }

            } else {
                txtUserCircle.setVisibility(View.VISIBLE);
                txtUserCircle.setText(CommonFunctions
                        .FindInitials(CommonFunctions.objLoginUser.FullName));
                imguser.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The header is refreshed only while bottom-bar position 2 is current; if the host has
            // no bottom bar the resulting exception is printed and the refresh is skipped.
            if (((MasterFragmentActivity) getActivity()).getBottomBar().getCurrentTabPosition() == 2) {
                this.setLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // initialize all required components
    private void initControls() {
        // Every later listener and setLogin rely on these fields, so this lookup block has to run
        // before any of them is used.
        supLayout = rootView.findViewById(R.id.supLayout);
        ivBack = rootView.findViewById(R.id.ivBack);
        ivBarCode = rootView.findViewById(R.id.ivBarCode);
        tvUserId = rootView.findViewById(R.id.tvUserId);
        txtNotif = rootView.findViewById(R.id.txtNotifCount);
        llLogout = rootView.findViewById(R.id.llLogout);
        LinearLayout llMore = rootView.findViewById(R.id.llMore);
        llBarCode = rootView.findViewById(R.id.llBarCode);
        LinearLayout llUserProfile = rootView.findViewById(R.id.llUserProfile);
        imguser = rootView.findViewById(R.id.imgUser);
        txtUserCircle = rootView.findViewById(R.id.txtUserCircle);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        rootView.findViewById(R.id.notifSeprator);
        menuNotifications = rootView.findViewById(R.id.menuNotifications);
        nsvMore = rootView.findViewById(R.id.nsvMore);
        tvReviewCount = rootView.findViewById(R.id.tvReviewCount);
        tvInvoiceCount = rootView.findViewById(R.id.tvInvoiceCount);
        TextView tvAppointment = rootView.findViewById(R.id.tvAppointment);
        TextView tvBookmarks = rootView.findViewById(R.id.tvBookmarks);
        TextView tvGC = rootView.findViewById(R.id.tvGC);
        TextView tvReviews = rootView.findViewById(R.id.tvReviews);
        TextView tvProducts = rootView.findViewById(R.id.tvProducts);
        TextView tvPoints = rootView.findViewById(R.id.tvPoints);
        TextView tvPackages = rootView.findViewById(R.id.tvPackages);
        TextView tvMembership = rootView.findViewById(R.id.tvMembership);
        TextView tvInvoice = rootView.findViewById(R.id.tvInvoice);
        TextView tvNoNotifications = rootView.findViewById(R.id.tvNoNotifications);
        TextView tvSupport = rootView.findViewById(R.id.tvSupport);
        TextView tvSocial = rootView.findViewById(R.id.tvSocial);
        TextView tvAddBusiness = rootView.findViewById(R.id.tvAddBusiness);
        TextView tvLogout = rootView.findViewById(R.id.tvLogout);
        TextView tvFamilyFriends = rootView.findViewById(R.id.tvFamilyFriends);
        TextView tvPaymentMethods = rootView.findViewById(R.id.tvPaymentMethods);
        TextView tvNotificationSettings = rootView.findViewById(R.id.tvNotificationSettings);
        TextView tv_Account = rootView.findViewById(R.id.tv_Account);
        // The four section headers use the bold typeface held in Constants; the row labels get
        // icon fonts below.
        tv_Account.setTypeface(Constants.typeSFBold);
        TextView tv_Payments = rootView.findViewById(R.id.tv_Payments);
        tv_Payments.setTypeface(Constants.typeSFBold);
        TextView tv_Purchases = rootView.findViewById(R.id.tv_Purchases);
        tv_Purchases.setTypeface(Constants.typeSFBold);
        TextView tv_More = rootView.findViewById(R.id.tv_More);
        tv_More.setTypeface(Constants.typeSFBold);


        // Row icons are glyph text, so each icon TextView needs one of the two icon fonts;
        // products and add-business use the second set.
        FontManager.applyFontAwesomeIcons(getActivity(), tvAppointment, tvBookmarks,
                tvGC, tvReviews, tvPoints, tvPackages,
                tvNoNotifications, tvSupport, tvSocial, tvLogout, tvInvoice, tvFamilyFriends, tvPaymentMethods, tvMembership, tvNotificationSettings);
        FontManager.applyFontAwesomeVagaroIcons(getActivity(), tvProducts,
                tvAddBusiness);

        // Bubble count
        String jsonBubble = (String) VagaroPrefs.getInstance().get(mApplication.getString(R.string.pref_ProfileBubbleCount), "");
        // Badge counts cached in preferences as JSON are applied at once, so the badges are right
        // before the next broadcast arrives; an empty or missing value skips this.
        if (CommonFunctions.verifyString(jsonBubble).length() > 0) {
            // For this non-generic class the TypeToken yields the same Type as the class itself,
            // so the parse matches the receiver's fromJson with the class.
            Type bubbleCountType = new TypeToken<clsProfileBubbleCount>() {
            }.getType();
            Gson gson = new Gson().newBuilder().create();
            clsProfileBubbleCount objClsProfileBubbleCount = gson.fromJson(jsonBubble, bubbleCountType);
            // Set bubble count
            setBubbleCount(objClsProfileBubbleCount);
        }

        // Expand sliding up panel
        supLayout.setPanelState(PanelState.EXPANDED);

        // Set Panel Listener
        supLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            // Collapses the panel as soon as a drag from the expanded state reaches ANCHOR_POINT
            // or below.
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The back arrow is hidden only in the expanded state. For example, an offset of
                // 0.85 is at or below 0.9, so the panel is sent to COLLAPSED, and isCollapsed
                // blocks repeat requests for the rest of that drag.
                if (ivBack.getVisibility() == View.GONE) {
                    if (slideOffset <= ANCHOR_POINT) {
                        if (!isCollapsed) {
                            isCollapsed = true;
                            supLayout.setPanelState(PanelState.COLLAPSED);
                            supLayout.setPanelState(PanelState.COLLAPSED);
                        }
                    }
                }
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                // Collapsed state: the menu scrolls to the top, the back arrow appears, the
                // swipe-up listener is attached to the bar code area, and on phones the bottom bar
                // and its shadow are hidden.
                if (newState == PanelState.COLLAPSED) {
                    isCollapsed = false;
                    nsvMore.smoothScrollTo(0, 0);
                    ivBack.setVisibility(View.VISIBLE);
                    // While attached, this listener consumes ACTION_DOWN on the bar code area, so
                    // a press there is handled as a possible upward swipe rather than a tap; the
                    // expanded branch removes it again.
                    llBarCode.setOnTouchListener(barCodeSwipeUpListener);

                    // The bottom bar is reached through a static field of the host activity and is
                    // only toggled on phones, since tablets keep it unchanged.
                    if (!CommonFunctions.isTablet) {
                        MasterFragmentActivity.mBottomBar.invisible();
                        MasterFragmentActivity.mBottomBar.hideShadow();
                    }
                } else if (newState == PanelState.EXPANDED) {
                    // Expanded state: the back arrow is hidden, which is what onPanelSlide and
                    // onConfigurationChanged read as expanded, and the bar code area goes back to
                    // plain clicks.
                    isCollapsed = false;
                    ivBack.setVisibility(View.GONE);
                    llBarCode.setOnTouchListener(null);
                    if (!CommonFunctions.isTablet) {
                        MasterFragmentActivity.mBottomBar.show();
                        MasterFragmentActivity.mBottomBar.showShadow();
                    }
                }

            }
        });

        // On tablets the notification count label is published through CommonFunctions so code
        // outside this fragment can update it.
        if (CommonFunctions.isTablet)
            CommonFunctions.txtNotificationView = txtNotif;

        TextView txtVersion = rootView.findViewById(R.id.txtVersion);
        // The version label is optional in the layout, hence the null check before writing fixed
        // text into it.
        if (txtVersion != null)
            txtVersion.setText("Version 3.6");

        /**
         * This will minimize the side panel
         */
        llBarCode.setOnClickListener(view -> {
            // Tapping the bar code header while expanded collapses the panel; when collapsed, the
            // swipe listener attached in onPanelStateChanged takes over the area.
            supLayout.setPanelState(PanelState.COLLAPSED);
        });

        /**
         * This will expand the side panel
         */
        ivBack.setOnClickListener(view -> {
            // The back arrow is only visible while collapsed, so this is the tap path back to the
            // expanded panel.
            supLayout.setPanelState(PanelState.EXPANDED);
        });

        /**
         * This will open my profile information screen
         */
        llUserProfile.setOnClickListener(view -> {
            // Signed-in state is read from the label text set by setLogin: an empty label means
            // logged out and opens login with the login-user request code.
            if (tvUserName.getText().toString().equals("")) {
                setLoginScreenFragment("", ACTIVITY_LOGIN_USER, true, false, 4);
            } else {
                // Route strings of the form myaccount/... pick the account screen; the profile
                // uses index 0.
                showMyAccountFragment("myaccount/profile", -1, true, true, 0);
            }
        });

        /**
         * This is for support panel screen
         */
        LinearLayout llSupport = rootView.findViewById(R.id.llSupport);
        llSupport.setOnClickListener(view -> {
            Fragment mSupportPanellFrag = new SupportPanellFrag();
            // Replaces the current screen with the support panel, tagged with its class name.
            changeFragment(mSupportPanellFrag, true, true, SupportPanellFrag.class.getSimpleName());
        });

        /**
         * This will show change log
         */
        LinearLayout menuVersion = rootView.findViewById(R.id.menuVersion);
        menuVersion.setOnClickListener(view -> {
            // Offline taps do nothing. The URL is the web base URL plus a resource template filled
            // with the business id; a null chooser intent or any exception leaves the tap without
            // effect.
            if (CommonFunctions.checkNetworkRechability(getActivity())) {
                try {
                    String Url = CommonFunctions.getWebUrl()
                            + String.format(getString(
                            R.string.url_changelog_branded_app),
                            com.prinevel.Constants.businessId);
                    AppLogs.e("VErsionUrl", Url);
                    Intent intent = CommonFunctions
                            .generateCustomChooserIntent(getActivity(), Url);
                    if (intent != null) {
                        startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        /**
         * This will open Family &amp; Friends screen
         */
        final LinearLayout menuFamilyFriends = rootView.findViewById(R.id.menuFamilyFriends);
        menuFamilyFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Family and friends row: signed-in users open the section at once; others get a
                // non-cancelable dialog whose title is fixed text rather than the app name
                // resource used by later rows.
                if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                    mLastClickTime = System.currentTimeMillis();

                    showMyAccountFragment("myaccount/familyfriends", -1, true, true, FAMILYFRIENDS);
                } else {
                    AlertDialog.Builder alert = MasterFragment.getAlertBuilder(getActivity());
                    alert.setTitle("Salonora");
                    alert.setCancelable(false);
                    alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                    alert.setMessage(getResources().getString(
                            R.string.msg_LoginFamilyFriends));
                    alert.setPositiveButton("Login",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Login state is checked again at button time; if the user is
                                    // signed in by then, performClick runs this listener again and
                                    // takes the signed-in branch.
                                    if (CommonFunctions.objLoginUser != null
                                            && CommonFunctions.objLoginUser.UserID > 0) {
                                        menuFamilyFriends.performClick();
                                    } else {
                                        // Still signed out, so login opens with this row's own
                                        // request code.
                                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_FAMILY_FRIENDS, true, false, 4);
                                    }
                                }
                            });
                    alert.setNegativeButton("Cancel", null);
                    alert.show();
                }
            }
        });

        /**
         * This will open Notification Settings screen
         */
        final LinearLayout menuNotificationSettings = rootView
                .findViewById(R.id.menuNotificationSettings);
        menuNotificationSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notification settings row, gated the same way as family and friends, with its
                // own message and request code.
                if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                    mLastClickTime = System.currentTimeMillis();
                    showMyAccountFragment("myaccount/notification", -1, true, true, NOTIFICATIONSETTINGS);

                } else {
                    AlertDialog.Builder alert = MasterFragment.getAlertBuilder(getActivity());
                    alert.setTitle("Salonora");
                    alert.setCancelable(false);
                    alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                    alert.setMessage(getResources().getString(
                            R.string.msg_LoginNotification));
                    alert.setPositiveButton("Login",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Rechecked at button time; a signed-in user is sent back
                                    // through this row's click, a signed-out one to login.
                                    if (CommonFunctions.objLoginUser != null
                                            && CommonFunctions.objLoginUser.UserID > 0) {
                                        menuNotificationSettings.performClick();
                                    } else {
                                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_NOTIFICATION_SETTING, true, false, 4);
                                    }
                                }
                            });
                    alert.setNegativeButton("Cancel", null);
                    alert.show();
                }
            }
        });

        /**
         * This will open Payment Method screen
         */
        final LinearLayout menuPaymentMethods = rootView.findViewById(R.id.menuPaymentMethods);
        // Divider shown or hidden together with the payment methods row at the end of
        // initControls.
        View viewPaymentMethods = rootView.findViewById(R.id.viewPaymentMethods);
        menuPaymentMethods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment methods row, gated like the two rows above; whether the row is visible
                // at all is set once at the end of initControls.
                if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                    mLastClickTime = System.currentTimeMillis();
                    showMyAccountFragment("myaccount/paymentmethods", -1, true, true, PAYMENTMETHODS);

                } else {
                    AlertDialog.Builder alert = MasterFragment.getAlertBuilder(getActivity());
                    alert.setTitle("Salonora");
                    alert.setCancelable(false);
                    alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                    alert.setMessage(getResources().getString(
                            R.string.msg_LoginPaymentMethod));
                    alert.setPositiveButton("Login",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Same recheck as the other rows: performClick if now signed
                                    // in, otherwise login with the payment method request code.
                                    if (CommonFunctions.objLoginUser != null
                                            && CommonFunctions.objLoginUser.UserID > 0) {
                                        menuPaymentMethods.performClick();
                                    } else {
                                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_PAYMENT_METHOD, true, false, 4);
                                    }
                                }
                            });
                    alert.setNegativeButton("Cancel", null);
                    alert.show();
                }
            }
        });

        /**
         * This will open Products screen
         */
        menuProducts = rootView.findViewById(R.id.menuProducts);
        menuProducts.setOnClickListener(view -> {
            // Products row: from here on the dialog title comes from the app name resource, and
            // the Login button follows the same recheck-then-retry pattern.
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                showMyAccountFragment("myaccount/products", -1, true, true, PRODUCTS_TAB);
            } else {
                AlertDialog.Builder alert = getAlertBuilder(
                        getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_LoginProducts));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                        menuProducts.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_PRODUCTS, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        /**
         * This will open Package screen
         */
        menuPackages = rootView.findViewById(R.id.menuPackages);
        menuPackages.setOnClickListener(view -> {
            // Packages row, same gate and retry pattern with its own message and request code.
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                mLastClickTime = System.currentTimeMillis();
                showMyAccountFragment("myaccount/packages", -1, true, true, PACKAGES_TAB);
            } else {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_LoginPackage));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                        menuPackages.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_PACKAGES, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        /**
         * This will open Memberships screen
         */
        menuMemberships = rootView.findViewById(R.id.menuMemberships);
        menuMemberships.setOnClickListener(view -> {

            // Memberships row, same gate and retry pattern.
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                mLastClickTime = System.currentTimeMillis();
                showMyAccountFragment("myaccount/memberships", -1, true, true, MEMBERSHIPS_TAB);
            } else {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_LoginMemberships));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null
                            && CommonFunctions.objLoginUser.UserID > 0) {
                        menuMemberships.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_MEMBERSHIPS, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        /**
         * This will open Invoices screen
         */
        menuInvoice = rootView.findViewById(R.id.menuInvoice);
        menuInvoice.setOnClickListener(view -> {

            // Invoices row, same gate and retry pattern; the route is also written to the info
            // log.
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                mLastClickTime = System.currentTimeMillis();
                showMyAccountFragment("myaccount/invoices", -1, true, true, INVOICE_TAB);
                Log.i("Invoice", "myaccount/invoices");
            } else {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_LoginInvoice));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                        menuInvoice.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_INVOICE, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        /**
         * This will open Social Posts screen
         */
        LinearLayout menuSocialPosts = rootView.findViewById(R.id.menuSocialPosts);
        menuSocialPosts.setOnClickListener(view -> {
            Fragment socialPanel = new SocialPanelFrag();
            changeFragment(socialPanel, true, true, SocialPanelFrag.class.getSimpleName());
        });

        /**
         * This will open add business screen
         */
        LinearLayout menuAddbusiness = rootView.findViewById(R.id.menuAddbusiness);
        menuAddbusiness.setOnClickListener(view -> {
            // A sign-up URL cached in the private preferences file is opened directly; without
            // one, callGetSignUpUrlForAppAPI fetches it, caches it and opens it, or falls back to
            // a fixed URL resource.
            SharedPreferences prefs = getActivity().getSharedPreferences("VagaroPrefs", Context.MODE_PRIVATE);
            String strSignupUrl = prefs.getString("strSignupUrl", "");
            if (CommonFunctions.verifyString(strSignupUrl).length() > 0) {
                try {
                    // Any failure to start the view intent, such as no handler for the URI, is
                    // swallowed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strSignupUrl));
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            } else
                callGetSignUpUrlForAppAPI();
        });

        /**
         * This will open Bookmarks screen
         */
        menuBookmarks = rootView.findViewById(R.id.menuBookmarks);
        menuBookmarks.setOnClickListener(v -> {
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                // Start background load service
                if (CommonFunctions.checkNetworkRechability(getActivity())) {
                    Intent mServiceIntent = new Intent(getActivity(), HomeLoadService.class);
                    mServiceIntent.putExtra("TaskToPerform", 5);
                    HomeLoadService.enqueueWork(getActivity(), mServiceIntent);
                }
                // Show Bookmarks Tab
                showMyAccountFragment("myaccount/bookmarks", -1, true, true, BOOKMARKS_TAB);
            } else {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources()
                        .getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_LoginFavView));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                        // Same recheck as the other rows before deciding between retrying the
                        // click and opening login.
                        menuBookmarks.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_BOOKMARK, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }

        });

        /**
         * This will open Appointments screen
         */
        menuAppointments = rootView.findViewById(R.id.menuAppointments);
        menuAppointments.setOnClickListener(view -> {
            // Appointments is a bottom-bar tab, not a my-account route, so signed-in users switch
            // the bar to position 1.
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                // Switch to the appointments tab
                MasterFragmentActivity.isFromProfile = true;
                ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(1, true, false);
            } else {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_Appointment));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                        menuAppointments.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_ACC, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        /**
         * This will open Points screen
         */
        menuPoints = rootView.findViewById(R.id.menuPoints);
        menuPoints.setOnClickListener(view -> {
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                mLastClickTime = System.currentTimeMillis();
                showMyAccountFragment("myaccount/points", -1, true, true, POINTS_TAB);

            } else {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_Points));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null
                            && CommonFunctions.objLoginUser.UserID > 0) {
                        menuPoints.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_POINTS, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        /**
         * This will ask a logged-out user to log in for notifications
         */
        menuNotifications.setOnClickListener(view -> {
            // Only the signed-out case is handled here; a click by a signed-in user does nothing
            // in this listener.
            if (CommonFunctions.objLoginUser == null || CommonFunctions.objLoginUser.UserID <= 0) {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_notifications));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                        menuNotifications.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_NOTIFICATIONS, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        /**
         * This will open Reviews screen
         */
        menuReviews = rootView.findViewById(R.id.menuReviews);
        menuReviews.setOnClickListener(view -> {
            // Reviews row, same gate and retry pattern with its own message and request code.
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                showMyAccountFragment("myaccount/reviews", -1, true, true, REVIEWS_TAB);
            } else {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_Reviews));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                        menuReviews.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_REVIEWS, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();

            }
        });

        /**
         * This will open Gift Card screen
         */
        menuGC = rootView.findViewById(R.id.menuGC);
        menuGC.setOnClickListener(view -> {
            // Gift card row, same gate and retry pattern.
            if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                showMyAccountFragment("myaccount/gift", -1, true, true, GC_TAB);
            } else {
                AlertDialog.Builder alert = getAlertBuilder(getActivity());
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setCancelable(false);
                alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
                alert.setMessage(getResources().getString(
                        R.string.msg_GC));
                alert.setPositiveButton("Login", (dialog, whichButton) -> {
                    if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.UserID > 0) {
                        menuGC.performClick();
                    } else {
                        setLoginScreenFragment("", ACTIVITY_AUTHENTICATION_GC, true, false, 4);
                    }
                });
                alert.setNegativeButton("Cancel", null);
                alert.show();
            }
        });

        /**
         * This will log out current user
         */
        llLogout.setOnClickListener(view -> {
            // Logout needs confirmation. On confirm the steps run in order: cached Realm data and
            // cookies are cleared with errors ignored, appointment cache files are deleted, the
            // avatar is cleared, the widget flag is reset, the host logs the user out, two named
            // caches are cleared, the Home fragment is removed, and navigation returns to the
            // first tab.
            AlertDialog.Builder alert = getAlertBuilder(getActivity());
            alert.setTitle(getResources().getString(R.string.app_name));
            alert.setCancelable(false);
            alert.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
            alert.setMessage(getResources().getString(R.string.msg_Logout));
            alert.setNegativeButton("Cancel", null);
            alert.setPositiveButton("Logout", (dialog, which) -> {
                // Delete Realm DB
                try {
                    RealmController.getInstance().deleteAllCacheData();
                    removeCookies();
                } catch (Exception ignored) {
                }
                // Builds its file names from objLoginUser.UserID, so it is called before the
                // host's LogoutUser.
                deleteAppointmentCacheFile();
                imguser.setImageBitmap(null);
                if (getActivity() != null && getActivity().getIntent() != null) {
                    // Clears the widget flag on the host's intent so it no longer reads as a
                    // launch from the widget.
                    getActivity().getIntent().putExtra("isFromWidget", false);
                }
                ((MasterFragmentActivity) getActivity()).sMessage = "succeed";
                ((MasterFragmentActivity) getActivity()).LogoutUser();
                CommonFunctions.clearCache(getActivity(), "HomeCache");
                CommonFunctions.clearCache(getActivity(), "HeroSliderCatCache");
                // The Home fragment is removed with state loss allowed and the transaction is
                // executed at once; a missing fragment or failed commit is printed and ignored.
                Fragment fragmentByTag = CommonFragmentsActivity.fManager.findFragmentByTag("Home");
                try {
                    CommonFragmentsActivity.fManager.beginTransaction().remove(fragmentByTag).commitAllowingStateLoss();
                    CommonFragmentsActivity.fManager.executePendingTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same fallback as onBackPressed: first tab when a bottom bar exists, otherwise
                // the login route with code -1.
                if (((MasterFragmentActivity) getActivity()).getBottomBar() != null)
                    ((MasterFragmentActivity) getActivity()).getBottomBar()
                            .selectTabAtPosition(0, true, false);
                else
                    setLoginScreenFragment("", -1, true, false, 0);
            });
            alert.show();
        });

        // Hide payment method tab if false get from login API
        if (CommonFunctions.objLoginUser != null && CommonFunctions.objLoginUser.ShowPaymentMethod) {
            // The row and its divider are toggled together. This runs once at view creation from
            // the login object's flag, and with no login object both are hidden.
            menuPaymentMethods.setVisibility(View.VISIBLE);
            viewPaymentMethods.setVisibility(View.VISIBLE);
        } else {
            menuPaymentMethods.setVisibility(View.GONE);
            viewPaymentMethods.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the bubbleData extra as JSON through the application's shared Gson and applies it to
     * the badges. A null parse result is skipped and any exception is printed, leaving the badges
     * as they were.
     */
    private BroadcastReceiver receiverBubbleCount = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras() != null) {
                    String jsonBubble = intent.getExtras().getString("bubbleData");
                    Gson gson = PrineVelApplication.getGsonInstance();
                    clsProfileBubbleCount objProfileBubbleCount = gson.fromJson(jsonBubble, clsProfileBubbleCount.class);
                    if (objProfileBubbleCount != null)
                        setBubbleCount(objProfileBubbleCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each count above zero is shown as text and makes its badge visible; zero or negative hides
     * it. For example review count 3 and invoice count 0 show "3" on reviews and hide the invoice
     * badge.
     */
    private void setBubbleCount(clsProfileBubbleCount objClsProfileBubbleCount) {
        if (objClsProfileBubbleCount.getReviewCount() > 0) {
            tvReviewCount.setText(objClsProfileBubbleCount.getReviewCount() + "");
            tvReviewCount.setVisibility(View.VISIBLE);
        } else
            tvReviewCount.setVisibility(View.GONE);

        if (objClsProfileBubbleCount.getInvoiceCount() > 0) {
            tvInvoiceCount.setText(objClsProfileBubbleCount.getInvoiceCount() + "");
            tvInvoiceCount.setVisibility(View.VISIBLE);
        } else
            tvInvoiceCount.setVisibility(View.GONE);
    }

    /**
     * Encodes the user id as a decimal string into a square QR code sized by the barcode_height
     * dimension. Encoding runs on the io scheduler and the bitmap is delivered on the main thread;
     * the loader shown here is hidden in onNext or onError. Requires a non-null objLoginUser.
     */
    private void generateQRCode() {

        tvUserId.setText(String.valueOf(CommonFunctions.objLoginUser.FullName));

        ProgressUtils.showLoader(getActivity());

        final int desiredWidthHeight = (int) getResources().getDimension(R.dimen.barcode_height);

        // If encodeAsBitmap returns null, RxJava 2 turns onNext(null) into an onError with a
        // NullPointerException, and a WriterException thrown here is also routed to onError, so
        // the loader is hidden on every failure path.
        Observable.<Bitmap>create(emitter -> {
            emitter.onNext(
                    encodeAsBitmap(
                            String.valueOf(CommonFunctions.objLoginUser.UserID),
                            BarcodeFormat.QR_CODE,
                            desiredWidthHeight,
                            desiredWidthHeight));
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        AppLogs.i("VG", "onSubscribe: ");
                        // The subscription goes into the shared container so onDestroy can dispose
                        // it before the result reaches destroyed views.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        AppLogs.i("VG", "onNext: ");
                        ProgressUtils.hideLoader();
                        ivBarCode.setImageBitmap(bitmap);
                        // The parallax offset is recomputed once the bar code image is in place.
                        calculateParallaxOffset();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppLogs.i("VG", "onError: " + e.getMessage());
                        ProgressUtils.hideLoader();
                    }

                    @Override
                    public void onComplete() {
                        AppLogs.i("VG", "onComplete: ");
                    }
                });

    }

    private void showQRCode() {
        try {
            // Only failures raised while setting up the work, such as a null login object, land
            // here; encoding failures arrive through onError.
            generateQRCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation changes the screen height, so the parallax offset is recomputed, and the
        // panel state is reapplied from the back arrow's visibility, which mirrors the last
        // settled state.
        calculateParallaxOffset();
        if (ivBack.getVisibility() == View.GONE) {
            supLayout.setPanelState(PanelState.EXPANDED);
        } else {
            supLayout.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * Calculate parallax offset - Target visible size
     */
    private void calculateParallaxOffset() {
        // The offset is half the screen height minus the bar code header height, and on phones
        // also minus the bottom button height. For example a 1920 px tall phone with a 200 px
        // header and 150 px bottom button gives 960 - 200 - 150 = 610; a 1600 px tall tablet with
        // the same header gives 800 - 200 = 600.
        int pixelsToHide = (int) getResources().getDimension(R.dimen.barcode_header_height);
        int offSet = 0;
        if (CommonFunctions.isTablet) {
            Point mPoint = getWidthHeight(getActivity());
            offSet = (mPoint.y / 2) - pixelsToHide;
        } else {
            float bottomButtonHeight = getResources().getDimension(R.dimen.bottom_button_height);
            Point mPoint = getWidthHeight(getActivity());
            offSet = (int) ((mPoint.y / 2) - pixelsToHide - bottomButtonHeight);
        }
        supLayout.setParallaxOffset(offSet);
    }

    /**
     * Returns null for null contents or a format ZXing rejects with IllegalArgumentException; a
     * WriterException is passed to the caller. Hints stay null for Latin-1 text, so ZXing's
     * default character set is used.
     */
    private Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) throws WriterException {
        if (contents == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        // Width and height are read back from the matrix rather than taken from the request, so
        // the bitmap matches whatever size ZXing produced.
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are stored row by row at index y * width + x; with width 300, module (5, 2) lands
        // at index 605 and becomes black when set, white otherwise.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // ARGB_8888 with a stride equal to the width, matching the row layout of the pixel array.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static String guessAppropriateEncoding(CharSequence contents) {
        // UTF-8 only when a character lies outside ISO-8859-1
        for (int i = 0; i < contents.length(); i++) {
            // Any char above 0xFF cannot be written in ISO-8859-1, so the first one found forces
            // UTF-8; "12345" has none and returns null. A user id string is only digits and
            // possibly a minus sign.
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Expands the panel on an upward swipe over the bar code
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener barCodeSwipeUpListener = new View.OnTouchListener() {

        // ACTION_DOWN records the Y position and consumes the event; ACTION_UP expands the panel
        // when the finger moved up by at least 100 px. For example down at 400 and up at 280 gives
        // 120, which expands. Other actions return false.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    AppLogs.e(TabletSidePanel.class.getSimpleName(), "ACTION_DOWN - " + startY);
                    result = true;
                    break;
                case MotionEvent.ACTION_UP:
                    float currentY = event.getY();
                    if (startY - currentY >= 100) {
                        supLayout.setPanelState(PanelState.EXPANDED);
                        result = true;
                    }
                    // Reset after each release so the next gesture starts from its own ACTION_DOWN
                    // position.
                    startY = 0;
                    break;
            }
            return result;
        }
    };
    /**
     * Y position of the last ACTION_DOWN, shared between the down and up events of the swipe
     * listener.
     */
    private float startY;

    /**
     * Reads the default display's metrics through the activity's window manager; only the height
     * is used, by calculateParallaxOffset.
     */
    private Point getWidthHeight(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return new Point(width, height);
    }

    private void callGetSignUpUrlForAppAPI() {

        // Also reached from a click, so it returns early once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }

        SharedPreferences prefs = getActivity().getSharedPreferences("VagaroPrefs", Context.MODE_PRIVATE);
        String strSignupUrl = prefs.getString("strSignupUrl", "");

        // The cache is checked again here, so a URL stored by an earlier request is opened without
        // another call.
        boolean isCallAPIToGetSignupUrl = CommonFunctions.verifyString(strSignupUrl).length() <= 0;

        //call API to get Signup URL
        if (isCallAPIToGetSignupUrl) {
            ProgressUtils.showLoader(getActivity());
            DefaultRequest params = new DefaultRequest();
            // The request is tracked by the shared disposable container; both callbacks hide the
            // loader first so it never stays on screen.
            MasterRepository.getInstance().callGetSignUpUrlForAppAPI(compositeDisposable, params, new APICallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ProgressUtils.hideLoader();
                    // If the fragment has lost its activity or is not visible when the reply
                    // arrives, nothing is cached or opened.
                    if (getActivity() == null || !isVisible()) {
                        return;
                    }
                    try {
                        // A non-empty reply is cached in the preferences before being opened; an
                        // empty reply or an exception falls back to the fixed URL resource.
                        if (CommonFunctions.verifyString(data).length() > 0) {
                            getActivity().getSharedPreferences("VagaroPrefs", Context.MODE_PRIVATE).edit()
                                    .putString("strSignupUrl", data).apply();
                            openSignUpURL(data);
                        } else
                            openSignUpURL(getString(R.string.url_whyvagaro));
                    } catch (Exception e) {
                        CommonFunctions.DoCatchOperation(e);
                        openSignUpURL(getString(R.string.url_whyvagaro));
                    }
                }

                @Override
                public void onError(String message) {
                    ProgressUtils.hideLoader();
                    // A failed request opens the fixed fallback URL so the tap still leads
                    // somewhere.
                    openSignUpURL(getString(R.string.url_whyvagaro));
                }
            });
        } else
            openSignUpURL(strSignupUrl);
    }

    private void openSignUpURL(String signupUrl) {
        String finalURL = signupUrl;
        // A null or empty URL is replaced by the fixed fallback resource; a failure to start the
        // view intent is printed.
        if (CommonFunctions.verifyString(signupUrl).length() <= 0)
            finalURL = getString(R.string.url_whyvagaro);
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(finalURL));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteAppointmentCacheFile() {
        Calendar cal = Calendar.getInstance();
        // File names are the prefix plus "_year_dayOfYear_userId", e.g. "Upcoming_<year>_<day>_42"
        // for user 42. Both today's and yesterday's files are removed.
        String strToday = "_" + cal.get(Calendar.YEAR) + "_" + cal.get(Calendar.DAY_OF_YEAR) + "_" + CommonFunctions.objLoginUser.UserID;
        // Subtracting one day on day 1 moves YEAR back by one and DAY_OF_YEAR to 365 or 366, so
        // yesterday's name stays correct across a year boundary.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String strYesterday = "_" + cal.get(Calendar.YEAR) + "_" + cal.get(Calendar.DAY_OF_YEAR) + "_" + CommonFunctions.objLoginUser.UserID;

        CommonFunctions.clearFileCache(getActivity(), "Upcoming" + strToday);
        CommonFunctions.clearFileCache(getActivity(), "Past" + strToday);
        CommonFunctions.clearFileCache(getActivity(), "Upcoming" + strYesterday);
        CommonFunctions.clearFileCache(getActivity(), "Past" + strYesterday);
    }

    private void setLoginScreenFragment(String sKey, int iFragment, boolean iRegister, boolean isDiff, int index) {
        // Thin wrapper that forwards every argument unchanged to
        // CommonFunctions.setLoginScreenFragment.
        CommonFunctions.setLoginScreenFragment(sKey, iFragment, iRegister, isDiff, index);
    }

    public static void showMyAccountFragment(String sKey, int iFragment, boolean iRegister, boolean isDiff, int index) {

        // If a fragment tagged MyAccount already exists in the shared fragment manager, it is
        // passed to showHideFragment with false before the route is handed on.
        Fragment fragmentAcc = CommonFragmentsActivity.fManager.findFragmentByTag("MyAccount");
        if (fragmentAcc != null)
            CommonFunctions.showHideFragment(fragmentAcc, false);

        CommonFunctions.setLoginScreenFragment(sKey, iFragment, iRegister, isDiff, index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear() disposes pending QR and sign-up work so their callbacks no longer touch this
        // fragment's views; the container itself stays usable.
        if (compositeDisposable != null)
            compositeDisposable.clear();

        // unregister bubble count receiver
        if (receiverBubbleCount != null)
            mApplication.unregisterReceiver(receiverBubbleCount);
    }
}
