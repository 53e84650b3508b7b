/*
 * Holds constant analytics payloads grouped by page. Each nested class is an eager singleton with
 * a private constructor, and its final one-entry maps are built once when the class loads. The
 * getters return those maps unchanged. Within one class every map has the same page key, so only
 * the value tells the actions apart.
 */
package car.wuba.saas.media;

import car.wuba.com.analytics.analytics.model.SingleElementMap;

/**
 * Analytics events of the media screens (event id "cst_zhencheshipin"). Each map has one entry:
 * the key names the page, the value the action on it.
 */
public class MediaEvent {

    /** The shooting page (拍视频). */
    public static final class MediaEventPSY {
        /**
         * Created when the class is first loaded, so the maps already exist before any getter is
         * called.
         */
        public static final MediaEventPSY INSTANCE = new MediaEventPSY();

        /**
         * These are instance fields, but INSTANCE is the only instance, so each event map exists
         * once and every call to a getter returns the same object.
         */
        private final SingleElementMap<String, String> MEDIA_PSYM = new SingleElementMap<>("paishipin", "拍摄页面");
        private final SingleElementMap<String, String> MEDIA_PSSC = new SingleElementMap<>("paishipin", "拍摄删除");
        private final SingleElementMap<String, String> MEDIA_XGDJ = new SingleElementMap<>("paishipin", "修改点击");
        private final SingleElementMap<String, String> MEDIA_XGQR = new SingleElementMap<>("paishipin", "修改确认");
        private final SingleElementMap<String, String> MEDIA_FHDJ = new SingleElementMap<>("paishipin", "返回点击");
        private final SingleElementMap<String, String> MEDIA_FHQR = new SingleElementMap<>("paishipin", "返回确认");
        private final SingleElementMap<String, String> MEDIA_SGD = new SingleElementMap<>("paishipin", "闪光灯");
        private final SingleElementMap<String, String> MEDIA_PSWC = new SingleElementMap<>("paishipin", "拍摄完成");
        private final SingleElementMap<String, String> MEDIA_WCDJ = new SingleElementMap<>("paishipin", "完成点击");
        /**
         * The shooting page has ten events, from the page view through delete, edit, back, flash
         * and finish to the shoot click, and each has a matching getter below.
         */
        private final SingleElementMap<String, String> MEDIA_PSDJ = new SingleElementMap<>("paishipin", "拍摄点击");

        private MediaEventPSY() {
        }

        public SingleElementMap<String, String> getMEDIA_PSYM() {
            return MEDIA_PSYM;
        }

        public SingleElementMap<String, String> getMEDIA_PSSC() {
            return MEDIA_PSSC;
        }

        public SingleElementMap<String, String> getMEDIA_XGDJ() {
            return MEDIA_XGDJ;
        }

        public SingleElementMap<String, String> getMEDIA_XGQR() {
            return MEDIA_XGQR;
        }

        public SingleElementMap<String, String> getMEDIA_FHDJ() {
            return MEDIA_FHDJ;
        }

        public SingleElementMap<String, String> getMEDIA_FHQR() {
            return MEDIA_FHQR;
        }

        public SingleElementMap<String, String> getMEDIA_SGD() {
            return MEDIA_SGD;
        }

        public SingleElementMap<String, String> getMEDIA_PSWC() {
            return MEDIA_PSWC;
        }

        public SingleElementMap<String, String> getMEDIA_WCDJ() {
            return MEDIA_WCDJ;
        }

        public SingleElementMap<String, String> getMEDIA_PSDJ() {
            return MEDIA_PSDJ;
        }
    }

    /** The upload manager page (上传整车视频). */
    public static final class MediaEventSCZJY {
        /**
         * The upload page follows the same pattern with the key "shangchuanye".
         */
        public static final MediaEventSCZJY INSTANCE = new MediaEventSCZJY();

        private final SingleElementMap<String, String> MEDIA_WCDJ = new SingleElementMap<>("shangchuanye", "完成点击");
        private final SingleElementMap<String, String> MEDIA_PSYM = new SingleElementMap<>("shangchuanye", "上传页面");
        /**
         * This field shares its name with the shooting page's finish event, but its value is the
         * delete-click action; getMEDIA_PSWC of this class returns it.
         */
        private final SingleElementMap<String, String> MEDIA_PSWC = new SingleElementMap<>("shangchuanye", "删除点击");

        private MediaEventSCZJY() {
        }

        public SingleElementMap<String, String> getMEDIA_WCDJ() {
            return MEDIA_WCDJ;
        }

        public SingleElementMap<String, String> getMEDIA_PSYM() {
            return MEDIA_PSYM;
        }

        public SingleElementMap<String, String> getMEDIA_PSWC() {
            return MEDIA_PSWC;
        }
    }

    /** The album page (相册页). */
    public static final class MediaEventXCY {
        /**
         * The album page has only a page-view event.
         */
        public static final MediaEventXCY INSTANCE = new MediaEventXCY();

        private final SingleElementMap<String, String> MEDIA_PSYM = new SingleElementMap<>("xiangceye", "相册页面");

        private MediaEventXCY() {
        }

        public SingleElementMap<String, String> getMEDIA_PSYM() {
            return MEDIA_PSYM;
        }
    }
}
