// Stand-in for an outside type that no registry here serves; FontPathBuilder.putNonNull only
// passes it on and stores it.
package d.d.b.a.e.a;

public class st1 {
}
