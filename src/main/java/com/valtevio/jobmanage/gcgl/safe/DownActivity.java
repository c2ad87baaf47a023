/*
 * Screen for recording a downward safety briefing for one task, which arrives as a SalfBean in the
 * intent. onCreate fills the header fields and builds parallel lists from the bean's type "1"
 * annexes for the first grid; the second grid shares the getPaths list and opens a photo picker
 * from its first cell. Each onStart fetches the candidate people from the server into personList,
 * items and selected. The multi-choice dialog turns the checked people into accouts, and a date
 * picker fills tvDept4. submit needs both accouts and a date, posts them with any picked photos,
 * and closes the screen when the server reports success.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.bigkoo.pickerview.TimePickerView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.safe.adapter.GrideAdapter3;
import com.valtevio.jobmanage.gcgl.safe.adapter.GrideAdapter_Down;
import com.valtevio.jobmanage.gcgl.safe.bean.SalfBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownActivity extends BaseActivity {

    LinearLayout titleBack;
    TextView titleText;
    TextView titleTextButton;
    TextView tvDept1;
    TextView tvDept2;
    TextView tvDept3;
    TextView tvDept4;
    GridView gride;
    GridView gride2;
    TextView confirm;
    EditText tvDept5;
    TextView text;
    /**
     * items holds the dialog labels and selected holds the check states. Both are rebuilt from
     * personList on each successful fetch, so index i names the same person in all three. items
     * stays null until the first fetch succeeds.
     */
    private String[] items;
    private boolean[] selected;
    private List<Person> personList = new ArrayList<>();
    private SalfBean salfBean;
    GrideAdapter3 adapter3;
    GrideAdapter_Down adapter;
    /**
     * list, list2, list3 and getPaths are filled in step in onCreate. Each type "1" annex adds one
     * entry to each list: the work name, the annex id, its file name and its local path.
     */
    List<String> list = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    /**
     * After a photo pick this becomes an empty placeholder at index 0 followed by the picked
     * paths. It is the same list object that is handed to both grid adapters.
     */
    List<String> getPaths = new ArrayList<>();
    /**
     * Set only when the picker returns data. submit uploads files only while this is true, so the
     * annex paths built in onCreate are never sent.
     */
    private boolean photosPicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downlayout);
        ButterKnife.bind(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvDept5.getWindowToken(), 0); //强制隐藏键盘
        titleText.setText("向下交底");
        // The extra is required: without it salfBean is null and the next line throws.
        salfBean = (SalfBean) getIntent().getSerializableExtra("salfbean");
        tvDept2.setText(salfBean.getTaskname());
        tvDept1.setText(salfBean.getWorkname());
        titleTextButton.setVisibility(View.GONE);
        for (int i = 0; i < salfBean.getAnnex().size(); i++) {
            if (salfBean.getAnnex().get(i).type.equals("1")) {
                list2.add(salfBean.getAnnex().get(i).id);
                list.add(salfBean.getWorkname());
                list3.add(salfBean.getAnnex().get(i).filename);
                File portraitFile = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + Utils.readOAuth(this).account + "/" + salfBean.getAnnex().get(i).id + "/" + salfBean.getAnnex().get(i).filename) : new File(getCacheDir().getAbsolutePath() + "/" + "DCIM" + "/" + Utils.readOAuth(this).account + "/" + salfBean.getAnnex().get(i).id + "/" + salfBean.getAnnex().get(i).filename);
                getPaths.add(portraitFile.getAbsolutePath());
            }
        }
        tvDept5.clearFocus();
        adapter = new GrideAdapter_Down(1, this, list, list2, list3, getPaths);
        gride.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter3 = new GrideAdapter3(getPaths, this);
        gride2.setAdapter(adapter3);
        // Only position 0 opens the picker, which allows at most 10 photos in a 3-column grid with
        // preview. The chosen paths come back through onActivityResult.
        gride2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setPreviewEnabled(true)
                            .setGridColumnCount(3)
                            .start(DownActivity.this);
                }
            }
        });
    }

    /**
     * Refetches the people list every time the screen starts, which clears every check in the
     * dialog. accouts and the tvDept3 text keep the last confirmed choice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getBottomObject();
    }

    /**
     * Called by the bound click listeners for eight views. Only back, tvDept3, tvDept4 and confirm
     * are handled; the other ids fall through and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_dept3:
                dialogMoreChoice();
                break;
            case R.id.tv_dept4:
                showTimePickerDialog();
                break;
            case R.id.confirm:
                confirmap();
                break;
        }
    }

    private void confirmap() {
        submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. A null data leaves the current paths as they are.
        if (requestCode == 233) {
            if (data != null) {
                // The list is rebuilt in place, so it stays the object the adapters were given.
                // The placeholder goes first and the picked photos follow, so 3 picks give size 4
                // and the label reads 3/10.
                getPaths.clear();
                getPaths.add("");
                List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                getPaths.addAll(photos);
                photosPicked = true;
                adapter3.notifyDataSetChanged();
                text.setText("请拍摄上传已签名的交底照片（" + (getPaths.size() - 1) + "/10）");
            }
        }
    }

    /**
     * Uses the same label as after a pick: the count is the size of getPaths minus the index-0
     * placeholder.
     */
    public void settitletext() {
        text.setText("请拍摄上传已签名的交底照片（" + (getPaths.size() - 1) + "/10）");
    }

    /**
     * Holds the confirmed people as account,type pairs, each ended by a semicolon. For example,
     * accounts a1 (type 1) and b2 (type 2) give "a1,1;b2,2;". An empty value means nobody is
     * chosen and makes submit stop.
     */
    String accouts = "";

    /*
        弹框 多选
    */
    private void dialogMoreChoice() {


        // 多选项数据源
        if (items == null || items.length == 0) {
            // items is null before the first successful fetch and empty when the server returned
            // no rows. In either case no dialog is shown.
            Toast.makeText(this, "暂无选择人", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("多选");
            builder.setIcon(R.drawable.logo);
            // The listener does nothing because the dialog writes each toggle into the selected
            // array itself, and the positive button then reads that array.
            builder.setMultiChoiceItems(items, selected, new DialogInterface.OnMultiChoiceClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which,
                                    boolean isChecked) {
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Toast.makeText(DownActivity.this, "确定", Toast.LENGTH_SHORT).show();
                    StringBuilder sb = new StringBuilder();
                    accouts = "";
                    // Walks selected, which matches personList in length and order. Each checked
                    // person adds a comma-led label, with one suffix for type 1 and another for
                    // any other type, and adds an account,type; pair to accouts.
                    for (int i = 0; i < selected.length; i++) {
                        if (selected[i]) {
                            if (personList.get(i).type == 1) {
                                sb.append("," + personList.get(i).staffname + "(元道)");
                            } else {
                                sb.append("," + personList.get(i).staffname + "(外包)");
                            }
                            accouts = accouts + personList.get(i).account + "," + personList.get(i).type + ";";
                        }
                    }
                    if (accouts.startsWith(",")) {
                        accouts = accouts.replaceFirst(",", "");
                    }
                    // Drops the comma that leads the first label, so ",A,B" becomes "A,B" for
                    // display.
                    if (sb.toString().startsWith(",")) {
                        sb = sb.replace(0, 1, "");
                    }
                    Log.e("onClick: ", accouts);
                    // With nothing checked, the placeholder text comes back and accouts stays
                    // empty, so submit will refuse.
                    if (accouts.equals("")) {
                        tvDept3.setText("请选择（可多选）");
                    } else {
                        tvDept3.setText(sb.toString());
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * 根据时间选择器
     * <br>
     */

    private void showTimePickerDialog() {
        // A date earlier than the current moment is rejected with a toast, and tvDept4 keeps its
        // old text. Any other date is shown as formatted by getTime.
        TimePickerView pvTime = new TimePickerView.Builder(DownActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Date s = new Date();
                if (date.getTime() < s.getTime()) {
                    Toast.makeText(DownActivity.this, "不能小于当前时间", Toast.LENGTH_SHORT).show();
                } else {
                    tvDept4.setText(getTime(date));
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * The constructor does not set type; getBottomObject fills it from the row. A value of 1 picks
     * the first label suffix, and any other value picks the second.
     */
    class Person {
        String staffname;
        String account;
        int type;

        public Person(String staffname, String account) {
            this.staffname = staffname;
            this.account = account;
        }
    }

    /**
     * Posts the bean's pjno, id and taskno plus the user's account. It expects a JSON object whose
     * rows array holds a staffname, a useraccount and an integer type for each person. personList
     * is cleared before the request, but items and selected change only on a parsed success.
     */
    private void getBottomObject() {
        Log.e("getBottomObject: ", salfBean.getId());
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(DownActivity.this);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(DownActivity.this);
        params.put("pjno", salfBean.getPjno());
        params.put("id", salfBean.getId());
        params.put("taskno", salfBean.getTaskno());
        Log.e("getBottomObject: ", salfBean.getPjno());
        Log.e("getBottomObject: ", salfBean.getId());
        Log.e("getBottomObject: ", salfBean.getTaskno());
        params.put("user_account", userBean.account);
        String url = "https://api.example//SafetechnologyControllerInterface/getBottomObject";
        LogDog.i("url=" + url);
        personList.clear();
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("getBottomObject: ", content);
                try {
                    // A JSONException, such as a missing key, stops parsing. People added before
                    // it stay in personList, while items and selected are not rebuilt.
                    JSONArray jsonArray = new JSONObject(content).getJSONArray("rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Person person = new Person(jsonArray.getJSONObject(i).getString("staffname"), jsonArray.getJSONObject(i).getString("useraccount"));
                        person.type = jsonArray.getJSONObject(i).getInt("type");
                        personList.add(person);
                    }
                    // Built after the loop so both arrays match personList in length. Every check
                    // starts cleared.
                    items = new String[personList.size()];
                    selected = new boolean[personList.size()];
                    for (int i = 0; i < items.length; i++) {
                        if (personList.get(i).type == 1) {
                            items[i] = personList.get(i).staffname + "(元道)";
                        } else {
                            items[i] = personList.get(i).staffname + "(外包)";
                        }
                        selected[i] = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                   Throwable error) {
                Log.e("ssss", "onFailure: ", error);
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Formats the date as a four-digit year, month and day joined by hyphens. A new formatter with
     * the default locale is created on each call.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Checks run in order. If no people are chosen, a toast shows and the method returns; if
     * tvDept4 still holds its prompt text, a toast asks for a date. Only after both checks is
     * anything sent.
     */
    private void submit() {
        AbRequestParams params = new AbRequestParams();
        params.put("safetecid", salfBean.getSafetecid());
        params.put("id", salfBean.getId());
        params.put("account", Utils.readOAuth(DownActivity.this).account);
        if (accouts.equals("")) {
            Toast.makeText(this, "选择交底人员", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("useraccount", accouts);
        params.put("user_account", Utils.readOAuth(DownActivity.this).account);
        if (!tvDept4.getText().toString().contains("请选择")) {
            params.put("operadate", tvDept4.getText().toString());
            params.put("catalogid", salfBean.getCatalogid());
            // Starts at 1 to skip the empty placeholder when photos were picked; otherwise it
            // starts at size and adds nothing. For example, ["", p1, p2] attaches p1 and p2.
            for (int i = photosPicked ? 1 : getPaths.size(); i < getPaths.size(); i++) {
                String path = getPaths.get(i);
                File file = new File(path);
                try {
                    Log.e("submit: ", file.getAbsolutePath());
                    // The file name is URL-encoded into the parameter key after a quoted filename
                    // fragment. Java always supports UTF-8, so the catch does not run in practice.
                    params.put("file\";filename=\"" + URLEncoder.encode(file.getName(), "UTF-8"), file);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(DownActivity.this);
            Utils.readOAuth(this);
            String url = "https://api.example//SafetechnologyControllerInterface/insertDownBottom";
            LogDog.i("url=" + url);
            // The progress dialog is cancelable, and both onSuccess and onFailure dismiss it.
            showProgressDialog(this, "提交中", true);
            mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        // The dialog is dismissed before parsing, so a malformed reply still
                        // clears it. Only a message exactly equal to the success text closes the
                        // screen.
                        cancelProgressDialog();
                        if (new JSONObject(content).getString("message").equals("成功")) {
                            Toast.makeText(DownActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(DownActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String content,
                                       Throwable error) {
                    Log.e("sss", "onFailure: ", error);
                    Toast.makeText(DownActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    cancelProgressDialog();
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
        }
    }


    private ProgressDialog mProgressDialog;

    /**
     * Reuses the dialog that is already held, updating its cancel settings and message before
     * showing it.
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(context);
        }
        this.mProgressDialog.setCancelable(cancelable);
        this.mProgressDialog.setCanceledOnTouchOutside(cancelable);
        this.mProgressDialog.setMessage(message);
        this.mProgressDialog.show();
    }

    /**
     * Dropping the reference after dismiss makes the next showProgressDialog build a new dialog.
     * Calling this when no dialog is held does nothing.
     */
    public void cancelProgressDialog() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
