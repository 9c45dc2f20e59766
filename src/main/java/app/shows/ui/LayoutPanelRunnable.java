/*
 * Lays out the curated list screen after its data is bound, running from a post to the fragment's
 * UI handler. It picks an image shape by device form and loads the background at the view's
 * measured width. It then sizes the sliding panel to fill the space below the description, tells
 * the activity the list is ready and marks the fragment loaded. It relies on the fragment's views
 * and stored list still being set when it runs.
 */
package app.shows.ui;

import app.auth.ImageLoader;
import app.common.DeviceForm;
import app.util.DeviceTypeUtils;

import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

public class LayoutPanelRunnable implements Runnable {

    public final CuratedlistFragment fragment;

    public LayoutPanelRunnable(CuratedlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        int imageWidth = CuratedlistFragment.getCuratedlistBackground(fragment).getMeasuredWidth();

        // Phones get the square image and placeholder; every other device form gets 4:3.
        RelEnum imageRel = fragment.getDeviceForm(CuratedlistFragment.getCuratedlistBackground(fragment).getContext()) == DeviceForm.Phone
                ? RelEnum.IMAGE_1x1
                : RelEnum.IMAGE_4x3;

        int placeholderRes = fragment.getDeviceForm(CuratedlistFragment.getCuratedlistBackground(fragment).getContext()) == DeviceForm.Phone
                ? R.drawable.loading_1_x_1
                : R.drawable.loading_4_x_3;

        String imageUrl = CuratedlistFragment.getCuratedlist(fragment).getImageHref(imageRel, imageWidth);

        // No image is loaded when the list returns no link for this shape and width.
        if (imageUrl != null) {
            ImageLoader.loadImage(fragment.getActivity(),
                    imageUrl,
                    CuratedlistFragment.getCuratedlistBackground(fragment),
                    placeholderRes);
        }

        int[] topViewCoords = new int[2];

        int descriptionTextViewHeight = CuratedlistFragment.getDescriptionTextView(fragment).getMeasuredHeight();
        CuratedlistFragment.getDescriptionTextView(fragment).getLocationInWindow(topViewCoords);

        // The panel starts below the description. For example, a description top at 600 with
        // height 200 and an available height of 1920 give 1120.
        int panelHeight = DeviceTypeUtils.getAvailableHeight(fragment.getActivity())
                - (topViewCoords[1] + descriptionTextViewHeight);

        CuratedlistFragment.getSlidingUpPanelLayout(fragment).setPanelHeight(panelHeight);
        CuratedlistFragment.getActivityListener(fragment).onCuratedlistReady(CuratedlistFragment.getCuratedlist(fragment));

        fragment.showContentView();
        // Set last, so until this runs onResume still treats the data as unloaded and onPause does
        // not save the items.
        fragment.setIsFragmentDataLoaded(true);
    }
}
