package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.rating.AppRater;

import com.alraren.stickynote.Database.NoteDatabase;

import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

/**
 * Helpers for Robolectric tests that share process-wide singletons and background threads.
 */
public final class TestSupport {

    /**
     * Each test has a new Application; the singletons that hold the last one are dropped.
     */
    public static void freshApp() {
        NoteDatabase.instance = null;
        AppRater.instance = null;
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    /**
     * Runs the main looper until the condition holds; Room and AsyncTask work on real threads.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // After ten seconds the test fails instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets the background threads move on between looper passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last pass runs whatever was posted as the condition became true, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
