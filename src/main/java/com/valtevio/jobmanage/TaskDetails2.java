/*
 * Shows one task passed in the launching Intent and lets its receiver move it through a status
 * workflow kept on the server. onCreate fills the views from the TaskInfo and picks visible
 * buttons and disposal panels from the current status string; for an unread task it also posts a
 * read status at once. btnStart, btnDone and btnUndone each ask for confirmation, post a new
 * status to the same updateData endpoint, and on a success flag update both info and the views to
 * match that status. Voice tasks download their audio into a one-item list whose rows toggle
 * playback through MediaManager. All requests share one progress dialog, which showProgress reuses
 * and the callbacks dismiss and clear.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.RecorderAdapter2;
import com.valtevio.jobmanage.data.Recorder;
import com.valtevio.jobmanage.data.TaskInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.MediaManager;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskDetails2 extends BaseActivity {

	@AbIocView(id = R.id.tv_details_time)
	TextView tvTitle;
	@AbIocView(id = R.id.tv_datails_creator)
	TextView tvCreator;
	@AbIocView(id = R.id.button_complete, click = "btnDone")
	Button button_complete;
	@AbIocView(id = R.id.tv_details_content)
	TextView tvContent;
	@AbIocView(id = R.id.et_dispose_content2)
	EditText etDispose2;
	@AbIocView(id = R.id.tv_datails_receiver)
	TextView tvReceiver;
	@AbIocView(id = R.id.tv_datails_ask_status)
	TextView tvStatus;
	@AbIocView(id = R.id.button_implement, click = "btnStart")
	Button button_implement;
	@AbIocView(id = R.id.tv_datails_limit_time)
	TextView tvLimitTime;
	@AbIocView(id = R.id.tv_datails_ask_name)
	TextView tvAskName;
	@AbIocView(id = R.id.btn_back2, click = "btnBack")
	Button btnBack;

	@AbIocView(id = R.id.tv_dispose_content)
	TextView tvDispose;
	@AbIocView(id = R.id.button_notcomplete, click = "btnUndone")
	Button button_notcomplete;
	@AbIocView(id = R.id.lv_audio)
	ListView lvAudio;
	@AbIocView(id = R.id.ll_dispose1)
	LinearLayout llDispose1;
	@AbIocView(id = R.id.ll_dispose2)
	LinearLayout llDispose2;
	@AbIocView(id = R.id.ll_dispose3)
	LinearLayout ll_dispose3;
	@AbIocView(id = R.id.ll_work_level)
	LinearLayout ll_work_level;
	@AbIocView(id = R.id.tv_work_level)
	TextView tv_work_level;

	/**
	 * Task being shown, read from the "info" extra in onCreate and used there without a null
	 * check, so the activity needs that extra. Its status is updated in place after each
	 * successful post, so it tracks the server-side state seen by this screen.
	 */
	private TaskInfo info;

	/**
	 * Reassigned from AbHttpUtil.getInstance before each status or count request; the audio
	 * download uses mAbHttpUtil instead.
	 */
	protected AbHttpUtil mAbHttpUtils;

	private UserBean mUserBean;

	/**
	 * Backing list for the audio adapter, created only for voice tasks, so it stays null for text
	 * tasks; getAudioByUrl replaces its contents with a single Recorder.
	 */
	private ArrayList<Recorder> mDatas;
	private RecorderAdapter2 mRecorderAdapter;

	private AbHttpUtil mAbHttpUtil;
	/**
	 * Shared busy indicator: null means none exists. showProgress creates it, and whichever
	 * request callback finishes dismisses it and sets it back to null.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Counts taps on audio rows across all rows: an odd count starts the tapped row, an even count
	 * stops playback. For example, the first tap makes it 1 and plays, the second makes it 2 and
	 * pauses and releases.
	 */
	protected int clickCount = 0;

	/**
	 * Animation view of the row last started, reset to the idle background when playback stops or
	 * a clip completes.
	 */
	protected View viewanim;

	private SharedPreferences mPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.task_details_2);

		// The user is read once here for initCount; the status posts read the account again
		// through Utils.readOAuth.
		mUserBean = Utils.readOAuth(this);
		mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
		// Constants.URL_SERVER is a shared static overwritten from the "test_server" preference,
		// with a fixed fallback; every request in this class builds its URL from it, so this must
		// run before any post.
		Constants.URL_SERVER = mPref.getString("test_server",
				"http://203.0.113.10:8088");

		info = (TaskInfo) getIntent().getSerializableExtra("info");

		tvTitle.setText(info.getCreateDate());
		tvCreator.setText(info.getCreator());
		tvReceiver.setText(info.getReceiver());
		tvAskName.setText(info.getTaskName());
		tvContent.setText(info.getTaskContents());
		// Grade 0 and 1 map to two labels; any other grade hides the whole grade row.
		if (info.getGrade() == 0) {
			tv_work_level.setText("普通");
		} else if (info.getGrade() == 1) {
			tv_work_level.setText("紧急");
		} else {
			ll_work_level.setVisibility(View.GONE);
		}
		tvStatus.setText(info.getStatus());
		tvLimitTime.setText(info.getLimitTime());

		// 默认的movementmethod
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvDispose.setMovementMethod(ScrollingMovementMethod.getInstance());

		// The status string selects the layout; a null or unrecognised status leaves the
		// visibilities from the layout file. An unread task is marked read on the server as soon
		// as it is opened.
		if (info.getStatus() != null && info.getStatus().equals("未阅")) {
			showProgress(false, "正在执行");
			// 更新
			AbRequestParams params = new AbRequestParams();
			params.put("taskid", info.getTaskId());
			Log.d("######", "提交的taskid" + info.getTaskId());
			params.put("tasktype", "下发任务");
			params.put("status", "已阅");
			params.put("user_account", Utils.readOAuth(TaskDetails2.this).account);
			mAbHttpUtils = AbHttpUtil
					.getInstance(TaskDetails2.this);
			mAbHttpUtils.setTimeout(10000);
			mAbHttpUtils.post(Constants.URL_SERVER
					+ "/LeaderWorkController/updateData", params,
					new AbStringHttpResponseListener() {
						@Override
						public void onSuccess(int statusCode, String content) {
							List<TaskInfo> taskinfos = new ArrayList<TaskInfo>();
							Log.d("######", "提交已阅返回结果" + content);
							try {
								JSONObject json = new JSONObject(content);
								String flag = json.getString("flag");
								// The flag is tested with contains, so any flag text including
								// "success" counts. A reply without a flag key throws
								// JSONException, which is swallowed, leaving the views unchanged.
								if (flag.contains("success")) {
									info.setStatus("已阅");
									tvStatus.setText("已阅");
									button_implement.setVisibility(View.VISIBLE);
									button_complete.setVisibility(View.GONE);
									button_notcomplete.setVisibility(View.GONE);
								} else if (flag.contains("failed")) {
								}
							} catch (Exception e) {
							}
							// 更新
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}

						@Override
						public void onFailure(int statusCode,
								String content, Throwable error) {
							Log.d("######", "提交已阅失败" + error.getMessage());
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onFinish() {
						}

					});
		} else if (info.getStatus() != null && info.getStatus().equals("已阅")) {
			button_implement.setVisibility(View.VISIBLE);
			button_complete.setVisibility(View.GONE);
			button_notcomplete.setVisibility(View.GONE);
		} else if (info.getStatus() != null && info.getStatus().equals("进行中")) {
			// In progress: the input panel and both finish buttons are shown, and the read-only
			// result panel is hidden.
			llDispose1.setVisibility(View.VISIBLE);
			ll_dispose3.setVisibility(View.VISIBLE);
			llDispose2.setVisibility(View.GONE);
			button_implement.setVisibility(View.GONE);
			button_complete.setVisibility(View.VISIBLE);
			button_notcomplete.setVisibility(View.VISIBLE);
		} else if ((info.getStatus() != null && info.getStatus().equals("已完成"))
				|| (info.getStatus() != null && info.getStatus().equals("无法完成"))) {
			// Finished states show the stored result text read-only. With no result text both
			// panels become INVISIBLE, so they still keep their space in the layout.
			llDispose1.setVisibility(View.VISIBLE);
			ll_dispose3.setVisibility(View.GONE);
			llDispose2.setVisibility(View.VISIBLE);
			button_implement.setVisibility(View.GONE);
			button_complete.setVisibility(View.GONE);
			button_notcomplete.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(info.getRe_contents())) {
				tvDispose.setText(info.getRe_contents());
			} else {
				llDispose1.setVisibility(View.INVISIBLE);
				llDispose2.setVisibility(View.INVISIBLE);
			}
		}
		// A datatype of "语音" selects the audio list; an empty datatype or "文字" shows the text; any
		// other value leaves both views as the layout set them.
		if (!TextUtils.isEmpty(info.getDatatype())
				&& info.getDatatype().equals("语音")) {
			// 语音
			tvContent.setVisibility(View.GONE);
			lvAudio.setVisibility(View.VISIBLE);
			mDatas = new ArrayList<Recorder>();
			mRecorderAdapter = new RecorderAdapter2(this, mDatas);
			lvAudio.setAdapter(mRecorderAdapter);
			lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					clickCount++;
					if (clickCount % 2 == 0) {
						// Even tap: stops the clip started by the preceding odd tap and resets
						// that row's animation.
						viewanim.setBackgroundResource(R.drawable.adj2);

						MediaManager.pause();
						MediaManager.release();

					} else {
						// Before starting a new row, the previously animated row is returned to
						// its idle background.
						if (viewanim != null) {
							viewanim.setBackgroundResource(R.drawable.adj2);
							viewanim = null;
						}
						viewanim = view.findViewById(R.id.id_recorder_anim);
						viewanim.setBackgroundResource(R.drawable.play2);
						// The play2 background must be an AnimationDrawable for this cast and the
						// start call to work.
						AnimationDrawable drawable = (AnimationDrawable) viewanim
								.getBackground();
						drawable.start();
						// Plays the stored file path of the tapped Recorder. The completion
						// listener only resets the animation and leaves clickCount unchanged, so
						// the parity after a finished clip is the same as during playback.
						MediaManager.playSound(
								mDatas.get(position).getFilePathString(),
								new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										viewanim
												.setBackgroundResource(R.drawable.adj2);
									}
								});
					}
				}
			});

			// 处理url
			String url = "";
			// When the server URL contains "YDDWXT", its last seven characters are cut off and a
			// slash is added before the content path is appended; otherwise the path is appended
			// to the full server URL.
			if (Constants.URL_SERVER.contains("YDDWXT")) {
				String substring = Constants.URL_SERVER.substring(0,
						Constants.URL_SERVER.length() - 7);
				url = substring + "/";
				Log.d("######", "录音的服务器地址截取：" + url);
			} else {
				url = Constants.URL_SERVER;
			}
			// datacontent is used as a path relative to the base URL chosen above.
			getAudioByUrl(url + info.getDatacontent());

		} else if (TextUtils.isEmpty(info.getDatatype())
				|| info.getDatatype().equals("文字")) {
			tvContent.setVisibility(View.VISIBLE);
			lvAudio.setVisibility(View.GONE);
			// 默认的movementmethod
			tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
			tvContent.setText(info.getTaskContents());
		}

		// 获取未阅任务等级，按需启动提醒服务
		initCount();
	}

	/**
	 * 获取未阅任务等级，开启提醒时启动提醒服务
	 */
	private void initCount() {
		// The "isEvent" flag in the "key" preferences decides whether the reminder service starts.
		// It is read before the request and captured as final for the callback.
		SharedPreferences sp = getSharedPreferences("key", MODE_PRIVATE);
		final boolean key = sp.getBoolean("isEvent", false);
		// 请求服务器，获取未阅任务的等级
		AbRequestParams params = new AbRequestParams();
		params.put("status", "未阅");
		params.put("receiver", mUserBean.name);
		params.put("receiveracc", mUserBean.account);
		params.put("user_account", mUserBean.account);
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		mAbHttpUtils.setTimeout(10000);
		mAbHttpUtils.post(Constants.URL_SERVER
				+ "/LeaderWorkController/getWorkCount", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							// grade stays -1 when the reply text does not mention "grade", and
							// that -1 is still passed on. For example, a reply of {"grade":"2"}
							// yields 2 through Integer.valueOf on the string value.
							int grade = -1;
							if (content.contains("grade")) {
								grade = Integer.valueOf(json.getString("grade"));
							}

							if (key) {
								Intent intent = new Intent(TaskDetails2.this,
										RemindService.class);
								intent.putExtra("flag", grade);
								// Started on the application context with the grade as the "flag"
								// extra, so the request does not tie the service to this activity.
								getApplicationContext().startService(intent);
							}
						} catch (Exception e) {
							// Parse errors are only logged; this request has no progress dialog to
							// close.
							Log.d("###", "解析数量出错");
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("######",
								"获取未阅数量失败" + error.getMessage());
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * 根据音频Url获取音频
	 * 
	 * @param url
	 */
	private void getAudioByUrl(final String url) {
		Log.d("######", "音频文件下载地址：" + url);
		showProgress(false, "正在下载音频文件");
		if (TextUtils.isEmpty(url)) {
			AbToastUtil.showToast(TaskDetails2.this, "服务器上没有音频文件");
		} else {
			mAbHttpUtil = AbHttpUtil.getInstance(TaskDetails2.this);
			// The listener receives the downloaded File; super.onSuccess is called first, before
			// the file is used.
			mAbHttpUtil.get(url, new AbFileHttpResponseListener(url) {
				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					AbToastUtil.showToast(TaskDetails2.this, "无法获取音频文件");
				}

				@Override
				public void onSuccess(int statusCode, File file) {
					super.onSuccess(statusCode, file);
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					try {
						// A MediaPlayer is created only to read the clip length. Its milliseconds
						// become whole seconds by integer division (5400 ms gives 5), and it is
						// released at once; playback itself goes through MediaManager. If create
						// returns null, the following call throws and the toast below is shown.
						MediaPlayer mediaPlayer = MediaPlayer.create(
								TaskDetails2.this, Uri.fromFile(file));
						Recorder recorder = new Recorder(
								mediaPlayer.getDuration() / 1000,
								file.getAbsolutePath());
						mediaPlayer.release();
						// Clearing before adding keeps at most one recording in the list.
						mDatas.clear();
						mDatas.add(recorder);
						mRecorderAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						AbToastUtil.showToast(TaskDetails2.this, "音频文件异常");
					}
				}

				@Override
				public void onFinish() {

				}
			});
		}
	}

	/**
	 * 获取日期年月日
	 * 
	 * @param cTime
	 * @return
	 */
	public String getDate(String cTime) {
		// 2015-09-24 13:07:05.0
		int indexOf = cTime.indexOf(" ");
		// Returns the text before the first space, so "2015-09-24 13:07:05.0" gives "2015-09-24".
		// Input with no space comes back whole, and a null input throws.
		if (indexOf < 0) {
			return cTime;
		}
		return cTime.substring(0, indexOf);
	}

	/**
	 * Bound by the click attribute on btnBack and simply closes the screen.
	 */
	public void btnBack(View v) {
		TaskDetails2.this.finish();
	}

	/**
	 * 开始执行
	 * 
	 * @param v
	 */
	public void btnStart(View v) {
		// Nothing is posted until the user confirms; a negative click does nothing.
		AbDialogUtil.showAlertDialog(this, "确认操作", "确定开始执行吗？",
				new AbAlertDialogFragment.AbDialogOnClickListener() {

					@Override
					public void onPositiveClick() {
						showProgress(false, "正在执行");
						// 更新
						AbRequestParams params = new AbRequestParams();
						// Every status post sends the same four fields: task id, a fixed task
						// type, the new status and the account re-read from stored OAuth.
						params.put("taskid", info.getTaskId());
						Log.d("######", "提交的taskid" + info.getTaskId());
						params.put("tasktype", "下发任务");
						params.put("status", "进行中");
						params.put("user_account", Utils.readOAuth(TaskDetails2.this).account);
						mAbHttpUtils = AbHttpUtil
								.getInstance(TaskDetails2.this);
						mAbHttpUtils.setTimeout(10000);
						mAbHttpUtils.post(Constants.URL_SERVER
								+ "/LeaderWorkController/updateData", params,
								new AbStringHttpResponseListener() {
									@Override
									public void onSuccess(int statusCode,
											String content) {
										List<TaskInfo> taskinfos = new ArrayList<TaskInfo>();
										Log.d("######", "提交否决返回结果" + content);
										try {
											JSONObject json = new JSONObject(
													content);
											String flag = json
													.getString("flag");
											if (flag.contains("success")) {
												AbToastUtil
														.showToast(
																TaskDetails2.this,
																"操作成功");
												// On success, the screen takes the same in-progress
												// layout that onCreate builds for that status.
												info.setStatus("进行中");
												tvStatus.setText("进行中");
												button_implement
														.setVisibility(View.GONE);
												button_complete
														.setVisibility(View.VISIBLE);
												button_notcomplete
														.setVisibility(View.VISIBLE);
												llDispose2
														.setVisibility(View.GONE);
												ll_dispose3
														.setVisibility(View.VISIBLE);
												llDispose1
														.setVisibility(View.VISIBLE);
											} else if (flag.contains("failed")) {
												AbToastUtil
														.showToast(
																TaskDetails2.this,
																"操作失败");
											}
										} catch (Exception e) {
										}
										// 更新
										if (mProgressDialog != null) {
											mProgressDialog.dismiss();
											mProgressDialog = null;
										}
									}

									@Override
									public void onFailure(int statusCode,
											String content, Throwable error) {
										Log.d("######",
												"提交否决失败" + error.getMessage());

										if (mProgressDialog != null) {
											mProgressDialog.dismiss();
											mProgressDialog = null;
										}
									}

									@Override
									public void onStart() {
									}

									@Override
									public void onFinish() {
									}

								});
					}

					@Override
					public void onNegativeClick() {
					}
				});

	}

	/**
	 * 完成任务
	 * 
	 * @param v
	 */
	public void btnDone(View v) {
		// The finish actions need non-empty disposal text before the confirmation dialog is shown.
		if (TextUtils.isEmpty(etDispose2.getText().toString())) {
			AbToastUtil.showToast(this, "请先填写处理说明");
		} else {
			AbDialogUtil.showAlertDialog(this, "确认操作", "确定完成吗？",
					new AbAlertDialogFragment.AbDialogOnClickListener() {

						@Override
						public void onPositiveClick() {
							showProgress(false, "正在执行");
							// 更新
							AbRequestParams params = new AbRequestParams();
							params.put("taskid", info.getTaskId());
							Log.d("######", "提交的taskid" + info.getTaskId());
							params.put("tasktype", "下发任务");
							params.put("status", "已完成");
							// The trimmed text is sent; on success the same trimmed text is shown
							// in tvDispose, so the view matches what was posted.
							params.put("re_contents", etDispose2.getText()
									.toString().trim());
							params.put("user_account", Utils.readOAuth(TaskDetails2.this).account);
							mAbHttpUtils = AbHttpUtil
									.getInstance(TaskDetails2.this);
							mAbHttpUtils.setTimeout(10000);
							mAbHttpUtils
									.post(Constants.URL_SERVER
											+ "/LeaderWorkController/updateData",
											params,
											new AbStringHttpResponseListener() {
												@Override
												public void onSuccess(
														int statusCode,
														String content) {
													List<TaskInfo> taskinfos = new ArrayList<TaskInfo>();
													Log.d("######",
															"提交否决返回结果"
																	+ content);
													try {
														JSONObject json = new JSONObject(
																content);
														String flag = json
																.getString("flag");
														if (flag.contains("success")) {
															AbToastUtil
																	.showToast(
																			TaskDetails2.this,
																			"操作成功");
															// On success, the finished layout hides all three
															// buttons and the input panel and shows the result
															// panel.
															info.setStatus("已完成");
															tvStatus.setText("已完成");
															button_implement
																	.setVisibility(View.GONE);
															button_complete
																	.setVisibility(View.GONE);
															button_notcomplete
																	.setVisibility(View.GONE);
															llDispose1
																	.setVisibility(View.VISIBLE);
															llDispose2
																	.setVisibility(View.VISIBLE);
															tvDispose
																	.setText(etDispose2
																			.getText()
																			.toString()
																			.trim());
															ll_dispose3
																	.setVisibility(View.GONE);
														} else if (flag
																.contains("failed")) {
															AbToastUtil
																	.showToast(
																			TaskDetails2.this,
																			"操作失败");
														}
													} catch (Exception e) {
													}
													// 更新
													if (mProgressDialog != null) {
														mProgressDialog
																.dismiss();
														mProgressDialog = null;
													}
												}

												@Override
												public void onFailure(
														int statusCode,
														String content,
														Throwable error) {
													Log.d("######",
															"提交否决失败"
																	+ error.getMessage());
													if (mProgressDialog != null) {
														mProgressDialog
																.dismiss();
														mProgressDialog = null;
													}
												}

												@Override
												public void onStart() {
												}

												@Override
												public void onFinish() {
												}

											});
						}

						@Override
						public void onNegativeClick() {
						}
					});
		}
	}

	/**
	 * 无法完成
	 * 
	 * @param v
	 */
	public void btnUndone(View v) {
		// Same flow as btnDone, except that it posts the cannot-complete status.
		if (TextUtils.isEmpty(etDispose2.getText().toString())) {
			AbToastUtil.showToast(this, "请先填写处理说明");
		} else {
			AbDialogUtil.showAlertDialog(this, "确定操作", "确定无法完成吗?",
					new AbAlertDialogFragment.AbDialogOnClickListener() {

						@Override
						public void onPositiveClick() {
							showProgress(false, "正在执行");
							// 更新
							AbRequestParams params = new AbRequestParams();
							params.put("taskid", info.getTaskId());
							Log.d("######", "提交的taskid" + info.getTaskId());
							params.put("tasktype", "下发任务");
							params.put("status", "无法完成");
							params.put("re_contents", etDispose2.getText()
									.toString().trim());
							params.put("user_account", Utils.readOAuth(TaskDetails2.this).account);
							mAbHttpUtils = AbHttpUtil
									.getInstance(TaskDetails2.this);
							mAbHttpUtils.setTimeout(10000);
							mAbHttpUtils
									.post(Constants.URL_SERVER
											+ "/LeaderWorkController/updateData",
											params,
											new AbStringHttpResponseListener() {
												@Override
												public void onSuccess(
														int statusCode,
														String content) {
													List<TaskInfo> taskinfos = new ArrayList<TaskInfo>();
													Log.d("######",
															"提交否决返回结果"
																	+ content);
													try {
														JSONObject json = new JSONObject(
																content);
														String flag = json
																.getString("flag");
														if (flag.contains("success")) {
															AbToastUtil
																	.showToast(
																			TaskDetails2.this,
																			"操作成功");
															// On success, the screen gets the same read-only
															// finished layout as for a completed task.
															info.setStatus("无法完成");
															tvStatus.setText("无法完成");
															button_implement
																	.setVisibility(View.GONE);
															button_complete
																	.setVisibility(View.GONE);
															button_notcomplete
																	.setVisibility(View.GONE);
															llDispose1
																	.setVisibility(View.VISIBLE);
															llDispose2
																	.setVisibility(View.VISIBLE);
															tvDispose
																	.setText(etDispose2
																			.getText()
																			.toString());
															tvDispose
																	.setText(etDispose2
																			.getText()
																			.toString()
																			.trim());
															ll_dispose3
																	.setVisibility(View.GONE);
														} else if (flag
																.contains("failed")) {
															AbToastUtil
																	.showToast(
																			TaskDetails2.this,
																			"操作失败");
														}
													} catch (Exception e) {
													}
													// 更新
													if (mProgressDialog != null) {
														mProgressDialog
																.dismiss();
														mProgressDialog = null;
													}
												}

												@Override
												public void onFailure(
														int statusCode,
														String content,
														Throwable error) {
													Log.d("######",
															"提交否决失败"
																	+ error.getMessage());
													if (mProgressDialog != null) {
														mProgressDialog
																.dismiss();
														mProgressDialog = null;
													}
												}

												@Override
												public void onStart() {
												}

												@Override
												public void onFinish() {
												}

											});
						}

						@Override
						public void onNegativeClick() {
						}
					});
		}
	}

	/**
	 * Reuses the one dialog. If it is already showing, the message is not replaced, so the first
	 * message stays. In onCreate, an unread voice task shows "正在执行" and the download call then
	 * keeps it, and whichever of the two callbacks finishes first dismisses it.
	 */
	private void showProgress(boolean cancelable, String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(TaskDetails2.this);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.setCancelable(cancelable);
			mProgressDialog.setCanceledOnTouchOutside(cancelable);
			mProgressDialog.setMessage(msg);
			mProgressDialog.show();
		}
	}

	@Override
	protected void onStop() {
		// Playback is stopped and released whenever the activity leaves view, before the
		// superclass handles onStop.
		MediaManager.pause();
		MediaManager.release();
		super.onStop();
	}
}
