/*
 * Declares two callbacks, one for a pull-down refresh and one for loading more items.
 */
package com.valtevio.jobmanage.listener;

public interface OnRefreshListener { 

    public void onDownPullRefresh(); 

    public void onLoadingMore(); 
}
