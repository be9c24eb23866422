/*
 * Mutable holder for one sniffing task and its result: request URL, headers and source page, plus
 * resolution, format and length set during sniffing.
 */
package app.strings

import app.StringHelper

class WaitParseBean {
    var url: String = ""
    var headers: HashMap<String, String> = HashMap()
    var resolution: String = StringHelper.combine("", "")
    var format: String = ""
    var remark: String = ""
    var pageUrl: String = ""
    var contentLength: Long = 0

    override fun toString(): String {
        return "WaitParseBean(resolution='$resolution', url='$url')"
    }
}
