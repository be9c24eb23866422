/*
 * Generic response envelope; its T payload is null until set.
 */
package reels.movie.video.bean.api

class BaseBean<T> {
    var code = 0
    var msg: String = ""
    var data: T? = null
    var time: String = ""
}
