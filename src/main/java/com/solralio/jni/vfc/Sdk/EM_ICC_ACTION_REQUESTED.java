/*
 * Three ICC reset choices as an enum; ordinals follow declaration order, 0 to 2.
 */
package com.solralio.jni.vfc.Sdk;

public enum EM_ICC_ACTION_REQUESTED {
	ICC_AUTO_RESET,
	ICC_COLD_RESET,
	ICC_WARM_RESET
}
