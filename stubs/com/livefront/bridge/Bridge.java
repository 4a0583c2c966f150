// Stand-in for Bridge (com.livefront.bridge): hands target and Bundle straight to the handler given to initialize;
// it keeps no state of its own per target, so clear has nothing to forget.
package com.livefront.bridge;

import android.content.Context;
import android.os.Bundle;

public class Bridge {
    private static SavedStateHandler handler;

    public static void initialize(Context context, SavedStateHandler savedStateHandler) {
        handler = savedStateHandler;
    }

    public static void saveInstanceState(Object target, Bundle state) {
        handler.saveInstanceState(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        handler.restoreInstanceState(target, state);
    }

    public static void clear(Object target) {
    }
}
