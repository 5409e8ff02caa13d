package ru.jalneza.ozwizard;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

public class scanservice extends Service {
    public static class scanservice_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (scanservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, scanservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    static scanservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
		return scanservice.class;
	}
    
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "ru.jalneza.ozwizard", "ru.jalneza.ozwizard.scanservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}            
            try {
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                pc.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "ru.jalneza.ozwizard.scanservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (scanservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

	@Override
    public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (scanservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (scanservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (scanservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _noti1 = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _ast = null;
public static anywheresoftware.b4a.objects.Timer _timercmd = null;
public static anywheresoftware.b4a.objects.Timer _timlog = null;
public static int _ndtimeout = 0;
public static boolean _astworking = false;
public static int _collisions = 0;
public static anywheresoftware.b4a.objects.collections.List _fifo = null;
public static anywheresoftware.b4a.objects.collections.List _fifonet = null;
public static boolean _ok = false;
public static long _rcvagems = 0L;
public static boolean _inconntry = false;
public static boolean _isstarted = false;
public static boolean _connected = false;
public static boolean _astisopen = false;
public static boolean _scanenabled = false;
public static String _devmac = "";
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
public static anywheresoftware.b4a.objects.usb.UsbManagerWrapper _usbman = null;
public static anywheresoftware.b4a.objects.usb.felUsbSerial _usbser = null;
public static int _serialspeed = 0;
public static String _bmsname = "";
public static int _bmstyp = 0;
public static main._bms[] _bats = null;
public static int _cmdfreq = 0;
public static ru.jalneza.ozwizard.anybmsclass _bms = null;
public static boolean[] _oz890cmdres = null;
public static int _maxbattemp = 0;
public static int _maxcellv = 0;
public static anywheresoftware.b4a.objects.SocketWrapper _sock = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astnet = null;
public static boolean _astnetisopen = false;
public static int _astnettimeout = 0;
public static int _netmode = 0;
public static String _tcpserver = "";
public static int _tcpport = 0;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _kettle = null;
public static String _charset = "";
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
public static String _lastchar = "";
public static char _etx = '\u0000';
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
public static String  _ast_newdata(byte[] _data) throws Exception{
int _i = 0;
int _istart = 0;
String _s = "";
char _currchar = '\u0000';
// characters already in the buffer were scanned on an earlier call
_i = _sb.getLength();
_istart = (int) (0);
_sb.Append(Common.BytesToString(_data,(int) (0),_data.length,_charset));
_s = _sb.ToString();
{
final int step25 = 1;
final int limit25 = (int) (_s.length()-1);
for (;_i <= limit25 ;_i = _i + step25 ) {
_currchar = _s.charAt(_i);
if (_i==0 && _currchar==Common.Chr((int) (10))) { 
// skip a leading LF
_istart = (int) (1);}
else if (_currchar==Common.Chr((int) (10))) { 
Common.CallSubDelayed2(processBA,scanservice.getObject(),"AST_NewText",_s.substring(_istart,_i));
_istart = (int) (_i+1);
_lastchar = BA.ObjectToString(_currchar);
 }
else if (_currchar==Common.Chr((int) (13))) { 
Common.CallSubDelayed2(processBA,scanservice.getObject(),"AST_NewText",_s.substring(_istart,_i));
// treat CR+LF as one line end
if (_i<_s.length()-1 && _s.charAt((int) (_i+1))==Common.Chr((int) (10))) { 
_i = (int) (_i+1);
 };
_istart = (int) (_i+1);
_lastchar = BA.ObjectToString(_currchar);
 }
else if (_currchar==_etx) { 
// the end-of-text marker stays part of the token
Common.CallSubDelayed2(processBA,scanservice.getObject(),"AST_NewText",_s.substring(_istart,(int) (_i+1)));
_istart = (int) (_i+1);
_lastchar = BA.ObjectToString(_currchar);
 };
 }
};
if (_istart>0) { 
_sb.Remove((int) (0),_istart);};
if (_sb.getLength()>1024) { 
_sb.Remove((int) (0),(int) (_sb.getLength()-1024));
 };
if (_netmode>1) { 
_astnetwrite(_data);};
return "";
}
public static String  _ast_newtext(String _text) throws Exception{
if (_astworking) { 
_collisions = (int) (_collisions+1);
Common.LogImpl("45832707","OzWizard: Collision "+BA.NumberToString(_collisions),0);
 }else {
_astworking = Common.True;
if (_connected) { 
_ndtimeout = (int) (3);
_rcvagems = (long) (0);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed2(processBA,main.getObject(),"TerminalUpdate",_text+"\n");
 };
_ok = _bms._parsenewtext(_text,_bats,_oz890cmdres);
main._rcvage = (int) ((DateTime.getNow()-main._rcvtimestamp)/(double)1000);
if (_ok) { 
if (_netmode>1) { 
_fifonet.Add(("::TS,"+BA.NumberToString(DateTime.getNow())+BA.ObjectToString(Common.Chr((int) (3)))).getBytes("UTF8"));};
Common.CallSubDelayed(processBA,scanservice.getObject(),"FIFOSend");
 };
 };
_astworking = Common.False;
 };
return "";
}
public static String  _ast_terminated() throws Exception{
_ast.Close();
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Stream terminated"),Common.False);};};
_astisopen = Common.False;
Common.CallSubDelayed(processBA,scanservice.getObject(),"reconnect");
return "";
}
public static String  _astnet_error() throws Exception{
Common.LogImpl("46225921","OzWizard: error: "+BA.ObjectToString(Common.LastException(processBA)),0);
_astnet_terminated();
return "";
}
public static String  _astnet_newdata(byte[] _data) throws Exception{
String _text = "";
_text = Common.BytesToString(_data,(int) (0),_data.length,"UTF8");
if (_netmode==3) { 
_fifoadd(_text,Common.True);
_fifosend();
 }else if(_netmode==2) { 
if (_scanenabled) { 
_bms._filternet(_text);};
 };
return "";
}
public static String  _astnet_terminated() throws Exception{
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Network stream terminated"),Common.False);};};
_astnetisopen = Common.False;
_astnettimeout = (int) (30);
if (_astnet.IsInitialized()) { 
_astnet.Close();};
_sock.Close();
return "";
}
public static String  _astnetwrite(byte[] _data) throws Exception{
if (_netmode>1) { 
_fifonet.Add((Object)(_data));
if (_sock.getConnected()) { 
while (_fifonet.getSize()>0) {
try {
_astnet.Write((byte[])(_fifonet.Get((int) (0))));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("46553608",BA.ObjectToString(Common.LastException(processBA)),0);
return "";
 };
_fifonet.RemoveAt((int) (0));
 }
;
 }else {
// without network buffering, data queued while offline is dropped
if (main._netbuf==Common.False) { 
_fifonet.Clear();};
 };
 };
return "";
}
public static String  _ast_error() throws Exception{
Common.LogImpl("46029313","OzWizard: error: "+BA.ObjectToString(Common.LastException(processBA)),0);
_ast_terminated();
return "";
}
public static boolean  _fifoadd(String _text,boolean _charack) throws Exception{
String _str_text = "";
int _i = 0;
boolean _r = false;
_str_text = "";
_r = Common.True;
if (_fifo.getSize()<64) { 
if (_charack) { 
if (_text.length()==1 || _text.endsWith(BA.ObjectToString(Common.Chr((int) (13))))) { 
 }else {
_text = _text+BA.ObjectToString(Common.Chr((int) (13)));
 };
// queued one character at a time
{
final int step10 = 1;
final int limit10 = (int) (_text.length()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_fifo.Add((Object)(_text.charAt(_i)));
 }
};
 }else {
if (_text.endsWith(BA.ObjectToString(Common.Chr((int) (13))))==Common.False) { 
_str_text = _text+BA.ObjectToString(Common.Chr((int) (13)));
 }else {
_str_text = _text;
 };
// queued as one token
_fifo.Add((Object)(_str_text));
 };
 }else {
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("FIFO is full!"),Common.False);};};
_r = Common.False;
 };
return _r;
}
public static String  _fifosend() throws Exception{
if (_fifo.getSize()>0 && _ok==Common.True && _connected==Common.True && _fifo.Get((int) (0)).equals((Object)(""))==Common.False) { 
_ok = Common.False;
_ndtimeout = (int) (4);
if (_ast.IsInitialized()) { 
_ast.Write(BA.ObjectToString(_fifo.Get((int) (0))).getBytes("UTF8"));
 }else if(_usbser.IsInitialized()) { 
_usbser.Write(BA.ObjectToString(_fifo.Get((int) (0))).getBytes("UTF8"));
 };
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed2(processBA,main.getObject(),"TerminalUpdate",">>"+BA.ObjectToString(_fifo.Get((int) (0)))+"<<\n");
 };
_fifo.RemoveAt((int) (0));
 };
return "";
}
public static String  _forcedisconnect() throws Exception{
Object _instream = null;
_instream = new Object();
_inconntry = Common.True;
if (_astisopen) { 
try {
_ast.Close();
_astisopen = Common.False;
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("cannot ast_close"),Common.False);};};
 };
 };
_instream = Common.Null;
if (_netmode==1) { 
try {
_instream = _sock.getInputStream();
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
_connected = Common.False;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Network not connected"),Common.False);};};
 };
_sock.Close();
// once closed, the stream is expected to be unavailable
if (_instream!= null) { 
try {
_instream = _sock.getInputStream();
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Network disconnected"),Common.False);};};
_connected = Common.False;
 };
 };
 }else {
try {
_instream = _serial1.getInputStream();
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
_connected = Common.False;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Not connected"),Common.False);};};
 };
_serial1.Disconnect();
// once disconnected, the stream is expected to be unavailable
if (_instream!= null) { 
try {
_instream = _serial1.getInputStream();
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Disconnected"),Common.False);};};
_connected = Common.False;
 };
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
_noti1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_ast = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_timercmd = new anywheresoftware.b4a.objects.Timer();
_timlog = new anywheresoftware.b4a.objects.Timer();
_ndtimeout = 0;
_astworking = false;
_collisions = 0;
_fifo = new anywheresoftware.b4a.objects.collections.List();
_fifonet = new anywheresoftware.b4a.objects.collections.List();
_ok = true;
_rcvagems = 0L;
_inconntry = false;
_isstarted = false;
_connected = false;
_astisopen = false;
_scanenabled = true;
_devmac = "";
_serial1 = new anywheresoftware.b4a.objects.Serial();
_usbman = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper();
_usbser = new anywheresoftware.b4a.objects.usb.felUsbSerial();
_serialspeed = 0;
_bmsname = "";
_bmstyp = 0;
_bats = new main._bms[(int) (0)];
{
int d0 = _bats.length;
for (int i0 = 0;i0 < d0;i0++) {
_bats[i0] = new main._bms();
}
}
;
_cmdfreq = (int) (1000);
_bms = new ru.jalneza.ozwizard.anybmsclass();
_oz890cmdres = new boolean[(int) (32)];
_maxbattemp = 0;
_maxcellv = 0;
_sock = new anywheresoftware.b4a.objects.SocketWrapper();
_astnet = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_astnetisopen = false;
_astnettimeout = 0;
_netmode = 0;
_tcpserver = "bms-gateway.example";
_tcpport = (int) (17747);
_kettle = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
// charset used to convert received bytes to text
_charset = "UTF8";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_lastchar = "";
// end of text (ETX)
_etx = Common.Chr((int) (3));
return "";
}
public static String  _reconnect() throws Exception{
anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _usbd = null;
_inconntry = Common.True;
_rcvagems = (long) (0);
_ok = Common.False;
if (_connected) { 
_forcedisconnect();};
if (_netmode==1) { 
_sock.Initialize("Sock");
_sock.Connect(processBA,_tcpserver,_tcpport,(int) (20000));
 }else if(_devmac.length()==17 && (_devmac.substring((int) (0),(int) (9))).equalsIgnoreCase("XTA181700")) { 
_usbman.Initialize();
if (_usbman.GetDevices().length==0) { 
Common.LogImpl("46684684","OzWizard: USB - no devices",0);
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("No USB device or accessory detected!"),Common.False);};
Common.CallSubDelayed(processBA,main.getObject(),"ForceDisconnect");
 }else {
_usbd = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper();
_usbd = _usbman.GetDevices()[(int) (0)];
if (_usbman.HasPermission(_usbd.getObject())) { 
_usbser.Initialize("UsbSer",_usbd.getObject(),(int) (-1));
_usbser.setBaudRate(_serialspeed);
// 8 data bits, no flow control, 1 stop bit, no parity
_usbser.setDataBits(8);
_usbser.setFlowControl(0);
_usbser.setStopBits(1);
_usbser.setParity(0);
_usbser.StartReading(processBA);
if (_usbser.IsInitialized()) { 
_astisopen = Common.True;
if (_astisopen) { 
_connected = Common.True;};
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed(processBA,main.getObject(),"SetConnected");
 };
_fifo.Clear();
_ok = Common.True;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Connected successfully"),Common.False);};
 };
 }else {
_connected = Common.False;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Connecting error."),Common.False);};
 };
Common.LogImpl("46684724","OzWizard: Error opening USB",0);
 };
_inconntry = Common.False;
 }else {
_usbman.RequestPermission((java.lang.Object)(_usbd.getObject()));
// one second left before the next reconnect attempt
_rcvagems = (long) (29000);
_inconntry = Common.False;
 };
 };
 }else {
try {
_serial1.Connect(processBA,_devmac);
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Check MAC address"),Common.False);};
 };
_forcedisconnect();
_inconntry = Common.False;
 };
 };
return "";
}
public static String  _service_create() throws Exception{
JavaObject _jo = null;
_fifo.Initialize();
_fifonet.Initialize();
if (_isstarted) { 
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_bmsname+" Service Already started."),Common.False);};};
 }else {
_sb.Initialize();
_serial1.Initialize("USART1");
_bms._initialize(processBA,scanservice.getObject());
_bms._bmstype = _bmstyp;
_timercmd.Initialize(processBA,"TimerCmd",(long) (_cmdfreq));
_timercmd.setEnabled(Common.True);
_timlog.Initialize(processBA,"TimLog",(long) (_cmdfreq));
_timlog.setEnabled(Common.False);
_noti1.Initialize();
_noti1.setIcon("icon");
_noti1.setVibrate(Common.False);
_noti1.setSound(Common.False);
_noti1.setOnGoingEvent(Common.True);
_noti1.setLight(Common.False);
 };
_kettle.Initialize2(processBA,"mp");
// play through the alarm stream (4)
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _kettle);
_jo.GetFieldJO("mp").RunMethod("setAudioStreamType",new Object[]{(java.lang.Object)(4)});
_kettle.Load(File.getDirAssets(),"kettle.mp3");
_bats = main._bats;
return "";
}
public static String  _service_destroy() throws Exception{
_forcedisconnect();
if (_sock.IsInitialized()) { 
_sock.Close();};
_isstarted = Common.False;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (_isstarted) { 
if (_connected) { 
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_bmsname+" already connected."),Common.False);};};
 }else {
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Connecting, please wait."),Common.False);};};
// one second left before the next reconnect attempt
_rcvagems = (long) (29000);
 };
 }else {
main._startedbmstype = _bmstyp;
_noti1.SetInfoNew(processBA,BA.ObjectToCharSequence("OzWizard"),BA.ObjectToCharSequence(_bmsname+" Battery online"),main.getObject());
_netmode = main._netmode;
if ((_netmode>1)) { 
_sock.Initialize("Sock");
_sock.Connect(processBA,_tcpserver,_tcpport,(int) (20000));
 };
if (_netmode==3) { 
_scanenabled = Common.False;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed(processBA,main.getObject(),"ScanOff");
 };
 };
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_noti1.getObject()));
_isstarted = Common.True;
_reconnect();
 };
return "";
}
public static String  _sock_connected(boolean _success) throws Exception{
// netmode 1: the socket is the BMS link itself
if (_netmode==1) { 
if (_success) { 
try {
_astisopen = Common.True;
_ast.Initialize(processBA,_sock.getInputStream(),_sock.getOutputStream(),"AST");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Can't open network stream"),Common.False);};};
_astisopen = Common.False;
 };
if (_astisopen) { 
String _text = "";
_text = "::2,"+_devmac;
_ast.Write(_text.getBytes("UTF8"));
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed2(processBA,main.getObject(),"TerminalUpdate",">>"+_text+"<<\n");
 };
_connected = Common.True;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed(processBA,main.getObject(),"SetConnected");
 };
_fifo.Clear();
_ok = Common.True;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Connected successfully"),Common.False);};
 };
_bms._afterconnectcmd(_scanenabled);
Common.CallSubDelayed(processBA,scanservice.getObject(),"FIFOSend");
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed(processBA,"Main","Tabs_TabChanged");
 };
 };
 }else {
_connected = Common.False;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Network connecting error."),Common.False);};};
 };
_inconntry = Common.False;
 }else if (_success) { 
// netmode 2 and 3: the socket relays data to and from the server
try {
_astnetisopen = Common.True;
_astnet.Initialize(processBA,_sock.getInputStream(),_sock.getOutputStream(),"ASTNet");
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Can't open network stream"),Common.False);};};
_astnetisopen = Common.False;
_astnettimeout = (int) (30);
 };
if (_astnetisopen) { 
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Network connected."),Common.False);};};
String _text = "";
_text = "::1,"+_devmac;
_astnet.Write(_text.getBytes("UTF8"));
_bms._netconnectedmsg();
 };
 }else {
if (_astnet.IsInitialized()) { 
_astnet.Close();};
_sock.Close();
_astnetisopen = Common.False;
_astnettimeout = (int) (30);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Connecting as server error."),Common.False);};};
 };
return "";
}
public static String  _timercmd_tick() throws Exception{
int _rcvage = 0;
_rcvage = (int) (_rcvagems/(double)1000);
if (_inconntry==Common.False) { 
if (_netmode>1 && _astnetisopen==Common.False) { 
// wait before retrying the server connection
if (_astnettimeout>0) { 
_astnettimeout = (int) (_astnettimeout-1);
 }else {
_sock.Initialize("Sock");
_sock.Connect(processBA,_tcpserver,_tcpport,(int) (20000));
// a pending connect gets its 20 s before the next try
_astnettimeout = (int) (30);
 };
 };
if (_connected) { 
if (_scanenabled==Common.False && _fifo.getSize()<=0) { 
if (_ok==Common.False) { 
_ndtimeout = (int) (_ndtimeout-1);
if (_ndtimeout<=0) { 
_ok = Common.True;
Common.LogImpl("45767198","Tick: "+BA.NumberToString(_rcvage)+"; InConnTry: "+BA.ObjectToString(_inconntry)+"; Connected: "+BA.ObjectToString(_connected)+"; ScanEnabled: "+BA.ObjectToString(_scanenabled)+"; Ok: "+BA.ObjectToString(_ok)+"; FIFO Size: "+BA.NumberToString(_fifo.getSize()),0);
Common.CallSubDelayed(processBA,scanservice.getObject(),"FIFOSend");
 };
 };
 }else {
if (_ok) { 
_bms._oktimercmd(_bats);
Common.CallSubDelayed(processBA,scanservice.getObject(),"FIFOSend");
 }else {
_ndtimeout = (int) (_ndtimeout-1);
if (_ndtimeout<=0) { 
_ok = Common.True;
_bms._errtimercmd();
Common.CallSubDelayed(processBA,scanservice.getObject(),"FIFOSend");
 };
 };
 };
 };
// no answer for 30 seconds
if (_rcvage>29) { 
Common.CallSubDelayed(processBA,scanservice.getObject(),"Reconnect");
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("timeout, reconnecting"),Common.False);};};
 };
 };
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed3(processBA,main.getObject(),"AgeUpdate",_rcvage,_connected);
 };
if (_ok==Common.False) { 
_rcvagems = (long) (_rcvagems+_timercmd.getInterval());};
return "";
}
public static String  _timlog_tick() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer1 = null;
_writer1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
try {
_writer1.Initialize((java.io.OutputStream)(File.OpenOutput(File.getDirRootExternal()+"/OzWizard",main._logfilename,Common.True).getObject()));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Can't open log"),Common.False);};};
 };
if (_writer1.IsInitialized()) { 
_bms._log2file(_bats,_writer1);
_writer1.Close();
 };
return "";
}
public static String  _usart1_connected(boolean _success) throws Exception{
if (_success) { 
try {
_astisopen = Common.True;
_ast.Initialize(processBA,_serial1.getInputStream(),_serial1.getOutputStream(),"AST");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Can't open bluetooth stream"),Common.False);};};
_astisopen = Common.False;
 };
// Without a stream the link is not connected, and nothing is announced or queued.
if (_astisopen) { 
_connected = Common.True;}else {
_inconntry = Common.False;
return "";};
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed(processBA,main.getObject(),"SetConnected");
 };
_fifo.Clear();
_ok = Common.True;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Connected successfully"),Common.False);};
 };
_bms._afterconnectcmd(_scanenabled);
Common.CallSubDelayed(processBA,scanservice.getObject(),"FIFOSend");
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubDelayed(processBA,"Main","Tabs_TabChanged");
 };
 }else {
_connected = Common.False;
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Connecting error."),Common.False);};};
 };
_inconntry = Common.False;
return "";
}
public static String  _usbser_dataavailable(byte[] _buffer) throws Exception{
// _ast_newdata also hands the data on to the network relay.
_ast_newdata(_buffer);
return "";
}
}
