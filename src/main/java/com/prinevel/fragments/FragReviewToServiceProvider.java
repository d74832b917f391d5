/*
 * Shows the shop's service providers as a tappable list so the user can pick one to review. The
 * provider list, business id and shop name all come from the fragment arguments, which are read in
 * onCreateView before initControls runs. loadData builds a shop-name header, then one row per
 * provider with either a Glide-loaded photo or the provider's initials, then one closing divider.
 * Tapping a row pushes ReviewSubmitFrag on top of this screen with the business and provider ids.
 * The toolbar title is shown in onResume and hidden again in onPause.
 */
package com.prinevel.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prinevel.CommonFunctions;
import com.prinevel.R;
import com.prinevel.PrineVelApplication;
import com.prinevel.WebServiceCalls;
import com.prinevel.beans.uspGetServiceProviderListOnShopDetail_Result;
import com.prinevel.customwidgets.CircleImageView;

import java.util.List;

/**
 * this class is in charge of post review to particular service provider
 */
public class FragReviewToServiceProvider extends MasterFragment {

	private ViewGroup rootView;

	private WebServiceCalls webcalls;
	private PrineVelApplication mApplication;

	private Long lBusinessId;
	private String strSallonName;
	private ProgressDialog dataLoadProgress = null;
	LinearLayout llList;

	public List<uspGetServiceProviderListOnShopDetail_Result> objBusinessServiceProList = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater.inflate(R.layout.frag_post_sp_review, container, false);
		dataLoadProgress = CommonFunctions.getProgressDialog(getActivity());
		webcalls = new WebServiceCalls();
		// A missing "iBusinessID" argument becomes 0, and a missing "strSallonName" becomes "".
		lBusinessId = getArguments().getLong("iBusinessID", 0);
		strSallonName = getArguments().getString("strSallonName", "");

		initControls();

		return rootView;
	}

	private void initControls() {

		llList = (LinearLayout) rootView.findViewById(R.id.llList);
		mApplication = ((PrineVelApplication) getActivity().getApplicationContext());

		// Unchecked cast of the serialized list. A null or empty list sends the user straight
		// back, so loadData only runs when there is at least one provider.
		objBusinessServiceProList = (List<uspGetServiceProviderListOnShopDetail_Result>) getArguments().getSerializable("ProviderList");

		if (objBusinessServiceProList != null && objBusinessServiceProList.size() > 0) {
			loadData();
		} else {
			getActivity().onBackPressed();
		}
	}

	private void loadData() {

		final LinearLayout listview = (LinearLayout) rootView.findViewById(R.id.llList);
		// Clearing first means a second call rebuilds the list instead of appending duplicate
		// rows.
		listview.removeAllViews();

		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (objBusinessServiceProList != null && objBusinessServiceProList.size() > 0) {

			View hView = mInflater.inflate(R.layout.frag_post_sp_review_header, null);
			TextView txtShopName = (TextView) hView.findViewById(R.id.txtShopName);
			TextView txtServiceProvider = (TextView) hView.findViewById(R.id.txtServiceProvider);
			txtShopName.setText("" + strSallonName);
			listview.addView(hView);

			for (int i = 0; i < objBusinessServiceProList.size(); i++) {

				View mView = mInflater.inflate(R.layout.frag_post_sp_review_row, null);
				TextView txtProviderName = (TextView) mView.findViewById(R.id.txtServiceProvider);
				final CircleImageView imgProvider = (CircleImageView) mView.findViewById(R.id.imgProvider);

				final TextView txtSPCircle = (TextView) mView.findViewById(R.id.txtSPCircle);
				LinearLayout llHeader = (LinearLayout) mView.findViewById(R.id.llHeader);

				final uspGetServiceProviderListOnShopDetail_Result obj = objBusinessServiceProList.get(i);
				txtProviderName.setText(obj.serviceProviderName);

				// The Glide failure callback runs later and reads the name back from this tag to
				// build the initials.
				txtSPCircle.setTag(obj.serviceProviderName);

				if (CommonFunctions.CheckImage(obj.photo, true)) {

					// The spinner is expected to be a ProgressBar held in the image view's tag. If
					// the tag is null or another type, the cast fails and the exception is
					// swallowed.
					try {
						((ProgressBar) imgProvider.getTag()).setVisibility(View.VISIBLE);
					} catch (Exception e) {
					}
					// The initials stay hidden while the photo loads and come back only if the
					// load fails.
					txtSPCircle.setVisibility(View.GONE);
					Glide.with(this).load(obj.photo)
							.addListener(new RequestListener<Drawable>() {
								@Override
								public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
									// The visibility check skips the fallback UI once the fragment
									// is off screen, since callbacks can arrive after the user has
									// left.
									if (isVisible()) {
										NoImageText(txtSPCircle, txtSPCircle.getTag().toString());
										try {
											((ProgressBar) imgProvider.getTag()).setVisibility(View.GONE);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
									// Returning false lets Glide go on with its normal failure
									// handling for the target.
									return false;
								}

								@Override
								public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
									try {
										((ProgressBar) imgProvider.getTag()).setVisibility(View.GONE);
									} catch (Exception e) {
									}
									// Returning false lets Glide put the loaded drawable into
									// imgProvider itself.
									return false;
								}
							})
							.into(imgProvider);
				} else {
					NoImageText(txtSPCircle, obj.serviceProviderName);
				}

				// The row header carries its provider so the shared click code can read it from
				// the clicked view.
				llHeader.setTag(objBusinessServiceProList.get(i));
				llHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						uspGetServiceProviderListOnShopDetail_Result provider = (uspGetServiceProviderListOnShopDetail_Result) v.getTag();
						PostReview(provider);
					}
				});

				listview.addView(mView);

				// Only the last row gets a divider, 1dp converted to pixels, so the list ends with
				// a separator line.
				if (i == (objBusinessServiceProList.size() - 1)) {
					View divider = new View(getActivity());
					RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonFunctions.convertDpToPixel(1f, getActivity()));
					divider.setLayoutParams(lparams);
					divider.setBackgroundColor(getResources().getColor(R.color.or_seperate_bg));
					lparams.topMargin = 0;
					lparams.bottomMargin = 0;
					divider.setPadding(0, 0, 0, 0);
					listview.addView(divider);
				}
			}
		}
	}

	/**
	 * Shows the upper-cased initials that CommonFunctions.FindInitials returns for the name, in
	 * place of a photo.
	 */
	private void NoImageText(TextView txtSPCircle, String name)
	{
		txtSPCircle.setText(CommonFunctions.FindInitials(name).toUpperCase());
		txtSPCircle.setVisibility(View.VISIBLE);
	}

	private void PostReview(uspGetServiceProviderListOnShopDetail_Result result) {

		// Sets the shared static value on ReviewSubmitFrag before that fragment is created and
		// shown.
		ReviewSubmitFrag.datafrom = 9;

		ReviewSubmitFrag frag = new ReviewSubmitFrag();
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isEditReview", false);
		mBundle.putLong("iBusinessID", lBusinessId);
		mBundle.putString("strSallonName", strSallonName);
		mBundle.putString("strSPName", result.serviceProviderName);
		mBundle.putLong("iSPID", result.serviceProviderID);

		frag.setArguments(mBundle);
		// Passing true twice adds the review screen on top of this one and records a back stack
		// entry named after this class, so Back returns to the provider list.
		changeFragment(frag, true, true, FragReviewToServiceProvider.class.getSimpleName());

	}

	@Override
	public void onResume() {
		super.onResume();
		((MasterFragmentActivity) getActivity()).getToolbar().findViewById(R.id.rlTitleHeader).setVisibility(View.VISIBLE);

		// Only the fragment currently in the container sets the "Review" title, so this screen
		// does not overwrite a title shown by a fragment added above it.
		if (MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container) instanceof FragReviewToServiceProvider)
			setScreenHeader("Review", View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();

		((MasterFragmentActivity) getActivity()).getToolbar()
				.findViewById(R.id.rlTitleHeader).setVisibility(View.GONE);
		setScreenHeader("", View.GONE);

	}

}
