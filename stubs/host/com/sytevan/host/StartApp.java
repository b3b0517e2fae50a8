// The start command of the README: the program started in its host (Robolectric), see the class comment.
package com.sytevan.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program as a device would: the manifest's Application, then its launcher activity; lets the
 * splash delay pass and follows each screen the app opens, printing which activity shows and what it holds.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity activity = Host.launch();
        System.out.println("started " + activity.getClass().getName());
        Host.pass(1500);
        for (Activity next = Host.next(); next != null; next = Host.next()) {
            activity = next;
            Host.settle(1500);
        }
        Host.pass(100);
        System.out.println("showing " + activity.getClass().getName() + ":\n" + Host.screen(activity));
    }
}
