/*
 * Parses text lines passed in one call at a time and stores the values in a caller's array of
 * battery records and in shared fields of the main module. It also queues command strings on a
 * service object through its FIFOAdd sub. Parsing is a state machine kept across calls: a "bstat"
 * line starts a countdown over the following lines, an "hstat" line starts a list of readings, a
 * "Cmd" line chooses how later answers are read, and "OK" or "ERROR" closes the exchange. Log2File
 * writes the collected values as one comma-separated line. Initialize must run first so that the
 * service reference is set.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class oz890class extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub table is shared by all instances; the first instance loads it from the class and
     * later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.oz890class");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run Class_Globals, which resets all parser state.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.oz890class.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _rcvstarted = false;
/**
 * Countdown through a status block: 5 on the "bstat" line and 4 while the cell count and voltages
 * arrive. It is 3, 2 and 1 for the current and the two temperatures, and 0 when no block is open.
 */
public int _tstringcount = 0;
/**
 * Command number from the last "Cmd" line, which selects how the switch in ParseNewText reads the
 * next line; 0 means none.
 */
public int _tcmd = 0;
public int _taddr = 0;
public boolean _hssection = false;
/**
 * Index of the battery the current lines belong to; it keeps its old value when no enabled battery
 * matches an address.
 */
public int _curbat = 0;
/**
 * Cell voltage lines still expected; while this is above zero the status countdown stays at 4.
 */
public int _cstringcount = 0;
public boolean _failed10 = false;
public anywheresoftware.b4a.objects.StringUtils _su = null;
/**
 * Holds a placeholder until Initialize stores the service that receives the FIFOAdd calls.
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
if (_scanenabled) { 
__c.CallSubNew3(ba,_srv,"FIFOAdd","sbss 0",(Object)(__c.False));};
return "";
}
/**
 * Initializes the record and its Cells map when needed, so callers can write to the returned cell
 * directly, as ParseNewText does with U.
 */
public ru.jalneza.ozwizard.main._cell  _checkselcell(ru.jalneza.ozwizard.main._bms _b,int _index) throws Exception{
if (__c.Not(_b.IsInitialized)) { 
_b.Initialize();};
if (__c.Not(_b.Cells.IsInitialized())) { 
_b.Cells.Initialize();};
// missing cells are created with default min/max values
if (_b.Cells.Get(_index)== null) { 
_b.Cells.Put(_index,(Object)(_filldefaultcell()));};
return (ru.jalneza.ozwizard.main._cell)(_b.Cells.Get(_index));
}
public String  _class_globals() throws Exception{
_rcvstarted = false;
_hssection = false;
_failed10 = false;
_tstringcount = 0;
_tcmd = 0;
_taddr = 0;
_curbat = 0;
_cstringcount = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_srv = new Object();
return "";
}
public String  _errtimercmd() throws Exception{
__c.CallSubNew3(ba,_srv,"FIFOAdd","sb",(Object)(__c.False));
return "";
}
/**
 * Each minimum starts at the top of its range and each maximum at the bottom, so every new cell
 * starts with an inverted pair.
 */
public ru.jalneza.ozwizard.main._cell  _filldefaultcell() throws Exception{
ru.jalneza.ozwizard.main._cell _RetVal = null;
_RetVal = new ru.jalneza.ozwizard.main._cell();
_RetVal.Initialize();
_RetVal.UMin = (int) (32767);
_RetVal.UMax = (int) (-32768);
_RetVal.TMin = (int) (32767);
_RetVal.TMax = (int) (-32768);
_RetVal.RMin = (int) (255);
_RetVal.RMax = (int) (0);
return _RetVal;
}
public String  _filternet(String _s) throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _service) throws Exception{
innerInitialize(_ba);
// Must follow innerInitialize, because Class_Globals assigns a new Object to _srv and would
// overwrite the service.
_srv = _service;
return "";
}
public String  _log2file(ru.jalneza.ozwizard.main._bms[] _bms,anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _twr) throws Exception{
ru.jalneza.ozwizard.main._cell _c = null;
int _i = 0;
int _j = 0;
_c = new ru.jalneza.ozwizard.main._cell();
try { __c.DateTime.setDateFormat("yyyy.MM.dd");
__c.DateTime.setTimeFormat("HH:mm:ss");
_twr.Write(__c.DateTime.Date(__c.DateTime.getNow())+" "+__c.DateTime.Time(__c.DateTime.getNow())+",");
{
final int step5 = 1;
final int limit5 = (int) (2);
// Only indexes 0 to 2 are read, so the array needs at least three entries.
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
if (_bms[_i].Enabled) { 
{
final int step7 = 1;
final int limit7 = (int) (_bms[_i].CellCount-1);
for (_j = (int) (0); (step7 > 0 && _j <= limit7) || (step7 < 0 && _j >= limit7); _j = ((int)(0 + _j + step7)) ) {
_c = _checkselcell(_bms[_i],_j);
// the common cell is left out of the log
if (_j!=_bms[_i].CommonCell-1 && _twr.IsInitialized()) { 
// U is divided by 1000 and rounded to three places, so a stored 3456 is written as 3.456.
_twr.Write(BA.NumberToString(__c.Round2(_c.U/(double)1000,(int) (3)))+",");
 };
 }
};
_twr.Write(_bms[_i].ITemp+",");
_twr.Write(_bms[_i].ETemp+",");
 };
 }
};
_twr.Write(BA.NumberToString(__c.Round2(_main._bi,(int) (3))));
if (_main._hscount>0) { 
_twr.Write(",");
{
final int step12 = 1;
final int limit12 = (int) (_main._hscount-1);
for (_i = (int) (0); (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_twr.Write(_main._hstemp[_i]+",");
 }
};
_twr.Write(BA.NumberToString(_main._hstate));
 };
_twr.WriteLine("");
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
// Any write failure ends the line early and only shows a toast when the main activity is not
// paused and toasts are enabled.
if (__c.Not(__c.IsPaused(ba,_main.getObject())) && _main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Can't write log"),__c.False);};
 };
return "";
}
public String  _netconnectedmsg() throws Exception{
return "";
}
/**
 * For an enabled battery with address 2 this queues "sbst 2" and then "sbrr 2 1f".
 */
public String  _oktimercmd(ru.jalneza.ozwizard.main._bms[] _bms) throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (_main._bmsmax-1);
for (_i = (int) (0); (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
if (_bms[_i].Enabled) { 
__c.CallSubNew3(ba,_srv,"FIFOAdd","sbst "+BA.NumberToString(_bms[_i].Addr),(Object)(__c.False));
__c.CallSubNew3(ba,_srv,"FIFOAdd","sbrr "+BA.NumberToString(_bms[_i].Addr)+" 1f",(Object)(__c.False));
 };
 }
};
return "";
}
/**
 * Returns true only for a line that is exactly "OK" or "ERROR". The checks below run in order on
 * the same line. cmderrors is indexed by command number, so it needs at least 11 entries.
 */
public boolean  _parsenewtext(String _t,ru.jalneza.ozwizard.main._bms[] _bms,boolean[] _cmderrors) throws Exception{
boolean _b = false;
String _fs = "";
String _cmds = "";
String _s = "";
ru.jalneza.ozwizard.main._cell _c = null;
int _i = 0;
_b = false;
_fs = "";
_cmds = "";
_s = "";
_c = new ru.jalneza.ozwizard.main._cell();
// a status block starts; the following lines carry the readings of this battery
if (_t.contains("bstat ")) { 
_rcvstarted = __c.True;
_tstringcount = (int) (5);
// "bstat " is six characters long, so the rest of the line is the address; the first enabled
// battery with that address becomes current.
_s = _t.substring((int) (6),_t.length());
if (__c.IsNumber(_s)) { 
{
final int step6 = 1;
final int limit6 = (int) (_main._bmsmax-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
if (_bms[_i].Enabled==__c.True && _bms[_i].Addr==(double)(Double.parseDouble(_s))) { 
_curbat = _i;
if (true) break;
 };
 }
};
 };
 };
// Numeric lines are appended to hstemp while room remains, and extra lines are dropped.
if (_hssection) { 
if (__c.IsNumber(_t) && _main._hscount>=0 && _main._hscount<_main._hstemp.length) { 
_main._hstemp[_main._hscount] = _t;
_main._hscount = (int) (_main._hscount+1);
 };
 };
if (_t.contains("hstat ")) { 
if (__c.IsNumber(_t.substring((int) (6),(int) (7)))) { 
_main._hstate = (int)(Double.parseDouble(_t.substring((int) (6),(int) (7))));
 };
// Clearing the counters here ends any open status block.
_main._hscount = (int) (0);
_tstringcount = (int) (0);
_cstringcount = (int) (0);
_hssection = __c.True;
 };
if ((_t.equals("OK")) || (_t.equals("ERROR"))) { 
_failed10 = __c.False;
_b = __c.True;
_hssection = __c.False;
// While the main module's write state has a stage above 0, each closing line schedules
// EEWriteStages.
if (_main._eewritestate.IsInitialized==__c.True) { 
if (_main._eewritestate.stage>0) { 
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"EEWriteStages");};
 };
if (_tcmd==10 && (_t.equals("OK"))) { 
if (__c.Not(__c.IsPaused(ba,_main.getObject())) && _main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Success"),__c.False);};
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"BMSVarsUpdate");};
 };
// Resetting the command here makes the switch below ignore this closing line.
_tcmd = (int) (0);
// If the block closes while voltages are still expected, the battery's cell count is set to 0.
if (_tstringcount==4 && _cstringcount>0) { 
_bms[_curbat].CellCount = (int) (0);};
_tstringcount = (int) (0);
_cstringcount = (int) (0);
if (_rcvstarted==__c.True) { 
_main._rcvtimestamp = __c.DateTime.getNow();
_bms[_curbat].MeaTimeStamp = _main._rcvtimestamp;
 };
_rcvstarted = __c.False;
 };
// answer to the command announced by the last "Cmd" line
switch (_tcmd) {
case 10: 
case 9: {
if (_t.length()>1) { 
// indexOf returns -1 when a separator is absent, so _i stays at 1 and the whole line is read as
// one byte. For "1A=3F", _i is 3, the address is 0x1A = 26, and 0x3F = 63 is stored at
// oldeebuf[26].
_i = (int) (_t.indexOf("=")+1);
if (_i<1) { 
_i = (int) (_t.indexOf("->")+2);};
if (_tcmd==10) { 
if (_i<2) { 
_i = (int) (_t.indexOf(": ")+2);};
if (_i>1) { 
// The address is the hex text before the separator.
if (__c.IsNumber(BA.NumberToString(__c.Bit.ParseInt(_t.substring((int) (0),_i).replace("=","").replace("->","").replace(": ",""),(int) (16))))) { 
_taddr = (int)(Double.parseDouble(BA.NumberToString(__c.Bit.ParseInt(_t.substring((int) (0),_i).replace("=","").replace("->","").replace(": ",""),(int) (16)))));};
 };
 };
if (_i>1) { 
if (__c.IsNumber(BA.NumberToString(__c.Bit.ParseInt(_t.substring(_i,_i+2),(int) (16)))) && _taddr>=0 && _taddr<_main._oldeebuf.length) { 
// The double is narrowed through int to byte, so 200 is stored as -56.
_main._oldeebuf[_taddr] = (byte) (Double.parseDouble(BA.NumberToString(__c.Bit.ParseInt(_t.substring(_i,_i+2),(int) (16)))));};
 }else {
if (__c.IsNumber(BA.NumberToString(__c.Bit.ParseInt(_t,(int) (16)))) && _taddr>=0 && _taddr<_main._oldeebuf.length) { 
_main._oldeebuf[_taddr] = (byte) (Double.parseDouble(BA.NumberToString(__c.Bit.ParseInt(_t,(int) (16)))));};
 };
// Marks that an answer line arrived, whether or not it reports "Ok".
_cmderrors[_tcmd] = __c.True;
if (_t.contains("Ok")) { 
_failed10 = __c.False;
if (_tcmd==9) { 
if (_main._eewritestate.stage==4) { 
if (_main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Success"),__c.False);};
 };
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"BMSVarsUpdate");};
 };
 }else 
{ // report a failure only once until the next success
if (__c.Not(_failed10)) { 
if (__c.Not(__c.IsPaused(ba,_main.getObject())) && _main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Failed"),__c.False);};
_failed10 = __c.True;
 };
 };
 }else {
_cmderrors[_tcmd] = __c.False;
 };
// Command 10 stays selected, so each following line is read as another address and value pair
// until "OK" arrives.
if (_tcmd!=10) { 
_tcmd = (int) (0);};
 break; }
case 8: {
// Answers to command 8 are ignored; only the selection is cleared.
_tcmd = (int) (0);
 break; }
case 7: {
if (_t.length()>1) { 
if (__c.IsNumber(BA.NumberToString(__c.Bit.ParseInt(_t,(int) (16)))) && _taddr>=0 && _taddr<_main._oldeebuf.length) { 
_main._oldeebuf[_taddr] = (byte) (__c.Bit.ParseInt(_t,(int) (16)));};
_cmderrors[_tcmd] = __c.True;
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"BMSVarsUpdate");};
 }else {
_cmderrors[_tcmd] = __c.False;
 };
_tcmd = (int) (0);
 break; }
case 6: {
if (_t.length()>1) { 
if (__c.IsNumber(BA.NumberToString(__c.Bit.ParseInt(_t,(int) (16)))) && _taddr>=0 && _taddr<_main._regbuf[_curbat].Buffer.length) { 
// The byte goes to the current battery's register buffer.
_main._regbuf[_curbat].Buffer[_taddr] = (byte) (__c.Bit.ParseInt(_t,(int) (16)));};
_cmderrors[_tcmd] = __c.True;
 }else {
_cmderrors[_tcmd] = __c.False;
 };
_tcmd = (int) (0);
 break; }
case 5: {
// Only a 172-character line is decoded; 172 Base64 characters form 43 groups of four and give at
// most 129 bytes.
if (_t.length()==172) { 
_main._oldeebuf = _su.DecodeBase64(_t);
_main._eebuf = _su.DecodeBase64(_t);
if (__c.Not(__c.IsPaused(ba,_main.getObject()))) { 
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"BMSVarsUpdate");};
if (__c.Not(__c.IsPaused(ba,_main.getObject())) && _main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Configuration succesfully loaded"),__c.False);};
_main._eevalid = __c.True;
_cmderrors[_tcmd] = __c.True;
 }else {
_cmderrors[_tcmd] = __c.False;
 };
_tcmd = (int) (0);
 break; }
case 3: {
if (_t.length()==172) { 
// Uses the same length rule as command 5, but the decoded bytes replace the current battery's
// register buffer.
_main._regbuf[_curbat].Buffer = _su.DecodeBase64(_t);
if (__c.Not(__c.IsPaused(ba,_main.getObject())) && _main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Registers read"),__c.False);};
_cmderrors[_tcmd] = __c.True;
 }else {
_cmderrors[_tcmd] = __c.False;
 };
_tcmd = (int) (0);
 break; }
}
;
// This runs after the switch, so a "Cmd" line is never read as an answer to the previous command.
if (_t.contains("Cmd")) { 
_cmds = _t.substring((int) (3));
if (_t.length()>6) { 
// The characters from index 5 are compared with the addresses of the enabled batteries to pick the
// current battery.
_fs = _t.substring((int) (5),(int) (7));}
else {
_fs = _t.substring((int) (5),_t.length());};
if (__c.IsNumber(_fs)) { 
{
final int step63 = 1;
final int limit63 = (int) (_main._bmsmax-1);
for (_i = (int) (0); (step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63); _i = ((int)(0 + _i + step63)) ) {
if (_bms[_i].Enabled==__c.True && _bms[_i].Addr==(double)(Double.parseDouble(_fs))) { 
_curbat = _i;
if (true) break;
 };
 }
};
 };
if (_cmds.length()>1) { 
_cmds = _cmds.substring((int) (0),(int) (2));};
// For example, "Cmd07 1 2A" gives command 7; the digit after it is skipped and "2A" becomes
// address 42. An address outside 0 to 127 falls back to 0.
if (__c.IsNumber(_cmds)) { 
_tcmd = (int)(Double.parseDouble(_cmds));
_fs = _t.substring((int) (_cmds.length()+3)).trim();
if (_fs.length()>0) { 
if (__c.IsNumber(_fs.substring((int) (0),(int) (1)))) { 
_fs = _fs.substring((int) (1)).trim();
if (_fs.length()>0) { 
if (__c.IsNumber(BA.NumberToString(__c.Bit.ParseInt(_fs,(int) (16))))) { 
_taddr = (int)(Double.parseDouble(BA.NumberToString(__c.Bit.ParseInt(_fs,(int) (16)))));};
if (_taddr>127 || _taddr<0) { 
_taddr = (int) (0);};
 };
 };
 };
 };
 };
// line 4 of the status block holds the cell count, followed by one voltage line per cell
if (_tstringcount==4 && _cstringcount==0) { 
// A count above 13, or a line that is not a number, abandons the block.
if (__c.IsNumber(_t) && (double)(Double.parseDouble(_t))<=13) { 
_cstringcount = (int) (Double.parseDouble(_t));
_bms[_curbat].CellCount = (int) (Double.parseDouble(_t));
 }else {
_tstringcount = (int) (0);
_cstringcount = (int) (0);
 };
 }else if(_tstringcount==4 && _cstringcount>0) { 
if (__c.IsNumber(_t)) { 
// Cells fill upward from index 0: with 3 cells the remaining count goes 3, 2, 1, which gives
// indexes 0, 1 and 2.
_checkselcell(_bms[_curbat],(int) (_bms[_curbat].CellCount-_cstringcount)).U = (int)(Double.parseDouble(_t));};
_cstringcount = (int) (_cstringcount-1);
 };
if (_tstringcount==3) { 
if (__c.IsNumber(_t)) { 
_bms[_curbat].Current = (int)(Double.parseDouble(_t));};
 };
if (_tstringcount==2) { 
if (__c.IsNumber(_t)) { 
_bms[_curbat].ITemp = _t;};
 };
if (_tstringcount==1) { 
if (__c.IsNumber(_t)) { 
_bms[_curbat].ETemp = _t;};
 };
// The "bstat" line itself moves the count from 5 to 4, and the last voltage line moves it to 3; a
// cell count of 0 moves it at once.
if (_tstringcount>0 && _cstringcount==0) { 
_tstringcount = (int) (_tstringcount-1);};
return _b;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched by name; the sender is stored and SubNotFound is returned.
return BA.SubDelegator.SubNotFound;
}
}
