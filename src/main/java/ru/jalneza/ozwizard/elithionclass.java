/*
 * Turns text replies from a battery management unit into shared cell, parameter and serial state,
 * and queues the single-letter polling commands that request those replies. `_initialize` must run
 * first, because it sets up `ba` and stores the listener in `_srv`. The timer and connect handlers
 * push commands into that listener's FIFOAdd sub. Each reply goes to `_parsenewtext`, which splits
 * it on "|", checks every data packet with `_packetchecksum` and writes the values into `_bms[0]`,
 * `_main` and `_elithionstruct`, notifying the main activity through delayed sub calls.
 * `_log2file` turns the same cell data into one semicolon-separated log line per call.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The menu state in `_ismenu` and `_menuindex` is kept between calls to `_parsenewtext`, so a menu
 * can arrive over several calls before the Chr(3) terminator.
 */
public class elithionclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded from the class once and then shared by every instance.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.elithionclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // This runs even when `ba` already exists, so each `_initialize` call resets the globals
        // through `_class_globals`.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", elithionclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public boolean _ismenu = false;
public int _menuindex = 0;
/**
 * Target of every FIFOAdd and AstNetWrite call here; it holds a plain Object until `_initialize`
 * replaces it with the listener.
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
 * Queues "h", "q" and "s" only when scanning is enabled; otherwise nothing is sent.
 */
public String  _afterconnectcmd(boolean _scanenabled) throws Exception{
if (_scanenabled) { 
__c.CallSubNew3(ba,_srv,"FIFOAdd","h",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","q",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","s",(Object)(__c.True));
 };
return "";
}
/**
 * Initializes the record and its Cells map on demand and stores a default cell at a missing index,
 * so the result is never null. Because it is the object stored in the map, changes to it update
 * `_bms`.
 */
public ru.jalneza.ozwizard.main._cell  _checkselcell(ru.jalneza.ozwizard.main._bms _bms,int _i) throws Exception{
if (__c.Not(_bms.IsInitialized)) { 
_bms.Initialize();};
if (__c.Not(_bms.Cells.IsInitialized())) { 
_bms.Cells.Initialize();};
if (_bms.Cells.Get(_i)== null) { 
_bms.Cells.Put(_i,(Object)(_filldefaultcell()));};
return (ru.jalneza.ozwizard.main._cell)(_bms.Cells.Get(_i));
}
public String  _class_globals() throws Exception{
_ismenu = false;
_menuindex = (int) (0);
_srv = new Object();
return "";
}
/**
 * Queues only "h", the first of the connect commands.
 */
public String  _errtimercmd() throws Exception{
__c.CallSubNew3(ba,_srv,"FIFOAdd","h",(Object)(__c.True));
return "";
}
/**
 * The minimums start at the top of the 16-bit signed range (or 255 for R) and the maximums at the
 * bottom, so the first real reading is lower or higher than either.
 */
public ru.jalneza.ozwizard.main._cell  _filldefaultcell() throws Exception{
ru.jalneza.ozwizard.main._cell _cell = null;
_cell = new ru.jalneza.ozwizard.main._cell();
_cell.Initialize();
_cell.UMin = 32767;
_cell.UMax = -32768;
_cell.TMin = 32767;
_cell.TMax = -32768;
_cell.RMin = 255;
_cell.RMax = 0;
return _cell;
}
/**
 * Passes on only "q" and "s" and drops every other command. It queues the call with
 * CallSubDelayed3 instead of calling FIFOAdd at once.
 */
public String  _filternet(String _cmd) throws Exception{
if ((_cmd).equals("q") || (_cmd).equals("s")) { 
__c.CallSubDelayed3(ba,_srv,"FIFOAdd",_cmd,(Object)(__c.True));
 };
return "";
}
/**
 * `innerInitialize` resets `_srv` to a new Object through `_class_globals`, so the listener has to
 * be assigned after it.
 */
public String  _initialize(BA _ba,Object _listener) throws Exception{
innerInitialize(_ba);
_srv = _listener;
return "";
}
/**
 * Writes the date and time, then U, T and R for every logged cell of each enabled record, then the
 * current and percent. A null cell is skipped without a placeholder, so the number of columns can
 * vary from line to line.
 */
public String  _log2file(ru.jalneza.ozwizard.main._bms[] _bms,File.TextWriterWrapper _tw) throws Exception{
ru.jalneza.ozwizard.main._cell _cell = null;
int _i = 0;
int _j = 0;
_cell = new ru.jalneza.ozwizard.main._cell();
try { 
// Changes the shared DateTime formats, which stay in effect after this method returns.
__c.DateTime.setDateFormat("yyyy.MM.dd");
__c.DateTime.setTimeFormat("HH:mm:ss");
_tw.Write(__c.DateTime.Date(__c.DateTime.getNow())+" "+__c.DateTime.Time(__c.DateTime.getNow())+";");
{
final int step4 = 1;
// Walks `_main._bmsmax` entries, so the array must hold at least that many.
final int limit4 = (int) (_main._bmsmax-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
if (_bms[_i].Enabled) { 
{
final int step6 = 1;
final int limit6 = (int) (_bms[_i].CellCount-1);
for (_j = (int) (0) ; (step6 > 0 && _j <= limit6) || (step6 < 0 && _j >= limit6); _j = ((int)(0 + _j + step6)) ) {
// the common cell is not logged
if (_j!=_bms[_i].CommonCell-1) { 
// CommonCell is 1-based: CommonCell 3 skips index 2, and CommonCell 0 skips nothing.
_cell = (ru.jalneza.ozwizard.main._cell)(_bms[_i].Cells.Get(_j));
if (_cell!= null && _tw.IsInitialized()) { 
// U is divided by 1000 and rounded to 2 places, so 3456 is written as 3.46. R is divided by 10, so
// 25 is written as 2.5.
_tw.Write(BA.NumberToString(__c.Round2(_cell.U/(double)1000.0,(int) (2)))+";");
_tw.Write(BA.NumberToString(_cell.T)+";");
_tw.Write(BA.NumberToString(__c.Round2(_cell.R/(double)10,(int) (1)))+";");
 };
 };
 }
};
 };
 }
};
// Takes the current from the first record only, with 3 decimals: -1500 is written as -1.5.
_tw.Write(BA.NumberToString(__c.Round2(_bms[(int) (0)].Current/(double)1000,(int) (3)))+";");
_tw.Write(BA.NumberToString(__c.Round2(_main._elithionpercent,(int) (1))));
_tw.WriteLine("");
 } 
       catch (Exception e32) {
			// Any write failure is stored as the last exception, and a toast is shown only when
			// the main activity is active and toasts are enabled.
			ba.setLastException(e32);
if (!__c.IsPaused(ba,_main.getObject()) && _main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Can't write log"),__c.False);
 };
 };
return "";
}
/**
 * Sends "::SN," plus the serial as UTF-8 bytes, but only once the serial is numeric.
 */
public String  _netconnectedmsg() throws Exception{
if (__c.IsNumber(_elithionstruct._elithionsn.SN)) { 
__c.CallSubDelayed2(ba,_srv,"AstNetWrite",("::SN,"+_elithionstruct._elithionsn.SN).getBytes("UTF8"));
 };
return "";
}
/**
 * Queues "x", "v", "t" and "r" only while the first record is enabled.
 */
public String  _oktimercmd(ru.jalneza.ozwizard.main._bms[] _bms) throws Exception{
if (_bms[(int) (0)].Enabled) { 
__c.CallSubNew3(ba,_srv,"FIFOAdd","x",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","v",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","t",(Object)(__c.True));
__c.CallSubNew3(ba,_srv,"FIFOAdd","r",(Object)(__c.True));
 };
return "";
}
// The sum of all hex byte pairs must be a multiple of 256
public boolean  _packetchecksum(String _s) throws Exception{
// Example: "0AF6" gives 10 + 246 = 256, which passes. With an odd length the last character is
// never summed, because the loop stops at length minus 2.
int _checksum = 0;
int _i = 0;
boolean _iscrcok = false;
_checksum = (int) (0);
_i = 0;
_iscrcok = false;
{
final int step2 = 2;
final int limit2 = (int) (_s.length()-2);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
// A pair whose `_hex2int` result isn't numeric makes the packet bad at once.
if (__c.Not(__c.IsNumber(_library._hex2int(getActivityBA(),_s.substring(_i,(int) (_i+2)))))) { 
return _iscrcok;
 };
_checksum = (int) (_checksum+Double.parseDouble(_library._hex2int(getActivityBA(),_s.substring(_i,(int) (_i+2)))));
 }
};
// Data without a single hex pair is no packet, though its sum is 0.
if (_checksum%256==0 && _s.length()>=2) { 
_iscrcok = __c.True;}
else {
_iscrcok = __c.False;};
return _iscrcok;
}
/**
 * Returns true only when the text contains Chr(3). Data segments update the shared state, and
 * other segments are treated as menu text.
 */
public boolean  _parsenewtext(String _newtext,ru.jalneza.ozwizard.main._bms[] _bms) throws Exception{
String[] _s = null;
int _i = 0;
String _data = "";
long _ksum = 0L;
ru.jalneza.ozwizard.main._cell _cell = null;
String _rawr = "";
String _tch = "";
String _ks = "";
BA.IterableList _ss = null;
String _mainp = "";
int _step40 = 0;
int _limit40 = 0;
int _index40 = 0;
_s = new String[(int) (8)];
Arrays.fill(_s,"");
_i = 0;
_data = "";
_ksum = 0L;
_cell = new ru.jalneza.ozwizard.main._cell();
_rawr = "";
_tch = "";
_ss = new List();
// The pipe is escaped because Split takes a regular expression.
_ss = __c.ArrayToList(__c.Regex.Split("\\|",_newtext));
// Counts once per call, not once per segment.
_main._totalpacketscount = (int) (_main._totalpacketscount+1);
_mainp = "";
_step40 = 1;
_limit40 = _ss.getSize()-1;
_index40 = 0;
for (_index40 = 0; (_step40 > 0 && _index40 <= _limit40) || (_step40 < 0 && _index40 >= _limit40) ;_index40 = ((int)(0 + _index40 + _step40)) ) {
_mainp = BA.ObjectToString(_ss.Get(_index40));
if (_mainp.length()>0) { 
// data packets: one type letter followed by hex byte pairs, the first pair being the item count
if (__c.Regex.IsMatch("[vtrsxq]",_mainp.substring((int) (0),(int) (1)))) { 
// Drops the type letter. The checksum covers the count pair, the values and the final pair.
_data = _mainp.substring((int) (1));
if (_packetchecksum(_data)) { 
// Maps "v" to 0, "t" to 1, "r" to 2, "x" to 3, "s" to 4 and "q" to 5.
switch (BA.switchObjectToInt(_mainp.substring((int) (0),(int) (1)),"v","t","r","x","s","q")) {
case 0: {
// The "v" packet sets CellCount, which later "t" and "r" packets are checked against.
_bms[(int) (0)].CellCount = (int) (Double.parseDouble(_library._hex2int(getActivityBA(),_data.substring((int) (0),(int) (2)))));
{
final int step45 = 1;
final int limit45 = (int) (_bms[(int) (0)].CellCount-1);
for (_i = (int) (0) ; (step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45); _i = ((int)(0 + _i + step45)) ) {
_cell = _checkselcell(_bms[(int) (0)],_i);
// The test is strictly greater, so the pair that ends the string is never read as a value. With 3
// cells, reading cell 2 needs more than 8 characters.
if (_data.length()>(2+_i*2)+2) { 
_tch = _library._hex2int(getActivityBA(),_data.substring((int) ((2+_i*2)),(int) ((2+_i*2)+2)));
if (__c.IsNumber(_tch)) { 
if ((_tch).equals("255") == false) { 
// A raw value of 150 gives 2000 + 1500 = 3500, which is logged as 3.5. A raw 255 stores 0.
_cell.U = (int) (2000+Double.parseDouble(_tch)*10);
 }else {
_cell.U = (int) (0);
 };
// A cell missing from a short packet adds nothing to the sum and keeps its old U.
_ksum = (long) (_ksum+_cell.U);
// Above `_maxcellv` the sound starts only if it is not already playing, and only then is the raw
// text shown. The log line is written every time.
if (_cell.U>_scanservice._maxcellv) { 
if (__c.Not(_scanservice._kettle.IsPlaying())) { 
_scanservice._kettle.Play();
if (!__c.IsPaused(ba,_main.getObject()) && _main._toastenabled) { 
__c.CallSubDelayed2(ba,_main.getObject(),"ShowMsgBox",_newtext);
 };
 };
__c.LogImpl("48650785","OzWizard: Kettle: U="+BA.NumberToString(_cell.U)+" at cell="+BA.NumberToString(_i),0);
 };
 };
 }
 }
};
_bms[(int) (0)].TotalV = _ksum/(double)1000;
_main._rcvtimestamp = __c.DateTime.getNow();
_bms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
 break; }
case 1: {
// When the count in the packet exceeds CellCount, no temperature is stored, but the timestamp
// below is still updated.
_ks = _library._hex2int(getActivityBA(),_data.substring((int) (0),(int) (2)));
if (_bms[(int) (0)].CellCount>=Double.parseDouble(_ks)) { 
{
final int step65 = 1;
final int limit65 = (int) (Double.parseDouble(_ks)-1);
for (_i = (int) (0) ; (step65 > 0 && _i <= limit65) || (step65 < 0 && _i >= limit65); _i = ((int)(0 + _i + step65)) ) {
_cell = _checkselcell(_bms[(int) (0)],_i);
if (_data.length()>(2+_i*2)+2) { 
_tch = _library._hex2int(getActivityBA(),_data.substring((int) ((2+_i*2)),(int) ((2+_i*2)+2)));
if (__c.IsNumber(_tch)) { 
if ((_tch).equals("255") == false) { 
// A raw 153 gives 25. A raw 255 stores -500.
_cell.T = (int) (Double.parseDouble(_tch)-128);
 }else {
_cell.T = (int) (-500);
 };
if (_cell.T>_scanservice._maxbattemp) { 
if (__c.Not(_scanservice._kettle.IsPlaying())) { 
_scanservice._kettle.Play();
if (!__c.IsPaused(ba,_main.getObject()) && _main._toastenabled) { 
__c.CallSubDelayed2(ba,_main.getObject(),"ShowMsgBox",_newtext);
 };
 };
__c.LogImpl("48650808","OzWizard: Kettle: t="+BA.NumberToString(_cell.T)+" at cell="+BA.NumberToString(_i),0);
 };
 };
 }
 }
};
 };
_main._rcvtimestamp = __c.DateTime.getNow();
_bms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
 break; }
case 2: {
_ks = _library._hex2int(getActivityBA(),_data.substring((int) (0),(int) (2)));
if (_bms[(int) (0)].CellCount>=Double.parseDouble(_ks)) { 
{
final int step83 = 1;
final int limit83 = (int) (Double.parseDouble(_ks)-1);
for (_i = (int) (0) ; (step83 > 0 && _i <= limit83) || (step83 < 0 && _i >= limit83); _i = ((int)(0 + _i + step83)) ) {
_cell = _checkselcell(_bms[(int) (0)],_i);
if (_data.length()>(2+_i*2)+2) { 
_rawr = _library._hex2int(getActivityBA(),_data.substring((int) ((2+_i*2)),(int) ((2+_i*2)+2)));
if (__c.IsNumber(_rawr)) { 
// The raw byte is kept as it is, and `_log2file` divides it by 10.
_cell.R = (int) (Double.parseDouble(_rawr));
 };
 };
 }
};
 };
_main._rcvtimestamp = __c.DateTime.getNow();
_bms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
 break; }
case 3: {
_ks = _library._hex2int(getActivityBA(),_data.substring((int) (0),(int) (2)));
// Each value is cast to a Java byte, so 200 becomes -56. The loop stops at the length of
// `_xparams`.
_elithionstruct._xparamcount = (int) (Double.parseDouble(_ks));
{
final int step93 = 1;
final int limit93 = (int) (Double.parseDouble(_ks)-1);
for (_i = (int) (0) ; (step93 > 0 && _i <= limit93) || (step93 < 0 && _i >= limit93); _i = ((int)(0 + _i + step93)) ) {
if (_data.length()>4+_i*2 && _i<_main._xparams.length) { 
_tch = _library._hex2int(getActivityBA(),_data.substring((int) (2+_i*2),(int) (4+_i*2)));
if (__c.IsNumber(_tch)) { 
_main._xparams[_i].Value = (byte) (int) (Double.parseDouble(_tch));
 };
 };
 }
};
// Current is the negated sum of what `_getparam` returns for indices 6 and 8.
_bms[(int) (0)].Current = (int) (0-Double.parseDouble(_elithionstruct._getparam(getActivityBA(),_main._xparams,(int) (6),__c.False,_elithionstruct._xparamcount)));
_bms[(int) (0)].Current = (int) (_bms[(int) (0)].Current-Double.parseDouble(_elithionstruct._getparam(getActivityBA(),_main._xparams,(int) (8),__c.False,_elithionstruct._xparamcount)));
// Grows by TotalV × Current / 1000 on each "x" packet, using TotalV from the last "v" packet. For
// example, 50 and 2000 add 100.
_bms[(int) (0)].TotalWh = _bms[(int) (0)].TotalWh+(_bms[(int) (0)].TotalV*_bms[(int) (0)].Current)/(double)1000;
_main._rcvtimestamp = __c.DateTime.getNow();
_bms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed(ba,_main.getObject(),"XParamsUpdate");};
 break; }
case 4: {
_ks = _library._hex2int(getActivityBA(),_data.substring((int) (0),(int) (2)));
// Fills `_sparams` the same way as the "x" case, with the same byte cast and length limit.
_elithionstruct._sparamcount = (int) (Double.parseDouble(_ks));
{
final int step109 = 1;
final int limit109 = (int) (Double.parseDouble(_ks)-1);
for (_i = (int) (0) ; (step109 > 0 && _i <= limit109) || (step109 < 0 && _i >= limit109); _i = ((int)(0 + _i + step109)) ) {
if (_data.length()>4+_i*2 && _i<_elithionstruct._sparams.length) { 
_tch = _library._hex2int(getActivityBA(),_data.substring((int) (2+_i*2),(int) (4+_i*2)));
if (__c.IsNumber(_tch)) { 
_elithionstruct._sparams[_i].Value = (byte) (int) (Double.parseDouble(_tch));
 };
 };
 }
};
_main._rcvtimestamp = __c.DateTime.getNow();
_bms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed(ba,_main.getObject(),"SParamsUpdate");};
// `_realcap` is the value at index 94 times the value at index 164 / 100, so 100 and 95 give 95.
// It is computed even while the main activity is paused.
int _capparam = (int) Double.parseDouble(_elithionstruct._getparam(getActivityBA(),_elithionstruct._sparams,(int) (94),__c.False,_elithionstruct._sparamcount));
double _capfactor = Double.parseDouble(_elithionstruct._getparam(getActivityBA(),_elithionstruct._sparams,(int) (164),__c.False,_elithionstruct._sparamcount))/(double)100;
_main._realcap = _capfactor*_capparam;
 break; }
case 5: {
{
final int step127 = 1;
// At most 8 bytes fit in `_s`. Entries that were not received stay as empty strings, so their
// IsNumber checks fail.
final int limit127 = (int) (Double.parseDouble(_library._hex2int(getActivityBA(),_data.substring((int) (0),(int) (2))))-1);
for (_i = (int) (0) ; (step127 > 0 && _i <= limit127) || (step127 < 0 && _i >= limit127); _i = ((int)(0 + _i + step127)) ) {
if (_data.length()>4+_i*2 && _i<_s.length) { 
_s[_i] = _library._hex2int(getActivityBA(),_data.substring((int) (2+_i*2),(int) (4+_i*2)));
 };
 }
};
// Version is (byte 1 × 256 + byte 2) / 100, so 2 and 8 give 5.2. SN is byte 3 × 256 + byte 4.
if (_elithionstruct._elithionsn.IsInitialized) { 
if (__c.IsNumber(_s[(int) (0)])) { 
_elithionstruct._elithionsn.unk = (byte) (int) (Double.parseDouble(_s[(int) (0)]));};
if (__c.IsNumber(_s[(int) (1)]) && __c.IsNumber(_s[(int) (2)])) { 
_elithionstruct._elithionsn.Version = BA.NumberToString(((Double.parseDouble(_s[(int) (1)])*256)+Double.parseDouble(_s[(int) (2)]))/(double)100);};
if (__c.IsNumber(_s[(int) (3)]) && __c.IsNumber(_s[(int) (4)])) { 
_elithionstruct._elithionsn.SN = BA.NumberToString((Double.parseDouble(_s[(int) (3)])*256)+Double.parseDouble(_s[(int) (4)]));
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed3(ba,_main.getObject(),"UpdSN",_elithionstruct._elithionsn.SN,_elithionstruct._elithionsn.Version);
 };
if (__c.IsNumber(_elithionstruct._elithionsn.SN)) { 
// Unlike `_netconnectedmsg`, this message ends with Chr(3) and is sent through `_scanservice`.
__c.CallSubDelayed2(ba,_scanservice.getObject(),"AstNetWrite",("::SN,"+_elithionstruct._elithionsn.SN+BA.ObjectToString(__c.Chr((int) (3)))).getBytes("UTF8"));};
 };
 };
_main._rcvtimestamp = __c.DateTime.getNow();
_bms[(int) (0)].MeaTimeStamp = _main._rcvtimestamp;
 break; }
default:
 break;
}
;
 }else {
// A failed checksum only counts the packet as bad; nothing from that segment is applied.
_main._badpacketscount = (int) (_main._badpacketscount+1);
 };
 }else {
// menu text from the BMS terminal
if (_mainp.contains("[H")) { 
// Marks the start of a menu. `_menuindex` is reset, and "<- Back" is added before any item.
_data = _mainp.substring((int) (_mainp.indexOf("[H")+2));
if (_data.indexOf("|")!=0) { 
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed2(ba,_main.getObject(),"ElithionMenuHeaderUpdate",_data);};
_ismenu = __c.True;
_menuindex = (int) (0);
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed2(ba,_main.getObject(),"ElithionMenuAddItem","<- Back");};
 };
 }else {
// An item is a line whose ":", "o:" or "es:" starts at index 1. `_menuindex` counts items even
// while the main activity is paused.
if (_mainp.indexOf(":")==1 || _mainp.indexOf("o:")==1 || _mainp.indexOf("es:")==1) { 
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed2(ba,_main.getObject(),"ElithionMenuAddItem",_mainp);};
_menuindex = (int) (_menuindex+1);
 };
 };
// Any non-data segment containing "::SN," in network mode 1 takes everything after the first five
// characters as the serial, if it is numeric.
if (_mainp.contains("::SN,") && _scanservice._netmode==1) { 
_tch = _mainp.substring((int) (5));
if (__c.IsNumber(_tch)) { 
_elithionstruct._elithionsn.SN = _tch;};
 };
 };
 }
};
// Chr(3) ends a transmission; a menu without items carries a value to edit
if (_newtext.contains(BA.ObjectToString(__c.Chr((int) (3))))) { 
// Drops the last character, on the assumption that Chr(3) ends the text. It then trims the rest,
// removes a leading "+" and turns "- 12" into "-12" before offering the edit box.
if (_ismenu && _menuindex==0) { 
_mainp = _newtext.substring((int) (0),(int) (_newtext.length()-1)).trim();
if (_mainp.length()>0 && _mainp.charAt((int) (0))==BA.ObjectToChar("+")) { 
_mainp = _mainp.substring((int) (1)).trim();}
else if(_mainp.indexOf("- ")==0) { 
_mainp = _mainp.replace("- ","-");};
if (__c.IsNumber(_mainp)) { 
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed2(ba,_main.getObject(),"ElithionMenuShowEditBox",_mainp);};
 };
 };
_ismenu = __c.False;
return __c.True;
 }else {
// Without the terminator the menu state is kept for the next call.
return __c.False;
 }
}
/**
 * Stores the sender and always reports that the sub was not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
