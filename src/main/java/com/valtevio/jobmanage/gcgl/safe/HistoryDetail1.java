/*
 * Shows one record that arrives through the intent under "salfbean". It splits the record's annex
 * entries by type into a file grid and a sign grid, fills the header text views, and lets the
 * title button open DownActivity with the same record. onCreate must set the layout before
 * ButterKnife.bind, and must call bind before it touches any view field, because those fields stay
 * null until then.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.adapter.GrideAdapter;
import com.valtevio.jobmanage.gcgl.safe.adapter.GrideAdapter_Sign;
import com.valtevio.jobmanage.gcgl.safe.bean.SalfBean;
import com.valtevio.jobmanage.gcgl.safe.bean.SignBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetail1 extends BaseActivity {
    LinearLayout titleBack;
    TextView titleText;
    TextView titleTextButton;
    TextView tvDept1;
    TextView tvDept2;
    TextView tvDept3;
    TextView tvDept4;
    GridView gride;
    TextView text;
    GridView gride2;
    TextView confirm;
    TextView xmmc;
    GrideAdapter adapter;
    List<String> list = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    private GrideAdapter_Sign adapter2;
    List<SignBean> signlist = new ArrayList<>();
    private SalfBean salfBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downlayout2);
        ButterKnife.bind(this);
        // The activity expects this extra to be present, since every step below reads it.
        salfBean = (SalfBean) getIntent().getSerializableExtra("salfbean");
        titleText.setText("接收交底记录");
        titleTextButton.setVisibility(View.VISIBLE);
        // With the text cleared and both sizes set to wrap_content, the add2 drawable alone sizes
        // and draws the button.
        titleTextButton.setText("");
        ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) titleTextButton.getLayoutParams();
        leftParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleTextButton.setLayoutParams(leftParams);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.add2);
        titleTextButton.setBackground(rightDrawable);
        titleTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1=new Intent(HistoryDetail1.this,DownActivity.class);
                // The same record is forwarded, so DownActivity gets the annex list this screen
                // was built from.
                intent1.putExtra("salfbean",salfBean);
                startActivity(intent1);
            }
        });
        // Type "1" entries feed three parallel lists that stay equal in length, one slot per file:
        // list2 holds the id, list3 the filename, and list repeats the work name. Type "2" entries
        // become SignBeans that carry the task number, and other types are skipped. For example,
        // types 1, 2, 1 give lists of size 2 and one SignBean.
        for (int i = 0; i < salfBean.getAnnex().size(); i++) {
            if (salfBean.getAnnex().get(i).type.equals("1")){
                list2.add(salfBean.getAnnex().get(i).id);
                list.add(salfBean.getWorkname());
                list3.add(salfBean.getAnnex().get(i).filename);
            }
            if (salfBean.getAnnex().get(i).type.equals("2")){
                signlist.add(new SignBean(salfBean.getAnnex().get(i).id,salfBean.getAnnex().get(i).type,salfBean.getTaskno(),salfBean.getAnnex().get(i).filename));
            }
        }
        // Only the first ten characters of each date string are kept.
        tvDept1.setText(salfBean.getOperadate().substring(0,10));
        tvDept2.setText(salfBean.getTaskname());
        xmmc.setText(salfBean.getWorkname());
        tvDept4.setText(salfBean.getInitiatorname());
        tvDept3.setText(salfBean.getCreatetime().substring(0,10));
        // The first argument 1 is passed through to GrideAdapter together with the three parallel
        // lists, which it reads by matching index.
        adapter = new GrideAdapter(1,this, list,list2,list3);
        gride.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter2 = new GrideAdapter_Sign(this,signlist);
        gride2.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
    }

    public void onViewClicked() {
        finish();
    }
}
