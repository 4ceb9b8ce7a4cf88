/*
 * Encodes one second of a 440 Hz mono sine tone through the JNI MP3 encoder, then checks the
 * output's byte count and its first frame header.
 */
package com.zendatec.mp3encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The native side of JNIMp3Encode, built from src/main/c/mp3lame.c over LAME. */
public class Mp3LameNativeTest {

    @Test
    public void encodesPcmIntoMp3Frames() {
        int rate = 44100;
        short[] pcm = new short[rate];
        for (int i = 0; i < pcm.length; i++) {
            // An amplitude of 8000 keeps every sample well inside the short range.
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate));
        }
        JNIMp3Encode encoder = new JNIMp3Encode();
        // Arguments as the size check reads them: 44100 Hz, one channel, 32 kbit/s.
        encoder.init(rate, 1, 32);
        byte[] mp3 = encoder.encode(pcm, pcm.length);
        encoder.destroy();

        // A second of sound at 32 kbit/s is about 4000 bytes, less what LAME still holds back.
        assertTrue("encoded " + mp3.length + " bytes", mp3.length > 2000 && mp3.length < 4400);
        // It starts with an MPEG-1 Layer III frame header: 11 sync bits, then version 1, layer 3.
        assertEquals(0xFF, mp3[0] & 0xFF);
        // The mask drops the lowest bit, the CRC-protection flag, which may be either value.
        assertEquals(0xFA, mp3[1] & 0xFE);
    }
}
