// Stand-in for the ad SDK's ad request, built from its builder a.
package f.c.b.a.a;

public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
    }
}
