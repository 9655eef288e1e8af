// Stand-in for the Facebook SDK's service error.
package com.a.a;

public class e extends Throwable {
	public e(String message) {
		super(message);
	}
}
