/*
 * Binds and releases the listview field of DaiListFragment. bind looks up R.id.listview in the
 * source with findRequiredView, which fails if the view is absent, and casts it to RecyclerView.
 * unbind sets the field back to null.
 */
package com.valtevio.jobmanage.gcgl.safe.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.R;

public class DaiListFragment$$ViewBinder<T extends com.valtevio.jobmanage.gcgl.safe.fragment.DaiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (RecyclerView) finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
