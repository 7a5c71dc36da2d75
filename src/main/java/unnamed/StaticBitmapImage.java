/*
 * A decoded still bitmap: holds its own share of the bitmap reference, with quality and size.
 */
package unnamed;

public final class StaticBitmapImage extends DecodedImage {
    public final ResourceRef ref;
    public final QualityLevel quality;
    public final int width;
    public final int height;

    public StaticBitmapImage(ResourceRef ref, QualityLevel quality, int width, int height) {
        this.ref = ref.cloneRef();
        this.quality = quality;
        this.width = width;
        this.height = height;
    }
}
