/*
 * Holds the id and data bytes of one TR-31 optional block, such as id "KS" in SecurityTest. Each
 * setter stores its own copy of the array, while the getters return the stored array itself.
 */
package com.solralio.jni.vfc;

public class VfcTr31OptionalBlock {
    byte[] id;
    byte[] data;

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        // A null argument leaves the previous value in place.
        if (id != null) {
        this.id = new byte[id.length];
        System.arraycopy(id, 0, this.id, 0, id.length);
        }
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        if (data != null) {
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
        }
    }
}
