/*
 * Two card activation modes as an enum; declaration order fixes their ordinals at 0 and 1.
 */
package com.solralio.jni.vfc.Sdk;

public enum EM_CARD_ACTIVATE_MODE {
	CARD_ACTIVATE_MODE_EMVCO,
	CARD_ACTIVATE_MODE_ISO;
}
