// Stand-in for Crashlytics (com.crashlytics.android): a plain kit for Fabric.with; it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
