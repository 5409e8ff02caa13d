// Stand-in for the B4A runtime's Bit keywords, written from this project's callers.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int Xor(int a, int b) {
        return a ^ b;
    }

    public static int ShiftLeft(int value, int shift) {
        return value << shift;
    }

    public static int ShiftRight(int value, int shift) {
        return value >> shift;
    }

    public static int UnsignedShiftRight(int value, int shift) {
        return value >>> shift;
    }

    public static String ToHexString(int value) {
        return Integer.toHexString(value);
    }

    public static int ParseInt(String value, int radix) {
        return Integer.parseInt(value, radix);
    }
}
