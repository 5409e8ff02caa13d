/*
 * Main Android activity: it builds a tab host whose set of pages depends on the chosen BMS type
 * and the dashboard setting, and redraws the cells screen and the temperature map from
 * process-wide static state. Android callbacks are turned into B4A events through `processBA`:
 * `activity_create` loads the settings, builds the terminal and calls `_checktabs`, which creates
 * each panel lazily. Static fields such as `_bats`, `_xparams` and `_eebuf` are set once per
 * process by `initializeProcessGlobals`, so they survive a rotation. The view fields are made
 * again for each new activity by `_globals`. The small public subs forward incoming values to a
 * panel, each first checking that the panel exists. A one-second timer redraws the BMS or Map page
 * only while the activity is resumed.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class main extends android.app.Activity {
	/**
	 * The activity created or resumed last. The static subs reach views only through it, so after
	 * a recreation they work on the new window's views.
	 */
	public static main mostCurrent;
	public static BA processBA;
	public BA activityBA;
	/**
	 * True for the first `activity_create` of a process only. `onCreate` sets it to true again
	 * whenever it has to make a new `processBA`.
	 */
	static boolean isFirst = true;
	/**
	 * Guards the module-wide `_process_globals` calls so they run once per process. A second run
	 * would reset `_bats`, `_eebuf` and the ranges to their start values.
	 */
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
			// The event-name table of this class is loaded once per process and shared with every
			// later activity BA.
			processBA.loadHtSubs(this.getClass());
			isFirst = true;
		}
		activityBA = new BA(this, null, null, "ru.jalneza.ozwizard", "ru.jalneza.ozwizard.main");
		activityBA.htSubs = processBA.htSubs;
		// Like any activity, main is paused until it resumes: events raised while it builds its
		// views are dropped.
		processBA.setActivityPaused(true);
		// Process globals must exist before `activity_create` runs, because it reads `_bats`,
		// `_xparams`, `_timscreenupdate` and the chart arrays.
		initializeProcessGlobals();
		_activity = new anywheresoftware.b4a.objects.PanelWrapper();
		_activity.setObject(new android.widget.AbsoluteLayout(this));
		setContentView(_activity.getObject());
		// `_globals` gives this instance fresh wrappers. It has to run before the create event,
		// since `_activity_create` calls `Initialize` on `_tabs`, `_settingspanel` and the other
		// view fields, which would otherwise still be null.
		initializeGlobals();
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		// `isFirst` is handed over as the single parameter and becomes `_firsttime` in
		// `_activity_create`.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later activities of the same process get false, so the parameter setup, the chart
		// loading and the starter start are not repeated on rotation.
		isFirst = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// Both BAs are unpaused before `activity_resume` is raised, so its handler and later
		// events are delivered.
		processBA.setActivityPaused(false);
		activityBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}

	@Override
	public void onPause() {
		super.onPause();
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
		// The pause event is raised before the BAs are marked paused, so `_activity_pause` still
		// runs and can stop the timer and save the settings.
		processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
		processBA.setActivityPaused(true);
		activityBA.setActivityPaused(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The handler's Boolean decides the key: true consumes it, while false or a missing
		// handler (null) lets the default handling run, which for back closes the activity.
		Object res = processBA.raiseEvent2(null, true, "activity_keypress", false, keyCode);
		if (res != null && (Boolean) res)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Grant results are handed to RuntimePermissions, the same object type that
		// `_rp.CheckAndRequest` uses to ask for location.
		anywheresoftware.b4a.objects.RuntimePermissions.onRequestPermissionsResult(permissions, grantResults);
	}

	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so if one of them throws, the whole set is not tried
		// again in this process.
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
				// Any checked exception from a module's globals is rethrown unchecked, which ends
				// `onCreate`.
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
/**
 * Number of battery slots, 3 after `_process_globals`. It sizes `_bats` and `_regbuf` and bounds
 * every loop over the batteries.
 */
public static int _bmsmax = 0;
/**
 * Per-battery state. Slot 0 also carries the pack voltage and current that the BMS page and the
 * dashboard show.
 */
public static ru.jalneza.ozwizard.main._bms[] _bats = null;
/**
 * When it is 1, `_updatebmspanel` takes the pack voltage from `_bats(0).TotalV` instead of summing
 * the cells.
 */
public static int _startedbmstype = 0;
public static long _rcvtimestamp = 0L;
public static int _rcvage = 0;
public static ru.jalneza.ozwizard.elithionstruct._telithionparam[] _xparams = null;
public static double _elithionpercent = 0;
public static double _realcap = 0;
public static int _totalpacketscount = 0;
public static int _badpacketscount = 0;
/**
 * Pack current in amperes, derived in `_updatebmspanel` from `_bats(0).Current` divided by 1000.
 */
public static double _bi = 0;
/**
 * Only the first `_hscount` of the three `_hstemp` strings are shown, as labels HS1 to HS3. The
 * others are blanked.
 */
public static int _hscount = 0;
public static String[] _hstemp = null;
public static int _hstate = 0;
/**
 * 128-byte working copy that `_checktabs` hands to the BMS settings panel, so that panel edits
 * this same array.
 */
public static byte[] _eebuf = null;
public static byte[] _oldeebuf = null;
public static boolean _eevalid = false;
public static ru.jalneza.ozwizard.main._teewrite _eewritestate = null;
public static ru.jalneza.ozwizard.main._tregbuf[] _regbuf = null;
public static boolean _ok = false;
public static boolean _scanenabled = false;
/**
 * Ranges over all cells. The min seeds start high and the max seeds start low, so the first real
 * reading replaces both.
 */
public static int _rsdiv = 0;
public static int _vmin = 0;
public static int _vmax = 0;
public static int _tmin = 0;
public static int _tmax = 0;
public static int _rmin = 0;
public static int _rmax = 0;
public static int _vcaccuracy = 0;
/**
 * Row count of the last cells draw. A different count forces the chart bitmaps to be cleared
 * before redrawing.
 */
public static int _ccountold = 0;
public static int _deftextcolor = 0;
public static String _fcstatetext = "";
/**
 * Set to request that the next `_updatebmspanel` clear the chart bitmaps. That sub resets it to
 * false after clearing.
 */
public static boolean _dirty = false;
/**
 * One-shot request: the next `_updatebmspanel` pass clears the global and per-cell ranges, then
 * sets this back to false.
 */
public static boolean _manresetrange = false;
public static anywheresoftware.b4a.objects.Timer _timscreenupdate = null;
public static int _cmdfreq = 0;
/**
 * Index of the shown tab, stored as setting "CurrentTab". The start value 1 is the BMS page, the
 * second tab `_checktabs` adds.
 */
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
/**
 * Chart arrays indexed by speed bucket. `_loadcharts` fills every fifth entry from 10 to 135 from
 * saved settings.
 */
public static long[] _chartcount = null;
public static double[] _powerchart = null;
public static double[] _effchart = null;
public static int _graphmincount2show = 0;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _gbmh = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _gbmv = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dbbms = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _chartbmph = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _chartbmpv = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mapbmp = null;
public anywheresoftware.b4a.objects.TabHostWrapper _tabs = null;
public anywheresoftware.b4a.objects.collections.List _tabnames = null;
public String _currenttabname = "";
/**
 * True while `_checktabs` removes and adds tabs, so the TabChanged events raised meanwhile are
 * ignored.
 */
public boolean _rebuildingtabs = false;
public anywheresoftware.b4a.objects.PanelWrapper _termpanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnconnect = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbstatus = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _termscroll = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbterminal = null;
public ru.jalneza.ozwizard.settingsclass _settingspanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _settingstab = null;
public ru.jalneza.ozwizard.bmspanelclass _bmspanel = null;
public ru.jalneza.ozwizard.bmssettingsclass _bmssettings = null;
public ru.jalneza.ozwizard.xcpanelclass _xpanel = null;
public ru.jalneza.ozwizard.xcpanelclass _spanel = null;
public ru.jalneza.ozwizard.elithionmenuclass _elmenu = null;
public ru.jalneza.ozwizard.chargerpanelclass _charger = null;
public ru.jalneza.ozwizard.dashboardpanelclass _dashboard = null;
public ru.jalneza.ozwizard.graphpanelclass _graph = null;
public ru.jalneza.ozwizard.btmepanelclass _btme = null;
public anywheresoftware.b4a.objects.PanelWrapper _mappanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _mapimage = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmapedit = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
int _w = 0;
int _h = 0;
// Runs once per process. A recreated activity keeps the parameter tables, the colour table, the
// charts and the running starter.
if (_firsttime) { 
mostCurrent._elithionstruct._initxparams(processBA,_xparams);
mostCurrent._elithionstruct._initsparams(processBA);
mostCurrent._elladacellspos._initialize(processBA);
mostCurrent._elladacellspos._gentcolor(processBA);
_loadcharts();
// The starter service is started only on the first create, so it is not started again on rotation.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._starter.getObject()));
 };
mostCurrent._tabs.Initialize(mostCurrent.activityBA,"Tabs");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._tabs.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The settings are loaded before anything reads them; the panels and the services take their
// values from this one instance.
mostCurrent._settingspanel._initialize(mostCurrent.activityBA,_bmsmax,(Object)(_bats));
mostCurrent._settingspanel._loadsettings();
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
// Page height is the screen height minus 60 dip left for the tab strip (see `_tabheight`).
_h = _tabheight();
// The page sits in a panel of its own: the TabHost hides the view of the tab that is left before
// TabChanged, and the page's _pause saves only while the page itself is shown.
mostCurrent._settingstab.Initialize(mostCurrent.activityBA,"");
mostCurrent._settingstab.AddView((android.view.View)(mostCurrent._settingspanel._asview().getObject()),(int) (0),(int) (0),_w,_h);
// The cells page draws into the two static chart bitmaps and reads its options through the
// settings instance.
mostCurrent._bmspanel._initialize(mostCurrent.activityBA,_w,_h,_chartbmph,_chartbmpv,(Object)(mostCurrent._settingspanel));
// The terminal must exist before `_checktabs`, which always adds `_termpanel` as the last tab.
_buildterminal();
_checktabs();
// Auto-connect only on the first create, so turning the device does not start the link again.
if (_firsttime && mostCurrent._settingspanel._bautocon) { 
_connect();};
return "";
}
/**
 * The back key first closes the editor or overlay of the panel on screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Keys other than back are never consumed here and get their default handling.
if (_keycode!=anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
return anywheresoftware.b4a.keywords.Common.False;};
// The index follows the order of the names listed: Elithion and Lapis share one parameter panel,
// and Map goes to the layout editor.
switch (BA.switchObjectToInt(mostCurrent._currenttabname,"BMS settings","Elithion","Lapis","Elithion settings","Elithion menu","Dashboard","Map")) {
case 0: {
return mostCurrent._bmssettings._hidepanels();
 }
case 1: 
case 2: {
return mostCurrent._xpanel._hidepanels();
 }
case 3: {
return mostCurrent._spanel._hidepanels();
 }
case 4: {
return mostCurrent._elmenu._backfromedit();
 }
case 5: {
return mostCurrent._dashboard._hidepanels();
 }
case 6: {
return mostCurrent._btme._pause();
 }
}
;
// On a page with nothing to close, false lets the back key leave the activity.
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// No redraws while the window is hidden. `_activity_resume` enables the timer again.
_timscreenupdate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settingspanel._pause();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// A denial leaves `_locperm` false, so the next `_checkgps` with the dashboard on asks again.
_locperm = _result;
if (_result) { 
_checkgps();};
return "";
}
public static String  _activity_resume() throws Exception{
_timscreenupdate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// A recreated activity starts with the status "Disconnected". If the link is already up, this sets
// the labels again.
if (scanservice._connected) { 
_setconnected();};
// Matches `_tabs_tabchanged`: the settings page is resumed only when it is the page on screen.
if ((mostCurrent._currenttabname).equals("Settings")) { 
mostCurrent._settingspanel._resume();};
_checkgps();
return "";
}
/**
 * Shows the data age and the link state on each poll tick of the service, and redraws the cells.
 */
public static String  _ageupdate(int _rcvage,boolean _connected) throws Exception{
if (_connected) { 
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Connected, data age "+BA.NumberToString(_rcvage)+" s"));
 }else {
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Connecting..."));
 };
// The cells screen is redrawn on every tick whichever page is shown. `_updatebmspanel` only needs
// the cells panel to exist.
_updatebmspanel();
return "";
}
public static String  _addtab(String _title,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
// `_tabnames` is kept parallel to the tab indices, so a tab's name can be found from
// `getCurrentTab`.
mostCurrent._tabs.AddTab2(_title,(android.view.View)(_v.getObject()));
mostCurrent._tabnames.Add((Object)(_title));
return "";
}
/**
 * Queued by the layout editor's Pause: builds the layout again as a start does, with the min/max
 * seeds at their starting values, and the editor again over the new cell list.
 */
public static String  _btmredraw() throws Exception{
mostCurrent._elladacellspos._minxpos = (int) (32767);
mostCurrent._elladacellspos._maxxpos = (int) (-32767);
mostCurrent._elladacellspos._minypos = (int) (32767);
mostCurrent._elladacellspos._maxypos = (int) (-32767);
mostCurrent._elladacellspos._initialize(processBA);
// The old editor's view is removed from the Map panel before a new instance replaces it. Otherwise
// two editors would lie stacked there.
mostCurrent._btme._asview().RemoveView();
mostCurrent._btme = new ru.jalneza.ozwizard.btmepanelclass();
_buildbtme();
// The map is drawn again at once from the new layout.
_drawmap();
return "";
}
public static String  _btnconnect_click() throws Exception{
// The button toggles: a started service is stopped, and otherwise a connection is started.
if (scanservice._isstarted) { 
_forcedisconnect();
 }else {
_connect();
 };
return "";
}
public static String  _btnmapedit_click() throws Exception{
// The editor is already a child of the Map panel. Resume brings it up over the map image.
mostCurrent._btme._resume();
return "";
}
/**
 * The layout editor over the current cell list, on top of the Map panel.
 */
public static String  _buildbtme() throws Exception{
mostCurrent._btme._initialize(mostCurrent.activityBA,"BTME",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_tabheight(),mostCurrent._elladacellspos._celldraw);
// Added after the image and the button, so the editor lies above them inside the Map panel.
mostCurrent._mappanel.AddView((android.view.View)(mostCurrent._btme._asview().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_tabheight());
return "";
}
public static String  _buildmap() throws Exception{
mostCurrent._mappanel.Initialize(mostCurrent.activityBA,"MapPanel");
mostCurrent._mappanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._mapimage.Initialize(mostCurrent.activityBA,"");
// The map image leaves a 50-dip strip at the bottom for the edit button.
mostCurrent._mappanel.AddView((android.view.View)(mostCurrent._mapimage.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_tabheight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btnmapedit.Initialize(mostCurrent.activityBA,"BtnMapEdit");
mostCurrent._btnmapedit.setText(BA.ObjectToCharSequence("Edit layout"));
mostCurrent._mappanel.AddView((android.view.View)(mostCurrent._btnmapedit.getObject()),(int) (0),_tabheight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_buildbtme();
// The map bitmap is static and made only once per process. Later builds, such as after a rotation,
// reuse it at its first size.
if (anywheresoftware.b4a.keywords.Common.Not(_mapbmp.IsInitialized())) { 
_mapbmp.InitializeMutable(mostCurrent._mapimage.getWidth(),mostCurrent._mapimage.getHeight());};
mostCurrent._mapimage.setBitmap((android.graphics.Bitmap)(_mapbmp.getObject()));
return "";
}
public static String  _bmsvarsupdate() throws Exception{
// The BMS settings panel is created only for BMS type 0, so for the other types this call does
// nothing.
if (mostCurrent._bmssettings.IsInitialized()) { 
mostCurrent._bmssettings._bmsvarsupdate();};
return "";
}
public static String  _buildterminal() throws Exception{
mostCurrent._termpanel.Initialize(mostCurrent.activityBA,"TermPanel");
mostCurrent._btnconnect.Initialize(mostCurrent.activityBA,"BtnConnect");
mostCurrent._btnconnect.setText(BA.ObjectToCharSequence("Connect"));
// Button in the top-left 120 × 48 dip. The status label takes the rest of the row from 125 dip
// onwards.
mostCurrent._termpanel.AddView((android.view.View)(mostCurrent._btnconnect.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._lbstatus.Initialize(mostCurrent.activityBA,"LbStatus");
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Disconnected"));
mostCurrent._termpanel.AddView((android.view.View)(mostCurrent._lbstatus.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
// The scroll area's inner panel has a fixed height of 2000 dip, and the terminal label fills it.
mostCurrent._termscroll.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2000)));
mostCurrent._termpanel.AddView((android.view.View)(mostCurrent._termscroll.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_tabheight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._lbterminal.Initialize(mostCurrent.activityBA,"LbTerminal");
mostCurrent._lbterminal.setTextSize((float) (12));
mostCurrent._termscroll.getPanel().AddView((android.view.View)(mostCurrent._lbterminal.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2000)));
return "";
}
/**
 * Starts the GPS when the dashboard is on and location may be used, and stops it otherwise.
 */
public static String  _checkgps() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._settingspanel._dashboardenabled)) { 
// The request is queued to starter with `CallSubDelayed` rather than called directly.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"StopGPS");
 }else if(_locperm) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"StartGPS");
 }else {
// The answer comes back in `_activity_permissionresult`, which stores it and calls this sub again
// on a grant.
_rp.CheckAndRequest(mostCurrent.activityBA,"android.permission.ACCESS_FINE_LOCATION");
 };
return "";
}
/**
 * Shows the tabs that the saved BMS type and the dashboard setting call for. Each panel is created
 * the first time its tab is shown.
 */
public static String  _checktabs() throws Exception{
int _w = 0;
int _h = 0;
int _i = 0;
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_h = _tabheight();
// `RemoveAllTabs`, `AddTab2` and `setCurrentTab` below can raise TabChanged. The flag makes that
// handler return at once.
mostCurrent._rebuildingtabs = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._tabs.RemoveAllTabs();
mostCurrent._tabnames.Initialize();
// Settings and BMS are always the first two tabs, so index 1 is always the cells page.
_addtab("Settings",(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._settingstab.getObject())));
_addtab("BMS",mostCurrent._bmspanel._asview());
// The Elithion strip of the cells screen follows the BMS type chosen since the screen was built.
mostCurrent._bmspanel._elithstatpnl.setVisible(mostCurrent._settingspanel._bmstyp==1);
// Types follow the name list in `_connect`: 0 OZ890, 1 Elithion, 2 Lapis, 3 the charger.
switch (mostCurrent._settingspanel._bmstyp) {
case 0: {
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._bmssettings.IsInitialized())) { 
// The settings panel is given the shared `_eebuf`, so it edits the same 128 bytes the rest of the
// activity holds.
mostCurrent._bmssettings._initialize(mostCurrent.activityBA,"",_w,_h,(Object)(_eebuf),anywheresoftware.b4a.keywords.Common.Null);};
// Copied on every rebuild, so a changed setting reaches an editor that was created earlier.
mostCurrent._bmssettings._hidecomments = mostCurrent._settingspanel._hidecomments;
_addtab("BMS settings",mostCurrent._bmssettings._asview());
 break; }
case 1: 
case 2: {
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._xpanel.IsInitialized())) { 
// The parameter panel is built once from `_xparams` and shown under the title Elithion or Lapis by
// type.
mostCurrent._xpanel._initialize(mostCurrent.activityBA,"x",_w,_h,_xparams,mostCurrent._elithionstruct._xparamcount,anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._settingspanel._bmstyp==1) { 
_addtab("Elithion",mostCurrent._xpanel._asview());
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._spanel.IsInitialized())) { 
mostCurrent._spanel._initialize(mostCurrent.activityBA,"s",_w,_h,mostCurrent._elithionstruct._sparams,mostCurrent._elithionstruct._sparamcount,anywheresoftware.b4a.keywords.Common.False);};
_addtab("Elithion settings",mostCurrent._spanel._asview());
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._elmenu.IsInitialized())) { 
mostCurrent._elmenu._initialize(mostCurrent.activityBA,_w,_h);};
_addtab("Elithion menu",mostCurrent._elmenu._asview());
 }else {
_addtab("Lapis",mostCurrent._xpanel._asview());
 };
// `_buildmap` also creates the layout editor, so an initialised `_btme` means the Map panel
// already exists.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._btme.IsInitialized())) { 
_buildmap();};
_addtab("Map",(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._mappanel.getObject())));
_drawmap();
 break; }
case 3: {
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._charger.IsInitialized())) { 
mostCurrent._charger._initialize(mostCurrent.activityBA,"",_w,_h);};
_addtab("Charger",mostCurrent._charger._asview());
 break; }
}
;
// The dashboard and the graph come and go together with one setting, each created only on first
// use.
if (mostCurrent._settingspanel._dashboardenabled) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._dashboard.IsInitialized())) { 
mostCurrent._dashboard._initialize(mostCurrent.activityBA,"",_w,_h);};
_addtab("Dashboard",mostCurrent._dashboard._asview());
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._graph.IsInitialized())) { 
mostCurrent._graph._initialize(mostCurrent.activityBA,"",_w,_h);};
_addtab("Graph",mostCurrent._graph._asview());
 };
_addtab("Terminal",(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._termpanel.getObject())));
// The tab shown stays shown, and saved, when its index changes with the new tabs.
_i = mostCurrent._tabnames.IndexOf((Object)(mostCurrent._currenttabname));
if (_i>-1 && _i!=_currenttab) { 
_currenttab = _i;
mostCurrent._statemanager._setsetting(processBA,"CurrentTab",BA.NumberToString(_currenttab));
mostCurrent._statemanager._savesettings(processBA);
 };
// Clamps a saved index that no longer fits. For example, an index of 5 with 4 tabs becomes 3, the
// Terminal tab.
if (_currenttab>=mostCurrent._tabs.getTabCount()) { 
_currenttab = (int) (mostCurrent._tabs.getTabCount()-1);};
mostCurrent._tabs.setCurrentTab(_currenttab);
// The name is taken from the index actually set, so it matches the page on screen.
mostCurrent._currenttabname = BA.ObjectToString(mostCurrent._tabnames.Get(mostCurrent._tabs.getCurrentTab()));
// Cleared before the calls below, so later tab changes are handled again.
mostCurrent._rebuildingtabs = anywheresoftware.b4a.keywords.Common.False;
// TabChanged was ignored during the rebuild, so the settings page is resumed here if it ended up
// shown.
if ((mostCurrent._currenttabname).equals("Settings")) { 
mostCurrent._settingspanel._resume();};
// The dashboard setting may have changed, so the GPS is started or stopped to match.
_checkgps();
return "";
}
/**
 * Hands the link settings of the settings page to the service, then starts it.
 */
public static String  _connect() throws Exception{
String[] _typenames = null;
// Indexed by the BMS type. A type outside 0 to 3 would throw here before the service starts.
_typenames = new String[]{"OZ890","Elithion","Lapis","5FP Charger"};
scanservice._devmac = mostCurrent._settingspanel._devmac;
scanservice._bmstyp = mostCurrent._settingspanel._bmstyp;
scanservice._bmsname = _typenames[scanservice._bmstyp];
scanservice._serialspeed = mostCurrent._settingspanel._serialspeed;
scanservice._maxbattemp = mostCurrent._settingspanel._maxbattemp;
scanservice._maxcellv = mostCurrent._settingspanel._maxcellv;
scanservice._cmdfreq = _cmdfreq;
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Connecting..."));
mostCurrent._btnconnect.setText(BA.ObjectToCharSequence("Disconnect"));
// Only "Connecting..." is shown now. `_setconnected` changes the status once the link is up.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._scanservice.getObject()));
return "";
}
/**
 * Draws the cell temperature map: each cell of the layout, scaled to the image, in the colour of
 * its temperature; cells without a sensor or a reading stay grey.
 */
public static String  _drawmap() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
anywheresoftware.b4a.objects.collections.List _cells = null;
ru.jalneza.ozwizard.main._cell _c = null;
double _scale = 0;
int _k = 0;
int _x = 0;
int _y = 0;
int _lng = 0;
int _wdt = 0;
int _color = 0;
// Nothing is drawn until the bitmap exists and the layout has a positive size. This also keeps the
// scale below from dividing by zero.
if (anywheresoftware.b4a.keywords.Common.Not(_mapbmp.IsInitialized()) || mostCurrent._elladacellspos._xsize<=0 || mostCurrent._elladacellspos._ysize<=0) { 
return "";};
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_cv.Initialize2((android.graphics.Bitmap)(_mapbmp.getObject()));
_r.Initialize((int) (0),(int) (0),_mapbmp.getWidth(),_mapbmp.getHeight());
// The whole bitmap is cleared to black first, so cells moved or removed since the last draw leave
// no trace.
_cv.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True,(float) (0));
// The smaller ratio keeps the whole layout inside the image without distortion. For example, a
// 1000 × 600 bitmap and a 500 × 400 layout give min(2, 1.5) = 1.5.
_scale = anywheresoftware.b4a.keywords.Common.Min(_mapbmp.getWidth()/(double)mostCurrent._elladacellspos._xsize,_mapbmp.getHeight()/(double)mostCurrent._elladacellspos._ysize);
_cells = _rowcells();
{
final int step1 = 1;
// The loop runs over the layout's positions, not the cells: positions beyond the end of the cell
// list are drawn grey.
final int limit1 = (int) (mostCurrent._elladacellspos._celldraw.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit1 ;_k = _k + step1 ) {
_color = anywheresoftware.b4a.keywords.Common.Colors.Gray;
if (_k<_cells.getSize()) { 
_c = (ru.jalneza.ozwizard.main._cell)(_cells.Get(_k));
// Temperatures outside −128 to 120 °C, such as −500, which `_updatebmspanel` treats as no reading,
// keep the grey fill.
if (_c.T>-128 && _c.T<120) { 
_color = mostCurrent._elladacellspos._gettcolor(processBA,_c.T);};
 };
// A cell's anchor is its top-left corner. GetRot gives quarter turns: at 0 and 180 degrees the
// length runs along x, at 90 and 270 along y.
_x = (int) ((mostCurrent._elladacellspos._getxpos(processBA,_k)-mostCurrent._elladacellspos._minxpos)*_scale);
// Positions are shifted by the layout's minimum before scaling. For example, an x of 130 with a
// minimum of 30 at scale 1.5 gives 150 pixels.
_y = (int) ((mostCurrent._elladacellspos._getypos(processBA,_k)-mostCurrent._elladacellspos._minypos)*_scale);
_lng = (int) (mostCurrent._elladacellspos._celllngmm*_scale);
_wdt = (int) (mostCurrent._elladacellspos._cellwdtmm*_scale);
if (mostCurrent._elladacellspos._getrot(processBA,_k)%2==0) { 
_r.Initialize(_x,_y,(int) (_x+_lng),(int) (_y+_wdt));
 }else {
_r.Initialize(_x,_y,(int) (_x+_wdt),(int) (_y+_lng));
 };
_cv.DrawRect((android.graphics.Rect)(_r.getObject()),_color,anywheresoftware.b4a.keywords.Common.True,(float) (0));
// A 1-pixel black outline over the fill separates neighbouring cells of the same colour.
_cv.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False,(float) (1));
 }
};
// The bitmap is changed in place, so the view must be invalidated to show it.
mostCurrent._mapimage.getObject().invalidate();
return "";
}
public static String  _eewritestages() throws Exception{
if (mostCurrent._bmssettings.IsInitialized()) { 
mostCurrent._bmssettings._eewritestages();};
return "";
}
public static String  _elithionmenuadditem(String _s) throws Exception{
if (mostCurrent._elmenu.IsInitialized()) { 
mostCurrent._elmenu._menuitemadd(_s);};
return "";
}
/**
 * A new menu screen starts: the old items go, the header shows and the menu opens.
 */
public static String  _elithionmenuheaderupdate(String _s) throws Exception{
if (mostCurrent._elmenu.IsInitialized()) { 
mostCurrent._elmenu._menuclear();
mostCurrent._elmenu._updateheader(_s);
mostCurrent._elmenu._show();
 };
return "";
}
public static String  _elithionmenushoweditbox(String _s) throws Exception{
if (mostCurrent._elmenu.IsInitialized()) { 
mostCurrent._elmenu._showeditbox(_s);};
return "";
}
/**
 * Called when no USB device is found: closes the link and stops the service.
 */
public static String  _forcedisconnect() throws Exception{
// A null `processBA` means the service was never created in this process, so there is nothing to
// tell it. Its log timer is stopped before the link is closed.
if (scanservice.processBA!=null && scanservice._isstarted) { 
scanservice._timlog.setEnabled(anywheresoftware.b4a.keywords.Common.False);
scanservice._forcedisconnect();
 };
// The service is stopped and the labels reset even when it was not running, so the UI always ends
// disconnected.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._scanservice.getObject()));
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Disconnected"));
mostCurrent._btnconnect.setText(BA.ObjectToCharSequence("Connect"));
return "";
}
/**
 * Only the per-activity view fields are replaced. The static battery and chart state is left
 * untouched, so it survives a new activity.
 */
public static String  _globals() throws Exception{
mostCurrent._tabs = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._tabnames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._currenttabname = "";
mostCurrent._rebuildingtabs = false;
mostCurrent._termpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnconnect = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._termscroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbterminal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._settingspanel = new ru.jalneza.ozwizard.settingsclass();
mostCurrent._settingstab = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bmspanel = new ru.jalneza.ozwizard.bmspanelclass();
mostCurrent._bmssettings = new ru.jalneza.ozwizard.bmssettingsclass();
mostCurrent._xpanel = new ru.jalneza.ozwizard.xcpanelclass();
mostCurrent._spanel = new ru.jalneza.ozwizard.xcpanelclass();
mostCurrent._elmenu = new ru.jalneza.ozwizard.elithionmenuclass();
mostCurrent._charger = new ru.jalneza.ozwizard.chargerpanelclass();
mostCurrent._dashboard = new ru.jalneza.ozwizard.dashboardpanelclass();
mostCurrent._graph = new ru.jalneza.ozwizard.graphpanelclass();
mostCurrent._btme = new ru.jalneza.ozwizard.btmepanelclass();
mostCurrent._mappanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._mapimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnmapedit = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _hidekeys() throws Exception{
android.view.inputmethod.InputMethodManager _imm = null;
_imm = (android.view.inputmethod.InputMethodManager)(mostCurrent.getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
// Hides the soft keyboard for this activity's window, whichever view holds the focus.
_imm.hideSoftInputFromWindow(mostCurrent._activity.getObject().getWindowToken(),(int) (0));
return "";
}
/**
 * Fills the chart arrays from the samples that starter saved.
 */
public static String  _loadcharts() throws Exception{
int _s = 0;
{
// Keys run ChartCount_10, ChartCount_15 and so on up to _135, which is 26 buckets. All other
// entries of the 140 stay 0.
final int step1 = 5;
final int limit1 = (int) (135);
_s = (int) (10) ;
for (;_s <= limit1 ;_s = _s + step1 ) {
// A missing key reads as "0". A stored value that is not a number makes `parseDouble` throw.
_chartcount[_s] = (long)(Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"ChartCount_"+BA.NumberToString(_s),"0")));
_powerchart[_s] = Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"PowerChart_"+BA.NumberToString(_s),"0"));
_effchart[_s] = Double.parseDouble(mostCurrent._statemanager._getsetting2(processBA,"EffChart_"+BA.NumberToString(_s),"0"));
 }
};
return "";
}
/**
 * Queued by starter on each fix: the dashboard shows speed and trip, Wh/km while moving, and the
 * battery values.
 */
public static String  _locationchanged() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._dashboard.IsInitialized())) { 
return "";};
mostCurrent._dashboard._updatespeed();
// Wh/km is shown only above 3 km/h. Below that the dashboard switches the reading off.
if (_speed>3) { 
mostCurrent._dashboard._updatewhkm(_avgwhkm);
 }else {
mostCurrent._dashboard._switchoffwhkm();
 };
// The dashboard shows the power in kW.
mostCurrent._dashboard._updatevalue("Power",anywheresoftware.b4a.keywords.Common.NumberFormat2(_bpower/(double)1000,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));
mostCurrent._dashboard._updatevalue("SOC",anywheresoftware.b4a.keywords.Common.NumberFormat2(_elithionpercent,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False));
mostCurrent._dashboard._updatevalue("UBat",anywheresoftware.b4a.keywords.Common.NumberFormat2(_bats[(int) (0)].TotalV,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));
// `Current` is in mA, so for example 12500 is shown as 12.5.
mostCurrent._dashboard._updatevalue("I",anywheresoftware.b4a.keywords.Common.NumberFormat2(_bats[(int) (0)].Current/(double)1000,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));
return "";
}
public static String  _process_globals() throws Exception{
_bmsmax = (int) (3);
// Three battery slots, each with an empty cell map and `Enabled` false until other code fills
// them.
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
// One slot past the 115 parameters, as elithionstruct does for the s-parameters: a row of size
// Auto (0) also shows the word it forms with the next byte.
_xparams = new ru.jalneza.ozwizard.elithionstruct._telithionparam[(int) (116)];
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
// The three temperature strings start empty rather than null, so the HS labels never show "null".
_hstemp = new String[(int) (3)];
java.util.Arrays.fill(_hstemp,"");
_hstate = 0;
// 128-byte EEPROM buffers, the same size as each `_tregbuf` buffer below.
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
// The same seeds that `_updatebmspanel` restores on a range reset. The resistance range starts at
// the ends of 0 to 255.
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
// One-second screen timer. It is enabled only in `_activity_resume` and disabled again in
// `_activity_pause`.
_timscreenupdate.Initialize(processBA,"TimScreenUpdate",(long) (1000));
_cmdfreq = (int) (1000);
// BMS page by default, the tab at index 1.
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
_chartbmph = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_chartbmpv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mapbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
/**
 * The cells of the enabled batteries in chart order. A cell shared with the next battery is
 * counted once: it is the last cell of the first battery.
 */
public static anywheresoftware.b4a.objects.collections.List  _rowcells() throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
int _i = 0;
int _j = 0;
boolean _skipfirst = false;
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
_skipfirst = anywheresoftware.b4a.keywords.Common.False;
{
final int step1 = 1;
final int limit1 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
// A disabled or unready battery adds no cells and does not change `_skipfirst`, so the skip
// carries over to the next enabled one.
if (_bats[_i].Enabled && _bats[_i].Cells.IsInitialized()) { 
{
final int step2 = 1;
final int limit2 = (int) (_bats[_i].CellCount-1);
_j = (int) (0) ;
for (;_j <= limit2 ;_j = _j + step2 ) {
// Cell 0 is dropped when the previous enabled battery had `CommonCell` > 0. For example, 4 cells
// with `CommonCell` 1 followed by 4 cells give 4 + 3 = 7 rows.
if (_j>0 || anywheresoftware.b4a.keywords.Common.Not(_skipfirst)) { 
// `Cells` is keyed by cell index. Indices with no entry are left out, so the list can be shorter
// than `CellCount` and later rows move up.
if (_bats[_i].Cells.ContainsKey((Object)(_j))) { 
_res.Add(_bats[_i].Cells.Get((Object)(_j)));};
 };
 }
};
_skipfirst = _bats[_i].CommonCell>0;
 };
 }
};
return _res;
}
public static String  _scanoff() throws Exception{
// The service's flag and this copy are always set together, so both sides agree.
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
 * The link is up: shows it, and starts the log file when the log setting is on.
 */
public static String  _setconnected() throws Exception{
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("Connected"));
mostCurrent._btnconnect.setText(BA.ObjectToCharSequence("Disconnect"));
if (mostCurrent._settingspanel._bsavelog) { 
// The log folder is made on external storage before the service's log timer starts writing.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"OzWizard");
// `DateFormat` is global to DateTime, so later `Date` calls in the process also use yyyyMMdd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
// One file per day: "log" followed by the date in yyyyMMdd and ".csv". A reconnect on the same day
// picks the same name.
_logfilename = "log"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".csv";
scanservice._timlog.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _showmsgbox(String _text) throws Exception{
// Modal message box titled "Alarm" on this activity.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_text),BA.ObjectToCharSequence("Alarm"),mostCurrent.activityBA);
return "";
}
public static String  _sparamsupdate() throws Exception{
if (mostCurrent._spanel.IsInitialized()) { 
mostCurrent._spanel._paramsupdate(mostCurrent._elithionstruct._sparams,mostCurrent._elithionstruct._sparamcount);};
return "";
}
public static int  _tabheight() throws Exception{
// The page area used by every panel: the full height less 60 dip for the tabs.
return (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
}
/**
 * The TabHost's event, also queued after a connect: the page left is closed (the settings are
 * saved there), the tab is saved and the page shown is refreshed.
 */
public static String  _tabs_tabchanged() throws Exception{
// Events raised while `_checktabs` rebuilds the tabs are ignored. That sub restores the state
// itself.
if (mostCurrent._rebuildingtabs) { 
return "";};
// `_currenttabname` still names the page being left, so this must run before it is updated below.
switch (BA.switchObjectToInt(mostCurrent._currenttabname,"Settings","Map")) {
case 0: {
mostCurrent._settingspanel._pause();
 break; }
case 1: {
mostCurrent._btme._pause();
 break; }
}
;
_currenttab = mostCurrent._tabs.getCurrentTab();
mostCurrent._currenttabname = BA.ObjectToString(mostCurrent._tabnames.Get(_currenttab));
mostCurrent._statemanager._setsetting(processBA,"CurrentTab",BA.NumberToString(_currenttab));
// The new tab index is saved on every switch, so the next start opens on it.
mostCurrent._statemanager._savesettings(processBA);
switch (BA.switchObjectToInt(mostCurrent._currenttabname,"Settings","BMS","Map")) {
case 0: {
mostCurrent._settingspanel._resume();
 break; }
case 1: {
_updatebmspanel();
 break; }
case 2: {
_drawmap();
 break; }
}
;
return "";
}
/**
 * Appends received and sent text to the terminal; only the last 4000 characters are kept.
 */
public static String  _terminalupdate(String _text) throws Exception{
String _s = "";
_s = mostCurrent._lbterminal.getText()+_text;
if (_s.length()>4000) { 
// For example, 3990 characters plus 30 new ones make 4020, and `substring(20)` keeps the last
// 4000.
_s = _s.substring((int) (_s.length()-4000));};
mostCurrent._lbterminal.setText(BA.ObjectToCharSequence(_s));
return "";
}
public static String  _timscreenupdate_tick() throws Exception{
// Only the page on screen is redrawn by the timer.
if ((mostCurrent._currenttabname).equals("BMS")) { 
_updatebmspanel();};
if ((mostCurrent._currenttabname).equals("Map")) { 
_drawmap();};
return "";
}
/**
 * Redraws the cells screen from the battery data: tracks the ranges, draws one chart row per cell
 * in the chosen mode and fills the labels.
 */
public static String  _updatebmspanel() throws Exception{
anywheresoftware.b4a.objects.collections.List _cells = null;
ru.jalneza.ozwizard.main._cell _c = null;
int _k = 0;
int _i = 0;
int _ccount = 0;
double _sum = 0;
int _n = 0;
double _acv = 0;
double _total = 0;
String _value = "";
int _vcolor = 0;
int _cvmin = 0;
int _cvmax = 0;
int _ctmin = 0;
int _ctmax = 0;
double _tsum = 0;
int _tn = 0;
// Until `_activity_create` has built the cells panel there is nothing to draw.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._bmspanel.IsInitialized())) { 
return "";};
_cells = _rowcells();
_ccount = _cells.getSize();
// "Reset range" clears the ranges and each cell's marks; AutoRange makes the ranges follow the
// present readings only.
if (_manresetrange || mostCurrent._settingspanel._autoresetrange) { 
_vmin = (int) (32767);
_vmax = (int) (-32768);
_tmin = (int) (32767);
_tmax = (int) (-32768);
_rmin = (int) (255);
_rmax = (int) (0);
 };
{
final int step1 = 1;
final int limit1 = (int) (_ccount-1);
_k = (int) (0) ;
for (;_k <= limit1 ;_k = _k + step1 ) {
_c = (ru.jalneza.ozwizard.main._cell)(_cells.Get(_k));
// Per-cell marks are cleared only by the manual reset. AutoRange leaves them to keep growing.
if (_manresetrange) { 
_c.UMin = (int) (32767);
_c.UMax = (int) (-32768);
_c.TMin = (int) (32767);
_c.TMax = (int) (-32768);
_c.RMin = (int) (255);
_c.RMax = (int) (0);
 };
// A voltage of 0 counts as no reading: it is left out of the ranges, the average and the min/max
// cell search.
if (_c.U>0) { 
_c.UMin = (int) (anywheresoftware.b4a.keywords.Common.Min(_c.UMin,_c.U));
_c.UMax = (int) (anywheresoftware.b4a.keywords.Common.Max(_c.UMax,_c.U));
_vmin = (int) (anywheresoftware.b4a.keywords.Common.Min(_vmin,_c.U));
_vmax = (int) (anywheresoftware.b4a.keywords.Common.Max(_vmax,_c.U));
_sum = _sum+_c.U;
_n = (int) (_n+1);
// `_n == 1` seeds the search with the first valid cell. The strict comparison keeps the earlier
// cell on a tie.
if (_n==1 || _c.U<((ru.jalneza.ozwizard.main._cell)(_cells.Get(_cvmin))).U) { 
_cvmin = _k;};
if (_n==1 || _c.U>((ru.jalneza.ozwizard.main._cell)(_cells.Get(_cvmax))).U) { 
_cvmax = _k;};
 };
// −500 marks a missing temperature. Every other value, including 0, takes part in the ranges and
// the average.
if (_c.T!=-500) { 
_c.TMin = (int) (anywheresoftware.b4a.keywords.Common.Min(_c.TMin,_c.T));
_c.TMax = (int) (anywheresoftware.b4a.keywords.Common.Max(_c.TMax,_c.T));
_tmin = (int) (anywheresoftware.b4a.keywords.Common.Min(_tmin,_c.T));
_tmax = (int) (anywheresoftware.b4a.keywords.Common.Max(_tmax,_c.T));
_tsum = _tsum+_c.T;
_tn = (int) (_tn+1);
if (_tn==1 || _c.T<((ru.jalneza.ozwizard.main._cell)(_cells.Get(_ctmin))).T) { 
_ctmin = _k;};
if (_tn==1 || _c.T>((ru.jalneza.ozwizard.main._cell)(_cells.Get(_ctmax))).T) { 
_ctmax = _k;};
 };
if (_c.R>0) { 
_c.RMin = (int) (anywheresoftware.b4a.keywords.Common.Min(_c.RMin,_c.R));
_c.RMax = (int) (anywheresoftware.b4a.keywords.Common.Max(_c.RMax,_c.R));
_rmin = (int) (anywheresoftware.b4a.keywords.Common.Min(_rmin,_c.R));
_rmax = (int) (anywheresoftware.b4a.keywords.Common.Max(_rmax,_c.R));
 };
 }
};
// The manual reset acts for exactly one pass.
_manresetrange = anywheresoftware.b4a.keywords.Common.False;
if (_n>0) { 
// Average cell voltage in mV over the valid cells. It stays 0 when none has a reading.
_acv = _sum/(double)_n;};
// The text-only mode and a changed row count draw over a cleared chart.
if (_dirty || _ccount!=_ccountold || mostCurrent._settingspanel._chartmode==2) { 
if (_chartbmph.IsInitialized()) { 
_chartbmph.getObject().eraseColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);};
if (_chartbmpv.IsInitialized()) { 
_chartbmpv.getObject().eraseColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);};
_dirty = anywheresoftware.b4a.keywords.Common.False;
 };
// Remembered so the next pass can tell whether the row count changed.
_ccountold = _ccount;
{
final int step2 = 1;
final int limit2 = (int) (_ccount-1);
_k = (int) (0) ;
for (;_k <= limit2 ;_k = _k + step2 ) {
_c = (ru.jalneza.ozwizard.main._cell)(_cells.Get(_k));
// Chart mode 3 shows the temperature (−500 as 0), mode 4 the resistance, and any other mode the
// voltage.
switch (mostCurrent._settingspanel._chartmode) {
case 3: {
_value = BA.NumberToString(_c.T==-500 ? 0 : _c.T);
 break; }
case 4: {
_value = BA.NumberToString(_c.R);
 break; }
default: {
_value = BA.NumberToString(_c.U);
 break; }
}
;
_vcolor = anywheresoftware.b4a.keywords.Common.Colors.Green;
// A cell at or above the maximum voltage set on the settings page is drawn red, otherwise green.
if (_c.U>=mostCurrent._settingspanel._maxcellv) { 
_vcolor = anywheresoftware.b4a.keywords.Common.Colors.Red;};
mostCurrent._bmspanel._drawchartelement(mostCurrent._bmspanel._subpanel1c,_k,_ccount,_c,_value,_vcolor,_acv);
 }
};
mostCurrent._bmspanel._cimage.getObject().invalidate();
// The handlers give the pack voltage only for Elithion; for the others it is the sum of the cells.
if (_startedbmstype==1 && _bats[(int) (0)].TotalV>0) { 
_total = _bats[(int) (0)].TotalV;
 }else {
// The cells' mV sum in volts, for example 14 cells at 3700 mV give 51.8 V. It is written back so
// the dashboard's UBat shows the same value.
_total = _sum/(double)1000;
_bats[(int) (0)].TotalV = _total;
 };
_bi = _bats[(int) (0)].Current/(double)1000;
mostCurrent._bmspanel._lbupdateval("LbTotalV",anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+" V");
mostCurrent._bmspanel._lbupdateval("LbCurrent",anywheresoftware.b4a.keywords.Common.NumberFormat2(_bi,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+" A");
// Power in watts from volts times amperes, for example 51.8 V × 10 A gives 518 W.
mostCurrent._bmspanel._lbupdateval("LbPower",anywheresoftware.b4a.keywords.Common.NumberFormat2(_total*_bi,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+" W");
{
final int step3 = 1;
final int limit3 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if (_bats[_i].Enabled) { 
// An enabled battery shows its temperatures. A disabled one shows "off" and a blank temperature
// label.
mostCurrent._bmspanel._lbupdateval("LbETemp"+BA.NumberToString(_i),"T"+BA.NumberToString(_i+1)+": "+_bats[_i].ETemp+" °C");
mostCurrent._bmspanel._lbupdateval("LbState"+BA.NumberToString(_i),"BMS"+BA.NumberToString(_i+1)+": "+BA.NumberToString(_bats[_i].CellCount)+" cells, "+_bats[_i].ITemp+" °C");
 }else {
mostCurrent._bmspanel._lbupdateval("LbETemp"+BA.NumberToString(_i),"");
mostCurrent._bmspanel._lbupdateval("LbState"+BA.NumberToString(_i),"BMS"+BA.NumberToString(_i+1)+": off");
 };
 }
};
{
final int step4 = 1;
final int limit4 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
if (_i<_hscount) { 
mostCurrent._bmspanel._lbupdateval("LbHSTemp"+BA.NumberToString(_i),"HS"+BA.NumberToString(_i+1)+": "+_hstemp[_i]);
 }else {
mostCurrent._bmspanel._lbupdateval("LbHSTemp"+BA.NumberToString(_i),"");
 };
 }
};
mostCurrent._bmspanel._lbupdateval("LbPercent",anywheresoftware.b4a.keywords.Common.NumberFormat2(_elithionpercent,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)+" %");
mostCurrent._bmspanel._lbupdateval("LbCap",anywheresoftware.b4a.keywords.Common.NumberFormat2(_realcap,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)+" Ah");
mostCurrent._bmspanel._lbupdateval("LbSpeed",anywheresoftware.b4a.keywords.Common.NumberFormat2(_speed,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+" km/h");
if (_n>0) { 
// Row indices become cell numbers by adding the first cell number from the settings: row 0 with a
// first number of 1 shows "1".
mostCurrent._bmspanel._lbupdateval("LbCVMin",BA.NumberToString(mostCurrent._settingspanel._firstcellnum+_cvmin));
mostCurrent._bmspanel._lbupdateval("LbCVMax",BA.NumberToString(mostCurrent._settingspanel._firstcellnum+_cvmax));
mostCurrent._bmspanel._lbupdateval("LbVMin",BA.NumberToString(((ru.jalneza.ozwizard.main._cell)(_cells.Get(_cvmin))).U));
mostCurrent._bmspanel._lbupdateval("LbVMax",BA.NumberToString(((ru.jalneza.ozwizard.main._cell)(_cells.Get(_cvmax))).U));
// Spread between the highest and lowest cell, in mV.
mostCurrent._bmspanel._lbupdateval("LbVDelta",BA.NumberToString(((ru.jalneza.ozwizard.main._cell)(_cells.Get(_cvmax))).U-((ru.jalneza.ozwizard.main._cell)(_cells.Get(_cvmin))).U)+" mV");
 };
// Temperature labels are updated only when at least one cell has a reading, so they keep their
// last text otherwise.
if (_tn>0) { 
mostCurrent._bmspanel._lbupdateval("LbCTMin",BA.NumberToString(mostCurrent._settingspanel._firstcellnum+_ctmin));
mostCurrent._bmspanel._lbupdateval("LbCTMax",BA.NumberToString(mostCurrent._settingspanel._firstcellnum+_ctmax));
mostCurrent._bmspanel._lbupdateval("LbTMin",BA.NumberToString(((ru.jalneza.ozwizard.main._cell)(_cells.Get(_ctmin))).T));
mostCurrent._bmspanel._lbupdateval("LbTMax",BA.NumberToString(((ru.jalneza.ozwizard.main._cell)(_cells.Get(_ctmax))).T));
mostCurrent._bmspanel._lbupdateval("LbTAvg",anywheresoftware.b4a.keywords.Common.NumberFormat2(_tsum/(double)_tn,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)+" °C");
 };
return "";
}
public static String  _updatechargerstate(int _chno,ru.jalneza.ozwizard.flatpackclass._tcharger[] _ch) throws Exception{
if (mostCurrent._charger.IsInitialized()) { 
mostCurrent._charger._updatechargerstate(_chno,_ch);};
return "";
}
public static String  _updatedsti(int _v) throws Exception{
if (mostCurrent._charger.IsInitialized()) { 
mostCurrent._charger._updatedsti(_v);};
return "";
}
public static String  _updatedstu(int _v) throws Exception{
if (mostCurrent._charger.IsInitialized()) { 
mostCurrent._charger._updatedstu(_v);};
return "";
}
public static String  _updatetotalu(double _u) throws Exception{
if (mostCurrent._charger.IsInitialized()) { 
mostCurrent._charger._updatetotalu(_u);};
return "";
}
/**
 * Shows the serial number and firmware version of the BMS in the title.
 */
public static String  _updsn(String _sn,String _version) throws Exception{
mostCurrent.setTitle(BA.ObjectToCharSequence("OzWizard SN "+_sn+" FW "+_version));
return "";
}
/**
 * New x-parameters: the panel shows them, and the SOC parameter (14) is kept for the screens.
 */
public static String  _xparamsupdate() throws Exception{
String _soc = "";
// Parameter 14 is read as text. Only a numeric value updates the SOC, so a non-number keeps the
// previous one.
_soc = mostCurrent._elithionstruct._getparam(processBA,_xparams,(int) (14),anywheresoftware.b4a.keywords.Common.False,(int) (0));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_soc)) { 
_elithionpercent = Double.parseDouble(_soc);};
if (mostCurrent._xpanel.IsInitialized()) { 
mostCurrent._xpanel._paramsupdate(_xparams,mostCurrent._elithionstruct._xparamcount);};
return "";
}
/**
 * State of one battery slot. `Cells` maps a cell index to a `_cell`, `Current` is in mA, `TotalV`
 * is in volts, and `CommonCell` > 0 makes `_rowcells` skip the next battery's first cell.
 */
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
/**
 * One cell's readings: `U` in mV (0 means none), `T` in °C (−500 means none) and `R` limited by
 * the range seeds to 0 to 255. The Min and Max fields are its marks since the last manual reset.
 */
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
/**
 * Running Wh/km figure that `_locationchanged` hands to the dashboard while the speed is above 3
 * km/h.
 */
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
/**
 * One 128-byte buffer for each of the `_bmsmax` battery slots.
 */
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
