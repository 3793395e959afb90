/*
 * Two LED combination choices as an enum; ordinals 0 and 1 follow declaration order.
 */
package com.solralio.jni.vfc.Sdk;

public enum EM_LED_COMB {
	LED_4_COLOR,
	LED_4_BLUE
}
