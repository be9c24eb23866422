/*
 * Shows a paged three-column grid of films, optionally topped by three horizontal filter rows for
 * class, area and year. When a HomeCategoryBean argument is present, initView sets up the filter
 * rows and asks the view model to load their options. Once the year options arrive, the current
 * selection of every filled row is pushed back to the view model, and the selectedYear emission
 * that follows starts the first filtered load. Without the bean, the typeId and name arguments go
 * straight to loadVideos with empty area and year. The page field is shared by refresh, load-more
 * and the beanData observer, which replaces or appends grid items by the page number the response
 * reports.
 */
package reels.movie.video.screen.main.repository.item

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.film.FilmGridAdapter
import app.adapter.film.SearchTypeAdapter
import app.decor.SpaceItemDecoration
import app.image.hide
import app.image.show
import app.ui.binding.HomeListBinding
import app.util.RecyclerAnimations
import com.blankj.utilcode.util.SizeUtils
import com.welbelor.base.base.BaseVMBFragment
import reels.movie.video.R
import reels.movie.video.bean.reels.FilmLibraryBean
import reels.movie.video.bean.reels.HomeCategoryBean
import reels.movie.video.screen.play.normal.NormalPlayActivity
import reels.movie.video.screen.play.skits.PlayActivity

class RepositoryItemFragment : BaseVMBFragment<RepositoryItemViewModel, HomeListBinding>(R.layout.fragment_repository_item) {

    companion object {
        /**
         * Builds an instance for plain mode: typeIdArg and titleArg read these two values back,
         * and categoryArg stays null, so the filter rows are never set up.
         */
        fun newInstance(typeId: Long, name: String): RepositoryItemFragment {
            val f = RepositoryItemFragment()
            f.arguments = Bundle().apply {
                putLong(app.StringHelper.combine("", ""), typeId)
                putString(app.StringHelper.combine("", ""), name)
            }
            return f
        }


        /**
         * Builds an instance for filtered mode; categoryArg reads the bean back, and its type_id
         * becomes typeId in initView.
         */
        fun newInstance(bean: HomeCategoryBean): RepositoryItemFragment {
            val f = RepositoryItemFragment()
            f.arguments = Bundle().apply {
                putSerializable(app.StringHelper.combine("", ""), bean)
            }
            return f
        }




    }
    /**
     * Set by a click on a class or area chip so that only a user-made change reloads page 1;
     * without the flag, the selected value is stored without loading.
     */
    private var reloadOnClassChange = false
    private var reloadOnAreaChange = false

    /**
     * Falls back to 1 when there are no arguments or the key is absent.
     */
    private val typeIdArg by lazy { arguments?.getLong(app.StringHelper.combine("", ""), 1) ?: 1 }

    private val titleArg by lazy { arguments?.getString(app.StringHelper.combine("", ""), getString(R.string.app_name)) ?: getString(R.string.app_name) }

    /**
     * On API 33 and above this uses the typed getSerializable; older releases use the untyped call
     * with a safe cast, so a value of another type yields null. Any exception also yields null,
     * which leaves the fragment in plain mode.
     */
    private val categoryArg by lazy {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(app.StringHelper.combine("", ""), HomeCategoryBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable(app.StringHelper.combine("", "")) as? HomeCategoryBean
            }
        }catch (e:Exception){
            e.printStackTrace()
            null
        }


    }

    // 当前选中的筛选项
    private var selectedClass: String = ""
    /**
     * These three hold the values last emitted by the view model and are passed to every filtered
     * loadVideos call; an emitted null is stored as an empty string.
     */
    private var selectedArea: String = ""
    private var selectedYear: String = ""

    /**
     * Only assigned from the category bean's type_id; plain mode uses typeIdArg instead.
     */
    private var typeId: Long = 0

// ---------------- Adapter ----------------

    private val classAdapter: SearchTypeAdapter by lazy { SearchTypeAdapter() }

    private val areaAdapter: SearchTypeAdapter by lazy { SearchTypeAdapter() }

    private val yearAdapter: SearchTypeAdapter by lazy { SearchTypeAdapter() }

    private val filmAdapter: FilmGridAdapter by lazy { FilmGridAdapter() }

    /**
     * The 1-based page of the last requested load. Load-more increments it before requesting, and
     * a failed later page steps it back.
     */
    private var page: Int = 1

    override fun createObserve() {
        super.createObserve()
        // 1. 观察筛选列表
        mViewModel.classList.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                mBinding.classRecycler.show()
                classAdapter.setData(list)

            } else mBinding.classRecycler.hide()
        }

        mViewModel.areaList.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                mBinding.areaRecycler.show()
                areaAdapter.setData(list)

            } else mBinding.areaRecycler.hide()
        }

        mViewModel.yearList.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                mBinding.yearRecycler.show()
                yearAdapter.setData(list)
                // Class and area are pushed before year because the year observer is the one that
                // loads, and it reads selectedClass and selectedArea.
                if (classAdapter.itemCount>0) mViewModel.selectClass(classAdapter)
                if (areaAdapter.itemCount>0) mViewModel.selectArea(areaAdapter)
                if (yearAdapter.itemCount>0) mViewModel.selectYear(yearAdapter)
            } else mBinding.yearRecycler.hide()
        }

        // 2. 观察当前选中的筛选项
        mViewModel.selectedClass.observe(viewLifecycleOwner) {
            selectedClass = it.orEmpty()
            // The flag is cleared after one load, so later class emissions, such as the one from
            // the year-options pass, only update the field.
            if (reloadOnClassChange) {
                page = 1
                mViewModel.loadVideos(typeId, selectedClass, page, selectedArea, selectedYear)
                reloadOnClassChange = false
            }
        }

        mViewModel.selectedArea.observe(viewLifecycleOwner) {
            selectedArea = it.orEmpty()
            if (reloadOnAreaChange) {
                page = 1
                mViewModel.loadVideos(typeId, selectedClass, page, selectedArea, selectedYear)
                reloadOnAreaChange = false
            }
        }

        mViewModel.selectedYear.observe(viewLifecycleOwner) {
            selectedYear = it.orEmpty()
            // Unlike class and area, every year emission reloads from page 1, whether it comes
            // from a click or from the options pass.
            page = 1
            mViewModel.loadVideos(typeId, selectedClass, page, selectedArea, selectedYear)
        }

        // 3. 观察视频数据列表
        mViewModel.beanData.observe(viewLifecycleOwner) { bean ->
            if (bean != null) {
                // The response's own page decides between replacing and appending. Page 1 replaces
                // the grid, while page 3, for example, is added after the items from pages 1 and
                // 2.
                if (bean.page.toInt() == 1) {

                    filmAdapter.setData(bean.list)
                } else {

                    filmAdapter.addData(bean.list)
                }
            } else {
                // 返回 null 时，根据是否是第一页处理
                if (page == 1) {
                    // A failed first page clears the grid, so the empty-layout check below shows
                    // the empty view.
                    filmAdapter.setData(arrayListOf())
                } else page-- // the failed page is asked for again by the next load more
            }

            // 无论成功失败，都需要结束刷新动画
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()

            // 统一处理空布局状态
            if (filmAdapter.itemCount == 0) {
                // The count is read after the update, so a failed later page keeps the earlier
                // items on screen.
                mBinding.emptyLayout.root.show()
                mBinding.refreshLayout.hide()
            } else {
                mBinding.emptyLayout.root.hide()
                mBinding.refreshLayout.show()
            }
        }
    }

    override fun initView() {
        context?.let {ctx->
            mBinding.recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(ctx, 3)
        RecyclerAnimations.disableItemAnimations(mBinding.recyclerView)
        mBinding.recyclerView.setItemViewCacheSize(15)
        // The span count 3 here matches the three columns of the grid layout manager above.
        mBinding.recyclerView.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(8.0f), 3, false))
        mBinding.recyclerView.adapter = filmAdapter
        }

        // Items whose is_reels equals 1 open PlayActivity, and all others open NormalPlayActivity;
        // both receive the item's vod_id.
        filmAdapter.setOnItemClickListener { _, _, position ->
            context?.let { context ->
                filmAdapter.getItem(position).let { item ->
                     if(item.is_reels==1)   PlayActivity.start(context, item.vod_id)  else  NormalPlayActivity.start(context, item.vod_id)
                }

            }

        }

        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.materialHeader.setColorSchemeResources(R.color.colorPrimary)

        mBinding.recyclerView.adapter = filmAdapter
        filmAdapter.animationDuration = 500

        // 4. 如果有分类数据，显示顶部筛选栏
        categoryArg?.let {
            typeId = it.type_id
            mBinding.topLayout.show() // 有筛选项则显示
            context?.let{context->
                mBinding.classRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                mBinding.classRecycler.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(8.0f), 1, false))
                mBinding.classRecycler.adapter = classAdapter
                classAdapter.animationDuration = 500

                mBinding.areaRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                mBinding.areaRecycler.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(8.0f), 1, false))
                mBinding.areaRecycler.adapter = areaAdapter
                areaAdapter.animationDuration = 500

                mBinding.yearRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                mBinding.yearRecycler.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(8.0f), 1, false))
                mBinding.yearRecycler.adapter = yearAdapter
                yearAdapter.animationDuration = 500
            }

            // The three option lists load asynchronously. Their observers fill and show the rows,
            // and the arrival of the year list triggers the first filtered load.
            mViewModel.loadClass(it)
            mViewModel.loadArea(it)
            mViewModel.loadYear(it)

        }
        // 5. 设置刷新监听
        mBinding.refreshLayout.setOnRefreshListener {
            if (categoryArg == null) {
                mViewModel.loadVideos(typeIdArg, titleArg, page, "", "")
            } else {
                mViewModel.loadVideos(typeId, selectedClass, page, selectedArea, selectedYear)
            }
        }

        // 6. 自动刷新（加载第一页）
        mBinding.refreshLayout.autoRefresh(200)

        // 7. 筛选项点击监听
        initListeners()
    }

    private fun initListeners() {


        // Every pull-to-refresh restarts from page 1, so the beanData observer replaces the grid
        // instead of appending.
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            if (categoryArg == null) {
                // In plain mode, titleArg goes in the class slot of loadVideos, with empty area
                // and year.
                mViewModel.loadVideos(typeIdArg, titleArg, page, "", "")
            } else {
                mViewModel.loadVideos(typeId, selectedClass, page, selectedArea, selectedYear)
            }
        }

        mBinding.refreshLayout.setOnLoadMoreListener {
            page++ // 确保页码自增
            if (categoryArg == null) {
                mViewModel.loadVideos(typeIdArg, titleArg, page, "", "")
            } else {
                mViewModel.loadVideos(typeId, selectedClass, page, selectedArea, selectedYear)
            }
        }




        // 类型点击：更新 ViewModel，标记需自动加载
        classAdapter.setOnItemClickListener { adapter, view, position ->
            classAdapter.selectedPosition = position
            // The selection is stored on the adapter before selectClass reads it back from that
            // adapter, and the flag makes the resulting selectedClass emission reload page 1.
            if (classAdapter.itemCount>0){
                reloadOnClassChange = true
                mViewModel.selectClass(classAdapter)
            }
        }

        // 地区点击
        areaAdapter.setOnItemClickListener { adapter, view, position ->
            areaAdapter.selectedPosition =  position
            if (areaAdapter.itemCount>0){
                reloadOnAreaChange = true
                mViewModel.selectArea(areaAdapter)
            }
        }

        // 年份点击
        yearAdapter.setOnItemClickListener { adapter, view, position ->
            yearAdapter.selectedPosition =   position
            // Year needs no flag because its observer reloads on every emission.
            if (yearAdapter.itemCount>0)  mViewModel.selectYear(yearAdapter)
        }


    }

}
