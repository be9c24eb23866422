/*
 * Finds the device's public IP address and location by trying up to three lookup sources in turn,
 * then posts what it found to the app's backend and keeps the access token that comes back.
 * check() starts uploadGeoRecord on a new thread, and each step's HTTP callback moves to the next
 * step when its response is missing, fails or cannot be parsed: ip-api, then ip.sb, then an HTML
 * page. Each parse method that succeeds builds a parameter map, signs it with RequestSigner and
 * subscribes a result subscriber. That subscriber writes a preference flag and the token to
 * SPUtils and to ReelsApp.app.accessToken. All three requests share one lazily built header map,
 * and checkVpnStatus separately reports VPN or proxy use as 1 or 0.
 */
package app.util

import android.text.TextUtils
import app.StringHelper
import api.ApiClient
import api.RequestSigner
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import api.ResponseSubscriber
import okhttp3.Call
import okhttp3.Response
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import reels.movie.video.ReelsApp
import reels.movie.video.bean.api.ApiIpSbBean
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.api.IpApiBean
import reels.movie.video.bean.api.IpBean
import java.net.NetworkInterface

object IpChecker {
    private val simpleName = IpChecker::class.java.simpleName


    /**
     * One map is shared by all three lookup requests; Kotlin's default lazy is synchronized, so
     * createHeaders runs at most once.
     */
    private val headersLazy: Lazy<HashMap<String, String>> = lazy { createHeaders() }

    private fun getHeaders(): HashMap<String, String> {
        return headersLazy.value
    }


    /**
     * Starts the lookup chain off the main thread, where its enqueue callbacks go on with it. A
     * request that cannot even be built (its hidden URL or header names are empty in this build)
     * ends the check instead of the caller.
     */
    fun check() {
        // The try only covers building and enqueuing the first request; the later steps of the
        // chain run in HttpUtils callbacks, outside this catch.
        Thread {
            try {
                uploadGeoRecord()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Second step of the chain, reached from IpApiUploadCallback; its callback falls through to
     * uploadGeoRecordHtml.
     */
    fun uploadGeoRecordIpSb() {
        // The header entry is added only while the shared map is still empty, so whichever upload
        // runs first fills it and later calls reuse it unchanged.
        if (getHeaders().isEmpty()) {
            getHeaders()[StringHelper.combine("", "")] = StringHelper.combine("", "")
        }
        HttpUtils.getInstance()
            .enqueueGet(
                StringHelper.combine("", ""),
                getHeaders(),
                IpSbUploadCallback()
            )
    }


    // Lookup order on failure: ip-api -> ip.sb -> html page
    fun uploadGeoRecord() {
        // First step of the chain; IpApiUploadCallback decides whether to stop here or go on to
        // ip.sb.
        if (getHeaders().isEmpty()) {
            getHeaders()[StringHelper.combine("", "")] = StringHelper.combine("", "")
        }
        HttpUtils.getInstance()
            .enqueueGet(
                StringHelper.combine("", ""),
                getHeaders(),
                IpApiUploadCallback()
            )

    }


    /**
     * Last step of the chain: HtmlUploadCallback starts no further request, so a failure here ends
     * the lookup with no token stored.
     */
    fun uploadGeoRecordHtml() {
        if (getHeaders().isEmpty()) {
            getHeaders()[StringHelper.combine("", "")] = StringHelper.combine("", "")
        }
        HttpUtils.getInstance()
            .enqueueGet(
                StringHelper.combine("", ""),
                getHeaders(),
                HtmlUploadCallback()
            )
    }

    /**
     * Checks only interfaces that are up and have at least one address, and returns true on the
     * first whose name equals either of two names; a null enumeration or any exception while
     * scanning gives false.
     */
    fun isVpnInterfaceUp(): Boolean {
        runCatching {
            NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { netIf ->
                if (netIf.isUp && netIf.interfaceAddresses.size != 0) {
                    val name = netIf.name
                    "isVpnUsed() NetworkInterface Name: ${name}".toString()
                    if (netIf.name == StringHelper.combine(
                            "",
                            ""
                        ) || netIf.name == StringHelper.combine("", "")
                    ) {
                        // forEach and runCatching are both inline, so this return exits
                        // isVpnInterfaceUp directly instead of only ending the lambda.
                        return true
                    }
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
        return false
    }

    /**
     * Both values come from JVM system properties; a missing port property falls back to a default
     * string before toInt, and a value that is not a number makes toInt throw out of this method
     * and out of checkVpnStatus.
     */
    fun isProxyConfigured(): Boolean {
        val host = System.getProperty(StringHelper.combine("", ""))
        val portStr = System.getProperty(StringHelper.combine("", ""))
        val port = (portStr ?: StringHelper.combine("", "")).toInt()
        // For example, a non-empty host with port "8080" gives true; a port of "-1" or an empty
        // host gives false.
        return !TextUtils.isEmpty(host) && port != -1
    }

    /**
     * The Boolean only reports whether the JSON parsed with a non-empty IP and organisation; the
     * backend post runs later through IpApiResultSubscriber and does not affect the return value.
     */
    private fun parseIpApiResponse(content: String): Boolean {
        var isSuccess = false
        try {
            val ipApiBean = GsonUtils.fromJson(content, IpApiBean::class.java)

            "".toString() + ipApiBean.query

            "lat == ${ipApiBean.lat}"
                .toString()
            "lng == ${ipApiBean.lon}"
                .toString()
            "countryName == ${ipApiBean.country}"
                .toString()
            "regionName == ${ipApiBean.region}"
                .toString()
            "city == ${ipApiBean.city}"
                .toString()
            "company == ${ipApiBean.org}"
                .toString()

            // If either the IP or the org field is empty, nothing is posted and false sends the
            // caller on to ip.sb.
            isSuccess =
                (!TextUtils.isEmpty(ipApiBean.query) && !TextUtils.isEmpty(ipApiBean.org))
            if (isSuccess) {
                // Nine entries are filled from the bean; numeric latitude and longitude are sent
                // as their toString text.
                val paramsMap = HashMap<String, String>()
                paramsMap[StringHelper.combine(
                    "",
                    ""
                )] = ipApiBean.query
                paramsMap[StringHelper.combine("", "")] = ipApiBean.country
                paramsMap[StringHelper.combine(
                    "",
                    ""
                )] = ipApiBean.countryCode
                paramsMap[StringHelper.combine("", "")] = ipApiBean.region
                paramsMap[StringHelper.combine("", "")] = ipApiBean.city
                paramsMap[StringHelper.combine("", "")] = ipApiBean.isp
                paramsMap[StringHelper.combine("", "")] =
                    ipApiBean.lat.toString()
                paramsMap[StringHelper.combine("", "")] =
                    ipApiBean.lon.toString()

                paramsMap[StringHelper.combine("", "")] = ipApiBean.org


                ApiClient.postIp(RequestSigner.Companion.sign(paramsMap))
                    .subscribe(IpApiResultSubscriber())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A parse error counts as a failed lookup, so the callback moves on to the next source
            // rather than stopping.
            return false
        }
        return isSuccess
    }

    /**
     * Same flow as parseIpApiResponse for ip.sb's JSON, but success requires ip and organization.
     */
    private fun parseIpSbResponse(content: String): Boolean {
        var isSuccess = false
        try {
            val apiIpSbBean = GsonUtils.fromJson(content, ApiIpSbBean::class.java)

            "".toString() + apiIpSbBean.ip

            "lat == ${apiIpSbBean.latitude}"
                .toString()
            "lng == ${apiIpSbBean.longitude}"
                .toString()
            "countryName == ${apiIpSbBean.country}"
                .toString()
            "regionName == ${apiIpSbBean.organization}"
                .toString()
            "company == ${apiIpSbBean.isp}"
                .toString()

            isSuccess =
                (!TextUtils.isEmpty(apiIpSbBean.ip) && !TextUtils.isEmpty(apiIpSbBean.organization))
            if (isSuccess) {
                val paramsMap = HashMap<String, String>()
                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.ip
                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.country
                paramsMap[StringHelper.combine(
                    "",
                    ""
                )] = apiIpSbBean.country_code
                // These two entries are sent blank because this source's bean is not read for
                // them.
                paramsMap[StringHelper.combine("", "")] = ""
                paramsMap[StringHelper.combine("", "")] = ""
                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.isp
                paramsMap[StringHelper.combine("", "")] =
                    apiIpSbBean.latitude.toString()
                paramsMap[StringHelper.combine("", "")] =
                    apiIpSbBean.longitude.toString()

                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.organization

                ApiClient.postIp(RequestSigner.Companion.sign(paramsMap))
                    .subscribe(IpSbResultSubscriber())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return isSuccess
    }


    /**
     * Jsoup parses the page, and each field is read from elements found by class name; every field
     * except the IP takes the first match's text or stays blank when nothing matches.
     */
    private fun parseHtmlResponse(content: String): Boolean {
        var isSuccess = false
        var elem: Element? = null
        try {
            elem = Jsoup.parse(content)
            val ipElements: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var clientIP = ""
            if (!ipElements.isEmpty()) {
                // Scans every element of the IP class and keeps the first one with non-empty text,
                // so leading blank elements are skipped.
                for (i in 0 until ipElements.size) {
                    val element = ipElements[i]
                    clientIP = element.text()
                    if (!TextUtils.isEmpty(clientIP)) {
                        "".toString() + clientIP
                        break
                    }
                }
            }
            val latElements: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var lat = ""
            if (!latElements.isEmpty()) {
                lat = latElements[0].text()
                "lat == $lat".toString()
            }
            val lngElements: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var lng = ""
            if (!lngElements.isEmpty()) {
                lng = lngElements[0].text()
                "lng == $lng".toString()
            }
            val countryElements: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var countryName = ""
            if (!countryElements.isEmpty()) {
                countryName = countryElements[0].text()
                "countryName == $countryName".toString()
            }

            val regionElements: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var regionName = ""
            if (!regionElements.isEmpty()) {
                regionName = regionElements[0].text()
                "regionName == $regionName".toString()
            }

            val cityElements: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var city = ""
            if (!cityElements.isEmpty()) {
                city = cityElements[0].text()
                "city == $city".toString()
            }

            val companyElements: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var company = ""
            if (!companyElements.isEmpty()) {
                company = companyElements[0].text()
                "company == $company".toString()
            }

            // Only the IP and the company decide success; a page with those two but no location
            // still gets posted, with blank location fields.
            isSuccess = (!TextUtils.isEmpty(clientIP) && !TextUtils.isEmpty(company))
            if (isSuccess) {
                val paramsMap = HashMap<String, String>()
                paramsMap[StringHelper.combine("", "")] = clientIP
                paramsMap[StringHelper.combine("", "")] = countryName
                // Two of the nine entries are sent blank because this page is not read for them.
                paramsMap[StringHelper.combine(
                    "",
                    ""
                )] = ""
                paramsMap[StringHelper.combine("", "")] = regionName
                paramsMap[StringHelper.combine("", "")] = city
                paramsMap[StringHelper.combine("", "")] = ""
                paramsMap[StringHelper.combine("", "")] = lat
                paramsMap[StringHelper.combine("", "")] = lng
                paramsMap[StringHelper.combine("", "")] = company
                ApiClient.postIp(RequestSigner.Companion.sign(paramsMap))
                    .subscribe(HtmlResultSubscriber())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return isSuccess
    }

    /**
     * A null body, an unparsable body or a transport error all lead to the HTML step.
     */
    class IpSbUploadCallback : HttpUtils.HttpCallback {
        override fun onSuccess(call: Call?, response: Response?, result: String?) {
            if (result == null || !parseIpSbResponse(result)) {
                simpleName.toString() + StringHelper.combine("", "")
                uploadGeoRecordHtml()
            }
        }

        override fun onError(call: Call, e: java.lang.Exception?, response: Response?) {
            simpleName.toString() + StringHelper.combine("", "")
            uploadGeoRecordHtml()
        }
    }

    /**
     * A null body, a failed parse or an HTTP error moves the chain on to ip.sb; a successful parse
     * ends the chain even if the later backend post fails.
     */
    class IpApiUploadCallback : HttpUtils.HttpCallback {
        override fun onSuccess(call: Call?, response: Response?, result: String?) {
            if (result == null || !parseIpApiResponse(result)) {
                simpleName.toString() + StringHelper.combine("", "")
                uploadGeoRecordIpSb()
            }
        }

        override fun onError(call: Call, e: java.lang.Exception?, response: Response?) {
            simpleName.toString() + StringHelper.combine("", "")
            uploadGeoRecordIpSb()
        }
    }

    /**
     * Both branches only build a string, so the chain ends here whatever the outcome.
     */
    class HtmlUploadCallback : HttpUtils.HttpCallback {
        override fun onSuccess(call: Call?, response: Response?, result: String?) {
            if (result == null || !parseHtmlResponse(result)) {
                simpleName.toString() + StringHelper.combine("", "")
            }
        }

        override fun onError(call: Call, e: java.lang.Exception?, response: Response?) {
            simpleName.toString() + StringHelper.combine("", "")
        }
    }

    /**
     * onNext casts the emitted value to BaseBean, and handleResponse expects data to be a non-null
     * IpBean; anything else throws from the cast or from !!.
     */
    class IpApiResultSubscriber : ResponseSubscriber<Any?>() {
        fun handleResponse(baseBean: BaseBean<*>) {

            // The flag is stored as true before the token, so a failure while reading the token
            // can leave the flag set with no token saved.
            SPUtils.getInstance().put(StringHelper.combine("", ""), true)

            SPUtils.getInstance().put(StringHelper.combine("", ""), (baseBean.data as IpBean?)!!.accesstoken)
            ReelsApp.app.accessToken = (baseBean.data as IpBean?)!!.accesstoken
        }

        override fun onNext(t: Any?) {
            handleResponse(t as BaseBean<*>)
        }

        /**
         * This subscriber prints errors; the ip.sb and HTML subscribers ignore them.
         */
        override fun onError(e: Throwable?) {
            e?.printStackTrace()
        }

        override fun onComplete() {
        }
    }

    /**
     * Same handling as IpApiResultSubscriber for a post made after the ip.sb lookup.
     */
    class IpSbResultSubscriber : ResponseSubscriber<Any?>() {
        fun handleResponse(baseBean: BaseBean<*>) {

            SPUtils.getInstance().put(StringHelper.combine("", ""), true)

            SPUtils.getInstance().put(StringHelper.combine("", ""), (baseBean.data as IpBean?)!!.accesstoken)
            ReelsApp.app.accessToken = (baseBean.data as IpBean?)!!.accesstoken
        }

        override fun onNext(t: Any?) {
            handleResponse(t as BaseBean<*>)
        }

        override fun onError(e: Throwable?) {
        }

        override fun onComplete() {
        }
    }

    /**
     * Same handling as IpApiResultSubscriber for a post made after the HTML page lookup.
     */
    class HtmlResultSubscriber : ResponseSubscriber<Any?>() {
        fun handleResponse(baseBean: BaseBean<*>) {

            SPUtils.getInstance().put(StringHelper.combine("", ""), true)

            SPUtils.getInstance().put(StringHelper.combine("", ""), (baseBean.data as IpBean?)!!.accesstoken)
            ReelsApp.app.accessToken = (baseBean.data as IpBean?)!!.accesstoken
        }

        override fun onNext(t: Any?) {
            handleResponse(t as BaseBean<*>)
        }

        override fun onError(e: Throwable?) {
        }

        override fun onComplete() {
        }
    }


    /**
     * Returns 1 only when the app's check flag is on and a VPN interface or a proxy is found,
     * otherwise 0. Because && and || short-circuit, nothing is probed while the flag is off, and
     * the proxy properties are read only if no VPN interface matched.
     */
    fun checkVpnStatus(): Int {
        if (ReelsApp.app.isVpnCheckEnabled && (isVpnInterfaceUp() || isProxyConfigured())) {
            return 1
        }
        return 0
    }


    /**
     * Starts empty, so the first upload call adds the one header entry.
     */
    private fun createHeaders(): HashMap<String, String> {
        return hashMapOf<String, String>()
    }
}
