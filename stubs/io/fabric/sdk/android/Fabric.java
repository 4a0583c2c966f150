// Stand-in for Fabric (io.fabric.sdk.android): a plain crash-reporting start-up; it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
