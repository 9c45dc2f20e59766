/*
 * Hosts a subclass's content view inside a shared layout that switches between a progress bar and
 * that content, and tracks whether the subclass's data has been loaded. The entitlement access
 * token is read in onCreate and again on every pause. onResume compares the stored token with the
 * session's current one and, on any difference or a missing token, calls onAuthenticationChanged,
 * which clears the loaded flag so a subclass can reload. Error display, error tracking and session
 * invalidation go to the host activity when it implements ErrorHandler, and are otherwise only
 * logged.
 */
package app.shows.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.shows.core.activity.ErrorHandler;
import app.common.DeviceForm;
import app.errors.ErrorType;
import app.shows.core.contract.view.ContentFragmentView;
import app.auth.EntitlementManager;
import app.session.UserSession;
import app.util.DeviceTypeUtils;
import app.util.Logger;

import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.velgo.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base fragment that shows a delegate content view inside a shared layout with a progress loader
 * and passes errors and session problems up to the host activity.
 */
public abstract class BaseContentFragment extends Fragment implements ContentFragmentView {
    public String TAG = Logger.getTag(getClass());

    public ProgressBar mProgressBar;
    public ViewGroup mContainer;
    /**
     * Access token as read at the last onCreate, onPause or authentication change; null when there
     * is no session.
     */
    public String mCurrentEntitlementToken;
    /**
     * Pixel size of the default_elevation dimension, read once in onCreate.
     */
    public int mDefaultElevation;

    /**
     * Set false in onCreate and by onAuthenticationChanged; subclasses set it true once their data
     * is shown, and their onResume reads it to decide whether to load again.
     */
    public AtomicBoolean mIsFragmentDataLoaded = new AtomicBoolean(false);
    public Handler mUiHandler;
    /**
     * Set by setLastVideoClicked; while non-null, each onResume passes it to
     * onVideoProgressChangedListener.
     */
    public IVideoContentModel mLastVideoClicked;

    /**
     * Called from onCreateView with the shared container as parent. The returned view is added to
     * that container, so it must not already have a parent.
     */
    public abstract View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void onVideoProgressChangedListener(@NonNull final IVideoContentModel video) {
        Logger.debug(String.format("onVideoProgressChangedListener(%s - %s", video.getId(), video.getName()));
    }

    /**
     * Clearing the loaded flag is what makes a subclass such as GenreShowsFragment reload: its
     * onResume runs after super.onResume, sees the flag false and fetches again.
     */
    public void onAuthenticationChanged() {
        //Store the current entitlement token
        String oldToken = mCurrentEntitlementToken;
        //refresh mCurrentEntitlementToken to the current value
        updateCurrentEntitlementToken();

        //Reset the fragment so it knows to refresh it's data
        setIsFragmentDataLoaded(false);

        // access tokens are secrets, only their presence is logged
        Logger.verbose(String.format("onAuthenticationChanged - Old token: %s", oldToken == null ? "null" : "<redacted>"));
        Logger.verbose(String.format("onAuthenticationChanged - New token: %s", mCurrentEntitlementToken == null ? "null" : "<redacted>"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsFragmentDataLoaded(false);
        updateCurrentEntitlementToken();
        mDefaultElevation = getResources().getDimensionPixelOffset(R.dimen.default_elevation);
    }

    /**
     * Inflates the shared layout with its progress bar and places the view returned by
     * onCreateDelegateView inside its container. Subclasses implement onCreateDelegateView instead.
     *
     * @param inflater           inflater use when inflating all nested views
     * @param container          container view that houses this view
     * @param savedInstanceState saved state bundle
     * @return the inflated shared layout holding the delegate view
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);

        mContainer = view.findViewById(R.id.container_fragment_layout);
        mProgressBar = view.findViewById(R.id.custom_progressbar);

        // The delegate view is created only after mContainer is found, so the subclass inflates
        // against the container that will hold it.
        mContainer.addView(onCreateDelegateView(inflater, mContainer, savedInstanceState));

        return view;
    }

    @Override
    public void onDestroyView() {
        // With these references cleared, showLoaderView and showContentView log a warning and do
        // nothing until the next onCreateView.
        mContainer = null;
        mProgressBar = null;

        Logger.debug("onDestroyView");

        super.onDestroyView();
    }

    public String getCurrentEntitlementToken() {
        return mCurrentEntitlementToken;
    }

    private void updateCurrentEntitlementToken() {
        UserSession token = EntitlementManager.getInstance().getEntitlementToken();
        // A missing session maps to a null token, which onResume always treats as an
        // authentication change.
        mCurrentEntitlementToken = (token == null) ? null : token.getAccessToken();
    }

    public Handler getUiHandler() {
        if (mUiHandler == null) {
            // Built on first use and bound to the main looper, so posted work runs on the UI
            // thread whatever thread posts it.
            mUiHandler = new Handler(Looper.getMainLooper());
        }

        return mUiHandler;
    }

    public DeviceForm getDeviceForm(Context context) {
        return DeviceTypeUtils.getDeviceForm(context);
    }

    /**
     * Called when this fragment's data is loaded and ready to be presented
     */
    public void onFragmentDataLoaded() {
        // Subclasses that report loaded data must override this without calling super, which
        // throws.
        throw new IllegalStateException("super.onFragmentDataLoaded() cannot be called");
    }

    /**
     * Check if the fragment's data is marked as loaded
     */
    public boolean isFragmentDataLoaded() {
        return mIsFragmentDataLoaded.get();
    }

    /**
     * Track the fragment as loaded or reset the loaded status to ensure it always loads next time
     */
    public void setIsFragmentDataLoaded(boolean loaded) {
        mIsFragmentDataLoaded.set(loaded);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refreshing here means onResume compares against the token that was current when the
        // fragment was paused.
        updateCurrentEntitlementToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserSession currentUserSession = EntitlementManager.getInstance().getEntitlementToken();

        String oldToken = getCurrentEntitlementToken();
        // Any null counts as a change. With no session both sides are null, so every resume calls
        // onAuthenticationChanged and the loaded flag is cleared. With token "a" at pause and "b"
        // now, the strings differ and the same happens.
        if (oldToken == null || currentUserSession == null || !oldToken.equals(currentUserSession.getAccessToken())) {
            Logger.verbose("onResume: Authentication Changed");
            onAuthenticationChanged();
        }

        // Lets a subclass refresh progress for the video opened before the pause.
        if (getLastVideoClicked() != null) {
            onVideoProgressChangedListener(getLastVideoClicked());
        }
    }

    public IVideoContentModel getLastVideoClicked() {
        return mLastVideoClicked;
    }

    public void setLastVideoClicked(IVideoContentModel lastVideoClicked) {
        mLastVideoClicked = lastVideoClicked;
    }

    public final void showAndTrackErrorView(ErrorType type, String message) {
        showAndTrackErrorView(type, message, null, null);
    }

    public final void showAndTrackErrorView(ErrorType type, String message, Map<String, String> extraTrackingData) {
        showAndTrackErrorView(type, message, extraTrackingData, null);
    }

    /**
     * The shorter overloads pass null for the missing tracking map and prefix override.
     */
    public final void showAndTrackErrorView(ErrorType type, String message, Map<String, String> extraTrackingData, String trackingPrefixOverride) {
        FragmentActivity hostedActivity = getActivity();
        if (hostedActivity != null && (hostedActivity instanceof ErrorHandler)) {
            ((ErrorHandler)hostedActivity).showAndTrackErrorView(type, message, extraTrackingData, trackingPrefixOverride);
        } else {
            Logger.warn("Could not propagate error up to host activity");
        }
    }

    public void showErrorView(ErrorType type, String message) {
        showErrorView(type, message, null);
    }

    public final void showErrorView(ErrorType type, String message, Map<String, String> extraTrackingData) {
        FragmentActivity hostedActivity = getActivity();
        if (hostedActivity != null && (hostedActivity instanceof ErrorHandler)) {
            ((ErrorHandler)hostedActivity).showErrorView(type, message, extraTrackingData);
        } else {
            Logger.warn("Could not propagate error up to host activity");
        }
    }

    public final void trackError(ErrorType type) {
        FragmentActivity hostedActivity = getActivity();
        if (hostedActivity != null && (hostedActivity instanceof ErrorHandler)) {
            ((ErrorHandler)hostedActivity).trackError(type);
        } else {
            Logger.warn("Could not propagate error up to host activity");
        }
    }

    public final void onSessionInvalidated() {
        FragmentActivity hostedActivity = getActivity();
        if (hostedActivity != null && (hostedActivity instanceof ErrorHandler)) {
            ((ErrorHandler)hostedActivity).onSessionInvalidated();
        } else {
            Logger.warn("Could not obtain host activity");
        }
    }

    @TargetApi(17)
    public final boolean isActivityDestroyed() {
        final Activity activity = getActivity();
        // && binds tighter than ||, so isDestroyed is only called on API 17 and up. Below that,
        // only a null or finishing activity counts as destroyed.
        return (activity == null || activity.isFinishing() ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public void showLoaderView() {
        if (mContainer != null && mProgressBar != null) {
            // INVISIBLE rather than GONE keeps the container's layout space while the progress bar
            // is shown.
            mContainer.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);

            Logger.debug("showLoaderView Loading Fragment");
        } else {
            Logger.warn("Could not show loader: layouts appear to be null!");
        }
    }

    public final void showContentView() {
        if (mContainer != null && mProgressBar != null) {
            mContainer.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);

            Logger.debug("showContentView Finished Loading Fragment");
        } else {
            Logger.warn("Could not show content: layouts appear to be null!");
        }
    }

    public void startActivity(@NonNull Activity currentActivity, Intent i) {
        startActivity(currentActivity, i, R.anim.fade_in, R.anim.fade_out);
    }

    public void startActivity(@NonNull Activity currentActivity, Intent i, int enterAnimation, int exitAnimation) {
        currentActivity.startActivity(i);
        // Called straight after startActivity so the given enter and exit animations apply to that
        // transition; the two-argument form uses fade in and fade out.
        currentActivity.overridePendingTransition(enterAnimation, exitAnimation);
    }
}
