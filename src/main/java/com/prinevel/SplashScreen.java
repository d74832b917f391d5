/*
 * Callback that hides the splash screen, given an int progress value.
 */
package com.prinevel;

public interface SplashScreen {
    void hideSplashScreen(int progress);


}
