// Stand-in for an outside type that no registry here serves; FontPathBuilder.concatWithObject
// only prints it.
package b.k.a;

public class c_2 {
}
