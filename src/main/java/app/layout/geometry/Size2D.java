package app.layout.geometry;

public class Size2D {
    // Fields =========================================================================================================

    public final float width;
    public final float height;

    // Constructor ====================================================================================================

    public Size2D(float width, float height) {
        this.width = width;
        this.height = height;
    }

    // Object Methods =================================================================================================

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (this == obj)
            return true;

        if (obj instanceof Size2D) {
            Size2D size = (Size2D) obj;

            // Widths and heights are compared exactly. Two distinct instances holding NaN are
            // never equal.
            return this.width == size.width
                    && this.height == size.height;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Equal sizes give equal hashes: adding 0 turns -0.0 into 0.0, which equals counts as the
        // same. Swapping width and height gives the same hash, so 2x3 and 3x2 collide.
        return Float.floatToIntBits(width + 0.0f) ^ Float.floatToIntBits(height + 0.0f);
    }

    @Override
    public String toString() {
        // For example, new Size2D(2, 3) prints "2.0x3.0".
        return width + "x" + height;
    }
}
