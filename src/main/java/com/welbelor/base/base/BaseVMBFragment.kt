/*
 * A fragment base that builds its ViewModel and data binding in onCreateView. It then runs
 * createObserve before initView in onViewCreated, so a subclass's observers are registered before
 * its initView runs. Subclasses pass in the layout id and supply initView.
 */
package com.welbelor.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseVMBFragment<VM : BaseViewModel, B : ViewDataBinding>(private val layoutResId: Int) : Fragment() {

    lateinit var mViewModel: VM
    lateinit var mBinding: B

    abstract fun initView()

    open fun createObserve() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // the ViewModel class is taken from the first type argument
        val superType = javaClass.genericSuperclass as ParameterizedType
        val vmClass = superType.actualTypeArguments[0] as Class<VM>
        mViewModel = ViewModelProvider(this).get(vmClass)
        mBinding = DataBindingUtil.inflate<B>(inflater, layoutResId, container, false)
        // Uses the fragment's view lifecycle rather than the fragment's own, so bound LiveData
        // stops updating once the view is destroyed.
        mBinding.lifecycleOwner = viewLifecycleOwner
        // 1 is the BR id of the layout's view model variable
        mBinding.setVariable(1, mViewModel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createObserve()
        initView()
    }
}
