package b3;

/** Stand-in for the ad SDK's load error: why a banner did not load. */
public class l_2 {
    public final String reason;

    public l_2(String reason) {
        this.reason = reason;
    }
}
