/*
 * The native side of com.zendatec.mp3encode.JNIMp3Encode ("mp3lame"), over the LAME library:
 * init sets up one encoder (input sample rate and channels, output bit rate in kbit/s), encode turns
 * PCM samples (interleaved when there are two channels) into MP3 frames, destroy frees the encoder.
 */
#include <jni.h>
#include <stdlib.h>
#include <lame/lame.h>

static lame_global_flags *lame = NULL;
static int channels = 1;

JNIEXPORT void JNICALL
Java_com_zendatec_mp3encode_JNIMp3Encode_init(JNIEnv *env, jobject obj, jint inSampleRate,
                                              jint inChannel, jint outBitRate)
{
    if (lame != NULL) {
        lame_close(lame);
    }
    channels = inChannel == 2 ? 2 : 1;
    lame = lame_init();
    lame_set_in_samplerate(lame, inSampleRate);
    lame_set_num_channels(lame, channels);
    lame_set_out_samplerate(lame, inSampleRate);
    lame_set_brate(lame, outBitRate);
    lame_set_quality(lame, 7);
    if (channels == 1) {
        lame_set_mode(lame, MONO);
    }
    lame_init_params(lame);
}

JNIEXPORT jbyteArray JNICALL
Java_com_zendatec_mp3encode_JNIMp3Encode_encode(JNIEnv *env, jobject obj, jshortArray buffer,
                                                jint bufferSize)
{
    if (lame == NULL || buffer == NULL || bufferSize <= 0) {
        return (*env)->NewByteArray(env, 0);
    }
    jsize length = (*env)->GetArrayLength(env, buffer);
    if (bufferSize > length) {
        bufferSize = length;
    }
    /* LAME's worst case: 1.25 times the samples plus 7200 bytes. */
    int outSize = (int) (1.25 * bufferSize) + 7200;
    unsigned char *out = malloc(outSize);
    if (out == NULL) {
        return (*env)->NewByteArray(env, 0);
    }
    jshort *pcm = (*env)->GetShortArrayElements(env, buffer, NULL);
    int written;
    if (channels == 2) {
        written = lame_encode_buffer_interleaved(lame, pcm, bufferSize / 2, out, outSize);
    } else {
        written = lame_encode_buffer(lame, pcm, pcm, bufferSize, out, outSize);
    }
    (*env)->ReleaseShortArrayElements(env, buffer, pcm, JNI_ABORT);
    if (written < 0) {
        written = 0;
    }
    jbyteArray result = (*env)->NewByteArray(env, written);
    if (result != NULL && written > 0) {
        (*env)->SetByteArrayRegion(env, result, 0, written, (const jbyte *) out);
    }
    free(out);
    return result;
}

JNIEXPORT void JNICALL
Java_com_zendatec_mp3encode_JNIMp3Encode_destroy(JNIEnv *env, jobject obj)
{
    if (lame != NULL) {
        lame_close(lame);
        lame = NULL;
    }
}
