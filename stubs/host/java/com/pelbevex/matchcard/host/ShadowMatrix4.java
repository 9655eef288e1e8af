// Host stand-in for libGDX's native matrix math (no native library for this processor): the
// Robolectric shadow of the natives that the game reaches, done with android.opengl.Matrix, which
// keeps the same column order.
package com.pelbevex.matchcard.host;

import android.opengl.Matrix;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {
	@Implementation
	public static void mul(float[] mata, float[] matb) {
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, mata, 0, matb, 0);
		System.arraycopy(result, 0, mata, 0, 16);
	}

	@Implementation
	public static boolean inv(float[] values) {
		float[] result = new float[16];
		if (!Matrix.invertM(result, 0, values, 0))
			return false;
		System.arraycopy(result, 0, values, 0, 16);
		return true;
	}

	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		float[] in = new float[4];
		float[] out = new float[4];
		for (int i = 0; i < numVecs; i++) {
			int at = offset + i * stride;
			System.arraycopy(vecs, at, in, 0, 3);
			in[3] = 1;
			Matrix.multiplyMV(out, 0, mat, 0, in, 0);
			for (int k = 0; k < 3; k++)
				vecs[at + k] = out[k] / out[3];
		}
	}
}
