/*
 * Looks up the required view with id listview in the inflated layout, casts it into the fragment's
 * listview field (failing when it is absent), and nulls that field again on unbind.
 */
package com.valtevio.jobmanage.gcgl.safe.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.R;

public class YiJieShouHistoryFragment$$ViewBinder<T extends com.valtevio.jobmanage.gcgl.safe.fragment.YiJieShouHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
