/*
 * Builds and drives a scrollable settings screen for an EEPROM image whose items _oz890 reads and
 * writes. Users can load the image from a BMS or an .ozs file, save it to a file or the BMS, and
 * edit single items. Initialize must run first: it sets _eebuf, builds the root panel, fills the
 * list through BMSSInit and adds three hidden overlays. A row tap reaches EditEESetting through a
 * delayed call. CSUpdate stores the new value, may start a byte write via EEWrite and
 * EEWriteStages, and refreshes the list with BMSVarsUpdate. _main holds the shared buffers,
 * battery table and write state; _scanservice holds the connection flags and command FIFO.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class bmssettingsclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table of this class's subs. It is filled by the first instance and, being static, reused by
     * the BA of every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once and loads the sub table on first use. It then runs
     * Class_Globals, which assigns the view wrappers and default values before Initialize goes on.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.bmssettingsclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.bmssettingsclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _bmsspanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnview = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sview2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _lfpanel = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _lfrbtn1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _lfrbtn2 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _lbmssp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sbmssp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lsfilename = null;
public anywheresoftware.b4a.objects.PanelWrapper _stpanel = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _strbtn1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _strbtn2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _stbms = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _erasecb = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _normalflash = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _safeflash = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _lockaddr = null;
public anywheresoftware.b4a.objects.LabelWrapper _ssfilename = null;
public anywheresoftware.b4a.objects.PanelWrapper _cspanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cscancel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _csupdate = null;
public anywheresoftware.b4a.objects.EditTextWrapper _cset = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cssp = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cscb = null;
/**
 * Item-name labels indexed by item number. There are 150 slots, so BMSSInit needs _oz890._count()
 * to stay at or below 150.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper[] _eelbview = null;
/**
 * Value labels indexed by item number. A slot still holding the empty wrapper from Class_Globals
 * reports not initialized, and BMSVarsUpdate uses that to skip items that have no row.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper[] _eeview = null;
/**
 * True once the working buffer holds a configuration, either loaded from a file or copied from the
 * BMS read. It gates saving, editing and the value refresh.
 */
public boolean _cfgvalid = false;
/**
 * Buffer handed to _oz890 in BMSSInit. Initialize replaces the default 128-byte array with the
 * caller's buffer.
 */
public byte[] _eebuf = null;
/**
 * Directory of the settings file. It stays empty until a file is picked or a save creates the
 * OzWizard folder.
 */
public String _spn = "";
public String _newvalstr = "";
public boolean _applynow = false;
public boolean _oldscanstate = false;
/**
 * When True, EditEESetting leaves out the red Recs text.
 */
public boolean _hidecomments = false;
/**
 * Helper whose methods this class calls for the item count, ids, texts, types, units, value lists
 * and values, read by index or by id.
 */
public ru.jalneza.ozwizard.oz890ee _oz890 = null;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
/**
 * Handler for the immediate-write checkbox. The box stays checked only while no EEPROM write is
 * running (write stage 0), and the Update button then takes a red tint. In every other case the
 * box is cleared and the button gets back the olive tint that EditEESetting gives it.
 */
public String  _applynowevent_checkedchange(boolean _newstate) throws Exception{
if (_newstate && _main._eewritestate.stage==0) { 
_csupdate.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (128),(int) (64),(int) (0),(int) (0)));
 }else {
_cscb.setChecked(anywheresoftware.b4a.keywords.Common.False);
_csupdate.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (128),(int) (64),(int) (64),(int) (0)));
 };
return "";
}
/**
 * Returns the root panel wrapped as a plain view so the caller can place the whole screen.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_bmsspanel.getObject()));
}
/**
 * Leaves only the load overlay showing.
 */
public String  _bmsload_click() throws Exception{
_stpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_cspanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lfpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Opens the save overlay only when a configuration is present, and prefills the file-name label
 * with a suggested name.
 */
public String  _bmssave_click() throws Exception{
long _now = 0L;
if (_cfgvalid) { 
_lfpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_cspanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_stpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// DateTime formats are process-wide in B4A, so these two settings stay in effect after this method
// returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// suggested file name: FN_PN_VNR_date_time.ozs
_ssfilename.setText(BA.ObjectToCharSequence(_oz890._getvalbyid("FN")+"_"+_oz890._getvalbyid("PN")+"_"+_oz890._getvalbyid("VNR")+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_now)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_now)+".ozs"));
 }else {
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nothing to save"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Fills the scroll view with one row for each item whose id is not null. A row has a number label
 * on the left, the item text, and a right-aligned value label. All three labels are tagged with
 * the item index and share the EELabel click event. Rows are stacked by _ctop, and each row's
 * height comes from the measured name text. Values are not written here; BMSVarsUpdate fills them
 * in at the end if a configuration or a BMS read is already present.
 */
public String  _bmssinit(anywheresoftware.b4a.objects.ScrollViewWrapper _sview) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
int _ctop = 0;
int _i = 0;
int _c1 = 0;
int _height = 0;
anywheresoftware.b4a.objects.StringUtils _su = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
// _c1 starts at 0, which matches neither stripe colour. So the first row gets the dark tint, the
// second the light one, and so on.
_c1 = (int) (0);
_su = new anywheresoftware.b4a.objects.StringUtils();
// _eebuf must already have been set by Initialize before _oz890 is initialized on it here.
_oz890._initialize(ba,_eebuf);
_ctop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0));
{
final int step25 = 1;
final int limit25 = (int) ((_oz890._count())-1);
for (_i = (int) (0) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25)) ) {
// Items with a null id get no row and leave their view slots uninitialized. The stripe colour does
// not advance for them.
if (_oz890._getitemid(_i)!= null) { 
// alternate the row background
if (_c1==anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (16),(int) (0),(int) (0),(int) (0))) { 
_c1 = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (16),(int) (255),(int) (255),(int) (255));
 }else {
_c1 = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (16),(int) (0),(int) (0),(int) (0));
 };
// item name label
_lb.Initialize(ba,"EELabel");
_lb.setText(BA.ObjectToCharSequence(_oz890._getitemtext(_i)));
_lb.setTextSize((float) (12));
_lb.setColor(_c1);
_lb.setTag((Object)(_i));
// switchObjectToInt returns the position of the type in the list 0,5,6,8,1,4,9,3,7. Types 3 and 7
// (positions 7 and 8) get the narrower, taller name label and a wider value column; the other
// listed types use the 65/35 split. A type not in the list matches no case, and its labels are not
// added to the panel.
switch (BA.switchObjectToInt(_oz890._getitemtype(_i),0,5,6,8,1,4,9,3,7)) {
case 0: case 1: case 2: case 3: case 4: case 5: case 6: {
// The name column runs from 20dip to 65% of the screen width. On a 400-pixel-wide screen at
// density 1 that is 260 - 20 = 240 pixels.
_sview.getPanel().AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (65),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
 break; }
case 7: case 8: {
_sview.getPanel().AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 break; }
}
;
// The row height is the wrapped text height plus 2dip, so a long name makes a taller row. The
// number and value labels reuse this height so the row stays aligned.
_height = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lb.getObject()),BA.ObjectToCharSequence(_lb.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_lb.setHeight(_height);
// A new wrapper around the current view is stored here, because _lb is re-initialized with a new
// view for each label below.
_eelbview[_i] = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lb.getObject()));
// row number label
_lb.Initialize(ba,"EELabel");
// The number shown is one-based, while the tag keeps the zero-based index.
_lb.setText(BA.ObjectToCharSequence((_i+1)));
_lb.setTextSize((float) (12));
_lb.setColor(_c1);
_lb.setTag((Object)(_i));
_sview.getPanel().AddView((android.view.View)(_lb.getObject()),(int) (0),_ctop,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),_height);
_eeview[_i] = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lb.getObject()));
// value label
_lb.Initialize(ba,"EELabel");
_lb.setTextSize((float) (12));
_lb.setColor(_c1);
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_lb.setTag((Object)(_i));
switch (BA.switchObjectToInt(_oz890._getitemtype(_i),0,5,6,8,1,4,9,3,7)) {
case 0: case 1: case 2: case 3: case 4: case 5: case 6: {
// The value column starts where the name column ends and keeps 10dip free on the right.
_sview.getPanel().AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (65),ba),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_height);
 break; }
case 7: case 8: {
_sview.getPanel().AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),ba),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_height);
 break; }
}
;
// BMSVarsUpdate finds the value label through this slot.
_eeview[_i] = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lb.getObject()));
// Rows stack with no gap: the next row starts at the bottom of this one.
_ctop = _ctop+_height;
 };
 }
};
// The scroll content height becomes the sum of the row heights, replacing the 7900dip given in
// Initialize.
_sview.getPanel().setHeight(_ctop);
// Values are refreshed right away when a BMS read or a loaded configuration is already available.
if (_main._eevalid || _cfgvalid) { 
_bmsvarsupdate();};
return "";
}
/**
 * Writes each item's current value into its value label. If only a BMS read is present, the BMS
 * copy in _main._oldeebuf is first copied into _main._eebuf, and the configuration then counts as
 * loaded. Colours compare _oz890's value with the same item in the BMS copy. White means equal
 * with a valid BMS read; yellow means they differ or there is no valid read; red marks a list
 * index out of range.
 */
public String  _bmsvarsupdate() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
String _tmps = "";
int _i = 0;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
// take the configuration read from the BMS when none is loaded yet
if ((_main._eevalid && anywheresoftware.b4a.keywords.Common.Not(_cfgvalid))) { 
{
final int step4 = 1;
final int limit4 = (int) (127);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
// Copies 128 bytes one by one, so both _main buffers must hold at least 128 bytes.
_main._eebuf[_i] = _main._oldeebuf[_i];
 }
};
_cfgvalid = anywheresoftware.b4a.keywords.Common.True;
 };
if (_cfgvalid) { 
{
final int step15 = 1;
final int limit15 = (int) (97);
// Only items 0 to 97 are refreshed; rows with higher indexes keep whatever text they already show.
for (_i = (int) (0) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int)(0 + _i + step15)) ) {
// Slots with no row are still the empty wrappers from Class_Globals and are skipped.
if (_eeview[_i].IsInitialized()) { 
_lb = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_eeview[_i].getObject()));
_tmps = _oz890._getvalue(_i);
// values differing from the BMS copy are shown in yellow
if ((_tmps).equals(_oz890._getvaluebuf(_i,_main._oldeebuf))) { 
if (_main._eevalid) { 
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
 }else {
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
// Positions in this list map types as follows. Types 0, 5, 6, 8 and 9 show the value plus unit.
// Types 1 and 4 show the value alone. Type 3 shows a list entry plus unit. Type 7 shows a list
// entry divided by SR.
switch (BA.switchObjectToInt(_oz890._getitemtype(_i),0,5,6,8,9,1,4,3,7)) {
case 0: case 1: case 2: case 3: case 4: {
_lb.setText(BA.ObjectToCharSequence(_oz890._getvalue(_i)+" "+_oz890._getitemunit(_i)));
 break; }
case 5: case 6: {
_lb.setText(BA.ObjectToCharSequence(_oz890._getvalue(_i)));
 break; }
case 7: {
_tmps = _oz890._getvalue(_i);
// The stored value is an index into the item's list. An index below 0, or at or past the list
// size, shows entry 0 in red: value 5 with a 4-entry list displays entry 0. A value that is not a
// number makes parseDouble throw.
if ((Double.parseDouble(_tmps)<0) || (Double.parseDouble(_tmps)>=_oz890._getlist(_i).getSize())) { 
_tmps = BA.NumberToString(0);
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
// The (int) cast truncates, so a value of 2.7 would select entry 2.
_lb.setText(BA.ObjectToCharSequence(BA.ObjectToString(_oz890._getlist(_i).Get((int) (Double.parseDouble(_tmps))))+" "+_oz890._getitemunit(_i)));
 break; }
case 8: {
_tmps = _oz890._getvalue(_i);
if ((Double.parseDouble(_tmps)<0) || (Double.parseDouble(_tmps)>=_oz890._getlist(_i).getSize())) { 
_tmps = BA.NumberToString(0);
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
// The list entry is divided by the value of the SR item and rounded to one decimal. For example,
// entry 50 with SR 3 shows 16.7 followed by the unit.
_lb.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(BA.ObjectToNumber(_oz890._getlist(_i).Get((int) (Double.parseDouble(_tmps))))/Double.parseDouble(_oz890._getvalbyid("SR")),(int) (1)))+" "+_oz890._getitemunit(_i)));
 break; }
}
;
_lb.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }
};
 };
return "";
}
/**
 * Sets every field to its starting state and runs from innerInitialize before Initialize builds
 * the views. The view wrappers created here hold no view until their own Initialize is called.
 */
public String  _class_globals() throws Exception{
_bmsspanel = new anywheresoftware.b4a.objects.PanelWrapper();
_btnview = new anywheresoftware.b4a.objects.ButtonWrapper();
_sview2 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
// load panel: from BMS or from file
_lfpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_lfrbtn1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_lfrbtn2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_lbmssp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_sbmssp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_lsfilename = new anywheresoftware.b4a.objects.LabelWrapper();
// save panel: to BMS or to file
_stpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_strbtn1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_strbtn2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_stbms = new anywheresoftware.b4a.objects.PanelWrapper();
_erasecb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_normalflash = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_safeflash = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_lockaddr = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_ssfilename = new anywheresoftware.b4a.objects.LabelWrapper();
// change setting panel
_cspanel = new anywheresoftware.b4a.objects.PanelWrapper();
_cscancel = new anywheresoftware.b4a.objects.ButtonWrapper();
_csupdate = new anywheresoftware.b4a.objects.ButtonWrapper();
_cset = new anywheresoftware.b4a.objects.EditTextWrapper();
_cssp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_cscb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
// item name labels
_eelbview = new anywheresoftware.b4a.objects.ConcreteViewWrapper[(int) (150)];
{
int d0 = _eelbview.length;
for (int i0 = 0;i0 < d0;i0++) {
_eelbview[i0] = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
}
}
;
// value labels
_eeview = new anywheresoftware.b4a.objects.ConcreteViewWrapper[(int) (150)];
{
int d0 = _eeview.length;
for (int i0 = 0;i0 < d0;i0++) {
_eeview[i0] = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
}
}
;
_cfgvalid = anywheresoftware.b4a.keywords.Common.False;
// Default buffer, replaced by the one passed to Initialize.
_eebuf = new byte[(int) (128)];
_spn = "";
_newvalstr = "";
_applynow = anywheresoftware.b4a.keywords.Common.False;
_oldscanstate = anywheresoftware.b4a.keywords.Common.False;
_hidecomments = false;
// _oz890 is only constructed here; BMSSInit initializes it on _eebuf.
_oz890 = new ru.jalneza.ozwizard.oz890ee();
return "";
}
/**
 * Closes the change panel without storing anything.
 */
public String  _cscancel_click() throws Exception{
_cspanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Applies the edited value of the item whose index EditEESetting stored in the Update button's
 * tag. Text-entry types take the EditText text; list types 3 and 7 take the spinner's selected
 * index as a string. After _oz890 stores the value, the item's bytes can be written to the BMS.
 * BMSVarsUpdate is then queued so the list shows the new value.
 */
public String  _csupdate_click() throws Exception{
int _ind = 0;
_cspanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"HideKeys");
_ind = (int) (BA.ObjectToNumber(_csupdate.getTag()));
switch (BA.switchObjectToInt(_oz890._getitemtype(_ind),0,5,6,8,1,4,9,3,7)) {
case 0: case 1: case 2: case 3: case 4: case 5: case 6: {
_newvalstr = _cset.getText();
 break; }
case 7: case 8: {
_newvalstr = BA.NumberToString(_cssp.getSelectedIndex());
 break; }
}
;
_oz890._setvalue(_ind,_newvalstr);
// write the bytes holding this item straight to the BMS
if (_cscb.getChecked()) { 
// The end address is Address + ((Bits-1) >>> 3) and is inclusive. An 8-bit item writes one byte (7
// >>> 3 = 0). A 16-bit item at address 0x20 writes 0x20 and 0x21 (15 >>> 3 = 1). The bytes come
// from _main._eebuf.
_eewrite(_oz890._getstruct(_ind).Address,(int) (_oz890._getstruct(_ind).Address+anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight((_oz890._getstruct(_ind).Bits-1),(int) (3))),_main._eebuf);
 };
// The refresh is queued rather than called directly, so it runs after this click handler returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"BMSVarsUpdate");
return "";
}
/**
 * Empty click handler for the DummyPanel event shared by the three overlay panels.
 */
public String  _dummypanel_click() throws Exception{
return "";
}
/**
 * Opens the change-setting panel for a tapped row. A tap while the load or save overlay is showing
 * only closes that overlay. Otherwise, for a tag below 200, the panel is rebuilt: title,
 * separator, optional comment and Recs texts, a type-specific editor (only when a configuration is
 * loaded), the optional immediate-write checkbox, and the buttons. Each part is placed at _ctop,
 * which then moves down by that part's height, so the panel's height is the sum. A tag of 200 or
 * more only shows a toast.
 */
public String  _editeesetting(Object _sender) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
int _ctop = 0;
int _i = 0;
int _ind = 0;
anywheresoftware.b4a.objects.StringUtils _su = null;
int _h = 0;
anywheresoftware.b4a.objects.collections.List _l = null;
String _tmps = "";
boolean _ane = false;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_l = new anywheresoftware.b4a.objects.collections.List();
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_sender));
if (_lfpanel.getVisible()) { 
_lfpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
if (_stpanel.getVisible()) { 
_stpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
// tags from 200 up mark read-only items
if (BA.ObjectToNumber(_v.getTag())<200) { 
_ind = (int) (BA.ObjectToNumber(_v.getTag()));
// The EditText, spinner, checkbox and buttons are reused on every open, so clearing the panel
// detaches them before they are added again.
_cspanel.RemoveAllViews();
// title
_lb.Initialize(ba,"");
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lb.setTextSize((float) (18));
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_lb.setText(BA.ObjectToCharSequence(_oz890._getitemtext((int) (BA.ObjectToNumber(_v.getTag())))));
_cspanel.AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The title takes at least 50dip, plus a 10dip gap below it. At density 1, a one-line title
// measuring 25 px is raised to 50, so the label is 60 tall and _ctop moves to 60.
_h = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lb.getObject()),BA.ObjectToCharSequence(_lb.getText())));
if (_h<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))) { 
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));};
_lb.setHeight((int) (_h+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_ctop = (int) (_ctop+_h+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// separator line
_lb.Initialize(ba,"");
_lb.setColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
// The 2dip line sits at _ctop, but _ctop advances by 5dip, which leaves 3dip of space below the
// line.
_cspanel.AddView((android.view.View)(_lb.getObject()),(int) (0),_ctop,_cspanel.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_ctop = (int) (_ctop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// Comment and Recs texts are looked up in _constants._comments_ru by item index, so that array
// needs an entry for every index that can be edited.
if (_constants._comments_ru[_ind].Comment!= null) { 
_lb.Initialize(ba,"");
_lb.setText(BA.ObjectToCharSequence(_constants._comments_ru[_ind].Comment));
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_cspanel.AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_h = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lb.getObject()),BA.ObjectToCharSequence(_lb.getText())));
_lb.setHeight(_h);
_ctop = (int) (_ctop+_h);
 };
if (_constants._comments_ru[_ind].Recs!= null && anywheresoftware.b4a.keywords.Common.Not(_hidecomments)) { 
_lb.Initialize(ba,"");
_lb.setText(BA.ObjectToCharSequence(_constants._comments_ru[_ind].Recs));
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (0)));
_cspanel.AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_h = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lb.getObject()),BA.ObjectToCharSequence(_lb.getText())));
_lb.setHeight(_h);
_ctop = (int) (_ctop+_h);
 };
// editor for the current value
if (_cfgvalid) { 
// Same type-to-case mapping as BMSVarsUpdate. Numeric types get a decimal field with a unit label,
// types 1 and 4 a free-text field, and types 3 and 7 a spinner.
switch (BA.switchObjectToInt(_oz890._getitemtype(_ind),0,5,6,8,9,1,4,3,7)) {
case 0: case 1: case 2: case 3: case 4: {
_cset.setInputType(_cset.INPUT_TYPE_DECIMAL_NUMBERS);
_cset.setText(BA.ObjectToCharSequence(_oz890._getvalue(_ind)));
_cset.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_cspanel.AddView((android.view.View)(_cset.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_lb.Initialize(ba,"");
_lb.setText(BA.ObjectToCharSequence(_oz890._getitemunit(_ind)));
// The unit label sits to the right of the 70%-wide field and 10dip lower, to line up with the
// field's text.
_cspanel.AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba),(int) (_ctop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 break; }
case 5: case 6: {
_cset.setInputType(_cset.INPUT_TYPE_TEXT);
_cset.setText(BA.ObjectToCharSequence(_oz890._getvalue(_ind)));
_cspanel.AddView((android.view.View)(_cset.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 break; }
case 7: {
// The spinner is cleared before refilling because the same spinner serves every list item.
_cssp.Clear();
_l = _oz890._getlist(_ind);
{
final int step81 = 1;
final int limit81 = (int) (_l.getSize()-1);
for (_i = (int) (0) ; (step81 > 0 && _i <= limit81) || (step81 < 0 && _i >= limit81); _i = ((int)(0 + _i + step81)) ) {
_cssp.Add(BA.ObjectToString(_l.Get(_i))+" "+_oz890._getitemunit(_ind));
 }
};
_tmps = _oz890._getvalue(_ind);
// A negative or out-of-range stored index selects entry 0, matching the red fallback in
// BMSVarsUpdate.
if ((Double.parseDouble(_tmps)<0) || (Double.parseDouble(_tmps)>=_l.getSize())) { 
_tmps = BA.NumberToString(0);
 };
_cssp.setSelectedIndex((int) (Double.parseDouble(_tmps)));
_cspanel.AddView((android.view.View)(_cssp.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 break; }
case 8: {
_cssp.Clear();
_l = _oz890._getlist(_ind);
{
final int step98 = 1;
final int limit98 = (int) (_l.getSize()-1);
for (_i = (int) (0) ; (step98 > 0 && _i <= limit98) || (step98 < 0 && _i >= limit98); _i = ((int)(0 + _i + step98)) ) {
// Spinner entries show the scaled value, but CSUpdate stores the selected position, so the item
// keeps holding a list index.
_cssp.Add(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(BA.ObjectToNumber(_l.Get(_i))/Double.parseDouble(_oz890._getvalbyid("SR")),(int) (1)))+" "+_oz890._getitemunit(_ind));
 }
};
_tmps = _oz890._getvalue(_ind);
if ((Double.parseDouble(_tmps)<0) || (Double.parseDouble(_tmps)>=_l.getSize())) { 
_tmps = BA.NumberToString(0);
 };
_cssp.setSelectedIndex((int) (Double.parseDouble(_tmps)));
_cspanel.AddView((android.view.View)(_cssp.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 break; }
}
;
// Room for the editor row, whatever its type.
_ctop = (int) (_ctop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// decides whether the immediate-write option is offered
if ((_ind>=0 && _ind<=16) || _ind==20 || _ind==26) { 
// Whether immediate writing is offered depends on the BMS copy in _main._oldeebuf, not on the
// edited buffer. Items 0-16, 20 and 26 need ATE_FRZ to be 0, items 27-93 need UC below 2, and
// items 94-97 need STFRZ to be 0; every other item is allowed. Item 30 with UC 1 passes, and with
// UC 2 it does not.
_ane = (_oz890._getvalbyidbuf("ATE_FRZ",_main._oldeebuf)).equals(BA.NumberToString(0));
 }else if ((_ind>=27 && _ind<=93)) { 
_ane = Double.parseDouble(_oz890._getvalbyidbuf("UC",_main._oldeebuf))<2;
 }else if ((_ind>=94 && _ind<=97)) { 
_ane = (_oz890._getvalbyidbuf("STFRZ",_main._oldeebuf)).equals(BA.NumberToString(0));
 }else {
_ane = anywheresoftware.b4a.keywords.Common.True;
 };
if (_ane) { 
// The checkbox appears only while connected, and each time it starts from _applynow rather than
// from its last state.
if (_scanservice._connected) { 
_cscb.setChecked(_applynow);
_cscb.setText(BA.ObjectToCharSequence("Write to BMS immediatly"));
_cspanel.AddView((android.view.View)(_cscb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_ctop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_ctop = (int) (_ctop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
 };
 };
// 10dip gap before the buttons.
_ctop = (int) (_ctop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// Without a loaded configuration there is nothing to update, so only a full-width Close button is
// shown. Otherwise Cancel and Update split the width in half.
if (_cfgvalid) { 
_cscancel.setText(BA.ObjectToCharSequence("Cancel"));
_cscancel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (64)));
_cspanel.AddView((android.view.View)(_cscancel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_ctop,(int) (_cspanel.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_csupdate.setText(BA.ObjectToCharSequence("Update"));
_csupdate.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (128),(int) (64),(int) (64),(int) (0)));
// CSUpdate reads the item index back from this tag.
_csupdate.setTag((Object)(_ind));
_cspanel.AddView((android.view.View)(_csupdate.getObject()),(int) (_cspanel.getWidth()/(double)2),_ctop,(int) (_cspanel.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 }else {
_cscancel.setText(BA.ObjectToCharSequence("Close"));
_cscancel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (64)));
_cspanel.AddView((android.view.View)(_cscancel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_ctop,_cspanel.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
_ctop = (int) (_ctop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The panel is sized to its content and pinned 50dip from the top, replacing the centred position
// set in Initialize.
_cspanel.setHeight(_ctop);
_cspanel.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_cspanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
if (_main._toastenabled) { 
// Tags of 200 and up are offset by 200, so tag 205 shows the id of item 5.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_oz890._getitemid((int) (BA.ObjectToNumber(_v.getTag())-200))),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 };
return "";
}
/**
 * Delayed so that EditEESetting runs after the click event finishes. The tapped label is passed
 * along because Sender is only valid inside the event sub.
 */
public String  _eelabel_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"EditEESetting",(Object)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
return "";
}
/**
 * Prepares an inclusive byte-range write from _buf in _main._eewritestate. It starts at stage 3,
 * so the register read and write-back of stages 1 and 2 are skipped.
 */
public String  _eewrite(int _start,int _stop,byte[] _buf) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_main._eewritestate.IsInitialized)) { 
// The write state is a single shared structure in main, so calling this again overwrites the
// fields of any write still in progress.
_main._eewritestate.Initialize();};
_main._eewritestate.start = _start;
// current walks from start to stop, one byte per EEWriteStages call.
_main._eewritestate.current = _start;
_main._eewritestate.stop = _stop;
_main._eewritestate.buf = _buf;
// The scan state is recorded in the shared write state, and ScanOff here and ScanOn in stage 4
// both test it there.
_main._eewritestate.OldScanState = _scanservice._scanenabled;
_main._eewritestate.state = (byte) (0);
if (_main._eewritestate.OldScanState) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(_main.getObject()),"ScanOff");};
_main._eewritestate.stage = (byte) (3);
if (_scanservice._ok) { 
// Only the first step is queued here, and only when _scanservice._ok is set. Otherwise the state is
// prepared but waits for another caller.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"EEWriteStages");};
return "";
}
/**
 * Runs one step of the write per call and then returns; it does not loop. Stage 1 reads the
 * register, 2 writes it back masked, 3 writes one EEPROM byte and advances, 4 restores scanning,
 * and 0 is idle. Each step queues a command with FIFOAdd and sends it with FIFOSend on
 * _scanservice. Nothing in this class queues EEWriteStages again, so each later step needs another
 * call.
 */
public String  _eewritestages() throws Exception{
// Without a connection the call returns with the stage unchanged, so the write can resume on a
// later call.
if (anywheresoftware.b4a.keywords.Common.Not(_scanservice._connected)) { 
if (true) return "";};
// Only BMS type 0 is handled; for any other type the call does nothing.
if (_main._startedbmstype==0) { 
// switchObjectToInt maps stages 1, 2, 3 and 4 to cases 0 to 3. Stage 0 or any other value matches
// no case.
switch (BA.switchObjectToInt(_main._eewritestate.stage,1,2,3,4)) {
case 0: {
// stage 1: read register 0x13
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_scanservice.getObject()),"FIFOAdd","sbrr "+BA.NumberToString(_main._bats[(int) (Double.parseDouble(_lbmssp.getSelectedItem()))].Addr)+" 13",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_scanservice.getObject()),"FIFOSend");
_main._eewritestate.stage = (byte) (2);
 break; }
case 1: {
// stage 2: write register 0x13 back with its low six bits
if (_scanservice._oz890cmdres[(int) (6)]) { 
// This step runs only if _scanservice._oz890cmdres[6] is set. The value written back comes from
// byte 19 (0x13) of the chosen battery's register buffer in _main._regbuf.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_scanservice.getObject()),"FIFOAdd","sbwr "+BA.NumberToString(_main._bats[(int) (Double.parseDouble(_lbmssp.getSelectedItem()))].Addr)+" 13 "+anywheresoftware.b4a.keywords.Common.Bit.ToHexString(anywheresoftware.b4a.keywords.Common.Bit.And(_main._regbuf[(int) (Double.parseDouble(_lbmssp.getSelectedItem()))].Buffer[(int) (19)],63)),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_scanservice.getObject()),"FIFOSend");
_main._eewritestate.stage = (byte) (3);
 }else {
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed"),anywheresoftware.b4a.keywords.Common.False);
 };
_main._eewritestate.stage = (byte) (0);
 };
 break; }
case 2: {
// stage 3: write the EEPROM one byte per call
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_scanservice.getObject()),"FIFOAdd","sbwe "+BA.NumberToString(_main._bats[(int) (Double.parseDouble(_lbmssp.getSelectedItem()))].Addr)+" "+anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_main._eewritestate.current)+" "+anywheresoftware.b4a.keywords.Common.Bit.ToHexString(anywheresoftware.b4a.keywords.Common.Bit.And((int) (_main._eewritestate.buf[_main._eewritestate.current]),255)),(Object)(anywheresoftware.b4a.keywords.Common.False));
// In the command queued above, the byte is masked with 255 before ToHexString, so a byte of -1
// goes out as ff. The address is sent as hex without padding, so 10 becomes a.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_scanservice.getObject()),"FIFOSend");
// Example with start 10 and stop 11: the first call writes byte 10 and sets current to 11. The
// second writes byte 11 and moves to stage 4. The third restores scanning and sets stage 0.
if (_main._eewritestate.current<_main._eewritestate.stop) { 
_main._eewritestate.current = (int) (_main._eewritestate.current+1);
 }else {
_main._eewritestate.stage = (byte) (4);
 };
 break; }
case 3: {
// stage 4: restore scanning
if (_main._eewritestate.OldScanState) { 
// ScanOn is queued only if scanning was on when EEWrite started.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_main.getObject()),"ScanOn");};
_main._eewritestate.stage = (byte) (0);
 break; }
}
;
 }else 
{ if (_main._startedbmstype==1) { 
;
 };
 };
return "";
}
/**
 * Panels are checked in a fixed order: load, save, then change setting. The IsInitialized checks
 * let this be called before Initialize has built the panels.
 */
public boolean  _hidepanels() throws Exception{
// hides the first visible overlay panel; False when none was shown
if (_lfpanel.IsInitialized() && _lfpanel.getVisible()) { 
_lfpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if (_stpanel.IsInitialized() && _stpanel.getVisible()) { 
_stpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if (_cspanel.IsInitialized() && _cspanel.getVisible()) { 
_cspanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Builds the whole screen inside _bmsspanel: Read and Write buttons across the top 40dip, the
 * scroll list below them sized from _width and _hight, and the hidden load, save and
 * change-setting overlays. Overlay widths are read back from the panels right after AddView, and
 * child views are laid out as fractions of those widths.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _tag,double _width,double _hight,Object _buf,Object _map) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// _buf replaces the 128-byte buffer from Class_Globals and must be set before BMSSInit hands
// _eebuf to _oz890.
_eebuf = (byte[])(_buf);
_bmsspanel.Initialize(ba,"BMSSPanel");
// _btnview is re-initialized for the Write button. After Initialize the field refers to Write,
// while Read stays in the panel under its own BMSLoad event.
_btnview.Initialize(ba,"BMSLoad");
_btnview.setText(BA.ObjectToCharSequence("Read"));
_btnview.setTag((Object)(1002));
_bmsspanel.AddView((android.view.View)(_btnview.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_btnview.Initialize(ba,"BMSSave");
_btnview.setText(BA.ObjectToCharSequence("Write"));
_btnview.setTag((Object)(1003));
_bmsspanel.AddView((android.view.View)(_btnview.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// 7900dip is only a starting content height; BMSSInit replaces it with the sum of the row heights.
_sview2.Initialize(ba,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7900)));
_bmsspanel.AddView((android.view.View)(_sview2.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),(int) (_width),(int) (_hight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
// Needs _eebuf, which was set above.
_bmssinit(_sview2);
// load panel
_lfpanel.Initialize(ba,"DummyPanel");
_lfpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (192),(int) (0),(int) (32),(int) (0)));
_lfpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Centred vertically: top = (_hight - 150dip) / 2, which is 325 px for _hight 800 at density 1.
// The width is the full screen width minus 70 px.
_bmsspanel.AddView((android.view.View)(_lfpanel.getObject()),(int) (20),(int) ((_hight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)))/(double)2),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-(int) (70),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
_lfrbtn1.Initialize(ba,"LFRBtn1");
_lfrbtn1.setChecked(anywheresoftware.b4a.keywords.Common.True);
_lfrbtn1.setText(BA.ObjectToCharSequence("From BMS"));
_lfpanel.AddView((android.view.View)(_lfrbtn1.getObject()),(int) (0),(int) (0),(int) (_lfpanel.getWidth()*0.40),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_lbmssp.Initialize(ba,"LBMSSp");
// Spinner entries 0, 1 and 2 are parsed back to numbers and used as indexes into _main._bats and
// _main._regbuf.
_lbmssp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{(int) (0),(int) (1),(int) (2)}));
_lbmssp.setSelectedIndex((int) (0));
_lfpanel.AddView((android.view.View)(_lbmssp.getObject()),(int) (_lfpanel.getWidth()*0.40),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_lfpanel.getWidth()*0.60),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_lfrbtn2.Initialize(ba,"LFRBtn2");
_lfrbtn2.setChecked(anywheresoftware.b4a.keywords.Common.False);
_lfrbtn2.setText(BA.ObjectToCharSequence("From File"));
_lfpanel.AddView((android.view.View)(_lfrbtn2.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (_lfpanel.getWidth()*0.35),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_lsfilename.Initialize(ba,"OpenFile");
_lsfilename.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (192),(int) (255),(int) (255),(int) (255)));
_lsfilename.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The file label starts disabled because From BMS is the default choice; LFRBtn2 enables it.
_lsfilename.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lfpanel.AddView((android.view.View)(_lsfilename.getObject()),(int) (_lfpanel.getWidth()*0.35),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (_lfpanel.getWidth()*0.65-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// _btn is reused for all four overlay buttons. Each Initialize creates a new view, so earlier
// buttons stay in their panels.
_btn.Initialize(ba,"LSCancel");
_btn.setText(BA.ObjectToCharSequence("Cancel"));
_lfpanel.AddView((android.view.View)(_btn.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),(int) (_lfpanel.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_btn.Initialize(ba,"LFApply");
_btn.setText(BA.ObjectToCharSequence("Load"));
_lfpanel.AddView((android.view.View)(_btn.getObject()),(int) (_lfpanel.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),(int) (_lfpanel.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// save panel
_stpanel.Initialize(ba,"DummyPanel");
_stpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (192),(int) (32),(int) (0),(int) (0)));
_stpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The save overlay is 270dip tall and centred the same way.
_bmsspanel.AddView((android.view.View)(_stpanel.getObject()),(int) (20),(int) ((_hight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (270)))/(double)2),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-(int) (70),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (270)));
_strbtn1.Initialize(ba,"STRBtn1");
_strbtn1.setChecked(anywheresoftware.b4a.keywords.Common.False);
_strbtn1.setText(BA.ObjectToCharSequence("To BMS"));
_stpanel.AddView((android.view.View)(_strbtn1.getObject()),(int) (0),(int) (0),(int) (_stpanel.getWidth()*0.40),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_sbmssp.Initialize(ba,"SBMSSp");
_sbmssp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{(int) (0),(int) (1),(int) (2)}));
_sbmssp.setSelectedIndex((int) (0));
// The start state matches To File being checked. The battery spinner and all flash options stay
// disabled until To BMS is picked.
_sbmssp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_stpanel.AddView((android.view.View)(_sbmssp.getObject()),(int) (_stpanel.getWidth()*0.40),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_stpanel.getWidth()*0.60),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_stbms.Initialize(ba,"");
_stpanel.AddView((android.view.View)(_stbms.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),_stpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_erasecb.Initialize(ba,"EraseCB");
_erasecb.setChecked(anywheresoftware.b4a.keywords.Common.False);
_erasecb.setText(BA.ObjectToCharSequence("Erase BMS before update(dangerous)"));
_stbms.AddView((android.view.View)(_erasecb.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_stbms.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_normalflash.Initialize(ba,"NormFlash");
_normalflash.setChecked(anywheresoftware.b4a.keywords.Common.False);
_normalflash.setText(BA.ObjectToCharSequence("Update all writeable option"));
_stbms.AddView((android.view.View)(_normalflash.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_stbms.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_safeflash.Initialize(ba,"SafeFlash");
_safeflash.setChecked(anywheresoftware.b4a.keywords.Common.True);
_safeflash.setText(BA.ObjectToCharSequence("Update only user's option"));
_stbms.AddView((android.view.View)(_safeflash.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),_stbms.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_lockaddr.Initialize(ba,"LockAddr");
_lockaddr.setChecked(anywheresoftware.b4a.keywords.Common.True);
_lockaddr.setText(BA.ObjectToCharSequence("Don't change BMS address"));
_stbms.AddView((android.view.View)(_lockaddr.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),_stbms.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_erasecb.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_normalflash.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_safeflash.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lockaddr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_strbtn2.Initialize(ba,"STRBtn2");
_strbtn2.setChecked(anywheresoftware.b4a.keywords.Common.True);
_strbtn2.setText(BA.ObjectToCharSequence("To File"));
_stpanel.AddView((android.view.View)(_strbtn2.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (170)),(int) (_stpanel.getWidth()*0.30),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_ssfilename.Initialize(ba,"OpenFile");
_ssfilename.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (192),(int) (255),(int) (255),(int) (255)));
_ssfilename.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_stpanel.AddView((android.view.View)(_ssfilename.getObject()),(int) (_stpanel.getWidth()*0.30),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (170)),(int) (_stpanel.getWidth()*0.70-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_btn.Initialize(ba,"LSCancel");
_btn.setText(BA.ObjectToCharSequence("Cancel"));
_stpanel.AddView((android.view.View)(_btn.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (220)),(int) (_stpanel.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_btn.Initialize(ba,"STApply");
_btn.setText(BA.ObjectToCharSequence("Save"));
_stpanel.AddView((android.view.View)(_btn.getObject()),(int) (_stpanel.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (220)),(int) (_stpanel.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// change setting panel
_cspanel.Initialize(ba,"DummyPanel");
_cspanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (192),(int) (0),(int) (0),(int) (32)));
_cspanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Only the frame of the change-setting overlay is built here; EditEESetting fills it each time it
// opens.
_bmsspanel.AddView((android.view.View)(_cspanel.getObject()),(int) (20),(int) ((_hight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)))/(double)2),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-(int) (70),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
_cscancel.Initialize(ba,"CSCancel");
_csupdate.Initialize(ba,"CSUpdate");
_cset.Initialize(ba,"DET");
_cset.setForceDoneButton(anywheresoftware.b4a.keywords.Common.True);
_cssp.Initialize(ba,"DSp");
// The checkbox raises ApplyNowEvent_CheckedChange.
_cscb.Initialize(ba,"ApplyNowEvent");
return "";
}
/**
 * Loads a configuration once the load overlay closes. From BMS queues a read command for the
 * chosen battery and does not wait for a reply. From File accepts only a 128-byte image or the
 * 105-byte format and reads it into _main._eebuf; on success it sets _cfgvalid and refreshes the
 * list.
 */
public String  _lfapply_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is1 = null;
byte[] _b = null;
_b = new byte[(int) (4)];
_lfpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_lfrbtn1.getChecked()) { 
if (_scanservice._connected) { 
if (_main._startedbmstype==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_scanservice.getObject()),"FIFOAdd","sbdeb "+BA.NumberToString(_main._bats[(int) (Double.parseDouble(_lbmssp.getSelectedItem()))].Addr),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_scanservice.getObject()),"FIFOSend");
// Later To BMS saves default to the same battery that was read.
_sbmssp.setSelectedIndex(_lbmssp.getSelectedIndex());
 }else 
{ if (_main._startedbmstype==1) { 
;
 };
 };
 }else {
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please connect to BMS first"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }else 
{ if (_lfrbtn2.getChecked() && anywheresoftware.b4a.keywords.Common.Not(_lsfilename.getText().equals(""))) { 
// A missing file gives no message; the overlay just closes.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_spn,_lsfilename.getText())) { 
_is1 = anywheresoftware.b4a.keywords.Common.File.OpenInput(_spn,_lsfilename.getText());
// 128 bytes: full EEPROM image; 105 bytes: the compact format written by STApply
if (anywheresoftware.b4a.keywords.Common.File.Size(_spn,_lsfilename.getText())==128) { 
// _cfgvalid is set only if all 128 bytes were read.
if (_is1.ReadBytes(_main._eebuf,(int) (0),(int) (128))==128) { 
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Configuration succesfully loaded"),anywheresoftware.b4a.keywords.Common.False);
 };
_cfgvalid = anywheresoftware.b4a.keywords.Common.True;
_bmsvarsupdate();
 }else {
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error loading file"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }else 
{ if (anywheresoftware.b4a.keywords.Common.File.Size(_spn,_lsfilename.getText())==105) { 
// The 105-byte layout mirrors STApply. Four single bytes go into _b, and the rest land at buffer
// offsets 2-20, 22-24, 37-52, 54-111, 122-125 and 127 (1+19+1+3+1+16+1+58+4+1 = 105). The other
// offsets keep whatever _main._eebuf already held.
_is1.ReadBytes(_b,(int) (0),(int) (1));
_is1.ReadBytes(_main._eebuf,(int) (2),(int) (19));
_is1.ReadBytes(_b,(int) (1),(int) (1));
_is1.ReadBytes(_main._eebuf,(int) (22),(int) (3));
_is1.ReadBytes(_b,(int) (2),(int) (1));
_is1.ReadBytes(_main._eebuf,(int) (37),(int) (16));
_is1.ReadBytes(_b,(int) (3),(int) (1));
_is1.ReadBytes(_main._eebuf,(int) (54),(int) (58));
_is1.ReadBytes(_main._eebuf,(int) (122),(int) (4));
// Only the count of this last read serves as the success test.
if (_is1.ReadBytes(_main._eebuf,(int) (127),(int) (1))==1) { 
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Configuration succesfully loaded"),anywheresoftware.b4a.keywords.Common.False);
 };
_cfgvalid = anywheresoftware.b4a.keywords.Common.True;
_bmsvarsupdate();
 }else {
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error loading file"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }else {
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Incorrect settings file"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
// Reached for every file size once the stream has been opened.
_is1.Close();
 };
 };
 };
return "";
}
/**
 * Only the newly checked button acts. The handler call for the button being unchecked does
 * nothing, so the controls are set once per switch.
 */
public String  _lfrbtn1_checkedchange(boolean _newstate) throws Exception{
if (_newstate) { 
_lbmssp.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lsfilename.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lsfilename.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 };
return "";
}
public String  _lfrbtn2_checkedchange(boolean _newstate) throws Exception{
if (_newstate) { 
_lbmssp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lsfilename.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lsfilename.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
return "";
}
/**
 * Shared by the Cancel buttons of the load and save overlays.
 */
public String  _lscancel_click() throws Exception{
_lfpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_stpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Picks an .ozs file. Both file-name labels use this handler, and a choice updates both names and
 * _spn, so a file opened for loading is also offered as the save target.
 */
public String  _openfile_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog _fd = null;
int _b = 0;
_fd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog();
// The dialog starts in the OzWizard folder on external storage when that folder exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"OzWizard")) { 
_fd.setFilePath(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/OzWizard");
 }else {
_fd.setFilePath(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal());
 };
_fd.setFileFilter(".ozs");
_b = _fd.Show(BA.ObjectToCharSequence("Select settings file"),"Open","Cancel","",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Cancel leaves both names and _spn as they were.
if (_b==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_lsfilename.setText(BA.ObjectToCharSequence(_fd.getChosenName()));
_ssfilename.setText(BA.ObjectToCharSequence(_fd.getChosenName()));
_spn = _fd.getFilePath();
 };
return "";
}
/**
 * Saves the configuration when the save overlay's Save button is pressed. To BMS queues one flash
 * command for the chosen battery, full or partial depending on the selected option. To File writes
 * the 105-byte format to _spn under the name in _ssfilename, asking before replacing an existing
 * file. The overlay is hidden at the end, except when the file name is empty or an overwrite is
 * refused.
 */
public String  _stapply_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os1 = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _cd = null;
byte[] _b = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _eebuf_tmpbuf = null;
long _b1 = 0L;
_cd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_b = new byte[(int) (4)];
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_eebuf_tmpbuf = new byte[(int) (74)];
if (_strbtn1.getChecked()) { 
if (_scanservice._connected) { 
if (_main._startedbmstype==0) { 
if (_lockaddr.getChecked()) { 
// I2CADDR is set in the buffer before it is encoded, so the flashed image carries the chosen
// battery's address.
_oz890._setvalbyid("I2CADDR",BA.NumberToString(_main._bats[(int) (Double.parseDouble(_sbmssp.getSelectedItem()))].Addr));
 };
// The three options are radio buttons, so one branch is taken: the ERASE variant with the full
// buffer, the full buffer alone, or the 74-byte slice.
if (_erasecb.getChecked()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_scanservice.getObject()),"FIFOAdd","sbff "+BA.NumberToString(_main._bats[(int) (Double.parseDouble(_sbmssp.getSelectedItem()))].Addr)+" 0 80 ERASE "+_su.EncodeBase64(_main._eebuf),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_scanservice.getObject()),"FIFOSend");
 }else 
{ if (_normalflash.getChecked()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_scanservice.getObject()),"FIFOAdd","sbff "+BA.NumberToString(_main._bats[(int) (Double.parseDouble(_sbmssp.getSelectedItem()))].Addr)+" 0 80 "+_su.EncodeBase64(_main._eebuf),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_scanservice.getObject()),"FIFOSend");
 }else 
{ if (_safeflash.getChecked()) { 
// only bytes 0x26..0x6f are sent
_bc.ArrayCopy(_main._eebuf,(int) (38),_eebuf_tmpbuf,(int) (0),(int) (74));
// The 26 and 4a in the command are the hex forms of the ArrayCopy offset 38 and length 74.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_scanservice.getObject()),"FIFOAdd","sbff "+BA.NumberToString(_main._bats[(int) (Double.parseDouble(_sbmssp.getSelectedItem()))].Addr)+" 26 4a "+_su.EncodeBase64(_eebuf_tmpbuf),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_scanservice.getObject()),"FIFOSend");
 };
 };
 };
 }else {
if (_main._startedbmstype==1) { 
;
 };
 };
 }else {
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please connect to BMS first"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }else 
{ if (_strbtn2.getChecked()) { 
// With no directory chosen, the OzWizard folder is created under external storage. A failure is
// only logged, and if the folder still does not exist, _spn stays empty.
if ((_spn).equals("")) { 
try { anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"OzWizard");
 } 
       catch (Exception e333) {
			ba.setLastException(e333); anywheresoftware.b4a.keywords.Common.LogImpl("413959212","OzWizard: Cannot make a dir",0);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"OzWizard")) { 
_spn = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/OzWizard";
 };
 };
if (_ssfilename.getText().equals("")) { 
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please change file name"),anywheresoftware.b4a.keywords.Common.False);
 };
if (true) return "";
 };
// A refused overwrite returns with the save overlay still open, so the name can be changed.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_spn,_ssfilename.getText())) { 
_lb.Initialize(ba,"");
_lb.setText(BA.ObjectToCharSequence("File exists, owerwrite?"));
_lb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lb.setTextSize((float) (20));
_cd.AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
if (_cd.Show("File replace","Yes","","No",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please change file name"),anywheresoftware.b4a.keywords.Common.False);
 };
if (true) return "";
 };
 };
// False means the file is truncated rather than appended to.
_os1 = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_spn,_ssfilename.getText(),anywheresoftware.b4a.keywords.Common.False);
// 105-byte file: the four bytes of the save time in seconds interleaved with selected EEPROM ranges
_b1 = anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.DateTime.getNow()/(double)1000);
// The save time in seconds is split little-endian: for 0x01020304, _b holds 04, 03, 02, 01. The
// (int) cast keeps only the low 32 bits.
_b[(int) (0)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (_b1),(int) (0xff)));
_b[(int) (1)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight((int) (_b1),(int) (8)),(int) (0xff)));
_b[(int) (2)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight((int) (_b1),(int) (16)),(int) (0xff)));
_b[(int) (3)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight((int) (_b1),(int) (24)),(int) (0xff)));
// This write order must match LFApply's 105-byte read order exactly.
_os1.WriteBytes(_b,(int) (0),(int) (1));
_os1.WriteBytes(_main._eebuf,(int) (2),(int) (19));
_os1.WriteBytes(_b,(int) (1),(int) (1));
_os1.WriteBytes(_main._eebuf,(int) (22),(int) (3));
_os1.WriteBytes(_b,(int) (2),(int) (1));
_os1.WriteBytes(_main._eebuf,(int) (37),(int) (16));
_os1.WriteBytes(_b,(int) (3),(int) (1));
_os1.WriteBytes(_main._eebuf,(int) (54),(int) (58));
_os1.WriteBytes(_main._eebuf,(int) (122),(int) (4));
_os1.WriteBytes(_main._eebuf,(int) (127),(int) (1));
_os1.Close();
if (_main._toastenabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Configuration succesfully saved"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
_stpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Picking To BMS enables battery selection and the flash options and disables the file name;
 * STRBtn2 does the reverse.
 */
public String  _strbtn1_checkedchange(boolean _newstate) throws Exception{
if (_newstate) { 
_sbmssp.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_ssfilename.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ssfilename.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_erasecb.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_normalflash.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_safeflash.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lockaddr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _strbtn2_checkedchange(boolean _newstate) throws Exception{
if (_newstate) { 
_sbmssp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ssfilename.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_ssfilename.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_erasecb.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_normalflash.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_safeflash.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lockaddr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Dispatch for delayed and named calls. The three subs this class queues by name are matched here,
 * and any other name returns SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// The sender is stored first so that Sender(ba) inside the called sub refers to it.
BA.senderHolder.set(_sender);
return BA.fastSubCompare(_sub, "BMSVARSUPDATE") ? _bmsvarsupdate()
        : BA.fastSubCompare(_sub, "EDITEESETTING") ? _editeesetting(_args[0])
        : BA.fastSubCompare(_sub, "EEWRITESTAGES") ? _eewritestages() : BA.SubDelegator.SubNotFound;
}
}
