/*
 * Supplies the vertical orientation and its layout resource to the shared live-stream list
 * behaviour in BaseLiveStreamsFragment.
 */
package app.livestreams.fragment;

import app.mobile.client.adapter.LiveStreamsAdapter;

import com.discovery.velgo.R;

public class VerticalLiveStreamsFragment extends BaseLiveStreamsFragment {

    @Override
    public LiveStreamsAdapter.Orientation getOrientation() {
        return LiveStreamsAdapter.Orientation.VERTICAL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vertical_livestream;
    }
}
