/*
 * Keeps an ordered table of bit-field descriptors for a configuration byte image and converts each
 * field between its raw bits and display text. _initialize resets the globals, initializes the
 * list and has _fillee append every descriptor. Each descriptor gives a byte address, a bit
 * offset, a width, a BitValue list, an additive StartValue and a ViewType code that selects the
 * conversion. _raw2text reads a field from a byte array and _text2raw merges a new value back into
 * it, while the ID- and index-based getters and setters wrap them and default to main._eebuf. View
 * types 6 and 8 also decode the SR entry, and view type 8 adds another entry found by table index,
 * so the order of calls in _fillee is part of how decoding works.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Instances carry the B4A framework state in the inherited ba field. Every public sub returns a
 * value, and subs that only act through side effects return an empty string.
 */
public class oz890ee extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances. The first instance to initialize fills it by
     * reflection over this class, and later instances pass the cached map to their own BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Binds this instance to the framework and resets its globals. It is reached through
     * _initialize, which must run before any other sub because the table does not exist until
     * then.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // The BA object is created once per instance. A second _initialize reuses it but still
        // reruns the globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.oz890ee");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals: by reflection in shell mode, and as an event
        // otherwise. Each initialization therefore replaces _eeprom and _eerecord with fresh
        // objects and drops any earlier table.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.oz890ee.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Ordered table of field descriptors. An entry's index is the position of its _addeeparameter call
 * in _fillee, and that index is what the index-based subs and the BitValue(1) references of view
 * type 8 use.
 */
public anywheresoftware.b4a.objects.collections.List _eeprom = null;
/**
 * Scratch record overwritten by every index getter and by each step of _getindexbyid, so after a
 * call it holds only the last entry touched. _raw2text and _text2raw use their own local record
 * instead.
 */
public ru.jalneza.ozwizard.oz890ee._oz890eerecord _eerecord = null;
/**
 * Only the shared buffer _eebuf and the divisor _rsdiv of this module are read here.
 */
public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;

/**
 * Builds one descriptor from its arguments and appends it, so its index is the table size before
 * the call. BitValue is stored as given, and its meaning depends on ViewType: a single scale
 * factor, a scale plus an entry index, a multiplier list, or option labels.
 */
public String  _addeeparameter(String _id,String _name,int _group,int _address,int _bitsoffset,int _bits,anywheresoftware.b4a.objects.collections.List _bitvalue,int _startvalue,String _unit,int _viewtype,boolean _signed) throws Exception{
_oz890eerecord _eerow = null;
_eerow = new _oz890eerecord();
_eerow.ID /*String*/  = _id;
_eerow.Text /*String*/  = _name;
_eerow.Group /*int*/  = _group;
_eerow.Address /*int*/  = _address;
_eerow.BitsOffset /*int*/  = _bitsoffset;
_eerow.Bits /*int*/  = _bits;
_eerow.BitValue /*anywheresoftware.b4a.objects.collections.List*/  = _bitvalue;
_eerow.StartValue /*int*/  = _startvalue;
_eerow.Unit /*String*/  = _unit;
_eerow.ViewType /*int*/  = _viewtype;
_eerow.Signed /*boolean*/  = _signed;
// Appending rather than inserting keeps the indexes of earlier entries stable, which the cross
// references in _fillee depend on.
_eeprom.Add((Object)(_eerow));
return "";
}
/**
 * Creates a fresh list that is not yet initialized and a blank scratch record. It runs from
 * innerInitialize on every _initialize.
 */
public String  _class_globals() throws Exception{
_eeprom = new anywheresoftware.b4a.objects.collections.List();
_eerecord = new _oz890eerecord();
return "";
}
/**
 * Number of entries currently in the table. Valid indexes for the index-based subs run from 0 to
 * this value minus 1.
 */
public int  _count() throws Exception{
return _eeprom.getSize();
}
/**
 * Registers all 98 field descriptors in a fixed order. The arguments are ID, label, group, byte
 * address, bit offset, width in bits, BitValue, StartValue, unit, view type and signed flag. A
 * field wider than 8 bits spans (Bits - 1) / 8 + 1 consecutive bytes from the address, lowest byte
 * first.
 */
public String  _fillee() throws Exception{
// View type 0 with a one-element BitValue decodes as the raw signed byte at address 2 times the
// step. Raw 0xF6 is -10 after sign extension, and -10 * 0.29081 = -2.9081 is shown with one
// decimal as -2.9.
_addeeparameter("INTO","Internal Temperature Offset",(int) (0),(int) (2),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.29081}),(int) (0),"°C",(int) (0),anywheresoftware.b4a.keywords.Common.True);
// SCO and COCO share byte 3 as its low and high nibble, and DOCO is the high nibble of byte 4. As
// view type 6 entries, all three are divided by the decoded SR value.
_addeeparameter("SCO","Short Circuit Offset",(int) (0),(int) (3),(int) (0),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{-10}),(int) (0),"A",(int) (6),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("COCO","Charge Over Current Offset",(int) (0),(int) (3),(int) (4),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{5}),(int) (0),"A",(int) (6),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("DOCO","Discharge Over Current Offset",(int) (0),(int) (4),(int) (4),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{-5}),(int) (0),"A",(int) (6),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV01SO","Cell1 Voltage 2nd Offset",(int) (0),(int) (5),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV02SO","Cell2 Voltage 2nd Offset",(int) (0),(int) (6),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV03SO","Cell3 Voltage 2nd Offset",(int) (0),(int) (7),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV04SO","Cell4 Voltage 2nd Offset",(int) (0),(int) (8),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV05SO","Cell5 Voltage 2nd Offset",(int) (0),(int) (9),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV06SO","Cell6 Voltage 2nd Offset",(int) (0),(int) (10),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV07SO","Cell7 Voltage 2nd Offset",(int) (0),(int) (11),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV08SO","Cell8 Voltage 2nd Offset",(int) (0),(int) (12),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV09SO","Cell9 Voltage 2nd Offset",(int) (0),(int) (13),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV10SO","Cell10 Voltage 2nd Offset",(int) (0),(int) (14),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV11SO","Cell11 Voltage 2nd Offset",(int) (0),(int) (15),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV12SO","Cell12 Voltage 2nd Offset",(int) (0),(int) (16),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("CV13SO","Cell13 Voltage 2nd Offset",(int) (0),(int) (17),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("G1SO","GPIO1 2nd Offset",(int) (0),(int) (18),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.61}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("G2SO","GPIO2 2nd Offset",(int) (0),(int) (19),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.61}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("G3SO","GPIO3 2nd Offset",(int) (0),(int) (20),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.61}),(int) (0),"mv",(int) (0),anywheresoftware.b4a.keywords.Common.True);
// Sixteen signed bits over bytes 22 and 23, with byte 22 as the low byte. View type 6 divides step
// times raw value by SR and rounds to one decimal.
_addeeparameter("CSO","Current 2nd Offset",(int) (0),(int) (22),(int) (0),(int) (16),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{7.63}),(int) (0),"mA",(int) (6),anywheresoftware.b4a.keywords.Common.True);
// Five one-bit fields share byte 24 at offsets 0 to 4. Decoding shifts and masks only the field's
// own bit, and _text2raw clears only the bits under the field mask, so writing one keeps the
// others.
_addeeparameter("DMPF","Deadman timer expired PF record",(int) (10),(int) (24),(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"good","PF event happens"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("VLPF","Cell voltage under extremely low voltage threshold PF record",(int) (10),(int) (24),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"good","PF event happens"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("VHPF","Cell voltage over extremely high voltage threshold PF record",(int) (10),(int) (24),(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"good","PF event happens"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("MFPF","MOSFET failure PF record",(int) (10),(int) (24),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"good","PF event happens"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("CUPF","Cell voltage unbalance PF record",(int) (10),(int) (24),(int) (4),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"good","PF event happens"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("ATE_FRZ","ATE Freeze",(int) (0),(int) (37),(int) (7),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"ATE data section writeable","freeze ATE data section"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
// View type 3 returns the field plus StartValue, not a label. Low nibble 9 of byte 38 gives 9 +
// (-4) = 5, which is the position of the label 9 in this list, and encoding "5" stores 5 - (-4) =
// 9.
_addeeparameter("CNUM","Cell Count",(int) (1),(int) (38),(int) (0),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"4!",BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8),BA.NumberToString(9),BA.NumberToString(10),BA.NumberToString(11),BA.NumberToString(12),BA.NumberToString(13)}),(int) (-4),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("BTYP","Battery type",(int) (1),(int) (38),(int) (4),(int) (2),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"30S NiMH","20S NiMH","LiFe","LiPo/Mn/ion"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("NIMH_VPKOL","Control the voltage checking for NiMH battery",(int) (1),(int) (38),(int) (7),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"vbat4, vbat8[, vbat12] will be checked","only vbat8|vbat12 will be checked"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("EFETC","EFETC Pin function",(int) (13),(int) (39),(int) (0),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Input pin to disable charge MOSFET","Input pin to disable discharge MOSFET","Input pin to disable charge/discharge MOSFET","Output pin. It will output the discharge MOSFET control logic","Enable EFETC pin as external shut down signal"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("SCN_RT","Scan period in Idle Mode",(int) (5),(int) (39),(int) (4),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(1),BA.NumberToString(8),BA.NumberToString(16),BA.NumberToString(24),BA.NumberToString(32),BA.NumberToString(40),BA.NumberToString(48),BA.NumberToString(56)}),(int) (0),"s",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("NO_SNSR","No sense resistor is used",(int) (4),(int) (39),(int) (7),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
// View type 8 uses BitValue for the step and for the index of another entry whose decoded value is
// added. Index 2 is COCO, registered third above. Raw 12 with SR 2.5 gives (12 - 4) * 5 / 2.5 =
// 16, plus COCO's decoded value.
_addeeparameter("OCCFC","Charge over current control",(int) (7),(int) (40),(int) (0),(int) (5),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{5,2}),(int) (-4),"A",(int) (8),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("DCTC","Discharge state threshold",(int) (5),(int) (40),(int) (5),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(-91.560),BA.NumberToString(-183.120),BA.NumberToString(-366.240),BA.NumberToString(-549.360),BA.NumberToString(-824.040),BA.NumberToString(-1098.720),BA.NumberToString(-1464.960),BA.NumberToString(-1907.500)}),(int) (0),"mA",(int) (7),anywheresoftware.b4a.keywords.Common.False);
// The second BitValue element points at index 3, which is DOCO. Moving any of the first four calls
// would make this reference read a different field.
_addeeparameter("OCCFD","discharge over current",(int) (7),(int) (41),(int) (0),(int) (6),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{-5,3}),(int) (0),"A",(int) (8),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("CCTC","Charge state threshold",(int) (5),(int) (41),(int) (6),(int) (2),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(91.560),BA.NumberToString(183.120),BA.NumberToString(366.240),BA.NumberToString(915.600)}),(int) (0),"mA",(int) (7),anywheresoftware.b4a.keywords.Common.False);
// View type 5 uses the low 3 bits to pick a multiplier from this list, and the upper 5 bits plus
// StartValue count it. Byte 0x2B selects entry 3, value 30, and multiplies it by 5 + 1, giving
// 180.
_addeeparameter("OCD","Over current delay OCDS()*OCDN",(int) (7),(int) (42),(int) (0),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(2),BA.NumberToString(6),BA.NumberToString(14),BA.NumberToString(30),BA.NumberToString(62),BA.NumberToString(126),BA.NumberToString(254),BA.NumberToString(510)}),(int) (1),"ms",(int) (5),anywheresoftware.b4a.keywords.Common.False);
// Index 1 in BitValue is SCO, and StartValue 2 is added to the raw 6-bit field before scaling.
_addeeparameter("SCC","Short circuit control",(int) (7),(int) (43),(int) (0),(int) (6),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{-10,1}),(int) (2),"A",(int) (8),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("SCD","Short Circuit Delay",(int) (7),(int) (44),(int) (0),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(8),BA.NumberToString(16),BA.NumberToString(32),BA.NumberToString(64),BA.NumberToString(128),BA.NumberToString(256),BA.NumberToString(512),BA.NumberToString(1024)}),(int) (1),"us",(int) (5),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("COCRC","Charge Over Current release control",(int) (7),(int) (45),(int) (0),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(1),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(4),BA.NumberToString(8),BA.NumberToString(16),BA.NumberToString(24),BA.NumberToString(32)}),(int) (0),"s",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("DOCRC","Discharge Over Current release control",(int) (7),(int) (45),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"External release by SCRL pin",BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(4),BA.NumberToString(8),BA.NumberToString(16),BA.NumberToString(24),BA.NumberToString(32)}),(int) (0),"s",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("IDL_BLD_ENB","Enable idle bleeding in Hardware Mode",(int) (11),(int) (45),(int) (6),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("NO_ER_DSPL","Disable the error display in Hardware Mode",(int) (4),(int) (45),(int) (7),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("OVUVD","OV/UV delay",(int) (8),(int) (46),(int) (0),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{1}),(int) (1),"cycles",(int) (0),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("OTUTD","OT/UT delay",(int) (9),(int) (46),(int) (4),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{1}),(int) (1),"cycles",(int) (0),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("PFD","PF Delay",(int) (10),(int) (47),(int) (0),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{2}),(int) (1),"s",(int) (0),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("VLPF_ENB","Enable VLPF function",(int) (10),(int) (47),(int) (4),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("VHPF_ENB","Enable VHPF function",(int) (10),(int) (47),(int) (5),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("MFPF_ENB","Enable MOSFET failure detection",(int) (10),(int) (47),(int) (6),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("I2CADDR","Configure the I2C address",(int) (3),(int) (48),(int) (0),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0x60","0x62","0x64","0x66","0x68","0x6A","0x6C","0x6E","0x70","0x72","0x74","0x76","0x78","0x7A","0x7C","0x7E"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("PEC_ENB","Enable PEC (packet error check) in I2C protocol",(int) (3),(int) (48),(int) (4),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("SCRC","Configure the short-circuit release delay time",(int) (7),(int) (48),(int) (5),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"External release by SCRL pin","0.25min (15 sec.)","0.50min (30 sec.)","0.75min (45 sec.)","1.00min (60 sec.)","1.25min (75 sec.)","1.50min (90 sec.)","1.75min (105 sec.)"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("SLP_T","Wake Up Control",(int) (6),(int) (49),(int) (0),(int) (4),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Disable sleep timer wakeup function","1 min","2 min","3 min","4 min","5 min","6 min","7 min","8 min","9 min","10 min","11 min","12 min","13 min","14 min","15 min"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("HM","Select Hardware Mode",(int) (2),(int) (50),(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("BLD_ALL_EN","Enable bleeding all cells in Hardware Mode",(int) (11),(int) (50),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("I_OFF_DIS","Disable the current 1st offset cancellation",(int) (4),(int) (50),(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("V_OFF_DIS","Disable the voltage 1st offset cancellation",(int) (4),(int) (50),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("RSTN_BYPASS","Start the Battery safety scan",(int) (4),(int) (50),(int) (5),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"only after the negative pulse on the RSTN pin (pin 29)","after power up"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("T1E","Enable the first external temperature sensor (THERM1)",(int) (9),(int) (50),(int) (6),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("T2E","Enable the second external temperature sensor (THERM2)",(int) (9),(int) (50),(int) (7),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("BCNC","Maximum number of simultaneously bleeding cells for external bleeding",(int) (11),(int) (51),(int) (0),(int) (2),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{1,2,3,4}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("SEB","Select external bleeding",(int) (11),(int) (51),(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("BS","Enable bleeding",(int) (11),(int) (51),(int) (3),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("PS","Enable pre-charge",(int) (4),(int) (51),(int) (4),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("SS","Enable the sleep mode",(int) (6),(int) (51),(int) (5),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("UC","Control access to EEPROM user data section",(int) (15),(int) (51),(int) (6),(int) (2),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Scan disabled, can read/write user data section","Scan enabled, can read/write user data section","Scan enabled, can read user data section","Scan enabled; cannot read/write user data section"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
// View type 9 is decoded from the byte alone, with a decimal scale taken from main._rsdiv rather
// than from the 0.1 stored here. View types 6 and 8 look this entry up by the ID "SR" and parse
// its text as the divisor.
_addeeparameter("SR","Sense Resistor",(int) (4),(int) (52),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.1}),(int) (0),"mOhm",(int) (9),anywheresoftware.b4a.keywords.Common.False);
// Text fields of view type 1. 80 bits make (80 - 1) / 8 + 1 = 10 bytes from address 54, and the
// 40-bit PN below takes 5 bytes from 64, ending just before VNR at 69.
_addeeparameter("FN","Factory Name",(int) (16),(int) (54),(int) (0),(int) (80),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{0}),(int) (0),"",(int) (1),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("PN","Project Name",(int) (16),(int) (64),(int) (0),(int) (40),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{0}),(int) (0),"",(int) (1),anywheresoftware.b4a.keywords.Common.False);
// View type 4 reads the whole byte as two nibbles, so 0x23 is shown as "C3".
_addeeparameter("VNR","Version Number",(int) (16),(int) (69),(int) (0),(int) (8),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{1}),(int) (0),"",(int) (4),anywheresoftware.b4a.keywords.Common.False);
// Thirteen-bit signed values sit at offset 3 of a two-byte little-endian pair, so each one uses
// its address and the next byte. A combined 0x6D18 shifted right by 3 is 3491, and 3491 * 1.22 =
// 4259.02 is shown with no decimals as 4259.
_addeeparameter("CUT","Cell Unbalance Threshold",(int) (10),(int) (70),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("BA","Bleeding accuracy",(int) (11),(int) (72),(int) (0),(int) (3),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{9.76,19.52,29.28,39.04,48.8,58.56,68.32,78.08}),(int) (0),"mV",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("BSV","Bleeding start voltage",(int) (11),(int) (72),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("OVT","OV Threshold",(int) (8),(int) (74),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("OVR","OV Release",(int) (8),(int) (76),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("UVT","UV Threshold",(int) (8),(int) (78),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("UVR","UV Release",(int) (8),(int) (80),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("PFVH","Extremely High Voltage Threshold",(int) (10),(int) (82),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("PFVL","Extremely Low Voltage Threshold",(int) (10),(int) (84),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("OTET","External over temperature threshold",(int) (9),(int) (86),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.61}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("OTER","External over temperature release",(int) (9),(int) (88),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.61}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("UTET","External under temperature threshold",(int) (9),(int) (90),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.61}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("UTER","External under temperature release",(int) (9),(int) (92),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.61}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
// StartValue is added before scaling. Raw 1200 gives (1200 - 845) * 0.29081 = 103.23755, shown
// with one decimal because 0.29081 needs one multiplication by 10 to reach 1.
_addeeparameter("OTIT","Internal over temperature threshold",(int) (9),(int) (94),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.29081}),(int) (-845),"°C",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("OTIR","Internal over temperature release",(int) (9),(int) (96),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.29081}),(int) (-845),"°C",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("UTIT","Internal under temperature threshold",(int) (9),(int) (98),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.29081}),(int) (-845),"°C",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("UTIR","Internal under temperature release",(int) (9),(int) (100),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{0.29081}),(int) (-845),"°C",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("GGVA","Gauge V1 voltage",(int) (12),(int) (102),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("GGVB","Gauge V2 voltage",(int) (12),(int) (104),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("GGVC","Gauge V3 voltage",(int) (12),(int) (106),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("GGVD","Gauge V4 voltage",(int) (12),(int) (108),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
_addeeparameter("GGVE","Gauge V5 voltage",(int) (12),(int) (110),(int) (3),(int) (13),anywheresoftware.b4a.keywords.Common.ArrayToList(new double[]{1.22}),(int) (0),"mV",(int) (0),anywheresoftware.b4a.keywords.Common.True);
// Unsigned 16-bit fields with step 1 decode to the plain little-endian number formed by bytes 122
// and 123.
_addeeparameter("PWD","16-bit customer password to enable EEPROM block erase",(int) (15),(int) (122),(int) (0),(int) (16),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{1}),(int) (0),"",(int) (0),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("ATHC","16-bit authentication code (seed) for OZ890 internal CRC algorithm",(int) (14),(int) (124),(int) (0),(int) (16),anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{1}),(int) (0),"",(int) (0),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("ATHCC","authentication scope",(int) (14),(int) (127),(int) (0),(int) (2),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Disable charge and discharge authentication","Enable charge authentication; Disable discharge authentication","Disable charge authentication; Enable discharge authentication","Enable charge and discharge authentication"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
_addeeparameter("STFRZ","Freeze the EEPROM secret_data section",(int) (15),(int) (127),(int) (7),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
// Registered last although its address is 36. Because it is appended, it does not shift indexes 1
// to 3, which the view type 8 entries refer to.
_addeeparameter("20MVOFS","ADC 20mV Shift",(int) (0),(int) (36),(int) (7),(int) (1),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"no","yes"}),(int) (0),"",(int) (3),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Linear search for the first entry whose ID equals the argument, using an exact, case-sensitive
 * comparison. It returns -1 if none matches. The IDs registered in _fillee are all distinct.
 */
public int  _getindexbyid(String _id) throws Exception{
int _i = 0;
_i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_eeprom.getSize()-1);
 // Runs from 0 to size - 1, so with an empty table the limit is -1 and the body never runs. Each
 // step leaves the current entry in _eerecord.
 for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
_eerecord = (_oz890eerecord)(_eeprom.Get(_i));
if ((_eerecord.ID /*String*/ ).equals(_id)) { 
return _i;
 };
 }
};
// Reached only when no ID matched. Callers here treat -1 as unknown and return an empty result or
// skip the write.
return (int) (-1);
}
/**
 * The index getters load the entry into _eerecord and return one of its fields. The index is not
 * range-checked here, so it must lie between 0 and count minus 1.
 */
public String  _getitemid(int _index) throws Exception{
_eerecord = (_oz890eerecord)(_eeprom.Get(_index));
return _eerecord.ID /*String*/ ;
}
public String  _getitemtext(int _index) throws Exception{
_eerecord = (_oz890eerecord)(_eeprom.Get(_index));
return _eerecord.Text /*String*/ ;
}
/**
 * Returns the view type code that selects the decoding and encoding branch in _raw2text and
 * _text2raw.
 */
public int  _getitemtype(int _index) throws Exception{
_eerecord = (_oz890eerecord)(_eeprom.Get(_index));
return _eerecord.ViewType /*int*/ ;
}
public String  _getitemunit(int _index) throws Exception{
_eerecord = (_oz890eerecord)(_eeprom.Get(_index));
return _eerecord.Unit /*String*/ ;
}
/**
 * Returns the BitValue list object held by the entry, not a copy, so changes to it alter what
 * later decoding sees.
 */
public anywheresoftware.b4a.objects.collections.List  _getlist(int _index) throws Exception{
_eerecord = (_oz890eerecord)(_eeprom.Get(_index));
return _eerecord.BitValue /*anywheresoftware.b4a.objects.collections.List*/ ;
}
/**
 * Returns the stored descriptor itself without going through _eerecord. Changes to its fields
 * affect later calls.
 */
public ru.jalneza.ozwizard.oz890ee._oz890eerecord  _getstruct(int _index) throws Exception{
return (_oz890eerecord)(_eeprom.Get(_index));
}
/**
 * Decodes the entry with the given ID from main._eebuf. An unknown ID gives an empty string rather
 * than an error.
 */
public String  _getvalbyid(String _id) throws Exception{
int _i = 0;
_i = 0;
_i = _getindexbyid(_id);
if (_i==-1) { 
return "";
 }else {
return _raw2text(_i,_main._eebuf /*byte[]*/ );
 }
}
/**
 * Same as _getvalbyid, but decodes from the caller's buffer. View types 6 and 8 still read SR
 * through _getvalbyid, which reads from main._eebuf.
 */
public String  _getvalbyidbuf(String _id,byte[] _buf) throws Exception{
int _i = 0;
_i = 0;
_i = _getindexbyid(_id);
if (_i==-1) { 
return "";
 }else {
return _raw2text(_i,_buf);
 }
}
/**
 * Index-based decoding from main._eebuf, without the ID lookup.
 */
public String  _getvalue(int _index) throws Exception{
return _raw2text(_index,_main._eebuf /*byte[]*/ );
}
/**
 * Index-based decoding from a caller-supplied buffer. The buffer must reach the entry's address
 * plus its byte count.
 */
public String  _getvaluebuf(int _index,byte[] _buf) throws Exception{
return _raw2text(_index,_buf);
}
/**
 * The order of steps matters. innerInitialize runs _class_globals, which creates the list;
 * Initialize then readies that list; and only after that does _fillee append to it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,byte[] _buf) throws Exception{
innerInitialize(_ba);
_eeprom.Initialize();
_fillee();
return "";
}
/**
 * Decodes one entry from _buf into text according to its view type. Intermediate values are kept
 * as number strings and parsed back as doubles, then cast to int before each bit operation. View
 * types 6 and 8 call _getvalbyid for SR, and view type 8 recurses into another entry.
 */
public String  _raw2text(int _index,byte[] _buf) throws Exception{
int _i = 0;
String _res = "";
double _mult = 0;
int _j = 0;
String _inv = "";
int _um = 0;
_oz890eerecord _record = null;
// A local record keeps this entry while the calls in view types 6 and 8 overwrite _eerecord.
_record = (_oz890eerecord)(_eeprom.Get(_index));
// mask covering the field's width
_um = anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(1,_record.Bits /*int*/ )-1;
// The mask from the line above is (1 << Bits) - 1, for example 0x1FFF for a 13-bit field and 0xF
// for a nibble. Any view type without a case here returns an empty string.
switch (_record.ViewType /*int*/ ) {
case 1: {
 // zero-terminated text
_res = "";
{
final int limit1 = (int) ((_record.Bits /*int*/ -1)/(double)8);
// Copies at most (Bits - 1) / 8 + 1 bytes as characters and stops early at the first zero byte, so
// a completely filled field yields text without a terminator.
for (_i = 0; _i <= limit1 && _buf[_record.Address /*int*/ +_i] != 0; _i++) {
_res = _res+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_buf[_record.Address /*int*/ +_i]));
 }
};
return _res;
 }
case 0: {
// Bytes are combined from the highest address of the field down to the first, shifting left 8 each
// time, so the first byte ends up least significant. For OVT, byte 0x18 at 74 and byte 0x6D at 75
// give 0x6D18.
_res = BA.NumberToString(0);
{
final int step14 = - 1;
final int limit14 = (int) (0);
_i = (int) ((_record.Bits /*int*/ -1)/(double)8) ;
for (;(step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14);_i = ((int)(0 + _i + step14))  ) {
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int)(Double.parseDouble(_res)),8));
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.Or((int)(Double.parseDouble(_res)),anywheresoftware.b4a.keywords.Common.Bit.And(_buf[(int) (_i+_record.Address /*int*/ )],(int) (0xff))));
 }
};
// Drops the bits below the field and masks off the bits above it. 0x6D18 >>> 3 is 3491, which fits
// in 13 bits unchanged.
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight((int)(Double.parseDouble(_res)),_record.BitsOffset /*int*/ ));
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And((int)(Double.parseDouble(_res)),_um));
// If the field's top bit, 1 << (Bits - 1), is set, every bit above the field is set too, turning
// it into a negative int. For example, 8-bit 0xF6 becomes -10.
if (_record.Signed /*boolean*/ ) { 
 // sign extension
_inv = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.Xor((int) (-1),_um));
if ((anywheresoftware.b4a.keywords.Common.Bit.And((int)(Double.parseDouble(_res)),anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(1,_record.Bits /*int*/ -1)))!=0) { 
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.Or((int)(Double.parseDouble(_res)),(int)(Double.parseDouble(_inv))));
 };
 };
// The first BitValue element is the step, and the result is (StartValue + field) * step.
_mult = BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (0)));
_res = BA.NumberToString((_record.StartValue /*int*/ +Double.parseDouble(_res))*_mult);
 // number of decimals from the multiplier, at most 3
_j = 0;
while (anywheresoftware.b4a.keywords.Common.Abs(_mult)<1 && _j<3) {
_j = (int) (_j+1);
_mult = _mult*10;
 }
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_res),_j));
 }
case 9: {
// Reads a single byte masked to the field width. For an 8-bit field, the signed Java byte becomes
// 0 to 255 after the mask.
_res = BA.NumberToString(_buf[_record.Address /*int*/ ]);
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And((int)(Double.parseDouble(_res)),_um));
// A nonzero main._rsdiv fixes the scale at 10^-rsdiv. For example, rsdiv 2 turns raw 25 into 0.25.
_mult = 1/(double)anywheresoftware.b4a.keywords.Common.Power(10,_main._rsdiv /*int*/ );
// With rsdiv 0 the raw byte picks the scale: up to 50 it counts tenths, and above 50 hundredths.
// So 25 reads as 2.5 and 125 reads as 1.25.
if (_main._rsdiv /*int*/ ==0) { 
_mult = Double.parseDouble(_res)>50 ? 0.01 : 0.1;
 };
_res = BA.NumberToString((_record.StartValue /*int*/ +Double.parseDouble(_res))*_mult);
_j = 0;
while (anywheresoftware.b4a.keywords.Common.Abs(_mult)<1 && _j<3) {
_j = (int) (_j+1);
_mult = _mult*10;
 }
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_res),_j));
 }
case 3: 
case 7: {
// Returns the field value plus StartValue as a number, without looking up the BitValue labels.
// Byte 0xB3 with offset 4 and 2 bits gives 0xB3 >>> 4 = 11, which masks to 3.
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And(_buf[_record.Address /*int*/ ],(int) (0xff)));
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight((int)(Double.parseDouble(_res)),_record.BitsOffset /*int*/ ));
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And((int)(Double.parseDouble(_res)),_um));
_res = BA.NumberToString(Double.parseDouble(_res)+_record.StartValue /*int*/ );
return _res;
 }
case 4: {
 // high nibble as a letter from 'A', low nibble as a number
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_buf[_record.Address /*int*/ ],(int) (0xff)),4)+65)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And(_buf[_record.Address /*int*/ ],(int) (15)));
 }
case 5: {
// The bits selected by the mask index BitValue, whose text is parsed as a number. The byte shifted
// right by 3, plus StartValue, multiplies it. The count is always the upper 5 bits because the
// shift is the constant 3.
return BA.NumberToString(BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get(anywheresoftware.b4a.keywords.Common.Bit.And(_buf[_record.Address /*int*/ ],_um)))*(_record.StartValue /*int*/ +anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_buf[_record.Address /*int*/ ],(int) (0xff)),3)));
 }
case 6: {
// Uses the same byte assembly, masking and sign extension as view type 0. Only the scaling below
// differs.
_res = BA.NumberToString(0);
{
final int step59 = - 1;
final int limit59 = (int) (0);
_i = (int) ((_record.Bits /*int*/ -1)/(double)8) ;
for (;(step59 > 0 && _i <= limit59) || (step59 < 0 && _i >= limit59);_i = ((int)(0 + _i + step59))  ) {
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int)(Double.parseDouble(_res)),8));
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.Or((int)(Double.parseDouble(_res)),anywheresoftware.b4a.keywords.Common.Bit.And(_buf[(int) (_i+_record.Address /*int*/ )],(int) (0xff))));
 }
};
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight((int)(Double.parseDouble(_res)),_record.BitsOffset /*int*/ ));
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And((int)(Double.parseDouble(_res)),_um));
if (_record.Signed /*boolean*/ ) { 
_inv = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.Xor((int) (-1),_um));
if ((anywheresoftware.b4a.keywords.Common.Bit.And((int)(Double.parseDouble(_res)),anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(1,_record.Bits /*int*/ -1)))!=0) { 
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.Or((int)(Double.parseDouble(_res)),(int)(Double.parseDouble(_inv))));
 };
 };
// StartValue is added to the raw field, and the first BitValue entry is the step. Example: SCO
// raw 0xE is -2 in its 4 signed bits, and with step -10 and SR 2 gives -2 * -10 / 2 = 10. The
// table must contain SR, because an unknown ID yields "", which cannot be parsed as a
// number.
_mult = Double.parseDouble(_res)+_record.StartValue /*int*/ ;
 // scaled by the sense resistor value
_res = BA.NumberToString(BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (0)))*_mult/Double.parseDouble(_getvalbyid("SR")));
// Rounded to one decimal regardless of the step, unlike view type 0.
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_res),1));
 }
case 8: {
// Single-byte field shifted and masked as in view type 3, then scaled as (field + StartValue) *
// step / SR.
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_buf[_record.Address /*int*/ ],(int) (0xff)),_record.BitsOffset /*int*/ ));
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.And((int)(Double.parseDouble(_res)),_um));
_mult = Double.parseDouble(BA.NumberToString(Double.parseDouble(_res)+_record.StartValue /*int*/ ))*BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (0)))/Double.parseDouble(_getvalbyid("SR"));
 // offset by the value of the entry whose index is in BitValue(1)
_res = BA.NumberToString(Double.parseDouble(_raw2text((int) (BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (1)))),_buf))+_mult);
// The referenced entry is decoded from the same _buf and its text parsed as a number, so it must
// have a numeric view type. The sum is rounded to one decimal. OCCFC with raw 12, SR 2.5 and COCO
// decoding to 2 gives 16 + 2 = 18.
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_res),1));
 }
default:
return "";
}
}
/**
 * Records the sender and returns SubNotFound for every name, so no sub is dispatched directly
 * through this method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Encodes the value into main._eebuf for the entry with this ID. An unknown ID changes nothing and
 * raises no error.
 */
public String  _setvalbyid(String _id,String _value) throws Exception{
int _i = 0;
_i = 0;
_i = _getindexbyid(_id);
if (_i!=-1) { 
_text2raw(_i,_main._eebuf /*byte[]*/ ,_value);
 };
return "";
}
/**
 * Index-based encoding into main._eebuf. The index is not range-checked.
 */
public String  _setvalue(int _index,String _value) throws Exception{
_text2raw(_index,_main._eebuf /*byte[]*/ ,_value);
return "";
}
/**
 * Encodes text into the entry's bytes in _buf. Numeric view types touch only the bits under the
 * field mask, while view types 4 and 5 replace the whole byte. For numeric types the value must
 * parse as a number, or Double.parseDouble throws. View type 8 decodes its referenced entry from
 * _buf before writing.
 */
public String  _text2raw(int _index,byte[] _buf,String _value) throws Exception{
int _j = 0;
int _res = 0;
int _mask = 0;
String _ums = "";
String _ums1 = "";
String _digits = "";
double _mult = 0;
_oz890eerecord _record = null;
_record = (_oz890eerecord)(_eeprom.Get(_index));
// field mask shifted into position
_mask = anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(1,_record.Bits /*int*/ )-1,_record.BitsOffset /*int*/ );
// Mask example: 13 bits at offset 3 give 0x1FFF << 3 = 0xFFF8. View types without a case here
// leave the buffer untouched.
switch (_record.ViewType /*int*/ ) {
// All numeric view types share one path: undo the scaling, round, clamp to the field range, then
// merge the bits into the buffer byte by byte.
case 0: 
case 3: 
case 6: 
case 7: 
case 8: 
case 9: {
 // allowed range of the raw value
_ums = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And((int) (-1),_mask),_record.BitsOffset /*int*/ ));
// Sets the range for the raw field. Unsigned fields run from 0 to 2^Bits - 1. Signed fields halve
// the top and use its complement as the bottom, so 4 bits give -8 to 7 and 13 bits give -4096 to
// 4095.
if (_record.Signed /*boolean*/ ) { 
_ums = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight((int)(Double.parseDouble(_ums)),1));
_ums1 = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.Xor((int) (-1),(int)(Double.parseDouble(_ums))));
 }else {
_ums1 = BA.NumberToString(0);
 };
// Only view types 0, 6 and 8 divide by the step. For view types 3 and 7 the value passes through
// unscaled, and view type 9 sets its own factor below.
if (_record.ViewType /*int*/ ==0 || _record.ViewType /*int*/ ==6 || _record.ViewType /*int*/ ==8) { 
_mult = BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (0)));
 }else {
_mult = 1;
 };
if (_record.ViewType /*int*/ ==8) { 
// Reverses view type 8 decoding: first subtract the referenced entry's current value, then
// multiply by SR. OCCFC 18 with COCO 2 and SR 2.5 becomes 16 * 2.5 = 40, then 40 / 5 - (-4) = 12.
_value = BA.NumberToString(Double.parseDouble(_value)-Double.parseDouble(_raw2text((int) (BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) (1)))),_buf)));
 };
// Multiplying by SR undoes the division done in decoding. SCO 10 with SR 2 becomes 20, then 20 /
// -10 = -2, which is stored as nibble 0xE.
if (_record.ViewType /*int*/ ==6 || _record.ViewType /*int*/ ==8) { 
_value = BA.NumberToString(Double.parseDouble(_value)*Double.parseDouble(_getvalbyid("SR")));
 };
// With rsdiv 0 the scale is inferred from the text. A value that changes when rounded to one
// decimal and is at most 2.55 uses hundredths; anything else uses tenths. So 1.23 becomes raw 123
// and 2.5 becomes raw 25, matching the decoder's split at 50.
if (_record.ViewType /*int*/ ==9) { 
_mult = 1/(double)anywheresoftware.b4a.keywords.Common.Power(10,_main._rsdiv /*int*/ );
if (_main._rsdiv /*int*/ ==0) { 
_mult = anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_value),1)!=Double.parseDouble(_value)&&!(Double.parseDouble(_value)>2.55) ? 0.01 : 0.1;
 };
 };
// Computes the rounded raw count minus StartValue. OVT 4259 / 1.22 = 3490.98, which rounds to
// 3491.
_res = (int) (anywheresoftware.b4a.keywords.Common.Round(Double.parseDouble(_value)/(double)_mult-_record.StartValue /*int*/ ));
// Out-of-range input is clamped to the nearest limit rather than rejected. OVUVD 20 gives 20 - 1 =
// 19, which is stored as 15 and read back as 16.
_res = _res>Double.parseDouble(_ums) ? (int)(Double.parseDouble(_ums)) : (_res<Double.parseDouble(_ums1) ? (int)(Double.parseDouble(_ums1)) : _res);
// Moves the raw value to the field's bit position so it lines up with _mask.
_res = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_res,_record.BitsOffset /*int*/ ));
{
final int step35 = 1;
final int limit35 = (int) ((_record.Bits /*int*/ -1)/(double)8);
_j = (int) (0) ;
// Writes from the lowest byte upward, matching the little-endian read. In each byte, the bits
// under the low 8 bits of the mask are cleared and refilled from the value. For OVT, 3491 << 3 =
// 0x6D18 with mask 0xFFF8 sets the top 5 bits of byte 74 to those of 0x18 and all of byte 75 to
// 0x6D.
for (;(step35 > 0 && _j <= limit35) || (step35 < 0 && _j >= limit35);_j = ((int)(0 + _j + step35))  ) {
_buf[(int) (_j+_record.Address /*int*/ )] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_buf[(int) (_j+_record.Address /*int*/ )],anywheresoftware.b4a.keywords.Common.Bit.Xor(_mask,(int) (0xff))));
_buf[(int) (_j+_record.Address /*int*/ )] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(_buf[(int) (_j+_record.Address /*int*/ )],anywheresoftware.b4a.keywords.Common.Bit.And(_res,_mask)));
// ShiftRight keeps the sign, so a negative value carries ones into the upper bytes of a multi-byte
// field, where the mask limits them to the field's bits.
_mask = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_mask,8));
_res = (int) (anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_res,8));
 }
};
 break; }
// The first character minus 'A' gives the high nibble, with anything below 'A' counting as 0. The
// rest of the text, if numeric, gives the low nibble, so "C3" stores 0x23. An empty value has no
// first byte and throws.
case 4: {
 // letter from 'A' into the high nibble, number into the low nibble
_res = (int) (_value.getBytes("UTF8")[(int) (0)]-65);
if (_res<0) { 
_res = (int) (0);};
_digits = _value.substring((int) (1));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_digits)) { 
_mult = (double)(anywheresoftware.b4a.keywords.Common.Bit.And((int)(Double.parseDouble(_digits)),(int) (0xf)));
 }else {
_mult = 0;
 };
_buf[_record.Address /*int*/ ] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_res,4),(int)(_mult)));
 break; }
// Fills all (Bits - 1) / 8 + 1 bytes, first with the value's ASCII bytes and then with zero bytes.
// Longer text is cut at the field length, and shorter text is zero-padded.
case 1: {
{
final int step55 = 1;
final int limit55 = (int) ((_record.Bits /*int*/ -1)/(double)8);
_j = (int) (0) ;
for (;(step55 > 0 && _j <= limit55) || (step55 < 0 && _j >= limit55);_j = ((int)(0 + _j + step55))  ) {
if (_value.length()>_j) { 
_buf[(int) (_j+_record.Address /*int*/ )] = _value.getBytes("ascii")[_j];
 }else {
_buf[(int) (_j+_record.Address /*int*/ )] = (byte) (0);
 };
 }
};
 break; }
case 5: {
 // first multiplier that keeps the value below 32 goes into the low 3 bits; a longer delay takes
 // the last multiplier with the largest count, 31
{
final int step64 = 1;
final int limit64 = (int) (_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .getSize()-1);
_j = (int) (0) ;
for (;(step64 > 0 && _j <= limit64) || (step64 < 0 && _j >= limit64);_j = ((int)(0 + _j + step64))  ) {
// For each multiplier in list order, the count is value / multiplier - StartValue. The loop stops
// at the first count below 32 or at the last multiplier. For OCD 180: 180 / 2 - 1 = 89, then 180 /
// 6 - 1 = 29, so index 1 is chosen.
_mult = Double.parseDouble(_value)/(double)BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get(_j))-_record.StartValue /*int*/ ;
if (_mult<32 || _j==limit64) { 
break;};
 }
};
// Stores the rounded count, capped at 31, in the upper 5 bits and the multiplier index in the low
// 3 bits. Here 29 << 3 | 1 = 0xE9, which decodes back to 6 * (29 + 1) = 180.
_buf[_record.Address /*int*/ ] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(anywheresoftware.b4a.keywords.Common.Bit.And((int)(anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Round(Double.parseDouble(_value)/(double)BA.ObjectToNumber(_record.BitValue /*anywheresoftware.b4a.objects.collections.List*/ .Get(_j))-_record.StartValue /*int*/ ),31)),31),3),_j));
 break; }
default:
 break;
}
;
return "";
}

  /**
   * Plain descriptor of one field. Entries built by _addeeparameter set every field except
   * IsInitialized, which stays false for them.
   */
  public static class _oz890eerecord{
public boolean IsInitialized;
public String ID;
public String Text;
public int Group;
public int Address;
public int BitsOffset;
public int Bits;
public int StartValue;
public String Unit;
public int ViewType;
public anywheresoftware.b4a.objects.collections.List BitValue;
public boolean Signed;
/**
 * Sets empty defaults, creates a new initialized BitValue list and marks the record as
 * initialized.
 */
public void Initialize() {
IsInitialized = true;
ID = "";
Text = "";
Group = 0;
Address = 0;
BitsOffset = 0;
Bits = 0;
StartValue = 0;
Unit = "";
ViewType = 0;
BitValue = new anywheresoftware.b4a.objects.collections.List();
Signed = false;
}
/**
 * Formats the record through the framework's generic type printer.
 */
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
