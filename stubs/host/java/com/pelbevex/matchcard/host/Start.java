// Host stand-in's start: runs the app under Robolectric until the splash has loaded everything and
// the first board is dealt, then prints what the screen shows.
package com.pelbevex.matchcard.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() {
		GameHost host = new GameHost().start();
		if (!host.runUntilDealt())
			throw new IllegalStateException("The board was not dealt");
		System.out.print(host.describe());
	}
}
