/*
 * Starts the full program from the test runner; the test never completes while the server is
 * running.
 */
package com.github.fenvoLia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the device: Robolectric gives ToolBox the Android runtime that app_process gives
 * it on a phone. Run alone by the README's start command; it serves until stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolBoxHost {

    @Test
    public void run() {
        // main does not return, so the run blocks here.
        ToolBox.main(new String[0]);
    }
}
