/*
 * Builds a per-cell display panel showing voltage, temperature and resistance. _initialize lays
 * out value labels in a column (portrait) or a 60dip strip (landscape) beside a chart image,
 * registers every created view in _viewsmap by name, and binds a caller-owned bitmap to _canv1.
 * Callers then update labels by name through the lb* helpers and paint one cell per
 * _drawchartelement call onto that bitmap, with the style chosen by _settingspanel._chartmode.
 * Touches on SubPanel1c cycle the chart mode on a short tap and show one cell's readings on a long
 * press, finding the cell in the _bats array shared with main. Ranges, _startedbmstype and the
 * cell count are read from main at call time, and _initialize must run before anything else
 * because it creates ba, the view map and the canvas.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Implements SubDelegator so the BA runtime can reach this instance's _xxx methods for events
 * named after its views (Panel1, BtnRR, SubPanel1c and so on).
 */
public class bmspanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Cache of this class's sub methods, shared by all instances; the first innerInitialize fills
     * it and every later BA reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only on the first call for this instance, but re-runs class_globals
     * on every call, so a second _initialize replaces every view and collection wrapper with a
     * fresh one.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.bmspanelclass");
            // The reflection scan of the class's methods runs once per process; later instances
            // take the static map as it is.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode class_globals is invoked directly through reflection; otherwise it is
        // raised as an event through BA, which looks it up in htSubs.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.bmspanelclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Records the sender for the runtime and returns SubNotFound for every name, so no sub is
     * dispatched from here.
     */
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Outer container returned by _asview; both sub-panels, the chart image and, in portrait, the
     * cell popup are added to it.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
    /**
     * Holds the reset button and the value labels: the right half in portrait, the 60dip top strip
     * in landscape.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _subpanel1 = null;
    /**
     * Receives the touches handled by _subpanel1c_touch; its size sets the popup width and the
     * touch-to-row mapping.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _subpanel1c = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnresetrange = null;
    /**
     * Visible only when _settingspanel._bmstyp is 1 at _initialize time; in landscape it holds the
     * LbMin to LbTAvg grid.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _elithstatpnl = null;
    /**
     * Popup shown on a long press; its only child is _cellparamlabel, sized to fill it.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _cellpanel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _cellparamlabel = null;
    /**
     * Shows the chart bitmap that _canv1 draws on.
     */
    public anywheresoftware.b4a.objects.ImageViewWrapper _cimage = null;
    /**
     * Drawing target for _drawchartelement and for the clear on a short tap; bound to _hbmp or
     * _vbmp in _initialize.
     */
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canv1 = null;
    /**
     * Time (DateTime.Now) and position of the last touch-down; the up and move handlers compare
     * against it to tell taps from long presses.
     */
    public ru.jalneza.ozwizard.main._touch _prevtouch = null;
    /**
     * Number of _bats entries walked when building labels and searching for a touched cell;
     * replaced by main._bmsmax in _initialize.
     */
    public int _bmsmax = 0;
    /**
     * After _initialize this is the same array object as main._bats, so changes made through main
     * are seen here.
     */
    public ru.jalneza.ozwizard.main._bms[] _bats = null;
    /**
     * Name-to-view map read by _getlabel and the lb* helpers; putting a name twice keeps only the
     * later view.
     */
    public anywheresoftware.b4a.objects.collections.Map _viewsmap = null;
    public ru.jalneza.ozwizard.settingsclass _settingspanel = null;
    public ru.jalneza.ozwizard.main _main = null;
    public ru.jalneza.ozwizard.scanservice _scanservice = null;
    public ru.jalneza.ozwizard.starter _starter = null;
    public ru.jalneza.ozwizard.constants _constants = null;
    public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
    public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
    public ru.jalneza.ozwizard.library _library = null;
    public ru.jalneza.ozwizard.statemanager _statemanager = null;
    /**
     * Creates a label whose event name is _name, stores its view under that name and adds it to
     * _panel at the given bounds, truncating the doubles to int pixels; the returned string is
     * always empty.
     */
    public String  _addlabel(String _name,double _left,double _top,double _width,double _height,anywheresoftware.b4a.objects.PanelWrapper _panel,int _gravity,boolean _visible) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(ba,_name);
_lb.setGravity(_gravity);
_lb.setVisible(_visible);
 // labels are looked up later by name
_viewsmap.Put((Object)(_name),(Object)(_lb.getObject()));
// The position is relative to _panel, not to _panel1, and AddView must follow Initialize.
_panel.AddView((android.view.View)(_lb.getObject()),(int) (_left),(int) (_top),(int) (_width),(int) (_height));
return "";
}
/**
 * Exposes _panel1 as a plain view so a caller can add the whole display to its own layout.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panel1.getObject()));
}
/**
 * Click handler for the button whose event name is BtnRR; it only raises main._manresetrange and
 * leaves acting on it to other code.
 */
public String  _btnrr_click() throws Exception{
_main._manresetrange = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Resets every field to a new, uninitialized wrapper; run from innerInitialize, so _initialize
 * always works on fresh objects.
 */
public String  _class_globals() throws Exception{
 // wrapper panel
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
 // parameter labels
_subpanel1 = new anywheresoftware.b4a.objects.PanelWrapper();
 // chart area
_subpanel1c = new anywheresoftware.b4a.objects.PanelWrapper();
_btnresetrange = new anywheresoftware.b4a.objects.ButtonWrapper();
_elithstatpnl = new anywheresoftware.b4a.objects.PanelWrapper();
 // cell info popup
_cellpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_cellparamlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_cimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_canv1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_prevtouch = new ru.jalneza.ozwizard.main._touch();
// This default of 4 is overwritten by main._bmsmax in _initialize.
_bmsmax = (int) (4);
// Starts as an empty array, so the fill loop below does nothing; _initialize replaces it with
// main's array.
_bats = new ru.jalneza.ozwizard.main._bms[(int) (0)];
{
int d0 = _bats.length;
for (int i0 = 0;i0 < d0;i0++) {
_bats[i0] = new ru.jalneza.ozwizard.main._bms();
}
}
;
_viewsmap = new anywheresoftware.b4a.objects.collections.Map();
// _initialize swaps in the settings object passed as _sp, which _drawchartelement and the touch
// handler both read and change.
_settingspanel = new ru.jalneza.ozwizard.settingsclass();
return "";
}
/**
 * Paints the cell at index _bank out of _cellcount onto _canv1, sized from _panel's dimensions.
 * Bar modes map a reading onto 10%..90% of the bar length, so the lower range limit lands at 10%
 * and the upper at 90%. _value is the reading as text, _vcolor the bar or text color, _acv the
 * average drawn as a cyan line, and _celldata supplies the min/max marks. Any exception is caught
 * and logged, so a failing element does not propagate.
 */
public String  _drawchartelement(anywheresoftware.b4a.objects.PanelWrapper _panel,int _bank,int _cellcount,ru.jalneza.ozwizard.main._cell _celldata,String _value,int _vcolor,double _acv) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _temprect = null;
int _vcaccuracy = 0;
int _ccountold = 0;
int _startedbmstype = 0;
int _tmin = 0;
int _tmax = 0;
int _rmin = 0;
int _rmax = 0;
int _chartmin = 0;
int _chartmax = 0;
int _barlength = 0;
int _columns = 0;
int _elementwidth = 0;
double _n1width = 0;
double _n2width = 0;
double _n3width = 0;
double _textheight = 0;
double _elementheight = 0;
double _y2 = 0;
double _padding = 0;
double _fontsize = 0;
double _textoffset = 0;
double _n1width2 = 0;
double _x = 0;
double _y = 0;
String _signedvalue = "";
_temprect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Local copies of main's accuracy, stored cell count, type and ranges, taken once for this call.
_vcaccuracy = _main._vcaccuracy;
_ccountold = _main._ccountold;
_startedbmstype = _main._startedbmstype;
_tmin = _main._tmin;
_tmax = _main._tmax;
_rmin = _main._rmin;
_rmax = _main._rmax;
try {
// Reference sizes are measured at font size 16, and later code scales them by fontsize/16, so a
// width at size 24 is 1.5 times the measured one. '199' sizes the cell-number column and '199
// 3.999V' the number-plus-voltage text.
_n1width = _canv1.MeasureStringWidth("199",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16));
_n2width = _canv1.MeasureStringWidth("199  3.999V",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16));
_textheight = _canv1.MeasureStringHeight("199  3.999V",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16));
// Mode 1 is not used when _startedbmstype is 1; the setting itself becomes 2, so later calls and
// the next tap start from 2.
if (_startedbmstype==1 && _settingspanel._chartmode==1) { 
_settingspanel._chartmode = (int) (2);
 };
// Widens the voltage window by half of _maxvdiff on each side; e.g. _vmin 3400, _vmax 3600 and
// _maxvdiff 200 give 3300..3700, truncated to int.
_chartmin = (int) (_main._vmin-_settingspanel._maxvdiff/(double)2);
_chartmax = (int) (_main._vmax+_settingspanel._maxvdiff/(double)2);
 // 0: voltage bars with min/max marks, 1: framed voltage bars, 2: text grid, 3: temperatures, 4: resistances
 // in portrait the bars run horizontally, in landscape vertically with rotated text
switch (BA.switchObjectToInt(_settingspanel._chartmode,0,1,2,3,4)) {
case 0: {
// Bar length is the panel's shorter side less 5dip, measured across the width in portrait and up
// the height in landscape.
if (_panel.getWidth()<_panel.getHeight()) { 
_barlength = (int) (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// Each row gets an equal share of the height less a 30dip reserve; e.g. 600px at density 1 (1dip =
// 1px) with 20 cells gives 28.5px rows.
_elementheight = (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)_cellcount;
 }else {
_barlength = (int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
if (_startedbmstype==1) { 
// With _startedbmstype 1 the landscape rows share the full width, with no 30dip reserve.
_elementheight = _panel.getWidth()/(double)_cellcount;
 }else {
_elementheight = (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)_cellcount;
 };
 };
// _y2 is where the row starts: its top in portrait, its left edge in landscape.
_y2 = _bank*_elementheight;
// Padding is a tenth of the row height rounded up; a 28.5px row gets 3px above and below the bar.
_padding = anywheresoftware.b4a.keywords.Common.Ceil(_elementheight/(double)10);
// Picks the smaller of two scale factors: usable row height over text height, or three quarters of
// the bar length over text width. With a 300x600 panel at density 1, 20 cells, measured height 12
// and width 90: 22.5/12 = 1.875 against 295*0.75/90 = 2.46, so fontsize = 16*22.5/12 = 30.
if ((_elementheight-2*_padding)/_textheight>_barlength*0.75/_n2width) { 
_fontsize = _barlength*16/_n2width*0.75;
 }else {
_fontsize = 16*(_elementheight-2*_padding)/_textheight;
 };
// Baseline offset that centres the scaled text in the row; with text height 12, fontsize 30 and a
// 28.5px row it is (22.5+28.5)/2 = 25.5px below the row start.
_textoffset = (_textheight*_fontsize/(double)16+_elementheight)/(double)2;
// Right edge of the cell-number column at the chosen size, since numbers are drawn right-aligned
// and so line up whatever their digit count.
_n1width2 = _n1width/(double)16*_fontsize;
if (_panel.getWidth()<_panel.getHeight()) { 
// The dark background spans the whole bar length and is drawn first, so the bar and marks painted
// after it stay on top.
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_y2+_padding),(int) (_barlength-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (32)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 // a value of 0 marks a cell without a valid reading
if ((_value).equals(BA.NumberToString(0))) { 
// Displayed numbers start at _settingspanel._firstcellnum; with a first number of 1 the cell at
// _bank 0 is labelled 1.
_canv1.DrawText(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_n1width2),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_canv1.DrawText(ba,"Bad!",(float) (_n2width/(double)16*_fontsize+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 }else {
// The bar ends at 80% of the bar length times the reading's place in the window, plus a 10%
// offset; a 295px bar, window 3300..3700 and value 3500 end at 0.8*295*0.5 + 29.5 = 147.5,
// truncated to 147.
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_y2+_padding),(int) (_barlength*0.8*(Double.parseDouble(_value)-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1),(int) (_y2+_elementheight-_padding));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// UMin and UMax of _celldata are drawn as thin yellow vertical marks on the same scale as the bar.
_x = _barlength*0.8*(_celldata.UMin-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1;
_canv1.DrawLine((float) (_x),(float) (_y2+_padding),(float) (_x),(float) (_y2+_elementheight-_padding),anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_x = _barlength*0.8*(_celldata.UMax-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1;
_canv1.DrawLine((float) (_x),(float) (_y2+_padding),(float) (_x),(float) (_y2+_elementheight-_padding),anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_canv1.DrawText(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_n1width2),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
// The reading is divided by 1000 and printed with exactly _vcaccuracy decimals and no grouping;
// '3712' gives 3.712V with an accuracy of 3 and 3.71V with 2.
_canv1.DrawText(ba,(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_value)/(double)1000,(int) (1),_vcaccuracy,_vcaccuracy,anywheresoftware.b4a.keywords.Common.False))+"V",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_n2width/(double)16*_fontsize),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 };
// The average line spans the full row, padding included, so it crosses the gap between bars.
if (_settingspanel._averageline) { 
_x = _barlength*0.8*(_acv-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1;
_canv1.DrawLine((float) (_x),(float) (_y2),(float) (_x),(float) (_y2+_elementheight),anywheresoftware.b4a.keywords.Common.Colors.Cyan,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 };
 }else {
// In landscape the rectangle axes swap: the row's x range is _y2 plus padding and the bar runs up
// from the bottom edge by _barlength.
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-_barlength+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (32)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
if ((_value).equals(BA.NumberToString(0))) { 
// Text is rotated 270 degrees; its y coordinate takes the part x plays in portrait, counted upward
// from 1dip above the bottom edge.
_canv1.DrawTextRotated(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n1width2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
_canv1.DrawTextRotated(ba,"Bad!",(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n2width/(double)16*_fontsize),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
 }else {
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-(_barlength*0.8*(Double.parseDouble(_value)-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1)));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// In landscape the UMin..UMax span is a translucent white band instead of two marks.
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-(_barlength*0.8*(_celldata.UMin-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1)),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-(_barlength*0.8*(_celldata.UMax-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1)));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (64),(int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawTextRotated(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n1width2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
_canv1.DrawTextRotated(ba,(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_value)/(double)1000,(int) (1),_vcaccuracy,_vcaccuracy,anywheresoftware.b4a.keywords.Common.False))+"V",(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n2width/(double)16*_fontsize),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
 };
if (_settingspanel._averageline) { 
// Uses the bar mapping measured up from the bottom edge, giving a horizontal cyan line across the
// row.
_y = _panel.getHeight()-_barlength*0.8*(_acv-_chartmin)/(_chartmax-_chartmin)-_barlength*0.1;
_canv1.DrawLine((float) (_y2),(float) (_y),(float) (_y2+_elementheight),(float) (_y),anywheresoftware.b4a.keywords.Common.Colors.Cyan,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 };
 };
 break; }
// Framed bars: the row's slot is cleared in black, an outline is drawn in _vcolor, then the bar is
// filled up to the reading; labels are gray.
case 1: {
if (_panel.getWidth()<_panel.getHeight()) { 
_barlength = (int) (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_elementheight = (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)_cellcount;
 }else {
_barlength = (int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_elementheight = (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)_cellcount;
 };
_y2 = _bank*_elementheight;
// The test uses the row height less 2dip, while the height-based size below uses the whole row
// height.
if ((_elementheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)))/_textheight>_barlength*0.75/_n2width) { 
_fontsize = _barlength*16/_n2width*0.75;
 }else {
_fontsize = 16*(_elementheight-0*2)/_textheight;
 };
_textoffset = (_textheight*_fontsize/(double)16+_elementheight)/(double)2;
_n1width2 = _n1width/(double)16*_fontsize;
if (_panel.getWidth()<_panel.getHeight()) { 
// The black clear covers the slot computed from _ccountold, the cell count stored in main, from
// the left edge out to the bar length; a 600px panel at density 1 with 20 stored cells clears slot
// 3 from 85 to 114.
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) ((double)((_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))*_bank)/_ccountold),_barlength,(int) ((double)((_bank+1)*(_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))))/_ccountold));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// Outline is drawn unfilled in the bar color, inset 1dip from the row edges.
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_y2),(int) (_barlength-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.False,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_y2),(int) (_barlength*0.8*(Double.parseDouble(_value)-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1),(int) (_y2+_elementheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// Mode 1 text is gray and drawn over the filled bar.
_canv1.DrawText(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (_n1width2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_canv1.DrawText(ba,(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_value)/(double)1000,(int) (1),_vcaccuracy,_vcaccuracy,anywheresoftware.b4a.keywords.Common.False))+"V",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_n2width/(double)16*_fontsize),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
if (_settingspanel._averageline) { 
_x = _barlength*0.8*(_acv-_chartmin)/(_chartmax-_chartmin)+_barlength*0.1;
_canv1.DrawLine((float) (_x),(float) (_y2),(float) (_x),(float) (_y2+_elementheight),anywheresoftware.b4a.keywords.Common.Colors.Cyan,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 };
 }else {
// The landscape clear runs from the top of the bar area to the panel's bottom edge within the
// slot's x range.
_temprect.Initialize((int) ((double)((_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))*_bank)/_ccountold),(int) (_panel.getHeight()-_barlength),(int) ((double)((_bank+1)*(_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))))/_ccountold),_panel.getHeight());
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_y2),(int) (_panel.getHeight()-_barlength+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_panel.getHeight());
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.False,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// The filled bar rises from the bottom edge to the mapped reading inside the outline.
_temprect.Initialize((int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_y2),(int) (_panel.getHeight()-_barlength*0.8*(Double.parseDouble(_value)-_chartmin)/(_chartmax-_chartmin)-_barlength*0.1),(int) (_y2+_elementheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_panel.getHeight());
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawTextRotated(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n1width2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
_canv1.DrawTextRotated(ba,(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_value)/(double)1000,(int) (1),_vcaccuracy,_vcaccuracy,anywheresoftware.b4a.keywords.Common.False))+"V",(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n2width/(double)16*_fontsize),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
if (_settingspanel._averageline) { 
_y = _panel.getHeight()-_barlength*0.8*(_acv-_chartmin)/(_chartmax-_chartmin)-_barlength*0.1;
_canv1.DrawLine((float) (_y2),(float) (_y),(float) (_y2+_elementheight),(float) (_y),anywheresoftware.b4a.keywords.Common.Colors.Cyan,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 };
 };
 break; }
case 2: {
 // number of text columns chosen to fit the panel's aspect ratio
_columns = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.Sqrt(_cellcount*_textheight/_panel.getHeight()/(_n2width/_panel.getWidth()))));
// Each column loses 5dip of width as a gap.
_elementwidth = (int) (_panel.getWidth()/(double)_columns-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
if (_panel.getWidth()<_panel.getHeight()) { 
// Rows per column is the cell count over the columns, rounded up; 24 cells in 3 columns give 8
// rows.
_elementheight = (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/anywheresoftware.b4a.keywords.Common.Ceil(_cellcount/(double)_columns);
 }else {
_elementheight = (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))/anywheresoftware.b4a.keywords.Common.Ceil(_cellcount/(double)_columns);
 };
// If the height allows a larger font than the width, the width sets the font and the row height
// shrinks to the text height plus 5dip, packing rows toward the top.
if (_elementheight/_textheight>_elementwidth/_n2width) { 
_fontsize = _elementwidth*16/_n2width-1;
if (_elementheight>_elementwidth*_textheight/_n2width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))) { 
_elementheight = _elementwidth*_textheight/_n2width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
 };
 }else {
_fontsize = 16*_elementheight/_textheight-1;
 };
// Cells fill each column top to bottom; with 8 rows and 3 columns on an 800px width, _bank 10 has
// its baseline at row 10 % 8 + 1 = 3 and sits in column floor(10/8) = 1 at x = 266.7.
_y = (_bank%anywheresoftware.b4a.keywords.Common.Ceil(_cellcount/(double)_columns)+1)*_elementheight;
_x = anywheresoftware.b4a.keywords.Common.Floor(_bank/anywheresoftware.b4a.keywords.Common.Ceil(_cellcount/(double)_columns))*_panel.getWidth()/_columns;
// This mode draws no bar; both the number and the reading use _vcolor.
_canv1.DrawText(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (_n1width/(double)16*_fontsize+(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_x)),(float) (_y),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),_vcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_canv1.DrawText(ba,(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_value)/(double)1000,(int) (1),_vcaccuracy,_vcaccuracy,anywheresoftware.b4a.keywords.Common.False))+"V",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_x+_n2width/(double)16*_fontsize),(float) (_y),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),_vcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 break; }
// Temperature bars, drawn only when _startedbmstype is 1; the scale comes from main's _tmin and
// _tmax and TMin..TMax shows as a translucent red band.
case 3: {
if (_startedbmstype==1) { 
if (_panel.getWidth()<_panel.getHeight()) { 
_barlength = (int) (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_elementheight = (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)_cellcount;
 }else {
_barlength = (int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
if (_startedbmstype==1) { 
_elementheight = _panel.getWidth()/(double)_cellcount;
 }else {
_elementheight = (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)_cellcount;
 };
 };
_y2 = _bank*_elementheight;
_padding = anywheresoftware.b4a.keywords.Common.Ceil(_elementheight/(double)10);
// Unlike modes 0 and 1, the text width may use the full bar length, with no 0.75 factor.
if ((_elementheight-2*_padding)/_textheight>_barlength/_n2width) { 
_fontsize = _barlength*16/_n2width;
 }else {
_fontsize = 16*(_elementheight-2*_padding)/_textheight;
 };
_textoffset = (_textheight*_fontsize/(double)16+_elementheight)/(double)2;
_n1width2 = _n1width/(double)16*_fontsize;
if (_panel.getWidth()<_panel.getHeight()) { 
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_y2+_padding),(int) (_barlength-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (32)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_y2+_padding),(int) (_barlength*0.8*(Double.parseDouble(_value)-_tmin)/(_tmax-_tmin)+_barlength*0.1),(int) (_y2+_elementheight-_padding));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize((int) (_barlength*0.8*(_celldata.TMin-_tmin)/(_tmax-_tmin)+_barlength*0.1),(int) (_y2+_padding),(int) (_barlength*0.8*(_celldata.TMax-_tmin)/(_tmax-_tmin)+_barlength*0.1),(int) (_y2+_elementheight-_padding));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (64),(int) (255),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawText(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_n1width2),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
// Only positive readings get a '+'; '25' becomes +25°C, while '0' and '-3' are shown as given.
_signedvalue = Double.parseDouble(_value)>0 ? "+"+_value : _value;
_canv1.DrawText(ba,_signedvalue+"\u00b0C",(float) (_n2width/(double)16*_fontsize+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 }else {
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-_barlength+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (32)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-(_barlength*0.8*(Double.parseDouble(_value)-_tmin)/(_tmax-_tmin)+_barlength*0.1)));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-(_barlength*0.8*(_celldata.TMin-_tmin)/(_tmax-_tmin)+_barlength*0.1)),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-(_barlength*0.8*(_celldata.TMax-_tmin)/(_tmax-_tmin)+_barlength*0.1)));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (64),(int) (255),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawTextRotated(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n1width2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
_signedvalue = Double.parseDouble(_value)>0 ? "+"+_value : _value;
_canv1.DrawTextRotated(ba,_signedvalue+"\u00b0C",(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n2width/(double)16*_fontsize),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
 };
 }else {
// For any other _startedbmstype the mode is reset to 0 and nothing is drawn for this cell; the
// next call draws mode 0.
_settingspanel._chartmode = (int) (0);
 };
 break; }
case 4: {
if (_startedbmstype==1) { 
// A wider reference string sizes the resistance text in place of _n2width.
_n3width = _canv1.MeasureStringWidth("199  99.9mOhm",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16));
if (_panel.getWidth()<_panel.getHeight()) { 
_barlength = (int) (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_elementheight = (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)_cellcount;
 }else {
_barlength = (int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
if (_startedbmstype==1) { 
_elementheight = _panel.getWidth()/(double)_cellcount;
 }else {
_elementheight = (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)_cellcount;
 };
 };
_y2 = _bank*_elementheight;
_padding = anywheresoftware.b4a.keywords.Common.Ceil(_elementheight/(double)10);
if ((_elementheight-2*_padding)/_textheight>_barlength/_n3width) { 
_fontsize = _barlength*16/_n3width;
 }else {
_fontsize = 16*(_elementheight-2*_padding)/_textheight;
 };
_textoffset = (_textheight*_fontsize/(double)16+_elementheight)/(double)2;
_n1width2 = _n1width/(double)16*_fontsize;
if (_panel.getWidth()<_panel.getHeight()) { 
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_y2+_padding),(int) (_barlength-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (32)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_y2+_padding),(int) (_barlength*0.8*(Double.parseDouble(_value)-_rmin)/(_rmax-_rmin)+_barlength*0.1),(int) (_y2+_elementheight-_padding));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize((int) (_barlength*0.8*(_celldata.RMin-_rmin)/(_rmax-_rmin)+_barlength*0.1),(int) (_y2+_padding),(int) (_barlength*0.8*(_celldata.RMax-_rmin)/(_rmax-_rmin)+_barlength*0.1),(int) (_y2+_elementheight-_padding));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (64),(int) (255),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawText(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_n1width2),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Yellow,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
// The reading is divided by 10 and shown with one decimal; '123' becomes 12.3mOhm.
_canv1.DrawText(ba,(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_value)/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False))+"mOhm",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_n3width/(double)16*_fontsize),(float) (_bank*_elementheight+_textoffset),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Yellow,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 }else {
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-_barlength+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (32)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-(_barlength*0.8*(Double.parseDouble(_value)-_rmin)/(_rmax-_rmin)+_barlength*0.1)));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),_vcolor,anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_temprect.Initialize((int) (_y2+_padding),(int) (_panel.getHeight()-(_barlength*0.8*(_celldata.RMin-_rmin)/(_rmax-_rmin)+_barlength*0.1)),(int) (_y2+_elementheight-_padding),(int) (_panel.getHeight()-(_barlength*0.8*(_celldata.RMax-_rmin)/(_rmax-_rmin)+_barlength*0.1)));
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (64),(int) (255),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_canv1.DrawTextRotated(ba,BA.NumberToString(_settingspanel._firstcellnum+_bank),(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n1width2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Yellow,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
_canv1.DrawTextRotated(ba,(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_value)/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False))+"mOhm",(float) (_bank*_elementheight+_textoffset),(float) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-_n3width/(double)16*_fontsize),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (_fontsize),anywheresoftware.b4a.keywords.Common.Colors.Yellow,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (270));
 };
 }else {
// Same fallback to mode 0 as for temperatures.
_settingspanel._chartmode = (int) (0);
 };
 break; }
}
;
 } 
       catch (Exception e324) {
			// The exception is stored on ba and logged with the count and index; e.g. a
			// non-numeric _value makes Double.parseDouble throw after the background was already
			// drawn.
			ba.setLastException(e324);
anywheresoftware.b4a.keywords.Common.LogImpl("45374239","OzWizard: Error in DrawChartElement. Cell: "+BA.NumberToString(_cellcount)+" of "+BA.NumberToString(_bank),0);
 };
return "";
}
/**
 * Wraps the view stored under _name; unlike the lb* helpers it checks nothing, so the name must
 * have been added through _addlabel or put into _viewsmap.
 */
public anywheresoftware.b4a.objects.LabelWrapper  _getlabel(String _name) throws Exception{
return (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_viewsmap.Get((Object)(_name))));
}
/**
 * Builds the display at the given pixel size, with the orientation taken from _width against
 * _height. _hbmp and _vbmp are the caller's landscape and portrait chart bitmaps, and _sp must be
 * a settingsclass instance or the cast throws ClassCastException.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,double _width,double _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _hbmp,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _vbmp,Object _sp) throws Exception{
int _top = 0;
int _i = 0;
// Must come first: it creates ba and re-runs class_globals, replacing every wrapper with a new one
// that the following lines initialize.
innerInitialize(_ba);
_prevtouch.Initialize();
_bmsmax = _main._bmsmax;
// Shares main's array in place of the empty one from class_globals.
_bats = _main._bats;
_settingspanel = (ru.jalneza.ozwizard.settingsclass)(_sp);
// Initialized before any _addlabel call, since that writes to it.
_viewsmap.Initialize();
// The panel is also put into _viewsmap so it can be fetched by name like the labels.
_panel1.Initialize(ba,"Panel1");
_panel1.setWidth((int) (_width));
_panel1.setHeight((int) (_height));
_viewsmap.Put((Object)("Panel1"),(Object)(_panel1.getObject()));
// Event name BtnRR links clicks to _btnrr_click.
_btnresetrange.Initialize(ba,"BtnRR");
_btnresetrange.setText(BA.ObjectToCharSequence("Reset range"));
_btnresetrange.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_viewsmap.Put((Object)("BtnResetRange"),(Object)(_btnresetrange.getObject()));
_elithstatpnl.Initialize(ba,"ElithStatPnl");
// Visibility is fixed here from _bmstyp; a later change to that setting takes effect only after
// _initialize runs again.
if (_settingspanel._bmstyp==1) { 
_elithstatpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);}
else {
_elithstatpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);};
_subpanel1.Initialize(ba,"SubPanel1");
// Event name SubPanel1c links touches to _subpanel1c_touch.
_subpanel1c.Initialize(ba,"SubPanel1c");
_cellpanel.Initialize(ba,"CellPanel");
// The popup background has alpha 224 of 255 and starts hidden.
_cellpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (224),(int) (32),(int) (32),(int) (32)));
_cellpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_cellparamlabel.Initialize(ba,"CellParamLabel");
 // portrait: chart on the left half, parameters in a column on the right half
if (_width<_height) { 
// SubPanel1 takes the right half and SubPanel1c the left half, both full height.
_panel1.AddView((android.view.View)(_subpanel1.getObject()),(int) (_width/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_width/(double)2),(int) (_height));
_panel1.AddView((android.view.View)(_subpanel1c.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_width/(double)2),(int) (_height));
_subpanel1.AddView((android.view.View)(_btnresetrange.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// The label stack starts below the 60dip button; with _bmsmax 4 at density 1 the tops are LbTotalV
// 60, LbCurrent 90, LbPower 100, LbETemp0..3 120-180, LbHSTemp0..2 200-240, LbState0..3 260-320,
// LbPercent 350, LbSpeed 380, LbCap 410, LbCapTime 430.
_top = 0+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
_addlabel("LbTotalV",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_addlabel("LbCurrent",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// LbPower is created hidden in portrait, and LbFCTime is also hidden and placed at fixed
// coordinates outside the stack.
_addlabel("LbPower",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_subpanel1,anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),anywheresoftware.b4a.keywords.Common.False);
_addlabel("LbFCTime",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.False);
{
final int step46 = 1;
// Inclusive limit: 0.._bmsmax-1 gives one label per _bats entry.
final int limit46 = (int) (_bmsmax-1);
_i = 0 ;
for (;_i <= limit46 ;_i = _i + step46 ) {
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_addlabel("LbETemp"+BA.NumberToString(_i),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
 }
};
{
final int step50 = 1;
// Three LbHSTemp labels (0..2) whatever _bmsmax is.
final int limit50 = (int) (2);
_i = 0 ;
for (;_i <= limit50 ;_i = _i + step50 ) {
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_addlabel("LbHSTemp"+BA.NumberToString(_i),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
 }
};
{
final int step55 = 1;
final int limit55 = (int) (_bmsmax-1);
_i = 0 ;
for (;_i <= limit55 ;_i = _i + step55 ) {
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_addlabel("LbState"+BA.NumberToString(_i),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
// LbState labels are red; _getlabel finds each one because _addlabel registered it just before.
_getlabel("LbState"+BA.NumberToString(_i)).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }
};
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_addlabel("LbPercent",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_addlabel("LbSpeed",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_addlabel("LbCap",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_addlabel("LbCapTime",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
// The popup is half the chart sub-panel's width as set by its AddView, and 100dip high.
_panel1.AddView((android.view.View)(_cellpanel.getObject()),(int) (0),(int) (0),(int) (_subpanel1c.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
// The label is sized from _cellpanel after that panel was added, so it fills the popup.
_cellpanel.AddView((android.view.View)(_cellparamlabel.getObject()),(int) (0),(int) (0),_cellpanel.getWidth(),_cellpanel.getHeight());
 }else {
 // landscape: parameters in a row on top, chart below
_panel1.AddView((android.view.View)(_subpanel1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_width),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_panel1.AddView((android.view.View)(_subpanel1c.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (_width),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
_subpanel1.AddView((android.view.View)(_btnresetrange.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// Landscape labels sit at fixed dip x positions in the strip, each followed by an explicit text
// size.
_addlabel("LbTotalV",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbTotalV").setTextSize((float) (25));
_addlabel("LbCurrent",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbCurrent").setTextSize((float) (25));
_addlabel("LbPower",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),_subpanel1,anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL),anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbPower").setTextSize((float) (35));
_addlabel("LbFCTime",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbFCTime").setTextSize((float) (15));
_addlabel("LbPercent",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (330)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbPercent").setTextSize((float) (25));
_addlabel("LbSpeed",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (330)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbSpeed").setTextSize((float) (20));
// LbCap and LbCapTime exist but are hidden in landscape; updates through the lb* helpers still
// reach them.
_addlabel("LbCap",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.False);
_addlabel("LbCapTime",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.False);
// Only LbETemp0..2 are created here, whatever _bmsmax is; an update to a higher index through the
// lb* helpers does nothing because that name is not in _viewsmap.
_addlabel("LbETemp0",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (420)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbETemp1",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (420)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbETemp2",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (420)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbHSTemp0",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (520)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbHSTemp1",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (520)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbHSTemp2",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (520)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
// Hidden LbState labels restart from 20dip, stacked in the strip's coordinates.
_top = (int) (0);
{
final int step84 = 1;
final int limit84 = (int) (_bmsmax-1);
_i = 0 ;
for (;_i <= limit84 ;_i = _i + step84 ) {
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_addlabel("LbState"+BA.NumberToString(_i),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_subpanel1,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.False);
 }
};
// The status panel fills the strip from 420dip to the right edge; its labels below form a grid
// with rows at 0, 20 and 40dip.
_subpanel1.AddView((android.view.View)(_elithstatpnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (420)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (420))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_addlabel("LbMin",0,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbMin").setText(BA.ObjectToCharSequence("Min:"));
_addlabel("LbMax",0,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.NO_GRAVITY,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbMax").setText(BA.ObjectToCharSequence("Max:"));
// Values sit in right-aligned single-line labels next to the Min:/Max: captions.
_addlabel("LbCVMin",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbCVMin").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbCVMax",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbCVMax").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbVMin",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbVMin").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbVMax",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbVMax").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbCTMin",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbCTMin").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbCTMax",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbCTMax").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbTMin",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbTMin").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbTMax",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbTMax").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbVDelta",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbVDelta").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_addlabel("LbTAvg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_elithstatpnl,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.True);
_getlabel("LbTAvg").setSingleLine(anywheresoftware.b4a.keywords.Common.True);
// In landscape the popup is a child of SubPanel1c and one third of its width.
_subpanel1c.AddView((android.view.View)(_cellpanel.getObject()),(int) (0),(int) (0),(int) (_subpanel1c.getWidth()/(double)3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_cellpanel.AddView((android.view.View)(_cellparamlabel.getObject()),(int) (0),(int) (0),_cellpanel.getWidth(),_cellpanel.getHeight());
 };
// Stored in main while LbCurrent still has its default color; LbPower turns white only after this
// read.
_main._deftextcolor = _getlabel("LbCurrent").getTextColor();
// LbFCTime starts with main._fcstatetext.
_getlabel("LbFCTime").setText(BA.ObjectToCharSequence(_main._fcstatetext));
_getlabel("LbPower").setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// An empty event name means no image events are handled here.
_cimage.Initialize(ba,"");
 // the chart bitmaps are kept by the caller so they survive re-creation of this panel
if (_width>_height) { 
_panel1.AddView((android.view.View)(_cimage.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (_width),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
// A bitmap that is already initialized is reused with its old size and content; a new one is sized
// to the image view's layout size.
if (_hbmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("45111940","OzWizard: New Horizontal CB",0);
_hbmp.InitializeMutable(_cimage.getWidth(),_cimage.getHeight());
 };
// The canvas and the image view share one bitmap, so what _drawchartelement paints is what the
// view shows.
_canv1.Initialize2((android.graphics.Bitmap)(_hbmp.getObject()));
_cimage.setBitmap((android.graphics.Bitmap)(_hbmp.getObject()));
 }else {
// The portrait chart image covers the left half, over SubPanel1c.
_panel1.AddView((android.view.View)(_cimage.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_width/(double)2),(int) (_height));
if (_vbmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("45111948","OzWizard: New Vertical CB",0);
_vbmp.InitializeMutable(_cimage.getWidth(),_cimage.getHeight());
 };
_canv1.Initialize2((android.graphics.Bitmap)(_vbmp.getObject()));
_cimage.setBitmap((android.graphics.Bitmap)(_vbmp.getObject()));
 };
return "";
}
/**
 * Sets a label's color by name; for a name not in _viewsmap the wrapper holds no object,
 * IsInitialized is false and nothing happens.
 */
public String  _lbsettextcolor(String _lbname,int _tcolor) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(_viewsmap.Get((Object)(_lbname))));
if (_lb.IsInitialized()) { 
_lb.setTextColor(_tcolor);};
return "";
}
/**
 * Same lookup rule as _lbsettextcolor; the size is cast to float.
 */
public String  _lbsettextsize(String _lbname,double _tsize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(_viewsmap.Get((Object)(_lbname))));
if (_lb.IsInitialized()) { 
_lb.setTextSize((float) (_tsize));};
return "";
}
/**
 * Sets a label's text by name and skips unknown names without error.
 */
public String  _lbupdateval(String _lbname,String _lbdata) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(_viewsmap.Get((Object)(_lbname))));
if (_lb.IsInitialized()) { 
_lb.setText(BA.ObjectToCharSequence(_lbdata));};
return "";
}
/**
 * _action uses Android's MotionEvent codes: 0 down, 1 up, 2 move. Down records time and position,
 * up decides whether it was a tap, and move drives the long-press popup.
 */
public String  _subpanel1c_touch(int _action,double _x,double _y) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _temprect = null;
ru.jalneza.ozwizard.main._cell _c = null;
int _startedbmstype = 0;
int _cellcount = 0;
int _m = 0;
double _celltoppos = 0;
int _cellsbefore = 0;
int _i = 0;
_temprect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_c = new ru.jalneza.ozwizard.main._cell();
_startedbmstype = _main._startedbmstype;
// The touch row mapping uses main._ccountold as the number of cells.
_cellcount = _main._ccountold;
switch (_action) {
case 0: {
_prevtouch.TimeStamp = anywheresoftware.b4a.keywords.DateTime.getNow();
_prevtouch.X = _x;
_prevtouch.Y = _y;
 break; }
case 1: {
 // a short tap switches to the next chart mode
if (anywheresoftware.b4a.keywords.DateTime.getNow()-_prevtouch.TimeStamp<500) { 
if (_startedbmstype==1) { 
// Type 1 cycles through all five modes, others through modes 0-2; from mode 2 with another type,
// (2+1) % 3 = 0.
_settingspanel._chartmode = (int) ((_settingspanel._chartmode+1)%5);
 }else {
_settingspanel._chartmode = (int) ((_settingspanel._chartmode+1)%3);
 };
// Marks main dirty, saves the new mode as the ChartMode setting, then paints the whole chart area
// with Colors.Transparent on the chart canvas.
_main._dirty = anywheresoftware.b4a.keywords.Common.True;
_statemanager._setsetting(ba,"ChartMode",BA.NumberToString(_settingspanel._chartmode));
_statemanager._savesettings(ba);
_temprect.Initialize((int) (0),(int) (0),_subpanel1c.getWidth(),_subpanel1c.getHeight());
_canv1.DrawRect((android.graphics.Rect)(_temprect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
 }
else {
_cellpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
case 2: {
 // a long press shows the parameters of the touched cell
if (anywheresoftware.b4a.keywords.DateTime.getNow()-_prevtouch.TimeStamp>1000) { 
if (_subpanel1c.getWidth()<_subpanel1c.getHeight()) { 
// Repositions only when the popup is hidden or the finger moved vertically since the last event.
if (_cellpanel.getVisible()==anywheresoftware.b4a.keywords.Common.False || _y!=_prevtouch.Y) { 
// The popup top is 100dip above the finger and never below 0; at density 1, y = 60 gives 0 and y =
// 300 gives 200.
if (_y-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))<0) { 
_celltoppos = 0;
 }else if(_y>_subpanel1c.getHeight()) { 
_celltoppos = _subpanel1c.getHeight();
 }else {
_celltoppos = _y-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
 };
// The popup goes on the half of the chart away from the finger.
if (_x<_subpanel1c.getWidth()/(double)2) { 
_cellpanel.setLeft((int) (_subpanel1c.getWidth()/(double)2));
 }else {
_cellpanel.setLeft((int) (0));
 };
_cellpanel.setTop((int) (_celltoppos));
_cellpanel.BringToFront();
// Uses the same 30dip reserve as the drawing: 20 cells on a 600px-high panel at density 1 with y =
// 300 give floor(20*300/570) = floor(10.5) = 10, then the result is clamped to 0..cellcount-1.
_m = (int) (anywheresoftware.b4a.keywords.Common.Floor(_cellcount*_y/(_subpanel1c.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))));
if (_m<0) { 
_m = (int) (0);};
if (_m>_cellcount-1) { 
_m = (int) (_cellcount-1);};
 // find the battery that holds the cell; a shared common cell is counted once
_cellsbefore = 0;
{
// Walks the enabled entries, subtracting each one's cells until _m falls inside one. With entry 0
// holding 12 cells and CommonCell > 0, entry 1 holding 12, and _m = 15: 15 > 11, so 11 cells count
// before entry 1, and 15-11 = 4 picks cell 4 of entry 1.
final int step22 = 1;
final int limit22 = (int) (_bmsmax-1);
_i = (int) (0);
for (;_i <= limit22 ;_i = _i + step22 ) {
if (_bats[_i].Enabled) { 
if (_m-_cellsbefore<=_bats[_i].CellCount-1) { 
_c = (ru.jalneza.ozwizard.main._cell)(_bats[_i].Cells.Get(_m-_cellsbefore));
// Leaving here keeps _i on the matching entry, which the Enabled check below reads.
if (true) break;
 }else {
_cellsbefore = (int) (_bats[_i].CellCount+_cellsbefore);
if (_bats[_i].CommonCell>0) { 
_cellsbefore = (int) (_cellsbefore-1);};
// Keeps the last cell of a passed entry in _c until a later entry matches.
_c = (ru.jalneza.ozwizard.main._cell)(_bats[_i].Cells.Get(_bats[_i].CellCount-1));
 };
 };
 }
};
// The header shows the display number, offset by _firstcellnum, followed by a newline (Chr 10).
_cellparamlabel.setText(BA.ObjectToCharSequence("Cell "+BA.NumberToString(_m+_settingspanel._firstcellnum)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))));
if (_bats[_i].Enabled) { 
// Voltages are held in thousandths and shown in volts rounded to two decimals; 3712 gives 3.71.
_cellparamlabel.setText(BA.ObjectToCharSequence(_cellparamlabel.getText()+"V: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((_c.U/(double)1000),(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"V min: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((_c.UMin/(double)1000),(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"V max: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((_c.UMax/(double)1000),(int) (2)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))));
if (_startedbmstype==1) { 
// Type 1 also shows T as stored and R divided by 10, rounded to one decimal.
_cellparamlabel.setText(BA.ObjectToCharSequence(_cellparamlabel.getText()+"T: "+BA.NumberToString(_c.T)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"R: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((_c.R/(double)10),(int) (1)))));
 };
_cellpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
 }
else {
if (_cellpanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
if (_x!=_prevtouch.X) { 
 };
 };
 };
// The position is updated on every move, so the vertical-move test compares with the previous
// event, not with the touch-down point.
_prevtouch.X = _x;
_prevtouch.Y = _y;
 };
 break; }
}
;
return "";
}
}
