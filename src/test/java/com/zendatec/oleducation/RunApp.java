/*
 * Runs LaunchApp through JUnit and prints each failure's header and stack trace. It then prints a
 * one-line summary with the run time and exits with status 0 on success or 1 otherwise.
 */
package com.zendatec.oleducation;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main(): runs LaunchApp under Robolectric's runner (mvn -B test-compile exec:java). */
public class RunApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader());
            f.getException().printStackTrace();
        }
        System.out.println("RunApp: " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        // Robolectric leaves a non-daemon main thread behind
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
