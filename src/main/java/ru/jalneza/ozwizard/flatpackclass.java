/*
 * Turns semicolon-separated status text into five charger records and a few bus-level numbers,
 * forwards changes to the main module, writes them as comma-separated log lines, and queues
 * command strings on a service object through its FIFOAdd sub. _initialize first runs
 * innerInitialize, which triggers class_globals to build the charger array and reset every field,
 * including _srv, to a placeholder. Only then does _initialize store the caller's service in _srv.
 * _parsenewtext fills _charger, _totalu, _dstu and _dsti. _log2file later reads the charger slots
 * that parsing has marked initialized.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class flatpackclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so it is shared by every instance: the first instance fills it by reflection, and later
 * instances reuse it without scanning again.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
    // The null check keeps a repeated initialize from building a second BA, but the globals step
    // below sits outside the check, so every call still resets all fields.
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.flatpackclass");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // In shell mode _class_globals is invoked directly by reflection; otherwise the class_globals
    // event is raised. Either path resets the globals.
    if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", flatpackclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    
   }
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * IsInitialized stays false until Initialize runs, which _parsenewtext does the first time an ID
 * names this slot; _log2file skips slots that are still false.
 */
public static class _tcharger{
public boolean IsInitialized;
public int Ti;
public int To;
public int Ui;
public double Uo;
public double I;
public boolean Active;
public void Initialize() {
IsInitialized = true;
Ti = 0;
To = 0;
Ui = 0;
Uo = 0;
I = 0;
Active = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Holds five slots, indexes 0 to 4, matching the loop limit of 4 in _log2file and the bounds
 * checks in _parsenewtext.
 */
public flatpackclass._tcharger[] _charger = null;
public double _totalu = 0;
public int _dstu = 0;
public int _dsti = 0;
/**
 * Target of every CallSubNew3 in this class, so queued commands reach the service only after
 * _initialize has replaced the placeholder object.
 */
public Object _srv = null;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
public String  _afterconnectcmd(boolean _scanenabled) throws Exception{
// With scanning off, a connect queues nothing.
if (_scanenabled) { 
// The "FPGETUI" request is queued on the service after a connect, while polling is on.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_srv,"FIFOAdd",(Object)("FPGETUI"),(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return "";
}
public String  _class_globals() throws Exception{
_charger = new flatpackclass._tcharger[(int) (5)];
{
int d0 = _charger.length;
for (int i0 = 0;i0 < d0;i0++) {
_charger[i0] = new flatpackclass._tcharger();
}
}
;
_totalu = 0;
_dstu = 0;
_dsti = 0;
// Reset to a plain object here, which is why _initialize must assign the real service after
// innerInitialize and not before.
_srv = new Object();
return "";
}
public String  _errtimercmd() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_srv,"FIFOAdd",(Object)("FP"),(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
public String  _filternet(String _rcv) throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _msrv) throws Exception{
innerInitialize(_ba);
_srv = _msrv;
return "";
}
public String  _log2file(ru.jalneza.ozwizard.main._bms[] _bms,anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _logfile) throws Exception{
int _i = 0;
try { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy.MM.dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
// The line starts with the date and time; charger fields are then appended, and the line ends with
// WriteLine.
_logfile.Write(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
{
final int step4 = 1;
final int limit4 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// For charger 2 with Ui=230, Ti=25, Uo=54.1, To=30 and I=3.5, this appends
// ",Ch2,,230,25,54.1,30,3.5". The label is followed by an empty field because each value write
// supplies its own leading comma.
if (_charger[_i].IsInitialized) { 
_logfile.Write(",Ch"+BA.NumberToString(_i)+",");
_logfile.Write(","+BA.NumberToString(_charger[_i].Ui));
_logfile.Write(","+BA.NumberToString(_charger[_i].Ti));
_logfile.Write(","+BA.NumberToString(_charger[_i].Uo));
_logfile.Write(","+BA.NumberToString(_charger[_i].To));
_logfile.Write(","+BA.NumberToString(_charger[_i].I));
 };
 }
};
_logfile.WriteLine("");
 } 
       catch (Exception e29) {
			// A write failure is stored and ends the line early; a toast is shown only while main
			// is active and toasts are enabled.
			ba.setLastException(e29);
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,_main.getObject())==anywheresoftware.b4a.keywords.Common.False && _main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Can't write log"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public String  _netconnectedmsg() throws Exception{
return "";
}
public String  _oktimercmd(ru.jalneza.ozwizard.main._bms[] _bms) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_srv,"FIFOAdd",(Object)("FP"),(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
public boolean  _parsenewtext(String _text,ru.jalneza.ozwizard.main._bms[] _bms) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
int _chno = 0;
String _k = "";
String _value = "";
int _i = 0;
_k = "";
_lst = new anywheresoftware.b4a.objects.collections.List();
// Empty text leaves the list uninitialized, so the loop is skipped, _chno stays -1 and no charger
// update is sent, but the timestamps below still change.
if (_text.length()>0) { 
_lst = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(";",_text));};
_chno = (int) (-1);
if (_lst.IsInitialized()) { 
{
final int step9 = 1;
final int limit9 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_k = BA.ObjectToString(_lst.Get(_i));
_k = _k.trim();
if (_k.length()>0) { 
if (_k.startsWith("ID: ") && _k.length()>4) { 
_value = _k.substring((int) (4));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
// The number is truncated to an int, so "ID: 2.7" selects slot 2. "ID: 7" sets _chno, but the
// bound at 162 then ignores its fields. "ID: -1" sends the fields that follow back to the
// bus-level branch.
_chno = (int)(Double.parseDouble(_value));
// Initialize zeroes a slot only on its first ID, so values from earlier messages survive when a
// later message omits a field.
if (_chno>=0 && _chno<_charger.length && anywheresoftware.b4a.keywords.Common.Not(_charger[_chno].IsInitialized)) { 
_charger[_chno].Initialize();
 };
 };
 };
 // fields after an ID belong to that charger, before any ID they are bus-level values
if (_chno>=0) { 
if (_chno<_charger.length) { 
if (_k.startsWith("Ti: ") && _k.length()>4) { 
_value = _k.substring((int) (4));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
_charger[_chno].Ti = (int)(Double.parseDouble(_value));};
 };
if (_k.startsWith("To: ") && _k.length()>4) { 
_value = _k.substring((int) (4));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
_charger[_chno].To = (int)(Double.parseDouble(_value));};
 };
if (_k.startsWith("Ui: ") && _k.length()>4) { 
_value = _k.substring((int) (4));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
_charger[_chno].Ui = (int)(Double.parseDouble(_value));};
 };
if (_k.startsWith("Uo: ") && _k.length()>4) { 
_value = _k.substring((int) (4));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
_charger[_chno].Uo = (double)(Double.parseDouble(_value));};
 };
if (_k.startsWith("I: ") && _k.length()>3) { 
_value = _k.substring((int) (3));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
_charger[_chno].I = (double)(Double.parseDouble(_value));};
 };
 };
 }else {
// Tracing "Total: 52.1;ID: 1;I: 3.5": Total is read before any ID, so _totalu becomes 52.1. After
// the ID, "I: 3.5" goes to charger 1. The same "I: " key goes to _dsti only when no valid ID
// precedes it.
if (_k.startsWith("Total: ") && _k.length()>7) { 
_value = _k.substring((int) (7));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
_totalu = (double)(Double.parseDouble(_value));
// The value is stored even while main is paused; only the forwarding is skipped.
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,_main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_main.getObject(),"UpdateTotalU",(Object)(_totalu));
 };
 };
 };
if (_k.startsWith("Current: ") && _k.length()>9) { 
_value = _k.substring((int) (9));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
 };
 };
if (_k.startsWith("U: ") && _k.length()>3) { 
_value = _k.substring((int) (3));
// The raw text is logged before the number check, so values that are not numbers also appear in
// the log.
anywheresoftware.b4a.keywords.Common.LogImpl("47929924","Us: "+_value,0);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
_dstu = (int)(Double.parseDouble(_value));
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,_main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_main.getObject(),"UpdateDstU",(Object)(_dstu));
 };
 };
 };
if (_k.startsWith("I: ") && _k.length()>3) { 
_value = _k.substring((int) (3));
anywheresoftware.b4a.keywords.Common.LogImpl("47929932","Is: "+_value,0);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_value)) { 
_dsti = (int)(Double.parseDouble(_value));
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,_main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_main.getObject(),"UpdateDstI",(Object)(_dsti));
 };
 };
 };
 };
 }
}
;
 };
 };
// One update is sent per message, for the last ID seen, and the whole array is passed.
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,_main.getObject())==anywheresoftware.b4a.keywords.Common.False && _chno>=0 && _chno<_charger.length) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_main.getObject(),"UpdateChargerState",(Object)(_chno),(Object)(_charger));
 };
if ((_text.equals("OK") || (_text.equals("ERROR")))) { 
 };
// The timestamp is refreshed on every call whatever the text held; _bms must have at least one
// element.
_main._rcvtimestamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_bms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
if ((_text.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3))))) || (_text.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))))) || (_text.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))))) { 
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * No sub is resolved here: the sender is recorded and SubNotFound is returned for every name.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
