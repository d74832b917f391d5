/*
 * Builds a sheet of action rows for one appointment from the fragment arguments and shows only the
 * rows that apply. Each tap goes either to an outside app through an intent or to a server call.
 * Cancel and confirm both show a loader and send AppointmentRepository a request built from the
 * appointment and the logged-in user. On either outcome they call close before reporting, so the
 * sheet is gone when the result appears. The opener is found once in onCreateView and decides
 * where results go. The shared CompositeDisposable is cleared in onDestroyView.
 */
package com.prinevel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prinevel.CommonFunctions;
import com.prinevel.R;
import com.prinevel.beans.MyAppointment;
import com.prinevel.beans.WebServiceResponseOfString;
import com.prinevel.beans.WebServiceResponseOfstringSVC;
import com.prinevel.beans.clsCancelAppRequest;
import com.prinevel.beans.clsConfirmAppInput;
import com.prinevel.fragments.repository.AppointmentRepository;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.utils.ProgressUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The actions for one appointment, added over the screen that opened it: directions and an Uber
 * ride to its place (AppointmentAction 4: "Order Uber" and web action 23), or cancelling and
 * confirming it ("More" on an upcoming appointment). The sheet closes itself after an action; the
 * outcome of a cancel or confirm goes to the opener's sendCancelAppointment/sendConfirmAppointment,
 * or, for an opener without them (the live-stream screen), into a dialog.
 */
public class AppointmentBottomSheetFrag extends MasterFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreateView. Every action uses its id, business, group or place
     * fields.
     */
    private MyAppointment tmpMyAppointment;
    /**
     * The nearest fragment below this sheet in fragment_container, or null if none is found. Its
     * type picks how outcomes are reported.
     */
    private Fragment opener;
    /**
     * Holds the repository calls in flight so that onDestroyView can drop them.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_appointment_bottom_sheet, container, false);
        compositeDisposable = new CompositeDisposable();
        Bundle bundle = getArguments();
        // The arguments must carry this appointment, because its fields are read on the next
        // lines.
        tmpMyAppointment = (MyAppointment) bundle.getSerializable("tmpMyAppointment");
        // Action 4 is the ride case. Any other action counts as upcoming when the appointment is
        // not past and has an id above 0. For example, action 4 shows directions, plus Uber if
        // isuber is set. Action 0 on a future appointment with status 1 shows confirm.
        boolean isRide = bundle.getInt("AppointmentAction") == 4;
        boolean isUpcoming = !isRide && !bundle.getBoolean("isPast") && tmpMyAppointment.appointmentID > 0;
        showRow(rootView, R.id.txtDirections, isRide);
        showRow(rootView, R.id.txtOrderUber, isRide && bundle.getBoolean("isuber"));
        showRow(rootView, R.id.txtConfirmAppointment, isUpcoming && tmpMyAppointment.status == 1);
        showRow(rootView, R.id.txtCancelAppointment, isUpcoming && tmpMyAppointment.allowCustCancelApp);
        rootView.findViewById(R.id.txtCloseSheet).setOnClickListener(this);
        // A tap on the sheet's background falls to the default case in onClick and closes the
        // sheet, as the close row does.
        rootView.setOnClickListener(this);

        // The opener is the fragment below this one in the container.
        List<Fragment> fragments = CommonFragmentsActivity.fManager.getFragments();
        // Walks down from the position just below this sheet and stops at the first fragment in
        // fragment_container. If this sheet is not in the list, indexOf gives -1, the loop starts
        // at -2 and never runs, and opener stays null.
        for (int index = fragments.indexOf(this) - 1; index >= 0 && opener == null; index--) {
            if (fragments.get(index).getId() == R.id.fragment_container)
                opener = fragments.get(index);
        }
        return rootView;
    }

    private void showRow(View rootView, int id, boolean isShown) {
        View row = rootView.findViewById(id);
        row.setVisibility(isShown ? View.VISIBLE : View.GONE);
        // Every row gets the listener, even hidden ones, since a GONE view receives no taps.
        row.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDirections:
                // With latitude 40.1 and longitude -74.2, the URL ends in daddr=40.1,-74.2, which
                // asks Maps for directions to that point.
                openIntent("https://maps.google.com/maps?daddr="
                        + tmpMyAppointment.latitude + "," + tmpMyAppointment.longitude);
                break;
            case R.id.txtOrderUber:
                // The universal link opens the Uber app when it is installed, else m.uber.com.
                openIntent(Uri.parse("https://m.uber.com/ul/").buildUpon()
                        .appendQueryParameter("action", "setPickup")
                        .appendQueryParameter("pickup", "my_location")
                        .appendQueryParameter("dropoff[latitude]", String.valueOf(tmpMyAppointment.latitude))
                        .appendQueryParameter("dropoff[longitude]", String.valueOf(tmpMyAppointment.longitude))
                        .appendQueryParameter("dropoff[formatted_address]", CommonFunctions.verifyString(tmpMyAppointment.streetNo)
                                + " " + CommonFunctions.verifyString(tmpMyAppointment.street))
                        .build().toString());
                break;
            case R.id.txtCancelAppointment:
                cancelAppointment();
                break;
            case R.id.txtConfirmAppointment:
                confirmAppointment();
                break;
            default:
                // Reached by the close row and by the sheet's root view.
                PopFragment("");
                break;
        }
    }

    private void openIntent(String url) {
        // The activity is taken before PopFragment removes the sheet. A failed start, such as no
        // app for the URL, is only logged.
        Activity activity = getActivity();
        PopFragment("");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 4 with isCancelledByCustomer is the customer's cancel; the answer is "title|~|message".
     */
    private void cancelAppointment() {
        // The loader stays up until close hides it on either outcome.
        ProgressUtils.showLoader(getActivity());
        clsCancelAppRequest request = new clsCancelAppRequest();
        request.eType = tmpMyAppointment.eventType;
        request.businessID = tmpMyAppointment.businessID;
        request.appointmentId = tmpMyAppointment.appointmentID;
        request.status = 4;
        request.isCancelledByCustomer = true;
        request.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        request.sGroup = tmpMyAppointment.sGroup;
        request.denyComments = "";
        request.isFromMyAccount = true;
        AppointmentRepository.getInstance().changeAppointmentStatusAndSendEmail(compositeDisposable, request,
                new APICallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw answer is wrapped as a successful response for the opener's
                        // callback.
                        WebServiceResponseOfString objResponse = new WebServiceResponseOfString();
                        objResponse.success = true;
                        objResponse.strObject = response;
                        // The separator is escaped for the regex. The last piece is the message,
                        // so "Done|~|Cancelled" gives "Cancelled", and an answer without the
                        // separator is shown whole.
                        String[] values = response.split("\\|\\~\\|");
                        // close runs before reporting, so the opener handles the result with the
                        // sheet already removed.
                        Activity activity = close();
                        if (opener instanceof AppointmentDetailWithUberFrag)
                            ((AppointmentDetailWithUberFrag) opener).sendCancelAppointment(objResponse, "");
                        else
                            showOutcome(activity, values[values.length - 1], true);
                    }

                    @Override
                    public void onError(String error) {
                        // A null or empty error becomes the generic "something went wrong" text.
                        String sMessage = errorText(error);
                        Activity activity = close();
                        if (opener instanceof AppointmentDetailWithUberFrag)
                            ((AppointmentDetailWithUberFrag) opener).sendCancelAppointment(null, sMessage);
                        else
                            showOutcome(activity, sMessage, false);
                    }
                });
    }

    private void confirmAppointment() {
        ProgressUtils.showLoader(getActivity());
        clsConfirmAppInput request = new clsConfirmAppInput();
        request.appointmentID = tmpMyAppointment.appointmentID;
        request.eType = tmpMyAppointment.eventType;
        request.sGroup = tmpMyAppointment.sGroup;
        request.businessID = tmpMyAppointment.businessID;
        request.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        AppointmentRepository.getInstance().callConfirmAppointment(compositeDisposable, request,
                new APICallback<WebServiceResponseOfstringSVC>() {
                    @Override
                    public void onSuccess(WebServiceResponseOfstringSVC response) {
                        confirmed(response, "");
                    }

                    @Override
                    public void onError(String error) {
                        // A failed call becomes a response that carries only the error message, so
                        // confirmed handles both outcomes through one path.
                        WebServiceResponseOfstringSVC objResponseSVC = new WebServiceResponseOfstringSVC();
                        objResponseSVC.errorMessage = errorText(error);
                        confirmed(objResponseSVC, objResponseSVC.errorMessage);
                    }
                });
    }

    /**
     * The opener gets the whole response and the message. Otherwise the dialog shows strObject on
     * success or errorMessage on failure.
     */
    private void confirmed(WebServiceResponseOfstringSVC response, String sMessage) {
        Activity activity = close();
        if (opener instanceof AppointmentDetailWithUberFrag)
            ((AppointmentDetailWithUberFrag) opener).sendConfirmAppointment(response, sMessage);
        else
            showOutcome(activity, response.success ? response.strObject : response.errorMessage, response.success);
    }

    private String errorText(String error) {
        // TextUtils.isEmpty treats null and "" alike, so both get the generic message.
        return TextUtils.isEmpty(error) ? getString(R.string.msg_somethingwrong) : error;
    }

    /**
     * Hides the loader and takes the sheet off the back stack.
     *
     * @return the activity, which this fragment no longer has afterwards.
     */
    private Activity close() {
        ProgressUtils.hideLoader();
        // Read before PopFragment, which detaches the sheet.
        Activity activity = getActivity();
        PopFragment("");
        return activity;
    }

    /**
     * The outcome for an opener without callbacks; after a success, OK leaves the opener too, as the
     * Uber screen's callbacks do.
     */
    private void showOutcome(Activity activity, String message, boolean isSuccess) {
        // Only a success gets an OK action, and it presses back on the activity to leave the
        // opener. A failure's dialog just closes.
        CommonFunctions.myAlertDialog(activity, message,
                isSuccess ? (dialog, which) -> activity.onBackPressed() : null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending call, so its callback cannot run after the sheet is gone.
        if (compositeDisposable != null) compositeDisposable.clear();
    }
}
