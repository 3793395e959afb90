/*
 * Drives the magnetic stripe, contact and contactless readers, presenting swipes and cards by
 * writing StandIn files and clearing them with remove. Each test checks return codes and the bytes
 * or fields the reader fills.
 */
package com.solralio.jni.vfc.Sdk.Card;

import static com.solralio.jni.vfc.StandIn.present;
import static com.solralio.jni.vfc.StandIn.remove;
import static org.junit.Assert.*;

import com.solralio.jni.vfc.Sdk.EM_CARD_ACTIVATE_MODE;
import com.solralio.jni.vfc.Sdk.EM_ICC_TYPE;
import com.solralio.jni.vfc.Sdk.EM_ISO14443_CARD_TYPE;
import com.solralio.jni.vfc.Sdk.EM_RF_TYPE;
import com.solralio.jni.vfc.VfcOutByteArray;
import org.junit.Test;

public class CardReadersTest {
    VfcOutByteArray out = new VfcOutByteArray();

    @Test
    public void msrReadsTheSwipedTracks() throws Exception {
        Msr msr = new Msr();
        // Removing the msr file first makes sure no swipe is pending, so the status starts at 0.
        remove("msr");
        assertEquals(0, msr.open());
        assertEquals(0, msr.getSwipedStatus());
        // One line per track: track 1, track 2, then an empty line, which leaves track 3 null.
        present("msr", "B4000^CARD/TEST^2512\n4000=2512\n\n");
        assertEquals(1, msr.getSwipedStatus());
        MsrTrackInfo info = new MsrTrackInfo();
        assertEquals(0, msr.getTrackInfo(info));
        assertEquals("B4000^CARD/TEST^2512", new String(info.getTrack1()));
        assertEquals("4000=2512", new String(info.getTrack2()));
        assertNull(info.getTrack3());
        // The check result mark is 3 when tracks 1 and 2 are present and track 3 is empty.
        assertEquals(3, info.getCheckResMark());
        assertEquals(0, msr.close());
    }

    @Test
    public void contactCardInTheIcBay() throws Exception {
        Contact contact = new Contact();
        present("icc0", "3B6800000073C84013009000");
        assertEquals(1, contact.detect());
        // The 24 hex digits in icc0 are 12 bytes, which is what powerUp returns.
        assertEquals(12, contact.powerUp(out));
        assertEquals(0x3B, out.getOutByteArray()[0]);
        // The exchange echoes the 4-byte command and appends 0x90 and 0, so it returns 6.
        assertEquals(6, contact.exchange(new byte[] {0, (byte) 0xA4, 4, 0}, out));
        assertArrayEquals(new byte[] {0, (byte) 0xA4, 4, 0, (byte) 0x90, 0}, out.getOutByteArray());
        assertEquals(0, contact.powerDown());
        // The SAM1 slot is checked while the icc1 file is absent: detect gives 0 and powerUp gives
        // -1.
        remove("icc1");
        contact.setSlot(EM_ICC_TYPE.ICTYPE_SAM1);
        assertEquals(0, contact.detect());
        assertEquals(-1, contact.powerUp(out));
    }

    @Test
    public void contactlessDetectAndPowerUpTellTheCard() throws Exception {
        Contactless ctls = new Contactless();
        ContactlessIsoPiccInfo info = new ContactlessIsoPiccInfo();
        present("picc", "A 04A1B2C3\n");
        assertEquals(1, ctls.detect());
        assertEquals(EM_RF_TYPE.POS_RF_TYPE_A, ctls.getRfType());
        // In ISO activation mode, powerUp reports the card type as TYPEA combined with TYPE_ISO.
        ctls.setActiceMode(EM_CARD_ACTIVATE_MODE.CARD_ACTIVATE_MODE_ISO);
        assertEquals(0, ctls.powerUp(info));
        assertEquals(EM_ISO14443_CARD_TYPE.ISO14443_CARD_TYPEA | EM_ISO14443_CARD_TYPE.ISO14443_CARD_TYPE_ISO,
                info.getIso14443CardType());
        assertArrayEquals(new byte[] {4, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, info.getIso14443AProximityCard().getUid());

        // powerUp alone reads the new card: the RF type becomes B without another detect.
        present("picc", "B 11223344");
        assertEquals(0, ctls.powerUp(info));
        assertEquals(EM_RF_TYPE.POS_RF_TYPE_B, ctls.getRfType());
        assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44}, info.getIso14443BProximityCard().getPupi());

        present("picc", "F 0102030405060708");
        assertEquals(3, ctls.detect());
        assertEquals(EM_RF_TYPE.POS_RF_TYPE_F, ctls.getRfType());

        // Two cards in the field make detect return 5 and the RF type POS_RF_MULTI_CARD.
        present("picc", "A 04A1B2C3\nB 11223344\n");
        assertEquals(5, ctls.detect());
        assertEquals(EM_RF_TYPE.POS_RF_MULTI_CARD, ctls.getRfType());
        present("picc", "A 04A1B2C3");
        ctls.powerUp(info);
        present("picc", "A 04A1B2C3\nB 11223344\n");
        // A successful powerUp on one card does not carry over: with two cards present, the next
        // powerUp returns -12019.
        assertEquals(-12019, ctls.powerUp(info));
        assertEquals(EM_RF_TYPE.POS_RF_MULTI_CARD, ctls.getRfType());
    }

    @Test
    public void readerVersionsFillTheirInfo() {
        // Both version classes are inner classes, so each instance is created from a reader
        // instance.
        Contactless.PcdVerInfo pcd = new Contactless().new PcdVerInfo();
        assertEquals(0, new Contactless().getPcdVerInfo(pcd));
        assertNotNull(pcd.getPcdId());
        assertNotNull(pcd.getPcdIdChecksum());
        Contact.IFMVerInfo ifm = new Contact().new IFMVerInfo();
        assertEquals(0, new Contact().getIFMVerInfo(ifm));
        assertNotNull(ifm.getIFMId());
        assertNotNull(ifm.getIFMIdSW());
    }
}
