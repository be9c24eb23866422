/*
 * Prepares a data-bound screen in onCreate, then hands control to the subclass's initPage. It
 * marks the window secure and styles the system bars by night mode. It then gets the ViewModel
 * through ViewModelProvider, inflates layoutId with data binding and logs the ViewModel's
 * exceptions. Subclasses must set layoutId and assign pageManager, which onDestroy releases.
 */
package reels.movie.video.screen.base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.input.bus.AppLogger
import app.input.bus.InputMethodCleaner
import com.gyf.immersionbar.ImmersionBar
import com.welbelor.base.base.BaseViewModel
import app.event.ActivityEventScope
import java.lang.reflect.ParameterizedType

abstract class BaseVMBSplashActivity<VM : BaseViewModel, B : ViewDataBinding> : AppCompatActivity() {

    // layout inflated in onCreate, assigned by subclasses
    var layoutId: Int = 0
    lateinit var binding: B
    lateinit var viewModel: VM
    /**
     * Not assigned here; if it is still unset when the activity is destroyed, onDestroy throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageManager: ActivityEventScope

    companion object {
        private fun logException(exception: Exception) {
            // The concatenation turns a null message into the text "null" instead of passing null
            // on.
            AppLogger.error("" + exception.message)
        }
    }

    /**
     * The cast works only when the concrete activity extends this class directly with real type
     * arguments; an intermediate non-generic parent makes it throw ClassCastException.
     */
    private fun initViewModel() {
        // the ViewModel class is taken from the first type argument
        val superclass = javaClass.genericSuperclass as ParameterizedType
        val viewModelClass = superclass.actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(viewModelClass)
    }

    private fun initBinding() {
        this.binding = DataBindingUtil.setContentView<B>(this, layoutId)
        this.binding.setLifecycleOwner(this)
        // 1 is the BR id of the layout's view model variable
        this.binding.setVariable(1, viewModel)
    }

    open fun observeException() {
        viewModel.exception.observe(this) { BaseVMBSplashActivity.Companion.logException(it) }
    }

    abstract fun initPage(savedInstanceState: Bundle?)

    open fun isTransparentStatusBar(): Boolean = false

    open fun isImmersionEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate so the window is already secure before any content is
        // attached.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        // Dark bar text and icons are used only for MODE_NIGHT_NO; follow-system and night modes
        // get light icons.
        val mode = AppCompatDelegate.getDefaultNightMode()

        // The transparent style wins over immersion, and if both hooks return false the system
        // bars are left untouched.
        if (isTransparentStatusBar()) {
            ImmersionBar.with(this, false).run {
                statusBarColor(com.welbelor.base.R.color.status_bar)
                statusBarDarkFont(mode == AppCompatDelegate.MODE_NIGHT_NO)
                navigationBarColor(com.welbelor.base.R.color.status_bar)
                navigationBarDarkIcon(mode == AppCompatDelegate.MODE_NIGHT_NO)
                transparentBar()
                init()
            }
        } else if (isImmersionEnabled()) {
            ImmersionBar.with(this, false).run {
                statusBarColor(com.welbelor.base.R.color.status_bar)
                statusBarDarkFont(mode == AppCompatDelegate.MODE_NIGHT_NO)
                navigationBarColor(com.welbelor.base.R.color.status_bar)
                navigationBarDarkIcon(mode == AppCompatDelegate.MODE_NIGHT_NO)
                fullScreen(false)
                fitsSystemWindows(true)
                init()
            }
        }
        // The binding and observeException both read viewModel, so it must be created first;
        // initPage runs last, with everything set up.
        initViewModel()
        initBinding()
        observeException()
        initPage(savedInstanceState)
    }

    override fun onDestroy() {
        InputMethodCleaner.releaseImeViews(this)
        super.onDestroy()
        pageManager.release()
    }
}
