/*
 * Plain data types for a layout tree: nodes that only keep a mutable list of children, a record
 * pairing a RectF with an index and a label, an empty marker type, and a map from Integer keys to
 * Long values alongside a long version counter. Nothing here reads or updates these fields, so any
 * link between cache and version is kept by the code that uses them.
 */
package app.layout;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LayoutTree {
    // Classes ========================================================================================================

    /**
     * Represents a node of the tree
     */
    public static class TreeNode {
        public List<TreeNode> children = new ArrayList<>();
    }

    /**
     * Stores bounds together with an index and a label
     */
    public static class Bounds {
        // Fields =====================================================================================================

        public RectF bounds;
        /**
         * Boxed, so it may be null, and the label may be null too.
         */
        public Integer index;
        public String label;

        // Constructor ================================================================================================

        public Bounds(RectF bounds, Integer index, String label) {
            this.bounds = bounds;
            this.index = index;
            this.label = label;
        }
    }

    public static class Marker {
    }

    // Fields =========================================================================================================

    public final Map<Integer, Long> cache = new android.util.ArrayMap<>();
    public long version;
}
