/*
 * Checks the static helpers of FontPathBuilder under Robolectric, one known input against one
 * expected result each. One test covers the small helpers together; putNonNull has its own test,
 * both for storing a value and for the NullPointerException.
 */
package app.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontPathBuilderTest {

    @Test
    public void helpersDoWhatTheirCommentsSay() {
        // "abc" has 3 characters, plus the offset 2 gives 5.
        assertEquals(5, FontPathBuilder.textLengthOffset("abc", 2));
        assertEquals(4, FontPathBuilder.textLengthOffset(null, 0));
        assertEquals("id=7", FontPathBuilder.buildString(10, "id=", 7));
        assertEquals("abcd", FontPathBuilder.buildStringBuilder(1, "a", "b", "c", "d").toString());
        assertEquals("a null b", FontPathBuilder.concatWithObject("a ", null, " b"));
        assertTrue(FontPathBuilder.logRemoteException("failed", new IllegalStateException()) != null);

        Parcel parcel = Parcel.obtain();
        // A null binder is written and read back from the start, and the helper returns null for
        // it.
        parcel.writeStrongBinder(null);
        parcel.setDataPosition(0);
        assertNull(FontPathBuilder.readInterfaceFromParcel(parcel));

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // The list has no adapter, so the appended text after "at " names the list and then
        // "adapter:null".
        assertTrue(FontPathBuilder.appendLayoutInfo(list, new StringBuilder("at")).startsWith("at " + list + ", adapter:null"));
    }

    @Test
    public void putNonNullStoresTheValueAndRejectsANullWithItsMessage() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // With a non-null first argument the entry is stored under "key" even though its value is
        // null.
        FontPathBuilder.putNonNull("s", "m", new d.d.b.a.e.a.st1(), "p", map, "key", null);
        assertTrue(map.containsKey("key"));
        try {
            // A null first argument throws, and the exception carries the second argument as its
            // message.
            FontPathBuilder.putNonNull(null, "str is null", null, "p", map, "k", null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("str is null", e.getMessage());
        }
    }
}
