package com.solralio.jni.vfc;

import static org.junit.Assert.*;

import com.solralio.jni.vfc.Sdk.CommonDevice.Base;
import com.solralio.jni.vfc.Sdk.Security.Tamper;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SecurityTest {
    VfcApiNative api = VfcApiNative.getInstance();
    VfcOutByteArray out = new VfcOutByteArray();
    static final String PIN_BLOCK = "D0044P0AE00N0100" + "KS0C00604B12" + "0123456789ABCDEF";
    static final String KEK_BLOCK = "D0032K0TB01E0000" + "FEDCBA9876543210";

    @Test
    public void tamperCodeAndRegisters() throws Exception {
        StandIn.present("tamper", "0102A0FF");
        assertEquals(0, new Tamper().getTamperCode(out));
        assertArrayEquals(new byte[] {1, 2, (byte) 0xA0, (byte) 0xFF}, out.getOutByteArray());
        assertEquals(0, api.DeTamper(new byte[0], new byte[0]));
        new Tamper().getTamperCode(out);
        assertArrayEquals(new byte[4], out.getOutByteArray());

        Base base = new Base();
        assertEquals(0, base.setTamperRegVaule("SEC1".getBytes(), new byte[] {7, 8}));
        assertEquals(0, base.getTamperRegVaule("SEC1".getBytes(), out));
        assertArrayEquals(new byte[] {7, 8}, out.getOutByteArray());
        VfcTamperInfo info = new VfcTamperInfo();
        assertTrue(api.GetTamperInfo(new byte[0], new byte[0], info) >= 1);
        assertArrayEquals(new byte[] {7, 8}, info.getMap().get("SEC1"));
        assertEquals(-1, base.getTamperRegVaule("NONE".getBytes(), out));
    }

    @Test
    public void firmwareUpdateCallsBack() throws Exception {
        File bin = new File(System.getenv("VFC_STANDIN"), "app.bin");
        List<Float> progress = new ArrayList<Float>();
        List<String> versions = new ArrayList<String>();
        VfcUpdateCallBack callBack = (value, info) -> {
            progress.add(value);
            versions.add(info.getOldAppVer() + ">" + info.getNewAppVer());
        };
        assertEquals(-1, api.UpdateBin(new File(bin.getParent(), "none.bin").getPath(), callBack));
        assertTrue(progress.isEmpty());
        Files.write(bin.toPath(), "2.0.0\n\u0001\u0002".getBytes());
        assertEquals(0, api.UpdateBin(bin.getPath(), callBack));
        assertEquals(Arrays.asList(25f, 50f, 75f, 100f), progress);
        assertTrue(versions.get(3).endsWith(">2.0.0"));
        Files.write(bin.toPath(), "2.1.0\n".getBytes());
        api.UpdateBin(bin.getPath(), callBack);
        assertEquals("2.0.0>2.1.0", versions.get(4));
    }

    @Test
    public void remoteKeyDownload() {
        VfcKrdSkP7Param aes256 = new VfcKrdSkP7Param(VfcKrdSkP7Param.EM_CERT_TYPE.EM_CERT_TYPE_RSA,
                VfcKrdSkP7Param.EM_AES_TYPE.EM_AES256);
        assertEquals(-1, api.KrdGenerateSessionKey(aes256, out));
        assertEquals(0, api.KrdLoadCert(new byte[] {0x30, (byte) 0x82, 1}));
        assertEquals(0, api.KrdGenerateSessionKey(aes256, out));
        assertEquals(32, out.getOutByteArray().length);
        assertEquals(0, api.KeyStoreReadCert("cert", out));
        assertArrayEquals(new byte[] {0x30, (byte) 0x82, 1}, out.getOutByteArray());
    }

    @Test
    public void keyStoreLoadsListsAndRemovesKeys() {
        api.KeyStoreReset();
        VfcKeyStorePayload payload = new VfcKeyStorePayload();
        assertEquals(0, api.KeyStoreTR31Payload(PIN_BLOCK.getBytes(), payload));
        assertEquals(VfcKeyStorePayload.EM_PAYLOAD_RESULT.EM_PAYLOAD_SUCCESS, payload.getResult());
        VfcKeyStoreKeyInfo info = payload.getKeyInfo();
        VfcTr31KBH kbh = info.getTr31KBH();
        assertEquals("P0 A E 00 N", new String(kbh.getKeyUsage()) + " " + (char) kbh.getAlgorithm() + " "
                + (char) kbh.getMode() + " " + new String(kbh.getKeyVersion()) + " " + (char) kbh.getExportAbility());
        assertEquals("KS", new String(kbh.getBlocks().get(0).getId()));
        assertEquals("00604B12", new String(kbh.getBlocks().get(0).getData()));
        assertEquals(VfcKeyStoreKeyInfo.EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_AES, info.getKeyAlgo());
        assertEquals(VfcKeyStoreKeyInfo.EM_FIXED_TYPE.EM_FIXED_PIN, info.getFixedType());

        VfcKeyStoreKeyList list = new VfcKeyStoreKeyList();
        assertEquals(1, api.KeyStoreGetKeyInfo(list));
        assertEquals(info.getKeyIndex(), list.getKeyList().get(0).getKeyIndex());
        VfcKeyStoreKeyIndex index = new VfcKeyStoreKeyIndex();
        index.setKeyIndex(info.getKeyIndex());
        assertEquals(0, api.KeyStoreRemoveKey(index));
        assertEquals(0, api.KeyStoreGetKeyNum());

        byte[] tr34 = (PIN_BLOCK + KEK_BLOCK).getBytes();
        assertEquals(2, api.KeyStoreGetNumFromTR34Payload(tr34));
        VfcKeyStorePayloadList payloads = new VfcKeyStorePayloadList();
        assertEquals(2, api.KeyStoreTR34Payload(tr34, payloads));
        assertEquals(VfcKeyStoreKeyInfo.EM_FIXED_TYPE.EM_FIXED_KEK, payloads.getPayloadList().get(1).getKeyInfo().getFixedType());
        assertEquals(0, api.VclGetRemoteKekKcv(out));
        assertArrayEquals(payloads.getPayloadList().get(1).getKeyInfo().getKcv(), out.getOutByteArray());

        assertEquals(-1, api.KeyStoreTR31Payload(PIN_BLOCK.substring(0, 43).getBytes(), payload));
        assertEquals(VfcKeyStorePayload.EM_PAYLOAD_RESULT.EM_PAYLOAD_FAIL, payload.getResult());
        assertEquals(2, api.KeyStoreGetKeyNum());
    }

    @Test
    public void vclEncryptsAndMacsWithTheMdk() {
        VfcVclEncParam enc = new VfcVclEncParam();
        enc.setContent("card data".getBytes());
        VfcVclOutparam vclOut = new VfcVclOutparam();
        assertEquals(-1, api.VclEncrypt(enc, vclOut));
        assertEquals(0, api.VclProcessMDK(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, new byte[0], new byte[0], new byte[0]));
        assertEquals(0, api.VclEncrypt(enc, vclOut));
        assertEquals(1, vclOut.getCurrentDDKID());
        enc.setContent(vclOut.getOutByteArray());
        api.VclEncrypt(enc, vclOut);
        assertEquals("card data", new String(vclOut.getOutByteArray()));

        VfcVclMacParam mac = new VfcVclMacParam();
        mac.setContent("card data".getBytes());
        assertEquals(0, api.VclCmac(mac, vclOut));
        assertEquals(16, vclOut.getOutByteArray().length);
        assertEquals(0, api.VclAdvanceDDK());
        api.VclCmac(mac, vclOut);
        assertEquals(2, vclOut.getCurrentDDKID());
    }
}
