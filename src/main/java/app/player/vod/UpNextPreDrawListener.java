/*
 * Loads the up-next thumbnail only once the thumbnail view has a measured width, so the image URL
 * can be asked for at that width. Until a nonzero width appears, the listener stays registered and
 * returns true on each pre-draw pass. After that it unregisters itself and starts one 16:9 image
 * load with a loading placeholder.
 */
package app.player.vod;

import android.view.ViewTreeObserver;

import app.auth.ImageLoader;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

public class UpNextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final UpNextVideoFragment fragment;
    private final Video video;

    public UpNextPreDrawListener(UpNextVideoFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public boolean onPreDraw() {
        RelEnum relEnum;
        // A missing thumbnail view counts as width 0, which leaves the listener registered and
        // loads nothing.
        int width = (UpNextVideoFragment.accessVideoThumbnail(this.fragment) == null) ? 0 :
                UpNextVideoFragment.accessVideoThumbnail(this.fragment).getMeasuredWidth();
        if (width != 0) {
            UpNextVideoFragment.accessVideoThumbnail(this.fragment).getViewTreeObserver()
                    .removeOnPreDrawListener(this);
            relEnum = RelEnum.IMAGE_16x9;
            ImageLoader.loadImage(this.fragment.getActivity(),
                    this.video.getImageHref(relEnum, width),
                    UpNextVideoFragment.accessVideoThumbnail(this.fragment),
                    Integer.valueOf(R.drawable.loading_16_x_9));
        }
        return true;
    }
}
