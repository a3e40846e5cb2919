// Stand-in for the ad SDK's ad load error.
package f.c.b.a.a;

public class m extends a {
}
