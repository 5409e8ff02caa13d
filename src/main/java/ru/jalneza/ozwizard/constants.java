/*
 * A shared static array of 98 records, one per index, that `_process_globals` fills once per
 * process (main runs it at start-up). Every slot then holds an initialised record before any
 * screen is built.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Code module holding the explanations shown by the EEPROM editor: one entry per oz890ee row
 * (98, INTO to 20MVOFS), each with a comment and a recommendation. The texts are not part of this
 * source, so both stay null and the editor shows none.
 */
public class constants {
    private static constants mostCurrent = new constants();
    public static Object getObject() {
		// A code module has no instance to hand out. Other code reaches it only through its static
		// members.
		throw new RuntimeException("Code module does not support this method.");
	}
public Common __c = null;
public static ru.jalneza.ozwizard.constants._tcomment[] _comments_ru = null;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
public static String  _process_globals() throws Exception{
// After this loop no slot is null, so a reader can index any of the 98 entries without a null
// check on the record itself.
_comments_ru = new ru.jalneza.ozwizard.constants._tcomment[(int) (98)];
{
int d0 = _comments_ru.length;
for (int i0 = 0;i0 < d0;i0++) {
_comments_ru[i0] = new ru.jalneza.ozwizard.constants._tcomment();
_comments_ru[i0].Initialize();
}
}
;
return "";
}
public static class _tcomment{
public boolean IsInitialized;
public String Comment;
public String Recs;
public void Initialize() {
IsInitialized = true;
Comment = null;
Recs = null;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
