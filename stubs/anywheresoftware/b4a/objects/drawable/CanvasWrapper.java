// Stand-in for B4A's Core library: the Bitmap wrapper of the Canvas object.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/**
		 * Reads only a file on disk, while B4A's version also reads assets when dir is
		 * File.DirAssets.
		 */
		public void Initialize(String dir, String fileName) {
			load(BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath()));
		}

		public void Initialize2(InputStream in) {
			load(BitmapFactory.decodeStream(in));
		}

		private void load(Bitmap bitmap) {
			if (bitmap == null)
				throw new RuntimeException("Error loading bitmap.");
			setObject(bitmap);
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws IOException {
			getObject().compress(format, quality, out);
			out.flush();
		}
	}
}
