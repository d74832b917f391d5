/*
 * Shows a prompt that asks the user to rate an appointment with one business, optionally as a
 * receipt showing that business's name and price. initView reads the review list from the
 * arguments and picks one entry as objReview. It narrows the list to that entry's business and
 * keeps one unreviewed entry per provider in listProvider. A rating change stores the rating in
 * fOverAll and calls NavigateSubmitReview. With more than one provider, that opens
 * ReviewProviderListingFrag with the list. Otherwise it passes the rating and objReview through
 * static fields on MasterFragmentActivity and opens the write-review panel.
 */
package com.prinevel.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import ch.lambdaj.Lambda;
import ch.lambdaj.function.matcher.LambdaJMatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinevel.CommonFunctions;
import com.prinevel.Constants;
import com.prinevel.R;
import com.prinevel.PrineVelApplication;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.customwidgets.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class ReceiptPropmptFrag extends MasterFragment {
    private TextView ivTextReceptFrom;
    private ImageView ivProfilePic;
    private TextView tvReceptFrom;
    private TextView tvPrice;
    private TextView tvHowWasYourApt;
    private RatingBar rbReview;
    private ImageView ivSeperator;
    ViewGroup rootView;
    /**
     * Last value reported by the rating bar; forwarded as "fVenue" or stored in
     * MasterFragmentActivity.fOverAll, depending on the number of providers.
     */
    private float fOverAll;
    private ProgressBar loading;
    private LinearLayout llReceiptParam;
    private ArrayList<ReviewDetails> myAppointmentReviews;
    /**
     * One entry per distinct provider of objReview's business, each with reviewID <= 0; its size
     * decides which screen NavigateSubmitReview opens.
     */
    ArrayList<ReviewDetails> listProvider;

    private PrineVelApplication mApplication;
    /**
     * Both flags come from the arguments (default false) and are passed unchanged to
     * ReviewProviderListingFrag.
     */
    private boolean isReceipt;
    private boolean isNotifHistory;
    /**
     * The entry the screen describes: the first one with reviewID <= 0, or else the first entry of
     * the list.
     */
    ReviewDetails objReview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(com.prinevel.R.layout.receipt_prompt, container, false);
        mApplication = (PrineVelApplication) getActivity().getApplicationContext();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((MasterFragmentActivity) getActivity()).showToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On phones the bottom bar is hidden while this screen is in front; onPause shows it
        // again, so the two calls must stay paired.
        if (MasterFragmentActivity.mBottomBar != null) {
            if (!CommonFunctions.isTablet)
                MasterFragmentActivity.mBottomBar.hide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MasterFragmentActivity.mBottomBar != null) {
            if (!CommonFunctions.isTablet)
                MasterFragmentActivity.mBottomBar.show();
        }
    }

    /**
     * Binds the views, chooses objReview, updates the receipt area or the daily cache, builds
     * listProvider, loads the business image and wires the rating bar.
     */
    private void initView(View rootView) {
        tvReceptFrom = (TextView) rootView.findViewById(R.id.tvReceptFrom);
        tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
        ivProfilePic = (CircleImageView) rootView.findViewById(R.id.ivProfilePic);
        tvHowWasYourApt = (TextView) rootView.findViewById(R.id.tvHowWasYourApt);
        rbReview = (RatingBar) rootView.findViewById(R.id.rbReview);
        ivTextReceptFrom = (TextView) rootView.findViewById(R.id.ivTextReceptFrom);
        ivSeperator = (ImageView) rootView.findViewById(R.id.ivSeperator);
        loading = (ProgressBar) rootView.findViewById(R.id.loading);
        llReceiptParam = (LinearLayout) rootView.findViewById(R.id.llReceiptParam);

        myAppointmentReviews = (ArrayList<ReviewDetails>) getArguments().getSerializable("myAppointmentReviews");
        // ReviewIDMatcher keeps entries with reviewID <= 0; for reviewIDs [12, 0, -1] it returns
        // the last two, and the one with 0 becomes objReview.
        List<ReviewDetails> list = Lambda.select(myAppointmentReviews, new ReviewIDMatcher());
        if (list != null && list.size() > 0) {
            objReview = list.get(0);
        } else if (myAppointmentReviews != null && myAppointmentReviews.size() > 0) {
            objReview = myAppointmentReviews.get(0);
        }
        isReceipt = getArguments().getBoolean("isReceipt", false);
        isNotifHistory = getArguments().getBoolean("isNotifHistory", false);
        // This filter keeps already reviewed entries of the business too; the per-provider loop
        // below filters on reviewID again.
        List<ReviewDetails> listFilterBusiness = Lambda.select(myAppointmentReviews, new BIDMatcher(objReview.businessID));
        // Outside receipt mode the price block is hidden, and the business is flagged as handled
        // in today's cached review appointments.
        if (!isReceipt) {
            llReceiptParam.setVisibility(View.GONE);

            // mark today's review appointment of this business as processed
            String sCache = CommonFunctions.GetTodayReviewAppointments((MasterFragmentActivity) getActivity());
            Type type = new TypeToken<WSRespOfGetMyAppointmentUber>() {
            }.getType();
            Gson gson = new Gson();
            // The cached string is parsed as JSON into WSRespOfGetMyAppointmentUber so a single
            // flag can be changed and written back.
            WSRespOfGetMyAppointmentUber objCache = gson.fromJson(sCache, type);
            if (objCache.objectList != null && objCache.objectList.size() > 0) {
                for (WSRespOfGetMyAppointmentUber.ReviewUberApps a : objCache.objectList) {
                    // Only the first cached entry for this business is flagged, because the loop
                    // breaks on the first match.
                    if (a.businessID == objReview.businessID) {
                        a.isProcessed = true;
                        break;
                    }
                }
                String sTodayCache = gson.toJson(objCache);
                Calendar cNow = Calendar.getInstance();
                // The key combines Constants.businessId, "_Review_", the year, the day of the year
                // and the user's ID, so each user gets a separate entry per calendar day; the
                // cache is rewritten only when objectList had entries.
                String sTodayDataCacheKey = Constants.businessId + "_Review_"
                        + cNow.get(Calendar.YEAR) + "_"
                        + cNow.get(Calendar.DAY_OF_YEAR)
                        + "_" + CommonFunctions.objLoginUser.UserID;
                ((MasterFragmentActivity) getActivity()).saveCache(sTodayDataCacheKey, sTodayCache);
            }
        } else {
            llReceiptParam.setVisibility(View.VISIBLE);
            tvReceptFrom.setText(objReview.businessName);
            // Price is shown with two decimals after the currency sign, e.g. 12.5 becomes "12.50";
            // String.format uses the default locale, so the decimal separator follows it.
            tvPrice.setText(objReview.currencySign + String.format("%.2f", objReview.price));
        }

        Set<Long> uniqueSP = getUniqueServiceProvider(listFilterBusiness);
        listProvider = new ArrayList<ReviewDetails>();
        // Each provider contributes its first entry with reviewID <= 0, and providers with only
        // reviewed entries are dropped. For example, provider 7 (reviewID 0) and provider 9
        // (reviewID 33) leave one entry, so the direct write-review path is taken.
        for (Long sp : uniqueSP) {
            List<ReviewDetails> listSPWise = Lambda.select(listFilterBusiness, new SPIDMatcher(sp));
            if (listSPWise != null && listSPWise.size() > 0)
                listProvider.add(listSPWise.get(0));
        }
        if (CommonFunctions.CheckImage(objReview.businessImage, false)) {
            loading.setVisibility(View.VISIBLE);
            try {
                // Clears any previous image and background before the load; exceptions here are
                // ignored.
                ivProfilePic.setImageDrawable(null);
                ivProfilePic.setBackgroundDrawable(null);
            } catch (Exception e) {
            }
            Glide.with(this)
                    .load(objReview.businessImage)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            loading.setVisibility(View.GONE);
                            ivProfilePic.setImageDrawable(null);
                            // On a failed load the picture is replaced by a circle built from the
                            // business name, sized 40 times sizeConstant.
                            ivProfilePic.setBackgroundDrawable(CommonFunctions.CreateCircleText(getActivity(), objReview.businessName, (int) (40f * CommonFunctions.sizeConstant)));
                            // Returning false leaves Glide to update the target as usual after
                            // this listener.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            ivProfilePic.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(ivProfilePic);
        } else {
            loading.setVisibility(View.GONE);
            ivProfilePic.setImageDrawable(null);
            ivProfilePic.setBackgroundDrawable(CommonFunctions.CreateCircleText(getActivity(), objReview.businessName, (int) (40f * CommonFunctions.sizeConstant)));
        }
        tvHowWasYourApt.setText("How was your appointment\nwith " + objReview.businessName + "?");
        // Layer 2 of the rating bar's layer list is tinted with the theme colour using SRC_ATOP.
        LayerDrawable stars = (LayerDrawable) rbReview.getProgressDrawable();
        Drawable originalDrawable = stars.getDrawable(2);
        originalDrawable.setColorFilter(CommonFunctions.getThemeColor(getActivity()), PorterDuff.Mode.SRC_ATOP);

        // Any rating change navigates at once, because fromUser is not checked.
        rbReview.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                fOverAll = rating;
                NavigateSubmitReview();
            }
        });

    }

    /**
     * Opens the next review step; it needs initView to have filled listProvider and objReview
     * first.
     */
    private void NavigateSubmitReview() {
        if (listProvider.size() > 1) {
            ReviewProviderListingFrag frag = new ReviewProviderListingFrag();
            Bundle bun = new Bundle();
            bun.putSerializable("myAppointmentReviews", listProvider);
            bun.putFloat("fVenue", fOverAll);
            bun.putBoolean("isReceipt", isReceipt);
            bun.putBoolean("isNotifHistory", isNotifHistory);
            frag.setArguments(bun);
            // The transaction is tagged with ReviewSubmitFrag's simple name even though a
            // ReviewProviderListingFrag is shown.
            changeFragment(frag, true, true, ReviewSubmitFrag.class.getSimpleName());
        } else {
            // Single or no provider: objReview itself, not an element of listProvider, is passed
            // on together with the rating.
            MasterFragmentActivity.fOverAll = fOverAll;
            MasterFragmentActivity.reviewDetails = objReview;
            TabletSidePanel.showMyAccountFragment("myaccount/reviews", -1, true, true, TabletSidePanel.WRITE_REVIEW);
        }
    }

    /**
     * Lists.transform maps each entry to its providerID, and the HashSet drops duplicates; the
     * set's iteration order is not the list order.
     */
    public Set<Long> getUniqueServiceProvider(List<ReviewDetails> listFilterBusiness) {
        return Sets.newHashSet(Lists.transform(listFilterBusiness, new Function<ReviewDetails, Long>() {
            @Override
            public Long apply(ReviewDetails e) {
                return e.providerID;
            }
        }));
    }

    /**
     * Matches entries not yet reviewed, meaning reviewID zero or negative.
     */
    private class ReviewIDMatcher extends LambdaJMatcher<ReviewDetails> {
        @Override
        public boolean matches(Object obj) {
            ReviewDetails objService = (ReviewDetails) obj;
            if (objService.reviewID <= 0)
                return true;
            else
                return false;
        }
    }

    /**
     * Matches unreviewed entries of one provider.
     */
    private class SPIDMatcher extends LambdaJMatcher<ReviewDetails> {
        private long providerID;

        public SPIDMatcher(long providerID) {
            this.providerID = providerID;
        }

        @Override
        public boolean matches(Object obj) {
            ReviewDetails objService = (ReviewDetails) obj;
            if (providerID == objService.providerID && objService.reviewID <= 0)
                return true;
            else
                return false;
        }
    }

    /**
     * Matches entries of one business whatever their review state.
     */
    private class BIDMatcher extends LambdaJMatcher<ReviewDetails> {
        private long businessID;

        public BIDMatcher(long businessID) {
            this.businessID = businessID;
        }

        @Override
        public boolean matches(Object obj) {
            ReviewDetails objService = (ReviewDetails) obj;
            if (businessID == objService.businessID)
                return true;
            else
                return false;
        }
    }
}
