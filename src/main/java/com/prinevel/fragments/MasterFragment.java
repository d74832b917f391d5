/*
 * Base fragment that gives screens shared navigation, toolbar, keyboard, network and dialog
 * helpers. Navigation goes through the static CommonFragmentsActivity.fManager, which adds or
 * replaces fragments in R.id.fragment_container, optionally on the back stack, and pops by name.
 * When the toolbar view can't be found, the toolbar helpers restart MasterFragmentActivity instead
 * of touching views. Most helpers catch their own exceptions and only log them, so callers are not
 * told when a call fails. State shared across fragments lives in static fields: objSPMapping here
 * and the fragment managers on CommonFragmentsActivity.
 */
package com.prinevel.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinevel.CommonFunctions;
import com.prinevel.R;
import com.prinevel.customwidgets.VagaroEditText;

import java.text.DecimalFormat;
import java.util.HashMap;

public class MasterFragment extends androidx.fragment.app.Fragment {
    /**
     * Static, so every fragment reads and writes one map for the life of the process.
     */
    public static HashMap<Long, String> objSPMapping = new HashMap<Long, String>();
    /**
     * Picks a light theme by API level: device-default light from 21, Holo light from 11 to 20,
     * and the plain builder below 11.
     */
    public static AlertDialog.Builder getAlertBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

        else
            return new AlertDialog.Builder(context);
    }

    /**
     * Divides byte counts by 1048576 (1024 × 1024) to get MB with two decimals, so 5,242,880 bytes
     * logs as "5.00". The garbage collection request at the end is only a hint to the VM.
     */
    public static void logHeap(Class clazz) {
        Double allocated = new Double(Debug.getNativeHeapAllocatedSize()) / new Double((1048576));
        Double available = new Double(Debug.getNativeHeapSize()) / 1048576.0;
        Double free = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        Log.d("Heap", "Native heap in MB: " + df.format(allocated) + " allocated of " + df.format(available) + ", " + df.format(free) + " free, in " + clazz.getSimpleName());

        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // After the options menu is enabled, the toolbar is set up for the last fragment in the
        // manager's list. That fragment may be an earlier screen, because this one is usually not
        // added yet.
        this.getActivity().supportInvalidateOptionsMenu();
        try {
            if (CommonFragmentsActivity.fManager != null) {
                if (CommonFragmentsActivity.fManager.getFragments().size() > 0) {
                    Fragment fragment = CommonFragmentsActivity.fManager.getFragments().get(CommonFragmentsActivity.fManager.getFragments().size() - 1);
                    showToolbarFor(fragment);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fragment's simple class name to analytics, then shows the toolbar with its header
     * text hidden. A null fragment skips analytics but still resets the toolbar.
     */
    public void showToolbarFor(Fragment fragment) {
        if (getActivity() == null) {
            return;
        }
        String className = "";
        if (fragment != null)
            className = fragment.getClass().getSimpleName();

        if (className != null && !className.isEmpty()) {
            CommonFunctions.setAnalyticsView(className);
        }

        if (getActivity() == null)
            return;

        Toolbar toolBar = (Toolbar) getActivity().findViewById(R.id.vagaro_toolbar);

        if (toolBar != null) {
            setScreenHeader("", View.GONE);
            toolBar.setVisibility(View.VISIBLE);
        } else {
            RestartApp();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard when the fragment is destroyed so it does not stay open over the next
        // screen.
        hideSoftKeyboard();
    }

    /**
     * Tags the fragment with its simple class name so getFragmentByName can find it later. Add
     * keeps the previous fragment underneath, while replace removes it. commitAllowingStateLoss
     * lets the commit happen after state is saved, but the change can be lost on restore.
     * executePendingTransactions applies it at once. Any exception is printed and swallowed.
     */
    public void changeFragment(Fragment targetFragment, boolean isChildFragment, boolean addInBackStack, String strBackStackName) {
        try {
            final String targetFragmentName = targetFragment.getClass().getSimpleName();

            /*TO BLOCK STACK LOGS */
            FragmentManager.enableDebugLogging(false);

            final FragmentTransaction transaction = CommonFragmentsActivity.fManager.beginTransaction();

            if (addInBackStack)
                transaction.addToBackStack(strBackStackName);

            if (isChildFragment) {
                transaction.add(R.id.fragment_container, targetFragment, targetFragmentName);
            } else {
                transaction.replace(R.id.fragment_container, targetFragment, targetFragmentName);
            }
            transaction.commitAllowingStateLoss();
            CommonFragmentsActivity.fManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the method above, except that withsameindex tags the fragment with strBackStackName
     * instead of its class name. For example, the name "X" with true gives the tag "X".
     */
    public void changeFragment(Fragment targetFragment, boolean isChildFragment, boolean addInBackStack, String strBackStackName, boolean withsameindex) {
        try {
            final String targetFragmentName = targetFragment.getClass().getSimpleName();

            /*TO BLOCK STACK LOGS */
            FragmentManager.enableDebugLogging(false);

            final FragmentTransaction transaction = CommonFragmentsActivity.fManager.beginTransaction();

            if (addInBackStack)
                transaction.addToBackStack(strBackStackName);
            String tag = targetFragmentName;
            if (withsameindex)
                tag = strBackStackName;
            if (isChildFragment) {
                transaction.add(R.id.fragment_container, targetFragment, tag);
            } else {
                transaction.replace(R.id.fragment_container, targetFragment, tag);
            }
            transaction.commitAllowingStateLoss();
            CommonFragmentsActivity.fManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pops the back stack, back to the named entry if a name is given,
     * otherwise the top entry only.
     *
     * @param stackName - back stack name to pop back to, or null/empty for the top entry
     * @return : true if something was popped.
     */
    public boolean PopFragment(String stackName) {

        if (stackName != null && stackName.length() > 0) {
            // Flag 0 pops the entries above the named one but keeps it. It returns false if no
            // entry has that name.
            return CommonFragmentsActivity.fManager.popBackStackImmediate(stackName, 0);
        } else {
            return CommonFragmentsActivity.fManager.popBackStackImmediate();
        }
    }

    public static void clearAllBackStack() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE clears every entry. The pop is queued
            // rather than run at once.
            CommonFragmentsActivity.fManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Fragment getFragmentByName(String fragmentName) {
        return CommonFragmentsActivity.fManager.findFragmentByTag(fragmentName);
    }

    public Fragment getFragmentPopupByName(String fragmentName) {
        // Searches the separate popup fragment manager, not the main one.
        return CommonFragmentsActivity.fPopupManager.findFragmentByTag(fragmentName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Logs the back stack depth and each entry's name every time a fragment pauses.
        Log.i("Vagaro_Pause", "Stack Count onPause : " + String.valueOf(CommonFragmentsActivity.fManager.getBackStackEntryCount()));
        int entryCount = CommonFragmentsActivity.fManager.getBackStackEntryCount();
        for (int index = 0; index < entryCount; index++) {
            Log.i("Vagaro_Pause", "BackStack : " + index + " -- " + CommonFragmentsActivity.fManager.getBackStackEntryAt(index).getName());
        }
    }

    /**
     * This function can be called from any Fragment's for
     * overriding the screen title And can be hidden from
     * showing the title by changing visibility.
     * <p>
     * Pass blank string if u do not want Title at all.
     *
     * @param strScreenName .
     * @param visibility    : View.VISIBLE , View.GONE or View.INVISIBLE
     */
    public void setScreenHeader(String strScreenName, int visibility) {
        if (getActivity() == null) {
            return;
        }

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.vagaro_toolbar);

        if (toolbar != null) {
            TextView txt = ((TextView) toolbar.findViewById(R.id.txtScreenHeader));
            txt.setText(strScreenName);
            // The text color is always forced to black, whatever the caller passes.
            txt.setTextColor(Color.BLACK);
            txt.setVisibility(visibility);
        } else {
            RestartApp();
        }
    }

    public void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard can only be hidden through the window token of a focused view, so
            // nothing happens when no view has focus.
            if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Log.i("Vagaro", "hideSoftKeyboard() : ");
        }
    }

    public void showSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null)
                imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            Log.i("Vagaro", "showSoftKeyboard() : ");
        }
    }

    public void showSoftKeyboard(VagaroEditText vagaroEditText) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs some focused view in the activity, even though the given field is the one
            // the keyboard is shown for.
            if (getActivity().getCurrentFocus() != null)
                imm.showSoftInput(vagaroEditText, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            Log.i("Vagaro", "showSoftKeyboard() : ");
        }
    }

    /**
     * Check whether the data connection is active or not.
     *
     * @return : False if no active data connection was found, True otherwise
     * (also when the check itself fails).
     */
    public boolean checkNetworkRechability() {
        NetworkInfo netInfo;
        // Starts as true so that an exception, such as a detached fragment, still reports the
        // network as available.
        boolean network_status = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            netInfo = connectivityManager.getActiveNetworkInfo();

            // A null NetworkInfo means there is no active network.
            if (netInfo == null || !netInfo.isConnected())
                network_status = false;

        } catch (Exception e) {
        }
        return network_status;
    }

    /**
     * Function to display AlertDialog
     *
     * @param strMessage :String message to be displayed.
     */
    public void myAlertDialog(String strMessage) {
        try {

            AlertDialog.Builder alertDialog = getAlertBuilder(getActivity());
            alertDialog.setTitle(getResources().getString(R.string.app_name));
            // Not cancelable, so only the "Ok" button closes the dialog. Failures such as a
            // detached fragment are silently ignored.
            alertDialog.setCancelable(false);
            alertDialog.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_launcher));
            alertDialog.setMessage(strMessage);
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    public void myAlertDialog(String strMessage, DialogInterface.OnClickListener listener) {
        try {

            AlertDialog.Builder alertDialog = getAlertBuilder(getActivity());
            alertDialog.setTitle(getResources().getString(R.string.app_name));
            alertDialog.setCancelable(false);
            alertDialog.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_launcher));
            alertDialog.setMessage(strMessage);

            alertDialog.setPositiveButton("Ok", listener);
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    public void myAlertDialog(Context context, String strMessage) {
        try {
            AlertDialog.Builder alertDialog = getAlertBuilder(context);
            // The builder and icon use the given context, but the title still comes from this
            // fragment's resources, so the fragment must be attached.
            alertDialog.setTitle(getResources().getString(R.string.app_name));
            alertDialog.setCancelable(false);
            alertDialog.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));
            alertDialog.setMessage(strMessage);
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void myAlertDialog(String strMessage, final boolean changeMob) {
        try {

            AlertDialog.Builder alertDialog = getAlertBuilder(getActivity());
            alertDialog.setTitle(getResources().getString(R.string.app_name));
            alertDialog.setCancelable(false);
            alertDialog.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_launcher));
            alertDialog.setMessage(strMessage);

            // On phones, "Ok" also goes back one screen. On tablets, it only closes the dialog.
            if (!CommonFunctions.isTablet) {
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                });
            } else {
                alertDialog.setPositiveButton("Ok", null);

            }
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void RestartApp() {
        Intent i = new Intent(getActivity(), MasterFragmentActivity.class);
        // With CLEAR_TOP, an existing MasterFragmentActivity in the task is brought forward and
        // the activities above it are finished.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


    public void removeCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie without a completion callback. flush then writes the cookie store
        // to disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
