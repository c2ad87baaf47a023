/*
 * Debug helper for the tax record model. It prints a fixed sample, validates it with org.json, and
 * logs at error level the IndividualIncomeTax that Gson builds, whose createtim is kept as an
 * object.
 */
package com.valtevio.jobmanage.hars.taxreport.beans;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxJsonDemo {
    /**
     * Prints a fixed sample JSON string, then logs the result of parsing it into
     * IndividualIncomeTax with Gson.
     */
    public static void print(){
        try{

            // In this sample, createtim is a nested object, while month and years are strings.
            String json =  "{\"allSize\":0,\"createtim\":{\"date\":24,\"day\":1,\"hours\":20," +
                    "\"minutes\":6,\"month\":1,\"seconds\":34,\"time\":1582545994000,\"timezoneOffset\":-480," +
                    "\"year\":120},\"declaredtax\":342,\"fromIndex\":0,\"id\":11,\"idstr\":\"\",\"income\":34," +
                    "\"month\":\"09\",\"orderby\":\"\",\"page\":1,\"paymoney\":4,\"rows\":10,\"socialmoney\":433," +
                    "\"specialadditional\":53.65,\"staffname\":\"张三\",\"toIndex\":10,\"useraccount\":\"zhangsan\"," +
                    "\"withholding\":\"rsfrwe\",\"years\":\"2019\"}";
            System.out.println(json);
            // Building the JSONObject makes malformed text fail with JSONException, which is
            // caught. Gson's own parse exceptions are unchecked and not caught here.
            new JSONObject(json);
            Gson gson = new Gson();
            // This TypeToken's Type is discarded. fromJson below takes the concrete class, which
            // needs no type token.
            new TypeToken<IndividualIncomeTax>(){}.getType();
            Log.e("print: ", gson.fromJson(json, IndividualIncomeTax.class).toString());
        }catch (JSONException e){
            // Sends the trace to standard error, and the method returns without logging.
            e.printStackTrace();
        }
    }
}
