// Stand-in for the ad SDK's full-screen content callback: a() when the ad is closed, b(error) when
// it fails to show.
package f.c.b.a.a;

public abstract class l {
    public void a() {
    }

    public void b(a error) {
    }
}
