/*
 * Builds an overlay menu with a header, ten item labels and a hidden numeric edit box, and turns
 * taps and entered numbers into key strings for the scan service. Each key string is posted with
 * FIFOAdd and then flushed with FIFOSend. Initialize must run first, because it calls
 * innerInitialize, which runs class_globals to create the views and the label array. Callers then
 * fill the menu with MenuClear, UpdateHeader and MenuItemAdd, and call Show. Hide, HideEditBox and
 * BackFromEdit return whether they changed anything. The shared field menuitemindex counts the
 * filled labels.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class elithionmenuclass  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; it is loaded from the class only on the first
     * initialization and reused afterwards.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		// Creates the BA only once per instance, so calling Initialize again keeps the existing
		// one.
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.elithionmenuclass");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		// In both branches class_globals runs: in shell mode it is invoked by reflection,
		// otherwise it is raised as an event.
		if (BA.isShellModeRuntimeCheck(ba)) 	{
			this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.elithionmenuclass.class).invoke(this, new Object[] {null});
		}
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _menupanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _menuheaderlbl = null;
/**
 * Fixed set of ten labels; only the first menuitemindex of them hold item text.
 */
public anywheresoftware.b4a.objects.LabelWrapper[] _menuitemlbl = null;
/**
 * Next free label slot, from 0 to 10; 10 means the menu is full.
 */
public int _menuitemindex = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _menueditbox = null;
public Object _srv = null;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
// Exposes the panel as a plain view so a caller can add the whole menu to a layout.
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_menupanel.getObject()))) ;
}
/**
 * Returns true only when the edit box was open. In that case Escape is sent and the box is hidden;
 * otherwise nothing is sent and false is returned.
 */
public boolean  _backfromedit() throws Exception{
if (_menueditbox.getVisible()) { 
// Queue Escape (Chr 27) and flush the queue to the scan service
__c.CallSubDelayed3(ba,_scanservice.getObject(),"FIFOAdd",(Object)(BA.ObjectToString(__c.Chr(((int)(27))))),(Object)(__c.True));
__c.CallSubDelayed(ba,_scanservice.getObject(),"FIFOSend");
// FIFOAdd is posted before FIFOSend, so the Escape is queued ahead of the flush.
return _hideeditbox();
 }else {
return __c.False;
 }
}
public String  _class_globals() throws Exception{
_menupanel = new anywheresoftware.b4a.objects.PanelWrapper();
_menuheaderlbl = new anywheresoftware.b4a.objects.LabelWrapper();
// Ten labels, matching the 0 to 9 loops in Initialize and MenuClear.
_menuitemlbl = new anywheresoftware.b4a.objects.LabelWrapper[(int) (10)];
{
int d0 = _menuitemlbl.length;
for (int i0 = 0;i0 < d0;i0++) {
_menuitemlbl[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_menuitemindex = 0;
_menueditbox = new anywheresoftware.b4a.objects.EditTextWrapper();
_srv = new Object();
return "";
}
public String  _elithionmenulabel_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
String _inx = "";
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// All item labels share the ElithionMenuLabel event prefix, so Sender identifies which one was
// tapped.
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(__c.Sender(ba))));
if (_lbl.getText().length()>0) { 
// The first character of the item text selects the key sent to the scan service
_inx = BA.ObjectToString((_lbl.getText().trim().charAt((int) (0)))).toUpperCase();
// Digits are sent alone, without a carriage return.
if (__c.IsNumber(_inx)) { 
__c.CallSubDelayed3(ba,_scanservice.getObject(),"FIFOAdd",(Object)(_inx),(Object)(__c.True));
 }else if((_inx).equals("Y") || (_inx).equals("N")) { 
// Y/N answers are followed by a carriage return (Chr 13)
__c.CallSubDelayed3(ba,_scanservice.getObject(),"FIFOAdd",(Object)((_inx+BA.ObjectToString(__c.Chr(((int)(13)))))),(Object)(__c.True));
 }else if((_inx).equals("<")) { 
// "<" sends Escape (Chr 27)
__c.CallSubDelayed3(ba,_scanservice.getObject(),"FIFOAdd",(Object)(BA.ObjectToString(__c.Chr(((int)(27))))),(Object)(__c.True));
 };
// FIFOSend is posted even when the first character matches none of the keys, in which case nothing
// new was queued.
__c.CallSubDelayed(ba,_scanservice.getObject(),"FIFOSend");
 };
return "";
}
public boolean  _hide() throws Exception{
boolean _res = false;
_res = __c.False;
// Returns true only if this call actually hid the panel.
if (_menupanel.getVisible()) { 
_menupanel.setVisible(__c.False);
_res = __c.True;
 };
return _res;
}
public boolean  _hideeditbox() throws Exception{
boolean _res = false;
_res = __c.False;
if (_menueditbox.getVisible()) { 
_menueditbox.setVisible(__c.False);
_res = __c.True;
 };
return _res;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _w,double _h) throws Exception{
innerInitialize(_ba);
int _t = 0;
double _eh = 0;
int _j = 0;
// _t is the running top offset; _eh is a 40 dip row height converted to pixels.
_t = __c.DipToCurrent((int) (0));
_eh = __c.DipToCurrent((int) (40));
_menupanel.Initialize(ba,"ElithionMenuPanel");
_menupanel.setColor(__c.Colors.ARGB((int) (192),(int) (32),(int) (0),(int) (0)));
_menuheaderlbl.Initialize(ba,"ElithionMenuHeader");
_menuheaderlbl.setTextSize((float) (18));
_menupanel.AddView((android.view.View)(_menuheaderlbl.getObject()),(int) (0),_t,(int) (_w),(int) (_eh));
// Item labels are stacked below the header, one row each
{
final int step9 = 1;
final int limit9 = (int) (9);
_j = (int) (0) ;
// Each label starts one row lower than the previous one, so label j has its top at (j+1)*_eh:
// label 0 at 40 dip and label 9 at 400 dip.
for (;_j <= limit9 ;_j = _j + step9 ) {
_t = (int) (_t+_eh);
_menuitemlbl[_j].Initialize(ba,"ElithionMenuLabel");
// The tag holds the label's index; it is not read in this class.
_menuitemlbl[_j].setTag((Object)(_j));
_menuitemlbl[_j].setTextSize((float) (18));
_menupanel.AddView((android.view.View)(_menuitemlbl[_j].getObject()),(int) (0),_t,(int) (_w),(int) (_eh));
 }
};
_menueditbox.Initialize(ba,"MenuEditBox");
_menueditbox.setVisible(__c.False);
// Numbers with decimal and signed flags
_menueditbox.setInputType(_menueditbox.INPUT_TYPE_DECIMAL_NUMBERS);
// Placed one row below the last label, at 440 dip with the 40 dip rows.
_menupanel.AddView((android.view.View)(_menueditbox.getObject()),(int) (0),(int) (_t+_eh),(int) (_w),(int) (_eh));
_menuitemindex = (int) (0);
return "";
}
public String  _menuclear() throws Exception{
int _j = 0;
{
final int step1 = 1;
final int limit1 = (int) (9);
_j = (int) (0) ;
for (;_j <= limit1 ;_j = _j + step1 ) {
_menuitemlbl[_j].setText(BA.ObjectToCharSequence(""));
 }
};
// Resetting the index makes MenuItemAdd refill the menu from label 0.
_menuitemindex = (int) (0);
_menuheaderlbl.setText(BA.ObjectToCharSequence(""));
return "";
}
public String  _menueditbox_enterpressed() throws Exception{
String _vstr = "";
String _outstr = "";
_vstr = _menueditbox.getText().trim();
if (__c.IsNumber(_vstr)) { 
// Worked example: "-12.5" becomes "-125" and then "125-"; "7" becomes "7" followed by Chr 13.
_outstr = _vstr.replace(".","");
// A leading minus sign is moved to the end
if (_outstr.charAt((int) (0))==BA.ObjectToChar("-")) { 
_outstr = _outstr.substring((int) (1))+"-";};
// Single characters are followed by a carriage return (Chr 13)
if (_outstr.length()==1) { 
_outstr = _outstr+BA.ObjectToString(__c.Chr(((int)(13))));};
__c.CallSubDelayed3(ba,_scanservice.getObject(),"FIFOAdd",(Object)(_outstr),(Object)(__c.True));
__c.CallSubDelayed(ba,_scanservice.getObject(),"FIFOSend");
// The box is hidden only after a valid number; text that is not a number leaves it open for
// correction.
_menueditbox.setVisible(__c.False);
 };
return "";
}
public String  _menueditbox_focuschanged(boolean _hasfocus) throws Exception{
// Losing focus hides the box without sending anything.
if (__c.Not(_hasfocus)) { 
_menueditbox.setVisible(__c.False);
 };
return "";
}
public String  _menuitemadd(String _itemtext) throws Exception{
// Labels 0 to 9 are filled here, so at most ten items are shown.
// The item text must not be empty, because its first character is read.
if (_menuitemindex<10) { 
// Only items starting with a recognised key are accepted
if ("<123456789YN".contains(BA.ObjectToString(_itemtext.toUpperCase().charAt((int) (0))))) { 
_menuitemlbl[_menuitemindex].setText(BA.ObjectToCharSequence(_itemtext));
_menuitemindex = (int) (_menuitemindex+1);
 };
 };
return "";
}
public String  _show() throws Exception{
_menupanel.setVisible(__c.True);
return "";
}
public String  _showeditbox(String _numfromrposition) throws Exception{
// The given value is preloaded and fully selected, so the first keystroke replaces it.
_menueditbox.setText(BA.ObjectToCharSequence(_numfromrposition));
_menueditbox.setVisible(__c.True);
_menueditbox.RequestFocus();
_menueditbox.SelectAll();
return "";
}
public String  _updateheader(String _newtxt) throws Exception{
_menuheaderlbl.setText(BA.ObjectToCharSequence(_newtxt));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for later Sender calls and reports that this class handles no sub by name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
