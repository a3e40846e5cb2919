// Stand-in for the ad SDK's interstitial load callback: b(ad) when loaded, a(error) when the load
// fails.
package f.c.b.a.a.z;

import f.c.b.a.a.m;

public abstract class b {
    public void b(a ad) {
    }

    public void a(m error) {
    }
}
