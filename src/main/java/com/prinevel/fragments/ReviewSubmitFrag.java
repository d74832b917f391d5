/*
 * Collects four star ratings (punctuality, value, venue, service) and two comments, one for the
 * venue and one for the service provider, and posts them to the server as a review. Starting
 * values come from the fragment arguments. Each rating bar's listener writes its float field and
 * recolours the toolbar button through EnableNext. The toolbar button works in two steps: while
 * the star header shows it reads "Next" and switches to the comment header, then "Post" clicks
 * btnSubmit, which checks the ratings and the login before ExecuteEvent starts TaskSaveReview.
 * When reviewID is above 0 and datafrom is not 8, TaskGetReviewDetailWCF first loads the stored
 * review into the controls; after a save with datafrom 30 the cached appointment list is updated
 * and the bottom bar changes tab.
 */
package com.prinevel.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinevel.CommonFunctions;
import com.prinevel.Constants;
import com.prinevel.R;
import com.prinevel.WebServiceCalls;
import com.prinevel.beans.WSRespOfGetMyAppointmentUber;
import com.prinevel.beans.WSRespOfclsSaveReview;
import com.prinevel.beans.WebResponse;
import com.prinevel.beans.WebServiceResponseOfString;
import com.prinevel.beans.clsGetReviewDetails;
import com.prinevel.beans.clsReview;
import com.prinevel.beans.clsReviewDetailsResponse;
import com.prinevel.beans.uspGetServiceProviderListOnShopDetail_Result;
import com.prinevel.customwidgets.OnSingleClickListener;
import com.prinevel.parsers.WebResponseParser;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Relies on MasterFragment for the alert builders, header setter, keyboard hiding, fragment lookup
 * and restart helpers it calls without a qualifier.
 */
public class ReviewSubmitFrag extends MasterFragment {

	/**
	 * Each bar's listener copies its value into the matching float field, so those fields, not the
	 * bars, are what validation and the save read.
	 */
	private RatingBar  rnkPunctuality, rnkValue, rnkVenue, rnkService;

	/**
	 * Current ratings, where 0 means not yet rated; every check that gates Next, Post and the
	 * toolbar colour treats any 0 as incomplete.
	 */
	private float fPunctuality, fValue, fVenue, fService;
	/**
	 * Comment texts and provider name as passed in the arguments; the editors hold the live text
	 * after initControls.
	 */
	private String strVenReview, strSPReview, strSPName;
	/**
	 * Progress dialog shown only on the thread-based save path; both AsyncTasks create their own
	 * dialog.
	 */
	private ProgressDialog dataLoadProgress = null;
	/**
	 * Worker thread of the thread-based save; a non-null value means a save is in progress, which
	 * the 65-second timeout and stopThread both test.
	 */
	private Thread getServerData;
	/**
	 * Created on the thread that starts the save, so results posted through it run on that
	 * thread's looper.
	 */
	private Handler mHandler;
	private TextView txtServicePro;
	private EditText edtSPReview, edtVenReview;
	/**
	 * Filled by SubmitReview from the parsed server reply and read by showSaveResult.
	 */
	private WebResponse objWebResponse;

	/**
	 * Static, so the generic failure text set by SubmitReview is shared by every instance.
	 */
	public static String sMessage = "";

	/**
	 * Sent with the save and used for the request cookie; SubmitReview sets it to 0 when editing.
	 */
	private long iBusinessID;
	/**
	 * Matched against appointmentID in the cached list to mark that appointment processed after a
	 * save.
	 */
	private long iAppointmentID;
	/** id of the review on the server */
	private long reviewID;
	/**
	 * Passed through unchanged to the server in both save paths.
	 */
	private int reviewPoint;
	/**
	 * Provider id; initControls sets it to 0 when no provider name is given and datafrom is
	 * neither 8 nor 30.
	 */
	private long iSPID;
	/**
	 * Picks the bottom-bar tab after a save with datafrom 30: tab 2 when true, tab 0 otherwise.
	 */
	private boolean isNotifHistory;
	/**
	 * sGroup is forwarded as is in the clsReview request.
	 */
	private String sGroup, shopName;

	/**
	 * Exactly one of the two headers is visible: llStartHeader for the rating step,
	 * llCommentHeader for the comment step, and the toolbar label follows that choice.
	 */
	LinearLayout llCommentHeader, llStartHeader;

	/** flag for API calls */
	private int currentEvent;

	/** list of API calls to be used */
	private class Events {
		/**
		 * Ids dispatched by ExecuteEvent and passed to RetryDialog so Retry repeats the same call.
		 */
		static final int EVENT_SAVEREVIEW = 1;
		static final int EVENT_GET_REVIEW_DETAILS = 3;
	}

	/**
	 * Static, so it is shared by all instances and keeps its value between screens; it changes
	 * provider-section visibility, whether details load, and what happens after a save.
	 */
	public static int datafrom = 8;

	private LinearLayout llProviderReview;
	private Button btnSubmit;
	private ViewGroup rootView;
	private List<uspGetServiceProviderListOnShopDetail_Result> objBusinessServiceProList;
	/**
	 * Counter labels that the text watchers set to the current length over 500.
	 */
	TextView txtSalonCmntCount, txtSPCmntCount, txtSPCmnt, txtSalonCmnt,
			txtShopName;

	private final int ACTIVITY_AUTHENTICATION = 100;
	private WebServiceCalls webcalls;

	ArrayList<String> arrProviders = new ArrayList<String>();
	ArrayList<Long> arrProvidersId = new ArrayList<Long>();

	/**
	 * Replaced in initControls by the "isEditReview" argument, which defaults to false when
	 * absent.
	 */
	private boolean isEditReview = true;

	/**
	 * Gives shopName a value until initControls reads it from the arguments.
	 */
	public ReviewSubmitFrag() {
		shopName = "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be assigned before initControls, since every view lookup there goes
		// through it.
		rootView = (ViewGroup) inflater.inflate(R.layout.frag_submitreview,
				container, false);
		dataLoadProgress = CommonFunctions.getProgressDialog(getActivity());
		// Used by SubmitReview; TaskSaveReview and TaskGetReviewDetailWCF each create their own
		// WebServiceCalls.
		webcalls = new WebServiceCalls();
		initControls();
		return rootView;
	}

	/**
	 * Reads the arguments, binds the views, seeds the ratings and texts, wires every listener and,
	 * when editing a stored review, starts loading its details.
	 */
	private void initControls() {

		// The fragment must be created with arguments; every value below is read from this bundle.
		Bundle bundle = getArguments();
		isEditReview = bundle.getBoolean("isEditReview", false);
		strVenReview = bundle.getString("strVenReview");
		strSPReview = bundle.getString("strSPReview");
		strSPName = bundle.getString("strSPName");

		// A missing rating comes back as 0 and counts as unrated.
		fPunctuality = bundle.getFloat("fPunctuality", 0);
		fValue = bundle.getFloat("fValue", 0);
		fVenue = bundle.getFloat("fVenue", 0);
		fService = bundle.getFloat("fService", 0);

		iBusinessID = bundle.getLong("iBusinessID", 0);
		iAppointmentID = bundle.getLong("iAppointmentID", 0);
		iSPID = bundle.getLong("iSPID", 0);
		// The shop name is read under the key "strSallonName".
		shopName = bundle.getString("strSallonName");
		reviewPoint = bundle.getInt("reviewPoint", 0);
		reviewID = bundle.getLong("reviewID", 0);
		isNotifHistory = bundle.getBoolean("isNotifHistory", false);
		sGroup = bundle.getString("sGroup");

		txtSalonCmntCount = (TextView) rootView
				.findViewById(R.id.txtSalonCmntCount);
		txtSPCmntCount = (TextView) rootView.findViewById(R.id.txtSPCmntCount);
		txtSPCmnt = (TextView) rootView.findViewById(R.id.txtSPCmnt);
		txtSalonCmnt = (TextView) rootView.findViewById(R.id.txtSalonCmnt);
		edtSPReview = (EditText) rootView.findViewById(R.id.edtSPReview);
		edtVenReview = (EditText) rootView.findViewById(R.id.edtVenueReview);

		txtShopName = (TextView) rootView.findViewById(R.id.txtShopName);

		llProviderReview = (LinearLayout) rootView
				.findViewById(R.id.llProviderReview);

		llStartHeader = (LinearLayout) rootView.findViewById(R.id.llStartHeader);
		llCommentHeader = (LinearLayout) rootView.findViewById(R.id.llCommentHeader);

		// Every new view opens on the rating step.
		llStartHeader.setVisibility(View.VISIBLE);
		llCommentHeader.setVisibility(View.GONE);

		txtShopName.setText(shopName);
		txtSPCmnt.setText("Leave a review for " + strSPName);

		edtVenReview.setTextColor(Color.parseColor("#AAAAAA"));

		// Shows the live length, e.g. 37 typed characters give "37/500".
		edtVenReview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				txtSalonCmntCount.setText(s.length() + "/500");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edtSPReview.setTextColor(Color.parseColor("#AAAAAA"));
		// The hint is set only when a provider name was passed.
		if (strSPName != null) {
			edtSPReview.setHint(strSPName + " appreciates your feedback.");
		}

		edtSPReview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				txtSPCmntCount.setText(s.length() + "/500");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
		// Submit path, also reached from the toolbar "Post" through performClick: hide the
		// keyboard, require all ratings, then require a logged-in user.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputManager != null) {
					try {
						// The token identifies the window rather than a single editor, so any
						// editor in it can close the keyboard.
						inputManager.hideSoftInputFromWindow(edtVenReview.getWindowToken(),
								0);
					} catch (Exception e) {
						Log.i(CommonFunctions.LOG_TAG, e.toString());
					}
				}

				// Every rating must be nonzero; for example 4, 5, 3 and 0 stop here with the
				// alert.
				if (fPunctuality == 0|| fService ==0|| fValue ==0|| fVenue==0)
				{
					myAlertDialog("All reviews are mandatory.");
				} else {
					// A user counts as logged in only when objLoginUser exists and its UserID is
					// above 0.
					if (CommonFunctions.objLoginUser !=null && CommonFunctions.objLoginUser.UserID >0) {
						currentEvent = Events.EVENT_SAVEREVIEW;
						ExecuteEvent(currentEvent);
					} else {
						// Without a login the review is not sent; "Login" opens the login screen
						// and "Cancel" only closes the dialog.
						AlertDialog.Builder alertDialog = getAlertBuilder(getActivity());
						alertDialog.setTitle(getResources().getString(R.string.app_name));
						alertDialog.setCancelable(false);
						alertDialog.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
						alertDialog.setMessage(getResources().getString(R.string.msg_PostReview));
						alertDialog.setPositiveButton("Login", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CommonFunctions.setLoginScreenFragment("", TabletSidePanel.ACTIVITY_LOGIN_USER, true, false, PhoneBusinessDetailsWebview.TAB_INDEX_LOGIN_POP_UP);
							}
						});
						alertDialog.setNegativeButton("Cancel", null);
						alertDialog.show();
					}

				}
			}
		});

		txtServicePro = (TextView) rootView
				.findViewById(R.id.txtServiceProvider);

		// Three cases: with a provider name it is shown; without one, datafrom 8 or 30 hides the
		// provider section; any other value keeps it with generic labels and iSPID set to 0.
		if (CommonFunctions.HasValue(strSPName)) {
			txtServicePro.setText("with " + strSPName);
		} else {
			if (datafrom == 8
					|| datafrom == 30) {
				llProviderReview.setVisibility(View.GONE);
			} else {
				txtSPCmnt.setText("Leave a review for Any Service Provider");
				txtServicePro.setText("Any Service Provider");
				iSPID = 0;
			}
		}

		// Pre-fills the editors, which also runs the watchers so the counters start at the passed
		// lengths.
		edtVenReview.setText(strVenReview);
		edtSPReview.setText(strSPReview);

		rnkPunctuality = (RatingBar) rootView.findViewById(R.id.ratPunctuality);
		// Index 2 of a RatingBar's layered drawable is the filled-star layer, so only the chosen
		// stars take the theme colour.
		LayerDrawable stars = (LayerDrawable) rnkPunctuality.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(CommonFunctions.getThemeColor(getActivity()), PorterDuff.Mode.SRC_ATOP);

		// The rating is set before the listener is attached, so seeding does not call it; the
		// EnableNext call that follows colours the toolbar for the seeded values.
		rnkPunctuality.setRating(fPunctuality);
		EnableNext();
		rnkPunctuality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				fPunctuality = rating;
				EnableNext();
			}
		});

		rnkValue = (RatingBar) rootView.findViewById(R.id.ratValue);
		LayerDrawable stars1 = (LayerDrawable) rnkValue.getProgressDrawable();
		stars1.getDrawable(2).setColorFilter(CommonFunctions.getThemeColor(getActivity()), PorterDuff.Mode.SRC_ATOP);
		rnkValue.setRating(fValue);
		rnkValue.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				fValue = rating;
				EnableNext();
			}
		});

		rnkVenue = (RatingBar) rootView.findViewById(R.id.ratOverall);
		LayerDrawable stars2 = (LayerDrawable) rnkVenue.getProgressDrawable();
		stars2.getDrawable(2).setColorFilter(CommonFunctions.getThemeColor(getActivity()), PorterDuff.Mode.SRC_ATOP);
		rnkVenue.setRating(fVenue);
		rnkVenue.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				fVenue = rating;
				EnableNext();
			}
		});

		rnkService = (RatingBar) rootView.findViewById(R.id.ratService);
		LayerDrawable stars3 = (LayerDrawable) rnkService.getProgressDrawable();
		stars3.getDrawable(2).setColorFilter(CommonFunctions.getThemeColor(getActivity()), PorterDuff.Mode.SRC_ATOP);
		rnkService.setRating(fService);
		rnkService.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				fService = rating;
				EnableNext();
			}
		});

		// Loads the stored review only when a review id was passed and datafrom is not 8; the
		// result replaces the values seeded from the arguments.
		if (datafrom != 8 && reviewID > 0) {
			currentEvent = Events.EVENT_GET_REVIEW_DETAILS;
			ExecuteEvent(currentEvent);
		}
	}

	/**
	 * Colours the toolbar button: the theme colour once all four ratings are above 0, grey
	 * otherwise. The button stays clickable either way, and the Next handler enforces the same
	 * rule.
	 */
	private void EnableNext()
	{
		if (fPunctuality > 0 && fValue > 0 && fVenue > 0 && fService > 0)
		{
			TextView btnLogin = ((MasterFragmentActivity) getActivity()).getToolbar().findViewById(R.id.btnLogin);
			btnLogin.setTextColor(CommonFunctions.getThemeColor(getActivity()));
		}
		else {
			TextView btnLogin = getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin);
			btnLogin.setTextColor(Color.parseColor("#B5B5B5"));
		}
	}

	/**
	 * Returns the screen to the rating step and resets the toolbar to "Next" with the back arrow
	 * enabled.
	 */
	public void onBackOption() {

		llStartHeader.setVisibility(View.VISIBLE);
		llCommentHeader.setVisibility(View.GONE);

		// The button is shown again because onPause hides it.
		getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin).setVisibility(View.VISIBLE);
		((TextView) getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin)).setText("Next");
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_orange);
	}

	/**
	 * Rebuilds the toolbar each time the fragment resumes, since onPause hides the button and the
	 * title header.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container) instanceof ReviewSubmitFrag) {
			// The "Review" header is set only when this fragment is the one in fragment_container.
			setScreenHeader("Review", View.VISIBLE);
		}
		if (getActivity() != null) {
			getActivity().findViewById(R.id.vagaro_toolbar).setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.rlTitleHeader).setVisibility(View.VISIBLE);

			// The label is first set to "Next", then corrected by step so a return to the comment
			// step shows "Post".
			getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin).setVisibility(View.VISIBLE);
			((TextView) getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin)).setText("Next");

			if (llStartHeader.getVisibility() == View.VISIBLE){
				((TextView) getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin)).setText("Next");
			}
			else {
				((TextView) getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin)).setText("Post");
			}

			// On phones the bottom bar is hidden while this screen is up; onPause shows it again.
			if (!CommonFunctions.isTablet && ((MasterFragmentActivity) getActivity()).getBottomBar() != null) {
				MasterFragmentActivity.mBottomBar.hide();
			}

			// A fresh handler is installed on every resume, replacing any earlier one on the
			// shared toolbar button.
			getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin).setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View view) {
					// The action depends on the label, trimmed and case-insensitive: "Next" moves
					// to the comment step, any other text submits.
					if (((TextView) getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin)).getText().toString().trim().equalsIgnoreCase("Next")) {
						// With any rating at 0 the tap is ignored; the grey colour from EnableNext
						// is the only signal.
						if (fPunctuality == 0 || fService == 0 || fValue == 0 || fVenue == 0) {
							return;
						}
						// Moves to the comment step, hiding the star header.
						llStartHeader.setVisibility(View.GONE);
						llCommentHeader.setVisibility(View.VISIBLE);
						((TextView) getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin)).setText("Post");
					} else {
						hideSoftKeyboard();
						// Goes through the same checks as the on-screen button, so a post without
						// login shows the login prompt.
						btnSubmit.performClick();
					}
				}
			});
		}
	}

	/**
	 * Undoes onResume: shows the bottom bar on phones, restores the orange button colour and hides
	 * the button, title header and screen header.
	 */
	@Override
	public void onPause() {
		if (!CommonFunctions.isTablet && ((MasterFragmentActivity) getActivity()).getBottomBar() != null) {
			MasterFragmentActivity.mBottomBar.show();
		}
		TextView btnLogin = ((MasterFragmentActivity) getActivity()).getToolbar().findViewById(R.id.btnLogin);
		btnLogin.setTextColor(getResources().getColor(R.color.colorOrangeNew));
		super.onPause();
		getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.rlTitleHeader).setVisibility(View.GONE);
		setScreenHeader("", View.GONE);
		getActivity().findViewById(R.id.vagaro_toolbar).findViewById(R.id.btnLogin).setVisibility(View.GONE);
	}


	/**
	 * setRating calls the listeners attached in initControls, so the float fields and the toolbar
	 * colour follow the loaded values; the editor text also updates the counters.
	 */
	private void fillData(clsReviewDetailsResponse clsReviewResult) {

		rnkVenue.setRating(clsReviewResult.classObject.venueRank);
		rnkService.setRating(clsReviewResult.classObject.serviceProviderRank);
		rnkValue.setRating(clsReviewResult.classObject.valueRank);
		rnkPunctuality.setRating(clsReviewResult.classObject.punctualityRank);
		edtVenReview.setText(clsReviewResult.classObject.venueReview);
		edtSPReview.setText(clsReviewResult.classObject.serviceProviderReview);
	}

	/**
	 * Checks the network first; offline, RetryDialog offers to repeat the same event. The comments
	 * are trimmed and captured when the save task is created.
	 */
	private void ExecuteEvent(int iEvent) {
		if (CommonFunctions.checkNetworkRechability(getActivity())) {
			switch (iEvent) {
				case Events.EVENT_SAVEREVIEW:
					new TaskSaveReview(getActivity(), edtVenReview.getText().toString().trim(),
							edtSPReview.getText().toString().trim()).execute();
					break;
				case Events.EVENT_GET_REVIEW_DETAILS:
					new TaskGetReviewDetailWCF(getActivity()).execute();
					break;
			}
		} else {
			RetryDialog(
					getResources().getString(R.string.msg_connection),
					iEvent);
		}
	}

	/***
	 * This method is responsible to initiate a thread to perform operation in
	 * background and keep ui response good
	 */
	private synchronized void SaveReviewThread() {
		// stopThread dismisses the progress dialog, clears the reference and removes pending
		// posts; it does not stop a thread that is already running.
		if (getServerData != null) {
			stopThread();
		}

		// new Handler() binds to the calling thread's looper, so this method must run on a thread
		// that has one.
		mHandler = new Handler();
		dataLoadProgress.show();
		getServerData = new Thread() {
			@Override
			public void run() {
				try {
					SubmitReview();
					// The result is posted through mHandler, which was created on the calling
					// thread, so showSaveResult runs on that thread's looper and not on the worker
					// thread.
					mHandler.post(showSaveResult);
				} catch (Exception e) {
					stopThread();
					CommonFunctions.DoCatchOperation(e);
				}
			}
		};
		getServerData.start();

		// Timeout of 65 seconds, ticking every second with no action; on finish the retry dialog
		// appears only if the worker is still referenced and the dialog is still up, which
		// stopThread prevents after a result.
		new CountDownTimer(65 * 1000, 1000) {

			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {
				if (getServerData != null && dataLoadProgress.isShowing()) {
					dataLoadProgress.dismiss();
					RetryDialog(
							getResources().getString(R.string.msg_somethingwrong),
							currentEvent);
				}
			}

		}.start();
	}

	/***
	 * Runs on the UI thread once the background submission has completed and
	 * shows the result to the user.
	 */
	private Runnable showSaveResult = new Runnable() {
		@Override
		public void run() {
			// Clears the thread state and progress dialog first, so the timeout finds nothing to
			// report.
			stopThread();
			if (objWebResponse != null && objWebResponse.IsSuccess) {
				try {
					AlertDialog.Builder builder = getAlertBuilder(getActivity());
					builder.setTitle(getResources().getString(R.string.app_name));
					builder.setIcon(R.drawable.ic_launcher);
					builder.setCancelable(false);
					builder.setMessage("Review saved successfully");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();

									// Static flag, set before any navigation, marking that a
									// review was saved.
									MasterFragmentActivity.isSuccessfullReviewSaved = true;
									// With datafrom 9 the screen goes back only when a
									// FragReviewToServiceProvider is found.
									if (datafrom == 9) {
										FragReviewToServiceProvider fragPrevious = (FragReviewToServiceProvider) getFragmentByName(FragReviewToServiceProvider.class.getSimpleName());
										if (fragPrevious != null) {
											getActivity().onBackPressed();
										}
									} else if (datafrom == 30) {

										/*==============================================================
										 * Get the appointment information from cache
										 *==============================================================*/
										String savedFile = CommonFunctions.GetTodayReviewAppointments((MasterFragmentActivity) getActivity());
										// The cached appointment list is rewritten only when it
										// exists and has entries; the first entry with
										// iAppointmentID is marked processed.
										if (savedFile != null) {
											Type type = new TypeToken<WSRespOfGetMyAppointmentUber>() {}.getType();
											Gson gson = new Gson();
											WSRespOfGetMyAppointmentUber appointmentList = gson.fromJson(savedFile, type);
											if (appointmentList != null &&  appointmentList.objectList != null && appointmentList.objectList.size() > 0) {
												for (int i = 0; i < appointmentList.objectList.size(); i++) {
													if (appointmentList.objectList.get(i).appointmentID == iAppointmentID) {
														appointmentList.objectList.get(i).isProcessed = true;
														break;
													}
												}
												String json = gson.toJson(appointmentList);

												final Calendar cal = Calendar.getInstance();
												// Cache name is businessId, "Review", year, day of
												// year and user id joined by underscores, e.g.
												// business 12, day 45 and user 7 give
												// "12_Review_Y_45_7", where Y is the current year.
												String fileName = Constants.businessId + "_" + "Review" + "_" + cal.get(Calendar.YEAR)
														+ "_" + cal.get(Calendar.DAY_OF_YEAR) + "_"
														+ CommonFunctions.objLoginUser.UserID;
												((MasterFragmentActivity) getActivity()).saveCache(fileName, json);
											}
										}
										// Writes a serialized null into the private file "Past"
										// plus "_year_day_user", e.g. "Past_Y_45_7", replacing its
										// content.
										Calendar cal1 = Calendar.getInstance();
										String fileName = "_" + cal1.get(Calendar.YEAR) + "_"+ cal1.get(Calendar.DAY_OF_YEAR) + "_" + CommonFunctions.objLoginUser.UserID;
										try {
											FileOutputStream fos = getActivity().getApplicationContext().openFileOutput("Past" + fileName, Context.MODE_PRIVATE);
											ObjectOutputStream os = new ObjectOutputStream(fos);
											os.writeObject(null);
											os.close();
										} catch (Exception e) {
											e.printStackTrace();
										}

										// Leaves this screen by switching the bottom bar to tab 2
										// after a notification history entry, otherwise to tab 0.
										if (isNotifHistory) {
											((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(2, true, false);
										} else {
											((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
										}
									}
								}
							});
					builder.show();
				} catch (Exception e) {
				}
			} else {
				// Shows the server's sCustomMessage when present, else the generic text; OK acts
				// further only for datafrom 30 with sCustomerExist set and an appointment id above
				// 0.
				myAlertDialog(objWebResponse != null && objWebResponse.sCustomMessage != null ? objWebResponse.sCustomMessage : getString(R.string.msg_somethingwrong), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
							if (datafrom == 30
									&& objWebResponse != null && objWebResponse.sCustomerExist && iAppointmentID > 0) {
								String savedFile = CommonFunctions.GetTodayReviewAppointments((MasterFragmentActivity) getActivity());
								String fileName = "";
								// Only a non-empty cached string is parsed and rewritten.
								if (CommonFunctions.verifyString(savedFile).length() > 0) {
									Type type = new TypeToken<WSRespOfGetMyAppointmentUber>() {}.getType();
									Gson gson = new Gson();
									WSRespOfGetMyAppointmentUber appointmentList = gson.fromJson(savedFile, type);
									if (appointmentList.objectList != null && appointmentList.objectList.size() > 0) {
										for (int i = 0; i < appointmentList.objectList.size(); i++) {
											if (appointmentList.objectList.get(i).appointmentID == iAppointmentID) {
												appointmentList.objectList.get(i).isProcessed = true;
												break;
											}
										}
										String json = gson.toJson(appointmentList);
										final Calendar cal = Calendar.getInstance();
										fileName = Constants.businessId + "_" + "Review" + "_" + cal.get(Calendar.YEAR)
												+ "_" + cal.get(Calendar.DAY_OF_YEAR) + "_"
												+ CommonFunctions.objLoginUser.UserID;
										((MasterFragmentActivity) getActivity()).saveCache(fileName, json);
									}
								}

								if (datafrom == 30) {
									if (isNotifHistory) {
										((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(2, true, false);
									} else {
										((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
									}
								} else {
									getActivity().onBackPressed();
								}
							}
						} catch (Exception e) {
							CommonFunctions.DoCatchOperation(e);
						}
					}
				});
			}
		}
	};

	/***
	 * Submits the review to the server and stores the parsed response in
	 * objWebResponse
	 */
	public void SubmitReview() {

		// When editing, the business id is sent as 0, written to the field itself; on a new review
		// an empty provider comment sends no provider, and iSPID stays for a later post.
		long spID = iSPID;
		// Editing sends business id 0; a new review with a blank provider comment sends provider
		// 0.
		if (isEditReview) {
			iBusinessID = 0;
		} else {
			if (edtSPReview.getText().toString().trim().length() == 0) {
				spID = 0;
			}
		}

		try {
			// A failure to build the cookie is only logged; the submit still runs.
			CommonFunctions.COOKIE = WebServiceCalls.getCookieForBusinessUser("SaveReview",
					iBusinessID, CommonFunctions.objLoginUser.UserID, 1);
		} catch (Exception e) {
			CommonFunctions.DoCatchOperation(e);
		}

		// Blocking network call; SaveReviewThread calls it on the worker thread.
		WebServiceResponseOfString saveResponse = webcalls.SubmitReview(reviewID, iBusinessID,
				iAppointmentID, spID, fPunctuality, fValue, fVenue, fService,
				reviewPoint, edtVenReview.getText().toString().trim(), edtSPReview
						.getText().toString().trim());
		try {
			if (saveResponse != null && saveResponse.success) {
				// A successful transport reply still has its body parsed into objWebResponse,
				// whose IsSuccess decides the dialog shown.
				WebResponseParser parser = new WebResponseParser(saveResponse.strObject);
				objWebResponse = parser.GetWebResponse();
			} else {
				// On failure objWebResponse keeps its earlier value, which may be null, and
				// showSaveResult then reports a generic error.
				sMessage = getResources().getString(
						R.string.msg_somethingwrong);
			}
		} catch (Exception ex) {
			CommonFunctions.DoCatchOperation(ex);
		}

	}

	/**
	 * Synchronized with SaveReviewThread; a second call does nothing because getServerData is
	 * already null.
	 */
	private synchronized void stopThread() {
		try {
			if (getServerData != null) {
				if (dataLoadProgress != null && dataLoadProgress.isShowing())
					dataLoadProgress.dismiss();
				getServerData = null;
				mHandler.removeCallbacksAndMessages(null);
			}
		} catch (Exception ex) {
			CommonFunctions.DoCatchOperation(ex);
		}
	}

	/**
	 * This function is used to call error alert dialog
	 *
	 * @param msg    needs to be shown in dialog as alert
	 * @param iEvent if the alert dialog is for which API call then that should
	 *               be given
	 */
	private void RetryDialog(String msg, final int iEvent) {
		// Retry reruns ExecuteEvent, which shows this dialog again if the network is still down;
		// Cancel calls RestartApp.
		AlertDialog.Builder builder = getAlertBuilder(getActivity());
		builder.setTitle("Warning");
		builder.setMessage(msg);

		builder.setPositiveButton("Retry",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ExecuteEvent(iEvent);
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RestartApp();
					}
				});
		builder.show();
	}

	/***
	 * AsyncTask for saving the review for the business on server
	 */
	public class TaskSaveReview extends AsyncTask<Void, Void, Void> {
		/**
		 * Created and shown in onPreExecute on the UI thread, dismissed in onPostExecute.
		 */
		private ProgressDialog loadingDialog = null;
		private Context mContext;
		String venueReview, spReview;
		/**
		 * Copied from iSPID when the task is created, so later changes to iSPID do not affect this
		 * save.
		 */
		long spID = iSPID;
		WSRespOfclsSaveReview objResponse;

		/**
		 * this constructor initialize the variables used for this class
		 */
		public TaskSaveReview(Context context, String venReview, String spReview) {
			// The comments arrive already trimmed from ExecuteEvent.
			mContext = context;
			venueReview = venReview;
			this.spReview = spReview;
			// An empty or blank provider comment saves this review without a provider; iSPID
			// itself stays for a later post.
			if (CommonFunctions.verifyString(spReview).length() <= 0) {
				spID = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = CommonFunctions.getProgressDialog(mContext);
			loadingDialog.setMessage("Loading...");
			loadingDialog.setIcon(R.drawable.ic_launcher);
			loadingDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The cookie is built on the background thread; a failure is only logged and the save
			// still runs.
			try {
				CommonFunctions.COOKIE = WebServiceCalls.getCookieForBusinessUser("SaveReview",
						iBusinessID, CommonFunctions.objLoginUser.UserID, 1);
			} catch (Exception e) {
				CommonFunctions.DoCatchOperation(e);
			}
			WebServiceCalls objWebcall = new WebServiceCalls();
			// Ratings, ids and sGroup are read from the fragment when the task runs, while both
			// comments were fixed in the constructor.
			clsReview objClsReview = new clsReview();
			objClsReview.iAppID = iAppointmentID;
			objClsReview.iReviewID = reviewID;
			objClsReview.businessID = iBusinessID;
			objClsReview.loggedInUserID = CommonFunctions.objLoginUser.UserID;
			objClsReview.iSPID = spID;
			objClsReview.rnkPunctuality = fPunctuality;
			objClsReview.rnkVenue = fVenue;
			objClsReview.rnkValue = fValue;
			objClsReview.rnkService = fService;
			objClsReview.reviewPoint = reviewPoint;
			objClsReview.VenueReview = venueReview;
			objClsReview.SPReview = spReview;
			objClsReview.sGroup = sGroup;

			// Null means no usable reply; onPostExecute then falls through to the generic message.
			objResponse = objWebcall.SaveReview(objClsReview);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Outcomes in order: success, then an error message not starting "Restart|", then a
			// sCustomMessage in classObject, then a "Restart|" error, then the generic message.
			if (objResponse != null && objResponse.success) {
                try {
                    AlertDialog.Builder builder = getAlertBuilder(getActivity());
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setCancelable(false);
                    builder.setMessage("Review saved successfully");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Same success handling as showSaveResult: set the flag, then
                                    // navigate by datafrom.
                                    MasterFragmentActivity.isSuccessfullReviewSaved = true;

                                    if (datafrom == 9) {
                                        FragReviewToServiceProvider fragPrevious = (FragReviewToServiceProvider) getFragmentByName(FragReviewToServiceProvider.class.getSimpleName());
                                        if (fragPrevious != null) {
                                            getActivity().onBackPressed();
                                        }
                                    } else if (datafrom == 30) {

                                        /*==============================================================
                                         * This is the code to get the appointment information from cache
                                         *==============================================================*/
                                        String savedFile = CommonFunctions.GetTodayReviewAppointments((MasterFragmentActivity) getActivity());

                                        // Marks the matching cached appointment processed and
                                        // saves the list back under the Review cache name.
                                        if (savedFile != null) {
                                            Type type = new TypeToken<WSRespOfGetMyAppointmentUber>() {
                                            }.getType();
                                            Gson gson = new Gson();
                                            WSRespOfGetMyAppointmentUber appointmentList = gson.fromJson(savedFile, type);
                                            if (appointmentList != null && appointmentList.objectList != null && appointmentList.objectList.size() > 0) {
                                                for (int i = 0; i < appointmentList.objectList.size(); i++) {
                                                    if (appointmentList.objectList.get(i).appointmentID == iAppointmentID) {
                                                        appointmentList.objectList.get(i).isProcessed = true;
                                                        break;
                                                    }
                                                }
                                                String json = gson.toJson(appointmentList);

                                                final Calendar cal = Calendar.getInstance();
                                                String fileName = Constants.businessId + "_" + "Review" + "_" + cal.get(Calendar.YEAR)
                                                        + "_" + cal.get(Calendar.DAY_OF_YEAR) + "_"
                                                        + CommonFunctions.objLoginUser.UserID;
                                                ((MasterFragmentActivity) getActivity()).saveCache(fileName, json);
                                            }
                                        }

                                        // Overwrite the cached past appointments with null.
                                        Calendar cal1 = Calendar.getInstance();
                                        // Same "Past" file name as in showSaveResult, e.g.
                                        // "Past_Y_45_7".
                                        String fileName = "_" + cal1.get(Calendar.YEAR) + "_" + cal1.get(Calendar.DAY_OF_YEAR) + "_" + CommonFunctions.objLoginUser.UserID;
                                        try {
                                            FileOutputStream fos = getActivity().getApplicationContext().openFileOutput("Past" + fileName, Context.MODE_PRIVATE);
                                            ObjectOutputStream os = new ObjectOutputStream(fos);
                                            os.writeObject(null);
                                            os.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (isNotifHistory) {
                                            ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(2, true, false);
                                        } else {
                                            ((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
                                        }
                                    }
                                }
                            });
                    builder.show();
                } catch (Exception e) {
					CommonFunctions.DoCatchOperation(e);
				}
			} else if (objResponse != null && !objResponse.success
					&& CommonFunctions.verifyString(objResponse.errorMessage).length() > 0
					&& !objResponse.errorMessage.startsWith("Restart|")) {
				// Shows the server's error text; OK may update the cache and leave the screen.
				myAlertDialog(objResponse.errorMessage,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								updateDBNavigateBack(dialog, true);
							}
						});
			} else if (objResponse != null && objResponse.classObject != null
					&& CommonFunctions.verifyString(objResponse.classObject.sCustomMessage).length() > 0) {
				// Reached only when sCustomMessage is non-empty, so the message shown is always
				// that text.
				myAlertDialog(objResponse != null && objResponse.classObject != null && objResponse.classObject.sCustomMessage != null? objResponse.classObject.sCustomMessage : getString(R.string.msg_somethingwrong),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateDBNavigateBack(dialog, true);
					}
				});
			} else if (objResponse != null && objResponse.errorMessage != null && objResponse.errorMessage.startsWith(
					"Restart|")) {
				// Strips the prefix and shows a logout dialog, e.g. "Restart|Session expired"
				// shows "Session expired".
				CommonFunctions.DoLogoutDialog(mContext, objResponse.errorMessage.replace(
						"Restart|", ""));

			} else {
				myAlertDialog(getString(R.string.msg_somethingwrong), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Generic failure: no cache update, though the navigation rules in
						// updateDBNavigateBack still apply.
						updateDBNavigateBack(dialog, false);
					}
				});
			}
		}

		/***
		 * This method is responsible to update  appointment information in cache and navigate back
		 * @param dialog the dialog to dismiss
		 * @param isCacheUpdate whether the cached appointment should be marked as processed
		 */
		private void updateDBNavigateBack(DialogInterface dialog, boolean isCacheUpdate) {
			// Dismisses the dialog, then acts only for datafrom 30 with classObject present,
			// sCustomerExist true through Boolean.valueOf and an appointment id above 0.
			try {
				dialog.dismiss();
				if (datafrom == 30
						&& objResponse != null && objResponse.classObject != null && Boolean.valueOf(objResponse.classObject.sCustomerExist) && iAppointmentID > 0) {
					String savedFile = CommonFunctions.GetTodayReviewAppointments((MasterFragmentActivity) getActivity());
					String fileName = "";
					// The cache is rewritten only when it holds text and the caller asked for an
					// update.
					if (CommonFunctions.verifyString(savedFile).length() > 0 && isCacheUpdate) {
						Type type = new TypeToken<WSRespOfGetMyAppointmentUber>() {}.getType();
						Gson gson = new Gson();
						WSRespOfGetMyAppointmentUber appointmentList = gson.fromJson(savedFile, type);
						if (appointmentList.objectList != null && appointmentList.objectList.size() > 0) {
							for (int i = 0; i < appointmentList.objectList.size(); i++) {
								if (appointmentList.objectList.get(i).appointmentID == iAppointmentID) {
									appointmentList.objectList.get(i).isProcessed = true;
									break;
								}
							}
							String json = gson.toJson(appointmentList);
							final Calendar cal = Calendar.getInstance();
							fileName = Constants.businessId + "_" + "Review" + "_" + cal.get(Calendar.YEAR)
									+ "_" + cal.get(Calendar.DAY_OF_YEAR) + "_"
									+ CommonFunctions.objLoginUser.UserID;
							((MasterFragmentActivity) getActivity()).saveCache(fileName, json);
						}
					}

					// Leaves through the bottom bar, tab 2 or 0 as set by isNotifHistory.
					if (datafrom == 30) {
						if (isNotifHistory) {
							((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(2, true, false);
						} else {
							((MasterFragmentActivity) getActivity()).getBottomBar().selectTabAtPosition(0, true, false);
						}
					} else {
						getActivity().onBackPressed();
					}
				}
			} catch (Exception e) {
				CommonFunctions.DoCatchOperation(e);
			}
		}
	}

	/** AsyncTask for getting the review details for the business from server */
	public class TaskGetReviewDetailWCF extends AsyncTask<Void, Void, Void> {
		/**
		 * Created in the constructor, so the task must be built on the UI thread, as ExecuteEvent
		 * does.
		 */
		private ProgressDialog loadingDialog = null;
		private Context mContext;
		clsReviewDetailsResponse objResponse;

		/** this constructor is to initialize all the variables used for class */
		public TaskGetReviewDetailWCF(Context context) {
			mContext = context;
			loadingDialog = CommonFunctions.getProgressDialog(mContext);
		}

		@Override
		protected void onPreExecute() {
			loadingDialog.setMessage("Loading...");
			loadingDialog.setIcon(R.drawable.ic_launcher);
			loadingDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceCalls objWebcall = new WebServiceCalls();
			clsGetReviewDetails objClsReview = new clsGetReviewDetails();
			objClsReview.reviewID = reviewID;
			// With no review id no request is sent, objResponse stays null and onPostExecute
			// offers a retry.
			if (reviewID > 0) {
				objResponse = objWebcall.GetReviewDetails(objClsReview);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} catch (Exception e) {
				CommonFunctions.DoCatchOperation(e);
			}

			// Success fills the controls; a "Restart|" error shows the logout dialog; any other
			// failure shows the generic alert; a null reply offers Retry for this event.
			if (objResponse != null && objResponse.success) {
				fillData(objResponse);
			} else if (objResponse != null && !objResponse.success) {
				if (objResponse.errorMessage != null && objResponse.errorMessage.startsWith(
						"Restart|")) {
					CommonFunctions.DoLogoutDialog(mContext, objResponse.errorMessage.replace(
							"Restart|", ""));
				} else {
					myAlertDialog(mContext.getString(R.string.msg_somethingwrong));
				}
			} else {
				RetryDialog(
						getResources()
								.getString(R.string.msg_somethingwrong),
						Events.EVENT_GET_REVIEW_DETAILS);
			}
		}
	}


}
