/*
 * Builds and runs a black panel that lists per-cell positions for a battery module: a header label
 * with cell count and cell size, then one row per cell showing index, X, Y and rotation inside a
 * scroll view. Tapping the header opens a base editor for count, length and width, and tapping an
 * index label opens a per-cell editor. Each editor accepts its input only when all three fields
 * are numbers. It then writes whole-number values into the shared elladacellspos fields or the
 * params list, stores the raw text through statemanager and saves. _initialize must run before any
 * other method, since it stores the params list and builds every view the click handlers touch;
 * _pause and _resume toggle visibility and can be called by name through callSub.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class btmepanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: it is filled once, from the first instance's
     * class, and then handed to each new BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Copy of the root panel's visibility, refreshed by _initialize, _pause and _resume;
     * _hidepanels does not update it.
     */
    public boolean _visible = false;
    public anywheresoftware.b4a.objects.PanelWrapper _btmepanel = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _btmescrollview = null;
    public anywheresoftware.b4a.objects.LabelWrapper _btmeccview = null;
    /**
     * Four parallel arrays of 120 labels each, where position i belongs to cell i; _initialize
     * indexes them by params position, so the params list must hold at most 120 cells.
     */
    public anywheresoftware.b4a.objects.LabelWrapper[] _btmeindexview = null;
    public anywheresoftware.b4a.objects.LabelWrapper[] _btmexview = null;
    public anywheresoftware.b4a.objects.LabelWrapper[] _btmeyview = null;
    public anywheresoftware.b4a.objects.LabelWrapper[] _btmeaview = null;
    public anywheresoftware.b4a.objects.PanelWrapper _btmelabeleditor = null;
    public anywheresoftware.b4a.objects.LabelWrapper _leindextext = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _lexedittext = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _leyedittext = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _leaedittext = null;
    /**
     * Index of the cell open in the label editor; _btmeindex_click sets it and _leupdate_click
     * reads it to pick the row labels and the params entry.
     */
    public int _btmelabeltag = 0;
    /**
     * Holds the very List passed to _initialize, so the Set in _leupdate_click changes the
     * caller's list as well.
     */
    public anywheresoftware.b4a.objects.collections.List _btmeparams = null;
    public anywheresoftware.b4a.objects.PanelWrapper _btmebaseeditor = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _beccedittext = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _becledittext = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _becwedittext = null;
    public ru.jalneza.ozwizard.main _main = null;
    public ru.jalneza.ozwizard.scanservice _scanservice = null;
    public ru.jalneza.ozwizard.starter _starter = null;
    public ru.jalneza.ozwizard.constants _constants = null;
    public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
    public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
    public ru.jalneza.ozwizard.library _library = null;
    public ru.jalneza.ozwizard.statemanager _statemanager = null;

/**
 * The BA is created only on the first call, and the sub table is loaded from the class only when
 * the static cache is still empty. _class_globals then runs, directly by reflection in shell mode
 * or through raiseEvent2 otherwise, and it must finish before any wrapper field is used.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.btmepanelclass");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.btmepanelclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Wraps the same root panel view, not a copy, so the caller can place it in a layout; it is only
 * meaningful after _initialize has initialized _btmepanel.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_cv = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cv, (android.view.View)(_btmepanel.getObject())));
if (true) return _cv;
return null;
}
/**
 * Closes the base editor without reading its fields. HideKeys is posted to main with
 * CallSubDelayed, so it runs later from main's message queue rather than inside this handler.
 */
public String  _becancel_click() throws Exception{
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
_btmebaseeditor.setVisible(__c.False);
return "";
}
public String  _beupdate_click() throws Exception{
// A field that is not a number leaves the editor open and changes nothing.
if (__c.IsNumber(_beccedittext.getText())==__c.False || __c.IsNumber(_becledittext.getText())==__c.False || __c.IsNumber(_becwedittext.getText())==__c.False) { 
if (true) return "";};
// Reached only after all three fields passed IsNumber.
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
_btmebaseeditor.setVisible(__c.False);
// The (int) cast drops any fraction.
_elladacellspos._cellcount = (int) (Double.parseDouble(_beccedittext.getText()));
_elladacellspos._celllngmm = (int) (Double.parseDouble(_becledittext.getText()));
_elladacellspos._cellwdtmm = (int) (Double.parseDouble(_becwedittext.getText()));
// The raw text is persisted, not the truncated int, so an entry of "3.7" is saved as "3.7" while
// _cellcount holds 3.
_statemanager._setsetting(ba,"BMCellCount",_beccedittext.getText());
_statemanager._setsetting(ba,"BMCellLng",_becledittext.getText());
_statemanager._setsetting(ba,"BMCellWdt",_becwedittext.getText());
_statemanager._savesettings(ba);
return "";
}
/**
 * Refills the three fields from the current elladacellspos values each time it is called, so text
 * typed earlier and then cancelled is discarded before the editor is shown.
 */
public String  _btmecc_click() throws Exception{
_beccedittext.setText(BA.ObjectToCharSequence(_elladacellspos._cellcount));
_becledittext.setText(BA.ObjectToCharSequence(_elladacellspos._celllngmm));
_becwedittext.setText(BA.ObjectToCharSequence(_elladacellspos._cellwdtmm));
_btmebaseeditor.setVisible(__c.True);
return "";
}
public String  _btmeindex_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lx = null;
ru.jalneza.ozwizard.elladacellspos._tcell _tempcell = null;
_lx = new anywheresoftware.b4a.objects.LabelWrapper();
_tempcell = new ru.jalneza.ozwizard.elladacellspos._tcell();
// the sender label's tag holds the cell index
_lx = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_lx, (android.widget.TextView)(__c.Sender(ba))));
// The tag is the row index that _initialize set, and it also indexes the params list, so the saved
// tag lets _leupdate_click update the matching labels and list entry.
_btmelabeltag = (int) (BA.ObjectToNumber(_lx.getTag()));
_tempcell = (ru.jalneza.ozwizard.elladacellspos._tcell)(_btmeparams.Get((int) (BA.ObjectToNumber(_lx.getTag()))));
_leindextext.setText(BA.ObjectToCharSequence(_lx.getTag()));
_btmelabeleditor.setVisible(__c.True);
// The fields are filled from the params entry rather than from the row labels, and focus goes to
// the X field.
_lexedittext.setText(BA.ObjectToCharSequence(_tempcell.xpos));
_lexedittext.RequestFocus();
_leyedittext.setText(BA.ObjectToCharSequence(_tempcell.ypos));
_leaedittext.setText(BA.ObjectToCharSequence(_tempcell.rotation));
return "";
}
/**
 * Replaces every field with a fresh, uninitialized wrapper. Each 120-slot array is filled with
 * empty label wrappers, and only the first params-size entries are initialized later in
 * _initialize.
 */
public String  _class_globals() throws Exception{
_visible = false;
_btmepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_btmescrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_btmeccview = new anywheresoftware.b4a.objects.LabelWrapper();
_btmeindexview = new anywheresoftware.b4a.objects.LabelWrapper[120];
{
int d0 = _btmeindexview.length;
for (int i0 = 0;i0 < d0;i0++) {
_btmeindexview[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_btmexview = new anywheresoftware.b4a.objects.LabelWrapper[120];
{
int d0 = _btmexview.length;
for (int i0 = 0;i0 < d0;i0++) {
_btmexview[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_btmeyview = new anywheresoftware.b4a.objects.LabelWrapper[120];
{
int d0 = _btmeyview.length;
for (int i0 = 0;i0 < d0;i0++) {
_btmeyview[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_btmeaview = new anywheresoftware.b4a.objects.LabelWrapper[120];
{
int d0 = _btmeaview.length;
for (int i0 = 0;i0 < d0;i0++) {
_btmeaview[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_btmelabeleditor = new anywheresoftware.b4a.objects.PanelWrapper();
_leindextext = new anywheresoftware.b4a.objects.LabelWrapper();
_lexedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
_leyedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
_leaedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
_btmelabeltag = 0;
_btmeparams = new anywheresoftware.b4a.objects.collections.List();
_btmebaseeditor = new anywheresoftware.b4a.objects.PanelWrapper();
_beccedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
_becledittext = new anywheresoftware.b4a.objects.EditTextWrapper();
_becwedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Returns true only when it hid a panel that was initialized and visible. It returns false when
 * the panel was never built or is already hidden, and it leaves the editors' own visibility
 * untouched.
 */
public boolean  _hidepanels() throws Exception{
if (_btmepanel.IsInitialized() && _btmepanel.getVisible()) { 
_btmepanel.setVisible(__c.False);
if (true) return __c.True;
 }else {
if (true) return __c.False;
 };
return false;
}
/**
 * Builds the whole view tree once: the root panel holding a scroll view of cell rows, plus two
 * hidden editor panels placed over it. _params must contain elladacellspos._tcell objects; _width
 * and _height size the scroll view in pixels.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _vname,double _width,double _height,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
ru.jalneza.ozwizard.elladacellspos._tcell _tempcell = null;
int _p = 0;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_tempcell = new ru.jalneza.ozwizard.elladacellspos._tcell();
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_btmeparams = _params;
_btmepanel.Initialize(ba,"BTMEPanel");
_btmepanel.setVisible(__c.False);
_visible = _btmepanel.getVisible();
_btmepanel.setColor(__c.Colors.Black);
// The 7900 dip height is only a first value; after the rows are laid out, the inner panel height
// is set to the summed row height.
_btmescrollview.Initialize(ba,__c.DipToCurrent((int) (7900)));
_btmepanel.AddView((android.view.View)(_btmescrollview.getObject()),(int) (0),(int) (0),(int) (_width),(int) (_height));
_btmeccview.Initialize(ba,"BTMECC");
// The header text is built from elladacellspos once, at this point.
_btmeccview.setText(BA.ObjectToCharSequence(("Cells count: "+BA.NumberToString(_elladacellspos._cellcount)+"; Cell width: "+BA.NumberToString(_elladacellspos._cellwdtmm)+"mm; Cell length: "+BA.NumberToString(_elladacellspos._celllngmm)+"mm")));
_btmescrollview.getPanel().AddView((android.view.View)(_btmeccview.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (20)));
// _p is the running y offset in pixels; rows start just below the 20 dip header.
_p = __c.DipToCurrent((int) (20));
// one row per cell: index, X, Y and rotation
{
final int step13 = 1;
// The limit is size minus 1, so an empty list runs the loop zero times and the inner panel height
// stays at the 20 dip header.
final int limit13 = (int) (_params.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_btmeindexview[_i].Initialize(ba,"BTMEIndex");
_btmeindexview[_i].setTag((Object)(_i));
_tempcell = (ru.jalneza.ozwizard.elladacellspos._tcell)(_params.Get(_i));
_btmeindexview[_i].setText(BA.ObjectToCharSequence(_i));
_btmescrollview.getPanel().AddView((android.view.View)(_btmeindexview[_i].getObject()),(int) (0),_p,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (20)));
// The index label's height is measured from its text plus 2 dip, and the X, Y and rotation labels
// in the same row reuse that height, so all four stay aligned.
_btmeindexview[_i].setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_btmeindexview[_i].getObject()),BA.ObjectToCharSequence(_btmeindexview[_i].getText()))+__c.DipToCurrent((int) (2))));
_btmexview[_i].Initialize(ba,"BTMEX");
_btmexview[_i].setTag((Object)(_i));
_btmexview[_i].setText(BA.ObjectToCharSequence(_tempcell.xpos));
// Column layout: the index label spans the full width from x 0, and X, Y and rotation sit on top
// of it at 10%, 25% and 40% of the width, each 15% wide.
_btmescrollview.getPanel().AddView((android.view.View)(_btmexview[_i].getObject()),__c.PerXToCurrent((float) (10),ba),_p,__c.PerXToCurrent((float) (15),ba),(int) (_btmeindexview[_i].getHeight()));
_btmeyview[_i].Initialize(ba,"BTMEY");
_btmeyview[_i].setTag((Object)(_i));
_btmeyview[_i].setText(BA.ObjectToCharSequence(_tempcell.ypos));
_btmescrollview.getPanel().AddView((android.view.View)(_btmeyview[_i].getObject()),__c.PerXToCurrent((float) (25),ba),_p,__c.PerXToCurrent((float) (15),ba),(int) (_btmeindexview[_i].getHeight()));
_btmeaview[_i].Initialize(ba,"BTMEA");
_btmeaview[_i].setTag((Object)(_i));
_btmeaview[_i].setText(BA.ObjectToCharSequence(_tempcell.rotation));
_btmescrollview.getPanel().AddView((android.view.View)(_btmeaview[_i].getObject()),__c.PerXToCurrent((float) (40),ba),_p,__c.PerXToCurrent((float) (15),ba),(int) (_btmeindexview[_i].getHeight()));
// Example: if 20 dip is 20 px and each row measures 22 px, three rows end with _p = 20 + 3 × 22 =
// 86, which becomes the inner panel height.
_p = (int) (_p+_btmeindexview[_i].getHeight());
 }
};
_btmescrollview.getPanel().setHeight(_p);
_btmelabeleditor.Initialize(ba,"BTMELabelEditor");
_btmelabeleditor.setVisible(__c.False);
_btmelabeleditor.setColor(__c.Colors.ARGB(255,(int) (64),(int) (0),(int) (0)));
// The label editor covers the root panel 10% down from the top at full width; its 350 dip height
// is replaced once its contents are laid out.
_btmepanel.AddView((android.view.View)(_btmelabeleditor.getObject()),(int) (0),__c.PerYToCurrent((float) (10),ba),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (350)));
// Calling Initialize again on _l makes a new label for each caption, so one wrapper variable
// serves every caption while the labels already added stay in their panel.
_l.Initialize(ba,"LEILabel");
_l.setText(BA.ObjectToCharSequence("Cell number: "));
_l.setGravity(__c.Gravity.RIGHT);
_btmelabeleditor.AddView((android.view.View)(_l.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_leindextext.Initialize(ba,"LEIndex");
_btmelabeleditor.AddView((android.view.View)(_leindextext.getObject()),__c.PerXToCurrent((float) (50),ba),(int) (0),__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (20)));
_leindextext.setGravity(__c.Gravity.LEFT);
// Each editor row is 50 dip: X at 50, Y at 100, rotation at 150 and the buttons at 200, so _p ends
// at 250 dip and becomes the editor's height.
_p = __c.DipToCurrent((int) (50));
_l.Initialize(ba,"LEXLabel");
_l.setText(BA.ObjectToCharSequence("Cell X position:"));
_btmelabeleditor.AddView((android.view.View)(_l.getObject()),(int) (0),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_lexedittext.Initialize(ba,"LEXEdit");
_lexedittext.setInputType(_lexedittext.INPUT_TYPE_NUMBERS);
_btmelabeleditor.AddView((android.view.View)(_lexedittext.getObject()),__c.PerXToCurrent((float) (50),ba),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_p = (int) (_p+__c.DipToCurrent((int) (50)));
_l.Initialize(ba,"LEYLabel");
_l.setText(BA.ObjectToCharSequence("Cell Y position:"));
_btmelabeleditor.AddView((android.view.View)(_l.getObject()),(int) (0),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_leyedittext.Initialize(ba,"LEYEdit");
_btmelabeleditor.AddView((android.view.View)(_leyedittext.getObject()),__c.PerXToCurrent((float) (50),ba),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_leyedittext.setInputType(_leyedittext.INPUT_TYPE_NUMBERS);
_p = (int) (_p+__c.DipToCurrent((int) (50)));
_l.Initialize(ba,"LEALabel");
_l.setText(BA.ObjectToCharSequence("Cell rotation in degree ccw:"));
_btmelabeleditor.AddView((android.view.View)(_l.getObject()),(int) (0),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_leaedittext.Initialize(ba,"LEAEdit");
_leaedittext.setInputType(_leaedittext.INPUT_TYPE_NUMBERS);
_btmelabeleditor.AddView((android.view.View)(_leaedittext.getObject()),__c.PerXToCurrent((float) (50),ba),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_p = (int) (_p+__c.DipToCurrent((int) (50)));
// The event names LEUpdate and LECancel route taps to _leupdate_click and _lecancel_click, and _b
// is reinitialized for the second button in the same way _l is.
_b.Initialize(ba,"LEUpdate");
_b.setText(BA.ObjectToCharSequence("Update"));
_btmelabeleditor.AddView((android.view.View)(_b.getObject()),__c.PerXToCurrent((float) (10),ba),_p,__c.PerXToCurrent((float) (35),ba),__c.DipToCurrent((int) (50)));
_b.Initialize(ba,"LECancel");
_b.setText(BA.ObjectToCharSequence("Cancel"));
_btmelabeleditor.AddView((android.view.View)(_b.getObject()),__c.PerXToCurrent((float) (55),ba),_p,__c.PerXToCurrent((float) (35),ba),__c.DipToCurrent((int) (50)));
_p = (int) (_p+__c.DipToCurrent((int) (50)));
_btmelabeleditor.setHeight(_p);
_btmebaseeditor.Initialize(ba,"BTMEBaseEditor");
_btmebaseeditor.setVisible(__c.False);
_btmebaseeditor.setColor(__c.Colors.ARGB(255,(int) (64),(int) (0),(int) (0)));
_btmepanel.AddView((android.view.View)(_btmebaseeditor.getObject()),(int) (0),__c.PerYToCurrent((float) (10),ba),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (350)));
_l.Initialize(ba,"BELabel");
_l.setText(BA.ObjectToCharSequence("Battery parameters"));
_l.setGravity(__c.Gravity.CENTER_HORIZONTAL);
_btmebaseeditor.AddView((android.view.View)(_l.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
// The base editor follows the same 50 dip grid: title at 0, count at 50, length at 100, width at
// 150 and buttons at 200, giving a height of 250 dip.
_p = __c.DipToCurrent((int) (50));
_l.Initialize(ba,"BECCLabel");
_l.setText(BA.ObjectToCharSequence("Cells count:"));
_btmebaseeditor.AddView((android.view.View)(_l.getObject()),(int) (0),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_beccedittext.Initialize(ba,"BECCEdit");
_beccedittext.setInputType(_beccedittext.INPUT_TYPE_NUMBERS);
_btmebaseeditor.AddView((android.view.View)(_beccedittext.getObject()),__c.PerXToCurrent((float) (50),ba),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_p = (int) (_p+__c.DipToCurrent((int) (50)));
_l.Initialize(ba,"BECLLabel");
_l.setText(BA.ObjectToCharSequence("Cell length:"));
_btmebaseeditor.AddView((android.view.View)(_l.getObject()),(int) (0),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_becledittext.Initialize(ba,"BECLEdit");
_btmebaseeditor.AddView((android.view.View)(_becledittext.getObject()),__c.PerXToCurrent((float) (50),ba),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_becledittext.setInputType(_becledittext.INPUT_TYPE_NUMBERS);
_p = (int) (_p+__c.DipToCurrent((int) (50)));
_becwedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
_l.Initialize(ba,"BECWLabel");
_l.setText(BA.ObjectToCharSequence("Cell width:"));
_btmebaseeditor.AddView((android.view.View)(_l.getObject()),(int) (0),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_becwedittext.Initialize(ba,"BECWEdit");
_btmebaseeditor.AddView((android.view.View)(_becwedittext.getObject()),__c.PerXToCurrent((float) (50),ba),_p,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_becwedittext.setInputType(_becwedittext.INPUT_TYPE_NUMBERS);
_p = (int) (_p+__c.DipToCurrent((int) (50)));
_b.Initialize(ba,"BEUpdate");
_b.setText(BA.ObjectToCharSequence("Update"));
_btmebaseeditor.AddView((android.view.View)(_b.getObject()),__c.PerXToCurrent((float) (10),ba),_p,__c.PerXToCurrent((float) (35),ba),__c.DipToCurrent((int) (50)));
_b.Initialize(ba,"BECancel");
_b.setText(BA.ObjectToCharSequence("Cancel"));
_btmebaseeditor.AddView((android.view.View)(_b.getObject()),__c.PerXToCurrent((float) (55),ba),_p,__c.PerXToCurrent((float) (35),ba),__c.DipToCurrent((int) (50)));
_p = (int) (_p+__c.DipToCurrent((int) (50)));
_btmebaseeditor.setHeight(_p);
return "";
}
/**
 * Discards the edit: the row labels, the params list and the settings stay unchanged.
 */
public String  _lecancel_click() throws Exception{
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
_btmelabeleditor.setVisible(__c.False);
return "";
}
public String  _leupdate_click() throws Exception{
ru.jalneza.ozwizard.elladacellspos._tcell _tempcell = null;
_tempcell = new ru.jalneza.ozwizard.elladacellspos._tcell();
// A field that is not a number leaves the editor open and changes nothing.
if (__c.IsNumber(_lexedittext.getText())==__c.False || __c.IsNumber(_leyedittext.getText())==__c.False || __c.IsNumber(_leaedittext.getText())==__c.False) { 
if (true) return "";};
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
_btmelabeleditor.setVisible(__c.False);
// The index label is rewritten with the editor's index text, which was copied from the tag when
// the editor opened.
_btmeindexview[_btmelabeltag].setText(BA.ObjectToCharSequence(_leindextext.getText()));
_btmexview[_btmelabeltag].setText(BA.ObjectToCharSequence(_lexedittext.getText()));
_btmeyview[_btmelabeltag].setText(BA.ObjectToCharSequence(_leyedittext.getText()));
_btmeaview[_btmelabeltag].setText(BA.ObjectToCharSequence(_leaedittext.getText()));
// The stored entry is read, changed in place and then Set back at the same position.
_tempcell = (ru.jalneza.ozwizard.elladacellspos._tcell)(_btmeparams.Get(_btmelabeltag));
// The (int) cast cuts off any fraction, so "12.9" is held as 12 while the setting below keeps
// "12.9".
_tempcell.xpos = (int) (Double.parseDouble(_lexedittext.getText()));
_tempcell.ypos = (int) (Double.parseDouble(_leyedittext.getText()));
_tempcell.rotation = (int) (Double.parseDouble(_leaedittext.getText()));
_btmeparams.Set(_btmelabeltag,(Object)(_tempcell));
// Per-cell keys append the index, so cell 7's X position is saved under BMCellX7.
_statemanager._setsetting(ba,"BMCellX"+BA.NumberToString(_btmelabeltag),_lexedittext.getText());
_statemanager._setsetting(ba,"BMCellY"+BA.NumberToString(_btmelabeltag),_leyedittext.getText());
_statemanager._setsetting(ba,"BMCellA"+BA.NumberToString(_btmelabeltag),_leaedittext.getText());
_statemanager._savesettings(ba);
return "";
}
/**
 * Whenever the panel has been initialized, BTMRedraw is posted to main, even when the panel is
 * already hidden. It returns true only when it also had to hide a visible panel together with both
 * editors.
 */
public boolean  _pause() throws Exception{
if (_btmepanel.IsInitialized()) { 
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"BTMRedraw");
if (_btmepanel.getVisible()) { 
_btmelabeleditor.setVisible(__c.False);
_btmebaseeditor.setVisible(__c.False);
_btmepanel.setVisible(__c.False);
_visible = _btmepanel.getVisible();
if (true) return __c.True;
 };
 };
if (true) return __c.False;
return false;
}
/**
 * Shows the already built panel without rebuilding rows or reopening an editor that _pause closed.
 */
public String  _resume() throws Exception{
_btmepanel.setVisible(__c.True);
_visible = _btmepanel.getVisible();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored first so that Sender lookups inside the called sub can find it.
BA.senderHolder.set(sender);
// subs that can be called by name
if (BA.fastSubCompare(sub, "PAUSE"))
	return _pause();
if (BA.fastSubCompare(sub, "RESUME"))
	return _resume();
// Any other name returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
