package com.sytevan.lib.base;

import android.support.v4.app.Fragment;

/**
 * Root of the app's fragments; subclasses inflate their own views.
 */
public class BaseFragment extends Fragment {
}
