package com.solralio.jni.vfc.Sdk.CommonDevice;

import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcOutByteArray;

/**
 * Thin wrappers over the VfcApiNative singleton. Every method passes its arguments through
 * unchanged and returns the native int result as is. Nothing is checked or converted on the Java
 * side, so ranges, lengths and nulls are left to the caller and the native layer.
 */
public class Base {
	
	//***************************************************************************************************************	
	// read data from spi flash
	//     int offset              :startting offset of address.
	//     int outSize             :number of bytes to read
	//     VfcOutByteArray out     :receives the bytes read
	//***************************************************************************************************************
	public int spiFlashRead(int offset, int outSize, VfcOutByteArray out)
	{
		return VfcApiNative.getInstance().SysSpiFlashRead(offset, outSize, out);
	}


	//***************************************************************************************************************	
	// write data into spi flash
	//     int offset :startting offset of address.
	//     byte[] in  :write in bytes array 
	//***************************************************************************************************************
	public int spiFlashWrite(int offset, byte[] in)
	{
		// The number of bytes written comes from the length of in; there is no separate length
		// argument.
		return VfcApiNative.getInstance().SysSpiFlashWrite(offset, in);
	}


	//***************************************************************************************************************/
	// erase spi flash starting at offset.
	//     int offset:    starting offset of the area to erase
	//     int blockSize: size of the area to erase
	//***************************************************************************************************************
	public int spiFlashErase(int offset, int blockSize)
	{
		// offset and blockSize reach the native call as given; nothing here checks that the area
		// fits the flash.
		return VfcApiNative.getInstance().SysSpiFlashErase(offset, blockSize);
	}


	//**************************************************************************************************************/
	// SysBeepStart
	//    Fuction: start a beep with special frequency and length.
	//       parameter1-2: param1, frequency; param2: duration in ms. 
	//***************************************************************************************************************
	public int beepStart(int frequency, int durationMs)
	{
		return VfcApiNative.getInstance().SysBeepStart(frequency, durationMs);
	}


	//***************************************************************************************************************
	// SysBeepStop
	// to terminate buzzing in any situation
	//***************************************************************************************************************
	public int beepStop()
	{
		return VfcApiNative.getInstance().SysBeepStop();
	}



	//***************************************************************************************************************
	// Control Your Beep behavior.
	//    Function: control beep behavior as how many times will it beep after it starts. Beeping
	//    time interval can be adjusted. 
	//    Parameters:
	//       param1-4: param1,  beep times; param2, frequency; param3, duration of single beep; param4, interval between beeps.
	//***************************************************************************************************************/
	public int beepCtrl(int beepTimes, int frequency, int durationMs, int intervalMs)
	{
		// The argument order differs from beepStart: the beep count comes first, then frequency,
		// single-beep duration and the interval between beeps.
		return VfcApiNative.getInstance().SysBeepCtrl(beepTimes, frequency, durationMs, intervalMs);
	}

	//*****************************************************************
	// SysGetCoinCellBatVol
	//     Functiondescription: Get coin cell battery voltage 
	//*****************************************************************
	public int getCoinCellBatVol()
	{
		return VfcApiNative.getInstance().SysGetCoinCellBatVol();
	}

	//********************************************************************************
	// Write security context to tamper control registers
	//      byte[] address : registers to write
	//      byte[] vaule   : context to write
	//***********************************************************************************
	public int setTamperRegVaule(byte[] address, byte[] vaule)
	{
		// address and vaule are separate arrays, and their lengths are not matched against each
		// other here.
		return VfcApiNative.getInstance().TamperRegSetVaule(address, vaule);
	}

	//********************************************************************************
	// Read security context from tamper control registers
	//      byte[] address        : registers to read
	//      VfcOutByteArray vaule : receives the context read
	//***********************************************************************************/

	public int getTamperRegVaule(byte[] address, VfcOutByteArray vaule)
	{
		return VfcApiNative.getInstance().TamperRegGetVaule(address, vaule);
	}

	//************************************* get part number *************************************/
	public int getPN(VfcOutByteArray vaule)
	{
		return VfcApiNative.getInstance().getPN(vaule);
	}

	//*************************** get serial number *****************************************/
	public int getSN(VfcOutByteArray vaule)
	{
		return VfcApiNative.getInstance().getSN(vaule);
	}

	/**
	 * Forwards in to the native echo call; output arrives in out and the result code is returned
	 * unchanged.
	 */
	public int echo(byte[] in, VfcOutByteArray out)
	{
		return VfcApiNative.getInstance().echo(in, out);
	}

	public int bitErrorRate()
	{
		return VfcApiNative.getInstance().bitErrorRate();
	}

	/**
	 * Takes no arguments and returns the native result code unchanged.
	 */
	public int deTamperNosec()
	{
		return VfcApiNative.getInstance().deTamperNosec();
	}


	/**
	 * mac is passed through as given, and its length is not checked here.
	 */
	public int setEthMac(byte[] mac)
	{
		return VfcApiNative.getInstance().SysSetEthMac(mac);
	}
}
