// Stand-in for the runtime permissions library's handler: b() when the permissions are granted.
package f.e.a.a;

public abstract class a {
    public abstract void b();
}
