/*
 * Two ISO14443 card mode codes held as int fields set to 0x00 and 0x01.
 */
package com.solralio.jni.vfc.Sdk;

public class EM_ISO14443_CARD_MODE { 

	/**
	 * These fields are per-instance, not static, so reading them needs an EM_ISO14443_CARD_MODE
	 * object.
	 */
	public int ISO14443_CARD_MODE_14443_3 = 0x00;
	public int ISO14443_CARD_MODE_14443_4 = 0x01;
}
