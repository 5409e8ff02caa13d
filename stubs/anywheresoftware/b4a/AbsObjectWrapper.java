// Stand-in for the B4A runtime's wrapper base, written from this project's callers: a wrapper holds
// one object, and ConvertToWrapper puts an object into a wrapper of the wanted type.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W target, Object obj) {
        ((AbsObjectWrapper<Object>) target).setObject(obj);
        return target;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
