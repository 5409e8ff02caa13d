/*
 * Settings live in one static map that the whole process shares. _process_globals leaves it as a
 * new, uninitialized map, and every accessor calls _loadstateifneeded first. So the first get, set
 * or save after that either fills the map from the file in the internal folder or starts it empty.
 * Changes stay in memory until _savesettings writes the whole map over the file. _process_globals
 * must run before any accessor, because until then the map is null.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Code module that keeps the settings: a map of key to text, read from a file in the app's internal
 * folder on first use and written back by SaveSettings, so settings survive a restart.
 */
public class statemanager {
    private static statemanager mostCurrent = new statemanager();
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public Common __c = null;
public static anywheresoftware.b4a.objects.collections.Map _settings1 = null;
public static String _settingsfilename = "";
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
/**
 * Returns the saved text of the key, or the default when the key was never set.
 */
public static String  _getsetting2(BA _ba,String _key,String _defaultvalue) throws Exception{
_loadstateifneeded(_ba);
// ContainsKey lets a stored value win even when it equals the default. A key that was never put or
// read from the file returns the default, which callers may pass as null.
if (_settings1.ContainsKey((Object)(_key))) { 
return BA.ObjectToString(_settings1.Get((Object)(_key)));};
return _defaultvalue;
}
/**
 * Reads the settings file once; without one, the settings start empty.
 */
public static String  _loadstateifneeded(BA _ba) throws Exception{
// After _process_globals the map object exists but stays uninitialized until Initialize or ReadMap
// runs, so this check limits the file read to once per map.
if (_settings1.IsInitialized()) { 
return "";};
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename)) { 
// ReadMap replaces the map object with the one read from the file, so the map held before is
// dropped.
_settings1 = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename);
 }else {
_settings1.Initialize();
 };
return "";
}
public static String  _process_globals() throws Exception{
// A new, uninitialized map discards what was held, so the next access reads the file again and any
// puts not yet saved are lost.
_settings1 = new anywheresoftware.b4a.objects.collections.Map();
_settingsfilename = "settings.properties";
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
// Loading first means a save made before any read still keeps the keys already in the file.
_loadstateifneeded(_ba);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename,_settings1);
return "";
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadstateifneeded(_ba);
// The value is held in memory only and is lost on restart unless _savesettings runs.
_settings1.Put((Object)(_key),(Object)(_value));
return "";
}
}
