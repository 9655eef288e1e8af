// Stand-in for the Facebook SDK's dialog error.
package com.a.a;

public class a_2 extends Throwable {
	public a_2(String message) {
		super(message);
	}
}
