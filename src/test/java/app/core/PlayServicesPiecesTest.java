/*
 * Robolectric tests of the Play services support classes on real input. They cover tagged parcel
 * blocks, mapping bind failures to status codes through a retry callback, task completion and
 * cancel tokens, and the equality and `toString` of feature and cache keys. Further cases check
 * dependency descriptions, stream delivery on a handler, a registrar and the client factory
 * overloads. The `throwing` and `failWith` helpers run a callback whose release throws and read
 * back the failure left in a fresh task source.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Play services pieces on real input. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesPiecesTest {

    @Test
    public void parcelBlocksAreFoundByTag() {
        // Each `beginBlock` opens a tagged block that the next `beginBlock` closes. The reader's
        // `hasTag` scans forward and leaves the parcel positioned at the matching block's payload.
        Parcel parcel = Parcel.obtain();
        ParcelBlockWriter writer = new ParcelBlockWriter(parcel);
        writer.beginBlock(1);
        parcel.writeInt(11);
        writer.beginBlock(3);
        parcel.writeString("three");
        writer.beginBlock(5);
        parcel.writeLong(55L);
        writer.beginBlock(9); // ends block 5
        parcel.setDataPosition(0);

        // The reader wraps the same parcel rewound to position 0, so it walks the blocks from the
        // start.
        ParcelBlockWriter reader = new ParcelBlockWriter(parcel);
        // Finding tag 3 skips block 1 and leaves the position on the string, which is why
        // `readString` returns "three".
        assertTrue(reader.hasTag(3));
        assertEquals("three", parcel.readString());
        assertTrue(reader.hasTag(5));
        assertEquals(55L, parcel.readLong());
        assertFalse(reader.hasTag(3)); // tags only ascend: block 3 is behind
        parcel.setDataPosition(0);
        ParcelBlockWriter skipping = new ParcelBlockWriter(parcel);
        assertFalse(skipping.hasTag(4)); // stops at block 5 without reading it
        assertTrue(skipping.hasTag(5));
        assertEquals(55L, parcel.readLong());
        // Hands the parcel back to the platform pool; it must not be used after this.
        parcel.recycle();
    }

    @Test
    public void retryableFailuresMapToStatusCodes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IntegrityServiceClient host = new IntegrityServiceClient(context);
        // With no Play Store package installed, a retryable failure maps to status -2.
        assertEquals(-2, failWith(host, new RetryableException("unbound")).statusCode); // no Play Store
        PackageInfo play = new PackageInfo();
        // Installing a package named `SERVICE_PACKAGE` in the shadow package manager makes the
        // same failure map to -9 instead, keeping the original exception as the cause.
        play.packageName = IntegrityServiceClient.SERVICE_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(play);
        StatusCodeException retry = failWith(host, new RetryableException("unbound"));
        assertEquals(-9, retry.statusCode); // Play Store there, the bind failed
        assertEquals("unbound", retry.getCause().getMessage());
        IllegalStateException other = new IllegalStateException("other");
        TaskSource source = new TaskSource();
        throwing(host, source, other).run();
        // An exception that is not retryable is not mapped: the task fails with that very object.
        assertSame(other, source.task.getException());
    }

    /**
     * The callback's `release` throws the given error, and `run` turns it into a failure of the
     * source's task.
     */
    static ErrorMappingCallback throwing(RetryPolicy host, TaskSource source, final Exception error) {
        return new ErrorMappingCallback(host, source) {
            @Override
            public void release() throws Exception {
                throw error;
            }
        };
    }

    /**
     * The cast expects a mapped status failure; an error passed through unmapped would make it
     * throw ClassCastException.
     */
    static StatusCodeException failWith(RetryPolicy host, Exception error) {
        TaskSource source = new TaskSource();
        throwing(host, source, error).run();
        return (StatusCodeException) source.task.getException();
    }

    @Test
    public void tasksCompleteOnceAndCancelTokensFailTheirSource() {
        // The source is bound to the token: completing the token's own task fails the source with
        // a CancellationException.
        CancelToken token = new CancelToken();
        TaskSource source = new TaskSource(token);
        final List<Object> seen = new ArrayList<>();
        source.task.addFailureListener(ExecutorHolder.executor, new FrameworkResponseCallback() {
            @Override public void onFailure(Exception exc) { seen.add(exc); }
        });
        token.task.setResult(null);
        // The listener has already run by this check, with no looper idling, so this executor runs
        // listeners inline.
        assertTrue(seen.get(0) instanceof CancellationException);
        // Once completed, `trySetException` reports false and `setResult` throws
        // IllegalStateException, so a task completes only once.
        assertFalse(source.trySetException(new IllegalStateException("late")));
        try {
            source.setResult("late");
            fail();
        } catch (IllegalStateException expected) {
        }
        // A listener added after completion runs once, at once.
        source.task.addListener(ExecutorHolder.executor, new CompletionListener() {
            @Override public void onComplete(PlayTask task) { seen.add(task.isSuccessful()); }
        });
        // The late listener added exactly one entry, `false`, because the task failed.
        assertEquals(2, seen.size());
        assertEquals(false, seen.get(1));
    }

    @Test
    public void keysDependenciesSubscribersAndRegistrars() {
        Feature feature = new Feature("moduleinstall", 7L);
        // Features compare by name and version, so a new `Feature("moduleinstall", 7L)` equals the
        // first declared feature.
        assertEquals(feature, ModuleInstallFeatures.FEATURES[0]);
        FeatureKey key = new FeatureKey(new ApiKey("ModuleInstall.API"), feature);
        assertEquals(key, new FeatureKey(new ApiKey("ModuleInstall.API"), ModuleInstallFeatures.MODULE_INSTALL_FEATURE));
        // Changing only the feature version from 7 to 8 makes the keys unequal.
        assertNotEquals(key, new FeatureKey(new ApiKey("ModuleInstall.API"), new Feature("moduleinstall", 8L)));
        assertEquals("FeatureKey{key=ModuleInstall.API, feature=Feature{name=moduleinstall, version=7}}", key.toString());

        Builder a = new Builder();
        a.key = new Key("models");
        Builder b = new Builder();
        b.key = new Key("models");
        // Two builders with equal `Key` values give equal cache keys and equal hash codes.
        assertEquals(new CacheKey(a), new CacheKey(b));
        assertEquals(new CacheKey(a).hashCode(), new CacheKey(b).hashCode());
        // A builder key that is not a `Key` makes the cache-key constructor throw
        // ClassCastException.
        b.key = "not a key";
        try {
            new CacheKey(b);
            fail();
        } catch (ClassCastException expected) {
        }

        // Type 1 reads "required" and injection 1 reads "provider". An unknown injection value
        // such as 3 makes `toString` throw an AssertionError naming it.
        assertEquals("Dependency{anInterface=interface java.lang.Runnable, type=required, injection=provider}",
                new Dependency(1, 1, Runnable.class).toString());
        try {
            new Dependency(2, 3, Runnable.class).toString();
            fail();
        } catch (AssertionError e) {
            assertEquals("Unsupported injection: 3", e.getMessage());
        }

        StreamManager manager = new StreamManager(new Handler(Looper.getMainLooper()));
        SinkKey sink = new SinkKey();
        final List<StatusResult> delivered = new ArrayList<>();
        manager.registry.put(sink, new Subscription() {
            @Override public void onStatus(StatusResult status) { delivered.add(status); }
        });
        StatusResult status = new StatusResult();
        // A result for a registered sink is posted to the handler. The second result's sink is not
        // in the registry, so it is never delivered.
        new StreamSubscriber(manager, new ClientConfig(), sink).onResult(status);
        new StreamSubscriber(manager, new ClientConfig(), new SinkKey()).onResult(new StatusResult());
        assertTrue(delivered.isEmpty()); // delivered on the handler
        // Running the main looper performs the posted delivery, and the same status object
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
        assertSame(status, delivered.get(0));

        final List<Message> messages = new ArrayList<>();
        new PlatformRegistrar().register(RuntimeEnvironment.getApplication(), null, new ValueConsumer() {
            @Override public void accept(Message message) { messages.add(message); }
        });
        // Registering with a null second argument still produces one message, with no values.
        assertTrue(messages.get(0).values.isEmpty());

        final Object[] built = new Object[1];
        BaseClientFactory factory = new BaseClientFactory() {
            @Override
            public ApiClientHandle buildClient(Context c, Looper l, ClientSettingsData s, Object o, ConnectedCallback cc, FailureListener fl) {
                built[0] = cc;
                return null;
            }
        };
        LegacyConnectedCallback legacy = new LegacyConnectedCallback() { };
        // Calling the legacy overload reaches the overridden new-style method, with the very same
        // callback object.
        factory.buildClient(null, null, null, null, legacy, (LegacyFailureListener) null);
        assertSame(legacy, built[0]);
        try {
            // A factory that overrides nothing throws UnsupportedOperationException from
            // `buildClient`.
            new BaseClientFactory() { }.buildClient(null, null, null, null, (ConnectedCallback) null, (FailureListener) null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
