/*
 * Gives the app one ApiService entry point that forwards each call to a lazily built service proxy
 * and composes SchedulerTransformers.schedulerTransformer() onto the returned Flowable. Video
 * endpoints go to apiService, the ad config, IP and feedback calls go to postApiService, and the
 * upgrade check goes to upgradeApiService. ApiServiceFactory creates each proxy on the first call
 * that needs it, so merely touching the object builds nothing.
 */
package api

import app.StringHelper
import app.util.SchedulerTransformers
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

/**
 * RequestSigner declares only companion members, so extending it adds no state; all callers share
 * this single object and its proxies.
 */
object ApiClient : RequestSigner(), ApiService {

    private val cateApiService: ApiService by lazy {
        createCateApiService()
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one proxy
     * per field.
     */
    private val apiService: ApiService by lazy {
        createApiService()
    }

    private val upgradeApiService: ApiService by lazy {
        createUpgradeApiService()
    }

    /**
     * Built through the same factory method as apiService but held separately, so the two fields
     * are distinct proxies.
     */
    private val postApiService: ApiService by lazy {
        createPostApiService()
    }

    /**
     * The upgrade proxy comes from the factory's plain createService, unlike the custom-service
     * proxies behind apiService and postApiService.
     */
    private fun createUpgradeApiService(): ApiService {
        return ApiServiceFactory.instance.createService(
            ApiService::class.java,
            StringHelper.combine("", "")
        )
    }

    private fun createApiService(): ApiService {
        return ApiServiceFactory.instance.createCustomService(
            ApiService::class.java,
            StringHelper.combine("", "")
        )
    }

    private fun createCateApiService(): ApiService {
        return ApiServiceFactory.instance.createScalarService(
            ApiService::class.java,
            StringHelper.combine("", "")
        )
    }

    private fun createPostApiService(): ApiService {
        return ApiServiceFactory.instance.createCustomService(
            ApiService::class.java,
            StringHelper.combine("", "")
        )
    }

    /**
     * Each override follows this shape: pick a proxy, pass the arguments through unchanged, and
     * compose the shared scheduler transformer before returning.
     */
    override fun getVodDetail(vodId: Long): Flowable<BaseBean<VodBean>> {
        return apiService.getVodDetail(vodId).compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun getLibrary(
        typePid: Long,
        filmClass: String,
        page: Int,
        area: String,
        year: String,
        sortBy: String
    ): Flowable<BaseBean<FilmLibraryBean>> {
        return apiService.getLibrary(
            typePid,
            filmClass,
            page,
            area,
            year,
            sortBy
        ).compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun getAdConfig(): Flowable<BaseBean<AdConfig>> {
        return postApiService.getAdConfig().compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun getAppUpgrade(
        versionCode: Int,
        timestamp: String
    ): Flowable<BaseBean<UpdateBean>> {
        // versionCode and timestamp go out as the versioncode and ts query values of the upgrade
        // request.
        return upgradeApiService.getAppUpgrade(versionCode, timestamp).compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun getVodMatch(actor: String): Flowable<BaseBean<VodMatchBean>> {
        return apiService.getVodMatch(actor).compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun getCategoryVods(typeId: Long): Flowable<BaseBean<HomeCategoryDetailBean>> {
        return apiService.getCategoryVods(typeId).compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun searchVods(word: String, page: Int): Flowable<BaseBean<FilmSearchBean>> {
        return apiService.searchVods(word, page).compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun getCategories(typeId: Long): Flowable<BaseBean<List<HomeCategoryBean>>> {
        return apiService.getCategories(typeId).compose(SchedulerTransformers.schedulerTransformer())
    }

    /**
     * The body is sent as given; RequestSigner.sign builds a RequestBody of this type.
     */
    override fun postIp(body: RequestBody): Flowable<BaseBean<IpBean>> {
        return postApiService.postIp(body).compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun getInit(
        version: String,
        os: String,
        source: String
    ): Flowable<BaseBean<InitBean>> {
        return apiService.getInit(version, os, source).compose(SchedulerTransformers.schedulerTransformer())
    }

    /**
     * Unlike the other calls, the feedback result is a raw String rather than a BaseBean wrapper.
     */
    override fun postFeedback(body: RequestBody): Flowable<String> {
        return postApiService.postFeedback(body).compose(SchedulerTransformers.schedulerTransformer())
    }

    override fun getVodMatchByType(typeId: Long): Flowable<BaseBean<VodMatchBean>> {
        return apiService.getVodMatchByType(typeId).compose(SchedulerTransformers.schedulerTransformer())
    }
}
