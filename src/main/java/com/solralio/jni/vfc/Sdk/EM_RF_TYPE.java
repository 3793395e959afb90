/*
 * Six RF type values as an enum; ordinals run 0 to 5, POS_RF_UNKNOWN last.
 */
package com.solralio.jni.vfc.Sdk;

public enum EM_RF_TYPE {
	POS_RF_TYPE_A,
	POS_RF_TYPE_B,
	POS_RF_TYPE_F,
	POS_RF_TYPE_CUST,
	POS_RF_MULTI_CARD,
	POS_RF_UNKNOWN
}
