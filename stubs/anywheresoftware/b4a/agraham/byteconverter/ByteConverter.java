// Stand-in for the ByteConverter library class used by B4A, written from this project's callers.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {

    public ByteConverter() {
    }

    public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
        System.arraycopy(src, srcOffset, dest, destOffset, count);
    }
}
