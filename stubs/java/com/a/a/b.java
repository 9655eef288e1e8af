// Stand-in for the Facebook SDK's session: it keeps the access token and its expiry; an authorize
// request only waits for the login's result, which comes back through the activity result
// (authorizeCallback), so a login never succeeds by itself.
package com.a.a;

import android.app.Activity;
import android.content.Intent;

public class b {
	final String appId;
	String accessToken;
	long accessExpires;
	String[] permissions;
	private d listener;

	public b(String appId) {
		this.appId = appId;
	}

	/** Whether the session holds a token that has not expired. */
	public boolean a() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/** Authorizes through the Facebook app (single sign-on). */
	public void a(Activity activity, String[] permissions, d listener) {
		a(activity, permissions, 32665, listener);
	}

	/** Authorizes; a negative activity code asks for the login dialog. */
	public void a(Activity activity, String[] permissions, int activityCode, d listener) {
		this.permissions = permissions;
		this.listener = listener;
	}

	/** Finishes an authorize request with the login's result. */
	public void a(int requestCode, int resultCode, Intent data) {
		d pending = listener;
		if (pending == null)
			return;
		listener = null;
		if (resultCode != Activity.RESULT_OK || data == null) {
			pending.onCancel();
		} else if (data.getStringExtra("error") != null) {
			pending.onFacebookError(new e(data.getStringExtra("error")));
		} else if (data.getStringExtra("access_token") == null) {
			pending.onError(new a_2("No access token"));
		} else {
			a(data.getStringExtra("access_token"));
			long expiresIn = data.getLongExtra("expires_in", 0);
			a(expiresIn == 0 ? 0 : System.currentTimeMillis() + expiresIn * 1000);
			pending.onComplete(data.getExtras());
		}
	}

	public void a(String token) {
		accessToken = token;
	}

	public void a(long expires) {
		accessExpires = expires;
	}

	public String b() {
		return accessToken;
	}

	public long c() {
		return accessExpires;
	}
}
