/*
 * Holds the display options for one image call, which GlideLoader reads through the getters. The
 * only way to get one is the nested Builder, whose setters write straight into a single hidden
 * instance and return the builder so calls can be chained. Any field left alone keeps its Java
 * default (0, false or null), so callers set only what differs. Because build() hands back that
 * same instance, a setter called on the builder afterwards also changes a displayer that was
 * already built.
 */
package car.wuba.saas.image;

/**
 * Display options for one GlideLoader call, made with the Builder. A zero resource, thumbnail or
 * size means "not set".
 */
public class GlideDisplayer {

    /** The scale types GlideLoader applies as a Glide transformation. */
    public enum ScaleType {
        /**
         * scaleType stays null until setScaleType is called, so code that reads getScaleType must
         * allow for null as well as these two values.
         */
        FIT_CENTER, CENTER_CROP
    }

    /**
     * errorRes and placeHolder are Android resource ids; 0 is never a valid id, which is why 0 can
     * mean unset here.
     */
    private int errorRes;
    private int placeHolder;
    private float thumbnail;
    /**
     * Nothing here stops circle and rounds from both being true; each flag is stored as given.
     */
    private boolean circle;
    private boolean rounds;
    private int roundDp;
    private int width;
    private int height;
    private ScaleType scaleType;
    private boolean cancelMemoryCache;
    private boolean cancelDiskCache;

    /**
     * Private, so instances come only from Builder.
     */
    private GlideDisplayer() {
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isRounds() {
        return rounds;
    }

    /** The corner radius in pixels, used when isRounds(). */
    public int getRoundDp() {
        return roundDp;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isCancelMemoryCache() {
        return cancelMemoryCache;
    }

    public boolean isCancelDiskCache() {
        return cancelDiskCache;
    }

    public static class Builder {
        /**
         * Each builder creates one instance up front. A builder reused for a second build()
         * returns the same object as the first.
         */
        private final GlideDisplayer displayer = new GlideDisplayer();

        public Builder setErrorRes(int errorRes) {
            displayer.errorRes = errorRes;
            return this;
        }

        public Builder setPlaceHolder(int placeHolder) {
            displayer.placeHolder = placeHolder;
            return this;
        }

        /** A fraction of the full size (0..1) loaded first as a preview. */
        public Builder setThumbnail(float thumbnail) {
            displayer.thumbnail = thumbnail;
            return this;
        }

        public Builder setCircle(boolean circle) {
            displayer.circle = circle;
            return this;
        }

        public Builder setRounds(boolean rounds) {
            displayer.rounds = rounds;
            return this;
        }

        public Builder setRoundDp(int roundDp) {
            displayer.roundDp = roundDp;
            return this;
        }

        /**
         * Width and height can only be set together; passing 0 for either leaves that side unset.
         */
        public Builder setSize(int width, int height) {
            displayer.width = width;
            displayer.height = height;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            displayer.scaleType = scaleType;
            return this;
        }

        public Builder setCancelMemoryCache(boolean cancelMemoryCache) {
            displayer.cancelMemoryCache = cancelMemoryCache;
            return this;
        }

        public Builder setCancelDiskCache(boolean cancelDiskCache) {
            displayer.cancelDiskCache = cancelDiskCache;
            return this;
        }

        /**
         * Does no check and no copy: it returns the object the setters wrote into.
         */
        public GlideDisplayer build() {
            return displayer;
        }
    }
}
