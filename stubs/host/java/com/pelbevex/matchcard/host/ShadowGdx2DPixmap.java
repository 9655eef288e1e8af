// Host stand-in for libGDX's native image decoder: a pixmap gets its width and height from the PNG
// header and blank pixels, since nothing is drawn here.
package com.pelbevex.matchcard.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	private static final int RGBA8888 = 4;

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		ByteBuffer header = ByteBuffer.wrap(buffer, offset, len);
		// Only a PNG's size is read here; libGDX decodes the pixels too.
		return newPixmap(nativeData, header.getInt(offset + 16), header.getInt(offset + 20), requestedFormat == 0 ? RGBA8888 : requestedFormat);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		nativeData[0] = 1;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return ByteBuffer.allocateDirect(width * height * 4);
	}
}
