package b3;

import android.content.Context;
import android.graphics.Color;
import android.util.Size;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner view; no ad network is reached. b() shows a plain "Ad"
 * placeholder of the set size, and a click on it reports the ad's page opened and closed.
 */
public abstract class j_2 extends FrameLayout {
    private String adUnitId;
    private Size adSize;
    private c_2 listener;

    protected j_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Width and height in dp. */
    public void setAdSize(Size adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads the banner for the request. */
    public void b(f_2 request) {
        if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
            listener.e(new l_2(adSize == null ? "no ad size set" : "no ad unit id set"));
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        banner.setOnClickListener(v -> {
            listener.Q();
            listener.o();
            listener.d();
        });
        removeAllViews();
        addView(banner, new LayoutParams(Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density)));
        listener.i();
    }
}
