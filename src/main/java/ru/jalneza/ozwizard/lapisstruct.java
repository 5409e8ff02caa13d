/*
 * Holds two 60-slot tables of parameter descriptors and turns raw byte values into display text.
 * Initialization builds the BA context and runs the class globals, which allocate the tables. It
 * then fills each descriptor's name, byte size, multiplier, offset and unit through _fillparam7.
 * _getxparam reads a separate array, _xparam, bounded by _xparamcount. Both start empty (length 0
 * and count 0), so until they are assigned, any call throws on its first array access.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class lapisstruct extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances, loaded from the class only on the first
     * initialization.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The BA context is built once per instance; repeat calls only rerun the globals.
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.lapisstruct");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it runs as the raised
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", lapisstruct.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public elithionstruct._telithionparam[] _xparams = null;
public elithionstruct._telithionparam[] _sparams = null;
public elithionstruct._telithionsn _elithionsn = null;
public elithionstruct._telithionparam[] _xparam = null;
public int _xparamcount = 0;
public main _main = null;
public scanservice _scanservice = null;
public starter _starter = null;
public constants _constants = null;
public elithionstruct _elithionstruct = null;
public elladacellspos _elladacellspos = null;
public library _library = null;
public statemanager _statemanager = null;
public String  _class_globals() throws Exception{
// Each slot gets its own descriptor object, so filling one slot never changes another; the length
// of 60 also caps the _initxparams loop.
_xparams = new elithionstruct._telithionparam[(int) (60)];
{
int d0 = _xparams.length;
for (int i0 = 0;i0 < d0;i0++) {
_xparams[i0] = new elithionstruct._telithionparam();
}
}
;
_sparams = new elithionstruct._telithionparam[(int) (60)];
{
int d0 = _sparams.length;
for (int i0 = 0;i0 < d0;i0++) {
_sparams[i0] = new elithionstruct._telithionparam();
}
}
;
_elithionsn = new elithionstruct._telithionsn();
_xparam = new elithionstruct._telithionparam[(int) (0)];
{
int d0 = _xparam.length;
for (int i0 = 0;i0 < d0;i0++) {
_xparam[i0] = new elithionstruct._telithionparam();
}
}
;
_xparamcount = (int) (0);
return "";
}
public String  _fillparam(ru.jalneza.ozwizard.elithionstruct._telithionparam _elparam,String _tparamname,int _tparamsize,int _tparamsign) throws Exception{
// Shorthand for a plain value with multiplier 0, offset 0 and no unit.
_fillparam7(_elparam,_tparamname,_tparamsize,_tparamsign,(double) (0),0,"");
return "";
}
public String  _fillparam7(ru.jalneza.ozwizard.elithionstruct._telithionparam _elparam,String _tparamname,int _tparamsize,int _tparamsign,double _tparammult,double _tparamoffs,String _parammeasures) throws Exception{
// Sign is set only on first use, so later calls that add bit fields to the same descriptor keep
// the original sign.
if (__c.Not(_elparam.IsInitialized)) {
_elparam.Initialize();
_elparam.Sign = _tparamsign;
};
// a negative sign describes a bit field: offs is its index, the sign of mult its direction
if (_tparamsign<0) {
_elparam.BitField[(int) (_tparamoffs)].Initialize();
// Bit fields pass their size negated: a size of -3 gives BitCount 3.
_elparam.BitField[(int) (_tparamoffs)].BitCount = (byte) (0-_tparamsize);
_elparam.BitField[(int) (_tparamoffs)].Name = _tparamname;
if (_tparammult<0) {
_elparam.BitField[(int) (_tparamoffs)].Reverse = (int) (-1);
}else {
_elparam.BitField[(int) (_tparamoffs)].Reverse = 1;
};
}else {
_elparam.Name = _tparamname;
_elparam.Size = _tparamsize;
_elparam.Mult = _tparammult;
_elparam.Offs = _tparamoffs;
_elparam.Unit = _parammeasures;
};
return "";
}
public String  _getxparam(int _x,boolean _full) throws Exception{
String _strval = "";
double _multexp = 0;
int _shift = 0;
_shift = (int) (0);
_multexp = _xparam[_x].Mult;
// number of decimal places to show, derived from the multiplier
if (_multexp!=0) { 
while (__c.Abs(_multexp)<=0.5) { 
_multexp = _multexp*10;
_shift = _shift+1;
 }
;
};
// The value's bytes start at slot x, one byte for Size 0. It is formatted only while they all lie
// below _xparamcount; otherwise the result is Error.
if (_x+__c.Max(_xparam[_x].Size,1)<=_xparamcount) { 
switch (_xparam[_x].Size) {
case 0: 
case 1: {
_strval = BA.NumberToString(_xparam[_x].Value);
// A nonzero Sign keeps only the low byte, so -56 is read as 200.
if (_xparam[_x].Sign!=0) { 
_strval = BA.NumberToString(__c.Bit.And((int) (Double.parseDouble(_strval)),0xff));
 };
_strval = __c.NumberFormat2((Double.parseDouble(_strval))*_xparam[_x].Mult+_xparam[_x].Offs,1,_shift,_shift,false);
break; }
case 2: {
// Slot x is the high byte. For example, 0x0F and 0xA0 give 4000, which with mult 0.001 and 3
// places reads 4.000.
_strval = BA.NumberToString(__c.Bit.Or(__c.Bit.ShiftLeft(_xparam[_x].Value,(int) (8)),__c.Bit.And(_xparam[_x+1].Value,0xff)));
_strval = __c.NumberFormat2(Double.parseDouble(_strval)*_xparam[_x].Mult+_xparam[_x].Offs,1,_shift,_shift,false);
break; }
case 3: {
// Three and four bytes combine the same way, with each following slot masked to its own byte
// position.
_strval = BA.NumberToString(__c.Bit.ShiftLeft(_xparam[_x].Value,(int) (16))+__c.Bit.And(__c.Bit.ShiftLeft(_xparam[_x+1].Value,(int) (8)),0xffff)+__c.Bit.And(_xparam[_x+2].Value,0xff));
_strval = __c.NumberFormat2(Double.parseDouble(_strval)*_xparam[_x].Mult+_xparam[_x].Offs,1,_shift,_shift,false);
break; }
case 4: {
_strval = BA.NumberToString(__c.Bit.ShiftLeft(_xparam[_x].Value,(int) (24))+__c.Bit.And(__c.Bit.ShiftLeft(_xparam[_x+1].Value,(int) (16)),0xffffff)+__c.Bit.And(__c.Bit.ShiftLeft(_xparam[_x+2].Value,(int) (8)),0xffff)+__c.Bit.And(_xparam[_x+3].Value,0xff));
_strval = __c.NumberFormat2(Double.parseDouble(_strval)*_xparam[_x].Mult+_xparam[_x].Offs,1,_shift,_shift,false);
break; }
default: {
_strval = "Error";
break; }
}
;
// The unit is appended with no space between it and the number.
if (_full) { 
_strval = _strval+_xparam[_x].Unit;
 };
}else {
_strval = "Error";
};
return _strval;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Every sub name reports not found, but the sender is still recorded first.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// innerInitialize must come first, because it runs _class_globals, which creates the arrays these
// two steps write into.
_initsparams();
_initxparams();
return "";
}
public String  _initsparams() throws Exception{
// Indexes are byte offsets: a 2-byte value at 6 also covers slot 7, which stays unfilled.
_fillparam7(_sparams[(int) (0)],"Cells Count",(int) (1),(int) (1),(double) (1),0,"");
_fillparam7(_sparams[(int) (1)],"BMS Address?",(int) (1),(int) (1),(double) (1),0,"");
_fillparam7(_sparams[(int) (6)],"ADC Ref",(int) (2),(int) (0),(double) (0.001),0,"V");
_fillparam7(_sparams[(int) (10)],"Balancing V",(int) (2),(int) (0),(double) (0.001),0,"V");
_fillparam7(_sparams[(int) (14)],"OV threshold",(int) (2),(int) (0),(double) (0.001),0,"V");
_fillparam7(_sparams[(int) (16)],"OV delay",(int) (2),(int) (0),(double) (1),0,"ms");
_fillparam7(_sparams[(int) (18)],"OV release",(int) (2),(int) (0),(double) (0.001),0,"V");
_fillparam7(_sparams[(int) (20)],"UV threshold",(int) (2),(int) (0),(double) (0.001),0,"V");
_fillparam7(_sparams[(int) (22)],"UV delay",(int) (2),(int) (0),(double) (1),0,"ms");
_fillparam7(_sparams[(int) (24)],"UV release",(int) (2),(int) (0),(double) (0.001),0,"V");
return "";
}
public String  _initxparams() throws Exception{
int _i = 0;
_i = (int) (0);
// Even slots 0 to 30 become 16 two-byte cell values named Cell0 to Cell30, scaled by 0.001 and
// shown in V.
while (_i<=30) {
_fillparam7(_xparams[_i],"Cell"+BA.NumberToString(_i),(int) (2),(int) (0),(double) (0.001),0,"V");
_i = _i+2;
}
;
_i = (int) (0);
// Each slot still unset, including the odd slots below 32 and slots 32 to 59, gets a placeholder
// named by its index, with size 0 and multiplier 0. The length test cuts the 116 bound to 60.
while (_i<=116 && _i<_xparams.length) {
if (__c.Not(_xparams[_i].IsInitialized)) {
_fillparam(_xparams[_i],BA.NumberToString(_i),(int) (0),(int) (0));
};
_i = _i+1;
}
;
return "";
}
}
