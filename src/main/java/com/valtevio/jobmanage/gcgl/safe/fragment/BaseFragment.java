/*
 * Support-library Fragment base that both list fragments extend; it adds no members.
 */
package com.valtevio.jobmanage.gcgl.safe.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
