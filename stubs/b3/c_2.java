package b3;

/** Stand-in for the ad SDK's ad listener (clicked, closed, failed, loaded, opened). */
public interface c_2 {
    void Q();

    void d();

    void e(l_2 error);

    void i();

    void o();
}
