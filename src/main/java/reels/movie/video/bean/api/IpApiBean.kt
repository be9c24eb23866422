/*
 * Mutable IP lookup fields under other names; strings start empty, and lat and lon start at 0.0.
 */
package reels.movie.video.bean.api

class IpApiBean {
    var query = ""
    var country = ""
    var countryCode = ""
    var region = ""
    var city = ""
    var isp = ""
    var org = ""
    var lat = 0.0
    var lon = 0.0
}
