/*
 * Update description with an optional nested info block; version code, enforce and times are
 * integers defaulting to zero.
 */
package reels.movie.video.bean.api

class UpdateBean {

    var info: InfoBean? = null

    class InfoBean {
        var newversion: String = ""
        var versioncode = 0
        var packagesize: String = ""
        var enforce = 0
        var content: String = ""
        var createtime = 0
        var downloadurl: String = ""
        var updatetime = 0
        var status:String=""

    }
}
