// Stand-in for Icepick: saves and restores @State fields; the project has none, so both calls leave target and Bundle as they are.
package icepick;

import android.os.Bundle;

public class Icepick {
    public static void saveInstanceState(Object target, Bundle state) {
    }

    public static void restoreInstanceState(Object target, Bundle state) {
    }
}
