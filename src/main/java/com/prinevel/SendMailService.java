/*
 * Runs as a background JobIntentService that posts diagnostic cards as JSON to webhook endpoints
 * taken from string resources. Crash text passes through sendMail and sendCrashMail, which wrap it
 * in an ACT_CRASHES Intent and enqueue it. onHandleWork then calls crashMail on the worker thread,
 * which builds a MessageCard-shaped clsTeamsRequest and hands it to postToTeams.
 * postLocationInfoToTeams builds a similar card from user, device and location values in
 * CommonFunctions and posts it on the caller's thread. postToTeams serializes the card with Gson
 * and sends it through a blocking OkHttp call.
 */
package com.prinevel;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMailService extends JobIntentService {

    private static final String TAG = SendMailService.class.getSimpleName();
    /**
     * Passed with every enqueue, so all of this service's work shares one job ID.
     */
    private static final int JOB_ID = 1001;
    /**
     * Read when the class initializes, so PrineVelApplication.appContext must be set before this
     * class is first used.
     */
    private static final String LOCAL_CRASH = PrineVelApplication.appContext.getString(R.string.url_webhook_crash);
    private static final String TEAMS_URL = PrineVelApplication.appContext.getString(R.string.url_webhook_location);
    private static final String LOCATION_TO_TEAMS = "LOCATION_TO_TEAMS";
    public static final String ACT_SENDMAIL = "com.prinevel.action.SendErrorMail";
    public static final String ACT_CRASHES = "ACT_CRASHES";


    @Override
    protected void onHandleWork(Intent intent) {
        // Null intents and any action other than ACT_CRASHES are dropped. Exceptions from
        // crashMail are printed, so a failed post does not crash the worker.
        if ((intent != null) && (ACT_CRASHES.equals(intent.getAction()))) {
            try {
                String data = intent.getStringExtra("message");
                crashMail(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static helper that schedules the Intent under this service class and JOB_ID; onHandleWork
     * receives it later on a background thread.
     */
    public static void enqueueWork(Context context, Intent work) {
        // Hand the work over to the JobIntentService scheduler
        enqueueWork(context, SendMailService.class, JOB_ID, work);
    }



    /**
     * receive the mail request
     */
    public static void sendMail(Context context, String strMessage){
        // Nothing is sent right away; the message is only queued through sendCrashMail.
        sendCrashMail(context, strMessage);

    }




    /*
      Post geo location to teams channel
     */
    public static void postLocationInfoToTeams(String strLocationData) {

        // postToTeams blocks on the network from the calling thread. On Android's main thread the
        // call raises NetworkOnMainThreadException, which postToTeams catches and prints, so the
        // card is lost.
        clsTeamsRequest clsTeamsRequest = new clsTeamsRequest();
        clsTeamsRequest.type = "MessageCard";
        clsTeamsRequest.context = "http://schema.org/extensions";
        // Requires CommonFunctions.objLoginUser to be set, since nothing in this method catches a
        // null here.
        clsTeamsRequest.title = CommonFunctions.objLoginUser.FullName + " : " + CommonFunctions.objLoginUser.UserID;
        clsTeamsRequest.themeColor = "EB6663";
        clsTeamsRequest.summary = "Location";
        clsTeamsRequest.sections = new ArrayList<>();

        clsTeamsRequest.SectionsBean section = new clsTeamsRequest.SectionsBean();
        section.activityTitle = "Location Data : " +strLocationData;
        section.activityImage ="https://teamsnodesample.azurewebsites.net/static/img/image5.png";

        section.facts = new ArrayList<>();

        // Create section facts and add values to it
        clsTeamsRequest.SectionsBean.FactsBean errorFact = new clsTeamsRequest.SectionsBean.FactsBean();
        errorFact.name = "Device Info";
        errorFact.value = CommonFunctions.getDeviceName();

        clsTeamsRequest.SectionsBean.FactsBean appVersion = new clsTeamsRequest.SectionsBean.FactsBean();
        appVersion.name = "App Version.";
        appVersion.value = "3.6";

        clsTeamsRequest.SectionsBean.FactsBean timeFact = new clsTeamsRequest.SectionsBean.FactsBean();
        timeFact.name = "Time";
        timeFact.value = CommonFunctions.convertDateToString("yyyy-MM-dd h:mm a", new Date());

        clsTeamsRequest.SectionsBean.FactsBean locationInfo = new clsTeamsRequest.SectionsBean.FactsBean();
        locationInfo.name = "Location Info.";
        String  cityName = CommonFunctions.getCity(PrineVelApplication.appContext);

        JSONObject jsonObjectLocation = new JSONObject();
        // The country id is taken from the arrCountryId resource at index iCountryCode. An index
        // out of range, or a value parseInt rejects, throws an exception that the JSONException
        // catch does not handle.
        String strCountryId = PrineVelApplication.appContext.getResources().getStringArray(R.array.arrCountryId)[CommonFunctions.iCountryCode];
        try {
            jsonObjectLocation.put("cityName",cityName);
            jsonObjectLocation.put("latitude",CommonFunctions.Lattitude);
            jsonObjectLocation.put("longitude",CommonFunctions.Longtitude);
            jsonObjectLocation.put("countryId",Integer.parseInt(strCountryId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The location fact's value is the JSON text itself, with cityName, latitude, longitude
        // and a numeric countryId.
        locationInfo.value = jsonObjectLocation.toString();

        // The order of these adds is the order in which the facts are listed in the card.
        section.facts.add(errorFact);
        section.facts.add(appVersion);
        section.facts.add(timeFact);
        section.facts.add(locationInfo);

        section.markdown = true;
        //add sections to card
        clsTeamsRequest.sections.add(section);

        // Send card to channel
        postToTeams(TEAMS_URL, clsTeamsRequest);

    }

    /**
     * A null context means nothing is queued. Exceptions while building or enqueuing go to
     * DoCatchOperation instead of the caller.
     */
    public static void sendCrashMail(Context  context, String strData){
        try{
            if(context!=null){
                Intent intent = new Intent(context, SendMailService.class);
                intent.putExtra("message", strData);
                intent.setAction(ACT_CRASHES);
                enqueueWork(context, intent);
            }

        }catch (Exception e){
            CommonFunctions.DoCatchOperation(e,"sendCrashMail");
        }

    }

    /*
        Send crash mail directly to teams channel
     */
    public static void  crashMail(String strData) {

        clsTeamsRequest clsTeamsRequest = new clsTeamsRequest();
        clsTeamsRequest.type = "MessageCard";
        clsTeamsRequest.context = "http://schema.org/extensions";
        clsTeamsRequest.title = "";
        clsTeamsRequest.themeColor = "EB6663";
        clsTeamsRequest.summary = "Branded App Crash";
        clsTeamsRequest.sections = new ArrayList<>();

        clsTeamsRequest.SectionsBean section = new clsTeamsRequest.SectionsBean();
        section.activityTitle = PrineVelApplication.appContext.getResources().getString(R.string.app_name);
        section.activitySubtitle = "Local Crashes";
        section.activityImage ="https://square-postoffice-production.s3.amazonaws.com/images/3jzJzYYXWZ5XpaJ7uQigLyoENe4U6PHK.png";

        section.facts = new ArrayList<>();

        // Create section facts and add values to it
        clsTeamsRequest.SectionsBean.FactsBean errorFact = new clsTeamsRequest.SectionsBean.FactsBean();
        errorFact.name = "Error :";
        errorFact.value = strData;

        clsTeamsRequest.SectionsBean.FactsBean timeFact = new clsTeamsRequest.SectionsBean.FactsBean();
        timeFact.name = "Time";
        timeFact.value = CommonFunctions.convertDateToString("yyyy-MM-dd h:mm a", new Date());

        clsTeamsRequest.SectionsBean.FactsBean businessFact = new clsTeamsRequest.SectionsBean.FactsBean();
        businessFact.name = "BusinessId :";
        businessFact.value = String.valueOf(CommonFunctions.getBusinessID());


        clsTeamsRequest.SectionsBean.FactsBean userFact = new clsTeamsRequest.SectionsBean.FactsBean();
        userFact.name ="UserId";
        // Falls back to the stored user id when the in-memory one is 0 or negative, for example
        // before the login result has loaded.
        long  lUserId = CommonFunctions.objLoginUser.UserID;
        if(lUserId<=0)
            lUserId = CommonFunctions.getLoggedInUserID(PrineVelApplication.appContext);
        userFact.value = String.valueOf(lUserId);

        clsTeamsRequest.SectionsBean.FactsBean deviceFact = new clsTeamsRequest.SectionsBean.FactsBean();
        deviceFact.name = "Device Info";
        deviceFact.value = CommonFunctions.getDeviceName();

        clsTeamsRequest.SectionsBean.FactsBean appVersion = new clsTeamsRequest.SectionsBean.FactsBean();
        appVersion.name = "App Version.";
        appVersion.value = "3.6";

        section.facts.add(errorFact);
        section.facts.add(timeFact);
        section.facts.add(businessFact);
        section.facts.add(userFact);
        section.facts.add(deviceFact);
        section.facts.add(appVersion);

        section.markdown = true;
        //add sections to card
        clsTeamsRequest.sections.add(section);

        // Send card to channel
        postToTeams(LOCAL_CRASH, clsTeamsRequest);

    }

    /*
      Post call
     */
    public static void postToTeams(String endpoint, clsTeamsRequest clsTeamsRequest) {
        try {
            // disableHtmlEscaping keeps characters such as < and = literal in crash text.
            // serializeNulls writes unset fields as null, for example activitySubtitle on the
            // location card. Pretty printing only adds whitespace.
            Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().serializeNulls().create();
            // The @SerializedName annotations make type and context appear as "@type" and
            // "@context" in the JSON.
            String json = gson.toJson(clsTeamsRequest, clsTeamsRequest.getClass());
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            Request request = new Request.Builder()
                    .url(endpoint)
                    .post(RequestBody.create(MEDIA_TYPE, json))
                    .build();

            // execute blocks until the endpoint answers. Only the status code is logged.
            Response response = PrineVelApplication.getOkHttpClient().newCall(request).execute();
            if(response !=null)
                AppLogs.e(TAG,String.valueOf(response.code()));
            // Closing the response releases the connection. Network and other failures land in the
            // catch and are printed, so callers get no signal that the post failed.
            response.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Mirrors the MessageCard JSON body. Gson writes each public field under its own name, except
     * the two annotated fields.
     */
    public static class clsTeamsRequest {

        @SerializedName("@type")
        public String type;
        @SerializedName("@context")
        public String context;
        public String title;
        public String themeColor;
        public String summary;
        public List<SectionsBean> sections;


        public static class SectionsBean {

            public String activitySubtitle;
            public String activityTitle;

            public String activityImage;
            public boolean markdown;
            public List<FactsBean> facts;

            /**
             * One name/value pair, shown as a row of the card section.
             */
            public static class FactsBean {

                public String name;
                public String value;


            }
        }



    }
}
