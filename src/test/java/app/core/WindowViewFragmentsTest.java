/*
 * Robolectric tests of window, view and key helpers. They cover reading platform insets into a
 * compat wrapper, fold bounds and sidecar feature predicates, font and media-type lookups,
 * lifecycle-gated dispatch tasks, and a view holder. They also check an attach listener that moves
 * fragment state and runs a container's pending work, transition helpers, and a key responder's
 * pressed-key map. Each test builds its own objects and shares no state with the others.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.window.sidecar.SidecarDisplayFeature;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WindowViewFragmentsTest {
    @Test
    @Config(sdk = 35)
    public void insetsCompatReadsPlatformInsetsAndBoundingRects() {
        Rect bar = new Rect(0, 0, 1080, 63);
        WindowInsets platform = new WindowInsets.Builder().setStableInsets(Insets.of(1, 2, 3, 4))
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 63, 0, 0))
                .setBoundingRects(WindowInsets.Type.statusBars(), List.of(bar)).build();
        InsetsCompat compat = InsetsCompat.toCompat(null, platform);
        EdgeInsets stable = compat.impl.getStableInsets();
        assertEquals(List.of(1, 2, 3, 4), List.of(stable.left, stable.top, stable.right, stable.bottom));
        // The stable insets are computed once and cached, so a second call returns the same
        // object.
        assertSame(stable, compat.impl.getStableInsets());
        assertFalse(compat.impl.isConsumed());
        assertTrue(InsetsCompat.CONSUMED.impl.isConsumed());
        // Only `buildSource` is stubbed out. The constructor fills the tables from `compat`: slot
        // 0 holds the status bar rect, slot 3 an empty array, and slot 3 of the 2-D table stays
        // null.
        RectTable table = new RectTable(compat) {
            public InsetsCompat buildSource() {
                return null;
            }
        };
        assertArrayEquals(new Rect[] {bar}, table.oneDRects[0]);
        assertEquals(0, table.oneDRects[3].length);
        assertNull(table.twoDRects[3]);
    }

    /**
     * Builds a sidecar feature of the given type whose rect starts at the origin with the given
     * width and height.
     */
    private static SidecarDisplayFeature feature(int type, int width, int height) {
        SidecarDisplayFeature feature = new SidecarDisplayFeature();
        feature.setType(type);
        feature.setRect(new Rect(0, 0, width, height));
        return feature;
    }

    @Test
    public void foldBoundsAndSidecarPredicates() {
        Bounds edge = new Bounds(0, 500, 1000, 500);
        FoldFeature fold = new FoldFeature(edge, FoldProperty.FOLD, FoldProperty.FLAT);
        assertEquals(fold, new FoldFeature(new Bounds(0, 500, 1000, 500), FoldProperty.FOLD, FoldProperty.FLAT));
        assertNotEquals(fold, new FoldFeature(edge, FoldProperty.HINGE, FoldProperty.FLAT));
        // The line-shaped bounds above are accepted, while an all-zero bounds and (10, 10, 20,
        // 800) both throw IllegalArgumentException.
        for (Bounds bad : List.of(new Bounds(0, 0, 0, 0), new Bounds(10, 10, 20, 800))) {
            assertThrows(IllegalArgumentException.class, () -> new FoldFeature(bad, FoldProperty.FOLD, FoldProperty.FLAT));
        }
        Function1 nonEmpty = DisplayFeatureNonEmptyPredicate.INSTANCE;
        Function1 invalid = InvalidFeatureFilter.instance;
        // `nonEmpty` holds for a 0×1200 rect but not for 0×0. `invalid` holds for type 1 at width
        // 0 and for type 2 at width 10, but not for type 1 at width 10.
        assertEquals(List.of(true, false, true, false, true), List.of(nonEmpty.invoke(feature(1, 0, 1200)),
                nonEmpty.invoke(feature(1, 0, 0)), invalid.invoke(feature(1, 0, 800)),
                invalid.invoke(feature(1, 10, 800)), invalid.invoke(feature(2, 10, 800))));
    }

    @Test
    public void fontsTextAndContracts() {
        Api31FontCompat fonts = new Api31FontCompat();
        // `createFont` returns null both for a non-`systemfont` scheme and for an unknown family.
        assertNull(fonts.createFont(new FontRequestInfo(Uri.parse("content://fonts/serif"), null)));
        assertNull(fonts.createFont(new FontRequestInfo(Uri.parse("systemfont://no-such-family"), null)));
        assertEquals(Arrays.asList("image/*", "video/*", null), Arrays.asList(PickImageContracts.getMimeType(ImageMediaRequest.INSTANCE),
                PickImageContracts.getMimeType(VideoMediaRequest.INSTANCE), PickImageContracts.getMimeType(UnknownMediaRequest.INSTANCE)));
        assertThrows(UnsupportedFormatException.class, () -> PickImageContracts.getMimeType(new MediaRequest() { }));
    }

    @Test
    public void dispatchTasksViewsAndKeys() {
        List<Object> seen = new ArrayList<>();
        // The one-slot array lets the owner lambda return a registry that is only created on the
        // next line.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        EventSource owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].handleEvent(LifecycleEvent.ON_START);
        // The owner is only STARTED, so the kind 1 task does not run yet. It runs once the owner
        // is resumed, and only once, despite the later pause and resume.
        new DispatchTask(1, owner, (LifecycleTask) () -> seen.add("resumed")).run();
        assertTrue(seen.isEmpty());
        registry[0].handleEvent(LifecycleEvent.ON_RESUME);
        registry[0].handleEvent(LifecycleEvent.ON_PAUSE);
        registry[0].handleEvent(LifecycleEvent.ON_RESUME);
        Event event = new Event() { };
        // Kind 2 hands the event to the presenter and kind 11 hands the typeface to the font
        // callback, both synchronously.
        new DispatchTask(2, (Presenter) seen::add, event).run();
        new DispatchTask(11, (FontCallback) seen::add, Typeface.SERIF).run();
        assertEquals(Arrays.asList("resumed", event, Typeface.SERIF), seen);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(android.R.id.text1);
        row.addView(title);
        // The holder finds the title by `android.R.id.text1`; the row has no query field, so
        // `editQuery` stays null.
        ListItemViewHolder holder = new ListItemViewHolder(row);
        assertSame(title, holder.title);
        assertNull(holder.editQuery);

        // Attached to the window: the state manager moves on and the container's pending work completes.
        FrameLayout container = new FrameLayout(activity);
        ViewOwner fragment = new ViewOwner();
        fragment.mView = row;
        container.addView(row);
        // The pending work is registered under "manager", the same tag the attach listener's
        // holder carries.
        ContainerController.forContainer(container, "manager").pending.add(() -> seen.add("completed"));
        row.addOnAttachStateChangeListener(new AttachStateListener(new LifecycleHolder("manager"), new FragmentStateMover(fragment) {
            public void update() {
                seen.add("updated");
            }
        }));
        activity.setContentView(container);
        // The first three entries come from the dispatch tasks above. Attaching runs the state
        // update first and the container's pending work after it.
        assertEquals(List.of("updated", "completed"), seen.subList(3, seen.size()));
        title.setText("Title");
        // Idling lets layout run so the row has a real on-screen rect.
        shadowOf(Looper.getMainLooper()).idle();
        Rect epicenter = new Rect(), visible = new Rect();
        // With `NO_OP_SUPPORT` and a view, the task writes the view's global visible rect into
        // `epicenter`.
        new DispatchTask(FragmentTransitions.NO_OP_SUPPORT, row, epicenter).run();
        assertTrue(row.getGlobalVisibleRect(visible));
        assertEquals(visible, epicenter);
        FragmentTransitions.setViewsVisibility(View.GONE, new ArrayList<>(List.of(title)));
        assertEquals(View.GONE, title.getVisibility());

        KeyEmbedderResponder responder = new KeyEmbedderResponder();
        KeyboardMap.KeyPair shift = new KeyboardMap.KeyPair(0x700e1L, 0x200000102L);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT);
        // With last argument 1, the key's first value is recorded in `pressed` mapped to its
        // second value. The later run with 0 removes it again, leaving the map empty.
        new KeyEventTask(responder, shift, 10L, key, 1).run();
        assertEquals(Long.valueOf(0x200000102L), responder.pressed.get(0x700e1L));
        new KeyEventTask(responder, shift, 20L, key, 0).run();
        assertTrue(responder.pressed.isEmpty());
    }
}
