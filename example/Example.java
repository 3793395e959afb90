/*
 * Runs one session at the terminal: it prints the SDK version and serial number, shows the
 * contactless logo and lights LED 1, then waits for and reads a contactless card, a magnetic swipe
 * and a PIN entry in that order, and ends with a beep and hides the logo. Each wait polls every
 * 100 ms for up to 300 rounds, about 30 seconds, and the step is skipped if nothing arrives. The
 * single out buffer is shared by every call that returns bytes, so its contents are read right
 * after the call that filled them.
 */
import com.solralio.jni.vfc.Sdk.*;
import com.solralio.jni.vfc.Sdk.Card.*;
import com.solralio.jni.vfc.Sdk.CommonDevice.Base;
import com.solralio.jni.vfc.Sdk.KeyPad.*;
import com.solralio.jni.vfc.Sdk.LcdVirtualBar.*;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcOutByteArray;

/* One pass at the terminal: a contactless card, a swiped card and a PIN. See the README to run it. */
public class Example {
    /**
     * Command bytes sent unchanged through exchange once the card is powered up.
     */
    static final byte[] GET_CHALLENGE = {0x00, (byte) 0x84, 0x00, 0x00, 0x08};

    public static void main(String[] args) throws InterruptedException {
        VfcOutByteArray out = new VfcOutByteArray();
        Base base = new Base();
        VfcApiNative.getInstance().version(out);
        // new String uses the platform default charset.
        System.out.println("SDK " + new String(out.getOutByteArray()));
        base.getSN(out);
        System.out.println("serial number " + new String(out.getOutByteArray()));

        CtlsLogo logo = new CtlsLogo();
        logo.setCoordinate(10, 20);
        // Alpha is capped at 255: CtlsLogoAndLedTest sets 300 and the log shows 255.
        logo.setAlpha(200);
        logo.show();
        CtlsLed led = new CtlsLed();
        led.LedCtrl(led.LCD_MASK_LED_1, true);

        Contactless ctls = new Contactless();
        ContactlessIsoPiccInfo info = new ContactlessIsoPiccInfo();
        // detect returns 0 while the field is empty; in CardReadersTest it gives 1 for type A, 3
        // for type F and 5 for two cards.
        for (int i = 0; i < 300 && ctls.detect() == 0; i++)
            Thread.sleep(100);
        // Any positive detect passes this check, including 5 for two cards, but powerUp then
        // returns -12019 and the block is skipped.
        if (ctls.detect() > 0 && ctls.powerUp(info) == 0) {
            // Type B cards are identified by their PUPI; every other RF type is read as a type A
            // UID.
            byte[] uid = ctls.getRfType() == EM_RF_TYPE.POS_RF_TYPE_B
                    ? info.getIso14443BProximityCard().getPupi() : info.getIso14443AProximityCard().getUid();
            System.out.println("contactless card " + ctls.getRfType() + ", UID " + hex(uid));
            // The exchange result code is not checked, so the printed answer is whatever out holds
            // after the call.
            ctls.exchange(GET_CHALLENGE, out);
            System.out.println("answer to GET CHALLENGE: " + hex(out.getOutByteArray()));
            // Power down happens only when powerUp succeeded.
            ctls.powerDown();
        }

        Msr msr = new Msr();
        msr.open();
        for (int i = 0; i < 300 && msr.getSwipedStatus() == 0; i++)
            Thread.sleep(100);
        MsrTrackInfo tracks = new MsrTrackInfo();
        // getSwipedStatus is 1 once a swipe is pending; a track the card lacks comes back as null.
        if (msr.getSwipedStatus() == 1 && msr.getTrackInfo(tracks) == 0) {
            System.out.println("track 1: " + (tracks.getTrack1() == null ? "-" : new String(tracks.getTrack1())));
            System.out.println("track 2: " + (tracks.getTrack2() == null ? "-" : new String(tracks.getTrack2())));
        }
        msr.close();

        PhysicalKeyPad pad = new PhysicalKeyPad();
        KeyPadEvent event = new KeyPadEvent();
        // The byte array lists the accepted PIN lengths: in PhysicalKeyPadTest, {4} with three
        // digits confirmed yields PINPAD_STATUS_CONFIRMED_BUT_LEN_NOT_ALLOWED.
        pad.open(EM_PINPAD_INPUT_TYPE.PINPAD_ENCRYPTED_PIN, new byte[] {4}, 30000);
        // getClickEvent returns 0 for each new event and -1 once the pad is closed.
        while (pad.getClickEvent(event) == 0) {
            System.out.println("PIN pad: " + event.getStatus() + ", " + event.getInputNum() + " digits");
            EM_PINPAD_STATUS status = event.getStatus();
            // CONFIRMED_BUT_LEN_NOT_ALLOWED does not end the loop; in the test the next event
            // after it is TIMEOUT, which does.
            if (status == EM_PINPAD_STATUS.PINPAD_STATUS_CONFIRM || status == EM_PINPAD_STATUS.PINPAD_STATUS_CANCEL
                    || status == EM_PINPAD_STATUS.PINPAD_STATUS_TIMEOUT)
                break;
        }
        pad.close();

        base.beepStart(1000, 200);
        logo.hide();
    }

    /**
     * Formats each byte as two uppercase hex digits, with negative bytes shown unsigned, so {4,
     * (byte) 0xA1} becomes "04A1" and an empty array becomes "".
     */
    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes)
            s.append(String.format("%02X", b));
        return s.toString();
    }
}
