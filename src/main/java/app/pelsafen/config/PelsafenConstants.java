/*
 * Holds constants: two ranges of integer step codes, file names and extensions, string keys,
 * version strings and a nested group of error codes. Static final fields set from literals are
 * compile-time constants, which the compiler copies into every class that reads them. Changing one
 * means recompiling those readers.
 */
package app.pelsafen.config;

/**
 * 统一常量配置 class
 */
public class PelsafenConstants {
    /**
     * Step codes run from 0 to 7 here and from 900 to 916 below, and each value equals the number
     * in its name.
     */
    public static final int STEP_CODE_0 = 0;
    public static final int STEP_CODE_1 = 1;
    public static final int STEP_CODE_2 = 2;
    public static final int STEP_CODE_3 = 3;
    public static final int STEP_CODE_4 = 4;
    public static final int STEP_CODE_5 = 5;
    public static final int STEP_CODE_6 = 6;
    public static final int STEP_CODE_7 = 7;
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SDK_VERSION = "1.0.0";
    public static final String LIVENESS_VERSION = "2.2.7.2";
    public static final String NATIVE_LIB_VERSION = "6.8.0:21478612992,0";
    public static final String BUILD_DATE = "20200210";
    public static final String META_INFO_NAME = "pelsafen_meta_info";
    /**
     * Stored without an extension. VIDEO_NAME_PREFIX + "." + MP4_EXTENSION gives
     * "pelsafen_verify_video.mp4", the same text as VERIFY_VIDEO_MP4_NAME.
     */
    public static final String VIDEO_NAME_PREFIX = "pelsafen_verify_video";
    /**
     * Built only from literals, so this is a constant equal to "pelsafen_verify_video.mp4". It
     * repeats the prefix text instead of using VIDEO_NAME_PREFIX and MP4_EXTENSION, so editing
     * those two leaves this name unchanged.
     */
    public static final String VERIFY_VIDEO_MP4_NAME = "pelsafen_verify_video" +
            ".mp4";
    /**
     * Same pattern, giving "pelsafen_verify_video.zip", independent of ZIP_EXTENSION.
     */
    public static final String VERIFY_VIDEO_ZIP_NAME = "pelsafen_verify_video" +
            ".zip";
    /**
     * Extensions are stored without the dot, so building a file name from them needs an explicit
     * '.' between name and extension.
     */
    public static final String ZIP_EXTENSION = "zip";
    public static final String MP4_EXTENSION = "mp4";
    /**
     * These keys are case-sensitive strings and must be matched exactly as written, for example
     * 'faceID' rather than 'faceId'.
     */
    public static final String FACE_ID_KEY = "faceID";
    public static final String HAS_FACE_KEY = "hasFace";
    public static final String LIP_MOVEMENT_KEY = "lipMovement";
    public static final String LOG_KEY_FILE = "bid-log-key-public.key";
    public static final int STEP_CODE_900 = 900;
    public static final int STEP_CODE_901 = 901;
    public static final int STEP_CODE_902 = 902;
    public static final int STEP_CODE_903 = 903;
    public static final int STEP_CODE_904 = 904;
    public static final int STEP_CODE_905 = 905;
    public static final int STEP_CODE_906 = 906;
    public static final int STEP_CODE_907 = 907;
    public static final int STEP_CODE_908 = 908;
    public static final int STEP_CODE_909 = 909;
    public static final int STEP_CODE_910 = 910;
    public static final int STEP_CODE_911 = 911;
    public static final int STEP_CODE_912 = 912;
    public static final int STEP_CODE_913 = 913;
    public static final int STEP_CODE_914 = 914;
    public static final int STEP_CODE_915 = 915;
    public static final int STEP_CODE_916 = 916;

    /**
     * Each code is 'Z' followed by the number in the field's name, so ERROR_CODE_5115_1 holds
     * "Z5115_1". Fields not marked final are plain static variables: any code can reassign them at
     * run time, and each use reads the current value rather than an inlined copy.
     */
    public static class ErrorCodes{
        public static final String ERROR_CODE_1033 = "Z1033";
        public static final String ERROR_CODE_1034 = "Z1034";
        public static String ERROR_CODE_1035 = "Z1035";
        public static String ERROR_CODE_1036 = "Z1036";
        public static String ERROR_CODE_1037 = "Z1037";
        public static final String ERROR_CODE_1038 = "Z1038";
        public static String ERROR_CODE_1039     = "Z1039";
        public static String ERROR_CODE_1040     = "Z1040";
        public static String ERROR_CODE_5120 = "Z5120";
        public static String ERROR_CODE_5110 = "Z5110";
        /**
         * Not a code but a text ending in '|'. Concatenated with a code, for example
         * VERIFY_ERROR_PREFIX + ERROR_CODE_5112, it gives "VerifyError|Z5112".
         */
        public static String VERIFY_ERROR_PREFIX = "VerifyError|";
        public static String ERROR_CODE_5112 = "Z5112";
        public static String ERROR_CODE_5113 = "Z5113";
        public static String ERROR_CODE_5114 = "Z5114";
        public static String ERROR_CODE_5115_1 = "Z5115_1";
        public static String ERROR_CODE_5115_2 = "Z5115_2";
        public static String ERROR_CODE_5115_3 = "Z5115_3";
        public static String ERROR_CODE_5115_4 = "Z5115_4";
        public static String ERROR_CODE_5115_6 = "Z5115_6";
        public static String ERROR_CODE_5116 = "Z5116";
        public static String ERROR_CODE_6001 = "Z6001";
        public static String ERROR_CODE_6002 = "Z6002";
        public static String ERROR_CODE_6003 = "Z6003";
        public static String ERROR_CODE_6004 = "Z6004";
        public static final String ERROR_CODE_7001 = "Z7001";
        public static String ERROR_CODE_1000 = "Z1000";
        public static String ERROR_CODE_1001 = "Z1001";
        public static String ERROR_CODE_1002 = "Z1002";
        public static String ERROR_CODE_1003 = "Z1003";
        public static String ERROR_CODE_1004 = "Z1004";
        public static String ERROR_CODE_1005 = "Z1005";
        public static String ERROR_CODE_1006 = "Z1006";
        public static String ERROR_CODE_1008 = "Z1008";
        public static String ERROR_CODE_1009 = "Z1009";
        public static String ERROR_CODE_1011 = "Z1011";
        public static String ERROR_CODE_1012 = "Z1012";
        public static String ERROR_CODE_1013 = "Z1013";
        public static String ERROR_CODE_1018 = "Z1018";
        public static String ERROR_CODE_1019 = "Z1019";
        public static String ERROR_CODE_1020 = "Z1020";
        public static String ERROR_CODE_1021 = "Z1021";
        public static String ERROR_CODE_1023 = "Z1023";
        public static String ERROR_CODE_1024 = "Z1024";
        public static String ERROR_CODE_1025 = "Z1025";
        public static String ERROR_CODE_1026 = "Z1026";
        public static String ERROR_CODE_1027 = "Z1027";
        public static String ERROR_CODE_1028 = "Z1028";
        /**
         * Only the final codes, such as this one, ERROR_CODE_1031 and ERROR_CODE_7001, are
         * constant expressions. So only they can serve as switch case labels.
         */
        public static final String ERROR_CODE_1029 = "Z1029";
        public static String ERROR_CODE_1030 = "Z1030";
        public static final String ERROR_CODE_1031 = "Z1031";
        public static final String ERROR_CODE_1032 = "Z1032";
    }
}
