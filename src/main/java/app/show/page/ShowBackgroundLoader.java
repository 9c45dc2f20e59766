/*
 * Loads the show's background image and sizes the sliding-up panel, then shows the content and
 * marks the fragment's data as loaded. It must run after layout, because it reads the measured
 * sizes and window position of the background and lozenge views.
 */
package app.show.page;

import app.auth.ImageLoader;

import app.common.DeviceForm;
import app.util.DeviceTypeUtils;

import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

public class ShowBackgroundLoader implements Runnable {
    private final ShowFragment fragment;

    public ShowBackgroundLoader(ShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int panelHeight;

        // The image is requested at the background's measured width, so a view that has not been
        // laid out yet gives 0 here.
        int imageWidth = fragment.mShowBackground.getMeasuredWidth();

        // Phones get the 1x1 image and placeholder; other forms get 4x3.
        RelEnum imageRel =
            fragment.getDeviceForm(fragment.mShowBackground.getContext()) ==
                    DeviceForm.Phone
                ? RelEnum.IMAGE_1x1
                : RelEnum.IMAGE_4x3;

        // Uses the same device-form test as imageRel, so the image and its placeholder share an
        // aspect ratio.
        int placeholderRes =
            fragment.getDeviceForm(fragment.mShowBackground.getContext()) ==
                    DeviceForm.Phone
                ? R.drawable.loading_1_x_1
                : R.drawable.loading_4_x_3;

        String imageUrl = fragment.mShow.getImageHref(imageRel, imageWidth);

        ImageLoader.loadImage(fragment.getActivity(), imageUrl, fragment.mShowBackground, placeholderRes);


        // The panel fills the space below the lozenges' bottom edge. For example, a 1200 screen
        // with lozenges at 700, 100 tall, gives 1200 - (700 + 100) = 400.
        int[] locationInWindow = new int[2];
        int lozengeHeight = fragment.mShowInfoLozenges.getMeasuredHeight();
        fragment.mShowInfoLozenges.getLocationInWindow(locationInWindow);
        panelHeight = DeviceTypeUtils.getScreenHeight(fragment.getActivity()) -
                      (locationInWindow[1] + lozengeHeight);

        // The panel height is applied before the content is shown and the loaded flag is set.
        fragment.mSlidingUpPanelLayout.setPanelHeight(panelHeight);

        fragment.showContentView();

        fragment.setIsFragmentDataLoaded(true);
    }
}
