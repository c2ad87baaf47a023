/*
 * Shows one progress entry read-only. It takes a SetbacksInfo from the extra "info", as
 * SetbacksActivity.itemClick sends it, and copies its fields into text views. A numeric contact
 * type is mapped to a label. The only action is back, which finishes the screen.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.SetbacksInfo;

public class SetbacksDetailsActivity extends BaseActivity {

    @AbIocView(id = R.id.tv_visi_type)
    TextView tvType;

    @AbIocView(id = R.id.tv_visi_date)
    TextView tvVisiDate;

    @AbIocView(id = R.id.tv_visi_people)
    TextView tvVisiPeople;

    @AbIocView(id = R.id.tv_visi_result)
    TextView tvResult;

    @AbIocView(id = R.id.tv_return_date)
    TextView tvPaymentDate;

    @AbIocView(id = R.id.tv_visi_addr)
    TextView tvAddr;

    private SetbacksInfo mInfo;

    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_setbacks_details);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must supply a SetbacksInfo under "info"; without extras the bundle is null
        // and the field reads below throw.
        mInfo = (SetbacksInfo) bundle.getSerializable("info");

        // Concatenating with "" turns a null field into the literal text "null" instead of
        // throwing inside setText.
        tvVisiDate.setText("" + mInfo.getCreateDate());
        tvVisiPeople.setText("" + mInfo.getVisiPeople());
        tvResult.setText("" + mInfo.getResult());
        tvPaymentDate.setText("" + mInfo.getrDate());
        tvAddr.setText("" + mInfo.getAddr());
        // Types 0, 1 and 2 each get a fixed label. Any other value leaves tvType with whatever
        // text the layout gives it.
        switch (mInfo.getcType()) {
            case 0: {
                tvType.setText("电话");
                break;
            }
            case 1: {
                tvType.setText("短信");
                break;
            }
            case 2: {
                tvType.setText("上门");
                break;
            }
        }
    }

    /**
     * 返回
     * @param v
     */
    public void backClick(View v) {
        finish();
    }
}
