/*
 * Declares the HTTP endpoints as Retrofit interface methods: each annotation gives a path relative
 * to the base of whichever Retrofit instance builds the proxy, @Query arguments become URL query
 * parameters and @Body arguments become the request body. Every method returns an RxJava Flowable,
 * so the creating Retrofit must have a matching call adapter. ApiClient both implements this
 * interface and obtains its proxies from it.
 */
package api

import okhttp3.RequestBody
import io.reactivex.Flowable
import reels.movie.video.bean.api.AdConfig
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.api.IpBean
import reels.movie.video.bean.api.UpdateBean
import reels.movie.video.bean.reels.FilmLibraryBean
import reels.movie.video.bean.reels.FilmSearchBean
import reels.movie.video.bean.reels.HomeCategoryBean
import reels.movie.video.bean.reels.HomeCategoryDetailBean
import reels.movie.video.bean.reels.InitBean
import reels.movie.video.bean.reels.VodBean
import reels.movie.video.bean.reels.VodMatchBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @GET("v2.video/detail")
    fun getVodDetail(@Query("vod_id") vodId: Long): Flowable<BaseBean<VodBean>>

    /**
     * sortBy goes out under the query name by, and filmClass under class, which is a Kotlin
     * keyword.
     */
    @GET("v2.video/library")
    fun getLibrary(
        @Query("type_pid") typePid: Long,
        @Query("class") filmClass: String,
        @Query("page") page: Int,
        @Query("area") area: String,
        @Query("year") year: String,
        @Query("by") sortBy: String
    ): Flowable<BaseBean<FilmLibraryBean>>

    @GET("SampleStudio/api/app/config")
    fun getAdConfig(): Flowable<BaseBean<AdConfig>>

    @GET("SampleStudio/api/app/upgrade")
    fun getAppUpgrade(
        @Query("versioncode") versionCode: Int,
        @Query("ts") timestamp: String
    ): Flowable<BaseBean<UpdateBean>>

    @GET("v2.video/match")
    fun getVodMatch(@Query("actor") actor: String): Flowable<BaseBean<VodMatchBean>>

    @GET("v2.video/cate_vod")
    fun getCategoryVods(@Query("type_id") typeId: Long): Flowable<BaseBean<HomeCategoryDetailBean>>

    @GET("v2.video/search")
    fun searchVods(
        @Query("word") word: String,
        @Query("page") page: Int
    ): Flowable<BaseBean<FilmSearchBean>>

    @GET("v2.video/cate")
    fun getCategories(@Query("type_id") typeId: Long): Flowable<BaseBean<List<HomeCategoryBean>>>

    @POST("ip/index")
    fun postIp(@Body body: RequestBody): Flowable<BaseBean<IpBean>>

    @GET("v2.video/init")
    fun getInit(
        @Query("version") version: String,
        @Query("os") os: String,
        @Query("source") source: String
    ): Flowable<BaseBean<InitBean>>

    /**
     * Returns the body as a String, so the creating Retrofit needs a converter that yields String.
     */
    @POST("SampleStudio/api/feedbook/add")
    fun postFeedback(@Body body: RequestBody): Flowable<String>

    /**
     * Shares its path with getVodMatch and differs only in sending type_id instead of actor.
     */
    @GET("v2.video/match")
    fun getVodMatchByType(@Query("type_id") typeId: Long): Flowable<BaseBean<VodMatchBean>>
}
