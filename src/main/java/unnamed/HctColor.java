/*
 * A colour by hue, chroma (CAM16, average surround, D65, L* 50 background) and tone (CIE L*); from()
 * finds the sRGB colour of that hue and tone nearest the chroma asked, and the fields hold its values.
 */
package unnamed;

public final class HctColor {
    /**
     * Rows map linear sRGB on a 0-100 scale to XYZ; the middle row gives luminance Y, from which
     * the tone is taken.
     */
    static final double[][] SRGB_TO_XYZ = {{0.41233895, 0.35762064, 0.18051042}, {0.2126, 0.7152, 0.0722}, {0.01932141, 0.11916382, 0.95034478}};
    static final double[][] XYZ_TO_CAM = {{0.401288, 0.650173, -0.051461}, {-0.250268, 1.204414, 0.045854}, {-0.002079, 0.048952, 0.953127}};
    // rows give A/Nbb, a and b from the adapted responses
    static final double[][] RESPONSES = {{2.0, 1.0, 0.05}, {1.0, -12.0 / 11.0, 1.0 / 11.0}, {1.0 / 9.0, 1.0 / 9.0, -2.0 / 9.0}};
    /**
     * The inverses are built once at class load from the forward matrices, so the constructor and
     * fromCam work with exactly matching pairs.
     */
    static final double[][] XYZ_TO_SRGB = invert(SRGB_TO_XYZ);
    static final double[][] CAM_TO_XYZ = invert(XYZ_TO_CAM);
    static final double[][] FROM_RESPONSES = invert(RESPONSES);
    /**
     * These viewing-condition values are derived in the static block below, and both the
     * constructor and fromCam read them.
     */
    static final double N;
    static final double Z;
    static final double NBB;
    static final double FL;
    static final double AW;
    static final double C_SURROUND = 0.69;
    static final double NC = 1.0;
    /**
     * Per-channel gain of the chromatic adaptation; the static block fills it, and the constructor
     * multiplies by it while fromCam divides by it.
     */
    static final double[] D_RGB = new double[3];

    static {
        // Cone-like responses of the white point (95.047, 100, 108.883).
        double[] rgbW = mul(XYZ_TO_CAM, new double[] {95.047, 100.0, 108.883});
        // A background tone of 50 gives yb ≈ 18.42, and then la = 200/π × 0.1842 ≈ 11.73.
        double yb = yFromLstar(50.0), la = 200.0 / Math.PI * yb / 100.0;
        // Degree of adaptation, clamped to 0..1: exp(-53.73/92) ≈ 0.558, and 0.558/3.6 ≈ 0.155, so
        // d ≈ 0.845.
        double d = Math.max(0.0, Math.min(1.0, 1.0 - Math.exp((-la - 42.0) / 92.0) / 3.6));
        double k = 1.0 / (5.0 * la + 1.0), kFourth = k * k * k * k;
        // FL must be assigned before the loop below, because adapt() reads it.
        FL = kFourth * la + 0.1 * (1.0 - kFourth) * (1.0 - kFourth) * Math.cbrt(5.0 * la);
        N = yb / 100.0;
        Z = 1.48 + Math.sqrt(N);
        NBB = 0.725 / Math.pow(N, 0.2);
        double[] aw = new double[3];
        for (int i = 0; i < 3; i++) {
            // With full adaptation each white channel is scaled to 100; with a partial d the gain
            // is mixed toward 1.
            D_RGB[i] = d * 100.0 / rgbW[i] + 1.0 - d;
            aw[i] = adapt(rgbW[i] * D_RGB[i]);
        }
        // Achromatic response of the white; the lightness J is measured relative to it.
        AW = (2.0 * aw[0] + aw[1] + 0.05 * aw[2]) * NBB;
    }

    public final double hue;
    public final double chroma;
    public final double tone;
    public final int argb;

    /**
     * The alpha bits are never read, so only red, green and blue set hue, chroma and tone, while
     * argb keeps the value exactly as given.
     */
    HctColor(int argb) {
        this.argb = argb;
        double[] lin = new double[3];
        for (int i = 0; i < 3; i++) {
            // Shifts of 16, 8 and 0 pick out red, green and blue in turn.
            double c = ((argb >> (16 - 8 * i)) & 255) / 255.0;
            lin[i] = 100.0 * (c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        double[] xyz = mul(SRGB_TO_XYZ, lin), cam = mul(XYZ_TO_CAM, xyz), r = new double[3];
        for (int i = 0; i < 3; i++) {
            r[i] = adapt(cam[i] * D_RGB[i]);
        }
        double[] pab = mul(RESPONSES, r);
        double h = Math.toDegrees(Math.atan2(pab[2], pab[1]));
        double j = 100.0 * Math.pow(pab[0] * NBB / AW, C_SURROUND * Z);
        // atan2 returns -180..180 degrees, so the hue is wrapped into 0..360 further down.
        double t = p1(Math.toRadians(h)) * Math.hypot(pab[1], pab[2]) / (r[0] + r[1] + 1.05 * r[2] + 0.305);
        this.hue = h < 0 ? h + 360.0 : h;
        this.chroma = Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, N), 0.73) * Math.sqrt(j / 100.0);
        double y = xyz[1] / 100.0;
        // The tone is the CIE L* of Y alone, so it depends only on luminance.
        this.tone = 116.0 * (y > 216.0 / 24389.0 ? Math.cbrt(y) : (24389.0 / 27.0 * y + 16.0) / 116.0) - 16.0;
    }

    /**
     * The tone is clamped to 0-100, and the exact chroma is tried first; the result is measured
     * again by the constructor, so its fields can differ slightly from the arguments.
     */
    public static HctColor from(double hue, double chroma, double tone) {
        double y = yFromLstar(Math.max(0.0, Math.min(100.0, tone)));
        double[] rgb = linearRgb(hue, chroma, y);
        if (rgb == null) {
            // the largest chroma that sRGB shows at this hue and tone
            double lo = 0.0, hi = chroma;
            // If no tried chroma fits, the fallback is the grey of that luminance.
            rgb = new double[] {y, y, y}; // grey of that tone
            for (int i = 0; i < 30; i++) {
                double mid = (lo + hi) / 2.0;
                double[] found = linearRgb(hue, mid, y);
                if (found != null) {
                    lo = mid;
                    rgb = found;
                } else {
                    hi = mid;
                }
            }
        }
        int argb = 0xff000000;
        for (int i = 0; i < 3; i++) {
            // Clamping to 0..1 before gamma encoding keeps each channel inside 0..255 after
            // rounding.
            double l = Math.max(0.0, Math.min(1.0, rgb[i] / 100.0));
            double c = l <= 0.0031308 ? 12.92 * l : 1.055 * Math.pow(l, 1.0 / 2.4) - 0.055;
            argb |= (int) Math.round(c * 255.0) << (16 - 8 * i);
        }
        return new HctColor(argb);
    }

    // Linear sRGB (0-100) of hue and chroma whose luminance is y, or null if outside sRGB.
    static double[] linearRgb(double hue, double chroma, double y) {
        // Bisects J over 0..110 for 50 steps, keeping the smallest J whose Y reaches y; a null
        // from fromCam is treated like too dark, so J is raised.
        double lo = 0.0, hi = 110.0;
        double[] rgb = null;
        for (int i = 0; i < 50; i++) {
            double j = (lo + hi) / 2.0;
            double[] found = fromCam(j, chroma, Math.toRadians(hue));
            if (found == null || found[3] < y) {
                lo = j;
            } else {
                hi = j;
                rgb = found;
            }
        }
        // Rejects a match whose Y misses the target by more than 0.01, or whose channel falls more
        // than 0.01 outside 0..100.
        if (rgb == null || Math.abs(rgb[3] - y) > 0.01) {
            return null;
        }
        for (int i = 0; i < 3; i++) {
            if (rgb[i] < -0.01 || rgb[i] > 100.01) {
                return null;
            }
        }
        return rgb;
    }

    // Inverse CAM16: linear sRGB plus luminance Y of lightness j, chroma and hue (radians).
    static double[] fromCam(double j, double chroma, double h) {
        // Inverts the constructor's chroma formula to recover t; the check on j == 0 avoids
        // dividing by zero.
        double t = j == 0.0 ? 0.0 : Math.pow(chroma / Math.sqrt(j / 100.0) / Math.pow(1.64 - Math.pow(0.29, N), 0.73), 1.0 / 0.9);
        double p = AW * Math.pow(j / 100.0, 1.0 / (C_SURROUND * Z)) / NBB;
        double[][] w = FROM_RESPONSES;
        double cos = Math.cos(h), sin = Math.sin(h);
        // Folds the coefficients so that the constructor's denominator can be written in terms of
        // p and gamma, which makes gamma solvable in closed form.
        double up = w[0][0] + w[1][0] + 1.05 * w[2][0];
        double ua = w[0][1] + w[1][1] + 1.05 * w[2][1], ub = w[0][2] + w[1][2] + 1.05 * w[2][2];
        double denom = p1(h) - t * (ua * cos + ub * sin);
        // A non-positive denominator leaves no valid gamma, so null marks the colour as
        // unreachable.
        if (denom <= 0.0) {
            return null;
        }
        double gamma = t * (up * p + 0.305) / denom;
        double[] r = mul(w, new double[] {p, gamma * cos, gamma * sin});
        for (int i = 0; i < 3; i++) {
            // The cap stays below 400, the limit that adapt() approaches, so 400 - a never reaches
            // zero.
            double a = Math.min(Math.abs(r[i]), 399.999);
            // Undoes adapt(), then removes the adaptation gain.
            r[i] = Math.signum(r[i]) * 100.0 / FL * Math.pow(27.13 * a / (400.0 - a), 1.0 / 0.42) / D_RGB[i];
        }
        double[] xyz = mul(CAM_TO_XYZ, r), rgb = mul(XYZ_TO_SRGB, xyz);
        // The fourth entry, Y, is what linearRgb bisects on.
        return new double[] {rgb[0], rgb[1], rgb[2], xyz[1]};
    }

    static double p1(double h) {
        // Both directions share this hue-dependent factor, so each one inverts the other.
        return 50000.0 / 13.0 * NC * NBB * 0.25 * (Math.cos(h + 2.0) + 3.8);
    }

    /**
     * Compresses a response into the open range (-400, 400) and keeps its sign.
     */
    static double adapt(double x) {
        double p = Math.pow(FL * Math.abs(x) / 100.0, 0.42);
        return Math.signum(x) * 400.0 * p / (p + 27.13);
    }

    /**
     * Inverse of the constructor's tone formula; for example 50 gives 18.42.
     */
    static double yFromLstar(double lstar) {
        double f = (lstar + 16.0) / 116.0, fCubed = f * f * f;
        return 100.0 * (fCubed > 216.0 / 24389.0 ? fCubed : (116.0 * f - 16.0) / (24389.0 / 27.0));
    }

    static double[] mul(double[][] m, double[] v) {
        double[] out = new double[3];
        for (int i = 0; i < 3; i++) {
            out[i] = m[i][0] * v[0] + m[i][1] * v[1] + m[i][2] * v[2];
        }
        return out;
    }

    static double[][] invert(double[][] m) {
        double[][] r = new double[3][3];
        double det = 0.0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int a = (j + 1) % 3, b = (j + 2) % 3, c = (i + 1) % 3, d = (i + 2) % 3;
                // The cyclic indices give the signed cofactor of m[j][i], so r is the adjugate;
                // det is expanded along row 0.
                r[i][j] = m[a][c] * m[b][d] - m[a][d] * m[b][c];
            }
            det += m[0][i] * r[i][0];
        }
        for (double[] row : r) {
            for (int j = 0; j < 3; j++) {
                row[j] /= det;
            }
        }
        return r;
    }
}
