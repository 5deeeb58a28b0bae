// Stand-in for the RichString library: styles the text between each pair of a marker, such as
// {Red}...{Red}, and removes the markers.
package anywheresoftware.b4a.agraham.richstring;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.function.Supplier;

public class RichStringBuilder {
	public static class RichString extends AbsObjectWrapper<SpannableStringBuilder> {
		public void Initialize(CharSequence text) {
			setObject(new SpannableStringBuilder(text));
		}

		public void Color2(final int color, String marker) {
			span(marker, new Supplier<Object>() {
				public Object get() {
					return new ForegroundColorSpan(color);
				}
			});
		}

		public void RelativeSize2(final float proportion, String marker) {
			span(marker, new Supplier<Object>() {
				public Object get() {
					return new RelativeSizeSpan(proportion);
				}
			});
		}

		public void Typeface2(final String family, String marker) {
			span(marker, new Supplier<Object>() {
				public Object get() {
					return new TypefaceSpan(family);
				}
			});
		}

		private void span(String marker, Supplier<Object> style) {
			SpannableStringBuilder sb = getObject();
			for (int start = sb.toString().indexOf(marker); start >= 0; start = sb.toString().indexOf(marker, start)) {
				int end = sb.toString().indexOf(marker, start + marker.length());
				if (end < 0)
					break;
				sb.delete(end, end + marker.length());
				sb.delete(start, start + marker.length());
				if (end - marker.length() > start)
					sb.setSpan(style.get(), start, end - marker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
