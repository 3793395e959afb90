/*
 * Checks the version queries of VfcApiNative and Base's identity, echo, SPI flash, beeper and
 * Ethernet MAC calls. Results come back through out as bytes, and actions without a result show up
 * as lines in the StandIn log.
 */
package com.solralio.jni.vfc.Sdk.CommonDevice;

import static com.solralio.jni.vfc.StandIn.out;
import static org.junit.Assert.*;

import com.solralio.jni.vfc.StandIn;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcOutByteArray;
import java.util.Arrays;
import org.junit.Test;

public class BaseTest {
    Base base = new Base();
    VfcApiNative api = VfcApiNative.getInstance();
    VfcOutByteArray out = new VfcOutByteArray();

    @Test
    public void versions() {
        api.version(out);
        assertEquals("vfcnative stand-in 1.0", out(out));
        // bootVersion returns the text's length, 17, instead of 0, and also fills out.
        assertEquals("boot stand-in 1.0".length(), api.bootVersion(out));
        assertEquals("boot stand-in 1.0", out(out));
        assertEquals(0, api.SysGetSdkLibVersion(out));
        assertTrue(out(out).contains("stand-in"));
        assertEquals(0, api.SysGetCoreL1Version(out));
        assertEquals(0, api.SysGetServiceL1Version(out));
    }

    @Test
    public void identityAndEcho() {
        assertEquals(0, base.getPN(out));
        assertEquals("VFC-STANDIN", out(out));
        assertEquals(0, base.getSN(out));
        assertEquals("00000001", out(out));
        assertEquals(3, base.echo(new byte[] {1, 2, 3}, out));
        assertArrayEquals(new byte[] {1, 2, 3}, out.getOutByteArray());
    }

    @Test
    public void spiFlash() {
        // Writes 2 bytes at 0xFFFE, the last two addresses. Reading 3 bytes from 0xFFFD gives an
        // unwritten 0xFF (-1) followed by 0x12 and 0x34.
        assertEquals(0, base.spiFlashWrite(0xFFFE, new byte[] {0x12, 0x34}));
        assertEquals(0, base.spiFlashRead(0xFFFD, 3, out));
        assertArrayEquals(new byte[] {-1, 0x12, 0x34}, out.getOutByteArray());
        // Erasing 1 byte at 0xFFFF resets only that byte to 0xFF, so 0xFFFE still reads 0x12.
        assertEquals(0, base.spiFlashErase(0xFFFF, 1));
        base.spiFlashRead(0xFFFE, 2, out);
        assertArrayEquals(new byte[] {0x12, -1}, out.getOutByteArray());
        // A write that would cross 0x10000, a read at 0x10000 and a negative address are all
        // rejected with -1.
        assertEquals(-1, base.spiFlashWrite(0xFFFF, new byte[] {1, 2}));
        assertEquals(-1, base.spiFlashRead(0x10000, 1, out));
        assertEquals(-1, base.spiFlashErase(-1, 1));
    }

    @Test
    public void beeper() throws Exception {
        // Removing the log first makes log() list only the lines from this test.
        StandIn.remove("log");
        assertEquals(0, base.beepStart(1000, 200));
        assertEquals(0, base.beepCtrl(3, 1000, 100, 50));
        assertEquals(0, base.beepStop());
        assertEquals(Arrays.asList("beep 1000 Hz 200 ms", "beep 3 x 1000 Hz 100 ms, 50 ms apart", "beep stop"),
                StandIn.log());
    }

    @Test
    public void ethMac() throws Exception {
        StandIn.remove("log");
        assertEquals(0, base.setEthMac(new byte[] {0, 0x11, 0x22, 0x33, 0x44, 0x55}));
        // A 5-byte MAC is rejected and adds nothing to the log.
        assertEquals(-1, base.setEthMac(new byte[5]));
        assertEquals(Arrays.asList("eth mac 00:11:22:33:44:55"), StandIn.log());
    }
}
