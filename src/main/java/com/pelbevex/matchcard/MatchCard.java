package com.pelbevex.matchcard;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.delegates.SwarmLoginListener;
import com.swarmconnect.delegates.SwarmNotificationDelegate;

import java.util.Calendar;

public class MatchCard extends AndroidApplication implements PlatformServices {

	/** Notification handler **/
	private SwarmNotificationDelegate notificationDelegate;

	/** Handler for Activity specific events **/
	protected Handler handler = new MessageHandler(this);

	/** Ads for under libgdx view **/
	protected AdView adView;

	/** Game singleton **/
	private static MatchCardGame game;

	/** Callbacks **/
	SwarmLeaderboard.GotScoreCB scoreCallback = new ScoreCallback(this);
	SwarmLeaderboard.GotLeaderboardCB leaderboardCallback = new LeaderboardCallback(this);
	SwarmLoginListener loginListener = new LoginListener(this);

	/** Leaderboard handle **/
	static SwarmLeaderboard leaderboard;

	/** Toast for displaying achievements when in game **/
	static TextView achievementToastMessage;
	static TextView achievementToastTitle;
	static ImageView achievementToastIcon;
	static View achievementToastView;

	/** Toast for displaying leaderboard scores when in game **/
	static TextView leaderboardToastMessage;
	static TextView leaderboardToastTitle;
	static ImageView leaderboardToastIcon;
	static View leaderboardToastView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the version name for display.
		try {
			// A missing package entry falls back to a fixed label, so versionName is never left
			// unset.
			Settings.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Settings.versionName = "Beta Build";
		}

		Calendar date = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 2 is March, 9 is October and 11 is December.
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);

		// Only these date windows set a nonzero seasonalTheme; any other day resets it to 0.
		// Assets.applyTheme uses it as the theme index when userCardSet is 0.
		if (month == 2 && day <= 17)
			Settings.seasonalTheme = 1;
		else if (month == 11 && day >= 20 && day <= 31)
			Settings.seasonalTheme = 7;
		else if (month == 9 && day >= 20 && day <= 31)
			Settings.seasonalTheme = 6;
		else
			Settings.seasonalTheme = 0;

		// Start up Swarm
		Swarm.setActive(this);

		// Create the notification views
		LayoutInflater inflater = getLayoutInflater();

		// Both toasts inflate their own copy of the same layout, so an achievement and a
		// leaderboard toast never share one view.
		achievementToastView = inflater.inflate(R.layout.notf_toast, null);
		achievementToastTitle = (TextView) achievementToastView.findViewById(R.id.notf_title);
		achievementToastMessage = (TextView) achievementToastView.findViewById(R.id.notf_text);
		achievementToastIcon = (ImageView) achievementToastView.findViewById(R.id.notf_icon);

		leaderboardToastView = inflater.inflate(R.layout.notf_toast, null);
		leaderboardToastTitle = (TextView) leaderboardToastView.findViewById(R.id.notf_title);
		leaderboardToastMessage = (TextView) leaderboardToastView.findViewById(R.id.notf_text);
		leaderboardToastIcon = (ImageView) leaderboardToastView.findViewById(R.id.notf_icon);

		// Setup a handler to display notifications
		notificationDelegate = new NotificationHandler(this);
		// The delegate is added after the toast views exist, because NotificationHandler reads
		// those static fields as soon as a notification arrives.
		Swarm.addNotificationDelegate(notificationDelegate);

		// Request full screen.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features have to be requested before setContentView, which is why this comes
		// ahead of the layout setup.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// Initialize the configuration used for surface creation.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useCompass = false;
		config.useAccelerometer = false;

		// Create the layout
		RelativeLayout layout = new RelativeLayout(this);

		// Do the stuff that initialize() would do for you
		game = new MatchCardGame(this);
		// initializeForView is used instead of initialize so the game view can be placed inside a
		// RelativeLayout together with the ad banner.
		View gameView = initializeForView(game, config);

		// Ads
		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adView.loadAd(new AdRequest());

		// Add View
		layout.addView(gameView);

		// The ad is added after the game view, so it is drawn on top of the game and pinned to the
		// bottom edge.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(adView, adParams);

		setContentView(layout);

		// Heyzap
		com.heyzap.sdk.HeyzapLib.load(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Swarm is marked inactive on pause and active again on resume, to match the activity
		// lifecycle.
		Swarm.setInactive(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Swarm.setActive(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Swarm.removeNotificationDelegate(notificationDelegate);
	}

	/**
	 * Hands a check-in request over to the UI thread handler
	 */
	@Override
	public final void shareScore(int score, int level) {
		// Message.obtain is only null-checked here; submitScore uses the result without a check.
		Message msg = Message.obtain();
		if (msg != null) {
			// The "what" codes (3 to 8) are read by MessageHandler, so a change here needs the
			// same change there.
			msg.what = 7;
			msg.arg1 = score;
			msg.arg2 = level;
			handler.sendMessage(msg);
		}
	}

	@Override
	public final void openSwarm() {
		// Swarm calls go through the handler because they must run on the UI thread, while callers
		// may be on the GL thread.
		handler.sendEmptyMessage(5);
	}

	@Override
	public final void onLoadComplete() {
		handler.sendEmptyMessage(6);
	}

	@Override
	public final void submitScore(int score) {
		Message msg = Message.obtain();
		msg.what = 8;
		msg.arg1 = score;
		handler.sendMessage(msg);
	}

	public final void showLoggedInToast() {
		handler.sendEmptyMessage(3);
	}

	public final void showLoggedOutToast() {
		handler.sendEmptyMessage(4);
	}

}
