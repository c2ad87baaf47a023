// Replacement of AndBase's AbFragment (small working replacement written from the app's callers): the platform Fragment its subclasses build on (the tab views hold them as android.app.Fragment).
package com.ab.fragment;

import android.app.Fragment;

public class AbFragment extends Fragment {
}
