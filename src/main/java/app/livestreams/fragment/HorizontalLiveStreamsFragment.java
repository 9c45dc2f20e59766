/*
 * Shows live streams in a horizontal row and marks the stream now playing, read from the arguments
 * under the key "now_playing_live_stream". The host activity must implement both
 * ILiveStreamsActivityListener and ILiveStreamsFragmentTouchListener; the touch listener is kept
 * and returned by getTouchListener. View setup repeats the base class's steps, then also passes
 * the now-playing stream to the adapter and registers item-touch and layout-change listeners that
 * each receive this fragment.
 */
package app.livestreams.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.mobile.client.adapter.LiveStreamsAdapter;
import app.mobile.client.common.decoration.HorizontalSpaceItemDecoration;
import app.mobile.client.common.decoration.VerticalSpaceItemDecoration;
import app.errors.ErrorType;
import app.mobile.client.interfaces.activity.ILiveStreamsActivityListener;
import app.mobile.client.interfaces.activity.touch.ILiveStreamsFragmentTouchListener;
import app.util.Logger;

import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.velgo.R;

public class HorizontalLiveStreamsFragment extends BaseLiveStreamsFragment {

    public ILiveStreamsFragmentTouchListener mLiveStreamsFragmentTouchListener;
    /**
     * This field hides the base TAG: code in this class reads this value, while base-class code
     * reads its own.
     */
    public String TAG = Logger.getTag(HorizontalLiveStreamsFragment.class);
    public LiveStream mNowPlayingLiveStream;

    @Override
    public LiveStreamsAdapter.Orientation getOrientation() {
        return LiveStreamsAdapter.Orientation.HORIZONTAL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_horizontal_livestream;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The base onAttach has already made this cast, so repeating it leaves the same listener
        // in place.
        try {
            mLiveStreamsActivityListener = (ILiveStreamsActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement ILiveStreamsActivityListener");
        }
        // The second interface is required too; if it is missing, attach fails with a
        // ClassCastException naming the activity.
        try {
            mLiveStreamsFragmentTouchListener = (ILiveStreamsFragmentTouchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement ILiveStreamsFragmentTouchListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the error view is shown and mNowPlayingLiveStream stays null; the
        // view is still built later with that null.
        if (args == null) {
            showAndTrackErrorView(ErrorType.SHOWS_ERROR, "No arguments provided to " + TAG);
            return;
        }
        // A missing key reads as null and takes the error branch below.
        mNowPlayingLiveStream = args.getParcelable("now_playing_live_stream");
        if (mNowPlayingLiveStream == null) {
            showAndTrackErrorView(ErrorType.LIVESTREAM_ERROR, "Now Playing Live Stream bundle is null or empty");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These are the same steps as the base onCreateDelegateView; getOrientation() is always
        // HORIZONTAL here, so the layout manager is horizontal and the
        // HorizontalSpaceItemDecoration branch is taken.
        View fragmentView = inflater.inflate(getLayoutId(), container, false);
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.livestream_divider_space);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(getOrientation() == LiveStreamsAdapter.Orientation.VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);

        mLiveStreamsRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.rv_livestreams);
        RecyclerView.ItemAnimator itemAnimator = mLiveStreamsRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mLiveStreamsRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDivider = getOrientation() == LiveStreamsAdapter.Orientation.VERTICAL ?
                new VerticalSpaceItemDecoration(getActivity(), padding) :
                new HorizontalSpaceItemDecoration(padding);

        mLiveStreamsRecyclerView.addItemDecoration(itemDivider);
        mLiveStreamsAdapter = new LiveStreamsAdapter(getOrientation(), this);
        mLiveStreamsRecyclerView.setAdapter(mLiveStreamsAdapter);
        // When the view is rebuilt, this refills the adapter from the list kept in onPause.
        if (mLiveStreamsAdapter != null) {
            updateAdapter(mLiveStreams);
        }
        // The stream read in onCreate, possibly null, is passed to the adapter unchanged after the
        // adapter has been filled.
        mLiveStreamsAdapter.setNowPlayingLiveStream(mNowPlayingLiveStream);

        // Both listeners are given this fragment, through which getTouchListener exposes the
        // activity's touch listener.
        mLiveStreamsRecyclerView.addOnItemTouchListener(new LiveStreamsTouchListener(this));
        mLiveStreamsRecyclerView.addOnLayoutChangeListener(new LiveStreamsLayoutChangeListener(this));

        return fragmentView;
    }

    public ILiveStreamsFragmentTouchListener getTouchListener() {
        return mLiveStreamsFragmentTouchListener;
    }
}
