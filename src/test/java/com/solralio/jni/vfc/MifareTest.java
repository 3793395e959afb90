/*
 * Exercises the NTAG, Classic, Plus, Ultralight, DESFire and ICODE commands of one shared
 * VfcMifareNative instance. Values go in as 4-byte little-endian arrays made by le, test data are
 * counting runs made by bytes, and 3-byte counters are decoded by le3. Because the native state
 * outlives a single test, counters are compared with a value read at the start, and the DESFire
 * test formats the card before creating anything.
 */
package com.solralio.jni.vfc;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class MifareTest {
    /**
     * The same singleton serves every test method, so data written by one test can still be
     * present in another.
     */
    VfcMifareNative mf = VfcMifareNative.getInstance();
    static final byte[] UID = {4, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6};

    /**
     * Writes the low byte first: 105 gives {105, 0, 0, 0}, and 0x01020304 gives {4, 3, 2, 1}.
     */
    static byte[] le(int v) {
        return new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /**
     * bytes(1, 4) gives {1, 2, 3, 4}; values above 127 wrap to negative bytes.
     */
    static byte[] bytes(int from, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (from + i);
        return b;
    }

    @Test
    public void searchFindsTheCardInTheField() throws Exception {
        assertEquals(0, mf.MifareCommonInit());
        // The presented UID is the same 7 bytes as UID, and MifareSearchcard returns exactly those
        // bytes.
        StandIn.present("picc", "A 04A1B2C3D4E5F6\n");
        assertArrayEquals(UID, mf.MifareSearchcard(1));
        StandIn.remove("picc");
        // With no card in the field, the search returns null.
        assertNull(mf.MifareSearchcard(1));
    }

    @Test
    public void ntagPagesAndReadCount() {
        // Pages 4 and 5 are written through two different write commands with 4 bytes each, so
        // together they hold 1 to 8.
        assertEquals(0, mf.NtagWrite((byte) 4, bytes(1, 4)));
        assertEquals(0, mf.NtagCompatibiliyWrite((byte) 5, bytes(5, 4)));
        // Captured before the reads so that the check only counts the two reads below.
        int reads = le3(mf.NtagReadCnt());
        // NtagRead returns more than 8 bytes, so only the first 8 (pages 4 and 5) are compared.
        assertArrayEquals(bytes(1, 8), Arrays.copyOf(mf.NtagRead((byte) 4), 8));
        assertArrayEquals(bytes(1, 8), mf.NtagFastRead((byte) 4, (byte) 5));
        // One NtagRead and one NtagFastRead add 2 to the counter.
        assertEquals(reads + 2, le3(mf.NtagReadCnt()));
    }

    /**
     * Decodes 3 little-endian bytes: {5, 0, 0} is 5 and {0, 1, 0} is 256.
     */
    static int le3(byte[] b) {
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16;
    }

    @Test
    public void classicBlocksAndValues() {
        assertEquals(0, mf.MifareClassicWrite((byte) 0x88, bytes(10, 16)));
        assertArrayEquals(bytes(10, 16), mf.MifareClassicRead((byte) 0x88));
        // Block 9 starts at 100 with address byte 9; Increment by 5 followed by Transfer gives
        // 105, and ReadValue also fills addr[0] with 9.
        assertEquals(0, mf.MifareClassicWriteValue((byte) 9, le(100), new byte[] {9}));
        assertEquals(0, mf.MifareClassicIncrement((byte) 9, le(5)));
        assertEquals(0, mf.MifareClassicTransfer((byte) 9));
        byte[] addr = new byte[1];
        assertArrayEquals(le(105), mf.MifareClassicReadValue((byte) 9, addr));
        assertEquals(9, addr[0]);
        // Decrements 105 from block 9 by 30 and stores the result in block 10, so block 10 reads
        // 75.
        assertEquals(0, mf.MifareClassicDecrementTransfer((byte) 9, (byte) 10, le(30)));
        assertArrayEquals(le(75), mf.MifareClassicReadValue((byte) 10, addr));
    }

    @Test
    public void plusBlocksAndValues() {
        // Writes 2 blocks from block 20 with 32 bytes, 16 per block, which MifarePlusRead returns
        // unchanged.
        assertEquals(0, mf.MifarePlusMultiBlockWrite((byte) 20, (byte) 2, bytes(40, 32)));
        assertArrayEquals(bytes(40, 32), mf.MifarePlusRead((byte) 0, (byte) 0, (byte) 0, (short) 20, (byte) 2));
        // Block 22 holds 10; Increment by 7 and Transfer give 17. The write's result code is not
        // checked.
        mf.MifarePlusWriteValue((byte) 0, (byte) 0, (byte) 0, (short) 22, le(10), new byte[] {22});
        assertEquals(0, mf.MifarePlusIncrement((byte) 0, (short) 22, le(7)));
        assertEquals(0, mf.MifarePlusTransfer((byte) 0, (short) 22));
        assertArrayEquals(le(17), mf.MifarePlusReadValue((byte) 0, (byte) 0, (byte) 0, (short) 22, new byte[1]));
        // Block number 256 yields null.
        assertNull(mf.MifarePlusRead((byte) 0, (byte) 0, (byte) 0, (short) 256, (byte) 1));
    }

    @Test
    public void ultralightPagesCountersAndSignature() {
        assertEquals(0, mf.MifareMfulWrite((byte) 8, bytes(3, 4)));
        assertArrayEquals(bytes(3, 4), Arrays.copyOf(mf.MifareMfulRead((byte) 8), 4));
        // Counter 1 is incremented by {5, 0, 0}, which is 5 in little-endian order.
        int count = le3(mf.MifareMfulReadCnt((byte) 1));
        assertEquals(0, mf.MifareMfulIncrCnt((byte) 1, new byte[] {5, 0, 0}));
        assertEquals(count + 5, le3(mf.MifareMfulReadCnt((byte) 1)));
        assertEquals(0, mf.MifareMfulWriteSign((byte) 1, bytes(7, 4)));
        // The 4 bytes written with WriteSign at index 1 come back at offsets 4 to 7 of
        // ReadSign(0), that is index 1 times 4 bytes.
        assertArrayEquals(bytes(7, 4), Arrays.copyOfRange(mf.MifareMfulReadSign((byte) 0), 4, 8));
    }

    @Test
    public void desfireApplicationsAndFiles() {
        byte[] aid = {1, 2, 3};
        // Formatting first clears earlier applications, so the create calls and the file list
        // below are repeatable.
        assertEquals(0, mf.MifareMfdfFormatPICC());
        assertEquals(0, mf.MifareMfdfCreateApplication((byte) 0, aid, (byte) 0x0F, (byte) 0x81, "APP1".getBytes(), new byte[] {(byte) 0xE1, 0x10}, (byte) 0));
        assertEquals(0, mf.MifareMfdfSelectApplication(aid));
        assertEquals(0, mf.MifareMfdfCreateStdDataFile((byte) 1, (byte) 0, new byte[2], (byte) 32, new byte[2], new byte[] {(byte) 0xE1, 1}));
        // Creating file 1 a second time in the same application returns -1.
        assertEquals(-1, mf.MifareMfdfCreateStdDataFile((byte) 1, (byte) 0, new byte[2], (byte) 32, new byte[2], new byte[2]));
        // Value file 2 has limits 0 and 1000 and starts at 100, so crediting 50 and debiting 20
        // leaves 130.
        assertEquals(0, mf.MifareMfdfCreateValueFile((byte) 2, (byte) 0, new byte[2], le(0), le(1000), le(100), (byte) 0));
        // 5 bytes are written at offset 2 and the same 5 are read back from offset 2.
        assertEquals(0, mf.MifareMfdfWriteData((byte) 1, (byte) 0, 2, "hello".getBytes(), 5));
        assertEquals("hello", new String(mf.MifareMfdfReadData((byte) 1, (byte) 0, 2, 5)));
        assertEquals(0, mf.MifareMfdfCredit((byte) 2, (byte) 0, le(50)));
        assertEquals(0, mf.MifareMfdfDebit((byte) 2, (byte) 0, le(20)));
        assertArrayEquals(le(130), mf.MifareMfdfGetValue((byte) 2, (byte) 0));
        assertArrayEquals(new byte[] {1, 2}, mf.MifareMfdfGetFileIDs());
        assertArrayEquals(new byte[] {(byte) 0x80, 7, 0}, mf.MifareMfdfFreeMem());
        // Selecting an AID that was never created fails with -1.
        assertEquals(-1, mf.MifareMfdfSelectApplication(new byte[] {9, 9, 9}));
    }

    @Test
    public void icodeBlocks() {
        assertEquals(0, mf.MifareIcodeWriteSingleBlock(UID, (byte) 200, bytes(20, 4)));
        assertEquals(0, mf.MifareIcodeWriteSingleBlock(UID, (byte) 201, bytes(24, 4)));
        // The count comes before the start block: 2 blocks from 200 return 20 to 27, block 200's
        // 20 to 23 followed by block 201's 24 to 27.
        assertArrayEquals(bytes(20, 8), mf.MifareIcodeReadMultipleBlocks(UID, (byte) 2, (byte) 200));
    }
}
