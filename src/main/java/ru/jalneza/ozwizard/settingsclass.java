/*
 * Builds and drives a scrolling settings page for a battery-management monitor. _initialize lays
 * out every row once. _loadsettings and _loadtargetsettings pull values from the statemanager
 * module into fields and into _main, and _updateviews copies those values into the widgets. While
 * the page is open, change handlers write straight into fields, into _main or into _main._bats,
 * and entry fields are range-checked before a value is kept. _pause reads the widgets back through
 * _savesettings, which stores global keys plus a per-device copy under a "MAC_<device>_" prefix,
 * then persists and hides the page. Backup and restore move the statemanager settings map to and
 * from a text file of key:value lines.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator so that name-based calls such as CallSubDelayed(ba, this, "Pause")
 * reach callSub at the end of the class.
 */
public class settingsclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one name-to-Method table; it is filled by reflection the
     * first time any instance initializes.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context once per instance and then runs _class_globals, either directly by
     * reflection in shell mode or through raiseEvent2. Every wrapper field is allocated there, so
     * this must run before any widget is touched.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.settingsclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches end in _class_globals; only the way it is invoked differs.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.settingsclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    /**
     * Holds the two Bluetooth workaround settings: an on/off flag and a port number, edited
     * through _cbwa and _etwaport.
     */
    public static class _tbtwa{
        public boolean IsInitialized;
        public boolean Enabled;
        public int Port;
        /**
         * Sets the defaults to disabled and port 0. _loadsettings later overrides both, falling
         * back to port 1 when the stored text is not numeric.
         */
        public void Initialize() {
            IsInitialized = true;
            Enabled = false;
            Port = 0;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Common __c = null;
/**
 * Number of BMS modules shown; set from the _initialize argument and used as the loop bound for
 * every per-BMS array.
 */
public int _bmsmax = 0;
/**
 * Mirrors _sview's visibility after each show or hide in _resume and _pause.
 */
public boolean _visible = false;
/**
 * True while _updateviews fills the widgets, so that the CBB and merged-cell handlers ignore the
 * events this raises.
 */
public boolean _resuming = false;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sview = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbsavelog = null;
public anywheresoftware.b4a.objects.ButtonWrapper _backupbtn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _restorebtn = null;
/**
 * One enable checkbox per BMS; the tag of each is its index 0..n-1, which the shared CBB handler
 * reads to find the sender.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper[] _cbb = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbautocon = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbwa = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbdb = null;
/**
 * Address fields, one per BMS, tagged with index + 10.
 */
public anywheresoftware.b4a.objects.EditTextWrapper[] _etb = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etdevma = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etserspeed = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etwaport = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbautorange = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbavline = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbiterative = null;
/**
 * Merged-cell fields; entry i sits between BMS i and BMS i+1, so there is one fewer than there are
 * BMS rows. Each is tagged with index + 20.
 */
public anywheresoftware.b4a.objects.EditTextWrapper[] _etmergedcell = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etvdiff = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _rsdivsp = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _bmstype = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _fcnum = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _netmodesp = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etcmdfreq = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbhidecomments = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbsilent = null;
/**
 * Auto-connect flag, updated by CBAutoCon and loaded from "AutoConEn".
 */
public boolean _bautocon = false;
/**
 * Device MAC currently targeted; it also forms the per-device key prefix used by
 * _loadtargetsettings and _savetargetsettings.
 */
public String _devmac = "";
public anywheresoftware.b4a.objects.SpinnerWrapper _btlist = null;
public anywheresoftware.b4a.objects.EditTextWrapper _maxbattempet = null;
public anywheresoftware.b4a.objects.EditTextWrapper _maxcellvet = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbnetbuf = null;
/**
 * Workaround settings instance; created in _class_globals and reset by _initialize.
 */
public settingsclass._tbtwa _btwa = null;
public double _maxvdiff = 0;
public boolean _autoresetrange = false;
public boolean _averageline = false;
public boolean _iterativeavg = false;
public int _bmstyp = 0;
public boolean _dashboardenabled = false;
public boolean _bsavelog = false;
public int _firstcellnum = 0;
public int _serialspeed = 0;
/**
 * Set in _initialize from the array the caller passes in; _loadsettings and _loadtargetsettings
 * write into it.
 */
public ru.jalneza.ozwizard.main._bms[] _bats = null;
public int _chartmode = 0;
public boolean _hidecomments = false;
/**
 * Name-to-MAC map of paired devices, replaced with _main._serial1.GetPairedDevices() on each
 * _updatedevlist.
 */
public anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
/**
 * Name-to-MAC map of user-entered devices, persisted under "CustomDevices".
 */
public anywheresoftware.b4a.objects.collections.Map _customdevices = null;
public int _maxbattemp = 0;
public int _maxcellv = 0;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
/**
 * Returns the scroll view as a plain view wrapper so the host can place the whole page in its own
 * layout.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_sview.getObject())));
return _v;
}
/**
 * Writes every entry of the statemanager settings map to SettingsBackup.txt in the OzWizard folder
 * on external storage, asking first before an existing file is replaced.
 */
public String  _backupbtn_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os = null;
String _path = "";
anywheresoftware.b4a.objects.collections.Map _mp = null;
String _e = "";
String _k = "";
String _v = "";
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _cd = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_os = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Backup folder on external storage; the path stays empty if it is missing
_path = "";
if ((_path).equals("")) {
try {
// A failure to create the folder is only logged; the following Exists check decides whether a path
// is used.
__c.File.MakeDir(__c.File.getDirRootExternal(),"OzWizard");
} catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("423330829","OzWizard: Cannot make a dir",0);
}
if (__c.File.Exists(__c.File.getDirRootExternal(),"OzWizard")) {
_path = __c.File.getDirRootExternal()+"/OzWizard";
}
}
_mp = new anywheresoftware.b4a.objects.collections.Map();
// The new Map is replaced by the statemanager's map itself, so the backup reflects whatever
// settings it currently holds.
_mp = _statemanager._settings1;
// Line terminator CR then LF, two bytes long, which is why the write below uses a fixed length of
// 2.
_e = BA.ObjectToString(__c.Chr((int) (13)));
_e = _e+BA.ObjectToString(__c.Chr((int) (10)));
_k = "";
_v = "";
_cd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
// An existing backup triggers a Yes/No dialog with a red warning label sized to 80% of the screen
// width.
if (__c.File.Exists(_path,"SettingsBackup.txt")) { 
_lb.Initialize(ba,"");
_lb.setText(BA.ObjectToCharSequence("File exists, owerwrite?"));
_lb.setTextColor(__c.Colors.Red);
_lb.setTextSize((float) (20));
_cd.AddView((android.view.View)(_lb.getObject()),__c.PerXToCurrent((float) (80),ba),__c.DipToCurrent((int) (100)));
// Any answer other than the positive button cancels the backup and returns before the file is
// opened.
if (_cd.Show("File replace","Yes","","No",ba,(android.graphics.Bitmap)(__c.Null))!=__c.DialogResponse.POSITIVE) { 
if (_main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Didn't saved settings"),__c.False);};
return "";
 };
 };
// Append is False, so an existing file is truncated and written from the start.
_os = __c.File.OpenOutput(_path,"SettingsBackup.txt",__c.False);
if (_os.IsInitialized()==__c.True) { 
// One "key:value" entry per CRLF-terminated line
{
final anywheresoftware.b4a.BA.IterableList group17 = _mp.Keys();
final int groupLen17 = group17.getSize();
for (int index17 = 0;index17 < groupLen17 ;index17++){
_k = BA.ObjectToString(group17.Get(index17));
// Keys and values go through ObjectToString. The restore parser splits each line at its first ':'
// and ends it at LF, so a key must not contain ':' and neither part may contain LF for the line to
// round-trip. For example, key AvLine with value true becomes the bytes "AvLine:true" followed by
// CR LF.
_v = BA.ObjectToString(_mp.Get((Object)(_k)));
// Each part is written as UTF-8 bytes with its own byte length, so multi-byte characters are
// written whole.
_os.WriteBytes(_k.getBytes("UTF8"),(int) (0),_k.getBytes("UTF8").length);
_os.WriteBytes(":".getBytes("UTF8"),(int) (0),(int) (1));
_os.WriteBytes(_v.getBytes("UTF8"),(int) (0),_v.getBytes("UTF8").length);
_os.WriteBytes(_e.getBytes("UTF8"),(int) (0),(int) (2));
 }
};
// Closed before the success toast; toasts are shown only when _main._toastenabled is true.
_os.Close();
if (_main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Configuration succesfully saved"),__c.False);};
 }else {
if (_main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Can't open file"),__c.False);};
 };
return "";
}
public String  _bmstype_itemclick(int _position,Object _value) throws Exception{
// The stored value is the spinner position, matching the list order set in _initialize: 0 OZ890, 1
// Elithion, 2 Lapis, 3 5FP Charger.
_bmstyp = _position;
return "";
}
public String  _btlist_itemclick(int _position,Object _value) throws Exception{
// The empty entry that _updatedevlist appends for an unknown MAC is ignored here.
if ((_value).equals((Object)("")) == false) { 
// Paired devices are looked up before custom ones, so if both maps hold the same name, the paired
// MAC is used.
if (_paireddevices.Get(_value)!= null) { 
_devmac = BA.ObjectToString(_paireddevices.Get(_value));
 }else if(_customdevices.Get(_value)!= null) { 
_devmac = BA.ObjectToString(_customdevices.Get(_value));
 };
_etdevma.setText(BA.ObjectToCharSequence(_devmac));
// Switching device reloads that device's stored overrides and refreshes all widgets through
// _updateviews.
_loadtargetsettings();
 };
return "";
}
public String  _cbautocon_checkedchange(boolean _checked) throws Exception{
_bautocon = _checked;
return "";
}
public String  _cbautorange_checkedchange(boolean _checked) throws Exception{
_autoresetrange = _checked;
return "";
}
public String  _cbavline_checkedchange(boolean _checked) throws Exception{
_averageline = _checked;
return "";
}
public String  _cbb_checkedchange(boolean _checked) throws Exception{
// Shared by all BMS checkboxes. It keeps at least one BMS enabled, mirrors the state into the
// address field and _main._bats, and enables or clears the merged-cell fields on either side of
// the sender.
anywheresoftware.b4a.objects.ConcreteViewWrapper _senderc = null;
int _i = 0;
int _max = 0;
int _k = 0;
boolean _rc = false;
if (__c.Not(_resuming)) { 
_rc = __c.False;
_senderc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_senderc = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba))));
// Tag of a BMS checkbox is its index
_i = (int)(BA.ObjectToNumber(_senderc.getTag()));
// Index of the last BMS; the loop below scans every checkbox from 0 to _max inclusive.
_max = (int) (_bmsmax-1);
{
final int step3 = 1;
final int limit3 = _max;
_k = (int) (0) ;
for (;_k <= limit3 ;_k = _k + step3 ) {
if (_cbb[_k].getChecked()) { 
_rc = __c.True;
 };
 }
};
// At least one BMS must stay enabled
if (_rc==__c.False) { 
// Re-checking the sender and forcing _checked true means the steps below treat this BMS as
// enabled.
_cbb[_i].setChecked(__c.True);
_checked = __c.True;
 };
_etb[_i].setEnabled(_checked);
_main._bats[_i].Enabled = _checked;
// The merged-cell field below BMS _i exists only when _i is not the last BMS.
if (_i<_max) { 
if (_cbb[_i].getChecked()==__c.True && _cbb[(int) (_i+1)].getChecked()==__c.True) { 
_etmergedcell[_i].setEnabled(__c.True);
 }else {
_etmergedcell[_i].setEnabled(__c.False);
_etmergedcell[_i].setText(BA.ObjectToCharSequence(0));
// The value stored in CommonCell is read back from the field just reset to 0, so CommonCell
// becomes 0.
_main._bats[_i].CommonCell = (int) (Double.parseDouble(_etmergedcell[_i].getText()));
 };
 };
// Example with three BMS: unchecking BMS 2 (_i = 1) clears field 1 (between BMS 2 and 3) in the
// step above, and field 0 (between BMS 1 and 2) here.
if (_i>0) { 
if (_cbb[_i].getChecked()==__c.True && _cbb[(int) (_i-1)].getChecked()==__c.True) { 
_etmergedcell[(int) (_i-1)].setEnabled(__c.True);
 }else {
_etmergedcell[(int) (_i-1)].setEnabled(__c.False);
_etmergedcell[(int) (_i-1)].setText(BA.ObjectToCharSequence(0));
_main._bats[(int) (_i-1)].CommonCell = (int) (Double.parseDouble(_etmergedcell[(int) (_i-1)].getText()));
 };
 };
 };
return "";
}
public String  _cbdb_checkedchange(boolean _checked) throws Exception{
_dashboardenabled = _checked;
return "";
}
public String  _cbhidecom_checkedchange(boolean _checked) throws Exception{
_hidecomments = _checked;
return "";
}
public String  _cbiterative_checkedchange(boolean _checked) throws Exception{
_iterativeavg = _checked;
return "";
}
public String  _cbnetbuf_checkedchange(boolean _checked) throws Exception{
// Written directly into _main rather than into a local field; _savesettings reads the checkbox
// state.
_main._netbuf = _checked;
return "";
}
public String  _cbsavelog_checkedchange(boolean _checked) throws Exception{
_bsavelog = _checked;
return "";
}
public String  _cbsilent_checkedchange(boolean _checked) throws Exception{
// Inverted: a checked "Hide toast messages" box turns toasts off.
_main._toastenabled = __c.Not(_checked);
return "";
}
public String  _cbwa_checkedchange(boolean _checked) throws Exception{
// The port field is editable only while the workaround is enabled.
_etwaport.setEnabled(_checked);
_btwa.Enabled = _checked;
return "";
}
/**
 * Allocates every widget wrapper and resets every field to its zero value. The widgets stay
 * uninitialized views until _initialize calls Initialize on them.
 */
public String  _class_globals() throws Exception{
_bmsmax = (int) (0);
_visible = __c.False;
_resuming = __c.False;
_sview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_cbsavelog = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_backupbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_restorebtn = new anywheresoftware.b4a.objects.ButtonWrapper();
// Fixed sizes of 6 checkboxes, 6 address fields, 5 merged-cell fields and 6 battery records. The
// per-BMS loops run up to _bmsmax - 1, so the module count passed to _initialize must not exceed
// 6.
_cbb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper[(int) (6)];
{
int d0 = _cbb.length;
for (int i0 = 0;i0 < d0;i0++) {
_cbb[i0] = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
}
}
;
_cbautocon = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cbwa = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cbdb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_etb = new anywheresoftware.b4a.objects.EditTextWrapper[(int) (6)];
{
int d0 = _etb.length;
for (int i0 = 0;i0 < d0;i0++) {
_etb[i0] = new anywheresoftware.b4a.objects.EditTextWrapper();
}
}
;
_etdevma = new anywheresoftware.b4a.objects.EditTextWrapper();
_etserspeed = new anywheresoftware.b4a.objects.EditTextWrapper();
_etwaport = new anywheresoftware.b4a.objects.EditTextWrapper();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_cbautorange = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cbavline = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cbiterative = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_etmergedcell = new anywheresoftware.b4a.objects.EditTextWrapper[(int) (5)];
{
int d0 = _etmergedcell.length;
for (int i0 = 0;i0 < d0;i0++) {
_etmergedcell[i0] = new anywheresoftware.b4a.objects.EditTextWrapper();
}
}
;
_etvdiff = new anywheresoftware.b4a.objects.EditTextWrapper();
_rsdivsp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_bmstype = new anywheresoftware.b4a.objects.SpinnerWrapper();
_fcnum = new anywheresoftware.b4a.objects.SpinnerWrapper();
_netmodesp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_etcmdfreq = new anywheresoftware.b4a.objects.EditTextWrapper();
_cbhidecomments = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cbsilent = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_bautocon = __c.False;
_devmac = "";
_btlist = new anywheresoftware.b4a.objects.SpinnerWrapper();
_maxbattempet = new anywheresoftware.b4a.objects.EditTextWrapper();
_maxcellvet = new anywheresoftware.b4a.objects.EditTextWrapper();
_cbnetbuf = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_btwa = new settingsclass._tbtwa();
_maxvdiff = 0;
_autoresetrange = __c.False;
_averageline = __c.False;
_iterativeavg = __c.False;
_bmstyp = (int) (0);
_dashboardenabled = __c.False;
_bsavelog = __c.False;
_firstcellnum = (int) (0);
_serialspeed = (int) (0);
// This array is replaced in _initialize by the array the caller passes in.
_bats = new ru.jalneza.ozwizard.main._bms[(int) (6)];
{
int d0 = _bats.length;
for (int i0 = 0;i0 < d0;i0++) {
_bats[i0] = new ru.jalneza.ozwizard.main._bms();
}
}
;
_chartmode = (int) (0);
_hidecomments = __c.False;
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
_customdevices = new anywheresoftware.b4a.objects.collections.Map();
_maxbattemp = (int) (0);
_maxcellv = (int) (0);
return "";
}
public String  _etb_enterpressed() throws Exception{
// Enter in an address field validates and stores that field, identified by its tag minus 10.
anywheresoftware.b4a.objects.ConcreteViewWrapper _senderc = null;
_senderc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_senderc = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba))));
// Address fields are tagged with index + 10
_mainbatsaddrupdate((int) ((BA.ObjectToNumber(_senderc.getTag()))-10));
return "";
}
public String  _etb_focuschanged(boolean _hasfocus) throws Exception{
// Same tag scheme as _etb_enterpressed: on focus gain the cursor moves to the end, and on focus
// loss the entry is validated as if Enter had been pressed.
anywheresoftware.b4a.objects.ConcreteViewWrapper _senderc = null;
int _i = 0;
_senderc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_senderc = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba))));
_i = (int) ((BA.ObjectToNumber(_senderc.getTag()))-10);
if (_hasfocus) { 
_etb[_i].setSelectionStart(_etb[_i].getText().length());
 }else {
_mainbatsaddrupdate(_i);
 };
return "";
}
public String  _etcmdfreq_enterpressed() throws Exception{
if (__c.IsNumber(_etcmdfreq.getText())==__c.True && (double)(Double.parseDouble(_etcmdfreq.getText()))>=200 && (double)(Double.parseDouble(_etcmdfreq.getText()))<=5000) { 
_main._cmdfreq = (int) (Double.parseDouble(_etcmdfreq.getText()));
 };
// Always rewrites the field from the stored value, so a rejected entry, such as 100 with a current
// 1000, reverts to 1000.
_etcmdfreq.setText(BA.ObjectToCharSequence(_main._cmdfreq));
return "";
}
public String  _etcmdfreq_focuschanged(boolean _hasfocus) throws Exception{
// Only moves the cursor; leaving this field without pressing Enter does not apply the value.
if (_hasfocus) { 
_etcmdfreq.setSelectionStart(_etcmdfreq.getText().length());
 };
return "";
}
public String  _etdevma_enterpressed() throws Exception{
// Accepts a bare MAC or "MAC+name". A named entry is stored as a custom device unless the MAC is
// already paired, and the device list is then rebuilt.
anywheresoftware.b4a.objects.collections.List _devinfo = null;
int _i = 0;
int _k = 0;
_devinfo = new anywheresoftware.b4a.objects.collections.List();
// Delayed call, so the keyboard is hidden after this event finishes.
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
// Input is either "MAC" or "MAC+name" for a custom device
_devinfo = __c.ArrayToList(__c.Regex.Split("\\+",_etdevma.getText()));
// A bare MAC changes only _devmac; the device list and the per-device settings are not reloaded.
if (_devinfo.getSize()==1) { 
_devmac = _etdevma.getText();
 }else if(_devinfo.getSize()==2) { 
_devmac = BA.ObjectToString(_devinfo.Get((int) (0)));
_etdevma.setText(BA.ObjectToCharSequence(_devmac));
_i = 0;
{
final int step329 = 1;
// After this loop, _i equals the paired-device count only when no paired MAC matched, because a
// match breaks out early.
final int limit329 = (int) (_paireddevices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit329 ;_i = _i + step329 ) {
if ((_paireddevices.GetValueAt(_i)).equals((Object)(_devmac))) { 
break;};
 }
};
if (_i>=_paireddevices.getSize()) { 
_k = 0;
{
final int step334 = 1;
final int limit334 = (int) (_customdevices.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit334 ;_k = _k + step334 ) {
if ((_customdevices.GetValueAt(_k)).equals((Object)(_devmac))) { 
// Drops any existing custom entry with the same MAC, so renaming a device does not leave its old
// name behind.
_customdevices.Remove(_customdevices.GetKeyAt(_k));
break;
 };
 }
};
// Stored as name to MAC; for example, "AA:BB+Car" puts Car mapped to AA:BB.
_customdevices.Put(_devinfo.Get((int) (1)),(Object)(_devinfo.Get((int) (0))));
_updatedevlist();
 };
 };
return "";
}
public String  _etdevma_focuschanged(boolean _hasfocus) throws Exception{
// Losing focus runs the same parsing as pressing Enter.
if (_hasfocus) { 
_etdevma.setSelectionStart(_etdevma.getText().length());
 }else {
_etdevma_enterpressed();
 };
return "";
}
public String  _etdevma_textchanged(String _old,String _new) throws Exception{
return "";
}
public String  _etmaxv_enterpressed() throws Exception{
return "";
}
public String  _etmaxv_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public String  _etmergedcell_enterpressed() throws Exception{
// Skipped while _resuming, so filling the widgets does not validate the merged-cell fields.
anywheresoftware.b4a.objects.ConcreteViewWrapper _senderc = null;
if (_resuming==__c.False) { 
_senderc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_senderc = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba))));
// Merged-cell fields are tagged with index + 20
_mainbatscommonupdate((int) ((BA.ObjectToNumber(_senderc.getTag()))-20));
 };
return "";
}
public String  _etmergedcell_focuschanged(boolean _hasfocus) throws Exception{
// Unlike the Enter handler, this runs even while _resuming; focus gain moves the cursor to the end
// and focus loss validates the field.
anywheresoftware.b4a.objects.ConcreteViewWrapper _senderc = null;
int _i = 0;
_senderc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_senderc = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba))));
_i = (int) ((BA.ObjectToNumber(_senderc.getTag()))-20);
if (_hasfocus) { 
_etmergedcell[_i].setSelectionStart(_etmergedcell[_i].getText().length());
 }else {
_mainbatscommonupdate(_i);
 };
return "";
}
public String  _etminv_enterpressed() throws Exception{
return "";
}
public String  _etminv_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public String  _etserspeed_enterpressed() throws Exception{
// Text that is not a number gives way to the speed in effect, which is what gets saved.
if (__c.IsNumber(_etserspeed.getText())==__c.True) { 
_serialspeed = (int) (Double.parseDouble(_etserspeed.getText()));}else {
_etserspeed.setText(BA.ObjectToCharSequence(_serialspeed));};
return "";
}
/**
 * Focus loss commits the speed through the Enter handler, which also restores the text when it is
 * not numeric.
 */
public String  _etserspeed_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_etserspeed.setSelectionStart(_etserspeed.getText().length());
 }else {
_etserspeed_enterpressed();
 };
return "";
}
public String  _etvdiff_enterpressed() throws Exception{
// Any number is accepted; there is no range check, unlike the address and merged-cell fields.
if (__c.IsNumber(_etvdiff.getText())==__c.True) { 
_maxvdiff = (double)(Double.parseDouble(_etvdiff.getText()));
 }else {
_etvdiff.setText(BA.ObjectToCharSequence(_maxvdiff));
 };
return "";
}
public String  _etvdiff_focuschanged(boolean _hasfocus) throws Exception{
// Only moves the cursor; the value is applied on Enter.
if (_hasfocus) { 
_etvdiff.setSelectionStart(_etvdiff.getText().length());
 };
return "";
}
public String  _etwaport_enterpressed() throws Exception{
// The port changes only on Enter; the field accepts digits only because its input type is numbers.
_btwa.Port = (int) (Double.parseDouble(_etwaport.getText()));
return "";
}
public String  _fcnum_itemclick(int _position,Object _value) throws Exception{
// Stores the spinner position; the list holds "0" and "1", so position and shown value coincide.
_firstcellnum = _position;
return "";
}
/**
 * Builds the whole page once. The module count and the battery array come from the caller, and
 * every row is added at a running _y offset 50 dip high. Call this before _loadsettings, which
 * fills _customdevices.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _nummodules,Object _batteries) throws Exception{
// Must run first: it creates ba and allocates the wrappers that the rest of this method
// initializes.
innerInitialize(_ba);
int _y = 0;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
int _i = 0;
_y = __c.DipToCurrent((int) (0));
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_bmsmax = _nummodules;
// The caller's array is cast and kept as-is; its length must cover _nummodules.
_bats = (ru.jalneza.ozwizard.main._bms[])(_batteries);
_btwa.Initialize();
// 1200 dip is only an initial inner height; it is replaced by the final _y once all rows are
// added.
_sview.Initialize(ba,__c.DipToCurrent((int) (1200)));
_sview.setVisible(__c.False);
_visible = _sview.getVisible();
_sview.setColor(__c.Colors.Black);
_backupbtn.Initialize(ba,"BackupBtn");
_backupbtn.setText(BA.ObjectToCharSequence("Backup settings"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_backupbtn.getObject()),__c.PerXToCurrent((float) (5),ba),_y,__c.PerXToCurrent((float) (40),ba),__c.DipToCurrent((int) (50)));
_restorebtn.Initialize(ba,"RestoreBtn");
_restorebtn.setText(BA.ObjectToCharSequence("Restore settings"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_restorebtn.getObject()),__c.PerXToCurrent((float) (55),ba),_y,__c.PerXToCurrent((float) (40),ba),__c.DipToCurrent((int) (50)));
// Both buttons share one row, each 40% wide at 5% and 55% from the left, so _y advances only once
// for the pair.
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbautocon.Initialize(ba,"CBAutoCon");
_cbautocon.setText(BA.ObjectToCharSequence("Autoconnect on start app"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbautocon.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_etdevma.Initialize(ba,"ETDevMA");
_etdevma.setForceDoneButton(__c.True);
_etdevma.setSingleLine(__c.True);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_etdevma.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (60),ba),__c.DipToCurrent((int) (50)));
_btlist.Initialize(ba,"BTList");
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_btlist.getObject()),__c.PerXToCurrent((float) (60),ba),_y,__c.PerXToCurrent((float) (40),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
// _label1 is re-initialized for every caption. Each Initialize creates a new view, and the field
// ends up holding only the last label.
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("Serial speed(wired)"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_etserspeed.Initialize(ba,"ETSerSpeed");
_etserspeed.setForceDoneButton(__c.True);
_etserspeed.setInputType(_etserspeed.INPUT_TYPE_NUMBERS);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_etserspeed.getObject()),__c.PerXToCurrent((float) (50),ba),_y,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("Network mode"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_netmodesp.Initialize(ba,"NetMode");
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_netmodesp.getObject()),__c.PerXToCurrent((float) (50),ba),_y,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbwa.Initialize(ba,"CBWA");
_cbwa.setText(BA.ObjectToCharSequence("Use bluetooth workaround"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbwa.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("Workaround port(be careful)"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (80),ba),__c.DipToCurrent((int) (50)));
_etwaport.Initialize(ba,"ETWAPort");
_etwaport.setInputType(_etwaport.INPUT_TYPE_NUMBERS);
_etwaport.setForceDoneButton(__c.True);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_etwaport.getObject()),__c.PerXToCurrent((float) (80),ba),_y,__c.PerXToCurrent((float) (20),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("BMS Type"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (60),ba),__c.DipToCurrent((int) (50)));
_bmstype.Initialize(ba,"BMSType");
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_bmstype.getObject()),__c.PerXToCurrent((float) (60),ba),_y,__c.PerXToCurrent((float) (40),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbdb.Initialize(ba,"CBDB");
_cbdb.setText(BA.ObjectToCharSequence("Enable dashboard(use GPS)"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbdb.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("First cell number"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (70),ba),__c.DipToCurrent((int) (50)));
_fcnum.Initialize(ba,"FCNum");
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_fcnum.getObject()),__c.PerXToCurrent((float) (70),ba),_y,__c.PerXToCurrent((float) (30),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
{
final int step114 = 1;
final int limit114 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit114 ;_i = _i + step114 ) {
// Every BMS checkbox raises the same "CBB" event; the handler tells them apart by the tag set
// next.
_cbb[_i].Initialize(ba,"CBB");
_cbb[_i].setTag((Object)(_i));
_cbb[_i].setText(BA.ObjectToCharSequence("BMS "+BA.NumberToString((_i+1))+" address"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbb[_i].getObject()),(int) (0),_y,__c.PerXToCurrent((float) (80),ba),__c.DipToCurrent((int) (50)));
_etb[_i].Initialize(ba,"ETB");
// Tag offset 10 keeps address-field tags apart from checkbox tags; for example, BMS 3 gets tag 12,
// and the handlers subtract 10 to get index 2.
_etb[_i].setTag((Object)(_i+10));
_etb[_i].setInputType(_etb[_i].INPUT_TYPE_NUMBERS);
_etb[_i].setForceDoneButton(__c.True);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_etb[_i].getObject()),__c.PerXToCurrent((float) (80),ba),_y,__c.PerXToCurrent((float) (20),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
// A merged-cell row is added only between neighbours, so with 3 modules there are rows for pairs
// 1-2 and 2-3.
if (_i<_bmsmax-1) { 
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("Cell of BMS "+BA.NumberToString((_i+1))+" merged to BMS "+BA.NumberToString((_i+2))));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (80),ba),__c.DipToCurrent((int) (50)));
_etmergedcell[_i].Initialize(ba,"ETMergedCell");
// Tag offset 20: field 1 (between BMS 2 and 3) gets tag 21.
_etmergedcell[_i].setTag((Object)(_i+20));
_etmergedcell[_i].setInputType(_etmergedcell[_i].INPUT_TYPE_NUMBERS);
_etmergedcell[_i].setForceDoneButton(__c.True);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_etmergedcell[_i].getObject()),__c.PerXToCurrent((float) (80),ba),_y,__c.PerXToCurrent((float) (20),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
 };
 }
};
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("Max voltage difference For good battery (mV)"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (80),ba),__c.DipToCurrent((int) (50)));
_etvdiff.Initialize(ba,"ETVDiff");
_etvdiff.setInputType(_etvdiff.INPUT_TYPE_NUMBERS);
_etvdiff.setForceDoneButton(__c.True);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_etvdiff.getObject()),__c.PerXToCurrent((float) (80),ba),_y,__c.PerXToCurrent((float) (20),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbautorange.Initialize(ba,"CBAutoRange");
_cbautorange.setText(BA.ObjectToCharSequence("Auto update voltage range"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbautorange.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbavline.Initialize(ba,"CBAvLine");
_cbavline.setText(BA.ObjectToCharSequence("Draw average voltage line"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbavline.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbiterative.Initialize(ba,"CBIterative");
_cbiterative.setText(BA.ObjectToCharSequence("Improved average calculating algorythm"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbiterative.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("RSchunt Accuracy"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (60),ba),__c.DipToCurrent((int) (50)));
_rsdivsp.Initialize(ba,"RSDiv");
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_rsdivsp.getObject()),__c.PerXToCurrent((float) (60),ba),_y,__c.PerXToCurrent((float) (40),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("BMS request frequency (ms)"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (80),ba),__c.DipToCurrent((int) (50)));
_etcmdfreq.Initialize(ba,"ETCmdFreq");
_etcmdfreq.setInputType(_etcmdfreq.INPUT_TYPE_NUMBERS);
_etcmdfreq.setForceDoneButton(__c.True);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_etcmdfreq.getObject()),__c.PerXToCurrent((float) (80),ba),_y,__c.PerXToCurrent((float) (20),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbhidecomments.Initialize(ba,"CBHideCom");
_cbhidecomments.setText(BA.ObjectToCharSequence("Hide parameter's comments"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbhidecomments.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbsilent.Initialize(ba,"CBSilent");
_cbsilent.setTag((Object)("CBSilent"));
_cbsilent.setText(BA.ObjectToCharSequence("Hide toast messages"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbsilent.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbsavelog.Initialize(ba,"CBSaveLog");
_cbsavelog.setText(BA.ObjectToCharSequence("Save log file on exit"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbsavelog.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_cbnetbuf.Initialize(ba,"CBNetBuf");
_cbnetbuf.setText(BA.ObjectToCharSequence("Use network buffer"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_cbnetbuf.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("Max battery temp Alarm (°C)"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (80),ba),__c.DipToCurrent((int) (50)));
_maxbattempet.Initialize(ba,"MaxBatTemp");
_maxbattempet.setInputType(_maxbattempet.INPUT_TYPE_DECIMAL_NUMBERS);
_maxbattempet.setForceDoneButton(__c.True);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_maxbattempet.getObject()),__c.PerXToCurrent((float) (80),ba),_y,__c.PerXToCurrent((float) (20),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
_label1.Initialize(ba,"Label1");
_label1.setText(BA.ObjectToCharSequence("Max cell voltage Alarm (mV)"));
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_label1.getObject()),(int) (0),_y,__c.PerXToCurrent((float) (80),ba),__c.DipToCurrent((int) (50)));
_maxcellvet.Initialize(ba,"MaxCellV");
_maxcellvet.setInputType(_maxcellvet.INPUT_TYPE_NUMBERS);
_maxcellvet.setForceDoneButton(__c.True);
_panel = _sview.getPanel();
_panel.AddView((android.view.View)(_maxcellvet.getObject()),__c.PerXToCurrent((float) (80),ba),_y,__c.PerXToCurrent((float) (20),ba),__c.DipToCurrent((int) (50)));
_y = (int) (_y+__c.DipToCurrent((int) (50)));
// Sizes the scrollable panel to exactly the rows added.
_sview.getPanel().setHeight(_y);
// Spinner list orders define the stored integers: BMSType, NetMode, RSDiv and FirstCellNum all
// store the selected position.
_bmstype.AddAll(__c.ArrayToList(new String[]{"OZ890","Elithion","Lapis","5FP Charger"}));
_netmodesp.AddAll(__c.ArrayToList(new String[]{"Offline","Client","Automatic server","On-demand server"}));
_rsdivsp.AddAll(__c.ArrayToList(new String[]{"Auto","0.1","0.01"}));
_fcnum.AddAll(__c.ArrayToList(new String[]{"0","1"}));
// Initialized here so that _loadsettings can add to it and _updatedevlist can iterate it.
_customdevices.Initialize();
return "";
}
/**
 * Reads every global setting from statemanager with a default for missing keys, parses the
 * custom-device list, then applies the current device's overrides through _loadtargetsettings.
 */
public String  _loadsettings() throws Exception{
int _i = 0;
String _port = "";
String _ds = "";
anywheresoftware.b4a.objects.collections.List _data = null;
int _k = 0;
_i = (int) (0);
// Booleans are stored as text and converted back with ObjectToBoolean; the default is the text
// form of False.
_bautocon = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"AutoConEn",BA.ObjectToString(__c.False)));
_devmac = _statemanager._getsetting2(ba,"DevMac","20:13:09:21:02:47");
_serialspeed = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"SerialSpeed","57600")));
_btwa.Enabled = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"BTWAEn",BA.ObjectToString(__c.False)));
// A non-numeric stored port falls back to 1 rather than failing to parse.
_port = _statemanager._getsetting2(ba,"BTWAPort",BA.NumberToString(1));
if (__c.IsNumber(_port)) { 
_btwa.Port = (int) (Double.parseDouble(_port));
 }else {
_btwa.Port = (int) (1);
 };
{
final int step10 = 1;
final int limit10 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
// Only the first BMS is enabled by default
if (_i==0) { 
_bats[_i].Enabled = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"Bat"+BA.NumberToString((_i+1))+"En",BA.ObjectToString(__c.True)));
 }else {
_bats[_i].Enabled = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"Bat"+BA.NumberToString((_i+1))+"En",BA.ObjectToString(__c.False)));
 };
// Keys are 1-based: BMS index 0 uses "Bat1Addr" and "Bat1En".
_bats[_i].Addr = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"Bat"+BA.NumberToString((_i+1))+"Addr",BA.NumberToString(0))));
if (_i<_bmsmax-1) { 
// The key names the pair of modules; for example, index 0 reads "CommonCell12", the cell shared by
// BMS 1 and BMS 2.
_bats[_i].CommonCell = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"CommonCell"+BA.NumberToString((_i+1))+BA.NumberToString((_i+2)),BA.NumberToString(0))));
 };
 }
};
_maxvdiff = Double.parseDouble(_statemanager._getsetting2(ba,"MaxVDiff",BA.NumberToString(15)));
_autoresetrange = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"AutoRange",BA.ObjectToString(__c.False)));
_averageline = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"AvLine",BA.ObjectToString(__c.True)));
_iterativeavg = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"IterativeAvg",BA.ObjectToString(__c.False)));
_main._rsdiv = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"RSDiv",BA.NumberToString(0))));
_bsavelog = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"SaveLogEn",BA.ObjectToString(__c.False)));
_main._netbuf = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"NetBuf",BA.ObjectToString(__c.False)));
_bmstyp = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"BMSType",BA.NumberToString(0))));
_main._netmode = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"NetMode",BA.NumberToString(0))));
_chartmode = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"ChartMode",BA.NumberToString(1))));
_main._currenttab = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"CurrentTab",BA.NumberToString(1))));
_main._cmdfreq = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"CmdFreq",BA.NumberToString(1000))));
// The screen-update timer interval follows the request frequency, so both change together.
_main._timscreenupdate.setInterval(_main._cmdfreq);
_dashboardenabled = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"DBEn",BA.ObjectToString(__c.False)));
_firstcellnum = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"FirstCellNum",BA.NumberToString(1))));
_maxbattemp = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"MaxBatTemp",BA.NumberToString(45))));
_maxcellv = (int) (Double.parseDouble(_statemanager._getsetting2(ba,"MaxCellV",BA.NumberToString(3700))));
_hidecomments = BA.ObjectToBoolean(_statemanager._getsetting2(ba,"HideComments",BA.ObjectToString(__c.False)));
// Stored as the "silent" flag and inverted into _main._toastenabled.
_main._toastenabled = __c.Not(BA.ObjectToBoolean(_statemanager._getsetting2(ba,"CBSilent",BA.ObjectToString(__c.False))));
// Custom devices are stored as "name+mac+name+mac+..."
_ds = _statemanager._getsetting2(ba,"CustomDevices","");
_data = new anywheresoftware.b4a.objects.collections.List();
_data = __c.ArrayToList(__c.Regex.Split("\\+",_ds));
{
final int step30 = 2;
// The loop takes consecutive name, MAC pairs. With four parts, the limit is 2 and k runs 0 and 2;
// with an odd count such as 5, the limit is 3 and the last part is ignored.
final int limit30 = (int) (_data.getSize()-2);
_k = (int) (0) ;
for (;_k <= limit30 ;_k = _k + step30 ) {
_customdevices.Put(_data.Get(_k),(Object)(_data.Get((int) (_k+1))));
 }
};
// Device overrides are applied last, so they win over the global values just read.
_loadtargetsettings();
return "";
}
/**
 * Re-reads each device-specific setting under the "MAC_<devmac>_" prefix, using the value already
 * in effect as the default, then refreshes all widgets.
 */
public String  _loadtargetsettings() throws Exception{
String _prefix = "";
int _i = 0;
// Per-device overrides, falling back to the current values
_prefix = "MAC_"+_devmac+"_";
// Example: with _devmac "AA:BB" and no key "MAC_AA:BB_SerialSpeed", the speed loaded globally
// (57600 if unset) stays.
_serialspeed = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"SerialSpeed",BA.NumberToString(_serialspeed))));
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Auto-connect, workaround, dashboard, log saving, network buffer and toast settings have no
// per-device copy; this method and _savetargetsettings skip them.
_bats[_i].Enabled = BA.ObjectToBoolean(_statemanager._getsetting2(ba,_prefix+"Bat"+BA.NumberToString((_i+1))+"En",BA.ObjectToString(_bats[_i].Enabled)));
_bats[_i].Addr = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"Bat"+BA.NumberToString((_i+1))+"Addr",BA.NumberToString(_bats[_i].Addr))));
if (_i<_bmsmax-1) { 
_bats[_i].CommonCell = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"CommonCell"+BA.NumberToString((_i+1))+BA.NumberToString((_i+2)),BA.NumberToString(_bats[_i].CommonCell))));
 };
 }
};
_maxvdiff = Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"MaxVDiff",BA.NumberToString(_maxvdiff)));
_autoresetrange = BA.ObjectToBoolean(_statemanager._getsetting2(ba,_prefix+"AutoRange",BA.ObjectToString(_autoresetrange)));
_averageline = BA.ObjectToBoolean(_statemanager._getsetting2(ba,_prefix+"AvLine",BA.ObjectToString(_averageline)));
_iterativeavg = BA.ObjectToBoolean(_statemanager._getsetting2(ba,_prefix+"IterativeAvg",BA.ObjectToString(_iterativeavg)));
_main._rsdiv = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"RSDiv",BA.NumberToString(_main._rsdiv))));
_bmstyp = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"BMSType",BA.NumberToString(_bmstyp))));
_main._netmode = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"NetMode",BA.NumberToString(_main._netmode))));
_main._cmdfreq = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"CmdFreq",BA.NumberToString(_main._cmdfreq))));
// Reapplied because the per-device CmdFreq may differ from the global one.
_main._timscreenupdate.setInterval(_main._cmdfreq);
_firstcellnum = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"FirstCellNum",BA.NumberToString(_firstcellnum))));
_maxbattemp = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"MaxBatTemp",BA.NumberToString(_maxbattemp))));
_maxcellv = (int) (Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"MaxCellV",BA.NumberToString(_maxcellv))));
_hidecomments = BA.ObjectToBoolean(_statemanager._getsetting2(ba,_prefix+"HideComments",BA.ObjectToString(_hidecomments)));
// Filled as in _resume, so the CBB handler does not re-check BMS 1 while the boxes change one by one.
_resuming = __c.True;
_updateviews();
_resuming = __c.False;
return "";
}
public String  _mainbatsaddrupdate(int _i) throws Exception{
// Non-numeric text is left in the field and nothing is stored.
if (__c.IsNumber(_etb[_i].getText())==__c.True) { 
// Addresses run 0 to 15 inclusive. An out-of-range entry such as 16 restores the stored address
// and returns focus to the field.
if ((double)(Double.parseDouble(_etb[_i].getText()))>=0 && (double)(Double.parseDouble(_etb[_i].getText()))<16) { 
_main._bats[_i].Addr = (int) (Double.parseDouble(_etb[_i].getText()));
 }else {
_etb[_i].setText(BA.ObjectToCharSequence(_main._bats[_i].Addr));
_etb[_i].RequestFocus();
 };
 };
return "";
}
public String  _mainbatscommonupdate(int _i) throws Exception{
// Validates a merged-cell entry and always rewrites the field from the stored value when the text
// is numeric.
if (__c.IsNumber(_etmergedcell[_i].getText())==__c.True) { 
// Allowed range is 0 to 13 inclusive; an entry such as 14 keeps the previous CommonCell and
// refocuses the field.
if ((double)(Double.parseDouble(_etmergedcell[_i].getText()))>=0 && (double)(Double.parseDouble(_etmergedcell[_i].getText()))<=13) { 
_main._bats[_i].CommonCell = (int) (Double.parseDouble(_etmergedcell[_i].getText()));
 }else {
_etmergedcell[_i].RequestFocus();
 };
_etmergedcell[_i].setText(BA.ObjectToCharSequence(_main._bats[_i].CommonCell));
 };
return "";
}
public String  _maxbattemp_enterpressed() throws Exception{
// Any number is accepted; non-numeric text is replaced by the current limit.
if (__c.IsNumber(_maxbattempet.getText())) { 
_maxbattemp = (int) (Double.parseDouble(_maxbattempet.getText()));
 }else {
_maxbattempet.setText(BA.ObjectToCharSequence(_maxbattemp));
 };
return "";
}
public String  _maxcellv_enterpressed() throws Exception{
// Same rule as the temperature field: numbers are stored, and other text is reverted.
if (__c.IsNumber(_maxcellvet.getText())) { 
_maxcellv = (int) (Double.parseDouble(_maxcellvet.getText()));
 }else {
_maxcellvet.setText(BA.ObjectToCharSequence(_maxcellv));
 };
return "";
}
public String  _netmode_itemclick(int _position,Object _value) throws Exception{
// Network mode is kept in _main, as the spinner position.
_main._netmode = _position;
return "";
}
/**
 * Closes the page: returns true only if it was showing, in which case the widgets are saved, _main
 * is asked to re-check its tabs and the page is hidden.
 */
public boolean  _pause() throws Exception{
boolean _rc = false;
_rc = __c.False;
if (_sview.IsInitialized() && _sview.getVisible()==__c.True) { 
_savesettings();
// Delayed, so CheckTabs runs after this call returns.
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"CheckTabs");
_sview.setVisible(__c.False);
_visible = _sview.getVisible();
_rc = __c.True;
 };
return _rc;
}
/**
 * Parses SettingsBackup.txt into statemanager entries, persists them, reloads all settings and
 * closes the page through a delayed Pause.
 */
public String  _restorebtn_click() throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is = null;
String _path = "";
int _i = 0;
byte[] _b = null;
int _ft = 0;
boolean _ls = false;
boolean _invalue = false;
boolean _failed = false;
String _k = "";
String _v = "";
_is = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
// One-byte buffer; the file is read a byte at a time for exactly its length.
_b = new byte[(int) (1)];
_path = "";
if ((_path).equals("")) {
try {
__c.File.MakeDir(__c.File.getDirRootExternal(),"OzWizard");
} catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("423396366","OzWizard: Cannot make a dir",0);
}
if (__c.File.Exists(__c.File.getDirRootExternal(),"OzWizard")) {
_path = __c.File.getDirRootExternal()+"/OzWizard";
}
}
if (__c.File.Exists(_path,"SettingsBackup.txt")) { 
_is = __c.File.OpenInput(_path,"SettingsBackup.txt");
if (_is.IsInitialized()) { 
// Last byte index, so the loop makes size reads; for example, a 10-byte file gives indices 0 to 9.
_ft = (int) (__c.File.Size(_path,"SettingsBackup.txt")-1);
// Read byte by byte: key up to ':', value up to LF, CR ignored; each line's bytes are UTF-8
_ls = __c.True;
_failed = __c.False;
for (_i = 0; _i <= _ft; _i++) {
// Set after each LF, so the first byte of every line starts a fresh key and value.
if (_ls) { 
_k = "";
_invalue = __c.False;
_v = "";
_ls = __c.False;
 };
// A short read sets _failed and stops, but the lines stored so far are still saved and reloaded
// below.
if (_is.ReadBytes(_b,(int) (0),(int) (1))!=1) { 
if (_main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Error loading file"),__c.False);};
_failed = __c.True;
break;
 };
// In value mode, CR is dropped and LF ends the line; every other byte, including a further ':', is
// added to the value.
if (_invalue) { 
if (_b[(int) (0)]!=13) { 
if (_b[(int) (0)]==10) { 
_ls = __c.True;
_invalue = __c.False;
 }else {
_v = _v+BA.ObjectToString(__c.Chr(__c.Bit.And(_b[(int) (0)],(int) (0xff))));
 };
 };
 }else if (_b[(int) (0)]==(":".getBytes("UTF8"))[(int) (0)]) { 
// Only the first ':' of a line switches to value mode. Bytes before it, including any CR or LF, go
// into the key.
_invalue = __c.True;
 }else {
_k = _k+BA.ObjectToString(__c.Chr(__c.Bit.And(_b[(int) (0)],(int) (0xff))));
 };
// An entry is stored only when its LF is read, so a last line without one is not applied.
if (_ls) { 
// Each byte was kept as one char from 0 to 255, so the ISO-8859-1 round trip restores the original
// bytes, which are then decoded as UTF-8; for example, bytes C3 A9 become é.
_statemanager._setsetting(ba,new String(_k.getBytes("ISO-8859-1"),"UTF8"),new String(_v.getBytes("ISO-8859-1"),"UTF8"));
__c.LogImpl("423396406",_k+" : "+_v+" ;",0);
 };
 }
// Persisted and reloaded even after a read error; _failed only withholds the success message.
_statemanager._savesettings(ba);
_loadsettings();
// Delayed, so Pause runs after this handler ends; it saves the refreshed widgets and hides the
// page.
__c.CallSubDelayed(ba,this,"Pause");
if (__c.Not(_failed)) { 
if (_main._toastenabled) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Configuration succesfully loaded"),__c.False);};
 };
_is.Close();
 };
 };
return "";
}
/**
 * Opens the page: fills the widgets from the fields and rebuilds the device list with _resuming
 * set, so the CBB and merged-cell handlers stay silent, then shows the view.
 */
public String  _resume() throws Exception{
_resuming = __c.True;
_updateviews();
// Rebuilt on each open, so newly paired devices appear.
_updatedevlist();
_sview.setVisible(__c.True);
_visible = _sview.getVisible();
_resuming = __c.False;
return "";
}
public String  _rsdiv_itemclick(int _position,Object _value) throws Exception{
_main._rsdiv = _position;
return "";
}
/**
 * Writes global settings, mostly from widget state rather than fields, then the per-device copy,
 * then persists everything through statemanager.
 */
public String  _savesettings() throws Exception{
int _i = 0;
String _data = "";
anywheresoftware.b4a.BA.IterableList _k = null;
int _k1 = 0;
String _t = "";
_i = 0;
_statemanager._setsetting(ba,"AutoConEn",BA.ObjectToString(_cbautocon.getChecked()));
// Saved from the field text, while the per-device prefix uses _devmac; _etdevma_enterpressed keeps
// the two in step when a "MAC+name" entry is trimmed.
_statemanager._setsetting(ba,"DevMac",_etdevma.getText());
_statemanager._setsetting(ba,"SerialSpeed",_etserspeed.getText());
_statemanager._setsetting(ba,"BTWAEn",BA.ObjectToString(_cbwa.getChecked()));
_statemanager._setsetting(ba,"BTWAPort",_etwaport.getText());
{
final int step6 = 1;
final int limit6 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_statemanager._setsetting(ba,"Bat"+BA.NumberToString((_i+1))+"En",BA.ObjectToString(_cbb[_i].getChecked()));
_statemanager._setsetting(ba,"Bat"+BA.NumberToString((_i+1))+"Addr",_etb[_i].getText());
if (_i<_bmsmax-1) { 
_statemanager._setsetting(ba,"CommonCell"+BA.NumberToString((_i+1))+BA.NumberToString((_i+2)),_etmergedcell[_i].getText());
 };
 }
};
_statemanager._setsetting(ba,"MaxVDiff",_etvdiff.getText());
_statemanager._setsetting(ba,"AutoRange",BA.ObjectToString(_cbautorange.getChecked()));
_statemanager._setsetting(ba,"AvLine",BA.ObjectToString(_cbavline.getChecked()));
_statemanager._setsetting(ba,"IterativeAvg",BA.ObjectToString(_cbiterative.getChecked()));
// Spinner positions are stored, matching the list orders set in _initialize.
_statemanager._setsetting(ba,"RSDiv",BA.NumberToString(_rsdivsp.getSelectedIndex()));
_statemanager._setsetting(ba,"BMSType",BA.NumberToString(_bmstype.getSelectedIndex()));
_statemanager._setsetting(ba,"NetMode",BA.NumberToString(_netmodesp.getSelectedIndex()));
_statemanager._setsetting(ba,"SaveLogEn",BA.ObjectToString(_cbsavelog.getChecked()));
_statemanager._setsetting(ba,"NetBuf",BA.ObjectToString(_cbnetbuf.getChecked()));
// Request frequency and the hide-comments and silent flags come from values in memory, not from
// their widgets.
_statemanager._setsetting(ba,"CmdFreq",BA.NumberToString(_main._cmdfreq));
_statemanager._setsetting(ba,"HideComments",BA.ObjectToString(_hidecomments));
_statemanager._setsetting(ba,"CBSilent",BA.ObjectToString(__c.Not(_main._toastenabled)));
_statemanager._setsetting(ba,"DBEn",BA.ObjectToString(_cbdb.getChecked()));
_statemanager._setsetting(ba,"FirstCellNum",BA.NumberToString(_fcnum.getSelectedIndex()));
_statemanager._setsetting(ba,"MaxBatTemp",_maxbattempet.getText());
_statemanager._setsetting(ba,"MaxCellV",_maxcellvet.getText());
_data = "";
// Serialized as name, MAC and a trailing "+" per entry; for example, Car mapped to AA:BB gives
// "Car+AA:BB+", which _loadsettings splits back into pairs.
_k = _customdevices.Keys();
_k1 = 0;
_t = "";
{
final int step40 = 1;
final int limit40 = (int) (_k.getSize()-1);
_k1 = (int) (0) ;
for (;_k1 <= limit40 ;_k1 = _k1 + step40 ) {
_t = BA.ObjectToString(_k.Get(_k1));
_data = _data+_t+"+"+BA.ObjectToString(_customdevices.Get((Object)(_t)))+"+";
 }
};
_statemanager._setsetting(ba,"CustomDevices",_data);
// The per-device copy goes under the same store before the single persist call that follows.
_savetargetsettings();
// Persisting happens once, after all keys are set.
_statemanager._savesettings(ba);
return "";
}
/**
 * Saves the device-specific subset under "MAC_<devmac>_", using the same key names as the globals,
 * so _loadtargetsettings can read each one back with the global value as fallback.
 */
public String  _savetargetsettings() throws Exception{
String _prefix = "";
int _i = 0;
_prefix = "MAC_"+_devmac+"_";
_statemanager._setsetting(ba,_prefix+"SerialSpeed",_etserspeed.getText());
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_statemanager._setsetting(ba,_prefix+"Bat"+BA.NumberToString((_i+1))+"En",BA.ObjectToString(_cbb[_i].getChecked()));
_statemanager._setsetting(ba,_prefix+"Bat"+BA.NumberToString((_i+1))+"Addr",_etb[_i].getText());
if (_i<_bmsmax-1) { 
_statemanager._setsetting(ba,_prefix+"CommonCell"+BA.NumberToString((_i+1))+BA.NumberToString((_i+2)),_etmergedcell[_i].getText());
 };
 }
};
_statemanager._setsetting(ba,_prefix+"MaxVDiff",_etvdiff.getText());
_statemanager._setsetting(ba,_prefix+"AutoRange",BA.ObjectToString(_cbautorange.getChecked()));
_statemanager._setsetting(ba,_prefix+"AvLine",BA.ObjectToString(_cbavline.getChecked()));
_statemanager._setsetting(ba,_prefix+"IterativeAvg",BA.ObjectToString(_cbiterative.getChecked()));
_statemanager._setsetting(ba,_prefix+"RSDiv",BA.NumberToString(_rsdivsp.getSelectedIndex()));
_statemanager._setsetting(ba,_prefix+"BMSType",BA.NumberToString(_bmstype.getSelectedIndex()));
_statemanager._setsetting(ba,_prefix+"NetMode",BA.NumberToString(_netmodesp.getSelectedIndex()));
_statemanager._setsetting(ba,_prefix+"CmdFreq",BA.NumberToString(_main._cmdfreq));
_statemanager._setsetting(ba,_prefix+"FirstCellNum",BA.NumberToString(_fcnum.getSelectedIndex()));
_statemanager._setsetting(ba,_prefix+"MaxBatTemp",_maxbattempet.getText());
_statemanager._setsetting(ba,_prefix+"MaxCellV",_maxcellvet.getText());
_statemanager._setsetting(ba,_prefix+"HideComments",BA.ObjectToString(_hidecomments));
return "";
}
/**
 * Refills the device spinner with paired device names, then custom names, and selects the entry
 * whose MAC equals _devmac. If none matches, it appends and selects an empty entry.
 */
public String  _updatedevlist() throws Exception{
int _i = 0;
boolean _rc = false;
anywheresoftware.b4a.BA.IterableList _k = null;
int _c = 0;
String _t = "";
// Initialized only when it has never been set; the map is then replaced by the paired-device list
// from _main._serial1.
if (__c.Not(_paireddevices.IsInitialized())) { 
_paireddevices.Initialize();
 };
_paireddevices = _main._serial1.GetPairedDevices();
_btlist.Clear();
_i = 0;
_rc = __c.False;
{
final int step4 = 1;
final int limit4 = (int) (_paireddevices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_btlist.Add(BA.ObjectToString(_paireddevices.GetKeyAt(_i)));
// Spinner index equals the loop index here, since paired names are added first and in order.
if ((_paireddevices.GetValueAt(_i)).equals((Object)(_devmac))) { 
_btlist.setSelectedIndex(_i);
_rc = __c.True;
 };
 }
};
// Custom devices follow the paired ones; _i keeps the spinner index
_k = _customdevices.Keys();
_c = 0;
_t = "";
{
final int step17 = 1;
final int limit17 = (int) (_k.getSize()-1);
_c = (int) (0) ;
for (;_c <= limit17 ;_c = _c + step17 ) {
_t = BA.ObjectToString(_k.Get(_c));
_btlist.Add(_t);
// On leaving the first loop, _i equals the paired count, so custom entry c sits at index paired
// count + c; for example, with 2 paired devices, the first custom device is index 2.
if ((_customdevices.Get((Object)(_t))).equals((Object)(_devmac))) { 
_btlist.setSelectedIndex(_i);
_rc = __c.True;
 };
// Advances with every custom entry, so after the loop _i is the index that the empty entry below
// will take.
_i = (int) (_i+1);
 }
};
// Unknown device: select an empty entry
if (_rc==__c.False) { 
// Selecting this empty entry raises no device change, because _btlist_itemclick ignores an empty
// value.
_btlist.Add("");
_btlist.setSelectedIndex(_i);
 };
return "";
}
/**
 * Copies fields and _main state into every widget. Callers set _resuming first, because setting
 * checkboxes here can raise the CBB handler.
 */
public String  _updateviews() throws Exception{
int _i = 0;
_cbautocon.setChecked(_bautocon);
_etdevma.setText(BA.ObjectToCharSequence(_devmac));
_etserspeed.setText(BA.ObjectToCharSequence(_serialspeed));
_cbwa.setChecked(_btwa.Enabled);
_etwaport.setText(BA.ObjectToCharSequence(_btwa.Port));
_i = (int) (0);
{
final int step5 = 1;
final int limit5 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
// Address fields are enabled only for enabled modules, the same rule _cbb_checkedchange applies.
_cbb[_i].setChecked(_main._bats[_i].Enabled);
_etb[_i].setEnabled(_main._bats[_i].Enabled);
_etb[_i].setText(BA.ObjectToCharSequence(_main._bats[_i].Addr));
 }
};
{
final int step13 = 1;
final int limit13 = (int) (_bmsmax-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
// A merged-cell field shows CommonCell only when both neighbours are checked; otherwise it shows 0
// and is disabled, while the stored CommonCell is left unchanged.
if (_i<_bmsmax-1) { 
if (_cbb[_i].getChecked()==__c.True && _cbb[(int) (_i+1)].getChecked()==__c.True) { 
_etmergedcell[_i].setEnabled(__c.True);
_etmergedcell[_i].setText(BA.ObjectToCharSequence(_main._bats[_i].CommonCell));
 }else {
_etmergedcell[_i].setEnabled(__c.False);
_etmergedcell[_i].setText(BA.ObjectToCharSequence(0));
 };
 };
 }
};
_etvdiff.setText(BA.ObjectToCharSequence(_maxvdiff));
_cbautorange.setChecked(_autoresetrange);
_cbavline.setChecked(_averageline);
_cbiterative.setChecked(_iterativeavg);
// Spinner selections come from stored positions, so stored values must fall within each list's
// range.
_rsdivsp.setSelectedIndex(_main._rsdiv);
_bmstype.setSelectedIndex(_bmstyp);
_netmodesp.setSelectedIndex(_main._netmode);
_etcmdfreq.setText(BA.ObjectToCharSequence(_main._cmdfreq));
_cbhidecomments.setChecked(_hidecomments);
// Shown inverted, to match the "Hide toast messages" wording.
_cbsilent.setChecked(__c.Not(_main._toastenabled));
_cbdb.setChecked(_dashboardenabled);
_cbsavelog.setChecked(_bsavelog);
_cbnetbuf.setChecked(_main._netbuf);
_fcnum.setSelectedIndex(_firstcellnum);
_maxbattempet.setText(BA.ObjectToCharSequence(_maxbattemp));
_maxcellvet.setText(BA.ObjectToCharSequence(_maxcellv));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender so that Sender(ba) inside the called sub refers to the caller.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "PAUSE"))
	return _pause();
if (BA.fastSubCompare(sub, "RESUME"))
	return _resume();
return BA.SubDelegator.SubNotFound;
}
}
