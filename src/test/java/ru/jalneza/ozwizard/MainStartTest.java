/*
 * Checks that main comes up with its tabs, its first panel shown and the starter service running,
 * that settings are read back after the state manager is reinitialized, that the OZ890 EEPROM
 * items convert between the raw bytes of main._eebuf and text both ways, and that the default cell
 * layout loads.
 */
package ru.jalneza.ozwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainStartTest extends AppTestBase {
    @Test
    public void mainStartsWithItsTabsAndTheStarterService() throws Exception {
        main m = launch();
        assertTrue(m._tabs.getObject().isShown());
        // The four tabs, in the order they were added.
        assertEquals("[Settings, BMS, BMS settings, Terminal]", m._tabnames.getObject().toString());
        // the cells screen is the tab shown first
        assertEquals("BMS", m._currenttabname);
        assertTrue(m._bmspanel._asview().getObject().isShown());
        // A process BA exists only once the starter service has run.
        assertTrue(starter.processBA != null);
    }

    @Test
    public void settingsSurviveANewProcess() throws Exception {
        launch();
        statemanager._setsetting(main.processBA, "MaxCellV", "3650");
        statemanager._savesettings(main.processBA);
        // Reinitializing the module drops what is in memory, so the read below must come from the
        // saved file.
        statemanager._process_globals();
        assertEquals("3650", statemanager._getsetting2(main.processBA, "MaxCellV", "3700"));
        // A key that was never saved gives the default passed in.
        assertEquals("7", statemanager._getsetting2(main.processBA, "Missing", "7"));
    }

    @Test
    public void eepromItemsTurnBytesIntoTextsAndBack() throws Exception {
        main m = launch();
        oz890ee ee = new oz890ee();
        ee._initialize(m.activityBA, main._eebuf);
        assertEquals(98, ee._count());
        int sr = ee._getindexbyid("SR");
        // Byte 52 is where the SR item keeps its value in these assertions; 205 is above 50, which
        // brings in the Auto rule below.
        main._eebuf[52] = (byte) 205;
        main._rsdiv = 0;
        // with Auto resolution a raw byte above 50 counts in hundredths
        assertEquals("2.05", ee._getvalue(sr));
        // With _rsdiv 1 the same 205 counts in tenths, 20.5, and writing "12.5" stores 125.
        main._rsdiv = 1;
        assertEquals("20.5", ee._getvalue(sr));
        ee._setvalue(sr, "12.5");
        // The & 0xff reads the signed byte as 0 to 255.
        assertEquals(125, main._eebuf[52] & 0xff);
        int into = ee._getindexbyid("INTO");
        // Writing back the item's own text must not throw.
        ee._setvalue(into, ee._getvalue(into));
        assertEquals("Internal Temperature Offset", ee._getitemtext(into));
    }

    @Test
    public void defaultCellLayoutHas79CellsAndASize() throws Exception {
        launch();
        elladacellspos._initialize(main.processBA);
        assertEquals(79, elladacellspos._celldraw.getSize());
        // Both sizes must be positive once the layout is loaded.
        assertTrue(elladacellspos._xsize > 0 && elladacellspos._ysize > 0);
    }
}
