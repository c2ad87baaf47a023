// Replacement of vcedittext's VerificationCodeEditText (small working replacement written from the app's callers).
package com.jkb.vcedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A numeric EditText for a code of a fixed number of figures: android:maxLength when the layout
 * sets it, else DEFAULT_FIGURES. Every change is reported, and so is a code that is complete.
 */
public class VerificationCodeEditText extends EditText {

    public static final int DEFAULT_FIGURES = 4;

    private final CodeWatcher watcher = new CodeWatcher();

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (lengthFilter() == null) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEFAULT_FIGURES)});
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(watcher);
    }

    public void setOnVerificationCodeChangedListener(
            VerificationAction.OnVerificationCodeChangedListener listener) {
        watcher.listener = listener;
    }

    /** How many figures make a complete code. */
    public int getFigures() {
        InputFilter.LengthFilter filter = lengthFilter();
        return filter != null ? filter.getMax() : DEFAULT_FIGURES;
    }

    private InputFilter.LengthFilter lengthFilter() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return (InputFilter.LengthFilter) filter;
            }
        }
        return null;
    }

    private class CodeWatcher implements TextWatcher {
        VerificationAction.OnVerificationCodeChangedListener listener;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener == null) {
                return;
            }
            listener.onVerCodeChanged(s, start, before, count);
            if (s.length() == getFigures()) {
                listener.onInputCompleted(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
