package androidx.core.content;

import android.content.Context;

/** Stand-in for AndroidX core's ContextCompat: the system service lookup by class. */
public class ContextCompat {

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
