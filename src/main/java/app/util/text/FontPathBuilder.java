/*
 * Static helpers for building strings: they concatenate values into a StringBuilder or with +,
 * append a list's adapter, layout manager and context or an XML parser's position to a builder,
 * log an error and hand back a RemoteException, and read a binder interface from a Parcel. None of
 * them keep state between calls.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.util.AppUtils;

import b.k.a.c_2;

import d.d.b.a.e.a.st1;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class FontPathBuilder {
    public static int textLengthOffset(String str, int offset) {
        // String.valueOf turns null into "null", so textLengthOffset(null, 2) returns 6.
        return String.valueOf(str).length() + offset;
    }


    /**
     * The exception is returned, not thrown, so the caller must throw it itself.
     */
    public static RemoteException logRemoteException(String s, Throwable x) {
        AppUtils.logError(s, x);

        return new RemoteException();
    }


    public static IObjectWrapper readInterfaceFromParcel(Parcel p) {
        // The parcel is recycled before returning, so the caller must not read it again.
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(p.readStrongBinder());
        p.recycle();
        return result;
    }

    public static String buildString(int length, String str, int nextValue) {
        // length only sets the initial capacity and never limits the result; buildString(2, "a",
        // 12) gives "a12".
        StringBuilder sb = new StringBuilder(length);
        sb.append(str);
        sb.append(nextValue);
        return sb.toString();
    }


    public static String buildStringPair(int length, String str, String nextValue) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(str);
        sb.append(nextValue);
        return sb.toString();
    }

    public static String buildStringTriple(int length, String str, String nextValue, String end) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(str);
        sb.append(nextValue);
        sb.append(end);
        return sb.toString();
    }

    public static StringBuilder buildStringBuilder(int initialCapacity, String p1, String p2, String p3, String p4) {
        return new StringBuilder(initialCapacity).append(p1).append(p2).append(p3).append(p4);
    }

    public static StringBuilder newStringBuilder(String firstString) {
        return new StringBuilder().append(firstString);
    }

    public static String appendLayoutInfo(RecyclerView mRecyclerView, StringBuilder b) {
        // The text is appended to the given builder, and the whole of its content is returned,
        // including anything already in it.
        b.append(" " + mRecyclerView + ", adapter:" + mRecyclerView.getAdapter() + ", layout:" + mRecyclerView.getLayoutManager() + ", context:" + mRecyclerView.getContext());
        return b.toString();
    }

    public static String concatWithObject(String s, c_2 mapFragmentDelegate, String a) {
        return s + mapFragmentDelegate + a;
    }

    public static String concat(String s, String other) {
        return s + other;
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder b, String fileName) {
        b.append(parser.getPositionDescription());
        b.append(fileName);
        return b.toString();
    }

    public static void putNonNull(String str, String message, st1 payload, String payloadTop, LinkedHashMap payloadTopKvs, String key, st1 value) {
        // Only key and value are put into the map; str and payload are only passed to the two
        // checks, which both run first.
        AppUtils.checkNotNull(str, message);
        AppUtils.checkNotNull(payload, payloadTop);
        payloadTopKvs.put(key, value);
    }
}
