/*
 * Shows one category's content in a pull-to-refresh list. newInstance stores the category id in
 * the arguments, and initView sets up the list and starts an automatic refresh. onRefresh asks
 * HomeItemViewModel.loadVods for that id, and the result comes back through resultLiveData to
 * onDataLoaded. Classes flagged isBanner become carousel views added to the adapter, and the rest
 * become list rows; tapping a carousel image opens PlayActivity or NormalPlayActivity depending on
 * the item's is_reels value.
 */
package reels.movie.video.screen.main.home.item

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.StringHelper
import app.image.loadRoundedImageWithError
import app.ui.binding.SmartRefreshBinding
import app.util.AlwaysTrue
import app.util.RecyclerAnimations
import com.blankj.utilcode.util.ViewUtils
import com.blankj.utilcode.util.SizeUtils
import com.welbelor.base.base.BaseVMBFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import home.HomeItemAdapter
import reels.movie.video.R
import reels.movie.video.bean.reels.HomeCategoryDetailBean
import reels.movie.video.screen.play.normal.NormalPlayActivity
import reels.movie.video.screen.play.skits.PlayActivity

class HomeItemFragment : BaseVMBFragment<HomeItemViewModel, SmartRefreshBinding>( R.layout.fragment_home_item) {

    /**
     * Read lazily from the arguments on first use, which is the first onRefresh.
     */
    private val typeId by lazy(::readTypeId)
    private val adapter: HomeItemAdapter by lazy(::createAdapter)

    companion object {
        private val KEY_TYPE_ID = StringHelper.combine("", "")

        fun newInstance( typeId: Long): HomeItemFragment {
            return HomeItemFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_TYPE_ID, typeId)
                }
            }
        }
    }


    override fun createObserve() {
        super.createObserve()
        // The fragment itself is the lifecycle owner, so results are delivered only while it is
        // active.
        mViewModel.resultLiveData.observe(this, ::onDataLoaded)
    }

    override fun initView() {
        // Initialize RecyclerView
        context?.let { ctx ->
            mBinding.apply {
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
                    RecyclerAnimations.disableItemAnimations(this)
                    // Keeps up to 15 off-screen rows bound, so scrolling back to them does not
                    // rebind.
                    setItemViewCacheSize(15)
                }
            }
        }

        // Initialize SmartRefreshLayout
        mBinding.refreshLayout.apply {
            setEnableRefresh(true)
            // There is no paging, so each load replaces the whole list.
            setEnableLoadMore(false)
        }
        mBinding.materialHeader.setColorSchemeResources(R.color.colorPrimary)
        // Initialize adapter
        mBinding.recyclerView.adapter = adapter
        adapter.setAppendMotionDelay(500)
        // The listener has to be in place before autoRefresh, because the automatic refresh,
        // started after 200 ms, calls onRefresh to make the first request.
        mBinding.refreshLayout.setOnRefreshListener(::onRefresh)
        // Start initial data loading
        mBinding.refreshLayout.autoRefresh(200)
    }

    private fun onDataLoaded(homeCategoryDetailBean: HomeCategoryDetailBean?) {
        // The spinner is stopped before the null check, so it also stops when the request fails.
        mBinding.refreshLayout.finishRefresh()
        // A null result means the load failed, and the current list and banners are left as they
        // were.
        if (homeCategoryDetailBean == null) {
            return
        }

        val beanList = ArrayList<HomeCategoryDetailBean.ClassesBean>()
        homeCategoryDetailBean.classes?.forEach { bean ->
            if (bean.vods.isNullOrEmpty()){
                return@forEach
            }
            if(bean.isBanner) {
                val view: View = ViewUtils.layoutId2View(R.layout.layout_home_item_banner)
                // A freshly inflated banner view is inserted at index 0 of the adapter for each
                // banner class on every load.
                adapter.addView(view, 0)
                val banner: Banner<HomeCategoryDetailBean.ClassesBean.VodsBean, BannerAdapter> =
                    view.findViewById(R.id.banner)
                // The adapter gets the fragment so its click handlers can reach the context; the
                // lifecycle observer ties the carousel to the fragment, and pages rotate every
                // 5000 ms.
                banner.setAdapter(BannerAdapter(this, bean.vods))
                    .addBannerLifecycleObserver(this)
                    .setIndicator(CircleIndicator(context))
                    .setLoopTime(5000L)
                if (AlwaysTrue.INSTANCE.check()) {
                    banner.setIndicatorGravity(IndicatorConfig.Direction.LEFT)
                    banner.setIndicatorRadius(SizeUtils.dp2px(8f))
                    banner.setIndicatorMargins(
                        IndicatorConfig.Margins(
                            SizeUtils.dp2px(16f),
                            SizeUtils.dp2px(0f),
                            SizeUtils.dp2px(16f),
                            SizeUtils.dp2px(12f)
                        )
                    )
                }
            }else{
                beanList.add(bean)
            }
        }
        // Only non-banner classes with vods reach the list, in the order the response gives them.
        adapter.setList(beanList)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.loadVods(typeId)
    }

    /**
     * The default of 1 is used when the key is missing, and the elvis operator also gives 1 when
     * there are no arguments.
     */
    private fun readTypeId(): Long =
        arguments?.getLong(KEY_TYPE_ID, 1L) ?: 1

    private fun createAdapter() = HomeItemAdapter()

    /**
     * Binds each VodsBean of a banner class to one carousel image.
     */
    class BannerAdapter(private val fragment:HomeItemFragment, list: MutableList< HomeCategoryDetailBean.ClassesBean.VodsBean>?):
        BannerImageAdapter< HomeCategoryDetailBean.ClassesBean.VodsBean>(list) {
        override fun onBindView(
            holder: BannerImageHolder?,
            data:  HomeCategoryDetailBean.ClassesBean.VodsBean,
            position: Int,
            size: Int
        ) {
            // Loads vod_pic with corner rounding 6, using the banner placeholder while loading and
            // the error drawable on failure.
            holder?.imageView?.loadRoundedImageWithError(
                data.vod_pic,
                6,
                R.drawable.img_vod_placeholder_banner,
                R.drawable.img_vod_placeholder_banner_error
            )
            holder?.imageView?.let { imageView ->
                // Ignore repeated clicks within 500ms
                var lastClickTime = 0L
                imageView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 500L) {
                        fragment.context?.let { context ->
                            if( data.is_reels==1){
                                PlayActivity.start(context, data.vod_id)
                            }else{
                                NormalPlayActivity.start(context, data.vod_id)
                            }
                        }
                        lastClickTime = currentTimeMillis
                    }
                }
            }
        }
    }
}
