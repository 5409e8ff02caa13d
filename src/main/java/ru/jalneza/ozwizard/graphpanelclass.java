/*
 * Draws a speed-indexed chart panel with two live curves, one from the power array and one from
 * the consumption array, over a static grid drawn once into a shared bitmap. _initialize builds
 * the layers in order: a panel holding an image view with the grid, a small edit box, and two
 * accelerated surfaces. Each surface then calls _pcas_draw or _ecas_draw at the _main._cmdfreq
 * rate. Each draw smooths its 140-bin array with _averagedata and strokes it with _drawgraph. Only
 * bins whose _main._chartcount reaches _main._graphmincount2show are plotted, and the edit box
 * changes that threshold.
 */
package ru.jalneza.ozwizard;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class graphpanelclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance, and loads the shared htSubs table only once per
     * class. It then runs _class_globals, by reflection in shell mode and as a raised event
     * otherwise, so every wrapper field exists before _initialize uses it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            this.ba = new BA(_ba, this, htSubs, "ru.jalneza.ozwizard.graphpanelclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ru.jalneza.ozwizard.graphpanelclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _graphpanel = null;
/**
 * Panel size in pixels, kept so the draw callbacks can scale bins and values to coordinates.
 */
public double _gwidth = 0;
public double _gheight = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _gimage = null;
/**
 * Draws the grid onto the shared bitmap from _main, not onto the live surfaces.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _gcanv = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etcount = null;
public flm.b4a.accelerview.AcceleratedSurface _powerchartas = null;
public flm.b4a.accelerview.AcceleratedSurface _effchartas = null;
    public ru.jalneza.ozwizard.main _main = null;
public ru.jalneza.ozwizard.scanservice _scanservice = null;
public ru.jalneza.ozwizard.starter _starter = null;
public ru.jalneza.ozwizard.constants _constants = null;
public ru.jalneza.ozwizard.elithionstruct _elithionstruct = null;
public ru.jalneza.ozwizard.elladacellspos _elladacellspos = null;
public ru.jalneza.ozwizard.library _library = null;
public ru.jalneza.ozwizard.statemanager _statemanager = null;



 
/**
 * Wraps the container panel as a plain view so a caller can add the whole chart to its own layout.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper _asview() throws Exception{
		anywheresoftware.b4a.objects.ConcreteViewWrapper v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
		v = (anywheresoftware.b4a.objects.ConcreteViewWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(v, (android.view.View)(_graphpanel.getObject()));
		return v;
	}
// Smooths the points that have enough samples with a three-point average, repeated iter+1 times.
public String  _averagedata(int arsize,double[] source,double[] av,int iter) throws Exception{
// Fixed at 140 entries, so arsize must not exceed 140.
double[] temp = null;
int n = 0;
int i = 0;
double lastpos = 0;
int prevpos = 0;
temp = new double[(int) (140)];
;
n = 0;
{
final int step2 = 1;
final int limit2 = (int) (arsize-1);
n = (int) (0) ;
// Starts av as a copy of source, so bins below the count threshold keep their raw values.
for (;(step2 > 0 && n <= limit2) || (step2 < 0 && n >= limit2) ;n = ((int)(0 + n + step2))  ) {
av[n] = source[n];
 }
};
{
final int step5 = 1;
final int limit5 = (int) (iter);
n = (int) (0) ;
for (;(step5 > 0 && n <= limit5) || (step5 < 0 && n >= limit5) ;n = ((int)(0 + n + step5))  ) {
{
final int step6 = 1;
final int limit6 = (int) (arsize-1);
i = (int) (0) ;
// Snapshots the previous pass so each average reads unsmoothed neighbours from that pass.
for (;(step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6) ;i = ((int)(0 + i + step6))  ) {
temp[i] = av[i];
 }
};
// lastpos is -1 and prevpos is 0 until the first and second eligible bins are seen. Since the
// second eligible index is at least 1, prevpos cannot be 0 once set.
lastpos = -1;
prevpos = 0;
{
final int step11 = 1;
final int limit11 = (int) (arsize-1);
i = (int) (0) ;
for (;(step11 > 0 && i <= limit11) || (step11 < 0 && i >= limit11) ;i = ((int)(0 + i + step11))  ) {
if (_main._chartcount[i]>=_main._graphmincount2show) { 
av[i] = temp[i];
if (lastpos==-1) { 
lastpos = i;
 }else {
if (prevpos==0) { 
prevpos = i;
 }else {
// Averages each eligible bin with its nearest eligible neighbours, which may be several indices
// away. For example, eligible bins 2, 5 and 6 holding 10, 40 and 70 set av[5] to (10+40+70)/3 =
// 40. The first and last eligible bins keep their copied values.
av[prevpos] = (temp[(int) lastpos]+temp[prevpos]+temp[i])/(double)3;
lastpos = prevpos;
prevpos = i;
 };
 };
 };
 }
};
 }
};
return "";
}
public String  _class_globals() throws Exception{
_graphpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_gwidth = 0;
_gheight = 0;
_gimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_gcanv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_etcount = new anywheresoftware.b4a.objects.EditTextWrapper();
_powerchartas = new flm.b4a.accelerview.AcceleratedSurface();
_effchartas = new flm.b4a.accelerview.AcceleratedSurface();
return "";
}
/**
 * Maps bin i to x = gwidth/arsize*i and value v to y = gheight - gheight/maxscale*v, so maxscale
 * sits at the top edge. For example, width 700 with 140 bins puts bin 30 at x=150, and height 300
 * with maxscale 30000 puts 15000 at y=150.
 */
public String  _drawgraph(flm.b4a.accelerview.AcceleratedCanvas canvas,int arsize,int maxscale,double[] av,int color) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper path1 = null;
int i = 0;
path1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
i = 0;
{
final int step3 = 1;
final int limit3 = (int) (arsize-1);
i = (int) (0) ;
for (;(step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3) ;i = ((int)(0 + i + step3))  ) {
if (_main._chartcount[i]>=_main._graphmincount2show) { 
// The path starts at the first eligible bin, and skipped bins are bridged by a straight segment.
if (__c.Not(path1.IsInitialized())) {
path1.Initialize((float) (_gwidth/(double)arsize*i),(float) (_gheight-_gheight/(double)maxscale*av[i]));
 }else {
path1.LineTo((float) (_gwidth/(double)arsize*i),(float) (_gheight-_gheight/(double)maxscale*av[i]));
 };
 };
 }
};
// With no eligible bin the path stays uninitialized and nothing is drawn.
if (path1.IsInitialized()) {
canvas.DrawPath((android.graphics.Path)(path1.getObject()),color,__c.False,(float) (__c.DipToCurrent((int) (2))),__c.False);
 };
return "";
}
/**
 * Called regularly by the ECAS surface; draws the consumption curve on a 0 to 300 scale in green.
 */
public String  _ecas_draw(flm.b4a.accelerview.AcceleratedCanvas canvas) throws Exception{
double[] av = null;
float cx = 0f;
float cy = 0f;
av = new double[(int) (140)];
;
_averagedata((int) (140),_main._effchart,av,(int) (5));
_drawgraph(canvas,(int) (140),(int) (300),av,__c.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (0)));
// Shows the current-point marker only while _starter._prevspeed is above 10. Its x uses the same
// 140-bin scale as the curve.
if (_starter._prevspeed>10) { 
cx = (float) (_gwidth/(double)140*_starter._gpspeed);
cy = (float) (_gheight+(_gheight/(double)300)*_starter._gpeff);
canvas.DrawCircle(cx,cy,(float) (__c.DipToCurrent((int) (5))),_starter._gpcolor,__c.True,(float) (0),__c.True);
 };
return "";
}
/**
 * Handles only two inputs: a positive number sets the threshold, and the exact text "-555" clears
 * the data. Any other text, including zero, other negatives or non-numbers, leaves the data
 * unchanged.
 */
public String  _etcount_enterpressed() throws Exception{
int i = 0;
if (__c.IsNumber(_etcount.getText())) { 
if (Double.parseDouble(_etcount.getText())>0) { 
// The int cast truncates the value, so "7.9" becomes 7.
_main._graphmincount2show = (int) (Double.parseDouble(_etcount.getText()));
 }else 
// "-555" clears the collected chart data
if ((_etcount.getText()).equals("-555")) { 
{
final int step3 = 1;
final int limit3 = (int) (140-1);
i = (int) (0) ;
for (;(step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3) ;i = ((int)(0 + i + step3))  ) {
_main._chartcount[i] = 0;
_main._powerchart[i] = 0;
_main._effchart[i] = 0;
 }
};
 };
 };
// Always rewrites the box with the threshold in effect, locks it and asks main to hide the
// keyboard.
_etcount.setText(BA.ObjectToCharSequence(_main._graphmincount2show));
_etcount.setEnabled(__c.False);
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
return "";
}
/**
 * Locks the box only when focus is lost, but asks main to hide the keyboard on any focus change.
 */
public String  _etcount_focuschanged(boolean hasfocus) throws Exception{
if (__c.Not(hasfocus)) { 
_etcount.setEnabled(__c.False);
 };
__c.CallSubDelayed(ba,(Object)(_main.getObject()),"HideKeys");
return "";
}
/**
 * A long press on the panel is the only code here that unlocks the box for editing.
 */
public String  _gpanel_longclick() throws Exception{
_etcount.setEnabled(__c.True);
_etcount.RequestFocus();
_etcount.setText(BA.ObjectToCharSequence(_main._graphmincount2show));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba,String grtype,double mgwidth,double mgheight) throws Exception{
int i = 0;
// Must come first, because the wrapper fields are created by _class_globals inside this call.
innerInitialize(ba);
_gwidth = mgwidth;
_gheight = mgheight;
// The "GPanel", "ETCount", "PCAS" and "ECAS" prefixes route events to the matching _gpanel_,
// _etcount_, _pcas_ and _ecas_ methods.
_graphpanel.Initialize(this.ba,"GPanel");
_graphpanel.setColor(__c.Colors.ARGB((int) (255),(int) (40),(int) (40),(int) (40)));
_graphpanel.setWidth((int) (mgwidth));
_graphpanel.setHeight((int) (mgheight));
_gimage.Initialize(this.ba,"");
_graphpanel.AddView((android.view.View)(_gimage.getObject()),(int) (0),(int) (0),(int) (mgwidth),(int) (mgheight));
_etcount.Initialize(this.ba,"ETCount");
_etcount.setEnabled(__c.False);
_etcount.setColor(__c.Colors.ARGB((int) (127),(int) (255),(int) (0),(int) (0)));
_etcount.setText(BA.ObjectToCharSequence(_main._graphmincount2show));
_etcount.setInputType(_etcount.INPUT_TYPE_DECIMAL_NUMBERS);
_etcount.setSingleLine(__c.True);
_graphpanel.AddView((android.view.View)(_etcount.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (60)),__c.DipToCurrent((int) (50)));
// Wider-than-tall panels use _main._gbmh and others use _main._gbmv. Each bitmap is created only
// if not yet initialized, so every panel of that orientation shares it.
if (mgwidth>mgheight) { 
if (__c.Not(_main._gbmh.IsInitialized())) {
__c.LogImpl("417629209","OzWizard: New Horizontal GB",0);
_main._gbmh.InitializeMutable(_gimage.getWidth(),_gimage.getHeight());
 };
_gcanv.Initialize2((android.graphics.Bitmap)(_main._gbmh.getObject()));
_gimage.setBitmap((android.graphics.Bitmap)(_main._gbmh.getObject()));
 }else {
if (__c.Not(_main._gbmv.IsInitialized())) {
__c.LogImpl("417629216","OzWizard: New Vertical GB",0);
_main._gbmv.InitializeMutable(_gimage.getWidth(),_gimage.getHeight());
 };
_gcanv.Initialize2((android.graphics.Bitmap)(_main._gbmv.getObject()));
_gimage.setBitmap((android.graphics.Bitmap)(_main._gbmv.getObject()));
 };
// Added after the image view and edit box, so the two curve surfaces are drawn above them.
_powerchartas.Initialize(this.ba,"PCAS",__c.True);
_graphpanel.AddView((android.view.View)(_powerchartas.getObject()),(int) (0),(int) (0),(int) (mgwidth),(int) (mgheight));
_effchartas.Initialize(this.ba,"ECAS",__c.True);
_graphpanel.AddView((android.view.View)(_effchartas.getObject()),(int) (0),(int) (0),(int) (mgwidth),(int) (mgheight));
_powerchartas.StartRegularDraw(this.ba,_main._cmdfreq);
_effchartas.StartRegularDraw(this.ba,_main._cmdfreq);
{
final int step50 = 1;
final int limit50 = (int) (2);
i = (int) (1) ;
for (;(step50 > 0 && i <= limit50) || (step50 < 0 && i >= limit50) ;i = ((int)(0 + i + step50))  ) {
// Draws horizontal lines at one and two thirds of the height. Their labels match the curve scales:
// at i=1 the line sits at 2/3 of 30000 and of 300, labelled 20 and 200.
_gcanv.DrawLine((float) (0),(float) (_gheight/(double)3*i),(float) (_gwidth),(float) (_gheight/(double)3*i),__c.Colors.LightGray,(float) (1));
_gcanv.DrawText(this.ba,BA.NumberToString((3-i)*10),(float) (__c.DipToCurrent((int) (10))),(float) (_gheight/(double)3*i),(android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD),(float) (10),__c.Colors.Red,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_gcanv.DrawText(this.ba,BA.NumberToString((3-i)*100),(float) (_gwidth-__c.DipToCurrent((int) (10))),(float) (_gheight/(double)3*i),(android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD),(float) (10),__c.Colors.Green,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 }
};
_gcanv.DrawText(this.ba,"Power",(float) (__c.DipToCurrent((int) (10))),(float) (_gheight/(double)2-__c.DipToCurrent((int) (5))),(android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD),(float) (10),__c.Colors.Red,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_gcanv.DrawText(this.ba,"kW",(float) (__c.DipToCurrent((int) (10))),(float) (_gheight/(double)2+__c.DipToCurrent((int) (5))),(android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD),(float) (10),__c.Colors.Red,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_gcanv.DrawText(this.ba,"Consumption",(float) (_gwidth-__c.DipToCurrent((int) (10))),(float) (_gheight/(double)2-__c.DipToCurrent((int) (5))),(android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD),(float) (10),__c.Colors.Green,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_gcanv.DrawText(this.ba,"Wh/km",(float) (_gwidth-__c.DipToCurrent((int) (10))),(float) (_gheight/(double)2+__c.DipToCurrent((int) (5))),(android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD),(float) (10),__c.Colors.Green,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
{
final int step87 = 1;
final int limit87 = (int) (13);
i = (int) (1) ;
for (;(step87 > 0 && i <= limit87) || (step87 < 0 && i >= limit87) ;i = ((int)(0 + i + step87))  ) {
// Draws 13 vertical lines at gwidth/14*i. Because gwidth/14*i equals gwidth/140*(10*i), the label
// i*10 lines up with curve bin 10*i.
_gcanv.DrawLine((float) (_gwidth/(double)14*i),(float) (0),(float) (_gwidth/(double)14*i),(float) (_gheight),__c.Colors.LightGray,(float) (1));
_gcanv.DrawText(this.ba,BA.NumberToString(i*10),(float) (_gwidth/(double)14*i),(float) (_gheight-__c.DipToCurrent((int) (10))),(android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD),(float) (10),__c.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }
};
_gcanv.DrawText(this.ba,"Speed, km/h",(float) (_gwidth/(double)2),(float) (_gheight-__c.DipToCurrent((int) (20))),(android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD),(float) (10),__c.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return "";
}
/**
 * Called regularly by the PCAS surface; draws the power curve on a 0 to 30000 scale in red.
 */
public String  _pcas_draw(flm.b4a.accelerview.AcceleratedCanvas canvas) throws Exception{
double[] av = null;
av = new double[(int) (140)];
;
_averagedata((int) (140),_main._powerchart,av,(int) (5));
_drawgraph(canvas,(int) (140),(int) (30000),av,__c.Colors.ARGB((int) (255),(int) (255),(int) (0),(int) (0)));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
