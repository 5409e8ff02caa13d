// Stand-in for the B4A runtime's class-module base, written from this project's callers.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getActivityBA() {
            return ba;
        }

        /** A class instance is initialized once its Initialize has run. */
        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
