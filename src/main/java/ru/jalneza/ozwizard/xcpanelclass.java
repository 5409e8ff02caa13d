package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * A scrollable list of parameter rows with a pop-up editor for each row's name, sign, size,
 * multiplier, offset and unit. AsView returns the root panel that holds both.
 */
public class xcpanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances. The sub table is loaded by reflection once per class, when the
     * first instance initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created once per instance. Later Initialize calls keep it but still rerun
        // class_globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.xcpanelclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which replaces every view wrapper and resets ParamMin,
        // ParamMax and FirstStart.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", xcpanelclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _commandpanel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _cscrollview = null;
public anywheresoftware.b4a.objects.PanelWrapper _clabeleditor = null;
public anywheresoftware.b4a.objects.LabelWrapper _clabeltext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _cedittext = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _csigncb = null;
/**
 * The spinner lists Auto, 8, 16, 24 and 32. Size is stored as the selected index, so Size 0 is
 * Auto and 1 to 4 are byte counts. Size must stay in 0..4 to select an entry.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _csizesel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _cmulttext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _coffstext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _cunittext = null;
/**
 * Set to True by class_globals. During the next ParamsUpdate pass each ParamUpdate call seeds
 * ParamMin and ParamMax of its index from the displayed value instead of comparing with the
 * zeroed arrays; the pass then clears the flag, so later calls only widen the stored range.
 */
public boolean _firststart = false;
/**
 * Indexed by CurParams position, 200 slots starting at 0. An index of 200 or more throws in
 * ParamUpdate.
 */
public double[] _parammin = null;
public double[] _parammax = null;
/**
 * Array position of the parameter open in the editor, copied from Param.Index. It is the suffix of
 * the settings keys written by xcupdate_click.
 */
public int _clabeltag = 0;
/**
 * Prefix of event names and settings keys. The editor's handlers are named xc... (xCCancel_Click
 * and the like), so they fire only for an instance created with Prefix "x".
 */
public String _prefix = "";
/**
 * Row panel last long-pressed. Its Tag is Param, and its child labels are found by tag when Update
 * is clicked.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper _menusender = null;
/**
 * The same object as the CurParams entry of the pressed row, taken from the row's Tag, so
 * xcupdate_click changes that entry in place. Before any long press it is the empty instance made
 * in class_globals.
 */
public ru.jalneza.ozwizard.elithionstruct._telithionparam _param = null;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
/**
 * Root view holding the scroll list and the editor overlay, for the caller to add to its layout.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
 //BA.debugLineNum = 43;BA.debugLine="Public Sub AsView As View";
 //BA.debugLineNum = 44;BA.debugLine="Return CommandPanel";
if (true) return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_commandpanel.getObject()));
 //BA.debugLineNum = 45;BA.debugLine="End Sub";
return null;
}
/**
 * Runs on every innerInitialize call, not only the first.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 7;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 8;BA.debugLine="Private CommandPanel As Panel";
_commandpanel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 9;BA.debugLine="Private CScrollView As ScrollView";
_cscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLineNum = 10;BA.debugLine="Private CLabelEditor As Panel";
_clabeleditor = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 11;BA.debugLine="Private CLabelText As Label";
_clabeltext = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 12;BA.debugLine="Private CEditText As EditText";
_cedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLineNum = 13;BA.debugLine="Private CSignCB As CheckBox";
_csigncb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
 //BA.debugLineNum = 14;BA.debugLine="Private CSizeSel As Spinner";
_csizesel = new anywheresoftware.b4a.objects.SpinnerWrapper();
 //BA.debugLineNum = 15;BA.debugLine="Private CMultText As EditText";
_cmulttext = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLineNum = 16;BA.debugLine="Private COffsText As EditText";
_coffstext = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLineNum = 17;BA.debugLine="Private CUnitText As EditText";
_cunittext = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLineNum = 20;BA.debugLine="Private FirstStart As Boolean: FirstStart= True";
_firststart = false;
_firststart = __c.True;
 //BA.debugLineNum = 21;BA.debugLine="Dim ParamMin(200) As Double";
_parammin = new double[(int) (200)];
;
 //BA.debugLineNum = 22;BA.debugLine="Dim ParamMax(200) As Double";
_parammax = new double[(int) (200)];
;
 //BA.debugLineNum = 23;BA.debugLine="Dim CLabelTag As Int";
_clabeltag = 0;
 //BA.debugLineNum = 24;BA.debugLine="Dim Prefix As String";
_prefix = "";
 //BA.debugLineNum = 26;BA.debugLine="Dim MenuSender As View";
_menusender = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
 //BA.debugLineNum = 27;BA.debugLine="Private Param As TElithionParam";
_param = new ru.jalneza.ozwizard.elithionstruct._telithionparam();
 //BA.debugLineNum = 32;BA.debugLine="End Sub";
return "";
}
/**
 * Opens the editor for the long-pressed row. All rows share the event name CPanel, which carries
 * no Prefix. Sign 0 ticks the Signed box; any other value, including bitfield values below 0,
 * leaves it clear.
 */
public String  _cpanel_longclick() throws Exception{
 //BA.debugLineNum = 360;BA.debugLine="Sub CPanel_LongClick";
 //BA.debugLineNum = 361;BA.debugLine="MenuSender = Sender";
// Sender is only valid while this event is being raised, so it is captured before anything else.
_menusender = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(__c.Sender(ba)));
 //BA.debugLineNum = 362;BA.debugLine="Param = MenuSender.Tag";
_param = (ru.jalneza.ozwizard.elithionstruct._telithionparam)(_menusender.getTag());
 //BA.debugLineNum = 363;BA.debugLine="CLabelTag = Param.Index";
_clabeltag = _param.Index;
 //BA.debugLineNum = 365;BA.debugLine="CLabelText.Text = Param.Index";
_clabeltext.setText(BA.ObjectToCharSequence(_param.Index));
 //BA.debugLineNum = 366;BA.debugLine="CLabelEditor.Visible = True";
_clabeleditor.setVisible(__c.True);
 //BA.debugLineNum = 367;BA.debugLine="CEditText.Text = Param.Name";
_cedittext.setText(BA.ObjectToCharSequence(_param.Name));
 //BA.debugLineNum = 368;BA.debugLine="CEditText.RequestFocus";
_cedittext.RequestFocus();
 //BA.debugLineNum = 370;BA.debugLine="If Param.Sign = 0 Then";
if (_param.Sign==0) { 
 //BA.debugLineNum = 371;BA.debugLine="CSignCB.Checked = True";
_csigncb.setChecked(__c.True);
 }else {
 //BA.debugLineNum = 373;BA.debugLine="CSignCB.Checked = False";
_csigncb.setChecked(__c.False);
 };
 //BA.debugLineNum = 375;BA.debugLine="CSizeSel.SelectedIndex = Param.Size";
_csizesel.setSelectedIndex(_param.Size);
 //BA.debugLineNum = 377;BA.debugLine="CMultText.Text = Param.Mult";
_cmulttext.setText(BA.ObjectToCharSequence(_param.Mult));
 //BA.debugLineNum = 378;BA.debugLine="COffsText.Text = Param.Offs";
_coffstext.setText(BA.ObjectToCharSequence(_param.Offs));
 //BA.debugLineNum = 379;BA.debugLine="CUnitText.Text = Param.Unit";
_cunittext.setText(BA.ObjectToCharSequence(_param.Unit));
 //BA.debugLineNum = 380;BA.debugLine="End Sub";
return "";
}
/**
 * Closes the label editor if it is open. Returns True only when something was actually hidden, so
 * the caller can tell whether the action was used. Before Initialize has run, CLabelEditor is not
 * initialized and the result is False with no view touched.
 */
public boolean  _hidepanels() throws Exception{
boolean _ishiding = false;
 //BA.debugLineNum = 242;BA.debugLine="Public Sub HidePanels As Boolean";
 //BA.debugLineNum = 243;BA.debugLine="Dim IsHiding As Boolean: IsHiding = False";
_ishiding = false;
 //BA.debugLineNum = 243;BA.debugLine="Dim IsHiding As Boolean: IsHiding = False";
_ishiding = __c.False;
 //BA.debugLineNum = 244;BA.debugLine="If CLabelEditor.IsInitialized Then";
if (_clabeleditor.IsInitialized()) { 
 //BA.debugLineNum = 245;BA.debugLine="If CLabelEditor.Visible Then";
if (_clabeleditor.getVisible()) { 
 //BA.debugLineNum = 246;BA.debugLine="CLabelEditor.Visible = False";
_clabeleditor.setVisible(__c.False);
 //BA.debugLineNum = 247;BA.debugLine="IsHiding = True";
_ishiding = __c.True;
 };
 };
 //BA.debugLineNum = 249;BA.debugLine="Return IsHiding";
if (true) return _ishiding;
 //BA.debugLineNum = 250;BA.debugLine="End Sub";
return false;
}
/**
 * Builds one row panel per parameter inside CScrollView, then the hidden label editor. Saved
 * overrides are read under keys made of Prefix, field name and array index, e.g. "xcCMult5" for
 * index 5 with Prefix "xc". xcupdate_click writes under Param.Index, so each entry's Index must
 * equal its array position for an edit to be read back next time. w and h are truncated to int
 * pixels. ForceShow sets the initial visibility of the min and max columns. Calling this again
 * reruns class_globals, which drops the recorded ranges and sets FirstStart again.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _oprefix,double _w,double _h,ru.jalneza.ozwizard.elithionstruct._telithionparam[] _curparams,int _cparamcnt,boolean _forceshow) throws Exception{
// Must run first. It creates ba, which every Initialize and AddView call below needs, and it
// resets all class globals.
innerInitialize(_ba);
// Running y position of the next row. Each row adds its measured height, and the total becomes the
// scroll panel's height in place of the initial 7900 dip.
int _cheight = 0;
// Caption labels reuse this variable. Initialize creates a new view each time, so a caption must
// be added before the next Initialize. TextSize is copied from the field beside it before
// measuring. The caption's top is the row top + 25 dip minus half its text height, which centres
// it in the 50 dip row. At density 1, a row at 120 with text 20 px tall gives 120 + 25 - 10 = 135.
anywheresoftware.b4a.objects.LabelWrapper _id = null;
// Reused like the caption labels: Update is added before Initialize creates Cancel.
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
// MeasureMultilineTextHeight wraps at the view's current width, so every measurement here comes
// after the view is added with its width.
anywheresoftware.b4a.objects.StringUtils _su = null;
int _bitpos = 0;
anywheresoftware.b4a.objects.PanelWrapper _cpanel = null;
// Row height. The name label is added with its final width before it is measured, because
// MeasureMultilineTextHeight wraps at the view's width. The result plus 2 dip becomes the height
// of the label, the row and every value label. Rows with Size 0 and Sign of 0 or more give the
// name 30%x and ByteDec 35%x to 95%x. All other rows give the name 50%x and ByteDec 50%x to 75%x.
// ByteHex at 30%x, WordHex at 45%x, WordDec at 55%x, CMin at 70%x and CMax at 85%x are fixed.
int _pheight = 0;
anywheresoftware.b4a.objects.LabelWrapper _cparamlabel = null;
anywheresoftware.b4a.objects.LabelWrapper _cbytehex = null;
anywheresoftware.b4a.objects.LabelWrapper _cbytedec = null;
anywheresoftware.b4a.objects.LabelWrapper _cwordhex = null;
anywheresoftware.b4a.objects.LabelWrapper _cworddec = null;
anywheresoftware.b4a.objects.LabelWrapper _cmin = null;
anywheresoftware.b4a.objects.LabelWrapper _cmax = null;
// Loop index over CurParams. After the loop it is reused as the editor's vertical cursor. Editor
// rows start at 20, 70, 120, 170, 220 and 270 dip, so the editor ends 320 dip tall, replacing the
// 350 dip it was added with.
int _btnh = 0;
// Row caption: the parameter name, or for bitfield entries (Sign below 0) the names of the
// initialized BitField slots 0 to 7, one per line.
String _paramtext = "";
 //BA.debugLineNum = 51;BA.debugLine="Public Sub Initialize(o As Object, oPrefix As Stri";
 //BA.debugLineNum = 53;BA.debugLine="Dim cHeight As Int = 0";
_cheight = (int) (0);
 //BA.debugLineNum = 54;BA.debugLine="Dim id As Label";
_id = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 55;BA.debugLine="Dim btn As Button";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 56;BA.debugLine="Dim su As StringUtils";
_su = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLineNum = 57;BA.debugLine="Dim BitPos As Int";
_bitpos = 0;
 //BA.debugLineNum = 58;BA.debugLine="Dim cPanel As Panel, pHeight As Int";
_cpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_pheight = 0;
 //BA.debugLineNum = 59;BA.debugLine="Dim cParamLabel As Label";
_cparamlabel = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 60;BA.debugLine="Dim cByteHex, cByteDec, cWordHex, cWordDec, cMin,";
_cbytehex = new anywheresoftware.b4a.objects.LabelWrapper();
_cbytedec = new anywheresoftware.b4a.objects.LabelWrapper();
_cwordhex = new anywheresoftware.b4a.objects.LabelWrapper();
_cworddec = new anywheresoftware.b4a.objects.LabelWrapper();
_cmin = new anywheresoftware.b4a.objects.LabelWrapper();
_cmax = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 61;BA.debugLine="Dim BtnH As Int";
_btnh = 0;
 //BA.debugLineNum = 62;BA.debugLine="Dim ParamText As String";
_paramtext = "";
 //BA.debugLineNum = 63;BA.debugLine="Prefix = oPrefix";
_prefix = _oprefix;
 //BA.debugLineNum = 64;BA.debugLine="CommandPanel.Initialize(oPrefix & \"CPanel\")";
_commandpanel.Initialize(ba,_oprefix+"CPanel");
 //BA.debugLineNum = 65;BA.debugLine="CScrollView.Initialize(7900)";
_cscrollview.Initialize(ba,__c.DipToCurrent((int) (7900)));
 //BA.debugLineNum = 66;BA.debugLine="CommandPanel.AddView(CScrollView, 0, 0, w, h)";
_commandpanel.AddView((android.view.View)(_cscrollview.getObject()),(int) (0),(int) (0),(int) (_w),(int) (_h));
 //BA.debugLineNum = 67;BA.debugLine="For BtnH = 0 To CParamCnt - 1";
{
final int step16 = 1;
// The limit is fixed before the first pass. CParamCnt 0 gives -1 and no rows. CParamCnt must not
// exceed CurParams.length.
final int limit16 = (int) (_cparamcnt-1);
_btnh = (int) (0) ;
// The body also advances _btnh for multi-byte entries, and the condition reads it again on every
// pass.
for (;_btnh <= limit16 ;_btnh = _btnh + step16 ) {
 //BA.debugLineNum = 71;BA.debugLine="If CurParams(BtnH).IsInitialized Then";
if (_curparams[_btnh].IsInitialized) { 
 //BA.debugLineNum = 72;BA.debugLine="CurParams(BtnH).Name = Stm.GetSetting2(Prefix &";
_curparams[_btnh].Name = _statemanager._getsetting2(ba,_prefix+"CLabelText"+BA.NumberToString(_btnh),_curparams[_btnh].Name);
 //BA.debugLineNum = 73;BA.debugLine="CurParams(BtnH).Sign = Stm.GetSetting2(Prefix &";
_curparams[_btnh].Sign = (int)(Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"CSign"+BA.NumberToString(_btnh),BA.NumberToString(_curparams[_btnh].Sign))));
 //BA.debugLineNum = 74;BA.debugLine="CurParams(BtnH).Size = Stm.GetSetting2(Prefix &";
_curparams[_btnh].Size = (int)(Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"CSize"+BA.NumberToString(_btnh),BA.NumberToString(_curparams[_btnh].Size))));
 //BA.debugLineNum = 75;BA.debugLine="CurParams(BtnH).Mult = Stm.GetSetting2(Prefix &";
_curparams[_btnh].Mult = Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"CMult"+BA.NumberToString(_btnh),BA.NumberToString(_curparams[_btnh].Mult)));
 //BA.debugLineNum = 76;BA.debugLine="CurParams(BtnH).Offs = Stm.GetSetting2(Prefix &";
_curparams[_btnh].Offs = Double.parseDouble(_statemanager._getsetting2(ba,_prefix+"COffs"+BA.NumberToString(_btnh),BA.NumberToString(_curparams[_btnh].Offs)));
 //BA.debugLineNum = 77;BA.debugLine="CurParams(BtnH).Unit = Stm.GetSetting2(Prefix &";
_curparams[_btnh].Unit = _statemanager._getsetting2(ba,_prefix+"CUnit"+BA.NumberToString(_btnh),_curparams[_btnh].Unit);
 //BA.debugLineNum = 79;BA.debugLine="If CurParams(BtnH).Sign < 0 Then 'Bitfields!";
if (_curparams[_btnh].Sign<0) { 
 //BA.debugLineNum = 80;BA.debugLine="ParamText = \"\"";
_paramtext = "";
 //BA.debugLineNum = 81;BA.debugLine="For BitPos = 0 To 7";
{
final int step23 = 1;
final int limit23 = (int) (7);
_bitpos = (int) (0) ;
for (;_bitpos <= limit23 ;_bitpos = _bitpos + step23 ) {
 //BA.debugLineNum = 82;BA.debugLine="If CurParams(BtnH).BitField(BitPos).IsInitia";
if (_curparams[_btnh].BitField[_bitpos].IsInitialized) { 
 //BA.debugLineNum = 83;BA.debugLine="If ParamText <> \"\" Then ParamText = Paramte";
if ((_paramtext).equals("") == false) { 
// The line break goes before every name except the first, so the caption has no leading or
// trailing break. Example: names A and C give "A", CRLF, "C".
_paramtext = _paramtext+__c.CRLF;};
 //BA.debugLineNum = 84;BA.debugLine="ParamText = ParamText & CurParams(BtnH).BitF";
_paramtext = _paramtext+_curparams[_btnh].BitField[_bitpos].Name;
 };
 }
};
 }else {
 //BA.debugLineNum = 88;BA.debugLine="ParamText = CurParams(BtnH).Name";
_paramtext = _curparams[_btnh].Name;
 };
 };
 //BA.debugLineNum = 91;BA.debugLine="Dim cPanel As Panel";
_cpanel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 92;BA.debugLine="cPanel.Initialize(\"CPanel\")";
_cpanel.Initialize(ba,"CPanel");
 //BA.debugLineNum = 93;BA.debugLine="cPanel.Tag = CurParams(BtnH)";
_cpanel.setTag((Object)(_curparams[_btnh]));
 //BA.debugLineNum = 94;BA.debugLine="CurParams(BtnH).Panel = cPanel";
_curparams[_btnh].Panel = (Object)(_cpanel.getObject());
 //BA.debugLineNum = 95;BA.debugLine="CScrollView.Panel.AddView(cPanel, 0, cHeight, 10";
_cscrollview.getPanel().AddView((android.view.View)(_cpanel.getObject()),(int) (0),_cheight,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (20)));
 //BA.debugLineNum = 97;BA.debugLine="Dim cParamLabel As Label";
_cparamlabel = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 98;BA.debugLine="cParamLabel.Initialize(\"Label\")";
_cparamlabel.Initialize(ba,"Label");
 //BA.debugLineNum = 99;BA.debugLine="cParamLabel.Tag = \"Label\"";
_cparamlabel.setTag((Object)("Label"));
 //BA.debugLineNum = 100;BA.debugLine="cParamLabel.Text = ParamText";
_cparamlabel.setText(BA.ObjectToCharSequence(_paramtext));
 //BA.debugLineNum = 101;BA.debugLine="Dim cByteHex, cByteDec, cWordHex, cWordDec, cMin,";
_cbytehex = new anywheresoftware.b4a.objects.LabelWrapper();
// Each row gets new label views. An Android view can have only one parent, and the previous row's
// views are already attached to that row's panel.
_cbytedec = new anywheresoftware.b4a.objects.LabelWrapper();
_cwordhex = new anywheresoftware.b4a.objects.LabelWrapper();
_cworddec = new anywheresoftware.b4a.objects.LabelWrapper();
_cmin = new anywheresoftware.b4a.objects.LabelWrapper();
_cmax = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 102;BA.debugLine="cByteHex.Initialize(\"CByteHex\") : cByteHex.Tag =";
_cbytehex.Initialize(ba,"CByteHex");
// The tags ByteHex, ByteDec, WordHex, WordDec, Label, CMin and CMax are the keys ParamUpdate and
// xcupdate_click pass to GetViewByTag, so a change here must be made there too. The event names of
// these four labels carry no Prefix, unlike CMin and CMax.
_cbytehex.setTag((Object)("ByteHex"));
 //BA.debugLineNum = 103;BA.debugLine="cByteDec.Initialize(\"CByteDec\") : cByteDec.Tag =";
_cbytedec.Initialize(ba,"CByteDec");
_cbytedec.setTag((Object)("ByteDec"));
 //BA.debugLineNum = 104;BA.debugLine="cWordHex.Initialize(\"CWordHex\") : cWordHex.Tag =";
_cwordhex.Initialize(ba,"CWordHex");
_cwordhex.setTag((Object)("WordHex"));
 //BA.debugLineNum = 105;BA.debugLine="cWordDec.Initialize(\"CWordDec\") : cWordDec.Tag =";
_cworddec.Initialize(ba,"CWordDec");
_cworddec.setTag((Object)("WordDec"));
 //BA.debugLineNum = 106;BA.debugLine="If CurParams(BtnH).Size = 0 And CurParams(BtnH).S";
if (_curparams[_btnh].Size==0 && _curparams[_btnh].Sign>=0) { 
 //BA.debugLineNum = 107;BA.debugLine="cPanel.AddView(cParamLabel, 0, 0, 30%x, 20dip)";
_cpanel.AddView((android.view.View)(_cparamlabel.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (30),ba),__c.DipToCurrent((int) (20)));
 //BA.debugLineNum = 108;BA.debugLine="pHeight = su.MeasureMultilineTextHeight(cParamLa";
_pheight = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_cparamlabel.getObject()),BA.ObjectToCharSequence(_cparamlabel.getText()))+__c.DipToCurrent((int) (2)));
 //BA.debugLineNum = 109;BA.debugLine="cPanel.AddView(cByteDec, 35%x, 0, 60%x, pHeight";
_cpanel.AddView((android.view.View)(_cbytedec.getObject()),__c.PerXToCurrent((float) (35),ba),(int) (0),__c.PerXToCurrent((float) (60),ba),_pheight);
 }else {
 //BA.debugLineNum = 111;BA.debugLine="cPanel.AddView(cParamLabel, 0, 0, 50%x, 20dip)";
_cpanel.AddView((android.view.View)(_cparamlabel.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (20)));
 //BA.debugLineNum = 112;BA.debugLine="pHeight = su.MeasureMultilineTextHeight(cParamLa";
_pheight = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_cparamlabel.getObject()),BA.ObjectToCharSequence(_cparamlabel.getText()))+__c.DipToCurrent((int) (2)));
 //BA.debugLineNum = 113;BA.debugLine="cPanel.AddView(cByteDec, 50%x, 0, 25%x, pHeight";
_cpanel.AddView((android.view.View)(_cbytedec.getObject()),__c.PerXToCurrent((float) (50),ba),(int) (0),__c.PerXToCurrent((float) (25),ba),_pheight);
 };
 //BA.debugLineNum = 115;BA.debugLine="cParamLabel.Height = pHeight";
_cparamlabel.setHeight(_pheight);
 //BA.debugLineNum = 116;BA.debugLine="cPanel.Height = pHeight";
_cpanel.setHeight(_pheight);
 //BA.debugLineNum = 118;BA.debugLine="cPanel.AddView(cByteHex, 30%x, 0, 5%x, pHeight)";
_cpanel.AddView((android.view.View)(_cbytehex.getObject()),__c.PerXToCurrent((float) (30),ba),(int) (0),__c.PerXToCurrent((float) (5),ba),_pheight);
 //BA.debugLineNum = 119;BA.debugLine="cPanel.AddView(cWordHex, 45%x, 0, 10%x, pHeight)";
_cpanel.AddView((android.view.View)(_cwordhex.getObject()),__c.PerXToCurrent((float) (45),ba),(int) (0),__c.PerXToCurrent((float) (10),ba),_pheight);
 //BA.debugLineNum = 120;BA.debugLine="cPanel.AddView(cWordDec, 55%x, 0, 15%x, pHeight)";
_cpanel.AddView((android.view.View)(_cworddec.getObject()),__c.PerXToCurrent((float) (55),ba),(int) (0),__c.PerXToCurrent((float) (15),ba),_pheight);
 //BA.debugLineNum = 122;BA.debugLine="cMin.Initialize(Prefix & \"CMin\")";
_cmin.Initialize(ba,_prefix+"CMin");
 //BA.debugLineNum = 123;BA.debugLine="cMin.Tag = \"CMin\"";
_cmin.setTag((Object)("CMin"));
 //BA.debugLineNum = 124;BA.debugLine="cMin.Visible = ForceShow";
_cmin.setVisible(_forceshow);
 //BA.debugLineNum = 125;BA.debugLine="cPanel.AddView(cMin, 70%x, 0, 15%x, pHeight)";
_cpanel.AddView((android.view.View)(_cmin.getObject()),__c.PerXToCurrent((float) (70),ba),(int) (0),__c.PerXToCurrent((float) (15),ba),_pheight);
 //BA.debugLineNum = 126;BA.debugLine="cMax.Initialize(Prefix & \"CMax\")";
_cmax.Initialize(ba,_prefix+"CMax");
 //BA.debugLineNum = 127;BA.debugLine="cMax.Tag = \"CMax\"";
_cmax.setTag((Object)("CMax"));
 //BA.debugLineNum = 128;BA.debugLine="cMax.Visible = ForceShow";
_cmax.setVisible(_forceshow);
 //BA.debugLineNum = 129;BA.debugLine="cPanel.AddView(cMax, 85%x, 0, 15%x, pHeight)";
_cpanel.AddView((android.view.View)(_cmax.getObject()),__c.PerXToCurrent((float) (85),ba),(int) (0),__c.PerXToCurrent((float) (15),ba),_pheight);
 //BA.debugLineNum = 131;BA.debugLine="cHeight = cHeight  + pHeight";
_cheight = (int) (_cheight+_pheight);
 // skip the following entries that belong to a multi-byte parameter
if (_curparams[_btnh].Size>0) { 
// A multi-byte parameter owns the following Size-1 entries, which get no row of their own.
// Together with the loop's own step, the next row starts Size entries later. Example: Size 3 at
// index 4 puts the next row at index 7. Size 0 and Size 1 skip nothing.
_btnh = (int) (_btnh+(_curparams[_btnh].Size-1));
 };
 }
};
 //BA.debugLineNum = 133;BA.debugLine="CScrollView.Panel.Height = cHeight";
_cscrollview.getPanel().setHeight(_cheight);
 //BA.debugLineNum = 135;BA.debugLine="CLabelEditor.Initialize(Prefix & \"CLabelEditor\")";
_clabeleditor.Initialize(ba,_prefix+"CLabelEditor");
 //BA.debugLineNum = 136;BA.debugLine="CLabelEditor.Visible = False";
_clabeleditor.setVisible(__c.False);
 //BA.debugLineNum = 137;BA.debugLine="CLabelEditor.Color = ARGB(255, 64, 0, 0)";
_clabeleditor.setColor(__c.Colors.ARGB((int) (255),(int) (64),(int) (0),(int) (0)));
 //BA.debugLineNum = 138;BA.debugLine="CommandPanel.AddView(CLabelEditor, 0, 10%y, 100%";
_commandpanel.AddView((android.view.View)(_clabeleditor.getObject()),(int) (0),__c.PerYToCurrent((float) (10),ba),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (350)));
 //BA.debugLineNum = 139;BA.debugLine="CLabelText.Initialize(Prefix & \"CLabel\")";
_clabeltext.Initialize(ba,_prefix+"CLabel");
 //BA.debugLineNum = 140;BA.debugLine="CLabelEditor.AddView(CLabelText, 0, 0, 100%x, 20d";
_clabeleditor.AddView((android.view.View)(_clabeltext.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (20)));
 //BA.debugLineNum = 141;BA.debugLine="CLabelText.Gravity = Gravity.CENTER_HORIZONTAL";
_clabeltext.setGravity(__c.Gravity.CENTER_HORIZONTAL);
 //BA.debugLineNum = 142;BA.debugLine="BtnH = 0 + 20dip";
_btnh = (int) (0+__c.DipToCurrent((int) (20)));
 //BA.debugLineNum = 143;BA.debugLine="CEditText.Initialize(Prefix & \"CEdit\")";
_cedittext.Initialize(ba,_prefix+"CEdit");
 //BA.debugLineNum = 144;BA.debugLine="CLabelEditor.AddView(CEditText, 0, BtnH, 100%x, 5";
_clabeleditor.AddView((android.view.View)(_cedittext.getObject()),(int) (0),_btnh,__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 145;BA.debugLine="CEditText.InputType = CEditText.INPUT_TYPE_TEXT";
_cedittext.setInputType(_cedittext.INPUT_TYPE_TEXT);
 //BA.debugLineNum = 146;BA.debugLine="BtnH = BtnH + 50dip";
_btnh = (int) (_btnh+__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 147;BA.debugLine="CSignCB.Initialize(Prefix & \"CSign\")";
_csigncb.Initialize(ba,_prefix+"CSign");
 //BA.debugLineNum = 148;BA.debugLine="CLabelEditor.AddView(CSignCB, 0%x, (BtnH), 50%x,";
_clabeleditor.AddView((android.view.View)(_csigncb.getObject()),__c.PerXToCurrent((float) (0),ba),_btnh,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 149;BA.debugLine="CSignCB.Text = \"Signed\"";
_csigncb.setText(BA.ObjectToCharSequence("Signed"));
 //BA.debugLineNum = 151;BA.debugLine="Dim id As Label";
_id = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 152;BA.debugLine="id.Initialize(Prefix & \"CLbSize\")";
_id.Initialize(ba,_prefix+"CLbSize");
 //BA.debugLineNum = 153;BA.debugLine="id.Text = \"Size:\"";
_id.setText(BA.ObjectToCharSequence("Size:"));
 //BA.debugLineNum = 154;BA.debugLine="CLabelEditor.AddView(id, 50%x, BtnH, 20%x, 50dip)";
_clabeleditor.AddView((android.view.View)(_id.getObject()),__c.PerXToCurrent((float) (50),ba),_btnh,__c.PerXToCurrent((float) (20),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 155;BA.debugLine="CSizeSel.Initialize(Prefix & \"CSize\")";
_csizesel.Initialize(ba,_prefix+"CSize");
 //BA.debugLineNum = 156;BA.debugLine="CSizeSel.AddAll(Array As String(\"Auto\", \"8\",  \"16\",";
_csizesel.AddAll(__c.ArrayToList(new String[]{"Auto","8","16","24","32"}));
 //BA.debugLineNum = 157;BA.debugLine="CLabelEditor.AddView(CSizeSel, 70%x, BtnH, 30%x,";
_clabeleditor.AddView((android.view.View)(_csizesel.getObject()),__c.PerXToCurrent((float) (70),ba),_btnh,__c.PerXToCurrent((float) (30),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 158;BA.debugLine="id.TextSize = CSizeSel.TextSize";
_id.setTextSize(_csizesel.getTextSize());
 //BA.debugLineNum = 159;BA.debugLine="id.Top = (BtnH + 25dip) - (su.MeasureMultilineTex";
_id.setTop((int) ((_btnh+__c.DipToCurrent((int) (25)))-(_su.MeasureMultilineTextHeight((android.widget.TextView)(_id.getObject()),BA.ObjectToCharSequence(_id.getText()))/(double)2)));
 //BA.debugLineNum = 160;BA.debugLine="BtnH = BtnH + 50dip";
_btnh = (int) (_btnh+__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 161;BA.debugLine="id.Initialize(Prefix & \"CLbMult\")";
_id.Initialize(ba,_prefix+"CLbMult");
 //BA.debugLineNum = 162;BA.debugLine="id.Text = \"Multiplier:\"";
_id.setText(BA.ObjectToCharSequence("Multiplier:"));
 //BA.debugLineNum = 163;BA.debugLine="CLabelEditor.AddView(id, 0%x, BtnH, 30%x, 50dip)";
_clabeleditor.AddView((android.view.View)(_id.getObject()),__c.PerXToCurrent((float) (0),ba),_btnh,__c.PerXToCurrent((float) (30),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 164;BA.debugLine="CMultText.Initialize(Prefix & \"CMult\")";
_cmulttext.Initialize(ba,_prefix+"CMult");
 //BA.debugLineNum = 165;BA.debugLine="CLabelEditor.AddView(CMultText, 30%x, BtnH, 50%x,";
_clabeleditor.AddView((android.view.View)(_cmulttext.getObject()),__c.PerXToCurrent((float) (30),ba),_btnh,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 166;BA.debugLine="CMultText.InputType = CMultText.INPUT_TYPE_DECIMAL_NUMBERS";
_cmulttext.setInputType(_cmulttext.INPUT_TYPE_DECIMAL_NUMBERS);
 //BA.debugLineNum = 167;BA.debugLine="id.TextSize = CMultText.TextSize";
_id.setTextSize(_cmulttext.getTextSize());
 //BA.debugLineNum = 168;BA.debugLine="id.Top = (BtnH + 25dip) - (su.MeasureMultilineTex";
_id.setTop((int) ((_btnh+__c.DipToCurrent((int) (25)))-(_su.MeasureMultilineTextHeight((android.widget.TextView)(_id.getObject()),BA.ObjectToCharSequence(_id.getText()))/(double)2)));
 //BA.debugLineNum = 169;BA.debugLine="BtnH = BtnH + 50dip";
_btnh = (int) (_btnh+__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 170;BA.debugLine="id.Initialize(Prefix & \"CLbOffs\")";
_id.Initialize(ba,_prefix+"CLbOffs");
 //BA.debugLineNum = 171;BA.debugLine="id.Text = \"Offset:\"";
_id.setText(BA.ObjectToCharSequence("Offset:"));
 //BA.debugLineNum = 172;BA.debugLine="CLabelEditor.AddView(id, 0%x, BtnH, 30%x, 50dip)";
_clabeleditor.AddView((android.view.View)(_id.getObject()),__c.PerXToCurrent((float) (0),ba),_btnh,__c.PerXToCurrent((float) (30),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 173;BA.debugLine="COffsText.Initialize(Prefix & \"COffs\")";
_coffstext.Initialize(ba,_prefix+"COffs");
 //BA.debugLineNum = 174;BA.debugLine="CLabelEditor.AddView(COffsText, 30%x, BtnH, 50%x,";
_clabeleditor.AddView((android.view.View)(_coffstext.getObject()),__c.PerXToCurrent((float) (30),ba),_btnh,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 175;BA.debugLine="COffsText.InputType = COffsText.INPUT_TYPE_DECIMAL_NUMBERS";
_coffstext.setInputType(_coffstext.INPUT_TYPE_DECIMAL_NUMBERS);
 //BA.debugLineNum = 176;BA.debugLine="id.TextSize = COffsText.TextSize";
_id.setTextSize(_coffstext.getTextSize());
 //BA.debugLineNum = 177;BA.debugLine="id.Top = (BtnH + 25dip) - (su.MeasureMultilineTex";
_id.setTop((int) ((_btnh+__c.DipToCurrent((int) (25)))-(_su.MeasureMultilineTextHeight((android.widget.TextView)(_id.getObject()),BA.ObjectToCharSequence(_id.getText()))/(double)2)));
 //BA.debugLineNum = 178;BA.debugLine="BtnH = BtnH + 50dip";
_btnh = (int) (_btnh+__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 179;BA.debugLine="id.Initialize(Prefix & \"CLbUnit\")";
_id.Initialize(ba,_prefix+"CLbUnit");
 //BA.debugLineNum = 180;BA.debugLine="id.Text = \"Unit:\"";
_id.setText(BA.ObjectToCharSequence("Unit:"));
 //BA.debugLineNum = 181;BA.debugLine="CLabelEditor.AddView(id, 0%x, BtnH, 30%x, 50dip)";
_clabeleditor.AddView((android.view.View)(_id.getObject()),__c.PerXToCurrent((float) (0),ba),_btnh,__c.PerXToCurrent((float) (30),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 182;BA.debugLine="CUnitText.Initialize(Prefix & \"CUnit\")";
_cunittext.Initialize(ba,_prefix+"CUnit");
 //BA.debugLineNum = 183;BA.debugLine="CLabelEditor.AddView(CUnitText, 30%x, BtnH, 50%x,";
_clabeleditor.AddView((android.view.View)(_cunittext.getObject()),__c.PerXToCurrent((float) (30),ba),_btnh,__c.PerXToCurrent((float) (50),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 184;BA.debugLine="CUnitText.InputType = CUnitText.INPUT_TYPE_TEXT";
_cunittext.setInputType(_cunittext.INPUT_TYPE_TEXT);
 //BA.debugLineNum = 185;BA.debugLine="id.TextSize = CUnitText.TextSize";
_id.setTextSize(_cunittext.getTextSize());
 //BA.debugLineNum = 186;BA.debugLine="id.Top = (BtnH + 25dip) - (su.MeasureMultilineTex";
_id.setTop((int) ((_btnh+__c.DipToCurrent((int) (25)))-(_su.MeasureMultilineTextHeight((android.widget.TextView)(_id.getObject()),BA.ObjectToCharSequence(_id.getText()))/(double)2)));
 //BA.debugLineNum = 187;BA.debugLine="BtnH = BtnH + 50dip";
_btnh = (int) (_btnh+__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 188;BA.debugLine="Dim btn As Button";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 189;BA.debugLine="btn.Initialize(Prefix & \"CUpdate\")";
_btn.Initialize(ba,_prefix+"CUpdate");
 //BA.debugLineNum = 190;BA.debugLine="btn.Text = \"Update\"";
_btn.setText(BA.ObjectToCharSequence("Update"));
 //BA.debugLineNum = 191;BA.debugLine="CLabelEditor.AddView(btn, 10%x, BtnH, 35%x, 50dip";
_clabeleditor.AddView((android.view.View)(_btn.getObject()),__c.PerXToCurrent((float) (10),ba),_btnh,__c.PerXToCurrent((float) (35),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 192;BA.debugLine="btn.Initialize(Prefix & \"CCancel\")";
_btn.Initialize(ba,_prefix+"CCancel");
 //BA.debugLineNum = 193;BA.debugLine="btn.Text = \"Cancel\"";
_btn.setText(BA.ObjectToCharSequence("Cancel"));
 //BA.debugLineNum = 194;BA.debugLine="CLabelEditor.AddView(btn, 55%x, BtnH, 35%x, 50dip";
_clabeleditor.AddView((android.view.View)(_btn.getObject()),__c.PerXToCurrent((float) (55),ba),_btnh,__c.PerXToCurrent((float) (35),ba),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 195;BA.debugLine="BtnH = BtnH + 50dip";
_btnh = (int) (_btnh+__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 196;BA.debugLine="CLabelEditor.Height = BtnH";
_clabeleditor.setHeight(_btnh);
 //BA.debugLineNum = 198;BA.debugLine="End Sub";
return "";
}
/**
 * Refreshes the row of every parameter among the first CParamCnt entries. CParamCnt 0 refreshes
 * nothing.
 */
public String  _paramsupdate(ru.jalneza.ozwizard.elithionstruct._telithionparam[] _curparams,int _cparamcnt) throws Exception{
int _cbtn = 0;
 //BA.debugLineNum = 202;BA.debugLine="Public Sub ParamsUpdate(CurParams() As TElithionPa";
 //BA.debugLineNum = 203;BA.debugLine="Dim cBtn As Int";
_cbtn = 0;
 //BA.debugLineNum = 204;BA.debugLine="For cBtn = 0 To CParamCnt - 1";
{
final int step2 = 1;
final int limit2 = (int) (_cparamcnt-1);
_cbtn = (int) (0) ;
for (;_cbtn <= limit2 ;_cbtn = _cbtn + step2 ) {
 //BA.debugLineNum = 205;BA.debugLine="ParamUpdate(CurParams(), cBtn)";
_paramupdate(_curparams,_cbtn);
 //BA.debugLineNum = 206;BA.debugLine="If CurParams(cBtn).Size > 1 Then cBtn = cBtn + (C";
if (_curparams[_cbtn].Size>1) { 
// Skips the same trailing entries that Initialize gave no row, so cBtn always lands on an entry
// that owns a row. The test is Size > 1 here and Size > 0 in Initialize; both behave the same
// because Size 1 adds zero.
_cbtn = (int) (_cbtn+(_curparams[_cbtn].Size-1));};
 }
};
// FirstStart drops after the whole first pass, so every row seeds its own range.
 //BA.debugLineNum = 270;BA.debugLine="FirstStart = False";
_firststart = __c.False;
 //BA.debugLineNum = 208;BA.debugLine="End Sub";
return "";
}
/**
 * Refreshes the value columns of the row owned by CurParams(cBtn) and tracks its minimum and
 * maximum. Entries with no row panel are left alone. With Mult 0 and cBtn + Size below
 * CurParams.length, the raw bytes are shown. Size 0 (Auto) fills both the byte and the word
 * columns, the word ones only when another entry follows. Otherwise the text comes from
 * Elithion.GetParam and goes to ByteDec only. Sign 0 shows the assembled value as it is. Any
 * other Sign masks the value to its width, so it reads as unsigned. cBtn must be below 200, the
 * length of ParamMin and ParamMax.
 */
public String  _paramupdate(ru.jalneza.ozwizard.elithionstruct._telithionparam[] _curparams,int _cbtn) throws Exception{
String _cbvalstr = "";
anywheresoftware.b4a.objects.PanelWrapper _cpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _clabel = null;
anywheresoftware.b4a.objects.LabelWrapper _cbytehex = null;
anywheresoftware.b4a.objects.LabelWrapper _cbytedec = null;
anywheresoftware.b4a.objects.LabelWrapper _cwordhex = null;
anywheresoftware.b4a.objects.LabelWrapper _cworddec = null;
anywheresoftware.b4a.objects.LabelWrapper _cmin = null;
anywheresoftware.b4a.objects.LabelWrapper _cmax = null;
double _newmin = 0;
double _newmax = 0;
 //BA.debugLineNum = 212;BA.debugLine="Public Sub ParamUpdate(CurParams() As TElithionPa";
 //BA.debugLineNum = 213;BA.debugLine="Dim cBvalStr As String = \"\"";
_cbvalstr = "";
 //BA.debugLineNum = 214;BA.debugLine="Dim cPanel As Panel, cLabel As Label";
_cpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_clabel = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 215;BA.debugLine="If CurParams (cBtn).Panel <> Null Then";
if (_curparams[_cbtn].Panel instanceof android.view.ViewGroup) { 
 //BA.debugLineNum = 216;BA.debugLine="cPanel = CurParams (cBtn).Panel";
_cpanel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_curparams[_cbtn].Panel));
 //BA.debugLineNum = 217;BA.debugLine="If CurParams (cBtn).Mult = 0 And CurParams (cBtn";
if (_curparams[_cbtn].Mult==0 && _curparams[_cbtn].Size+_cbtn<_curparams.length) { 
 //BA.debugLineNum = 218;BA.debugLine="If CurParams (cBtn).Size = 0 Or CurParams (cBtn";
if (_curparams[_cbtn].Size==0 || _curparams[_cbtn].Size==1) { 
 //BA.debugLineNum = 219;BA.debugLine="cBvalStr = CurParams (cBtn).Value";
_cbvalstr = BA.NumberToString(_curparams[_cbtn].Value);
 //BA.debugLineNum = 220;BA.debugLine="If CurParams (cBtn).Sign <> 0 Then cBvalStr =";
if (_curparams[_cbtn].Sign!=0) { 
// Example: Value -1 shows 255 with Sign 1 and -1 with Sign 0. The hex column is always masked, so
// both show ff. The value passes through parseDouble because cBvalStr holds text.
_cbvalstr = BA.NumberToString(__c.Bit.And((int)(Double.parseDouble(_cbvalstr)),(int) (0xff)));};
 //BA.debugLineNum = 221;BA.debugLine="Dim cByteHex As Label";
_cbytehex = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 222;BA.debugLine="cByteHex = GetViewByTag(cPanel, \"ByteHex\")";
_cbytehex = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"ByteHex").getObject()));
 //BA.debugLineNum = 223;BA.debugLine="cByteHex.Text = Bit.ToHexString( Bit.And((CurPa";
_cbytehex.setText(BA.ObjectToCharSequence(__c.Bit.ToHexString(__c.Bit.And(_curparams[_cbtn].Value,(int) (0xff)))));
 //BA.debugLineNum = 224;BA.debugLine="Dim cByteDec As Label";
_cbytedec = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 225;BA.debugLine="cByteDec = GetViewByTag(cPanel, \"ByteDec\")";
_cbytedec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"ByteDec").getObject()));
 //BA.debugLineNum = 226;BA.debugLine="cByteDec.Text = cBvalStr";
_cbytedec.setText(BA.ObjectToCharSequence(_cbvalstr));
 };
 //BA.debugLineNum = 228;BA.debugLine="If CurParams (cBtn).Size = 0 Or CurParams (cBtn";
if ((_curparams[_cbtn].Size==0 && _cbtn+1<_curparams.length) || _curparams[_cbtn].Size==2) { 
 //BA.debugLineNum = 229;BA.debugLine="cBvalStr = BitWise.ShiftLeft(CurParams (cBtn)";
_cbvalstr = BA.NumberToString(__c.Bit.Or(__c.Bit.ShiftLeft(_curparams[_cbtn].Value,(int) (8)),__c.Bit.And(_curparams[(int) (_cbtn+1)].Value,(int) (0xff))));
 //BA.debugLineNum = 230;BA.debugLine="If CurParams (cBtn).Sign <> 0 Then cBvalStr =";
if (_curparams[_cbtn].Sign!=0) { 
// This entry is the high byte and the next entry the low byte. Example: 0x12 and 0x34 give 0x1234,
// shown as 4660. Value -1 with next 0xff assembles to -1; a Sign other than 0 keeps the low 16
// bits and shows 65535.
_cbvalstr = BA.NumberToString(__c.Bit.And((int)(Double.parseDouble(_cbvalstr)),(int) (0xffff)));};
 //BA.debugLineNum = 231;BA.debugLine="Dim cWordHex As Label";
_cwordhex = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 232;BA.debugLine="cWordHex = GetViewByTag(cPanel, \"WordHex\")";
_cwordhex = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"WordHex").getObject()));
 //BA.debugLineNum = 233;BA.debugLine="cWordHex.Text = Bit.ToHexString( Bit.And (BitWi";
_cwordhex.setText(BA.ObjectToCharSequence(__c.Bit.ToHexString(__c.Bit.And(__c.Bit.Or(__c.Bit.ShiftLeft(_curparams[_cbtn].Value,(int) (8)),__c.Bit.And(_curparams[(int) (_cbtn+1)].Value,(int) (0xff))),(int) (0xffff)))));
 //BA.debugLineNum = 234;BA.debugLine="Dim cWordDec As Label";
_cworddec = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 235;BA.debugLine="cWordDec = GetViewByTag(cPanel, \"WordDec\")";
_cworddec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"WordDec").getObject()));
 //BA.debugLineNum = 236;BA.debugLine="cWordDec.Text = cBvalStr";
_cworddec.setText(BA.ObjectToCharSequence(_cbvalstr));
 };
 //BA.debugLineNum = 238;BA.debugLine="If CurParams (cBtn).Size = 3 Then cBvalStr = Bit";
if (_curparams[_cbtn].Size==3) { 
// 24-bit value from three entries, high first, written to ByteDec because there is no separate
// column for it. Example: 1, 2, 3 give 65536 + 512 + 3 = 66051. -1, 0, 0 give -65536, which the
// 24-bit mask for a Sign other than 0 turns into 16711680.
_cbvalstr = BA.NumberToString(__c.Bit.ShiftLeft(_curparams[_cbtn].Value,(int) (16))+__c.Bit.And(__c.Bit.ShiftLeft(_curparams[(int) (_cbtn+1)].Value,(int) (8)),(int) (0xffff))+__c.Bit.And(_curparams[(int) (_cbtn+2)].Value,(int) (0xff)));
if (_curparams[_cbtn].Sign!=0) { 
_cbvalstr = BA.NumberToString(__c.Bit.And((int)(Double.parseDouble(_cbvalstr)),(int) (0xffffff)));};
_cbytedec = new anywheresoftware.b4a.objects.LabelWrapper();
_cbytedec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"ByteDec").getObject()));
_cbytedec.setText(BA.ObjectToCharSequence(_cbvalstr));
 };
 //BA.debugLineNum = 241;BA.debugLine="If CurParams (cBtn).Size = 4 Then cBvalStr = Bit";
if (_curparams[_cbtn].Size==4) { 
// 32-bit value from four entries, high first. Example: 1, 2, 3, 4 give 16777216 + 131072 + 768 + 4
// = 16908036.
_cbvalstr = BA.NumberToString(__c.Bit.ShiftLeft(_curparams[_cbtn].Value,(int) (24))+__c.Bit.And(__c.Bit.ShiftLeft(_curparams[(int) (_cbtn+1)].Value,(int) (16)),(int) (0xffffff))+__c.Bit.And(__c.Bit.ShiftLeft(_curparams[(int) (_cbtn+2)].Value,(int) (8)),(int) (0xffff))+__c.Bit.And(_curparams[(int) (_cbtn+3)].Value,(int) (0xff)));
if (_curparams[_cbtn].Sign!=0) { 
_cbvalstr = BA.NumberToString((long)(Double.parseDouble(_cbvalstr)) & 0xffffffffL);};
_cbytedec = new anywheresoftware.b4a.objects.LabelWrapper();
_cbytedec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"ByteDec").getObject()));
_cbytedec.setText(BA.ObjectToCharSequence(_cbvalstr));
 };
 }else {
 //BA.debugLineNum = 248;BA.debugLine="cBvalStr = Elithion.GetParam(CurParams, cBtn, Tr";
_cbvalstr = _elithionstruct._getparam(ba,_curparams,_cbtn,__c.True,_curparams.length);
 //BA.debugLineNum = 249;BA.debugLine="Dim cByteDec As Label";
_cbytedec = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 250;BA.debugLine="cByteDec = GetViewByTag(cPanel, \"ByteDec\")";
_cbytedec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"ByteDec").getObject()));
 //BA.debugLineNum = 251;BA.debugLine="cByteDec.Text = cBvalStr";
_cbytedec.setText(BA.ObjectToCharSequence(_cbvalstr));
 };
 //BA.debugLineNum = 253;BA.debugLine="If FirstStart = True Then";
if (_firststart==__c.True) { 
 //BA.debugLineNum = 254;BA.debugLine="If CurParams(cBtn).Mult = 0 Then";
if (_curparams[_cbtn].Mult==0) { 
 //BA.debugLineNum = 255;BA.debugLine="If CurParams(cBtn).Size = 2 Then";
if (_curparams[_cbtn].Size==2) { 
 //BA.debugLineNum = 256;BA.debugLine="Dim CWordDec As Label";
_cworddec = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 257;BA.debugLine="CWordDec = GetViewByTag(cPanel, \"WordDec\")";
_cworddec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"WordDec").getObject()));
 //BA.debugLineNum = 258;BA.debugLine="ParamMin(cBtn) = CWordDec.Text";
_parammin[_cbtn] = (double)(Double.parseDouble(_cworddec.getText()));
 //BA.debugLineNum = 259;BA.debugLine="ParamMax(cBtn) = CWordDec.Text";
_parammax[_cbtn] = (double)(Double.parseDouble(_cworddec.getText()));
 }else {
 //BA.debugLineNum = 261;BA.debugLine="Dim CByteDec As Label";
_cbytedec = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 262;BA.debugLine="CByteDec = GetViewByTag(cPanel, \"ByteDec\")";
_cbytedec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"ByteDec").getObject()));
 //BA.debugLineNum = 263;BA.debugLine="ParamMin(cBtn) = CByteDec.Text";
_parammin[_cbtn] = (double)(Double.parseDouble(_cbytedec.getText()));
 //BA.debugLineNum = 264;BA.debugLine="ParamMax(cBtn) = CByteDec.Text";
_parammax[_cbtn] = (double)(Double.parseDouble(_cbytedec.getText()));
 };
 }else {
 //BA.debugLineNum = 267;BA.debugLine="ParamMin(cBtn) = cBvalStr.Replace( CurParams (c";
_parammin[_cbtn] = (double)(Double.parseDouble(_cbvalstr.replace(_curparams[_cbtn].Unit,"")));
 //BA.debugLineNum = 268;BA.debugLine="ParamMax(cBtn) = cBvalStr.Replace( CurParams (c";
_parammax[_cbtn] = (double)(Double.parseDouble(_cbvalstr.replace(_curparams[_cbtn].Unit,"")));
 };
 }else {
 //BA.debugLineNum = 272;BA.debugLine="If CurParams(cBtn).Mult = 0 Then";
if (_curparams[_cbtn].Mult==0) { 
 //BA.debugLineNum = 273;BA.debugLine="Dim CWordDec, CByteDec As Label";
_cworddec = new anywheresoftware.b4a.objects.LabelWrapper();
// After the first pass the range only widens. The value is read back from the label just written,
// WordDec for Size 2 and ByteDec otherwise, and compared with the stored bounds. Label text that
// is not a number throws NumberFormatException.
_cbytedec = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 274;BA.debugLine="If CurParams(cBtn).Size = 2 Then";
if (_curparams[_cbtn].Size==2) { 
 //BA.debugLineNum = 275;BA.debugLine="CWordDec = GetViewByTag(cPanel, \"WordDec\")";
_cworddec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"WordDec").getObject()));
 //BA.debugLineNum = 276;BA.debugLine="If ParamMin(cBtn) > CWordDec.Text Then ParamMin";
if (_parammin[_cbtn]>Double.parseDouble(_cworddec.getText())) { 
_parammin[_cbtn] = Double.parseDouble(_cworddec.getText());};
 //BA.debugLineNum = 277;BA.debugLine="If ParamMax(cBtn) < CWordDec.Text Then ParamMax";
if (_parammax[_cbtn]<Double.parseDouble(_cworddec.getText())) { 
_parammax[_cbtn] = Double.parseDouble(_cworddec.getText());};
 }else {
 //BA.debugLineNum = 279;BA.debugLine="CByteDec = GetViewByTag(cPanel, \"ByteDec\")";
_cbytedec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"ByteDec").getObject()));
 //BA.debugLineNum = 280;BA.debugLine="If ParamMin(cBtn) > CByteDec.Text Then ParamMi";
if (_parammin[_cbtn]>Double.parseDouble(_cbytedec.getText())) { 
_parammin[_cbtn] = Double.parseDouble(_cbytedec.getText());};
 //BA.debugLineNum = 281;BA.debugLine="If ParamMax(cBtn) < CByteDec.Text Then ParamMa";
if (_parammax[_cbtn]<Double.parseDouble(_cbytedec.getText())) { 
_parammax[_cbtn] = Double.parseDouble(_cbytedec.getText());};
 };
 }else {
 //BA.debugLineNum = 284;BA.debugLine="If ParamMin(cBtn) > cBvalStr.Replace( CurParams";
if (_parammin[_cbtn]>Double.parseDouble(_cbvalstr.replace(_curparams[_cbtn].Unit,""))) { 
// Mult is not 0 here, so cBvalStr is GetParam's text. The unit is removed before parsing, so the
// rest of that text must be a plain number. Example: "12.5V" with Unit "V" parses as 12.5.
_parammin[_cbtn] = Double.parseDouble(_cbvalstr.replace(_curparams[_cbtn].Unit,""));};
 //BA.debugLineNum = 285;BA.debugLine="If ParamMax(cBtn) < cBvalStr.Replace( CurParams";
if (_parammax[_cbtn]<Double.parseDouble(_cbvalstr.replace(_curparams[_cbtn].Unit,""))) { 
_parammax[_cbtn] = Double.parseDouble(_cbvalstr.replace(_curparams[_cbtn].Unit,""));};
 };
 };
 //BA.debugLineNum = 287;BA.debugLine="Dim cMin As Label";
_cmin = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 288;BA.debugLine="cMin = GetViewByTag(cPanel, \"CMin\")";
_cmin = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"CMin").getObject()));
 //BA.debugLineNum = 289;BA.debugLine="Dim NewMin As Double";
_newmin = 0;
 //BA.debugLineNum = 290;BA.debugLine="NewMin = ParamMin(cBtn)";
_newmin = _parammin[_cbtn];
 //BA.debugLineNum = 292;BA.debugLine="cMin.Text = NewMin";
_cmin.setText(BA.ObjectToCharSequence(_newmin));
 //BA.debugLineNum = 293;BA.debugLine="Dim cMax As Label";
_cmax = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 294;BA.debugLine="cMax = GetViewByTag(cPanel, \"CMax\")";
_cmax = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,_cpanel,"CMax").getObject()));
 //BA.debugLineNum = 295;BA.debugLine="Dim NewMax As Double";
_newmax = 0;
 //BA.debugLineNum = 296;BA.debugLine="NewMax = ParamMax(cBtn)";
_newmax = _parammax[_cbtn];
 //BA.debugLineNum = 298;BA.debugLine="cMax.Text = NewMax";
_cmax.setText(BA.ObjectToCharSequence(_newmax));
 };
 //BA.debugLineNum = 300;BA.debugLine="End Sub";
return "";
}
/**
 * Closes the editor without touching Param or the settings. HideKeys is queued to Main and runs
 * after this handler returns.
 */
public String  _xccancel_click() throws Exception{
 //BA.debugLineNum = 384;BA.debugLine="Sub xcCCancel_Click";
 //BA.debugLineNum = 385;BA.debugLine="CallSubDelayed(Main, \"HideKeys\")";
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
 //BA.debugLineNum = 386;BA.debugLine="CLabelEditor.Visible = False";
_clabeleditor.setVisible(__c.False);
 //BA.debugLineNum = 387;BA.debugLine="End Sub";
return "";
}
/**
 * Only hides the keyboard. The box state is read when Update is clicked.
 */
public String  _xcsign_checkedchange(boolean _checked) throws Exception{
 //BA.debugLineNum = 355;BA.debugLine="Sub xcCSign_CheckedChange(Checked As Boolean)";
 //BA.debugLineNum = 356;BA.debugLine="CallSubDelayed(Main, \"HideKeys\")";
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
 //BA.debugLineNum = 357;BA.debugLine="End Sub";
return "";
}
/**
 * Only hides the keyboard. The selected index is read when Update is clicked.
 */
public String  _xcsize_itemclick(int _position,Object _value) throws Exception{
 //BA.debugLineNum = 350;BA.debugLine="Sub xcCSize_ItemClick (Position As Int, Value As O";
 //BA.debugLineNum = 351;BA.debugLine="CallSubDelayed(Main, \"HideKeys\")";
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
 //BA.debugLineNum = 353;BA.debugLine="End Sub";
return "";
}
/**
 * Applies the editor. It writes the form into Param, which is the CurParams entry itself, redraws
 * the row caption, stores every field under Prefix, field name and CLabelTag, and saves. CMult and
 * COffs go through Double.parseDouble. An empty or non-numeric field throws NumberFormatException
 * before any setting is stored. By then the editor is already hidden and Sign, Name and Size are
 * already written into Param. Only the caption is redrawn here; the value columns follow the new
 * settings on the next ParamUpdate. The hex and word columns are shown only for Mult 0 with Size
 * below 3, the cases where ParamUpdate fills them.
 */
public String  _xcupdate_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _clabel = null;
anywheresoftware.b4a.objects.LabelWrapper _cbytehex = null;
anywheresoftware.b4a.objects.LabelWrapper _cwordhex = null;
anywheresoftware.b4a.objects.LabelWrapper _cworddec = null;
 //BA.debugLineNum = 303;BA.debugLine="Sub xcCUpdate_Click";
 //BA.debugLineNum = 304;BA.debugLine="Dim cLabel As Label";
_clabel = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 305;BA.debugLine="CallSubDelayed(Main, \"HideKeys\")";
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
 //BA.debugLineNum = 306;BA.debugLine="CLabelEditor.Visible = False";
_clabeleditor.setVisible(__c.False);
 //BA.debugLineNum = 308;BA.debugLine="CLabelTag = Param.Index";
_clabeltag = _param.Index;
 //BA.debugLineNum = 309;BA.debugLine="If CSignCB.Checked Then Param.Sign = 0 Else Param";
if (_csigncb.getChecked()) { 
// Checked means Sign 0, the same mapping CPanel_LongClick uses to tick the box, so an edit stores
// Sign as 0 or 1. A bitfield entry (Sign below 0) opens unticked and therefore comes back as 1.
_param.Sign = (int) (0);}
else {
_param.Sign = (int) (1);};
 //BA.debugLineNum = 310;BA.debugLine="Param.Name = CEditText.Text";
_param.Name = _cedittext.getText();
 //BA.debugLineNum = 311;BA.debugLine="Param.Size = CSizeSel.SelectedIndex";
_param.Size = _csizesel.getSelectedIndex();
 //BA.debugLineNum = 312;BA.debugLine="Param.Mult = Double.Parse(  CMultText.Text)";
_param.Mult = Double.parseDouble(_cmulttext.getText());
 //BA.debugLineNum = 313;BA.debugLine="Param.Offs = Double.Parse(  COffsText.Text)";
_param.Offs = Double.parseDouble(_coffstext.getText());
 //BA.debugLineNum = 314;BA.debugLine="Param.Unit = CUnitText.Text";
_param.Unit = _cunittext.getText();
 //BA.debugLineNum = 316;BA.debugLine="Dim cLabel As Label";
_clabel = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 317;BA.debugLine="cLabel = GetViewByTag(MenuSender, \"Label\")";
_clabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_menusender.getObject())),"Label").getObject()));
 //BA.debugLineNum = 318;BA.debugLine="cLabel.Text = Param.Name";
_clabel.setText(BA.ObjectToCharSequence(_param.Name));
 //BA.debugLineNum = 319;BA.debugLine="Stm.SetSetting(Prefix & \"CLabelText\" & CLabelTag,";
_statemanager._setsetting(ba,_prefix+"CLabelText"+BA.NumberToString(_clabeltag),_param.Name);
 //BA.debugLineNum = 320;BA.debugLine="Stm.SetSetting(Prefix & \"CSign\"& CLabelTag, Param";
_statemanager._setsetting(ba,_prefix+"CSign"+BA.NumberToString(_clabeltag),BA.NumberToString(_param.Sign));
 //BA.debugLineNum = 321;BA.debugLine="Stm.SetSetting(Prefix & \"CSize\"& CLabelTag, Param";
_statemanager._setsetting(ba,_prefix+"CSize"+BA.NumberToString(_clabeltag),BA.NumberToString(_param.Size));
 //BA.debugLineNum = 322;BA.debugLine="Stm.SetSetting(Prefix & \"CMult\"& CLabelTag, Param";
_statemanager._setsetting(ba,_prefix+"CMult"+BA.NumberToString(_clabeltag),BA.NumberToString(_param.Mult));
 //BA.debugLineNum = 323;BA.debugLine="Stm.SetSetting(Prefix & \"COffs\"& CLabelTag, Param";
_statemanager._setsetting(ba,_prefix+"COffs"+BA.NumberToString(_clabeltag),BA.NumberToString(_param.Offs));
 //BA.debugLineNum = 324;BA.debugLine="Stm.SetSetting(Prefix & \"CUnit\"& CLabelTag, Param";
_statemanager._setsetting(ba,_prefix+"CUnit"+BA.NumberToString(_clabeltag),_param.Unit);
 //BA.debugLineNum = 325;BA.debugLine="Stm.SaveSettings";
_statemanager._savesettings(ba);
 //BA.debugLineNum = 327;BA.debugLine="If Param.Mult = 0 And Param.Size < 3 Then";
if (_param.Mult==0 && _param.Size<3) { 
 //BA.debugLineNum = 328;BA.debugLine="Dim cByteHex As Label";
_cbytehex = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 329;BA.debugLine="cByteHex = GetViewByTag(MenuSender, \"ByteHex\")";
_cbytehex = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_menusender.getObject())),"ByteHex").getObject()));
 //BA.debugLineNum = 330;BA.debugLine="cByteHex.Visible = True";
_cbytehex.setVisible(__c.True);
 //BA.debugLineNum = 331;BA.debugLine="Dim cWordHex As Label";
_cwordhex = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 332;BA.debugLine="cWordHex = GetViewByTag(MenuSender, \"WordHex\")";
_cwordhex = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_menusender.getObject())),"WordHex").getObject()));
 //BA.debugLineNum = 333;BA.debugLine="cWordHex.Visible = True";
_cwordhex.setVisible(__c.True);
 //BA.debugLineNum = 334;BA.debugLine="Dim cWordDec As Label";
_cworddec = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 335;BA.debugLine="cWordDec = GetViewByTag(MenuSender, \"WordDec\")";
_cworddec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_menusender.getObject())),"WordDec").getObject()));
 //BA.debugLineNum = 336;BA.debugLine="cWordDec.Visible = True";
_cworddec.setVisible(__c.True);
 }else {
 //BA.debugLineNum = 338;BA.debugLine="Dim cByteHex As Label";
_cbytehex = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 339;BA.debugLine="cByteHex = GetViewByTag(MenuSender, \"ByteHex\")";
_cbytehex = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_menusender.getObject())),"ByteHex").getObject()));
 //BA.debugLineNum = 340;BA.debugLine="cByteHex.Visible = False";
_cbytehex.setVisible(__c.False);
 //BA.debugLineNum = 341;BA.debugLine="Dim cWordHex As Label";
_cwordhex = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 342;BA.debugLine="cWordHex = GetViewByTag(MenuSender, \"WordHex\")";
_cwordhex = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_menusender.getObject())),"WordHex").getObject()));
 //BA.debugLineNum = 343;BA.debugLine="cWordHex.Visible = False";
_cwordhex.setVisible(__c.False);
 //BA.debugLineNum = 344;BA.debugLine="Dim cWordDec As Label";
_cworddec = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 345;BA.debugLine="cWordDec = GetViewByTag(MenuSender, \"WordDec\")";
_cworddec = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_library._getviewbytag(ba,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_menusender.getObject())),"WordDec").getObject()));
 //BA.debugLineNum = 346;BA.debugLine="cWordDec.Visible = False";
_cworddec.setVisible(__c.False);
 };
 //BA.debugLineNum = 348;BA.debugLine="End Sub";
return "";
}
/**
 * Returning SubNotFound sends every event to the subs loaded into htSubs. Only the sender is
 * recorded here, so Sender works inside the handler.
 */
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
