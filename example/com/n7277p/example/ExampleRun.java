/*
 * Runs ExampleSession under JUnit from a plain main method, prints each failure's message and a
 * final verdict, and ends the process with that verdict.
 */
package com.n7277p.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the SDK in its host (Robolectric) and plays ExampleSession; exits non-zero when a step's
 * callback does not come.
 */
public class ExampleRun {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ExampleSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[run] FAILED: " + failure.getMessage());
        }
        System.out.println("[run] " + (result.wasSuccessful() ? "session complete" : "session failed"));
        // Exit code 0 on success and 1 otherwise, so a calling script can test it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
