/*
 * Checks the ISO 14443-4 exchange and the L1 link through their native singletons, with card
 * presence controlled through StandIn files.
 */
package com.solralio.jni.vfc;

import static org.junit.Assert.*;

import org.junit.Test;

public class LinkTest {
    @Test
    public void iso14443ExchangeWithTheCardInTheField() throws Exception {
        VfcOutByteArray out = new VfcOutByteArray();
        StandIn.present("picc", "A 04A1B2C3");
        // The exchange echoes the 5 command bytes and appends 0x90 and 0, so it returns 7.
        assertEquals(7, VfcIso14443Native.getInstance().RfidExchangeIso14443_4(new byte[] {0, (byte) 0x84, 0, 0, 8}, out));
        assertArrayEquals(new byte[] {0, (byte) 0x84, 0, 0, 8, (byte) 0x90, 0}, out.getOutByteArray());
        StandIn.remove("picc");
        // With the picc file removed, the exchange returns -1.
        assertEquals(-1, VfcIso14443Native.getInstance().RfidExchangeIso14443_4(new byte[] {0}, out));
    }

    @Test
    public void l1LinkLoopsBackAfterInit() {
        VfcL1Native l1 = VfcL1Native.getInstance();
        byte[] recv = new byte[8];
        // Destroy runs first so the uninitialised failure is seen whatever an earlier test did to
        // the shared instance.
        l1.Destroy();
        assertEquals(-1, l1.Transfer_WR(false, true, new byte[] {1, 2, 3}, recv, 1000));
        assertEquals(0, l1.Init(new byte[0], 1000));
        // Only the 3 sent bytes are looped back; the rest of recv stays zero.
        assertEquals(3, l1.Transfer_WR(false, true, new byte[] {1, 2, 3}, recv, 1000));
        assertArrayEquals(new byte[] {1, 2, 3, 0, 0, 0, 0, 0}, recv);
    }
}
