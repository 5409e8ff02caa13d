/*
 * Runs as an Android service that owns the GPS and turns each location fix into trip, distance and
 * energy statistics. onCreate builds the shared process BA once, runs the main module's process
 * globals and raises service_create, which initializes _gps1 under the event name "GPS" so that
 * its fixes reach _gps_locationchanged. Each fix writes speed and position into main. _updatechart
 * then updates trip time, average speed and the per-speed power and efficiency charts, which are
 * persisted through statemanager. It also calls _updatewhkm, adds to the distance and notifies
 * main. The static fields are shared process state, _startgps and _stopgps switch the GPS on and
 * off, and the nested receiver starts the service from broadcasts.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends android.app.Service {
	/**
	 * Set to the live instance in onCreate; every static sub below reaches main, scanservice and
	 * statemanager through it, so they rely on onCreate having run first.
	 */
	static starter mostCurrent;
	/**
	 * Created only while null, so one BA per process survives re-creation of the service and is
	 * reused by each later instance.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs once: reflection calls initializeProcessGlobals on the package's
        // main class, and any failure there is rethrown unchecked, which aborts service creation.
        if (processBA == null) {
            processBA = new BA(this, null, null, "ru.jalneza.ozwizard", "ru.jalneza.ozwizard.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
                Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");

                cls.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		        throw new RuntimeException(e);
		    }
            // Indexes this class's subs by name; handleStart later looks up service_start in that
            // table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is made per instance, and processBA.service is pointed at the
        // current one.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ru.jalneza.ozwizard.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Reaches _service_create, which initializes _gps1; this must happen before _startgps can
        // start it.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			onStartCommand(intent, 0, 0);
		}
		@Override
		public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
			// When StarterHelper.onStartCommand returns false, start handling is deferred: the
			// queued runnable raises service_create again, handles the intent, then removes its
			// wait entry.
			if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
					handleStart(intent);
				}}))
				;
			else {
				ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
					public void run() {
						processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (starter) Create **");
                        processBA.raiseEvent(null, "service_create");
						handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
					}
				});
			}
            processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
			// The system does not recreate the service on its own after killing it.
			return android.app.Service.START_NOT_STICKY;
		}
        @Override
        public void onTaskRemoved(android.content.Intent rootIntent) {
            super.onTaskRemoved(rootIntent);
            processBA.raiseEvent(null, "service_taskremoved");
            
        }
		/**
		 * Raises service_start only if such a sub exists; a sub that declares parameters gets the
		 * intent wrapped by StarterHelper, otherwise it is called with none.
		 */
		private void handleStart(android.content.Intent intent) {
			BA.LogInfo("** Service (starter) Start **");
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
		BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public static anywheresoftware.b4a.gps.GPS _gps1 = null;
public static boolean _gpsstarted = false;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Sum of DistanceTo between consecutive fixes, reset to 0 on the first fix after startup or after
 * _stopgps.
 */
public static double _totaldist = 0;
public static anywheresoftware.b4a.gps.LocationWrapper _prevlocation = null;
public static boolean _firstlocation = false;
/**
 * Incremental mean of speed over fixes above 3; it and its count are reset only in
 * _process_globals.
 */
public static double _spdavg = 0;
public static long _spdavgcount = 0L;
public static long _triptime = 0L;
public static boolean _tripstarted = false;
/**
 * Timestamps from DateTime.getNow of the previous and current fix; their difference feeds
 * _triptime.
 */
public static long _lctimeprev = 0L;
public static long _lctime = 0L;
public static double _prevspeed = 0;
/**
 * Battery current of main._bats[0] divided by 1000, previous and latest.
 */
public static double _previ = 0;
public static double _curi = 0;
/**
 * Armed after a steady sample, so that the next steady sample is stored.
 */
public static boolean _tosave = false;
/**
 * Set in _updatechart when battery data is fresh: rounded speed, rounded power over speed, and a
 * green, yellow or red status.
 */
public static int _gpspeed = 0;
public static int _gpeff = 0;
public static int _gpcolor = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
/**
 * Returns True for every error.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _gps_gpsstatus(anywheresoftware.b4a.objects.collections.List _satellites) throws Exception{
return "";
}
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
// While main._netmode is 1, fixes are ignored entirely: no main fields, charts, distance or
// notification are updated.
if (mostCurrent._main._netmode /*int*/ !=1) { 
// m/s to km/h
mostCurrent._main._speed /*double*/  = _location1.getSpeed()*3.6;
mostCurrent._main._lat /*double*/  = _location1.getLatitude();
mostCurrent._main._lon /*double*/  = _location1.getLongitude();
mostCurrent._main._alt /*double*/  = _location1.getAltitude();
mostCurrent._main._locchanged /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_updatechart(_location1);
 };
return "";
}
/**
 * _firstlocation starts true, so the empty _prevlocation is never used for a distance.
 */
public static String  _process_globals() throws Exception{
_gps1 = new anywheresoftware.b4a.gps.GPS();
_gpsstarted = false;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_totaldist = 0;
_prevlocation = new anywheresoftware.b4a.gps.LocationWrapper();
_firstlocation = true;
_spdavg = 0;
_spdavgcount = 0L;
_triptime = 0L;
_tripstarted = false;
_lctimeprev = 0L;
_lctime = 0L;
_prevspeed = 0;
_previ = 0;
_curi = 0;
_tosave = false;
_gpspeed = 0;
_gpeff = 0;
_gpcolor = 0;
return "";
}
public static String  _service_create() throws Exception{
_gps1.Initialize("GPS");
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("47471105","OzWizard: killed by system",0);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _startgps() throws Exception{
// Starts only once and only with location permission; zero minimum time and distance request every
// update.
if ((anywheresoftware.b4a.keywords.Common.Not(_gpsstarted) && mostCurrent._main._locperm /*boolean*/ )) { 
_gps1.Start(processBA,(long) (0),(float) (0));
_gpsstarted = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _stopgps() throws Exception{
if ((_gpsstarted)) { 
_gps1.Stop();
_gpsstarted = anywheresoftware.b4a.keywords.Common.False;
 };
// Reset even when the GPS was not running, so the next fix restarts distance at 0.
_firstlocation = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _updatechart(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
int _spdfactor = 0;
double _bpower = 0;
// Before a trip starts, the previous time equals now, so the first counted interval is about 0.
if ((anywheresoftware.b4a.keywords.Common.Not(_tripstarted))) { 
_lctimeprev = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }else {
_lctimeprev = _lctime;
 };
_lctime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Trip time and average speed count only above 3. Example: average 20 over 2 fixes, then a speed
// of 26 gives count 3 and 20+(26-20)/3 = 22.
if ((mostCurrent._main._speed /*double*/ >3)) { 
if ((anywheresoftware.b4a.keywords.Common.Not(_tripstarted))) { 
_tripstarted = anywheresoftware.b4a.keywords.Common.True;
_triptime = (long) (0);
 };
// _lctime advances on every fix, so this adds the whole gap since the previous fix, even if that
// fix was at 3 or below.
_triptime = (long) (_triptime+(_lctime-_lctimeprev));
// Sets the global DateTime time format to hours and minutes on each counted fix.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_spdavgcount = (long) (_spdavgcount+1);
_spdavg = _spdavg+((mostCurrent._main._speed /*double*/ -_spdavg)/(double)_spdavgcount);
 };
// speed rounded to the nearest multiple of 5 km/h, used as chart index
_spdfactor = (int) (anywheresoftware.b4a.keywords.Common.Round(mostCurrent._main._speed /*double*/ /(double)5)*5);
// Chart work needs fresh battery data: main._rcvage below 2 and a connected scanservice. Power is
// TotalV times the scaled current.
if ((mostCurrent._main._rcvage /*int*/ <2 && mostCurrent._scanservice._connected /*boolean*/ )) { 
_curi = mostCurrent._main._bats[(int) (0)].Current/(double)1000;
_bpower = mostCurrent._main._bats[(int) (0)].TotalV*_curi;
_gpspeed = (int) (anywheresoftware.b4a.keywords.Common.Round(mostCurrent._main._speed /*double*/ ));
_gpeff = (int) (anywheresoftware.b4a.keywords.Common.Round(_bpower/(double)mostCurrent._main._speed /*double*/ ));
// _spdfactor here is 10..135 in steps of 5 and indexes the chart arrays, which hold 140 entries
// because the graph reads 0..139.
if ((_spdfactor>=10 && _spdfactor<140)) { 
// only steady speed and current samples go into the charts
if ((anywheresoftware.b4a.keywords.Common.Abs(_prevspeed-mostCurrent._main._speed /*double*/ )<0.5 && anywheresoftware.b4a.keywords.Common.Abs(_curi-_previ)<2 && _curi<1)) { 
// _tosave becomes true only at the end of a steady sample, so a sample is stored only when the fix
// before it was steady too; the first steady fix just shows yellow.
if ((_tosave)) { 
mostCurrent._main._chartcount /*long*/ [_spdfactor] = (long) (mostCurrent._main._chartcount /*long*/ [_spdfactor]+1);
// Running mean of negated power: (old*(n-1) - bpower)/n. Example: old 400, n becomes 3, bpower
// -500, giving (800+500)/3 ≈ 433.3. The efficiency chart averages -bpower/_spdfactor the same way.
mostCurrent._main._powerchart /*double*/ [_spdfactor] = ((mostCurrent._main._powerchart /*double*/ [_spdfactor]*(mostCurrent._main._chartcount /*long*/ [_spdfactor]-1)-_bpower)/(double)mostCurrent._main._chartcount /*long*/ [_spdfactor]);
mostCurrent._main._effchart /*double*/ [_spdfactor] = ((mostCurrent._main._effchart /*double*/ [_spdfactor]*(mostCurrent._main._chartcount /*long*/ [_spdfactor]-1)-_bpower/(double)_spdfactor)/(double)mostCurrent._main._chartcount /*long*/ [_spdfactor]);
// Each bucket's three values are stored under keys ending in the bucket, such as ChartCount_25,
// and saved at once on every stored sample.
mostCurrent._statemanager._setsetting(processBA,"ChartCount_"+BA.NumberToString(_spdfactor),BA.NumberToString(mostCurrent._main._chartcount /*long*/ [_spdfactor]));
mostCurrent._statemanager._setsetting(processBA,"PowerChart_"+BA.NumberToString(_spdfactor),BA.NumberToString(mostCurrent._main._powerchart /*double*/ [_spdfactor]));
mostCurrent._statemanager._setsetting(processBA,"EffChart_"+BA.NumberToString(_spdfactor),BA.NumberToString(mostCurrent._main._effchart /*double*/ [_spdfactor]));
mostCurrent._statemanager._savesettings(processBA);
_gpcolor = anywheresoftware.b4a.keywords.Common.Colors.Green;
 }else {
_gpcolor = anywheresoftware.b4a.keywords.Common.Colors.Yellow;
 };
_tosave = anywheresoftware.b4a.keywords.Common.True;
 }else {
// An unsteady sample disarms saving, so two steady fixes in a row are needed again.
_gpcolor = anywheresoftware.b4a.keywords.Common.Colors.Red;
_tosave = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Updated only with fresh battery data, so steadiness is judged against the last fix that had it.
_prevspeed = mostCurrent._main._speed /*double*/ ;
_previ = _curi;
 }else {
_tosave = anywheresoftware.b4a.keywords.Common.False;
 };
// Runs on every fix, whether or not battery data is fresh.
_updatewhkm();
if ((_firstlocation)) { 
_totaldist = 0;
_firstlocation = anywheresoftware.b4a.keywords.Common.False;
 }else {
_totaldist = _totaldist+_location1.DistanceTo(_prevlocation.getObject());
 };
_prevlocation = _location1;
// main is notified only while it is not paused, so delayed calls do not pile up.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"LocationChanged");
 };
return "";
}
public static String  _updatewhkm() throws Exception{
// Example: TotalV 60, Current -10000 gives _curi -10 and bpower -600; at speed 30, Last = 20 and
// Value moves toward it as an incremental mean. At 3 or below, Last is 0 and the average stays as
// it is.
if ((mostCurrent._main._speed /*double*/ >3)) { 
_curi = mostCurrent._main._bats[(int) (0)].Current/(double)1000;
mostCurrent._main._bpower /*double*/  = mostCurrent._main._bats[(int) (0)].TotalV*_curi;
mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .Last /*double*/  = -1*mostCurrent._main._bpower /*double*/ /(double)mostCurrent._main._speed /*double*/ ;
mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .WhkmAvgCount /*long*/  = (long) (mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .WhkmAvgCount /*long*/ +1);
// running average of Wh/km
mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .Value /*double*/  = mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .Value /*double*/ +((mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .Last /*double*/ -mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .Value /*double*/ )/(double)mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .WhkmAvgCount /*long*/ );
mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .Valid /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._main._avgwhkm /*main._avgwhkmt*/ .Last /*double*/  = 0;
 };
return "";
}
	/**
	 * Forwards each broadcast to the service, with the received intent attached as the extra
	 * b4a_internal_intent when it is not null.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}
	}
}
