/*
 * Base for the app's activities: onCreate asks for a window without a title bar, before subclasses
 * call setContentView.
 */
package com.melvotro.bodyyouwantformen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
