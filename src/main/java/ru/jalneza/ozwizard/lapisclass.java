/*
 * Queues one-letter request commands to a service object and parses the text frames that come
 * back. The parsed frames fill cell temperatures and resistances, parameter bytes, current, energy
 * and the serial number in the first battery record and in shared module fields. _initialize must
 * run before anything else: it builds the BA context, runs _class_globals, and only then stores
 * the service, because _class_globals resets _srv. The connect and timer helpers all go through
 * the service's FIFOAdd sub. _parsenewtext posts update subs back to main, and _log2file writes
 * one semicolon-separated line per call.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class lapisclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; it is filled from the class's methods only by the first
     * innerInitialize and is reused after that.
     */
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Target of every FIFOAdd call; it stays a bare placeholder Object until _initialize assigns
     * the real service.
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
/**
 * The BA is created once per instance, so later calls only rerun the globals. In shell mode
 * _class_globals is reached by reflection; otherwise it is raised as an event.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.lapisclass");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.lapisclass.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Nothing is queued when scanning is disabled. The letters q and s match the "|q" and "|s" markers
 * that _parsenewtext handles.
 */
public String  _afterconnectcmd(boolean _scanenabled) throws Exception{
if (_scanenabled) { 
// CallSubNew3 runs FIFOAdd at once, whereas _filternet posts through the message queue.
__c.CallSubNew3(ba,_srv,"FIFOAdd","h",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","q",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","s",(Object)(__c.True));
 };
return "";
}
/**
 * Worked example: "AB" sums to 65+66=131, so only cs=124 passes, since 131+124=255. An empty
 * string sums to 0 and passes only with cs=255.
 */
public boolean  _calccs(String _s,int _cs) throws Exception{
byte[] _sa = null;
int _mysumm = 0;
int _asciicode = 0;
boolean _calccs = false;
_calccs = __c.False;
_sa = _s.getBytes("ASCII");
 // the byte sum plus the checksum must give 255 modulo 256
{
final int step4 = 1;
final int limit4 = (int) (_sa.length-1);
for (int _i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))  ) {
_asciicode = _sa[_i];
_mysumm = (int) (_mysumm+_asciicode);
 }
};
if ((_mysumm+_cs)%256==255) { 
_calccs = __c.True;
 }else {
_calccs = __c.False;
 };
return _calccs;
}
/**
 * Lazily initializes the record and its Cells map and stores a default cell under a missing key.
 * It returns the stored object, so callers change the map entry in place.
 */
public ru.jalneza.ozwizard.main._cell  _checkselcell(ru.jalneza.ozwizard.main._bms _mybms,int _cellnumber) throws Exception{
if (__c.Not(_mybms.IsInitialized)) { 
_mybms.Initialize();};
if (__c.Not(_mybms.Cells.IsInitialized())) { 
_mybms.Cells.Initialize();};
if (_mybms.Cells.Get(_cellnumber)== null) { 
_mybms.Cells.Put(_cellnumber,(Object)(_filldefaultcell()));};
return (ru.jalneza.ozwizard.main._cell)(_mybms.Cells.Get(_cellnumber));
}
/**
 * Runs inside innerInitialize, before _initialize sets the real service.
 */
public String  _class_globals() throws Exception{
_srv = new Object();
return "";
}
public String  _errtimercmd() throws Exception{
__c.CallSubNew3(ba,_srv,"FIFOAdd","h",(Object)(__c.True));
return "";
}
/**
 * The bounds start inverted: each minimum holds the top of its range and each maximum holds the
 * bottom (16-bit signed for U and T, 0..255 for R).
 */
public ru.jalneza.ozwizard.main._cell  _filldefaultcell() throws Exception{
ru.jalneza.ozwizard.main._cell _defcell = null;
_defcell = new ru.jalneza.ozwizard.main._cell();
_defcell.Initialize();
_defcell.UMin = (int) (32767);
_defcell.UMax = (int) (-32768);
_defcell.TMin = (int) (32767);
_defcell.TMax = (int) (-32768);
_defcell.RMin = (int) (255);
_defcell.RMax = (int) (0);
return _defcell;
}
/**
 * Only "q" and "s" are forwarded, and they are posted delayed; any other command is dropped.
 */
public String  _filternet(String _cmd) throws Exception{
if ((_cmd.equals("q")) || (_cmd.equals("s"))) { 
__c.CallSubDelayed3(ba,_srv,"FIFOAdd",(Object)(_cmd),(Object)(__c.True));
 };
return "";
}
/**
 * This order is required, because innerInitialize runs _class_globals, which would overwrite an
 * earlier _srv.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _service) throws Exception{
innerInitialize(_ba);
_srv = _service;
return "";
}
/**
 * Example cell columns: U=3456 gives "3.46", T=25 gives "25" and R=57 gives "5.7". The common cell
 * is left out, and a null cell writes nothing, so the column count can vary.
 */
public String  _log2file(ru.jalneza.ozwizard.main._bms[] _mybms,anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw) throws Exception{
int _id = 0;
int _ic = 0;
ru.jalneza.ozwizard.main._cell _cell = null;
String _m = "";
_cell = new ru.jalneza.ozwizard.main._cell();
try { 
// These formats are set on the shared DateTime object and stay in effect after this call.
__c.DateTime.setDateFormat("yyyy.MM.dd");
__c.DateTime.setTimeFormat("HH:mm:ss");
_tw.Write(__c.DateTime.Date(__c.DateTime.getNow())+" "+__c.DateTime.Time(__c.DateTime.getNow())+";");
{
final int step5 = 1;
// Walks _main._bmsmax entries, so _mybms must be at least that long.
final int limit5 = (int) (_main._bmsmax-1);
for (_id = (int) (0); (step5 > 0 && _id <= limit5) || (step5 < 0 && _id >= limit5); _id = ((int)(0 + _id + step5))  ) {
if (_mybms[_id].Enabled) { 
{
final int step7 = 1;
final int limit7 = (int) (_mybms[_id].CellCount-1);
for (_ic = (int) (0); (step7 > 0 && _ic <= limit7) || (step7 < 0 && _ic >= limit7); _ic = ((int)(0 + _ic + step7))  ) {
 // the common cell is not logged
if (_ic!=_mybms[_id].CommonCell-1) { 
_cell = (ru.jalneza.ozwizard.main._cell)(_mybms[_id].Cells.Get(_ic));
if (_cell!= null && _tw.IsInitialized()) { 
_tw.Write(BA.NumberToString(__c.Round2((double) (_cell.U/(double)1000),(int) (2)))+";");
_tw.Write(BA.NumberToString(_cell.T)+";");
_tw.Write(BA.NumberToString(__c.Round2((double) (_cell.R/(double)10),(int) (1)))+";");
 };
 };
 }
};
 };
 }
};
// The total current comes only from the first record, e.g. -12345 becomes "-12.345".
_tw.Write(BA.NumberToString(__c.Round2((double) (_mybms[(int) (0)].Current/(double)1000),(int) (3)))+";");
_tw.Write(BA.NumberToString(__c.Round2(_main._elithionpercent,(int) (1))));
_tw.WriteLine("");
 } 
       catch (Exception e) {
			// Any failure while writing ends the line early. The toast appears only if main is not
			// paused and toasts are enabled.
			ba.setLastException(e);
_m = "Can't write log";
if (__c.IsPaused(ba,_main.getObject())==__c.False && _main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_m),__c.False);
 };
 };
return "";
}
public String  _netconnectedmsg() throws Exception{
return "";
}
/**
 * The four requests are queued only when the first record is enabled.
 */
public String  _oktimercmd(ru.jalneza.ozwizard.main._bms[] _mybms) throws Exception{
if (_mybms[(int) (0)].Enabled) { 
__c.CallSubNew3(ba,_srv,"FIFOAdd","x",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","v",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","t",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","r",(Object)(__c.True));
 };
return "";
}
/**
 * The ":...~" header check and each "|t", "|r", "|x", "|s", "|q" block are tested independently,
 * so one string can update several areas. The return value depends only on whether a Chr(3) is
 * present.
 */
public boolean  _parsenewtext(String _data,ru.jalneza.ozwizard.main._bms[] _mybms) throws Exception{
String _as = "";
int _an = 0;
int _flags = 0;
String[] _qvalues = null;
int _i = 0;
String _s = "";
String _payload = "";
String _value = "";
ru.jalneza.ozwizard.main._cell _cell = null;
_qvalues = new String[(int) (8)];
java.util.Arrays.fill(_qvalues,"");
_cell = new ru.jalneza.ozwizard.main._cell();
if (_data.startsWith(":") && _data.endsWith("~")) { 
 // characters 7..11 hold the expected frame length
_s = _data.substring((int) (7),(int) (11));
_an = (int) (0);
if (__c.IsNumber(_library._hex2int /*String*/ (getActivityBA(),_s))) { 
_an = (int)(Double.parseDouble(_library._hex2int /*String*/ (getActivityBA(),_s)));
 };
if (_data.length()==_an) { 
 // checksum sits just before the closing "~"
_s = _data.substring((int) (_data.length()-3),(int) (_data.length()-1));
if (__c.IsNumber(_library._hex2int /*String*/ (getActivityBA(),_s))) { 
if (_calccs(_data.substring((int) (1),(int) (_data.length()-3)),(int)(Double.parseDouble(_library._hex2int /*String*/ (getActivityBA(),_s))))) { 
_as = _data.substring((int) (1),(int) (3));
if (__c.IsNumber(_library._hex2int /*String*/ (getActivityBA(),_as))) { 
_an = (int)(Double.parseDouble(_library._hex2int /*String*/ (getActivityBA(),_as)));
 };
_as = _data.substring((int) (3),(int) (5));
_an = (int) (0);
if (__c.IsNumber(_library._hex2int /*String*/ (getActivityBA(),_as))) { 
_an = (int)(Double.parseDouble(_library._hex2int /*String*/ (getActivityBA(),_as)));
 };
_s = _data.substring((int) (5),(int) (7));
if (__c.IsNumber(_library._hex2int /*String*/ (getActivityBA(),_s))) { 
_flags = (int)(Double.parseDouble(_library._hex2int /*String*/ (getActivityBA(),_s)));
 };
switch (_an) {
default: {
 break; }
}
;
 }}}};
if (_data.contains("|t") && _data.contains(BA.ObjectToString(__c.Chr((int) (3))))) { 
// The payload starts just after the marker and drops the last two characters of the whole string.
_payload = _data.substring((int) (_data.indexOf("|t")+2),(int) (_data.length()-2));
 // the first byte of the payload is the value count
_s = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) (0),(int) (2)));
if (__c.IsNumber(_s)) { 
// If the count exceeds CellCount, every temperature in the block is ignored, but the timestamps
// below are still updated.
if (_mybms[(int) (0)].CellCount>=Double.parseDouble(_s)) { 
{
final int step90 = 1;
final int limit90 = (int) ((Double.parseDouble(_s)-1));
for (_i = (int) (0); (step90 > 0 && _i <= limit90) || (step90 < 0 && _i >= limit90); _i = ((int)(0 + _i + step90))  ) {
_cell = _checkselcell(_mybms[(int) (0)],_i);
// A value at index i is read only if at least one character follows it. With the payload "02AABB"
// (length 6) only i=0 passes.
if (_payload.length()>(_i*2)+4) { 
_value = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) ((_i*2)+2),(int) ((_i*2)+4)));
if (__c.IsNumber(_value)) { 
 // 255 marks a missing sensor
if (_value.equals("255") == false) { 
// The raw byte is offset by 128, e.g. 158 gives 30.
_cell.T = (int) ((Double.parseDouble(_value)-128));
 }else {
_cell.T = (int) (-500);
 };
// The alarm is started only if it is not already playing, while the log line is written every
// time.
if (_cell.T>_scanservice._maxbattemp) { 
if (__c.Not(_scanservice._kettle.IsPlaying())) { 
_scanservice._kettle.Play();};
__c.LogImpl("49502789","OzWizard: Kettle: t="+BA.NumberToString(_cell.T),0);
 };
 };
 };
 }
};
 };
_main._rcvtimestamp = __c.DateTime.getNow();
_mybms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
 };
 };
if (_data.contains("|r") && _data.contains(BA.ObjectToString(__c.Chr((int) (3))))) { 
_payload = _data.substring((int) (_data.indexOf("|r")+2),(int) (_data.length()-2));
_s = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) (0),(int) (2)));
if (__c.IsNumber(_s)) { 
if (_mybms[(int) (0)].CellCount>=Double.parseDouble(_s)) { 
{
final int step120 = 1;
final int limit120 = (int) ((Double.parseDouble(_s)-1));
for (_i = (int) (0); (step120 > 0 && _i <= limit120) || (step120 < 0 && _i >= limit120); _i = ((int)(0 + _i + step120))  ) {
_cell = _checkselcell(_mybms[(int) (0)],_i);
if (_payload.length()>(_i*2)+4) { 
_value = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) ((_i*2)+2),(int) ((_i*2)+4)));
if (__c.IsNumber(_value)) { 
// The raw byte is stored unscaled, and _log2file divides it by 10.
_cell.R = (int) (Double.parseDouble(_value));
 };
 };
 }
};
 };
_main._rcvtimestamp = __c.DateTime.getNow();
_mybms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
 };
 };
if (_data.contains("|x") && _data.contains(BA.ObjectToString(__c.Chr((int) (3))))) { 
_payload = _data.substring((int) (_data.indexOf("|x")+2),(int) (_data.length()-2));
_s = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) (0),(int) (2)));
if (__c.IsNumber(_s)) { 
// The count is stored even if the array holds fewer entries; values past _main._xparams.length are
// skipped.
_elithionstruct._xparamcount = (int) (Double.parseDouble(_s));
{
final int step140 = 1;
final int limit140 = (int) ((Double.parseDouble(_s)-1));
for (_i = (int) (0); (step140 > 0 && _i <= limit140) || (step140 < 0 && _i >= limit140); _i = ((int)(0 + _i + step140))  ) {
if (_payload.length()>(_i*2)+4) { 
_value = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) ((_i*2)+2),(int) ((_i*2)+4)));
if (__c.IsNumber(_value) && _i < _main._xparams.length) { 
// The narrowing cast makes values above 127 negative, e.g. 200 becomes -56.
_main._xparams[_i].Value = (byte) (int) (Double.parseDouble(_value));
 };
 };
 }
};
// Current is minus parameter 6 minus parameter 8. Each x block then adds TotalV*Current/1000 to
// TotalWh once.
_mybms[(int) (0)].Current = (int) (0-Double.parseDouble(_elithionstruct._getparam(getActivityBA(),_main._xparams,(int) (6),__c.False,_elithionstruct._xparamcount)));
_mybms[(int) (0)].Current = (int) ((_mybms[(int) (0)].Current-Double.parseDouble(_elithionstruct._getparam(getActivityBA(),_main._xparams,(int) (8),__c.False,_elithionstruct._xparamcount))));
_mybms[(int) (0)].TotalWh = _mybms[(int) (0)].TotalWh+_mybms[(int) (0)].TotalV*_mybms[(int) (0)].Current/(double)1000;
_main._rcvtimestamp = __c.DateTime.getNow();
_mybms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
// XParamsUpdate is posted only while main is not paused, so updates are lost while it is paused.
if (__c.IsPaused(ba,_main.getObject())==__c.False) { 
__c.CallSubDelayed(ba,_main.getObject(),"XParamsUpdate");
 };
 };
 };
if (_data.contains("|s") && _data.contains(BA.ObjectToString(__c.Chr((int) (3))))) { 
_payload = _data.substring((int) (_data.indexOf("|s")+2),(int) (_data.length()-2));
_s = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) (0),(int) (2)));
if (__c.IsNumber(_s)) { 
_elithionstruct._sparamcount = (int) (Double.parseDouble(_s));
{
final int step160 = 1;
final int limit160 = (int) ((Double.parseDouble(_s)-1));
for (_i = (int) (0); (step160 > 0 && _i <= limit160) || (step160 < 0 && _i >= limit160); _i = ((int)(0 + _i + step160))  ) {
if (_payload.length()>(_i*2)+4) { 
_value = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) ((_i*2)+2),(int) ((_i*2)+4)));
if (__c.IsNumber(_value)) { 
 };
 };
 }
};
// An s block refreshes the timestamps and notifies main, just like the other blocks.
_main._rcvtimestamp = __c.DateTime.getNow();
_mybms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
if (__c.IsPaused(ba,_main.getObject())==__c.False) { 
__c.CallSubDelayed(ba,_main.getObject(),"SParamsUpdate");
 };
 };
 };
if (_data.contains("|q") && _data.contains(BA.ObjectToString(__c.Chr((int) (3))))) { 
_payload = _data.substring((int) (_data.indexOf("|q")+2),(int) (_data.length()-2));
_s = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) (0),(int) (2)));
if (__c.IsNumber(_s)) { 
{
final int step181 = 1;
final int limit181 = (int) ((Double.parseDouble(_s)-1));
// At most eight values are kept, since _qvalues has eight slots.
for (_i = (int) (0); (step181 > 0 && _i <= limit181) || (step181 < 0 && _i >= limit181); _i = ((int)(0 + _i + step181))  ) {
if (_payload.length()>(_i*2)+4 && _i < _qvalues.length) { 
_qvalues[_i] = _library._hex2int /*String*/ (getActivityBA(),_payload.substring((int) ((_i*2)+2),(int) ((_i*2)+4)));
 };
 }
};
if (_elithionstruct._elithionsn.IsInitialized) { 
if (__c.IsNumber(_qvalues[(int) (0)])) { 
_elithionstruct._elithionsn.unk = (byte) (Double.parseDouble(_qvalues[(int) (0)]));};
 // version and serial number are two-byte big-endian values
if (__c.IsNumber(_qvalues[(int) (1)]) && __c.IsNumber(_qvalues[(int) (2)])) { 
// Example: bytes 1 and 47 give (256+47)/100, so "3.03".
_elithionstruct._elithionsn.Version = BA.NumberToString((Double.parseDouble(_qvalues[(int) (1)])*256.0+Double.parseDouble(_qvalues[(int) (2)]))/(double)100);};
if (__c.IsNumber(_qvalues[(int) (3)]) && __c.IsNumber(_qvalues[(int) (4)])) { 
// Example: bytes 18 and 52 give 18*256+52, so "4660".
_elithionstruct._elithionsn.SN = BA.NumberToString(Double.parseDouble(_qvalues[(int) (3)])*256.0+Double.parseDouble(_qvalues[(int) (4)]));
if (__c.IsPaused(ba,_main.getObject())==__c.False) { 
__c.CallSubDelayed3(ba,_main.getObject(),"UpdSN",(Object)(_elithionstruct._elithionsn.SN),(Object)(_elithionstruct._elithionsn.Version));
 };
if (__c.IsNumber(_elithionstruct._elithionsn.SN)) { 
// Sends the serial as "::SN,<number>" followed by Chr(3), UTF-8 encoded, which is the form the
// next block reads.
__c.CallSubDelayed2(ba,_scanservice.getObject(),"AstNetWrite",(Object)(("::SN,"+_elithionstruct._elithionsn.SN+BA.ObjectToString(__c.Chr((int) (3)))).getBytes("UTF8")));
 };
 };
 };
_main._rcvtimestamp = __c.DateTime.getNow();
_mybms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
 };
 };
if (_data.contains("::SN,") && _scanservice._netmode==1) { 
// The code assumes the string begins with "::SN,"; everything after the first five characters is
// kept only if it is numeric.
_s = _data.substring((int) (5));
if (__c.IsNumber(_s)) { 
_elithionstruct._elithionsn.SN = _s;
 };
 };
return _data.contains(BA.ObjectToString(__c.Chr((int) (3))));
}
}
