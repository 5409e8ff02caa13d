package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Facade over four BMS handlers. _bmstype selects which one receives each call: 0 is _ozbms, 1 is
 * _elbms, 2 is _lapisbms and 3 is _fpcharger. Any other value makes every dispatch method a no-op.
 */
public class anybmsclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once by the first instance and shared by all later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.anybmsclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which creates the four handlers. This must happen
        // before _initialize touches them.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.anybmsclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _bmstype = 0;
public ru.jalneza.ozwizard.oz890class _ozbms = null;
public ru.jalneza.ozwizard.elithionclass _elbms = null;
public ru.jalneza.ozwizard.lapisclass _lapisbms = null;
public ru.jalneza.ozwizard.flatpackclass _fpcharger = null;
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
switch (_bmstype) {
case 0: {
_ozbms._afterconnectcmd(_scanenabled);
break; }
case 1: {
_elbms._afterconnectcmd(_scanenabled);
break; }
case 2: {
_lapisbms._afterconnectcmd(_scanenabled);
break; }
case 3: {
_fpcharger._afterconnectcmd(_scanenabled);
break; }
default: {
break; }
}
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 5;BA.debugLine="Public BMSType As Int = 0";
_bmstype = (int) (0);
 //BA.debugLineNum = 6;BA.debugLine="Public OzBMS As oz890class";
_ozbms = new ru.jalneza.ozwizard.oz890class();
 //BA.debugLineNum = 7;BA.debugLine="Public ElBMS As elithionclass";
_elbms = new ru.jalneza.ozwizard.elithionclass();
 //BA.debugLineNum = 8;BA.debugLine="Public LapisBMS As lapisclass";
_lapisbms = new ru.jalneza.ozwizard.lapisclass();
 //BA.debugLineNum = 9;BA.debugLine="Public FPCharger As flatpackclass";
_fpcharger = new ru.jalneza.ozwizard.flatpackclass();
 //BA.debugLineNum = 10;BA.debugLine="Private srv As Object";
_srv = new Object();
 //BA.debugLineNum = 11;BA.debugLine="End Sub";
return "";
}
/**
 * Only types 0 and 1 react to the error timer. For types 2 and 3 this call does nothing.
 */
public String  _errtimercmd() throws Exception{
switch (_bmstype) {
case 0: {
_ozbms._errtimercmd();
break; }
case 1: {
_elbms._errtimercmd();
break; }
default: {
break; }
}
return "";
}
public String  _filternet(String _data) throws Exception{
switch (_bmstype) {
case 0: {
_ozbms._filternet(_data);
break; }
case 1: {
_elbms._filternet(_data);
break; }
case 2: {
_lapisbms._filternet(_data);
break; }
case 3: {
_fpcharger._filternet(_data);
break; }
default: {
break; }
}
return "";
}
/**
 * innerInitialize must come first, because the handler fields are null until _class_globals has
 * run.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _service) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 13;BA.debugLine="Public Sub Initialize(srvc As Object)";
 //BA.debugLineNum = 14;BA.debugLine="srv = srvc";
_srv = _service;
 //BA.debugLineNum = 16;BA.debugLine="OzBMS.Initialize(srv)";
_ozbms._initialize(ba,_srv);
 //BA.debugLineNum = 17;BA.debugLine="ElBMS.Initialize(srv)";
_elbms._initialize(ba,_srv);
 //BA.debugLineNum = 18;BA.debugLine="LapisBMS.Initialize(srv)";
_lapisbms._initialize(ba,_srv);
 //BA.debugLineNum = 19;BA.debugLine="FPCharger.Initialize(srv)";
_fpcharger._initialize(ba,_srv);
 //BA.debugLineNum = 23;BA.debugLine="End Sub";
return "";
}
public String  _log2file(ru.jalneza.ozwizard.main._bms[] _data,anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out) throws Exception{
switch (_bmstype) {
case 0: {
_ozbms._log2file(_data,_out);
break; }
case 1: {
_elbms._log2file(_data,_out);
break; }
case 2: {
_lapisbms._log2file(_data,_out);
break; }
case 3: {
_fpcharger._log2file(_data,_out);
break; }
default: {
break; }
}
return "";
}
public String  _netconnectedmsg() throws Exception{
switch (_bmstype) {
case 0: {
_ozbms._netconnectedmsg();
break; }
case 1: {
_elbms._netconnectedmsg();
break; }
case 2: {
_lapisbms._netconnectedmsg();
break; }
case 3: {
_fpcharger._netconnectedmsg();
break; }
default: {
break; }
}
return "";
}
public String  _oktimercmd(ru.jalneza.ozwizard.main._bms[] _data) throws Exception{
switch (_bmstype) {
case 0: {
_ozbms._oktimercmd(_data);
break; }
case 1: {
_elbms._oktimercmd(_data);
break; }
case 2: {
_lapisbms._oktimercmd(_data);
break; }
case 3: {
_fpcharger._oktimercmd(_data);
break; }
default: {
break; }
}
return "";
}
/**
 * Returns the selected handler's result, or false for an unknown _bmstype. Only type 0 receives
 * _flags.
 */
public boolean  _parsenewtext(String _data,ru.jalneza.ozwizard.main._bms[] _data3,boolean[] _flags) throws Exception{
anywheresoftware.b4a.gps.LocationWrapper _lw = null;
anywheresoftware.b4a.objects.collections.List _nmea = null;
int _spos = 0;
boolean _b = false;
String _myappstr = "";
 //BA.debugLineNum = 59;BA.debugLine="Public Sub ParseNewText(data As String, data3() As";
 //BA.debugLineNum = 60;BA.debugLine="Dim lw As Location";
_lw = new anywheresoftware.b4a.gps.LocationWrapper();
 //BA.debugLineNum = 61;BA.debugLine="Dim nmea As List";
_nmea = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 64;BA.debugLine="If data.StartsWith(\"::LLS,\") And scanservice.netm";
if (_data.startsWith("::LLS,") && _scanservice._netmode==1) { 
 //BA.debugLineNum = 65;BA.debugLine="nmea = Regex.Split(\",\", data)";
_nmea = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_data));
 //BA.debugLineNum = 66;BA.debugLine="If nmea.Size > 3 Then";
if (_nmea.getSize()>3) { 
 //BA.debugLineNum = 67;BA.debugLine="lw.Initialize";
_lw.Initialize();
 //BA.debugLineNum = 68;BA.debugLine="If IsNumber(nmea.Get(1)) Then lw.Latitude = nm";
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_nmea.Get((int) (1))))) { 
// A field that is not a number leaves that coordinate unset rather than failing. The same applies
// to fields 3 and 4.
_lw.setLatitude(BA.ObjectToNumber(_nmea.Get((int) (1))));};
 //BA.debugLineNum = 69;BA.debugLine="If IsNumber(nmea.Get(2)) Then lw.Longitude = nm";
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_nmea.Get((int) (2))))) { 
// Index 0 holds the "::LLS" tag itself, so a message needs more than 3 fields to carry lat, lon
// and speed.
_lw.setLongitude(BA.ObjectToNumber(_nmea.Get((int) (2))));};
 //BA.debugLineNum = 70;BA.debugLine="If IsNumber(nmea.Get(3)) Then main.speed = nmea";
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_nmea.Get((int) (3))))) { 
// Speed goes straight into main rather than into the Location.
_main._speed = BA.ObjectToNumber(_nmea.Get((int) (3)));};
 //BA.debugLineNum = 71;BA.debugLine="If nmea.Size > 4 Then If IsNumber(nmea.Get(4))";
if (_nmea.getSize()>4) { 
// Altitude is optional. For example, "::LLS,55.75,37.61,12" gives 4 fields and no altitude.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_nmea.Get((int) (4))))) { 
_lw.setAltitude(BA.ObjectToNumber(_nmea.Get((int) (4))));};};
 //BA.debugLineNum = 72;BA.debugLine="CallSubDelayed2(starter, \"UpdateChart\", lw)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_starter.getObject(),"UpdateChart",(Object)(_lw));
 };
 };
 //BA.debugLineNum = 76;BA.debugLine="If data.Contains(\"::TS,\") And data.Contains(Chr(3)";
if (_data.contains("::TS,") && _data.contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3))))) { 
 //BA.debugLineNum = 78;BA.debugLine="If scanservice.netmode = statemanager.ServerSide";
if (_scanservice._netmode==1) { 
 //BA.debugLineNum = 80;BA.debugLine="Dim spos = InStr(data, \"::TS,\") As Int";
_spos = anywheresoftware.b4a.keywords.Common.InStr(_data,"::TS,");
 //BA.debugLineNum = 84;BA.debugLine="data = data.Replace(data.SubString2(InStr(data,";
_data = _data.replace(_data.substring(_spos,anywheresoftware.b4a.keywords.Common.InStr2(_data,anywheresoftware.b4a.keywords.Common.InStr(_data,"::TS,"),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3))))+1),"");
 };
 };
 //BA.debugLineNum = 88;BA.debugLine="Dim b As Boolean = False";
_b = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 90;BA.debugLine="Select BMSType";
switch (_bmstype) {
case 0: {
 //BA.debugLineNum = 92;BA.debugLine="b = OzBMS.ParseNewText(data, data3, flags)";
_b = _ozbms._parsenewtext(_data,_data3,_flags);
 //BA.debugLineNum = 93;BA.debugLine="Case 1";
break; }
case 1: {
 //BA.debugLineNum = 94;BA.debugLine="b = ElBMS.ParseNewText(data, data3)";
_b = _elbms._parsenewtext(_data,_data3);
 //BA.debugLineNum = 95;BA.debugLine="Case 2";
break; }
case 2: {
 //BA.debugLineNum = 96;BA.debugLine="b = LapisBMS.ParseNewText(data, data3)";
_b = _lapisbms._parsenewtext(_data,_data3);
 //BA.debugLineNum = 97;BA.debugLine="Case 3";
break; }
case 3: {
 //BA.debugLineNum = 98;BA.debugLine="b = FPCharger.ParseNewText(data, data3)";
_b = _fpcharger._parsenewtext(_data,_data3);
 break; }
default: {
 //BA.debugLineNum = 100;BA.debugLine="b = False";
_b = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
// The TS block is removed before dispatch, so handlers never see it. It is cut from "::TS," up to
// and including the first Chr(3) after it. Replace then drops every identical copy of that segment
// from the text.
;
 //BA.debugLineNum = 105;BA.debugLine="If b = True Then";
if (_b==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 106;BA.debugLine="If locchanged = True Then";
if (_main._locchanged==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 107;BA.debugLine="locchanged = False";
_main._locchanged = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 108;BA.debugLine="Dim myappstr As String = \"::LLS,\" & NumberForm";
_myappstr = "::LLS,"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_main._lat,(int) (2),(int) (5),(int) (5),anywheresoftware.b4a.keywords.Common.False)+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_main._lon,(int) (3),(int) (5),(int) (5),anywheresoftware.b4a.keywords.Common.False)+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_main._speed,(int) (3),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+","+anywheresoftware.b4a.keywords.Common.NumberFormat2(_main._alt,(int) (4),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.Chr((int) (3));
 //BA.debugLineNum = 110;BA.debugLine="CallSubDelayed2(scanservice, \"AstNetWrite\", myap";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_scanservice.getObject(),"AstNetWrite",(Object)(_myappstr.getBytes("UTF8")));
 };
 };
 //BA.debugLineNum = 115;BA.debugLine="Return b";
return _b;
}
/**
 * Records the sender and always reports SubNotFound, so calls by name are never served here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
