/*
 * Loads, edits and submits one user's yearly income-tax records for a report screen, kept as
 * twelve monthly slots in an array shared with the calling activity. getdata posts the account and
 * year, fills each slot from the response's mapData, marks months listed in notSaved as unsaved,
 * and stores the bracket table and the finished flag. calculateAllTax and calculateAllSubmittax
 * total the slots, and isNeedCaculate compares the two totals. saveMonthData sends one slot;
 * saveAllData sends all twelve plus a yearly summary. Amounts travel AES-encrypted and then
 * URL-encoded, and decrypt reverses that. Every UI callback casts the context to
 * TaxReportActivity.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.hars.taxreport.beans.IndividualIncomeTax;
import com.valtevio.jobmanage.hars.taxreport.beans.StaffYearSettle;
import com.valtevio.jobmanage.hars.taxreport.beans.TaxAlgorithm;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.AESKey;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxPresenter {

    /**
     * Two-digit month keys; index i holds month i+1. getdata uses them as mapData keys, and
     * saveAllData uses them as the month of placeholder records for empty slots.
     */
    public static final String[] taxAdaptermoths = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    private Context context;
    /**
     * Quick deduction and rate of the last matched bracket. calculateAllTax resets both on every
     * call, so between calls they only hold the previous result.
     */
    private double theNeWDeduction = 0.00;
    private double taxrate = 0.03;
    /**
     * Bracket table, replaced wholesale by getdata's success response and read only by
     * calculateAllTax.
     */
    private List<TaxAlgorithm> taxAlgs = new ArrayList<>();//税率数据
    /**
     * One slot per month, each holding up to two income records (TaxBean1, TaxBean2) and an isSave
     * flag. Every loop dereferences each slot, so no slot may be null.
     */
    private TaxBean2[] TaxBean2array = new TaxBean2[12];
    /**
     * Server's finished flag from the last getdata response. Both save requests send it back
     * unchanged, and it is 0 until getdata succeeds.
     */
    private int finished;

    /**
     * Keeps the caller's array itself rather than a copy, so changes made here are seen by the
     * activity and the reverse. saveAllData indexes taxAdaptermoths by slot, so the array must not
     * have more than twelve entries.
     */
    public TaxPresenter(Context context, TaxBean2[] todayTasks) {
        this.context = context;
        this.TaxBean2array = todayTasks;
    }

    /**
     * Starts the asynchronous load for the given year. Results reach the activity through
     * callbacks, not through a return value.
     */
    public void getTaxData(int years, String str) {
        getdata(years + "");
    }

    /**
     * Posts all months plus the yearly summary. The outcome is reported only through toasts and
     * activity callbacks.
     */
    public void submit(String year) {
        saveAllData(year);
    }

    /**
     * Outcome of saveMonthData: success for code 100000, fail for any other code, error on a
     * network failure. None of them is called when the response is not valid JSON or has no code.
     */
    public interface SaveMothLisener {
        void saveMothSuccess();

        void saveMothFail();

        void saveMothError();
    }

    //查看全年是否已经保存
    public boolean checkIsSave() {
        // Returns false at the first unsaved month, and true only when every slot has isSave set.
        for (int i = 0; i < TaxBean2array.length; i++) {
            if (!TaxBean2array[i].isSave) {
                return false;
            }
        }
        return true;
    }

    //计算全年预扣预缴税额
    public double calculateAllTax() throws Exception {
        double allIncome = 0.00;
        double allSocialSecurity = 0.00;
        double allSpecialExpenseDeductions = 0.00;
        // Each month adds both of its records when they are present. A null record adds nothing,
        // so a month with neither record contributes zero.
        for (int i = 0; i < TaxBean2array.length; i++) {
            if (TaxBean2array[i].getTaxBean1() != null) {
                allIncome += TaxBean2array[i].getTaxBean1().getIncome();//收入
                allSocialSecurity += (TaxBean2array[i].getTaxBean1().getSocialSecurity());//社保
                allSpecialExpenseDeductions += TaxBean2array[i].getTaxBean1().getSpecialExpenseDeductions();//专扣专涉

            }
            if (TaxBean2array[i].getTaxBean2() != null) {
                allIncome += TaxBean2array[i].getTaxBean2().getIncome();//收入
                allSocialSecurity += TaxBean2array[i].getTaxBean2().getSocialSecurity();//社保
                allSpecialExpenseDeductions += TaxBean2array[i].getTaxBean2().getSpecialExpenseDeductions();//专扣专涉
            }
        }

        // Every bracket is checked, and a later match overwrites an earlier one. If none matches,
        // rate and deduction stay at 0.03 and 0.00, which are reset on every call. While taxAlgs
        // is still empty, these values are used.
        taxrate = 0.03;
        theNeWDeduction = 0.00;
        for (int i = 0; i < taxAlgs.size(); i++) {
            // Limits, rate and deduction arrive as strings and are parsed here. A non-numeric
            // value throws NumberFormatException out of this method.
            double lowerLimit = Double.valueOf(taxAlgs.get(i).getLowerlimit());
            double untstripling = Double.valueOf(taxAlgs.get(i).getUpperlimit());

            // Taxable income is summed income less social security, special deductions and a fixed
            // 60000 allowance; for example, 150000 − 20000 − 10000 − 60000 = 60000.
            double tempAccountTaxableIncome = allIncome - allSocialSecurity - allSpecialExpenseDeductions - 60000;
            // The lower bound is exclusive and the upper inclusive, so a value exactly on a limit
            // falls in the lower bracket.
            if (tempAccountTaxableIncome > Double.valueOf(lowerLimit) && tempAccountTaxableIncome <= Double.valueOf(untstripling)) {
                theNeWDeduction = Double.valueOf(taxAlgs.get(i).getQuickcalculation());
                taxrate = Double.valueOf(taxAlgs.get(i).getTaxrate());
            }
        }
        // The rate is applied first and the chosen deduction subtracted after. With 60000,
        // deduction 2520 and rate 0.1, the result is 60000 × 0.1 − 2520 = 3480.
        double temp = allIncome - allSocialSecurity - allSpecialExpenseDeductions - 60000;
        // Negative results are clamped to zero: a taxable amount of −10000 at the default 0.03
        // gives −300, which is returned as 0.
        return Math.max(0, temp * taxrate - theNeWDeduction);
    }

    //计算全年申报税额
    public double calculateAllSubmittax() {
        double allSubmitTax = 0.00;
        // Sums the declared tax of every present record across all months. With no records at all,
        // the total is 0.00.
        for (int i = 0; i < TaxBean2array.length; i++) {
            if (TaxBean2array[i].getTaxBean1() != null) {
                allSubmitTax += TaxBean2array[i].getTaxBean1().getSubmittax();//个税
            }
            if (TaxBean2array[i].getTaxBean2() != null) {
                allSubmitTax += TaxBean2array[i].getTaxBean2().getSubmittax();//个税
            }
        }
        return allSubmitTax;
    }

    /**
     * Decides whether year-end settlement applies; saveAllData sends the answer as issettle. The
     * income total is recomputed here only to apply the 120000 threshold before the tax
     * comparison.
     */
    public boolean isNeedCaculate() {
        double allIncome = 0.00;
        double allSocialSecurity = 0.00;
        double allSpecialExpenseDeductions = 0.00;
        for (int i = 0; i < TaxBean2array.length; i++) {
            if (TaxBean2array[i].getTaxBean1() != null) {
                allIncome += TaxBean2array[i].getTaxBean1().getIncome();//收入
                allSocialSecurity += (TaxBean2array[i].getTaxBean1().getSocialSecurity());//社保
                allSpecialExpenseDeductions += TaxBean2array[i].getTaxBean1().getSpecialExpenseDeductions();//专扣专涉

            }
            if (TaxBean2array[i].getTaxBean2() != null) {
                allIncome += TaxBean2array[i].getTaxBean2().getIncome();//收入
                allSocialSecurity += TaxBean2array[i].getTaxBean2().getSocialSecurity();//社保
                allSpecialExpenseDeductions += TaxBean2array[i].getTaxBean2().getSpecialExpenseDeductions();//专扣专涉
            }
        }
        // With total income below 120000, no settlement is needed whatever the tax figures are.
        if (allIncome < 120000) {
            return false;
        }
        try {
            double needTax = calculateAllTax();
            double submitTax = calculateAllSubmittax();
            // Settlement is needed only when expected tax exceeds declared tax by at least 400.
            // For example, 3480 expected against 3200 declared leaves 280 and returns false, while
            // against 3000 it leaves 480 and returns true.
            if (needTax - submitTax < 400) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends the account from the stored login together with the year. The progress dialog shown
     * below is cancelled in both onFailure and onSuccess.
     */
    public void getdata(String years) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(context);
        String useraccount = userBean.account;
        params.put("useraccount", useraccount);
        params.put("years", years);
        Log.e("getdata: ", params.getParamString());
        mAbHttpUtil.setTimeout(6000);

        ((TaxReportActivity) context).showProgressDialog(context, "正在获取数据", true);
        mAbHttpUtil.post("https://tax.example/IndividualIncomeTaxInterface/getDataByCondi", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int arg0, String arg1, Throwable arg2) {
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                        ((TaxReportActivity) context).cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String jsonStr) {
                        Toast.makeText(context, "获取成功", Toast.LENGTH_SHORT).show();
                        ((TaxReportActivity) context).cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // Every rtn member is read with a throwing getter, so a missing one
                            // raises JSONException and skips the rest of this handler, including
                            // setDataToView.
                            JSONArray jsonArray = jsonObject.getJSONObject("rtn").getJSONArray("notSaved");
                            JSONArray taxAlgJSONArray = jsonObject.getJSONObject("rtn").getJSONArray("taxAlg");
                            JSONObject mapData = jsonObject.getJSONObject("rtn").getJSONObject("mapData");
                            // A value of 0 switches the activity to its not-finished state, and
                            // any other value switches it to finished.
                            finished = jsonObject.getJSONObject("rtn").getInt("finished");
                            if (finished == 0) {
                                ((TaxReportActivity) context).setNotOver();
                            } else {
                                ((TaxReportActivity) context).setOver();
                            }
                            JSONObject yearSettle = jsonObject.getJSONObject("rtn").getJSONObject("yearSettle");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<TaxAlgorithm>>() {
                            }.getType();
                            Type type2 = new TypeToken<StaffYearSettle>() {
                            }.getType();
                            // Replaces the table that calculateAllTax reads, so any tax
                            // calculation made before this point uses the default rate.
                            taxAlgs = gson.fromJson(taxAlgJSONArray.toString(), type);
                            StaffYearSettle staffYearSettle = gson.fromJson(yearSettle.toString(), StaffYearSettle.class);
                            // Stored totals are decrypted before display, and a value that fails
                            // to decrypt is shown as 0.
                            if (staffYearSettle != null) {
                                ((TaxReportActivity) context).setCaculateResult(decrypt(staffYearSettle.getActaxpayable()) + "", decrypt(staffYearSettle.getAcdeclaredtax()) + "", staffYearSettle.getIssettle());
                            }


                            Type type1 = new TypeToken<IndividualIncomeTax>() {
                            }.getType();
                            // The presence of the January key is taken to mean the year has been
                            // imported. All twelve month keys are then read, so a later missing
                            // month throws and stops the loop part-way.
                            if (mapData.has("01")) {
                                for (int i = 1; i < 13; i++) {
                                    JSONArray month = mapData.getJSONArray(taxAdaptermoths[i - 1]);
                                    // A month found in mapData starts out as saved; the notSaved
                                    // pass below can clear this flag again.
                                    TaxBean2array[i - 1].isSave = true;
                                    for (int j = 0; j < month.length(); j++) {
                                        IndividualIncomeTax person = gson.fromJson(month.getJSONObject(j).toString(), IndividualIncomeTax.class);
                                        TaxBean tempBean = changeBeanToTaxBean(years, taxAdaptermoths[i - 1], person);
                                        // The first record of a month goes into TaxBean1 and
                                        // clears TaxBean2, and each later record goes into
                                        // TaxBean2, so with three records the third replaces the
                                        // second. A month with an empty array keeps the beans it
                                        // already had.
                                        if (j == 0) {
                                            TaxBean2array[i - 1].setTaxBean1(tempBean);
                                            TaxBean2array[i - 1].setTaxBean2(null);
                                        } else {
                                            TaxBean2array[i - 1].setTaxBean2(tempBean);
                                        }
                                        // A record whose obligor is the _无_ marker empties the
                                        // whole month, dropping any record read before it, while
                                        // the month stays saved.
                                        if (tempBean.getObligor().equals("_无_")) {
                                            TaxBean2array[i - 1].setTaxBean1(null);
                                            TaxBean2array[i - 1].setTaxBean2(null);
                                            TaxBean2array[i - 1].isSave = true;
                                        }

                                    }
                                }
                            } else {
                                //未导入
                                for (int i = 1; i < 13; i++) {
                                    // When nothing has been imported, every month is emptied and
                                    // marked unsaved.
                                    TaxBean2array[i - 1].isSave = false;
                                    TaxBean2array[i - 1].setTaxBean2(null);
                                    TaxBean2array[i - 1].setTaxBean1(null);
                                }
                            }
                            // notSaved holds month numbers 1 to 12, mapped to slot number − 1. It
                            // runs after the mapData pass, so it overrides the saved flags set
                            // there, and a value of 0 or 13 would throw
                            // ArrayIndexOutOfBoundsException.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TaxBean2array[jsonArray.getInt(i) - 1].isSave = false;
                            }
                            //设置数据
                            ((TaxReportActivity) context).setDataToView(TaxBean2array, Integer.valueOf(years));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * Turns one server record into a TaxBean. A null record, or one withheld by _无_, becomes a
     * placeholder holding only year, month and the marker. Otherwise each amount is decrypted and
     * parsed as a double: a failed decryption yields 0.0, and non-numeric plaintext throws
     * NumberFormatException to the caller.
     */
    private TaxBean changeBeanToTaxBean(String years, String month, IndividualIncomeTax person) throws Exception {
        TaxBean taxBean = new TaxBean();
        if (person == null || person.getWithholding().equals("_无_")) {
            taxBean.setYear(years);
            taxBean.setObligor("_无_");
            taxBean.setMoth(month);
        } else {
            taxBean.setObligor(person.getWithholding());
            taxBean.setSpecialExpenseDeductions(Double.valueOf(decrypt(person.getSpecialadditional())));
            taxBean.setSubmittax(Double.valueOf(decrypt(person.getDeclaredtax())));
            taxBean.setPayrollDeductions(Double.valueOf(decrypt(person.getPaymoney())));
            taxBean.setSocialSecurity(Double.valueOf(decrypt(person.getSocialmoney())));
            taxBean.setIncome(Double.valueOf(decrypt(person.getIncome())));
            // In this branch, year and month come from the record itself rather than from the
            // arguments.
            taxBean.setYear(person.getYears());
            taxBean.setMoth(person.getMonth());
        }
        return taxBean;
    }

    /**
     * 保存全年信息
     *
     * @param years
     */
    public void saveAllData(final String years) {
        JSONArray list = new JSONArray();
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(context);
        params.put("useraccount", userBean.account);
        params.put("year", years);
        // Echoes finished from the last getdata; before any load it is 0.
        params.put("finished", finished);

        JSONObject jsonObjectSettle = new JSONObject();
        try {
            jsonObjectSettle.put("useraccount", userBean.account);
            jsonObjectSettle.put("years", years);
            // issettle is 是 or 否 according to isNeedCaculate. Both totals are encrypted as their
            // String.valueOf text (for example 3480.0) and then URL-encoded, the reverse of what
            // decrypt does.
            if (isNeedCaculate()) {
                jsonObjectSettle.put("issettle", "是");
            } else {
                jsonObjectSettle.put("issettle", "否");
            }
            jsonObjectSettle.put("actaxpayable", URLEncoder.encode(AESKey.getInstance().encrypt(String.valueOf(calculateAllTax())), "UTF-8"));
            jsonObjectSettle.put("acdeclaredtax", URLEncoder.encode(AESKey.getInstance().encrypt(String.valueOf(calculateAllSubmittax())), "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("jsonYearSettle", jsonObjectSettle.toString());
        // Each month contributes one record per present bean, or a single _无_ placeholder when
        // both beans are null, so jsonStr carries between 12 and 24 records for twelve slots.
        for (int i = 0; i < TaxBean2array.length; i++) {
            TaxBean2 people = TaxBean2array[i];
            if (people.getTaxBean1() != null) {
                list.put(putparams(people.getTaxBean1(), userBean.account, userBean.name));
            }
            if (people.getTaxBean2() != null) {
                list.put(putparams(people.getTaxBean2(), userBean.account, userBean.name));
            }
            if (people.getTaxBean2() == null && people.getTaxBean1() == null) {
                TaxBean bean = new TaxBean();
                bean.setObligor("_无_");
                bean.setYear(years);
                bean.setMoth(taxAdaptermoths[i]);
                list.put(putparams(bean, userBean.account, userBean.name));
            }

        }
        params.put("jsonStr", list.toString());
        mAbHttpUtil.setTimeout(6000);
        ((TaxReportActivity) context).showProgressDialog(context, "正在获取数据", true);
        mAbHttpUtil.post("https://tax.example/IndividualIncomeTaxInterface/saveAllData", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ((TaxReportActivity) context).cancelProgressDialog();
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                ((TaxReportActivity) context).cancelProgressDialog();
                try {

                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // Only code 100000 counts as success: every month is then marked saved, and
                    // the activity refreshes and switches to finished. Any other code shows the
                    // server's message and leaves the flags unchanged.
                    if (code == 100000) {
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();

                        for (int i = 0; i < TaxBean2array.length; i++) {
                            TaxBean2array[i].isSave = true;
                        }

                        ((TaxReportActivity) context).notifyAdapter();
                        ((TaxReportActivity) context).setOver();
                    } else {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

        });

    }

    /**
     * 保存月工资信息
     *
     * @param years
     */
    public void saveMonthData(final TaxBean2 bean2, final String years, final String month, final SaveMothLisener saveMothLisener) {
        JSONArray list = new JSONArray();
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(context);
        // Unlike saveAllData, no top-level account or year is sent; they travel only inside each
        // record.
        params.put("finished", finished);

        if (bean2.getTaxBean1() != null) {
            list.put(putparams(bean2.getTaxBean1(), userBean.account, userBean.name));
        }
        if (bean2.getTaxBean2() != null) {
            list.put(putparams(bean2.getTaxBean2(), userBean.account, userBean.name));
        }
        // An empty month is sent as one _无_ placeholder built from the year and month arguments.
        if (bean2.getTaxBean2() == null && bean2.getTaxBean1() == null) {
            TaxBean bean = new TaxBean();
            bean.setObligor("_无_");
            bean.setYear(years);
            bean.setMoth(month);
            list.put(putparams(bean, userBean.account, userBean.name));
        }
        params.put("jsonStr", list.toString());
        Log.e("saveMonthData: ", list.toString());
        mAbHttpUtil.setTimeout(6000);
        ((TaxReportActivity) context).showProgressDialog(context, "正在获取数据", true);
        mAbHttpUtil.post("https://tax.example/IndividualIncomeTaxInterface/saveMonthData", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                ((TaxReportActivity) context).cancelProgressDialog();
                // A network failure reports saveMothError after the dialog has been closed.
                saveMothLisener.saveMothError();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                ((TaxReportActivity) context).cancelProgressDialog();
                try {

                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 100000) {
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        saveMothLisener.saveMothSuccess();
                    } else {
                        saveMothLisener.saveMothFail();
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Builds one JSON record for the server. A placeholder carries withholding _无_, idstr radio
     * and every amount as an encrypted 0. A real record encrypts each amount's String.valueOf text
     * (for example 8000.0), and every encrypted value is then URL-encoded as UTF-8. On any
     * exception the stack trace is printed and null is returned in place of a record.
     */
    private JSONObject putparams(TaxBean taxBean, String useraccount, String namestr) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (taxBean.getObligor().equals("_无_")) {
                jsonObject.put("withholding", "_无_");
                jsonObject.put("idstr", "radio");
                jsonObject.put("useraccount", useraccount);
                jsonObject.put("years", taxBean.getYear());
                jsonObject.put("month", taxBean.getMoth());
                jsonObject.put("staffname", namestr);
                jsonObject.put("income", URLEncoder.encode(AESKey.getInstance().encrypt("0"), "UTF-8"));
                jsonObject.put("declaredtax", URLEncoder.encode(AESKey.getInstance().encrypt("0"), "UTF-8"));
                jsonObject.put("paymoney", URLEncoder.encode(AESKey.getInstance().encrypt("0"), "UTF-8"));
                jsonObject.put("socialmoney", URLEncoder.encode(AESKey.getInstance().encrypt("0"), "UTF-8"));
                jsonObject.put("specialadditional", URLEncoder.encode(AESKey.getInstance().encrypt("0"), "UTF-8"));
            } else {
                jsonObject.put("withholding", taxBean.getObligor());
                jsonObject.put("useraccount", useraccount);
                jsonObject.put("years", taxBean.getYear());
                jsonObject.put("month", taxBean.getMoth());
                jsonObject.put("staffname", namestr);
                jsonObject.put("income", URLEncoder.encode(AESKey.getInstance().encrypt(String.valueOf(taxBean.getIncome())), "UTF-8"));
                jsonObject.put("declaredtax", URLEncoder.encode(AESKey.getInstance().encrypt(String.valueOf(taxBean.getSubmittax())), "UTF-8"));
                jsonObject.put("paymoney", URLEncoder.encode(AESKey.getInstance().encrypt(String.valueOf(taxBean.getPayrollDeductions())), "UTF-8"));
                jsonObject.put("socialmoney", URLEncoder.encode(AESKey.getInstance().encrypt(String.valueOf(taxBean.getSocialSecurity())), "UTF-8"));
                jsonObject.put("specialadditional", URLEncoder.encode(AESKey.getInstance().encrypt(String.valueOf(taxBean.getSpecialExpenseDeductions())), "UTF-8"));
            }
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // URL-decodes and AES-decrypts a value; yields "0" on failure
    public String decrypt(String pas) {
        String passwd = "";
        try {
            // URL-decoding comes before decryption, mirroring the encrypt-then-encode order used
            // in putparams and saveAllData.
            String newpas = URLDecoder.decode(pas, "UTF-8");
            passwd = AESKey.getInstance().decrypt(newpas);
        } catch (Exception e1) {
            e1.printStackTrace();
            passwd = "0";
        }
        return passwd;
    }
}
