/*
 * Holds one access token string, empty until assigned.
 */
package reels.movie.video.bean.api

class IpBean {
    var accesstoken = ""
}
