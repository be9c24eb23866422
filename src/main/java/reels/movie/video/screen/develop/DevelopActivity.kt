package reels.movie.video.screen.develop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import app.StringHelper
import app.ui.binding.SettingsBindingBase
import com.tencent.mmkv.MMKV
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.popup.SwitchVersionPop

class DevelopActivity : BaseVMBActivity<DevelopViewModel, SettingsBindingBase>(R.layout.activity_develop) {

    override fun observeException() {
        super.observeException()
        viewModel.getVersionData().observe(this, Observer {
            showVersionText(this , it)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.loadVersion(this)
        //返回
        var lastClickTime: Long = 0
        binding.ivBack.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 500) {
                lastClickTime = now
                finish()
            }
        }
        binding.swDownloadEpisode.setChecked(ReelsApp.app.isCacheEnabled)
        binding.swDownloadEpisode.setOnCheckedChangeListener { buttonView, isChecked ->
            onDebugSwitchChanged(buttonView, isChecked)
        }
        binding.swSkipAudit.setChecked(ReelsApp.app.isSnifferEnabled)
        binding.swSkipAudit.setOnCheckedChangeListener { buttonView, isChecked ->
            onSecondSwitchChanged(buttonView, isChecked)
        }
        binding.swCloseAd.setChecked(ReelsApp.app.isAdDisabled)
        binding.swCloseAd.setOnCheckedChangeListener { buttonView, isChecked ->
            onFourthSwitchChanged(buttonView, isChecked)
        }
        var key: Long = 0
        binding.rlSwitchVersion.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - key > 500) {
                key = now
                val popup = SwitchVersionPop(this)
                val versionView = popup.editText
                if (versionView != null) {
                    val version = binding.tvVersion.text.toString().replace(
                        StringHelper.combine("", ""), ""
                    )
                    versionView.setText(version)
                }
                popup.showPopupWindow()
            }
        }
        binding.swCheckVpn.setChecked(ReelsApp.app.isPreloadEnabled)
        binding.swCheckVpn.setOnCheckedChangeListener { buttonView, isChecked ->
            onThirdSwitchChanged(buttonView, isChecked)
        }
    }
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DevelopActivity::class.java)
            context.startActivity(intent)
        }

        private fun onDebugSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            ReelsApp.app.isCacheEnabled = isChecked
        }

        private fun showVersionText(activity: DevelopActivity , version : String) {
            activity.binding.tvVersion.text = version
        }

        private fun onSecondSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            ReelsApp.app.isSnifferEnabled = isChecked
        }

        private fun onThirdSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            ReelsApp.app.isPreloadEnabled = isChecked
        }

        private fun onFourthSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            ReelsApp.app.isAdDisabled = isChecked
        }
    }

}
