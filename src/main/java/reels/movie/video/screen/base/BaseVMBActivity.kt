/*
 * Base activity for screens that pair a ViewModel with a data-binding layout. onCreate first marks
 * the window secure and styles the system bars through ImmersionBar. It then creates viewModel
 * from the subclass's first type argument, inflates the layoutResId binding and hands the
 * viewModel to it. Finally it starts logging the viewModel's exceptions and calls initView, so
 * subclasses can use both viewModel and binding there. onDestroy releases input-method views and
 * lifecycleHelper.
 */
package reels.movie.video.screen.base

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.welbelor.base.R
import com.welbelor.base.base.BaseViewModel

import java.lang.reflect.ParameterizedType

import app.ActivityTracker
import app.event.ActivityEventScope
import app.input.bus.AppLogger
import app.input.bus.InputMethodCleaner

abstract class BaseVMBActivity<VM : BaseViewModel, B : ViewDataBinding>(private val layoutResId: Int) :
    AppCompatActivity() {

    /**
     * The setter is private, so subclasses can use this scope but not replace it.
     */
    var lifecycleHelper = ActivityEventScope()
        private set
    lateinit var viewModel: VM
    lateinit var binding: B
     abstract fun initView(savedInstanceState: Bundle?)

    fun initViewModel() {
        //通过子类声明的第一个泛型参数反射获取ViewModel类型
        val superType = javaClass.genericSuperclass as ParameterizedType
        val vmClass = superType.actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(vmClass)
    }

    /**
     * When true, bars are made transparent, and shouldFitSystemWindows is not consulted.
     */
    open fun isTransparentStatusBar(): Boolean {
        return false
    }

    /**
     * Only checked when isTransparentStatusBar is false. If both hooks return false, no
     * ImmersionBar setup runs.
     */
    open fun shouldFitSystemWindows(): Boolean {
        return true
    }

    fun initBinding() {
        binding = DataBindingUtil.setContentView<B>(this, layoutResId)
        // The lifecycleOwner lets LiveData used in layout expressions refresh the views. The
        // viewModel is bound under variable id 1, which must match the layout's variable for it to
        // take effect.
        binding?.lifecycleOwner = this
        //关联ViewModel
        binding.setVariable(1, viewModel)
    }

    fun initSdk() {
        ActivityTracker.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE blocks screenshots and screen recording of every subclass.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        initSdk()
        super.onCreate(savedInstanceState)
        // Dark bar icons are used only for MODE_NIGHT_NO or MODE_NIGHT_UNSPECIFIED. For example,
        // MODE_NIGHT_FOLLOW_SYSTEM yields light icons even in a light theme.
        val mode = AppCompatDelegate.getDefaultNightMode()
        if (isTransparentStatusBar()) {
            ImmersionBar.with(this, false).apply {
                statusBarColor(R.color.status_bar)
                statusBarDarkFont(mode == AppCompatDelegate.MODE_NIGHT_NO || mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
                navigationBarColor(R.color.status_bar)
                navigationBarDarkIcon(mode == AppCompatDelegate.MODE_NIGHT_NO || mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
                transparentBar()
                init()
            }
        } else if (shouldFitSystemWindows()) {
            //这个要比沉浸式的层级低一级
            ImmersionBar.with(this, false).apply {
                statusBarColor(R.color.status_bar)
                statusBarDarkFont(mode == AppCompatDelegate.MODE_NIGHT_NO || mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
                navigationBarColor(R.color.status_bar)
                navigationBarDarkIcon(mode == AppCompatDelegate.MODE_NIGHT_NO || mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
                fullScreen(false)
                fitsSystemWindows(true)
                init()
            }
        }
        // The order matters: initBinding passes viewModel, so the viewModel must exist first, and
        // observeException also needs viewModel.
        initViewModel()
        initBinding()
        observeException()

        initView(savedInstanceState)
    }

    /**
     * Open so that subclasses can handle ViewModel exceptions instead of only logging them.
     */
    open fun observeException() {
        viewModel.exception.observe(this, Observer {
            AppLogger.e(it.message.toString())
        })
    }

    /**
     * Input-method views are released before the activity is torn down, and lifecycleHelper is
     * released after super.onDestroy.
     */
    override fun onDestroy() {
        InputMethodCleaner.releaseImeViews(this)
        super.onDestroy()
        lifecycleHelper?.release()

    }
}
