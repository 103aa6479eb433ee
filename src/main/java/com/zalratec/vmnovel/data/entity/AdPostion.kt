/*
 * Defines string constants in a companion object, so callers read them as AdPostion.X without
 * creating an instance. Most are ad position ids in two forms: bare numeric strings and strings
 * with a pos_ prefix. No two constants share a value, so a value found at run time maps back to
 * one name.
 */
package com.zalratec.vmnovel.data.entity

class AdPostion {
    companion object {
        /**
         * These two are not position ids: their values are plain words rather than numbered ids.
         */
        const val APPID = "app_id"
        const val APPKey = "key"
        //闪屏
        const val SPLASH: String = "1"
        //首页书架底部广告
        const val SJ_BANNER: String = "2"
        //章节中部广告（巨幅）
        const val READ_CHAPTER_CENTER: String = "3"
        //章节底部广告（巨幅）
        const val READ_BOTTOM_BANNER: String = "4"
        //推荐页信息流
        const val DG_RECOMMEND: String = "5"
        //	首页书架中间悬浮广告（巨幅）
        const val SUSPEND_BOOKRACK: String = "6"
//        	首页书城中间悬浮广告（巨幅）
        const val SUSPEND_BOOKCITY: String = "7"
//        	首页导航条中间广告(巨幅)
        const val BANNER_MINE: String = "8"
//        	章节切换广告（巨幅）
        const val READ_CHAPTER_END: String = "9"
//        	免费章节广告（巨幅）
        const val READ_FREE_AD: String = "10"
//	搜索页中部广告（巨幅）
        const val SEARCH_AD: String = "11"
//	书架搜索广告（巨幅）
        const val SJ_LIST: String = "12"
//	听书格子广告（巨幅）
        const val LISTEN_AD: String = "13"
//	阅读缓存广告
        const val CACHE_AD: String = "14"
//	首页书城信息流广告
        const val SC_FEED: String = "15"
//	书架新样式广告添加位置
        const val SJ_ADD_VIDEO: String = "17"
//        	免费阅读加座位广告
        const val VIDEO_READ_FREE_ADD: String = "18"
//        	领取时长广告
        const val ADS_GIFT_TIME_VIDEO: String = "19"
//        	最后阅读一章广告
        const val ADS_LAST_READ_CHAPTER_END: String = "20"
//        自动翻页广告
        const val ADS_AUTO_READ: String = "21"

        //vip 放福利加号位置视频广告
        const val VIDEO_FULI:String = "pos_10021"
        //签到动画广告
        const val VIDEO_SIGN:String = "pos_10013"

        //        阅读退出广告位
        const val APP_EXIT = "pos_10024"
        /**
         * Ids with the pos_ prefix differ in digit count, so pos_1009 and pos_10011 must be
         * matched as whole strings.
         */
        const val READ_BOTTOM_FEED = "pos_1009"
        const val READ_BANNER = "pos_10011"

        const val VIDEO_CHAPTER_CACHE = "pos_11007"

        /**
         * Id 16 is declared here, apart from the numeric run above, which skips from 15 to 17.
         */
        const val VIDEO_CHAPTER_SHOW: String = "16"
        const val SEARCH_RESULT = "pos_10023"
        /**
         * Each pair below adds suffix _1 or _2 to a numeric id above. For example, 19 becomes 19_1
         * for REWARD and 19_2 for FULL, as the names show.
         */
        const val ADS_GIFT_TIME_VIDEO_REWARD = "19_1"
        const val ADS_GIFT_TIME_VIDEO_FULL = "19_2"
        const val ADS_AUTO_READ_VIDEO_REWARD = "21_1"
        const val ADS_AUTO_READ_VIDEO_FULL = "21_2"
        const val CACHE_AD_AD_REWARD = "14_1"
        const val CACHE_AD_AD_FULL = "14_2"
        const val LISTEN_AD_REWARD = "13_1"
        const val LISTEN_AD_FULL = "13_2"
    }
}
