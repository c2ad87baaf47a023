/*
 * Shows the progress of one item passed in the launching intent under "info", together with the
 * list of its flow steps. onCreate binds the views, reads the stored user, then starts two
 * independent jobs. loadDetail posts to the server and fills the list view from the JSON array it
 * gets back. getTime runs a thread whose message makes the handler call init(), which picks a
 * stage from getDemandjd() and fills the stage label, the date rows and a percentage badge. The
 * static sdf is set in onCreate and used by daysBetween and forMat, so both need onCreate to have
 * run first.
 */
package com.valtevio.jobmanage.message;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.DemandScheduleAdapter;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleDetail extends BaseActivity {
	/**
	 * Holds the item shown by init(); onCreate replaces it with the intent extra, which may be
	 * null, so init() reads the extra again in that case.
	 */
	private InforPropul ip = new InforPropul();
	private TextView tv_percentage, tv_demend_name, tv_principal, tv_schedule,
			tv_start_time, tv_end_time;
	private ListView list_process;// 流程
	private DemandScheduleAdapter adapter;
	private AbHttpUtil mAbHttpUtil = null;
	private Context mContext;
	private ProgressDialog mProgressDialog;
	/**
	 * The same list object is cleared and refilled by each server response and handed to the
	 * adapter.
	 */
	private List<InforPropul> list = new ArrayList<InforPropul>();
	/**
	 * Static so that the static daysBetween can use it; it is only assigned in onCreate.
	 */
	private static SimpleDateFormat sdf;
	private UserBean user;
	private Button btn_back;
	private LinearLayout ll_start, ll_end;

	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_demand_schedule);
		mContext = this;
		// SimpleDateFormat.parse stops after the date and ignores trailing text, so a value with a
		// time part still parses, and formatting it back drops the time.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		findView();
		// The start and end rows are shown by default; only stages "0" and "5" in init() hide them
		// again.
		ll_start.setVisibility(View.VISIBLE);
		ll_end.setVisibility(View.VISIBLE);
		list.clear();
		if (getIntent() != null) {
			ip = (InforPropul) getIntent().getSerializableExtra("info");
		}
		user = Utils.readOAuth(mContext);
		// The request callbacks and the time thread's message can arrive in either order. They do
		// not depend on each other: init() reads only the field ip, and onSuccess fills only list.
		loadDetail();
		getTime();
	}

	/**
	 * Reads the Date header from a web server on a background thread and posts it to hand, which
	 * then runs init(). The method returns 0 at once. If the connection throws, 0 is posted, so
	 * the handler falls back to the local clock and init() still runs.
	 */
	private long getTime() {
		new Thread() {
			public void run() {
				URL url = null;
				try {
					url = new URL("http://www.baidu.com");
					URLConnection uc = url.openConnection();// 生成连接对象
					uc.connect(); // 发出连接
					long ld = uc.getDate(); // 取得网站日期时间
					Date serverDate = new Date(ld);
					Message msg = new Message();
					msg.obj = serverDate.getTime();
					hand.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.obj = 0L;
					hand.sendMessage(msg);
				}
			};
		}.start();
		return 0;
	}

	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Both paths in getTime post a boxed long, so this cast holds; 0 marks a failed
			// connection.
			Long networkTime = (Long) msg.obj; // 得到网络时间
			if (networkTime == 0) {
				networkTime = new Date().getTime();
			}
			// init() runs here on the main thread whether or not the network time was obtained.
			init();
		}
	};
	// 请求流程
	private void loadDetail() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("id", ip.getId());
		params.put("account", user.account);
		params.put("user_account", user.account);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/InformationPushController/demandFlow", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						showProgressDialog(mContext, "正在查询...", false);
					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						try {
							JSONArray array = new JSONArray(content);
							int n = array.length();
							// Cleared before parsing so that a repeated response replaces the old
							// steps instead of appending to them.
							list.clear();
							// With an empty array the list is left cleared, but no adapter is
							// created or notified.
							if (n > 0) {
								for (int i = 0; i < n; i++) {
									JSONObject jsonObject = array
											.getJSONObject(i);
									// This local shadows the field ip, so parsing steps never
									// changes the item that init() displays.
									InforPropul ip = new InforPropul();
									ip.setTjtime(jsonObject
											.getString("endtime"));
									ip.setFzname(jsonObject.getString("fzName"));
									ip.setDeptNmae(jsonObject
											.getString("fzDeptName"));
									ip.setStatus(jsonObject.getString("note"));
									ip.setDemandjd(jsonObject
											.getString("demandjd"));// 当前节点
									list.add(ip);
								}
								// The adapter is created on the first non-empty response; later
								// responses hand it the list and refresh it.
								if (adapter == null) {
									adapter = new DemandScheduleAdapter(
											mContext, list);
									list_process.setAdapter(adapter);
								} else {
									adapter.setList(list);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e1) {
						}
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The toast shows the response content as given, then the dialog is
						// dismissed.
						AbToastUtil.showToast(mContext, content);
						cancelProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * Needs findView() to have run. Stage codes other than 0, 2, 4, 5, 6, 7, 8 and 9 set only the
	 * name and the principal.
	 */
	private void init() {
		if (ip == null) {
			ip = (InforPropul) getIntent().getSerializableExtra("info");
		}
		tv_demend_name.setText(ip.getDemandname());
		if (ip != null) {
			tv_principal.setText(ip.getFzname());
			// Stage "0" hides the date rows and shows the finished text on the round3 background.
			if (ip.getDemandjd().equals("0")) { // demandjd=0 流程完毕，demandjd=5 关闭
				try {
					ll_start.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					tv_schedule.setText("完成");
					tv_percentage.setText("完成");
					tv_percentage.setBackgroundResource(R.drawable.round3);
				} catch (Exception e) {
				}
				// demandjd=2和demandjd=4时是一样的计算规则
				// 超时的时候，显示“已超时”
			} else if (ip.getDemandjd().equals("2")
					|| ip.getDemandjd().equals("4")) {
				try {
					if (ip.getDemandjd().equals("2")) { // demand=2时显示可行性分析
						tv_schedule.setText("可行性分析");
					} else { // 不是时 显示需求启动
						tv_schedule.setText("需求启动");
					}
					// 计算可用时间
					int days = Integer.parseInt(ip.getTjsyDays()); // 设定提交时间-当前时间
					String starttime = ip.getStartingtime();
					String endingtime = ip.getEndingtime();
					starttime = forMat(starttime);
					endingtime = forMat(endingtime);
					tv_start_time.setText(starttime);
					tv_end_time.setText(endingtime);
					// Example with 3 days left: 3/7 is 0.428…, floored to 0.42; pase gives 42, so
					// the badge reads "42%" on round2. With 10 days left the ratio is capped at 1,
					// giving "100%" on round3.
					float temp = format(days, 7); // 按7天计算
					// 根据进度换换不同的背景颜色
					int c = pase(temp);
					// A negative day count overrides the computed percentage with the overtime
					// text.
					if (days < 0) { // 超时了
						tv_percentage.setText("已超时");
						tv_percentage.setBackgroundResource(R.drawable.round);
					} else {
						// Bands: 0–29 uses round, 30–79 uses round2, and 80 or more uses round3.
						if (c >= 0 && c <= 29) {
							tv_percentage.setBackgroundResource(R.drawable.round);
						} else if (c >= 30 && c <= 79) {
							tv_percentage.setBackgroundResource(R.drawable.round2);
						} else if (c >= 80) {
							tv_percentage.setBackgroundResource(R.drawable.round3);
						}
						tv_percentage.setText(String.valueOf(c) + "%");
					}
				} catch (Exception e) {
					tv_percentage.setText("0%");
					tv_percentage
							.setBackgroundResource(R.drawable.round);
					LogDog.e("e2 或者e4 =" + e.getLocalizedMessage());
					AbToastUtil.showToast(mContext, "进度百分比计算出错!");
				}
			} else if (ip.getDemandjd().equals("5")) {
				try {
					ll_start.setVisibility(View.GONE);
					ll_end.setVisibility(View.GONE);
					tv_schedule.setText("关闭");
					tv_percentage.setText("关闭");
					tv_percentage
							.setBackgroundResource(R.drawable.round);
				} catch (Exception e) {
					LogDog.e("e5=" + e.getLocalizedMessage());
					AbToastUtil.showToast(mContext, "进度百分比计算出错!");
				}
			} else if (ip.getDemandjd().equals("6")) { // 业务确认阶段
				try {
					tv_schedule.setText("业务确认");
					int days = Integer.parseInt(ip.getTjsyDays());
					String starttime = ip.getStarttime();
					String demandtjtimes = ip.getDemandtjtime();
					// Parsing and re-formatting normalises the submit time to yyyy-MM-dd before it
					// is shown and used as the end of the span.
					String demandtjtime = sdf.format(sdf
							.parse(demandtjtimes));
					tv_end_time.setText(demandtjtime);
					tv_start_time.setText(ip.getStarttime());
					// The span is measured from the raw getStarttime() value; if either value is
					// empty, daysBetween returns 0.
					int count = daysBetween(starttime, demandtjtime);
					float cccc = format(days, count);
					int c = pase(cccc);
					// A zero-day span counts as overtime. For example, a start and submit time on
					// the same day give count 0, so the badge shows the overtime text whatever
					// days is.
					if ((days < 0) || count == 0) { // 超时了
						tv_percentage.setText("已超时");
						tv_percentage
								.setBackgroundResource(R.drawable.round);
					} else {
						if (c >= 0 && c <= 29) {
							tv_percentage.setBackgroundResource(R.drawable.round);
						} else if (c >= 30 && c <= 79) {
							tv_percentage.setBackgroundResource(R.drawable.round2);
						} else if (c >= 80) {
							tv_percentage.setBackgroundResource(R.drawable.round3);
						}
						tv_percentage.setText(String.valueOf(c) + "%");
					}
				} catch (Exception e) {
					tv_percentage.setText("0%");
					tv_percentage.setBackgroundResource(R.drawable.round);
					LogDog.e("e6=" + e.getLocalizedMessage());
					AbToastUtil.showToast(mContext, "进度百分比计算出错!");
				}
			} else if (ip.getDemandjd().equals("7")) { // 研发启动阶段（需求经理启动流程）
				try {
					tv_schedule.setText("研发启动");
					int days = Integer.parseInt(ip.getTjsyDays());
					// Despite the local names, these hold the starting and ending times; forMat
					// trims both to dates.
					String demandtjtimes = ip.getStartingtime();
					String demandtjtime = ip.getEndingtime();
					demandtjtimes = forMat(demandtjtimes);
					demandtjtime = forMat(demandtjtime);
					tv_start_time.setText(demandtjtimes);
					tv_end_time.setText(demandtjtime);
					float temps = 0;
					temps = format(days, 7);
					int c = pase(temps);
					if (days < 0) { // 超时了
						tv_percentage.setText("已超时");
						tv_percentage.setBackgroundResource(R.drawable.round);
					} else {
						if (c >= 0 && c <= 29) {
							tv_percentage.setBackgroundResource(R.drawable.round);
						} else if (c >= 30 && c <= 79) {
							tv_percentage.setBackgroundResource(R.drawable.round2);
						} else if (c >= 80) {
							tv_percentage.setBackgroundResource(R.drawable.round3);
						}
						tv_percentage.setText(String.valueOf(c) + "%");
					}
				} catch (Exception e) {
					LogDog.e("e=" + e.getLocalizedMessage());
					tv_percentage.setText("0%");
					tv_percentage.setBackgroundResource(R.drawable.round);
					AbToastUtil.showToast(mContext, "计算日期出错！");
				}
				// 研发确认（研发经理填写信息）
			} else if (ip.getDemandjd().equals("8")) {
				tv_schedule.setText("研发确认");
				try {
					int days = Integer.parseInt(ip.getTjsyDays()); // 设定提交时间-当前时间
					// The work times are shown as stored, without going through forMat, and must
					// be in yyyy-MM-dd form for daysBetween.
					String starttime = ip.getWorkstarttime();
					String endingtime = ip.getWorkendtime();
					tv_start_time.setText(starttime);
					tv_end_time.setText(endingtime);
					int count = daysBetween(starttime, endingtime);
					float t = format(days, count);
					int c = pase(t);
					if (days < 0) { // 超时了
						tv_percentage.setText("已超时");
						tv_percentage.setBackgroundResource(R.drawable.round);
					} else {
						if (c >= 0 && c <= 29) {
							tv_percentage.setBackgroundResource(R.drawable.round);
						} else if (c >= 30 && c <= 79) {
							tv_percentage.setBackgroundResource(R.drawable.round2);
						} else if (c >= 80) {
							tv_percentage.setBackgroundResource(R.drawable.round3);
						}
						tv_percentage.setText(String.valueOf(c) + "%");
					}
				} catch (Exception e) {
					LogDog.e("e8=" + e.getLocalizedMessage());
					tv_percentage.setText("0%");
					AbToastUtil.showToast(mContext, "计算进度出错!");
					e.printStackTrace();
				}
				// 业务验收（需求部）
			} else if (ip.getDemandjd().equals("9")) {
				tv_schedule.setText("业务验收");
				try {
					int days = Integer.parseInt(ip.getTjsyDays());
					tv_start_time.setText(ip.getStartingtime());
					tv_end_time.setText(ip.getEndingtime());
					// The acceptance span comes straight from getYsdays(); a negative value is
					// also treated as overtime.
					int ysdays = ip.getYsdays(); // 验收用时
					float g = format(days, ysdays);
					int c = pase(g);
					if ((days < 0) || ysdays < 0) { // 超时了
						tv_percentage.setText("已超时");
						tv_percentage.setBackgroundResource(R.drawable.round);
					} else {
						if (c >= 0 && c <= 29) {
							tv_percentage.setBackgroundResource(R.drawable.round);
						} else if (c >= 30 && c <= 79) {
							tv_percentage.setBackgroundResource(R.drawable.round2);
						} else if (c >= 80) {
							tv_percentage.setBackgroundResource(R.drawable.round3);
						}
						tv_percentage.setText(String.valueOf(c) + "%");
					}
				} catch (Exception e) {
					tv_percentage.setText("0%");
					LogDog.e("e9=" + e.getLocalizedMessage());
					AbToastUtil.showToast(mContext, "计算进度出错!");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Adds whole days as milliseconds. For example, day 2 adds 2 × 86,400,000 = 172,800,000 ms,
	 * and a negative day moves the date back. The multiplication is done in long because day is a
	 * long.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date addDete(Date d, long day) throws ParseException {

		long time = d.getTime(); // 这里需要将date数据转成long型
		day = day * 24 * 60 * 60 * 1000; // 要加上的天数转换成毫秒
		time = time + day; // 然后把要加的时间加上
		return new Date(time);
	}

	/**
	 * Converts a ratio to a whole percent. new BigDecimal(float) takes the float's exact binary
	 * value; it is rounded half-up to two places, multiplied by 100 and truncated to int. For
	 * example, 0.42f becomes 0.42, then 42.
	 */
	@SuppressWarnings("deprecation")
	private int pase(float c) {
		BigDecimal bigDecimal = new BigDecimal(c);
		return (int) (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue() * 100);
	}

	/**
	 * Returns div/cheng capped at 1, otherwise floored (not rounded) to two decimals through
	 * DecimalFormat "0.00" and parsed back into a float. For example, 5/7 = 0.714… gives 0.71.
	 */
	private float format(float div, float cheng) {
		float temps = 0;
		if ((div / cheng) >= 1f) {
			temps = 1;
		} else {
			DecimalFormat decimalFormat = new DecimalFormat(
					"0.00");
			decimalFormat.setRoundingMode(RoundingMode.FLOOR);
			String vomt = decimalFormat.format(div / cheng);
			temps = Float.parseFloat(vomt);
		}
		return temps;
	}

	/***
	 * 计算两个日期间的天数
	 * 
	 * @param oldtime
	 *            前提是String类型为yyyy-MM-dd；格式
	 * @param newtime
	 *            前提是String类型为yyyy-MM-dd；格式
	 * @return int
	 * @throws ParseException
	 */
	public static int daysBetween(String oldtime, String newtime)
			throws ParseException {
		// An empty or null date on either side gives 0 instead of throwing.
		if (TextUtils.isEmpty(oldtime) || TextUtils.isEmpty(newtime)) {
			return 0;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(oldtime));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(newtime));
		long time2 = cal.getTimeInMillis();
		// The millisecond gap is divided by 86,400,000 and truncated toward zero, so dates seven
		// days apart give 7, and an end before the start gives a negative count.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * Must run before init() or any request callback, since every view field is null until here.
	 * The back button simply finishes the activity.
	 */
	private void findView() {
		tv_percentage = (TextView) findViewById(R.id.tv_percentage);
		tv_principal = (TextView) findViewById(R.id.tv_principal);
		tv_schedule = (TextView) findViewById(R.id.tv_schedule);
		tv_demend_name = (TextView) findViewById(R.id.tv_demend_name);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		list_process = (ListView) findViewById(R.id.list_process);
		ll_start = (LinearLayout) findViewById(R.id.ll_start);
		ll_end = (LinearLayout) findViewById(R.id.ll_end);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private String forMat(String str) {
		String startstr = "";// 减去添加的时间
		try {
			Date date = sdf.parse(str);
			startstr = sdf.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
			startstr = str.subSequence(0, str.lastIndexOf(" ")).toString();
		}
		return startstr;
	}

	/**
	 * 显示进度对话框
	 */
	public void showProgressDialog(Context mContext, String title,
			boolean isExit) {
		// The dialog is created lazily and reused until cancelProgressDialog clears the field; the
		// next call then builds a new one.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
		}
		// With isExit false, as loadDetail passes it, neither the back key nor a touch outside can
		// dismiss the dialog.
		mProgressDialog.setCancelable(isExit);
		mProgressDialog.setCanceledOnTouchOutside(isExit);
		mProgressDialog.setMessage(title);
		mProgressDialog.show();
	}

	/**
	 * 隐藏进度对话框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field lets a repeated call do nothing and forces showProgressDialog to
			// create a new dialog next time.
			mProgressDialog = null;
		}
	}
}
