/*
 * Extension helpers that tie LiveData observers to a fragment's view lifecycle or an activity, and
 * build lazy ViewModel delegates from a creation lambda. The null-skipping variants call onChanged
 * only for non-null values. The factory lambdas passed to viewModels run only when the delegate is
 * first read and no stored ViewModel exists.
 */
package com.daldario.clean_mvvm.utils

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.daldario.clean_mvvm.base.SavedStateViewModelFactory
import com.daldario.clean_mvvm.base.ViewModelFactory

// Null values are skipped.
fun <T> LiveData<T>.safeObserve(
    fragment: Fragment,
    owner: LifecycleOwner = fragment.viewLifecycleOwner,
    onChanged: (T) -> Unit
) {
    // The default owner is read when this is called, so the fragment must already have a view.
    observe(owner, Observer { it?.run { onChanged(this) } })
}

// Null values are passed on as they are.
fun <T> LiveData<T>.safeObserveNullable(
    fragment: Fragment,
    owner: LifecycleOwner = fragment.viewLifecycleOwner,
    onChanged: (T) -> Unit
) {
    observe(owner, Observer(onChanged))
}

/**
 * The activity is the lifecycle owner, so the observer stays until the activity is destroyed.
 */
fun <T> LiveData<T>.safeObserve(activity: AppCompatActivity, onChanged: (T) -> Unit) {
    observe(activity, Observer { it?.run { onChanged(this) } })
}

fun <T> LiveData<T>.safeObserveNullable(activity: AppCompatActivity, onChanged: (T) -> Unit) {
    observe(activity, Observer(onChanged))
}

inline fun <reified VM : ViewModel> Fragment.savedStateViewModelFactory(
    noinline init: (SavedStateHandle) -> VM
) = viewModels<VM> {
    // The fragment itself is passed as the first argument.
    SavedStateViewModelFactory(this, null, init)
}

inline fun <reified VM : ViewModel> Fragment.viewModelFactory(
    noinline init: ()->VM
) = viewModels<VM> {
    ViewModelFactory(init)
}

inline fun <reified VM : ViewModel> FragmentActivity.savedStateViewModelFactory(
    noinline init: (SavedStateHandle) -> VM
) = viewModels<VM> {
    // The ViewModel is scoped to the activity, not to any one fragment.
    SavedStateViewModelFactory(this, null, init)
}

inline fun <reified VM : ViewModel> FragmentActivity.viewModelFactory(
    noinline init: ()->VM
) = viewModels<VM> {
    ViewModelFactory(init)
}
