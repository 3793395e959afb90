/*
 * Plain holder for single-byte header fields, two byte-array fields and a growable list of
 * optional blocks. The byte-array setters store copies, while the getters return the stored arrays
 * and list directly, so callers can change them in place.
 */
package com.solralio.jni.vfc;

import java.util.ArrayList;
import java.util.List;

public class VfcTr31KBH {
    /**
     * Fields are package-private, so classes in this package can assign them directly and bypass
     * the copying setters.
     */
    byte blockVersion;
    byte[] keyUsage;
    byte algorithm;
    byte mode;
    byte[] keyVersion;
    byte exportAbility;

    public byte getBlockVersion() {
        return blockVersion;
    }

    public void setBlockVersion(byte blockVersion) {
        this.blockVersion = blockVersion;
    }

    public byte[] getKeyUsage() {
        return keyUsage;
    }

    public void setKeyUsage(byte[] keyUsage) {
        // A null argument leaves any earlier array unchanged rather than clearing it.
        if (keyUsage != null) {
        this.keyUsage = new byte[keyUsage.length];
        System.arraycopy(keyUsage, 0, this.keyUsage, 0, keyUsage.length);
        }
    }

    public byte getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(byte algorithm) {
        this.algorithm = algorithm;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte[] getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(byte[] keyVersion) {
        if (keyVersion != null) {
        this.keyVersion = new byte[keyVersion.length];
        System.arraycopy(keyVersion, 0, this.keyVersion, 0, keyVersion.length);
        }
    }

    public byte getExportAbility() {
        return exportAbility;
    }

    public void setExportAbility(byte exportAbility) {
        this.exportAbility = exportAbility;
    }

    public List<VfcTr31OptionalBlock> getBlocks() {
        return mBlocks;
    }

    public void addBlock(VfcTr31OptionalBlock block) {
        mBlocks.add(block);
    }

    /**
     * Created with the object and never replaced in this class, so getBlocks does not return null;
     * addBlock accepts null and duplicates.
     */
    List<VfcTr31OptionalBlock> mBlocks = new ArrayList<VfcTr31OptionalBlock>();

}
