package com.solralio.jni.vfc.Sdk.Card;

/*
Card detect. Any type of card.
*/

public class CommonCardDetect {
    /*
    Card detect.

    @return always 0.
    */
    public int detect() {
        // No reader is queried; callers always get 0, whatever card is present.
        return 0;
    }

}
