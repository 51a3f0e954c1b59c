/*
 * Plain stand-in for the native image engine libYouFace (the real one cannot be had).
 * It backs com.prinotra.android.YouFace.NativeFunc with four w x h ARGB photo slots
 * (0 original, 1 committed photo, 2 and 3 working results) and simple CPU versions of the
 * calls the app makes: skin-tone face finding, tone curves, blends, cartoon effects, heal colour.
 * Face finding takes lit skin alone: pixels of skin chroma too dark to be lit skin (hair, pupils,
 * shadows) are left out, so the face box is the skin oval from forehead to chin.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif

#define JNI(name) JNIEXPORT void JNICALL Java_com_prinotra_android_YouFace_NativeFunc_##name

static int W, H;
static jint *slot[4];       /* the photo slots */
static jint *kept, *full;   /* the session's kept result, the full effect that kind 1 blends */
static int produced = -1;   /* working slot holding what the session made since its last step */

static void copy(jint *dst, const jint *src) { memcpy(dst, src, (size_t) W * H * sizeof(jint)); }

static int clamp(int v, int lo, int hi) { return v < lo ? lo : v > hi ? hi : v; }

static int mix(int a, int b, int t) { return a + (b - a) * t / 255; }

/* Helpers.isSkinColor's BT.601 chroma, 77 < Cb < 127 and 133 < Cr < 173, which dark brown hair
 * passes too, with a luma Y above 80 (of 16..235) that only lit skin reaches. */
static int isSkin(jint c)
{
    int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
    double cb = -0.148 * r - 0.291 * g + 0.439 * b + 128;
    double cr = 0.439 * r - 0.368 * g - 0.071 * b + 128;
    return cb > 77 && cb < 127 && cr > 133 && cr < 173 && 0.257 * r + 0.504 * g + 0.098 * b + 16 > 80;
}

static void freeSlots(void)
{
    for (int i = 0; i < 4; i++) { free(slot[i]); slot[i] = NULL; }
    free(kept); free(full);
    kept = full = NULL;
    W = H = 0;
}

JNI(exit)(JNIEnv *env, jclass cls)
{
    freeSlots();
}

JNI(init)(JNIEnv *env, jclass cls, jint w, jint h)
{
    freeSlots();
    W = w; H = h;
    for (int i = 0; i < 4; i++) slot[i] = calloc((size_t) w * h, sizeof(jint));
    kept = calloc((size_t) w * h, sizeof(jint));
    full = calloc((size_t) w * h, sizeof(jint));
    produced = -1;
}

static int badRow(jint id, jint y) { return id < 0 || id > 3 || y < 0 || y >= H; }

JNI(setRowPixels)(JNIEnv *env, jclass cls, jint id, jint y, jintArray row)
{
    if (badRow(id, y)) return;
    (*env)->GetIntArrayRegion(env, row, 0, W, slot[id] + (size_t) y * W);
    if (id == 3) memcpy(full + (size_t) y * W, slot[3] + (size_t) y * W, W * sizeof(jint));
    if (id >= 2) produced = id;
}

JNI(getRowPixels)(JNIEnv *env, jclass cls, jint id, jint y, jintArray row)
{
    if (badRow(id, y)) return;
    (*env)->SetIntArrayRegion(env, row, 0, W, slot[id] + (size_t) y * W);
}

/* The face data copied there is for the real engine; skin-tone face finding reads none of it. */
JNI(setCacheFolder)(JNIEnv *env, jclass cls, jstring path)
{
}

/* A session works from the committed photo: both working slots and its kept result start there. */
JNI(onStartEditor)(JNIEnv *env, jclass cls, jint mode)
{
    if (!W) return;
    copy(slot[2], slot[1]); copy(slot[3], slot[1]); copy(kept, slot[1]); copy(full, slot[1]);
    produced = -1;
}

/* Keeping a sub-step makes its result the session's; either way the working slots restart from it. */
JNI(onEndSubMode)(JNIEnv *env, jclass cls, jint commit)
{
    if (!W) return;
    if (commit && produced >= 0) copy(kept, slot[produced]);
    copy(slot[2], kept); copy(slot[3], kept);
    produced = -1;
}

JNI(onEndEditor)(JNIEnv *env, jclass cls, jint commit)
{
    if (!W) return;
    if (commit) {
        if (produced >= 0) copy(kept, slot[produced]);
        copy(slot[1], kept);
    }
    produced = -1;
}

/* curve holds channels runs of count floats, each run (x,y) pairs in 0..255: [master,] red, green, blue. */
JNI(procCurveFilter)(JNIEnv *env, jclass cls, jfloatArray curve, jint channels, jint count, jint intensity)
{
    if (!W) return;
    int n = count / 2, lut[4][256];
    jfloat *pts = (*env)->GetFloatArrayElements(env, curve, NULL);
    for (int c = 0; c < channels && c < 4; c++) {
        const jfloat *p = pts + c * count;
        for (int v = 0, k = 0; v < 256; v++) {
            if (n < 1) { lut[c][v] = v; continue; }
            while (k < n - 1 && p[2 * k + 2] < v) k++;
            float x0 = p[2 * k], y0 = p[2 * k + 1], out = y0;
            if (k < n - 1 && v > x0) {
                float x1 = p[2 * k + 2], y1 = p[2 * k + 3];
                out = x1 > x0 ? y0 + (y1 - y0) * (v - x0) / (x1 - x0) : y1;
            }
            lut[c][v] = clamp((int) (out + 0.5f), 0, 255);
        }
    }
    (*env)->ReleaseFloatArrayElements(env, curve, pts, JNI_ABORT);
    int m = channels == 4;
    for (size_t i = 0; i < (size_t) W * H; i++) {
        jint s = slot[1][i], d = s & 0xff000000;
        for (int sh = 16, c = m; sh >= 0; sh -= 8, c++) {
            int v = (s >> sh) & 255, t = lut[c][m ? lut[0][v] : v];
            d |= mix(v, t, intensity) << sh;
        }
        slot[3][i] = full[i] = d;
    }
    produced = 3;
}

static jint posterize(const jint *src, int x, int y, int s)
{
    int levels = 16 - 14 * clamp(s, 0, 100) / 100;
    jint p = src[y * W + x], d = p & 0xff000000;
    for (int sh = 0; sh <= 16; sh += 8)
        d |= (((p >> sh) & 255) * (levels - 1) + 127) / 255 * 255 / (levels - 1) << sh;
    return d;
}

/* Oil paint: the mean colour of the most frequent brightness band around the pixel. */
static jint oil(const jint *src, int x, int y, int s)
{
    int r = 1 + clamp(s, 0, 100) / 25, cnt[16] = {0}, sum[16][3] = {{0}}, best = 0;
    for (int j = clamp(y - r, 0, H - 1); j <= clamp(y + r, 0, H - 1); j++)
        for (int i = clamp(x - r, 0, W - 1); i <= clamp(x + r, 0, W - 1); i++) {
            jint p = src[j * W + i];
            int R = (p >> 16) & 255, G = (p >> 8) & 255, B = p & 255, b = (R + G + B) * 16 / 766;
            cnt[b]++; sum[b][0] += R; sum[b][1] += G; sum[b][2] += B;
            if (cnt[b] > cnt[best]) best = b;
        }
    return (src[y * W + x] & 0xff000000) | (sum[best][0] / cnt[best]) << 16
           | (sum[best][1] / cnt[best]) << 8 | sum[best][2] / cnt[best];
}

/* Displace: each pixel is taken from a spot shifted along two crossing waves. */
static jint displace(const jint *src, int x, int y, int s)
{
    double amp = 1 + clamp(s, 0, 100) / 8.0, period = W / 20 > 8 ? W / 20 : 8;
    int sx = clamp(x + (int) (amp * sin(2 * M_PI * y / period)), 0, W - 1);
    int sy = clamp(y + (int) (amp * cos(2 * M_PI * x / period)), 0, H - 1);
    return src[sy * W + sx];
}

/* Kind 1 blends the committed photo with the full effect into slot 3; kind 5 renders a cartoon
 * effect of the session's result into slot 2. */
JNI(procImageFilter)(JNIEnv *env, jclass cls, jint kind, jint id, jint strength)
{
    if (!W) return;
    if (kind == 1) {
        for (size_t i = 0; i < (size_t) W * H; i++) {
            jint a = slot[1][i], b = full[i], d = a & 0xff000000;
            for (int sh = 0; sh <= 16; sh += 8) d |= mix((a >> sh) & 255, (b >> sh) & 255, strength) << sh;
            slot[3][i] = d;
        }
        produced = 3;
    } else if (kind == 5) {
        jint (*effect)(const jint *, int, int, int) = id == 1 ? posterize : id == 2 ? oil : id == 3 ? displace : NULL;
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) slot[2][y * W + x] = effect ? effect(kept, x, y, strength) : kept[y * W + x];
        produced = 2;
    }
}

/* Finds the skin colour in a ring around the rect (left, top, w, h) and paints it, keeping each
 * pixel's alpha. A photo-sized array is read and filled inside the rect; any other array is a
 * layer laid over that rect of the photo, so the ring is read from slot 1 and the whole layer is
 * painted. */
JNI(procHealColor)(JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jint left, jint top, jint w, jint h)
{
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    int photo = (width == W && height == H) || !W, pw = photo ? width : W, ph = photo ? height : H;
    const jint *src = photo ? px : slot[1];
    int m = (w > h ? w : h) / 2 + 1, n = 0, all = 0;
    long sum[3] = {0}, any[3] = {0};
    for (int y = clamp(top - m, 0, ph - 1); y <= clamp(top + h + m, 0, ph - 1); y++)
        for (int x = clamp(left - m, 0, pw - 1); x <= clamp(left + w + m, 0, pw - 1); x++) {
            if (x >= left && x < left + w && y >= top && y < top + h) continue;
            jint p = src[y * pw + x];
            long *acc = isSkin(p) ? (n++, sum) : any;
            acc[0] += (p >> 16) & 255; acc[1] += (p >> 8) & 255; acc[2] += p & 255; all++;
        }
    if (!n) { n = all; sum[0] += any[0]; sum[1] += any[1]; sum[2] += any[2]; }
    if (n) {
        jint rgb = (jint) (sum[0] / n << 16 | sum[1] / n << 8 | sum[2] / n);
        for (int y = photo ? clamp(top, 0, height) : 0; y < (photo ? clamp(top + h, 0, height) : height); y++)
            for (int x = photo ? clamp(left, 0, width) : 0; x < (photo ? clamp(left + w, 0, width) : width); x++)
                px[y * width + x] = (px[y * width + x] & 0xff000000) | rgb;
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

/* Face = the skin pixels of slot 0 less the outer 0.1 % on each side (stray skin-coloured pixels),
 * no taller than 1.5 times its width (a neck below the chin); the 68 points are laid on a plain
 * face shape inside that box, which follows at 136..139. */
JNIEXPORT jint JNICALL Java_com_prinotra_android_YouFace_NativeFunc_facialDetect(JNIEnv *env, jclass cls,
        jfloatArray out, jint length)
{
    if (!W) return 0;
    int *cols = calloc(W, sizeof(int)), *rows = calloc(H, sizeof(int)), total = 0, box[4] = {0};
    for (int y = 0; y < H; y++)
        for (int x = 0; x < W; x++)
            if (isSkin(slot[0][y * W + x])) { cols[x]++; rows[y]++; total++; }
    if (total >= W * H / 100 + 1) {
        for (int k = 0; k < 2; k++) {
            int *hist = k ? rows : cols, len = k ? H : W, acc = 0, i = 0;
            while (i < len - 1 && (acc += hist[i]) < total / 1000) i++;
            box[k] = i;
            for (acc = 0, i = len - 1; i > 0 && (acc += hist[i]) < total / 1000; ) i--;
            box[k + 2] = i;
        }
    }
    free(cols); free(rows);
    if (total < W * H / 100 + 1 || box[2] <= box[0] || box[3] <= box[1]) return 0;
    if (box[3] - box[1] > 3 * (box[2] - box[0]) / 2) box[3] = box[1] + 3 * (box[2] - box[0]) / 2;

    float u[68], v[68], pts[140];
    for (int i = 0; i <= 16; i++) {                     /* jaw, chin at 8 */
        double a = M_PI * i / 16;
        u[i] = 0.5 - 0.48 * cos(a); v[i] = 0.35 + 0.63 * sin(a);
    }
    for (int i = 0; i < 5; i++) {                       /* brows 17-21 and 22-26 */
        u[17 + i] = 0.21 + 0.045 * i; u[22 + i] = 0.61 + 0.045 * i;
        v[17 + i] = v[22 + i] = 0.31;
    }
    for (int i = 0; i < 4; i++) { u[27 + i] = 0.5; v[27 + i] = 0.36 + 0.073 * i; }            /* bridge */
    for (int i = 0; i < 5; i++) { u[31 + i] = 0.4 + 0.05 * i; v[31 + i] = 0.64 + (i == 2) * 0.02; }
    for (int e = 0; e < 2; e++)                          /* eyes 36-41, 42-47: corner, top, corner, bottom */
        for (int i = 0; i < 6; i++) {
            double a = M_PI + M_PI * i / 3;
            u[36 + 6 * e + i] = (e ? 0.70 : 0.30) + 0.08 * cos(a); v[36 + 6 * e + i] = 0.40 + 0.03 * sin(a);
        }
    for (int i = 0; i < 12; i++) { u[48 + i] = 0.5 + 0.15 * cos(M_PI + M_PI * i / 6); v[48 + i] = 0.75 + 0.033 * sin(M_PI + M_PI * i / 6); }
    for (int i = 0; i < 8; i++) { u[60 + i] = 0.5 + 0.1 * cos(M_PI + M_PI * i / 4); v[60 + i] = 0.75 + 0.005 * sin(M_PI + M_PI * i / 4); }
    for (int i = 0; i < 68; i++) {
        pts[2 * i] = box[0] + u[i] * (box[2] - box[0]);
        pts[2 * i + 1] = box[1] + v[i] * (box[3] - box[1]);
    }
    for (int i = 0; i < 4; i++) pts[136 + i] = box[i];
    (*env)->SetFloatArrayRegion(env, out, 0, length < 140 ? length : 140, pts);
    return 1;
}
