/*
 * Developer settings screen that shows the device ID from DevelopViewModel in tvVersion and binds
 * four switches to flags on ReelsApp.app. Each switch change is stored in MMKV and mirrored into
 * the in-memory flag. The version row opens a SwitchVersionPop prefilled from tvVersion. The back
 * button and the version row each accept at most one click per 500 ms.
 */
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
        // LiveData keeps its latest value, so the ID set by loadDeviceId in initView reaches this
        // observer once it is active, whichever call ran first.
        viewModel.getDeviceIdData().observe(this, Observer {
            showVersionText(this , it)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.loadDeviceId(this)
        //返回
        var lastClickTime: Long = 0
        binding.ivBack.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 500) {
                lastClickTime = now
                finish()
            }
        }
        // The checked state is restored before the listener is attached, so restoring it does not
        // trigger a write.
        binding.swDownloadEpisode.setChecked(ReelsApp.app.isCacheEnabled)
        binding.swDownloadEpisode.setOnCheckedChangeListener { buttonView, isChecked ->
            onCacheSwitchChanged(buttonView, isChecked)
        }
        binding.swSkipAudit.setChecked(ReelsApp.app.isAuditSkipped)
        binding.swSkipAudit.setOnCheckedChangeListener { buttonView, isChecked ->
            onSnifferSwitchChanged(buttonView, isChecked)
        }
        binding.swCloseAd.setChecked(ReelsApp.app.isAdDisabled)
        binding.swCloseAd.setOnCheckedChangeListener { buttonView, isChecked ->
            onAdDisabledSwitchChanged(buttonView, isChecked)
        }
        var lastSwitchVersionClickTime: Long = 0
        binding.rlSwitchVersion.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastSwitchVersionClickTime > 500) {
                lastSwitchVersionClickTime = now
                val popup = SwitchVersionPop(this)
                val versionView = popup.editText
                if (versionView != null) {
                    // The popup field is prefilled only when the popup has an edit view, copying
                    // the current text of tvVersion, which showVersionText fills with the device
                    // ID.
                    val version = binding.tvVersion.text.toString().replace(
                        StringHelper.combine("", ""), ""
                    )
                    versionView.setText(version)
                }
                popup.showPopupWindow()
            }
        }
        binding.swCheckVpn.setChecked(ReelsApp.app.isVpnCheckEnabled)
        binding.swCheckVpn.setOnCheckedChangeListener { buttonView, isChecked ->
            onPreloadSwitchChanged(buttonView, isChecked)
        }
    }
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DevelopActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Writes the persistent MMKV value first, then the in-memory flag on ReelsApp.app so the
         * running process sees the change at once; the other switch handlers follow the same
         * pattern.
         */
        private fun onCacheSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            ReelsApp.app.isCacheEnabled = isChecked
        }

        /**
         * The companion has no activity instance, so the target activity is passed in explicitly.
         */
        private fun showVersionText(activity: DevelopActivity , version : String) {
            activity.binding.tvVersion.text = version
        }

        private fun onSnifferSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            ReelsApp.app.isAuditSkipped = isChecked
        }

        private fun onPreloadSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            ReelsApp.app.isVpnCheckEnabled = isChecked
        }

        private fun onAdDisabledSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            ReelsApp.app.isAdDisabled = isChecked
        }
    }

}
