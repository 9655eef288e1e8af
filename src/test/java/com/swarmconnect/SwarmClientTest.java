/*
 * Tests the Swarm client classes from inside their own package, so package-level fields and
 * constructors are reachable. They cover the ConduitClient framed exchange over a loopback socket,
 * its reconnect backoff and reaction to connectivity broadcasts, push-driven notification
 * dispatch, challenges and the Facebook session. setUp registers a delegate that puts every shown
 * notification on the shown queue and sets Swarm.context to the application. Tests that start a
 * client stop it at the end.
 */
package com.swarmconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.android.Facebook;
import com.pelbevex.matchcard.host.GameHost;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The Swarm client parts through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class SwarmClientTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A blocking queue, because the conduit test's notification arrives on another thread and is
	 * polled with a timeout.
	 */
	final LinkedBlockingQueue<SwarmNotification> shown = new LinkedBlockingQueue<SwarmNotification>();

	@Before
	public void setUp() throws Exception {
		GameHost.freshProcess();
		Swarm.addNotificationDelegate(notification -> shown.add(notification));
		Swarm.context = app;
	}

	static void signIn(int userId) {
		Swarm.user = new SwarmActiveUser();
		Swarm.user.userId = userId;
	}

	static void write(Socket socket, int type, byte[] data) throws Exception {
		OutputStream out = socket.getOutputStream();
		// A frame is one type byte, then a big-endian two-byte length whose high byte is always
		// written as 0, then the data, so data must stay under 256 bytes; "someone-else" with type
		// 6 gives the header 6, 0, 12.
		out.write(new byte[] { (byte) type, 0, (byte) data.length });
		out.write(data);
	}

	static int readType(DataInputStream in, byte[] expectedData) throws Exception {
		// Reads one frame in the same layout, checks its data against the expected bytes and
		// returns its type.
		int type = in.readUnsignedByte();
		byte[] data = new byte[in.readUnsignedShort()];
		in.readFully(data);
		assertArrayEquals(expectedData, data);
		return type;
	}

	@Test
	public void conduitClientConnectsAnswersAndReconnects() throws Exception {
		// Backlog 1 and loopback only; the client is pointed at this address below with
		// hostFetchedTime set to now.
		ServerSocket server = new ServerSocket(9210, 1, InetAddress.getLoopbackAddress());
		ConduitClient client = ReflectionHelpers.callConstructor(ConduitClient.class);
		client.host = InetAddress.getLoopbackAddress().getHostAddress();
		client.hostFetchedTime = System.currentTimeMillis();
		// Start registers one receiver and stop removes it, so the counts are compared against
		// this number.
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		client.start(app);
		Socket socket = server.accept();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		String clientId = SwarmIO.getClientId(app);
		// Type 2 with no data is answered by type 3 carrying the client id in UTF-8, and type 4 by
		// an empty type 5.
		write(socket, 2, new byte[0]);
		assertEquals(3, readType(in, clientId.getBytes("UTF-8")));
		write(socket, 4, new byte[0]);
		assertEquals(5, readType(in, new byte[0]));

		// A leaderboard notification with data 70 is queued and user 4 signed in before the type 6
		// frames arrive.
		GetNotificationsAPI.post(SwarmNotification.NotificationType.LEADERBOARD, 70);
		signIn(4);
		write(socket, 6, "someone-else".getBytes("UTF-8"));
		// The 4 and 5 exchange shows the client has handled the type 6 frame before the queue is
		// checked, so the empty queue means another client's id delivered nothing.
		write(socket, 4, new byte[0]);
		readType(in, new byte[0]);
		assertTrue(shown.isEmpty());
		write(socket, 6, clientId.getBytes("UTF-8"));
		// Type 6 with this client's own id delivers the queued notification, waited for up to ten
		// seconds.
		assertEquals(70, shown.poll(10, TimeUnit.SECONDS).data);

		socket.close();
		server.close();
		// Waits up to 1000 × 10 ms for retryDelay to leave 5000 once the lost connection is
		// noticed; it then reads 10000 and the connection is gone.
		for (int i = 0; i < 1000 && (int) ReflectionHelpers.getField(client, "retryDelay") == 5000; i++)
			Thread.sleep(10);
		assertNull(client.connection);
		assertEquals(10000, (int) ReflectionHelpers.getField(client, "retryDelay"));
		assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());
		client.stop();
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void reconnectDelayDoublesUpToSixHours() {
		ConduitClient client = ReflectionHelpers.callConstructor(ConduitClient.class);
		// running is set so that scheduleReconnect schedules instead of doing nothing.
		ReflectionHelpers.setField(client, "running", true);
		List<Integer> delays = new ArrayList<Integer>();
		for (int i = 0; i < 14; i++) {
			client.scheduleReconnect();
			delays.add(ReflectionHelpers.getField(client, "retryDelay"));
		}
		client.stop();
		assertEquals(Integer.valueOf(10000), delays.get(0));
		assertEquals(Integer.valueOf(20000), delays.get(1));
		// Each call doubles the delay, 10000, 20000 and so on, until the 13th call would give 5000
		// × 8192 = 40,960,000 ms and is capped at 21,600,000, six hours.
		assertEquals(Integer.valueOf(6 * 60 * 60 * 1000), delays.get(13));
	}

	@Test
	public void connectivityChangeResetsTheDelayUnlessInitialSticky() throws Exception {
		ConduitClient client = ReflectionHelpers.callConstructor(ConduitClient.class);
		ConduitConnection connection = new ConduitConnection("localhost", 1, client);
		client.connection = connection;
		ReflectionHelpers.setField(client, "retryDelay", 40000);
		ConnectivityReceiver receiver = new ConnectivityReceiver(client);
		// The sixth argument marks the broadcast as the initial sticky one, which the receiver
		// ignores: the delay stays 40000 and the connection is not closed.
		receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 2, false, true, null, 0, 0));
		receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(40000, (int) ReflectionHelpers.getField(client, "retryDelay"));
		assertNull(ReflectionHelpers.getField(connection, "reason"));

		// With no pending result the broadcast counts as a real change: the delay drops to 5000
		// and the connection is closed with that reason.
		receiver.setPendingResult(null);
		receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(5000, (int) ReflectionHelpers.getField(client, "retryDelay"));
		assertEquals("connectivity changed", ReflectionHelpers.<Throwable>getField(connection, "reason").getMessage());
	}

	@Test
	public void regainedConnectivityCutsALongRetryShort() throws Exception {
		ConduitClient client = ReflectionHelpers.callConstructor(ConduitClient.class);
		client.host = InetAddress.getLoopbackAddress().getHostAddress();
		client.hostFetchedTime = System.currentTimeMillis();
		ReflectionHelpers.setField(client, "retryDelay", 60 * 60 * 1000);
		client.start(app);
		// With no server listening the first attempt fails; this waits for retryDelay to move off
		// one hour, so the client is in a long wait.
		for (int i = 0; i < 1000 && (int) ReflectionHelpers.getField(client, "retryDelay") == 60 * 60 * 1000; i++)
			Thread.sleep(10);
		try (ServerSocket server = new ServerSocket(9210, 1, InetAddress.getLoopbackAddress())) {
			server.setSoTimeout(15000);
			// The connectivity broadcast must make the client reconnect now; accept times out
			// after 15 s and fails the test if it does not.
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			server.accept().close();
		} finally {
			client.stop();
		}
	}

	@Test
	public void pushRefreshesAndDispatchesByTypeWhenSignedIn() {
		GetNotificationsAPI.post(SwarmNotification.NotificationType.ACHIEVEMENT, 790);
		GetNotificationsAPI.post(SwarmNotification.NotificationType.LEADERBOARD, 40);
		// The push arrives as a C2DM receive broadcast aimed at the app's package.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("message", "new");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		// Without a signed-in user the push shows nothing.
		assertTrue(shown.isEmpty());
		signIn(4);
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		// Once signed in, both queued notifications are shown in the order posted, each as its own
		// type.
		assertTrue(shown.poll() instanceof NotificationAchievement);
		assertTrue(shown.poll() instanceof NotificationLeaderboard);
	}

	@Test
	public void challengesAreSentAnsweredAndShown() {
		// The sent list is static, so it is cleared first.
		SendChallengeAPI.sent.clear();
		final List<Boolean> sent = new ArrayList<Boolean>();
		SwarmChallenge.SentChallengeCB cb = new SwarmChallenge.SentChallengeCB() {
			@Override
			public void challengeSent(boolean success) {
				sent.add(success);
			}
		};
		SwarmChallenge.sendChallenge(5, "beat 40", false, 0, cb);
		signIn(4);
		SwarmChallenge.sendChallenge(5, "beat 40", false, 0, cb);
		// Sending fails without a user and succeeds after signing in.
		assertEquals("[false, true]", sent.toString());

		// An unknown challenge id shows nothing, and id 1 shows the challenge sent above.
		SwarmNotification.dispatch(1, SwarmNotification.NotificationType.CHALLENGE, 99);
		assertTrue(shown.isEmpty());
		SwarmNotification.dispatch(1, SwarmNotification.NotificationType.CHALLENGE, 1);
		SwarmChallenge challenge = ((NotificationChallenge) shown.poll()).challenge;
		assertEquals("beat 40", challenge.data);

		final List<String> changed = new ArrayList<String>();
		SwarmChallenge.ModChallengeCB modCb = new SwarmChallenge.ModChallengeCB() {
			@Override
			public void challengeChanged() {
				changed.add(challenge.status.name());
			}
		};
		// Accept and decline each change the status and call back in turn.
		challenge.acceptChallenge(modCb);
		challenge.declineChallenge(modCb);
		assertEquals("[ACCEPTED, DECLINED]", changed.toString());
	}

	/**
	 * Keeps the last login outcome: "success " plus the access token, or the error text.
	 */
	static class LoginResult extends SwarmFacebook.FacebookLoginCB {
		String result;

		@Override
		public void loginSuccess(Facebook session) {
			result = "success " + session.getAccessToken();
		}

		@Override
		public void loginError(String error) {
			result = error;
		}
	}

	@Test
	public void facebookSessionLogsInRestoresAndClears() {
		SwarmFacebook.session = null;
		// A blank app id makes login fail with "Missing parameters".
		ReflectionHelpers.setStaticField(SwarmFacebook.class, "appId", "");
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		LoginResult cb = new LoginResult();
		SwarmFacebook.login(activity, cb);
		assertEquals("Missing parameters", cb.result);

		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		SwarmFacebook.initialize(app, "1234");
		SwarmFacebook.login(activity, new String[] { "publish_stream" }, cb);
		// A permission list without email gets email appended, and one that already has it is left
		// as is.
		assertArrayEquals(new String[] { "publish_stream", "email" }, (String[]) ReflectionHelpers.getField(SwarmFacebook.session, "pendingAuthorizationPermissions"));
		SwarmFacebook.login(activity, new String[] { "email" }, cb);
		assertArrayEquals(new String[] { "email" }, (String[]) ReflectionHelpers.getField(SwarmFacebook.session, "pendingAuthorizationPermissions"));
		// Idling shows the login dialog whose WebView is reached below.
		shadowOf(Looper.getMainLooper()).idle();
		// The login page answers through its redirect, as Facebook's server would.
		WebView web = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "webView");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbconnect://success#access_token=tok&expires_in=3600");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("success tok", cb.result);
		// The token is saved in the "facebook-session" preferences.
		assertEquals("tok", app.getSharedPreferences("facebook-session", 0).getString("access_token", null));

		SwarmFacebook.session = null;
		ReflectionHelpers.setStaticField(SwarmFacebook.class, "appId", "");
		// Starting over from a null session restores it from those preferences, so login answers
		// with the same token at once.
		SwarmFacebook.initialize(app, "1234");
		assertTrue(SwarmFacebook.isValid());
		SwarmFacebook.login(activity, cb);
		assertEquals("success tok", cb.result);
		// Clearing empties the saved session.
		SwarmFacebook.clear(app);
		assertTrue(app.getSharedPreferences("facebook-session", 0).getAll().isEmpty());

		SwarmFacebook.session = null;
		// With this app id, login fails with "Invalid Application Context" and no session is kept.
		SwarmFacebook.initialize(app, "YOUR_FACEBOOK_APP_ID");
		SwarmFacebook.login(activity, cb);
		assertEquals("Invalid Application Context", cb.result);
		assertSame(null, SwarmFacebook.getSession());
	}
}
