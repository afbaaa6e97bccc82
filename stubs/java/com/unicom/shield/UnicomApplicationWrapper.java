package com.unicom.shield;

import android.app.Application;

/**
 * Stand-in for the carrier's application wrapper (not part of this build): a plain Application.
 */
public class UnicomApplicationWrapper extends Application {
}
