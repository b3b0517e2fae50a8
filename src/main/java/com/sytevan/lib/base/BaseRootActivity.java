package com.sytevan.lib.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's activities; subclasses set their own content view.
 */
public class BaseRootActivity extends AppCompatActivity {
}
