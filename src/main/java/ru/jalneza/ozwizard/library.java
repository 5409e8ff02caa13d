/*
 * Stateless helpers: one searches a panel's view tree for a tag, and the other reads a leading hex
 * prefix as a decimal string.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class library {
    private static library mostCurrent = new library();


    public Common __c = null;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
public static Object getObject() {
		// A code module has no instance object, so this always throws.
		throw new RuntimeException("Code module does not support this method.");}
public static ConcreteViewWrapper  _getviewbytag(BA _ba,PanelWrapper _panel,Object _tag) throws Exception{
BA.IterableList _allviews = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _currentview = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _currentviewc = null;
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _result = null;
 
_result = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// The list includes views nested at any depth, and the first match found wins.
_allviews = _panel.GetAllViewsRecursive();
_currentview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int step4 = 1;
final int limit4 = (int) (_allviews.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// _currentview is one wrapper reused for each view in turn, and it is returned as soon as a tag
// matches.
_currentview.setObject((android.view.View)(_allviews.Get(_i)));
_currentviewc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_currentviewc.setObject((android.view.View)(_currentview.getObject()));
// Views without a tag are skipped; the comparison uses equals, so a String tag matches any equal
// String.
if (_currentviewc.getTag()!= null) { 
if (_currentviewc.getTag().equals(_tag)) { 
return _currentview;
 };
 };
 }
};
// no view carries the tag: a wrapper around no view
return _result;
}
public static String  _hex2int(BA _ba,String _shex) throws Exception{
int _str_len = 0;
int _dec_val = 0;
String _dec_chars = "";
int _i = 0;
int _d = 0;
int _m = 0;
// Empty input gives -1 here, which skips the loop and returns the empty string.
_str_len = (int) (_shex.length()-1);
_dec_val = 0;
_dec_chars = "0123456789ABCDEF";
_i = 0;
_d = 0;
_m = 0;
// parse leading hex digits, stopping at the first other character
{
final int step5 = 1;
final int limit5 = _str_len;
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_d = _dec_chars.indexOf(_shex.toUpperCase().substring(_i,(int) (_i+1)));
if (_d>=0) { 
// Each digit shifts in four bits: "1aZ" gives 1, then 26, and stops at Z. Beyond eight digits the
// int wraps.
_dec_val = anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_dec_val,(int) (4)),_d);
_m = (int) (1);
 }else {
break;
 };
 }
};
// _m records that at least one digit was read; with none, the result is the empty string rather
// than 0.
if (_m == 0) { 
return "";
 }else {
return BA.NumberToString(_dec_val);
 }
}
public static String  _process_globals() throws Exception{
return "";
}
}
