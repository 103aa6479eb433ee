/*
 * Plain fields that Gson fills from the backend's config JSON; FunUtils.getConfig rebuilds one
 * from the stored text whenever it is asked.
 */
package com.zalratec.vmnovel.data.entity

/**
 * The backend's app config, stored as it was answered.
 */
class ConfigBean {
    var ad_closed = 0
    var ads: List<AdBean> = emptyList()
    var ads_setting: AdsSettingBean? = null
    var api_ad: ApiAdBean? = null
    var ads_download_version = ""
    var ads_download_url = ""
    var url_baiduai = ""
}

/**
 * One merchant's code id for one ad position.
 */
class AdBean {
    /**
     * Matched against the position asked for in FunUtils.getAdBean and LaunchVM, where the first
     * entry with a matching position wins.
     */
    var position = ""
    var merchant = ""
    var code_id = ""
    var video_type = 0
}

/**
 * The new-user rule: register_time hours without ads, then read_time seconds of free reading.
 */
class AdsSettingBean {
    var register_time = 0
    var read_time = 0L
}

class ApiAdBean {
    var sdk_id = ""
    var tag_id = ""
}
