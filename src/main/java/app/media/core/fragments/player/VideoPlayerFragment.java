/*
 * Hosts video playback that runs either on the device or on a Chromecast receiver, picking one and
 * swapping between them as child fragments in one container. Subclasses supply the data request.
 * When it succeeds, onFragmentDataLoaded starts the player that fits the current cast state,
 * registers a cast callback and starts a keep-alive tick. Playback commands from outside go to
 * whichever child is active, and the Chromecast child takes precedence when both references are
 * set. onResume and onPause start or cancel loading until the loaded flag is set, and
 * onDestroyView unregisters the cast callback, cancels requests and stops the keep-alive.
 */
package app.media.core.fragments.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.content.fetch.VideoRepository;
import app.errors.ErrorType;
import app.shows.ui.BaseContentFragment;
import app.media.core.fragments.player.controls.CastPlaybackControls;
import app.chromecast.remote.ChromecastPlayerFragment;
import app.player.vod.NowPlayingPlaybackListener;
import app.player.vod.PlayerErrorListener;
import app.player.vod.VideoCastCallback;
import app.core.mobile.callbacks.player.activity.VideoPlayerActivityListener;
import app.media.core.listeners.fragment.VideoPlayerController;
import app.util.Logger;
import app.util.TimeUtils;

import com.discovery.discoverygo.chromecast.DiscoveryCastManager;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.interfaces.IVideoContentModel;
import com.discovery.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.discovery.velgo.R;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract because the way video content and stream are fetched is left to subclasses through
 * requestVideoData; everything else here works on the fields that request fills in.
 */
public abstract class VideoPlayerFragment extends BaseContentFragment implements VideoPlayerController
{
	public VideoRepository mVideoContentTask;
	public VideoRepository mVideoStreamTask;

	public IVideoContentModel mVideoContent;
	public VideoStream mVideoStream;

	public IVideoPlayerViewModel mVideoPlayerViewModel;

	/**
	 * At most one of this and the Chromecast child is non-null after a start method runs, because
	 * both start methods call removeChildFragments first.
	 */
	public app.core.mobile.fragments.player.local.VideoPlayerFragment mLocalVideoPlayerViewFragment;
	public ChromecastPlayerFragment mChromecastVideoPlayerViewFragment;

	public Handler mKeepAliveHandler;

	public VideoCastConsumer mVideoCastConsumer;

	public VideoPlayerActivityListener mVideoPlayerActivityListener;

	/**
	 * Defaults to true; the start methods here take their own flag and do not read this field.
	 */
	public boolean mStartLocalPlayerAfterDisconnectFromChromecast = true;

	public Runnable mKeepAliveRunnable = new KeepAliveRunnable( this );

	/**
	 * Read in executeKeepAlive; when this and mKeepAliveForceCheck are both true, the force-check
	 * flag is cleared.
	 */
	public AtomicBoolean mKeepAliveIsUpdating = new AtomicBoolean( false );
	public AtomicBoolean mKeepAliveForceCheck = new AtomicBoolean( false );

	/**
	 * Built from getClass(), so each subclass gets a tag with its own class name.
	 */
	public String TAG = Logger.getTag( getClass() );

	/**
	 * Implementations report the outcome through the callback; loadData passes a
	 * PlayerErrorListener and fetchVideoData passes a NowPlayingPlaybackListener.
	 */
	public abstract void requestVideoData( final VideoLoadCallback pCallback );

	public void release()
	{
		if ( getActivePlayer() != null )
		{
			getActivePlayer().stopPlayback();
		}
	}

	/**
	 * With no player attached this reports ready, so callers are not held back before a child
	 * exists.
	 */
	public boolean isReady()
	{
		if ( getActivePlayer() != null )
		{
			return getActivePlayer().isSeekable();
		}

		return true;
	}

	public long getPlaybackPosition()
	{
		if ( getActivePlayer() != null )
		{
			return getActivePlayer().getCurrentContentTime();
		}

		// No active player means no position, so 0 is returned rather than a stale value.
		return 0;
	}

	@Override
	public void onAttach( final Activity pActivity )
	{
		Logger.debug( "onAttach" );
		super.onAttach( pActivity );

		try
		{
			// The activity must implement the listener; otherwise attach fails at once with a
			// ClassCastException naming the activity.
			mVideoPlayerActivityListener = (VideoPlayerActivityListener) pActivity;
		}
		catch ( ClassCastException e )
		{
			throw new ClassCastException( pActivity.toString()
					+ " must implement IVideoPlayerActivityListener" );
		}
	}

	@Override
	public void onCreate( @Nullable final Bundle pSavedInstanceState )
	{
		super.onCreate( pSavedInstanceState );

		Bundle args = getArguments();
		// On missing arguments an error view is shown and the view model stays null.
		if ( args == null )
		{
			showAndTrackErrorView( ErrorType.VIDEO_PLAYER_ERROR , "Empty or invalid bundle provided to vod video player!" );
			return;
		}

		mVideoPlayerViewModel = args.getParcelable( "video_player_view_model" );

		if ( mVideoPlayerViewModel == null )
		{
			showAndTrackErrorView( ErrorType.VIDEO_PLAYER_ERROR , "Video player view model bundle is null or empty" );
		}
		else
		{
			try
			{
				// Any exception from validation becomes the error view message, and creation still
				// completes.
				mVideoPlayerViewModel.validate();
			}
			catch ( Exception e )
			{
				showAndTrackErrorView( ErrorType.VIDEO_PLAYER_ERROR , e.getMessage());
			}
		}
	}

	@Override
	public View onCreateDelegateView( final LayoutInflater pInflater, @Nullable final ViewGroup pContainer, @Nullable final Bundle pSavedInstanceState )
	{
		Logger.debug( "onCreateDelegateView" );
		return pInflater.inflate( R.layout.fragment_video_player, pContainer, false );
	}

	@Override
	public void onDestroyView()
	{
		Logger.debug( "onDestroyView" );
		if ( mVideoCastConsumer != null )
		{
			DiscoveryCastManager.mCastManager.removeVideoCastConsumer( mVideoCastConsumer );
		}

		cancelLoading();

		stopKeepAlive();

		super.onDestroyView();
	}

	@Override
	public void onFragmentDataLoaded()
	{
		Logger.debug( "onFragmentDataLoaded" );

		// The player is chosen from the cast state at the moment data arrives; later switches come
		// through the cast callback registered below.
		DiscoveryCastManager manager = DiscoveryCastManager.mCastManager;

		if ( manager.isCasting() )
		{
			startChromecastPlayer();
		}
		else
		{
			startLocalVideoPlayer( false );
		}

		mVideoCastConsumer = new VideoCastCallback( this );
		DiscoveryCastManager.mCastManager.addVideoCastConsumer( mVideoCastConsumer );

		// Marking data as loaded here stops onResume from reloading and onPause from cancelling
		// once playback has begun.
		setIsFragmentDataLoaded( true );
		showContentView();
		startKeepAlive();
		mVideoPlayerActivityListener.onVideoStreamLoaded( mVideoStream );
	}

	@Override
	public void onPause()
	{
		Logger.debug( "onPause" );
		super.onPause();

		// Only an unfinished request is cancelled. After a pause during loading, onResume sees the
		// flag still false and calls loadData again.
		if ( !isFragmentDataLoaded() )
		{
			cancelLoading();
		}
	}

	@Override
	public void onResume()
	{
		Logger.debug( "onResume" );
		super.onResume();

		if ( !isFragmentDataLoaded() )
		{
			loadData();
		}
	}

	public final void removeChildFragments()
	{
		// Fragment transactions are skipped once the activity is gone.
		if ( isActivityDestroyed() )
		{
			return;
		}

		try
		{
			if ( mLocalVideoPlayerViewFragment != null )
			{
				// commitAllowingStateLoss lets removal go ahead even after state has been saved,
				// for example while switching players during a lifecycle change.
				getChildFragmentManager().beginTransaction().remove( mLocalVideoPlayerViewFragment ).commitAllowingStateLoss();
				mLocalVideoPlayerViewFragment = null;
			}
		}
		catch ( IllegalStateException ex )
		{
		}
		if ( mChromecastVideoPlayerViewFragment != null )
		{
			getChildFragmentManager().beginTransaction().remove( mChromecastVideoPlayerViewFragment ).commitAllowingStateLoss();
			mChromecastVideoPlayerViewFragment = null;
		}
	}

	/**
	 * Method used to stop a data request.
	 */
	public void cancelLoading()
	{
		Logger.warn( "doCancelLoad" );
		if ( mVideoContentTask != null )
		{
			// Both references are nulled after cancelling, so a second call does nothing and
			// loadData can call this before every request.
			mVideoContentTask.cancelAll();
			mVideoContentTask = null;
		}
		if ( mVideoStreamTask != null )
		{
			mVideoStreamTask.cancelAll();
			mVideoStreamTask = null;
		}
	}

	public final CastPlaybackControls getActivePlayer()
	{
		// Chromecast wins when set, so casting commands never go to a leftover local player.
		if ( mChromecastVideoPlayerViewFragment != null )
		{
			return mChromecastVideoPlayerViewFragment;
		}

		return mLocalVideoPlayerViewFragment;
	}

	/**
	 * Passes the loaded content, stream and view model to the active player, if any.
	 */
	public static void updateActivePlayer( final VideoPlayerFragment pFragment )
	{
		if ( pFragment.getActivePlayer() != null )
		{
			// The current field values are passed, so this should run after the data request has
			// filled mVideoContent and mVideoStream.
			pFragment.getActivePlayer().setVideoData( pFragment.mVideoContent, pFragment.mVideoStream, pFragment.mVideoPlayerViewModel );
		}
	}

	/**
	 * Method used to fetch video data.
	 */
	public final void fetchVideoData()
	{
		// Unlike loadData, this does not cancel pending requests, show the loader or reset the
		// loaded flag.
		requestVideoData( new NowPlayingPlaybackListener( this ) );
	}

	public final void executeKeepAlive()
	{
		DiscoveryCastManager videoCastManager = DiscoveryCastManager.mCastManager;

		// While casting non-live content, each tick saves the cast position and duration in content
		// time, so the local player picks up where the receiver was when the cast ends. The cast to
		// Video requires the content to be a Video.
		if ( videoCastManager != null && videoCastManager.isCasting() && !mVideoContent.isLiveVideo() )
		{
			mVideoPlayerActivityListener.updateContinueWatching( mVideoStream.convertStreamTimeToContentTimeInMs( DiscoveryCastManager.mCastManager.getCurrentMediaPosition() ), mVideoStream.convertStreamTimeToContentTimeInMs( DiscoveryCastManager.mCastManager.getMediaDuration() ), (Video) mVideoContent, VideoPlayerActivityListener.PlaybackEndReason.CHROMECAST );
		}

		// An expiry of 0 means no expiry is tracked, and the stream is skipped.
		if ( mVideoStream != null && mVideoStream.getExpiryTimestamp() != 0 )
		{
			long nowTime = System.currentTimeMillis();
			long expiryTime = mVideoStream.getExpiryTimestamp();
			long deltaTime = TimeUtils.absoluteDelta( expiryTime - nowTime );
			// Both timestamps are in milliseconds, so this logs detail only when the delta from
			// TimeUtils.absoluteDelta is within 10 ms.
			if ( deltaTime <= 10L )
			{
				Logger.info( "runKeepAlive: ------------------------------------" );
				Logger.info( "runKeepAlive: nowTime: " + nowTime );
				Logger.info( "runKeepAlive: expiryTime: " + expiryTime );
				Logger.info( "runKeepAlive: deltaTime: " + deltaTime );
				Logger.info( "runKeepAlive: mKeepAliveIsUpdating: " + mKeepAliveIsUpdating.get() );
				Logger.info( "runKeepAlive: mKeepAliveForceCheck: " + mKeepAliveForceCheck.get() );
			}

			// The force-check flag is cleared only when an update is also in progress. With
			// force-check true and updating false, it stays set for the next tick.
			if ( mKeepAliveForceCheck.get() && mKeepAliveIsUpdating.get() )
			{
				mKeepAliveForceCheck.set( false );
			}
		}
	}

	public final void startChromecastPlayer()
	{
		// Where the viewer is goes with the video to the cast device.
		if ( mLocalVideoPlayerViewFragment != null && mVideoContent instanceof Video )
		{
			mVideoPlayerActivityListener.updateContinueWatching( mLocalVideoPlayerViewFragment.getCurrentContentTime(), mLocalVideoPlayerViewFragment.getVideoDurationInCT(), (Video) mVideoContent, VideoPlayerActivityListener.PlaybackEndReason.CHROMECAST );
		}
		// This must follow the position save above, because removal nulls
		// mLocalVideoPlayerViewFragment.
		removeChildFragments();

		Logger.debug( "startChromecastVideoPlayer" );

		IVideoContentModel videoContent = mVideoContent;
		VideoStream videoStream = mVideoStream;

		ChromecastPlayerFragment chromecastFragment = new ChromecastPlayerFragment();
		Bundle args = new Bundle();
		// The Chromecast child gets content and stream only; the view model goes only to the local
		// player.
		args.putParcelable( "video_content", videoContent );
		args.putParcelable( "video_stream", videoStream );
		chromecastFragment.setArguments( args );
		mChromecastVideoPlayerViewFragment = chromecastFragment;

		getChildFragmentManager().beginTransaction().replace( R.id.container_video_player, mChromecastVideoPlayerViewFragment ).commitAllowingStateLoss();
	}

	@Override
	public void loadData()
	{
		Logger.debug( "doLoadData" );

		// Earlier requests are cancelled first so a late reply from them cannot race the new one.
		cancelLoading();
		showLoaderView();
		setIsFragmentDataLoaded( false );

		requestVideoData( new PlayerErrorListener( this ) );
	}

	public final void startLocalVideoPlayer( boolean startLocalPlayerAfterDisconnect )
	{
		// Clearing both children first keeps getActivePlayer from returning the Chromecast
		// fragment after a switch back to local playback.
		removeChildFragments();

		Logger.debug( "startLocalVideoPlayer" );

		setLastVideoClicked( mVideoContent );

		IVideoContentModel videoContent = mVideoContent;
		VideoStream videoStream = mVideoStream;
		IVideoPlayerViewModel videoPlayerViewModel = mVideoPlayerViewModel;

		app.core.mobile.fragments.player.local.VideoPlayerFragment localFragment = new app.core.mobile.fragments.player.local.VideoPlayerFragment();
		Bundle args = new Bundle();
		args.putParcelable( "video_content", videoContent );
		args.putParcelable( "video_stream", videoStream );
		args.putParcelable( "video_player_view_model", videoPlayerViewModel );
		// onFragmentDataLoaded passes false; true marks a start that follows a cast disconnect.
		args.putBoolean( "local_player_after_disconnect_cast", startLocalPlayerAfterDisconnect );
		localFragment.setArguments( args );
		mLocalVideoPlayerViewFragment = localFragment;
		getChildFragmentManager().beginTransaction().replace( R.id.container_video_player, mLocalVideoPlayerViewFragment ).commitAllowingStateLoss();
	}

	private void startKeepAlive()
	{
		Logger.debug( "startKeepAlive" );
		mKeepAliveHandler = new Handler();
		// The runnable is posted once, one second after data loads.
		mKeepAliveHandler.postDelayed( mKeepAliveRunnable, 1000L );
	}

	private void stopKeepAlive()
	{
		Logger.debug( "stopKeepAlive" );
		if ( mKeepAliveHandler != null )
		{
			mKeepAliveHandler.removeCallbacks( mKeepAliveRunnable );
		}
		// Nulling the handler lets a later startKeepAlive create a fresh one and makes repeated
		// stops harmless.
		mKeepAliveHandler = null;
	}

	public void pause()
	{
		if ( getActivePlayer() != null )
		{
			getActivePlayer().pausePlayback();
		}
	}

	public void resume()
	{
		if ( getActivePlayer() != null )
		{
			getActivePlayer().resumePlayback();
		}
	}

	public void setFullscreen( boolean fullscreen )
	{
		// A player must exist, but the request goes to the activity, which owns the fullscreen
		// state.
		if ( getActivePlayer() != null )
		{
			mVideoPlayerActivityListener.setFullscreen( fullscreen );
		}
	}

	public void setControlsEnabled( boolean value )
	{
		if ( getActivePlayer() != null )
		{
			// The flag drives the ad controls' visibility on the active player.
			getActivePlayer().setAdControlsVisible( value );
		}
	}

	/**
	 * Adds no methods and can be used wherever a VideoLoadCallback is expected.
	 */
	public interface PlaybackCallback extends VideoLoadCallback
	{
	}

	public interface VideoLoadCallback
	{
		void onSuccess();
		void onError( final Exception pException );
		/**
		 * A third outcome besides success and error, carrying the asset id and network code of the
		 * refused stream.
		 */
		void onStreamForbidden( final String pAssetId, final String pNetworkCode );
	}
}
