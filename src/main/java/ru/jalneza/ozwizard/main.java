package ru.jalneza.ozwizard;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class main extends android.app.Activity {
	public static main mostCurrent;
	public static BA processBA;
	public BA activityBA;
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	public anywheresoftware.b4a.objects.PanelWrapper _activity;

	public static Class<?> getObject() {
		return main.class;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The process BA lives as long as the process; the activity BA is this window's and is made
		// again with each activity, so views get this activity as their context.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ru.jalneza.ozwizard", "ru.jalneza.ozwizard.main");
			processBA.loadHtSubs(this.getClass());
			isFirst = true;
		}
		activityBA = new BA(this, null, null, "ru.jalneza.ozwizard", "ru.jalneza.ozwizard.main");
		activityBA.htSubs = processBA.htSubs;
		initializeProcessGlobals();
		_activity = new anywheresoftware.b4a.objects.PanelWrapper();
		_activity.setObject(new android.widget.AbsoluteLayout(this));
		setContentView(_activity.getObject());
		initializeGlobals();
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}

	@Override
	public void onPause() {
		super.onPause();
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
		processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
		processBA.setActivityPaused(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		Object res = processBA.raiseEvent2(null, true, "activity_keypress", false, keyCode);
		if (res != null && (Boolean) res)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		anywheresoftware.b4a.objects.RuntimePermissions.onRequestPermissionsResult(permissions, grantResults);
	}

	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				starter._process_globals();
				scanservice._process_globals();
				constants._process_globals();
				elithionstruct._process_globals();
				elladacellspos._process_globals();
				library._process_globals();
				statemanager._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	private void initializeGlobals() {
		try {
			_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static int _bmsmax = 0;
public static ru.jalneza.ozwizard.main._bms[] _bats = null;
public static int _startedbmstype = 0;
public static long _rcvtimestamp = 0L;
public static int _rcvage = 0;
public static ru.jalneza.ozwizard.elithionstruct._telithionparam[] _xparams = null;
public static double _elithionpercent = 0;
public static double _realcap = 0;
public static int _totalpacketscount = 0;
public static int _badpacketscount = 0;
public static double _bi = 0;
public static int _hscount = 0;
public static String[] _hstemp = null;
public static int _hstate = 0;
public static byte[] _eebuf = null;
public static byte[] _oldeebuf = null;
public static boolean _eevalid = false;
public static ru.jalneza.ozwizard.main._teewrite _eewritestate = null;
public static ru.jalneza.ozwizard.main._tregbuf[] _regbuf = null;
public static boolean _ok = false;
public static boolean _scanenabled = false;
public static int _rsdiv = 0;
public static int _vmin = 0;
public static int _vmax = 0;
public static int _tmin = 0;
public static int _tmax = 0;
public static int _rmin = 0;
public static int _rmax = 0;
public static int _vcaccuracy = 0;
public static int _ccountold = 0;
public static int _deftextcolor = 0;
public static String _fcstatetext = "";
public static boolean _dirty = false;
public static boolean _manresetrange = false;
public static anywheresoftware.b4a.objects.Timer _timscreenupdate = null;
public static int _cmdfreq = 0;
public static int _currenttab = 0;
public static boolean _toastenabled = false;
public static int _netmode = 0;
public static boolean _netbuf = false;
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
public static String _logfilename = "";
public static double _speed = 0;
public static double _lat = 0;
public static double _lon = 0;
public static double _alt = 0;
public static boolean _locchanged = false;
public static boolean _locperm = false;
public static double _bpower = 0;
public static ru.jalneza.ozwizard.main._avgwhkmt _avgwhkm = null;
public static long[] _chartcount = null;
public static double[] _powerchart = null;
public static double[] _effchart = null;
public static int _graphmincount2show = 0;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _gbmh = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _gbmv = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dbbms = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static boolean _connecting = false;
public anywheresoftware.b4a.objects.TabHostWrapper _tabs = null;
public anywheresoftware.b4a.objects.PanelWrapper _termpanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnconnect = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbstatus = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _termscroll = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbterminal = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
mostCurrent._elithionstruct._initxparams(processBA,_xparams);
mostCurrent._elithionstruct._initsparams(processBA);
_loadcharts();
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._starter.getObject()));
 };
mostCurrent._tabs.Initialize(mostCurrent.activityBA,"Tabs");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._tabs.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_buildterminal();
_checktabs();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_timscreenupdate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
_locperm = _result;
_checkgps();
return "";
}
public static String  _activity_resume() throws Exception{
_timscreenupdate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (scanservice._connected) { 
_setconnected();};
_checkgps();
return "";
}
/**
 * Shows the data age and the link state on each poll tick of the service.
 */
public static String  _ageupdate(int _rcvage,boolean _connected) throws Exception{
if (_connected) { 
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Connected, data age "+BA.NumberToString(_rcvage)+" s"));
 }else {
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Connecting..."));
 };
return "";
}
public static String  _btnconnect_click() throws Exception{
if (scanservice._isstarted) { 
_forcedisconnect();
 }else {
_connect();
 };
return "";
}
public static String  _buildterminal() throws Exception{
mostCurrent._termpanel.Initialize(mostCurrent.activityBA,"TermPanel");
mostCurrent._btnconnect.Initialize(mostCurrent.activityBA,"BtnConnect");
mostCurrent._btnconnect.setText(BA.ObjectToCharSequence("Connect"));
mostCurrent._termpanel.AddView((android.view.View)(mostCurrent._btnconnect.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._lbstatus.Initialize(mostCurrent.activityBA,"LbStatus");
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Disconnected"));
mostCurrent._termpanel.AddView((android.view.View)(mostCurrent._lbstatus.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._termscroll.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2000)));
mostCurrent._termpanel.AddView((android.view.View)(mostCurrent._termscroll.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_tabheight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._lbterminal.Initialize(mostCurrent.activityBA,"LbTerminal");
mostCurrent._lbterminal.setTextSize((float) (12));
mostCurrent._termscroll.getPanel().AddView((android.view.View)(mostCurrent._lbterminal.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2000)));
return "";
}
/**
 * Shows the tabs that the saved settings call for; the terminal is always there.
 */
public static String  _checktabs() throws Exception{
mostCurrent._tabs.RemoveAllTabs();
mostCurrent._tabs.AddTab2("Terminal",(android.view.View)(mostCurrent._termpanel.getObject()));
if (_currenttab<mostCurrent._tabs.getTabCount()) { 
mostCurrent._tabs.setCurrentTab(_currenttab);};
return "";
}
/**
 * Starts the GPS when the dashboard is on and location may be used, and stops it otherwise.
 */
public static String  _checkgps() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToBoolean(mostCurrent._statemanager._getsetting2(processBA,"DBEn",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"StopGPS");
 }else if(_locperm) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"StartGPS");
 }else {
_rp.CheckAndRequest(mostCurrent.activityBA,"android.permission.ACCESS_FINE_LOCATION");
 };
return "";
}
/**
 * Hands the saved link settings to the service, then starts it.
 */
public static String  _connect() throws Exception{
String[] _typenames = null;
_typenames = new String[]{"OZ890","Elithion","Lapis","5FP Charger"};
scanservice._devmac = mostCurrent._statemanager._getsetting2(processBA,"DevMac","20:13:09:21:02:47");
scanservice._bmstyp = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"BMSType","0")));
scanservice._bmsname = _typenames[scanservice._bmstyp];
scanservice._serialspeed = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"SerialSpeed","57600")));
scanservice._maxbattemp = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"MaxBatTemp","45")));
scanservice._maxcellv = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"MaxCellV","3700")));
_cmdfreq = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"CmdFreq","1000")));
_netmode = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"NetMode","0")));
scanservice._cmdfreq = _cmdfreq;
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Connecting..."));
mostCurrent._btnconnect.setText(BA.ObjectToCharSequence("Disconnect"));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._scanservice.getObject()));
return "";
}
/**
 * Called when no USB device is found: closes the link and stops the service.
 */
public static String  _forcedisconnect() throws Exception{
if (scanservice.processBA!=null && scanservice._isstarted) { 
scanservice._timlog.setEnabled(anywheresoftware.b4a.keywords.Common.False);
scanservice._forcedisconnect();
 };
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._scanservice.getObject()));
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Disconnected"));
mostCurrent._btnconnect.setText(BA.ObjectToCharSequence("Connect"));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._tabs = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._termpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnconnect = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._termscroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbterminal = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Fills the chart arrays from the samples that starter saved.
 */
public static String  _loadcharts() throws Exception{
int _s = 0;
{
final int step1 = 5;
final int limit1 = (int) (135);
_s = (int) (10) ;
for (;_s <= limit1 ;_s = _s + step1 ) {
_chartcount[_s] = (long)(Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"ChartCount_"+BA.NumberToString(_s),"0")));
_powerchart[_s] = Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"PowerChart_"+BA.NumberToString(_s),"0"));
_effchart[_s] = Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"EffChart_"+BA.NumberToString(_s),"0"));
 }
};
return "";
}
public static String  _process_globals() throws Exception{
_bmsmax = (int) (3);
_bats = new ru.jalneza.ozwizard.main._bms[_bmsmax];
{
int d0 = _bats.length;
for (int i0 = 0;i0 < d0;i0++) {
_bats[i0] = new ru.jalneza.ozwizard.main._bms();
_bats[i0].Initialize();
}
}
;
_startedbmstype = 0;
_rcvtimestamp = 0L;
_rcvage = 0;
_xparams = new ru.jalneza.ozwizard.elithionstruct._telithionparam[(int) (115)];
{
int d0 = _xparams.length;
for (int i0 = 0;i0 < d0;i0++) {
_xparams[i0] = new ru.jalneza.ozwizard.elithionstruct._telithionparam();
}
}
;
_elithionpercent = 0;
_realcap = 0;
_totalpacketscount = 0;
_badpacketscount = 0;
_bi = 0;
_hscount = 0;
_hstemp = new String[(int) (3)];
java.util.Arrays.fill(_hstemp,"");
_hstate = 0;
_eebuf = new byte[(int) (128)];
_oldeebuf = new byte[(int) (128)];
_eevalid = false;
_eewritestate = new ru.jalneza.ozwizard.main._teewrite();
_regbuf = new ru.jalneza.ozwizard.main._tregbuf[_bmsmax];
{
int d0 = _regbuf.length;
for (int i0 = 0;i0 < d0;i0++) {
_regbuf[i0] = new ru.jalneza.ozwizard.main._tregbuf();
_regbuf[i0].Initialize();
}
}
;
_ok = false;
_scanenabled = true;
_rsdiv = 0;
_vmin = (int) (32767);
_vmax = (int) (-32768);
_tmin = (int) (32767);
_tmax = (int) (-32768);
_rmin = (int) (255);
_rmax = (int) (0);
_vcaccuracy = (int) (3);
_ccountold = 0;
_deftextcolor = 0;
_fcstatetext = "";
_dirty = false;
_manresetrange = false;
_timscreenupdate = new anywheresoftware.b4a.objects.Timer();
_timscreenupdate.Initialize(processBA,"TimScreenUpdate",(long) (1000));
_cmdfreq = (int) (1000);
_currenttab = (int) (1);
_toastenabled = true;
_netmode = 0;
_netbuf = false;
_serial1 = new anywheresoftware.b4a.objects.Serial();
_logfilename = "";
_speed = 0;
_lat = 0;
_lon = 0;
_alt = 0;
_locchanged = false;
_locperm = false;
_bpower = 0;
_avgwhkm = new ru.jalneza.ozwizard.main._avgwhkmt();
_avgwhkm.Initialize();
// 140 speed buckets: the graph reads and clears entries 0..139.
_chartcount = new long[(int) (140)];
_powerchart = new double[(int) (140)];
_effchart = new double[(int) (140)];
_graphmincount2show = (int) (3);
_gbmh = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_gbmv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dbbms = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_connecting = false;
return "";
}
public static String  _scanoff() throws Exception{
scanservice._scanenabled = anywheresoftware.b4a.keywords.Common.False;
_scanenabled = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _scanon() throws Exception{
scanservice._scanenabled = anywheresoftware.b4a.keywords.Common.True;
_scanenabled = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * The link is up: shows it, and starts the log file when the SaveLogEn setting is on.
 */
public static String  _setconnected() throws Exception{
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Connected"));
mostCurrent._btnconnect.setText(BA.ObjectToCharSequence("Disconnect"));
if (BA.ObjectToBoolean(mostCurrent._statemanager._getsetting2(processBA,"SaveLogEn",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False)))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"OzWizard");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_logfilename = "log"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".csv";
scanservice._timlog.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _showmsgbox(String _text) throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_text),BA.ObjectToCharSequence("Alarm"),mostCurrent.activityBA);
return "";
}
public static int  _tabheight() throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
}
/**
 * The TabHost's event, also queued after a connect: saves the tab and refreshes it.
 */
public static String  _tabs_tabchanged() throws Exception{
_currenttab = mostCurrent._tabs.getCurrentTab();
mostCurrent._statemanager._setsetting(processBA,"CurrentTab",BA.NumberToString(_currenttab));
mostCurrent._statemanager._savesettings(processBA);
return "";
}
/**
 * Appends received and sent text to the terminal; only the last 4000 characters are kept.
 */
public static String  _terminalupdate(String _text) throws Exception{
String _s = "";
_s = mostCurrent._lbterminal.getText()+_text;
if (_s.length()>4000) { 
_s = _s.substring((int) (_s.length()-4000));};
mostCurrent._lbterminal.setText(BA.ObjectToCharSequence(_s));
return "";
}
public static String  _timscreenupdate_tick() throws Exception{
return "";
}
public static class _bms{
public boolean IsInitialized;
public boolean Enabled;
public int Addr;
public int CommonCell;
public int CellCount;
public anywheresoftware.b4a.objects.collections.Map Cells;
public int Current;
public double TotalV;
public double TotalWh;
public long MeaTimeStamp;
public String ITemp;
public String ETemp;
public void Initialize() {
IsInitialized = true;
Enabled = false;
Addr = 0;
CommonCell = 0;
CellCount = 0;
Cells = new anywheresoftware.b4a.objects.collections.Map();
Current = 0;
TotalV = 0;
TotalWh = 0;
MeaTimeStamp = 0L;
ITemp = "";
ETemp = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _cell{
public boolean IsInitialized;
public int U;
public int T;
public int R;
public int UMin;
public int UMax;
public int TMin;
public int TMax;
public int RMin;
public int RMax;
public void Initialize() {
IsInitialized = true;
U = 0;
T = 0;
R = 0;
UMin = 0;
UMax = 0;
TMin = 0;
TMax = 0;
RMin = 0;
RMax = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _touch{
public boolean IsInitialized;
public long TimeStamp;
public double X;
public double Y;
public void Initialize() {
IsInitialized = true;
TimeStamp = 0L;
X = 0;
Y = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _avgwhkmt{
public boolean IsInitialized;
public double Last;
public long WhkmAvgCount;
public double Value;
public boolean Valid;
public void Initialize() {
IsInitialized = true;
Last = 0;
WhkmAvgCount = 0L;
Value = 0;
Valid = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _teewrite{
public boolean IsInitialized;
public int start;
public int current;
public int stop;
public byte[] buf;
public boolean OldScanState;
public byte state;
public byte stage;
public void Initialize() {
IsInitialized = true;
start = 0;
current = 0;
stop = 0;
buf = new byte[0];
OldScanState = false;
state = (byte) 0;
stage = (byte) 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tregbuf{
public boolean IsInitialized;
public byte[] Buffer;
public void Initialize() {
IsInitialized = true;
Buffer = new byte[(int) (128)];
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
