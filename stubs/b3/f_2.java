package b3;

/** Stand-in for the ad SDK's ad request, built by its builder a_2. */
public class f_2 {

    /** Stand-in for the request builder; c() builds the request. */
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
