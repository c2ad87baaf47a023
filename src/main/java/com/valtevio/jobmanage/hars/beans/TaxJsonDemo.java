/*
 * Debug routine that prints a fixed sample tax record, checks that it parses with org.json, then
 * reads it with Gson into this package's IndividualIncomeTax and logs the result at error level.
 * Only JSONException is caught; anything else propagates to the caller.
 */
package com.valtevio.jobmanage.hars.beans;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxJsonDemo {
    public static void print() {
        try {
            // A single-line sample in which createtim is a nested object while month and years are
            // strings.
            String jsonStr = "{\"allSize\":0,\"createtim\":{\"date\":24,\"day\":1,\"hours\":20,\"minutes\":6,\"month\":1,\"seconds\":34,\"time\":1582545994000,\"timezoneOffset\":-480,\"year\":120},\"declaredtax\":342,\"fromIndex\":0,\"id\":11,\"idstr\":\"\",\"income\":34,\"month\":\"09\",\"orderby\":\"\",\"page\":1,\"paymoney\":4,\"rows\":10,\"socialmoney\":433,\"specialadditional\":53.65,\"staffname\":\"张三\",\"toIndex\":10,\"useraccount\":\"zhangsan\",\"withholding\":\"rsfrwe\",\"years\":\"2019\"}";
            System.out.println(jsonStr);
            // Parsed only so that malformed JSON throws JSONException; the resulting object is
            // discarded.
            new JSONObject(jsonStr);
            Gson gson = new Gson();
            // This TypeToken's Type is built and discarded; the fromJson call below does not use
            // it.
            new TypeToken<IndividualIncomeTax<Date>>() { }.getType();
            // Deserialized through the raw class. Gson's errors are unchecked and are not caught
            // here.
            IndividualIncomeTax JsonToIndividualIncomeTax = gson.fromJson(jsonStr, IndividualIncomeTax.class);
            // IndividualIncomeTax has no toString override, so this logs the default object
            // identity.
            Log.e( "print: ", JsonToIndividualIncomeTax.toString() );
        } catch (JSONException e) {
            // Sends the trace to standard error; the method then returns normally.
            e.printStackTrace();
        }
    }
}
