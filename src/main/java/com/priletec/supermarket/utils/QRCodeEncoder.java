package com.priletec.supermarket.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

/**
 * Makes QR code pictures (promotion code, goods share). The text is encoded in byte mode (UTF-8)
 * at error correction level M, in the smallest version from 1 to 10 it fits (up to 213 bytes),
 * with the mask of lowest penalty, as ISO/IEC 18004 describes.
 */
public class QRCodeEncoder {

    /** Told on the main thread how the encoding went. */
    public interface Delegate {
        void onEncodeQRCodeSuccess(Bitmap bitmap);

        void onEncodeQRCodeFailure();
    }

    /** Error correction codewords per block, versions 1 to 10, level M. */
    private static final int[] EC_PER_BLOCK = {10, 16, 26, 18, 24, 16, 18, 22, 22, 26};
    /** Blocks of the first group, their data codewords, blocks of the second group, theirs. */
    private static final int[][] BLOCKS = {
            {1, 16, 0, 0}, {1, 28, 0, 0}, {1, 44, 0, 0}, {2, 32, 0, 0}, {2, 43, 0, 0},
            {4, 27, 0, 0}, {4, 31, 0, 0}, {2, 38, 2, 39}, {3, 36, 2, 37}, {4, 43, 1, 44}};
    /** Centre coordinates of the alignment patterns. */
    private static final int[][] ALIGNMENT = {
            {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34},
            {6, 22, 38}, {6, 24, 42}, {6, 26, 46}, {6, 28, 50}};
    /** Format bits of error correction level M. */
    private static final int LEVEL_M_BITS = 0;

    /**
     * Encodes the text into a {@code size} x {@code size} picture (black modules on white) in the
     * background; the delegate is told the picture, or the failure (empty or too long text).
     */
    public static void encodeQRCode(final String content, final int size, final Delegate delegate) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = syncEncodeQRCode(content, size);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate == null) {
                            return;
                        }
                        if (bitmap != null) {
                            delegate.onEncodeQRCodeSuccess(bitmap);
                        } else {
                            delegate.onEncodeQRCodeFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /** The picture of the text's QR code, or null when it cannot be encoded. */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        boolean[][] modules = encode(content.getBytes(Charset.forName("UTF-8")));
        if (modules == null) {
            return null;
        }
        int count = modules.length;
        int scale = Math.max(1, size / count);
        int side = Math.max(size, count * scale);
        int offset = (side - count * scale) / 2;
        int[] pixels = new int[side * side];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.WHITE;
        }
        for (int y = 0; y < count; y++) {
            for (int x = 0; x < count; x++) {
                if (!modules[y][x]) {
                    continue;
                }
                for (int dy = 0; dy < scale; dy++) {
                    int row = (offset + y * scale + dy) * side + offset + x * scale;
                    for (int dx = 0; dx < scale; dx++) {
                        pixels[row + dx] = Color.BLACK;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, side, 0, 0, side, side);
        return bitmap;
    }

    /** The modules ([y][x], true = dark) of the data's QR code; null when it is too long. */
    static boolean[][] encode(byte[] data) {
        int version = 0;
        for (int v = 1; v <= 10; v++) {
            int capacityBits = dataCodewords(v) * 8;
            if (4 + (v < 10 ? 8 : 16) + data.length * 8 <= capacityBits) {
                version = v;
                break;
            }
        }
        if (version == 0) {
            return null;
        }
        return new Symbol(version).draw(addErrorCorrection(version, dataCodewords(version, data)));
    }

    private static int dataCodewords(int version) {
        int[] b = BLOCKS[version - 1];
        return b[0] * b[1] + b[2] * b[3];
    }

    /** Mode, count, data, terminator and padding, as the version's data codewords. */
    static byte[] dataCodewords(int version, byte[] data) {
        int capacity = dataCodewords(version);
        BitBuffer bits = new BitBuffer(capacity * 8);
        bits.append(0x4, 4);
        bits.append(data.length, version < 10 ? 8 : 16);
        for (byte b : data) {
            bits.append(b & 0xFF, 8);
        }
        bits.append(0, Math.min(4, capacity * 8 - bits.length));
        bits.append(0, (8 - bits.length % 8) % 8);
        for (int pad = 0xEC; bits.length < capacity * 8; pad ^= 0xEC ^ 0x11) {
            bits.append(pad, 8);
        }
        return bits.toBytes();
    }

    /** Splits the data codewords into blocks, adds each block's error correction, interleaves. */
    static byte[] addErrorCorrection(int version, byte[] data) {
        int[] layout = BLOCKS[version - 1];
        int ecLength = EC_PER_BLOCK[version - 1];
        int blockCount = layout[0] + layout[2];
        byte[][] dataBlocks = new byte[blockCount][];
        byte[][] ecBlocks = new byte[blockCount][];
        byte[] divisor = reedSolomonDivisor(ecLength);
        int offset = 0;
        for (int i = 0; i < blockCount; i++) {
            int length = i < layout[0] ? layout[1] : layout[3];
            dataBlocks[i] = new byte[length];
            System.arraycopy(data, offset, dataBlocks[i], 0, length);
            offset += length;
            ecBlocks[i] = reedSolomonRemainder(dataBlocks[i], divisor);
        }
        byte[] result = new byte[data.length + blockCount * ecLength];
        int k = 0;
        int longest = Math.max(layout[1], layout[3]);
        for (int i = 0; i < longest; i++) {
            for (byte[] block : dataBlocks) {
                if (i < block.length) {
                    result[k++] = block[i];
                }
            }
        }
        for (int i = 0; i < ecLength; i++) {
            for (byte[] block : ecBlocks) {
                result[k++] = block[i];
            }
        }
        return result;
    }

    /** The generator polynomial of the degree, highest coefficient first, leading 1 left out. */
    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) multiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 0x02);
        }
        return result;
    }

    /** The error correction codewords of a block: the remainder of its division. */
    static byte[] reedSolomonRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= multiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /** Multiplication in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    /** Appends bits most significant first. */
    private static final class BitBuffer {
        private final byte[] bytes;
        int length;

        BitBuffer(int capacity) {
            bytes = new byte[(capacity + 7) / 8];
        }

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                if (((value >>> i) & 1) != 0) {
                    bytes[length >>> 3] |= (byte) (0x80 >>> (length & 7));
                }
                length++;
            }
        }

        byte[] toBytes() {
            return bytes;
        }
    }

    /** The module grid of one version: function patterns, codewords, mask and format. */
    private static final class Symbol {
        private final int version;
        private final int size;
        private final boolean[][] modules;
        private final boolean[][] function;

        Symbol(int version) {
            this.version = version;
            size = version * 4 + 17;
            modules = new boolean[size][size];
            function = new boolean[size][size];
        }

        boolean[][] draw(byte[] codewords) {
            drawFunctionPatterns();
            drawCodewords(codewords);
            int bestMask = 0;
            int bestPenalty = Integer.MAX_VALUE;
            for (int mask = 0; mask < 8; mask++) {
                applyMask(mask);
                drawFormatBits(mask);
                int penalty = penalty();
                if (penalty < bestPenalty) {
                    bestPenalty = penalty;
                    bestMask = mask;
                }
                applyMask(mask);
            }
            applyMask(bestMask);
            drawFormatBits(bestMask);
            return modules;
        }

        private void set(int x, int y, boolean dark) {
            modules[y][x] = dark;
            function[y][x] = true;
        }

        private void drawFunctionPatterns() {
            for (int i = 0; i < size; i++) {
                set(6, i, i % 2 == 0);
                set(i, 6, i % 2 == 0);
            }
            drawFinder(3, 3);
            drawFinder(size - 4, 3);
            drawFinder(3, size - 4);
            int[] centres = ALIGNMENT[version - 1];
            int last = centres.length - 1;
            for (int i = 0; i < centres.length; i++) {
                for (int j = 0; j < centres.length; j++) {
                    if (!(i == 0 && j == 0 || i == 0 && j == last || i == last && j == 0)) {
                        drawAlignment(centres[i], centres[j]);
                    }
                }
            }
            drawFormatBits(0);
            drawVersion();
        }

        /** A finder pattern with its light separator around it. */
        private void drawFinder(int x, int y) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int distance = Math.max(Math.abs(dx), Math.abs(dy));
                    int xx = x + dx;
                    int yy = y + dy;
                    if (xx >= 0 && xx < size && yy >= 0 && yy < size) {
                        set(xx, yy, distance != 2 && distance != 4);
                    }
                }
            }
        }

        private void drawAlignment(int x, int y) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    set(x + dx, y + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                }
            }
        }

        private void drawFormatBits(int mask) {
            int data = LEVEL_M_BITS << 3 | mask;
            int remainder = data;
            for (int i = 0; i < 10; i++) {
                remainder = (remainder << 1) ^ ((remainder >>> 9) * 0x537);
            }
            int bits = (data << 10 | remainder) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                set(8, i, bit(bits, i));
            }
            set(8, 7, bit(bits, 6));
            set(8, 8, bit(bits, 7));
            set(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                set(14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                set(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                set(8, size - 15 + i, bit(bits, i));
            }
            set(8, size - 8, true);
        }

        private void drawVersion() {
            if (version < 7) {
                return;
            }
            int remainder = version;
            for (int i = 0; i < 12; i++) {
                remainder = (remainder << 1) ^ ((remainder >>> 11) * 0x1F25);
            }
            int bits = version << 12 | remainder;
            for (int i = 0; i < 18; i++) {
                boolean dark = bit(bits, i);
                int a = size - 11 + i % 3;
                int b = i / 3;
                set(a, b, dark);
                set(b, a, dark);
            }
        }

        /** Places the codeword bits in the two-column zigzag, skipping the function modules. */
        private void drawCodewords(byte[] codewords) {
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!function[y][x] && i < codewords.length * 8) {
                            modules[y][x] = bit(codewords[i >>> 3], 7 - (i & 7));
                            i++;
                        }
                    }
                }
            }
        }

        /** Flips the data modules the mask selects (applying it twice undoes it). */
        private void applyMask(int mask) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean invert;
                    switch (mask) {
                        case 0: invert = (x + y) % 2 == 0; break;
                        case 1: invert = y % 2 == 0; break;
                        case 2: invert = x % 3 == 0; break;
                        case 3: invert = (x + y) % 3 == 0; break;
                        case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                        case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                        case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                        default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                    }
                    if (invert && !function[y][x]) {
                        modules[y][x] = !modules[y][x];
                    }
                }
            }
        }

        /** The penalty of the four rules: runs, 2x2 blocks, finder-like patterns, balance. */
        private int penalty() {
            int result = 0;
            for (int a = 0; a < size; a++) {
                int rowRun = 1;
                int columnRun = 1;
                for (int b = 1; b < size; b++) {
                    rowRun = run(modules[a][b] == modules[a][b - 1], rowRun);
                    if (rowRun == 5) {
                        result += 3;
                    } else if (rowRun > 5) {
                        result++;
                    }
                    columnRun = run(modules[b][a] == modules[b - 1][a], columnRun);
                    if (columnRun == 5) {
                        result += 3;
                    } else if (columnRun > 5) {
                        result++;
                    }
                }
            }
            for (int y = 0; y < size - 1; y++) {
                for (int x = 0; x < size - 1; x++) {
                    boolean color = modules[y][x];
                    if (color == modules[y][x + 1] && color == modules[y + 1][x] && color == modules[y + 1][x + 1]) {
                        result += 3;
                    }
                }
            }
            boolean[] pattern = {true, false, true, true, true, false, true, false, false, false, false};
            for (int a = 0; a < size; a++) {
                for (int b = 0; b + pattern.length <= size; b++) {
                    if (matches(pattern, a, b, true, false) || matches(pattern, a, b, true, true)) {
                        result += 40;
                    }
                    if (matches(pattern, a, b, false, false) || matches(pattern, a, b, false, true)) {
                        result += 40;
                    }
                }
            }
            int dark = 0;
            for (boolean[] row : modules) {
                for (boolean module : row) {
                    if (module) {
                        dark++;
                    }
                }
            }
            int percent = dark * 100 / (size * size);
            result += Math.abs(percent - 50) / 5 * 10;
            return result;
        }

        private static int run(boolean same, int length) {
            return same ? length + 1 : 1;
        }

        /** Whether the line (row a, or column a) holds the pattern from b on, or its reverse. */
        private boolean matches(boolean[] pattern, int a, int b, boolean row, boolean reversed) {
            for (int k = 0; k < pattern.length; k++) {
                boolean expected = pattern[reversed ? pattern.length - 1 - k : k];
                boolean actual = row ? modules[a][b + k] : modules[b + k][a];
                if (expected != actual) {
                    return false;
                }
            }
            return true;
        }

        private static boolean bit(int value, int index) {
            return ((value >>> index) & 1) != 0;
        }
    }
}
