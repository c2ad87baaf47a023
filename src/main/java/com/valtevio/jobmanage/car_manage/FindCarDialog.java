/*
 * Looks up a car plate from an alias the user types, and fills two fields with the result. show
 * opens an input dialog. Its confirm button posts the alias and the account from Utils.readOAuth
 * to the lookup service, and the input dialog closes whatever the reply is. On a good reply the
 * user is asked to confirm the department and plate found. Only that confirmation writes the alias
 * and the plate into the fields given to the constructor, and a cancel leaves them untouched.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a car alias, looks it up (findCarNumberByCarAlias) and, once the user confirms the
 * department and plate found, puts the alias into the first field and the plate into the second.
 */
public class FindCarDialog {
	private final Activity activity;
	private final EditText aliasField;
	private final EditText plateField;

	public FindCarDialog(Activity activity, EditText aliasField, EditText plateField) {
		this.activity = activity;
		this.aliasField = aliasField;
		this.plateField = plateField;
	}

	public void show() {
		final View dialogView = LayoutInflater.from(activity).inflate(R.layout.editdialog, null);
		TextView btnCancel = (TextView) dialogView.findViewById(R.id.choosepage_cancel);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.choosepage_sure);
		final EditText edittext = (EditText) dialogView.findViewById(R.id.choosepage_edittext);
		final Dialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
		dialog.show();
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The alias is sent exactly as typed, without trimming, and an empty one still
				// goes to the server.
				final String alias = edittext.getText().toString();
				AbRequestParams params = new AbRequestParams();
				params.put("alias", alias);
				params.put("user_account", Utils.readOAuth(activity).account);
				AbHttpUtil.getInstance(activity).post("https://server.example//VehicleinfoController/findCarNumberByCarAlias",
						params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// The input dialog closes before the reply is parsed. After a rejected or
						// unreadable reply the user must open it again to retry.
						dialog.dismiss();
						try {
							JSONObject json = new JSONObject(content);
							// Any code other than 100000 shows the server's message and leaves
							// both fields as they were.
							if (json.getInt("code") != 100000) {
								Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
								return;
							}
							// Both values come from the dataForRtn object. If either key is
							// missing, the JSONException is only logged below and no dialog or
							// toast appears.
							final String plate = json.getJSONObject("dataForRtn").getString("vehicleCard");
							String deptName = json.getJSONObject("dataForRtn").getString("subDeptName");
							// The found pair is shown in red italics through Html.fromHtml, as
							// department, a hyphen, then the plate.
							new AlertDialog.Builder(activity).setTitle("提示")
									.setMessage(Html.fromHtml("是否确定是" + "<font color='#FF0000'><i>" + deptName + "-" + plate + "</i></font>"))
									.setNegativeButton("取消", null)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface d, int which) {
											// The alias written is the one captured when the
											// request was sent, not whatever the input holds
											// later.
											aliasField.setText(alias);
											plateField.setText(plate);
										}
									}).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						dialog.dismiss();
						Toast.makeText(activity, "获取车牌失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}
