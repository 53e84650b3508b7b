/*
 * Collects analytics event ids as string constants, grouped by screen in nested holder classes
 * that cannot be instantiated. SHOUCHEEvent alone is also an AnalyticEvent: constructing it yields
 * the sort event, whose properties map carries the chosen sort text under the key "sort". The ids
 * share a prefix per screen, "csd_" for the detail page and "shouche_" for the list.
 */
package car.wuba.saas.clue.common;

import java.util.HashMap;
import java.util.Map;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;

/**
 * Analytics event ids of the car-source screens.
 */
public final class AnalyticsEvent {

    /**
     * Private, so the holder is never instantiated; only its nested classes are used.
     */
    private AnalyticsEvent() {
    }

    /** Car-source detail page. */
    public static final class CSDAnalyticsEvent {
        public static final String allConfig = "csd_all_config";
        public static final String allPackageSource = "csd_all_package_source";
        public static final String allPackageSourceClick = "csd_all_package_source_click";
        public static final String appraisePrice = "csd_appraise_price";
        public static final String bidPrice = "csd_bid_price";
        public static final String bidPriceSure = "csd_bid_price_sure";
        public static final String callClick = "csd_call_click";
        public static final String collectionClick = "csd_collection_click";
        public static final String moreBidClick = "csd_more_bid_click";
        public static final String movableSearch = "csd_movable_search";
        public static final String playPic = "csd_play_pic";
        public static final String playVideo = "csd_play_video";
        public static final String recommendClick = "csd_recommend_click";
        public static final String samePrice = "csd_same_price";
        public static final String sameSeries = "csd_same_series";
        public static final String uncollectionClick = "csd_uncollection_click";
        public static final String wchatClick = "csd_wchat_click";

        /**
         * Private, so this group only holds constants.
         */
        private CSDAnalyticsEvent() {
        }
    }

    /**
     * Car-source list (收车). An instance is the sort event, carrying the chosen sort option's
     * text.
     */
    public static final class SHOUCHEEvent extends AnalyticEvent {
        public static final String del_fliter = "shouche_del_filter";
        public static final String list_All = "shouche_list_all";
        /**
         * The _tab ids are distinct strings, so reports count them apart from the matching list
         * ids.
         */
        public static final String list_All_tab = "shouche_list_all_tab";
        public static final String list_Great = "shouche_list_great";
        public static final String list_Great_tab = "shouche_list_great_tab";
        public static final String list_Package = "shouche_list_package";
        public static final String list_Package_tab = "shouche_list_package_tab";
        /**
         * Also passed to the superclass as the event id of every SHOUCHEEvent instance.
         */
        public static final String sort = "shouche_sort";

        public SHOUCHEEvent(String sortText) {
            // super must be the first statement, so the properties map comes from a static helper
            // rather than the constructor body.
            super(sort, sortProperties(sortText));
        }

        private static Map<String, String> sortProperties(String sortText) {
            // A new map for each event, so no two events share properties; sortText "price" gives
            // {sort=price}. A null sortText is stored as a null value, which HashMap allows.
            Map<String, String> properties = new HashMap<>();
            properties.put("sort", sortText);
            return properties;
        }
    }
}
