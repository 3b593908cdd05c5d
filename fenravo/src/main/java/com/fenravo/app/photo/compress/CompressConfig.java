package com.fenravo.app.photo.compress;

public class CompressConfig {

    /**
     * default size 100 KB
     */
    public static int maxSize = 100 * 1024;

    /**
     * default pixels 1200 px
     */
    public static int maxPixel = 1200;
    /**
     * whether to open the compression quality, the default is open
     */
    public static boolean enableQualityCompress = true;

    /**
     * whether to open pixel compression, the default is open
     */
    public static boolean enablePixelCompress = true;

    /**
     * whether the original image is preserved after compression.
     * the default is reserved. true means reserved, and false means not reserved.
     */
    public static boolean enableReserveRaw = true;
}
