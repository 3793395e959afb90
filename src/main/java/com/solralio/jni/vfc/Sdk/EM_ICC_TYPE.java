/*
 * Four ICC types as an enum, IC then SAM1 to SAM3, ordinals 0 to 3.
 */
package com.solralio.jni.vfc.Sdk;

public enum EM_ICC_TYPE {
	ICTYPE_IC,
	ICTYPE_SAM1,
	ICTYPE_SAM2,
	ICTYPE_SAM3
}
