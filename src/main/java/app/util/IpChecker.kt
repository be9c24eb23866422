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
        Thread {
            try {
                uploadGeoRecord()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    fun uploadGeoRecordIpSb() {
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
                        return true
                    }
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
        return false
    }

    fun isProxyConfigured(): Boolean {
        val host = System.getProperty(StringHelper.combine("", ""))
        val portStr = System.getProperty(StringHelper.combine("", ""))
        val port = (portStr ?: StringHelper.combine("", "")).toInt()
        return !TextUtils.isEmpty(host) && port != -1
    }

    private fun parseIpApiResponse(content: String): Boolean {
        var isSuccess = false
        try {
            val apiIpSbBean = GsonUtils.fromJson(content, IpApiBean::class.java)

            "".toString() + apiIpSbBean.query

            "lat == ${apiIpSbBean.lat}"
                .toString()
            "lng == ${apiIpSbBean.lon}"
                .toString()
            "countryName == ${apiIpSbBean.country}"
                .toString()
            "regionName == ${apiIpSbBean.region}"
                .toString()
            "city == ${apiIpSbBean.city}"
                .toString()
            "company == ${apiIpSbBean.org}"
                .toString()

            isSuccess =
                (!TextUtils.isEmpty(apiIpSbBean.query) && !TextUtils.isEmpty(apiIpSbBean.org))
            if (isSuccess) {
                val paramsMap = HashMap<String, String>()
                paramsMap[StringHelper.combine(
                    "",
                    ""
                )] = apiIpSbBean.query
                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.country
                paramsMap[StringHelper.combine(
                    "",
                    ""
                )] = apiIpSbBean.countryCode
                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.region
                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.city
                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.isp
                paramsMap[StringHelper.combine("", "")] =
                    apiIpSbBean.lat.toString()
                paramsMap[StringHelper.combine("", "")] =
                    apiIpSbBean.lon.toString()

                paramsMap[StringHelper.combine("", "")] = apiIpSbBean.org


                ApiClient.postIp(RequestSigner.Companion.sign(paramsMap))
                    .subscribe(IpApiResultSubscriber())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return isSuccess
    }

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


    private fun parseHtmlResponse(content: String): Boolean {
        var isSuccess = false
        var elem: Element? = null
        try {
            elem = Jsoup.parse(content)
            val ip2: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var clientIP = ""
            if (!ip2.isEmpty()) {
                for (i in 0 until ip2.size) {
                    val elements = ip2[i]
                    clientIP = elements.text()
                    if (!TextUtils.isEmpty(clientIP)) {
                        "".toString() + clientIP
                        break
                    }
                }
            }
            val lat2: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var lat = ""
            if (!lat2.isEmpty()) {
                lat = lat2[0].text()
                "lat == $lat".toString()
            }
            val lng2: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var lng = ""
            if (!lng2.isEmpty()) {
                lng = lng2[0].text()
                "lng == $lng".toString()
            }
            val conNa2: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var countryName = ""
            if (!conNa2.isEmpty()) {
                countryName = conNa2[0].text()
                "countryName == $countryName".toString()
            }

            val reNa2: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var regionName = ""
            if (!reNa2.isEmpty()) {
                regionName = reNa2[0].text()
                "regionName == $regionName".toString()
            }

            val city2: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var city = ""
            if (!city2.isEmpty()) {
                city = city2[0].text()
                "city == $city".toString()
            }

            val ispNa2: Elements = elem!!.getElementsByClass(StringHelper.combine("", ""))
            var company = ""
            if (!ispNa2.isEmpty()) {
                company = ispNa2[0].text()
                "company == $company".toString()
            }

            isSuccess = (!TextUtils.isEmpty(clientIP) && !TextUtils.isEmpty(company))
            if (isSuccess) {
                val paramsMap = HashMap<String, String>()
                paramsMap[StringHelper.combine("", "")] = clientIP
                paramsMap[StringHelper.combine("", "")] = countryName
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

    class IpApiResultSubscriber : ResponseSubscriber<Any?>() {
        fun handleResponse(baseBean: BaseBean<*>) {

            val spUtils = SPUtils.getInstance()
            spUtils.put(StringHelper.combine("", ""), true)

            val spUtils1 = SPUtils.getInstance()
            spUtils1.put(StringHelper.combine("", ""), (baseBean.data as IpBean?)!!.accesstoken)
            ReelsApp.app.userAgent = (baseBean.data as IpBean?)!!.accesstoken
        }

        override fun onNext(t: Any?) {
            handleResponse(t as BaseBean<*>)
        }

        override fun onError(e: Throwable?) {
            e?.printStackTrace()
        }

        override fun onComplete() {
        }
    }

    class IpSbResultSubscriber : ResponseSubscriber<Any?>() {
        fun handleResponse(baseBean: BaseBean<*>) {

            val spUtils = SPUtils.getInstance()
            spUtils.put(StringHelper.combine("", ""), true)

            val spUtils1 = SPUtils.getInstance()
            spUtils1.put(StringHelper.combine("", ""), (baseBean.data as IpBean?)!!.accesstoken)
            ReelsApp.app.userAgent = (baseBean.data as IpBean?)!!.accesstoken
        }

        override fun onNext(t: Any?) {
            handleResponse(t as BaseBean<*>)
        }

        override fun onError(e: Throwable?) {
        }

        override fun onComplete() {
        }
    }

    class HtmlResultSubscriber : ResponseSubscriber<Any?>() {
        fun handleResponse(baseBean: BaseBean<*>) {

            val spUtils = SPUtils.getInstance()
            spUtils.put(StringHelper.combine("", ""), true)

            val spUtils1 = SPUtils.getInstance()
            spUtils1.put(StringHelper.combine("", ""), (baseBean.data as IpBean?)!!.accesstoken)
            ReelsApp.app.userAgent = (baseBean.data as IpBean?)!!.accesstoken
        }

        override fun onNext(t: Any?) {
            handleResponse(t as BaseBean<*>)
        }

        override fun onError(e: Throwable?) {
        }

        override fun onComplete() {
        }
    }


    fun checkVpnStatus(): Int {
        if (ReelsApp.app.isPreloadEnabled && (isVpnInterfaceUp() || isProxyConfigured())) {
            return 1
        }
        return 0
    }


    private fun createHeaders(): HashMap<String, String> {
        return hashMapOf<String, String>()
    }
}
