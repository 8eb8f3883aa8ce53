/*
 * The headless fragment that reports an activity's lifecycle to the activity's LifecycleRegistry
 * (ActivityLifecycleUtils.dispatchEvent). From API 29 the activity's own callbacks
 * (ReportLifecycleCallbacks) report instead and the fragment only tells its listener. The listener
 * (ForegroundTracker's delayedStop, set below API 29) hears the fragment's start and resume.
 */
package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

public class ReportFragment extends Fragment {
    public static final int marker = 0;

    public final int kind;
    public DelayedStopTask listener;

    public ReportFragment(int kind) {
        this.kind = kind;
    }

    public ReportFragment() {
        this(0);
    }

    private void dispatch(LifecycleEvent event) {
        if (Build.VERSION.SDK_INT < 29) {
            ActivityLifecycleUtils.dispatchEvent(getActivity(), event);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatch(LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.listener != null) {
            this.listener.onStart();
        }
        dispatch(LifecycleEvent.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.listener != null) {
            this.listener.onResume();
        }
        dispatch(LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatch(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatch(LifecycleEvent.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatch(LifecycleEvent.ON_DESTROY);
        this.listener = null;
    }

    /** API 29 and up: the activity's own callbacks report its lifecycle, after the up moves and before the down ones. */
    public static final class ReportLifecycleCallbacks extends ActivityCallbacksAdapter {
        public static final Companion Companion = new Companion();

        @Override
        public void onActivityPostCreated(Activity activity, Bundle bundle) {
            ActivityLifecycleUtils.dispatchEvent(activity, LifecycleEvent.ON_CREATE);
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            ActivityLifecycleUtils.dispatchEvent(activity, LifecycleEvent.ON_START);
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            ActivityLifecycleUtils.dispatchEvent(activity, LifecycleEvent.ON_RESUME);
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
            ActivityLifecycleUtils.dispatchEvent(activity, LifecycleEvent.ON_PAUSE);
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            ActivityLifecycleUtils.dispatchEvent(activity, LifecycleEvent.ON_STOP);
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            ActivityLifecycleUtils.dispatchEvent(activity, LifecycleEvent.ON_DESTROY);
        }

        public static final class Companion {
        }
    }
}
