// Stand-in for the B4A runtime class B4AException, written from this project's callers: it holds
// the exception passed to Application_Error.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
}
