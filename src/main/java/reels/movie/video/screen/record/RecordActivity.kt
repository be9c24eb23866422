/*
 * Shows watch-history pages from RecordViewModel in a list and lets the user check records and
 * delete them. The page field ties loading to display: initView and the refresh listener ask for
 * page 0, load more asks for the next page, and the records observer replaces the rows when page
 * is 0 and appends them otherwise. Each record's check state lives in its isCheck field. The
 * select count, the check-all icon and deletion all come from scanning the adapter data. Deletion
 * runs as an RxJava chain, and its subscription is passed to lifecycleHelper.
 */
package reels.movie.video.screen.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.WatchVodRecordAdapter
import app.image.hide
import app.image.show
import app.ui.binding.ListScreenBinding
import app.util.RecyclerAnimations
import com.blankj.utilcode.util.ClickUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import reels.movie.video.R
import reels.movie.video.db.ReelsDataBase
import reels.movie.video.db.entity.WatchVodRecord
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.play.normal.NormalPlayActivity
import reels.movie.video.screen.play.skits.PlayActivity
import reels.movie.video.screen.popup.ConfirmPop

/**
 * Watch history: the saved records, 12 a page, with pull to refresh and load more. A tap opens the
 * record's player; in edit mode taps check records, and delete removes the checked ones.
 */
class RecordActivity : BaseVMBActivity<RecordViewModel, ListScreenBinding>(R.layout.activity_record) {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, RecordActivity::class.java))
        }
    }

    /**
     * Index of the last page requested. The records observer reads it to choose between replacing
     * and appending, so it has to be set before loadRecords is called.
     */
    var page = 0
    val recordAdapter by lazy { WatchVodRecordAdapter() }

    override fun observeException() {
        super.observeException()
        // Both spinners are stopped on every emission, null included, so a pull or load more never
        // stays spinning. A null list leaves the rows as they are.
        viewModel.records.observe(this) {
            if (it != null) {
                // Example: after a refresh, page is 0 and the rows are swapped for the new list.
                // After two load-mores, page is 2 and the new records go below the earlier rows.
                if (page == 0) {
                    recordAdapter.setList(it as List<WatchVodRecord>)
                } else {
                    recordAdapter.addData(it as List<WatchVodRecord>)
                }
            }
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            updateEmptyState()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        RecyclerAnimations.disableItemAnimations(binding.recyclerView)
        binding.recyclerView.adapter = recordAdapter

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.materialHeader.setColorSchemeResources(R.color.colorPrimary)
        // no banner is loaded on this screen
        binding.layoutAdHolder.hide()

        // The first request uses page 0, so the observer sets the list rather than adding to it.
        viewModel.loadRecords(page)

        initClickListeners()
    }

    // Clicks within 500 ms of the last handled one are ignored
    private fun View.setOnSingleClickListener(action: () -> Unit) {
        ClickUtils.applySingleDebouncing(this, 500) { action() }
    }

    private fun initClickListeners() {
        binding.ivBack.setOnSingleClickListener { finish() }
        binding.ivEdit.setOnSingleClickListener { setEditMode(true) }
        binding.ivExitEdit.setOnSingleClickListener { setEditMode(false) }
        binding.ivCheckAll.setOnSingleClickListener {
            // Toggles between all and none. With 3 of 5 checked, 3 != 5 gives true and all five
            // become checked. With 5 of 5 checked, it gives false and all are cleared.
            recordAdapter.setAllChecked(countCheckedItems() != recordAdapter.data.size)
            updateSelectCount()
        }
        // Records are deleted only after the user submits the confirm popup.
        binding.ivDelete.setOnSingleClickListener {
            ConfirmPop(this).apply {
                setTitleText(getString(R.string.delete_files))
                setDesText(getString(R.string.delete_record_des))
                setOnSubmitClickListener(object : ConfirmPop.OnSubmitListener {
                    override fun onSubmit() {
                        deleteCheckedRecords()
                    }
                })
            }.showPopupWindow()
        }

        binding.refreshLayout.setOnRefreshListener {
            // The page is reset before the request, so the answer replaces the list instead of
            // being appended.
            page = 0
            viewModel.loadRecords(0)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // The counter moves forward before the request, so the answer is appended below the
            // current rows.
            page++
            viewModel.loadRecords(page)
        }
        recordAdapter.setOnItemClickListener { _, _, position ->
            val record = recordAdapter.getItem(position)
            // In edit mode a tap only flips the record's check and redraws that one row. No player
            // is opened.
            if (recordAdapter.editMode) {
                record.isCheck = !record.isCheck
                recordAdapter.notifyItemChanged(position)
                updateSelectCount()
            } else if (record.reel == 1) {
                PlayActivity.start(this, record.vodId)
            } else {
                NormalPlayActivity.start(this, record.vodId)
            }
        }
    }

    // Deletes the checked records off the main thread, then shows the remaining ones and leaves edit mode.
    private fun deleteCheckedRecords() {
        // Runs on an io thread. Checked records are removed from the database one at a time, and
        // unchecked ones are collected in adapter order and emitted as one list.
        Observable.create<List<WatchVodRecord>> { emitter ->
            val leftRecords = ArrayList<WatchVodRecord>()
            for (record in recordAdapter.data) {
                if (record.isCheck) {
                    ReelsDataBase.getInstance().watchVodRecordDao.deleteRecord(record)
                } else {
                    leftRecords.add(record)
                }
            }
            emitter.onNext(leftRecords)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<WatchVodRecord>> {
                override fun onSubscribe(d: Disposable) {
                    lifecycleHelper.add(d)
                }

                override fun onNext(leftRecords: List<WatchVodRecord>) {
                    // The adapter gets the kept records directly, so the list shows what remains
                    // without asking the view model again.
                    recordAdapter.setList(leftRecords)
                    updateEmptyState()
                    setEditMode(false)
                }

                override fun onError(e: Throwable) {
                    // On failure the rows and edit mode stay as they were. Records deleted before
                    // the failing one are already gone from the database.
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    private fun countCheckedItems(): Int {
        return recordAdapter.data.count { it.isCheck }
    }

    /**
     * Leaving edit mode does not clear isCheck, so the earlier checks are still there if edit mode
     * is entered again.
     */
    private fun setEditMode(enabled: Boolean) {
        if (enabled) {
            binding.layoutTitleNormal.hide()
            binding.layoutTitleEdit.show()
        } else {
            binding.layoutTitleNormal.show()
            binding.layoutTitleEdit.hide()
        }
        recordAdapter.editMode = enabled
        updateSelectCount()
    }

    /**
     * Reads itemCount, so it must run after the adapter's list has changed. With no rows, the edit
     * button and the list are hidden and the empty layout is shown.
     */
    private fun updateEmptyState() {
        if (recordAdapter.itemCount == 0) {
            binding.ivEdit.hide()
            binding.refreshLayout.hide()
            binding.layoutEmpty.root.show()
        } else {
            binding.ivEdit.show()
            binding.refreshLayout.show()
            binding.layoutEmpty.root.hide()
        }
    }

    private fun updateSelectCount() {
        val checkedCount = countCheckedItems()
        // The select_count string is a format that receives the checked count as its only
        // argument.
        binding.tvSelectCount.text = String.format(getString(R.string.select_count), checkedCount)
        // With an empty list the comparison is 0 == 0, so the check-all icon shows as selected.
        if (checkedCount == recordAdapter.data.size) {
            binding.ivCheckAll.setImageResource(R.drawable.icon_check_selected)
        } else {
            binding.ivCheckAll.setImageResource(R.drawable.icon_check_normal)
        }
    }
}
