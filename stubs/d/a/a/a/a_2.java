// Stand-in for an outside colour-generator library that no registry here serves; written from
// TaskCursorAdapter, its only caller.
package d.a.a.a;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * A palette of card colours to pick from at random.
 */
public class a_2 {

    // The shared palette.
    public static final a_2 c = new a_2(Arrays.asList(
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae));

    // The colours, as ARGB ints.
    public final List<Integer> a;

    public final Random b = new Random(System.currentTimeMillis());

    public a_2(List<Integer> colors) {
        a = colors;
    }
}
