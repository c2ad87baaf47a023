// Plain stand-in of the Baidu map search service, written from the app's callers: it holds no boundary data, so a search answers (on the main looper) that nothing was found.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DistrictSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        if (option == null || option.cityName == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(new DistrictResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                            new ArrayList<List<LatLng>>()));
                }
            }
        });
        return true;
    }
}
