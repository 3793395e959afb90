/*
 * Feeds key presses through the keys file and checks the events the pad reports, in clear-text
 * mode and in encrypted-PIN mode with an allowed length. Each character in the file becomes one
 * event, and E confirms.
 */
package com.solralio.jni.vfc.Sdk.KeyPad;

import static com.solralio.jni.vfc.Sdk.EM_PINPAD_STATUS.*;
import static com.solralio.jni.vfc.StandIn.present;
import static org.junit.Assert.*;

import com.solralio.jni.vfc.Sdk.EM_PINPAD_INPUT_TYPE;
import com.solralio.jni.vfc.Sdk.EM_PINPAD_STATUS;
import org.junit.Test;

public class PhysicalKeyPadTest {
    PhysicalKeyPad pad = new PhysicalKeyPad();
    KeyPadEvent event = new KeyPadEvent();

    /**
     * Each call must succeed, and it returns the status of the next event.
     */
    EM_PINPAD_STATUS next() {
        assertEquals(0, pad.getClickEvent(event));
        return event.getStatus();
    }

    @Test
    public void keysBecomeEvents() throws Exception {
        // Two digits followed by E produce two DIGIT events and then CONFIRM.
        present("keys", "12E\n");
        assertEquals(0, pad.open(EM_PINPAD_INPUT_TYPE.PINPAD_CLEAR_TEXT, new byte[0], 30000));
        assertEquals(PINPAD_STATUS_DIGIT, next());
        assertEquals(PINPAD_STATUS_DIGIT, next());
        assertEquals(2, event.getInputNum());
        assertEquals("12", new String(event.getClearText()));
        assertEquals(PINPAD_STATUS_CONFIRM, next());

        present("keys", "123E");
        // The file now holds three digits and E, but 4 is the only allowed length.
        pad.open(EM_PINPAD_INPUT_TYPE.PINPAD_ENCRYPTED_PIN, new byte[] {4}, 30000);
        next();
        next();
        next();
        assertEquals(PINPAD_STATUS_CONFIRMED_BUT_LEN_NOT_ALLOWED, next());
        // Once the keys run out, the next event is TIMEOUT.
        assertEquals(PINPAD_STATUS_TIMEOUT, next());
        assertEquals(0, pad.close());
        // After close, getClickEvent returns -1.
        assertEquals(-1, pad.getClickEvent(event));
    }
}
