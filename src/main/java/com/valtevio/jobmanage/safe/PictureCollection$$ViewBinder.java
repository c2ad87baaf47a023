/*
 * Connects the PictureCollection screen's views to its fields and click handling, as a ButterKnife
 * view binder. bind looks up each required view by id in the source and casts it into the matching
 * field of the target. For thirteen of those views it also attaches a debouncing click listener
 * that forwards to the target's single onViewClicked method, which tells the views apart by id.
 * The other seven views (the name label, the layout and the five captions) are only stored. unbind
 * clears the same twenty fields.
 */
package com.valtevio.jobmanage.safe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * Generic over T, so one binder serves PictureCollection and any subclass of it. It writes the
 * package-private fields directly, which compiles only because it shares the activity's package.
 */
public class PictureCollection$$ViewBinder<T extends PictureCollection> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each block must cast it and attach the
   * listener before the next lookup overwrites it. In the shown onCreate, source is the activity
   * itself via ButterKnife.bind(this).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is missing from the inflated
    // layout, so the lookup fails loudly instead of leaving photo1 null.
    view = finder.findRequiredView(source, R.id.photo1, "field 'photo1' and method 'onViewClicked'");
    // castView converts to the field's declared type. A view of another type under this id is
    // reported with this description rather than as a bare ClassCastException.
    target.photo1 = finder.castView(view, R.id.photo1, "field 'photo1'");
    // The listener holds the final target, so the activity stays referenced for as long as the
    // view keeps this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.takephoto1, "field 'takephoto1' and method 'onViewClicked'");
    target.takephoto1 = finder.castView(view, R.id.takephoto1, "field 'takephoto1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.photo2, "field 'photo2' and method 'onViewClicked'");
    target.photo2 = finder.castView(view, R.id.photo2, "field 'photo2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.takephoto2, "field 'takephoto2' and method 'onViewClicked'");
    target.takephoto2 = finder.castView(view, R.id.takephoto2, "field 'takephoto2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.photo3, "field 'photo3' and method 'onViewClicked'");
    target.photo3 = finder.castView(view, R.id.photo3, "field 'photo3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.takephoto3, "field 'takephoto3' and method 'onViewClicked'");
    target.takephoto3 = finder.castView(view, R.id.takephoto3, "field 'takephoto3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.photo4, "field 'photo4' and method 'onViewClicked'");
    target.photo4 = finder.castView(view, R.id.photo4, "field 'photo4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.photo5, "field 'photo5' and method 'onViewClicked'");
    target.photo5 = finder.castView(view, R.id.photo5, "field 'photo5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.takephoto4, "field 'takephoto4' and method 'onViewClicked'");
    target.takephoto4 = finder.castView(view, R.id.takephoto4, "field 'takephoto4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A tap on submit makes the activity return its five photo paths as its result and close.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ivReturn and btnBack both reach onViewClicked, where either id finishes the activity.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here to tv5 the views get no listener. They are bound only so the activity can set
    // them, for example the captions chosen in onCreate.
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.takephoto5, "field 'takephoto5' and method 'onViewClicked'");
    target.takephoto5 = finder.castView(view, R.id.takephoto5, "field 'takephoto5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Resets every one of the twenty fields that bind assigned. Activity code that touches these
   * views after this call would find null.
   */
  @Override public void unbind(T target) {
    target.photo1 = null;
    target.takephoto1 = null;
    target.photo2 = null;
    target.takephoto2 = null;
    target.photo3 = null;
    target.takephoto3 = null;
    target.photo4 = null;
    target.photo5 = null;
    target.takephoto4 = null;
    target.submit = null;
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.takephoto5 = null;
  }
}
