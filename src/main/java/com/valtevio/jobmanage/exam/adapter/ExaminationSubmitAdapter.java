/*
 * Pages through exam questions by pairing each caller-supplied page view with the question at the
 * same index. On first display, each page gets a title and one check box per non-empty option.
 * Ticking a box writes the option letter straight into that question's answer list, so the
 * Question objects hold the answers and the views only mirror them. Single-answer questions keep
 * at most one letter by unticking the other boxes.
 */
package com.valtevio.jobmanage.exam.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.exam.bean.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 考题翻页：每页一道题（题号、题型、题干和非空的选项）。所选选项的字母（A–H）记入题目的 addAnswer，
 * 单选和判断题只保留一个；作答后 isFrist 为 true（答题卡据此标记已答）。
 */
public class ExaminationSubmitAdapter extends PagerAdapter {

    /**
     * Letter i labels option i, in the same A to H order as the options array built in bind.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H"};

    private Context context;
    private List<View> viewItems;
    private List<Question> dataItems;

    public ExaminationSubmitAdapter(Context context, List<View> viewItems, List<Question> dataItems) {
        this.context = context;
        this.viewItems = viewItems;
        this.dataItems = dataItems;
    }

    @Override
    public int getCount() {
        // The page count is the shorter of the two lists, so extra views or extra questions are
        // never shown.
        return Math.min(viewItems.size(), dataItems.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = viewItems.get(position);
        // The tag marks a page as already filled. Pages are kept and re-added across
        // instantiateItem and destroyItem, so without this check every revisit would append a
        // second title and set of boxes. Pages that are not a LinearLayout are shown as they are.
        if (page instanceof LinearLayout && page.getTag() == null) {
            page.setTag(position);
            bind((LinearLayout) page, position);
        }
        // A kept view may still be attached to an earlier parent, and addView throws when the
        // child already has one, so it is detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void bind(LinearLayout page, int position) {
        final Question question = dataItems.get(position);
        // A null answer list, possible through setAddAnswer, is replaced here, so the listeners
        // below can always add and remove letters.
        if (question.getAddAnswer() == null) {
            question.setAddAnswer(new ArrayList<String>());
        }
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setText((position + 1) + ".（" + question.getQuestype() + "）" + question.getContent());
        page.addView(title);
        String[] options = {question.getOptionA(), question.getOptionB(), question.getOptionC(), question.getOptionD(),
                question.getOptionE(), question.getOptionF(), question.getOptionG(), question.getOptionH()};
        final List<CheckBox> boxes = new ArrayList<CheckBox>();
        // Only the exact type text "多选" allows several boxes; any other type, including null,
        // behaves as single choice.
        final boolean multi = "多选".equals(question.getQuestype());
        for (int i = 0; i < options.length; i++) {
            // Null, empty and "null" options get no box, but letters still follow the option's
            // slot: if option B is empty, option C is still labelled C.
            if (options[i] == null || options[i].length() == 0 || "null".equals(options[i])) {
                continue;
            }
            final String letter = LETTERS[i];
            CheckBox cb = new CheckBox(context);
            cb.setText(letter + ". " + options[i]);
            // Restores ticks from letters already recorded, so a page built again shows the
            // earlier answers.
            cb.setChecked(question.getAddAnswer().contains(letter));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    List<String> answers = question.getAddAnswer();
                    if (isChecked) {
                        if (!multi) {
                            // For single choice the list is cleared and the other ticked boxes are
                            // unticked. Each untick runs this listener again with isChecked false
                            // and removes a letter that is already gone, so the list ends up
                            // holding only the new letter.
                            answers.clear();
                            for (CheckBox other : boxes) {
                                if (other != button && other.isChecked()) {
                                    other.setChecked(false);
                                }
                            }
                        }
                        // The contains check stops a letter from being listed twice.
                        if (!answers.contains(letter)) {
                            answers.add(letter);
                        }
                    } else {
                        answers.remove(letter);
                    }
                    // Recomputed after every change, so unticking the last box marks the question
                    // as unanswered again.
                    question.setFrist(!answers.isEmpty());
                }
            });
            boxes.add(cb);
            page.addView(cb);
        }
    }
}
