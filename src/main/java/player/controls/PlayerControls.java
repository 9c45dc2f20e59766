/*
 * Binds the player's overlay controls found under a root view, wires their clicks to a
 * PlayerControlsListener, and keeps their visibility in step with two pieces of state: the mode
 * and an ad countdown. setMode and setAdCountdownTime store state and then call updateViews, which
 * sets button and ad-title visibility and then shows or hides the whole root. After release drops
 * the view references, isShowing reports false and show, hide and updateViews change no view.
 */
package player.controls;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;

import app.auth.ImageLoader;
import app.content.fetch.AffiliateRepository;

import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.velgo.R;

public class PlayerControls {

    /**
     * Rendered as the countdown text; zero or below hides the ad title container and, in AD mode,
     * the whole controls.
     */
    public long mAdCountdownTime;
    public TextView mAdCountdownTextView;
    public LinearLayout mAdTitleContainerLayout;
    public Button mInfoButton;
    public MediaRouteButton mMediaRouteButton;
    public Mode mMode;
    public ImageView mNetworkLogo;
    public View mRootView;
    public Button mShareButton;
    public TextView mShowNameTextView;
    public ImageView mAffiliateImageView;

    public enum Mode {
        VIDEO,
        AD
    }

    public interface PlayerControlsListener {
        void onBackClicked();

        void onInfoClicked();

        void onLogoClicked(ImageView view);

        void onShareClicked();
    }

    /**
     * Each view is looked up by id and may be absent from the layout, so every listener hookup and
     * later access is guarded by a null check.
     */
    public PlayerControls(View rootView, @NonNull final PlayerControlsListener listener) {
        Button backButton = (Button) rootView.findViewById(R.id.btn_video_back);
        LinearLayout backArrowNetworkLogoLayout = (LinearLayout) rootView.findViewById(R.id.back_arrow_network_logo_layout);
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this, listener));
        }
        if(backArrowNetworkLogoLayout != null){
            backArrowNetworkLogoLayout.setOnClickListener(new BackArrowClickListener(this, listener));
        }
        this.mNetworkLogo = (ImageView) rootView.findViewById(R.id.img_network_logo);
        if (this.mNetworkLogo != null) {
            this.mNetworkLogo.setOnClickListener(new NetworkLogoClickListener(this, listener));
        }
        this.mShareButton = (Button) rootView.findViewById(R.id.btn_video_share);
        if (this.mShareButton != null) {
            this.mShareButton.setOnClickListener(new ShareClickListener(this, listener));
        }
        this.mInfoButton = (Button) rootView.findViewById(R.id.btn_video_info);
        if (this.mInfoButton != null) {
            this.mInfoButton.setOnClickListener(new InfoClickListener(this, listener));
        }
        this.mAdTitleContainerLayout = (LinearLayout) rootView.findViewById(R.id.layout_ad_title_container);
        if (this.mAdTitleContainerLayout != null) {
            this.mAdCountdownTextView = (TextView) this.mAdTitleContainerLayout.findViewById(R.id.txt_ad_countdown);
            this.mShowNameTextView = (TextView) this.mAdTitleContainerLayout.findViewById(R.id.txt_show_name);
        }
        mMediaRouteButton = (MediaRouteButton) rootView.findViewById(R.id.btn_media_router);
        mAffiliateImageView =  (ImageView) rootView.findViewById(R.id.img_affiliate);
        if (mAffiliateImageView != null) {
            // The affiliate image is loaded, shown and made clickable only when a signed-in
            // affiliate is found for this context; otherwise it is set to GONE.
            Affiliate affiliate = AffiliateRepository.getInstance().getSignedInAffiliate(rootView.getContext());
            if (affiliate != null) {
                ImageLoader.loadImageSized(rootView.getContext(), affiliate.getLogoWhiteUrl(), mAffiliateImageView, null, null);
                mAffiliateImageView.setVisibility(View.VISIBLE);
                mAffiliateImageView.setOnClickListener(new AffiliateClickListener(this, listener));
            } else {
                mAffiliateImageView.setVisibility(View.GONE);
            }
        }
        // mRootView is still null here, so the show or hide reached through updateViews leaves the
        // root's visibility as the layout set it; only the buttons and ad title are adjusted.
        setMode(Mode.VIDEO);
        updateViews();
        this.mRootView = rootView;
    }

    public MediaRouteButton getMediaRouteButton() {
        return mMediaRouteButton;
    }

    /**
     * Only drops references; mMode and mAdCountdownTime keep their values and no click listener is
     * detached.
     */
    public void release() {
        this.mRootView = null;
        this.mNetworkLogo = null;
        this.mShareButton = null;
        this.mInfoButton = null;
        this.mShowNameTextView = null;
        this.mAdCountdownTextView = null;
        this.mAdTitleContainerLayout = null;
        this.mMediaRouteButton = null;
        this.mAffiliateImageView = null;
    }

    public boolean isShowing() {
        // Only VISIBLE counts as showing, so a root left INVISIBLE is treated as hidden and show
        // will make it VISIBLE.
        return this.mRootView != null && this.mRootView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (this.mRootView != null && !isShowing()) {
            this.mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (this.mRootView != null && isShowing()) {
            this.mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Share and info buttons appear only in VIDEO mode, while the ad title container follows the
     * countdown alone, so a positive countdown set in VIDEO mode also shows it.
     */
    public final void updateViews() {
        if (this.mMode == Mode.AD) {
            if (this.mShareButton != null) {
                this.mShareButton.setVisibility(View.GONE);
            }
            if (this.mInfoButton != null) {
                this.mInfoButton.setVisibility(View.GONE);
            }
        } else {
            if (this.mShareButton != null) {
                this.mShareButton.setVisibility(View.VISIBLE);
            }
            if (this.mInfoButton != null) {
                this.mInfoButton.setVisibility(View.VISIBLE);
            }
        }
        if (this.mAdCountdownTime > 0) {
            if (this.mAdCountdownTextView != null) {
                // A countdown of 5 becomes the text "5 ", with the space appended after the
                // number.
                this.mAdCountdownTextView.setText(String.valueOf(this.mAdCountdownTime));
                this.mAdCountdownTextView.append(" ");
            }
            if (this.mAdTitleContainerLayout != null) {
                this.mAdTitleContainerLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.mAdTitleContainerLayout != null) {
            this.mAdTitleContainerLayout.setVisibility(View.GONE);
        }
        // VIDEO always shows the root; AD shows it only while the countdown is positive, so AD
        // with a countdown of 0 hides the whole controls.
        if (this.mMode == Mode.VIDEO || (this.mAdCountdownTime > 0 && this.mMode == Mode.AD)) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Resets the countdown to 0, so call this before setAdCountdownTime; switching to AD then
     * hides the controls until a positive countdown arrives.
     */
    public void setMode(Mode mode) {
        this.mMode = mode;
        this.mAdCountdownTime = 0;
        updateViews();
    }

    public void setShowName(String showName) {
        if (this.mShowNameTextView != null) {
            this.mShowNameTextView.setText(showName);
        }
    }

    public void setAdCountdownTime(long second) {
        this.mAdCountdownTime = second;
        updateViews();
    }
}
