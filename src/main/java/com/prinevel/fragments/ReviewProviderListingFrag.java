/*
 * Lists the providers of one business so the user can choose which one to review. The providers
 * arrive in the arguments together with the earlier rating "fVenue". The list is sorted by
 * provider name and shown in a RecyclerView, under a header with the business name. The adapter's
 * constructor writes the list into the fragment's elements field, which onClick also reads to find
 * the tapped row. A tap stores the rating and the chosen entry in static fields on
 * MasterFragmentActivity and opens the write-review panel. The toolbar title header is shown in
 * onResume and hidden again in onPause.
 */
package com.prinevel.fragments;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prinevel.CommonFunctions;
import com.prinevel.R;
import com.prinevel.PrineVelApplication;
import com.prinevel.beans.ReviewDetails;
import com.prinevel.customwidgets.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Show service provider list
 */
public class ReviewProviderListingFrag extends MasterFragment implements View.OnClickListener {
    static final int ACTIVITY_LOGIN_USER = 101;
    public RecyclerView mRecyclerView;
    Thread getServerData;
    /**
     * Provider entries from the arguments; they are sorted in place before the adapter gets them.
     */
    public List<ReviewDetails> objBusinessServiceProList = null;
    private RelativeLayout rlLoadingPromotions;
    private PrineVelApplication mApplication;
    private ViewGroup rootView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * The same list as objBusinessServiceProList once StaffAdapter is built; onClick indexes it,
     * so it must match the adapter's order.
     */
    private List<ReviewDetails> elements;
    public static String sMessage = "";
    public int currentEvent;
    private LinearLayout llTop;
    /**
     * Rating passed in by ReceiptPropmptFrag; it is 0 when the argument is absent.
     */
    private float fVenue;
    private TextView txtBusiness;
    private boolean isReceipt;
    private boolean isNotifHistory;

    /**
     * Each row view has this fragment as its click listener; getChildPosition turns the tapped
     * view into an adapter position, which indexes elements.
     */
    @Override
    public void onClick(View view) {
        int pos = mRecyclerView.getChildPosition(view);
        ReviewDetails obj = elements.get(pos);
        MasterFragmentActivity.fOverAll = fVenue;
        MasterFragmentActivity.reviewDetails = obj;
        TabletSidePanel.showMyAccountFragment("myaccount/reviews", -1, true, true, TabletSidePanel.WRITE_REVIEW);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.frag_serviceproviderlisting, container, false);
        mApplication = (PrineVelApplication) getActivity().getApplicationContext();

        // These keys match the ones put into the Bundle by
        // ReceiptPropmptFrag.NavigateSubmitReview.
        fVenue = getArguments().getFloat("fVenue", 0);
        isReceipt = getArguments().getBoolean("isReceipt", false);
        isNotifHistory = getArguments().getBoolean("isNotifHistory", false);
        objBusinessServiceProList = (ArrayList<ReviewDetails>) getArguments().getSerializable("myAppointmentReviews");

        // initialize controls
        initControls();
        return rootView;
    }

    /**
     * Create option menu
     *
     * @param menu     menu object
     * @param inflater menu inflater Object
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((MasterFragmentActivity) getActivity()).showToolbar();
    }

    /**
     * Initiate Controls
     */
    private void initControls() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        rlLoadingPromotions = (RelativeLayout) rootView.findViewById(R.id.rlLoadingPromotions);
        llTop = (LinearLayout) rootView.findViewById(R.id.llTop);
        llTop.setVisibility(View.VISIBLE);

        txtBusiness = (TextView) rootView.findViewById(R.id.txtBusiness);

        // The loading panel stays visible and the list hidden unless the list below has entries.
        rlLoadingPromotions.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setVerticalFadingEdgeEnabled(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);


        if (objBusinessServiceProList != null && objBusinessServiceProList.size() > 0) {
            // Case-insensitive sort by provider name; the header takes its business name from the
            // first entry, since the sender filtered the list to a single business.
            Collections.sort(objBusinessServiceProList, new SPnameComparator());
            txtBusiness.setText(objBusinessServiceProList.get(0).businessName);
            mRecyclerView.setVisibility(View.VISIBLE);
            rlLoadingPromotions.setVisibility(View.GONE);
            mAdapter = new StaffAdapter(objBusinessServiceProList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MasterFragmentActivity) getActivity()).getToolbar().findViewById(R.id.rlTitleHeader).setVisibility(View.VISIBLE);
        // The "Review" title is set only when this fragment is the one in fragment_container.
        if (MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container) instanceof ReviewProviderListingFrag) {
            setScreenHeader("Review", View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MasterFragmentActivity) getActivity()).getToolbar().findViewById(R.id.rlTitleHeader).setVisibility(View.GONE);
        // Clears the header text set in onResume, so the next screen does not keep it.
        setScreenHeader("", View.GONE);
    }

    /**
     * Orders entries by providerName without regard to case, e.g. "amy" before "Bob".
     */
    public class SPnameComparator implements Comparator<ReviewDetails> {
        public int compare(ReviewDetails first, ReviewDetails second) {
            return first.providerName.compareToIgnoreCase(second.providerName);
        }
    }

    public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> {
        ReviewDetails objBusinessServicePro;

        /**
         * The data set is stored in the outer fragment's elements field rather than in the
         * adapter, so that onClick can reach it.
         */
        public StaffAdapter(List<ReviewDetails> myDataset) {
            elements = myDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_business_staff_card, parent, false);
            // Row clicks go to the fragment's onClick, which finds the entry by the row's
            // position.
            v.setOnClickListener(ReviewProviderListingFrag.this);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // This adapter field is overwritten on every bind, so the failure callback below reads
            // elements.get(position) through the captured position.
            objBusinessServicePro = elements.get(position);
            holder.txtServiceProvider.setText(objBusinessServicePro.providerName);

            // CheckImage is called with true here, whereas the business image check in
            // ReceiptPropmptFrag passes false.
            if (CommonFunctions.CheckImage(objBusinessServicePro.providerPhoto, true)) {
                try {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.imgProvider.setImageDrawable(null);
                    holder.imgProvider.setBackgroundDrawable(null);
                } catch (Exception e) {
                }

                Glide.with(getActivity())
                        .load(objBusinessServicePro.providerPhoto)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.imgProvider.setImageDrawable(null);
                                // A failed photo load falls back to a circle drawn from the
                                // provider's name.
                                holder.imgProvider.setBackgroundDrawable(CommonFunctions.CreateCircleText(getActivity(), elements.get(position).providerName));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.imgProvider.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(holder.imgProvider);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.imgProvider.setImageDrawable(null);
                holder.imgProvider.setBackgroundDrawable(CommonFunctions.CreateCircleText(getActivity(), objBusinessServicePro.providerName));
            }
            // The star image of the card layout is hidden in every row.
            holder.imgStars.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Reads the shared elements list, so changes made to it in place change the row count.
            return elements.size();
        }

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txtServiceProvider;
            public CircleImageView imgProvider;
            public ImageView imgStars;
            public ProgressBar progressBar;

            public ViewHolder(View v) {
                super(v);
                txtServiceProvider = (TextView) v.findViewById(R.id.txtServiceProvider);
                imgProvider = (CircleImageView) v.findViewById(R.id.imgProvider);
                imgStars = (ImageView) v.findViewById(R.id.imgStars);
                // The row's progress bar uses the id R.id.loading in new_business_staff_card.
                progressBar = (ProgressBar) v.findViewById(R.id.loading);
            }
        }
    }
}
