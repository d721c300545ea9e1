/*
 * Two stateless checks behind the recording screen's banner: shouldShowAds asks
 * ConnectivityManager for the active network, and getAdSize turns the display's pixel width into
 * dp.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Size;

/** Decides whether the recording screen loads its banner, and at what size. */
public final class AdHelper {

    private AdHelper() {
    }

    /** True when a network is connected: an ad can't load without one. */
    public static boolean shouldShowAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null test must come
        // before isConnected.
        return network != null && network.isConnected();
    }

    /** The screen's full width in dp by the standard 50 dp banner height. */
    public static Size getAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp, then rounded: 1080 px at density 2.625 is 411.43, so
        // the width is 411.
        return new Size(Math.round(metrics.widthPixels / metrics.density), 50);
    }
}
