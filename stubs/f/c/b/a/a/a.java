// Stand-in for the ad SDK's ad error.
package f.c.b.a.a;

public class a {
}
