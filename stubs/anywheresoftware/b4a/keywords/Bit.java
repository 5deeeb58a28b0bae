// Stand-in for B4A's Core library: bitwise keywords.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}

	public static int UnsignedShiftRight(int n, int shift) {
		return n >>> shift;
	}
}
