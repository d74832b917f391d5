/*
 * Shows a paged list of businesses fetched from the server, filters it locally by name, and on a
 * tap loads the chosen business's branded-app data before opening MasterFragmentActivity. onCreate
 * starts the first page request, and each successful page is appended to both serverBusinessList,
 * which holds every fetched row, and businessList, which is what the adapter shows. Scrolling to
 * the footer requests the next page, while typing or pressing Done resets paging and re-filters
 * serverBusinessList into businessList. A tap stores businessId and calls the branded-data API,
 * which caches the result and, after a delay or at once, writes the id to a private file and
 * navigates.
 */
package com.prinevel.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevel.AppLogs;
import com.prinevel.CommonFunctions;
import com.prinevel.Constants;
import com.prinevel.R;
import com.prinevel.RealmController;
import com.prinevel.activities.repository.BusinessRepository;
import com.prinevel.beans.BusinessDataBrandedAppRealm;
import com.prinevel.beans.ObjectBeansForSocialLink;
import com.prinevel.beans.WSRespGetBusinessData;
import com.prinevel.beans.businessList;
import com.prinevel.beans.clsGetBusinessData;
import com.prinevel.beans.clsGetGroupCookie;
import com.prinevel.beans.clsSearchBusiness;
import com.prinevel.customwidgets.OnSingleClickListener;
import com.prinevel.fragments.MasterFragmentActivity;
import com.prinevel.retrofit.listener.APICallback;
import com.prinevel.utils.ProgressUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: shows list of businesses and lets the user filter them by name.
 */
public class BusinessListActivity extends Activity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, TextWatcher {

    private ListView lstBusiness;
    private EditText txtSearch;
    private LayoutInflater inflater;
    private BusinessListAdapter businessListAdapter;
    /**
     * Status codes passed through executeEvent and retryDialog so that a retry repeats the same
     * request.
     */
    private static final int SEARCH_BUSINESS = 1;
    private static final int BRANDED_BUSINESS = 2;

    private static final int MAX_ITEMS_PER_PAGE = 20;
    private static final int DEFAULT_PAGE_INDEX = 1;

    /**
     * Sent in both request bodies: it stays 0 while searching and is set to the tapped business's
     * id in onItemClick.
     */
    private long businessId = 0;
    private int pageIndex;
    private long totalRecords;

    /**
     * True while a page request is in flight; onScroll checks it so that a fast scroll cannot
     * start a second request for the same page.
     */
    private boolean isloading = false;
    private TextView tvBusinessListFooter;
    private boolean isDesignMode = true;
    /**
     * Rows currently shown by the adapter; this is either every loaded page or the subset matching
     * the search text.
     */
    private List<businessList> businessList = new ArrayList<businessList>();
    /**
     * Every row received from the server across all pages; filter reads from this list, and
     * resetToBusinessSearchMode never clears it.
     */
    private List<businessList> serverBusinessList = new ArrayList<businessList>();
    private CompositeDisposable compositeDisposable;
    /**
     * Holds the delayed setBusinessData call posted by start, so it can be cancelled in the
     * branded-data callback or in onDestroy.
     */
    private final Handler startHandler = new Handler();

    public BusinessListActivity() {
        pageIndex = DEFAULT_PAGE_INDEX;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesslist);
        ViewGroup baseLayout = getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Created before the first request, because callSearchBusinessList passes it to the
        // repository.
        compositeDisposable = new CompositeDisposable();
        initLayout(baseLayout);
        executeEvent(SEARCH_BUSINESS);
        CommonFunctions.setNavigationColor(getWindow());
    }

    /**
     * @param baseLayout : base layout of this activity
     * @description: initializes the required UI elements
     */
    private void initLayout(ViewGroup baseLayout) {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        lstBusiness = baseLayout.findViewById(R.id.lstBusiness);
        lstBusiness.setOnItemClickListener(this);
        lstBusiness.setFastScrollEnabled(true);
        lstBusiness.setSmoothScrollbarEnabled(true);
        lstBusiness.setBackgroundColor(Color.WHITE);
        lstBusiness.setCacheColorHint(Color.TRANSPARENT);
        lstBusiness.setFastScrollEnabled(true);
        lstBusiness.setDivider(new ColorDrawable(Color.LTGRAY));
        lstBusiness.setDividerHeight(1);

        businessListAdapter = new BusinessListAdapter();
        lstBusiness.setAdapter(businessListAdapter);

        // Inflated once and reused: it is added and removed as the list switches between paging
        // and filtered results.
        tvBusinessListFooter = (TextView) inflater.inflate(R.layout.business_list_footer, null);

        TextView txtTitle = baseLayout.findViewById(R.id.txtTitle);
        txtTitle.setTextColor(CommonFunctions.getThemeColor(this));
        txtSearch = baseLayout
                .findViewById(R.id.txtSearchCust);
        txtSearch.setInputType(CommonFunctions.getInputTypeForNoSuggestsInput());

        txtSearch.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        txtSearch.addTextChangedListener(this);
        // Done hides the keyboard, then resets paging state and re-filters, the same as a text
        // change.
        txtSearch.setOnEditorActionListener((v, actionId, event) ->
        {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftKeyboard();
                resetToBusinessSearchMode();
                businessListAdapter.filter(txtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });

        Button btnClear = baseLayout.findViewById(R.id.btnGO);
        btnClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which matches every
                // loaded row, so the full loaded list comes back.
                txtSearch.setText("");
                hideSoftKeyboard();
            }
        });
    }

    /**
     * add scroll listener for <code>lstBusiness</code>
     */
    private void addScrollListener() {
        lstBusiness.setOnScrollListener(this);
    }

    /**
     * remove scroll listener for <code>lstBusiness</code>
     */
    private void removeScrollListener() {
        lstBusiness.setOnScrollListener(null);
    }

    /**
     * resets all variables to get search business list
     */
    private void resetToBusinessSearchMode() {
        // Clears only the paging state and the shown rows; serverBusinessList keeps its data so
        // that a later filter still has rows to search. Because totalRecords becomes 0, onScroll
        // cannot request more pages until a new first page sets it again.
        isDesignMode = true;
        businessId = 0;
        pageIndex = DEFAULT_PAGE_INDEX;
        totalRecords = 0;
        lstBusiness.removeFooterView(tvBusinessListFooter);
        removeScrollListener();
        businessList.clear();
        businessListAdapter.notifyDataSetChanged();
    }

    /**
     * @param status : Server Call status.
     * @description: call respective APIs on basis of server call status.
     */
    private void executeEvent(int status) {
        // Without a connection, the retry dialog calls this method again with the same status, so
        // the user can keep retrying until the device is online or they cancel. A status other
        // than the two constants does nothing.
        if (CommonFunctions.checkNetworkRechability(this)) {
            switch (status) {
                case SEARCH_BUSINESS:
                    callSearchBusinessList();
                    break;
                case BRANDED_BUSINESS:
                    callGetBrandedAppBusinessDataAPI(true);
                    break;
            }
        } else {
            retryDialog(getResources().getString(R.string.msg_connection),
                    status);
        }
    }

    /**
     * @param message : message to display
     * @param status  : Server Call status.
     * @description: ask user to retry for respective action.
     */
    private void retryDialog(String message, final int status) {
        AlertDialog.Builder alert = CommonFunctions.getAlertBuilder(this);
        alert.setTitle("Info");
        // The dialog cannot be dismissed by tapping outside it, so the user must pick Retry or
        // Cancel; Cancel only closes it.
        alert.setCancelable(false);
        alert.setMessage(message);
        alert.setPositiveButton("Retry", (dialog, id) -> executeEvent(status));
        alert.setNegativeButton("Cancel", (dialog, id) -> {

        });
        alert.show();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // totalItemCount includes the footer, so the check passes once the footer row is visible.
        // For example, with 20 rows loaded, 45 total and the footer making 21 items,
        // firstVisibleItem 12 plus 9 visible equals 21, and page 2 is requested.
        if (businessListAdapter.getCount() < totalRecords &&
                (firstVisibleItem + visibleItemCount) == totalItemCount &&
                !isloading) {
            executeEvent(SEARCH_BUSINESS);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * called on add, remove or modify text in <code>txtSearch</code> editText.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        resetToBusinessSearchMode();
        businessListAdapter.filter(s.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * calls getSearchBusiness api and fill data for list of businesses.
     */

    private void callSearchBusinessList() {
        ProgressUtils.showLoader(this);
        clsSearchBusiness lclsSearchBusiness = new clsSearchBusiness();
        lclsSearchBusiness.businessID = businessId;
        lclsSearchBusiness.loggedInUserID = CommonFunctions.objLoginUser.UserID;
        lclsSearchBusiness.pageSize = MAX_ITEMS_PER_PAGE;
        lclsSearchBusiness.pageIndex = pageIndex;
        lclsSearchBusiness.isDesignMode = isDesignMode;
        // Set before the request and cleared in both callbacks, so onScroll stays blocked until
        // the request finishes either way.
        isloading = true;
        BusinessRepository.getInstance().callSearchBusinessList(compositeDisposable, lclsSearchBusiness, new APICallback<List<businessList>>() {
            @Override
            public void onSuccess(List<businessList> response) {
                isloading = false;
                ProgressUtils.hideLoader();
                if (response != null && response.size() > 0) {
                    serverBusinessList.addAll(response);
                    // On page 1 the shown list is cleared, the footer and scroll listener are
                    // attached, and totalRecords is read from the first row, which carries the
                    // server-wide total.
                    if (pageIndex == DEFAULT_PAGE_INDEX) {
                        businessList.clear();
                        lstBusiness
                                .addFooterView(tvBusinessListFooter);

                        addScrollListener();
                        totalRecords = response.get(0).totalRecords;
                    }
                    // The count is read before this page is appended, so on page 1 it is 0 after
                    // the clear. With 45 records, pageIndex moves 1→2→3 as counts 0, 20 and 40 are
                    // seen; once 45 rows are loaded, onScroll's count check stops any further
                    // requests.
                    if (businessListAdapter.getCount() == totalRecords) {
                        removeScrollListener();
                    } else {
                        pageIndex++;
                    }
                    businessList.addAll(response);
                    businessListAdapter.notifyDataSetChanged();
                    // Footer shows how many rows are loaded out of the server total.
                    tvBusinessListFooter
                            .setText(String
                                    .format(getString(R.string.loaded_business_list_items),
                                            businessListAdapter.getCount(),
                                            totalRecords));
                } else {
                    // An empty page, on any page index, resets the list and shows the not-found
                    // alert.
                    resetToBusinessSearchMode();
                    CommonFunctions.myAlertDialog(BusinessListActivity.this,
                            getString(R.string.no_business_found),
                            null);
                }
            }

            @Override
            public void onError(String error) {
                isloading = false;
                ProgressUtils.hideLoader();
                // An empty error is treated as a connection problem and offers a retry; errors
                // containing "Restart|" are suppressed, and any other error is shown as is.
                if (!TextUtils.isEmpty(error)) {
                    if (!error.contains("Restart|")) {
                        CommonFunctions.myAlertDialog(BusinessListActivity.this,
                                error, null);
                    }
                } else {
                    retryDialog(getResources().getString(R.string.msg_connection),
                            SEARCH_BUSINESS);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        hideSoftKeyboard();
        // The footer sits at position businessList.size(), so this bound makes a tap on it do
        // nothing. For example, with 20 rows the footer is at position 20 and is ignored.
        if (position <= businessList.size() - 1) {
            businessId = CommonFunctions.getLongValue(businessList.get(position).businessID);
            executeEvent(BRANDED_BUSINESS);
        }
    }

    @Override
    public void onStart() {
        // The list is re-enabled each time the screen becomes visible again.
        if (lstBusiness != null)
            lstBusiness.setEnabled(true);
        super.onStart();
    }

    @Override
    public void onResume() {
        if (lstBusiness != null)
            lstBusiness.setEnabled(true);
        super.onResume();
    }

    /**
     * data adapter class for <code>lstBusiness.</code>
     */
    private class BusinessListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return businessList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public businessList getItem(int position) {
            return businessList.get(position);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Reuses the recycled row's holder so findViewById runs only when a new row is
            // inflated.
            BusinessListHolder businessListHolder;
            if (v == null) {
                businessListHolder = new BusinessListHolder();
                v = inflater.inflate(R.layout.layoutmaster, null);
                businessListHolder.tvBusinessName = v.findViewById(R.id.txtview);
                v.setTag(businessListHolder);
            } else {
                businessListHolder = (BusinessListHolder) v.getTag();
            }
            businessListHolder.tvBusinessName.setText(businessList.get(position).businessNames);
            return v;
        }

        private class BusinessListHolder {
            TextView tvBusinessName;
        }

        /**
         * Case-insensitive substring match against every fetched page, not only the rows on
         * screen. For example, "caf" matches "Café Rio" because "café rio" contains it. No match
         * shows a toast and resets the list. Otherwise the footer shows matches out of
         * serverBusinessList.size().
         */
        public void filter(String charText) {
            businessList.clear();
            for (businessList item : serverBusinessList) {
                if (item.businessNames.toLowerCase().contains(charText.toLowerCase())) {
                    businessList.add(item);
                }
            }
            if (businessList == null || businessList.size() <= 0) {
                Toast.makeText(BusinessListActivity.this, getString(R.string.no_business_found), Toast.LENGTH_SHORT).show();
                resetToBusinessSearchMode();
            } else {
                businessListAdapter.notifyDataSetChanged();
                tvBusinessListFooter
                        .setText(String
                                .format(getString(R.string.loaded_business_list_items),
                                        businessListAdapter.getCount(),
                                        serverBusinessList.size()));
                lstBusiness.addFooterView(tvBusinessListFooter);
                addScrollListener();
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        startHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Call the API to get branded business data
     */
    private void callGetBrandedAppBusinessDataAPI(boolean loaderRequired) {
        if (loaderRequired) {
            try {
                ProgressUtils.showLoader(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clsGetBusinessData lclsGetBusinessData = new clsGetBusinessData();
        lclsGetBusinessData.businessID = businessId;
        // Both request bodies carry the selected businessId with a user id of 0; the group cookie
        // request also sets type 1.
        lclsGetBusinessData.loggedInUserID = 0;
        clsGetGroupCookie lclsGetGroupCookie = new clsGetGroupCookie();
        lclsGetGroupCookie.businessID = businessId;
        lclsGetGroupCookie.loggedInUserID = 0;
        lclsGetGroupCookie.type = 1;
        BusinessRepository.getInstance().callGetBrandedAppBusinessDataAPI(compositeDisposable, lclsGetGroupCookie, lclsGetBusinessData, new APICallback<WSRespGetBusinessData>() {
            @Override
            public void onSuccess(WSRespGetBusinessData result) {
                if (loaderRequired) {
                    try {
                        ProgressUtils.hideLoader();
                    } catch (Exception e) {
                        CommonFunctions.DoCatchOperation(e);
                    }
                }
                // Read before any writes, so its emptiness later decides between updating and
                // inserting the cached record, and whether to leave this screen when the result
                // fails.
                List<BusinessDataBrandedAppRealm> mBusinessDataBrandedAppList = CommonFunctions.getBusinessDataForBrandedApp(businessId);

                if (result != null && result.success && result.classObject2 != null) {
                    // A response for a business whose branded app is disabled only shows an alert,
                    // and the user stays on the list.
                    if (!result.classObject2.isBrandedAppEnabled) {
                        CommonFunctions.myAlertDialog(BusinessListActivity.this, getResources().getString(R.string.branded_app_inactive), null);
                    } else {
                        // The global business id is set before setLocalBusinessData, and the image
                        // and cache steps below depend on the local data that this produces.
                        Constants.businessId = businessId;
                        CommonFunctions.setLocalBusinessData();
                        if (Constants.businessDataLocal != null) {
                            // Because && binds tighter than ||, the next condition is (both
                            // backgrounds match) or (logo matches). If phone differs and logo
                            // matches, mode 1 is used. If both backgrounds match and logo differs,
                            // mode 2 is used. If backgrounds and logo all differ, mode 0 is used.
                            // If all match, nothing is downloaded.
                            if (CommonFunctions.verifyString(result.classObject2.tabletBackgroundImage).length() > 0 && CommonFunctions.verifyString(result.classObject2.phoneBackgroundImage).length() > 0) {
                                if (Constants.businessDataLocal.phoneBackgroundImage.equalsIgnoreCase(result.classObject2.phoneBackgroundImage) && Constants.businessDataLocal.tabletBackgroundImage.equalsIgnoreCase(result.classObject2.tabletBackgroundImage) || Constants.businessDataLocal.logoImage.equalsIgnoreCase(result.classObject2.logoImage)) {
                                    if (!Constants.businessDataLocal.phoneBackgroundImage.equalsIgnoreCase(result.classObject2.phoneBackgroundImage) || !Constants.businessDataLocal.tabletBackgroundImage.equalsIgnoreCase(result.classObject2.tabletBackgroundImage)) {
                                        CommonFunctions.downloadImage(BusinessListActivity.this, result.classObject2, 1);
                                    } else if (!Constants.businessDataLocal.logoImage.equalsIgnoreCase(result.classObject2.logoImage)) {
                                        CommonFunctions.downloadImage(BusinessListActivity.this, result.classObject2, 2);
                                    }
                                } else {
                                    CommonFunctions.downloadImage(BusinessListActivity.this, result.classObject2, 0);
                                }
                            }
                        } else if (CommonFunctions.verifyString(result.classObject2.phoneBackgroundImage).length() > 0 && CommonFunctions.verifyString(result.classObject2.tabletBackgroundImage).length() > 0 && CommonFunctions.verifyString(result.classObject2.logoImage).length() > 0) {
                            CommonFunctions.downloadImage(BusinessListActivity.this, result.classObject2, 0);
                        }
                        // When the check passes, the full record is updated if a cached row for
                        // this business existed and inserted otherwise, then local data is
                        // reloaded. When it fails, only the splash data is updated.
                        if (CommonFunctions.checkBusinessData(result, BusinessListActivity.this)) {
                            BusinessDataBrandedAppRealm mbusinessDataBrandedApp = CommonFunctions.BusinessDataForBrandedApp(result, BusinessListActivity.this);
                            if (mBusinessDataBrandedAppList != null && mBusinessDataBrandedAppList.size() > 0)
                                RealmController.getInstance().updateBusinessData(mbusinessDataBrandedApp);
                            else
                                RealmController.getInstance().insertBusinessData(mbusinessDataBrandedApp);
                            CommonFunctions.setLocalBusinessData();
                        } else {
                            BusinessDataBrandedAppRealm mbusinessDataBrandedApp = CommonFunctions.BusinessDataForBrandedApp(result, BusinessListActivity.this);
                            RealmController.getInstance().updateSplashData(mbusinessDataBrandedApp);
                        }
                        // The loader stays up during the delay scheduled by start, and
                        // setBusinessData hides it.
                        try {
                            ProgressUtils.showLoader(BusinessListActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        start();

                        // Social links are written both to Realm under Constants.businessId and to
                        // a fresh in-memory list, replacing any earlier one.
                        if (result.objectList3 != null && result.objectList3.size() > 0) {
                            List<ObjectBeansForSocialLink> lsocialLinks = new ArrayList<>();
                            lsocialLinks.addAll(result.objectList3);
                            RealmController.getInstance().insertBusinessSocialLink(lsocialLinks, Constants.businessId);
                            Constants.businessSocialLinkList = new ArrayList<>();
                            Constants.businessSocialLinkList.addAll(result.objectList3);
                        }
                        if (result.objectList == null || result.objectList.size() == 0) {
                            // No locations to wait for: the pending start runs now, once.
                            startHandler.removeCallbacksAndMessages(null);
                            setBusinessData();
                        }
                    }
                } else if (mBusinessDataBrandedAppList == null || mBusinessDataBrandedAppList.size() <= 0) {
                    Intent intent = new Intent(BusinessListActivity.this, MasterFragmentActivity.class);
                    intent.putExtra("isFrom", 1);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                if (loaderRequired) {
                    try {
                        ProgressUtils.hideLoader();
                    } catch (Exception e) {
                        CommonFunctions.DoCatchOperation(e);
                    }
                }
                // The error path makes the same cached-data check as a failed success response.
                List<BusinessDataBrandedAppRealm> mBusinessDataBrandedAppList = CommonFunctions.getBusinessDataForBrandedApp(businessId);
                if (mBusinessDataBrandedAppList == null || mBusinessDataBrandedAppList.size() <= 0) {
                    Intent intent = new Intent(BusinessListActivity.this, MasterFragmentActivity.class);
                    intent.putExtra("isFrom", 1);
                    startActivity(intent);
                    finish();
                }
            }


        });

    }

    /**
     * continues with {@link #setBusinessData()} after a fixed delay.
     */
    private void start() {
        // Runs setBusinessData on the main thread after 7000 ms (seven seconds), unless the
        // branded-data callback or onDestroy removes it first.
        startHandler.postDelayed(this::setBusinessData, 7000);
    }

    /**
     * stores the selected business id, then navigates to MasterFragmentActivity screen
     */
    private void setBusinessData() {
        // The loader may already be gone, so a failure to hide it is logged and navigation
        // continues.
        try {
            ProgressUtils.hideLoader();
        } catch (Exception e) {
            CommonFunctions.DoCatchOperation(e);
        }
        ContextWrapper cw = new ContextWrapper(this);
        // getDir creates or opens a private app directory (named with the platform's "app_"
        // prefix), and the file inside it has the same name.
        File directory = cw.getDir("businessId.txt", Context.MODE_PRIVATE);

        File file = new File(directory, "businessId.txt");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter =
                    new OutputStreamWriter(fOut);
            // FileOutputStream truncates by default, so the file holds only the latest id as
            // decimal text, e.g. "42".
            myOutWriter.write(String.valueOf(businessId));
            myOutWriter.close();
            // Builds a key from the global id, e.g. 42 gives "42_Images"; it comes after the write
            // because an IOException skips this and the navigation, leaving the user on the list.
            CommonFunctions.Key = Constants.businessId + "_Images";
            AppLogs.e("NewFileBusinessID", String.valueOf(businessId));

            Intent intent = new Intent(this, MasterFragmentActivity.class);
            intent.putExtra("isFrom", 1);
            startActivity(intent);
            finish();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * hides soft keyboard
     */
    private void hideSoftKeyboard() {
        try {

            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Only a focused view has a window token to hide the keyboard from; with no focus this
            // does nothing, and any exception is only logged.
            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            AppLogs.i("Vagaro", "hideSoftKeyboard() : ");
        }
    }
}
