/*
 * Base ViewModel giving subclasses LiveData for exceptions and error responses that observers
 * watch.
 */
package com.welbelor.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    val exception = MutableLiveData<Exception>()

    val errorResponse = MutableLiveData<Any>()

}
