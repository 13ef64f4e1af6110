/*
 * Stand-in for the native GIF decoder of pl.droidsonroids.gif (libpl_droidsonroids_gif), whose
 * Android build cannot run on this machine. It implements the GifInfoHandle calls GifDrawable
 * makes: a GIF is opened by reading its logical screen size from the header (a source it cannot
 * read counts as 1 x 1), it has one frame, and rendering draws nothing and ends the animation.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

typedef struct {
    int width;
    int height;
    long length;
} Gif;

static jlong open_header(const unsigned char *h, long n, long length) {
    Gif *gif = calloc(1, sizeof(Gif));
    gif->width = 1;
    gif->height = 1;
    if (n >= 10 && memcmp(h, "GIF", 3) == 0) {
        gif->width = h[6] | h[7] << 8;
        gif->height = h[8] | h[9] << 8;
    }
    gif->length = length;
    return (jlong) (intptr_t) gif;
}

#define GIF(ptr) ((Gif *) (intptr_t) (ptr))
#define NAME(f) Java_pl_droidsonroids_gif_GifInfoHandle_##f

JNIEXPORT jint JNICALL NAME(createTempNativeFileDescriptor)(JNIEnv *env, jclass c) {
    return open("/dev/null", O_RDONLY);
}

JNIEXPORT jint JNICALL NAME(extractNativeFileDescriptor)(JNIEnv *env, jclass c, jobject fd, jboolean close_original) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, fd), "fd", "I");
    return dup((*env)->GetIntField(env, fd, field));
}

JNIEXPORT jlong JNICALL NAME(openNativeFileDescriptor)(JNIEnv *env, jclass c, jint fd, jlong offset) {
    unsigned char h[10];
    long n = pread(fd, h, sizeof h, offset);
    long length = lseek(fd, 0, SEEK_END) - offset;
    close(fd);
    return open_header(h, n, length);
}

JNIEXPORT jlong JNICALL NAME(openByteArray)(JNIEnv *env, jclass c, jbyteArray bytes) {
    jsize n = (*env)->GetArrayLength(env, bytes);
    unsigned char h[10];
    (*env)->GetByteArrayRegion(env, bytes, 0, n < 10 ? n : 10, (jbyte *) h);
    return open_header(h, n < 10 ? n : 10, n);
}

JNIEXPORT jlong JNICALL NAME(openDirectByteBuffer)(JNIEnv *env, jclass c, jobject buffer) {
    long n = (*env)->GetDirectBufferCapacity(env, buffer);
    return open_header((*env)->GetDirectBufferAddress(env, buffer), n, n);
}

JNIEXPORT jlong JNICALL NAME(openFile)(JNIEnv *env, jclass c, jstring path) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(name, O_RDONLY);
    (*env)->ReleaseStringUTFChars(env, path, name);
    unsigned char h[10];
    long n = fd < 0 ? 0 : read(fd, h, sizeof h);
    long length = fd < 0 ? 0 : lseek(fd, 0, SEEK_END);
    if (fd >= 0) {
        close(fd);
    }
    return open_header(h, n, length);
}

JNIEXPORT jlong JNICALL NAME(openStream)(JNIEnv *env, jclass c, jobject stream) {
    jbyteArray bytes = (*env)->NewByteArray(env, 10);
    jint n = (*env)->CallIntMethod(env, stream, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, stream),
            "read", "([BII)I"), bytes, 0, 10);
    unsigned char h[10];
    (*env)->GetByteArrayRegion(env, bytes, 0, n > 0 ? n : 0, (jbyte *) h);
    return open_header(h, n, n);
}

/* One frame, drawn at once: nothing follows it. */
JNIEXPORT jlong JNICALL NAME(renderFrame)(JNIEnv *env, jclass c, jlong ptr, jobject bitmap) {
    return -1;
}

JNIEXPORT void JNICALL NAME(free)(JNIEnv *env, jclass c, jlong ptr) {
    free(GIF(ptr));
}

JNIEXPORT jint JNICALL NAME(getWidth)(JNIEnv *env, jclass c, jlong ptr) {
    return GIF(ptr)->width;
}

JNIEXPORT jint JNICALL NAME(getHeight)(JNIEnv *env, jclass c, jlong ptr) {
    return GIF(ptr)->height;
}

JNIEXPORT jint JNICALL NAME(getNumberOfFrames)(JNIEnv *env, jclass c, jlong ptr) {
    return 1;
}

JNIEXPORT jlong JNICALL NAME(getSourceLength)(JNIEnv *env, jclass c, jlong ptr) {
    return GIF(ptr)->length;
}

JNIEXPORT jlong JNICALL NAME(getAllocationByteCount)(JNIEnv *env, jclass c, jlong ptr) {
    return 4L * GIF(ptr)->width * GIF(ptr)->height;
}

JNIEXPORT jlong JNICALL NAME(getMetadataByteCount)(JNIEnv *env, jclass c, jlong ptr) {
    return sizeof(Gif);
}

JNIEXPORT jboolean JNICALL NAME(reset)(JNIEnv *env, jclass c, jlong ptr) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL NAME(isAnimationCompleted)(JNIEnv *env, jclass c, jlong ptr) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL NAME(isOpaque)(JNIEnv *env, jclass c, jlong ptr) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL NAME(getComment)(JNIEnv *env, jclass c, jlong ptr) {
    return NULL;
}

/* A single frame has no duration, position, loop or error to report. */
JNIEXPORT jint JNICALL NAME(getLoopCount)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getDuration)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getCurrentPosition)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getCurrentFrameIndex)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getCurrentLoop)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getNativeErrorCode)(JNIEnv *env, jclass c, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL NAME(getFrameDuration)(JNIEnv *env, jclass c, jlong ptr, jint index) { return 0; }
JNIEXPORT jlong JNICALL NAME(restoreRemainder)(JNIEnv *env, jclass c, jlong ptr) { return -1; }
JNIEXPORT void JNICALL NAME(saveRemainder)(JNIEnv *env, jclass c, jlong ptr) {}
JNIEXPORT void JNICALL NAME(setLoopCount)(JNIEnv *env, jclass c, jlong ptr, jchar count) {}
JNIEXPORT void JNICALL NAME(setSpeedFactor)(JNIEnv *env, jclass c, jlong ptr, jfloat factor) {}
JNIEXPORT void JNICALL NAME(seekToTime)(JNIEnv *env, jclass c, jlong ptr, jint ms, jobject bitmap) {}
JNIEXPORT void JNICALL NAME(seekToFrame)(JNIEnv *env, jclass c, jlong ptr, jint index, jobject bitmap) {}
