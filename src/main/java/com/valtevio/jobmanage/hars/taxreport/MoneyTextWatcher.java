/*
 * TextWatcher bound to one EditText that rewrites money input as it is typed. The number of
 * decimals it allows is set by digits, which defaults to 2 and can be changed fluently through
 * setDigits. Each rewrite calls setText, which fires this watcher again; the new text then passes
 * the checks unchanged.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyTextWatcher implements TextWatcher {

    private EditText mEditText;
    private int digits = 2;

    public MoneyTextWatcher(EditText et) {
        mEditText = et;
    }
    public MoneyTextWatcher setDigits(int d) {
        digits = d;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            //如果存在“.”，判断小数点后面的位数是否大于限定的位数
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                // With digits 2, "1.234" has 3 decimals, so it is cut at index 1+2+1 and becomes
                // "1.23".
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                mEditText.setText(s);
                mEditText.setSelection(s.length());
            }
        }
        // substring(0) keeps the whole trimmed text, so this matches only when the text is exactly
        // ".", which becomes "0.".
        if (s.toString().trim().substring(0).equals(".")) {
            //首字符为“.”时，自动补0
            s = "0" + s;
            mEditText.setText(s);
            mEditText.setSelection(2);
        }
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                //首字符为0，“.”不是第2个字符的情况下，拿掉第一个0
                mEditText.setText(s.subSequence(0, 1));
                mEditText.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
