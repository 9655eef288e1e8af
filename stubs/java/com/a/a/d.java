// Stand-in for the Facebook SDK's dialog listener.
package com.a.a;

import android.os.Bundle;

public interface d {
	void onComplete(Bundle values);

	void onFacebookError(e error);

	void onError(a_2 error);

	void onCancel();
}
