/*
 * Robolectric tests for the token and request classes: storing a token, summing request sizes,
 * progress reporting through the filtering stream, and containment of a failing dispatch. Utils is
 * initialised before each test, so SdkSettings and preference storage can find the application.
 * Progress callbacks append lines to one list in call order, which lets the upload tests check
 * that the request report comes before the batch report.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.social.internal.instrument.guard.ErrorGuard;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * JUnit builds a new test instance per test, so this list always starts empty.
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tokenStoreSavesJsonRefusesNullAndBuildsOneTracker() throws Exception {
        AccessTokenStore store = new AccessTokenStore();
        store.saveAccessToken(new AccessToken("secret", "app", "user"));
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                .getString("com.facebook.AccessTokenManager.CachedAccessToken", null);
        // The token must be stored as JSON under the store's preference file and key; parsing it
        // back checks the "token" field.
        assertEquals("secret", new JSONObject(saved).getString("token"));

        // Saving null must throw NullPointerException, and the tracker getter must return one
        // shared instance.
        assertThrows(NullPointerException.class, () -> store.saveAccessToken(null));
        assertSame(store.getProfileTracker(), store.getProfileTracker());
    }

    @Test
    public void requestSizesAddUpPerRequestAndInAll() {
        GraphRequest first = new GraphRequest(null);
        GraphRequest second = new GraphRequest(null);
        ProgressOutputStream sizes = new ProgressOutputStream(null);
        sizes.setCurrentRequest(first);
        sizes.write(new byte[10]);
        sizes.write(1);
        sizes.setCurrentRequest(second);
        sizes.write(new byte[8], 2, 5);
        sizes.setCurrentRequest(first);
        sizes.write(new byte[4]);

        // first collects 10 + 1 + 4 = 15 bytes over its two turns as the current request; second
        // gets only the 5-byte slice of its 8-byte array; the stream counts 20 in all.
        assertEquals(15, sizes.progressMap.get(first).maxProgress);
        assertEquals(5, sizes.progressMap.get(second).maxProgress);
        assertEquals(20, sizes.bytesProcessed);
    }

    private ProgressFilterOutputStream upload(ByteArrayOutputStream out, RequestBatch batch, long size) {
        // Built with a null handler, so the request callback runs at once on the writing thread.
        GraphRequest request = new GraphRequest((current, max) -> reports.add("request " + current + "/" + max));
        RequestProgress progress = new RequestProgress(null, request);
        progress.maxProgress = size;
        Map<GraphRequest, RequestProgress> progressMap = new HashMap<>();
        progressMap.put(request, progress);
        batch.callbacks.add((RequestBatch.BatchProgressCallback) (b, current, max) ->
                reports.add("batch " + current + "/" + max));
        // The stream gets the batch, the per-request progress map and the batch total, which here
        // equals the single request's size.
        ProgressFilterOutputStream stream = new ProgressFilterOutputStream(out, batch, progressMap, size);
        stream.setCurrentRequest(request);
        return stream;
    }

    @Test
    public void uploadReportsAtEachStepAndAtTheEndOnly() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProgressFilterOutputStream stream = upload(out, new RequestBatch(), 20000);

        stream.write(new byte[8191]);
        assertEquals(List.of(), reports);
        // 8191 bytes stay below the 8192 step, so nothing is reported; one more byte crosses it
        // and reports the request first, then the batch.
        stream.write(7);
        assertEquals(List.of("request 8192/20000", "batch 8192/20000"), reports);
        stream.write(new byte[11808], 0, 11808);
        // The last 11808 bytes arrive in a single write, and only one report of the full 20000 is
        // expected once the stream is closed.
        stream.close();
        assertEquals(List.of("request 8192/20000", "batch 8192/20000",
                "request 20000/20000", "batch 20000/20000"), reports);
        // Every byte still reaches the wrapped stream.
        assertEquals(20000, out.size());
    }

    @Test
    public void closeReportsWhatIsLeftThroughTheBatchHandler() throws Exception {
        RequestBatch batch = new RequestBatch();
        // With a main-looper handler on the batch, batch callbacks wait until the looper runs.
        batch.callbackHandler = new Handler(Looper.getMainLooper());
        ProgressFilterOutputStream stream = upload(new ByteArrayOutputStream(), batch, 20000);

        stream.write(new byte[100]);
        stream.close();
        // 100 bytes never reach a step, so only close reports. The request callback has no handler
        // and runs at once, while the batch report waits in the looper queue.
        assertEquals(List.of("request 100/20000"), reports);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("request 100/20000", "batch 100/20000"), reports);
    }

    @Test
    public void callbackRunnableDispatchesAndIsDisabledByAThrow() {
        AccessToken.Callback callback = new AccessToken.Callback() {
        };
        List<AccessToken.Callback> dispatched = new ArrayList<>();
        // The dispatcher is a method reference that records what it is handed.
        new CallbackRunnable(dispatched::add, callback).run();
        assertEquals(List.of(callback), dispatched);

        CallbackRunnable failing = new CallbackRunnable(c -> {
            dispatched.add(c);
            throw new IllegalStateException();
        }, callback);
        failing.run();
        // The throw must not escape run; instead the runnable is recorded in ErrorGuard as
        // disabled.
        assertTrue(ErrorGuard.isDisabled(failing));
        failing.run();
        // The disabled runnable's second run dispatches nothing: the two entries come from the
        // first runnable and from the failing one's first call.
        assertEquals(List.of(callback, callback), dispatched);
    }
}
