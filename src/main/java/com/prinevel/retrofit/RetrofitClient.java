package com.prinevel.retrofit;

import com.prinevel.PrineVelApplication;
import com.prinevel.R;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the ApiInterface for each of the back end's services. The base URLs are the url_*
 * settings; the okhttp client is the application's, which adds CommonFunctions.COOKIE to every
 * request when it is sent.
 */
public class RetrofitClient {

    /**
     * JSON service. The API name and body are not used; they name the call where it is made.
     */
    public static ApiInterface createServiceRest(String apiName, Object body) {
        return create(R.string.url_rest, GsonConverterFactory.create(PrineVelApplication.getGsonInstance()));
    }

    /**
     * SOAP service (UserLogin). The annotation strategy lets UserLoginRequest write an empty
     * TokenID as xsi:nil.
     */
    public static ApiInterface createServiceSoapBaseURLWithoutASMX(String apiName, Object body) {
        // Non-strict, so answer elements that the classes don't declare are skipped instead of
        // failing the call.
        return create(R.string.url_soap, SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())));
    }

    public static ApiInterface createServiceUber(String apiName) {
        return create(R.string.url_uber, GsonConverterFactory.create(PrineVelApplication.getGsonInstance()));
    }

    /**
     * A new Retrofit and proxy are built on every call and nothing is cached, so keep the instance
     * for several calls. Retrofit requires each url_* value to end with '/', or build() throws.
     */
    private static ApiInterface create(int baseUrl, Converter.Factory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(PrineVelApplication.appContext.getString(baseUrl))
                .client(PrineVelApplication.getOkHttpClient())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
