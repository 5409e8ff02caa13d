package ru.jalneza.ozwizard;

import anywheresoftware.b4a.BA;

/**
 * Static helper module for the cell layout. Initialize builds celldraw from stored settings and
 * computes the layout's bounding box. The GetTColor functions map a value to an entry of the
 * tcolor palette.
 */
public class elladacellspos extends Object{
/**
 * Only used to reach the statemanager field when settings are read.
 */
private static elladacellspos mostCurrent = new elladacellspos();
/**
 * Read from setting BMCellWdt, default 61. The default layout steps by 61 between side-by-side
 * rotated cells.
 */
public static int _cellwdtmm = 0;
/**
 * Read from setting BMCellLng, default 143. The default layout steps by 143 between cells in the
 * 0/180 degree rows.
 */
public static int _celllngmm = 0;

/**
 * One tCell per cell index, rebuilt by Initialize. Index k here is the k used by GetXpos, GetYpos
 * and GetRot.
 */
public static anywheresoftware.b4a.objects.collections.List _celldraw = null;
/**
 * Built-in layout of 79 cells. Initialize uses it only as the per-index fallback when no setting
 * is stored.
 */
public static anywheresoftware.b4a.objects.collections.List _defaultcelldraw = null;
/**
 * Has 120 slots, but both generators fill only indices 0 to 79, and the lookups never read past
 * 79. Every slot stays 0 until GenTcolor or GenTcolor2 has run.
 */
public static int[] _tcolor = null;
/**
 * Default 79 matches the number of entries added to defaultcelldraw. Any index above 78 falls back
 * to position 0,0 and rotation 0.
 */
public static int _cellcount = 0;
/**
 * The min/max fields are seeded in Process_Globals and again by main's BTMRedraw before it
 * initializes the layout again; Initialize only narrows them toward the cells.
 */
public static int _minxpos = 0;
/**
 * Max fields hold the far corner of a rotated cell, not its anchor. For example, a rotation 0 cell
 * at x 930 with length 143 gives 1073.
 */
public static int _maxxpos = 0;
public static int _minypos = 0;
public static int _maxypos = 0;
/**
 * Derived at the end of Initialize. With every setting at its default, xsize is 1073 - 72 = 1001,
 * and ysize is about 1338 - 174 = 1164.
 */
public static int _xsize = 0;
public static int _ysize = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;
/**
 * This module has only static members, so there is no instance to return.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * One placed cell. xpos and ypos are the anchor point, and rotation is in degrees. The defaults
 * use only 0, 90, 180 and 270.
 */
public static class _tcell{
public boolean IsInitialized;
public int xpos;
public int ypos;
public int rotation;
/**
 * Resets all three fields to zero. Initialize relies on this because it reuses one tCell for every
 * index.
 */
public void Initialize() {
IsInitialized = true;
xpos = 0;
ypos = 0;
rotation = 0;
}
@Override
 public String toString() {return BA.TypeToString(this, false);}}
/**
 * Appends a new tCell to l, so the caller's values are copied and l never shares an object with
 * the caller. x and y are truncated toward zero, so 12.9 becomes 12. An uninitialized list is left
 * untouched without error.
 */
public static String  _fillcelldrawlist(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _l,double _x,double _y,int _r) throws Exception{
ru.jalneza.ozwizard.elladacellspos._tcell _cp = null;
 //BA.debugLineNum = 152;BA.debugLine="Sub FillCellDrawList(l As List, x As Double, y As Double, r As Int)";
 //BA.debugLineNum = 153;BA.debugLine="Dim cp As tCell";
_cp = new ru.jalneza.ozwizard.elladacellspos._tcell();
 //BA.debugLineNum = 154;BA.debugLine="If l.IsInitialized Then";
if (_l.IsInitialized()) { 
 //BA.debugLineNum = 155;BA.debugLine="cp.Initialize";
_cp.Initialize();
 //BA.debugLineNum = 156;BA.debugLine="cp.xpos = x";
_cp.xpos = (int) (_x);
 //BA.debugLineNum = 157;BA.debugLine="cp.ypos = y";
_cp.ypos = (int) (_y);
 //BA.debugLineNum = 158;BA.debugLine="cp.rotation = r";
_cp.rotation = _r;
 //BA.debugLineNum = 159;BA.debugLine="l.Add(cp)";
_l.Add((Object)(_cp));
 };
 //BA.debugLineNum = 161;BA.debugLine="End Sub";
return "";
}
/**
 * Fills tcolor(0..79) with a five-band gradient of 16 entries per band, all channels at most 127.
 * It runs from RGB(127,0,127) through blue, cyan, green and yellow to RGB(127,7,0). It overwrites
 * whatever GenTcolor2 stored.
 */
public static String  _gentcolor(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
 //BA.debugLineNum = 173;BA.debugLine="Sub GenTcolor";
 //BA.debugLineNum = 174;BA.debugLine="Dim i As Int, x As Int";
_i = 0;
int _x = 0;
 //BA.debugLineNum = 175;BA.debugLine="i = 0";
_i = (int) (0);
 //BA.debugLineNum = 176;BA.debugLine="For x = -127 To 0 Step 8";
{
final int step3 = 8;
final int limit3 = (int) (0);
// With a positive step the condition reduces to x <= 0. -127 plus multiples of 8 never lands on 0,
// so the last value is -7 and the band holds 16 entries (indices 0 to 15).
for (_x = (int) (-127); (step3 > 0 && _x <= limit3) || (step3 < 0 && _x >= limit3); _x = ((int)(0 + _x + step3))) {
 //BA.debugLineNum = 177;BA.debugLine="tcolor(i) = Colors.RGB(Abs(x), 0, 127)";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB(anywheresoftware.b4a.keywords.Common.Abs(_x),(int) (0),(int) (127));
 //BA.debugLineNum = 178;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 181;BA.debugLine="For x = 0 To 120 Step 8";
{
final int step8 = 8;
final int limit8 = (int) (120);
// Runs 0, 8, ..., 120 inclusive, which is 16 entries at indices 16 to 31.
for (_x = (int) (0); (step8 > 0 && _x <= limit8) || (step8 < 0 && _x >= limit8); _x = ((int)(0 + _x + step8))) {
 //BA.debugLineNum = 182;BA.debugLine="tcolor(i) = Colors.RGB(0, Abs(x), 127)";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),anywheresoftware.b4a.keywords.Common.Abs(_x),(int) (127));
 //BA.debugLineNum = 183;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 186;BA.debugLine="For x = -127 To 0 Step 8";
{
final int step13 = 8;
final int limit13 = (int) (0);
// Same count as the first band (-127 to -7). Fills indices 32 to 47.
for (_x = (int) (-127); (step13 > 0 && _x <= limit13) || (step13 < 0 && _x >= limit13); _x = ((int)(0 + _x + step13))) {
 //BA.debugLineNum = 187;BA.debugLine="tcolor(i) = Colors.RGB(0, 127, Abs(x))";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (127),anywheresoftware.b4a.keywords.Common.Abs(_x));
 //BA.debugLineNum = 188;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 190;BA.debugLine="For x = 0 To 120 Step 8";
{
final int step18 = 8;
final int limit18 = (int) (120);
// Fills indices 48 to 63.
for (_x = (int) (0); (step18 > 0 && _x <= limit18) || (step18 < 0 && _x >= limit18); _x = ((int)(0 + _x + step18))) {
 //BA.debugLineNum = 191;BA.debugLine="tcolor(i) = Colors.RGB(Abs(x), 127, 0)";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB(anywheresoftware.b4a.keywords.Common.Abs(_x),(int) (127),(int) (0));
 //BA.debugLineNum = 192;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 195;BA.debugLine="For x = -127 To 0 Step 8";
{
final int step23 = 8;
final int limit23 = (int) (0);
// Fills indices 64 to 79. The total is exactly 80, which matches the bounds used in GetTColor.
for (_x = (int) (-127); (step23 > 0 && _x <= limit23) || (step23 < 0 && _x >= limit23); _x = ((int)(0 + _x + step23))) {
 //BA.debugLineNum = 196;BA.debugLine="tcolor(i) = Colors.RGB(127, Abs(x), 0)";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (127),anywheresoftware.b4a.keywords.Common.Abs(_x),(int) (0));
 //BA.debugLineNum = 197;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 199;BA.debugLine="End Sub";
return "";
}
/**
 * Same layout as GenTcolor, with channels up to 255 and a step of 16. It also writes exactly 80
 * entries to the same indices, so whichever generator ran last decides the palette.
 */
public static String  _gentcolor2(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
int _x = 0;
 //BA.debugLineNum = 215;BA.debugLine="Sub GenTcolor2";
 //BA.debugLineNum = 216;BA.debugLine="Dim i As Int, x As Int";
_i = 0;
_x = 0;
 //BA.debugLineNum = 217;BA.debugLine="i = 0";
_i = (int) (0);
 //BA.debugLineNum = 218;BA.debugLine="For x = -255 To 0 Step 16";
{
final int step3 = 16;
final int limit3 = (int) (0);
// -255 plus multiples of 16 stops at -15, so this band also has 16 entries.
for (_x = (int) (-255); (step3 > 0 && _x <= limit3) || (step3 < 0 && _x >= limit3); _x = ((int)(0 + _x + step3))) {
 //BA.debugLineNum = 219;BA.debugLine="tcolor(i) = Colors.RGB(Abs(x), 0, 255)";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB(anywheresoftware.b4a.keywords.Common.Abs(_x),(int) (0),(int) (255));
 //BA.debugLineNum = 220;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 222;BA.debugLine="For x = 0 To 240 Step 16";
{
final int step7 = 16;
final int limit7 = (int) (240);
// Runs 0 to 240 inclusive, which is 16 entries.
for (_x = (int) (0); (step7 > 0 && _x <= limit7) || (step7 < 0 && _x >= limit7); _x = ((int)(0 + _x + step7))) {
 //BA.debugLineNum = 223;BA.debugLine="tcolor(i) = Colors.RGB(0, Abs(x), 255)";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),anywheresoftware.b4a.keywords.Common.Abs(_x),(int) (255));
 //BA.debugLineNum = 224;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 226;BA.debugLine="For x = -255 To 0 Step 16";
{
final int step11 = 16;
final int limit11 = (int) (0);
for (_x = (int) (-255); (step11 > 0 && _x <= limit11) || (step11 < 0 && _x >= limit11); _x = ((int)(0 + _x + step11))) {
 //BA.debugLineNum = 227;BA.debugLine="tcolor(i) = Colors.RGB(0, 255, Abs(x))";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),anywheresoftware.b4a.keywords.Common.Abs(_x));
 //BA.debugLineNum = 228;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 230;BA.debugLine="For x = 0 To 240 Step 16";
{
final int step15 = 16;
final int limit15 = (int) (240);
for (_x = (int) (0); (step15 > 0 && _x <= limit15) || (step15 < 0 && _x >= limit15); _x = ((int)(0 + _x + step15))) {
 //BA.debugLineNum = 231;BA.debugLine="tcolor(i) = Colors.RGB(Abs(x), 255, 0)";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB(anywheresoftware.b4a.keywords.Common.Abs(_x),(int) (255),(int) (0));
 //BA.debugLineNum = 232;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 234;BA.debugLine="For x = -255 To 0 Step 16";
{
final int step19 = 16;
final int limit19 = (int) (0);
for (_x = (int) (-255); (step19 > 0 && _x <= limit19) || (step19 < 0 && _x >= limit19); _x = ((int)(0 + _x + step19))) {
 //BA.debugLineNum = 235;BA.debugLine="tcolor(i) = Colors.RGB(255, Abs(x), 0)";
_tcolor[_i] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),anywheresoftware.b4a.keywords.Common.Abs(_x),(int) (0));
 //BA.debugLineNum = 236;BA.debugLine="i = i + 1";
_i = (int) (_i+1);
 }
};
 //BA.debugLineNum = 238;BA.debugLine="End Sub";
return "";
}
/**
 * Returns rotation in quarter turns: 270 gives 3 and 180 gives 2. Values that are not multiples of
 * 90 truncate toward zero, so 135 gives 1. An index at or past the end of celldraw returns 0
 * instead of failing.
 */
public static int  _getrot(anywheresoftware.b4a.BA _ba,int _k) throws Exception{
ru.jalneza.ozwizard.elladacellspos._tcell _cp = null;
 //BA.debugLineNum = 276;BA.debugLine="Sub GetRot(k As Int) As Int";
 //BA.debugLineNum = 277;BA.debugLine="Dim cp As tCell";
_cp = new ru.jalneza.ozwizard.elladacellspos._tcell();
 //BA.debugLineNum = 278;BA.debugLine="If celldraw.Size > k Then";
if (_celldraw.getSize()>_k) { 
 //BA.debugLineNum = 280;BA.debugLine="cp = celldraw.Get(k)";
_cp = (ru.jalneza.ozwizard.elladacellspos._tcell)(_celldraw.Get(_k));
 //BA.debugLineNum = 281;BA.debugLine="Return cp.rotation / 90";
if (true) return (int) (_cp.rotation/(double)90);
 }else {
 //BA.debugLineNum = 283;BA.debugLine="Return 0";
if (true) return (int) (0);
 };
 //BA.debugLineNum = 285;BA.debugLine="End Sub";
return 0;
}
/**
 * Values -32 to 47 each get their own entry at index 32 + val, so -32 gives 0, 0 gives 32 and 47
 * gives 79. Anything outside is clamped to the first or last palette entry.
 */
public static int  _gettcolor(anywheresoftware.b4a.BA _ba,int _val) throws Exception{
 //BA.debugLineNum = 253;BA.debugLine="Sub GetTColor(val As Int) As Int";
 //BA.debugLineNum = 254;BA.debugLine="If val <  -32 Then";
if (_val<-32) { 
 //BA.debugLineNum = 255;BA.debugLine="Return tcolor(0)";
if (true) return _tcolor[(int) (0)];
 }else if(_val>47) { 
 //BA.debugLineNum = 257;BA.debugLine="Return tcolor(79)";
if (true) return _tcolor[(int) (79)];
 }else {
 //BA.debugLineNum = 259;BA.debugLine="Return tcolor(32 + val)";
if (true) return _tcolor[(int) (32+_val)];
 };
 //BA.debugLineNum = 261;BA.debugLine="End Sub";
return 0;
}
/**
 * Stretches val around the midpoint of valMin..valMax so that a narrow range still spans more
 * colors. coef is 32 divided by the span clamped to 8..32, so it ranges from 1 to 4. A span below
 * 8, zero or negative gives coef 4, and a span of 32 or more gives coef 1, where ret equals val.
 * Example: min 20 and max 30 give mid 25 and coef 3.2. val 28 then becomes 34.6, truncated to 34,
 * which returns tcolor(66).
 */
public static int  _gettcolor2(anywheresoftware.b4a.BA _ba,int _valmin,int _valmax,int _val) throws Exception{
int _valmid = 0;
double _coef = 0;
int _ret = 0;
 //BA.debugLineNum = 265;BA.debugLine="Sub GetTColor2(valMin As Int, valMax As Int, val As Int) As Int";
 //BA.debugLineNum = 266;BA.debugLine="Dim valMid As Int, ret As Int, coef As Double";
_valmid = 0;
_ret = 0;
_coef = 0;
 //BA.debugLineNum = 267;BA.debugLine="valMid = (valMax + valMin) / 2";
_valmid = (int) ((_valmax+_valmin)/(double)2);
 //BA.debugLineNum = 268;BA.debugLine="coef = 32 / IIf(valMax - valMin <= 32, IIf(valMax - valMin >= 8, valMax - valMin, 8), 32)";
_coef = 32/(double)(_valmax-_valmin<=32 ? (_valmax-_valmin>=8 ? _valmax-_valmin : (int) (8)) : (int) (32));
 //BA.debugLineNum = 269;BA.debugLine="ret = (val - valMid) * coef + valMid";
_ret = (int) ((_val-_valmid)*_coef+_valmid);
 //BA.debugLineNum = 270;BA.debugLine="If ret < (-32) Then";
if (_ret<(-32)) { 
 //BA.debugLineNum = 271;BA.debugLine="Return tcolor(0)";
if (true) return _tcolor[(int) (0)];
 }else if(_ret>47) { 
 //BA.debugLineNum = 273;BA.debugLine="Return tcolor(79)";
if (true) return _tcolor[(int) (79)];
 }else {
 //BA.debugLineNum = 275;BA.debugLine="Return tcolor(32 + ret)";
if (true) return _tcolor[(int) (32+_ret)];
 };
 //BA.debugLineNum = 277;BA.debugLine="End Sub";
return 0;
}
/**
 * Anchor x of cell k, or 0 when k is at or past the end of celldraw.
 */
public static int  _getxpos(anywheresoftware.b4a.BA _ba,int _k) throws Exception{
ru.jalneza.ozwizard.elladacellspos._tcell _cp = null;
 //BA.debugLineNum = 264;BA.debugLine="Sub GetXpos(k As Int) As Int";
 //BA.debugLineNum = 265;BA.debugLine="Dim cp As tCell";
_cp = new ru.jalneza.ozwizard.elladacellspos._tcell();
 //BA.debugLineNum = 266;BA.debugLine="If celldraw.Size > k Then";
if (_celldraw.getSize()>_k) { 
 //BA.debugLineNum = 267;BA.debugLine="cp = celldraw.Get(k)";
_cp = (ru.jalneza.ozwizard.elladacellspos._tcell)(_celldraw.Get(_k));
 //BA.debugLineNum = 268;BA.debugLine="Return cp.xpos";
if (true) return _cp.xpos;
 }else {
 //BA.debugLineNum = 270;BA.debugLine="Return 0";
if (true) return (int) (0);
 };
 //BA.debugLineNum = 272;BA.debugLine="End Sub";
return 0;
}
/**
 * Anchor y of cell k, or 0 when k is at or past the end of celldraw.
 */
public static int  _getypos(anywheresoftware.b4a.BA _ba,int _k) throws Exception{
ru.jalneza.ozwizard.elladacellspos._tcell _cp = null;
 //BA.debugLineNum = 242;BA.debugLine="Sub GetYpos(k As Int) As Int";
 //BA.debugLineNum = 243;BA.debugLine="Dim cp As tCell";
_cp = new ru.jalneza.ozwizard.elladacellspos._tcell();
 //BA.debugLineNum = 245;BA.debugLine="If celldraw.Size > k Then";
if (_celldraw.getSize()>_k) { 
 //BA.debugLineNum = 246;BA.debugLine="cp = celldraw.Get(k)";
_cp = (ru.jalneza.ozwizard.elladacellspos._tcell)(_celldraw.Get(_k));
 //BA.debugLineNum = 247;BA.debugLine="Return cp.ypos";
if (true) return _cp.ypos;
 }else {
 //BA.debugLineNum = 249;BA.debugLine="Return 0";
if (true) return (int) (0);
 };
 //BA.debugLineNum = 251;BA.debugLine="End Sub";
return 0;
}
/**
 * Reads the cell size and count from settings, then rebuilds celldraw one index at a time. Each
 * index uses the stored BMCellX/BMCellY/BMCellA value, falling back to the defaultcelldraw entry
 * with the same index. Stored values pass through Double.parseDouble, so a stored value that is
 * not a number throws and stops Initialize partway. The settings are read as doubles and
 * truncated, so "61.7" gives 61.
 */
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// c is reused for every index. This is fine because FillCellDrawList copies its fields into a
// fresh tCell before adding it.
ru.jalneza.ozwizard.elladacellspos._tcell _c = null;
int _i = 0;
ru.jalneza.ozwizard.elladacellspos._tcell _l = null;
 //BA.debugLineNum = 24;BA.debugLine="Sub Initialize";
 //BA.debugLineNum = 25;BA.debugLine="Dim c As tCell, i As Int";
_c = new ru.jalneza.ozwizard.elladacellspos._tcell();
_i = 0;
 //BA.debugLineNum = 26;BA.debugLine="Dim l As tCell";
_l = new ru.jalneza.ozwizard.elladacellspos._tcell();
 //BA.debugLineNum = 29;BA.debugLine="cellwdtmm = statemanager.GetSetting2(\"BMCellWdt\", 61)";
_cellwdtmm = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellWdt",BA.NumberToString(61))));
 //BA.debugLineNum = 30;BA.debugLine="celllngmm = statemanager.GetSetting2(\"BMCellLng\", 143)";
_celllngmm = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellLng",BA.NumberToString(143))));
 //BA.debugLineNum = 31;BA.debugLine="cellcount = statemanager.GetSetting2(\"BMCellCount\", 79)";
_cellcount = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellCount",BA.NumberToString(79))));
 //BA.debugLineNum = 39;BA.debugLine="defaultcelldraw.Initialize";
_defaultcelldraw.Initialize();
 //BA.debugLineNum = 41;BA.debugLine="FillCellDrawList(defaultcelldraw, 244, 174, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,244,174,(int) (270));
 //BA.debugLineNum = 42;BA.debugLine="FillCellDrawList(defaultcelldraw, 244, 317, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,244,317,(int) (270));
 //BA.debugLineNum = 43;BA.debugLine="FillCellDrawList(defaultcelldraw, 305, 317, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,305,317,(int) (90));
 //BA.debugLineNum = 44;BA.debugLine="FillCellDrawList(defaultcelldraw, 305, 174, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,305,174,(int) (90));
 //BA.debugLineNum = 45;BA.debugLine="FillCellDrawList(defaultcelldraw, 366, 174, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,366,174,(int) (270));
 //BA.debugLineNum = 46;BA.debugLine="FillCellDrawList(defaultcelldraw, 366, 317, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,366,317,(int) (270));
 //BA.debugLineNum = 47;BA.debugLine="FillCellDrawList(defaultcelldraw, 427, 317, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,427,317,(int) (90));
 //BA.debugLineNum = 48;BA.debugLine="FillCellDrawList(defaultcelldraw, 427, 174, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,427,174,(int) (90));
 //BA.debugLineNum = 49;BA.debugLine="FillCellDrawList(defaultcelldraw, 488, 174, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,488,174,(int) (270));
 //BA.debugLineNum = 50;BA.debugLine="FillCellDrawList(defaultcelldraw, 488, 317, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,488,317,(int) (270));
 //BA.debugLineNum = 51;BA.debugLine="FillCellDrawList(defaultcelldraw, 488, 460, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,488,460,(int) (270));
 //BA.debugLineNum = 52;BA.debugLine="FillCellDrawList(defaultcelldraw, 549, 460, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,549,460,(int) (90));
 //BA.debugLineNum = 53;BA.debugLine="FillCellDrawList(defaultcelldraw, 549, 317, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,549,317,(int) (90));
 //BA.debugLineNum = 54;BA.debugLine="FillCellDrawList(defaultcelldraw, 549, 174, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,549,174,(int) (90));
 //BA.debugLineNum = 55;BA.debugLine="FillCellDrawList(defaultcelldraw, 610, 174, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,610,174,(int) (270));
 //BA.debugLineNum = 56;BA.debugLine="FillCellDrawList(defaultcelldraw, 610, 317, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,610,317,(int) (270));
 //BA.debugLineNum = 57;BA.debugLine="FillCellDrawList(defaultcelldraw, 610, 460, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,610,460,(int) (270));
 //BA.debugLineNum = 58;BA.debugLine="FillCellDrawList(defaultcelldraw, 671, 460, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,671,460,(int) (90));
 //BA.debugLineNum = 59;BA.debugLine="FillCellDrawList(defaultcelldraw, 671, 317, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,671,317,(int) (90));
 //BA.debugLineNum = 60;BA.debugLine="FillCellDrawList(defaultcelldraw, 671, 174, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,671,174,(int) (90));
 //BA.debugLineNum = 61;BA.debugLine="FillCellDrawList(defaultcelldraw, 732, 174, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,732,174,(int) (270));
 //BA.debugLineNum = 62;BA.debugLine="FillCellDrawList(defaultcelldraw, 732, 317, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,732,317,(int) (270));
 //BA.debugLineNum = 63;BA.debugLine="FillCellDrawList(defaultcelldraw, 732, 460, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,732,460,(int) (270));
 //BA.debugLineNum = 64;BA.debugLine="FillCellDrawList(defaultcelldraw, 793, 460, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,793,460,(int) (90));
 //BA.debugLineNum = 65;BA.debugLine="FillCellDrawList(defaultcelldraw, 793, 317, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,793,317,(int) (90));
 //BA.debugLineNum = 66;BA.debugLine="FillCellDrawList(defaultcelldraw, 793, 174, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,793,174,(int) (90));
 //BA.debugLineNum = 67;BA.debugLine="FillCellDrawList(defaultcelldraw, 930, 702, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,930,702,(int) (0));
 //BA.debugLineNum = 68;BA.debugLine="FillCellDrawList(defaultcelldraw, 787, 702, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,787,702,(int) (0));
 //BA.debugLineNum = 69;BA.debugLine="FillCellDrawList(defaultcelldraw, 644, 702, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,644,702,(int) (0));
 //BA.debugLineNum = 70;BA.debugLine="FillCellDrawList(defaultcelldraw, 501, 702, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,501,702,(int) (0));
 //BA.debugLineNum = 71;BA.debugLine="FillCellDrawList(defaultcelldraw, 358, 702, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,358,702,(int) (0));
 //BA.debugLineNum = 72;BA.debugLine="FillCellDrawList(defaultcelldraw, 215, 702, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,215,702,(int) (0));
 //BA.debugLineNum = 73;BA.debugLine="FillCellDrawList(defaultcelldraw,  72, 702, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,72,702,(int) (0));
 //BA.debugLineNum = 74;BA.debugLine="FillCellDrawList(defaultcelldraw,  72, 763, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,72,763,(int) (180));
 //BA.debugLineNum = 75;BA.debugLine="FillCellDrawList(defaultcelldraw, 215, 763, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,215,763,(int) (180));
 //BA.debugLineNum = 76;BA.debugLine="FillCellDrawList(defaultcelldraw, 358, 763, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,358,763,(int) (180));
 //BA.debugLineNum = 77;BA.debugLine="FillCellDrawList(defaultcelldraw, 501, 763, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,501,763,(int) (180));
 //BA.debugLineNum = 78;BA.debugLine="FillCellDrawList(defaultcelldraw, 644, 763, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,644,763,(int) (180));
 //BA.debugLineNum = 79;BA.debugLine="FillCellDrawList(defaultcelldraw, 787, 763, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,787,763,(int) (180));
 //BA.debugLineNum = 80;BA.debugLine="FillCellDrawList(defaultcelldraw, 930, 763, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,930,763,(int) (180));
 //BA.debugLineNum = 81;BA.debugLine="FillCellDrawList(defaultcelldraw, 930, 824, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,930,824,(int) (0));
 //BA.debugLineNum = 82;BA.debugLine="FillCellDrawList(defaultcelldraw, 787, 824, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,787,824,(int) (0));
 //BA.debugLineNum = 83;BA.debugLine="FillCellDrawList(defaultcelldraw, 644, 824, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,644,824,(int) (0));
 //BA.debugLineNum = 84;BA.debugLine="FillCellDrawList(defaultcelldraw, 501, 824, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,501,824,(int) (0));
 //BA.debugLineNum = 85;BA.debugLine="FillCellDrawList(defaultcelldraw, 358, 824, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,358,824,(int) (0));
 //BA.debugLineNum = 86;BA.debugLine="FillCellDrawList(defaultcelldraw, 215, 824, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,215,824,(int) (0));
 //BA.debugLineNum = 87;BA.debugLine="FillCellDrawList(defaultcelldraw,  72, 824, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,72,824,(int) (0));
 //BA.debugLineNum = 88;BA.debugLine="FillCellDrawList(defaultcelldraw,  72, 885, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,72,885,(int) (180));
 //BA.debugLineNum = 89;BA.debugLine="FillCellDrawList(defaultcelldraw, 215, 885, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,215,885,(int) (180));
 //BA.debugLineNum = 90;BA.debugLine="FillCellDrawList(defaultcelldraw, 358, 885, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,358,885,(int) (180));
 //BA.debugLineNum = 91;BA.debugLine="FillCellDrawList(defaultcelldraw, 501, 885, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,501,885,(int) (180));
 //BA.debugLineNum = 92;BA.debugLine="FillCellDrawList(defaultcelldraw, 644, 885, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,644,885,(int) (180));
 //BA.debugLineNum = 93;BA.debugLine="FillCellDrawList(defaultcelldraw, 787, 885, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,787,885,(int) (180));
 //BA.debugLineNum = 94;BA.debugLine="FillCellDrawList(defaultcelldraw, 930, 885, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,930,885,(int) (180));
 //BA.debugLineNum = 95;BA.debugLine="FillCellDrawList(defaultcelldraw, 858, 946, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,858,946,(int) (0));
 //BA.debugLineNum = 96;BA.debugLine="FillCellDrawList(defaultcelldraw, 715, 946, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,715,946,(int) (0));
 //BA.debugLineNum = 97;BA.debugLine="FillCellDrawList(defaultcelldraw, 572, 946, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,572,946,(int) (0));
 //BA.debugLineNum = 98;BA.debugLine="FillCellDrawList(defaultcelldraw, 429, 946, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,429,946,(int) (0));
 //BA.debugLineNum = 99;BA.debugLine="FillCellDrawList(defaultcelldraw, 286, 946, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,286,946,(int) (0));
 //BA.debugLineNum = 100;BA.debugLine="FillCellDrawList(defaultcelldraw, 143, 946, 0  )";
_fillcelldrawlist(_ba,_defaultcelldraw,143,946,(int) (0));
 //BA.debugLineNum = 101;BA.debugLine="FillCellDrawList(defaultcelldraw, 143, 1007, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,143,(double) (1007),(int) (180));
 //BA.debugLineNum = 102;BA.debugLine="FillCellDrawList(defaultcelldraw, 286, 1007, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,286,1007,(int) (180));
 //BA.debugLineNum = 103;BA.debugLine="FillCellDrawList(defaultcelldraw, 429, 1007, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,429,1007,(int) (180));
 //BA.debugLineNum = 104;BA.debugLine="FillCellDrawList(defaultcelldraw, 572, 1007, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,572,1007,(int) (180));
 //BA.debugLineNum = 105;BA.debugLine="FillCellDrawList(defaultcelldraw, 715, 1007, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,715,1007,(int) (180));
 //BA.debugLineNum = 106;BA.debugLine="FillCellDrawList(defaultcelldraw, 858, 1007, 180)";
_fillcelldrawlist(_ba,_defaultcelldraw,858,1007,(int) (180));
 //BA.debugLineNum = 107;BA.debugLine="FillCellDrawList(defaultcelldraw, 885, 1195, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,885,(double) (1195),(int) (270));
 //BA.debugLineNum = 108;BA.debugLine="FillCellDrawList(defaultcelldraw, 824, 1195, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,824,(double) (1195),(int) (90));
 //BA.debugLineNum = 109;BA.debugLine="FillCellDrawList(defaultcelldraw, 763, 1195, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,763,(double) (1195),(int) (270));
 //BA.debugLineNum = 110;BA.debugLine="FillCellDrawList(defaultcelldraw, 702, 1195, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,702,(double) (1195),(int) (90));
 //BA.debugLineNum = 111;BA.debugLine="FillCellDrawList(defaultcelldraw, 641, 1195, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,641,(double) (1195),(int) (270));
 //BA.debugLineNum = 112;BA.debugLine="FillCellDrawList(defaultcelldraw, 580, 1195, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,580,(double) (1195),(int) (90));
 //BA.debugLineNum = 113;BA.debugLine="FillCellDrawList(defaultcelldraw, 519, 1195, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,519,(double) (1195),(int) (270));
 //BA.debugLineNum = 114;BA.debugLine="FillCellDrawList(defaultcelldraw, 458, 1195, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,458,(double) (1195),(int) (90));
 //BA.debugLineNum = 115;BA.debugLine="FillCellDrawList(defaultcelldraw, 397, 1195, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,397,(double) (1195),(int) (270));
 //BA.debugLineNum = 116;BA.debugLine="FillCellDrawList(defaultcelldraw, 336, 1195, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,336,(double) (1195),(int) (90));
 //BA.debugLineNum = 117;BA.debugLine="FillCellDrawList(defaultcelldraw, 275, 1195, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,275,(double) (1195),(int) (270));
 //BA.debugLineNum = 118;BA.debugLine="FillCellDrawList(defaultcelldraw, 214, 1195, 90)";
_fillcelldrawlist(_ba,_defaultcelldraw,214,(double) (1195),(int) (90));
 //BA.debugLineNum = 119;BA.debugLine="FillCellDrawList(defaultcelldraw, 153, 1195, 270)";
_fillcelldrawlist(_ba,_defaultcelldraw,153,(double) (1195),(int) (270));
 //BA.debugLineNum = 121;BA.debugLine="celldraw.Initialize";
_celldraw.Initialize();
 //BA.debugLineNum = 123;BA.debugLine="For i = 0 To cellcount - 1";
{
final int step125 = 1;
// If cellcount is 0 or negative, the loop never runs and celldraw stays empty. In that case xsize
// and ysize become -32767 - 32767 = -65534 from the untouched seeds.
final int limit125 = (int) (_cellcount-1);
// Index i links three things: the setting keys (for example BMCellX5), the defaultcelldraw entry
// and the position in celldraw. Reordering any one of them shifts all cells.
for (_i = (int) (0) ; (step125 > 0 && _i <= limit125) || (step125 < 0 && _i >= limit125); _i = ((int)(0 + _i + step125)) ) {
 //BA.debugLineNum = 124;BA.debugLine="c.Initialize";
_c.Initialize();
 //BA.debugLineNum = 125;BA.debugLine="If i < defaultcelldraw.Size Then";
if (_i<_defaultcelldraw.getSize()) { 
 //BA.debugLineNum = 126;BA.debugLine="l = defaultcelldraw.Get(i)";
_l = (ru.jalneza.ozwizard.elladacellspos._tcell)(_defaultcelldraw.Get(_i));
 //BA.debugLineNum = 127;BA.debugLine="c.xpos = statemanager.GetSetting2 ( \"BMCellX\" & i, l.xpos)";
_c.xpos = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellX"+BA.NumberToString(_i),BA.NumberToString(_l.xpos))));
 //BA.debugLineNum = 128;BA.debugLine="c.ypos = statemanager.GetSetting2 ( \"BMCellY\" & i, l.ypos)";
_c.ypos = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellY"+BA.NumberToString(_i),BA.NumberToString(_l.ypos))));
 //BA.debugLineNum = 129;BA.debugLine="c.rotation = statemanager.GetSetting2 ( \"BMCellA\" & i, l.rotation)";
_c.rotation = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellA"+BA.NumberToString(_i),BA.NumberToString(_l.rotation))));
 }else {
 //BA.debugLineNum = 131;BA.debugLine="c.xpos = statemanager.GetSetting2 ( \"BMCellX\" & i, 0)";
_c.xpos = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellX"+BA.NumberToString(_i),BA.NumberToString(0))));
 //BA.debugLineNum = 132;BA.debugLine="c.ypos = statemanager.GetSetting2 ( \"BMCellY\" & i, 0)";
_c.ypos = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellY"+BA.NumberToString(_i),BA.NumberToString(0))));
 //BA.debugLineNum = 133;BA.debugLine="c.rotation = statemanager.GetSetting2 ( \"BMCellA\" & i, 0)";
_c.rotation = (int) (Double.parseDouble(mostCurrent._statemanager._getsetting2(_ba,"BMCellA"+BA.NumberToString(_i),BA.NumberToString(0))));
 };
 //BA.debugLineNum = 136;BA.debugLine="If minxpos > c.xpos Then minxpos = c.xpos";
if (_minxpos>_c.xpos) { 
// Only the anchor counts toward the minimum. A 180 or 270 degree cell reaches left of its anchor
// by the length or width, and that extent is not included here.
_minxpos = _c.xpos;};
 //BA.debugLineNum = 137;BA.debugLine="If minypos > c.ypos Then minypos = c.ypos";
if (_minypos>_c.ypos) { 
// Same rule as for x: only the anchor point sets the minimum.
_minypos = _c.ypos;};
 //BA.debugLineNum = 138;BA.debugLine="If maxxpos < (c.xpos + celllngmm * CosD(c.rotation) + cellwdtmm * SinD (c.rotation))";
if (_maxxpos<(_c.xpos+_celllngmm*anywheresoftware.b4a.keywords.Common.CosD(_c.rotation)+_cellwdtmm*anywheresoftware.b4a.keywords.Common.SinD(_c.rotation))) { 
 //BA.debugLineNum = 139;BA.debugLine="maxxpos = (c.xpos + celllngmm * CosD (c.rotation) + cellwdtmm * SinD (c.rotation))";
_maxxpos = (int) ((_c.xpos+_celllngmm*anywheresoftware.b4a.keywords.Common.CosD(_c.rotation)+_cellwdtmm*anywheresoftware.b4a.keywords.Common.SinD(_c.rotation)));};
 //BA.debugLineNum = 140;BA.debugLine="If maxypos < (c.ypos + celllngmm * SinD(c.rotation) + cellwdtmm * CosD (c.rotation))";
if (_maxypos<(_c.ypos+_celllngmm*anywheresoftware.b4a.keywords.Common.SinD(_c.rotation)+_cellwdtmm*anywheresoftware.b4a.keywords.Common.CosD(_c.rotation))) { 
 //BA.debugLineNum = 141;BA.debugLine="maxypos = (c.ypos + celllngmm * SinD (c.rotation) + cellwdtmm * CosD (c.rotation))";
_maxypos = (int) ((_c.ypos+_celllngmm*anywheresoftware.b4a.keywords.Common.SinD(_c.rotation)+_cellwdtmm*anywheresoftware.b4a.keywords.Common.CosD(_c.rotation)));};
 //BA.debugLineNum = 142;BA.debugLine="FillCellDrawList(celldraw, c.xpos, c.ypos, c.rotation)";
_fillcelldrawlist(_ba,_celldraw,_c.xpos,_c.ypos,_c.rotation);
 }
};
 //BA.debugLineNum = 146;BA.debugLine="xsize = maxxpos - minxpos";
_xsize = (int) (_maxxpos-_minxpos);
 //BA.debugLineNum = 147;BA.debugLine="ysize = maxypos - minypos";
_ysize = (int) (_maxypos-_minypos);
 //BA.debugLineNum = 148;BA.debugLine="End Sub";
return "";
}
/**
 * Runs before Initialize and sets the starting values that Initialize depends on. main's BTMRedraw
 * sets the min/max seeds back to these values before it initializes the layout again.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 11;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 12;BA.debugLine="Type tCell (xpos As Int, ypos As Int, rotation As Int)";
;
 //BA.debugLineNum = 13;BA.debugLine="Dim cellwdtmm As Int, celllngmm As Int";
_cellwdtmm = 0;
_celllngmm = 0;
 //BA.debugLineNum = 14;BA.debugLine="Dim celldraw As List";
_celldraw = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 15;BA.debugLine="Dim defaultcelldraw As List";
_defaultcelldraw = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 16;BA.debugLine="Dim tcolor(120) As Int ' from -127 to 120";
_tcolor = new int[(int) (120)];
;
 //BA.debugLineNum = 18;BA.debugLine="Dim cellcount As Int = 79";
_cellcount = (int) (79);
 //BA.debugLineNum = 19;BA.debugLine="Dim minxpos As Int = 32767, maxxpos As Int = -327";
_minxpos = (int) (32767);
// The seeds of ±32767 are replaced by the first cell whose coordinates fall inside that range. A
// layout with coordinates beyond it would leave the seed in place.
_maxxpos = (int) (-32767);
 //BA.debugLineNum = 20;BA.debugLine="Dim minypos As Int = 32767, maxypos As Int = -327";
_minypos = (int) (32767);
_maxypos = (int) (-32767);
 //BA.debugLineNum = 21;BA.debugLine="Dim xsize As Int = 0, ysize As Int = 0";
_xsize = (int) (0);
_ysize = (int) (0);
 //BA.debugLineNum = 22;BA.debugLine="End Sub";
return "";
}
}
