/*
 * Shows one month's pay slip for an account. On every start it posts the account, the month and
 * the password (plus isTrue=yes when the isFace extra is set) to the salary service while a
 * non-cancelable progress dialog is shown, then hands the JSON reply to parsjson2. A successful
 * reply is turned into a key-to-string map and shown by ShenzhenFragment in R.id.wages_fragment. A
 * second request, made through initWage, loads the slip's confirmation record into wageBean and
 * decides whether the confirm button is visible. Picking a past or current month stores it in
 * month and reloads; confirming sends the record id back to mark the slip verified.
 */
package com.valtevio.jobmanage.wage;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.SalaryRecordBean;
import com.valtevio.jobmanage.data.WageBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.wage.fragment.BaodingFragment;
import com.valtevio.jobmanage.wage.fragment.HeadquartersFragment;
import com.valtevio.jobmanage.wage.fragment.ShenzhenFragment;
import com.valtevio.jobmanage.wage.fragment.ShijiazhuangFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 个人工资条详情
 *
 */
public class Payroll_detailsActivity extends BaseActivity implements View.OnClickListener {
    private AbHttpUtil mHttpUtil;
    private String account, pwd;
    /**
     * Fragment currently in R.id.wages_fragment, set only by fragmentChange, so that a "no data"
     * reply can remove it.
     */
    private Fragment fm;
    private TextView pay_month;
    private Button btn_wages_back, btn_submit;

    /**
     * Month in yyyy-MM form, sent as YearMonth and ym; set by findView and by the picker, and read
     * again each time a request is built.
     */
    private String month;
    /**
     * Holds a single map built by parsjson2 from the reply's object, and is handed to
     * ShenzhenFragment.
     */
    private List<LinkedHashMap<String, Object>> mapList;
    private TextView txt_point;
    private ProgressDialog mProgressDialog;
    /**
     * When true, loadDate adds isTrue=yes to the salary request.
     */
    private boolean isFace = false;
    /**
     * Recreated on every loadDate; only parsjson fills it, and the bean-based fragments display
     * it.
     */
    private SalaryRecordBean bean;
    /**
     * Layout selector parsed from the record's iflag; judgementFlag maps 1 to 4 to a fragment.
     */
    private int flag;
      
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payroll_details);

        // Both extras are sent as request parameters by loadDate; they must be set before onStart
        // runs.
        pwd = getIntent().getStringExtra("pwd");
        account = getIntent().getStringExtra("account");
        isFace = getIntent().getBooleanExtra("isFace", false);
        
        findView();
    }
    
    @Override
    protected void onStart() {
        // The query runs on every start, so returning to the screen reloads the slip for the month
        // currently held in month.
        loadDate();
        super.onStart();
    }

    private void findView() {

        Calendar date = Calendar.getInstance();
        // Steps the calendar back one month; at month index 0, the lenient Calendar rolls the -1
        // to month 11 of the previous year.
        date.set(Calendar.MONTH, (date.get(Calendar.MONTH) - 1));
        java.util.Date d = date.getTime();
        String DateStr = sdfDate2(d.getTime());
        pay_month = (TextView) this.findViewById(R.id.pay_month);
        btn_wages_back = (Button) this.findViewById(R.id.btn_wages_back);
        btn_submit = (Button) this.findViewById(R.id.btn_submit);
        pay_month.setText(DateStr);

        pay_month.setOnClickListener(this);
        btn_wages_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        txt_point = (TextView) this.findViewById(R.id.txt_point);
        // month is read back from the label, so the first request uses exactly the text shown.
        month = pay_month.getText().toString();
    }
    
    // 0.账号或密码错误
    // 1.成功
    // 2.未查找到本月的工资信息
    private void loadDate() {
    	// Clearing wageBean stops the confirm dialog from acting on the previous month's record
    	// until initWage replaces it.
    	bean = new SalaryRecordBean();
    	wageBean = null;
		// Dismissed either by onFailure or at the end of parsjson2.
		showProgressDialog(this, "正在查询", false);
    	AbRequestParams params = new AbRequestParams();
    	mHttpUtil = AbHttpUtil.getInstance(this);
        params.put("UserAccount", account);
        params.put("YearMonth", month); 
        params.put("Password", pwd);
        if (isFace) {
        	params.put("isTrue", "yes");
		}
        mHttpUtil.post("https://hr.payroll.example//ImportSalaryController/getSalaryInfo",
        		params, new AbStringHttpResponseListener() {
            public void onStart() {
            }
             
            // A transport failure shows the server text, closes the dialog and leaves the screen.
            public void onFailure(int statusCode, String content,
                    Throwable error) {
                AbToastUtil.showToast(Payroll_detailsActivity.this, content);
                cancelProgressDialog();
                finish();
            }
             
            public void onSuccess(int statusCode, String content) {
                // 获取数据成功会调用这里
            	LogDog.e(content);
            	parsjson2(content);
            }

            public void onFinish() {
               
            }
        });
    }

    /**
     * Parses the salary reply. Codes 0 and 2 follow the comment above loadDate; a missing result
     * or any other code changes nothing but the dialog. Any exception, including a missing object
     * key, shows a toast and finishes the activity. The progress dialog is dismissed afterwards in
     * every case, because the catch does not rethrow.
     */
    protected void parsjson2(String content) {
    	try {
			JSONObject y = new JSONObject(content);
			if (!y.isNull("result")) {
				int result = y.getInt("result");
				switch (result) {
				case 0:
					AbToastUtil.showToast(Payroll_detailsActivity.this, "账号或密码错误!");
					finish();
					break;
				case 1:
					JSONObject object = y.getJSONObject("object");
					if (object!=null) {
						// An empty object hides the confirm button, and initWage is skipped;
						// otherwise initWage fetches the confirmation state in parallel with the
						// display below.
						if (object.length()==0) {
							btn_submit.setVisibility(View.GONE);
						} else {
						initWage();
						}
						mapList = new ArrayList<>();
						LinkedHashMap<String,Object>map= new LinkedHashMap<>();
						
						// Every key of the reply is copied as a string, so ShenzhenFragment
						// receives the reply's fields without a fixed schema.
						Iterator<String> itr = object.keys();
						while (itr.hasNext()) {
							String name = "";
							name = name + itr.next();
							
							// JSON null and values whose text is empty are both stored as "", so
							// the fragment never sees a null value.
							if (object.isNull(name)) {
								map.put(name, "");
								continue;
							}
							if (TextUtils.isEmpty(String.valueOf(object.get(name)))) {
								map.put(name, "");
								continue;
							}
								map.put(name, "" + object.get(name));
						}
						mapList.add(map);
						// The map replaces any fragment already shown and becomes fm.
						ShenzhenFragment shenzhenFragment = new ShenzhenFragment(mapList);
						fragmentChange(shenzhenFragment);
					}
					else {
						AbToastUtil.showToast(Payroll_detailsActivity.this, "未查找到当前月份工资信息!");
					}
					break;
				case 2:
					// Shows the notice and removes the previous month's slip, so stale figures do
					// not stay on screen.
					txt_point.setVisibility(View.VISIBLE);
					if (fm!=null) {
						getFragmentManager().beginTransaction().remove(fm).commit();
					}
					AbToastUtil.showToast(Payroll_detailsActivity.this, "未查找到本月的工资信息");
					break;
				default:
					break;
				}
			}
    	} catch (Exception e) {
    		AbToastUtil.showToast(Payroll_detailsActivity.this, "有一未知错误!");
			finish();
		}
    	cancelProgressDialog();
	}

	/**
	 * Chooses the fragment for flag: 1, 2 and 3 show bean in the Shijiazhuang, Headquarters and
	 * Baoding layouts, 4 shows mapList in ShenzhenFragment. Any other value leaves the current
	 * fragment in place.
	 */
	private void judgementFlag(){
    	switch (flag) {
		case 1:
			ShijiazhuangFragment shijiazhuangFragment = new ShijiazhuangFragment(bean);
			fragmentChange(shijiazhuangFragment);
			break;
		case 2:
			HeadquartersFragment headquartersFragment = new HeadquartersFragment(bean);
			fragmentChange(headquartersFragment);
			break;
		case 3:
			BaodingFragment baodingFragment = new BaodingFragment(bean);
			fragmentChange(baodingFragment);
			break;
		case 4:
			fragmentChange(new ShenzhenFragment(mapList));
			break;

		default:
			break;
		}
    }
    
    
    
    
    /**
     * Fills bean from the reply field by field, then picks the layout through iflag. Every
     * getString throws on a missing key, which lands in the outer catch (toast and finish).
     */
    protected void parsjson(String content) {

		try {
			JSONObject y = new JSONObject(content);
			if (!y.isNull("result")) {
				int result = y.getInt("result");
				switch (result) {
				case 0:
					AbToastUtil.showToast(Payroll_detailsActivity.this, "账号或密码错误!");
					finish();
					break;
				case 1:
					JSONObject object = y.getJSONObject("object");
					if (object!=null) {
						// iflag and salaryDate are stored as received; every other field goes
						// through dencode first.
						bean.setIflag(object.getString("iflag"));
						bean.setSalaryDate(object.getString("salaryDate"));
						bean.setStaffname(dencode(object.getString("staffname")));
						bean.setWorkerNO(dencode(object.getString("workerNO")));
						bean.setCgroup(dencode(object.getString("cgroup")));
						bean.setPostDistribution(dencode(object.getString("postDistribution")));
						bean.setPostName(dencode(object.getString("postName")));
						bean.setAdministration_lev(dencode(object.getString("administration_lev")));
						bean.setTechnical_lev(dencode(object.getString("technical_lev")));
						bean.setPay_lev(dencode(object.getString("pay_lev")));
						bean.setSmonth(dencode(object.getString("smonth")));
						bean.setBasepay(dencode(object.getString("basepay")));
						bean.setPostAllowance(dencode(object.getString("postAllowance")));
						bean.setAreaAllowance(dencode(object.getString("areaAllowance")));
						bean.setMgAllowance(dencode(object.getString("mgAllowance")));
						bean.setSeniorityPay(dencode(object.getString("seniorityPay")));
						bean.setMeritPay(dencode(object.getString("meritPay")));
						bean.setAttendanceDeduct(dencode(object.getString("attendanceDeduct")));
						bean.setOvertimeWage(dencode(object.getString("overtimeWage")));
						bean.setOtherSubsidy(dencode(object.getString("otherSubsidy")));
						bean.setOtherpay(dencode(object.getString("otherpay")));
						bean.setPayAmount(dencode(object.getString("payAmount")));
						bean.setPensionDeduction(dencode(object.getString("pensionDeduction")));
						bean.setTax(dencode(object.getString("TaxReportActivity")));
						bean.setTel(dencode(object.getString("tel")));
						bean.setExtraWeather(dencode(object.getString("extraWeather")));
						bean.setTravel(dencode(object.getString("travel")));
						bean.setClothing(dencode(object.getString("clothing")));
						bean.setOtherDeduction(dencode(object.getString("otherDeduction")));
						bean.setWage(dencode(object.getString("wage"))); 
						bean.setPayingAmount(dencode(object.getString("payingAmount")));
						bean.setSocial_comp(dencode(object.getString("social_comp")));
						bean.setBankAccount(dencode(object.getString("bankAccount")));
						bean.setBank(dencode(object.getString("bank")));
						bean.setNote(dencode(object.getString("note")));
						bean.setCompname(dencode(object.getString("compname")));
						bean.setIdentityID(dencode(object.getString("identityID")));
						bean.setCertificateAllowance(dencode(object.getString("certificateAllowance")));
						bean.setChareAllowance(dencode(object.getString("chareAllowance")));
						bean.setDirverAllowance(dencode(object.getString("dirverAllowance")));
						bean.setElectricity(dencode(object.getString("electricity")));
						bean.setFollowAllowance(dencode(object.getString("followAllowance")));
						bean.setOwner(dencode(object.getString("owner")));
						bean.setConfidential(dencode(object.getString("confidential")));
						bean.setSkillExamination(dencode(object.getString("skillExamination")));
						bean.setAttendanceTarget(dencode(object.getString("attendanceTarget")));
						bean.setAttendanceReal(dencode(object.getString("attendanceReal")));
						bean.setpHousing(dencode(object.getString("pHousing")));
						bean.setTaxAmount(dencode(object.getString("taxAmount")));
						bean.setcHousing(dencode(object.getString("cHousing")));
						bean.setpMail(dencode(object.getString("pMail")));
						
						// 以下字段可能不存在，缺失时忽略
						try {
							bean.setArea(dencode(object.getString("area")));
							bean.setPeopleType(dencode(object.getString("employeeType")));
							bean.setEmployeeAttributes(dencode(object.getString("employeeAttributes")));
							bean.setFixedSalary(dencode(object.getString("fixedSalary")));
							bean.setFloatingWage(dencode(object.getString("floatSalary")));
						} catch (Exception e) {
						}
						// A non-numeric iflag throws NumberFormatException, which the outer catch
						// turns into the error toast and finish.
						flag = Integer.parseInt(bean.getIflag());
						txt_point.setVisibility(View.GONE);
						judgementFlag();
					}
					else {
						AbToastUtil.showToast(Payroll_detailsActivity.this, "未查找到当前月份工资信息!");
					}
					break;
				case 2:
					txt_point.setVisibility(View.VISIBLE);
					if (fm!=null) {
						getFragmentManager().beginTransaction().remove(fm).commit();
					}
					AbToastUtil.showToast(Payroll_detailsActivity.this, "未查找到本月的工资信息");
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			AbToastUtil.showToast(Payroll_detailsActivity.this, "有一未知错误!");
			finish();
		}
	cancelProgressDialog();
		
    }
    
    /**
     * Records f in fm before replacing the container content, so that a later case 2 removes the
     * fragment that is really shown.
     */
    private void fragmentChange(Fragment f){
    	fm = f;
    	getFragmentManager().beginTransaction().replace(R.id.wages_fragment, f).commit();
    }

    /**
     * Formats epoch milliseconds as yyyy-MM, the form the server expects for YearMonth.
     */
    private String sdfDate2(long values) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM");
        return dateformat.format(values);
    }

    /**
     * Decrypts one field with the AESKey instance. Any failure is logged and yields "" instead of
     * throwing, so a single bad field does not abort the whole parse.
     */
    public String dencode(String source) {
		String string = "";

		try {
			AESKey daeskey = AESKey.getInstance();
			string = daeskey.decrypt(source);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
    
    
    //日期选择器
    private void onCreateDialog() {
        // 开始日期
        final Calendar startCalendar = Calendar.getInstance();
        // 当前日期
        final Calendar calendar = Calendar.getInstance();

        // Opens on the current year, month and day; the chosen day is ignored, and only year and
        // month are used.
        DatePickerDialog dialog = new DatePack(this, 3,
                new DatePickerDialog.OnDateSetListener() {
                     
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {

                        // 更新开始日期
                        startCalendar.set(Calendar.YEAR, year);// 设置开始日期
                        startCalendar.set(Calendar.MONTH, monthOfYear);// 设置开始日期

                        // Rejects later years, and later months within the current year; the
                        // current month itself is accepted.
                        if (year>calendar.get(Calendar.YEAR)) {
							AbToastUtil.showToast(Payroll_detailsActivity.this, "所选则年份过大!");
							return;
						}
                        if (year==calendar.get(Calendar.YEAR)) {
                        	if (monthOfYear>calendar.get(Calendar.MONTH)) {
                        		AbToastUtil.showToast(Payroll_detailsActivity.this, "所选则月份过大!");
                        		return;
                        	}
                        }
                        
                        // monthOfYear is zero-based here and is converted by getYearMonthString.
                        String str = getYearMonthString(year, monthOfYear);
                        if (TextUtils.isEmpty(str)) {
                            AbToastUtil.showToast(Payroll_detailsActivity.this, "月份参数错误");
                            return;
                        }
                        pay_month.setText("" + str);
                        month = str;
                        // Both the label and month are updated before reloading, so the new
                        // request and the display agree.
                        loadDate();
                        //更新界面
                    }
                }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();

    }

    /**
     * Turns the zero-based month into a two-digit month: monthOfYear 8 becomes 9 and gives
     * year-09, while 11 becomes 12 and gives year-12.
     */
    private String getYearMonthString(int year, int monthOfYear) {
        String temp = "";
        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10) {
            temp = year + "-0" + monthOfYear;
        }
        if (monthOfYear >= 10) {
            temp = year + "-" + monthOfYear;

        }
        return temp;
    }
    
    
   
    
	@Override
	public void onClick(View v) {

		// Views are matched by id. The month label opens the picker, back closes the screen, and
		// submit asks for confirmation.
		if (v.getId() == pay_month.getId()) {
			onCreateDialog();
		}
		if (v.getId() == btn_wages_back.getId()) {
			finish();
		}
		if (v.getId() == btn_submit.getId()) {
			backDialog("是否确认工资条无误?");
		}
		
	}

	/**
	 * A positive answer does nothing until initWage has loaded wageBean for the current month;
	 * after that it submits that record's id.
	 */
	private void backDialog(String str) {
		AbDialogUtil.showAlertDialog(this, "确认操作",str,
				new AbAlertDialogFragment.AbDialogOnClickListener() {
					public void onPositiveClick() {
						LogDog.e("onPositiveClick");
						if (wageBean == null) {
							return;
						}
						showWage(wageBean.getId());
					}
            
					public void onNegativeClick() {
						LogDog.e("onNegativeClick");
					}
        });
    }

	/**
	 * 提交工资条确认结果
	 * 
	 * @param id
	 */
	private void showWage(int id) {
		// Marks the record as confirmed by sending vs=是 with its id.
		AbRequestParams params = new AbRequestParams();
		params.put("id", id);
		params.put("vs", "是");
		AbHttpUtil mHttpUtil = AbHttpUtil.getInstance(this);

		// The timeout is 10000 ms, i.e. ten seconds.
		mHttpUtil.setTimeout(10000);
		mHttpUtil.get("https://hr.payroll.example/VerifyController/updateVerify", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							LogDog.e("判断是否弹出了工资条的提示:" + content);
							// Any successful response hides the confirm button without inspecting
							// content; a failure is only logged, so the button stays visible and
							// can be tapped again.
							btn_submit.setVisibility(View.GONE);
						} catch (Exception e) {
							LogDog.e(e.getLocalizedMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						LogDog.i("判断是否弹出了工资条的提示" + content);
					}

					@Override
					public void onFinish() {
					}

				});
	}
	
	/**
	 * Confirmation record for the displayed month. It is cleared by loadDate, filled by initWage,
	 * and read by backDialog.
	 */
	WageBean wageBean;
	/**
	 * 初始化工资条相关
	 */
	private void initWage(){
		AbRequestParams params = new AbRequestParams();
		params.put("useraccount", account);
		params.put("ym", month);
		AbHttpUtil mHttpUtil = AbHttpUtil.getInstance(this);

		mHttpUtil.setTimeout(10000);
		mHttpUtil.get("https://hr.payroll.example/VerifyController/getDataByParam", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					LogDog.e("判断是否弹出了工资条的提示:" + content);
					JSONObject root = new JSONObject(content);
					// An empty root means there is no record for this month, so there is nothing
					// to confirm.
					if (root.length()==0) {
						btn_submit.setVisibility(View.GONE);
						return;
					} 
					JSONObject jsonObject = root.getJSONObject("rows");
					Gson gson = new Gson();
					// The rows object is mapped by Gson onto WageBean; its id is what showWage
					// sends later.
					wageBean = gson.fromJson(jsonObject.toString(), new TypeToken<WageBean>() {
					}.getType());
					LogDog.e(wageBean);
					if (Objects.equals(wageBean.getVs(), "否")) {
						btn_submit.setVisibility(View.VISIBLE);
					} else {
						btn_submit.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					LogDog.e(e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.i("判断是否弹出了工资条的提示" + content);
			}

			@Override
			public void onFinish() {
			}

		});
	}

	
	/**
	 * Parses str with the given pattern. On a parse error it returns the current time instead of
	 * null, so callers always get a Date.
	 */
	public static Date strToDate(String patten, String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(patten);
		try {
			return sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new Date();
	}

	/**
	 * Formats date with a new SimpleDateFormat built from the given pattern.
	 */
	public static String dateToStr(String patten, Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(patten);
		return sdf.format(date);
	}

	/**
	 * 显示进度条对话框
	 *
	 * @param context
	 * @param message
	 * @param cancelable
	 */
	public void showProgressDialog(Context context, String message,
								   boolean cancelable) {
		// Reuses the open dialog if there is one; cancelProgressDialog nulls the field, so the
		// next call builds a new dialog.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 取消进度条对话框
	 */
	public void cancelProgressDialog() {
		// Safe to call repeatedly. After the first call the field is null, so later calls do
		// nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
