/*
 * Gives list-based screens the same lifecycle reporting as the plain Activity base: onResume and
 * onPause call the superclass and then hand this activity to JPushInterface. onStart and onStop
 * only pass through to ListActivity, and the constructor does nothing at runtime. A class can
 * extend only one superclass, so a screen that needs ListActivity uses this class rather than the
 * plain variant, and both report identically.
 */
package cn.jpush.android.api;

import android.app.ListActivity;

import com.dodola.rocoo.Hack;

/**
 * ListActivity that reports its resume and pause to JPushInterface.
 * Subclass this activity instead of the standard {@link ListActivity}
 */
public class InstrumentedListActivity extends ListActivity {

    /**
     * Activities are instantiated by the framework through a public no-argument constructor, so
     * subclasses must keep one.
     */
    public InstrumentedListActivity() {
        // Never runs; these blocks only keep a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Start and stop are passed straight to ListActivity and are not reported.
     */
    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super.onResume, so the report happens once the list activity is fully
        // resumed.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reported after super.onPause; a subclass overriding onPause without calling super skips
        // this report and leaves the earlier resume report unmatched.
        JPushInterface.onPause(this);
    }
}
