package com.apps.tv9live.tv9marathiliveapp.homeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: stubs/run starts the news server and runs this, which opens the app's home
 * screen under Robolectric and prints every row that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        int row = 0;
        for (String text : new HomeScreen().waitForLoads().rows()) {
            System.out.println("--- row " + ++row + "\n" + text);
        }
    }
}
