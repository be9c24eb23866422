/*
 * Nested holders for an advertising configuration: a top-level block with an integer enable field
 * and an identity block of string ids.
 */
package reels.movie.video.bean.api

import app.StringHelper

class AdConfig {

    var ad: AdDTO? = null

    class AdDTO {
        /**
         * enable is an Int defaulting to 0, not a Boolean.
         */
        var enable: Int = 0
        var identity: IdentityDTO? = null

        class IdentityDTO {
            /**
             * Unlike the ids below, ad_mode is non-null; it starts from StringHelper.combine.
             */
            var ad_mode: String = StringHelper.combine("", "")

            var app_key_ir: String? = null
            var favorite_banner_id: String? = null
            var record_banner_id: String? = null
            var open_id: String? = null
            var search_banner_id: String? = null
            var download_banner_id: String? = null
            var detail_id: String? = null
            var splash_id: String? = null
            var download_id: String? = null
            var detail_mrec_id: String? = null
            var history_id: String? = null
            var download_id_interstitial: String? = null
            var switch_episode: String? = null
        }
    }
}
