/*
 * Robolectric tests of the two message cards SendMailService posts to webhooks. The crash card is
 * not sent directly: sendCrashMail enqueues work, the shadow in @Config records it, and the test
 * runs it by passing the recorded intent to a created service. The location card is posted by a
 * direct call. Both tests then read the newest card with a GET to the webhook listing and find
 * named facts in its first section.
 */
package com.prinevel;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Job 18: the crash and location cards of SendMailService reach the stand-in's webhooks. The
 * crash card goes through the work that sendCrashMail enqueues, run by the service.
 */
@Config(shadows = Home.EnqueuedWork.class)
public class WebhookCardsJobTest extends BackendTestBase {

    @Test
    public void crashMailPostsAMessageCardWithTheError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Home.EnqueuedWork.record();
        SendMailService.sendCrashMail(context, "TaskGetAddress");

        // Exactly one piece of work must have been enqueued, and that is the one run next.
        assertEquals(1, Home.EnqueuedWork.intents.size());
        SendMailService service = Robolectric.buildService(SendMailService.class).create().get();
        service.onHandleWork(Home.EnqueuedWork.intents.get(0));

        JsonObject card = lastCard("crash");
        assertEquals("MessageCard", card.get("@type").getAsString());
        JsonObject error = fact(card, "Error :");
        assertEquals("TaskGetAddress", error.get("value").getAsString());
    }

    @Test
    public void locationInfoPostsAMessageCardWithTheSavedCity() throws Exception {
        // These static coordinates and the saved city are set before posting, so the card can
        // carry them.
        CommonFunctions.Lattitude = 43.6532;
        CommonFunctions.Longtitude = -79.3832;
        CommonFunctions.saveCityCountry(RuntimeEnvironment.getApplication(), "Toronto, ON", 1, true);
        SendMailService.postLocationInfoToTeams("43.6532, -79.3832");

        JsonObject card = lastCard("location");
        assertEquals("MessageCard", card.get("@type").getAsString());
        assertEquals("Location Data : 43.6532, -79.3832",
                card.getAsJsonArray("sections").get(0).getAsJsonObject().get("activityTitle").getAsString());
        // The fact's value is itself a JSON string, so it is parsed a second time.
        JsonObject location = JsonParser.parseString(fact(card, "Location Info.").get("value").getAsString()).getAsJsonObject();
        assertEquals("Toronto, ON", location.get("cityName").getAsString());
        assertEquals(2, location.get("countryId").getAsInt());
    }

    /** GET /webhook/<name> lists the cards that came in. */
    private static JsonObject lastCard(String name) throws Exception {
        // The response is closed by try-with-resources after its body is read.
        Request request = new Request.Builder().url("http://localhost:8089/webhook/" + name).build();
        try (Response response = PrineVelApplication.getOkHttpClient().newCall(request).execute()) {
            JsonArray cards = JsonParser.parseString(response.body().string()).getAsJsonArray();
            // The last element is the newest card. An empty list makes the index -1 and the get
            // call throws.
            return cards.get(cards.size() - 1).getAsJsonObject();
        }
    }

    private static JsonObject fact(JsonObject card, String name) {
        // Only the facts of section 0 are searched, and the first one with a matching name is
        // returned. If none matches, the AssertionError includes the whole card.
        for (Object fact : card.getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("facts")) {
            if (((JsonObject) fact).get("name").getAsString().equals(name))
                return (JsonObject) fact;
        }
        throw new AssertionError("no fact " + name + " in " + card);
    }
}
