// Stand-in for the card scanner's base activity of com.getbouncer cardscan-base (no registry serves it): there is no
// recognition model to load here, so warming up does nothing.
package com.getbouncer.cardscan.base;

import android.app.Activity;
import android.content.Context;

public abstract class ScanBaseActivity extends Activity {
    public static void warmUp(Context context) {
    }
}
