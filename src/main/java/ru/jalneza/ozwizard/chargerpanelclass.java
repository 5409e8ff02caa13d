/*
 * Builds and drives a charger status panel: a table with one row per charger for five chargers, a
 * total-voltage and power line, two numeric entry fields, and start and stop buttons. User actions
 * become text commands that are queued on scanservice with FIFOAdd and then flushed by a delayed
 * FIFOSend. Incoming data flows back through callSub, which dispatches four update subs by name.
 * _initialize must run before any update, because it creates the views and fills chMap with the
 * row labels that _updatechargerstate looks up. totalU, set by _updatetotalu, gates and scales the
 * power figure computed during charger updates.
 */
package ru.jalneza.ozwizard;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class chargerpanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to methods. It is static, so it is loaded once by the first instance and
     * reused by every later instance's BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper _chargerpanel = null;
    public ButtonWrapper _btnstart = null;
    public ButtonWrapper _btnstop = null;
    public EditTextWrapper _etu = null;
    public EditTextWrapper _eti = null;
    public LabelWrapper _lbtu = null;
    public LabelWrapper _lbpower = null;
    /**
     * Holds five records from class_globals onward, then the caller's array after each charger
     * update. The row loop reads index i for every refreshed row, so the array passed in must
     * cover those indexes.
     */
    public flatpackclass._tcharger[] _charger = null;
    /**
     * Keys are the channel indexes 0 to 4 as boxed ints, and values are the underlying TextView of
     * each row label.
     */
    public Map _chmap = null;
    /**
     * -1 means no total voltage has been received yet, which keeps the power label untouched.
     */
    public double _totalu = 0.0;
    public double _pwr = 0.0;
    public main _main = null;
    public scanservice _scanservice = null;
    public starter _starter = null;
    public constants _constants = null;
    public elithionstruct _elithionstruct = null;
    public elladacellspos _elladacellspos = null;
    public library _library = null;
    public statemanager _statemanager = null;

    /**
     * Creates the BA only once per instance. It then runs class_globals, directly through
     * reflection in shell mode or otherwise by raising it as an event, so every field is reset.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.chargerpanelclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.chargerpanelclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Stores the sender so the dispatched sub can read it.
		BA.senderHolder.set(sender);
		// Numeric arguments arrive as Number and are narrowed to int for the channel and
		// setpoints, or to double for total voltage. A name that matches nothing returns
		// SubNotFound.
		if (BA.fastSubCompare(sub, "UPDATECHARGERSTATE"))
			return this._updatechargerstate(((Number) args[0]).intValue(),(flatpackclass._tcharger[]) args[1]);
		if (BA.fastSubCompare(sub, "UPDATEDSTI"))
			return this._updatedsti(((Number) args[0]).intValue());
		if (BA.fastSubCompare(sub, "UPDATEDSTU"))
			return this._updatedstu(((Number) args[0]).intValue());
		if (BA.fastSubCompare(sub, "UPDATETOTALU"))
			return this._updatetotalu(((Number) args[0]).doubleValue());
		return BA.SubDelegator.SubNotFound;
	}
 
    /**
     * Exposes the panel as a generic view for the host layout. It is only meaningful after
     * _initialize has created the panel.
     */
    public ConcreteViewWrapper _asview() throws Exception{
 
    return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) this._chargerpanel.getObject());
}public String  _class_globals() throws Exception{
 
this._chargerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
this._btnstart = new anywheresoftware.b4a.objects.ButtonWrapper();
this._btnstop = new anywheresoftware.b4a.objects.ButtonWrapper();
this._etu = new anywheresoftware.b4a.objects.EditTextWrapper();
this._eti = new anywheresoftware.b4a.objects.EditTextWrapper();
this._lbtu = new anywheresoftware.b4a.objects.LabelWrapper();
this._lbpower = new anywheresoftware.b4a.objects.LabelWrapper();
// Every record is created up front, so the array has no null entries before the first charger
// update.
this._charger = new flatpackclass._tcharger[(int) (5)];
{
int d0 = this._charger.length;
for (int i0 = 0;i0 < d0;i0++) {
this._charger[i0] = new flatpackclass._tcharger();
}
}
;
this._chmap = new anywheresoftware.b4a.objects.collections.Map();
this._totalu = (double) (-1);
this._pwr = (double) (-1);
return "";
}
public String  _dsti_enterpressed() throws Exception{
 
// If either field is not numeric, nothing is queued or sent.
if (anywheresoftware.b4a.keywords.Common.IsNumber(this._etu.getText()) && anywheresoftware.b4a.keywords.Common.IsNumber(this._eti.getText())) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(this.ba,scanservice.getObject(),"FIFOAdd",(Object)("FPSETUI "+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(this._etu.getText()),(int) (1),(int) (0))+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(this._eti.getText()),(int) (1),(int) (0))),(Object)(anywheresoftware.b4a.keywords.Common.False));
// Runs only after the current event returns, so the command just added is already in the queue
// when FIFOSend runs.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(this.ba,scanservice.getObject(),"FIFOSend");
 };
return "";
}
public String  _dstu_enterpressed() throws Exception{
 
if (anywheresoftware.b4a.keywords.Common.IsNumber(this._etu.getText()) && anywheresoftware.b4a.keywords.Common.IsNumber(this._eti.getText())) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(this.ba,scanservice.getObject(),"FIFOAdd",(Object)("FPSETUI "+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(this._etu.getText()),(int) (1),(int) (0))+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(this._eti.getText()),(int) (1),(int) (0))),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(this.ba,scanservice.getObject(),"FIFOSend");
 };
return "";
}
/**
 * Lays the panel out top to bottom, using _ch as the running y offset.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _fpmap,double _width,double _height) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
double _ch = 0;
int _i = 0;
// One wrapper is reused, and each Initialize call gives it a fresh label, so the rows already
// added stay on the panel.
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
this._chargerpanel.Initialize(this.ba,"ChargerPanel");
this._chargerpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (40),(int) (40),(int) (40)));
this._chargerpanel.setWidth((int) (_width));
this._chargerpanel.setHeight((int) (_height));
// Header row of the charger table
_lbl.Initialize(this.ba,"FPTable");
_lbl.setText(BA.ObjectToCharSequence("ID    Ti    To    Ui      Uo      I       "));
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
this._chargerpanel.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),this.ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// With 50 dip steps, the rows sit at 50 through 250, the totals line at 300, the entry fields at
// 350 and the buttons at 420.
_ch = 0;
this._chmap.Initialize();
// One row label per charger, kept in chMap by channel index
{
final int step17 = 1;
final int limit17 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
_ch = _ch+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_lbl.Initialize(this.ba,"FPTable");
// Tags run "ch0" to "ch4", and the tag doubles as placeholder text until the first update for that
// row.
_lbl.setTag((Object)("ch"+anywheresoftware.b4a.keywords.Common.NumberFormat(_i,(int) (1),(int) (0))));
_lbl.setText(BA.ObjectToCharSequence(_lbl.getTag()));
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
this._chargerpanel.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (_ch),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),this.ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The key is the same int type that _updatechargerstate looks up with, so the lookups match.
this._chmap.Put((Object)(_i),_lbl.getObject());
 }
};
_ch = _ch+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
this._lbtu.Initialize(this.ba,"TotalU");
this._lbtu.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
this._chargerpanel.AddView((android.view.View)(this._lbtu.getObject()),(int) (0),(int) (_ch),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),this.ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
this._lbpower.Initialize(this.ba,"LbPower");
this._lbpower.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
this._lbpower.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
// The power label fills the right half less 10 dip and is right-aligned against the voltage label.
this._chargerpanel.AddView((android.view.View)(this._lbpower.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),this.ba),(int) (_ch),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),this.ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_ch = _ch+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
this._etu.Initialize(this.ba,"DstU");
this._etu.setInputType(this._etu.INPUT_TYPE_NUMBERS);
this._etu.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
this._chargerpanel.AddView((android.view.View)(this._etu.getObject()),(int) (0),(int) (_ch),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),this.ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
this._eti.Initialize(this.ba,"DstI");
this._eti.setInputType(this._eti.INPUT_TYPE_NUMBERS);
this._eti.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
this._chargerpanel.AddView((android.view.View)(this._eti.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),this.ba),(int) (_ch),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),this.ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// A 70 dip step instead of 50 leaves a 20 dip gap above the buttons.
_ch = _ch+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
this._btnstart.Initialize(this.ba,"Start");
this._btnstart.setText(BA.ObjectToCharSequence("Start"));
this._chargerpanel.AddView((android.view.View)(this._btnstart.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),this.ba),(int) (_ch),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),this.ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
this._btnstop.Initialize(this.ba,"Stop");
this._btnstop.setText(BA.ObjectToCharSequence("Stop"));
this._chargerpanel.AddView((android.view.View)(this._btnstop.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),this.ba),(int) (_ch),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),this.ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
return "";
}
/**
 * The "Start" event name routes button clicks here, and the handler queues FPSTART and then
 * flushes the queue.
 */
public String  _start_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(this.ba,scanservice.getObject(),"FIFOAdd",(Object)("FPSTART"),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(this.ba,scanservice.getObject(),"FIFOSend");
return "";
}
/**
 * The "Stop" event name routes clicks here, and the handler queues FPSTOP and then flushes the
 * queue.
 */
public String  _stop_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(this.ba,scanservice.getObject(),"FIFOAdd",(Object)("FPSTOP"),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(this.ba,scanservice.getObject(),"FIFOSend");
return "";
}
/**
 * Rebuilds the text of one row, or of all five rows, from the charger records and then recomputes
 * total power.
 */
public String  _updatechargerstate(int _channel,flatpackclass._tcharger[] _ch) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _str = null;
int _start = 0;
int _stop = 0;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_str = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_str.Initialize();
// The caller's array becomes the shared state, so later power sums see these values.
this._charger = _ch;
// A negative channel refreshes all five rows
if (_channel>=0) { 
_start = _channel;
_stop = _channel;
 }else {
_start = (int) (0);
_stop = (int) (4);
 };
for (int _i = _start;_i <= _stop;_i++) {
// A channel without a label, such as 7, is skipped silently and its record is never read.
if (this._chmap.ContainsKey(_i)) { 
_lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) this._chmap.Get(_i));
// Re-initializing clears the builder for each row.
_str.Initialize();
// Fixed-width row: ID, Ti, To, Ui, Uo, I
_str.Insert((int) (0),"                                                        ");
// Each value is inserted at its column offset inside the space padding, pushing the padding right.
// For channel 3 with Ti 25, the text becomes "3", five spaces, then "25". The offsets match the
// header as long as each value is narrower than its column.
_str.Insert((int) (0),anywheresoftware.b4a.keywords.Common.NumberFormat(_i,(int) (1),(int) (0)));
_str.Insert((int) (6),anywheresoftware.b4a.keywords.Common.NumberFormat(this._charger[_i].Ti,(int) (1),(int) (0)));
_str.Insert((int) (12),anywheresoftware.b4a.keywords.Common.NumberFormat(this._charger[_i].To,(int) (1),(int) (0)));
_str.Insert((int) (18),anywheresoftware.b4a.keywords.Common.NumberFormat(this._charger[_i].Ui,(int) (1),(int) (2)));
_str.Insert((int) (26),anywheresoftware.b4a.keywords.Common.NumberFormat(this._charger[_i].Uo,(int) (1),(int) (2)));
_str.Insert((int) (34),anywheresoftware.b4a.keywords.Common.NumberFormat(this._charger[_i].I,(int) (1),(int) (1)));
_lbl.setText(BA.ObjectToCharSequence(_str.ToString()));
// Power is totalU times the current of all chargers. For example, 52 V × 20 A = 1040 W shows as
// "1.0kW", and 52 V × 15 A = 780 W shows as "780W".
if (this._totalu>0) { 
// The sum covers the whole array, not just the refreshed range, so every refreshed row produces
// the same total.
this._pwr = 0;
for (int _j = 0;_j < this._charger.length;_j++) {
this._pwr = this._pwr+this._totalu*this._charger[_j].I;
 }
if (this._pwr>=1000) { 
// NumberFormat2 gives exactly one decimal digit and no grouping.
this._lbpower.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(this._pwr/(double)1000,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)+"kW"));
 }else {
// NumberFormat2 here gives a whole number of watts with no grouping.
this._lbpower.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(this._pwr,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"W"));
 };
 };
 };
 }
return "";
}
public String  _updatedsti(int _dsti) throws Exception{
this._eti.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(_dsti,(int) (1),(int) (0))));
return "";
}
/**
 * Writes the setpoint received for the U field the same way, as a whole number.
 */
public String  _updatedstu(int _dstu) throws Exception{
this._etu.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(_dstu,(int) (1),(int) (0))));
return "";
}
/**
 * Stores the voltage for later power sums and shows it with up to two decimals, so 52.3 shows as
 * "52.3V". The power label is only refreshed on the next charger update.
 */
public String  _updatetotalu(double _u) throws Exception{
this._totalu = _u;
this._lbtu.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(_u,(int) (1),(int) (2))+"V"));
return "";
}
}
