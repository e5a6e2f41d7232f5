/*
 * Checks whether the expansion (OBB) files are present. If they are not, it starts the downloader
 * service and shows a progress overlay on the cocos2d-x frame layout; if they are, it mounts them
 * through StorageManager and reports to native code. Control enters through checkExpansionFiles,
 * which either builds the download UI and returns false, or calls mountOBBFiles and returns true.
 * After that, the downloader calls back onServiceConnected, onDownloadStateChanged and
 * onDownloadProgress, and STATE_COMPLETED mounts the files and removes the overlay. Every widget
 * field stays null until initializeDownloadUI runs, so the download callbacks depend on it having
 * run first. mObbPaths is shared by the mount callbacks, unmountOBBFiles and anyone holding the
 * map returned by getObbPaths.
 */
package org.torbezo.hollywood.expansion;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.torbezo.hollywood.Hollywood;
import org.torbezo.hollywood.NanoAndroidFunctions;
import org.torbezo.hollywood.R;
import org.torbezo.hollywood.StardroidConfig;
import org.torbezo.hollywood.StringUtils;

public class HollywoodExpansionManager implements IDownloaderClient {
	
	/**
	 * Set false in the constructor, so mXAPKS stays null and every loop over it must stay behind a
	 * check of this flag.
	 */
	private boolean mNeedExpansions;
	
	private IStub mDownloaderClientStub;
	private IDownloaderService mRemoteService;
	
	/**
	 * While true, mountOBBFiles never takes the StorageManager branch and goes straight to the
	 * native no-OBB notification.
	 */
	private boolean dontMount = true;
	
	private ProgressBar mPB;
	private TextView mStatusText;
	private TextView mProgressFraction;
	private TextView mProgressPercent;
	private TextView mAverageSpeed;
	private TextView mTimeRemaining;
	
	private View mDashboard;
	private View mCellMessage;
	
	private Button mPauseButton;
	private Button mWiFiSettingsButton;
	
	/**
	 * Mirrors the pause button: true means the next click asks the service to continue, false
	 * means it asks the service to pause.
	 */
	private boolean mStatePaused;
	private int mState;
	
	private TextView mPausedParagraph1;
	private TextView mPausedParagraph2;
	private LinearLayout mButtonRow;
	
	private boolean mCancelValidation;
	
	/**
	 * Maps the raw OBB file path to the path where it is mounted; filled by mountOBBFiles and
	 * emptied entry by entry by unmountOBBFiles.
	 */
	private HashMap<String, String> mObbPaths;
	
	Hollywood mActivity;
	Context mContext;
	
	private static class XAPKFile {
		/**
		 * true produces the "main." file name prefix and false produces "patch.".
		 */
		public final boolean mIsMain;
		/**
		 * The version code placed in the expansion file name.
		 */
		public final String mFileVersion;
		/**
		 * Expected byte length used in the Helpers.doesFileExist checks.
		 */
		public final long mFileSize;
		XAPKFile(final boolean isMain, final String fileVersion, final long fileSize) {
			mIsMain = isMain;
			mFileVersion = fileVersion;
			mFileSize = fileSize;
		}
	}
	
	// Here is where you will add your various expansion files
	private XAPKFile[] mXAPKS;
	
	/**
	 * Uses the application context for work that must outlive the activity, such as starting the
	 * download service and connecting the stub.
	 */
	public HollywoodExpansionManager(final Hollywood activity) {
		mActivity = activity;
		mContext = mActivity.getApplicationContext();
		
		mObbPaths = new HashMap<String, String>();
		
		// Depending on whether you are downloading expansions or not.
		mNeedExpansions = false;
		if(mNeedExpansions)
		{
			// Here is where you will add your various expansion files
			mXAPKS = new XAPKFile[1]; // Right now only using 1
			mXAPKS[0] = new XAPKFile (
					true, // A main file: main.<version-num>.<package-name>.obb
					// Modify me whenever you update the apk
					String.valueOf(150), // The version of the APK that the file was uploaded against
					StardroidConfig.OBB_SIZE // the length of the file in bytes
				);
		}
	}
	
	/**
	 * With mainFile true, versionCode "150" and package org.torbezo.hollywood, this gives
	 * main.150.org.torbezo.hollywood.obb; otherwise the prefix is "patch.".
	 */
	public static String getExpansionAPKFileName(final Context c, final boolean mainFile, final String versionCode) {
		final String prefix = mainFile ? "main." : "patch.";
		final String ext = ".obb";
		final String fileName = prefix + versionCode + "." + c.getPackageName() + ext;
		return fileName;
	}
	
	// Initializes the download UI
	private void initializeDownloadUI() {
				
		// The stub routes downloader messages to this object's IDownloaderClient methods; it only
		// starts receiving them after connectWithDownloader calls connect.
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, HollywoodDownloaderService.class);
		
		// We have the pre-set loading view in the layout
		final FrameLayout fLayout = Cocos2dxActivity.fLayout;
		// Inflating into the shared cocos2d-x frame layout and bringing it to front puts the
		// download overlay above the GL view; onDownloadStateChanged later removes it by the
		// downloaderUI id.
		mActivity.getLayoutInflater().inflate(R.layout.downloading, fLayout).bringToFront();
		
		mPB = (ProgressBar) mActivity.findViewById(R.id.progressBar);
		mStatusText = (TextView) mActivity.findViewById(R.id.statusText);
		mProgressFraction = (TextView) mActivity.findViewById(R.id.progressAsFraction);
		mProgressPercent = (TextView) mActivity.findViewById(R.id.progressAsPercentage);
		mAverageSpeed = (TextView) mActivity.findViewById(R.id.progressAverageSpeed);
		mTimeRemaining = (TextView) mActivity.findViewById(R.id.progressTimeRemaining);
		mDashboard = mActivity.findViewById(R.id.downloaderDashboard);
		mCellMessage = mActivity.findViewById(R.id.approveCellular);
		mPauseButton = (Button) mActivity.findViewById(R.id.pauseButton);
		mWiFiSettingsButton = (Button) mActivity.findViewById(R.id.wifiSettingsButton);
		
		mPausedParagraph1 = (TextView) mActivity.findViewById(R.id.textPausedParagraph1);
		mPausedParagraph2 = (TextView) mActivity.findViewById(R.id.textPausedParagraph2);
		mButtonRow = (LinearLayout) mActivity.findViewById(R.id.buttonRow);
		
		mPauseButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						// Relies on onServiceConnected having set mRemoteService before the user
						// can click; the label is flipped at once rather than waiting for the
						// service to report its new state.
						if (mStatePaused) {
							mRemoteService.requestContinueDownload();
						} else {
							mRemoteService.requestPauseDownload();
						}
						setButtonPausedState(!mStatePaused);
					}
				}
				);
		
		mWiFiSettingsButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						mActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
					}
				}
				);
		
		((Button) mActivity.findViewById(R.id.resumeOverCellular)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						// Lets the service use mobile data before resuming, then hides the
						// cellular prompt that offered this choice.
						mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
						mRemoteService.requestContinueDownload();
						mCellMessage.setVisibility(View.GONE);
					}
				}
				);
		
		// Asks the native layer to keep its own progress display hidden while this overlay is
		// shown; STATE_COMPLETED sets it back to false.
		NanoAndroidFunctions.setKeepProgressHidden(true);
	}
	
	/**
	 * Implemented in native code; mountOBBFiles calls these to report either that no OBB is needed
	 * or the mounted content, followed by mountReady in both cases.
	 */
	public static native void nativeDoesNotNeedOBB();
	public static native void nativeObbMounted(String obbPath);
	public static native void mountReady();
	
	/**
	 * Adds the paths of the entries in curPath that are not plain files
	 * @param curPath The directory to list
	 * @param items The vector to add the paths to
	 */
	public static void listf(final String curPath, final Vector<String> items) {
		// Only direct children are listed, not nested entries; a directory at curPath named a/b
		// yields paths like /mnt/.../a and /mnt/.../b, while plain files are skipped.
		final File curFile = new File(curPath);
		
		final File[] files = curFile.listFiles();
		for (final File f : files) {
			if(!f.isFile())
				items.add(f.getAbsolutePath());
		}
	}
	
	public void mountOBBFiles() {		
		// Clearing first means the map only ever holds files from this pass plus the ones the
		// mount callbacks add later.
		mObbPaths.clear();
		
		if(mNeedExpansions && !dontMount) {
			final StorageManager sm = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);
			
			for(final XAPKFile xf : mXAPKS) {
				final String fileName = getExpansionAPKFileName(mActivity, xf.mIsMain, xf.mFileVersion);
				// Only files whose name exists with the expected byte size are mounted; a file of
				// the wrong size is skipped here.
				if(Helpers.doesFileExist(mActivity, fileName, xf.mFileSize, false)) {
					
					final String path = Helpers.generateSaveFileName(mActivity, fileName);
					
					if(sm.isObbMounted(path)) {
						// A file that is already mounted is only recorded here.
						mObbPaths.put(path, sm.getMountedObbPath(path));
					} else {
						// This only requests the mount. We still have to wait for the result.
						sm.mountObb(path, StardroidConfig.OBB_KEY.length() == 0 ? null : StardroidConfig.OBB_KEY, new OnObbStateChangeListener() {
							@Override
							public void onObbStateChange(final String path, final int state) {
								super.onObbStateChange(path, state);
								// States other than MOUNTED, such as errors, leave the map and the
								// native side untouched.
								final boolean mounted = state==OnObbStateChangeListener.MOUNTED;
								if(mounted) {
									// Get the path for the Obb file and add it to the list to send to native code
									final String obbPath = sm.getMountedObbPath(path);
									// A null mount path means the file is no longer mounted when
									// this runs, so nothing is recorded or reported.
									if(obbPath == null)
										return;
									mObbPaths.put(path, obbPath);
									final Vector<String> itemList = new Vector<String>();
									listf(obbPath, itemList);
									// Native code receives the top-level directory paths as one
									// string, for example "/mnt/obb/x/a;/mnt/obb/x/b".
									nativeObbMounted(StringUtils.join(itemList, ";"));
									mountReady();
								}
							}
						});
					}
				}
			}
		} else { // no mounting needed, let the native side know immediately
			nativeDoesNotNeedOBB();
			mountReady();
		}
	}
	
	public void cancelValidation() { mCancelValidation = true; }
	
	/**
	 * Returns false only when the download service has actually started, meaning the download UI
	 * is now shown and mounting is deferred to STATE_COMPLETED. Every other path, including
	 * delivered files, NO_DOWNLOAD_REQUIRED or a NameNotFoundException, mounts right away and
	 * returns true.
	 */
	public boolean checkExpansionFiles() {
		if(!expansionFilesDelivered()) {
			try {
				final Intent launchIntent = mActivity.getIntent();
				final Intent intentToLaunchThisActivityFromNotification = new Intent(mActivity, mActivity.getClass());
				// NEW_TASK with CLEAR_TOP lets the notification reopen this activity, reusing the
				// one already in the task instead of stacking a new copy.
				intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());
				
				if (launchIntent.getCategories() != null) {
					for (final String category : launchIntent.getCategories()) {
						intentToLaunchThisActivityFromNotification.addCategory(category);
					}
				}
				
				// Build PendingIntent used to open this activity from
				// Notification
				final PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
				// Request to start the download
				final int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(mContext, pendingIntent, HollywoodDownloaderService.class);
				
				Log.e("SEM", "Download client marshaler start res: " + startResult);
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
					// The DownloaderService has started downloading the files, show progress
					initializeDownloadUI();
					return false; // expansion files are not available yet
				}
			} catch (final PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		mountOBBFiles();
		return true;
	}
	
	/**
	 * Does nothing until initializeDownloadUI has created the stub, which only happens once a
	 * download has started.
	 */
	public void connectWithDownloader() {
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.connect(mContext);
		}
	}
	
	public void disconnectFromDownloader() {
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.disconnect(mContext);
		}
	}
	
	/**
	 * Always true while mNeedExpansions is false; otherwise it returns false at the first file
	 * that is missing or has the wrong size.
	 */
	boolean expansionFilesDelivered() {
		if(mNeedExpansions) {
			for (final XAPKFile xf : mXAPKS) {
				final String fileName = getExpansionAPKFileName(mContext, xf.mIsMain, xf.mFileVersion);
				if (!Helpers.doesFileExist(mContext, fileName, xf.mFileSize, false)) {
					final String fullPath = Helpers.generateSaveFileName(mContext, fileName);
					if(new File(fullPath).exists()) {
					}
					return false;
				}
			}
			return true;
		}
		return true;
	}
	
	/**
	 * Hands out the live map rather than a snapshot, so callers see later mounts and unmounts.
	 */
	public HashMap<String, String> getObbPaths() { return mObbPaths; }
	
	public void unmountOBBFiles() {
		final StorageManager sm = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);
		// Iterating a TreeSet copy of the keys lets the unmount callback remove entries without
		// touching the set being walked, and visits the paths in sorted order.
		for(final String path : new TreeSet<String>(mObbPaths.keySet())) {
			if(sm.isObbMounted(path)) {
				// force=false asks for a normal unmount, not a forced one; the entry is removed
				// only when the callback reports UNMOUNTED.
				sm.unmountObb(path, false, new OnObbStateChangeListener() {
					@Override
					public void onObbStateChange(final String _path, final int state) {
						if(state == OnObbStateChangeListener.UNMOUNTED) {
							mObbPaths.remove(_path);
						}
					}
				});
			}
		}
	}
	
	@Override
	public void onDownloadProgress(final DownloadProgressInfo progress) {
		mAverageSpeed.setText(mActivity.getString(R.string.kilobytes_per_second,
				Helpers.getSpeedString(progress.mCurrentSpeed)));
		mTimeRemaining.setText(mActivity.getString(R.string.time_remaining,
				Helpers.getTimeRemaining(progress.mTimeRemaining)));
		
		progress.mOverallTotal = progress.mOverallTotal;
		// Shifting by 8 divides the byte counts by 256 so they fit the int-based ProgressBar; a
		// 10,000,000-byte total becomes a max of 39062.
		mPB.setMax((int) (progress.mOverallTotal >> 8));
		mPB.setProgress((int) (progress.mOverallProgress >> 8));
		// Uses the unshifted longs: 2,500,000 of 10,000,000 bytes shows "25%".
		mProgressPercent.setText(Long.toString(progress.mOverallProgress
				* 100 /
				progress.mOverallTotal) +
				"%");
		mProgressFraction.setText(Helpers.getDownloadProgressString
				(progress.mOverallProgress,
						progress.mOverallTotal));
	}
	
	@Override
	public void onDownloadStateChanged(final int newState) {
		setState(newState);
		boolean showDashboard = true;
		boolean showCellMessage = false;
		boolean paused = false;
		boolean indeterminate = true;
		int resourceId = 0;
		switch (newState) {
		case IDownloaderClient.STATE_IDLE:
		{
			break;
		}
		
		case IDownloaderClient.STATE_CONNECTING:
		case IDownloaderClient.STATE_FETCHING_URL:
			break;
		
		case IDownloaderClient.STATE_DOWNLOADING:
			indeterminate = false;
			break;
		
		case IDownloaderClient.STATE_FAILED_CANCELED:
		case IDownloaderClient.STATE_FAILED:
		case IDownloaderClient.STATE_FAILED_FETCHING_URL:
		case IDownloaderClient.STATE_FAILED_UNLICENSED:
		{
			paused = true;
			indeterminate = false;
			// A non-zero resourceId marks the error layout below; the other cases leave it at 0.
			resourceId = R.string.text_download_error;
			break;
		}
		
		case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
		case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
		{
			paused = true;
			indeterminate = false;
			showDashboard = false;
			// Swaps the progress dashboard for the prompt that offers resuming over cellular.
			showCellMessage = true;
			break;
		}
		
		case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
		{
			paused = true;
			indeterminate = false;
			break;
		}
		
		case IDownloaderClient.STATE_PAUSED_ROAMING:
		case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
		{
			paused = true;
			indeterminate = false;
			break;
		}
		
		case IDownloaderClient.STATE_COMPLETED:
		{
			// Order matters here: native progress is re-enabled and the files are mounted before
			// the overlay is taken out of the frame layout.
			NanoAndroidFunctions.setKeepProgressHidden(false);
			mountOBBFiles();
			
			final View uiView = mActivity.findViewById(R.id.downloaderUI);
			
			Cocos2dxActivity.fLayout.removeView(uiView);
			
			return;
		}
		
		default:
			paused = true;
			indeterminate = true;
			showDashboard = true;
		}
		int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
		// Visibility is set only when it changes, so repeated state updates do not touch views
		// that are already correct.
		if (mDashboard.getVisibility() != newDashboardVisibility) {
			mDashboard.setVisibility(newDashboardVisibility);
		}
		int cellMessageVisibility = showCellMessage ? View.VISIBLE : View.GONE;
		if (mCellMessage.getVisibility() != cellMessageVisibility) {
			mCellMessage.setVisibility(cellMessageVisibility);
		}
		
		
		if(resourceId != 0) { // If there is an error
			Log.e("SEM", "Failed: " + newState);

			// The error layout reuses the cellular-prompt view: its button row and second
			// paragraph are hidden, the first paragraph shows the error, and the pause button
			// becomes Retry.
			mCellMessage.setVisibility(View.VISIBLE);
			mButtonRow.setVisibility(View.GONE);
			mPausedParagraph2.setVisibility(View.GONE);
			mPausedParagraph1.setText(resourceId);
			mPauseButton.setText(R.string.text_button_retry);
		} else if(mButtonRow.getVisibility() == View.GONE) {
			mButtonRow.setVisibility(View.VISIBLE);
			mPausedParagraph2.setVisibility(View.VISIBLE);
			mPausedParagraph1.setText(R.string.text_paused_cellular);
			mPauseButton.setText(R.string.text_button_pause);
		}
		
		mPB.setIndeterminate(indeterminate);
		// Called after the error branch, so setButtonPausedState sees the row already hidden and
		// leaves the Retry label in place.
		setButtonPausedState(paused);
	}
	
	@Override
	public void onServiceConnected(final Messenger m) {
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		// Gives the service this client's messenger, so its state and progress updates are sent to
		// this object from then on.
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}
	
	private void setButtonPausedState(final boolean paused) {
		mStatePaused = paused;
		// While an error hides the button row, the button keeps the retry label set for it.
		if (!paused || mButtonRow.getVisibility() != View.GONE) {
			mPauseButton.setText(paused ? R.string.text_button_resume : R.string.text_button_pause);
		}
	}
	
	private void setState(final int newState) {
		if (mState != newState) {
			mState = newState;
		}
	}
	
}
