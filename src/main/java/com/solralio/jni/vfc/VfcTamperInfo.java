/*
 * Collects byte-array values under string keys built from bytes with the platform default charset;
 * an equal key overwrites the earlier value.
 */
package com.solralio.jni.vfc;

import java.util.HashMap;
import java.util.Map;

public class VfcTamperInfo {
	Map<String, byte[]> map = new HashMap<String, byte[]>();

	void addMap(byte[] key, byte[] value) {
		map.put(new String(key), value);
	}

	Map<String, byte[]> getMap() {
		return map;
	}
}
