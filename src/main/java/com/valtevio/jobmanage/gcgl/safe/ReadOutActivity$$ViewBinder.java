/*
 * Connects the ReadOutActivity screen's views to the activity's fields and routes their clicks.
 * bind looks up fourteen views by id in the given source and stores each in the matching target
 * field. The first eight (the title bar, confirmation text, video thumbnail, file name, time label
 * and record icon) also get a debounced listener that passes the clicked view to
 * target.onViewClicked, which then switches on the view id. unbind clears all fourteen fields so
 * the activity no longer holds the views.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class ReadOutActivity$$ViewBinder<T extends com.valtevio.jobmanage.gcgl.safe.ReadOutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field and method when the id is absent
   * from the layout, and castView fails when the view does not match the field's declared type.
   * Removing or retyping one of these ids in the layout therefore breaks binding as soon as the
   * activity binds, not later on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every lookup, so each listener must be attached before the
    // variable is reassigned to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The debounced listener ignores a click that arrives before the previous debounced click has
    // been released on the main thread, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids dispatch to the same onViewClicked, which tells them apart only by view.getId(),
    // so a new clickable id needs a matching case there.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_button, "field 'titleTextButton' and method 'onViewClicked'");
    target.titleTextButton = finder.castView(view, R.id.title_text_button, "field 'titleTextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yuedu, "field 'yuedu' and method 'onViewClicked'");
    target.yuedu = finder.castView(view, R.id.yuedu, "field 'yuedu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.playvideo, "field 'playvideo' and method 'onViewClicked'");
    target.playvideo = finder.castView(view, R.id.playvideo, "field 'playvideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wenjian, "field 'wenjian' and method 'onViewClicked'");
    target.wenjian = finder.castView(view, R.id.wenjian, "field 'wenjian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = finder.castView(view, R.id.record, "field 'record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are only stored; they get no listener, so their clicks never reach
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.recordButton, "field 'recordButton'");
    target.recordButton = finder.castView(view, R.id.recordButton, "field 'recordButton'");
    view = finder.findRequiredView(source, R.id.id_recorder_anim, "field 'idRecorderAnim'");
    target.idRecorderAnim = finder.castView(view, R.id.id_recorder_anim, "field 'idRecorderAnim'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view = finder.findRequiredView(source, R.id.iv_voice2, "field 'ivVoice2'");
    target.ivVoice2 = finder.castView(view, R.id.iv_voice2, "field 'ivVoice2'");
    view = finder.findRequiredView(source, R.id.recorder_time, "field 'recorderTime'");
    target.recorderTime = finder.castView(view, R.id.recorder_time, "field 'recorderTime'");
    view = finder.findRequiredView(source, R.id.rl_voice_bg, "field 'rlVoiceBg'");
    target.rlVoiceBg = finder.castView(view, R.id.rl_voice_bg, "field 'rlVoiceBg'");
  }

  /**
   * Sets each field bound above back to null; any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleText = null;
    target.titleTextButton = null;
    target.yuedu = null;
    target.playvideo = null;
    target.wenjian = null;
    target.tvTime = null;
    target.record = null;
    target.recordButton = null;
    target.idRecorderAnim = null;
    target.ivVoice = null;
    target.ivVoice2 = null;
    target.recorderTime = null;
    target.rlVoiceBg = null;
  }
}
