/*
 * Checks that the contactless logo and the LEDs log their changes in order, including the capped
 * alpha value and an LED combination that is applied before the next LED update.
 */
package com.solralio.jni.vfc.Sdk.LcdVirtualBar;

import static org.junit.Assert.*;

import com.solralio.jni.vfc.Sdk.EM_LED_COMB;
import com.solralio.jni.vfc.StandIn;
import java.util.Arrays;
import org.junit.Test;

public class CtlsLogoAndLedTest {
    @Test
    public void logoShownAndHidden() throws Exception {
        CtlsLogo logo = new CtlsLogo();
        logo.setCoordinate(10, 20);
        // Alpha 300 is logged as 255 and scale 1.5 as 1.50.
        logo.setAlpha(300);
        logo.setScale(1.5f);
        StandIn.remove("log");
        assertEquals(0, logo.show());
        assertEquals(0, logo.hide());
        assertEquals(Arrays.asList("ctls logo shown at 10,20 alpha 255 scale 1.50", "ctls logo hidden"), StandIn.log());
    }

    @Test
    public void pendingCombinationComesBeforeTheLeds() throws Exception {
        CtlsLed led = new CtlsLed();
        // All four LEDs are switched off before the log is cleared, so the logged patterns start
        // from a known state.
        led.LedCtrl(0xF, false);
        StandIn.remove("log");
        // The combination takes effect with the next LedCtrl call and is logged before that call's
        // LED line.
        led.setLedComb(EM_LED_COMB.LED_4_BLUE);
        assertEquals(0, led.LedCtrl(led.LCD_MASK_LED_1 | led.LCD_MASK_LED_3, true));
        assertEquals(0, led.LedCtrl(led.LCD_MASK_LED_1 | led.LCD_MASK_LED_2, false));
        // LED states build on each other: switching off LEDs 1 and 2 changes one position of the
        // pattern, since LED 2 was already off.
        assertEquals(Arrays.asList("ctls led background hidden LED_4_BLUE", "ctls leds 0101", "ctls leds 0100"),
                StandIn.log());
    }
}
