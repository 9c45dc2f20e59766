/*
 * Fragment that shows a show's name and description, read from the show placed in its arguments
 * under the preview key. onCreate reads the show and shows a tracked error view when the arguments
 * or the show are missing. onCreateDelegateView inflates the layout and fills the texts, and
 * onDestroyView drops the text views.
 */
package app.player.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.errors.ErrorType;
import app.shows.ui.BaseContentFragment;

import com.discovery.discoverygo.models.api.Show;
import com.discovery.velgo.R;

public class ShowPreviewFragment extends BaseContentFragment {
    public static final String BUNDLE_PREVIEW_SHOW = "bundle_preview_show";
    public Show mShow;
    public TextView mShowPreviewNameText;
    public TextView mShowPreviewDescriptionText;

    public void setDescriptionText(final String txtDescription) {
        // The setters work only between onCreateDelegateView and onDestroyView, since outside that
        // span the text views are null.
        mShowPreviewDescriptionText.setText(txtDescription);
    }

    public void setNameText(final String txtName) {
        mShowPreviewNameText.setText(txtName);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        if (args == null) {
            showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, "No arguments provided to show preview fragment");
            // Returning leaves mShow null, which onCreateDelegateView checks.
            return;
        }

        mShow = args.getParcelable(BUNDLE_PREVIEW_SHOW);

        if (mShow == null) {
            showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, "Show bundle is null");
        }
    }

    @Override
    public View onCreateDelegateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot false gives the view the container's layout params without adding it to the
        // container.
        final View rootView = inflater.inflate(R.layout.fragment_show_preview_metadata, container, false);

        mShowPreviewNameText = (TextView) rootView.findViewById(R.id.txt_show_preview_name);
        mShowPreviewDescriptionText = (TextView) rootView.findViewById(R.id.txt_show_preview_desc);

        // Without a show (onCreate showed the error view) the texts stay empty.
        if (mShow != null) {
            setNameText(mShow.getName());
            setDescriptionText(mShow.getDescription());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not keep a destroyed view alive.
        mShowPreviewNameText = null;
        mShowPreviewDescriptionText = null;
    }
}
