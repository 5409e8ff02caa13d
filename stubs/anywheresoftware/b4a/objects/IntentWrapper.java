// Stand-in for the B4A runtime class IntentWrapper, written from this project's callers: it holds
// the intent a service was started with.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
