/*
 * Base Activity that reports its resume and pause lifecycle events to JPushInterface, passing
 * itself as the context, so app screens that extend it are tracked without extra code. Each of
 * those two overrides calls the superclass method first, as Android requires, and only then
 * notifies JPushInterface. onStart and onStop only pass through to Activity, and the constructor
 * does no work at runtime.
 */
package cn.jpush.android.api;

import android.app.Activity;

import com.dodola.rocoo.Hack;

/**
 * A subclass that overrides onResume or onPause must call super, otherwise JPushInterface is not
 * told about that activity's transition.
 */
public class InstrumentedActivity extends Activity {

    /**
     * The framework creates activities through this public no-argument constructor, so subclasses
     * must keep one as well.
     */
    public InstrumentedActivity() {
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
     * Pass-through only; starting and stopping are not reported, only resume and pause are.
     */
    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so JPushInterface sees the activity only once the framework
        // has finished resuming it.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume report on the same instance, so each resume seen by
        // JPushInterface is followed by a matching pause.
        JPushInterface.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
