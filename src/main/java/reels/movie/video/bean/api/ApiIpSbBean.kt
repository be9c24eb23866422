/*
 * Mutable IP lookup fields; strings default to empty and coordinates to 0.0.
 */
package reels.movie.video.bean.api

class ApiIpSbBean {
    var ip = ""
    var country = ""
    var country_code = ""
    var isp = ""
    var organization = ""
    var latitude = 0.0
    var longitude = 0.0
}
