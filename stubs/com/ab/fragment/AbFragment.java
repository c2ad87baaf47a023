// Replacement of AndBase's AbFragment (small working replacement written from the app's callers): the support Fragment its subclasses build on.
package com.ab.fragment;

import android.support.v4.app.Fragment;

public class AbFragment extends Fragment {
}
