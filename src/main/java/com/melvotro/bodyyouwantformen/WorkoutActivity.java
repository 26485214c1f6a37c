/*
 * Declares an activity with no behaviour beyond what BaseActivity provides.
 */
package com.melvotro.bodyyouwantformen;

public class WorkoutActivity extends BaseActivity {

}
