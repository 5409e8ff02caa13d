/*
 * Holds descriptor tables for device parameters and turns raw bytes into formatted text.
 * _process_globals must run first: it allocates the shared 193-entry _sparams table and the
 * serial-number record and sets the counts (115 for x, 192 for s). _initsparams and _initxparams
 * then give chosen positions a name, byte size, scale, offset and unit, or named bits, and give
 * every other position below the count a numeric name, and each of those positions its Index.
 * _getparam reads one position of such a table, joins Size consecutive Value bytes big-endian,
 * applies Mult and Offs, and formats the number with decimals derived from Mult.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class elithionstruct {
    private static elithionstruct mostCurrent = new elithionstruct();
    public Common __c = null;

    public ru.jalneza.ozwizard.main _main = null;
    public ru.jalneza.ozwizard.scanservice _scanservice = null;
    public ru.jalneza.ozwizard.starter _starter = null;
    public ru.jalneza.ozwizard.constants _constants = null;
    public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
    public ru.jalneza.ozwizard.library _library = null;
    public ru.jalneza.ozwizard.statemanager _statemanager = null;
    /**
     * Shared s table; _process_globals creates 193 entries, but the init loop only reaches indexes
     * 0..191 because it stops at _sparamcount - 1.
     */
    public static ru.jalneza.ozwizard.elithionstruct._telithionparam[] _sparams = null;
    public static ru.jalneza.ozwizard.elithionstruct._telithionsn _elithionsn = null;
    /**
     * Number of positions each init loop walks; both stay 0 until _process_globals sets them.
     */
    public static int _xparamcount = 0;
    public static int _sparamcount = 0;
    /**
     * Only the static members are usable; asking for an instance always throws.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
    /**
     * Short form of _fillparam7 with multiplier 0, offset 0 and an empty unit; with a negative
     * sign, the zero multiplier selects bit slot 0 and Reverse 1.
     */
    public static String _fillparam(anywheresoftware.b4a.BA _ba,ru.jalneza.ozwizard.elithionstruct._telithionparam _param,String _name,int _psize,int _sign) throws Exception{
_fillparam7(_ba,_param,_name,_psize,_sign,(double) (0),(double) (0),"");
return "";
}
/**
 * Initializes the descriptor on first use only, and Sign is written only then, so later calls on
 * the same entry keep the first sign. A non-negative sign sets the entry's own name, size, scale,
 * offset and unit. A negative one fills just one BitField slot and leaves the entry's Name empty
 * and its Size 0.
 */
public static String _fillparam7(anywheresoftware.b4a.BA _ba,ru.jalneza.ozwizard.elithionstruct._telithionparam _param,String _name,int _psize,int _sign,double _pmult,double _poffs,String _punit) throws Exception{
if (Common.Not(_param.IsInitialized)) { 
_param.Initialize();
_param.Sign = _sign;
 };
// a negative sign describes a bit field: poffs is the bit number, the sign of pmult the polarity
if (_sign<0) { 
// poffs picks the slot and must be 0..7, since Initialize makes eight; one entry can collect
// several bits this way, as position 101 does with bits 0, 3, 4 and 7.
_param.BitField[(int) (_poffs)].Initialize();
// BitCount stores the negated size, so the size 1 passed by every call here becomes -1.
_param.BitField[(int) (_poffs)].BitCount = (byte) (0-_psize);
_param.BitField[(int) (_poffs)].Name = _name;
// Only the sign of pmult matters here: negative gives Reverse -1; zero or positive gives 1.
if (_pmult<0) { 
_param.BitField[(int) (_poffs)].Reverse = (int) (-1);
 }else {
_param.BitField[(int) (_poffs)].Reverse = (int) (1);
 };
 }else {
_param.Name = _name;
_param.Size = _psize;
_param.Mult = _pmult;
_param.Offs = _poffs;
_param.Unit = _punit;
 };
return "";
}
/**
 * Returns the text for position pos of data. It gives "Error" when the bytes would run past the
 * array end or when Size is outside 0..4. With record true the entry's Unit is appended with no
 * space, and this also happens to the "Error" from an unknown Size.
 */
public static String _getparam(anywheresoftware.b4a.BA _ba,ru.jalneza.ozwizard.elithionstruct._telithionparam[] _data,int _pos,boolean _record,int _paramcount) throws Exception{
double _pmult = 0;
int _pdec = 0;
String _res = "";
_pmult = _data[_pos].Mult;
// number of decimals follows from the multiplier
if (_pmult!=0) { 
// Multiplying by ten until |pmult| exceeds 0.5 counts the decimals. For 0.01 the steps are 0.1 and
// then 1, giving 2; 0.1, 0.5 and 0.3922 give 1; 1 and 10 give 0. A zero multiplier skips the loop,
// which would otherwise never end.
while (Common.Abs(_pmult)<=0.5) {
_pmult = _pmult*10;
_pdec = (int) (_pdec+1);
 }
;
 };
// The last byte used is pos+Size-1, so pos 191 with Size 2 fits a 193-entry table, while pos 192
// with Size 2 does not.
if (_pos+_data[_pos].Size<=_data.length) { 
// multi-byte values are stored big-endian over consecutive entries
switch (BA.switchObjectToInt(_data[_pos].Size,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
// Size 0 is read like size 1, so bit-field entries and filler entries also decode their single
// byte.
case 0: 
case 1:
String _ebyte = BA.NumberToString(_data[_pos].Value);
// Value is a signed byte. A non-zero Sign masks it to 0..255, while Sign 0 keeps -128..127.
// Example: byte 0xC8 with Sign 1 gives 200, and with Mult 1 and Offs -128 that formats as 72.
if (_data[_pos].Sign!=0) { 
_ebyte = BA.NumberToString(Bit.And((int)(Double.parseDouble(_ebyte)),(int) (0xff)));
 };
// Formats with at least one integer digit, exactly pdec decimals and no grouping; raw 180 with
// Mult 0.01 and Offs 2 gives 3.80.
_res = Common.NumberFormat2((Double.parseDouble(_ebyte)*_data[_pos].Mult)+_data[_pos].Offs,(int) (1),_pdec,_pdec,false);
 break;
case 2: 
_res = Common.NumberFormat2((((Bit.Or(Bit.ShiftLeft(_data[_pos].Value,(int) (8)),Bit.And(_data[(int) (_pos+1)].Value,(int) (0xff))))*_data[_pos].Mult)+_data[_pos].Offs),(int) (1),_pdec,_pdec,false);
 break;
case 3: 
// The middle byte is masked to 16 bits after shifting, so only the first byte's sign spreads;
// bytes 0x00, 0x01, 0x00 give 256.
_res = Common.NumberFormat2((((Bit.ShiftLeft(_data[_pos].Value,(int) (16))+Bit.And(Bit.ShiftLeft(_data[(int) (_pos+1)].Value,(int) (8)),(int) (0xffff))+Bit.And(_data[(int) (_pos+2)].Value,(int) (0xff)))*_data[_pos].Mult)+_data[_pos].Offs),(int) (1),_pdec,_pdec,false);
 break;
case 4: 
// Same scheme over four bytes; bytes 0x00, 0x01, 0x00, 0x00 give 65536 before scaling.
_res = Common.NumberFormat2(((((Bit.ShiftLeft(_data[_pos].Value,(int) (24))+Bit.And(Bit.ShiftLeft(_data[(int) (_pos+1)].Value,(int) (16)),(int) (0xffffff))+Bit.And(Bit.ShiftLeft(_data[(int) (_pos+2)].Value,(int) (8)),(int) (0xffff))+Bit.And(_data[(int) (_pos+3)].Value,(int) (0xff)))))*_data[_pos].Mult)+_data[_pos].Offs,(int) (1),_pdec,_pdec,false);
 break;
default: 
_res = "Error";
 break;
}
;
if (_record) { 
_res = _res+_data[_pos].Unit;
 };
 }else {
// requested data does not exist
_res = "Error";
 };
return _res;
}
/**
 * Fills the shared s table. Positions 0..15 each get a bank cell count, named positions get scale
 * and unit, and positions 56..59 and 101 get named bits. A two-byte value also uses the next
 * position, for example 74 and 75.
 */
public static String _initsparams(anywheresoftware.b4a.BA _ba) throws Exception{
int _anumcells = 0;
int _i = 0;
_anumcells = 0;
{
final int step3 = 1;
final int limit3 = (int) (15);
_anumcells = (int) (0) ;
for (;_anumcells <= limit3 ;_anumcells = _anumcells + step3 ) {
_fillparam7(_ba,_sparams[_anumcells],"Bank "+BA.NumberToString(_anumcells)+" cells count",(int) (1),(int) (1),(double) (1),(double) (0),"cells");
 }
};
// Two-byte entries here pass Sign 0, which _getparam ignores for sizes above 1.
_fillparam7(_ba,_sparams[(int) (74)],"Min pack V",(int) (2),(int) (0),(double) (1),(double) (0),"V");
_fillparam7(_ba,_sparams[(int) (76)],"Low pack V",(int) (2),(int) (0),(double) (1),(double) (0),"V");
_fillparam7(_ba,_sparams[(int) (78)],"High pack V",(int) (2),(int) (0),(double) (1),(double) (0),"V");
_fillparam7(_ba,_sparams[(int) (80)],"Max pack V",(int) (2),(int) (0),(double) (1),(double) (0),"V");
_fillparam7(_ba,_sparams[(int) (82)],"Charge I peak",(int) (2),(int) (0),(double) (1),(double) (0),"A");
_fillparam7(_ba,_sparams[(int) (84)],"Dchg I peak",(int) (2),(int) (0),(double) (1),(double) (0),"A");
_fillparam7(_ba,_sparams[(int) (94)],"Capacity",(int) (2),(int) (0),(double) (1),(double) (0),"Ah");
_fillparam7(_ba,_sparams[(int) (102)],"Fault delay",(int) (1),(int) (1),0.1,(double) (0),"s");
// Mult 0.01 with Offs 2 maps raw 0 to 2.00 V and raw 150 to 3.50 V.
_fillparam7(_ba,_sparams[(int) (106)],"UV threshold",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (107)],"UV release",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (108)],"OV release",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (109)],"OV threshold",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (110)],"U @ 10%",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (111)],"U @ 90%",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (112)],"U start balance",(int) (1),(int) (1),0.01,(double) (2),"V");
// Mult 10 gives 0 decimals, so raw 3 shows as 30.
_fillparam7(_ba,_sparams[(int) (113)],"Balance delta",(int) (1),(int) (0),(double) (10),(double) (0),"mV");
// Mult 1 with Offs -128 maps raw 128 to 0 °C and raw 153 to 25 °C; Sign 1 keeps the byte unsigned
// first.
_fillparam7(_ba,_sparams[(int) (114)],"Charge low T thr",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (115)],"Charge low T rel",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (116)],"Charge high T rel",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (117)],"Charge high T thr",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (118)],"Dchg low T thr",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (119)],"Dchg low T rel",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (120)],"Dchg high T rel",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (121)],"Dchg high T thr",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (124)],"Overheat",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_sparams[(int) (131)],"min I for SOC calc",(int) (1),(int) (0),(double) (1),(double) (0),"A");
_fillparam7(_ba,_sparams[(int) (136)],"Start of flat zone",(int) (1),(int) (1),(double) (1),(double) (0),"%");
_fillparam7(_ba,_sparams[(int) (137)],"End of flat zone",(int) (1),(int) (1),(double) (1),(double) (0),"%");
_fillparam7(_ba,_sparams[(int) (144)],"Undervoltage",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (145)],"Overvoltage",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (152)],"Charge I cont.",(int) (2),(int) (0),(double) (1),(double) (0),"A");
_fillparam7(_ba,_sparams[(int) (154)],"Dchg I cont.",(int) (2),(int) (0),(double) (1),(double) (0),"A");
_fillparam7(_ba,_sparams[(int) (156)],"U @ 0%",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (157)],"U @ 100%",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_sparams[(int) (158)],"Balance max T",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
// Mult 0.5 gives one decimal, so raw 199 shows as 99.5.
_fillparam7(_ba,_sparams[(int) (164)],"SOH",(int) (1),(int) (1),0.5,(double) (0),"%");
_fillparam7(_ba,_sparams[(int) (168)],"SOC",(int) (1),(int) (1),0.5,(double) (0),"%");
// Sign -1 marks a bit field; the offset argument is the bit number, and Mult 1 gives Reverse 1 in
// every call below. Positions 56, 58, 59 and 101 each get several bits from separate calls.
_fillparam7(_ba,_sparams[(int) (56)],"HLim polarity",(int) (1),(int) (-1),(double) (1),(double) (6),"");
_fillparam7(_ba,_sparams[(int) (56)],"Fault out open",(int) (1),(int) (-1),(double) (1),(double) (4),"");
_fillparam7(_ba,_sparams[(int) (57)],"TurnOff contactors",(int) (1),(int) (-1),(double) (1),(double) (2),"");
_fillparam7(_ba,_sparams[(int) (58)],"Plugged drive fault",(int) (1),(int) (-1),(double) (1),(double) (1),"");
_fillparam7(_ba,_sparams[(int) (58)],"Chg overcurrent lim",(int) (1),(int) (-1),(double) (1),(double) (6),"");
_fillparam7(_ba,_sparams[(int) (58)],"DChg overcurrent lim",(int) (1),(int) (-1),(double) (1),(double) (7),"");
_fillparam7(_ba,_sparams[(int) (59)],"CCL out reverse",(int) (1),(int) (-1),(double) (1),(double) (3),"");
_fillparam7(_ba,_sparams[(int) (59)],"SOC reverse",(int) (1),(int) (-1),(double) (1),(double) (4),"");
_fillparam7(_ba,_sparams[(int) (101)],"Chg delay",(int) (1),(int) (-1),(double) (1),(double) (0),"");
_fillparam7(_ba,_sparams[(int) (101)],"Calc capacity",(int) (1),(int) (-1),(double) (1),(double) (3),"");
_fillparam7(_ba,_sparams[(int) (101)],"EV mode",(int) (1),(int) (-1),(double) (1),(double) (4),"");
_fillparam7(_ba,_sparams[(int) (101)],"Cold Charging",(int) (1),(int) (-1),(double) (1),(double) (7),"");
{
final int step55 = 1;
// Every position not described above gets its index as its name, with Size 0 and Sign 0, and every
// position gets Index. Entries already initialized, bit fields included, keep their settings.
final int limit55 = (int) (_sparamcount-1);
_i = (int) (0) ;
for (;_i <= limit55 ;_i = _i + step55 ) {
if (Common.Not(_sparams[_i].IsInitialized)) { 
_fillparam(_ba,_sparams[_i],BA.NumberToString(_i),(int) (0),(int) (0));};
_sparams[_i].Index = _i;
 }
};
return "";
}
/**
 * Fills a caller-supplied x table, which must hold at least _xparamcount (115) created entries
 * because the final loop touches positions 0..114. It also initializes the shared serial-number
 * record the first time, which needs _process_globals to have created it.
 */
public static String _initxparams(anywheresoftware.b4a.BA _ba,ru.jalneza.ozwizard.elithionstruct._telithionparam[] _xparams) throws Exception{
int _i = 0;
if (!_elithionsn.IsInitialized) { 
_elithionsn.Initialize();};
// Multi-byte entries below take in the following positions too (1..2, 3..5, 6..7, 8..9, 15..16),
// so the filler loop gives 2, 4, 5, 7, 9 and 16 only numeric names.
_fillparam(_ba,_xparams[(int) (0)],"0 Fault code",(int) (1),(int) (1));
_fillparam(_ba,_xparams[(int) (1)],"1 On/Off cycles",(int) (2),(int) (1));
_fillparam(_ba,_xparams[(int) (3)],"3 Uptime",(int) (3),(int) (1));
// Mult 100 gives 0 decimals, so a two-byte raw value of 12 shows as 1200.
_fillparam7(_ba,_xparams[(int) (6)],"6 I Charge",(int) (2),(int) (0),(double) (100),(double) (0),"mA");
_fillparam7(_ba,_xparams[(int) (8)],"8 I Discharge",(int) (2),(int) (0),(double) (100),(double) (0),"mA");
_fillparam(_ba,_xparams[(int) (10)],"10 I/O state",(int) (1),(int) (1));
// Mult 0.3922 gives one decimal, so raw 255 shows as 100.0.
_fillparam7(_ba,_xparams[(int) (11)],"11 I Ch limit",(int) (1),(int) (1),0.3922,(double) (0),"%");
_fillparam7(_ba,_xparams[(int) (12)],"12 I Dch limit",(int) (1),(int) (1),0.3922,(double) (0),"%");
_fillparam(_ba,_xparams[(int) (13)],"13 Contactors",(int) (1),(int) (1));
_fillparam7(_ba,_xparams[(int) (14)],"14 SOC",(int) (1),(int) (1),0.5,(double) (0),"%");
_fillparam7(_ba,_xparams[(int) (15)],"15 U Pack",(int) (2),(int) (1),0.1,(double) (0),"V");
_fillparam(_ba,_xparams[(int) (17)],"17 Missing banks",(int) (1),(int) (1));
_fillparam7(_ba,_xparams[(int) (18)],"18 Missing cellcount",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam(_ba,_xparams[(int) (19)],"19 Missing cell",(int) (1),(int) (1));
_fillparam7(_ba,_xparams[(int) (20)],"20 U cell min",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_xparams[(int) (21)],"21 U min pos",(int) (1),(int) (1),(double) (1),(double) (0),"");
_fillparam7(_ba,_xparams[(int) (22)],"22 U cell avg",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_xparams[(int) (23)],"23 U cell max",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_xparams[(int) (24)],"24 U max pos",(int) (1),(int) (1),(double) (1),(double) (0),"");
_fillparam7(_ba,_xparams[(int) (25)],"25 T cell min",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_xparams[(int) (26)],"26 T min pos",(int) (1),(int) (1),(double) (1),(double) (0),"");
_fillparam7(_ba,_xparams[(int) (27)],"27 T cell avg",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_xparams[(int) (28)],"28 T cell max",(int) (1),(int) (1),(double) (1),(double) (-128),"°C");
_fillparam7(_ba,_xparams[(int) (29)],"29 T max pos",(int) (1),(int) (1),(double) (1),(double) (0),"");
_fillparam7(_ba,_xparams[(int) (30)],"30 balancing",(int) (1),(int) (1),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (31)],"31 U bal start",(int) (1),(int) (1),0.01,(double) (2),"V");
_fillparam7(_ba,_xparams[(int) (79)],"79 Bnk0 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (80)],"80 Bnk1 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (81)],"81 Bnk2 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (82)],"82 Bnk3 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (83)],"83 Bnk4 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (84)],"84 Bnk5 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (85)],"85 Bnk6 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (86)],"86 Bnk7 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (87)],"87 Bnk8 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (88)],"88 Bnk9 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (89)],"89 Bnk10 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (90)],"90 Bnk11 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (91)],"91 Bnk12 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (92)],"92 Bnk13 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (93)],"93 Bnk14 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
_fillparam7(_ba,_xparams[(int) (94)],"94 Bnk15 cells",(int) (1),(int) (0),(double) (1),(double) (0),"pcs");
{
final int step55 = 1;
// The loop runs over positions 0.._xparamcount-1, giving unnamed positions their index as name and
// setting Index on all of them.
final int limit55 = (int) (_xparamcount-1);
_i = (int) (0) ;
for (;_i <= limit55 ;_i = _i + step55 ) {
if (Common.Not(_xparams[_i].IsInitialized)) { 
_fillparam(_ba,_xparams[_i],BA.NumberToString(_i),(int) (0),(int) (0));};
_xparams[_i].Index = _i;
 }
};
return "";
}
/**
 * Must run before the other methods. It creates 193 empty s entries whose IsInitialized is false,
 * so _fillparam7 initializes each one on first use, and it sets both counts.
 */
public static String _process_globals() throws Exception{
_sparams = new ru.jalneza.ozwizard.elithionstruct._telithionparam[(int) (193)];
{
int d0 = _sparams.length;
for (int i0 = 0;i0 < d0;i0++) {
_sparams[i0] = new ru.jalneza.ozwizard.elithionstruct._telithionparam();
}
}
;
_elithionsn = new ru.jalneza.ozwizard.elithionstruct._telithionsn();
_xparamcount = 0;
_sparamcount = 0;
_xparamcount = (int) (115);
_sparamcount = (int) (192);
return "";
}
/**
 * One parameter descriptor together with its raw Value byte. Index holds its array position, and
 * BitField holds up to eight named bits for entries with Sign -1.
 */
public static class _telithionparam {
public boolean IsInitialized;
public byte Value;
public String Name;
public int Size;
public int Sign;
public double Mult;
public double Offs;
public String Unit;
public _tbitfield[] BitField;
public int Index;
//Номер в массиве
public Object Panel;
/**
 * Resets every field and replaces BitField with eight fresh, uninitialized slots, so calling it on
 * a filled entry discards its bit names.
 */
public void Initialize() {
IsInitialized = true;
Value = 0;
Name = "";
Size = 0;
Sign = 0;
Mult = 0;
Offs = 0;
Unit = "";
BitField = new _tbitfield[8];
{
int d0 = BitField.length;
for (int i0 = 0;i0 < d0;i0++) {
BitField[i0] = new _tbitfield();
}
}
;
Index = 0;
Panel = new Object();
}
@Override
 public String toString() {return BA.TypeToString(this, false);}
}
/**
 * One named bit of a descriptor: BitCount holds the negated size written by _fillparam7, and
 * Reverse is -1 or 1 from the sign of the multiplier.
 */
public static class _tbitfield {
public boolean IsInitialized;
public byte BitCount;
public int Reverse;
public String Name;
public void Initialize() {
IsInitialized = true;
BitCount = 0;
Reverse = 0;
Name = "";
}
@Override
 public String toString() {return BA.TypeToString(this, false);}
}
/**
 * Serial-number record shared through _elithionsn; _process_globals creates it and _initxparams
 * initializes it.
 */
public static class _telithionsn {
public boolean IsInitialized;
public byte unk;
public String Version;
public String SN;
public void Initialize() {
IsInitialized = true;
unk = 0;
Version = "";
SN = "";
}
@Override
 public String toString() {return BA.TypeToString(this, false);}
}
}
