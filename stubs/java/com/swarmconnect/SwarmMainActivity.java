// Stand-in for the Swarm service client's own activity (its dashboard screens).
package com.swarmconnect;

import android.app.Activity;

public class SwarmMainActivity extends Activity {
}
