/*
 * Builds and drives a round dashboard panel. It paints a static dial once into the shared bitmap
 * main._dbbms and stacks four accelerated surfaces over it, each redrawing a needle or marker 20
 * times per second. It also places value labels whose geometry comes from stored settings, and
 * adds an editor panel for moving and resizing those labels. _initialize must run first: it
 * triggers _class_globals, which creates every wrapper used later. After that, callers push data
 * through _updatespeed, _updatewhkm and _updatevalue, which only set target angles or label text;
 * the draw callbacks ease each current angle toward its target.
 */
package ru.jalneza.ozwizard;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import flm.b4a.accelerview.AcceleratedCanvas;
import flm.b4a.accelerview.AcceleratedSurface;

import java.lang.reflect.Method;
import java.util.HashMap;

public class dashboardpanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	// custom class for animation handling =====================
	public static class _ani
   {
		/**
		 * State for one eased value: start, current and destination positions plus the current
		 * rate of change.
		 */
		public double Current;
		public double Dst;
		public boolean Enabled;
		public boolean IsInitialized;
		public double Spd;
		public double Src;

		/**
		 * Resets every number to zero and marks the object initialized but not enabled, so a fresh
		 * instance starts at rest.
		 */
		public void Initialize()
       {
			IsInitialized = true;
			Enabled = false;
			Src = 0;
			Current =0;
			Dst = 0;
			Spd = 0;
		}
		@Override
		public String toString()
       {
			// Formats the object through BA's generic type printer; nothing here is hand-built.
			return BA.TypeToString(this, false);
		}
	}
	// no more custom class ====================================

	private static HashMap<String, Method> htSubs;
	/**
	 * Holds B4A's keyword helper instance; the methods below call Common statically and do not go
	 * through this field.
	 */
	public Common __c = null;
	/**
	 * Root view of the dashboard; the bitmap image, the four needle surfaces, every label and the
	 * editor panel are added to it.
	 */
	public PanelWrapper _dashboardpanel = null;
	public ImageViewWrapper _dbimage = null;
	/**
	 * Canvas bound to main._dbbms in _initialize; the static dial is painted through it, and the
	 * painting persists in that shared bitmap.
	 */
	public CanvasWrapper _dbcanv = null;
	/**
	 * Speed needle: the current angle in degrees, the target angle set by _updatespeed, and the
	 * angular velocity used by the easing in _saas_draw.
	 */
	public double _spdcurr = 0d;
	public double _spddst = 0d;
	public double _spdspeed = 0d;
	/**
	 * Consumption needle on the right half, with the same current/target/velocity triple, driven
	 * by _updatewhkm and eased in _waas_draw.
	 */
	public double _whkmcurr = 0d;
	public double _whkmdst = 0d;
	public double _whkmspeed = 0d;
	/**
	 * Average-speed marker, eased in _asaas_draw toward the target that _updatespeed takes from
	 * starter._spdavg.
	 */
	public double _avgspdcurr = 0d;
	public double _avgspddst = 0d;
	public double _avgspdspeed = 0d;
	/**
	 * Average-consumption marker, eased in _awaas_draw toward the target that _updatewhkm sets
	 * when the average is valid.
	 */
	public double _avgwhkmcurr = 0d;
	public double _avgwhkmdst = 0d;
	public double _avgwhkmspeed = 0d;

	/**
	 * Scratch path shared by all four draw callbacks; each callback re-initializes it before
	 * drawing, so no shape carries over from one callback to the next.
	 */
	public CanvasWrapper.PathWrapper _path1 = null;
	public CanvasWrapper.PathWrapper _path2 = null;
	/**
	 * Each surface repaints under the event name given at initialization; the method named after
	 * that event plus _draw receives the canvas.
	 */
	public AcceleratedSurface _speedarrowas = null;
	public AcceleratedSurface _wharrowas = null;
	public AcceleratedSurface _avgspeedarrowas = null;
	public AcceleratedSurface _avgwharrowas = null;

	/**
	 * Side, in pixels, of the square dial bitmap and of each overlay surface; all needle geometry
	 * is expressed as fractions of it.
	 */
	public double _dbcirclesize = 0d;
	/**
	 * Chooses the dial style; _class_globals sets 3, and _initialize only paints the dial through
	 * _db_mode3 when it equals 3.
	 */
	public int _dbmode = 0;

	/**
	 * Last instantaneous consumption reading, truncated to a whole number by _updatewhkm and shown
	 * in the Cons label.
	 */
	public long _whkm = 0;
	/**
	 * Label names in value/unit pairs; _initialize and _updatespeed look labels up by index, so
	 * the order of this list must stay fixed.
	 */
	public List _labellist = null;

	// DBE - dashboard editor panel
	public PanelWrapper _dbepanel = null;
	/**
	 * Editor fields for X, Y, width, height and text size of the label being edited;
	 * _dblabel_longclick fills them and _dbsubmitbtn_click reads them back.
	 */
	public EditTextWrapper _dbetx 			= null;
	public EditTextWrapper _dbety 			= null;
	public EditTextWrapper _dbetw 			= null;
	public EditTextWrapper _dbeth 			= null;
	public EditTextWrapper _dbetsize 			= null;
	public ButtonWrapper _dbsubmitbtn		= null;
	/**
	 * Label currently being edited, captured on long-click and written to on submit.
	 */
	public LabelWrapper _dbesender   		= null;

	/**
	 * Also appended to every settings key built from a label name, so landscape and portrait
	 * layouts are stored separately.
	 */
	public String _dori = ""; // "H" for Horisontal; "V" for Vertical
	/**
	 * Maps each label name to its view, filled by _addlabel; _updatevalue and _updatecolor look
	 * labels up here.
	 */
	public Map _labelsmap = null;
public main _main = null;
public scanservice _scanservice = null;
public starter _starter = null;
public constants _constants = null;
public elithionstruct _elithionstruct = null;
public elladacellspos _elladacellspos = null;
public library _library = null;
public statemanager _statemanager = null;

/**
 * Creates the BA context only once per instance, and loads the static method table htSubs only
 * once per class so later instances reuse it. It then runs _class_globals, directly by reflection
 * in shell mode and otherwise as an event, so every wrapper field is freshly created before
 * _initialize goes on.
 */
private void innerInitialize(BA ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(ba, this, htSubs, "ru.jalneza.ozwizard.dashboardpanelclass");
        if (htSubs == null) {
            this.ba.loadHtSubs(getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        getClass().getMethod("_class_globals", dashboardpanelclass.class).invoke(this, new Object[]{null});
    } else {
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}

/**
 * Builds the hidden editor overlay covering the whole dashboard, with five rows 50dip high, each a
 * caption in the left half and a decimal input in the right half. Rows sit at tops 0, 50, 100, 150
 * and 200dip, and the submit button at 250dip. It must run after the labels are added so the
 * editor lies above them.
 */
public String  _addeditpanel(double _w,double _h) throws Exception{
double _top = 0;
LabelWrapper _labelx = null;
LabelWrapper _labely = null;
LabelWrapper _labelw = null;
LabelWrapper _labelh = null;
LabelWrapper _labels = null;
_dbepanel.Initialize(ba,"DBEPanel");
_dbepanel.setVisible(false);
// Semi-transparent dark red, so the dial stays faintly visible behind the editor.
_dbepanel.setColor(Colors.ARGB(192,128,0,0));
_dashboardpanel.AddView(_dbepanel.getObject(),0,0,(int) (_w),(int) (_h));
_labelx = new LabelWrapper();
_labelx.Initialize(ba,"DBELX");
_labelx.setText(BA.ObjectToCharSequence("X:"));
_dbepanel.AddView(_labelx.getObject(),0,(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_dbetx.Initialize(ba,"DBETX");
_dbetx.setInputType(EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS);
_dbepanel.AddView(_dbetx.getObject(),(int) (_w/2.0),(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_top = 0+Common.DipToCurrent(50);
_labely = new LabelWrapper();
_labely.Initialize(ba,"DBELY");
_labely.setText(BA.ObjectToCharSequence("Y:"));
_dbepanel.AddView(_labely.getObject(),0,(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_dbety.Initialize(ba,"DBETY");
_dbety.setInputType(EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS);
_dbepanel.AddView(_dbety.getObject(),(int) (_w/2.0),(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_top = _top+Common.DipToCurrent(50);
_labelw = new LabelWrapper();
_labelw.Initialize(ba,"DBELW");
_labelw.setText(BA.ObjectToCharSequence("Width:"));
_dbepanel.AddView(_labelw.getObject(),0,(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_dbetw.Initialize(ba,"DBETW");
_dbetw.setInputType(EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS);
_dbepanel.AddView(_dbetw.getObject(),(int) (_w/2.0),(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_top = _top+Common.DipToCurrent(50);
_labelh = new LabelWrapper();
_labelh.Initialize(ba,"DBELH");
_labelh.setText(BA.ObjectToCharSequence("Height:"));
_dbepanel.AddView(_labelh.getObject(),0,(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_dbeth.Initialize(ba,"DBETH");
_dbeth.setInputType(EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS);
_dbepanel.AddView(_dbeth.getObject(),(int) (_w/2.0),(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_top = _top+Common.DipToCurrent(50);
_labels = new LabelWrapper();
_labels.Initialize(ba,"DBELS");
_labels.setText(BA.ObjectToCharSequence("Size:"));
_dbepanel.AddView(_labels.getObject(),0,(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_dbetsize.Initialize(ba,"DBETSize");
_dbetsize.setInputType(EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS);
_dbepanel.AddView(_dbetsize.getObject(),(int) (_w/2.0),(int) (_top),(int) (_w/2.0),Common.DipToCurrent(50));
_top = _top+Common.DipToCurrent(50);
_dbsubmitbtn.Initialize(ba,"DBSubmitBtn");
_dbsubmitbtn.setText(BA.ObjectToCharSequence("Submit"));
// The button is 200dip wide and starts 100dip left of the middle, which centres it horizontally.
_dbepanel.AddView(_dbsubmitbtn.getObject(),(int) (_w/2.0-Common.DipToCurrent(100)),(int) (_top),Common.DipToCurrent(200),Common.DipToCurrent(50));
return "";
}
/**
 * Creates one dashboard label and registers it under _name. Each of position, size and text size
 * is first looked up in settings under _name plus a letter (X, Y, W, H, S) plus the orientation
 * suffix, and the given argument is used as the default. For example, a "Speed" label in landscape
 * reads key "Speed_XH". A stored value that is not numeric makes Double.parseDouble throw.
 */
public String  _addlabel(String _name,double _x,double _y,double _w,double _h,double _fontsize,int _color,String _defaulttext) throws Exception{
LabelWrapper _lbl = null;
double _left = 0;
double _top = 0;
double _width = 0;
double _height = 0;
double _textsize = 0;
_lbl = new LabelWrapper();
_left = Double.parseDouble(statemanager._getsetting2(ba,_name+"_X"+_dori,BA.NumberToString(_x)));
_top = Double.parseDouble(statemanager._getsetting2(ba,_name+"_Y"+_dori,BA.NumberToString(_y)));
_width = Double.parseDouble(statemanager._getsetting2(ba,_name+"_W"+_dori,BA.NumberToString(_w)));
_height = Double.parseDouble(statemanager._getsetting2(ba,_name+"_H"+_dori,BA.NumberToString(_h)));
_textsize = Double.parseDouble(statemanager._getsetting2(ba,_name+"_S"+_dori,BA.NumberToString(_fontsize)));
// All labels share the event name DBLabel, so a long-click on any of them reaches
// _dblabel_longclick; the tag identifies which label it was.
_lbl.Initialize(ba,"DBLabel");
_lbl.setTag(_name);
_lbl.setTextSize((float) (_textsize));
_lbl.setGravity(Gravity.CENTER_HORIZONTAL);
_lbl.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
_lbl.setTextColor(_color);
_lbl.setText(BA.ObjectToCharSequence(_defaulttext));
// Registered by name before being added to the panel, so _updatevalue can reach it as soon as it
// exists.
_labelsmap.Put(_name,_lbl.getObject());
_dashboardpanel.AddView(_lbl.getObject(),(int) (_left),(int) (_top),(int) (_width),(int) (_height));
return "";
}
/**
 * Draws the average-speed marker as a short line across the band between the inner circle (radius
 * 0.3 of the size) and the rim, on the left side. It is rotated by the same -60 degree offset as
 * the speed needle, so both use one degree per unit of speed.
 */
public String  _asaas_draw(AcceleratedCanvas _asc) throws Exception{
// smoothed approach of the arrow towards its target, 20 steps per second
_avgspdspeed = _avgspdspeed*0.9+(_avgspddst-_avgspdcurr)*0.1;
// Damped easing toward the target. From rest with current 0 and target 100, the first frame gives
// velocity 10 and current 0.5. The next gives velocity 9 + 9.95 = 18.95 and current about 1.45.
// The 0.9 factor damps the motion, and the needle can overshoot before settling.
_avgspdcurr = _avgspdcurr+(_avgspdspeed/20.0);
_asc.RotateCanvas((float) (-60.0+_avgspdcurr));
_path1.Initialize(Common.DipToCurrent(2),(float) (_dbcirclesize/2.0));
_path1.LineTo((float) (_dbcirclesize*0.2-Common.DipToCurrent(1)),(float) (_dbcirclesize/2.0));
// A wide translucent white stroke is drawn first and the narrower coloured stroke over it, giving
// the marker a light halo.
_asc.DrawPath(_path1.getObject(),Colors.ARGB(100,255,255,255),false,Common.DipToCurrent(4),false);
_asc.DrawPath(_path1.getObject(),Colors.ARGB(200,255,100,0),false,Common.DipToCurrent(2),false);
return "";
}
/**
 * Exposes the root panel as a plain view, so an owner can add it to its own layout.
 */
public ConcreteViewWrapper  _asview() throws Exception{
return (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_dashboardpanel.getObject())));
}
/**
 * Counterpart of _asaas_draw for average consumption, drawn on the right side of the ring and
 * rotated by the negated angle, so positive values move it upward.
 */
public String  _awaas_draw(AcceleratedCanvas _awc) throws Exception{
_avgwhkmspeed = _avgwhkmspeed*0.9+(_avgwhkmdst-_avgwhkmcurr)*0.1;
_avgwhkmcurr = _avgwhkmcurr+(_avgwhkmspeed/20.0);
_awc.RotateCanvas((float) (-_avgwhkmcurr));
_path1.Initialize((float) (_dbcirclesize-Common.DipToCurrent(2)),(float) (_dbcirclesize/2.0));
_path1.LineTo((float) (_dbcirclesize*0.8+Common.DipToCurrent(1)),(float) (_dbcirclesize/2.0));
_awc.DrawPath(_path1.getObject(),Colors.ARGB(100,255,255,255),false,Common.DipToCurrent(4),false);
_awc.DrawPath(_path1.getObject(),Colors.ARGB(200,255,255,0),false,Common.DipToCurrent(2),false);
return "";
}
/**
 * Creates every wrapper object and resets all state. It runs from innerInitialize, so calling
 * _initialize again discards earlier views and needle positions.
 */
public String  _class_globals() throws Exception{
_dashboardpanel = new PanelWrapper();
_dbimage = new ImageViewWrapper();
_dbcanv = new CanvasWrapper();
_spdcurr = 0d;
_spddst = 0d;
_spdspeed = 0d;
_whkmcurr = 0d;
_whkmdst = 0d;
_whkmspeed = 0d;
_avgspdcurr = 0d;
_avgspddst = 0d;
_avgspdspeed = 0d;
_avgwhkmcurr = 0d;
_avgwhkmdst = 0d;
_avgwhkmspeed = 0d;
_path1 = new CanvasWrapper.PathWrapper();
_path2 = new CanvasWrapper.PathWrapper();
_speedarrowas = new AcceleratedSurface();
_wharrowas = new AcceleratedSurface();
_avgspeedarrowas = new AcceleratedSurface();
_avgwharrowas = new AcceleratedSurface();
_dbcirclesize = 0;
_dbmode = 3;
_whkm = 0;
_labellist = new List();
// Twenty names in value/unit pairs: speed, consumption, average consumption, power, state of
// charge, voltage, current, trip distance, trip time and average speed.
_labellist = Common.ArrayToList(new Object[]{"Speed","SpeedUnit","Cons","ConsUnit","AvgCons","AvgConsUnit","Power","PowerUnit","SOC","SOCUnit","UBat","UBatUnit","I","IUnit","TripDist","TripDistUnit","TripTime","TripTimeUnit","AvgSpeed","AvgSpeedUnit"});
_dbepanel = new PanelWrapper();
_dbetx = new EditTextWrapper();
_dbety = new EditTextWrapper();
_dbetw = new EditTextWrapper();
_dbeth = new EditTextWrapper();
_dbetsize = new EditTextWrapper();
_dbsubmitbtn = new ButtonWrapper();
_dbesender = new LabelWrapper();
_dori = "";
_labelsmap = new Map();
return "";
}
/**
 * Reacts only to touch action 1, Android's ACTION_UP value, by showing a toast when
 * main._toastenabled is set; all other actions do nothing.
 */
public String  _dashboard_touch(int _action,double _x,double _y) throws Exception{
switch (_action) {
case 1: {
if (main._toastenabled) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Don't touch me"),false);
 };
 break; }
default:
 break;
}
;
return "";
}
/**
 * Paints an alternative linear dial: two horizontal bars with tick scales, plus two surfaces
 * placed over them. The upper bar has 13 ticks labelled 0 to 120 in steps of 10, with the ticks at
 * 40, 60, 90 and 120 coloured. The lower bar has 7 ticks.
 */
public String  _db_mode1() throws Exception{
CanvasWrapper.RectWrapper _r = null;
int _clrs = 0;
_r = new CanvasWrapper.RectWrapper();
_r.Initialize(Common.PerXToCurrent(10.0F,ba),Common.PerYToCurrent(20.0F,ba),Common.PerXToCurrent(90.0F,ba),Common.PerYToCurrent(40.0F,ba));
_dbcanv.DrawRect(_r.getObject(),Colors.Black,true,0.0F);
_r.Initialize(Common.PerXToCurrent(15.0F,ba),Common.PerYToCurrent(60.0F,ba),Common.PerXToCurrent(85.0F,ba),Common.PerYToCurrent(70.0F,ba));
_dbcanv.DrawRect(_r.getObject(),Colors.Black,true,0.0F);
for (int _i = 0; _i <= 12; _i++) {
switch (_i) {
case 4: {
_clrs = Colors.ARGB(255,0,255,255);
 break; }
case 6: {
_clrs = Colors.ARGB(255,0,255,0);
 break; }
case 9: {
_clrs = Colors.ARGB(255,255,255,0);
 break; }
case 12: {
_clrs = Colors.ARGB(255,255,0,0);
 break; }
default: {
_clrs = Colors.LightGray;
 break; }
}
;
_dbcanv.DrawLine((float) (Common.PerXToCurrent(10.0F,ba)+_i*(Common.PerXToCurrent(80.0F,ba)/12.0)),Common.PerYToCurrent(20.0F,ba),(float) (Common.PerXToCurrent(10.0F,ba)+_i*(Common.PerXToCurrent(80.0F,ba)/12.0)),Common.PerYToCurrent(40.0F,ba),_clrs,Common.DipToCurrent(2));
// Text size is scaled from a measurement at size 16, so the digits' height comes to 4% of the
// screen height whatever the device density.
double _measured = _dbcanv.MeasureStringHeight(BA.NumberToString(_i*10),TypefaceWrapper.DEFAULT_BOLD,16.0F);
double _textsize = Common.PerYToCurrent(4.0F,ba)*16/_measured;
_dbcanv.DrawText(ba,BA.NumberToString(_i*10),(float) (Common.PerXToCurrent(10.0F,ba)+_i*(Common.PerXToCurrent(80.0F,ba)/12.0)),Common.PerYToCurrent(19.0F,ba),TypefaceWrapper.DEFAULT_BOLD,(float) (_textsize),Colors.LightGray,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
;
for (int _i = 0; _i <= 6; _i++) {
_dbcanv.DrawLine((float) (Common.PerXToCurrent(15.0F,ba)+_i*(Common.PerXToCurrent(70.0F,ba)/6.0)),Common.PerYToCurrent(60.0F,ba),(float) (Common.PerXToCurrent(15.0F,ba)+_i*(Common.PerXToCurrent(70.0F,ba)/6.0)),Common.PerYToCurrent(70.0F,ba),Colors.LightGray,Common.DipToCurrent(2));
double _measured = _dbcanv.MeasureStringHeight(BA.NumberToString(_i*10),TypefaceWrapper.DEFAULT_BOLD,16.0F);
double _textsize = Common.PerYToCurrent(4.0F,ba)*16/_measured;
int _value;
// The lower scale is linear up to 200 and then jumps by powers of ten: i=5 gives round(10^2.5)=316
// and i=6 gives 1000.
if (_i < 5) {
_value = _i*50;
 } else {
_value = (int) Common.Round(Common.Power(10.0,_i/2.0));
 }
_dbcanv.DrawText(ba,BA.NumberToString(_value),(float) (Common.PerXToCurrent(15.0F,ba)+_i*(Common.PerXToCurrent(70.0F,ba)/6.0)),Common.PerYToCurrent(59.0F,ba),TypefaceWrapper.DEFAULT_BOLD,(float) (_textsize),Colors.LightGray,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
;
// Narrow triangle with its tip at the top edge and its base 20% of the height down, centred at 10%
// of the width, where the upper scale's 0 tick is.
_path1.Initialize(Common.PerXToCurrent(8.0F,ba),Common.PerYToCurrent(20.0F,ba));
_path1.LineTo(Common.PerXToCurrent(10.0F,ba),0.0F);
_path1.LineTo(Common.PerXToCurrent(12.0F,ba),Common.PerYToCurrent(20.0F,ba));
_path1.LineTo(Common.PerXToCurrent(8.0F,ba),Common.PerYToCurrent(20.0F,ba));
_speedarrowas.Initialize(ba,"SAAS",true);
_dashboardpanel.AddView(_speedarrowas.getObject(),Common.PerXToCurrent(0.0F,ba),Common.PerYToCurrent(20.0F,ba),Common.PerXToCurrent(100.0F,ba),Common.PerYToCurrent(20.0F,ba));
_path2.Initialize(Common.PerXToCurrent(13.0F,ba),Common.PerYToCurrent(10.0F,ba));
_path2.LineTo(Common.PerXToCurrent(15.0F,ba),0.0F);
_path2.LineTo(Common.PerXToCurrent(17.0F,ba),Common.PerYToCurrent(10.0F,ba));
_path2.LineTo(Common.PerXToCurrent(13.0F,ba),Common.PerYToCurrent(10.0F,ba));
_wharrowas.Initialize(ba,"WAAS",true);
_dashboardpanel.AddView(_wharrowas.getObject(),Common.PerXToCurrent(0.0F,ba),Common.PerYToCurrent(60.0F,ba),Common.PerXToCurrent(100.0F,ba),Common.PerYToCurrent(10.0F,ba));
return "";
}
/**
 * Paints the round dial into the shared bitmap. The left half is a speed scale and the right half
 * is split into consumption above the horizontal and power below. Angles are in degrees: the right
 * side measures from the horizontal upward with y = centre - r·sin, and the left side measures
 * from straight down clockwise with x = centre - r·sin. Each coloured sector is a run of 5dip
 * radial lines, one per degree, from the inner circle to the rim.
 */
public String  _db_mode3() throws Exception{
double _textcenter = 0;
double _textsize = 0;
double _ringwidth = 0;
double _normaltext = _dbcanv.MeasureStringWidth("999",TypefaceWrapper.DEFAULT_BOLD,16.0F);
_textcenter = _dbcirclesize/2.0;
// Text size that makes "999" span 14% of the dial, since text width grows in proportion to size; a
// 400px dial gives "999" about 56px wide.
_textsize = 16.0/_normaltext*_dbcirclesize*0.14;
// colored scale sectors between the inner circle and the outer rim
for (int _i = 1; _i <= 20; _i++) {
// Consumption band from 1 to 20 degrees, which the linear mapping of 5 Wh/km per degree puts at 5
// to 100 Wh/km.
_dbcanv.DrawLine((float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),Colors.ARGB(255,0,100,0),Common.DipToCurrent(5));
 }
;
// Red rises with sin((i-20)/20·π)·100: 0 at 20 degrees, 100 at 30 degrees, shading from green to
// yellow.
for (int _i = 20; _i <= 30; _i++) {
_dbcanv.DrawLine((float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),Colors.ARGB(255,(int) (Common.Sin((_i-20)/20.0*Common.cPI)*100),100,0),Common.DipToCurrent(5));
 }
;
// Green falls with cos((i-30)/20·π)·100: 100 at 30 degrees, 0 at 40 degrees, shading from yellow
// to red.
for (int _i = 30; _i <= 40; _i++) {
_dbcanv.DrawLine((float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),Colors.ARGB(255,100,(int) (Common.Cos((_i-30)/20.0*Common.cPI)*100),0),Common.DipToCurrent(5));
 }
;
for (int _i = 40; _i <= 89; _i++) {
_dbcanv.DrawLine((float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),Colors.ARGB(255,100,0,0),Common.DipToCurrent(5));
 }
;
// Below the horizontal on the right, the power region, drawn as a single teal-blue band from -1 to
// -59 degrees.
for (int _i = -1; _i >= -59; _i--) {
_dbcanv.DrawLine((float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),Colors.ARGB(255,0,(int) (100*0.6),100),Common.DipToCurrent(5));
 }
;
// Left half, speed scale. A speed equals the angle minus 30, so this band is speeds 1 to 50, 76 to
// 81 is 51 to 70, 101 to 130 is 71 to 100, and 131 to 179 is 101 to 149.
for (int _i = 31; _i <= 80; _i++) {
_dbcanv.DrawLine((float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),Colors.ARGB(255,0,100,100),Common.DipToCurrent(5));
 }
;
for (int _i = 81; _i <= 100; _i++) {
_dbcanv.DrawLine((float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),Colors.ARGB(255,0,100,0),Common.DipToCurrent(5));
 }
;
for (int _i = 101; _i <= 130; _i++) {
_dbcanv.DrawLine((float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),Colors.ARGB(255,100,100,0),Common.DipToCurrent(5));
 }
;
for (int _i = 131; _i <= 179; _i++) {
_dbcanv.DrawLine((float) (_textcenter-_dbcirclesize*0.3*Common.Sin(_i/180.0*Common.cPI)),(float) (_dbcirclesize*0.3*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),Colors.ARGB(255,100,0,0),Common.DipToCurrent(5));
 }
;
// Inner and outer white outlines; the outer one is inset 2dip so its stroke is not clipped by the
// bitmap edge.
_dbcanv.DrawCircle((float) (_textcenter),(float) (_textcenter),(float) (_dbcirclesize*0.3),Colors.White,false,Common.DipToCurrent(2));
_dbcanv.DrawCircle((float) (_textcenter),(float) (_textcenter),(float) (_textcenter-Common.DipToCurrent(2)),Colors.White,false,Common.DipToCurrent(2));
// Two separators 30 degrees either side of straight down (10/60·π radians) mark where the speed
// and power scales end at the bottom.
_dbcanv.DrawLine((float) (_textcenter-_dbcirclesize*0.3*Common.Sin(10/(double)60*Common.cPI)),(float) (_dbcirclesize*0.3*Common.Cos(10/(double)60*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(2))*Common.Sin(10/(double)60*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(10/(double)60*Common.cPI)+_textcenter),Colors.White,Common.DipToCurrent(2));
_dbcanv.DrawLine((float) (_dbcirclesize*0.3*Common.Sin(10/(double)60*Common.cPI)+_textcenter),(float) (_dbcirclesize*0.3*Common.Cos(10/(double)60*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Sin(10/(double)60*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(2))*Common.Cos(10/(double)60*Common.cPI)+_textcenter),Colors.White,Common.DipToCurrent(2));
// Vertical separator at the top and horizontal separator to the right: the first splits speed from
// consumption, the second splits consumption from power.
_dbcanv.DrawLine((float) (_textcenter),(float) (_textcenter-_dbcirclesize*0.3),(float) (_textcenter),Common.DipToCurrent(2),Colors.White,Common.DipToCurrent(2));
_dbcanv.DrawLine((float) (_dbcirclesize*0.3+_textcenter),(float) (_textcenter),(float) (_dbcirclesize-Common.DipToCurrent(2)),(float) (_textcenter),Colors.White,Common.DipToCurrent(2));
// Minor speed ticks every 10 degrees from 35 to 175, which is speeds 5 to 145.
for (int _i = 35; _i <= 175; _i += 10) {
_dbcanv.DrawLine((float) (_textcenter-(_textcenter-Common.DipToCurrent(10))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(10))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(5))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),Colors.White,Common.DipToCurrent(2));
 }
;
// Major speed ticks at speeds 10 to 140, 10dip longer and thicker than the minor ticks.
for (int _i = 40; _i <= 170; _i += 10) {
_dbcanv.DrawLine((float) (_textcenter-(_textcenter-Common.DipToCurrent(15))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(15))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(5))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),Colors.White,Common.DipToCurrent(5));
 }
;
// Width of the free band between the inner circle and the inner end of the major ticks; labels are
// centred in it.
_ringwidth = _textcenter-Common.DipToCurrent(15)-_dbcirclesize*0.3;
// Speed labels every 20 degrees from 50 to 170, printed as angle minus 30: 20, 40, up to 140. The
// 6dip added to y roughly centres the text vertically on its anchor.
for (int _i = 50; _i <= 170; _i += 20) {
_dbcanv.DrawText(ba,Common.NumberFormat(_i-30,1,0),(float) (_textcenter-(_textcenter-Common.DipToCurrent(15)-_ringwidth/2.0)*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(15)-_ringwidth/2.0)*Common.Cos(_i/180.0*Common.cPI)+_textcenter+Common.DipToCurrent(6)),TypefaceWrapper.DEFAULT_BOLD,(float) (_textsize),Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
;
// Linear consumption ticks every 5 degrees up to 45, i.e. every 25 Wh/km up to 225.
for (int _i = 5; _i <= 45; _i += 5) {
_dbcanv.DrawLine((float) ((_textcenter-Common.DipToCurrent(10))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(10))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(5))*Common.Sin(_i/180.0*Common.cPI)),Colors.White,Common.DipToCurrent(2));
 }
;
for (int _i = 10; _i <= 50; _i += 10) {
_dbcanv.DrawLine((float) ((_textcenter-Common.DipToCurrent(15))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(15))*Common.Sin(_i/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(5))*Common.Sin(_i/180.0*Common.cPI)),Colors.White,Common.DipToCurrent(5));
 }
;
// logarithmic Wh/km ticks
for (int _i = 250; _i <= 20000; _i += 200) {
// Ticks from 250 to 19850 in steps of 200, placed at log10(value)·20.85 degrees. At 250 that gives
// 50 degrees, the same as the linear 250/5, so the two scales join without a jump; 19850 lands at
// about 89.6 degrees.
_dbcanv.DrawLine((float) ((_textcenter-Common.DipToCurrent(10))*Common.Cos(Common.Logarithm(_i,10.0)*20.85/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(10))*Common.Sin(Common.Logarithm(_i,10.0)*20.85/180.0*Common.cPI)),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Cos(Common.Logarithm(_i,10.0)*20.85/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(5))*Common.Sin(Common.Logarithm(_i,10.0)*20.85/180.0*Common.cPI)),Colors.White,Common.DipToCurrent(1));
 }
;
// Labels at 20 and 40 degrees printed as angle·5: 100 and 200 Wh/km.
for (int _i = 20; _i <= 40; _i += 20) {
_dbcanv.DrawText(ba,Common.NumberFormat(_i*5,1,0),(float) ((_textcenter-Common.DipToCurrent(15)-_ringwidth/2.0)*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) (_textcenter-(_textcenter-Common.DipToCurrent(15)-_ringwidth/2.0)*Common.Sin(_i/180.0*Common.cPI)+Common.DipToCurrent(6)),TypefaceWrapper.DEFAULT_BOLD,(float) (_textsize),Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
;
// Unit caption placed just above the horizontal separator, inside the band, at half the scale text
// size.
_dbcanv.DrawText(ba,"Wh/km",(float) (_textcenter-Common.DipToCurrent(15)-_ringwidth/2.0+_textcenter),(float) (_textcenter-Common.DipToCurrent(2)),TypefaceWrapper.DEFAULT_BOLD,(float) (_textsize/2.0),Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
// Power ticks mirror the consumption ticks below the horizontal: y uses centre + r·sin, so growing
// angles go downward.
for (int _i = 5; _i <= 55; _i += 5) {
_dbcanv.DrawLine((float) ((_textcenter-Common.DipToCurrent(10))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(10))*Common.Sin(_i/180.0*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Sin(_i/180.0*Common.cPI)+_textcenter),Colors.White,Common.DipToCurrent(2));
 }
;
for (int _i = 10; _i <= 50; _i += 10) {
_dbcanv.DrawLine((float) ((_textcenter-Common.DipToCurrent(15))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(15))*Common.Sin(_i/180.0*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(5))*Common.Sin(_i/180.0*Common.cPI)+_textcenter),Colors.White,Common.DipToCurrent(5));
 }
;
// Power labels at 20 and 40 degrees printed as angle/2, i.e. 10 and 20, matching the needle's two
// degrees per 1000 units of main._bpower.
for (int _i = 20; _i <= 40; _i += 20) {
_dbcanv.DrawText(ba,Common.NumberFormat(_i/2.0,1,0),(float) ((_textcenter-Common.DipToCurrent(15)-_ringwidth/2.0)*Common.Cos(_i/180.0*Common.cPI)+_textcenter),(float) ((_textcenter-Common.DipToCurrent(15)-_ringwidth/2.0)*Common.Sin(_i/180.0*Common.cPI)+_textcenter+Common.DipToCurrent(6)),TypefaceWrapper.DEFAULT_BOLD,Common.DipToCurrent(6),Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
;
_dbcanv.DrawText(ba,"kW",(float) (_textcenter-Common.DipToCurrent(15)-_ringwidth/2.0+_textcenter),(float) (Common.DipToCurrent(10)+_textcenter),TypefaceWrapper.DEFAULT_BOLD,(float) (_textsize/2.0),Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
return "";
}
/**
 * Opens the editor for the long-clicked label. It remembers that label in _dbesender and copies
 * its current left, top, width, height and text size into the input fields so they can be edited.
 */
public String  _dblabel_longclick() throws Exception{
LabelWrapper _label1 = null;
_label1 = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(ba))));
_dbesender = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(ba))));
_dbetx.setText(BA.ObjectToCharSequence(_label1.getLeft()));
_dbety.setText(BA.ObjectToCharSequence(_label1.getTop()));
_dbetw.setText(BA.ObjectToCharSequence(_label1.getWidth()));
_dbeth.setText(BA.ObjectToCharSequence(_label1.getHeight()));
_dbetsize.setText(BA.ObjectToCharSequence(_label1.getTextSize()));
_dbepanel.setVisible(true);
return "";
}
/**
 * Applies only those fields that hold a number; the others keep the label's current value. Then it
 * stores all five current values under the label's tag plus letter plus orientation suffix, the
 * same keys _addlabel reads, saves the settings and hides the editor. It relies on _dbesender
 * having been set by a preceding long-click.
 */
public String  _dbsubmitbtn_click() throws Exception{
if (Common.IsNumber(_dbetx.getText())) { 
_dbesender.setLeft((int) (Double.parseDouble(_dbetx.getText())));};
if (Common.IsNumber(_dbety.getText())) { 
_dbesender.setTop((int) (Double.parseDouble(_dbety.getText())));};
if (Common.IsNumber(_dbetw.getText())) { 
_dbesender.setWidth((int) (Double.parseDouble(_dbetw.getText())));};
if (Common.IsNumber(_dbeth.getText())) { 
_dbesender.setHeight((int) (Double.parseDouble(_dbeth.getText())));};
if (Common.IsNumber(_dbetsize.getText())) { 
_dbesender.setTextSize((float) (Double.parseDouble(_dbetsize.getText())));};
statemanager._setsetting(ba,BA.ObjectToString(_dbesender.getTag())+"_X"+_dori,BA.NumberToString(_dbesender.getLeft()));
statemanager._setsetting(ba,BA.ObjectToString(_dbesender.getTag())+"_Y"+_dori,BA.NumberToString(_dbesender.getTop()));
statemanager._setsetting(ba,BA.ObjectToString(_dbesender.getTag())+"_W"+_dori,BA.NumberToString(_dbesender.getWidth()));
statemanager._setsetting(ba,BA.ObjectToString(_dbesender.getTag())+"_H"+_dori,BA.NumberToString(_dbesender.getHeight()));
statemanager._setsetting(ba,BA.ObjectToString(_dbesender.getTag())+"_S"+_dori,BA.NumberToString(_dbesender.getTextSize()));
statemanager._savesettings(ba);
_dbepanel.setVisible(false);
return "";
}
/**
 * Hides the editor only if it exists and is showing, and returns true only in that case, so a
 * caller can tell whether anything was closed.
 */
public boolean  _hidepanels() throws Exception{
boolean _result = false;
if (_dbepanel.IsInitialized() && _dbepanel.getVisible()) { 
_dbepanel.setVisible(false);
_result = true;
 };
return _result;
}
/**
 * Sets up the whole dashboard for a w×h area in pixels. The dial side is the height minus 1% in
 * landscape, or the width minus 17% in portrait; a 1000×600 landscape area gives 600 minus 1% of
 * the screen height. The shared bitmap is created and painted only when it does not yet exist;
 * otherwise the existing one is reused.
 */
public String  _initialize(BA _ba,String _eventname,double _w,double _h) throws Exception{
innerInitialize(_ba);
double _labelwidth = Common.DipToCurrent(60);
_labelsmap.Initialize();
if (_w>_h) { 
_dori = "H";}
else {
_dori = "V";};
if (_w>_h) { 
_dbcirclesize = _h-Common.PerYToCurrent(1.0F,ba);}
else {
_dbcirclesize = _w-Common.PerXToCurrent(17.0F,ba);};
_dashboardpanel.Initialize(ba,"DashBoard");
_dashboardpanel.setColor(Colors.ARGB(255,40,40,40));
_dashboardpanel.setWidth((int) (_w));
_dashboardpanel.setHeight((int) (_h));
_dbimage.Initialize(ba,"");
if (!main._dbbms.IsInitialized()) { 
Common.LogImpl("412189722","OzWizard: New Square Dashboard",0);
// The dial is painted only when the shared bitmap is new; later instances reuse the painted bitmap
// instead of drawing it again.
main._dbbms.InitializeMutable((int) (_dbcirclesize),(int) (_dbcirclesize));
_dbcanv.Initialize2(main._dbbms.getObject());
_dbimage.setBitmap(main._dbbms.getObject());
if (_dbmode==3) { 
_db_mode3();};
Common.LogImpl("412189729","OzWizard: drawing circles",0);
 }else {
// When the bitmap is reused, its width overrides the size computed above, so the overlays always
// match the painted dial.
_dbcirclesize = main._dbbms.getWidth();
_dbcanv.Initialize2(main._dbbms.getObject());
_dbimage.setBitmap(main._dbbms.getObject());
 };
// Image and all four surfaces share one centred square. Views added later lie on top, so the
// z-order is dial, average markers, live needles, labels and finally the editor.
_dashboardpanel.AddView(_dbimage.getObject(),(int) ((_w-_dbcirclesize)/2.0),(int) ((_h-_dbcirclesize)/2.0),(int) (_dbcirclesize),(int) (_dbcirclesize));
_avgspeedarrowas.Initialize(ba,"ASAAS",true);
_dashboardpanel.AddView(_avgspeedarrowas.getObject(),(int) ((_w-_dbcirclesize)/2.0),(int) ((_h-_dbcirclesize)/2.0),(int) (_dbcirclesize),(int) (_dbcirclesize));
_avgwharrowas.Initialize(ba,"AWAAS",true);
_dashboardpanel.AddView(_avgwharrowas.getObject(),(int) ((_w-_dbcirclesize)/2.0),(int) ((_h-_dbcirclesize)/2.0),(int) (_dbcirclesize),(int) (_dbcirclesize));
_speedarrowas.Initialize(ba,"SAAS",true);
_dashboardpanel.AddView(_speedarrowas.getObject(),(int) ((_w-_dbcirclesize)/2.0),(int) ((_h-_dbcirclesize)/2.0),(int) (_dbcirclesize),(int) (_dbcirclesize));
_wharrowas.Initialize(ba,"WAAS",true);
_dashboardpanel.AddView(_wharrowas.getObject(),(int) ((_w-_dbcirclesize)/2.0),(int) ((_h-_dbcirclesize)/2.0),(int) (_dbcirclesize),(int) (_dbcirclesize));
// updating surfaces 20 times per second
_avgspeedarrowas.StartRegularDraw(ba,20);
// Each surface then calls its draw method on a timer, which is what moves the needles between
// updates.
_avgwharrowas.StartRegularDraw(ba,20);
_speedarrowas.StartRegularDraw(ba,20);
_wharrowas.StartRegularDraw(ba,20);
// Speed value and unit are centred horizontally, 140dip wide, in the upper half of the dial, with
// the unit 50dip below the value.
_addlabel(BA.ObjectToString(_labellist.Get(0)),_w/2.0-Common.DipToCurrent(70),_h/2.0-_dbcirclesize*0.25,Common.DipToCurrent(140),_dbcirclesize/6.0,45.0,Colors.Cyan,"---");
_addlabel(BA.ObjectToString(_labellist.Get(1)),_w/2.0-Common.DipToCurrent(70),_h/2.0-_dbcirclesize*0.25+Common.DipToCurrent(50),Common.DipToCurrent(140),_dbcirclesize/6.0,20.0,Colors.Cyan,"km/h");
double _consleft;
double _constop;
// Landscape puts the consumption and battery block just right of the dial, which ends at (size +
// w)/2, starting at 35% height. Portrait puts it just below the dial, which ends at (size + h)/2.
if (_w>_h) { 
_consleft = Common.PerXToCurrent(1.0F,ba)+(_dbcirclesize+_w)/2.0;
_constop = Common.PerYToCurrent(35.0F,ba);
 }else {
_consleft = Common.PerXToCurrent(10.0F,ba);
_constop = Common.PerYToCurrent(1.0F,ba)+(_dbcirclesize+_h)/2.0;
 };
// Each reading is a 17dip value row over a 12dip unit row, in 60dip columns; three readings sit
// side by side per row.
_addlabel(BA.ObjectToString(_labellist.Get(2)),_consleft,_constop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(3)),_consleft,_constop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"wh/km");
double _avgconsleft = _consleft+_labelwidth;
_addlabel(BA.ObjectToString(_labellist.Get(4)),_avgconsleft,_constop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(5)),_avgconsleft,_constop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"Avg wh/km");
double _powerleft = _avgconsleft+_labelwidth;
_addlabel(BA.ObjectToString(_labellist.Get(6)),_powerleft,_constop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(7)),_powerleft,_constop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"kW");
double _batleft;
if (_w>_h) { 
_batleft = Common.PerXToCurrent(1.0F,ba)+(_dbcirclesize+_w)/2.0;
 }else {
_batleft = Common.PerXToCurrent(10.0F,ba);
 };
// Battery row sits 50dip below the consumption row.
double _battop = _constop+Common.DipToCurrent(50);
_addlabel(BA.ObjectToString(_labellist.Get(8)),_batleft,_battop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(9)),_batleft,_battop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"%SOC");
double _ubatleft = _batleft+_labelwidth;
_addlabel(BA.ObjectToString(_labellist.Get(10)),_ubatleft,_battop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(11)),_ubatleft,_battop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"V");
double _currentleft = _ubatleft+_labelwidth;
_addlabel(BA.ObjectToString(_labellist.Get(12)),_currentleft,_battop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(13)),_currentleft,_battop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"A");
double _tripleft;
double _triptop;
// Trip block goes at the left edge at 35% height in landscape, or at the top in portrait.
if (_w>_h) { 
_tripleft = Common.PerXToCurrent(1.0F,ba);
_triptop = Common.PerYToCurrent(35.0F,ba);
 }else {
_tripleft = Common.PerXToCurrent(10.0F,ba);
_triptop = Common.PerYToCurrent(1.0F,ba);
 };
_addlabel(BA.ObjectToString(_labellist.Get(14)),_tripleft,_triptop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(15)),_tripleft,_triptop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"km");
double _triptimeleft = _tripleft+_labelwidth;
_addlabel(BA.ObjectToString(_labellist.Get(16)),_triptimeleft,_triptop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(17)),_triptimeleft,_triptop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"hh:mm");
double _avgspeedleft = _triptimeleft+_labelwidth;
_addlabel(BA.ObjectToString(_labellist.Get(18)),_avgspeedleft,_triptop,_labelwidth,Common.DipToCurrent(17),15.0,Colors.Yellow,"---");
_addlabel(BA.ObjectToString(_labellist.Get(19)),_avgspeedleft,_triptop+Common.DipToCurrent(17),_labelwidth,Common.DipToCurrent(12),10.0,Colors.Yellow,"km/h");
double _nextleft;
if (_w>_h) { 
_nextleft = Common.PerXToCurrent(1.0F,ba);
 }else {
_nextleft = Common.PerXToCurrent(10.0F,ba);
 };
double _nexttop = Common.DipToCurrent(50)+_triptop;
// Editor panel is built after the labels so it lies above them.
_addeditpanel(_w,_h);
// Fills the labels and needle targets with the current values right away instead of waiting for
// the first update.
_updatespeed();
_updatewhkm(main._avgwhkm);
return "";
}
/**
 * Draws the speed needle: a notched arrow from the left edge to 0.4 of the size, turned by speed
 * minus 60 degrees. A speed of 60 leaves it horizontal, pointing at the dial's "60" label, and 0
 * turns it down to 30 degrees from straight down.
 */
public String  _saas_draw(AcceleratedCanvas _asc) throws Exception{
_spdspeed = _spdspeed*0.9+(_spddst-_spdcurr)*0.1;
_spdcurr = _spdcurr+(_spdspeed/20.0);
_asc.RotateCanvas((float) (-60.0+_spdcurr));
_path1.Initialize(0.0F,(float) (_dbcirclesize/2.0));
_path1.LineTo((float) (_dbcirclesize*0.4),(float) (_dbcirclesize/2.0-Common.DipToCurrent(5)));
_path1.LineTo((float) (_dbcirclesize*0.3),(float) (_dbcirclesize/2.0));
_path1.LineTo((float) (_dbcirclesize*0.4),(float) (_dbcirclesize/2.0+Common.DipToCurrent(5)));
_path1.LineTo(0.0F,(float) (_dbcirclesize/2.0));
// Black outline first, then the orange fill on top, so only the outer half of the outline shows as
// a dark border.
_asc.DrawPath(_path1.getObject(),Colors.Black,false,Common.DipToCurrent(3),false);
_asc.DrawPath(_path1.getObject(),Colors.ARGB(255,255,64,0),true,Common.DipToCurrent(2),false);
return "";
}
/**
 * Blanks the Cons text and sends the consumption needle back to 0; the draw callback then eases it
 * there.
 */
public String  _switchoffwhkm() throws Exception{
_updatevalue("Cons","----");
_whkmdst = 0;
return "";
}
/**
 * Returns false when no label is registered under that name, since looking up a missing key yields
 * a wrapper that is not initialized.
 */
public boolean  _updatecolor(String _labelname,int _new_color) throws Exception{
LabelWrapper _lbl = null;
boolean _result = false;
_lbl = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_labelsmap.Get(_labelname))));
if (!_lbl.IsInitialized()) { 
_result = false;
 }else {
_lbl.setTextColor(_new_color);
_result = true;
 };
return _result;
}
/**
 * Does nothing until starter._firstlocation is cleared. Otherwise it walks every descendant of the
 * panel and, for tagged views, rewrites the speed, trip distance (converted from metres to km with
 * one decimal), trip time and average speed labels. Then it sets the targets of the speed needle
 * and the average-speed marker.
 */
public String  _updatespeed() throws Exception{
ConcreteViewWrapper _vw = null;
LabelWrapper _lstr = null;
BA.IterableList _views;
int _count;
if (!starter._firstlocation) { 
_views = _dashboardpanel.GetAllViewsRecursive();
_count = _views.getSize();
for (int _index = 0; _index < _count; _index++){
_vw = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_views.Get(_index))));
// Every tagged view under the panel is treated as a label here; _addlabel gives tags only to
// labels.
if (_vw.getTag()!= null) { 
_lstr = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_vw.getObject())));
// Gives the index of the tag among the four names, or falls through to default for any other tag.
switch (BA.switchObjectToInt(_lstr.getTag(),_labellist.Get(0),_labellist.Get(14),_labellist.Get(16),_labellist.Get(18))) {
case 0: {
_lstr.setText(BA.ObjectToCharSequence(Common.NumberFormat(main._speed,1,0)));
 break; }
case 1: {
_lstr.setText(BA.ObjectToCharSequence(Common.NumberFormat2(starter._totaldist/1000.0,1,1,1,false)));
 break; }
case 2: {
// trip duration shown as a time of day, corrected for the time zone
_lstr.setText(BA.ObjectToCharSequence(DateTime.Time((long) (starter._triptime-DateTime.getTimeZoneOffset()*3.6E06))));
 break; }
case 3: {
_lstr.setText(BA.ObjectToCharSequence(Common.NumberFormat2(starter._spdavg,1,1,1,false)));
 break; }
default:
 break;
}
;
 };
 }
;
// Only targets change here; the needle moves gradually in _saas_draw.
_spddst = main._speed;
_avgspddst = starter._spdavg;
 };
return "";
}
/**
 * Sets the text of a named label; returns false without effect when the name was never registered
 * through _addlabel.
 */
public boolean  _updatevalue(String _labelname,String _val) throws Exception{
LabelWrapper _lbl = null;
boolean _result = false;
_lbl = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_labelsmap.Get(_labelname))));
if (!_lbl.IsInitialized()) { 
_result = false;
 }else {
_lbl.setText(BA.ObjectToCharSequence(_val));
_result = true;
 };
return _result;
}
/**
 * Maps consumption to needle angles at 5 Wh/km per degree up to 250, and log10·20.85 above, with
 * both giving 50 degrees at 250. For example 1000 Wh/km gives 62.55 degrees. The average marker is
 * updated only when _wh.Valid is set, and is clamped to 0 through 90.
 */
public String  _updatewhkm(main._avgwhkmt _wh) throws Exception{
if (_wh.Valid) { 
// linear up to 250 Wh/km, logarithmic above
if (_wh.Value<=250.0) { 
_avgwhkmdst = _wh.Value/5.0;
 }else {
_avgwhkmdst = Common.Logarithm(_wh.Value,10.0)*20.85;
 };
if (_avgwhkmdst<0) { 
_avgwhkmdst = 0;};
if (_avgwhkmdst>90) { 
_avgwhkmdst = 90;};
_updatevalue("AvgCons",Common.NumberFormat(_wh.Value,1,0));
 };
_whkm = (long) (_wh.Last);
String _val;
// Below 3 speed units the instantaneous consumption text shows "---".
if (main._speed>3.0) {
_val = BA.NumberToString(_whkm);
 } else {
_val = "---";
 }
_updatevalue("Cons",_val);
// Negative readings park the needle at 0. They are still converted for display above.
if (_whkm<0) { 
_whkmdst = 0;
 }else if(_whkm<=250) { 
_whkmdst = _wh.Last/5.0;
 }else {
_whkmdst = Common.Logarithm(_wh.Last,10.0)*20.85;
 };
// Positive main._bpower overrides consumption and moves the needle below the horizontal at one
// degree per 500: a _bpower of 10000 gives -20 degrees, where the dial's "10" power label sits.
if (main._bpower>0) { 
_whkmdst = 0-main._bpower/500.0;
 };
// Clamps to the 60 degrees of power scale and logs the raw inputs that caused it.
if (_whkmdst<-60.0) { 
_whkmdst = -60.0;
Common.LogImpl("412648479","OZWizard ERROR: Whkm clip. TVal="+_val+" BPower="+BA.NumberToString(main._bpower)+" Whkm="+BA.NumberToString(_wh.Last),0);
 };
if (_whkmdst>90.0) { 
_whkmdst = 90.0;};
return "";
}
/**
 * Draws the consumption needle as a mirror of the speed needle: it starts from the right edge,
 * points inward to 0.6 of the size, and is rotated by the negated angle so positive values swing
 * it upward over the consumption scale.
 */
public String  _waas_draw(AcceleratedCanvas _awc) throws Exception{
_whkmspeed = _whkmspeed*0.9+(_whkmdst-_whkmcurr)*0.1;
_whkmcurr = _whkmcurr+(_whkmspeed/20.0);
_awc.RotateCanvas((float) (-_whkmcurr));
_path1.Initialize((float) (_dbcirclesize),(float) (_dbcirclesize/2.0));
_path1.LineTo((float) (_dbcirclesize*0.6),(float) (_dbcirclesize/2.0-Common.DipToCurrent(5)));
_path1.LineTo((float) (_dbcirclesize*0.7),(float) (_dbcirclesize/2.0));
_path1.LineTo((float) (_dbcirclesize*0.6),(float) (_dbcirclesize/2.0+Common.DipToCurrent(5)));
_path1.LineTo((float) (_dbcirclesize),(float) (_dbcirclesize/2.0));
_awc.DrawPath(_path1.getObject(),Colors.Black,false,Common.DipToCurrent(3),false);
_awc.DrawPath(_path1.getObject(),Colors.Yellow,true,Common.DipToCurrent(2),false);
return "";
}
/**
 * Stores the sender so Common.Sender can return it inside the handler, then reports no direct
 * match, which leaves dispatch to the method table loaded in innerInitialize.
 */
@Override
public Object callSub(String _sub,Object _sender,Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
