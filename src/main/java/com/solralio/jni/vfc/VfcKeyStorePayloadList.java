/*
 * Wraps a growable list of VfcKeyStorePayload entries for VfcApiNative.KeyStoreTR34Payload.
 * getPayloadList returns the live list, and addPayload appends without checks.
 */
package com.solralio.jni.vfc;

import java.util.ArrayList;
import java.util.List;

public class VfcKeyStorePayloadList {
        
	List<VfcKeyStorePayload> PayloadList = new ArrayList<VfcKeyStorePayload>();

	public List<VfcKeyStorePayload> getPayloadList() {
        return PayloadList;
	}

	public void addPayload(VfcKeyStorePayload keyPayload) {
		PayloadList.add(keyPayload);
	}

}
